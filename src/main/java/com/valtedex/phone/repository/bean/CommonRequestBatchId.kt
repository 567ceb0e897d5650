package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of the batch calls (reboot, reset): the devices' telriBexIds joined by ",".
 */
@Keep
data class CommonRequestBatchId(
    val padIds: String
)
