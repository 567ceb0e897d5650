/*
 * Plain mutable record of video, device, audio, delay, loss, stall and game measurements, and the
 * element type of the first array that GmosJni.calMOSc takes. The constructor fills 18 of the 23
 * fields; ppd, nac, udpFec, protocolType and preImpFlag keep their defaults unless assigned
 * afterwards.
 */
package mlab.android.gmos.pojo;

public class CloudGameInfo {
    public int video_codec;
    public double video_bitrate;
    public double video_horizontal_resolution;
    public double video_vertical_resolution;
    public double video_framerate;
    /**
     * Not set by the constructor, so it stays 0.0 unless assigned.
     */
    public double ppd;
    public double deviceHorizontalResolution;
    public double deviceVerticalResolution;
    public double deviceSize;
    public double viewingDistance;
    public double deviceFramerate;
    public int audio_codec;
    /**
     * Defaults to 2 and is not a constructor parameter.
     */
    public int nac = 2;
    public double audio_bitrate;
    public double audio_video_asyn_delay;
    public double operationResponseDelayAverage;
    public double packetLossRateAverage;
    public double stallDelay;
    public int gameType;
    public int statPeriod;
    /**
     * These three fields default to 0 and are not set by the constructor.
     */
    public int udpFec = 0;
    public int protocolType = 0;
    public int preImpFlag = 0;

    /**
     * Copies each argument into its field in order with no range or consistency checks, so any
     * value, including NaN or a negative number, is stored as given.
     */
    public CloudGameInfo(
            int videoCodec, double videoBitrate,
            double videoHorizontalResolution, double videoVerticalResolution,
            double videoFramerate, double deviceHorizontalResolution,
            double deviceVerticalResolution, double deviceSize, double viewingDistance,
            double deviceFramerate, int audioCodec, double audioBitrate,
            double audioVideoAsynDelay, double operationResponseDelayAverage,
            double packetLossRateAverage, double stallDelay,
            int gameType, int statPeriod
    ) {
        video_codec = videoCodec;
        video_bitrate = videoBitrate;
        video_horizontal_resolution = videoHorizontalResolution;
        video_vertical_resolution = videoVerticalResolution;
        video_framerate = videoFramerate;
        this.deviceHorizontalResolution = deviceHorizontalResolution;
        this.deviceVerticalResolution = deviceVerticalResolution;
        this.deviceSize = deviceSize;
        this.viewingDistance = viewingDistance;
        this.deviceFramerate = deviceFramerate;
        audio_codec = audioCodec;
        audio_bitrate = audioBitrate;
        this.audio_video_asyn_delay = audioVideoAsynDelay;
        this.operationResponseDelayAverage = operationResponseDelayAverage;
        this.packetLossRateAverage = packetLossRateAverage;
        this.stallDelay = stallDelay;
        this.gameType = gameType;
        this.statPeriod = statPeriod;
    }

    /**
     * Lists every field, including those outside the constructor. The labels are snake_case and do
     * not always match the Java field names; for example, deviceSize prints as device_size.
     */
    @Override
    public String toString() {
        return "CloudGameInfo{" +
                "video_codec=" + video_codec +
                ", video_bitrate=" + video_bitrate +
                ", video_horizontal_resolution=" + video_horizontal_resolution +
                ", video_vertical_resolution=" + video_vertical_resolution +
                ", video_framerate=" + video_framerate +
                ", ppd=" + ppd +
                ", devide_horizontal_resolution=" + deviceHorizontalResolution +
                ", device_vertical_resolution=" + deviceVerticalResolution +
                ", device_size=" + deviceSize +
                ", viewing_distance=" + viewingDistance +
                ", device_framerate=" + deviceFramerate +
                ", audio_codec=" + audio_codec +
                ", NAC=" + nac +
                ", audio_bitrate=" + audio_bitrate +
                ", audio_video_asyn_delay=" + audio_video_asyn_delay +
                ", operration_response_delay_average=" + operationResponseDelayAverage +
                ", packet_loss_rate_average=" + packetLossRateAverage +
                ", stall_delay=" + stallDelay +
                ", game_type=" + gameType +
                ", stat_period=" + statPeriod +
                ", udp_fec=" + udpFec +
                ", protocol_type=" + protocolType +
                ", preImpFlag=" + preImpFlag +
                '}';
    }
}
