package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.renamePhone.
 */
@Keep
data class DeviceRenameRequest(
    val id: Int,
    val name: String
)
