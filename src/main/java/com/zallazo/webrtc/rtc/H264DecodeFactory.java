package com.zallazo.webrtc.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.LibH264Decoder;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoder;
import org.webrtc.VideoDecoderFactory;

import r.r0_2;

public class H264DecodeFactory implements VideoDecoderFactory {
    /**
     * Ignores info and returns a new LibH264Decoder on every call, whatever codec is requested.
     */
    @Override
    public @r0_2 VideoDecoder createDecoder(VideoCodecInfo info) {
        return new LibH264Decoder();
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
