package app.util2;

import annotations.l_2;
import annotations.m_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ni.e0_2;

import zh.l0_2;

public final class InputValidator {
  @l_2  public static final InputValidator DEFAULT = new InputValidator(0);

    public InputValidator() {}

    // 8-16 位，须同时含数字和字母
    public final boolean isValidPassword(@m_2 String passWord) {
        // The lookaheads reject all-digit and all-letter input, and only ASCII letters and digits
        // are allowed. So abc12345 passes and abcdefgh fails.
        Pattern mP = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
        // A null passWord throws NullPointerException inside matcher.
        Matcher mM = mP.matcher(passWord);
        return mM.matches();
    }

    // 去掉空格后是否非空
    public final boolean isPhoneNumberFilled(@l_2 String phoneNumber) {
        l0_2.p(phoneNumber, "phoneNumber");
        CharSequence s = e0_2.l2(phoneNumber, " ", "", false, 4, null);

        return !(s == null || s.length() == 0);
    }

    public InputValidator(int i) {}

}
