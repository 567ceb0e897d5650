package cn.torvorio.library_framework_xg.repository.api_bean

/*
 * Bodies of the account calls that LoginViewModel and UpdatePasswordViewModel post to the URLs of
 * the login and theme configs; the field names are the ones the server reads.
 */

/** Graphical captcha image for [phone] (the phone also goes in the query string). */
data class RequestGraphicalCode(val phone: String)

/** Sends an SMS code to [phone] once the captcha text [graphicalVerifyCode] is right. */
data class RequestSmsCode(val phone: String, val graphicalVerifyCode: String)

data class RequestRegister(
    val phone: String,
    val smsCode: String,
    val password: String,
    val graphicalVerifyCode: String
)

/** Sets a new [password] for [phone] (forgot or change password). */
data class RequestResetPwd(
    val phone: String,
    val smsCode: String,
    val password: String,
    val graphicalVerifyCode: String
)
