package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.openRoot: [root] 1 turns root on, 0 off.
 */
@Keep
data class DeviceRootRequest(
    val id: Int,
    val root: Int
)
