/*
 * Holds process-wide static playback settings, such as timeouts, codec choice, retry and buffering
 * options and seek position, together with H.264 start-code helpers. Changing the audio or video
 * codec raises resetNeeded, which HardDisplay's render callback reads through isResetNeeded.
 * hasValidStream gates playback on a supported decode type and a usable first TCP server. Only
 * resetNeeded and lowLatency are volatile, and nothing here is synchronized.
 */
package com.smart.play;

import android.text.TextUtils;

import com.smart.base.PlayInfo;
import com.smart.base.util.AppSettings;
import com.smart.log.YSLog;

public final class PlayConfig extends AppSettings{
    /**
     * Four-byte Annex-B start code that ensureStartCode prepends to bare H.264 data.
     */
    public static final byte[] NAL_START_CODE = {0x00, 0x00, 0x00, 0x01};

    /**
     * 50 * 1000 = 50000 ms.
     */
    private static long stallTimeoutMs = 50 * 1000;          // 取流超时(ms)
    private static long playbackTimeoutMs = 4000;            // 播放超时(ms)
    private static int connectTimeoutMs = 15000;       // 连接超时(ms)
    public static long mediaTimeoutMs = 30000;      // 传输超时(ms)
    /**
     * Stays -1 until setSeekPosition is called.
     */
    private static long seekPosition = -1;             // seek 位置
    /**
     * Volatile so a write from a setter is seen by other threads that read it without locking.
     */
    private static volatile boolean resetNeeded = false;
    private static volatile boolean lowLatency = false;
    private static int audioCodec = 0;                 // 音频解码库
    private static int videoCodec = 0;                 // 视频解码库
    private static int retryCount = 3;                 // 重试次数
    private static boolean autoReconnect = true;       // 自动重拉流
    private static int bufferingLevel = 0;             // 缓冲级别
    private static boolean forceSoftDecode = false;    // 强制软解码
    private static int frameQueueLimit = 50;           // 帧队列上限
    public static int maxRetry = 3;
    public static boolean debugLogOpen = false;

    public static void setSeekPosition(long position) {
        seekPosition = position;
    }

    public static long getStallTimeout() {
        return stallTimeoutMs;
    }

    /**
     * The type is turned into decimal text, so 309 or 30912 pass by prefix, and 510005, 510006 and
     * 511000 pass only by exact match.
     */
    public static boolean isSupportedDecodeType(int decodeType) {
        return isSupportedCode(String.valueOf(decodeType));
    }

    public static int getAudioCodec() {
        return audioCodec;
    }

    public static int getVideoCodec() {
        return videoCodec;
    }

    public static int getFrameQueueLimit() {
        return frameQueueLimit;
    }

    public static boolean isDebugLogEnabled() {
        return debugLogOpen;
    }

    public static boolean isLowLatency() {
        return lowLatency;
    }

    /** 传输超时(秒) -> 毫秒 */
    public static void setMediaTimeoutSeconds(long timeoutSeconds) {
        // Seconds are scaled to milliseconds with no range check, so 30 becomes 30000.
        mediaTimeoutMs = timeoutSeconds * 1000;
    }

    public static int getConnectTimeout() {
        return connectTimeoutMs;
    }

    public static boolean hasValidStream(int decodeType, PlayInfo playInfo) {
        String decodeTypeStr = String.valueOf(decodeType);
        // Needs a PlayInfo and a supported type, and then only servers[0] is checked for a
        // non-empty tcpHost and a port above 0. An exception from getServers yields false.
        if (playInfo == null || TextUtils.isEmpty(decodeTypeStr) || !isSupportedDecodeType(decodeType)) {
            return false;
        } else {
            try {
                PlayInfo.ServerInfo[] servers = playInfo.getServers();
                if (servers != null && servers.length > 0 && servers[0] != null
                        && !TextUtils.isEmpty(servers[0].tcpHost) && servers[0].tcpPort > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static long getPlaybackTimeout() {
        return playbackTimeoutMs;
    }

    public static void setLowLatency(boolean lowLatency) {
        PlayConfig.lowLatency = lowLatency;
    }

    public static boolean isAutoReconnect() {
        return autoReconnect;
    }

    public static boolean isForceSoftDecode() {
        return forceSoftDecode;
    }

    public static long getMediaTimeout() {
        return mediaTimeoutMs;
    }

    public static long getSeekPosition() {
        return seekPosition;
    }

    public static boolean isSupportedCode(String code) {
        // code must be non-null, because startsWith is called on it directly.
        return code.startsWith("309")
                || code.equals("510005")
                || code.equals("510006")
                || code.equals("511000");
    }

    public static void setAudioCodec(int codec) {
        // The flag is raised only on a real change; setting the same codec neither raises nor
        // clears a pending reset, which only setResetNeeded(false) clears.
        if (PlayConfig.audioCodec != codec) {
            setResetNeeded(true);
        }
        PlayConfig.audioCodec = codec;
    }

    public static void setAutoReconnect(boolean enable) {
        PlayConfig.autoReconnect = enable;
    }

    public static void setBufferingLevel(int level) {
        bufferingLevel = level;
    }

    public static void setResetNeeded(boolean needed) {
        resetNeeded = needed;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setVideoCodec(int codec) {
        if (videoCodec != codec) {
            setResetNeeded(true);
        }
        videoCodec = codec;
    }

    public static int getBufferingLevel() {
        return bufferingLevel;
    }

    public static boolean isResetNeeded() {
        return resetNeeded;
    }

    public static byte[] ensureStartCode(byte[] data) {
        // Null or empty input, or data already starting with the code, comes back as the same
        // array; otherwise a new array is built, so 10 bytes become 14 with 00 00 00 01 first.
        if (data != null && data.length > 0 && !hasStartCode(data)) {
            YSLog.w("matrix", "h264 data has't heads!");
            byte[] newData = new byte[data.length + NAL_START_CODE.length];
            System.arraycopy(NAL_START_CODE, 0, newData, 0, NAL_START_CODE.length);
            System.arraycopy(data, 0, newData, NAL_START_CODE.length, data.length);
            return newData;
        }
        return data;
    }

    public static boolean hasStartCode(byte[] data) {
        // Only the four-byte form counts, so data starting 00 00 01 is treated as missing and gets
        // the four-byte code prepended.
        return data != null && data.length > 3
                && data[0] == 0x00
                && data[1] == 0x00
                && data[2] == 0x00
                && data[3] == 0x01;
    }
}
