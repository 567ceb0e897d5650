/*
 * Converts amount text to cents and formats numbers with trailing-zero trimming. normalizeAmount
 * turns text such as "$1,234.5" into the cent string "123450". The format methods divide cents by
 * 100 where needed and all end in formatNumber, which rounds half-up to scale decimals and then
 * drops trailing zeros beyond maxDecimalPlaces.
 */
package app.util3;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberFormatter {

    public static String normalizeAmount(String str) {
        // Only the listed currency signs and commas are removed; any other non-digit left over
        // makes Long.valueOf throw NumberFormatException.
        str = str.replaceAll("\\$|\\￥|\\¥|\\,","");
        int pointIndex = str.indexOf(".");
        int length = str.length();
        if(pointIndex == -1) {
            str += "00";
        } else {
            // lengthAfterDot counts the dot itself. "12.345" gives 4 and is cut to "12.34", then
            // "1234" (truncated, not rounded); "12.5" gives 2 and becomes "125" + "0" = "1250";
            // "12." gives 1 and becomes "1200".
            int lengthAfterDot = length - pointIndex;
            if(lengthAfterDot >= 3) {
                str = str.substring(0, pointIndex + 3).replace(".", "");
            } else if(lengthAfterDot == 2) {
                str = str.substring(0, pointIndex + 2).replace(".", "") + 0;
            } else {
                str = str.substring(0, pointIndex + 1).replace(".", "") + "00";
            }
        }
        // Parsing drops leading zeros, e.g. "0.05" becomes "005" and then "5".
        return Long.valueOf(str).toString();
    }

    /**
     * 格式化分为单位的金额到元, 并尾数去0
     * @param decimalPlaces 最多保留的末尾0个数
     */
    public static String formatCentsAmount(double centsAmount, int decimalPlaces) {
        double amount = centsAmount / 100;
        int scale = 2;
        int maxDecimalPlaces = decimalPlaces;
        return formatNumber(amount, scale, maxDecimalPlaces);
    }
    public static String formatCentsAmountScaled(double centsAmount, int scale, int maxDecimalPlaces) {
        double amount = centsAmount / 100;
        return formatNumber(amount, scale, maxDecimalPlaces);
    }


    public static String formatAmount(double bigAmount, int maxDecimalPlaces) {
        int scale = 2;
        int decimalPlaces = maxDecimalPlaces;
        return formatNumber(bigAmount, scale, decimalPlaces);
    }

    /**
     * 格式化数字, 并尾数去0
     * @param maxDecimalPlaces 最多保留的末尾0个数
     */
    public static String formatNumber(double amount, int scale, int maxDecimalPlaces) {
        BigDecimal bigDecimal = BigDecimal.valueOf(amount);
        // valueOf goes through the double's shortest decimal text, so 2.345 rounds half-up to
        // "2.35" at scale 2.
        String formattedAmount = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();

        // A scale of 0 gives text without a point, which is returned unchanged, and a negative
        // maxDecimalPlaces turns off trimming.
        if (TextUtils.isEmpty(formattedAmount) || !formattedAmount.contains(".")) {
            return  formattedAmount;
        } else if (maxDecimalPlaces < 0) {
            return formattedAmount;
        }

        String result = "";
        String prev = formattedAmount.substring(0, formattedAmount.indexOf("."));
        String post = formattedAmount.substring(formattedAmount.indexOf(".") + 1);

        int zeroCount = 0; //累计0的个数
        int maxIndex = post.length() - 1;
        // Counts trailing zeros of the fraction, stopping at the first non-zero digit.
        for (int index = maxIndex; index >= 0; index--) {
            String character = String.valueOf(post.charAt(index));
            if (character.equals("0")) zeroCount++;
            else break;
        }

        // Only zeros beyond the allowed count are removed, e.g. "12.500" with max 1 has 2 zeros,
        // drops 1 and gives "12.50"; "12.00" with max 0 empties the fraction and returns "12".
        int passZeroCount = zeroCount - maxDecimalPlaces;
        while (passZeroCount > 0) {
            passZeroCount--;
            post = post.substring(0, post.length() - 1);
        }

        if (!TextUtils.isEmpty(post)) result = prev + "." + post;
        else result = prev;

        return result;
    }
}
