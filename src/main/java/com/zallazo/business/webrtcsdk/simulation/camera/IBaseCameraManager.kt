/*
 * Interface for opening a camera onto an AutoFitTextureView, starting and stopping preview, and
 * releasing the camera.
 */
package com.zallazo.business.webrtcsdk.simulation.camera

import com.zallazo.webrtc.view.AutoFitTextureView

interface IBaseCameraManager{

    fun openCamera(textureView: AutoFitTextureView, cameraId: Int, previewWidth: Int, previewHeight: Int, imageFormat: Int)

    fun startPreview()

    fun stopPreview()

    fun releaseCamera()
}
