/*
 * Converts between epoch milliseconds and ISO-8601 style strings with millisecond precision and a
 * numeric UTC offset. formatTimestamp writes the offset as "+08:00". parseTimestamp first passes
 * its input through normalizeIsoTimestamp, which strips spaces, pads or cuts the fraction to three
 * digits, and rewrites the offset as "+0800" (or "Z" as "+0000"), so that a single
 * SimpleDateFormat pattern can parse it. Failures return "" or 0 rather than throwing.
 */
package app.util3;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间
 */
public class DateUtils {

    /**
     * 格式化时间格式到可解析的格式
     * @param isoTimestamp 需要转换的时间
     * @return 标准ISO时间格式，无法处理时为空串
     */
    public static String normalizeIsoTimestamp(String isoTimestamp) {

        try {

            if (TextUtils.isEmpty(isoTimestamp)) {

                return "";
            }

            // 去掉所有空格
            isoTimestamp = isoTimestamp.replace(" ", "");

            // 找到时区处理的位置
            int timezone = isoTimestamp.indexOf("+");
            // With no '+', a '-' only counts as an offset when it comes after the 'T', so the
            // date's own hyphens are skipped.
            if (timezone == -1 && isoTimestamp.lastIndexOf("-") > isoTimestamp.indexOf("T")) {

                timezone = isoTimestamp.lastIndexOf("-");
            }
            int gmt = isoTimestamp.indexOf("Z");

            // 去掉时区部分
            String dateTime = isoTimestamp;
            // A 'Z' takes precedence over any numeric offset found above.
            if (gmt > 0) {

                dateTime = isoTimestamp.substring(0, gmt);

            } else {

                if (timezone > 0) {

                    dateTime = isoTimestamp.substring(0, timezone);
                }
            }

            // 找到毫秒处理的位置，不足三位补零，超过三位截取
            int milliLoc = dateTime.lastIndexOf(".");
            String milliSec = "";
            if (milliLoc != -1) {

                // Appending "000" and keeping three characters pads or truncates the fraction:
                // ".5" gives "500" and ".123456" gives "123".
                milliSec = dateTime.substring(milliLoc + 1) + "000";

                if (milliSec.length() > 3) {

                    milliSec = milliSec.substring(0, 3);
                }
            } else {

                milliSec = "000";
            }

            // 处理成ISO 8601 标准的粗精度时间戳
            String base = (milliLoc > 0 ? dateTime.substring(0, milliLoc) : dateTime) + "." + milliSec;

            // Stays empty when the input has neither 'Z' nor an offset, so such input returns ""
            // and parseTimestamp then gives 0.
            String finishedIsoTimestamp = "";
            if (gmt > 0) {

                finishedIsoTimestamp = base + "+0000";

            } else {

                if (timezone > 0) {

                    // Colons are removed from the offset. For example,
                    // "2020-01-02T10:20:30.5+08:00" becomes "2020-01-02T10:20:30.500+0800".
                    finishedIsoTimestamp = base + isoTimestamp.substring(timezone).replace(":", "");
                }
            }
            return finishedIsoTimestamp;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取当前时间的字符串描述
     * @return ISO格式的时间字符串
     */
    public static String getCurrentTimestamp() {

        return formatTimestamp(System.currentTimeMillis());
    }

    public static String formatTimestamp(long ms) {

        // Zero and negative millisecond values return "" instead of a date.
        if (ms <= 0) {

            return "";
        }

        try {

            // Uses the device's default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

            String timestamp = sdf.format(new Date(ms));

            // 为了补上":"号作为UTC和时区的分割
            if (!TextUtils.isEmpty(timestamp) && timestamp.length() > 2) {

                // A colon is inserted before the last two characters of the offset so that "+0800"
                // is written as "+08:00".
                timestamp = timestamp.substring(0, timestamp.length() - 2) + ":" + timestamp.substring(timestamp.length() - 2);
            }

            return timestamp;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

    /**
     * 把ISO格式的时间字符串解析为毫秒时间戳
     * @return 毫秒时间戳，解析失败时为 0
     */
    public static long parseTimestamp(String isoTimestamp) {

        if (TextUtils.isEmpty(isoTimestamp)) {

            return 0;
        }

        try {

            String finishedIsoTimestamp = normalizeIsoTimestamp(isoTimestamp);

            if (!TextUtils.isEmpty(finishedIsoTimestamp)) {

                // 进行最终的时间格式化
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                // The pattern's Z accepts the colon-free "+0800" form from normalizeIsoTimestamp,
                // so strings produced by formatTimestamp round-trip.
                Date d = sdf.parse(finishedIsoTimestamp);

                if (null != d) {

                    return d.getTime();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
}
