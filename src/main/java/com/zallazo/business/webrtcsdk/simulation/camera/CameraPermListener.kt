/*
 * Callback interface with one parameterless method, onGrantPermission, returning nothing.
 */
package com.zallazo.business.webrtcsdk.simulation.camera

/**
 * 相机相关权限监听回调
 */
interface CameraPermListener {

    fun onGrantPermission()
}
