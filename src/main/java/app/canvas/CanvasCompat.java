package app.canvas;

import android.graphics.Canvas;
import android.graphics.RectF;

import r.d1_2;
import r.p0_2;
import r.r0_2;

@d1_2(d1_2.a_2.LIBRARY_GROUP)
public class CanvasCompat {

    /**
     * Both overloads return the save count from saveLayerAlpha; pass it to restoreToCount to drop
     * the layer.
     */
    public static int saveLayerAlphaRect(@p0_2 Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

    public static int saveLayerAlphaBounds(@p0_2 Canvas canvas, @r0_2 RectF bounds, int alpha) {
        return canvas.saveLayerAlpha(bounds, alpha);
    }

    public interface CanvasDrawer{
        void draw(@p0_2 Canvas canvas);
    }
}
