/*
 * Stateless string helpers: a weighted character count, digit grouping for card and phone numbers,
 * random UUID strings, and conversion of a zero-based column index to spreadsheet letters. Each
 * method works only from its arguments.
 */
package app.util3;

import android.text.TextUtils;

import java.util.UUID;

public class StringUtils {

    /**
     * 返回字符串的字节长度，原理：ASCII 字符计 1 个字节，其余字符计 2 个字节。
     * @param text 要计算的字符串
     * @return 字符串的字节长度
     */
    public static int getByteLength(String text) {

        int byteLength = 0;

        if (!TextUtils.isEmpty(text)) {

            for (int i = 0; i < text.length(); i++) {

                char ch = text.charAt(i);

                // Only chars 0x01 to 0x7E count as 1; NUL, 0x7F and every non-ASCII char count as
                // 2, so "ab中" gives 4.
                if (ch > 0x00 && ch < 0x7F) {

                    byteLength += 1;

                } else {

                    byteLength += 2;
                }
            }
        }

        return byteLength;
    }

    /**
     * 格式化4个连续数字为一组，用空格隔开。
     * @param originalCardNum 原始卡号
     * @return 格式化后卡号
     */
    public static String formatCardNumber(String originalCardNum) {
        // A null argument throws NullPointerException here, before any check.
        String formattedCardNum = originalCardNum.replaceAll(" ", "");

        // Grouping only happens when more than 16 digits remain, e.g. "6222021234567890123"
        // becomes "6222 0212 3456 7890 123"; shorter input is returned without spaces.
        if (!TextUtils.isEmpty(formattedCardNum) && formattedCardNum.length() > 16) {

            formattedCardNum = formattedCardNum.substring(0, 4) + " " +
                    formattedCardNum.substring(4, 8) + " " +
                    formattedCardNum.substring(8, 12) + " " +
                    formattedCardNum.substring(12, 16) + " " +
                    formattedCardNum.substring(16);
        }

        return formattedCardNum;
    }

    /**
     * 按 3、4、其余 分组，用空格隔开。
     * @param originalPhoneNum 原始手机号
     * @return 格式化后手机号
     */
    public static String formatPhoneNumber(String originalPhoneNum) {
        String formattedPhoneNum = originalPhoneNum.replaceAll(" ", "");

        // Input longer than 7 chars is split 3, 4 and the rest, so "13812345678" becomes "138 1234
        // 5678"; shorter input comes back with only its spaces removed.
        if (!TextUtils.isEmpty(formattedPhoneNum) && formattedPhoneNum.length() > 7) {
            formattedPhoneNum = formattedPhoneNum.substring(0, 3) + " " +
                    formattedPhoneNum.substring(3, 7) + " " +
                    formattedPhoneNum.substring(7);
        }

        return formattedPhoneNum;
    }

    /**
     * 随机生成32位的 UUID（去掉 -）
     * @return 32位uuid
     */
    public static String randomUuidCompact() {

        // A 36-char UUID string minus its 4 hyphens leaves 32 hex chars.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 带 - 的随机 uuid
     * @return uuid 格式
     */
    public static String randomUuid() {

        return UUID.randomUUID().toString();
    }

    public static String toExcelColumnName(int cellNumber) {

        // 列号从 0 开始，0 对应 A
        StringBuffer stringBuffer = new StringBuffer();

        int offset;

        if (cellNumber >= 0) {

            // Adding 65 makes 0 map to 'A' when cast to char; 25 gives 90, 'Z'.
            offset = cellNumber + 65;

            // Each pass appends an "A" and lowers offset back toward the letter range. For
            // example, 27 gives offset 92, b is 2, offset becomes 66, and the result is "AB".
            while (offset > 90) {

                int b = offset - 90;

                if (b <= 64) {

                    offset = offset - 26;

                } else {

                    offset = b;
                }

                stringBuffer.append("A");
            }

            stringBuffer.append(String.valueOf((char) offset));
        }

        // Negative input skips the block and returns an empty string.
        return stringBuffer.toString();
    }
}
