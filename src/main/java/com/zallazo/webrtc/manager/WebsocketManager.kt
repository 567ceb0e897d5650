/*
 * Wraps one Java-WebSocket client, tracks a connection status and forwards socket events to an
 * IWebsocketConnectListener. connect() builds a new client on each call after closing the previous
 * one. Each callback changes connectStatus only while its client is still the current one. After
 * an error or an abnormal close, onNetworkStateChange(true) calls reconnect() on that same client
 * unless auto-reconnect is off. disconnect() drops the client, after which sends return false and
 * reconnect does nothing.
 */
package com.zallazo.webrtc.manager

import android.os.Build
import android.util.Log
import java.net.URI
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ServerHandshake

class WebsocketManager {
    private var client: WebSocketClient? = null
    /**
     * Read only by doReconnect, and it is on by default.
     */
    private var isAutoReconnect = true

    private val DISCONNECTED_STATUE = 0 //初始化状态，连接异常时也回到此状态
    private val CONNECTED_STATUE = 1  //已经连接的状态
    private val CONNECTING_STATUE = 100  //正在连接状态
    private val CONNECT_FAILED_STATUE = 101  //连接失败
    private val CONNECT_CLOSE_STATUE = 102  //连接意外断开

    /**
     * Written by connect() and by callbacks of the current client, and read by isNeedReconnect and
     * by connect's early return.
     */
    private var connectStatus = DISCONNECTED_STATUE

    /**
     * Reconnect only after an abnormal close or an error; a failure caught in connect() counts
     * as an error.
     */
    private fun isNeedReconnect(): Boolean {
        // For example, after an onClose with code 1006 the status is 102 and the socket is shut,
        // so this is true. While connecting (100), or after a normal close from the connected
        // state (1), it is false.
        return !isConnected() && connectStatus != CONNECTED_STATUE &&(connectStatus == CONNECT_CLOSE_STATUE || connectStatus == CONNECT_FAILED_STATUE)
    }

    private fun doReconnect() {
        if (isAutoReconnect) {
            // reconnect() reuses this same client object and URI, so the identity checks in its
            // callbacks still pass. The status is not changed here and becomes 1 only when onOpen
            // fires.
            client?.reconnect()
        }
    }

    fun connect(url: String, listener: IWebsocketConnectListener?){
        // Return early if the socket is already open; otherwise the old client is closed and a
        // new client replaces it.
        if (client != null && client!!.isOpen && connectStatus != DISCONNECTED_STATUE){
            return
        }
        // Late callbacks from the old client no longer change the status, because of the identity
        // checks below, but they still reach the listener that client was built with.
        client?.close()
        try {
            // The null argument means no extra handshake headers, and TIMEOUT_MS is the connect
            // timeout.
            client = object : WebSocketClient(URI(url), Draft_6455(), null, TIMEOUT_MS) {
                override fun onOpen(handshakedata: ServerHandshake?) {
                    // Only the current client may change the status, so a replaced client's events
                    // are skipped here.
                    if (this@WebsocketManager.client === this) connectStatus = CONNECTED_STATUE
                    listener?.onConnected()
                }

                override fun onMessage(message: String?) {
                    listener?.onMessage(message)
                }

                override fun onClose(code: Int, reason: String?, remote: Boolean) {
                    // A normal close (code 1000) keeps the status, so a deliberate close never
                    // qualifies for reconnect.
                    if (code != CloseFrame.NORMAL && this@WebsocketManager.client === this){
                        connectStatus = CONNECT_CLOSE_STATUE
                    }
                    listener?.onClose(code, reason, remote)
                }

                override fun onError(ex: Exception?) {
                    if (this@WebsocketManager.client === this) connectStatus = CONNECT_FAILED_STATUE
                    listener?.onError(ex)
                }

                override fun onSetSSLParameters(sslParameters: SSLParameters?) {
                    super.onSetSSLParameters(sslParameters)
                }
            }
            // Set before connecting so that the new client's onOpen, onError or onClose overwrites
            // it afterwards.
            connectStatus = CONNECTING_STATUE
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {// Android 7.0 及以下
                // On API 24 and below the handshake is awaited. The TLS session's host name is
                // then checked against a fixed name with the platform default verifier. A mismatch
                // closes the socket and throws, which the catch below reports as a failure.
                client?.connectBlocking()
                val hv: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                val socket: SSLSocket = client?.socket as SSLSocket
                val sslSession: SSLSession = socket.getSession()
                val verify = hv.verify("signal.example", sslSession)
                if (!verify) {
                    client?.close()
                    throw SSLHandshakeException("signal.example, found " + sslSession.peerPrincipal)
                }
                Log.i("Client", "Success")
            } else {
                // Non-blocking: the outcome arrives later through onOpen or onError.
                client?.connect()
            }
        }catch (e:Exception){
            // Any connect exception is logged, marks the attempt failed and is passed to the listener.
            connectStatus = CONNECT_FAILED_STATUE
            Log.d(TAG,"socket 连接异常"+e.message)
            e.printStackTrace()
            listener?.onError(e)
        }

    }

    fun disconnect(){
        // close() sends a normal close code, so onClose leaves the status alone. Nulling the
        // client makes later sends return false and reconnect a no-op.
        client?.close()
        client = null
    }

    fun isAutoReconnect(isAutoReconnect: Boolean) {
        this.isAutoReconnect = isAutoReconnect
    }

    fun isConnected(): Boolean {
        return client != null && client!!.isOpen
    }

    fun onNetworkStateChange(isNetworkConnected: Boolean) {
        // Only a network-up event with a pending failure triggers a retry, and a lost network is
        // ignored.
        if (isNetworkConnected && isNeedReconnect()) {
            doReconnect()
        }
    }

    /**
     * Returns false when there is no open client or the send fails.
     */
    fun sendMessage(message: String?): Boolean {
        if (client != null && client!!.isOpen) {
            try {
                client?.send(message)
            } catch (e: WebsocketNotConnectedException) {
                e.printStackTrace()
                return false
            }
            return true
        } else {
            return false
        }
    }

    companion object {
        private const val TAG = "WebsocketManager"
        /**
         * Used as the connect timeout of each new client.
         */
        private const val TIMEOUT_MS = 3000 //定义超时时间阈值
    }
}
