/*
 * Immutable description of an arc: an integer width and height plus a direction flag. The two
 * factories fix clockwise to true or false.
 */
package transition;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class ArcSpec {
  public final int width;
  public final int height;
  public final boolean clockwise;

  public ArcSpec(int width, int height, boolean clockwise) {
    this.width = width;
    this.height = height;
    this.clockwise = clockwise;
  }

  public static ArcSpec ofClockwise(int width,int height) {
    return new ArcSpec(width, height, true);
  }

  public static ArcSpec ofCounterClockwise(int width,int height) {
    return new ArcSpec(width, height, false);
  }
}
