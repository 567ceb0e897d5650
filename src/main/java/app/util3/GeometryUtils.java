/*
 * Rotation and scaling helpers for Android points and rectangles. rotatePoint turns a point about
 * the origin, rotateRect moves a rectangle so that its centre is rotated about a pivot while its
 * size stays the same, and the scale methods either grow a rectangle about its centre in place or
 * return a scaled copy anchored at its top-left corner.
 */
package app.util3;

import android.graphics.PointF;
import android.graphics.RectF;

public class GeometryUtils {
    public static PointF rotatePoint(float x, float y, float radians) {
        PointF pointF = new PointF();
        // Standard rotation matrix: e.g. (1, 0) rotated by π/2 gives about (0, 1); with screen y
        // pointing down this looks clockwise.
        pointF.x = (float)(x * Math.cos(radians) - y * Math.sin(radians));
        pointF.y = (float)(x * Math.sin(radians) + y * Math.cos(radians));
        return pointF;
    }

    public static PointF rotatePoint(PointF pointF, float radians) {
        return rotatePoint(pointF.x, pointF.y, radians);
    }

    /**
     * 旋转矩形
     */
    public static void rotateRect(RectF rectF, float px, float py, float degrees) {
        // Only the centre is rotated; the rectangle is then shifted by the centre's displacement,
        // so it keeps its width, height and axis alignment. E.g. a 10x10 rect centred at (10, 0),
        // pivot (0, 0), 90° gives centre (0, 10) and an offset of (-10, +10).
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        float rcx = cx;
        float rcy = cy;
        float angle = degrees;
        float s = (float) Math.sin(Math.toRadians(angle));
        float c = (float) Math.cos(Math.toRadians(angle));

        // translate point back to origin:
        cx -= px;
        cy -= py;

        // rotate point
        float xnew = cx * c - cy * s;
        float ynew = cx * s + cy * c;

        // translate point back:
        cx = xnew + px;
        cy = ynew + py;
        rectF.offset(cx - rcx, cy - rcy);
    }

    public static void scaleRectCentered(RectF rectF, float scale) {
        float w = rectF.width();
        float h = rectF.height();
        // Each side moves by half the growth, e.g. width 100 with scale 1.5 gives dx 25, so left
        // -25 and right +25 for width 150; a scale below 1 shrinks it.
        float dx = ((scale * w) - w) / 2F;
        float dy = ((scale * h) - h) / 2F;

        rectF.left -= dx;
        rectF.top -= dy;
        rectF.right += dx;
        rectF.bottom += dy;
    }

    /**
     * 注意在右下角坐标开始放大
     * */
    public static RectF scaleRectCopy(RectF rectF, float scale) {
        float w = rectF.width();
        float h = rectF.height();

        RectF scaledRectF = new RectF();
        scaledRectF.left = rectF.left;
        scaledRectF.top = rectF.top;
        // E.g. rect (10, 10, 30, 20) with scale 2 gives (10, 10, 50, 30): the top-left stays
        // fixed.
        scaledRectF.right = scaledRectF.left + w * scale;
        scaledRectF.bottom = scaledRectF.top + h * scale;

        return scaledRectF;
    }
}
