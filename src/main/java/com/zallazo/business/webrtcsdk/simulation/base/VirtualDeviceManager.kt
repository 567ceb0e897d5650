/*
 * Open base class whose start, stop and processMsg do nothing until a subclass overrides them; the
 * companion holds integer device type codes 1 to 4.
 */
package com.zallazo.business.webrtcsdk.simulation.base

/**
 * 基础虚拟设备管理类
 */
open class VirtualDeviceManager {
    companion object{
        // 摄像头
        const val DEVICE_TYPE_CAMERA = 1
        // 麦克风
        const val DEVICE_TYPE_MICROPHONE = 2
        // 传感器
        const val DEVICE_TYPE_SENSOR = 3
        // 定位
        const val DEVICE_TYPE_LOCATION = 4
    }

    open fun start(){

    }

    open fun stop(){

    }

    open fun processMsg(){

    }
}
