/*
 * Gathers the serializable data holders and enums used for remote input, virtual devices, audio
 * settings and video encoding. The holders are plain public-field classes, so callers fill and
 * read their fields directly. Several int fields carry enum choices as ordinals, which ties their
 * values to the order of the enum constants. Most nested classes are static, but AudioCallbackExt
 * and VideoBitrateType are inner classes, so creating an AudioCallbackExt needs an enclosing
 * CPHMediaCommon instance.
 */
package com.zallazo.business.webrtcsdk.model;

import java.io.Serializable;

public class CPHMediaCommon implements Serializable {

    /***************** 控制相关 ****************/

    public static class OperationInputData implements Serializable {
        /**
         * Pairs one touch point with its screen details. physicalWidth and physicalHeight are
         * shorts, so sizes above 32767 cannot be held, and inputData stays null until assigned.
         */
        public byte inputType;
        public short physicalWidth;
        public short physicalHeight;
        public byte orientation;
        public short reserved;
        public CPHTouchEvent inputData;
    }

    /**
     * 输入点
     */
    public static class CPHTouchEvent implements Serializable {
        /**
         * x, y and pressure are shorts (-32768 to 32767), and pointerID and action are bytes (-128
         * to 127), so larger ints wrap when cast in.
         */
        public short x;
        public short y;
        public short pressure;
        public byte pointerID;
        public byte action;
    }


    /**
     * Both fields are shorts, so int values such as the KeyCode constant 187 need an explicit
     * (short) cast before reaching the two-argument constructor.
     */
    public static class CPHKeyInputData implements Serializable {
        public short keyCode;
        public short action;

        public CPHKeyInputData() {
        }

        public CPHKeyInputData(short keyCode,short action) {
            this.keyCode = keyCode;
            this.action =action;
        }
    }

    /**
     * 输入数据
     */
    public static class CPHAxisInputData implements Serializable {
        public int masterAxis;
        public int secondaryAxis;
        public int masterValue;
        public int secondaryValue;

        public CPHAxisInputData(int masterAxis, int secondaryAxis, int masterValue, int secondaryValue) {
            this.masterAxis = masterAxis;
            this.secondaryAxis = secondaryAxis;
            this.masterValue = masterValue;
            this.secondaryValue = secondaryValue;
        }
    }





    /******************* Camera，Microphone，Sensor， ****************/

    // 虚拟设备媒体状态
    public enum VmiDeviceStatus implements Serializable {
        /**
         * Enums serialize by constant name, so renaming a constant breaks exchanged objects, while
         * reordering does not.
         */
        VMI_INVALID,        /**媒体非法状态*/
        VMI_INIT,           /**初始状态*/
        VMI_ENABLED,        /**打开设备*/
        VMI_DISABLED,       /**关闭设备*/
    }

    // //虚拟设备类型
    public enum VmiDeviceType {
        CAMERA,             //摄像头
        MICROPHONE,         //录音设备
        SENSOR,            //加速器、陀螺仪等
        /**
         * Placed last, so its ordinal, 3, equals the number of real device types.
         */
        DEVICE_MAX
    }

    //虚拟设备注入数据类型 h264,jpeg
    public enum DataType {
        VMI_H264,
        VMI_JPEG,
        VMI_I420
    }

    /**
     * 虚拟设备数据缓存参数。 VmiConfigParams&VmiConfigInfo
     */
    public static class VmiConfigParams implements Serializable {
        /**
         * dataType holds an int rather than a DataType; its default of 0 is the ordinal of
         * VMI_H264.
         */
        public int dataType = 0; //DataType
        public int reserved1 = 0;
        public int reserved2 = 0;
        public int reserved3 = 0;

        public VmiConfigParams(int dataType, int reserved1, int reserved2, int reserved3) {
        }
    }

    /***************** 音频 ****************/

    /**
     * 音频回调拓展信息2    AudioCallbackExtV2&AudioCallbackExtInfo
     */
    public class AudioCallbackExt implements Serializable {
        /**
         * These defaults hold only for the no-argument constructor. With them, one 10 ms interval
         * at 48000 Hz spans 48000 × 10 / 1000 = 480 samples.
         */
        public byte channels = 2;                //声道数，1：左声道；2：右声道；3：双声道
        public byte audioBitDepth = 16;          //位宽，默认16
        public int sampleRate = 48000;            //采样率
        public int sampleInterval = 10;          //音频间隔，10ms
        public long timestamp;

        /**
         * Called as outer.new AudioCallbackExt() because the class is not static, and serializing
         * it also writes that enclosing CPHMediaCommon.
         */
        public AudioCallbackExt() {
        }

        public AudioCallbackExt(byte channels, byte audioBitDepth, int sampleRate, int sampleInterval, long timestamp) {
            this.channels = channels;
            this.audioBitDepth = audioBitDepth;
            this.sampleRate = sampleRate;
            this.sampleInterval = sampleInterval;
            this.timestamp = timestamp;
        }
    }

    public static class AudioConfigParams implements Serializable {
        public int audioType;
        public int sampleRate;
        public int sampleInterval;

        public AudioConfigParams(int audioType, int sampleRate, int sampleInterval) {
            this.audioType = audioType;
            this.sampleRate = sampleRate;
            this.sampleInterval = sampleInterval;
        }
    }

    /**
     * 音频编码参数  AudioParams
     */
    public static class AudioParams implements Serializable {
        public int sampleInterval;
        public int bitrate;

        public AudioParams(int sampleInterval, int bitrate) {
            this.sampleInterval = sampleInterval;
            this.bitrate = bitrate;
        }
    }


    /***************** 视频 ****************/

    // 视频：帧格式类型
    public enum VideoFrameType {
        H264,
        YUV,
        RGB,
        H265,
        /**
         * Placed last, so its ordinal, 4, equals the number of real frame types.
         */
        FRAME_TYPE_MAX
    }

    // 视频编码类型
    public enum EncoderType {
        DEFAULT,
        CPU,
        GPU,
        ENCODE_TYPE_MAX
    }

    // 码率控制模式
    public enum RCMode {
        /**
         * VideoParams.rcMode defaults to CBR.ordinal(), which is 2, so reordering these constants
         * changes that default.
         */
        ABR,
        CRF,
        CBR,
        CAPPED_CRF,
        RC_MODE_MAX
    }

    // 编码profile类型
    public enum ProfileType {
        /**
         * VideoParams.profile defaults to HIGH.ordinal(), which is 2, so the order here fixes the
         * value sent.
         */
        BASELINE,
        MAIN,
        HIGH,
    }

    // 编码器状态
    public enum MediaStatus {
        INVALID,    // 非法状态
        INIT,       // 初始状态
        RUNNING,    // 编码器工作状态(开启状态)
        STOPPED,    // 暂停
    }

    public static class FrameSize implements Serializable {
        public int width;
        public int height;

        public FrameSize() {
            // Defaults to a 720 by 1280 portrait frame.
            width = 720;
            height = 1280;
        }

        public FrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }


    /**
     * 定义码率体系，定义4种码率
     * AUTO		  --  自动档，根据视频起始分辨率调整，但是不会按分辨率调码率
     * SM_640P    --  360P 档
     * SD_720P    --  720P 档
     * HD_1080P   --  1080P 档
     */
    public class VideoBitrateType {
        /**
         * Static final compile-time constants are allowed in this inner class and can be read
         * without any instance. VideoParams.videoBitrateType starts at AUTO.
         */
        public static final int AUTO = 0;
        public static final int SM_640P = 1;
        public static final int SD_720P = 2;
        public static final int HD_1080P = 3;
    }


    /**
     * 视频编码参数配置 VideoParams&VideoConfigInfo
     */
    public static class VideoParams implements Serializable {
        /**
         * 0 is the ordinal of H264, the first VideoFrameType constant.
         */
        public int videoFrameType = 0; //VideoFrameType
        public int frameRate = 60;
        public FrameSize virtualResolution; //虚拟分辨率

        /**
         * The full constructor sets bitrate but not originBitrate, so right after it the two
         * differ unless 4,000,000 was passed.
         */
        public int bitrate = 4000 * 1000;		//活动码率，实时调整的码率
        public int originBitrate = 4000 * 1000;	//原始码率，用户设置的码率，如果用户调码率，此处保存用户真实码率
        /**
         * Fields initialise in source order, so frameRate is already 60 here. That gives 600
         * frames per group of pictures for the no-argument constructor, and the full constructor
         * replaces it.
         */
        public int gopSize = frameRate * 10;
        public int profile = ProfileType.HIGH.ordinal(); // 2
        public int rcMode = RCMode.CBR.ordinal(); //默认设置为 cbr 2
        /**
         * repeat_fps and videoBitrateType are not constructor parameters, so they keep 24 and AUTO
         * until assigned.
         */
        public int repeat_fps = 24;

        public int videoBitrateType = VideoBitrateType.AUTO;

        public VideoParams(int videoFrameType, int frameRate, int bitrate, int gopSize, int profile, int rcMode, FrameSize virtualResolution) {
            this.videoFrameType = videoFrameType;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.gopSize = gopSize;
            this.profile = profile;
            this.rcMode = rcMode;
            this.virtualResolution = virtualResolution;
        }

        /**
         * Leaves virtualResolution null while the other fields keep their initial values.
         */
        public VideoParams() {

        }
    }


    /**
     * 视频编码回调拓展参数 VideoCallbackExt&VideoCallbackExtInfo
     */
    public static class VideoCallbackExt implements Serializable {
        public VideoLatencyExt videoLatencyExt; //延时方案数据结构
        public byte orientation;
        public int refreshRate;
        public long timestamp;

        /**
         * Leaves videoLatencyExt null and the numbers at zero.
         */
        public VideoCallbackExt(){}

        public VideoCallbackExt(long timestamp, byte orientation, int refreshRate, VideoLatencyExt videoLatencyExt) {
            this.timestamp = timestamp;
            this.orientation = orientation;
            this.refreshRate = refreshRate;
            this.videoLatencyExt = videoLatencyExt;
        }
    }

    /**
     * 视频流时延 VideoLatencyExt&VideoLatencyInfo
     */
    public static class VideoLatencyExt implements Serializable {
        /**
         * Subtracting pairs gives stage durations. For example, endCaptureTimestamp 1010 minus
         * startCaptureTimestamp 1000 is 10 for capture, in whatever unit the caller records.
         */
        public long startCaptureTimestamp;	//开始采集时间戳
        public long endCaptureTimestamp;	//采集结束时间戳
        public long startEncodeTimestamp;	//开始编码时间戳
        public long endEncodeTimestamp;	//编码结束时间戳

        public VideoLatencyExt(){}

        public VideoLatencyExt(long startCaptureTimestamp, long endCaptureTimestamp, long startEncodeTimestamp, long endEncodeTimestamp) {
            this.startCaptureTimestamp = startCaptureTimestamp;
            this.endCaptureTimestamp = endCaptureTimestamp;
            this.startEncodeTimestamp = startEncodeTimestamp;
            this.endEncodeTimestamp = endEncodeTimestamp;
        }
    }

    /**
     * 视频编码配置参数
     */
    public static class VideoConfigParams implements Serializable {
        public int encoderType;	                    //编码器类型  //EncoderType
        /**
         * The only constructor replaces these defaults with values read from the two FrameSize
         * arguments.
         */
        public int width = 720;                     //编码后实际分辨率
        public int height = 1080;
        public int virtual_width = 720;					//虚拟分辨率
        public int virtual_height = 1080;
        public int channel;
        /**
         * A String here, unlike the int videoFrameType of VideoParams.
         */
        public String videoFrameType;
        public int frameRate;
        public int bitrate;
        public int gopSize; 
        public int profile;
        public int rcMode;
        public FrameSize physicalResolution; 
        public FrameSize virtualResolution;

        public VideoConfigParams(int encoderType, int channel, String videoFrameType, int frameRate, int bitrate,int gopSize, int profile, int rcMode,
                                 FrameSize physicalResolution,FrameSize virtualResolution) {
            this.encoderType = encoderType;
            this.channel = channel;
            this.videoFrameType = videoFrameType;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.gopSize = gopSize;
            this.profile = profile;
            this.rcMode = rcMode;

            // Both FrameSize arguments are dereferenced, so null throws NullPointerException. The
            // sizes are copied once, so later edits to those objects change physicalResolution but
            // not width or height.
            this.width = physicalResolution.width;
            this.height = physicalResolution.height;
            this.virtual_height = virtualResolution.height;
            this.virtual_width = virtualResolution.width;
            this.physicalResolution = physicalResolution;
            this.virtualResolution = virtualResolution;
        }
    }

    /**
     * 帧采集时的宽高和旋转角度
     */
    public static class CaptureYuvFrame implements Serializable{
        /**
         * yuvBufSize is kept apart from yuvBuf.length, and nothing here keeps the two in step.
         */
        public byte[] yuvBuf;
        public int yuvBufSize;
        public int width;
        public int height;
        public int orientation;
    }
}
