package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of the paged lists (PhoneApi.listTradeOrders).
 */
@Keep
data class PageRequest(
    val page: Int,
    val pageSize: Int
)
