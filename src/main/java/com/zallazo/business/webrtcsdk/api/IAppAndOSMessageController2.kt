/*
 * A second set of outbound messages: clipboard, battery, SMS permission, camera resolution, raw
 * JSON strings and app launch.
 */
package com.zallazo.business.webrtcsdk.api

interface IAppAndOSMessageController2 {
    fun sendClipboardMsg()
    fun sendBatteryInfo()
    fun sendSmsPermission(permission: Boolean)
    fun sendCameraResolution(width: Int, height: Int)
    fun webrtcSendMsg(json: String)
    fun openApp()
}
