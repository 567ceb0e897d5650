package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * A phone type that can be had free (PhoneApi.getVipFreePhone); [vid] is what acquireFreePhone
 * asks for, [name] what the user is shown.
 */
@Keep
data class AcquirePhoneDTO(
    val vid: String,
    val name: String
)
