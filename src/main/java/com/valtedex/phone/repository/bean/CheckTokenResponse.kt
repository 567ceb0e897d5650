package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Data of PhoneApi.checkToken; nothing reads it.
 */
@Keep
class CheckTokenResponse
