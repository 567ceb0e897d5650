/*
 * Glide Key that writes nothing into the digest, exposed as the shared EMPTY instance.
 */
package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A signature instance that adds nothing to the digest. */
public final class EmptySignature implements Key {
  /**
   * Equality is the inherited identity check, so only this shared instance equals itself; objects
   * made with the public constructors never equal it.
   */
  public static final EmptySignature EMPTY = new EmptySignature(0);

  public EmptySignature() { }

  @NonNull
  public static EmptySignature getInstance() {
    return EMPTY;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

  }

  @Override
  public String toString() {
    return "EmptySignature";
  }

  /**
   * The int argument is ignored.
   */
  public EmptySignature(int i) { }
}
