/*
 * Defines callbacks for the cloud phone session's connection, socket, loading, rendering, exit and
 * permission events. Every callback has an empty default body, so a subclass overrides only the
 * events it cares about and ignores the rest.
 */
package com.zallazo.business.webrtcsdk.listener

import com.zallazo.business.webrtcsdk.config.TelriBexConfig
import com.zallazo.business.webrtcsdk.model.StateReport
import com.zallazo.business.webrtcsdk.simulation.camera.CameraPermListener

abstract class TelriBexStateListener {

    /**
     * 连接开始的状态
     */
    open fun onConnectStatusChange(connectStatus: Int) {}

    // 云机sdk 请求socket 成功
    open fun onSocketSuccess(telriBexConfig: TelriBexConfig?) {}

    // 云机sdk 请求socket 失败
    open fun onSocketError(error: String?) {}

    open fun onShowLoadingAnim() {}

    open fun onTelriBexIsUsed(deviceId: String, isUsed: Boolean) {}

    open fun onStateReportUpdate(stateReport: StateReport?) {}

    open fun onWebrtcReleaseFinished() {}

    open fun onPhoneConnectError(errorCode: Int, errorMsg: String) {}

    open fun onDataChannelConnected() {}

    open fun onP2PConnected() {}

    open fun onAddFloatView() {}

    open fun onExitTelriBex() {}

    open fun onKickEachOther() {}

    /**
     * Both registration hooks take the same CameraPermListener type, so a subclass tells camera
     * from microphone only by which method was called.
     */
    open fun registerOnCameraPermListener(listener: CameraPermListener?) {}

    open fun registerOnMicroPhonePermListener(listener: CameraPermListener?) {}

    open fun onFirstFrameRendered() {}

    /**
     * The arguments arrive as width, height, then rotation.
     */
    open fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {}
}
