/*
 * Samples WebRTC statistics on a looper, folds selected entries into one shared StateReport, and
 * separately pushes snapshots of that report over the client's data channel. Two independent
 * message loops drive it. Message 1 polls getStats every stateReportDelay ms while the client is
 * connected, and message 1002 pushes every delay ms once pushStateReportRecy starts it. The
 * per-kind handlers write only to stateReport, and rate fields are derived from deltas against the
 * previous sample that the same report keeps. The poll loop starts from the constructor, and the
 * push loop stays idle until it is explicitly started.
 */
package com.zallazo.business.webrtcsdk.statistic

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.NetworkUtils
import com.zallazo.business.webrtcsdk.client.WebRtcClient
import com.zallazo.business.webrtcsdk.manager.PushGateWayManager
import com.zallazo.business.webrtcsdk.model.StateReport
import com.zallazo.business.webrtcsdk.utils.TrafficStatsUtils
import java.math.BigInteger
import org.webrtc.PeerConnection
import org.webrtc.RTCStats

/**
 * A null pc leaves the handler inert: handleMessage consumes messages without rescheduling, so
 * both loops end after their first message. A null stateReportDelay falls back to 2000 ms.
 */
class StatisticHandler(looper: Looper, pc: PeerConnection?, stateReportDelay: Long?) :
    Handler(looper) {

    companion object {
        var TAG = StatisticHandler::class.java.simpleName
    }

    /**
     * Checked on every message; a null value stops both loops at their next tick.
     */
    private var _pc: PeerConnection? = null
    /**
     * One instance is kept for the handler's lifetime and is read only when an inbound video
     * report is processed.
     */
    private var trafficStatsUtils = TrafficStatsUtils()
    /**
     * Interval in ms of the 1002 push loop, replaced by pushStateReportRecy; zero or less ends the
     * loop at its next message without pushing.
     */
    private var delay: Long = 5000L
    /**
     * Interval in ms between getStats polls, also used for the first poll after construction.
     */
    private var stateReportDelay: Long = 2000

    /**
     * Created once and mutated in place on every sample, so previous-sample baselines such as
     * lastByteReceived survive between calls and readers always see the latest round.
     */
    var stateReport: StateReport? = null

    init {
        _pc = pc
        // Only null triggers the default; an explicit 0 is kept and polls as fast as the looper
        // allows.
        this.stateReportDelay = if (stateReportDelay != null) {
            stateReportDelay
        } else {
            2000
        }
        stateReport = StateReport()
        // Queues the first poll stateReportDelay ms after construction, on the given looper.
        startHandleStateReport()
    }


    /**
     * Converts cumulative audio jitter-buffer totals, given in seconds, into average milliseconds
     * per emitted sample, e.g. jitterBufferDelay 1.5 s over 100 emitted samples gives 1.5*1000/100
     * = 15 ms.
     */
    private fun handleInboundRtpAudio(report: RTCStats) {
        if (stateReport != null) {
            val stats = report.members
            // Each cast expects the exact boxed type the stats map holds for that key, and a
            // missing key falls back to zero.
            val jitterDelay = stats["jitterBufferDelay"] as Double? ?: 0.0
            val jitterCount = stats["jitterBufferEmittedCount"] as BigInteger? ?: 0
            if (jitterCount.toInt() > 0) {
                stateReport!!.audioJitterBufferDelay = (jitterDelay * 1000 / jitterCount.toInt()).toInt()
            }

            val receivePacketCountLong = stats["packetsReceived"] as Long? ?: 0
            val discardedPacketCount = stats["packetsDiscarded"] as BigInteger? ?: 0

            // Written only when both counts are positive, otherwise the previous string stays;
            // e.g. 3 discarded of 600 received gives "0.50".
            if (receivePacketCountLong > 0 && discardedPacketCount.toInt() > 0) {
                stateReport!!.audioPacketLostRete = String.format("%.2f", discardedPacketCount.toDouble() * 100 / receivePacketCountLong)
            }

            // 材料1---jitterBufferDelay
            var jitterBufferTargetDelay = stats["jitterBufferTargetDelay"] as Double? ?: 0.0
            // Averaged over the same emitted count as the buffer delay and scaled from seconds to
            // whole milliseconds.
            stateReport!!.audioJitterBufferTargetDelay = (jitterBufferTargetDelay * 1000 / jitterCount.toInt()).toInt()

            var jitterBufferMinimumDelay = stats["jitterBufferMinimumDelay"] as Double? ?: 0.0
            stateReport!!.audioJitterBufferMinDelay = (jitterBufferMinimumDelay * 1000 / jitterCount.toInt()).toInt()
        }
    }

    /**
     * Derives receive bitrate and, when needed, frame rate from deltas against the previous video
     * sample; the other fields are cumulative counters that are copied or averaged per frame.
     */
    private fun handleInboundRtpVideo(report: RTCStats) {
        if (stateReport != null) {
            val stats = report.members
            val bytesReceived = stats["bytesReceived"] as BigInteger? ?: 0

            // The first sample only records a baseline. After that, e.g. 2,000,000 more bytes in
            // 2000 ms gives 2,000,000*8/2.0/1024/1024 ≈ "7.63", i.e. bits per second divided by
            // 1024².
            if (stateReport!!.lastByteReceived > 0 && stateReport!!.lastByteReceivedTime > 0 && bytesReceived.toInt() > 0) {
                stateReport!!.brandWidth = String.format("%.2f", (bytesReceived.toInt() - stateReport!!.lastByteReceived) * 8 / ((System.currentTimeMillis() - stateReport!!.lastByteReceivedTime) / 1000f) / 1024 / 1024)
            }

            // The baseline moves on every sample, even when no bandwidth was computed.
            stateReport!!.lastByteReceived = bytesReceived.toInt()
            stateReport!!.lastByteReceivedTime = System.currentTimeMillis()


            val receivePacketCountLong = stats["packetsReceived"] as Long? ?: 0
            val lostPacketCount = stats["packetsLost"] as Int? ?: 0

            if (receivePacketCountLong > 0 && lostPacketCount > 0) {
                // For example, 12 lost of 1200 received gives "1.00"; when either count is zero
                // the previous rate stays.
                stateReport!!.packetLostRate = String.format("%.2f", lostPacketCount.toDouble() * 100 / receivePacketCountLong)
            }

            // 材料1---packetLostRat
            stateReport!!.lastPacketsLost = lostPacketCount.toLong()
            stateReport!!.lastPacketsReceived = receivePacketCountLong


            // 材料6---keyFramesDecoded
            val keyFramesDecoded = stats["keyFramesDecoded"] as Long? ?: 0
            stateReport!!.keyFramesDecoded = keyFramesDecoded
            // 当前解码帧宽度
            val frameWidthLong = stats["frameWidth"] as Long? ?: 0
            // 当前解码帧高度
            val frameHeightLong = stats["frameHeight"] as Long? ?: 0
            stateReport!!.frameWidth = frameWidthLong
            stateReport!!.frameHeight = frameHeightLong

            // Read as Int and shared by the frame-rate fallback and the drop-rate calculation
            // below.
            val framesReceivedInt = stats["framesReceived"] as Int? ?: 0

            // 每秒帧率
            if (stats["framesPerSecond"] != null) {
                stateReport!!.framesPerSecond = (stats["framesPerSecond"] as Double? ?: 0.0).toInt()
            } else {
                stateReport!!.framesPerSecond = if (stateReport!!.lastFramesReceive > 0 && stateReport!!.lastFramesReceiveTime > 0 && framesReceivedInt > 0) {
                    ((framesReceivedInt - stateReport!!.lastFramesReceive) / ((System.currentTimeMillis() - stateReport!!.lastFramesReceiveTime) / 1000.0)).toInt()
                } else {
                    0
                }
                // The receive-frame baseline only advances in this fallback branch.
                stateReport!!.lastFramesReceive = framesReceivedInt
                stateReport!!.lastFramesReceiveTime = System.currentTimeMillis()
            }


            //  材料5---frameDecodeTime
            val decodeCount = (stats["framesDecoded"] as Long? ?: 0)
            var totalDecodeTime = stats["totalDecodeTime"] as Double? ?: 0.0
            stateReport!!.framesDecoded = decodeCount
            stateReport!!.totalDecodeTime = totalDecodeTime
            // Average decode time per frame in ms, e.g. 4.0 s of total decode time over 400 frames
            // gives 10.
            stateReport!!.decodeFrameTime = (totalDecodeTime *1000 / decodeCount.toDouble()).toInt()


            // 材料5---framesDroppedRate
            val framesDropped = stats["framesDropped"] as Long? ?: 0
            // For example, 15 dropped of 300 received gives "5.00"; the rate is only rewritten
            // when both counts are positive.
            if (framesDropped > 0 && framesReceivedInt > 0) {
                stateReport!!.framesDroppedRate = String.format("%.2f", framesDropped.toDouble() * 100 / framesReceivedInt)
            }
            // 材料5---framesDropped
            stateReport!!.framesDropped = framesDropped.toInt()

            // 材料5---jitterBufferDelay
            val jitterBufferDelay = stats["jitterBufferDelay"] as Double? ?: 0.0
            val jitterBufferEmittedCount = stats["jitterBufferEmittedCount"] as BigInteger? ?: 0
            if (jitterBufferEmittedCount.toInt() > 0) {
                // Same seconds-to-ms per-sample averaging as on the audio side, e.g. 2.0 s over
                // 200 samples gives 10 ms.
                stateReport!!.jitterBufferDelay = (jitterBufferDelay * 1000 / jitterBufferEmittedCount.toDouble()).toInt()
            }

            // 材料5---jitter
            val jitterSeconds = stats["jitter"] as Double? ?: 0.0
            // 抖动(秒)
            stateReport!!.jitter = (jitterSeconds * 1000.0).toInt()

            // 材料8---freezeCount
            var freezeCount = stats["freezeCount"] as Long? ?: 0
            stateReport!!.freezeCount = freezeCount.toInt()

            // 材料8---totalProcessingDelay
            var totalProcessingDelay = stats["totalProcessingDelay"] as Double? ?: 0.0
            stateReport!!.totalProcessingDelay = totalProcessingDelay
            if (decodeCount > 0) {
                // Truncated to whole ms and then stored as a Double, e.g. 2.5 s over 100 decoded
                // frames gives 25.0; skipped before any frame has been decoded.
                stateReport!!.averageProcessingDelay = (totalProcessingDelay * 1000 / decodeCount.toDouble()).toInt().toDouble()
            }
            // 材料8---totalFreezesDurationMs
            var totalFreezesDurationMs = stats["totalFreezesDuration"] as Double? ?: 0.0
            // Converts the reported seconds into milliseconds before storing them.
            totalFreezesDurationMs = totalFreezesDurationMs * 1000
            stateReport!!.totalFreezesDurationMs = totalFreezesDurationMs.toLong()
            // 材料8---freezeTime
            stateReport!!.freezeTime = (totalFreezesDurationMs / freezeCount).toInt()

            // 材料7---firCount
            var firCount = stats["firCount"] as Long? ?: 0
            // FIR, PLI and NACK counts are cumulative since the stream started and are copied as
            // they are.
            stateReport!!.firCount = firCount


            // 材料7---pliCount
            var pliCount = stats["pliCount"] as Long? ?: 0
            stateReport!!.pliCount = pliCount

            // 材料7---nackCount
            var nackCount = stats["nackCount"] as Long? ?: 0
            stateReport!!.nackCount = nackCount

            // 材料1---minPlayoutDelay
            var minPlayoutDelay = stats["minPlayoutDelay"] as Double? ?: 0.0
            // Truncated to Int without any unit scaling.
            stateReport!!.minPlayoutDelay = minPlayoutDelay.toInt()


            // 材料1---jitterBufferDelay-lastPacketReceivedTimestamp
            var lastPacketReceivedTimestamp = stats["lastPacketReceivedTimestamp"] as Double? ?: 0.0
            stateReport!!.lastPacketReceivedTimestamp = lastPacketReceivedTimestamp


            // Sampled once per inbound video report, so it updates at the poll interval.
            stateReport!!.curNetSpeed = (trafficStatsUtils.getNetSpeed())


        }


    }


    /**
     * Send-side counterpart of the inbound video handler, tracking its own byte and frame
     * baselines in stateReport.
     */
    private fun handleOutboundRtpVideo(report: RTCStats) {
        if (stateReport != null) {
            val stats = report.members
            val bytesSent = stats["bytesSent"] as BigInteger? ?: 0
            val packetsSent = stats["packetsSent"] as Long? ?: 0

            if (stateReport!!.lastByteSent > 0 && stateReport!!.lastByteSentTime > 0 && bytesSent.toInt() > 0) {
                // Divides bits by elapsed milliseconds, so the unit differs from brandWidth; e.g.
                // 500,000 bytes over 2000 ms gives 4,000,000/2000 = "2000.00".
                stateReport!!.brandWidthSend = String.format("%.2f", (bytesSent.toDouble() - stateReport!!.lastByteSent) * 8 / (System.currentTimeMillis() - stateReport!!.lastByteSentTime))
            }

            // The baselines advance on every sample, including the first one.
            stateReport!!.lastByteSent = bytesSent.toInt()
            stateReport!!.lastPacketsSent = packetsSent.toInt()
            stateReport!!.lastByteSentTime = System.currentTimeMillis()


            // 材料6---发送帧宽度，发送帧高度
            val frameWidthLong = stats["frameWidth"] as Long? ?: 0
            val frameHeightLong = stats["frameHeight"] as Long? ?: 0
            stateReport!!.sentFrameWidth = frameWidthLong
            stateReport!!.sentFrameHeight = frameHeightLong

            // 材料6---keyFramesEncoded
            val keyFramesEncoded = stats["keyFramesEncoded"] as Long? ?: 0
            stateReport!!.keyFramesEncoded = keyFramesEncoded
            // 材料6---encodeFrameTime
            val frameEncode = stats["framesEncoded"] as Long? ?: 0
            val totalEncodeTime = stats["totalEncodeTime"] as Double? ?: 0.0
            stateReport!!.framesEncoded = frameEncode
            // Average encode time per frame in ms, e.g. 2.0 s over 200 encoded frames gives 10.
            stateReport!!.encodeFrameTime = (totalEncodeTime * 1000 / frameEncode.toLong()).toInt()

            // 材料6---framesPerSecond
            val framesSentLong = stats["framesSent"] as Long? ?: 0
            // Unlike the receive side, the fallback here leaves the previous sentFramesPerSecond
            // in place when there is no baseline yet.
            if (stats["framesPerSecond"] != null) {
                stateReport!!.sentFramesPerSecond = (stats["framesPerSecond"] as Double).toInt()
            } else {
                if (stateReport!!.lastFramesSent > 0 && stateReport!!.lastFramesSentTime > 0 && framesSentLong > 0) {
                    stateReport!!.sentFramesPerSecond = ((framesSentLong - stateReport!!.lastFramesSent) / ((System.currentTimeMillis() - stateReport!!.lastFramesSentTime) / 1000.0)).toInt()
                }
                stateReport!!.lastFramesSent = framesSentLong
                stateReport!!.lastFramesSentTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * The transport entry only names the selected pair, so the pair's own report is looked up by
     * id in the full statsMap.
     */
    private fun handleTransportStats(report: RTCStats ,statsMap: Map<String, RTCStats>) {
        val stats = report.members

        val selectedCandidatePairId = stats["selectedCandidatePairId"] as String?
        val candidatePair = if (selectedCandidatePairId != null) statsMap[selectedCandidatePairId] else null

        if (candidatePair != null && candidatePair.type == "candidate-pair") {
            val pairMembers = candidatePair.members

            // Round-trip fields are written only for a succeeded pair that reports
            // currentRoundTripTime and availableOutgoingBitrate; in every other case they keep
            // their last values.
            if (pairMembers["currentRoundTripTime"] != null &&
                "succeeded" == pairMembers["state"] &&
                pairMembers.containsKey("availableOutgoingBitrate")
            ) {
                val currentRoundTripTime = pairMembers["currentRoundTripTime"] as Double? ?: 0.0
                val totalRoundTripTime = pairMembers["totalRoundTripTime"] as Double? ?: 0.0
                val responsesReceived = pairMembers["responsesReceived"] as BigInteger? ?: 0
                val packetsDiscardedOnSend = pairMembers["packetsDiscardedOnSend"] as BigInteger? ?: BigInteger.ZERO

                if (totalRoundTripTime > 0) {
                    // Average round trip in seconds per response, later scaled to ms, e.g. 0.9 s
                    // over 30 responses gives 30 ms.
                    val averageRoundTripTime = totalRoundTripTime / responsesReceived.toDouble()
                    stateReport?.averageRoundTripTime = (averageRoundTripTime * 1000).toInt()
                    stateReport?.currentRoundTripTime = (currentRoundTripTime * 1000).toInt()
                    stateReport?.packetsDiscardedOnSend  = packetsDiscardedOnSend.toInt()
                }
            }
        }
    }


    /**
     * Message 1 runs one stats poll and message 1002 runs one push, and both require a non-null
     * _pc.
     */
    override fun handleMessage(msg: Message) {
        if (_pc != null) {
            if (msg.what == 1) {
                // While the client reports not connected, nothing is rescheduled, so polling stops
                // until startHandleStateReport is called again.
                if (WebRtcClient.getInstance().isConnected()) {
                    _pc?.getStats { report -> post {
                        for (stats in report.statsMap.values) {
                            if (stats.type == "transport") {
                                handleTransportStats(stats,report.statsMap)
                            }
                            //拉流解码部分 视频
                            if (stats.type == "inbound-rtp" && stats.members["kind"] == "video" && "video-stream" == stats.members["mid"]) {
                                handleInboundRtpVideo(stats)
                            //拉流解码部分 音频
                            }else if (stats.type == "inbound-rtp" && stats.members["kind"] == "audio" && "audio-stream" == stats.members["mid"]) {
                                handleInboundRtpAudio(stats)
                            }
                            //推流编码部分 视频
                            if (stats.type == "outbound-rtp" && stats.members["kind"] == "video" && "video-recv" == stats.members["mid"]) {
                                handleOutboundRtpVideo(stats)
                            }
						}
                        stateReport?.let {
                            // The ICE state is copied on every round as its string form.
                            it.iceConnectionState = _pc?.iceConnectionState().toString()
                        }
                        // The stats result is applied on this looper, and the listener is told once
                        // this round's values are written.
                        WebRtcClient.getInstance().webrtcListener?.onStateReportUpdate()
                    } }
                    // The next poll is queued as soon as stats are requested, not when the
                    // callback finishes, so rounds stay stateReportDelay apart regardless of
                    // callback latency.
                    sendEmptyMessageDelayed(1, stateReportDelay)
                }

            }
            if (msg.what == 1002) {
                // Clears any other queued 1002 so that at most one push is pending at a time.
                removeMessages(1002)
                // A non-positive delay lets the loop end here without a final push.
                if (delay > 0) {
                    pushStateReport()
                    sendMessageDelayed(Message.obtain().also { it.what = 1002 }, delay)
                }
            }
        }
    }


    /**
     * Copies the current fields into locals and passes them by position to
     * PushGateWayManager.pushStateReport, so their order must match that method's parameters. The
     * result is sent through the fast data channel. It can also be called directly, outside the
     * 1002 loop. Fields this handler never assigns, such as totalAssemblyTime, rsrp, sinr,
     * longitude and latitude, go out with whatever value the report holds.
     */
    fun pushStateReport() {
		// Nothing is pushed while NetworkUtils.isConnected() returns false, but the loop still reschedules.
		if (!NetworkUtils.isConnected()) return
        stateReport?.let {
            val lastFramesReceiveInt = it.lastFramesReceive
            val lastFramesSentInt = it.lastFramesSent
            val framesEncodedBigInteger = it.framesEncoded
            val keyFramesEncodedBigInteger = it.keyFramesEncoded
            val encodeFrameTime = it.encodeFrameTime
            val lastByteSent = it.lastByteSent
            val lastPacketsSent = it.lastPacketsSent
            val lastByteReceived = it.lastByteReceived
            val lastPacketsLost = it.lastPacketsLost
            val lastPacketsReceived = it.lastPacketsReceived
            val currentRoundTripTime = it.currentRoundTripTime
            val averageRoundTripTime = it.averageRoundTripTime
            val framesPerSecond = it.framesPerSecond
            val decodeFrameTime = it.decodeFrameTime
            val jitterBufferDelay = it.jitterBufferDelay
            val jitter = it.jitter
            val keyFramesDecodedBigInteger = it.keyFramesDecoded
            val framesDecodedBigInteger = it.framesDecoded
            val frameWidthBigInteger = it.frameWidth
            val frameHeightBigInteger = it.frameHeight
            val totalFreezesDurationMs = it.totalFreezesDurationMs
            val freezeCount = it.freezeCount
            val freezeTime = it.freezeTime
            val totalDecodeTime = it.totalDecodeTime
            val totalProcessingDelay = it.totalProcessingDelay
            val totalAssemblyTime = it.totalAssemblyTime
            val framesAssembledFromMultiplePackets = it.framesAssembledFromMultiplePackets
            val averageAssemblyTime = it.averageAssemblyTime
            val totalInterFrameDelay = it.totalInterFrameDelay
            val totalSquaredInterFrameDelay = it.totalSquaredInterFrameDelay
            val firCount = it.firCount
            val pliCount = it.pliCount
            val nackCount = it.nackCount
            val minPlayoutDelay = it.minPlayoutDelay
            val packetsDiscardedOnSend = it.packetsDiscardedOnSend
            val lastPacketReceivedTimestamp = it.lastPacketReceivedTimestamp
            val loginReport = PushGateWayManager.pushStateReport(
                "",
                lastFramesReceiveInt, lastFramesSentInt,
                it.sentFrameWidth, it.sentFrameHeight, it.framesPerSecond,
                framesEncodedBigInteger, keyFramesEncodedBigInteger, encodeFrameTime.toLong(),
                lastByteSent.toLong(), lastPacketsSent, lastByteReceived.toLong(), lastPacketsLost,
                lastPacketsReceived, currentRoundTripTime.toLong(), averageRoundTripTime.toLong(), framesPerSecond,
                decodeFrameTime.toLong(), jitterBufferDelay.toLong(), jitter,
                keyFramesDecodedBigInteger, framesDecodedBigInteger, frameWidthBigInteger, frameHeightBigInteger,
                totalFreezesDurationMs, freezeCount, freezeTime.toLong(), totalDecodeTime, totalProcessingDelay,
                totalAssemblyTime, framesAssembledFromMultiplePackets, averageAssemblyTime,
                totalInterFrameDelay, totalSquaredInterFrameDelay, firCount, pliCount, nackCount,
                minPlayoutDelay, packetsDiscardedOnSend, lastPacketReceivedTimestamp, it.rsrp, it.sinr,it.brandWidth,it.longitude,it.latitude
            )
            WebRtcClient.getInstance().sendFastDataChannelMessage(loginReport)
        }
    }

    /**
     * Replaces the interval and restarts the push loop. The first push comes after delay ms rather
     * than immediately.
     */
    fun pushStateReportRecy(delay: Long) {
        this.delay = delay
        removeMessages(1002)
        sendMessageDelayed(Message.obtain().also { it.what = 1002 }, delay)
    }

    /**
     * Stops the push loop but leaves delay as it was.
     */
    fun removeStateReportRecy() {
        removeMessages(1002)
    }

    fun startHandleStateReport() {
        // Removing pending polls first keeps repeated starts from running two poll loops side by
        // side.
        removeMessages(1)
        val msg = Message.obtain()
        msg.what = 1
        sendMessageDelayed(msg, stateReportDelay)
    }

    fun stopHandleStateReport() {
        // Stats callbacks already in flight still run and update stateReport after this call.
        removeMessages(1)
    }

}
