package com.zallazo.webrtc.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoEncoderFactory;

import androidx.annotation.Nullable;

public class H264EncodeFactory implements VideoEncoderFactory {
    /**
     * Ignores info and returns a new LibH264Encoder on every call, whatever codec is requested.
     */
    @Override
    public @Nullable VideoEncoder createEncoder(VideoCodecInfo info) {
        // The vendor build's LibH264Encoder is not in the stock org.webrtc AAR, whose own software
        // encoders have no H264: the device's MediaCodec H264 encoder stands in.
        return new HardwareVideoEncoderFactory(null, false, false).createEncoder(info);
    }

    /**
     * Null means no encoder selector is provided.
     */
    @Override
    public VideoEncoderSelector getEncoderSelector() {
        return null;
    }

    @Override
    public VideoCodecInfo [] getSupportedCodecs() {
        // Advertises H264 alone with empty parameters, so no profile or packetization mode is
        // declared.
        List<VideoCodecInfo> codecs = new ArrayList<>();
        Map<String,String> params = new HashMap<>();
        codecs.add(new VideoCodecInfo("H264", params, new ArrayList<>())); // stock 125: no scalability modes
        return codecs.toArray(new VideoCodecInfo[codecs.size()]);
    }
}
