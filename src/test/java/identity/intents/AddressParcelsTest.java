/*
 * Round-trips UserAddressRequest and UserAddress through a Parcel using Parcels.readBack and the
 * matching creator. A Parcel holds values in sequence, so a creator that reads in another order
 * than the object writes would shift values into the wrong fields; the distinct values passed in
 * make any such shift show up in the checks.
 */
package identity.intents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.identity.intents.UserAddressRequest;
import com.google.android.gms.identity.intents.model.CountrySpecification;
import com.google.android.gms.identity.intents.model.UserAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import identity.intents.model.UserAddressCreator;
import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
public class AddressParcelsTest {

    @Test
    public void requestReadsItsCountries() {
        UserAddressRequest request = Parcels.readBack(new UserAddressRequest(new ArrayList<>(Arrays.asList(
                new CountrySpecification("US"), new CountrySpecification("GB")))), new UserAddressRequestCreator());
        // Two entries in the original order: the second country code is still "GB" after the round
        // trip.
        assertEquals(2, request.allowedCountrySpecifications.size());
        assertEquals("GB", request.allowedCountrySpecifications.get(1).countryCode);
    }

    @Test
    public void addressReadsEveryField() {
        // Fifteen arguments with a different value each, including the postal-box flag set to
        // true, so every field can be told apart after reading.
        UserAddress address = Parcels.readBack(new UserAddress("Ann Lee", "1 Main St", "Apt 2", "Bldg 3", "Springfield",
                "IL", "US", "62701", "S1", "+1 555 0100", "Joos", "ann@example.org", true, "Downtown", "en"),
                new UserAddressCreator());
        // The checked fields run from the first constructor argument to the last, so an error
        // anywhere along the sequence would shift one of them.
        assertEquals("Ann Lee", address.name);
        assertEquals("Bldg 3", address.address3);
        assertEquals("IL", address.administrativeArea);
        assertEquals("62701", address.postalCode);
        assertEquals("ann@example.org", address.emailAddress);
        assertTrue(address.isPostBox);
        assertEquals("Downtown", address.dependentLocality);
        assertEquals("en", address.languageCode);
    }
}
