/*
 * Checks how AdvertisementData splits raw advertisement bytes into a service id and
 * manufacturer-specific data. It also checks which error code it throws for advertisements it
 * refuses.
 */
package app.proximity.ble.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gimbal.error.ProximityErrorCode;
import gimbal.error.ProximityException;

import org.junit.Test;

public class AdvertisementDataTest {
    @Test
    public void serviceIdThenManufacturerIdAndData() {
        AdvertisementData data = new AdvertisementData(new byte[]{3, 3, (byte) 0xAD, (byte) 0xFD, 5, -1, (byte) 0x8C, 0, 1, 2});
        assertArrayEquals(new byte[]{(byte) 0xAD, (byte) 0xFD}, data.serviceId);
        assertArrayEquals(new byte[]{(byte) 0x8C, 0}, data.manufacturerData.id);
        assertArrayEquals(new byte[]{1, 2}, data.manufacturerData.data);
        // toString shows each byte array as upper-case hex with no separators.
        assertEquals("AdvertisementData:[serviceId:ADFD], [manufacturerSpecificData: ManufacturerSpecificData: [id:8C00], [data:0102]",
                data.toString());
    }

    @Test
    public void truncatedOrForeignAdvertisementsAreRefused() {
        // The valid advertisement's bytes cut short give the invalid code. Changing its second
        // byte, or replacing its first field, gives the non-QC code instead.
        assertRefused(new byte[]{3, 3, (byte) 0xAD, (byte) 0xFD, 5, -1, (byte) 0x8C}, ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        assertRefused(new byte[]{3, 9, (byte) 0xAD, (byte) 0xFD, 5, -1, (byte) 0x8C, 0, 1, 2}, ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
        assertRefused(new byte[]{4, 3, 1, 2, 3, 5, -1, (byte) 0x8C, 0, 1, 2}, ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
    }

    /**
     * Passes only if the constructor throws ProximityException with exactly the given code. Any
     * other exception escapes and fails the test.
     */
    static void assertRefused(byte[] bytes, ProximityErrorCode code) {
        try {
            new AdvertisementData(bytes);
            fail();
        } catch (ProximityException e) {
            assertEquals(code, e.errorCode);
        }
    }
}
