/*
 * Hashes text to lowercase hexadecimal, either as a plain SHA-256 digest or as an HMAC-SHA256
 * keyed with a string secret. Both methods encode their strings as UTF-8. If the JVM lacks the
 * algorithm or rejects the key, they print the stack trace and return null.
 */
package app.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hashing {

    public static String sha256Hex(String data) {
        try {
            MessageDigest digest=MessageDigest.getInstance("SHA-256");

            // Null data throws a NullPointerException here, which the catch below does not handle.
            byte[] hash= digest.digest(data.getBytes(StandardCharsets.UTF_8));

            StringBuilder builder= new StringBuilder();
            for(byte b: hash){
                // Masking with 0xff widens the signed byte to the range 0..255, so byte -1 gives
                // "ff" instead of "ffffffff".
                String hex=Integer.toHexString(0xff & b);
                // Pads single-digit values, so 0x0a becomes "0a", keeping every byte at two
                // characters; a 32-byte digest always yields 64 characters.
                if(hex.length()==1){
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String hmacSha256Hex(String data,String skey){
        StringBuilder builder= new StringBuilder();
        try {
            final Mac sha256_HMAC=Mac.getInstance("HmacSHA256");
            final Charset charset=StandardCharsets.UTF_8;
            final SecretKeySpec secretKey=new SecretKeySpec(skey.getBytes(charset),"HmacSHA256");

            // The Mac must be initialised with the key before doFinal, or it throws
            // IllegalStateException.
            sha256_HMAC.init(secretKey);

            byte[] hash= sha256_HMAC.doFinal(data.getBytes(charset));
            for(byte b: hash){
                // Same two-character hex encoding as in sha256Hex.
                String hex=Integer.toHexString(0xff & b);
                if(hex.length()==1){
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }

    }
}
