/*
 * Holds option values keyed by Option and takes part in cache keys. set, remove and putAll change
 * the map. get reads it and falls back to the option's default. updateDigest, equals and hashCode
 * all derive from the same map, so two Options with equal entries hash and digest the same way.
 */
package app.image;

import java.security.MessageDigest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * A set of option values keyed by {@link Option}.
 */
public final class Options implements Key {
  /**
   * A map that caches its hash code, which suits Options being used repeatedly as a key.
   */
  public final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<Option<?>, Object>();

  public void putAll(@NonNull Options other) {
    values.putAll(other.values);
  }

  @SuppressWarnings("unchecked")
  public static <T> void updateOption(
      @NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest md) {
    // The unchecked cast holds as long as values enter only through set, whose signature ties each
    // value's type to its option.
    option.update((T) value, md);
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);
      updateOption(key, value, messageDigest);
    }
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public <T> T get(@NonNull Option<T> option) {
    // containsKey is checked first, so an option absent from the map yields its default value
    // rather than null.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  /**
   * Returns this so calls can be chained; removing an absent option changes nothing.
   */
  public Options remove(@NonNull Option<?> option) {
    values.remove(option);
    return this;
  }

  @NonNull
  public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" +
            "values=" + values +
            '}';
  }
}
