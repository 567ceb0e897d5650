package login

import android.content.Context

/**
 * How the login page looks and where its register, SMS and captcha calls go; the app supplies it
 * (MyAppFramework.getLoginConfig).
 */
interface LoginConfig {
    fun getTopLogoRes(): Int

    fun getAgreeCheckBgRes(): Int

    fun getThemeColor(): Int

    fun getCursorDrawable(): Int

    fun getPhoneHint(context: Context): String

    fun getPhoneInputType(): Int

    fun getButtonBgRes(): Int

    fun isRegisterEnabled(): Boolean

    fun isForgetPasswordEnabled(): Boolean

    /**
     * Whether the user must tick the agreement box before logging in.
     */
    fun needAgreement(): Boolean

    /**
     * Text shown when the account field is empty or wrong.
     */
    fun getAccountError(context: Context): String

    fun onLoginSuccess()

    fun getRegisterUrl(): String

    fun getSmsUrl(): String

    fun getGraphicalUrl(): String
}
