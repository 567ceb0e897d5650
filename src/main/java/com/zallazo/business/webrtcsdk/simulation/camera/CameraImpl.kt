package com.zallazo.business.webrtcsdk.simulation.camera

import android.util.Log
import com.zallazo.business.webrtcsdk.model.DataChannelBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Camera simulation when the frames go over the data channel (TelriBexConfig.cameraUseDC):
 * Peer hands it the cloud phone's camera messages (type 1001, devicetype 1, already rewritten to
 * type 1002). Which optType opens, configures or closes the camera is not known from this code,
 * so the messages are only logged and no camera is opened; closeCamera() has nothing to close.
 */
object CameraImpl {
    private const val TAG = "CameraImpl"

    /** One background thread for camera chores of the camera managers (e.g. restoring the torch). */
    @JvmStatic
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun onCameraMsgReceived(optType: Double?, deviceId: Double?, message: MutableMap<String, Any?>, buffer: DataChannelBuffer) {
        Log.w(TAG, "camera message not handled: opttype=$optType deviceid=$deviceId message=$message")
    }

    @JvmStatic
    fun closeCamera() {
        Log.d(TAG, "closeCamera: no camera open")
    }
}
