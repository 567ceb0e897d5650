package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.createPhoneBatch: change the devices (telriBexIds joined by ",") to this brand
 * and model.
 */
@Keep
data class SubmitPhoneBrand(
    val padIds: String,
    val brand: String,
    val model: String
)
