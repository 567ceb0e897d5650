package app.util3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把 View 画成 Bitmap
 */
public final class ViewBitmapUtils {

    private ViewBitmapUtils() {
    }

    /**
     * The view as it is drawn now, at its laid-out size; a view not laid out yet gives a 1×1 bitmap.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
