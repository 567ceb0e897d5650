/*
 * Carries one data-channel message as a type code, a string-keyed payload map, a timestamp and a
 * message id, read and written through getters and setters. The public constants name the type
 * codes, but the class does not check that type holds one of them. Java serialization of an
 * instance succeeds only if the map and all its values are serializable.
 */
package com.zallazo.business.webrtcsdk.model;

import java.io.Serializable;
import java.util.Map;

public class DataChannelBuffer implements Serializable {

    /**
     * Defaults to 0, which matches none of the constants, until setType is called.
     */
    private int type;

    private Map<String,Object> message;

    private long timestamp;

    private int msgid;

    /**
     * 点击 长按 滑动等操作
     */
    public static final int TYPE_TOUCH = 1;

    /**
     * 点击返回，home键等按键操作
     */
    public static final int TYPE_KEY = 2;

    /**
     * 编码码率配置修改
     */
    public static final int TYPE_VIDEO_PARAM = 3;

    public static final int TYPE_TOUCH_RESPONSE = 11;//数据通道control信令发送给服务端

    /**
     * Reuses value 1 of TYPE_TOUCH, and TYPE_INJECT_MICROPHONE reuses value 2 of TYPE_KEY, so the
     * code alone cannot tell these pairs apart.
     */
    public static final int TYPE_INJECT_JPEG = 1;

    public static final int TYPE_INJECT_MICROPHONE = 2;

    /**
     * 投屏加入、退出消息
     */
    public static final int TYPE_SHARE_JOIN_OR_LEAVE = 2001;
    /**
     * 控制端权限发送数据通道
     */
    public static final int TYPE_CONTROL_PERMISSION_SHARE_DC = 2003;
    
    
    public static final int TYPE_ROOM_MESSAGE_DC = 2002;

//======================高级功能===========================================================================
    /**
     * 获取机型信息
     */
    public static final int TYPE_SIMULATION = 1001;

    /**
     * 配置机型信息
     */
    public static final int TYPE_SIMULATION_RESPONSE = 1002;
    
    /**
     * 指令
     */
    public static final int TYPE_CMD_SHELL = 3001;
//=======================云手机主动服务================================================
    /**
     * 云手机时长不足提醒类型
     */
    public static final int TYPE_PREVIEW_QOS_ENABLE = 10001;
    /**
     * 时长不足下达是否关闭时长检测消息
     */
    public static final int TYPE_PREVIEW_SET_DISABLE = 10002;
    /**
     * 时长用完下达需要开启时长检测消息
     */
    public static final int TYPE_PREVIEW_SET_ENABLE = 10003;

    /**
     * gauge.points.post 上报采点时发送gauge.points.recv
     */
    public static final int TYPE_GAUGE_POINT_RECV = 3011;

    /**
     * 投屏人1分钟无操作，服务下发原因并踢出投屏人
     */
    public static final int TYPE_CLOUD_KICK_OTHER = 5006;
    /**
     * 服务下发提示投屏人1分钟无操作提示后投屏人未关闭, 服务进行踢人
     */
    public static final int TYPE_USER_EXIT = 5005;

    public static final int TYPE_PREVIEW_SEND_PARAM = 10004;

    /**
     * 请求关键帧
     */
    public static final int TYPE_REQUEST_KEY_FRAME = 4001;

    public Map<String,Object> getMessage() {
        return message;
    }

    public int getMsgid() {
        return msgid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the caller's map reference, so later changes to that map show through getMessage.
     */
    public void setMessage(Map<String,Object> message) {
        this.message = message;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
