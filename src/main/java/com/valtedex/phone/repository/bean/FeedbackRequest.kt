package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.saveFeedback; no caller builds it.
 */
@Keep
class FeedbackRequest
