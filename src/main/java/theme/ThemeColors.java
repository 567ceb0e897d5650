package theme;

import cn.torvorio.library_framework_xg.app.MyAppFramework;

/**
 * Colours of the password pages (UpdatePasswordActivity); the app keeps one instance
 * (MyApp.themeColors).
 */
public final class ThemeColors {
    /**
     * Text colour of the input fields: the login config's theme colour, as LoginActivity colours
     * the same fields.
     */
    public static int getTextColor() {
        return MyAppFramework.Companion.getInstance().getLoginConfig().getThemeColor();
    }
}
