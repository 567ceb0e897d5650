/*
 * Copies a Rect's four integer edges and its scale into mutable fields; width and height are
 * computed on each call as right minus left and bottom minus top.
 */
package app.curve;

import geometry.Rect;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public float scale;

    public void loadFrom(Rect rect) {
        this.left = rect.getLeft();
        this.top = rect.getTop();
        this.right = rect.getRight();
        this.bottom = rect.getBottom();
        // scale keeps its fraction: 1.75 stays 1.75.
        this.scale = (float) rect.getScale();
    }

    public int getHeight() {
        return this.bottom - this.top;
    }

    public int getWidth() {
        return this.right - this.left;
    }

}
