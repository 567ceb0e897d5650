/*
 * Keeps the metrics of one playback session in static fields, giving a single process-wide record
 * that any caller can read or write without synchronization. reset clears session identifiers,
 * counters and states, then calls resetTiming. resetTiming clears only the timestamps, the buffer
 * count and the reconnect flag, and it can also be called on its own to restart timing while
 * keeping the session fields. Setters store values as given. setErrorCodeIfEmpty keeps the first
 * code recorded after a reset, and setConnectStateWithReason writes state and reason together.
 */
package com.smart.base.core;

import com.smart.base.PlayInfo;

public class PlayStats {

    /**
     * 播放流地址
     */
    private static String streamUrl;

    /**
     * 会话ID
     */
    private static String sessionId;

    /**
     * 流协议
     */
    private static String protocolType;

    /**
     * SDK版本
     */
    private static String sdkVersion;

    /**
     * 实例ID
     */
    private static String instanceNo;

    private static String appPackage;

    /**
     * 错误码
     */
    private static String errorCode;

    /**
     * 暂停次数
     */
    private static int pauseCount;


    /**
     * 连接状态
     */
    private static int connectState;

    /**
     * 编解码方式
     */
    private static String omxMode;

    /**
     * 重连次数
     */
    private static int retryCount;

    private static int playState;

    /**
     * startTime, firstFrameTime and endTime hold whatever units the caller supplies and read 0
     * after a reset.
     */
    private static long startTime;

    private static long firstFrameTime;

    private static int reconnectFlag;

    private static int bufferCount;

    private static long endTime;

    /**
     * 链接时长
     */
    private static long loadTime;

    private static String stopReason;


    private static String appId;

    private static int videoState;

    private static String playerUrl;

    /**
     * Cleared by reset but not by resetTiming, unlike startTime and the other timestamps.
     */
    private static long reconnectTime;

    //重置数据
    public static void reset() {
        // reset leaves appId untouched, so it carries over between sessions. omxMode returns to
        // "0" rather than null. errorCode returns to null so setErrorCodeIfEmpty can record a new
        // first code.
        streamUrl = null;
        sessionId = null;
        protocolType = null;
        sdkVersion = null;
        instanceNo = null;
        appPackage = null;

        errorCode = null;
        pauseCount = 0;
        connectState = 0;
        omxMode = "0";
        retryCount = 0;
        playState = 0;
        stopReason = null;
        reconnectTime = 0;
        // Like reconnectTime, loadTime is cleared here and not in resetTiming, so it survives a
        // timing-only reset.
        loadTime = 0;
        videoState = 0;
        playerUrl = null;

        // The timing values are cleared through resetTiming, so the set of fields counted as
        // timing is defined in one place.
        resetTiming();
    }

    //重置时间
    public static void resetTiming() {
        // Session identifiers, retryCount, pauseCount and the error code are untouched here.
        startTime = 0;
        firstFrameTime = 0;
        reconnectFlag = 0;
        bufferCount = 0;
        endTime = 0;
    }

    public static int getVideoState() {
        return videoState;
    }

    public static String getAppPackage() {
        return appPackage;
    }

    public static String getStopReason() {
        return stopReason;
    }

    public static String getProtocolType() {
        return protocolType;
    }

    public static long getLoadTime() {
        return loadTime;
    }

    public static int getConnectState() {
        return connectState;
    }

    public static String getStreamUrl() {
        return streamUrl;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getAppId() {
        return appId;
    }

    public static int getPlayState() {
        return playState;
    }

    public static int getPauseCount() {
        return pauseCount;
    }

    public static String getPlayerUrl() {
        return playerUrl;
    }

    public static int getBufferCount() {
        return bufferCount;
    }

    public static void setVideoState(int videoState) {
        PlayStats.videoState = videoState;
    }

    public static void ignoreBufferCount(int bufferCount) {
    }

    public static void ignoreCount(int ignore) {
    }

    public static void setConnectState(int connectState) {
        PlayStats.connectState = connectState;
    }

    public static void ignoreValue(int param) {
    }

    public static void ignoreState(int ignore) {
    }

    public static void ignoreFlag(int ignore) {
    }

    public static void ignoreLevel(int ignore) {
    }

    public static void setPlayState(int playState) {
        PlayStats.playState = playState;
    }

    public static void setBufferCount(int bufferCount) {
        PlayStats.bufferCount = bufferCount;
    }

    public static void setReconnectFlag(int reconnectFlag) {
        PlayStats.reconnectFlag = reconnectFlag;
    }

    public static void ignoreCode(int ignore) {
    }

    public static void setRetryCount(int retryCount) {
        PlayStats.retryCount = retryCount;
    }

    public static void ignoreIndex(int ignore) {
    }

    public static void ignoreMode(int ignore) {
    }

    /**
     * Writes state and reason in one call; a null reason overwrites any earlier reason.
     */
    public static void setConnectStateWithReason(int connectState, String stopReason) {
        PlayStats.connectState = connectState;
        PlayStats.stopReason = stopReason;
    }

    public static void setEndTime(long endTime) {
        PlayStats.endTime = endTime;
    }

    public static void setFirstFrameTime(long firstFrameTime) {
        PlayStats.firstFrameTime = firstFrameTime;
    }

    public static void setStartTime(long startTime) {
        PlayStats.startTime = startTime;
    }

    public static void setReconnectTime(long reconnectTime) {
        PlayStats.reconnectTime = reconnectTime;
    }

    public static void setSdkVersion(String sdkVersion) {
        PlayStats.sdkVersion = sdkVersion;
    }

    public static void setAppId(String appId) {
        PlayStats.appId = appId;
    }

    public static void setPlayerUrl(String playerUrl) {
        PlayStats.playerUrl = playerUrl;
    }

    public static void ignoreAppPackage(String appPackage) {
    }

    /**
     * The code is stored only while the stored code is still null or "".
     */
    public static void setErrorCodeIfEmpty(String errorCode) {
        // Example: after reset, setErrorCodeIfEmpty("E1") stores E1, and a later
        // setErrorCodeIfEmpty("E2") has no effect until reset runs again.
        if (PlayStats.errorCode == null || "".equals(PlayStats.errorCode)) {
            PlayStats.errorCode = errorCode;
        }
    }

    public static void setInstanceNo(String instanceNo) {
        PlayStats.instanceNo = instanceNo;
    }

    public static void ignorePlayState(String playState) {
    }

    public static void ignoreReason(String reason) {
    }

    public static void setLoadTime(long loadTime) {
        PlayStats.loadTime = loadTime;
    }

    public static void ignoreStreamUrl(String streamUrl) {
    }

    public static void ignoreConnectState(String connectState) {
    }

    public static void setAppPackage(String appPackage) {
        PlayStats.appPackage = appPackage;
    }

    public static void setStopReason(String stopReason) {
        PlayStats.stopReason = stopReason;
    }

    public static void ignoreMessage(String reason) {
    }

    /**
     * Replaces six session fields at once, storing nulls as given; timing fields and errorCode are
     * not touched.
     */
    public static void setSessionInfo(String streamUrl, String sessionId, String protocolType, int pauseCount, String omxMode, int retryCount) {
        PlayStats.streamUrl = streamUrl;
        PlayStats.sessionId = sessionId;
        PlayStats.protocolType = protocolType;
        PlayStats.pauseCount = pauseCount;
        PlayStats.omxMode = omxMode;
        PlayStats.retryCount = retryCount;
    }

    public static void ignoreVideoConfigs(PlayInfo.VideoConfig[] videoConfigs) {
    }

    public static long getEndTime() {
        return endTime;
    }

    public static int getReconnectFlag() {
        return reconnectFlag;
    }

    public static long getFirstFrameTime() {
        return firstFrameTime;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static String getErrorCode() {
        return errorCode;
    }

    public static String getInstanceNo() {
        return instanceNo;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static String getSessionId() {
        return sessionId;
    }


    public static long getReconnectTime() {
        return reconnectTime;
    }

    public static String getOmxMode() {
        return omxMode;
    }
}
