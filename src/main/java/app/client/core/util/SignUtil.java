package app.client.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signature of a request: the lower-case hex SHA-256 of the signed text.
 */
public final class SignUtil {
    private SignUtil() {
    }

    public static String sign(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
