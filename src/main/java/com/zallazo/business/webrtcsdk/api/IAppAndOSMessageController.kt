/*
 * Declares the app-to-remote-OS message contract: incoming JSON messages, WebSocket and
 * data-channel connection notices, and outbound queries and sends keyed by an integer type.
 */
package com.zallazo.business.webrtcsdk.api

import androidx.fragment.app.FragmentActivity
import org.json.JSONObject

interface IAppAndOSMessageController {
    fun onMessage(data: JSONObject?)
    fun onWebSocketConnected()
    fun onDataChannelConnected()
    fun queryCallRecord()
    fun showMessageRecord()
    fun sendSimCard()
    fun sendDiffMessage(keyType: Int, message: String?)
    fun openCloudApp(osId: String?)
    fun sendNormalMessage(keyType: Int, message: JSONObject?)
    fun sendConfig()
    fun setActivity(activity: FragmentActivity?)
}
