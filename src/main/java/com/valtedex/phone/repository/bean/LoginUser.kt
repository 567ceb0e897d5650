package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * The logged-in user, as PhoneApi.login returns it; ManagerLogin keeps it.
 */
@Keep
data class LoginUser(
    val token: String? = null,
    val phone: String? = null
) {
    /**
     * The account as the Mine page shows it.
     */
    val showUserAccount: String get() = phone ?: ""
}
