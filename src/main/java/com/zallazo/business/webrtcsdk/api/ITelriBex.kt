/*
 * Declares the public API of a WebRTC cloud-phone SDK. It covers initialising with an Application,
 * holding a config, and starting, restarting and exiting a session. It also registers listeners
 * for state, messages, orientation, video, volume and permission requests. Further controls handle
 * audio, key input, GPS, video parameters, resolution, and pausing and resuming the remote stream.
 * Every listener registration except the volume listener takes a nullable argument.
 */
package com.zallazo.business.webrtcsdk.api

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.zallazo.business.webrtcsdk.config.TelriBexConfig
import com.zallazo.business.webrtcsdk.listener.TelriBexMessageListener
import com.zallazo.business.webrtcsdk.listener.TelriBexOrientationChangeListener
import com.zallazo.business.webrtcsdk.listener.TelriBexStateListener
import com.zallazo.business.webrtcsdk.listener.TelriBexVideoListener
import com.zallazo.business.webrtcsdk.model.CPHMediaCommon
import com.zallazo.business.webrtcsdk.model.StateReport
import com.zallazo.business.webrtcsdk.simulation.camera.CameraPermListener
import com.zallazo.business.webrtcsdk.view.MySurfaceViewRender
import com.zallazo.business.webrtcsdk.view.MyTextureViewRender
import com.zallazo.webrtc.listener.VolumeChangeListener
import com.zallazo.webrtc.rtc.observer.VolumeChangeObserver
import org.webrtc.VideoSink

interface ITelriBex {

    fun initSdk(application: Application)

    fun getContext(): Context?

    /**
     * 设置云手机配置
     */
    fun setTelriBexConfig(telriBexConfig: TelriBexConfig?)

    fun getTelriBexConfig(): TelriBexConfig?

    /**
     * 启动云手机
     * @param viewGroup 云手机容器控件
     * @param surfaceViewRender 渲染控件
     * @param telriBexConfig 云手机信息
     */
    fun startTelriBex(
        viewGroup: ViewGroup,
        surfaceViewRender: MySurfaceViewRender,
        telriBexConfig: TelriBexConfig
    )

    /**
     * Same as the SurfaceView overload above, but renders into a MyTextureViewRender.
     */
    fun startTelriBex(
        viewGroup: ViewGroup,
        textureViewRender: MyTextureViewRender,
        telriBexConfig: TelriBexConfig
    )


    /**
     * 退出云手机
     */
    fun exitTelriBex()
    fun reStartTelriBex()


    /**
     * The nullable report is what notifyStateReportUpdate hands, unchanged, to every state
     * listener.
     */
    fun getStateReport(): StateReport?

    fun registerTelriBexStateListener(telriBexStateListener: TelriBexStateListener?)

    fun registerTelriBexMessageListener(telriBexMessageListener: TelriBexMessageListener?)

    fun registerOnOrientationChangeListener(listener: TelriBexOrientationChangeListener?)

    fun screenCap()

    /**
     * 设置音量
     */
    fun setAudioVolume(volume: Int, isForeground: Boolean)

    /**
     * 数据发送
     */
    fun sendDataToTelriBex(data: String)

    /**
     * webrtc返回的视频数据回调监听
     */
    fun registerVideoListener(listener: TelriBexVideoListener?)

    fun setVideoConfig(videoParam: CPHMediaCommon.VideoParams)

    /**
     * Location data arrives as a string-keyed map; the signature fixes no keys or value types.
     */
    fun mockGps(map: MutableMap<String, Any>)

    /**
     * 静音
     */
    fun mute()

    /**
     * 不静音
     */
    fun unMute()

    /**
     * 发送键盘输入值
     */
    fun injectKeyEvent(keyCode: Int, action: Int)

    /**
     *
     * 音量变化监听
     */
    fun registerVolumeListener(
        context: Context,
        volumeChangeListener: VolumeChangeListener
    )

    /**
     * Nullable return, so callers check before use.
     */
    fun getVolumeChangeObserver(): VolumeChangeObserver?

    /**
     * 销毁音量监听
     */
    fun unregisterVolumeListener()

    /**
     * 获取SDK版本号
     */
    fun getSelfVersion(): String


    /**
     * 获取云手机版本号
     */
    fun getCloudVersion(): String

    /**
     * 重设云手机物理分辨率
     */
    fun resetPhysicalResolution(surfaceWidth: Int, surfaceHeight: Int)

    /**
     * 注册摄像头权限请求监听器
     */
    fun registerCameraPermissionRequest(listener: CameraPermListener?)

    /**
     * Uses CameraPermListener for microphone requests too.
     */
    fun registerMicrophonePermissionRequest(listener: CameraPermListener?)

    /**
     * delayTimestamp defaults to 0L, so callers may pass only the sink, which may itself be null.
     */
    fun pauseRemoteVideoStream(videoSink: VideoSink?, delayTimestamp: Long = 0L)
    /**
     * Unlike the pause call, this has no default, so isAudioEnable must always be given.
     */
    fun resumeRemoteVideoStream(videoSink: VideoSink?, isAudioEnable: Boolean)
    /**
     * The data map and each of its values may be null.
     */
    fun sendVirtualDeviceData(deviceId: Int, optType: Int, data: Map<String, Any?>?)

}
