/*
 * TimePickerPopup subclass whose only change is getFeatureFlags, which returns a new fixed
 * six-entry boolean array on each call.
 */
package app.dialog;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import com.lxj.xpopupext.popup.TimePickerPopup;

public final class FeatureFlagsDialog extends TimePickerPopup {
    public FeatureFlagsDialog(@NotNull Context context) {
        super(context);
    }

    @Override
    @NotNull
    public boolean[] getFeatureFlags() {
        return new boolean[]{false, false, false, true, true, false};
    }
}
