/*
 * Holds the per-session playback fields of a collect report in one shared instance, reached
 * through getInstance, and turns them into the data object of the posted JSON. prepareCollectData
 * in LogUploadHelper writes into this instance through CollectRequest.getData, which returns the
 * same object, and CollectRequest.toJsonStr embeds the text built here. Because every report
 * reuses this object, a field keeps its last value until something sets it again.
 */
package com.smart.base.core.log.collect;

import java.io.Serializable;

public class CollectData implements Serializable {

    /**
     * String fields are written quoted and escaped by toJsonStr; prepareCollectData fills them
     * with text taken from PlayStats.
     */
    private String sessionId;
    private String clientTicket;
    private String instanceNo;
    private Long appId;
    private String appPackage;
    private String protocolType;
    private String controlIp;
    private String port;
    private String errorCode;
    private String pauseErrCode;
    private String omxMode;
    private String sdkType;
    private String sdkVersion1;
    private String sdkVersion2;
    /**
     * Boxed, so an unset timestamp is written as JSON null rather than 0.
     */
    private Long startPlayTime;
    private Long firstFrameTime;
    private Long endPlayTime;
    private Integer reconnectCount;

    private Long reconnectStartTime;
    private Long reconnectFailTime;
    private Long reconnectSuccessTime;
    /**
     * Primitive int, so an unset result is written as 0, unlike the boxed fields around it.
     */
    private int reconnectResult;

    /**
     * prepareCollectData does not set requestUrl, responseBody or appName, so they keep whatever a
     * setter stored earlier and otherwise come out as the quoted text "null".
     */
    private String requestUrl;
    private String responseBody;

    private String appName;//应用名称

    /**
     * The single shared instance returned by getInstance; it is created when the class loads, and
     * CollectRequest captures it in its constructor.
     */
    public static CollectData data = new CollectData();
    /**
     * Builds JSON by concatenation, with string values escaped. A null String field becomes
     * the quoted text "null", and a null Long or Integer becomes JSON null. These key names and
     * this order are what the collect post carries in its data object.
     */
    public String toJsonStr(){
        // Numbers are appended by Java string conversion without quotes, so for example appId 7
        // and reconnectResult 0 give "appId":7 and "reconnectResult":0.
        return "{" +
                "\"sessionId\":" + '"' + esc(sessionId) + '"' +
                ",\"clientTicket\":" + '"' + esc(clientTicket) + '"' +
                ",\"instanceNo\":" + '"' + esc(instanceNo) + '"' +
                ",\"appId\":" + appId +
                ",\"appPackage\":" + '"' + esc(appPackage) + '"' +
                ",\"protocolType\":" + '"' + esc(protocolType) + '"' +
                ",\"controlIp\":" + '"' + esc(controlIp) + '"' +
                ",\"port\":" + '"' + esc(port) + '"' +
                ",\"errorCode\":" + '"' + esc(errorCode) + '"' +
                ",\"pauseErrCode\":" + '"' + esc(pauseErrCode) + '"' +
                ",\"omxMode\":" + '"' + esc(omxMode) + '"' +
                ",\"sdkType\":" + '"' + esc(sdkType) + '"' +
                ",\"sdkVersion1\":" + '"' + esc(sdkVersion1) + '"' +
                ",\"sdkVersion2\":" + '"' + esc(sdkVersion2) + '"' +
                ",\"startPlayTime\":" + startPlayTime +
                ",\"firstFrameTime\":" + firstFrameTime +
                ",\"endPlayTime\":" + endPlayTime +
                ",\"reconnectCount\":" + reconnectCount +
                ",\"reconnectStartTime\":" + reconnectStartTime +
                ",\"reconnectFailTime\":" + reconnectFailTime +
                ",\"reconnectSuccessTime\":" + reconnectSuccessTime +
                ",\"reconnectResult\":" + reconnectResult +
                ",\"requestUrl\":" + '"' + esc(requestUrl) + '"' +
                ",\"responseBody\":" + '"' + esc(responseBody) + '"' +
                ",\"appName\":" + '"' + esc(appName) + '"' +
                "}";
    }

    private static String esc(String s) {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Does no escaping, unlike toJsonStr; sendLog logs this text through CollectRequest.toString,
     * not the body that is posted.
     */
    @Override
    public String toString() {
        return "CollectData{" +
                "sessionId='" + sessionId + '\'' +
                ", clientTicket='" + clientTicket + '\'' +
                ", instanceNo='" + instanceNo + '\'' +
                ", appId=" + appId +
                ", appPackage='" + appPackage + '\'' +
                ", protocolType='" + protocolType + '\'' +
                ", controlIp='" + controlIp + '\'' +
                ", port='" + port + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", pauseErrCode='" + pauseErrCode + '\'' +
                ", omxMode='" + omxMode + '\'' +
                ", sdkType='" + sdkType + '\'' +
                ", sdkVersion1='" + sdkVersion1 + '\'' +
                ", sdkVersion2='" + sdkVersion2 + '\'' +
                ", startPlayTime=" + startPlayTime +
                ", firstFrameTime=" + firstFrameTime +
                ", endPlayTime=" + endPlayTime +
                ", reconnectCount=" + reconnectCount +
                ", reconnectStartTime=" + reconnectStartTime +
                ", reconnectFailTime=" + reconnectFailTime +
                ", reconnectSuccessTime=" + reconnectSuccessTime +
                ", reconnectResult=" + reconnectResult +
                ", requestUrl='" + requestUrl + '\'' +
                ", responseBody='" + responseBody + '\'' +
                ", appName='"+ appName + '\'' +
                '}';
    }

    /**
     * Private, so the object built for the static field is the only instance the shown code
     * creates.
     */
    private CollectData(){}

    public static CollectData getInstance() {
        return data;
    }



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
     * Returns the primitive, so the value is 0 before any set.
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

    /**
     * prepareCollectData passes a long cast from PlayStats.getVideoState, which autoboxes to this
     * Long.
     */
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
     * prepareCollectData fills this from PlayStats.getBufferCount; a null here is written as JSON
     * null.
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

    /**
     * prepareCollectData sets startPlayTime and firstFrameTime from the same
     * PlayStats.getReconnectTime value, so the two hold equal values in every report it prepares.
     */
    public void setStartPlayTime(Long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }
}
