/*
 * Checks sample phone numbers against the UK, mainland China, Hong Kong and Macau validators, and
 * sample addresses against EmailValidator.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldanex.joos.util.EmailValidator;

import org.junit.Test;

public class PhoneValidatorTest {

    @Test
    public void mobileNumbersOfEachArea() {
        assertTrue(PhoneValidator.isValidUk("7911123456"));
        // A UK mobile is accepted with or without its leading 0; nine digits are too few.
        assertTrue(PhoneValidator.isValidUk("07911123456"));
        assertFalse(PhoneValidator.isValidUk("791112345"));
        assertTrue(PhoneValidator.isValidCn("13812345678"));
        assertFalse(PhoneValidator.isValidCn("23812345678"));
        assertTrue(PhoneValidator.isValidHk("51234567"));
        // The same eight digits that pass for Hong Kong are refused for Macau.
        assertFalse(PhoneValidator.isValidMo("51234567"));
    }

    @Test
    public void emailAddresses() {
        assertTrue(EmailValidator.isValidEmail("ann.lee@example.co.uk"));
        // A domain with no dot is refused, and so is an empty string.
        assertFalse(EmailValidator.isValidEmail("ann.lee@example"));
        assertFalse(EmailValidator.isValidEmail(""));
    }
}
