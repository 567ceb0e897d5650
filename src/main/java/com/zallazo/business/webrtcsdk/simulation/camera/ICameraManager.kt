/*
 * Extends the base camera contract with opening a camera by id, preview size, image format and
 * frame rate, and with registering a preview callback.
 */
package com.zallazo.business.webrtcsdk.simulation.camera

import com.zallazo.access.simulation.camera.ICameraPreviewCallback

interface ICameraManager : IBaseCameraManager {
    fun openCamera(
        cameraId: Int,
        previewWidth: Int,
        previewHeight: Int,
        imageFormat: Int,
        fps: Int
    )

    fun setPreviewCallback(callback: ICameraPreviewCallback)
}
