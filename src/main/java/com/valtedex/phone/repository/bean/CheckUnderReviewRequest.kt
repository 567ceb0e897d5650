package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.checkApp: the version the server is asked about.
 */
@Keep
data class CheckUnderReviewRequest(val versionCode: Int)
