/*
 * Static forwards to Canvas.saveLayerAlpha, either with four separate edges or with a nullable
 * RectF. Each returns the save count for the matching restore. A callback interface is included
 * for code that draws onto a supplied canvas.
 */
package app.canvas;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {

    public static int saveLayerAlphaRect(@NonNull Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

    public static int saveLayerAlphaBounds(@NonNull Canvas canvas, @Nullable RectF bounds, int alpha) {
        return canvas.saveLayerAlpha(bounds, alpha);
    }

    public interface CanvasDrawer{
        void draw(@NonNull Canvas canvas);
    }
}
