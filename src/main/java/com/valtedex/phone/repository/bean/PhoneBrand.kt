package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * A brand a device can be changed to, with its models (PhoneApi.queryPhoneBrands).
 */
@Keep
data class PhoneBrand(
    val brand: String,
    val models: List<String>
)
