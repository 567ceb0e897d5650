/*
 * Callback that camera setup uses to report its possibly null Camera.Parameters once opened.
 */
package com.zallazo.access.simulation.camera

import android.hardware.Camera

/**
 * 摄像头初始化后相关信息监听
 */
interface CameraListener {

    fun onCameraOpened(parameters: Camera.Parameters?)
}
