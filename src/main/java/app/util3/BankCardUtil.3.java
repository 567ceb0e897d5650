package app.util3;

import android.text.TextUtils;

// 识别银行卡种类 算法
public class BankCardUtil {

    /**
     * Binary search over rows sorted ascending by the numeric value of column 0. Returns the row
     * index, or -1 when absent; an empty table gives -1 straight away. Column 0 must parse as a
     * long for every row that gets probed.
     */
    public static int findRowIndex(String[][] ary, long objId) {
        int beginX = 0;
        int endX = ary.length - 1;
        int centerY;
        while (beginX <= endX) {
            centerY = (beginX + endX) / 2;
            if (objId == Long.valueOf(ary[centerY][0])) {
                return centerY;
            } else {
                if (objId < Long.valueOf(ary[centerY][0])) {
                    endX = centerY - 1;
                } else {
                    beginX = centerY + 1;
                }
            }
        }
        return -1;
    }

    /**
     * 根据Luhn算法获取卡号的校验码
     *
     * @param nonCheckCodeCardId 不包含校验码的银行卡卡号
     * @return 校验码
     */
    public static char luhnCheckDigit(String nonCheckCodeCardId) {
        if (nonCheckCodeCardId == null
                || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            // 如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // j counts from the right of the payload. The rightmost digit (j = 0) is doubled because
        // the check digit will sit to its right.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                // 偶数位
                k *= 2;
                // Sums the digits of the doubled value, which is at most 18. For example, 7
                // becomes 14, and 1 + 4 = 5.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The digit that brings the total to a multiple of 10. For example, a sum of 67 gives '3'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    // 卡号前缀表（按前缀长度 7..2 位），每行为 {前缀, 银行名}，按前缀升序排列
    public static final String[][] bankNameEntriesD;

    public static final String[][] bankNameEntriesE;

    public static final String[][] bankNameEntriesF;

    public static final String[][] bankNameEntriesG;

    public static final String[][] bankNameEntriesH;

    public static final String[][] bankNameEntriesI;

    /**
     * 验证卡号合理性
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // Cards of 16 to 19 digits are accepted; anything else is false.
        if (!TextUtils.isEmpty(cardNumber)
                && TextUtils.isDigitsOnly(cardNumber)
                && cardNumber.length() >= 16
                && cardNumber.length() <= 19) {
            char validateCode = luhnCheckDigit(
                    cardNumber.substring(0, cardNumber.length() - 1));
            // isDigitsOnly also accepts non-ASCII digits, which the \d+ check rejects with 'N'.
            // Such input ends here as false.
            if (validateCode == 'N') {
                return false;
            }
            return cardNumber.charAt(cardNumber.length() - 1) == validateCode;
        } else {
            return false;
        }
    }

    public static String getBankName(String cardNumber) {
        int index;
        String bankName = "未知";
        // Returns "" for empty or non-digit input. It returns "未知" when no prefix table matches.
        if (!TextUtils.isEmpty(cardNumber)
                && TextUtils.isDigitsOnly(cardNumber)) {
            // Tries prefixes from 10 digits down to 2, and the first hit wins. A longer, more
            // specific prefix therefore overrides a shorter one that also matches.
            if (cardNumber.length() >= 10) {
                long bin10 = Long.valueOf(cardNumber.substring(0, 10));
                index = findRowIndex(BankCardUtil.primaryBranches, bin10);
                if (index != -1) {
                    return BankCardUtil.primaryBranches[index][1];
                }
            }
            if (cardNumber.length() >= 9) {
                long bin9 = Long.valueOf(cardNumber.substring(0, 9));
                index = findRowIndex(BankCardUtil.secondaryBranches, bin9);
                if (index != -1) {
                    return BankCardUtil.secondaryBranches[index][1];
                }

            }
            if (cardNumber.length() >= 8) {
                long bin8 = Long.valueOf(cardNumber.substring(0, 8));
                index = findRowIndex(BankCardUtil.bankNameEntries, bin8);
                if (index != -1) {
                    return BankCardUtil.bankNameEntries[index][1];
                }
            }
            if (cardNumber.length() >= 7) {
                long bin7 = Long.valueOf(cardNumber.substring(0, 7));
                index = findRowIndex(BankCardUtil.bankNameEntriesD, bin7);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesD[index][1];
                }
            }
            if (cardNumber.length() >= 6) {
                long bin6 = Long.valueOf(cardNumber.substring(0, 6));
                index = findRowIndex(BankCardUtil.bankNameEntriesE, bin6);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesE[index][1];
                }
            }
            if (cardNumber.length() >= 5) {
                long bin5 = Long.valueOf(cardNumber.substring(0, 5));
                index = findRowIndex(BankCardUtil.bankNameEntriesF, bin5);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesF[index][1];
                }
            }
            if (cardNumber.length() >= 4) {
                long bin4 = Long.valueOf(cardNumber.substring(0, 4));
                index = findRowIndex(BankCardUtil.bankNameEntriesG, bin4);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesG[index][1];
                }
            }
            if (cardNumber.length() >= 3) {
                long bin3 = Long.valueOf(cardNumber.substring(0, 3));
                index = findRowIndex(BankCardUtil.bankNameEntriesH, bin3);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesH[index][1];
                }
            }
            if (cardNumber.length() >= 2) {
                long bin2 = Long.valueOf(cardNumber.substring(0, 2));
                index = findRowIndex(BankCardUtil.bankNameEntriesI, bin2);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesI[index][1];
                }
            }

            return bankName;
        } else {
            return "";
        }

    }

}
