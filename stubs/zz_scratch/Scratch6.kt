package com.valtedex.phone.ui.activity.device_management
class DeviceManagementActivity { companion object { fun openDeviceManagement(c: android.content.Context) {} } }
