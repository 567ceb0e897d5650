package com.zallazo.business.webrtcsdk.simulation.camera

import android.util.Log
import com.zallazo.business.webrtcsdk.model.DataChannelBuffer

/**
 * Camera simulation when the camera goes to the cloud phone as a WebRTC video track (the default,
 * TelriBexConfig.cameraUseDC not true). The track itself is started from the offer SDP
 * (AWebRtcClient.onOfferDataReceived); the meaning of the camera messages (type 1001,
 * devicetype 1) is not known from this code, so they are only logged.
 */
object TrackCameraImpl {
    private const val TAG = "TrackCameraImpl"

    @JvmStatic
    fun onCameraMsgReceived(optType: Double?, deviceId: Double?, message: MutableMap<String, Any?>, buffer: DataChannelBuffer) {
        Log.w(TAG, "camera message not handled: opttype=$optType deviceid=$deviceId message=$message")
    }
}
