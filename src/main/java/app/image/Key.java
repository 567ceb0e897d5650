/*
 * Contract for cache-key objects: each one feeds its identity into a MessageDigest and must keep
 * equals and hashCode consistent, with a shared UTF-8 charset available.
 */
package app.image;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import androidx.annotation.NonNull;

public interface Key {
    String CHARSET_NAME = "UTF-8";
    Charset CHARSET = Charset.forName(CHARSET_NAME);
    void updateDigest(@NonNull MessageDigest digest);
    @Override
    boolean equals(Object o);
    @Override
    int hashCode();
}
