package com.valtedex.phone.ui.activity.upload_select
class UploadSelectActivity { companion object { fun start(a: android.content.Context, deviceItem: com.valtedex.lib_telribex_base.DeviceItem) {} } }
