/*
 * Combines the app-version signature with the night-mode bits of the current configuration, so
 * cached images differ between light and dark themes. obtain builds the key, and the digest,
 * equals and hashCode each cover both parts.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Key that combines the app version signature with the current night mode. */
public final class UiModeKey implements Key {
  public final int uiMode;
  public final Key signature;

  public UiModeKey(int uiMode, Key signature) {
    this.uiMode = uiMode;
    this.signature = signature;
  }

  @NonNull
  public static Key obtain(@NonNull Context context) {
    Key signature = AppVersionSignatures.getSignature(context);
    int currentNightMode =
        context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeKey(currentNightMode, signature);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    signature.updateDiskCacheKey(messageDigest);
    // Integer.SIZE / Byte.SIZE gives 4 bytes; ByteBuffer writes uiMode big-endian after the
    // signature's bytes.
    messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof UiModeKey)) {
      return false;
    }

    UiModeKey other = (UiModeKey) o;
    return uiMode == other.uiMode && signature.equals(other.signature);
  }

  @Override
  public int hashCode() {
    return Util.hashCode(signature, uiMode);
  }
}
