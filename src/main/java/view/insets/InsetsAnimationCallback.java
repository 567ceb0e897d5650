/*
 * Keeps a view visually in place when an inset animation moves it, then lets it slide to its new
 * position. onPrepare records the view's screen top before the layout changes, onStart measures
 * the new top and offsets the view back by the difference, onProgress shrinks that offset to zero,
 * and onEnd clears it.
 */
package view.insets;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import androidx.annotation.NonNull;

import com.google.android.material.animation.AnimationUtils;

public class InsetsAnimationCallback extends WindowInsetsAnimationCompat.Callback {

    public final int[] windowLocation;
    public final View view;
    public int lastTranslation;
    public int startTop;

    public InsetsAnimationCallback(final View view) {
        super(0);
        this.windowLocation = new int[2];
        this.view = view;
    }

    @Override
    public void onEnd(@NonNull final WindowInsetsAnimationCompat animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public void onPrepare(@NonNull final WindowInsetsAnimationCompat animation) {
        this.view.getLocationOnScreen(this.windowLocation);
        this.startTop = this.windowLocation[1];
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(@NonNull final WindowInsetsCompat insets, @NonNull final List<WindowInsetsAnimationCompat> runningAnimations) {
        for (final WindowInsetsAnimationCompat runningAnimation : runningAnimations) {
            // Only the first running animation with bit 0x8 in its type mask drives the
            // translation; the others are ignored.
            if ((runningAnimation.getTypeMask() & 0x8) != 0x0) {
                // The offset falls linearly with the interpolated fraction, for example from 300
                // to 150 at 0.5, and reaches 0 at the end.
                final float translationY = AnimationUtils.lerp(this.lastTranslation, 0, runningAnimation.getInterpolatedFraction());
                this.view.setTranslationY(translationY);
                break;
            }
        }
        return insets;
    }

    @NonNull
    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(@NonNull final WindowInsetsAnimationCompat animation, @NonNull final WindowInsetsAnimationCompat.BoundsCompat bounds) {
        this.view.getLocationOnScreen(this.windowLocation);
        // Example: a top of 1200 before and 900 after gives n = 300, so translating by 300 keeps
        // the view drawn at 1200.
        final int n = this.startTop - this.windowLocation[1];
        this.lastTranslation = n;
        this.view.setTranslationY((float)n);
        return bounds;
    }
}
