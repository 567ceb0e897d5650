package com.valtedex.phone.ui.activity.activation_code
class ActivationCodeActivity { companion object { fun launch(c: android.content.Context) {} } }
