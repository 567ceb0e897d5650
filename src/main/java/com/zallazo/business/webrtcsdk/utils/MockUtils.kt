/*
 * Feeds simulated location and sensor readings to a remote device through the WebRtcClient
 * singleton. mockGps can send the Wi-Fi BSSID as a setprop command. It then builds an echo command
 * carrying the position, optional altitude, speed and bearing, and cell details, and sends it as a
 * type 3001 data-channel message. It also sends the enriched map as a simulation message.
 * mockSensor registers a callback with SensorImpl that forwards each reading of one to three
 * values as a simulation message tagged with its device id.
 */
package com.zallazo.business.webrtcsdk.utils

import android.content.Context
import android.hardware.SensorEvent
import android.net.wifi.WifiManager
import com.blankj.utilcode.util.NetworkUtils
import com.zallazo.access.simulation.sensor.SensorConfig
import com.zallazo.business.webrtcsdk.GsonUtils
import com.zallazo.business.webrtcsdk.client.WebRtcClient
import com.zallazo.business.webrtcsdk.constant.CpNetEnum
import com.zallazo.business.webrtcsdk.model.DataChannelBuffer
import com.zallazo.business.webrtcsdk.simulation.sensor.DataCallback
import com.zallazo.business.webrtcsdk.simulation.sensor.SensorImpl
import com.google.gson.GsonBuilder
import java.math.BigDecimal

object MockUtils {
    /**
     * 模拟GPS
     */
    fun mockGps(ctx: Context?, map: MutableMap<String, Any>) {
        // Without a context nothing is sent, not even the Wi-Fi message.
        if (ctx == null) return
        val instance = WebRtcClient.getInstance()
        // The BSSID goes out only on Wi-Fi, whether or not coordinates are present.
        if (NetworkUtils.isWifiConnected()) { //wifi下判断bass
            val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wi = wm.connectionInfo
            val bass = wi.bssid
            val message = HashMap<String, Any>()
            message["cmd"] = "setprop"
            message["parameter"] = "com.cph.wifi.bassid $bass"
            val dataChannelBuffer = DataChannelBuffer().apply {
                type = 3001
                this.message = message
            }
            instance.sendDataChannelMessage(GsonUtils.toJson(dataChannelBuffer))
        }
        // These map values must be Double or absent, since any other type makes the cast throw.
        val longitude = map["longitude"] as Double?
        val latitude = map["latitude"] as Double?
        if (longitude != null && latitude != null && Double.MIN_VALUE != longitude && Double.MIN_VALUE != latitude){
            val dataChannelBuffer = DataChannelBuffer().apply {
                type = 3001
            }
            val message = HashMap<String, Any>()
            message["cmd"] = "echo"
            // Optional fields are appended as :key=value segments after the coordinates, e.g.
            // ':altitude=12.0:speed=3.5'.
            val sb = StringBuffer()
            val altitude = map["altitude"]
            if (altitude != null) {
                sb.append(":altitude=").append(altitude)
            }
            val speed = map["speed"]
            if (speed != null) {
                sb.append(":speed=").append(speed)
            }
            val bearing = map["bearing"]
            if (bearing != null) {
                sb.append(":bearing=").append(bearing)
            }
            var lac = "-1"
            var cid = "-1"
            val value = CpNetUtil.getInstance().getMobileNetType(ctx).value
            // Cell details are read only when the mobile network type is neither NONE nor WIFI;
            // otherwise lac and cid stay "-1".
            if (!"NONE".equals(value, ignoreCase = true) && !"WIFI".equals(value, ignoreCase = true)) {
                val cellList = CpNetUtil.getInstance().getLacAndCid(ctx)
                // The list is read by position: 0 lac, 1 cid, 2 cell type, 3 psc.
                val cellType = cellList[2]
                if (!CpNetEnum.TYPE_NONE.value.equals(cellType, ignoreCase = true)) {
                    sb.append(":cell_type=").append(cellType).append(":mcc=460:lac=").append(cellList[0]).append(":cid=").append(cellList[1])
                    lac = cellList[0]
                    cid = cellList[1]
                    map["lac"] = lac
                    map["cid"] = cellList[1]
                    map["mcc"] = 460
                    map["cell_type"] = cellType
                    map["psc"] = cellList[3]
                }
            }
            // Every value, including the cell fields just added, is replaced by its string form
            // before the map is sent.
            for ((key, value1) in map) {
                map[key] = value1.toString()
            }
            instance.updateLocationInfo(latitude, longitude, lac, cid)
            // The echo output is redirected into /data/gps/fifo, e.g. longitude 120.1, latitude
            // 30.2 and altitude 5.0 give 'longitude=120.1:latitude=30.2:altitude=5.0' >
            // /data/gps/fifo.
            message["parameter"] = "'longitude=$longitude:latitude=$latitude$sb' > /data/gps/fifo"
            dataChannelBuffer.message = message
            // HTML escaping is off, so the quotes and > in the parameter are sent as they are
            // rather than as unicode escapes.
            instance.sendDataChannelMessage(GsonBuilder().disableHtmlEscaping().create().toJson(dataChannelBuffer))
            instance.sendSimulationMessage(10, 16, map)
        }
    }

    /**
     * 模拟sensor
     */
    fun mockSensor(sensorConfig:SensorConfig?,applicationContext: Context?){
        SensorImpl.setSensorConfig(sensorConfig)
        val instance = WebRtcClient.getInstance()
        SensorImpl.start(applicationContext,object : DataCallback {
            override fun onReceivedData(deviceId: Int, sensorEvent: SensorEvent) {
                // Readings with one to three values map to x, y and z in order; any other count is
                // dropped without sending.
                val size = sensorEvent.values.size
                val data = HashMap<String, Any?>()
                when(size){
                    1->{
                        // Converting through the float's string and BigDecimal.toPlainString
                        // avoids exponent notation, e.g. 1.0E-5 becomes 0.000010.
                        data["x"]=BigDecimal(sensorEvent.values[0].toString()).toPlainString()
                    }
                    2->{
                        data["x"]=BigDecimal(sensorEvent.values[0].toString()).toPlainString()
                        data["y"]=BigDecimal(sensorEvent.values[1].toString()).toPlainString()
                    }
                    3->{
                        data["x"]=BigDecimal(sensorEvent.values[0].toString()).toPlainString()
                        data["y"]=BigDecimal(sensorEvent.values[1].toString()).toPlainString()
                        data["z"]=BigDecimal(sensorEvent.values[2].toString()).toPlainString()
                    }
                    else -> {
                        return
                    }
                }
                data["accuracy"]=sensorEvent.accuracy
                instance.sendSimulationMessage(deviceId,16, data)
            }
        })
    }
}
