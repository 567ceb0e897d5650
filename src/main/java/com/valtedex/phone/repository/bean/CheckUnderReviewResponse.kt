package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Answer of PhoneApi.checkApp: whether this version is in the app store's review.
 */
@Keep
data class CheckUnderReviewResponse(val isUnderReview: Boolean = false)
