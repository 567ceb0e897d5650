package app.util2;

import android.view.View;

import java.util.Date;

/**
 * Callbacks of the time picker (FeatureFlagsDialog): the confirmed time, and each change of the
 * wheels before that.
 */
public interface TimeSelectListener {
    void onTimeSelect(Date date, View v);

    void onTimeChanged(Date date);
}
