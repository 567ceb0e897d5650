/*
 * Receives WebsocketManager's socket events: open, text message, close with code, and error.
 */
package com.zallazo.webrtc.manager

interface IWebsocketConnectListener {
    fun onConnected()

    fun onMessage(message: String?)

    fun onClose(code: Int, reason: String?, remote: Boolean)

    fun onError(ex: Exception?)
}
