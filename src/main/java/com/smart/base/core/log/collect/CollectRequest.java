/*
 * Describes the envelope of one collect report, held in a single shared instance that
 * LogUploadHelper fills and serializes. The constructor links it to the shared OsInfo and
 * CollectData objects, so osInfo and data are the same records other code reaches through their
 * own getInstance calls. toJsonStr nests the JSON texts of those two objects under osInfo and
 * data. The nested enums supply the metric, collect and business type values, which are written by
 * name.
 */
package com.smart.base.core.log.collect;

import com.smart.base.core.OsInfo;

import java.io.Serializable;

public class CollectRequest implements Serializable {

    /**
     * 指标的类型，枚举值如下：
     * 错误指标：ERROR_INFO
     * 分析指标：STAT_INFO
     */
    private MetricType metricType;

    /**
     * 租户标识
     */
    private Long tenantId;

    /**
     * 终端用户标识
     */
    private String userId;

    /**
     * 采集时间，时间戳格式
     */
    private Long collectTime;

    /**
     * 采集源标识，默认为：ANDROID_SDK
     */
    private String collectSource = "ANDROID_SDK";

    /**
     * 采集类型
     */
    private CollectType  collectType;

    /**
     * 业务类型：
     * CLOUD_PHONE：云手机
     * CLOUD_GAME：云游戏
     */
    private BusinessType businessType;

    /**
     * 操作系统相关信息
     */
    private OsInfo osInfo;

    /**
     * Set in the constructor to the shared CollectData; setData replaces it for this request only.
     */
    private CollectData data;

    /**
     * Created at class load, which also runs the constructor and pulls in the OsInfo and
     * CollectData instances.
     */
    private static CollectRequest instance = new CollectRequest();

    @Override
    public String toString() {
        return "CollectReq{" +
                "metricType='" + metricType + '\'' +
                ", tenantId=" + tenantId +
                ", userId='" + userId + '\'' +
                ", collectTime=" + collectTime +
                ", collectSource='" + collectSource + '\'' +
                ", collectType='" + collectType + '\'' +
                ", businessType='" + businessType + '\'' +
                ", osInfo=" + osInfo +
                ", data=" + data +
                '}';
    }

    private CollectRequest() {
        osInfo = OsInfo.getInstance();
        data = CollectData.getInstance();
    }

    public static CollectRequest getInstance() {
        return instance;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public String getCollectSource() {
        return collectSource;
    }

    public Long getCollectTime() {
        return collectTime;
    }

    public CollectType getCollectType() {
        return collectType;
    }

    public CollectData getData() {
        return data;
    }

    public MetricType getMetricType() {
        return metricType;
    }

    public OsInfo getOsInfo() {
        return osInfo;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public void setCollectSource(String collectSource) {
        this.collectSource = collectSource;
    }

    public void setCollectTime(Long collectTime) {
        this.collectTime = collectTime;
    }

    public void setCollectType(CollectType collectType) {
        this.collectType = collectType;
    }

    public void setData(CollectData data) {
        this.data = data;
    }

    public void setMetricType(MetricType metricType) {
        this.metricType = metricType;
    }

    public void setOsInfo(OsInfo osInfo) {
        this.osInfo = osInfo;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Enum and String fields are quoted without escaping, and numbers are appended as they are.
     * Enums print their names, so MetricType.STAT_INFO becomes "STAT_INFO". A field left unset,
     * such as businessType or tenantId, which prepareCollectData does not touch, comes out as
     * "null" when quoted and as null when not.
     */
    public String toJsonStr(){
        return "{" +
                "\"metricType\":" + '"' + metricType + '"' +
                ",\"tenantId\":" + tenantId +
                ",\"userId\":" + '"' + userId + '"' +
                ",\"collectTime\":" + collectTime +
                ",\"collectSource\":" + '"' + collectSource + '"' +
                ",\"collectType\":" + '"' + collectType + '"' +
                ",\"businessType\":" + '"' + businessType + '"' +
                ",\"osInfo\":" + osInfo.toJsonStr() +
                ",\"data\":" + data.toJsonStr() +
                "}";
    }

    public enum BusinessType{
        CLOUD_PHONE,CLOUD_GAME
    }

    public enum CollectType{

        SDK_ERROR,
        START_PLAY,
        FIRST_FRAME,
        RECONNECT,
        END_PLAY,
        API_ERROR,
        CONNECT_ERROR,
        PLAY_ERROR,
        IMG_DOWNLOAD_ERROR;

        /**
         * Matches by enum name in a linear scan, so "RECONNECT" returns RECONNECT. An unknown or
         * differently cased name returns null, and a null argument throws NullPointerException
         * from equals.
         */
        public static CollectType getCollectType(String type){
            for (CollectType collectType : CollectType.values()) {
                if (type.equals(collectType.toString())) {
                    return collectType;
                }
            }
            return null;
        }
    }

    public enum MetricType{
        ERROR_INFO,STAT_INFO
    }
}
