package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Data of PhoneApi.checkApp; nothing reads it.
 */
@Keep
class CheckUnderReviewResponse
