/*
 * Builds a Glide cache key from the app's version code and caches it in a concurrent map by
 * package name. getSignature checks the map, builds a key through createSignature on a miss, and
 * uses putIfAbsent so that concurrent callers end up with the key stored first. When the package
 * info cannot be read the key wraps a random UUID, so it will not match again after clearCache or
 * in a new process.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import androidx.annotation.VisibleForTesting;

/** Contains static utility methods to create signatures. */
public final class AppVersionSignatures {
  public static final String TAG = "AppVersionSignature";
  public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

  @Nullable
  public static PackageInfo getPackageInfo2(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
      return null;
    }
  }

  @NonNull
  public static String getVersionString(@Nullable PackageInfo info) {
    // versionCode 42 gives "42"; a null info gives a fresh random UUID string on every call.
    return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
  }

  @NonNull
  public static Key getSignature(@NonNull Context context) {
    final String packageName = context.getPackageName();
    Key result = signatureCache.get(packageName);
    if (result == null) {
      result = createSignature(context);
      // If another thread stored a key first, that key wins and the one just built is discarded.
      final Key alreadyWritten = signatureCache.putIfAbsent(packageName, result);
      if (alreadyWritten != null) {
        result = alreadyWritten;
      }
    }
    return result;
  }

  @NonNull
  public static Key createSignature(@NonNull Context context) {
    PackageInfo info = getPackageInfo2(context);
    final String versionCode = getVersionString(info);
    return new ObjectKey(versionCode);
  }

  @VisibleForTesting
  public static void clearCache() {
    signatureCache.clear();
  }
}
