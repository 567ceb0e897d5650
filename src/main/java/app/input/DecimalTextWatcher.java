/*
 * Normalises a field holding a signed decimal as it is edited: each pass first clamps the value
 * into an optional range, then typically makes a single correction to dots, signs, leading zeros,
 * integer length or fractional length and returns. Each edit fires the attached watcher again, so
 * corrections are applied one after another until the text settles. onTextChanged records where
 * the last change began, and formatInput uses that position to tell which character was just
 * typed. Limits and listeners are public fields set through configure, and overflow or clamping is
 * reported to the optional listeners.
 */
package app.input;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.Nullable;
import app.util3.Logger;

import java.math.BigDecimal;

/**
 * 数字输入格式化：限制整数位数、小数位数及取值范围
 */
public class DecimalTextWatcher implements TextWatcher {

    /**
     * Null means the integer part is unlimited. A null or negative maxDecimalDigits leaves the
     * fraction unlimited, and 0 allows whole numbers only.
     */
    public Integer maxIntegerDigits = null;
    public Integer maxDecimalDigits = 2;

    /**
     * Start of the most recent change as reported by onTextChanged, i.e. where newly typed text
     * begins.
     */
    public int cursorPosition = 0;


    public interface DigitLimitListener {
        void onIntegerOverflow(int maxDigits);

        void onDecimalOverflow(int maxDigits);
    }

    public interface RangeListener {
        void onBelowMin(double minVal);

        void onAboveMax(double maxVal);
    }


    public DecimalTextWatcher(TextView textView) {
        // Passes the field's initial value 2, so this form limits the fraction to two digits and
        // nothing else.
        configure(textView, null, maxDecimalDigits, null, null);
    }

    public DecimalTextWatcher(@Nullable TextView textView, @Nullable Double minVal, @Nullable Double maxVal) {
        configure(textView, null, maxDecimalDigits, minVal, maxVal);
    }

    public DecimalTextWatcher(@Nullable TextView textView, @Nullable Double minVal, @Nullable Double maxVal, @Nullable RangeListener listener) {
        rangeListener = listener;
        configure(textView, null, maxDecimalDigits, minVal, maxVal);
    }

    /**
     * @param textView         绑定的textview
     * @param maxIntegerDigits 最大整数位数,为null则不限制
     * @param maxDecimalDigits 最大小数位数,为null或负数则不限制,为0只能输入整数
     */
    public DecimalTextWatcher(@Nullable TextView textView, @Nullable Integer maxIntegerDigits, @Nullable Integer maxDecimalDigits) {
        // this() applies the defaults first; the following configure then replaces every limit, so
        // passing null clears the two-digit default.
        this();
        configure(textView, maxIntegerDigits, maxDecimalDigits, null, null);
    }

    /**
     * @param textView         绑定的textview
     * @param maxIntegerDigits 最大整数位数,为null则不限制
     * @param maxDecimalDigits 最大小数位数,为null或负数则不限制,为0只能输入整数
     * @param minVal           最小值
     * @param maxVal           最大值
     */
    public DecimalTextWatcher(@Nullable TextView textView, @Nullable Integer maxIntegerDigits, @Nullable Integer maxDecimalDigits, @Nullable Double minVal, @Nullable Double maxVal) {
        this();
        configure(textView, maxIntegerDigits, maxDecimalDigits, minVal, maxVal);
    }

    public DecimalTextWatcher(@Nullable TextView textView, @Nullable Integer dotBeforeDigits, @Nullable Integer dotAtDigits, @Nullable DigitLimitListener digitListener) {
        this();
        this.digitListener = digitListener;
        configure(textView, dotBeforeDigits, dotAtDigits, null, null);
    }

    public DecimalTextWatcher() {
        configure(null, null, 2, null, null);
    }

    /**
     * @param textView         绑定的textview
     * @param maxIntegerDigits 最大整数位数,为null则不限制
     * @param maxDecimalDigits 最大小数位数,为null或负数则不限制,为0只能输入整数
     * @param minVal           最小值
     * @param maxVal           最大值
     */
    public final void configure(@Nullable TextView textView, @Nullable Integer maxIntegerDigits, @Nullable Integer maxDecimalDigits, @Nullable Double minVal, @Nullable Double maxVal) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
        this.minValue = minVal;
        this.maxValue = maxVal;

        // The text is re-set on the main thread after 50 ms so that content already in the view
        // passes through the watchers the view holds by then.
        if (textView != null) {
            try {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            textView.setText(textView.getText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public Double minValue = null;
    public Double maxValue = null;

    public DigitLimitListener digitListener = null;
    public RangeListener rangeListener = null;

    public final boolean checkRange(Editable s) {
        // Nothing is checked without a bound or on empty text. Text that does not parse, such as a
        // lone "-", is treated as 0, so with minValue 1 it is immediately replaced by the minimum.
        if ((maxValue != null || minValue != null) && s.length() > 0) {
            double sVal = 0;
            try {
                sVal = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Reversed bounds are swapped in the fields themselves, so later calls see them in
            // order.
            if (maxValue != null && minValue != null && maxValue < minValue) {
                Double minV = minValue;
                minValue = maxValue;
                maxValue = minV;
            }
            if (maxValue != null && sVal > maxValue) {
                // The whole text becomes the bound's plain string, e.g. "100.0" for maxValue 100.
                // Returning true makes formatInput stop and leaves further tidying to the pass
                // this edit triggers.
                s.clear();
                s.append(BigDecimal.valueOf(maxValue).toPlainString());
                if (rangeListener != null) {
                    try {
                        rangeListener.onAboveMax(maxValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (minValue != null && sVal < minValue) {
                s.clear();
                s.append(BigDecimal.valueOf(minValue).toPlainString());
                if (rangeListener != null) {
                    try {
                        rangeListener.onBelowMin(minValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start is where the replaced or inserted text begins, so after typing it indexes the new
        // character.
        cursorPosition = start;

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exceptions from formatting are printed and swallowed, so a failed correction leaves the
        // text as it is.
        try {
            formatInput(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void formatInput(Editable editable) {

        if (checkRange(editable))
            return;
        String value = editable.toString();
        int firstDot = value.indexOf(".");
        // Sign and dot repairs: ".5" becomes "0.5", "0.-" loses the minus, and "-.5" becomes
        // "-0.5".
        if (firstDot == 0) {
            editable.insert(0, "0");
            return;
        } else if (value.startsWith("0.-")) {
            editable.delete(2, 3);
            return;
        } else if (value.startsWith("-") && (firstDot == 1)) {
            editable.insert(1, "0");
            return;
        }
        // With two dots the later one is removed, e.g. "1.2.3" becomes "1.23".
        int lastDot = value.lastIndexOf(".");
        if (lastDot > 0 && lastDot != firstDot) {
            editable.delete(lastDot, lastDot + 1);
            return;
        }


        // A minus typed in front of an existing minus is dropped, and a minus typed anywhere after
        // the start is deleted at its position.
        if (cursorPosition == 0 && value.startsWith("--")) {
            editable.delete(0, 1);
            return;
        }
        if (cursorPosition != 0 && value.length() > cursorPosition) {
            String cursorChar = value.substring(cursorPosition, cursorPosition + 1);
            if (cursorChar.equals("-")) {
                editable.delete(cursorPosition, cursorPosition + 1);
                return;
            }
            if (cursorPosition != value.indexOf(".")) {
                if (cursorChar.equals(".")) {
                    editable.delete(cursorPosition, cursorPosition + 1);
                    return;
                }
            } else {
                String afterDot = value.substring(value.indexOf(".") + 1, value.length());
                if (afterDot.contains(".")) {
                    editable.delete((value.indexOf(".") + afterDot.indexOf(".")), (value.indexOf(".") + afterDot.indexOf(".") + 1));
                    return;
                }
            }
        }


        //如果输入第1位数是0，则清除
        if (value.startsWith("0") && value.length() > 1 && (firstDot == -1 || firstDot > 1)) {
            editable.delete(0, 1);
            return;
        }


        //如果第2位是0，则清除
        if (value.startsWith("-0") && value.length() > 2 && (firstDot == -1 || firstDot > 2)) {
            editable.delete(1, 2);
            return;
        }

        if (maxIntegerDigits != null) {
            // The sign does not count as an integer digit, so the allowed dot position moves one
            // place right for negative text.
            int maxDotPos = maxIntegerDigits;
            if (value.startsWith("-")) {
                maxDotPos += 1;
            }
            // Without a dot, extra integer digits are cut from the end, e.g. limit 3 turns "12345"
            // into "123". The method then returns, since there is no fraction to check.
            if (firstDot < 0) {
                if (value.length() > maxDotPos) {
                    editable.delete(maxDotPos, value.length());
                    if (digitListener != null) {
                        try {
                            digitListener.onIntegerOverflow(maxIntegerDigits);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }


            if (firstDot > maxDotPos) {
                // Typing at the front removes the excess leading digits, e.g. with limit 3,
                // "1234.5" loses its first digit and becomes "234.5". Otherwise the typed
                // character is deleted and the overflow is reported.
                if (cursorPosition == 0) {
                    int start = (value.startsWith("-")) ? 1 : 0;
                    int end = start + firstDot - maxDotPos;
                    editable.delete(start, end);
                    return;
                } else {
                    editable.delete(cursorPosition, cursorPosition + 1);
                    if (digitListener != null) {
                        try {
                            digitListener.onIntegerOverflow(maxIntegerDigits);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }


        if (maxDecimalDigits != null && maxDecimalDigits >= 0) {
            Logger.debug("========小数位置：" + firstDot + "====内容长度：" + editable.length() + "===内容：" + editable.toString());

            if (firstDot != -1) {
                Logger.debug("========11======");
                // value.length() - firstDot - 1 is the count of fractional digits. With a limit of
                // 2, "1.234" is cut from index 4 to give "1.23"; with a limit of 0, everything
                // from the dot on is removed, so "12.5" becomes "12".
                if (value.length() - firstDot - 1 > maxDecimalDigits) {
                    try {
                        int delStart = 0;
                        if (maxDecimalDigits == 0) {
                            delStart = firstDot + maxDecimalDigits;
                            editable.delete(delStart, editable.length());
                        } else {
                            delStart = firstDot + maxDecimalDigits + 1;
                            editable.delete(delStart, editable.length());
                        }

                    } catch (Exception e) {

                    }
                    if (digitListener == null) {
                        return;
                    }
                    try {

                        digitListener.onDecimalOverflow(maxDecimalDigits);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (maxDecimalDigits == 0) {
                    // With whole numbers only, a dot typed at the end is removed at once and
                    // reported as a decimal overflow.
                    if (firstDot == editable.length() - 1) {

                        editable.delete(firstDot, editable.length());

                        if (digitListener == null) {
                            return;
                        }
                        try {

                            digitListener.onDecimalOverflow(maxDecimalDigits);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


        }
    }

}
