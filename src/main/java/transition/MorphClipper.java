/*
 * Keeps a clip path for a shape morph and applies it to a canvas. updateMorph must run before
 * clip, since clipPath stays empty until the first update.
 */
package transition;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import r.RequiresApi;
import wc.ShapeFactory;
import wc.ShapePath;

@RequiresApi(21)
public class MorphClipper {
  public final Path clipPath = new Path();
  public final Path startPath = new Path();
  public final Path endPath = new Path();
  public final ShapeFactory shapeFactory = ShapeFactory.Companion.INSTANCE;

  public ShapePath morphShape;

  public void clip(Canvas canvas) {
    canvas.clipPath(clipPath);
  }

  public void updateMorph(float progress, ShapePath startShape, ShapePath endShape, RectF startBounds, RectF startClipBounds, RectF endBounds, MorphTransition.PlayInfo playInfo) {
    // The shape is interpolated from startShape to endShape over the progress window set by
    // playInfo's start and end fractions.
    this.morphShape = TransitionUtils.interpolateShape(startShape, endShape, startBounds, endBounds, playInfo.getStartFraction(), playInfo.getEndFraction(), progress);

    // The same morph shape is turned into paths twice, once with startClipBounds and once with
    // endBounds.
    shapeFactory.createPath(this.morphShape, 1, startClipBounds, startPath);
    shapeFactory.createPath(this.morphShape, 1, endBounds, endPath);

    // Path.op stores the union in clipPath, replacing whatever it held before.
    this.clipPath.op(startPath, endPath, Path.Op.UNION);
  }

  public ShapePath getMorphShape() {
    return morphShape;
  }

  public Path getClipPath() {
    return clipPath;
  }
}
