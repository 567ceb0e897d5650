/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as Base64 text. Both directions build the same 16-character key by appending KEY_SUFFIX
 * to the caller's key and keeping the first 16 characters, and both use the fixed IV bytes, so
 * text encrypted under a key decrypts only with that same key. Any failure inside the cipher work
 * prints a stack trace and returns null.
 */
package app.util3;

import android.util.Base64;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public final static String KEY_SUFFIX = "YOUR_KEY_SUFFIX_";

    public final static String IV = "YOUR_IV_16_BYTES";


    /**
     * A random UUID without its dashes is 32 hex characters, and the first 16 of them form a key
     * that already fills the 16 characters used, so no suffix characters are mixed in.
     */
    public static String generateKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public static String encryptAes(String key, String data) {
        // Appending the suffix pads short keys to 16 characters, e.g. key "abc" becomes "abc"
        // followed by the first 13 suffix characters, while longer keys are simply cut to their
        // first 16.
        String realKey = String.format("%s" + KEY_SUFFIX, key).substring(0, 16);
        try {
            byte[] textBytes = data.getBytes("UTF-8");
            byte[] keyBytes = realKey.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            // CBC requires a 16-byte IV; any other length makes init throw, and the method then
            // returns null.
            byte[] ivBytes = IV.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(textBytes);

            // Base64.DEFAULT inserts line breaks and a trailing newline, which decryptAes accepts
            // because it decodes with the same flag.
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String decryptAes(String key, String encryptedData) {
        String realKey = String.format("%s" + KEY_SUFFIX, key).substring(0, 16);
        try {
            byte[] textBytes = Base64.decode(encryptedData, Base64.DEFAULT);
            byte[] keyBytes = realKey.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            byte[] ivBytes = IV.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            // doFinal also checks and strips the PKCS5 padding, so a wrong key or damaged input
            // usually throws here, and the method then returns null.
            byte[] encrypted = cipher.doFinal(textBytes);

            return new String(encrypted, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
