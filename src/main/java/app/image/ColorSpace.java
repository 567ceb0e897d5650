package app.image;

/**
 * A set of color space options.
 */
public enum ColorSpace {
  SRGB,
  DISPLAY_P3;

  /**
   * A new array per call, listing SRGB before DISPLAY_P3.
   */
  public static ColorSpace[] allValues() {
    return new ColorSpace[] {SRGB, DISPLAY_P3};
  }
}
