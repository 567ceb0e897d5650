package app.image;

import java.security.MessageDigest;

import r.p0_2;
import r.r0_2;

/**
 * A set of option values keyed by {@link Option}.
 */
public final class Options implements Key2 {
  public final g0.a_2<Option<?>, Object> values = new ga.b_2<Option<?>, Object>(0);

  public void putAll(@p0_2 Options other) {
    values.i(other.values);
  }

  @SuppressWarnings("unchecked")
  public static <T> void updateOption(
      @p0_2 Option<T> option, @p0_2 Object value, @p0_2 MessageDigest md) {
    // The unchecked cast relies on set having stored only values of the option's type.
    option.update((T) value, md);
  }

  @Override
  public void updateDigest(@p0_2 MessageDigest messageDigest) {
    // Only options that have been set feed the digest; unset options add nothing.
    for (int i = 0; i < values.size(); i++) {
      Option<?> key = values.h(i);
      Object value = values.l(i);
      updateOption(key, value, messageDigest);
    }
  }

  @r0_2
  @SuppressWarnings("unchecked")
  public <T> T get(@p0_2 Option<T> option) {
    // Unset options fall back to defaultValue. A value explicitly stored as null comes back as
    // null.
    return values.containsKey(option) ? (T) values.get(option) : option.defaultValue;
  }

  public Options remove(@p0_2 Option<?> option) {
    values.remove(option);
    return this;
  }

  @p0_2
  public <T> Options set(@p0_2 Option<T> option, @p0_2 T value) {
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
