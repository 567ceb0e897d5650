/*
 * Draws a filled arrow pointing down, sized to the drawable bounds and painted with the shared
 * base paint. The outline is rebuilt only when the bounds size changes.
 */
package app.ui.refresh;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends PaintDrawableBase {

    public Path path;
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public ArrowDrawable() {
        path = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // The cached size lets repeated draws at the same size reuse the existing path.
        if (cachedWidth != width || cachedHeight != height) {

            // Shaft width is 30/225 of the width, using integer division: width 225 gives 30 and
            // width 100 gives 13.
            int lineWidth = 30 * width / 225;

            // SQRT2 holds √2/2, about 0.707. L is therefore the line width projected onto a 45°
            // edge, and w is the line width times √2.
            float SQRT2 = (float) (Math.sqrt(2) / 2);

            float L = lineWidth * SQRT2;
            float w = lineWidth / SQRT2;

            path.reset();
            path.moveTo(width / 2F, height);
            path.lineTo(0, height / 2F);
            path.lineTo(L, height / 2F - L);
            path.lineTo(width / 2F - lineWidth / 2F, height - w - lineWidth / 2F);
            path.lineTo(width / 2F - lineWidth / 2F, 0);
            path.lineTo(width / 2F + lineWidth / 2F, 0);
            path.lineTo(width / 2F + lineWidth / 2F, height - w - lineWidth / 2F);
            path.lineTo(width - L, height / 2F - L);
            path.lineTo(width, height / 2F);
            path.close();

            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
