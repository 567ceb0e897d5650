package com.zallazo.access.simulation.camera

import com.zallazo.business.webrtcsdk.simulation.camera.ICameraManager

/**
 * data may be null. The format and the producing manager arrive with each frame.
 */
interface ICameraPreviewCallback {
    /**
     * 相机预览数据回调
     * @param data 原图片数据
     * @param convertedImageFormat 图片格式
     * @param cameraManager 相机管理对象
     */
    fun onPreviewFrame(data: ByteArray?, convertedImageFormat: Int, cameraManager: ICameraManager)
}
