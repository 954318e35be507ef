/*
 * Each check matches the whole string against one regex and returns false for null, so spaces,
 * dashes and the country prefix are rejected.
 */
package app.util;

import java.util.regex.Pattern;

/**
 * Mobile numbers as typed after the area code (+44, +86, +852, +853).
 */
public final class PhoneValidator {
    /**
     * UK numbers are an optional 0, then 7 and nine digits, so both 07123456789 and 7123456789
     * pass.
     */
    private static final Pattern UK = Pattern.compile("0?7\\d{9}");
    private static final Pattern CN = Pattern.compile("1[3-9]\\d{9}");
    /**
     * Hong Kong numbers are eight digits starting with 4 to 9; Macau numbers are eight digits
     * starting with 6.
     */
    private static final Pattern HK = Pattern.compile("[4-9]\\d{7}");
    private static final Pattern MO = Pattern.compile("6\\d{7}");

    private PhoneValidator() {
    }

    public static boolean isValidUk(String mobile) {
        return mobile != null && UK.matcher(mobile).matches();
    }

    public static boolean isValidCn(String mobile) {
        return mobile != null && CN.matcher(mobile).matches();
    }

    public static boolean isValidHk(String mobile) {
        return mobile != null && HK.matcher(mobile).matches();
    }

    public static boolean isValidMo(String mobile) {
        return mobile != null && MO.matcher(mobile).matches();
    }
}
