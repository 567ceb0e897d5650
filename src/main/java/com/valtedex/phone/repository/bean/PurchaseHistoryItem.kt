package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * An order (PhoneApi.listTradeOrders), with what its history row shows
 * (ActivityPurchaseHistoryItemBinding: title, price, purchase date, time left).
 */
@Keep
data class PurchaseHistoryItem(
    val title: String? = null,
    val price: String? = null,
    val purchaseDate: String? = null,
    val timeLeft: String? = null
)
