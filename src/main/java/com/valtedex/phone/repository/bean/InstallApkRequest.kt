package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.checkApkExist and installApkBatch: the devices (ids joined by ","), the
 * uploaded file's server location and the app's details.
 */
@Keep
data class InstallApkRequest(
    val padIds: String,
    val fileLoc: String,
    val appName: String,
    val packageName: String,
    val fileSize: String,
    val versionName: String,
    val versionCode: String
)
