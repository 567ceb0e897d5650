package utils;

import android.os.Build;
import android.widget.EditText;

import cn.torvorio.library_framework_xg.app.MyAppFramework;

/**
 * Input-field set-up of the password pages (UpdatePasswordActivity).
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /**
     * Gives the field the login config's cursor drawable, as LoginActivity does with its fields
     * (API 29 and newer only).
     */
    public static void setupEditText(EditText editText) {
        if (editText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(MyAppFramework.Companion.getInstance().getLoginConfig().getCursorDrawable());
        }
    }
}
