/*
 * Handles one WebRTC peer's incoming data-channel messages, its remote tracks and its stats
 * thread. onMessage parses each JSON message and sends types 6000 to 7999 to the app/OS
 * controller. Other types are decoded into a DataChannelBuffer and routed to statistics, SRS,
 * camera, microphone or video-parameter handlers, and the raw text then goes to the client
 * listener. onAddTrack stores the remote video and audio tracks, which pauseRemoteVideoStream and
 * resumeRemoteVideoStream later detach from and reattach to a renderer. processHandler and
 * releaseHandlerThread own the HandlerThread whose looper drives statisticHandler, so that handler
 * exists only after processHandler runs while connected.
 */
package com.zallazo.business.webrtcsdk.rtc

import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import com.zallazo.business.webrtcsdk.GsonUtils
import com.zallazo.business.webrtcsdk.manager.TelriBexManager
import com.zallazo.business.webrtcsdk.model.DataChannelBuffer
import com.zallazo.business.webrtcsdk.simulation.camera.CameraImpl
import com.zallazo.business.webrtcsdk.simulation.camera.TrackCameraImpl
import com.zallazo.business.webrtcsdk.simulation.microphone.MicrophoneImpl
import com.zallazo.business.webrtcsdk.srs.SrsImpl
import com.zallazo.business.webrtcsdk.statistic.StatisticHandler
import com.zallazo.webrtc.client.AWebRtcClient
import com.zallazo.webrtc.rtc.APeer
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.RendererCommon
import org.webrtc.RtpReceiver
import org.webrtc.SurfaceViewRenderer
import org.webrtc.TextureViewRenderer
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

class Peer(id: String, webrtcClient: AWebRtcClient) : APeer(id, webrtcClient) {

    /**
     * 用于定时采集远程统计信息的线程
     */
    private var mHandlerThread: HandlerThread? = null

    /**
     * 统计信息client
     */
    var statisticHandler: StatisticHandler? = null

    /**
     * QoS 功能是否开启
     */
    private var qosEnable = true

    @Throws(JSONException::class)
    override fun onMessage(message: String) {

        // 解析json字符串数据
        if (message.contains("type") && message.contains("message")) {
            val appAndOSMessageController =
                    TelriBexManager.instance.telriBexConfig?.appAndOSMessageController
            val jsonObject = JSONObject(message)

            // For example, type 6500 goes to the controller and the listener, then returns, so the
            // listener still sees it exactly once; type 8000 falls through to the buffer parse.
            if (6000 <= jsonObject.optInt("type") && jsonObject.optInt("type") < 8000) {
               appAndOSMessageController?.onMessage(jsonObject)
                mWebRtcClient.webrtcListener?.onDataChannelMsgReceived(message)
                return
            }

            // Any cast or parse failure in the switch below is caught and logged; the message is
            // still forwarded to the listener afterwards.
            try {
                val buffer = GsonUtils.fromJson(message, DataChannelBuffer::class.java)
                when (buffer.type) {
                    11 -> onReceiveTouch(buffer.timestamp)
                    1001 -> onSimulationReceived(buffer)
                    3011 -> {
                        // 未指定周期时默认 5000
                        val cycle: Number = buffer.message["cycle"] as Double? ?: 5000
                        if (cycle != 0.0) {
                            statisticHandler?.pushStateReportRecy(cycle.toLong())
                        } else {
                            statisticHandler?.removeStateReportRecy()
                        }
                    }
                    5006 -> {
                        if (buffer.message["quit"] as Boolean? == true) {
                            mWebRtcClient.webrtcListener?.onKickEachOther()
                        }
                    }
                    2001 -> {
                        SrsImpl.onShareJoinOrLiveReceived(buffer)
                    }
                    2002 -> {
                        // The cast fails if subtype is missing, and the catch below then skips the
                        // SRS call.
                        val subType = buffer.message["subtype"] as Double
                        SrsImpl.onRoomMessageDcReceived(subType, buffer)
                    }
                    10001 -> {
                        qosEnable = buffer.message["qosEnable"] as Boolean
                    }
                    10002 -> {
                        statisticHandler?.stateReport?.yunEncodeBitrate = (buffer.message["bitrate"] as Double).toInt()
                        statisticHandler?.stateReport?.yunEncodeFrameRate = (buffer.message["frameRate"] as Double).toInt()
                        statisticHandler?.stateReport?.yunEncodeMaxBitrate = (buffer.message["maxBitrate"] as Double).toInt()
                        statisticHandler?.stateReport?.yunEncodeMinBitrate = (buffer.message["minBitrate"] as Double).toInt()
                        statisticHandler?.stateReport?.yunSendSpeed = (buffer.message["sendSpeed"] as Double).toInt()
                        // cores, cpu and cpuAll are optional and are skipped when absent; the five
                        // fields above must be present or the cast throws.
                        if (null != buffer.message["cores"]) statisticHandler?.stateReport?.yunCores = (buffer.message["cores"] as Double).toInt()
                        if (null != buffer.message["cpu"]) statisticHandler?.stateReport?.yunCpu = (buffer.message["cpu"] as Double).toInt()
                        if (null != buffer.message["cpuAll"]) statisticHandler?.stateReport?.yunCpuAll = (buffer.message["cpuAll"] as Double).toInt()
                    }
                    10003 -> {
                        // Each apply mutates the same configured videoParams object in place. If a
                        // key is missing, its cast throws, and fields already set keep their new
                        // values. The object is then assigned back to the config.
                        val videoParams = TelriBexManager.instance.telriBexConfig?.videoParams.apply {
                            this?.bitrate = (buffer.message["bitrate"] as Double).toInt()
                        }?.apply {
                            this?.frameRate = (buffer.message["frameRate"] as Double).toInt()
                        }?.apply {
                            this?.gopSize = (buffer.message["gopSize"] as Double).toInt()
                        }?.apply {
                            this?.rcMode = (buffer.message["rcMode"] as Double).toInt()
                        }
                        val telriBexConfig = TelriBexManager.instance.telriBexConfig
                        telriBexConfig?.videoParams = videoParams
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, e.message.toString())
            }
        }
        // Reached for every message except the 6000 to 7999 range, including unparsed text and
        // messages whose handler threw.
        mWebRtcClient.webrtcListener?.onDataChannelMsgReceived(message)
    }

    private fun onSimulationReceived(buffer: DataChannelBuffer) {
        // The type is rewritten in place before validation, so the buffer stays changed even when
        // the method returns early.
        buffer.type = 1002
        val message = buffer.message
        val list = listOf("deviceid", "devicetype", "opttype").map { message[it] as Double? }
        // All three of deviceid, devicetype and opttype must be present; otherwise nothing is
        // dispatched.
        if (list.any { it == null }) return
        val (deviceID, deviceType, optType) = list
        // deviceid and devicetype are stored back into the map as Int, so later handlers see
        // integers, while opttype is passed on as a Double.
        message["deviceid"] = deviceID?.toInt()
        message["devicetype"] = deviceType?.toInt()
        when (deviceType?.toInt()) {
            1 -> {
                // 摄像头存在两种接入方式 优先DC方式
                TelriBexManager.instance.telriBexConfig?.cameraUseDC?.let {
                    if (it) {
                        CameraImpl.onCameraMsgReceived(optType, deviceID, message, buffer)
                        return@onSimulationReceived
                    }
                }
                TrackCameraImpl.onCameraMsgReceived(optType, deviceID, message, buffer)
            }
            2 -> MicrophoneImpl.onMicrophoneMsgReceived(optType, message, buffer)
        }
    }

    override fun onAddTrack(receiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {
        Log.i(TAG, "onAddTrack timestamp:" + System.currentTimeMillis())
        val track = receiver?.track()
        if (track is VideoTrack) {
            mRemoteVideoTrack = track
            val streamUrl = TelriBexManager.instance.telriBexConfig?.streamUrl
            // The remote video is enabled and attached to the client's surface only when no stream
            // URL is configured, whether it is null or empty.
            if (TextUtils.isEmpty(streamUrl)){
                mRemoteVideoTrack?.setEnabled(true)
                val surface = mWebRtcClient.surface
                if (surface != null) {
                    mRemoteVideoTrack?.addSink(surface)
                }
            }
        } else if (track is AudioTrack) {
            mRemoteAudioTrack = track
            // Gain is 3.0, and the track plays only when muteEnable is exactly false; a null
            // config leaves the remote audio disabled.
            mRemoteAudioTrack?.setVolume(3.0)
            val muteEnable = TelriBexManager.instance.telriBexConfig?.muteEnable
            Log.i(TAG, "onAddTrack muteEnable: $muteEnable")
            mRemoteAudioTrack?.setEnabled(muteEnable == false)
        }
        mWebRtcClient.webrtcListener?.onRemoteTrackAdd(receiver, mediaStreams)
    }

    fun pauseRemoteVideoStream(videoSink: VideoSink? = null) {
        // The early return applies only when a track exists and is already disabled; with no
        // track, it still disables and stops state reports.
        if (mRemoteVideoTrack != null && !(mRemoteVideoTrack?.enabled() == true)) return
        if (mRemoteVideoTrack != null) {
            if (mRemoteVideoTrack?.state() == MediaStreamTrack.State.LIVE && videoSink != null) {
                // The sink is detached and its renderer paused and released only while the track
                // is LIVE and a sink is given.
                mRemoteVideoTrack?.removeSink(videoSink)
                if (videoSink is SurfaceViewRenderer) {
                    videoSink.pauseVideo()
                    videoSink.release()
                } else if (videoSink is TextureViewRenderer) {
                    videoSink.pauseVideo()
                    videoSink.release()
                }
            }
        }
        setVideoTrackEnable(false)
        statisticHandler?.stopHandleStateReport()
    }

    fun resumeRemoteVideoStream(videoSink: VideoSink? = null, events: RendererCommon.RendererEvents?) {
        // Resume needs a sink and is skipped when the video track is already enabled, the state
        // that pauseRemoteVideoStream clears.
        if (videoSink == null || (mRemoteVideoTrack != null && (mRemoteVideoTrack?.enabled() == true))) return
        mWebRtcClient.webrtcListener?.onShowLoadingAnim()
        statisticHandler?.startHandleStateReport()
        if (videoSink is SurfaceViewRenderer) {
            // The renderer is released before init so it is set up again with the client's EGL
            // context and the new events.
            videoSink.release()
            videoSink.init(mWebRtcClient.eglBase?.eglBaseContext, events)
            videoSink.setMirror(false)
            videoSink.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            videoSink.setKeepScreenOn(true)
            videoSink.setZOrderMediaOverlay(true)
            videoSink.setEnableHardwareScaler(true)
            videoSink.disableFpsReduction()
        } else if (videoSink is TextureViewRenderer) {
            videoSink.release()
            videoSink.init(mWebRtcClient.eglBase?.eglBaseContext, events)
            videoSink.setMirror(false)
            videoSink.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            videoSink.setKeepScreenOn(true)
            videoSink.setEnableHardwareScaler(true)
            videoSink.disableFpsReduction()
        }
        // The track is enabled and fed to the sink only when both remote video and audio are LIVE;
        // otherwise the renderer is ready but receives no frames.
        if (mRemoteVideoTrack != null && mRemoteVideoTrack?.state() == MediaStreamTrack.State.LIVE
                && mRemoteAudioTrack != null
                && mRemoteAudioTrack?.state() == MediaStreamTrack.State.LIVE) {
            setVideoTrackEnable(true)
            mRemoteVideoTrack?.addSink(videoSink)
        }
    }

    /**
     * An IllegalStateException from setEnabled is only printed, so pause and resume continue past
     * a track that cannot be changed.
     */
    private fun setVideoTrackEnable(isEnable: Boolean) {
        if (mRemoteVideoTrack != null) {
            try {
                mRemoteVideoTrack?.setEnabled(isEnable)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun turnOnFlashlight(isOnFlashlight: Boolean) {
        // VideoCapturer.turnOffFlashlight(Boolean) is in the vendor WebRTC build only, not in the stock AAR.
    }

    override fun processHandler() {
        if (mWebRtcClient.isConnected()) {
            // The thread is made once per connected period, and a new StatisticHandler bound to
            // its looper replaces any earlier one.
            if (null == mHandlerThread) {
                mHandlerThread = HandlerThread("WebRtcStatsThread").apply {
                    start()
                }
                mHandlerThread?.let {
                    statisticHandler = StatisticHandler(it.looper, pc, TelriBexManager.instance.telriBexConfig?.stateReportDelay)
                }
            }
        } else {
            // Disconnecting clears pending work and quits the thread but keeps the
            // statisticHandler reference, so the next connected call builds a fresh one.
            statisticHandler?.removeCallbacksAndMessages(null)
            mHandlerThread?.quit()
            mHandlerThread = null
        }
    }

    /**
     * Unlike the disconnect branch, this also drops statisticHandler, so the statistics calls in
     * the other methods become no-ops.
     */
    override fun releaseHandlerThread() {
        statisticHandler?.removeCallbacksAndMessages(null)
        statisticHandler = null
        mHandlerThread?.quit()
        mHandlerThread = null
    }
}
