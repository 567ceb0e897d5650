/*
 * Registers the Android hardware sensors that a SensorConfig enables and forwards each reading to
 * a DataCallback, tagged with a numeric device id per sensor type. All state lives in the
 * companion object: the SensorManager, one shared SensorEventListener, the callback and the
 * config, so every caller works on the same registration. start reads the config, registers the
 * listener for each enabled sensor and stores the callback. stop unregisters the listener, and
 * updateSensorConfig runs stop, swaps the config and starts again with the stored callback. The
 * listener forwards events only while the WebRtcClient singleton reports a connection, and
 * unregisters everything when it does not.
 */
package com.zallazo.business.webrtcsdk.simulation.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.zallazo.access.simulation.sensor.SensorConfig
import com.zallazo.business.webrtcsdk.client.WebRtcClient

class SensorImpl {
    companion object {
        /**
         * Shared by start, stop and every registration; each start replaces it with a new instance
         * and stop sets it to null.
         */
        private var mSensorEventListener: SensorEventListener? = null
        private var mSensorManager: SensorManager? = null
        /**
         * Kept across stop so updateSensorConfig can restart with the same receiver;
         * MySensorEventListener reads it on every event.
         */
        private var mDataCallback: DataCallback? = null

        private var mWebRtcClient: WebRtcClient = WebRtcClient.getInstance()
        /**
         * Default config used until setSensorConfig or updateSensorConfig replaces it; start reads
         * its flags, so a change takes effect only on the next start.
         */
        private var mSensorConfig: SensorConfig = SensorConfig.Builder().build()

        /**
         * Works only when both readings are present; getRotationMatrix fills the 9-float rotation
         * matrix from the gravity and geomagnetic vectors, with null for the inclination matrix,
         * and getOrientation derives azimuth, pitch and roll into a 3-element array.
         */
        private fun calculateOrientation(accelerometerValues: FloatArray?, magneticValues: FloatArray?) {
            val accelerometerReading = accelerometerValues
            val magneticFieldReading = magneticValues

            val rotationMatrix = FloatArray(9)

            if (accelerometerReading != null && magneticFieldReading != null) {
                SensorManager.getRotationMatrix(
                    rotationMatrix,
                    null,
                    accelerometerReading,
                    magneticFieldReading
                )

                // 计算方向角度
                SensorManager.getOrientation(rotationMatrix, FloatArray(3))
            }
        }

        /**
         * 设置传感器功能配置
         */

        fun setSensorConfig(sensorConfig: SensorConfig?) {
            // A null argument falls back to a freshly built default config rather than keeping the
            // previous one.
            mSensorConfig = sensorConfig ?: SensorConfig.Builder().build()
        }

        /**
         * 打开传感器
         */

        fun start(applicationContext: Context?, dataCallback: DataCallback?) {
            // With a null context the manager is null, so every safe call below does nothing and
            // no sensor is registered.
            mSensorManager = applicationContext?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            mSensorEventListener = MySensorEventListener()
            // One exception aborts the remaining registrations and is only printed; the callback
            // is still stored afterwards.
            try {
                if (mSensorConfig.isAccelerometerEnabled) {
                    // getDefaultSensor returns null when the device lacks this type, and
                    // registerListener then returns false without registering anything.
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isGyroscopeEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isMagneticFieldEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isLightEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isProximityEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isPressureEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isAmbientTemperatureEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isRelativeHumidityEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                // The step-count flag enables two sensors: the cumulative counter, forwarded with
                // device id 6, and the per-step detector, forwarded with id 9.
                if (mSensorConfig.isStepCountEnabled) {
                    val stepCounter = mSensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        stepCounter, SensorManager.SENSOR_DELAY_NORMAL
                    )
                    val stepDetector = mSensorManager?.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        stepDetector, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isTemperatureEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_TEMPERATURE)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
                if (mSensorConfig.isHeartRateEnabled) {
                    val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_HEART_RATE)
                    mSensorManager?.registerListener(
                        mSensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Stored after registration, so an event that arrives earlier uses the previously
            // stored callback, or none if that is null.
            mDataCallback = dataCallback
        }

        /**
         * 关闭传感器
         */
        fun stop() {
            // Removes this listener from every sensor it was registered for; the manager, config
            // and callback stay in place.
            mSensorManager?.unregisterListener(mSensorEventListener)
            mSensorEventListener = null
        }

        /**
         * 更新传感器功能配置
         */
        fun updateSensorConfig(applicationContext: Context?, sensorConfig: SensorConfig) {
            // stop must run first because start overwrites mSensorEventListener; otherwise the old
            // listener would stay registered where stop can no longer reach it.
            stop()

            setSensorConfig(sensorConfig)

            // Reuses the callback from the last start; the context argument is used only to look
            // up the SensorManager again.
            start(applicationContext, mDataCallback)
        }

        /**
         * Nested in the companion so it can read the private callback and client directly.
         */
        class MySensorEventListener : SensorEventListener {
            override fun onSensorChanged(sensorEvent: SensorEvent) {
                // When the client is not connected, the event is dropped and stop unregisters all
                // sensors; nothing here registers them again when the connection returns, so start
                // or updateSensorConfig has to be called.
                if (mWebRtcClient.isConnected()) {
                    // 处理传感器数据变化的逻辑，第一个参数为上报的设备编号
                    var accelerometerValues: FloatArray? = null
                    var magneticValues: FloatArray? = null
                    // Maps each sensor type to the device id in the first callback argument:
                    // accelerometer 0, gyroscope 1, magnetic field 2, light 3, proximity 4,
                    // pressure 5, step counter 6, humidity 7, ambient temperature 8, step detector
                    // 9. For example, a TYPE_LIGHT event becomes onReceivedData(3, event). Types
                    // without a branch, including TYPE_TEMPERATURE and TYPE_HEART_RATE that start
                    // can register, produce no callback.
                    when (sensorEvent.sensor.type) {
                        Sensor.TYPE_ACCELEROMETER -> {
                            accelerometerValues = sensorEvent.values
                            mDataCallback?.onReceivedData(0, sensorEvent)
                        }

                        Sensor.TYPE_MAGNETIC_FIELD -> {
                            magneticValues = sensorEvent.values
                            mDataCallback?.onReceivedData(2, sensorEvent)
                        }

                        Sensor.TYPE_GYROSCOPE -> {
                            mDataCallback?.onReceivedData(1, sensorEvent)
                        }

                        Sensor.TYPE_LIGHT -> {
                            mDataCallback?.onReceivedData(3, sensorEvent)
                        }

                        Sensor.TYPE_PROXIMITY -> {
                            mDataCallback?.onReceivedData(4, sensorEvent)
                        }

                        Sensor.TYPE_PRESSURE -> {
                            mDataCallback?.onReceivedData(5, sensorEvent)
                        }

                        Sensor.TYPE_AMBIENT_TEMPERATURE -> {
                            mDataCallback?.onReceivedData(8, sensorEvent)
                        }

                        Sensor.TYPE_RELATIVE_HUMIDITY -> {
                            mDataCallback?.onReceivedData(7, sensorEvent)
                        }

                        Sensor.TYPE_STEP_COUNTER -> {
                            mDataCallback?.onReceivedData(6, sensorEvent)
                        }

                        Sensor.TYPE_STEP_DETECTOR -> {
                            mDataCallback?.onReceivedData(9, sensorEvent)
                        }

                        else -> {}
                    }
                    calculateOrientation(accelerometerValues, magneticValues)
                } else {
                    stop()
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
    }
}
