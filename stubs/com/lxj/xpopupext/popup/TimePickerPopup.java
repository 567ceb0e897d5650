// Stand-in for XPopupExt's TimePickerPopup (library not served here): one Android NumberPicker per field that getFeatureFlags() switches on (year, month, day, hour, minute, second), set from selectedCalendar; confirm hands the time to timeSelectListener, cancel only closes.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lxj.xpopup.core.CenterPopupView;

import java.util.Calendar;

import app.util2.TimeSelectListener;

public class TimePickerPopup extends CenterPopupView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Day runs 1 to 31 whatever the month, and the lenient Calendar rolls an impossible date over
     * (31 chosen in February 2023 gives 3 March), while the library's wheels limit the days to the
     * chosen month's length.
     */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private Calendar selectedCalendar = Calendar.getInstance();
    private TimeSelectListener timeSelectListener;

    public TimePickerPopup(Context context) {
        super(context);
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] getFeatureFlags() {
        return new boolean[]{true, true, true, false, false, false};
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    public void setSelectedCalendar(Calendar selectedCalendar) {
        this.selectedCalendar = selectedCalendar;
    }

    public TimeSelectListener getTimeSelectListener() {
        return timeSelectListener;
    }

    public void setTimeSelectListener(TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onCreate() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout wheels = new LinearLayout(getContext());
        boolean[] flags = getFeatureFlags();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!flags[i]) {
                continue;
            }
            final int field = FIELDS[i];
            final int offset = field == Calendar.MONTH ? 1 : 0;
            NumberPicker picker = new NumberPicker(getContext());
            picker.setMinValue(RANGES[i][0]);
            picker.setMaxValue(RANGES[i][1]);
            picker.setValue(selectedCalendar.get(field) + offset);
            picker.setOnValueChangedListener((p, oldValue, newValue) -> {
                selectedCalendar.set(field, newValue - offset);
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeChanged(selectedCalendar.getTime());
                }
            });
            wheels.addView(picker);
        }
        root.addView(wheels);
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(selectedCalendar.getTime(), v);
            }
            dismiss();
        });
        root.addView(confirm);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        contentView = root;
        addView(root);
    }
}
