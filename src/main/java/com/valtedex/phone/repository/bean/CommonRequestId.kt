package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of the calls on one device or account id (changeUserPhone, queryPhoneModel, getSharePhone,
 * clearSharedPhone).
 */
@Keep
data class CommonRequestId(
    val id: Int
)
