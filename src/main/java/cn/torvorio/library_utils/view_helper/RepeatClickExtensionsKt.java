/*
 * Wraps a call for three picker types: a custom time picker widget, DatePicker and TimePicker.
 * Each method passes its receiver to applyWeightToPickers on the shared
 * NumberPickerWeightHelper.instance and returns nothing. The $this$ parameter names follow the
 * Kotlin extension-function convention, where the receiver becomes the first argument.
 */
package cn.torvorio.library_utils.view_helper;

import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.torvorio.library_utils.widget.MyTimePickerWidget;

import annotations.NotNull;

public final class RepeatClickExtensionsKt {

    public static final void attachRepeatClickToMyTimePicker(@NotNull MyTimePickerWidget $this$attachRepeatClickToMyTimePicker) {
        NumberPickerWeightHelper.instance.applyWeightToPickers($this$attachRepeatClickToMyTimePicker);
    }

    public static final void attachRepeatClickToDatePicker(@NotNull DatePicker $this$attachRepeatClickToDatePicker) {
        NumberPickerWeightHelper.instance.applyWeightToPickers($this$attachRepeatClickToDatePicker);
    }

    public static final void attachRepeatClickToTimePicker(@NotNull TimePicker $this$attachRepeatClickToTimePicker) {
        NumberPickerWeightHelper.instance.applyWeightToPickers($this$attachRepeatClickToTimePicker);
    }
}
