/*
 * Holds one snapshot of connection and media statistics as a mutable, serializable bean whose
 * private fields are read and written through plain getters and setters. No method computes,
 * validates or cross-checks anything, so whatever a caller sets is exactly what a later getter
 * returns, and related values such as totals and averages never update each other. Fields cover
 * received and sent video, packet loss and retransmission requests, delays and freezes, values
 * with a 'last' prefix, location and cell readings, values with a 'yun' prefix, and audio
 * jitter-buffer delays. A new object holds Java defaults except rsrp and sinr, which start at -1.
 */
package com.zallazo.business.webrtcsdk.model;

import java.io.Serializable;

/**
 * Every field is a primitive, a String or a Double, so default Java serialization writes the whole
 * snapshot without custom readObject or writeObject hooks.
 */
public class StateReport implements Serializable {

    /**
     * No unit is fixed here, and the default of 0.0 means an unset report cannot be told apart
     * from a measured zero; the same holds for every numeric primitive field below.
     */
    private double curNetSpeed;
    /**
     * Received dimensions are long while framesPerSecond is int, so a maintainer changing types
     * must keep getter, setter and field in step for each one.
     */
    private long frameWidth;
    private long frameHeight;
    /**
     * Sent dimensions are kept apart from the received frameWidth and frameHeight; neither pair is
     * derived from the other.
     */
    private  long sentFrameWidth;
    private long sentFrameHeight;
    private int framesPerSecond;
    private int sentFramesPerSecond;
    /**
     * Both bandwidth values are stored as text, so their formatting and units are whatever the
     * caller chose, and each is null until set.
     */
    private  String brandWidth; // 接收宽带
    private  String brandWidthSend;// 发送带宽
    /**
     * Stored as a String like the other rate fields, so callers cannot do arithmetic on it without
     * parsing; null until set.
     */
    private String audioPacketLostRete;//丢包率
    private long framesEncoded;//编码数量
    private  long framesDecoded;//解码数量
    private int framesDropped;//丢帧数量
    private double totalDecodeTime;//总的解码时间
    /**
     * cid and lac are long and start at 0, which a reader cannot distinguish from a real value of
     * 0, unlike rsrp and sinr with their -1 default.
     */
    private long cid;
    private long lac;
    /**
     * A preformatted rate string kept independently of framesDropped; setting one never updates
     * the other.
     */
    private String framesDroppedRate;//丢帧率
    private  String packetLostRate;//丢包率
    /**
     * totalAssemblyTime is a double, while averageAssemblyTime further down is a String, so the
     * two are set separately and nothing keeps them consistent.
     */
    private double totalAssemblyTime;
    /**
     * Stored alongside totalProcessingDelay but never derived from it; both must be set and they
     * can disagree.
     */
    private  double averageProcessingDelay;
    private double totalProcessingDelay;
    /**
     * nackCount, pliCount and firCount are long counters with no reset logic here; lastNackCount
     * is a separate field that must be set on its own.
     */
    private long nackCount;
    private long pliCount;
    private long firCount;
    /**
     * totalInterFrameDelay and totalSquaredInterFrameDelay are independent doubles; nothing here
     * divides them by a frame count.
     */
    private  double totalInterFrameDelay;
    private double totalSquaredInterFrameDelay;
    private int averageRoundTripTime;//平均往返时间(ms)
    private int currentRoundTripTime;//当前往返时间(ms)
    /**
     * A long counter, while framesDropped is an int, so mixing them in arithmetic widens to long.
     */
    private long  framesAssembledFromMultiplePackets;
    /**
     * lastPacketsLost and lastPacketsReceived are long, but lastPacketsSent further down is int,
     * so values above 2147483647 fit the first two but not the third.
     */
    private long lastPacketsLost;
    private long lastPacketsReceived;
    private long keyFramesEncoded;
    private long keyFramesDecoded;
    /**
     * freezeCount and freezeTime are int while totalFreezesDurationMs is long; the three are set
     * independently.
     */
    private int freezeCount;
    private int freezeTime;
    private long totalFreezesDurationMs;
    /**
     * An int byte count, so it holds at most 2147483647; a long source must be narrowed by the
     * caller before setLastByteSent, which would otherwise not compile.
     */
    private  int lastByteSent;
    private  long lastByteSentTime;
    /**
     * Free-form text, null until set.
     */
    private String version;
    /**
     * encodeFrameTime and decodeFrameTime are int, unlike the double totals such as
     * totalDecodeTime.
     */
    private int encodeFrameTime;
    private  int decodeFrameTime;
    private  String averageAssemblyTime;

    /**
     * lastFramesSent is long, while lastFramesReceive is int, so the sent and received frame
     * counters have different ranges.
     */
    private  long  lastFramesSent;
    private  long lastFramesSentTime;
    private  int lastByteReceived;
    private  long  lastByteReceivedTime;
    private int lastFramesReceive;
    private long lastFramesReceiveTime;
    /**
     * A primitive double, so it can never be null even though its getter returns a boxed Double.
     */
    private double lastPacketReceivedTimestamp;
    private  long lastFrameWidth;
    private  long lastFrameHeight;
    private long lastNackCount;
    /**
     * The explicit false matches the Java default; it changes only through setFrameRateChanged.
     */
    private boolean frameRateChanged = false;

    /**
     * Boxed Double, so longitude and latitude are null until set and a caller unboxing them must
     * check for null first.
     */
    private  Double longitude;
    private  Double latitude;
    /**
     * The 'yun' values are plain ints that start at 0.
     */
    private  int yunEncodeBitrate;
    private  int yunSendSpeed;
    private  int yunCores;
    private int yunEncodeFrameRate;
    private int yunEncodeWidth;
    private  int yunEncodeHeight;
    private int yunEncodeMaxBitrate;
    private int yunEncodeMinBitrate;
    private  int yunCpu;
    private int yunCpuAll;
    private int jitterBufferDelay;
    private  int minPlayoutDelay; //媒体在接收器的最小播放延迟时间
    private int packetsDiscardedOnSend; //发送器由于排队等原因需要丢弃的数据包总数。
    private int jitter;//抖动时间
    /**
     * The field name starts with a capital letter, so its setter assigns it without this; the bean
     * property is still iceConnectionState because of the getter name.
     */
    private String IceConnectionState;
    private int lastPacketsSent;
    /**
     * rsrp and sinr start at -1, so a reader can spot a report where neither was ever set, as long
     * as -1 is not also a real reading.
     */
    private int rsrp = -1;
    private int sinr = -1;

    /**
     * The three audio jitter-buffer delays are independent ints kept apart from the video
     * jitterBufferDelay.
     */
    private int audioJitterBufferTargetDelay;
    private int audioJitterBufferDelay;

    private int audioJitterBufferMinDelay;


    public int getAudioJitterBufferTargetDelay() {
        return audioJitterBufferTargetDelay;
    }

    public void setAudioJitterBufferTargetDelay(int audioJitterBufferTargetDelay) {
        this.audioJitterBufferTargetDelay = audioJitterBufferTargetDelay;
    }

    public int getAudioJitterBufferDelay() {
        return audioJitterBufferDelay;
    }

    public void setAudioJitterBufferDelay(int audioJitterBufferDelay) {
        this.audioJitterBufferDelay = audioJitterBufferDelay;
    }

    public int getAudioJitterBufferMinDelay() {
        return audioJitterBufferMinDelay;
    }

    public void setAudioJitterBufferMinDelay(int audioJitterBufferMinDelay) {
        this.audioJitterBufferMinDelay = audioJitterBufferMinDelay;
    }

    public long getFramesDecoded() {
        return framesDecoded;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getLac() {
        return lac;
    }

    public void setLac(long lac) {
        this.lac = lac;
    }


    /**
     * Returns -1 when setRsrp was never called.
     */
    public int getRsrp() {
        return rsrp;
    }

    public void setRsrp(int rsrp) {
        this.rsrp = rsrp;
    }

    /**
     * Returns -1 when setSinr was never called.
     */
    public int getSinr() {
        return sinr;
    }

    public void setSinr(int sinr) {
        this.sinr = sinr;
    }

    public void setFramesDecoded(long framesDecoded) {
        this.framesDecoded = framesDecoded;
    }

    public int getLastPacketsSent() {
        return lastPacketsSent;
    }

    public void setLastPacketsSent(int lastPacketsSent) {
        this.lastPacketsSent = lastPacketsSent;
    }

    /**
     * Returns null until setIceConnectionState is called.
     */
    public String getIceConnectionState() {
        return IceConnectionState;
    }

    /**
     * The parameter differs from the field only in case, which is why the assignment needs no this
     * qualifier; renaming either one must keep them distinct.
     */
    public void setIceConnectionState(String iceConnectionState) {
        IceConnectionState = iceConnectionState;
    }

    public int getJitter() {
        return jitter;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public int getPacketsDiscardedOnSend() {
        return packetsDiscardedOnSend;
    }

    public void setPacketsDiscardedOnSend(int packetsDiscardedOnSend) {
        this.packetsDiscardedOnSend = packetsDiscardedOnSend;
    }

    public int getMinPlayoutDelay() {
        return minPlayoutDelay;
    }

    public void setMinPlayoutDelay(int minPlayoutDelay) {
        this.minPlayoutDelay = minPlayoutDelay;
    }

    public int getJitterBufferDelay() {
        return jitterBufferDelay;
    }

    public void setJitterBufferDelay(int jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }

    public long getLastByteSentTime() {
        return lastByteSentTime;
    }

    public void setLastByteSentTime(long lastByteSentTime) {
        this.lastByteSentTime = lastByteSentTime;
    }

    public double getCurNetSpeed() {
        return curNetSpeed;
    }

    public void setCurNetSpeed(double curNetSpeed) {
        this.curNetSpeed = curNetSpeed;
    }

    public int getLastByteSent() {
        return lastByteSent;
    }

    public void setLastByteSent(int lastByteSent) {
        this.lastByteSent = lastByteSent;
    }

    public long getLastByteReceivedTime() {
        return lastByteReceivedTime;
    }

    public void setLastByteReceivedTime(long lastByteReceivedTime) {
        this.lastByteReceivedTime = lastByteReceivedTime;
    }

    public int getLastByteReceived() {
        return lastByteReceived;
    }

    public void setLastByteReceived(int lastByteReceived) {
        this.lastByteReceived = lastByteReceived;
    }

    public long getLastFramesSentTime() {
        return lastFramesSentTime;
    }

    public void setLastFramesSentTime(long lastFramesSentTime) {
        this.lastFramesSentTime = lastFramesSentTime;
    }

    public long getLastFramesSent() {
        return lastFramesSent;
    }

    public void setLastFramesSent(long lastFramesSent) {
        this.lastFramesSent = lastFramesSent;
    }

    /**
     * May return null; assigning the result to a primitive double throws NullPointerException when
     * latitude was never set.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * Accepts null, which clears a previously set latitude.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Accepts null like setLatitude; the two coordinates are set separately and nothing checks
     * that both are present.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public int getYunEncodeBitrate() {
        return yunEncodeBitrate;
    }

    public void setYunEncodeBitrate(int yunEncodeBitrate) {
        this.yunEncodeBitrate = yunEncodeBitrate;
    }

    public int getYunSendSpeed() {
        return yunSendSpeed;
    }

    public void setYunSendSpeed(int yunSendSpeed) {
        this.yunSendSpeed = yunSendSpeed;
    }

    public int getYunCores() {
        return yunCores;
    }

    public void setYunCores(int yunCores) {
        this.yunCores = yunCores;
    }

    public int getYunEncodeFrameRate() {
        return yunEncodeFrameRate;
    }

    public void setYunEncodeFrameRate(int yunEncodeFrameRate) {
        this.yunEncodeFrameRate = yunEncodeFrameRate;
    }

    public int getYunEncodeMaxBitrate() {
        return yunEncodeMaxBitrate;
    }

    public void setYunEncodeMaxBitrate(int yunEncodeMaxBitrate) {
        this.yunEncodeMaxBitrate = yunEncodeMaxBitrate;
    }

    public int getYunEncodeMinBitrate() {
        return yunEncodeMinBitrate;
    }

    public void setYunEncodeMinBitrate(int yunEncodeMinBitrate) {
        this.yunEncodeMinBitrate = yunEncodeMinBitrate;
    }

    public int getYunCpu() {
        return yunCpu;
    }

    public void setYunCpu(int yunCpu) {
        this.yunCpu = yunCpu;
    }

    public int getYunCpuAll() {
        return yunCpuAll;
    }

    public void setYunCpuAll(int yunCpuAll) {
        this.yunCpuAll = yunCpuAll;
    }

    /**
     * Takes a long, while setFramesDropped takes an int.
     */
    public void setFramesEncoded(long framesEncoded) {
        this.framesEncoded = framesEncoded;
    }

    public long getFramesEncoded() {
        return framesEncoded;
    }

    public int getFramesDropped() {
        return framesDropped;
    }

    public void setFramesDropped(int framesDropped) {
        this.framesDropped = framesDropped;
    }

    public long getSentFrameWidth() {
        return sentFrameWidth;
    }

    public void setSentFrameWidth(long sentFrameWidth) {
        this.sentFrameWidth = sentFrameWidth;
    }

    public long getSentFrameHeight() {
        return sentFrameHeight;
    }

    public void setSentFrameHeight(long sentFrameHeight) {
        this.sentFrameHeight = sentFrameHeight;
    }

    /**
     * Returns the stored string as given, or null; it is not computed from framesDropped or
     * framesDecoded.
     */
    public String getFramesDroppedRate() {
        return framesDroppedRate;
    }

    public void setFramesDroppedRate(String framesDroppedRate) {
        this.framesDroppedRate = framesDroppedRate;
    }

    public String getPacketLostRate() {
        return packetLostRate;
    }

    public void setPacketLostRate(String packetLostRate) {
        this.packetLostRate = packetLostRate;
    }

    public double getTotalAssemblyTime() {
        return totalAssemblyTime;
    }

    public void setTotalAssemblyTime(double totalAssemblyTime) {
        this.totalAssemblyTime = totalAssemblyTime;
    }

    public long getFramesAssembledFromMultiplePackets() {
        return framesAssembledFromMultiplePackets;
    }

    public void setFramesAssembledFromMultiplePackets(long framesAssembledFromMultiplePackets) {
        this.framesAssembledFromMultiplePackets = framesAssembledFromMultiplePackets;
    }

    public double getTotalInterFrameDelay() {
        return totalInterFrameDelay;
    }

    public void setTotalInterFrameDelay(double totalInterFrameDelay) {
        this.totalInterFrameDelay = totalInterFrameDelay;
    }

    public double getTotalSquaredInterFrameDelay() {
        return totalSquaredInterFrameDelay;
    }

    public void setTotalSquaredInterFrameDelay(double totalSquaredInterFrameDelay) {
        this.totalSquaredInterFrameDelay = totalSquaredInterFrameDelay;
    }

    public int getAverageRoundTripTime() {
        return averageRoundTripTime;
    }

    public void setAverageRoundTripTime(int averageRoundTripTime) {
        this.averageRoundTripTime = averageRoundTripTime;
    }

    public int getCurrentRoundTripTime() {
        return currentRoundTripTime;
    }

    public void setCurrentRoundTripTime(int currentRoundTripTime) {
        this.currentRoundTripTime = currentRoundTripTime;
    }

    public long getKeyFramesEncoded() {
        return keyFramesEncoded;
    }

    public void setKeyFramesEncoded(long keyFramesEncoded) {
        this.keyFramesEncoded = keyFramesEncoded;
    }

    public long getKeyFramesDecoded() {
        return keyFramesDecoded;
    }

    public void setKeyFramesDecoded(long keyFramesDecoded) {
        this.keyFramesDecoded = keyFramesDecoded;
    }

    public int getFreezeCount() {
        return freezeCount;
    }

    public void setFreezeCount(int freezeCount) {
        this.freezeCount = freezeCount;
    }

    public int getFreezeTime() {
        return freezeTime;
    }

    public void setFreezeTime(int freezeTime) {
        this.freezeTime = freezeTime;
    }

    public long getFrameHeight() {
        return frameHeight;
    }

    /**
     * The getter keeps the field's spelling, so tools that read bean properties by reflection see
     * audioPacketLostRete; renaming the accessor changes that property name.
     */
    public String getAudioPacketLostRete() {
        return audioPacketLostRete;
    }

    public void setAudioPacketLostRete(String audioPacketLostRete) {
        this.audioPacketLostRete = audioPacketLostRete;
    }

    public void setFrameHeight(long frameHeight) {
        this.frameHeight = frameHeight;
    }

    public long getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(long frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFramesPerSecond() {
        return framesPerSecond;
    }

    public void setFramesPerSecond(int framesPerSecond) {
        this.framesPerSecond = framesPerSecond;
    }

    public int getSentFramesPerSecond() {
        return sentFramesPerSecond;
    }

    public void setSentFramesPerSecond(int sentFramesPerSecond) {
        this.sentFramesPerSecond = sentFramesPerSecond;
    }

    public long getNackCount() {
        return nackCount;
    }

    public void setNackCount(long nackCount) {
        this.nackCount = nackCount;
    }

    public long getPliCount() {
        return pliCount;
    }

    public void setPliCount(long pliCount) {
        this.pliCount = pliCount;
    }

    public long getFirCount() {
        return firCount;
    }

    public void setFirCount(long firCount) {
        this.firCount = firCount;
    }

    public long getTotalFreezesDurationMs() {
        return totalFreezesDurationMs;
    }

    public void setTotalFreezesDurationMs(long totalFreezesDurationMs) {
        this.totalFreezesDurationMs = totalFreezesDurationMs;
    }

    public double getTotalProcessingDelay() {
        return totalProcessingDelay;
    }

    public void setTotalProcessingDelay(double totalProcessingDelay) {
        this.totalProcessingDelay = totalProcessingDelay;
    }

    /**
     * Returns the stored value only; dividing totalProcessingDelay by a frame count is never done
     * here.
     */
    public double getAverageProcessingDelay() {
        return averageProcessingDelay;
    }

    public void setAverageProcessingDelay(double averageProcessingDelay) {
        this.averageProcessingDelay = averageProcessingDelay;
    }

    public long getLastPacketsLost() {
        return lastPacketsLost;
    }

    public void setLastPacketsLost(long lastPacketsLost) {
        this.lastPacketsLost = lastPacketsLost;
    }

    public long getLastPacketsReceived() {
        return lastPacketsReceived;
    }

    public void setLastPacketsReceived(long lastPacketsReceived) {
        this.lastPacketsReceived = lastPacketsReceived;
    }

    public int getLastFramesReceive() {
        return lastFramesReceive;
    }

    /**
     * Takes an int, unlike setLastFramesSent, which takes a long.
     */
    public void setLastFramesReceive(int lastFramesReceive) {
        this.lastFramesReceive = lastFramesReceive;
    }

    public long getLastFramesReceiveTime() {
        return lastFramesReceiveTime;
    }

    public void setLastFramesReceiveTime(long lastFramesReceiveTime) {
        this.lastFramesReceiveTime = lastFramesReceiveTime;
    }

    public long getLastFrameWidth() {
        return lastFrameWidth;
    }

    public void setLastFrameWidth(long lastFrameWidth) {
        this.lastFrameWidth = lastFrameWidth;
    }

    public long getLastFrameHeight() {
        return lastFrameHeight;
    }

    public void setLastFrameHeight(long lastFrameHeight) {
        this.lastFrameHeight = lastFrameHeight;
    }

    public long getLastNackCount() {
        return lastNackCount;
    }

    public void setLastNackCount(long lastNackCount) {
        this.lastNackCount = lastNackCount;
    }

    /**
     * The only setter for frameRateChanged; nothing here resets it to false afterwards.
     */
    public void setFrameRateChanged(boolean frameRateChanged) {
        this.frameRateChanged = frameRateChanged;
    }

    /**
     * Returns null until setBrandWidth is called.
     */
    public String getBrandWidth() {
        return brandWidth;
    }

    /**
     * Autoboxes the primitive field, so the result is never null and is 0.0 when never set.
     */
    public Double getLastPacketReceivedTimestamp() {
        return lastPacketReceivedTimestamp;
    }

    /**
     * Takes a primitive double, so passing a null Double unboxes and throws NullPointerException
     * before the field is touched.
     */
    public void setLastPacketReceivedTimestamp(double lastPacketReceivedTimestamp) {
        this.lastPacketReceivedTimestamp = lastPacketReceivedTimestamp;
    }

    public void setBrandWidth(String brandWidth) {
        this.brandWidth = brandWidth;
    }

    public String getBrandWidthSend() {
        return brandWidthSend;
    }

    public void setBrandWidthSend(String brandWidthSend) {
        this.brandWidthSend = brandWidthSend;
    }

    public double getTotalDecodeTime() {
        return totalDecodeTime;
    }

    public void setTotalDecodeTime(double totalDecodeTime) {
        this.totalDecodeTime = totalDecodeTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getEncodeFrameTime() {
        return encodeFrameTime;
    }

    public void setEncodeFrameTime(int encodeFrameTime) {
        this.encodeFrameTime = encodeFrameTime;
    }

    public int getDecodeFrameTime() {
        return decodeFrameTime;
    }

    public void setDecodeFrameTime(int decodeFrameTime) {
        this.decodeFrameTime = decodeFrameTime;
    }

    /**
     * Returns text, not a number, so it is not recomputed when setTotalAssemblyTime changes.
     */
    public String getAverageAssemblyTime() {
        return averageAssemblyTime;
    }

    public void setAverageAssemblyTime(String averageAssemblyTime) {
        this.averageAssemblyTime = averageAssemblyTime;
    }

    /**
     * The only boolean getter, so it uses the is prefix; bean tools see the property as
     * frameRateChanged.
     */
    public boolean isFrameRateChanged() {
        return frameRateChanged;
    }


}
