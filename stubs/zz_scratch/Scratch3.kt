package com.valtedex.phone.ui.activity.map
class MyMapActivity { companion object { fun start(a: android.app.Activity, d: com.valtedex.lib_telribex_base.DeviceItem, i: Int) {} } }
