package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.checkApp; no caller builds it.
 */
@Keep
class CheckUnderReviewRequest
