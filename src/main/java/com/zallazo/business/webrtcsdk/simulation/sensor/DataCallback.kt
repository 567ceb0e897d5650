/*
 * Receives each forwarded sensor event together with the numeric device id assigned to its sensor
 * type.
 */
package com.zallazo.business.webrtcsdk.simulation.sensor

import android.hardware.SensorEvent

interface DataCallback {
    fun onReceivedData(deviceId: Int, sensorEvent: SensorEvent)
}
