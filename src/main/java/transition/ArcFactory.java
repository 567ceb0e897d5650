/*
 * Contract for building an ArcSpec from three corner radii and an arc angle.
 */
package transition;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public interface ArcFactory {
  ArcSpec createArc(float previousCornerRadius, float startCornerRadius, float endCornerRadius, float arcAngle);
}
