/*
 * Copies the properties of an Android Sensor into a serializable object whose fields are all
 * strings. translate reads each getter in turn. It turns numbers and booleans into text with
 * String.valueOf and copies the name, vendor and string type as they are.
 */
package com.zallazo.business.webrtcsdk.model;

import android.hardware.Sensor;
import android.os.Build;

import java.io.Serializable;

public class SensorInfo implements Serializable {

    /**
     * 传感器最大提供数量
     */
    public String fifoMaxEventCount;
    /**
     * 传感器提供数量
     */
    public String fifoReservedEventCount;
    /**
     * 传感器满足需求最大报告率
     * 此函数可以估计传感器的资源需求（及其对电池的影响）。具有较低的直接报告率的传感器不会耗电
     */
    public String highestDirectReportRateLevel;

    /**
     * 名称
     */
    public String name;
    /**
     * 厂商
     */
    public String vendor;
    /**
     * 传感器的最大范围（以物理传感器的测量单位表示。如，m/s2，lux，hPa）
     */
    public String maximumRange;
    /**
     * 分辨率
     */
    public String resolution;
    /**
     * 此传感器的功耗（以毫安培（mA）为单位）。
     */
    public String power;
    /**
     * 报告模式
     */
    public String reportingMode;
    /**
     * true 如果传感器是唤醒传感器
     */
    public String isWakeUpSensor;
    /**
     * This sensor's string type
     */
    public String stringType;
    /**
     * 动态传感器
     */
    public String isDynamicSensor;
    /**
     * 如果此传感支持额外信息，则为true
     */
    public String isAdditionalInfoSupported;
    public String id;

    public String maxDelay;

    public String minDelay;
    /**
     * 传感器版本
     */
    public String version;
    /**
     * 传感器类型
     */
    public String type;

    /**
     * @param sensor 传感器信息转化为内部SensorInfo
     * @return A sensor
     */
    public static Object translate(Sensor sensor) {

        // Created before the try, so a filled or partly filled object is returned even if a getter
        // throws.
        SensorInfo sensorInfo = new SensorInfo();

        try {
            sensorInfo.fifoMaxEventCount = String.valueOf(sensor.getFifoMaxEventCount());
            sensorInfo.type = String.valueOf(sensor.getType());
            sensorInfo.maxDelay = String.valueOf(sensor.getMaxDelay());
            sensorInfo.minDelay = String.valueOf(sensor.getMinDelay());
            sensorInfo.fifoReservedEventCount = String.valueOf(sensor.getFifoReservedEventCount());

            // getHighestDirectReportRateLevel exists from API 26 (O), so on older releases this
            // field stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sensorInfo.highestDirectReportRateLevel = String.valueOf(sensor.getHighestDirectReportRateLevel());
            }
            sensorInfo.name = sensor.getName();
            sensorInfo.vendor = sensor.getVendor();
            sensorInfo.maximumRange = String.valueOf(sensor.getMaximumRange());
            sensorInfo.resolution = String.valueOf(sensor.getResolution());
            sensorInfo.power = String.valueOf(sensor.getPower());
            sensorInfo.reportingMode = String.valueOf(sensor.getReportingMode());
            // Booleans become "true" or "false", and numbers become their decimal text, e.g. a
            // type of 1 becomes "1".
            sensorInfo.isWakeUpSensor = String.valueOf(sensor.isWakeUpSensor());
            sensorInfo.stringType = sensor.getStringType();
            sensorInfo.isDynamicSensor = String.valueOf(sensor.isDynamicSensor());
            sensorInfo.isAdditionalInfoSupported = String.valueOf(sensor.isAdditionalInfoSupported());
            sensorInfo.id = String.valueOf(sensor.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Declared as Object but always a SensorInfo, so callers cast it to reach the fields.
        return sensorInfo;
    }

}
