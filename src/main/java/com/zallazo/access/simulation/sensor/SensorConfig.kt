package com.zallazo.access.simulation.sensor

/**
 * Which device sensors SensorImpl registers and forwards to the cloud phone (one flag per sensor
 * type). Everything is off by default; SensorImpl uses Builder().build() when no config is given.
 */
class SensorConfig private constructor() {
    var isAccelerometerEnabled: Boolean = false
    var isGyroscopeEnabled: Boolean = false
    var isMagneticFieldEnabled: Boolean = false
    var isLightEnabled: Boolean = false
    var isProximityEnabled: Boolean = false
    var isPressureEnabled: Boolean = false
    var isAmbientTemperatureEnabled: Boolean = false
    var isRelativeHumidityEnabled: Boolean = false
    var isStepCountEnabled: Boolean = false
    var isTemperatureEnabled: Boolean = false
    var isHeartRateEnabled: Boolean = false

    class Builder {
        fun build(): SensorConfig = SensorConfig()
    }
}
