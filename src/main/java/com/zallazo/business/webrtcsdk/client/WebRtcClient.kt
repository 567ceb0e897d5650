/*
 * Runs the client side of a remote WebRTC session through one shared instance. connect builds the
 * peer connection factory, the peer and the websocket in that order. sendRequest then sends a JSON
 * session request over the websocket, built from the manager's current config and video
 * parameters. Peers are cached per user id and created on first use, so the data-channel helpers
 * below act on the Peer of the configured user. Websocket events and remote volume syncs go to the
 * message controller and volume observer held by the manager.
 */
package com.zallazo.business.webrtcsdk.client

import android.content.Context
import android.util.Log
import com.zallazo.business.webrtcsdk.GsonUtils
import com.zallazo.business.webrtcsdk.config.TelriBexConfig
import com.zallazo.business.webrtcsdk.manager.TelriBexManager
import com.zallazo.business.webrtcsdk.model.CPHMediaCommon
import com.zallazo.business.webrtcsdk.model.DataChannelBuffer
import com.zallazo.business.webrtcsdk.rtc.Peer
import com.zallazo.business.webrtcsdk.utils.MapUtils
import com.zallazo.business.webrtcsdk.utils.RandomUtils
import com.zallazo.business.webrtcsdk.view.MySurfaceViewRender
import com.zallazo.webrtc.client.AWebRtcClient
import com.zallazo.webrtc.constant.Const
import com.zallazo.webrtc.rtc.WebRtcConnectStatus
import org.json.JSONObject
import kotlin.math.abs

/**
 * webrtc客户端
 */
class WebRtcClient : AWebRtcClient() {

    companion object {

        private const val TAG = "WebRtcClient"

        /**
         * Volatile so that a thread reading the unlocked fast path in getInstance sees a fully
         * published instance.
         */
        @Volatile
        private var webRtcClient: WebRtcClient? = null

        /**
         * 单例模式获取WebRtc客户端实例
         * @return WebRtc客户端实例
         */
        @JvmStatic
        fun getInstance(): WebRtcClient {
            // Double-checked locking: the unlocked read avoids the monitor once the instance
            // exists, and the second null check inside synchronized stops two racing threads from
            // each creating a client.
            return webRtcClient ?: synchronized(this) {
                webRtcClient ?: WebRtcClient().also { webRtcClient = it }
            }
        }
    }

    /**
     * 持有对等体map
     */
    private val mPeers = HashMap<String, Peer>()

    /**
     * Holds one-shot extra request fields. sendRequest writes them after its own fields, so a
     * matching key replaces the built value. It then sets this back to null, so the map applies to
     * a single request only.
     */
    private var params: Map<String, Any>? = null

    override fun getLocalSurfaceViewRender(): MySurfaceViewRender? =
        TelriBexManager.getInstance().telriBexConfig?.localSurfaceViewRender

    override fun getContext(): Context? {
        return TelriBexManager.getInstance().context
    }

    override fun getPeer(): Peer? {
        // A missing config or userId falls back to the empty string, so all such calls share one
        // cached Peer under that key.
        val userId = TelriBexManager.getInstance().telriBexConfig?.userId ?: ""
        var peer: Peer?
        if (!mPeers.containsKey(userId)) {
            peer = Peer(userId, this)
            mPeers[userId] = peer
        } else {
            peer = mPeers[userId]
        }
        return peer
    }

    /**
     * 发请求
     */
    override fun sendRequest(
        displayWidth: Int,
        displayHeight: Int,
        phyWidth: Int,
        phyHeight: Int,
        traceId: String
    ) {
        // The request is built only when a manager exists and isConnected() returns true;
        // otherwise the else branch just logs and nothing is sent.
        if (mWebsocketManager != null && mWebsocketManager?.isConnected() != false) {
            val config = TelriBexManager.getInstance().telriBexConfig ?: return
            val videoParams = config.videoParams ?: return

            // Clamps the width to the smaller of display and physical width, then caps it at 1440.
            // Example: display 2160, phy 2160 gives dminWidth 2160 and dmaxWidth 1440.
            val dminWidth = if (phyWidth > displayWidth) displayWidth else phyWidth
            val dmaxWidth = if (dminWidth < 1440) dminWidth else 1440

            val json = JSONObject()
            json.put("peerid", TelriBexManager.getInstance().telriBexConfig?.instanceId)
            json.put("msgid", traceId)
            json.put(
                "type",
                if (TelriBexManager.getInstance().telriBexConfig?.isSrsRequest == true) "srsrequest" else "request"
            )
            json.put(
                "deviceid",
                TelriBexManager.getInstance().telriBexConfig?.deviceId ?: RandomUtils.INSTANCE.clientId
            )
            // The resolution objects are added only when isSrsRequest is false; an srsrequest
            // carries just the display width and height.
            val isRequestSrs = TelriBexManager.getInstance().telriBexConfig?.isSrsRequest
            if (isRequestSrs == false) {
                val originResolution = JSONObject()
                originResolution.put("width", dminWidth)
                // This overload sends phyHeight unchanged for the physical resolution and scales
                // it by the same factor as the width for the virtual one, while the four-argument
                // overload scales the height from the display aspect ratio.
                originResolution.put("height", phyHeight)
                json.put("physical_resolution", originResolution)

                val dmaxResolution = JSONObject()
                dmaxResolution.put("width", dmaxWidth)
                // Divides phyHeight by the downscale factor dminWidth/dmaxWidth. Example:
                // dminWidth 2160, dmaxWidth 1440 and phyHeight 4680 give 4680 / 1.5 = 3120, with
                // no rounding to a multiple of 8.
                dmaxResolution.put("height", (phyHeight / (dminWidth / dmaxWidth.toFloat())).toInt())
                json.put("virtual_resolution", dmaxResolution)
            }

            //使用硬件解码
            val useHardwareDecoder = TelriBexManager.getInstance().telriBexConfig?.useHardware
            //rtp包模式
            json.put("packetization_mode", 0)

            //处理bitrate
            videoParams.bitrate = videoParams.originBitrate
            // The line above resets bitrate to originBitrate on every request, so any earlier
            // change to the shared VideoParams bitrate is not sent.
            json.put("bitrate", videoParams.bitrate)
            json.put("videoBitrateType", videoParams.videoBitrateType)
            json.put("gopSize", videoParams.gopSize)
            json.put("profile", videoParams.profile)
            json.put("rcMode", videoParams.rcMode)
            json.put("frameRate", videoParams.frameRate)
            json.put("width", displayWidth)
            json.put("height", displayHeight)

            json.put("cloudid", TelriBexManager.getInstance().telriBexConfig?.cloudId)
            json.put("token", TelriBexManager.getInstance().telriBexConfig?.token)
            json.put("userid", TelriBexManager.getInstance().telriBexConfig?.userId)
            //客户端类型
            json.put("clienttype", "app")
            json.put(
                "supporth265",
                TelriBexManager.getInstance().telriBexConfig?.isSupportH265
            )
            json.put(
                "cameraDataType",
                if (TelriBexManager.getInstance().telriBexConfig?.cameraUseDC == true) 1 else 0
            )
            //云手机单独逻辑
            if (null != params) {
                // The entries are written after the built fields, so a caller key such as
                // "bitrate" or "type" replaces the computed value.
                val iterator = params!!.entries.iterator()
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()
                    json.put(key, value)
                }
                params = null
            }
            val fec =
                TelriBexManager.getInstance().telriBexConfig?.fecMode
            //fecMode为-1时不下发fecType
            if (fec != -1) {
                json.put("fecType", fec)
            }
            Log.d(TAG, "sendRequest: $json")
            // The status becomes CONNECT_P2P before the message is handed to the websocket, even
            // if that send later fails.
            updateConnectStatus(WebRtcConnectStatus.CONNECT_P2P)
            mWebsocketManager?.sendMessage(json.toString())
            //更新config，便于记录下来
            val telriBexConfig = TelriBexManager.getInstance().telriBexConfig
            // videoParams is the same object read from this config, so this assignment stores the
            // reset bitrate on that same instance again.
            telriBexConfig?.videoParams = videoParams
        } else {
            Log.e(TAG, "socket未连接，请检查sendRequest之前的逻辑是否有判断socket的连接状态")
        }
    }

    /**
     * 发请求
     */
    override fun sendRequest(displayWidth: Int, displayHeight: Int, phyWidth: Int, traceId: String) {
        if (mWebsocketManager != null && mWebsocketManager?.isConnected() != false) {
            val config = TelriBexManager.getInstance().telriBexConfig ?: return
            val videoParams = config.videoParams ?: return

            val dminWidth = if (phyWidth > displayWidth) displayWidth else phyWidth
            val dmaxWidth = if (dminWidth < 1440) dminWidth else 1440

            // Scales the display height by the width ratio and rounds down to a multiple of 8.
            // Example: display 1080x2340 with phy 1440 gives both widths 1080 and both heights
            // 2340 / 8 * 8 = 2336. Display 2160x4680 with phy 2160 gives dmaxHeight 3120 and
            // dminHeight 4680.
            val dmaxHeight = (displayHeight / (displayWidth / dmaxWidth.toFloat())).toInt() / 8 * 8
            val dminHeight = (displayHeight / (displayWidth / dminWidth.toFloat())).toInt() / 8 * 8

            val json = JSONObject()
            json.put("peerid", TelriBexManager.getInstance().telriBexConfig?.instanceId)
            json.put("msgid", traceId)
            json.put(
                "type",
                if (TelriBexManager.getInstance().telriBexConfig?.isSrsRequest == true) "srsrequest" else "request"
            )
            json.put(
                "deviceid",
                TelriBexManager.getInstance().telriBexConfig?.deviceId ?: RandomUtils.INSTANCE.clientId
            )
            val isRequestSrs = TelriBexManager.getInstance().telriBexConfig?.isSrsRequest
            if (isRequestSrs == false) {
                val originResolution = JSONObject()
                originResolution.put("width", dminWidth)
                originResolution.put("height", dminHeight)
                json.put("physical_resolution", originResolution)

                val dmaxResolution = JSONObject()
                dmaxResolution.put("width", dmaxWidth)
                dmaxResolution.put("height", dmaxHeight)
                json.put("virtual_resolution", dmaxResolution)
            }

            //使用硬件解码
            val useHardwareDecoder = TelriBexManager.getInstance().telriBexConfig?.useHardware
            //rtp包模式
            json.put("packetization_mode", 0)

            //处理bitrate
            videoParams.bitrate = videoParams.originBitrate
            json.put("bitrate", videoParams.bitrate)
            json.put("videoBitrateType", videoParams.videoBitrateType)
            json.put("gopSize", videoParams.gopSize)
            json.put("profile", videoParams.profile)
            json.put("rcMode", videoParams.rcMode)
            json.put("frameRate", videoParams.frameRate)
            json.put("width", displayWidth)
            json.put("height", displayHeight)

            json.put("cloudid", TelriBexManager.getInstance().telriBexConfig?.cloudId)
            json.put("token", TelriBexManager.getInstance().telriBexConfig?.token)
            json.put("userid", TelriBexManager.getInstance().telriBexConfig?.userId)
            //客户端类型
            json.put("clienttype", "app")
            json.put(
                "supporth265",
                TelriBexManager.getInstance().telriBexConfig?.isSupportH265
            )
            json.put(
                "cameraDataType",
                if (TelriBexManager.getInstance().telriBexConfig?.cameraUseDC == true) 1 else 0
            )
            //云手机单独逻辑
            if (null != params) {
                val iterator = params!!.entries.iterator()
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()
                    json.put(key, value)
                }
                params = null
            }
            val fec =
                TelriBexManager.getInstance().telriBexConfig?.fecMode
            //fecMode为-1时不下发fecType
            if (fec != -1) {
                json.put("fecType", fec)
            }
            Log.d(TAG, "sendRequest: $json")
            updateConnectStatus(WebRtcConnectStatus.CONNECT_P2P)
            mWebsocketManager?.sendMessage(json.toString())
            //更新config，便于记录下来
            val telriBexConfig = TelriBexManager.getInstance().telriBexConfig
            telriBexConfig?.videoParams = videoParams
        } else {
            Log.e(TAG, "socket未连接，请检查sendRequest之前的逻辑是否有判断socket的连接状态")
        }
    }

    /**
     * 向 WebRtcClient 添加自定义请求参数
     * @param map 参数
     */
    fun addRequestParam(map: Map<String, Any>) {
        // Replaces any map set earlier and not yet sent; the two maps are not merged.
        this.params = map
    }

    /**
     * 连接
     */
    fun connect(config: TelriBexConfig, applicationContext: Context) {
        // The factory is created first, so that createPeerConnectionInternal on the cached Peer
        // runs after it; only then is the websocket opened, whose connect event drives the request
        // flow.
        createPeerConnectionFactory(applicationContext, config.useHardware, config.enableLogToDebugOutput)
        //创建peerConnection对象
        getPeer()?.createPeerConnectionInternal()
        createWebSocket(config.userId, config.wsSocketAddress)
    }

    override fun getCameraId(): Int {
        return Const.mDefaultCameraId
    }

    override fun onKickoutDataReceived(fromId: String, payload: JSONObject) {
        Log.i(TAG, "onKickoutDataReceived uid: $fromId payload: $payload")
    }

    override fun onWebSocketConnected() {
        Log.i(TAG, "socket 连接成功")
        updateConnectStatus(WebRtcConnectStatus.CONNECT_WS_SUC)
        // Reports success to the listener with code 1000 after the internal status is updated, and
        // only then notifies the config's message controller.
        webrtcListener?.onSocketConnectionChanged("success", 1000, "socket连接成功")
        Log.i(TAG, "onReceiveJoin")
        TelriBexManager.getInstance().telriBexConfig?.appAndOSMessageController?.onWebSocketConnected()
    }

    /**
     * Every incoming websocket message goes to the controller held by the config; if there is no
     * config or controller, the message is dropped.
     */
    override fun onWebSocketMessage(jsonObject: JSONObject) {
        TelriBexManager.getInstance().telriBexConfig?.appAndOSMessageController?.onMessage(
            jsonObject
        )
    }

    fun sendSimulationMessage(deviceId: Int, optType: Int, data: Map<String, Any?>?) {
        val buffer = DataChannelBuffer()
        // Type 1001 carries a device operation with devicetype fixed at 3. The "data" key is left
        // out entirely when data is null. It goes out through the peer's fast data path rather
        // than sendDataMessage.
        buffer.type = 1001
        val dict = HashMap<String, Any?>()
        dict["deviceid"] = deviceId
        dict["opttype"] = optType
        dict["devicetype"] = 3
        if (null != data) dict["data"] = data
        buffer.message = dict
        val json = GsonUtils.toJson(buffer)
        val peer = getPeer()
        peer?.sendFastDataMessage(json)
    }

    fun sendVideoParams(videoParams: CPHMediaCommon.VideoParams) {
        val buffer = DataChannelBuffer()
        // Type 3 sends the VideoParams fields as a map through the inherited
        // sendDataChannelMessage, not through the Peer directly.
        buffer.type = 3
        buffer.message = MapUtils.getObjectToMap(videoParams)
        val json = GsonUtils.toJson(buffer)
        sendDataChannelMessage(json)
    }

    override fun sendUserExitMessage() {
        val buffer = DataChannelBuffer()
        // Type 5005 with quit=true goes through the peer's sendDataMessage; nothing happens if
        // getPeer returns null.
        buffer.type = 5005
        val dict = HashMap<String, Any>()
        dict["quit"] = true
        buffer.message = dict
        val json = GsonUtils.toJson(buffer)
        Log.d(TAG, json)
        val peer = getPeer()
        peer?.sendDataMessage(json)
    }

    fun injectKeyEvent(keyCode: Int, action: Int) {
        // toShort keeps the low 16 bits, so values outside the Short range wrap: 70000 becomes
        // 4464.
        val input = CPHMediaCommon.CPHKeyInputData(keyCode.toShort(), action.toShort())
        val buffer = DataChannelBuffer()
        buffer.type = 2
        buffer.message = MapUtils.getObjectToMap(input)
        val jsonArray = GsonUtils.toJson(buffer)
        Log.i(TAG, "KeyActionJson: $jsonArray")
        sendDataChannelMessage(jsonArray)
    }

    /**
     * 是否开启了本地视频发送流
     */
    fun isStartLocalCapturer(): Boolean {
        val peer = getPeer()
        // True once the cached peer holds a local video track; calling this can itself create the
        // Peer through getPeer.
        return peer?.localVideoTrack != null
    }

    fun turnOnFlashlight(isOnFlashlight: Boolean) {
        val peer = getPeer()
        peer?.turnOnFlashlight(isOnFlashlight)
    }

    fun updateLocationInfo(latitude: Double, longitude: Double, lac: String, cid: String) {
        val peer = getPeer()
        if (peer != null) {
            val info = peer.statisticHandler?.stateReport
            // Nothing is updated unless both the peer's statistic handler and its stateReport
            // exist.
            if (info != null) {
                info.longitude = longitude
                info.latitude = latitude
                // Latitude and longitude are already stored before parsing. If cid fails to parse,
                // neither cid nor lac changes. If only lac fails, the new cid stays. An empty
                // string also throws here.
                try {
                    info.cid = cid.toLong()
                    info.lac = lac.toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun sendWsMessage(message: String): Boolean? {
        // Returns null when there is no websocket manager, so callers must tell null apart from a
        // false send result.
        return mWebsocketManager?.sendMessage(message)
    }

    override fun volumeStreamSync(msg: String) {
        val payload = JSONObject(msg)
        val rateStr = payload.optString("rate")
        // optString returns an empty string when "rate" is absent, and toFloat then throws
        // NumberFormatException.
        val changeRate = rateStr.toFloat()

        val peer = getPeer()
        val observer = TelriBexManager.getInstance()?.volumeChangeObserver ?: return
        // Changes under 0.05 are ignored. Example: stored rate 0.50 with incoming 0.53 does
        // nothing, while 0.60 is stored and applied.
        if (abs(changeRate - observer.volumeRate) < 0.05) {
            return
        }
        observer.volumeRate = changeRate
        val maxMusicVolume = observer.getMaxMusicVolume()
        // Scales the device's max music volume by the stored rate and truncates. Example: max 15
        // at rate 0.6 sets volume 9.
        val musicVolume = (maxMusicVolume * observer.volumeRate).toInt()
        observer.setMusicVolume(musicVolume)
    }
}
