package cn.torvorio.library_framework_xg.bean

import androidx.annotation.Keep

/**
 * Answer of the update check (MyUpdateHelper). [updateType] 2 is a forced update.
 */
@Keep
data class AppCheckUpdateDTO(
    val downloadUrl: String? = null,
    val isHaveNewVersion: Boolean = false,
    val updateType: Int = 0,
    val versionName: String? = null,
    val versionDesc: String? = null,
    val versionCode: Int = 0,
    val releaseDateString: String? = null,
    val versionSize: String? = null
)
