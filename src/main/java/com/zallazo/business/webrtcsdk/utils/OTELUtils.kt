package com.zallazo.business.webrtcsdk.utils

import java.text.SimpleDateFormat

object OTELUtils {

    /**
     * One formatter is shared by every call, and SimpleDateFormat keeps mutable state, so points
     * must not be formatted from several threads at once.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private var otelPointData: OtelPointData? = null
    private var listener: IOtelPointListener? = null
    /**
     * Before startOtelPoint, otelPointData is null and the point is silently dropped.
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
     * The listener gets the same object that is cleared right after it returns, so it must read or
     * copy the points inside onPointFinish. The trace object stays, and later events append to it.
     */
    private fun stopOtelPoint() {
        listener?.onPointFinish(otelPointData)
        otelPointData?.clearPointData()

    }

    /**
     * 连接状态变化
     */
    fun connectStatusChange(connectStatus: Int) {
        // Codes not listed here record nothing. Failure codes and first frame (1800) flush the
        // trace; the others only append.
        when (connectStatus) {
            100 -> {
                createPointData(
                    "into", "发起into请求"
                )
            }

            101 -> {
                createPointData(
                    "into", "发起into请求成功"
                )
            }

            102 -> {
                createPointData(
                    "into", "发起into请求失败"
                )
                stopOtelPoint()
            }

            200 -> {
                createPointData(
                    "websocket", "发起信令连接请求"
                )
            }

            201 -> {
                createPointData(
                    "websocket", "信令连接成功"
                )
            }

            202 -> {
                createPointData(
                    "websocket", "信令连接异常关闭"
                )
                stopOtelPoint()
            }

            203 -> {
                createPointData(
                    "websocket", "信令连接失败"
                )
                stopOtelPoint()
            }

            300 -> {
                createPointData(
                    "request", "发送request请求"
                )
            }

            301 -> {
                createPointData(
                    "answer", "端侧answer创建失败"
                )
                stopOtelPoint()
            }

            302 -> {
                createPointData(
                    "offer", "端侧offer设置失败"
                )
                stopOtelPoint()
            }

            303 -> {
                createPointData(
                    "p2pFailed", "p2p建联失败"
                )
                stopOtelPoint()
            }

            304 -> {
                createPointData(
                    "offer", "收到offer"
                )
            }

            305 -> {
                createPointData(
                    "answer", "发送answer"
                )
            }

            306 -> {
                createPointData(
                    "candidate", "收到candidate"
                )
            }

            // P2P success does not flush; the run ends at first frame.
            1 -> {
                createPointData(
                    "p2pConnected", "p2p建联成功"
                )
            }

            1800 -> {
                createPointData(
                    "firstFrame", "首帧到达"
                )
                stopOtelPoint()
            }

            1003 -> {
                createPointData(
                    "tokenCheckInvalid", "鉴权失败"
                )
                stopOtelPoint()
            }

            1004 -> {
                createPointData(
                    "resolutionInvalid", "分辨率异常"
                )
                stopOtelPoint()
            }

            2002 -> {
                createPointData(
                    "peerUnreachable", "对端不存在"
                )
                stopOtelPoint()
            }

            2003 -> {
                createPointData(
                    "getPublicAddrFailed", "获取公网ip失败"
                )
                stopOtelPoint()
            }

            3000 -> {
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
     * This replaces any earlier trace without flushing it, so unflushed points from a previous
     * session are lost.
     */
    fun startOtelPoint(
        userId: String, instanceId: String, traceId: String, listener: IOtelPointListener
    ) {
        this.listener = listener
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
        // This has no effect until startOtelPoint has run.
        otelPointData?.phoneId = instanceId
    }
}
