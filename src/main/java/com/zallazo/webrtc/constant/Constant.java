/*
 * Shared values for the WebRTC code: stream and track ids, Android key codes, and non-final
 * statics (USE_H265, CPH_WIDTH, CPH_HEIGHT, CLOUD_VERSION) that any code can overwrite at runtime
 * for every reader.
 */
package com.zallazo.webrtc.constant;

public class Constant {
    public static final String LOCAL_AUDIO_STREAM = "localAudioStream";
    public static final String LOCAL_VIDEO_STREAM = "localVideoStream";
    public static final String VIDEO_TRACK_ID = "videotrack";
    public static final String AUDIO_TRACK_ID = "audiotrack";

    public final static short KEYCODE_BACK=4;//返回键
    public final static short KEYCODE_HOME=3;//home
    public final static short KEYCODE_VOLUME_UP=24;//增加音量
    public final static short KEYCODE_VOLUME_DOWN=25;//减小音量
    public final static short KEYCODE_RECENT_TASK =187;//最近任务

    public static Boolean USE_H265=false;

    /**
     * Zero until some code assigns them.
     */
    public static int CPH_WIDTH;
    public static int CPH_HEIGHT;
    public static final int VOLUME = 10;
    public static String CLOUD_VERSION = "";
    public static final boolean isTypeB = true;

}
