/*
 * Interpolator whose output for each input is MapFragment.easeInOut(input). It holds no state, and
 * the int constructor argument is ignored.
 */
package app.map.model;

import android.view.animation.Interpolator;

import com.weltario.library_map.MapFragment;

public final class MapInterpolator implements Interpolator {

    public MapInterpolator() {
    }

    public MapInterpolator(int unused) {
    }

    @Override
    public final float getInterpolation(float input) {
        return MapFragment.easeInOut(input);
    }
}
