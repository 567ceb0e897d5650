/*
 * Contract for the top-level WebRTC client. It is set up with an Application and a peer connection
 * factory, and it opens a signaling WebSocket for a user id. Socket events and JSON messages are
 * fed into it, it sends data channel messages and reports connection state, and its release
 * finishes through a callback.
 */
package com.zallazo.webrtc.api

import android.app.Application
import android.content.Context
import com.zallazo.webrtc.listener.WebrtcReleaseCallback
import com.zallazo.webrtc.rtc.APeer
import org.json.JSONObject

interface IWebRtc {

    fun onWebSocketConnected()
    fun init(application: Application)
    fun onWebSocketMessage(data: JSONObject)

    fun createPeerConnectionFactory(applicationContext: Context, useHardware: Boolean, enableLogToDebugOutput:Boolean)
    fun createWebSocket(userId: String, wsSocketAddress: String?)

    fun disconnectWebSocket()
    fun sendDataChannelMessage(msg: String?):Boolean
    fun sendFastDataChannelMessage(msg: String?):Boolean
    /**
     * Unlike the String overloads, this one returns no success flag.
     */
    fun sendFastDataChannelMessage(byteArray: ByteArray)

    fun isSocketConnected(): Boolean
    fun isNeedConnected(): Boolean
    fun isConnected(): Boolean

    fun release(webrtcReleaseCallback: WebrtcReleaseCallback?)

    fun getPeer(): APeer?

}
