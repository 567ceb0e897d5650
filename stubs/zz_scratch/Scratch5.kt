package com.valtedex.phone.ui.activity.purchase_history
class PurchaseHistoryActivity { companion object { fun start(c: android.content.Context) {} } }
