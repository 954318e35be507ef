/*
 * Encrypts and decrypts byte arrays with AES in CBC mode under a 128-bit key. The key is created
 * on first use, stored Base64-encoded under "deviceAttributesKey" and cached in the key field.
 * encrypt places a fresh random IV in front of each ciphertext, and decrypt reads the IV back from
 * those first 16 bytes.
 */
package app.places.bootstrap.device.attributes;

import android.util.Base64;

import app.places.bootstrap.storage.PersistenceImpl;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC) with a key made once for the installation and kept in the SDK's settings. Each
 * encrypted value starts with its 16-byte IV.
 */
public class AttributesCipher {
    public final PersistenceImpl persistence;
    /**
     * Null until key() first runs; afterwards it holds the stored or newly generated key.
     */
    public SecretKey key;

    public AttributesCipher(PersistenceImpl persistence) {
        this.persistence = persistence;
    }

    /**
     * synchronized, so two threads on first use cannot each generate a different key and overwrite
     * one another's stored copy.
     */
    public synchronized SecretKey key() throws GeneralSecurityException {
        if (key == null) {
            String stored = persistence.preferences.getString("deviceAttributesKey", null);
            if (stored != null) {
                key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(128);
                key = generator.generateKey();
                persistence.putString("deviceAttributesKey", Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
            }
        }
        return key;
    }

    public byte[] encrypt(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // A new random IV for every call means equal plaintexts give different ciphertexts.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        // Layout is IV then ciphertext: 20 plain bytes pad to 32, so the result is 16 + 32 = 48
        // bytes.
        byte[] result = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(body, 0, result, iv.length, body.length);
        return result;
    }

    public byte[] decrypt(byte[] encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The input must be at least 16 bytes long, as encrypt produces, since its first 16 bytes
        // are taken as the IV.
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(encrypted, 0, 16));
        return cipher.doFinal(encrypted, 16, encrypted.length - 16);
    }
}
