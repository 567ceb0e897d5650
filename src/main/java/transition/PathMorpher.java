/*
 * Contract for a morph between two sizes: createMorph builds it, isValid checks it, and applyMorph
 * applies it within bounds at a progress.
 */
package transition;

import android.graphics.RectF;

import r.RequiresApi;

@RequiresApi(21)
public interface PathMorpher {
  Morph createMorph(final float startWidth, final float startHeight, final float endWidth,
      final float endHeight, final float arcRescaleX, final float arcRescaleY,
      final float startCornerSizeScale);

  boolean isValid(Morph morph);

  void applyMorph(final RectF bounds, final float morphProgress, final Morph path);
}
