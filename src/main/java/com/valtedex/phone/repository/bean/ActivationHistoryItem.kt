package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * A redeemed activation code (PhoneApi.listExchangedPhones), with what its history row shows
 * (ActivityActivationHistoryItemBinding: code, specification, used at, valid to).
 */
@Keep
data class ActivationHistoryItem(
    val code: String? = null,
    val specification: String? = null,
    val usedAtTime: String? = null,
    val validTo: String? = null
)
