/*
 * Lists three encoding choices; allValues returns a new array each call.
 */
package app.image;

public enum EncodeStrategy {
    SOURCE,
    TRANSFORMED,
    NONE;
    public static EncodeStrategy[] allValues() {
        return new EncodeStrategy[]{SOURCE, TRANSFORMED, NONE};
    }
}
