/*
 * Two input checks: a regex-enforced password rule and a test that a phone number is present.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class InputValidator {
  @NotNull  public static final InputValidator DEFAULT = new InputValidator(0);

    public InputValidator() {}

    // 8-16 位，须同时含数字和字母
    public final boolean isValidPassword(@Nullable String passWord) {
        // Lookaheads reject all-digit and all-letter strings, so 'abc12345' passes while
        // '12345678', 'abcdefgh' and the seven-character 'abc1234' fail.
        Pattern mP = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
        // A null passWord is not a valid password.
        if (passWord == null) return false;
        Matcher mM = mP.matcher(passWord);
        return mM.matches();
    }

    // 去掉空格后是否非空
    public final boolean isPhoneNumberFilled(@NotNull String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        // Only the space character is removed, so a string made only of tabs still counts as
        // filled.
        CharSequence s = StringsKt.replace(phoneNumber, " ", "", false);

        return !(s == null || s.length() == 0);
    }

    public InputValidator(int i) {}

}
