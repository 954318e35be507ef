/*
 * Converts bytes to upper-case hex text and hex text back to bytes; both throw ProximityException
 * with PROXIMITY_UNKNOWN_TYPE when given null.
 */
package app.proximity.ble.scan;

import gimbal.error.ProximityErrorCode;
import gimbal.error.ProximityException;

/**
 * Bytes as hex text and back, for advertisement data and beacon identifiers.
 */
public class Hex {

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            throw new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // The mask keeps a negative byte in 0..255, so -1 gives "ff" and then "FF" after
            // upper-casing.
            sb.append(String.format("%02x", Integer.valueOf(b & 0xff)));
        }
        return sb.toString().toUpperCase();
    }

    public static byte[] hexToBytes(String s) {
        if (s == null) {
            throw new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
        }
        int len = s.length();
        byte[] retval = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            byte ms = (byte) Character.digit(s.charAt(i), 16);
            byte ls = (byte) Character.digit(s.charAt(i + 1), 16);
            // Character.digit returns -1 for a character that isn't a hex digit, so such text
            // fails here.
            if (ms < 0 || ls < 0) {
                throw new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
            }
            // Digits are read in pairs: "1A" gives (1 << 4) + 10 = 26.
            retval[i / 2] = (byte) ((ms << 4) + ls);
        }
        return retval;
    }
}
