package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.pushFileBatch: the devices (ids joined by ",") and the uploaded file's server
 * location.
 */
@Keep
data class PushFileRequest(
    val padIds: String,
    val fileLoc: String
)
