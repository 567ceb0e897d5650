/*
 * Bridges the app's logging calls to the SDK collector. setParams copies fields from a LogParam
 * into the shared CollectRequest data object. upErrInfo and upStatInfo forward an event to
 * SdkLogger, using the name of a CollectType constant as the event detail. Because setParams skips
 * missing values, repeated calls merge into the collector data instead of replacing it, so a field
 * stored earlier survives a later call that leaves it empty.
 */
package com.smart.base.log;

import android.text.TextUtils;

import com.smart.base.core.SdkLogger;
import com.smart.base.core.log.collect.CollectRequest;

import app.http.StringUtils;

import java.io.Serializable;

public class SmartLogHelper {

    /**
     * These names are passed on as text. SdkLogger only distinguishes START_PLAY, FIRST_FRAME and
     * END_PLAY among them. RECONNECT, API_ERROR, CONNECT_ERROR, PLAY_ERROR and IMG_DOWNLOAD_ERROR
     * all end up as SDK_ERROR.
     */
    public enum CollectType {
        SDK_ERROR,         //SDK错误
        START_PLAY,        //开始播放
        FIRST_FRAME,       //起第一帧
        RECONNECT,     //重连
        END_PLAY,          //结束播放
        API_ERROR,         //接口错误
        CONNECT_ERROR,
        PLAY_ERROR,//播放出错
        IMG_DOWNLOAD_ERROR //图片下载错误
    }

    /**
     * The constant names match the event tags ERROR_INFO and STAT_INFO that SdkLogger sends.
     */
    public enum MetricType {
        ERROR_INFO,    //SDK异常报错
        STAT_INFO;      //SDK生命周期
    }

    /**
     * A null params does nothing. Each field is copied only if it passes its own check, so a
     * skipped field keeps whatever value the collector already had; each copy fetches the same
     * CollectRequest data object again.
     */
    public static void setParams(LogParam params) {
        if (params != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so neither clears a session ID
            // already stored.
            if (!TextUtils.isEmpty(params.getSessionId())) {
                CollectRequest.getInstance().getData().setSessionId(params.getSessionId());
            }

            if (!TextUtils.isEmpty(params.getClientTicket())) {
                CollectRequest.getInstance().getData().setClientTicket(params.getClientTicket());
            }

            if (!TextUtils.isEmpty(params.getInstanceNo())) {
                CollectRequest.getInstance().getData().setInstanceNo(params.getInstanceNo());
            }

            // appId is a Long checked only for null, so a value of 0 is still copied.
            if (params.getAppId() != null) {
                CollectRequest.getInstance().getData().setAppId(params.getAppId());
            }

            // From here the string fields are gated by StringUtils.isNotEmpty, so only values that
            // pass it overwrite the collector.
            if (StringUtils.isNotEmpty(params.getAppPackage())) {
                CollectRequest.getInstance().getData().setAppPackage(params.getAppPackage());
            }

            if (StringUtils.isNotEmpty(params.getAppName())) {
                CollectRequest.getInstance().getData().setAppName(params.getAppName());
            }

            if (StringUtils.isNotEmpty(params.getProtocolType())) {
                CollectRequest.getInstance().getData().setProtocolType(params.getProtocolType());
            }

            if (StringUtils.isNotEmpty(params.getControlIp())) {
                CollectRequest.getInstance().getData().setControlIp(params.getControlIp());
            }

            if (StringUtils.isNotEmpty(params.getPort())) {
                CollectRequest.getInstance().getData().setPort(params.getPort());
            }

            if (StringUtils.isNotEmpty(params.getSdkType())) {
                CollectRequest.getInstance().getData().setSdkType(params.getSdkType());
            }

            if (StringUtils.isNotEmpty(params.getSdkVersion1())) {
                CollectRequest.getInstance().getData().setSdkVersion1(params.getSdkVersion1());
            }

            if (StringUtils.isNotEmpty(params.getSdkVersion2())) {
                CollectRequest.getInstance().getData().setSdkVersion2(params.getSdkVersion2());
            }

            // Timing and count fields are boxed so null can mean not provided; a value of 0 still
            // passes and is copied.
            if (params.getStartPlayTime() != null) {
                CollectRequest.getInstance().getData().setStartPlayTime(params.getStartPlayTime());
            }

            if (params.getFirstFrameTime() != null) {
                CollectRequest.getInstance().getData().setFirstFrameTime(params.getFirstFrameTime());
            }

            if (params.getEndPlayTime() != null) {
                CollectRequest.getInstance().getData().setEndPlayTime(params.getEndPlayTime());
            }

            if (params.getReconnectCount() != null) {
                CollectRequest.getInstance().getData().setReconnectCount(params.getReconnectCount());
            }

            if (params.getReconnectStartTime() != null) {
                CollectRequest.getInstance().getData().setReconnectStartTime(params.getReconnectStartTime());
            }

            if (params.getReconnectFailTime() != null) {
                CollectRequest.getInstance().getData().setReconnectFailTime(params.getReconnectFailTime());
            }

            if (params.getReconnectSuccessTime() != null) {
                CollectRequest.getInstance().getData().setReconnectSuccessTime(params.getReconnectSuccessTime());
            }

            // reconnectResult is a primitive int with no unset state, so it is copied on every
            // call, and a LogParam that never set it writes 0 over any earlier result.
            CollectRequest.getInstance().getData().setReconnectResult(params.getReconnectResult());

            if (StringUtils.isNotEmpty(params.getRequestUrl())) {
                CollectRequest.getInstance().getData().setRequestUrl(params.getRequestUrl());
            }

            if (StringUtils.isNotEmpty(params.getResponseBody())) {
                CollectRequest.getInstance().getData().setResponseBody(params.getResponseBody());
            }
        }
    }

    /**
     * appPackage is stored as the stop reason in PlayStats through logAppError. collectType must
     * not be null, since its toString is taken here.
     */
    public static void upErrInfo(int returnCode, String appPackage, CollectType collectType) {
        SdkLogger.logAppError(returnCode, appPackage, collectType.toString());
    }

    /**
     * String.valueOf turns a null type into the text null, which SdkLogger handles like any
     * unmatched tag and sends as SDK_ERROR.
     */
    public static void upStatInfo(CollectType collectType){
        SdkLogger.logStatInfo(String.valueOf(collectType));
    }

    /**
     * Carries optional values for setParams; boxed fields use null to mean not provided, and no
     * setter validates its input.
     */
    public static class LogParam implements Serializable {

        /**
         * 实例ID
         */
        private String instanceNo;

        /**
         * SDK版本
         */
        private String sdkVersion1;

        /**
         * SDK版本
         */
        private String sdkVersion2;

        /**
         * 会话ID
         */
        private String sessionId;

        /**
         * clientTicket
         */
        private String clientTicket;

        /**
         * 应用唯一码
         */
        private Long appId;

        /**
         * 应用包
         */
        private String appPackage;
        /**
         * 应用名称
         */
        private String appName;


        /**
         * 流协议
         */
        private String protocolType;

        /**
         * 服务器IP
         */
        private String controlIp;

        /**
         * 服务器端口
         */
        private String port;

        /**
         * SDK类型
         */
        private String sdkType;

        /**
         * 开始时间
         */
        private Long startPlayTime;

        /**
         * 第一帧时间
         */
        private Long firstFrameTime;

        /**
         * 结束时间
         */
        private Long endPlayTime;

        /**
         * 重连次数
         */
        private Integer reconnectCount;

        /**
         * 重连开始时间
         */
        private Long reconnectStartTime;

        /**
         * 重连失败时间
         */
        private Long reconnectFailTime;

        /**
         * 重连成功时间
         */
        private Long reconnectSuccessTime;

        /**
         * 重连结果
         */
        private int reconnectResult;


        /**
         * 请求地址
         */
        private String requestUrl;

        /**
         * 响应体
         */
        private String responseBody;

        /**
         * 错误码
         */
        private String errorCode;

        /**
         * 暂停错误码
         */
        private String pauseErrCode;

        /**
         * 编解码方式
         */
        private String omxMode;


        public Long getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getClientTicket() {
            return clientTicket;
        }

        public String getControlIp() {
            return controlIp;
        }

        public Long getEndPlayTime() {
            return endPlayTime;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public Long getFirstFrameTime() {
            return firstFrameTime;
        }

        public String getInstanceNo() {
            return instanceNo;
        }

        public String getOmxMode() {
            return omxMode;
        }

        public String getPauseErrCode() {
            return pauseErrCode;
        }

        public String getPort() {
            return port;
        }

        public String getProtocolType() {
            return protocolType;
        }

        public Integer getReconnectCount() {
            return reconnectCount;
        }

        public Long getReconnectFailTime() {
            return reconnectFailTime;
        }

        /**
         * Returns 0 when never set, which setParams still copies to the collector.
         */
        public int getReconnectResult() {
            return reconnectResult;
        }

        public Long getReconnectStartTime() {
            return reconnectStartTime;
        }

        public Long getReconnectSuccessTime() {
            return reconnectSuccessTime;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public String getResponseBody() {
            return responseBody;
        }

        public String getSdkType() {
            return sdkType;
        }

        public String getSdkVersion1() {
            return sdkVersion1;
        }

        public String getSdkVersion2() {
            return sdkVersion2;
        }

        public String getSessionId() {
            return sessionId;
        }

        public Long getStartPlayTime() {
            return startPlayTime;
        }

        public void setAppId(Long appId) {
            this.appId = appId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public void setClientTicket(String clientTicket) {
            this.clientTicket = clientTicket;
        }

        public void setControlIp(String controlIp) {
            this.controlIp = controlIp;
        }

        public void setEndPlayTime(Long endPlayTime) {
            this.endPlayTime = endPlayTime;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setFirstFrameTime(Long firstFrameTime) {
            this.firstFrameTime = firstFrameTime;
        }

        public void setInstanceNo(String instanceNo) {
            this.instanceNo = instanceNo;
        }

        public void setOmxMode(String omxMode) {
            this.omxMode = omxMode;
        }

        public void setPauseErrCode(String pauseErrCode) {
            this.pauseErrCode = pauseErrCode;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setProtocolType(String protocolType) {
            this.protocolType = protocolType;
        }

        /**
         * Leaving this null makes setParams keep the collector's existing reconnect count.
         */
        public void setReconnectCount(Integer reconnectCount) {
            this.reconnectCount = reconnectCount;
        }

        public void setReconnectFailTime(Long reconnectFailTime) {
            this.reconnectFailTime = reconnectFailTime;
        }

        public void setReconnectResult(int reconnectResult) {
            this.reconnectResult = reconnectResult;
        }

        public void setReconnectStartTime(Long reconnectStartTime) {
            this.reconnectStartTime = reconnectStartTime;
        }

        public void setReconnectSuccessTime(Long reconnectSuccessTime) {
            this.reconnectSuccessTime = reconnectSuccessTime;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public void setResponseBody(String responseBody) {
            this.responseBody = responseBody;
        }

        public void setSdkType(String sdkType) {
            this.sdkType = sdkType;
        }

        public void setSdkVersion1(String sdkVersion1) {
            this.sdkVersion1 = sdkVersion1;
        }

        public void setSdkVersion2(String sdkVersion2) {
            this.sdkVersion2 = sdkVersion2;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setStartPlayTime(Long startPlayTime) {
            this.startPlayTime = startPlayTime;
        }
    }
}
