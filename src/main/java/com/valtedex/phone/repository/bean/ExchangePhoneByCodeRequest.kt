package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.exchangePhoneByCode: the activation code.
 */
@Keep
data class ExchangePhoneByCodeRequest(
    val code: String
)
