package transition;

import r.RequiresApi;

@RequiresApi(21)
public interface ArcFactory {
  ArcSpec createArc(float previousCornerRadius, float startCornerRadius, float endCornerRadius, float arcAngle);
}
