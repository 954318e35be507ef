/*
 * Parses a raw BLE advertisement into a service id and a manufacturer-specific record, and rejects
 * anything else by throwing ProximityException. The constructor reads two length-type-data
 * structures in a fixed order: first a service structure, then a manufacturer structure that must
 * follow it directly. readLength and validateType check bounds and types at each step. Each
 * failure uses one of two error codes: INVALID for malformed bytes and NON_QC for a wrong type or
 * service length.
 */
package app.proximity.ble.scan;

import java.util.Arrays;

import gimbal.error.ProximityErrorCode;
import gimbal.error.ProximityException;

public class AdvertisementData {
    /**
     * Allowed type bytes for the first structure; the manufacturer structure allows only -1
     * (0xFF).
     */
    public static final byte[] SERVICE_TYPES = new byte[]{3, 7};
    public static final byte[] MANUFACTURER_TYPES = new byte[]{-1};

    public byte[] serviceId;
    public ManufacturerSpecificData manufacturerData;

    public AdvertisementData(byte[] advertisement) {
        if (advertisement == null || advertisement.length == 0) {
            throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        // Example: bytes {3,3,a,b,5,-1,m1,m2,d1,d2} give a service length of 2 and a serviceId of
        // {a,b}.
        byte readLength = readLength(advertisement, (byte) 0);
        byte offset = 1;
        // The data starts at index 2, after the length byte at 0 and the type byte at 1.
        offset = (byte) (offset + 1);
        validateType(advertisement, (byte) 1, SERVICE_TYPES);
        // Only 2- or 16-byte service ids are accepted; any other length raises the NON_QC code,
        // not INVALID.
        if (readLength == 2 || readLength == 16) {
            this.serviceId = Arrays.copyOfRange(advertisement, offset, readLength + offset);
            offset = (byte) (readLength + offset);
            // In the example, index 4 holds 5, so manufacturerLength is 4 and the data runs from
            // index 6 to 10.
            byte manufacturerLength = readLength(advertisement, offset);
            offset = (byte) (offset + 1);
            validateType(advertisement, offset, MANUFACTURER_TYPES);
            offset = (byte) (offset + 1);
            // The first two bytes are the manufacturer id, so a shorter record is rejected as
            // invalid.
            if (manufacturerLength >= 2) {
                this.manufacturerData = new ManufacturerSpecificData();
                // The payload is the whole record; id and data split the same bytes at index 2.
                this.manufacturerData.setPayload(Arrays.copyOfRange(advertisement, offset, offset + manufacturerLength));
                this.manufacturerData.setId(Arrays.copyOfRange(advertisement, offset, offset + 2));
                this.manufacturerData.setData(Arrays.copyOfRange(advertisement, offset + 2, offset + manufacturerLength));
                return;
            }
            throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
    }

    // Reads the length byte at offset and returns the length of the data that follows the type byte.
    public byte readLength(byte[] advertisement, byte offset) {
        if (offset >= advertisement.length || offset < 0) {
            throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        // The mask reads the length as unsigned, 0 to 255.
        int length = advertisement[offset] & 255;
        // The array must reach past offset + length; the returned value excludes the type byte, so
        // it is the data length.
        if (advertisement.length > offset + length) {
            return (byte) (length - 1);
        }
        throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
    }

    public byte validateType(byte[] advertisement, byte offset, byte[] allowedTypes) {
        if (offset >= advertisement.length || offset < 0) {
            throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        // Compared as a signed byte, so 0xFF matches the -1 in MANUFACTURER_TYPES.
        byte type = (byte) (advertisement[offset] & 255);
        for (byte allowed : allowedTypes) {
            if (type == allowed) {
                return type;
            }
        }
        throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
    }

    @Override
    public String toString() {
        return String.format("AdvertisementData:[serviceId:%s], [manufacturerSpecificData: %s", new Object[]{Hex.bytesToHex(this.serviceId), this.manufacturerData.toString()});
    }
}
