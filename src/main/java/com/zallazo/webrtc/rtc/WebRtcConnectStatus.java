/*
 * Int status codes for each stage of a connection, grouped by range: 1xx room entry requests, 2xx
 * WebSocket connection, and 3xx peer-to-peer setup with SDP and ICE exchange. Larger codes cover
 * failures such as token or domain errors, a busy or offline device or being kicked out, and 1800
 * marks the first video frame.
 */
package com.zallazo.webrtc.rtc;

import org.jetbrains.annotations.NotNull;

public final class WebRtcConnectStatus {
    /**
     * -1 keeps the initial state apart from DISCONNECT (0) and every other code.
     */
    public static final int   INIT = -1; //初始
    public static final int DISCONNECT = 0; //连接断开
    public static final int CONNECTED = 1; //数据通道连接成功
    public static final int RESOLUTION_INVALID = 1004; //域名解析失败
    public static final int TOKEN_CHECK_INVALID = 1003; //token校验失败
    public static final int CONNECT_KICK_OUT = 4001; //连接被占用

    public static final int CONNECT_WS = 200; //正在连接对应的ws服务器
    public static final int CONNECT_WS_SUC = 201; // 连接ws成功
    public static final int CONNECT_WS_CLOSE = 202; //对应的webscoket断开连接
    public static final int CONNECT_WS_ERR = 203; //连接失败

    public static final int REQUEST_INTO = 100; //请求进房间
    public static final int REQUEST_INTO_SUC = 101; //请求进房间成功
    public static final int REQUEST_INTO_FAIL = 102; //请求进房间失败

    public static final int DEVICE_IS_USED = 3000; //设备忙碌中（被占用）
    public static final int DEVICE_IS_OFFLINE = 2002; //设备离线
    public static final int GET_PUBLIC_ADDR_FAILED = 2003;  //获取公网地址失败

    public static final int CONNECT_P2P = 300; //准备点对点连接
    public static final int CONNECT_P2P_SDP_CREATE_FAIL = 301; //创建sdp失败
    public static final int CONNECT_P2P_SDP_SET_FAIL = 302; //sdp 交换失败
    public static final int CONNECT_P2P_FAIL = 303; //点对点连接失败

    public static final int RECEIVE_OFFER = 304; //收到offer
    public static final int SEND_ANSWER  = 305;  //发送answer
    public static final int RECEIVE_CANDIDATE = 306; //收到iceinfo

    public static final int FIRST_FRAME_ARRIVE = 1800; //收到第一帧

    /**
     * The class holds only static constants, so INSTANCE adds no state.
     */
    @NotNull
    public static final WebRtcConnectStatus INSTANCE = new WebRtcConnectStatus();

    private WebRtcConnectStatus() {}
}
