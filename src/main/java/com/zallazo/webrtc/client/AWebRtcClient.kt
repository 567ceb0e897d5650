/*
 * Runs the signaling and connection setup for a WebRTC session, exchanging JSON messages over a
 * websocket and applying them to the peer returned by getPeer(). PeerConnectionFactory.initialize
 * in init must run before createPeerConnectionFactory builds the shared factory. createWebSocket
 * then connects and sends each incoming message to a handler chosen by its "type" field. Offer,
 * answer and candidate handlers, and release, run one at a time, in arrival order, on a
 * single-thread executor; the other message types run on the socket callback thread. peerId and
 * traceId are learned from offer and response messages and stamped on every answer sent back,
 * while connectStatus records the latest stage and is reported to webrtcListener on every change.
 */
package com.zallazo.webrtc.client

import android.app.Application
import android.content.Context
import android.util.Log
import com.zallazo.webrtc.api.IService
import com.zallazo.webrtc.api.IWebRtc
import com.zallazo.webrtc.constant.Const
import com.zallazo.webrtc.constant.Constant
import com.zallazo.webrtc.listener.AWebRtcListener
import com.zallazo.webrtc.listener.WebrtcReleaseCallback
import com.zallazo.webrtc.manager.IWebsocketConnectListener
import com.zallazo.webrtc.manager.WebsocketManager
import com.zallazo.webrtc.rtc.H264DecodeFactory
import com.zallazo.webrtc.rtc.H264EncodeFactory
import com.zallazo.webrtc.rtc.WebRtcConnectStatus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.VideoSink
import org.webrtc.audio.JavaAudioDeviceModule

abstract class AWebRtcClient : IService(), IWebRtc {
    private val TAG: String = "AWebRtcClient"

    var webrtcListener: AWebRtcListener? = null
    private var videoEncoderFactory: DefaultVideoEncoderFactory? = null
    var factory: PeerConnectionFactory? = null
    var mWebsocketManager: WebsocketManager? = null
    var surface: VideoSink? = null
    /**
     * Created eagerly so the encoder and decoder factories share one EGL context;
     * createPeerConnectionFactory recreates it only if it has been set to null.
     */
    var eglBase: EglBase? = EglBase.create()

    /**
     * Starts DISCONNECTED, so isConnected is false until something outside this class updates the
     * state; release resets it to this value.
     */
    var iceConnectionState: PeerConnection.IceConnectionState =
        PeerConnection.IceConnectionState.DISCONNECTED
    /**
     * One worker thread, so queued signaling steps and release never overlap and always run in
     * submission order.
     */
    private val mExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Last status passed to updateConnectStatus; INIT is not in the isNeedConnected list, so a
     * fresh client reports false there.
     */
    private var connectStatus = WebRtcConnectStatus.INIT
    /**
     * Overwritten by each offer's "peerid" field and empty until the first offer arrives.
     */
    private var peerId: String = ""
    /**
     * Taken from the "msgid" field of a response message; stays empty if no response arrived
     * before an answer is sent.
     */
    private var traceId: String = ""
    //--------------------处理设备接口发起的消息----------------------

    fun resetPhysicalResolution(
        surfaceWidth: Int,
        surfaceHeight: Int,
        physicalWidth: Int
    ) {
        // Worked example: physicalWidth 1440 picks 1080; surface 1080x2340 gives scale 1.0 and
        // height 2340/8*8 = 2336, and physicalWidth 720 with the same surface gives scale 1.5 and
        // height 1560.
        val targetWidth = if (physicalWidth < 1080) 720 else 1080
        val scale = surfaceWidth.toFloat() / targetWidth
        // The integer division then multiply rounds the height down to a multiple of 8.
        val targetHeight = (surfaceHeight / scale).toInt() / 8 * 8
        // Sent as type 5001 over the regular data channel; the Boolean result is ignored, so the
        // message is simply dropped when the channel is not OPEN.
        val message =
            "{" + "\"type\": 5001," + "\"message\": " + "{" + "\"physical_resolution\": " + "{" + "\"width\": $targetWidth," + "\"height\": $targetHeight" + "}" + "}" + "}"
        sendDataChannelMessage(message)
    }

    final override fun sendFastDataChannelMessage(byteArray: ByteArray) {
        val _peer = getPeer()
        // The channel state is compared by its string form; with no peer, no fast channel or a
        // channel not OPEN, the bytes are silently discarded.
        if (_peer != null && _peer.fastDc != null && "OPEN" == _peer.fastDcState.toString()) {
            _peer.sendFastDataMessage(byteArray)
        }
    }

    /**
     * Returns false unless the fast channel exists and is OPEN; a null message is sent as an empty
     * string.
     */
    final override fun sendFastDataChannelMessage(msg: String?): Boolean {
        val _peer = getPeer()
        if (_peer != null && _peer.fastDc != null && "OPEN" == _peer.fastDcState.toString()) {
            return _peer.sendFastDataMessage(msg ?: "")
        }
        return false
    }

    private fun requestEncoderKeyFrame() {
        // DefaultVideoEncoderFactory.requestKeyFrame() is in the vendor WebRTC build only, not in the stock AAR.
    }


    //--------------------初始化配置-----------------------
    /**
     * 创建factory
     * @param applicationContext: 上下文
     * @param useHardware: true：硬编  false：软编
     * @param enableLogToDebugOutput: 是否输出webrtc调试日志
     */
    final override fun createPeerConnectionFactory(
        applicationContext: Context,
        useHardware: Boolean,
        enableLogToDebugOutput: Boolean
    ) {
        // The factory is built only once; later calls skip this block and only change the WebRTC
        // log level below.
        if (factory == null) {
            eglBase = eglBase ?: EglBase.create()
            val opt = PeerConnectionFactory.Options()
            // The two false flags disable the Intel VP8 encoder and H.264 High Profile in the
            // default encoder factory.
            videoEncoderFactory =
                DefaultVideoEncoderFactory(eglBase?.eglBaseContext, false, false)
            val videoDecoderFactory = DefaultVideoDecoderFactory(eglBase?.eglBaseContext)

            val h264EncodeFactory = H264EncodeFactory()
            val h264DecodeFactory = H264DecodeFactory()

            val adm: JavaAudioDeviceModule =
                JavaAudioDeviceModule.builder(applicationContext).setUseHardwareAcousticEchoCanceler(true)
                    .setUseHardwareNoiseSuppressor(true).createAudioDeviceModule()

            // useHardware true uses the default factories tied to the EGL context, false uses the
            // H264 encode and decode factories.
            factory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(if (useHardware) videoEncoderFactory else h264EncodeFactory)
                .setVideoDecoderFactory(if (useHardware) videoDecoderFactory else h264DecodeFactory)
                .setAudioDeviceModule(adm)
                .setOptions(opt)
                .createPeerConnectionFactory()
            adm.release()
        }
        // Runs on every call, so the log level follows the latest argument even when the factory
        // already exists.
        Logging.enableLogToDebugOutput(if (enableLogToDebugOutput) Logging.Severity.LS_VERBOSE else Logging.Severity.LS_NONE)
    }

    /**
     * 创建websocket
     * @param userId: 用户id
     * @param wsSocketAddress: websocket地址，为空时不连接
     */
    final override fun createWebSocket(userId: String, wsSocketAddress: String?) {
        // With a live socket no new connection is made; onWebSocketConnected is fired again so
        // callers still get the connected callback.
        if (mWebsocketManager != null && isSocketConnected()) {
            if (isSocketConnected()) {
                onWebSocketConnected()
            }
        } else {
            Log.d(TAG, "address===$wsSocketAddress")
            // A null address leaves the socket untouched and changes no status.
            if (wsSocketAddress != null) {
                mWebsocketManager = WebsocketManager()
                mWebsocketManager!!.connect(wsSocketAddress, object : IWebsocketConnectListener {
                    override fun onConnected() {
                        onWebSocketConnected()

                    }

                    override fun onError(ex: Exception?) {
                        Log.d(TAG, "socket 连接失败 $ex")
                        updateConnectStatus(WebRtcConnectStatus.CONNECT_WS_ERR)
                        // Errors are reported to the listener with code -1.
                        webrtcListener?.onSocketConnectionChanged("error", -1, ex?.message)
                    }

                    override fun onClose(code: Int, reason: String?, remote: Boolean) {
                        Log.d(TAG, "socket 关闭 code：$code，reason：$reason")
                        webrtcListener?.apply {
                            // Code 1000 is a normal websocket closure and is not reported; the
                            // status change also sits inside apply, so with no listener set the
                            // status is not updated either.
                            if (code != 1000) {
                                onSocketConnectionChanged("close", code, reason ?: "")
                                updateConnectStatus(WebRtcConnectStatus.CONNECT_WS_CLOSE)
                            }
                        }
                    }

                    override fun onMessage(message: String?) {
                        Log.i(TAG, "收到消息：$message")
                        if (message != null) {
                            // JSONObject throws JSONException on malformed text, and nothing in
                            // this callback catches it.
                            val jsonObject: JSONObject =
                                JSONObject(message)

                            // optString returns an empty string when "type" is missing, so such
                            // messages fall through to onWebSocketMessage.
                            when (jsonObject.optString("type")) {
                                "offer" -> mExecutor.execute {
                                    onOfferDataReceived(userId, jsonObject)
                                }

                                "answer" -> mExecutor.execute {
                                    onAnswerDataReceived(userId, jsonObject)
                                }

                                "candidate" -> mExecutor.execute {
                                    onCandidateDataReceived(userId, jsonObject)
                                }


                                "error" -> {
                                    onErrorDataReceived(userId, jsonObject)
                                }

                                "kickout" -> {
                                    onKickoutDataReceived(userId, jsonObject)
                                }

                                "srsresponse" -> {
                                    onSrsRespDataReceived(userId, jsonObject)
                                }

                                "response" -> {
                                    onRespDataReceived(jsonObject)
                                }

                                else -> {
                                    onWebSocketMessage(jsonObject)
                                }
                            }
                        }
                    }
                })
            }
        }
    }


    final override fun disconnectWebSocket() {
        Log.i(TAG, "释放ws连接...")
        if (mWebsocketManager != null) {
            mWebsocketManager!!.disconnect()
        }
        mWebsocketManager = null
    }

    final override fun init(application: Application) {
        val options = PeerConnectionFactory.InitializationOptions.builder(application)
            .setFieldTrials("WebRTC-SpsPpsIdrIsH264Keyframe/Enabled/WebRTC-FrameDropper/Disabled/WebRTC-USERSFEC/Enabled/")
            .setEnableInternalTracer(true)
            .createInitializationOptions()
        PeerConnectionFactory.initialize(options)
    }

    final override fun isConnected(): Boolean {
        // CONNECTED and COMPLETED both count as connected.
        return iceConnectionState == PeerConnection.IceConnectionState.CONNECTED
                || iceConnectionState == PeerConnection.IceConnectionState.COMPLETED
    }

    /**
     * True only for the listed statuses; INIT and the in-progress ones such as RECEIVE_OFFER,
     * RECEIVE_CANDIDATE and SEND_ANSWER give false, and a raw server retcode stored by
     * onErrorDataReceived counts only if it equals a listed value.
     */
    final override fun isNeedConnected(): Boolean {
        Log.d(TAG, "isneedConnected connectStatus: $connectStatus")
        when (connectStatus) {
            WebRtcConnectStatus.DISCONNECT,
            WebRtcConnectStatus.CONNECTED,
            WebRtcConnectStatus.REQUEST_INTO_FAIL,
            WebRtcConnectStatus.CONNECT_WS_SUC,
            WebRtcConnectStatus.CONNECT_WS_CLOSE,
            WebRtcConnectStatus.CONNECT_WS_ERR,
            WebRtcConnectStatus.CONNECT_P2P_SDP_CREATE_FAIL,
            WebRtcConnectStatus.CONNECT_P2P_SDP_SET_FAIL,
            WebRtcConnectStatus.CONNECT_P2P_FAIL,
            WebRtcConnectStatus.TOKEN_CHECK_INVALID,
            WebRtcConnectStatus.FIRST_FRAME_ARRIVE,
            WebRtcConnectStatus.DEVICE_IS_OFFLINE,
            WebRtcConnectStatus.DEVICE_IS_USED,
            -> {
                return true
            }
            else -> return false
        }
    }

    final override fun isSocketConnected(): Boolean {
        return mWebsocketManager != null
                && mWebsocketManager!!.isConnected()
    }

    //--------------------处理服务器返回的消息----------------------

    /**
     * 处理服务器返回的offer消息
     * @param fromId
     * @param payload
     */
    final override fun onOfferDataReceived(fromId: String, payload: JSONObject) {
        Log.d(TAG, "onOfferMsgReceived uid: $fromId data: $payload")
        // optString yields an empty peerId when the field is absent, and that empty value is still
        // stored and later sent.
        val peerIdObj = payload.optString("peerid")
        peerId = peerIdObj
        updateConnectStatus(WebRtcConnectStatus.RECEIVE_OFFER)
        // getString throws if "sdp" is missing, which ends this handler before any capture or
        // description change.
        val msgSdp = payload.getString("sdp")
        val _peer = getPeer()
        // Matches only when "a=mid:audio-recv" is directly followed by "a=recvonly" on the next
        // CRLF-separated line, meaning the remote side wants to receive local audio.
        val isStartLocalAudio: Boolean = msgSdp.contains("a=mid:audio-recv\r\na=recvonly")
        val isStartLocalVideo: Boolean = msgSdp.contains("a=mid:video-recv\r\na=recvonly")
        Log.d(
            TAG,
            " isStartLocalAudio = " + isStartLocalAudio + " isStartLocalVideo: " + isStartLocalVideo
        )
        // Local capture is started or stopped before the remote description is applied, based only
        // on the text checks above.
        if (isStartLocalAudio) {
            _peer?.startLocalAudioCapture()
        } else {
            _peer?.stopLocalAudioCapture()
        }

        if (isStartLocalVideo) {
            _peer?.setLocalVideoCapture(getLocalSurfaceViewRender(), getContext(), getCameraId())
        } else {
            _peer?.closeCamera()
            _peer?.stopLocalVideoCapture()
        }

        val sessionDescription =
            SessionDescription(SessionDescription.Type.fromCanonicalForm(payload.getString("type")), msgSdp)
        // The peer itself is the SDP observer for this call.
        _peer?.pc?.setRemoteDescription(_peer, sessionDescription)
        // The transceiver loop runs when audio or video is requested.
        if (isStartLocalAudio || isStartLocalVideo) {
            val transceivers: List<RtpTransceiver>? = _peer?.pc?.transceivers
            if (_peer != null && transceivers != null) {
                for (transceiver in transceivers) {
                    Log.i(
                        TAG,
                        "transceiver = " + transceiver.getMid() + ", direction = " + transceiver.direction.name
                    )
                    // The audio transceiver is switched only when the offer asked for audio;
                    // SEND_ONLY mirrors the remote recvonly direction.
                    if (isStartLocalAudio && "audio-recv" == transceiver.getMid()) {
                        transceiver.setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY)
                        // Passing false for takeOwnership keeps the sender from disposing the
                        // peer's local track.
                        transceiver.getSender().setTrack(_peer.localAudioTrack, false)
                    }
                    if (transceiver.getMid() == "video-recv") {
                        transceiver.setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY)
                        transceiver.getSender().setTrack(_peer.localVideoTrack, false)
                        // Capture starts at the preview width, height and frame rate from Const.
                        _peer.startLocalVideoCapture(
                            Const.cameraPreviewWidth,
                            Const.cameraPreviewHeight,
                            Const.mDefaultSupportPreviewFps
                        )
                    }
                }
            }
        }
        // The peer is passed as observer, so the created answer is delivered to it rather than
        // returned here.
        _peer?.pc?.createAnswer(_peer, MediaConstraints())

    }

    /**
     * 处理服务器返回的candidate响应
     * @param fromId
     * @param payload
     */
    final override fun onCandidateDataReceived(fromId: String, payload: JSONObject) {
        Log.d(TAG, "onCandidateDataReceived uid: $fromId payload: $payload")
        // Candidates are applied only while the peer connection is not CONNECTED, but the status
        // is updated either way.
        if (getPeer()?.pc?.connectionState() != PeerConnection.PeerConnectionState.CONNECTED) {
            val candidateMid = payload.getString("mid")
            val candidateMLineIndex = payload.getInt("sdpMLineIndex")
            val candidateSdp = payload.getString("candidate")
            // The listener may rewrite the candidate string; with no listener the candidate text
            // passed is null.
            val candidate = IceCandidate(
                candidateMid,
                candidateMLineIndex,
                webrtcListener?.replaceCandidate(candidateSdp)
            )
            getPeer()?.pc?.addIceCandidate(candidate)
        }
        updateConnectStatus(WebRtcConnectStatus.RECEIVE_CANDIDATE)
    }

    /**
     * 处理服务器返回的answer消息
     * @param fromId
     * @param payload
     */
    final override fun onAnswerDataReceived(fromId: String, payload: JSONObject) {
        Log.d(TAG, "onAnswerDataReceived: uid: " + fromId + " payload: " + payload)
        val _peer = getPeer()
        val remoteDescription: SessionDescription =
            SessionDescription(
                SessionDescription.Type.fromCanonicalForm(payload.getString("type")),
                payload.getString("sdp")
            )
        // Only the remote description is applied; unlike offers, no status change or capture setup
        // happens for an answer.
        _peer?.apply {
            //设置远程sdp
            pc?.setRemoteDescription(_peer, remoteDescription)
        }
    }

    /**
     * 处理服务器返回的response消息
     * @param payload
     */
    final override fun onRespDataReceived(payload: JSONObject) {
        Log.d(TAG, "onResponseMsgReceived data:" + payload)
        // Missing fields default to empty strings and false.
        val instanceId = payload.optString("instanceid")
        val traceIdObj = payload.optString("msgid")
        traceId = traceIdObj
        val deviceisused = payload.optBoolean("isused")
        val version = payload.optString("version")
        val isUseH265 = payload.optBoolean("useh265")

        // These process-wide Constant values are overwritten by every response.
        Constant.CLOUD_VERSION = version
        Constant.USE_H265 = isUseH265

        webrtcListener?.apply {
            onDeviceIsUsed(instanceId, deviceisused, version)
        }
        // Only true changes the status; false leaves the previous status in place.
        if (deviceisused) {
            updateConnectStatus(WebRtcConnectStatus.DEVICE_IS_USED)
        }
    }


    /**
     * Not final, so subclasses may replace this log-only handling.
     */
    override fun onKickoutDataReceived(fromId: String, payload: JSONObject) {
        Log.d(TAG, "onKickoutDataReceived uid: " + fromId + " payload: " + payload)
    }

    final override fun onErrorDataReceived(fromId: String, payload: JSONObject) {
        Log.i(TAG, "onErrorDataReceived uid: " + fromId + " payload: " + payload)
        // This local peerId shadows the field, which an error message never changes.
        val peerId = payload.optString("peerid")
        // optInt gives 0 when "retcode" is absent, and the code is stored as the connect status
        // unchanged.
        val retcode: Int = payload.optInt("retcode")
        val retmsg = payload.optString("retmsg")
        webrtcListener?.onErrorReceived(peerId, retcode, retmsg)
        updateConnectStatus(retcode)
    }

    final override fun onSrsRespDataReceived(fromId: String, payload: JSONObject) {
        Log.d(TAG, "onSrsRespDataReceived uid: " + fromId + " payload: " + payload)
        webrtcListener?.apply {
            onSrsResponseReceived(payload)
        }
    }
    //-------------向服务端发送消息------------------

    /**
     * 组装候选消息（未发送）
     * @param sdp
     * @param mid
     * @param sdpMLineIndex
     */
    final override fun sendCandidateData(sdp: String, mid: String, sdpMLineIndex: String) {
        val obj = JSONObject()
        obj.put("peerid", peerId)
        obj.put("msgid", traceId)
        obj.put("sdpMLineIndex", sdpMLineIndex)
        obj.put("mid", mid)
        obj.put("type", "candidate")
        obj.put("candidate", sdp)
    }

    /**
     * 发送answer消息
     * @param sdp
     * @param type
     */
    final override fun sendAnswerData(sdp: String, type: String) {
        // Carries the peerId and traceId learned earlier; with no websocket manager nothing is
        // sent, yet the status still becomes SEND_ANSWER.
        val obj: JSONObject = JSONObject()
        obj.put("peerid", peerId)
        obj.put("msgid", traceId)
        obj.put("type", type)
        obj.put("sdp", sdp)
        if (mWebsocketManager != null) {
            mWebsocketManager!!.sendMessage(obj.toString())
        }
        updateConnectStatus(WebRtcConnectStatus.SEND_ANSWER)
    }

    /**
     * Subclasses build and send the session request with display and physical sizes plus the trace
     * id.
     */
    abstract fun sendRequest(
        displayWidth: Int,
        displayHeight: Int,
        phyWidth: Int,
        phyHeight: Int,
        traceId: String
    )

    /**
     * Same as the overload above but without a physical height.
     */
    abstract fun sendRequest(displayWidth: Int, displayHeight: Int, phyWidth: Int, traceId: String)

    /**
     * 发送offer消息
     */
    final override fun sendOfferData(sdp: String, type: String) {
        // Offers use the same send path as answers, with the caller's type string.
        sendAnswerData(sdp, type)
    }


    //--------------释放----------
    final override fun release(webrtcReleaseCallback: WebrtcReleaseCallback?) {
        // Queued behind any pending offer, answer or candidate work, so release never interleaves
        // with them.
        mExecutor.execute {
            try {
                if (isSocketConnected()) {
                    disconnectWebSocket()
                }
                Log.i(TAG, "释放dc、pc连接...")
                getPeer()?.release()
                // Resetting the ICE state makes isConnected return false after release.
                iceConnectionState = PeerConnection.IceConnectionState.DISCONNECTED
                updateConnectStatus(WebRtcConnectStatus.DISCONNECT)
                // The callback runs only when every step above succeeds; on an exception it is
                // logged and the callback is skipped.
                webrtcReleaseCallback?.run {
                    onWebrtcReleaseFinish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, "release failed ${e.message}")
            }
        }
    }

    final override fun sendDataChannelMessage(msg: String?): Boolean {
        val _peer = getPeer()
        if (_peer != null && _peer.dc != null && "OPEN" == _peer.dcState
                .toString()
        ) {
            // Messages containing "inputData" or "devicetype\":3" are sent without being logged.
            if (msg != null && !msg.contains("inputData") && !msg.contains("devicetype\":3")) {
                Log.d(TAG, "Send DataChannel message: $msg")
            }
            // A null message is sent as an empty string; the result is false when there is no peer
            // or channel, or the channel is not OPEN.
            return _peer.sendDataMessage(msg ?: "")
        }
        return false
    }

    /**
     * 更新连接状态
     */
    fun updateConnectStatus(connectStatus: Int) {
        // Any integer is accepted, including raw server retcodes, and the listener is notified on
        // every call even if the value is unchanged.
        this.connectStatus = connectStatus
        webrtcListener?.onConnectStatusChange(connectStatus)
    }


}
