package app.image;

/**
 * A set of image format options.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;

    /**
     * Builds a new array per call; callers may modify it freely.
     */
    public static DecodeFormat[] allValues() {
        return new DecodeFormat[]{PREFER_ARGB_8888, PREFER_RGB_565};
    }
}
