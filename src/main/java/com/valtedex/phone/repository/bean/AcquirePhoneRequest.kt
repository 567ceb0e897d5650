package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.acquireFreePhone: the phone type (AcquirePhoneDTO.vid).
 */
@Keep
data class AcquirePhoneRequest(
    val vid: String
)
