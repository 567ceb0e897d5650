/*
 * Wraps one WebRTC peer on Android. It builds a PeerConnection with a reliable data channel and a
 * fast data channel, reacts to SDP, ICE and channel callbacks, and manages the local camera and
 * microphone tracks. The class is its own SdpObserver, PeerConnection.Observer and
 * DataChannel.Observer, so these callbacks land here and report status through the shared
 * AWebRtcClient, which also supplies the factory, EGL context and listener. Incoming channel text
 * is decoded and passed to the abstract onMessage. Subclasses also supply processHandler, which is
 * called whenever ICE reports CONNECTED, and releaseHandlerThread, which release calls first.
 */
package com.zallazo.webrtc.rtc

import android.content.Context
import android.util.Log
import com.zallazo.webrtc.api.IPeer
import com.zallazo.webrtc.client.AWebRtcClient
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import java.nio.ByteBuffer
import java.util.LinkedList

/**
 * Subclasses must implement onMessage, processHandler and releaseHandlerThread, and pass in the
 * client that owns the factory and the listener.
 */
abstract class APeer(
    id: String,
    webrtcClient: AWebRtcClient
) : IPeer(),
    SdpObserver, PeerConnection.Observer, DataChannel.Observer {
    /**
     * Set by createPeerConnectionInternal. It stays null if the client has no factory, and release
     * disposes it and clears it.
     */
    var pc: PeerConnection? = null
    /**
     * Holds the reliable channel: the one created locally, or the remote one labelled
     * "cph-controller" once onDataChannel replaces it.
     */
    var dc: DataChannel? = null
    /**
     * Holds the unreliable channel: the one created locally, or any remote channel whose label is
     * not "cph-controller".
     */
    var fastDc: DataChannel? = null
    /**
     * Cached channel state that the send methods check. onStateChange refreshes it, and until then
     * it reads CONNECTING, so early sends return false.
     */
    var dcState: DataChannel.State = DataChannel.State.CONNECTING
    /**
     * Starts with the same CONNECTING value as dcState and is refreshed separately in
     * onStateChange.
     */
    var fastDcState: DataChannel.State = dcState

    /**
     * Created by setLocalVideoCapture. startLocalVideoCapture, switchCamera and closeCamera use
     * it, and closeCamera disposes it and sets it to null.
     */
    var localVideoCapturer: VideoCapturer? = null
    private var mLocalVideoSource: VideoSource? = null
    var localVideoTrack: VideoTrack? = null
    private var mLocalAudioSource: AudioSource? = null
    /**
     * Built once by startLocalAudioCapture and disposed by stopLocalAudioCapture.
     */
    var localAudioTrack: AudioTrack? = null // 本地音频Track

    /**
     * release clears these two remote track references. Only the remote audio track is used here,
     * by setAudioTrackEnable.
     */
    var mRemoteVideoTrack: VideoTrack? = null
    var mRemoteAudioTrack: AudioTrack? = null
    private var mSurfaceTextureHelper: SurfaceTextureHelper? = null

    private var mId: String? = id

    val mWebRtcClient: AWebRtcClient = webrtcClient

    /**
     * Set while a camera switch is in progress, so that switchCamera ignores calls that overlap
     * it.
     */
    private var isSwitch = false


    init {
        Log.d(TAG, "new Peer: $id")
    }


    override fun onBufferedAmountChange(amount: Long) {
    }

    /**
     * Copies the payload into a byte array, decodes it as UTF-8 and hands the text to the abstract
     * onMessage. A binary payload is decoded the same way.
     */
    override fun onMessage(buffer: DataChannel.Buffer) {
        val data = buffer.data
        val bytes = ByteArray(data.capacity())
        data[bytes]
        val msg = String(bytes, Charsets.UTF_8)
        Log.d(TAG, "onMessage datachannel received: $msg")
        onMessage(msg)
    }

    /**
     * Receives every decoded data channel message. A JSONException thrown here reaches the WebRTC
     * callback thread.
     */
    @Throws(JSONException::class)
    abstract fun onMessage(message: String)

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        super<PeerConnection.Observer>.onConnectionChange(newState)
    }

    /**
     * The observer for setLocalDescription calls it, and only logs the gathering state.
     */
    override fun onSetSuccess() {
        Log.d(TAG, "onSetSuccess iceGatheringState " + pc?.iceGatheringState())
    }

    /**
     * The local SDP goes to the signalling client before setLocalDescription, so the remote side
     * gets the offer or answer as soon as it exists. The type string picks the method: for
     * example, "answer" calls sendAnswerData. setLocalDescription reports back through
     * onSetSuccess or onSetFailure on this same object.
     */
    override fun onCreateSuccess(sdp: SessionDescription) {
        Log.d(TAG, "onCreateSuccess: " + sdp.description)
        if ("answer" == sdp.type.canonicalForm()) {
            mWebRtcClient.sendAnswerData(sdp.description, sdp.type.canonicalForm())
        } else if ("offer" == sdp.type.canonicalForm()) {
            mWebRtcClient.sendOfferData(sdp.description, sdp.type.canonicalForm())
        }
        pc?.setLocalDescription(this, sdp)
        Log.d(TAG, "onCreateSuccess iceGatheringState: " + pc?.iceGatheringState())
    }

    /**
     * Tells the app that applying a session description failed.
     */
    override fun onSetFailure(error: String?) {
        mWebRtcClient.updateConnectStatus(WebRtcConnectStatus.CONNECT_P2P_SDP_SET_FAIL)// 发送给app 建立连接失败
        Log.d(TAG, "onSetFailure: $error")
        Log.d(TAG, "onSetFailure iceGatheringState: " + pc?.iceGatheringState())
    }

    /**
     * Tells the app that creating an offer or answer failed.
     */
    override fun onCreateFailure(error: String?) {
        mWebRtcClient.updateConnectStatus(WebRtcConnectStatus.CONNECT_P2P_SDP_CREATE_FAIL)// 发送给app 建立连接失败
        Log.d(TAG, "onCreateFailure: $error")
    }

    /* DataChannel.Observer */
    override fun onStateChange() {
        // The same observer is registered on both channels, so each callback refreshes both cached
        // states, whichever channel changed.
        if (dc != null) {
            dcState = dc!!.state()
        }
        if (fastDc != null) {
            fastDcState = fastDc!!.state()
        }
        Log.d(
            TAG,
            """onStateChange dc state: $dcState"""
        )
        // The listener only gets the reliable channel's state, even when the fast channel caused
        // the callback.
        if (mWebRtcClient.webrtcListener != null) {
            mWebRtcClient.webrtcListener!!.onDataChannelStateChanged(dcState)
        }
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        Log.d(TAG, "onDataChannel label: " + dataChannel.label())
        // A channel opened by the remote side replaces the matching local field. Only
        // "cph-controller" counts as the reliable channel, and every other label becomes fastDc.
        if ("cph-controller" == dataChannel.label()) {
            dc = dataChannel
        } else {
            fastDc = dataChannel
        }
        dataChannel.registerObserver(this)
    }

    /**
     * Sends the text as a UTF-8 non-binary buffer, but only when the cached state is OPEN. It
     * returns false if the channel is null, if send returns false, or if the channel was already
     * disposed and throws IllegalStateException.
     */
    override fun sendDataMessage(message: String): Boolean {
        val iSuccess = if ("OPEN" == dcState.toString()) {
            val bytes = message.toByteArray(Charsets.UTF_8)
            val buf = DataChannel.Buffer(
                ByteBuffer.wrap(bytes),
                false
            )
            try {
                dc?.send(buf) == true
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
        return iSuccess
    }

    /**
     * Same as sendDataMessage, but it goes over the fast channel and checks fastDcState.
     */
    override fun sendFastDataMessage(message: String): Boolean {
        val iSuccess = if ("OPEN" == fastDcState.toString()) {
            val bytes = message.toByteArray(Charsets.UTF_8)
            val buf = DataChannel.Buffer(
                ByteBuffer.wrap(bytes),
                false
            )
            try {
                fastDc?.send(buf) == true
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
        return iSuccess
    }

    /**
     * Sends the raw bytes with the binary flag set, under the same OPEN check and with the same
     * false results.
     */
    override fun sendDataMessage(byteArray: ByteArray): Boolean {
        val iSuccess = if ("OPEN" == dcState.toString()) {
            val buf = DataChannel.Buffer(
                ByteBuffer.wrap(byteArray),
                true
            )
            try {
                dc?.send(buf) == true
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
        return iSuccess
    }

    /**
     * Binary send over the fast channel, under the same rules as the reliable version.
     */
    override fun sendFastDataMessage(byteArray: ByteArray): Boolean {
        val iSuccess = if ("OPEN" == fastDcState.toString()) {
            val buf = DataChannel.Buffer(
                ByteBuffer.wrap(byteArray),
                true
            )
            try {
                fastDc?.send(buf) == true
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
        return iSuccess
    }

    /**
     * 创建user中用到的camera视频流
     */
    private fun createCameraCapture(enumerator: CameraEnumerator, facing: Int): VideoCapturer? {
        // A facing of 0 picks the first camera that does not face the front and yields a capturer.
        // Any other value, for example 1, picks the first front camera. If no camera matches, the
        // result is null.
        val deviceNames = enumerator.deviceNames
        return if (facing == 0) {
            // Trying to find a back facing camera
            Log.d(TAG, "Looking for back facing cameras.")
            for (deviceName in deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    Log.d(
                        TAG,
                        "Creating other camera capturer. deviceName = $deviceName"
                    )
                    val videoCapturer = enumerator.createCapturer(deviceName, null)
                    if (videoCapturer != null) {
                        return videoCapturer
                    }
                }
            }
            null
        } else {
            // Trying to find a front facing camera
            Log.d(TAG, "Looking for front facing cameras.")
            for (deviceName in deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    Log.d(TAG, "Creating front facing camera capturer.")
                    val videoCapturer = enumerator.createCapturer(deviceName, null)
                    if (videoCapturer != null) {
                        return videoCapturer
                    }
                }
            }
            null
        }
    }

    private fun createVideoCapturer(facing: Int, applicationContext: Context): VideoCapturer? {
        // Uses Camera2 when the device supports it, and otherwise falls back to Camera1 capturing
        // to a texture.
        return if (Camera2Enumerator.isSupported(applicationContext)) {
            val enumerator = Camera2Enumerator(applicationContext)
            createCameraCapture(enumerator, facing)
        } else {
            val enumerator = Camera1Enumerator(true)
            createCameraCapture(enumerator, facing)
        }
    }

    /**
     * 创建本地Video Track  用于接收本地视频流
     */
    override fun setLocalVideoCapture(
        localSurfaceView: SurfaceViewRenderer?,
        context: Context?,
        cameraId: Int
    ) {
        // Without a context or a factory nothing is built. Once localVideoTrack exists, later
        // calls do nothing, so the source, capturer and sink are set up only once.
        if (context == null) {
            return
        }
        val factory = mWebRtcClient.factory ?: return
        if (localVideoTrack == null) {
            mLocalVideoSource = factory.createVideoSource(true)
            localVideoCapturer = createVideoCapturer(
                cameraId,
                context.applicationContext
            )

            if (localVideoCapturer != null) {
                // The capturer can only be initialized with a SurfaceTextureHelper on the shared
                // EGL context. If no camera was found, this step is skipped, and the track still
                // gets a source that receives no frames.
                mSurfaceTextureHelper = SurfaceTextureHelper.create(
                    Thread.currentThread().name, mWebRtcClient.eglBase?.eglBaseContext
                )

                // 同步localVideoCapturer的capturerObserver方法
                localVideoCapturer?.initialize(
                    mSurfaceTextureHelper,
                    context.applicationContext,
                    mLocalVideoSource?.capturerObserver
                )
            }
            localVideoTrack = factory.createVideoTrack(
                "videotrack",
                mLocalVideoSource
            )
            // The renderer is attached as a sink, so local frames show in localSurfaceView.
            localVideoTrack?.addSink(localSurfaceView)
            val stream = factory.createLocalMediaStream("localVideoStream")
            stream.addTrack(localVideoTrack)
        }
    }

    /**
     * Does nothing unless setLocalVideoCapture has already made a capturer. Width, height and fps
     * go straight to startCapture.
     */
    fun startLocalVideoCapture(width: Int, height: Int, fps: Int) {
        if (localVideoCapturer != null) {
            localVideoCapturer!!.startCapture(width, height, fps)
        }
    }


    /**
     * The teardown order is stop capture, dispose the capturer, then the video source, then the
     * texture helper. stopCapture can throw InterruptedException; the capturer is still disposed
     * afterwards. The listener hears onCloseCamera even when nothing was open.
     */
    fun closeCamera() {
        if (localVideoCapturer != null) {
            try {
                localVideoCapturer!!.stopCapture()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            localVideoCapturer!!.dispose()
            localVideoCapturer = null
        }

        if (mLocalVideoSource != null) {
            mLocalVideoSource!!.dispose()
            mLocalVideoSource = null
        }

        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper!!.dispose()
            mSurfaceTextureHelper = null
        }
        if (mWebRtcClient.webrtcListener != null) {
            mWebRtcClient.webrtcListener!!.onCloseCamera()
        }
    }

    /**
     * 创建本地Audio Track 用于发送本地音频数据（对端）
     */
    override fun startLocalAudioCapture() {
        // Without a factory this returns, and once a track exists it does nothing. The source is
        // kept between calls, so a restart after stopLocalAudioCapture reuses it.
        val factory = mWebRtcClient.factory ?: return
        if (localAudioTrack == null) {
            val audioConstraints = MediaConstraints()
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googEchoCancellation",
                    "true"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googAutoGainControl",
                    "true"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googHighpassFilter",
                    "true"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googNoiseSuppression",
                    "true"
                )
            )
            if (mLocalAudioSource == null) {
                mLocalAudioSource = mWebRtcClient.factory?.createAudioSource(audioConstraints)
            }
            localAudioTrack = factory.createAudioTrack("audiotrack", mLocalAudioSource)
        }
    }

    override fun stopLocalAudioCapture() {
        // Only the transceiver with mid "audio-recv" and direction SEND_ONLY has its sender
        // removed, and then the track is disposed. The field is cleared even when the track was
        // null or disposing threw.
        if (localAudioTrack != null) {
            Log.i(TAG, "localAudioCapture...")
            val transceivers = pc?.transceivers
            try {
                if (transceivers != null) {
                    for (transceiver in transceivers) {
                        if ("audio-recv" == transceiver.mid && transceiver.direction === RtpTransceiver.RtpTransceiverDirection.SEND_ONLY) {
                            pc?.removeTrack(transceiver.sender)
                        }
                    }
                }
                localAudioTrack!!.dispose()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        localAudioTrack = null
    }

    open fun stopLocalVideoCapture() {
        // Returns early when there is no peer connection, which leaves localVideoTrack as it is.
        // Otherwise it removes the sender on the SEND_ONLY transceiver with mid "video-recv",
        // disposes the track and clears the field.
        val transceivers = pc?.transceivers ?: return
        try {
            for (transceiver in transceivers) {
                if ("video-recv" == transceiver.mid && transceiver.direction === RtpTransceiver.RtpTransceiverDirection.SEND_ONLY) {
                    pc?.removeTrack(transceiver.sender)
                }
            }
            if (localVideoTrack != null) {
                localVideoTrack!!.dispose()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        localVideoTrack = null
    }

    /**
     * Only mutes or unmutes the remote audio track. Nothing happens when that track is null.
     */
    override fun setAudioTrackEnable(isEnable: Boolean) {
        try {
            if (mRemoteAudioTrack != null) {
                mRemoteAudioTrack!!.setEnabled(isEnable)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Any volume above zero enables remote audio, and zero or a negative value mutes it. For
     * example, 0 disables it and 30 enables it.
     */
    override fun setAudioVolume(volume: Int, isForeground: Boolean) {
        setAudioTrackEnable(volume > 0)
    }

    fun createPeerConnectionInternal() {
        // The configuration has an empty ICE server list and uses Unified Plan, with the audio
        // jitter buffer capped at 50 packets.
        val rtcConfig = PeerConnection.RTCConfiguration(
            LinkedList<PeerConnection.IceServer?>()
        )
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        rtcConfig.audioJitterBufferMaxPackets = 50
        // If the client has no factory, pc is null and the calls below create no channels.
        pc = mWebRtcClient.factory?.createPeerConnection(rtcConfig, this)

        // 设置正常的datachannel
        var init = DataChannel.Init()
        init.ordered = true
        // The vendor build also set init.priority = 3; DataChannel.Init has no priority in the stock AAR.
        dc = pc?.createDataChannel("datachannel", init)
        dc?.registerObserver(this)

        // 设置fast datachannel
        init = DataChannel.Init()
        init.ordered = true
        // With maxRetransmits 0, lost messages are never resent, so this channel trades
        // reliability for latency.
        init.maxRetransmits = 0
        // The vendor build also set init.priority = 0; DataChannel.Init has no priority in the stock AAR.
        fastDc = pc?.createDataChannel("fastDataChannel", init)
        fastDc?.registerObserver(this)
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>?) {
        Log.d(TAG, "--- onIceCandidatesRemoved")
    }

    override fun onSignalingChange(state: PeerConnection.SignalingState) {
        Log.d(TAG, "onSignalingChange signaling state: " + state.name)
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        // Stores the ICE state on the client and then maps CONNECTED and FAILED to app connection
        // statuses. CONNECTED also starts the subclass handler. The listener is told about every
        // state.
        mWebRtcClient.iceConnectionState = iceConnectionState
        Log.d(TAG, "onIceConnectionChange: " + iceConnectionState.name)
        if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
            mWebRtcClient.updateConnectStatus(WebRtcConnectStatus.CONNECTED)// 发送给app 建立连接成功
            processHandler()
        } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
            mWebRtcClient.updateConnectStatus(WebRtcConnectStatus.CONNECT_P2P_FAIL)// 发送给app 建立连接失败
        }
        if (mWebRtcClient.webrtcListener != null) {
            mWebRtcClient.webrtcListener!!.onIceConnectionChanged(iceConnectionState)
        }
    }

    override fun onIceConnectionReceivingChange(changed: Boolean) {
        Log.d(TAG, "onIceConnectionReceivingChange: $changed")

    }

    abstract fun processHandler()

    abstract fun releaseHandlerThread()

    /**
     * Logs the time between the given timestamp and now. The timestamp must be in epoch
     * milliseconds: for example, a value 40 ms in the past logs "touch delay = 40 ms".
     */
    fun onReceiveTouch(timestamp: Long) {
        Log.d(
            TAG,
            """touch delay = ${System.currentTimeMillis() - timestamp} ms"""
        )
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        Log.d(TAG, "onIceGatheringChange iceGatheringState: $iceGatheringState")
    }


    override fun onIceCandidate(candidate: IceCandidate) {
        val obj = JSONObject()
        obj.put("sdpMLineIndex", candidate.sdpMLineIndex)
        obj.put("mid", candidate.sdpMid)
        obj.put("candidate", candidate.sdp)
    }


    override fun onAddStream(mediaStream: MediaStream) {
        Log.d(TAG, "onAddStream timestamp: " + System.currentTimeMillis())
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        Log.d(TAG, " --- onRemoveStream")
    }

    override fun onRenegotiationNeeded() {
        Log.d(TAG, " --- onRenegotiationNeeded")
    }

    /**
     * The order is handler thread first, then local media, then the channels, then the peer
     * connection. Observers are unregistered before the channels are disposed, so no channel
     * callback reaches this object during teardown.
     */
    override fun release() {
        releaseHandlerThread()
        stopLocalAudioCapture();
        closeCamera();
        stopLocalVideoCapture();
        if (dc != null) {
            dc?.unregisterObserver()
            dc?.dispose()
        }
        dc = null
        if (fastDc != null) {
            fastDc?.unregisterObserver()
            fastDc?.dispose()
        }
        fastDc = null
        pc?.dispose()
        pc = null
        mRemoteVideoTrack = null
        mRemoteAudioTrack = null
        Log.d(TAG, " 释放audioSource... ")
        // The audio source outlives the track and is only disposed here.
        if (mLocalAudioSource != null) {
            mLocalAudioSource!!.dispose()
            mLocalAudioSource = null
        }
        Log.d(TAG, "释放localVideoSource...")
        // closeCamera above has usually disposed and cleared this source already, and the null
        // check keeps it from being disposed twice.
        if (mLocalVideoSource != null) {
            mLocalVideoSource!!.dispose()
            mLocalVideoSource = null
        }
    }

    /**
     * Does nothing while another switch is pending, or when the capturer is not a
     * CameraVideoCapturer. cameraName is passed as a string, or as null. The flag is cleared in
     * both switch callbacks and when switchCamera throws, so later switches are not blocked.
     */
    fun switchCamera(isFrontCamera: Boolean, cameraName: Int?) {
        if (isSwitch) return
        if (localVideoCapturer != null && localVideoCapturer is CameraVideoCapturer) {
            try {
                // cleared again by the switch callbacks
                isSwitch = true
                (localVideoCapturer as CameraVideoCapturer).switchCamera(
                    object : CameraVideoCapturer.CameraSwitchHandler {
                        override fun onCameraSwitchDone(isFrontCamera: Boolean) {
                            Log.e(TAG, " onCameraSwitchDone  isFrontCamera = $isFrontCamera")
                            isSwitch = false
                        }

                        override fun onCameraSwitchError(errorDescription: String?) {
                            isSwitch = false
                        }
                    }, cameraName?.toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                isSwitch = false
            }
        }
    }

    companion object {
        val TAG: String = APeer::class.java.simpleName
    }
}
