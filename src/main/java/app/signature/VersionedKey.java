/*
 * Cache key made of a name, a timestamp and an integer code; the digest, equals and hashCode all
 * cover the three fields.
 */
package app.signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Signature based on a name, a timestamp and an integer code. */
public class VersionedKey implements Key {
  @NonNull public final String name;
  public final long timestamp;
  public final int code;

  public VersionedKey(@Nullable final String name, final long timestamp, final int code) {
    // A null name becomes "", so null and empty names give equal keys and name is never null
    // below.
    this.name = name != null ? name : "";
    this.timestamp = timestamp;
    this.code = code;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // 8 bytes for the long plus 4 for the int gives a 12-byte buffer, written big-endian as
    // timestamp then code and followed by the name's bytes.
    final ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE/Byte.SIZE + Integer.SIZE/Byte.SIZE);
    buffer.putLong(timestamp).putInt(code);
    messageDigest.update(buffer.array());
    messageDigest.update(name.getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass is used rather than instanceof, so a subclass instance never equals a plain
    // VersionedKey.
    if (o == null || getClass() != o.getClass()) return false;

    VersionedKey that = (VersionedKey) o;

    if (timestamp != that.timestamp) return false;
    if (code != that.code) return false;
    return name.equals(that.name);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    // Folds the long into 32 bits: timestamp 0x100000002 gives (int)(0x100000002 ^ 0x1) = 3.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    result = 31 * result + code;
    return result;
  }
}
