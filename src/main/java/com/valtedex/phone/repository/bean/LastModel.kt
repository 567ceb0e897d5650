package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Data of PhoneApi.queryPhoneModel: the model the device was last changed to.
 */
@Keep
data class LastModel(
    val model: String? = null
)
