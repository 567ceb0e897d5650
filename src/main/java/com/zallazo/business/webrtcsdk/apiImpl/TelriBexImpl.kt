/*
 * Runs one remote phone session over WebRTC: the caller passes a container view, a renderer and a
 * config, and the session is set up, streamed, controlled and torn down through the shared
 * WebRtcClient singleton. Starting creates a background handler thread that takes command
 * messages; its start step installs the client callbacks and touch forwarding, then switches to
 * the main thread to open the signalling connection. Renderer events, data channel traffic, socket
 * and ICE changes come back through the WebRtcListener set in initListener and go out to the
 * registered state, message and orientation listeners. An integer state, changed under
 * mTelriBexLock in the restart, surface-destroy and exit paths, decides which of those calls may
 * act. initSdk must run first, because most other methods use the lateinit client.
 */
package com.zallazo.business.webrtcsdk.apiImpl

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.gson.GsonBuilder
import com.zallazo.business.webrtcsdk.api.ITelriBex
import com.zallazo.business.webrtcsdk.client.WebRtcClient
import com.zallazo.business.webrtcsdk.config.TelriBexConfig
import com.zallazo.business.webrtcsdk.constant.HandlerMessageType
import com.zallazo.business.webrtcsdk.listener.TelriBexMessageListener
import com.zallazo.business.webrtcsdk.listener.TelriBexOrientationChangeListener
import com.zallazo.business.webrtcsdk.listener.TelriBexStateListener
import com.zallazo.business.webrtcsdk.listener.TelriBexVideoListener
import com.zallazo.business.webrtcsdk.listener.WebRtcListener
import com.zallazo.business.webrtcsdk.manager.PushGateWayManager
import com.zallazo.business.webrtcsdk.model.CPHMediaCommon
import com.zallazo.business.webrtcsdk.model.DataChannelBuffer
import com.zallazo.business.webrtcsdk.model.StateReport
import com.zallazo.business.webrtcsdk.simulation.camera.CameraImpl
import com.zallazo.business.webrtcsdk.simulation.camera.CameraPermListener
import com.zallazo.business.webrtcsdk.simulation.sensor.SensorImpl
import com.zallazo.business.webrtcsdk.utils.MockUtils
import com.zallazo.business.webrtcsdk.utils.ScreenshotUtil
import com.zallazo.business.webrtcsdk.utils.TouchUtils
import com.zallazo.business.webrtcsdk.view.MySurfaceViewRender
import com.zallazo.business.webrtcsdk.view.MyTextureViewRender
import com.zallazo.webrtc.listener.VolumeChangeListener
import com.zallazo.webrtc.listener.WebrtcReleaseCallback
import com.zallazo.webrtc.rtc.APeer
import com.zallazo.webrtc.rtc.WebRtcConnectStatus
import com.zallazo.webrtc.rtc.observer.VolumeChangeObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.TextureViewRenderer
import org.webrtc.VideoSink
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class TelriBexImpl : ITelriBex {

    companion object {

        var TAG: String = TelriBexImpl::class.java.simpleName

        /**
         * Values for mCurrentState: a session moves from DEINIT to INIT in startTelriBex, to
         * STARTING in handleStartTelriBex, to START in connectWebSocket and to PAUSE when a
         * SURFACE_DESTROY message is handled.
         */
        private const val STATE_INIT = 0
        private const val STATE_DEINIT = 1
        private const val STATE_STARTING = 2
        private const val STATE_START = 3
        private const val STATE_PAUSE = 5

        /**
         * startTelriBex sets mCurrentMode to ACTIVITY_MODE in both overloads.
         */
        private const val ACTIVITY_MODE = 1
        private const val FLOAT_MODE = 2
    }

    /**
     * Handler on the session's own background thread; it is null before the first start and after
     * exit, so anything posted through it is then dropped without error.
     */
    private var mHandler: Handler? = null
    private var mHandlerThread: HandlerThread? = null
    private var mContext: Context? = null
    private var mViewGroup: ViewGroup? = null
    var mTelriBexConfig: TelriBexConfig? = null
    var mSurfaceView: MySurfaceViewRender? = null
    var mTextureView: MyTextureViewRender? = null
    private var mTelriBexVideoListener: TelriBexVideoListener? = null

    private var mCurrentMode: Int = ACTIVITY_MODE
    private var mWillBeFinished: Boolean = false
    private var mCurrentState: Int = STATE_DEINIT
    /**
     * Held by exitTelriBexInner, reStartTelriBex and handlerSurfaceDestroy while they read or
     * change mCurrentState.
     */
    private var mTelriBexLock: Any = Any()

    /**
     * Entries may be null, and every fan-out skips them with ?.; exit swaps all three lists for
     * empty ones, so listeners must be registered again for the next session.
     */
    var mTelriBexStateListeners = ArrayList<TelriBexStateListener?>()
    private var mTelriBexMessageListeners = ArrayList<TelriBexMessageListener?>()
    private var mTelriBexOrientationChangeListeners = ArrayList<TelriBexOrientationChangeListener?>()
    private var map = HashMap<Int, String>()
    /**
     * Set only in initSdk; touching it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mWebRtcClient: WebRtcClient

    /**
     * Passed to renderer init and to resumed video streams, so both the first start and each
     * resume report the first frame and resolution changes through it.
     */
    private val mRenderEvent = object : RendererCommon.RendererEvents {
        override fun onFirstFrameRendered() {
            Log.e(TAG, " onFirstFrameRendered ")
            mTelriBexStateListeners.forEach {
                it?.onFirstFrameRendered()
            }
            // The client learns that a frame has arrived only after the state listeners have been
            // told.
            mWebRtcClient.updateConnectStatus(WebRtcConnectStatus.FIRST_FRAME_ARRIVE)
        }

        override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, orientation: Int) {
            mTelriBexStateListeners.forEach {
                it?.onFrameResolutionChanged(videoWidth, videoHeight, orientation)
            }
        }

    }

    /**
     * Must be called before either startTelriBex overload, which assigns the renderer to the
     * client's surface.
     */
    override fun initSdk(application: Application) {
        mWebRtcClient = WebRtcClient.getInstance()
        mWebRtcClient.init(application)
    }

    /**
     * Builds a command for the remote side to save a screenshot under a file name stamped with the
     * current time down to the second, and sends it over the data channel.
     */
    override fun screenCap() {
        val screenTime = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(Date(System.currentTimeMillis()))
        val dataChannelBuffer = DataChannelBuffer()
        dataChannelBuffer.type = 3001
        val map = HashMap<String, Any>()
        map["cmd"] = "screencap"
        map["parameter"] = "/sdcard/Pictures/Screenshot_${screenTime}.png"
        dataChannelBuffer.message = map
        val msg = GsonBuilder().disableHtmlEscaping().create().toJson(dataChannelBuffer)
        sendDataToTelriBex(msg)
    }

    /**
     * Only records the arguments and queues START_PHONE; the real setup runs later on the new
     * handler thread, and it proceeds only if mCurrentState is still INIT at that time.
     */
    override fun startTelriBex(
        viewGroup: ViewGroup,
        surfaceViewRender: MySurfaceViewRender,
        telriBexConfig: TelriBexConfig,
    ) {
        this.mTelriBexConfig = telriBexConfig
        // The same version string is written in both start overloads and setTelriBexConfig, and
        // getSelfVersion reads it back.
        telriBexConfig?.sdkVersion = "1.1.26.0001"
        mCurrentState = STATE_INIT
        mCurrentMode = ACTIVITY_MODE
        // Each call starts a new thread and points mHandler at its looper, so later commands go to
        // the newest thread.
        mHandlerThread = HandlerThread("cloud phone handler process")
        mHandlerThread?.start()
        mHandler = mHandlerThread?.looper?.let {
            TelriBexHandler(it)
        }
        mWebRtcClient.surface = surfaceViewRender
        mContext = viewGroup.context
        mViewGroup = viewGroup
        mSurfaceView = surfaceViewRender
        val msg = Message.obtain()
        msg.what = HandlerMessageType.START_PHONE
        mHandler?.sendMessage(msg)
    }

    /**
     * Same sequence as the surface overload, but the renderer is kept in mTextureView, which later
     * sends touch forwarding, rotation and renderer setup down the texture path.
     */
    override fun startTelriBex(
        viewGroup: ViewGroup,
        textureViewRender: MyTextureViewRender,
        telriBexConfig: TelriBexConfig,
    ) {
        this.mTelriBexConfig = telriBexConfig
        telriBexConfig?.sdkVersion = "1.1.26.0001"
        mCurrentState = STATE_INIT
        mCurrentMode = ACTIVITY_MODE
        mHandlerThread = HandlerThread("cloud phone handler process")
        mHandlerThread?.start()
        mHandler = mHandlerThread?.looper?.let {
            TelriBexHandler(it)
        }
        mWebRtcClient.surface = textureViewRender
        mContext = viewGroup.context
        mViewGroup = viewGroup
        mTextureView = textureViewRender
        val msg = Message.obtain()
        msg.what = HandlerMessageType.START_PHONE
        mHandler?.sendMessage(msg)
    }

    /**
     * Tells the remote side the user is leaving and saves a screenshot from whichever renderer
     * exists before teardown starts.
     */
    override fun exitTelriBex() {
        WebRtcClient.getInstance().sendUserExitMessage()
        ScreenshotUtil.saveScreen(
            mSurfaceView ?: mTextureView,
            mContext,
            mTelriBexConfig
        )
        // Teardown runs 100 ms later on the handler thread; if mHandler is already null (never
        // started, or already exited) nothing is scheduled, so a second exit does nothing.
        mHandler?.postDelayed({
            Log.i(TAG, "exit cloud phone")
            exitTelriBexInner()
        }, 100)
    }

    /**
     * Stops sensors and camera, releases the client, stops the handler thread and drops views,
     * context and listeners; afterwards mCurrentState keeps its last value.
     */
    private fun exitTelriBexInner() {
        // The finally block calls notifyAll while this lock is held, which the monitor requires;
        // the cast to Object is needed because Kotlin's Any has no notifyAll.
        synchronized(mTelriBexLock) {
            try {
                // DEINIT and INIT are skipped, so a session whose START_PHONE message has not run
                // yet is left as it is.
                if (mCurrentState == STATE_START ||
                    mCurrentState == STATE_PAUSE ||
                    mCurrentState == STATE_STARTING
                ) {
                    mWillBeFinished = true
                    Log.i(TAG, "exit cloud phone begin...")
                    SensorImpl.stop()
                    CameraImpl.closeCamera()
                    mWebRtcClient.release(object : WebrtcReleaseCallback {
                        override fun onWebrtcReleaseFinish() {
                        }
                    })
                    // Dropping queued messages first keeps a delayed pause, resume or key event
                    // from running against released objects.
                    mHandler?.removeCallbacksAndMessages(null)
                    mHandler = null
                    mHandlerThread?.quitSafely()
                    mHandlerThread = null
                    mSurfaceView?.release()
                    mSurfaceView = null
                    mTextureView?.release()
                    mTextureView = null
                    mTelriBexConfig?.localSurfaceViewRender?.release()
                    mTelriBexConfig?.localSurfaceViewRender = null
                    mContext = null
                    mViewGroup = null
                    mTelriBexOrientationChangeListeners = ArrayList()
                    mTelriBexMessageListeners = ArrayList()
                    mTelriBexStateListeners = ArrayList()
                    unregisterVolumeListener()
                }
            } catch (e: Exception) {
                Log.e(TAG, "exit cloud phone failed. " + e.message)
            } finally {
                (mTelriBexLock as Object).notifyAll()
            }
        }
    }

    override fun getTelriBexConfig(): TelriBexConfig? {
        return mTelriBexConfig
    }

    /**
     * Empty until onDeviceIsUsed stores the remote SDK version in the config.
     */
    override fun getCloudVersion(): String {
        return mTelriBexConfig?.cloudSdkVersion ?: ""
    }

    override fun getContext(): Context? {
        return mContext
    }

    override fun getSelfVersion(): String {
        return mTelriBexConfig?.sdkVersion ?: ""
    }

    /**
     * Null when the client has no peer yet or the peer has no statistics handler.
     */
    override fun getStateReport(): StateReport? {
        return mWebRtcClient.getPeer()?.statisticHandler?.stateReport
    }

    override fun getVolumeChangeObserver(): VolumeChangeObserver? {
        return volumeChangeObserver
    }

    /**
     * Queued to the handler thread, which passes keyCode and action to the client; dropped when no
     * session is running.
     */
    override fun injectKeyEvent(keyCode: Int, action: Int) {
        val msg = Message.obtain()
        msg.what = HandlerMessageType.INJECT_KEY
        msg.arg1 = keyCode
        msg.arg2 = action
        mHandler?.sendMessage(msg)
    }

    override fun mockGps(map: MutableMap<String, Any>) {
        MockUtils.mockGps(mContext, map)
    }

    override fun mute() {
        mWebRtcClient.getPeer()?.setAudioTrackEnable(false)
    }

    /**
     * Audio is muted at once. With a positive delay a PAUSE_REMOTE_VIDEO message is queued, and
     * the handler answers it by releasing the whole client, and videoSink is not used; with zero
     * or less, only the peer's remote video is paused for videoSink.
     */
    override fun pauseRemoteVideoStream(videoSink: VideoSink?, delayTimestamp: Long) {
        mWebRtcClient.getPeer()?.setAudioTrackEnable(false)
        if (delayTimestamp > 0) {
            val msg = Message.obtain()
            msg.what = HandlerMessageType.PAUSE_REMOTE_VIDEO
            mHandler?.sendMessageDelayed(msg, delayTimestamp)
        } else {
            mWebRtcClient.getPeer()?.pauseRemoteVideoStream(videoSink)
        }
    }

    /**
     * Reconnects a running session: release first, then connectWebSocket from the release
     * callback, so the new connection never overlaps the old one.
     */
    override fun reStartTelriBex() {
        synchronized(mTelriBexLock) {
            try {
                Log.e(TAG, " reStartTelriBex mCurrentState = $mCurrentState ")
                // INIT means the start message has not run yet and PAUSE means the surface is
                // gone, so neither reconnects; a return inside try still runs the finally block.
                if (mCurrentState == STATE_INIT || mCurrentState == STATE_PAUSE) {
                    return
                }
                if (!mWebRtcClient.isNeedConnected()) {
                    return
                }
                mWebRtcClient.release(object : WebrtcReleaseCallback {
                    override fun onWebrtcReleaseFinish() {
                        mTelriBexStateListeners.forEach {
                            it?.onWebrtcReleaseFinished()
                        }
                        connectWebSocket()
                    }
                })
            } catch (e: Exception) {
                Log.e(TAG, "reStartTelriBex failed: " + e.message)
            } finally {
                (mTelriBexLock as Object).notifyAll()
            }
        }
    }

    /**
     * Forwarded only to state listeners registered now; listeners added later never receive this
     * permission listener.
     */
    override fun registerCameraPermissionRequest(cameraPermListener: CameraPermListener?) {
        mTelriBexStateListeners.forEach {
            it?.registerOnCameraPermListener(cameraPermListener)
        }
    }

    override fun registerMicrophonePermissionRequest(cameraPermListener: CameraPermListener?) {
        mTelriBexStateListeners.forEach {
            it?.registerOnMicroPhonePermListener(cameraPermListener)
        }
    }

    override fun registerTelriBexMessageListener(telriBexMessageListener: TelriBexMessageListener?) {
        this.mTelriBexMessageListeners.add(telriBexMessageListener)
    }

    override fun registerTelriBexStateListener(telriBexStateListener: TelriBexStateListener?) {
        mTelriBexStateListeners.add(telriBexStateListener)
    }

    override fun registerOnOrientationChangeListener(
        listener: TelriBexOrientationChangeListener?,
    ) {
        this.mTelriBexOrientationChangeListeners.add(listener)
    }

    override fun registerVideoListener(listener: TelriBexVideoListener?) {
        mTelriBexVideoListener = listener
    }

    private var volumeChangeObserver: VolumeChangeObserver? = null
    /**
     * The observer and its receiver are created once, with the first context; later calls only
     * replace the listener until unregisterVolumeListener clears the observer.
     */
    override fun registerVolumeListener(context: Context, volumeChangeListener: VolumeChangeListener) {
        if (context is Activity) {
            val cn = context.componentName
            val className = cn.className
            Log.d(APeer.TAG, "volume register activity: $className")
        } else if (context is Service) {
            Log.d(APeer.TAG, "volume register service")
        }
        if (volumeChangeObserver == null) {
            volumeChangeObserver = VolumeChangeObserver(context).apply {
                this.setVolumeChangeListener(volumeChangeListener)
                this.registerReceiver()
            }
        } else {
            volumeChangeObserver?.setVolumeChangeListener(volumeChangeListener)
        }
    }

    /**
     * Both sides are rounded down to a multiple of 8, so 1085 x 1923 becomes 1080 x 1920, stored
     * as the display size used by touch mapping; the physical width falls back to 720.
     */
    override fun resetPhysicalResolution(surfaceWidth: Int, surfaceHeight: Int) {
        val width = surfaceWidth / 8 * 8
        val height = surfaceHeight / 8 * 8
        mTelriBexConfig?.surfaceViewInfo?.mDisplayWidth = width
        mTelriBexConfig?.surfaceViewInfo?.mDisplayHeight = height
        mWebRtcClient.resetPhysicalResolution(width, height, mTelriBexConfig?.phyWidth ?: 720)
    }

    /**
     * Removing a queued pause first means a resume inside the pause delay cancels it, so a pause
     * with 5000 ms followed by a resume after 2000 ms never releases the client.
     */
    override fun resumeRemoteVideoStream(
        videoSink: VideoSink?,
        isAudioEnable: Boolean,
    ) {
        mHandler?.removeMessages(HandlerMessageType.PAUSE_REMOTE_VIDEO)
        mWebRtcClient.getPeer()?.setAudioTrackEnable(isAudioEnable)
        val msg = Message.obtain()
        msg.obj = videoSink
        msg.what = HandlerMessageType.RESUME_REMOTE_VIDEO
        mHandler?.sendMessage(msg)
    }

    /**
     * Sends the string as is over the client's data channel; screenCap and touch forwarding use
     * the same path.
     */
    override fun sendDataToTelriBex(data: String) {
        mWebRtcClient.sendDataChannelMessage(data)
    }

    override fun sendVirtualDeviceData(
        deviceId: Int,
        optType: Int,
        data: Map<String, Any?>?,
    ) {
        mWebRtcClient.sendSimulationMessage(deviceId, optType, data)
    }

    override fun setAudioVolume(volume: Int, isForeground: Boolean) {
        mWebRtcClient.getPeer()?.setAudioVolume(volume, isForeground)
    }

    /**
     * Replaces the config without restarting; the version is written here too so getSelfVersion
     * still returns it.
     */
    override fun setTelriBexConfig(telriBexConfig: TelriBexConfig?) {
        mTelriBexConfig = telriBexConfig
        telriBexConfig?.sdkVersion = "1.1.26.0001"
    }

    override fun setVideoConfig(videoParam: CPHMediaCommon.VideoParams) {
        mWebRtcClient.sendVideoParams(videoParam)
    }

    override fun unMute() {
        mWebRtcClient.getPeer()?.setAudioTrackEnable(true)
    }

    /**
     * Runs on the session's handler thread and maps each message code to one step; codes not
     * listed here are ignored.
     */
    inner class TelriBexHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HandlerMessageType.START_PHONE -> {
                    Log.i(TAG, "PROCESS START")
                    this@TelriBexImpl.handleStartTelriBex(mContext, mViewGroup)
                }
                HandlerMessageType.SURFACE_CREATE -> {
                    Log.i(TAG, "PROCESS SURFACE CREATED")
                    this@TelriBexImpl.handleSurfaceCreate(msg)
                }
                HandlerMessageType.SURFACE_DESTROY -> {
                    Log.i(TAG, "PROCESS SURFACE DESTROY")
                    this@TelriBexImpl.handlerSurfaceDestroy()
                }
                HandlerMessageType.INJECT_KEY -> {
                    Log.i(TAG, "PROCESS INJECT KEY")
                    this@TelriBexImpl.handleInjectKey(msg.arg1, msg.arg2)
                }
                HandlerMessageType.PAUSE_REMOTE_VIDEO -> {
                    // A delayed pause releases the whole client, not just the video track.
                    mWebRtcClient.release(null)
                }
                HandlerMessageType.RESUME_REMOTE_VIDEO -> {
                    val peer = mWebRtcClient.getPeer()
                    // Resume work is posted to the renderer's own thread; a sink of any other type
                    // is ignored, though audio was already set by the caller.
                    when (val videoSink = msg.obj) {
                        is SurfaceViewRenderer -> {
                            videoSink.post {
                                peer?.resumeRemoteVideoStream(
                                    videoSink,
                                    mRenderEvent
                                )
                            }

                        }
                        is TextureViewRenderer -> {
                            videoSink.post {
                                peer?.resumeRemoteVideoStream(
                                    videoSink,
                                    mRenderEvent
                                )
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Scales the remote size to fit the view and logs the result: a remote 720 x 1280 on a 1080 x
     * 1920 view gives equal ratios, so the height branch gives ratio 1.5 and 1080 x 1920. Float
     * division means zero sizes give Infinity or NaN instead of an exception.
     */
    private fun initSurfaceSizeForVir(virtualWidth: Int, virtualHeight: Int) {
        val mSurface: View? = mSurfaceView ?: mTextureView

        val screenWidth = mSurface?.measuredWidth ?: 0
        val screenHeight = mSurface?.measuredHeight ?: 0
        mSurface?.layoutParams
        val cloudRatio = (1.0F * virtualWidth / virtualHeight)
        val mobileRatio = (1.0F * screenWidth / screenHeight)
        val ratio = if (cloudRatio > mobileRatio) {
            1.0F * screenWidth / virtualWidth
        } else {
            1.0F * screenHeight / virtualHeight
        }
        val virtual_height = (ratio * virtualHeight).toInt()
        val virtual_width = (ratio * virtualWidth).toInt()
        Log.d(
            TAG,
            " --- cloudRatio = $cloudRatio, mobileRatio = $mobileRatio,ratio = $ratio,virtual_height =$virtual_height,virtual_width = $virtual_width" +
                    ", screenWidth = $screenWidth, screenHeight = $screenHeight" +
                    ",virtualWidth = $virtualWidth, virtualHeight = $virtualHeight"
        )
    }

    /**
     * Runs on the handler thread for START_PHONE; it blocks that thread while waiting on the
     * surface flag, so queued messages wait too.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleStartTelriBex(context: Context?, viewGroup: ViewGroup?) {
        // && binds tighter than ||, so this fails when the context is null or when neither
        // renderer was given.
        if (context == null || mSurfaceView == null && mTextureView == null) {
            Log.e(TAG, "handler start cloud phone fail, context is null")
            return
        }
        // Only a state set by startTelriBex passes, so a repeated start message cannot run the
        // setup twice.
        if (mCurrentState != STATE_INIT) {
            Log.e(TAG, "handleStartTelriBex mCurrentState = $mCurrentState")
            return
        }
        Log.i(TAG, "handler start cloud phone")
        mCurrentState = STATE_STARTING
        initListener()
        // 等待 surface 被标记为已销毁后再重置该标记
        while (mTelriBexConfig?.surfaceViewInfo?.mIsSurfaceDestroyed == false) {
            // Polls every 10 ms; a null config or null surfaceViewInfo makes the condition false,
            // so the wait is skipped.
            Thread.sleep(10)
        }
        mTelriBexConfig?.surfaceViewInfo?.mIsSurfaceDestroyed = false

        //监听滑动事件
        if (mSurfaceView != null) {
            // Each touch is turned into a message scaled to the stored display size and sent over
            // the data channel as it happens.
            mSurfaceView?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    // pointerCount is read once so ACTION_MOVE can send one message per finger.
                    val count = event!!.pointerCount

                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN,
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_POINTER_UP,
                        MotionEvent.ACTION_POINTER_DOWN,
                        MotionEvent.ACTION_CANCEL,
                        -> {
                            // Down, up and cancel events send a single message for the pointer
                            // that changed, found by actionIndex.
                            if (event.actionIndex < event.pointerCount) {
                                Log.i(
                                    TAG, "event id: " + event.getPointerId(event.actionIndex) +
                                            " , action Masked:" + event.actionMasked
                                )
                                // The 720 x 1280 fallback applies until sendRequest or
                                // resetPhysicalResolution stores a display size.
                                val data = TouchUtils.INSTANCE.parseTouchMsg(
                                    event,
                                    event.actionIndex,
                                    mTelriBexConfig?.surfaceViewInfo?.mDisplayWidth ?: 720,
                                    mTelriBexConfig?.surfaceViewInfo?.mDisplayHeight ?: 1280,
                                    (mTelriBexConfig?.isYnDevice ?: false)
                                )
                                mWebRtcClient.sendDataChannelMessage(data)
                            }
                        }

                        // Moves report every active pointer, so two fingers dragging send two
                        // messages per event.
                        MotionEvent.ACTION_MOVE -> {
                            for (i in 0 until (count)) {
                                val data = TouchUtils.INSTANCE.parseTouchMsg(
                                    event,
                                    i,
                                    mTelriBexConfig?.surfaceViewInfo?.mDisplayWidth ?: 720,
                                    mTelriBexConfig?.surfaceViewInfo?.mDisplayHeight ?: 1280,
                                    (mTelriBexConfig?.isYnDevice ?: false)
                                )
                                mWebRtcClient.sendDataChannelMessage(data)
                            }
                        }
                    }

                    // Returning true consumes every event, so the renderer's own click handling
                    // never sees touches.
                    return true
                }
            })
        } else {
            // Same mapping as the surface view listener, attached to the texture renderer instead.
            mTextureView?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    val count = event!!.pointerCount

                    when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_POINTER_UP,
                    MotionEvent.ACTION_POINTER_DOWN,
                    MotionEvent.ACTION_CANCEL -> {
                        if (event.actionIndex < event.pointerCount) {
                            Log.i(
                                TAG, "event id: " + event.getPointerId(event.actionIndex) +
                                        " , action Masked:" + event.actionMasked
                            )
                            val data = TouchUtils.INSTANCE.parseTouchMsg(
                                event,
                                event.actionIndex,
                                mTelriBexConfig?.surfaceViewInfo?.mDisplayWidth ?: 720,
                                mTelriBexConfig?.surfaceViewInfo?.mDisplayHeight ?: 1280,
                                (mTelriBexConfig?.isYnDevice ?: false)
                            )
                            mWebRtcClient.sendDataChannelMessage(data)
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        for (i in 0 until (count)) {
                            val data = TouchUtils.INSTANCE.parseTouchMsg(
                                event,
                                i,
                                mTelriBexConfig?.surfaceViewInfo?.mDisplayWidth ?: 720,
                                mTelriBexConfig?.surfaceViewInfo?.mDisplayHeight ?: 1280,
                                (mTelriBexConfig?.isYnDevice ?: false)
                            )
                            mWebRtcClient.sendDataChannelMessage(data)
                        }
                    }
                }

                    return true
                }
            })
        }

        // Connecting and adding the float view happen on the main thread, after the listeners and
        // touch handlers above are in place.
        GlobalScope.launch(Dispatchers.Main) {
            connectWebSocket()
            mTelriBexStateListeners.forEach {
                it?.onAddFloatView()
            }
        }
    }

    /**
     * Shared by the first start and by reStartTelriBex; the client is told it is at the websocket
     * stage before connect is called.
     */
    private fun connectWebSocket() {
        mCurrentState = STATE_START
        // The state becomes START even when there is no config to connect with, so a later restart
        // or exit still treats the session as running.
        val telriBexConfig = mTelriBexConfig ?: return
        val webRtcClient = WebRtcClient.getInstance()
        webRtcClient.updateConnectStatus(WebRtcConnectStatus.CONNECT_WS)
        mContext?.let {
            webRtcClient.connect(telriBexConfig, it.applicationContext)
        }
    }

    private fun handleInjectKey(keyCode: Int, action: Int) {
        mWebRtcClient.injectKeyEvent(keyCode, action)
    }

    /**
     * Only logs the message code.
     */
    private fun handleSurfaceCreate(msg: Message) {
        Log.d(TAG, "handleSurfaceCreate msg what: ${msg.what}")
    }


    /**
     * The lock makes this change wait for, and never interleave with, a restart or exit in
     * progress.
     */
    private fun handlerSurfaceDestroy() {
        synchronized(mTelriBexLock) {
            try {
                if (mCurrentState == STATE_START) {
                    Log.i(TAG, "handlerSurfaceDestroy end")
                }
                // Any state becomes PAUSE here, not only START; the START check only logs. PAUSE
                // blocks reStartTelriBex but still lets exit tear down.
                mCurrentState = STATE_PAUSE
            } catch (e: Exception) {
                Log.e(TAG, "handlerSurfaceDestroy failed " + e.message)
            } finally {
                (mTelriBexLock as Object).notifyAll()
            }
        }
    }


    /**
     * Must run before connectWebSocket so the client has somewhere to report; the status, kick,
     * socket and statistics callbacks are moved to the main thread, while the rest run on
     * whichever thread the client calls from.
     */
    private fun initListener() {
        mWebRtcClient.webrtcListener = (object : WebRtcListener {
            override fun onConnectStatusChange(connectStatus: Int) {
                GlobalScope.launch(Dispatchers.Main) {
                    notifyConnectStatusChange(connectStatus)
                }
            }

            override fun onKickEachOther() {
                GlobalScope.launch(Dispatchers.Main) {
                    notifyKickEachOther()
                }
            }

            // Every message reaches the message listeners first, with null sent as an empty
            // string; only then is it checked for an orientation update.
            override fun onDataChannelMsgReceived(message: String?) {
                mTelriBexMessageListeners.forEach {
                    it?.onReceiveCloudMessage(message ?: "")
                }
                message?.let {
                    if (it.contains("orientation")) {
                        // For "orientation:0-1" the part after the marker is "0-1", splitting on
                        // "-" gives ["0", "1"], and the second field, 1, is the orientation; a
                        // missing or non-numeric field ends parsing quietly.
                        val split: Array<String> = it.split("orientation:".toRegex())
                            .dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                        val ori: Array<String> = split.getOrNull(1)?.split("-".toRegex())
                            ?.dropLastWhile { part -> part.isEmpty() }?.toTypedArray() ?: return@let
                        val orientation = ori.getOrNull(1)?.toIntOrNull() ?: return@let
                        Log.i(TAG, "orientation:$orientation")


                        // 通知横竖屏转换
                        if (mTextureView != null) {
                            val params: ViewGroup.LayoutParams? = mTextureView?.layoutParams

                            Log.i(
                                TAG, "orientation surface width: " + mTelriBexConfig?.surfaceViewInfo?.mViewWidth +
                                        ",height: " + mTelriBexConfig?.surfaceViewInfo?.mViewHeight
                            )
                            // Only the texture renderer is rotated, and only when needRotate is
                            // set: 1 turns it -90 degrees and any other value restores 0.
                            if (mTelriBexConfig?.needRotate == true) {
                                if (orientation == 1) {
                                    mTextureView?.rotation = -90f
                                } else {
                                    mTextureView?.rotation = 0f
                                }
                            }
                        }

                        // Orientation listeners are told for both renderer kinds, rotation or not.
                        mTelriBexOrientationChangeListeners.forEach { listener ->
                            listener?.onOrientationChange(orientation)
                        }
                    }
                }
            }

            override fun onShowLoadingAnim() {
                mTelriBexStateListeners.forEach {
                    it?.onShowLoadingAnim()
                }
            }

            // Once the channel opens, sensor simulation starts and a gauge point is sent before
            // listeners hear that the channel is connected; other channel states are ignored.
            override fun onDataChannelStateChanged(state: DataChannel.State) {
                if (state == DataChannel.State.OPEN) {
                    MockUtils.mockSensor(mTelriBexConfig?.sensorConfig, mContext?.applicationContext)
                    val mock = PushGateWayManager.pushGaugePoint()
                    WebRtcClient.getInstance().sendDataChannelMessage(mock)

                    mTelriBexStateListeners.forEach {
                        it?.onDataChannelConnected()
                    }
                }
            }

            override fun onDeviceIsUsed(
                deviceId: String,
                isUsed: Boolean,
                sdkVersion: String,
            ) {
                // Stored so getCloudVersion can return the remote SDK version afterwards.
                mTelriBexConfig?.cloudSdkVersion = sdkVersion
                mTelriBexStateListeners.forEach {
                    it?.onTelriBexIsUsed(deviceId, isUsed)
                }
            }

            override fun onErrorReceived(id: String, errCode: Int, errMsg: String) {
                // Errors are passed on only for this instance: with instanceId "abc", ids "abc"
                // and "csdk:abc" match. A null instanceId concatenates to "csdk:null".
                if (TextUtils.equals(id, mTelriBexConfig?.instanceId) || TextUtils.equals(
                        id,
                        "csdk:" + mTelriBexConfig?.instanceId
                    )
                ) {
                    mTelriBexStateListeners.forEach {
                        it?.onPhoneConnectError(errCode, errMsg)
                    }
                }
            }

            // Only the CONNECTED state reaches listeners; drops and failures are not reported
            // here.
            override fun onIceConnectionChanged(state: PeerConnection.IceConnectionState) {
                when (state) {
                    PeerConnection.IceConnectionState.CONNECTED -> {
                        mTelriBexStateListeners.forEach {
                            it?.onP2PConnected()
                        }
                    }

                    else -> {

                    }
                }
            }

            override fun onSrsResponseReceived(response: JSONObject) {
                // A missing virtual_resolution object gives 0 x 0, which initSurfaceSizeForVir
                // turns into NaN ratios.
                val jsonObject: JSONObject? = response.optJSONObject("virtual_resolution")
                val virtual_Height = jsonObject?.optInt("height") ?: 0
                val virtual_Width = jsonObject?.optInt("width") ?: 0
                initSurfaceSizeForVir(virtual_Width, virtual_Height)
            }

            override fun onSocketConnectionChanged(state: String, code: Int, reason: String?) {
                Log.e(TAG, " onSocketConnectionChanged state =$state,code = $code ")
                GlobalScope.launch(Dispatchers.Main) {
                    handleSocketConnectionChanged(state, reason)
                }
            }

            override fun onStateReportUpdate() {
                GlobalScope.launch(Dispatchers.Main) {
                    notifyStateReportUpdate()
                }
            }

            // The video listener may rewrite the SDP; without one it is returned unchanged.
            override fun replaceCandidate(sdp: String): String {
                return mTelriBexVideoListener?.onReplayCandidate(sdp) ?: sdp
            }
        })
    }

    /**
     * Also called during exit; safe to repeat because the observer is cleared after unregistering.
     */
    override fun unregisterVolumeListener() {
        volumeChangeObserver?.unregisterReceiver()
        volumeChangeObserver = null
    }

    /**
     * Prepares the renderer, then asks the server for a stream sized to the view; nothing is sent
     * when neither renderer exists.
     */
    fun sendRequest() {
        initSurfaceView()
        val width: Int = mTelriBexConfig?.phyWidth ?: 720
        // A height of 0 when none is configured selects the request overload without a physical
        // height.
        val height: Int = mTelriBexConfig?.phyHeight ?: 0
        val view: View = mSurfaceView ?: mTextureView ?: return
        // Posting reads the measured size on the view's thread after the work already queued
        // there.
        view.post {
            webSendRequestView(view, width, height)
        }
    }

    /**
     * The view size is rounded down to multiples of 8 and stored as the display size used by touch
     * mapping, so 1080 x 2340 is sent as 1080 x 2336.
     */
    fun webSendRequestView(view: View, phyWidth: Int, phyHeight: Int) {
        val displayWidthInit = view.measuredWidth / 8 * 8
        val displayHeightInit = view.measuredHeight / 8 * 8

        mTelriBexConfig?.surfaceViewInfo?.apply {
            mDisplayWidth = displayWidthInit
            mDisplayHeight = displayHeightInit
        }

        val traceId = mTelriBexConfig?.traceId ?: ""
        // A positive physical height selects the overload that includes it.
        if (phyHeight > 0) {
            WebRtcClient.getInstance().sendRequest(displayWidthInit, displayHeightInit, phyWidth, phyHeight, traceId)
        } else {
            WebRtcClient.getInstance().sendRequest(displayWidthInit, displayHeightInit, phyWidth, traceId)
        }
    }

    /**
     * Done on the main thread and only once the client has an EGL context; without one the
     * renderer stays as it was.
     */
    private fun initSurfaceView() {
        GlobalScope.launch(Dispatchers.Main) {
            val eglBase = mWebRtcClient.eglBase
            if (eglBase != null) {
                mSurfaceView?.let {
                    // Releasing first lets a repeated call set up the renderer again without
                    // keeping the old EGL state.
                    it.release()
                    it.init(eglBase.getEglBaseContext(), mRenderEvent)
                    it.setMirror(false)
                    it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                    it.setKeepScreenOn(true)
                    it.setZOrderMediaOverlay(true)
                    it.setEnableHardwareScaler(true)
                    it.disableFpsReduction()
                    it.visibility = View.VISIBLE
                    it.isClickable = true
                } ?: mTextureView?.let {
                    it.release()
                    it.init(eglBase.getEglBaseContext(), mRenderEvent)
                    it.setMirror(false)
                    it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                    it.setKeepScreenOn(true)
                    it.setEnableHardwareScaler(true)
                    it.disableFpsReduction()
                    it.visibility = View.VISIBLE
                    it.isClickable = true
                }
            }
        }
    }
}
