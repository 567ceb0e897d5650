/*
 * Records a timeline of WebRTC connection milestones into one shared OtelPointData and hands it to
 * a listener when the flow ends. startOtelPoint must run first to create the buffer and register
 * the listener; before that, status changes record nothing. connectStatusChange maps each status
 * to a type and description pair, stamped with the current time in milliseconds and as formatted
 * text. Failure statuses and the first-frame status end the trace: the listener receives the data,
 * then its point list is emptied while the trace and user ids stay.
 */
package com.zallazo.business.webrtcsdk.utils

import com.zallazo.webrtc.rtc.WebRtcConnectStatus
import java.text.SimpleDateFormat

object OTELUtils {

    /**
     * One formatter is shared by every call and uses the device's default time zone and locale; it
     * keeps second resolution only, so the raw milliseconds are stored alongside it.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stays null until startOtelPoint runs, and each later start replaces it.
     */
    private var otelPointData: OtelPointData? = null
    private var listener: IOtelPointListener? = null
    /**
     * Does nothing when no trace has been started, because the add goes through a safe call on a
     * null buffer.
     */
    private fun createPointData(requestType: String, requestContent: String) {
        val currentTimeMillis = System.currentTimeMillis()
        val reqTime = sdf.format(currentTimeMillis)
        otelPointData?.addPointData(
            PointData(
                currentTimeMillis, reqTime, requestType, requestContent
            )
        )
    }

    /**
     * The listener gets the same object that is cleared right after it returns, so anything it
     * reads later without copying sees an empty point list.
     */
    private fun stopOtelPoint() {
        listener?.onPointFinish(otelPointData)
        otelPointData?.clearPointData()

    }

    /**
     * 连接状态变化
     */
    fun connectStatusChange(connectStatus: Int) {
        // Statuses with no branch here are ignored and add no point. Several statuses share a
        // type, such as the three "into" steps.
        when (connectStatus) {
            WebRtcConnectStatus.REQUEST_INTO -> {
                createPointData(
                    "into", "发起into请求"
                )
            }

            WebRtcConnectStatus.REQUEST_INTO_SUC -> {
                createPointData(
                    "into", "发起into请求成功"
                )
            }

            WebRtcConnectStatus.REQUEST_INTO_FAIL -> {
                createPointData(
                    "into", "发起into请求失败"
                )
                // A failed into request is terminal, so the collected points are reported and
                // cleared here.
                stopOtelPoint()
            }

            WebRtcConnectStatus.CONNECT_WS -> {
                createPointData(
                    "websocket", "发起信令连接请求"
                )
            }

            WebRtcConnectStatus.CONNECT_WS_SUC -> {
                createPointData(
                    "websocket", "信令连接成功"
                )
            }

            WebRtcConnectStatus.CONNECT_WS_CLOSE -> {
                createPointData(
                    "websocket", "信令连接异常关闭"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.CONNECT_WS_ERR -> {
                createPointData(
                    "websocket", "信令连接失败"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.CONNECT_P2P -> {
                createPointData(
                    "request", "发送request请求"
                )
            }

            WebRtcConnectStatus.CONNECT_P2P_SDP_CREATE_FAIL -> {
                createPointData(
                    "answer", "端侧answer创建失败"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.CONNECT_P2P_SDP_SET_FAIL -> {
                createPointData(
                    "offer", "端侧offer设置失败"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.CONNECT_P2P_FAIL -> {
                createPointData(
                    "p2pFailed", "p2p建联失败"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.RECEIVE_OFFER -> {
                createPointData(
                    "offer", "收到offer"
                )
            }

            WebRtcConnectStatus.SEND_ANSWER -> {
                createPointData(
                    "answer", "发送answer"
                )
            }

            WebRtcConnectStatus.RECEIVE_CANDIDATE -> {
                createPointData(
                    "candidate", "收到candidate"
                )
            }

            WebRtcConnectStatus.CONNECTED -> {
                createPointData(
                    "p2pConnected", "p2p建联成功"
                )
            }

            // Reaching the first frame is the successful end of the flow, so it ends the trace
            // just as the failure branches do.
            WebRtcConnectStatus.FIRST_FRAME_ARRIVE -> {
                createPointData(
                    "firstFrame", "首帧到达"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.TOKEN_CHECK_INVALID -> {
                createPointData(
                    "tokenCheckInvalid", "鉴权失败"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.RESOLUTION_INVALID -> {
                createPointData(
                    "resolutionInvalid", "分辨率异常"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.DEVICE_IS_OFFLINE -> {
                createPointData(
                    "peerUnreachable", "对端不存在"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.GET_PUBLIC_ADDR_FAILED -> {
                createPointData(
                    "getPublicAddrFailed", "获取公网ip失败"
                )
                stopOtelPoint()
            }

            WebRtcConnectStatus.DEVICE_IS_USED -> {
                createPointData(
                    "deviceIsUsed", "云机被占用"
                )
                stopOtelPoint()
            }
        }
    }

    /**
     * 获取当前的traceId
     */
    fun getTraceId() = otelPointData?.traceId ?: ""

    /**
     * Replaces any earlier trace without reporting it, so points still buffered from an unfinished
     * trace are dropped.
     */
    fun startOtelPoint(
        userId: String, instanceId: String, traceId: String, listener: IOtelPointListener
    ) {
        this.listener = listener
        // The job and server type are fixed to "trace" and "APP"; only the ids come from the
        // caller.
        otelPointData = OtelPointData(
            "trace",
            traceId,
            "APP",
            userId,
            instanceId
        )
    }

    /**
     * 更新phoneId
     */
    fun updateInstanceId(instanceId: String) {
        // Does nothing before startOtelPoint has run.
        otelPointData?.phoneId = instanceId
    }
}
