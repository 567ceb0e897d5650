/*
 * Builds JSON text for reporting the cloud phone's WebRTC metrics. pushGaugePoint returns a fixed
 * type-3010 message that declares each gauge's name, type, label and help text. pushStateReport
 * returns a type-3012 message that carries current values under the same names. The two builders
 * share metric names only through matching string literals, so adding or renaming a gauge means
 * editing both of them. Neither builder sends the text it returns, and neither reads any state of
 * the object.
 */
package com.zallazo.business.webrtcsdk.manager

import android.annotation.SuppressLint
import com.blankj.utilcode.util.NetworkUtils

/**
 * Builds the metric messages reported for the cloud phone connection.
 */
object PushGateWayManager {
    private var ADDRESS: String? = null

    /**
     * Returns identical text on every call because nothing in it depends on arguments or fields.
     * It declares 23 points, and each name appears exactly once in the gauge array of
     * pushStateReport.
     */
    fun pushGaugePoint(): String {
        val sb: StringBuilder = StringBuilder()
        // The message type 3010 and cp_name "app" are fixed, and the points array opened here is
        // closed on the final append.
        sb.append("{\"type\":3010,\"message\":{\"cp_name\":\"app\",\"points\":[")
        // Every point is declared with type "gauge" and the label "mid:video-stream", including
        // the ones whose names end in _total.
        sb.append("{\"name\":\"cph_webrtc_receive_bytes_total\",\"type\": \"gauge\",\"label\": \"mid:video-stream\",\"help\": \"App 接收字节数统计\"},")
        sb.append("{\"name\": \"cph_webrtc_packets_lost_total\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 丢包数统计\"},")
        sb.append("{\"name\": \"cph_webrtc_packets_received_total\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 接收数据包统计\"},")
        sb.append("{\"name\": \"cph_webrtc_rtt_ms_gauge_X\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 当前 rtt 时延上报\"},")
        sb.append("{\"name\": \"cph_webrtc_received_frames_per_second_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 每秒接收帧数据统计\"},")
        sb.append("{\"name\": \"cph_video_per_frame_decode_time_ms_gauge_T4\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 每帧解码时间统计\"},")
        sb.append("{\"name\": \"cph_video_per_frame_render_time_ms_gauge_T1\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 客户端渲染时延统计\"},")
        sb.append("{\"name\": \"cph_instruction_sampling_and_screen_show_ms_gauge_T1\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 指令采集+屏幕显示\"},")
        sb.append("{\"name\": \"cph_webrtc_jitter_buffer_delay_ms_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 从接收到退出抖动缓冲区花费的时间统计\"},")
        sb.append("{\"name\": \"cph_webrtc_jitter_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 数据包抖动时间统计\"},")
        sb.append("{\"name\": \"cph_webrtc_key_frames_decoded_number_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 关键解码数量统计\"},")
        sb.append("{\"name\": \"cph_webrtc_frames_decoded_number_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 帧解码数量统计\"},")
        sb.append("{\"name\": \"cph_webrtc_received_frame_width_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 接收帧宽分辨率上报\"},")
        sb.append("{\"name\": \"cph_webrtc_received_frame_height_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 接收帧高分辨率上报\"},")
        sb.append("{\"name\": \"cph_webrtc_total_freezes_duration_ms_total\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 总卡顿时间统计\"},")
        sb.append("{\"name\": \"cph_webrtc_freeze_count_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 卡顿次数统计\"},")
        sb.append("{\"name\": \"cph_webrtc_rsrp_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 信号强度\"},")
        sb.append("{\"name\": \"cph_webrtc_sinr_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 信噪比\"},")
        sb.append("{\"name\": \"cph_webrtc_network_type_enum_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 网络类型\"},")
        sb.append("{\"name\": \"cph_webrtc_brand_width_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 接收端带宽\"},")
        sb.append("{\"name\": \"cph_webrtc_longitude_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 经度\"},")
        sb.append("{\"name\": \"cph_webrtc_latitude_gauge\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 纬度\"},")
        // This last entry has no trailing comma, which keeps the points array valid JSON; a point
        // added after it needs a comma appended to this entry.
        sb.append("{\"name\": \"cph_webrtc_total_processing_delay_second_total\",\"type\": \"gauge\",\"label\":\"mid:video-stream\",\"help\": \"App 总处理时延统计\"}")
        // Closes the points array, then the message object, then the outer object.
        sb.append("]}}")
        return sb.toString()
    }

    /**
     * The annotation suppresses the missing-permission lint warning for the network-type lookup
     * below. The method writes 23 name/value pairs into a gauge array and leaves the counter array
     * empty. Values are inserted through string templates without quotes, so each number appears
     * as a bare JSON number.
     */
    @SuppressLint("MissingPermission")
    fun pushStateReport(
        cpName: String?,
        frameReceive: Int,
        frameSend: Long,
        sendFrameWidth: Long,
        sendFrameHeight: Long,
        sendFramesPerSecond: Int,
        framesEncoded: Long,
        keyFramesEncoded: Long,
        encodeFramesTimeMs: Long,
        sendBytes: Long,
        sendPackets: Int,
        receivedBytes: Long,
        packetsLost: Long,
        packetsReceived: Long,
        currentRoundTripTimeMs: Long,
        averageRoundTripTimeMs: Long,
        framesPerSecond: Int,
        decodeFramesTimeMs: Long,
        jitterBufferDelayMs: Long,
        jitter: Int,
        keyFramesDecoded: Long,
        framesDecoded: Long,
        receivedFrameWidth: Long,
        receivedFrameHeight: Long,
        totalFreezesDurationMs: Long,
        freezeCount: Int,
        averageFreezeTimeMs: Long,
        totalDecodeTimeSecond: Double,
        totalProcessingDelaySecond: Double,
        totalAssemblyTimeMs: Double,
        framesAssembledFromMultiplePackets: Long,
        averageAssemblyTimeMs: String?,
        totalInterFrameDelaySecond: Double,
        totalSquaredInterFrameDelayMs: Double,
        firCount: Long,
        pliCount: Long,
        nackCount: Long,
        minPlayoutDelayMs: Int,
        packetsDiscardedOnSend: Int,
        lastPacketReceivedTimestamp: Double,

        rsrp: Int,//信号强度
        sinr: Int,//信噪比
        brandWidth: String?,//接收端带宽，会转成 上报 movingAvgBandwidth
        longitude: Double?,
        latitude: Double?
    ): String {
        val sb: StringBuilder = StringBuilder()
        // The type 3012 and the nesting under message mirror the structure that pushGaugePoint
        // uses.
        sb.append("{\"type\":3012,\"message\":{")
        sb.append("\"gauge\":[")

        // Parses brandWidth as a Double, multiplies it by 1000 and truncates the result to Int.
        // For example, "1.5" gives 1500 and "0.0004" gives 0. A null value gives 0, and a large
        // value saturates at Int.MAX_VALUE.
        val movingAvgBandwidth = try {
            (1000 * (brandWidth?.toDouble() ?: 0.0)).toInt()
        } catch (e: Exception) {
            // Non-numeric text throws during parsing; the stack trace is printed and 0 is used, so
            // the report is still built.
            e.printStackTrace()
            0
        }

        // This gauge takes framesPerSecond, the received frame rate, and not sendFramesPerSecond.
        sb.append("{\"name\": \"cph_webrtc_received_frames_per_second_gauge\",\"value\": $framesPerSecond},")
        sb.append("{\"name\": \"cph_webrtc_key_frames_decoded_number_gauge\",\"value\": $keyFramesDecoded},")
        sb.append("{\"name\": \"cph_webrtc_frames_decoded_number_gauge\",\"value\": $framesDecoded},")
        sb.append("{\"name\": \"cph_webrtc_freeze_count_gauge\",\"value\": $freezeCount},")
        // Only the current round-trip time is reported here, not the average.
        sb.append("{\"name\": \"cph_webrtc_rtt_ms_gauge_X\",\"value\": ${currentRoundTripTimeMs}},")
        sb.append("{\"name\": \"cph_video_per_frame_decode_time_ms_gauge_T4\",\"value\": ${decodeFramesTimeMs}},")
        // These two gauges always carry the fixed values 4 and 50, whatever arguments are passed.
        sb.append("{\"name\": \"cph_video_per_frame_render_time_ms_gauge_T1\",\"value\": 4},")
        sb.append("{\"name\": \"cph_instruction_sampling_and_screen_show_ms_gauge_T1\",\"value\": 50},")
        sb.append("{\"name\": \"cph_webrtc_jitter_buffer_delay_ms_gauge\",\"value\": $jitterBufferDelayMs},")

        sb.append("{\"name\": \"cph_webrtc_jitter_gauge\",\"value\": $jitter},")
        sb.append("{\"name\": \"cph_webrtc_received_frame_width_gauge\",\"value\": $receivedFrameWidth},")
        sb.append("{\"name\": \"cph_webrtc_received_frame_height_gauge\",\"value\": $receivedFrameHeight},")

        sb.append("{\"name\": \"cph_webrtc_receive_bytes_total\",\"value\": $receivedBytes},")
        sb.append("{\"name\": \"cph_webrtc_packets_received_total\",\"value\": $packetsReceived},")
        sb.append("{\"name\": \"cph_webrtc_total_freezes_duration_ms_total\",\"value\": $totalFreezesDurationMs},")
        // This is the only Double value truncated toward zero before it is written, so 12.9
        // seconds is reported as 12.
        sb.append("{\"name\": \"cph_webrtc_total_processing_delay_second_total\",\"value\": ${totalProcessingDelaySecond.toInt()}},")

        sb.append("{\"name\": \"cph_webrtc_rsrp_gauge\",\"value\": ${rsrp}},")
        sb.append("{\"name\": \"cph_webrtc_sinr_gauge\",\"value\": ${sinr}},")
        // Sends the enum's ordinal, so the reported number depends on the declaration order of the
        // library's NetworkType entries; that order, not a stable code, decides the value.
        sb.append("{\"name\": \"cph_webrtc_network_type_enum_gauge\",\"value\": ${NetworkUtils.getNetworkType().ordinal}},")
        sb.append("{\"name\": \"cph_webrtc_brand_width_gauge\",\"value\": $movingAvgBandwidth},")
        // Longitude and latitude are nullable. A null value prints as the JSON literal null,
        // giving "value": null, while a present value prints in Double's default form, such as
        // 120.15.
        sb.append("{\"name\": \"cph_webrtc_longitude_gauge\",\"value\": $longitude},")
        sb.append("{\"name\": \"cph_webrtc_latitude_gauge\",\"value\": $latitude},")
        // The last gauge has no trailing comma, so any gauge added after it must add a comma to
        // this line.
        sb.append("{\"name\": \"cph_webrtc_packets_lost_total\",\"value\": $packetsLost}")
        sb.append("],")
        // Nothing is appended between the brackets, so the output always contains "counter":[].
        sb.append("\"counter\":[")

        sb.append("]")
        // Closes the message object and the outer object that were opened at the start.
        sb.append("}}")
        return sb.toString()
    }

    /**
     * Each pushX method pairs a fixed metric name and help text with the given value and cpName,
     * then hands them to push. Their names use a cp_ prefix rather than cph_, so pushGaugePoint
     * does not declare them.
     */
    fun pushRttMsTimeTotal(rttTimeTotal: Double, cpName: String) {
        val name = "cp_webrtc_rtt_ms_time_total"
        val help = "App rtt时延"
        push(name, help, rttTimeTotal, cpName)
    }

    fun pushLostPacketsTotal(lostPacketsTotal: Double, cpName: String) {
        val name = "cp_webrtc_lost_packets_total"
        val help = "App 总共丢失了多少个包"
        push(name, help, lostPacketsTotal, cpName)
    }

    fun pushSendBytesTotal(sendBytesTotal: Double, cpName: String) {
        val name = "cp_webrtc_send_bytes_total"
        val help = "App 总共发送了多少字节"
        push(name, help, sendBytesTotal, cpName)
    }

    fun pushSendPacketsTotal(sendPacketsTotal: Double, cpName: String) {
        val name = "cp_webrtc_sent_packets_total"
        val help = "App 总共发送了多少个包"
        push(name, help, sendPacketsTotal, cpName)
    }

    fun pushIdrRequestTotal(idrRequest: Double, cpName: String) {
        val name = "cp_webrtc_idr_request_total"
        val help = "App 端请求 IDR 帧的总次数"
        push(name, help, idrRequest, cpName)
    }

    fun pushDecodeTimeTotal(decodeTimeTotal: Double, cpName: String) {
        val name = "cp_webrtc_decode_time_total"
        val help = "App 解码时延统计"
        push(name, help, decodeTimeTotal, cpName)
    }


    /**
     * Because push is private, the six pushX wrappers in this object are the only callers, and
     * each passes its value as a Double.
     */
    private fun push(name: String, help: String, value: Double, cpName: String) {
    }
}
