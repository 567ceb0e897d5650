/*
 * Wraps a color and blend mode in a new BlendModeColorFilter on each call.
 */
package cn.torvorio.library_utils.view;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class BlendModeFilters {
    public static BlendModeColorFilter createColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
