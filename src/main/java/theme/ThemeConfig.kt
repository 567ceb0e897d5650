package theme

/**
 * URLs of the password pages' calls (MyAppFramework.getThemeConfig).
 */
interface ThemeConfig {
    val graphicalCodeUrl: String

    val smsCodeUrl: String

    val resetPasswordUrl: String
}
