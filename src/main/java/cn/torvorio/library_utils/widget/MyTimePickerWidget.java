/*
 * Implements a time picker built from an hour, a minute and an optional second NumberPicker, plus
 * an AM/PM button. XML attributes decide the 12- or 24-hour layout, whether labels show, what they
 * say, and whether the seconds column exists. The time lives in currentHour, currentMinute and
 * currentSecond; the setters write these fields and push them into the spinners, and the hour goes
 * through updateAmPmState so it fits the 12-hour range when needed. setCurrentTime and
 * getCurrentTime convert between those fields and a millisecond count.
 */
package cn.torvorio.library_utils.widget;

import core.AppContextHolder;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import picker.TwoDigitFormatter;
import picker.ValueChangedListener;
import picker.TimeChangedListener;
import picker.TimePickerSavedState;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class MyTimePickerWidget extends FrameLayout {
    /**
     * The constructor installs this as the listener before the first setter runs, because every
     * setter dereferences the listener and would throw if it were still null.
     */
    public static final AppContextHolder NO_OP_TIME_LISTENER = new AppContextHolder(15);
    public static final TwoDigitFormatter TWO_DIGIT_FORMATTER = new TwoDigitFormatter();
    public final Button amPmSpinner;
    public final String amText;
    public final NumberPicker hourSpinner;
    /**
     * Set true when currentHour is below 12, and it makes the button show amText.
     */
    public boolean isPm;

    public TimeChangedListener timeChangedListener;
    public final NumberPicker minuteSpinner;
    public final NumberPicker secondSpinner;
    public final String pmText;
    public int currentHour = 0;
    public int currentMinute = 0;
    public int currentSecond = 0;
    /**
     * Boxed, with a field default of false; the constructor overwrites it with the XML attribute,
     * which defaults to true when absent.
     */
    public Boolean is24HourView = false;
    public boolean labelVisible = true;
    public String hour = "";
    public String minute = "";
    public String second = "";
    public boolean enable_second = true;

    public MyTimePickerWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Every attribute is read before recycle; the TypedArray must not be used afterwards.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, res.Styleables.timePicker);
        boolean z = true;
        this.is24HourView = Boolean.valueOf(obtainStyledAttributes.getBoolean(1, true));
        this.labelVisible = obtainStyledAttributes.getBoolean(5, true);
        this.hour = obtainStyledAttributes.getString(2);
        this.minute = obtainStyledAttributes.getString(3);
        this.second = obtainStyledAttributes.getString(4);
        this.enable_second = obtainStyledAttributes.getBoolean(0, true);
        obtainStyledAttributes.recycle();

        // attachToRoot true makes the layout's views children of this frame, so the findViewById
        // calls below can reach them.
        LayoutInflater.from(context).inflate(2131427494, this, true);

        NumberPicker numberPicker = (NumberPicker) findViewById(2131231008);
        this.hourSpinner = numberPicker;
        // Each of the three columns gets its own ValueChangedListener with a different index: 0
        // for hour, 1 for minute, 2 for seconds.
        numberPicker.setOnValueChangedListener(new ValueChangedListener(this, 0));

        NumberPicker numberPicker2 = (NumberPicker) findViewById(2131231089);
        this.minuteSpinner = numberPicker2;
        // Minutes and seconds both run 0 to 59 and are drawn two digits wide.
        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(59);
        numberPicker2.setFormatter(TWO_DIGIT_FORMATTER);
        numberPicker2.setOnValueChangedListener(new ValueChangedListener(this, 1));

        NumberPicker numberPicker3 = (NumberPicker) findViewById(2131231257);
        this.secondSpinner = numberPicker3;
        numberPicker3.setMinValue(0);
        numberPicker3.setMaxValue(59);
        numberPicker3.setFormatter(TWO_DIGIT_FORMATTER);
        numberPicker3.setOnValueChangedListener(new ValueChangedListener(this, 2));
        // Called only after secondSpinner is assigned, because it changes that spinner's
        // visibility.
        setSecondEnable(this.enable_second);

        this.amPmSpinner = (Button) findViewById(2131230804);
        // Must come after amPmSpinner is assigned, since updateHourRange shows or hides it.
        updateHourRange();

        Calendar instance = Calendar.getInstance();
        setOnTimeChangedListener(NO_OP_TIME_LISTENER);
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the picker opens at
        // the current local time.
        setCurrentHour(Integer.valueOf(instance.get(11)));
        setCurrentMinute(Integer.valueOf(instance.get(12)));
        setCurrentSecond(Integer.valueOf(instance.get(13)));

        if (this.currentHour >= 12) {
            z = false;
        }
        this.isPm = z;
        String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
        this.amText = amPmStrings[0];
        this.pmText = amPmStrings[1];
        // amPmStrings holds AM at index 0 and PM at index 1.
        this.amPmSpinner.setText(this.isPm ? amPmStrings[0] : amPmStrings[1]);
        this.amPmSpinner.setOnClickListener(new common.ViewClickListener(2, this));

        // If the view is disabled, for example from XML, this pushes that state down to the
        // spinners and the button.
        if (!isEnabled()) {
            setEnabled(false);
        }
        setLabelVisible(this.labelVisible);
        this.hour = this.hour;
        this.minute = this.minute;
        this.second = this.second;
        ((TextView) findViewById(2131231382)).setText(this.hour);
        ((TextView) findViewById(2131231384)).setText(this.minute);
        ((TextView) findViewById(2131231391)).setText(this.second);
    }

    /**
     * 24-hour mode uses hours 0 to 23 in two digits and hides the AM/PM button and one label.
     * 12-hour mode uses 1 to 12 with no formatter and shows the button. With labels on, both label
     * views are shown; with labels off, one of them is hidden.
     */
    public final void updateHourRange() {
        View findViewById;
        if (this.is24HourView.booleanValue()) {
            this.hourSpinner.setMinValue(0);
            this.hourSpinner.setMaxValue(23);
            this.hourSpinner.setFormatter(TWO_DIGIT_FORMATTER);
            this.amPmSpinner.setVisibility(GONE);
            findViewById = findViewById(2131230805);
        } else {
            this.hourSpinner.setMinValue(1);
            this.hourSpinner.setMaxValue(12);
            this.hourSpinner.setFormatter((NumberPicker.Formatter) null);
            this.amPmSpinner.setVisibility(VISIBLE);
            if (this.labelVisible) {
                findViewById(2131231316).setVisibility(VISIBLE);
                findViewById(2131230805).setVisibility(VISIBLE);
                return;
            }
            findViewById = findViewById(2131231316);
        }
        findViewById.setVisibility(GONE);
    }

    public final void notifyTimeChanged() {
        TimeChangedListener timeChangedListener = this.timeChangedListener;
        getCurrentHour().intValue();
        getCurrentMinute().intValue();
        getCurrentSeconds().intValue();
        timeChangedListener.getClass();
    }

    /**
     * Maps the stored hour onto the spinner's range. Example in 12-hour mode: 13 becomes 1, 0
     * becomes 12, and 12 stays 12. In 24-hour mode the value passes through unchanged.
     */
    public final void updateAmPmState() {
        int hour = this.currentHour;
        if (!this.is24HourView.booleanValue()) {
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
        }
        this.hourSpinner.setValue(hour);
        this.isPm = this.currentHour < 12;
        this.amPmSpinner.setText(this.isPm ? this.amText : this.pmText);
        notifyTimeChanged();
    }

    /**
     * Only the field and the spinner change; the hour and the AM/PM button are left alone.
     */
    public void setCurrentMinute(Integer num) {
        this.currentMinute = num;
        this.minuteSpinner.setValue(num);
        TimeChangedListener timeChangedListener = this.timeChangedListener;
        getCurrentHour().intValue();
        getCurrentMinute().intValue();
        getCurrentSeconds().intValue();
        timeChangedListener.getClass();
    }

    public void setCurrentSecond(Integer num) {
        this.currentSecond = num;
        this.secondSpinner.setValue(num);
        TimeChangedListener timeChangedListener = this.timeChangedListener;
        getCurrentHour().intValue();
        getCurrentMinute().intValue();
        getCurrentSeconds().intValue();
        timeChangedListener.getClass();
    }

    /**
     * Example: 3,725,000 ms gives 3725 s and 62 min, so hours 1, minutes 2 and seconds 3725 − 3600
     * − 120 = 5. Hours are not wrapped at 24.
     */
    public void setCurrentTime(long time) {
        long totalSeconds = time / 1000L;
        long totalMinutes = totalSeconds / 60L;
        int hours = (int) (totalMinutes / 60L);
        int minutes = (int) (totalMinutes - hours * 60);
        this.currentHour = hours;
        this.currentMinute = minutes;
        this.currentSecond = (int) (totalSeconds - hours * 3600 - minutes * 60);
        this.minuteSpinner.setValue(minutes);
        this.secondSpinner.setValue(this.currentSecond);
        updateAmPmState();
    }

    public void setOnTimeChangedListener(TimeChangedListener timeChangedListener) {
        this.timeChangedListener = timeChangedListener;
    }

    @Override
    public int getBaseline() {
        return this.hourSpinner.getBaseline();
    }

    public Integer getCurrentHour() {
        return this.currentHour;
    }

    public Integer getCurrentMinute() {
        return this.currentMinute;
    }

    public Integer getCurrentSeconds() {
        return this.currentSecond;
    }

    /**
     * The reverse of setCurrentTime: 1 h 2 min 5 s gives 3,600,000 + 120,000 + 5,000 = 3,725,000
     * ms.
     */
    public long getCurrentTime() {
        long hourMillis = this.currentHour * 3600 * 1000L;
        long minuteMillis = this.currentMinute * 60 * 1000L + hourMillis;
        return this.currentSecond * 1000L + minuteMillis;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // The cast requires the state to have come from onSaveInstanceState below.
        TimePickerSavedState savedState = (TimePickerSavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        setCurrentHour(Integer.valueOf(savedState.hour));
        setCurrentMinute(Integer.valueOf(savedState.minute));
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        // Only hour and minute are saved, and onRestoreInstanceState reads back the same two.
        return new TimePickerSavedState(onSaveInstanceState, this.currentHour, this.currentMinute);
    }

    public void setCurrentHour(Integer num) {
        this.currentHour = num;
        updateAmPmState();
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        this.minuteSpinner.setEnabled(z);
        this.secondSpinner.setEnabled(z);
        this.hourSpinner.setEnabled(z);
        this.amPmSpinner.setEnabled(z);
    }

    public void setIs24HourView(Boolean bool) {
        // When the mode changes, the range is rebuilt first and the hour re-mapped after it, so
        // the spinner value always fits the new range.
        if (this.is24HourView != bool) {
            this.is24HourView = bool;
            updateHourRange();
            updateAmPmState();
        }
    }

    /**
     * With labels shown, 24-hour mode still hides the label that goes with the AM/PM column; with
     * labels off, the other label is hidden.
     */
    public void setLabelVisible(boolean z) {
        View view;
        this.labelVisible = z;
        if (z) {
            findViewById(2131231316).setVisibility(VISIBLE);
            if (!this.is24HourView.booleanValue()) {
                findViewById(2131230805).setVisibility(VISIBLE);
                return;
            }
            view = findViewById(2131230805);
        } else {
            view = findViewById(2131231316);
        }
        view.setVisibility(GONE);
    }

    /**
     * The value 8 is View.GONE, so the seconds column and its label take up no space when turned
     * off.
     */
    public void setSecondEnable(boolean z) {
        this.enable_second = z;
        View view = this.secondSpinner;
        int i = VISIBLE;
        if (z) {
            view.setVisibility(i);
            findViewById(2131231391).setVisibility(i);
            return;
        }
        view.setVisibility(8);
        i = 8;
        findViewById(2131231391).setVisibility(i);
    }
}
