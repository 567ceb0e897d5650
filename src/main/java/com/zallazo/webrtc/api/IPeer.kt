/*
 * Abstract base for one peer, covering audio track enabling, local audio capture, volume, text or
 * byte data messages, local video capture into a SurfaceViewRenderer, and release. Each method is
 * an empty default for subclasses to override, and the four send overloads return false until one
 * does.
 */
package com.zallazo.webrtc.api

import android.content.Context
import org.webrtc.SurfaceViewRenderer

abstract class IPeer {

    open fun setAudioTrackEnableAsk(isEnable: Boolean) {
    }

    open fun setAudioTrackEnable(isEnable: Boolean) {
    }

    open fun startLocalAudioCapture() {
    }

    open fun stopLocalAudioCapture() {
    }

    open fun setAudioVolume(volume: Int, isForeground: Boolean) {
    }

    open fun sendFastDataMessage(message: String): Boolean {
        return false
    }

    open fun sendFastDataMessage(byteArray: ByteArray): Boolean {
        return false
    }

    open fun sendDataMessage(message: String): Boolean {
        return false
    }

    open fun sendDataMessage(byteArray: ByteArray): Boolean {
        return false
    }

    open fun setLocalVideoCapture(
        localSurfaceView: SurfaceViewRenderer?,
        context: Context?,
        cameraId: Int
    ) {
    }

    open fun release(){}

}
