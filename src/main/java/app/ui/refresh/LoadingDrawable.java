/*
 * Animated spinner of twelve rounded spokes around the centre of the bounds, advancing in 30°
 * jumps. start attaches this drawable to a repeating ValueAnimator, whose updates set rotation and
 * invalidate the drawable. stop detaches the listeners and cancels the animator.
 */
package app.ui.refresh;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class LoadingDrawable extends PaintDrawableBase implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public Path path;

    public ValueAnimator animator;
    public int rotation;
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public LoadingDrawable() {
        path = new Path();

        rotation = 0;
        // Counts from 30 to 3600 linearly, since a null interpolator means linear, over 10 s and
        // restarts indefinitely. That is about 357 degrees per second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();

        // Spoke radius is w/22 but never below 1. Each spoke is two circles of that radius joined
        // by a rectangle, running from w-5r to w-r along the horizontal centre line.
        float r = Math.max(1, w / 22f);

        if (cachedWidth != w || cachedHeight != h) {
            path.reset();
            path.addCircle(w - r, h / 2f, r, Path.Direction.CW);
            path.addRect(w - 5 * r, h / 2f - r, w - r, h / 2f + r, Path.Direction.CW);
            path.addCircle(w - 5 * r, h / 2f, r, Path.Direction.CW);

            cachedWidth = w;
            cachedHeight = h;
        }

        canvas.save();
        canvas.rotate(rotation, w / 2f, h / 2f);

        for (int i = 0; i < 12; i++) {
            // Alpha rises from 68 to 255 across the spokes and overwrites any alpha set through
            // setAlpha. Each step rotates 30° before drawing, so twelve steps cover the full
            // circle.
            paint.setAlpha(17 * (i + 4));
            canvas.rotate(30, w / 2f, h / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Integer division snaps the value to a multiple of 30: an animated value of 95 gives
        // rotation 90.
        rotation = value / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
