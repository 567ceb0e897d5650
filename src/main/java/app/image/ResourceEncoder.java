package app.image;

import l9.v_2;

import r.p0_2;

public interface ResourceEncoder<T> extends Encoder<v_2<T>> {

  /**
   * Extends Encoder over v_2<T> and picks a ResultSource for the given options.
   */
  @p0_2
  ResultSource getEncodeStrategy(@p0_2 Options options);
}
