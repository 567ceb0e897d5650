package com.zallazo.webrtc.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.LibH264Encoder;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoEncoderFactory;

import r.r0_2;

public class H264EncodeFactory implements VideoEncoderFactory {
    /**
     * Ignores info and returns a new LibH264Encoder on every call, whatever codec is requested.
     */
    @Override
    public @r0_2 VideoEncoder createEncoder(VideoCodecInfo info) {
        return new LibH264Encoder();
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
        codecs.add(new VideoCodecInfo("H264", params));
        return codecs.toArray(new VideoCodecInfo[codecs.size()]);
    }
}
