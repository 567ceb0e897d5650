/*
 * Fades views in and out for a shape transition, with the fade limited by a threshold. Appearing
 * passes the range from threshold to 1 to TransitionUtils.lerp, and disappearing passes the range
 * from 0 to threshold. The view's alpha is set on every animator update and fixed at finalAlpha at
 * the end.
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
public final class ThresholdFadeTransition implements ShapeTransitionCallback {
  /**
   * Default threshold of 0.35, within the 0 to 1 progress range.
   */
  public static final float DEFAULT_THRESHOLD = 0.35f;
  public float threshold = DEFAULT_THRESHOLD;

  public static Animator createThresholdAnimator(final View view, final float start, final float end, @FloatRange(
      from = 0, to = 1) final float progressThreshold, @FloatRange(from = 0, to = 1) final float progressReverseThreshold,
      final float finalAlpha) {
    // The animator only yields progress from 0 to 1; alpha comes from lerp in the update listener.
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
        // This overrides the last interpolated alpha, so the view always ends at finalAlpha.
        view.setAlpha(finalAlpha);
      }
    });
    return animator;
  }

  @Nullable
  @Override
  public Animator onAppear(@NonNull ViewGroup root, @NonNull View view) {
    // Zero alpha counts as 1, so a hidden view fades in to full opacity.
    float originalAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
    return createThresholdAnimator(view, 0, originalAlpha, threshold, 1, originalAlpha);
  }

  @Nullable
  @Override
  public Animator onDisappear(@NonNull ViewGroup root, @NonNull View view) {
    float originalAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
    // The fade-out ends by setting originalAlpha again, so the view's alpha is back at its start
    // value once done.
    return createThresholdAnimator(view, originalAlpha, 0, 0, threshold, originalAlpha);
  }

  public float getThreshold() {
    return threshold;
  }

  public void setThreshold(@FloatRange(from = 0, to = 1) float threshold) {
    this.threshold = threshold;
  }
}
