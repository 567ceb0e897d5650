/*
 * Visibility transition whose appear and disappear animators do nothing to the view: each returns
 * a ValueAnimator over the single value 0 with no listener, so the view's visibility changes
 * without a visible fade.
 */
package transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public final class VisibilityFadeTransition extends Visibility {
  @NonNull
  @Override
  public Animator onAppear(@NonNull final ViewGroup sceneRoot, @NonNull final View view, @Nullable final TransitionValues startValues, @Nullable final TransitionValues endValues) {
    // The scene root, view and transition values are all ignored.
    return ValueAnimator.ofFloat(0.0f);
  }

  @NonNull
  @Override
  public Animator onDisappear(@NonNull final ViewGroup sceneRoot, @NonNull final View view, @Nullable final TransitionValues startValues, @Nullable final TransitionValues endValues) {
    return ValueAnimator.ofFloat(0.0f);
  }
}
