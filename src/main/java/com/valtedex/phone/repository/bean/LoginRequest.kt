package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.login, built by ManagerLogin.loginWithCredentials. [type] 1 logs in with
 * phone and password; the codes are for the other kinds of login.
 */
@Keep
data class LoginRequest(
    val type: Int,
    val phone: String,
    val password: String?,
    val smsCode: String? = null,
    val graphicalVerifyCode: String? = null,
    val extra: String? = null
)
