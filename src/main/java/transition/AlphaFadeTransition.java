/*
 * Builds fade-in and fade-out animators for views in a shape transition. Both callbacks go through
 * createAlphaAnimator, which runs a 0-to-1 ValueAnimator, maps each fraction through
 * TransitionUtils.lerp between a start and end alpha with two progress thresholds, and finally
 * sets a fixed alpha. The alpha field serves as the upper threshold when appearing.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import r.FloatRange;
import r.NonNull;
import r.Nullable;
import r.RequiresApi;

@RequiresApi(21)
public final class AlphaFadeTransition implements ShapeTransitionCallback {
  public float alpha = 1;

  public static Animator createAlphaAnimator(final View view, final float start, final float end, @FloatRange(from = 0, to = 1)
      final float progressThreshold, @FloatRange(from = 0, to = 1) final float progressReverseThreshold, final float finalAlpha) {
    // The animator only produces progress; the view's alpha is set from it in the update listener.
    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        float alpha =
            TransitionUtils.lerp(start, end, progressThreshold, progressReverseThreshold, fraction);
        view.setAlpha(alpha);
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // The end alpha is written explicitly, so the view finishes at finalAlpha whatever the
        // last interpolated value was.
        view.setAlpha(finalAlpha);
      }
    });
    return animator;
  }

  @Nullable
  @Override
  public Animator onAppear(@NonNull ViewGroup root, @NonNull View view) {
    // A view at alpha 0 is treated as 1 and fades in fully; a view at 0.5 fades from 0 to 0.5.
    float originalAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
    return createAlphaAnimator(view, 0, originalAlpha, 0, alpha, originalAlpha);
  }

  @Nullable
  @Override
  public Animator onDisappear(@NonNull ViewGroup root, @NonNull View view) {
    float originalAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
    // After fading to 0, the view's alpha is set back to its starting value when the animation
    // ends.
    return createAlphaAnimator(view, originalAlpha, 0, 0, 1, originalAlpha);
  }

  public float getAlpha() {
    return alpha;
  }

  public void setAlpha(float alpha) {
    this.alpha = alpha;
  }
}
