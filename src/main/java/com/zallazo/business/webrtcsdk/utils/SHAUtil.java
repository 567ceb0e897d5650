/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the 32-byte digest as a 64-character
 * lowercase hex string; a null input throws NullPointerException at getBytes.
 */
package com.zallazo.business.webrtcsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtil {

    /**
     * SHA-256 hash of the UTF-8 bytes, as a lowercase hex string
     *
     * */
    public static String sha256Encrypt(String inputStr) throws NoSuchAlgorithmException{
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] result = sha.digest(inputStr.getBytes(StandardCharsets.UTF_8));

        StringBuilder stringBuilder = new StringBuilder();
        for (byte b:result) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" and not
            // "ffffffff".
            String hex = Integer.toHexString(b & 0xFF);
            // Single-digit values get a leading zero, so 0x0a becomes "0a" and each byte adds
            // exactly two characters.
            if (hex.length() == 1)
                stringBuilder.append('0');
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }
}
