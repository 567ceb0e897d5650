/*
 * Filters keystrokes into a non-negative decimal with at most two fractional digits whose value
 * stays within maxValue. It returns either the text to accept or a replacement for the span being
 * changed. Insertions and deletions go through separate chains of rules, and an insertion is
 * finally checked by parsing the text it would produce.
 */
package app.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

@Deprecated
public class DecimalInputFilter implements InputFilter {

    public Pattern numberPattern;
    public double maxValue = 500.00;
    public final static String DECIMAL_SEPARATOR = ".";
    public final static int MAX_DECIMAL_DIGITS = 2;

    public DecimalInputFilter(double val) {
        this.maxValue = val;
        // Matches only digits and dots, so any other character, including a minus sign, is
        // rejected outright.
        numberPattern = Pattern.compile("([0-9]|\\" + DECIMAL_SEPARATOR + ")*");
    }


    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {

        String stringNumericSource = src.toString();
        String stringNumericDestination = dst.toString();

        if (!numberPattern.matcher(stringNumericSource).matches()) {
            return "";
        }

        // Typing over a selection returns the selected text itself, which leaves the field
        // unchanged. Pastes of more than one character are refused, as is a dot that would leave
        // more than two digits after it.
        if (!TextUtils.isEmpty(stringNumericSource) &&
                (dstart != dend)) {
            return stringNumericDestination.substring(dstart, dend);
        } else if (stringNumericSource.length() > 1) {
            return "";
        } else if (stringNumericSource.equals(DECIMAL_SEPARATOR) && stringNumericDestination.length() - dstart > MAX_DECIMAL_DIGITS) {
            return "";
        }

        // 最大值判断

        if (TextUtils.isEmpty(stringNumericSource)) {
            if(TextUtils.isEmpty(stringNumericDestination))
            {
                return "";
            }
            // Deleting the dot would join both halves, e.g. "12.34" into 1234; above maxValue the
            // dot is returned so that it stays.
            if (stringNumericDestination.length() > dstart && DECIMAL_SEPARATOR.equals(String.valueOf(stringNumericDestination.charAt(dstart)))) {
                double val = Double.parseDouble(stringNumericDestination.replace(DECIMAL_SEPARATOR, ""));
                if (val > maxValue)
                    return DECIMAL_SEPARATOR;
            }
        }

        if (TextUtils.isEmpty(stringNumericSource)) {
            // 删除首位数字
            if (dstart == 0 && stringNumericDestination.indexOf(DECIMAL_SEPARATOR) == 1) {
                return "0";
            }

            if (dstart == 0) {
                String rtn = stringNumericDestination.substring(dstart, dend);
                // If a zero would become the leading digit, the deletion is allowed only when a
                // dot follows that zero ("10.5" to "0.5"). Otherwise the deleted text is returned,
                // so "105" stays as it is.
                if (stringNumericDestination.substring(dend).startsWith("0")) {
                    if (dend + 1 < stringNumericDestination.length() && DECIMAL_SEPARATOR.equals(String.valueOf(stringNumericDestination.charAt(dend + 1)))) {

                        return "";
                    } else {
                        return rtn;
                    }
                } else {

                    return "";
                }

            } else {
                return "";
            }
        }


        if (stringNumericDestination.contains(DECIMAL_SEPARATOR)) {
            if (DECIMAL_SEPARATOR.equals(stringNumericSource)) {
                return "";
            }
            if (stringNumericDestination.startsWith("0")) {
                if (dstart == 1) {

                    return "";
                } else if (dstart == 0 && stringNumericSource.equals("0")) {

                    return "";
                }
            }


            int index = stringNumericDestination.indexOf(DECIMAL_SEPARATOR);
            // decCount counts the dot too, so a value above two means two fractional digits
            // already exist, and further typing right of the dot is refused.
            int decCount = stringNumericDestination.length() - index;
            if (decCount > MAX_DECIMAL_DIGITS && dstart > index) {
                return "";
            }

        } else {
            if (DECIMAL_SEPARATOR.equals(stringNumericSource) && dstart == 0) {
                // A dot typed at the start becomes "0.", e.g. turning "5" into "0.5".
                return "0.";
            }
            // These checks refuse a second leading zero and any digit placed right after a lone
            // leading zero, such as "05".
            if (stringNumericSource.equals("0")) {

                if (stringNumericDestination.startsWith("0")) {
                    if (dstart == 0 || dstart == 1) {

                        return "";
                    }
                } else if (stringNumericDestination.length() > 0 && dstart == 0) {
                    return "";
                }
            } else if (stringNumericDestination.startsWith("0") && dstart == 1 && !stringNumericSource.equals(DECIMAL_SEPARATOR)) {

                return "";
            }
        }


        // Because a selection was already handled above, dstart equals dend here and the returned
        // span is empty. The insertion is refused when the resulting number exceeds maxValue and
        // is otherwise accepted as typed.
        double input = Double.parseDouble(stringNumericDestination.substring(0, dstart) + stringNumericSource + stringNumericDestination.substring(dstart, stringNumericDestination.length()));
        if (input > maxValue) {
            return stringNumericDestination.subSequence(dstart, dend);
        }
        return stringNumericDestination.subSequence(dstart, dend) + stringNumericSource;
    }
}
