package app.image;

public enum ResultSource {
    SOURCE,
    TRANSFORMED,
    NONE;
    /**
     * Returns a fresh array each time, ordered as declared.
     */
    public static ResultSource[] allValues() {
        return new ResultSource[]{SOURCE, TRANSFORMED, NONE};
    }
}
