/*
 * Four int getters for minimum and maximum width and height.
 */
package app.util2;

public interface Sizes {
    int getMinWidth();

    int getMinHeight();

    int getMaxWidth();

    int getMaxHeight();
}
