package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Data of PhoneApi.uploadFile and uploadApk: where the server keeps the file.
 */
@Keep
data class UploadResult(
    val fileLoc: String? = null
)
