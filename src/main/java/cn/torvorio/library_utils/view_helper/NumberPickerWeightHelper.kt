/*
 * Walks a view tree depth-first and gives each NumberPicker sitting directly in a LinearLayout a
 * weight of 1 if its weight is still 0, so sibling pickers split the row evenly.
 */
package cn.torvorio.library_utils.view_helper

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker

/**
 * 为 DatePicker / TimePicker 中的 NumberPicker 设置权重，使其在 LinearLayout 中均分宽度。
 */
object NumberPickerWeightHelper {
    fun applyWeightToPickers(datePickerOrTimePicker: View) {
        try {
            if (datePickerOrTimePicker is ViewGroup) {
                val count = datePickerOrTimePicker.childCount
                for (i in 0 until count) {
                    val child = datePickerOrTimePicker.getChildAt(i)
                    if (child is NumberPicker) {
                        if (datePickerOrTimePicker is LinearLayout) {
                            val lp = child.layoutParams as LinearLayout.LayoutParams
                            // Only a zero weight is replaced, so a weight set elsewhere is kept,
                            // and reassigning layoutParams makes the parent lay out again.
                            if (lp.weight == 0f) {
                                lp.weight = 1f
                                child.layoutParams = lp
                            }
                        }
                    } else if (child is ViewGroup) {
                        // Nested containers are searched recursively, so pickers inside wrappers
                        // are reached too.
                        applyWeightToPickers(child)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
