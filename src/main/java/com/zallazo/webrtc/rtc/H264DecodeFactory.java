package com.zallazo.webrtc.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.PlatformSoftwareVideoDecoderFactory;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoder;
import org.webrtc.VideoDecoderFactory;

import androidx.annotation.Nullable;

public class H264DecodeFactory implements VideoDecoderFactory {
    /**
     * Ignores info and returns a new LibH264Decoder on every call, whatever codec is requested.
     */
    @Override
    public @Nullable VideoDecoder createDecoder(VideoCodecInfo info) {
        // The vendor build's LibH264Decoder is not in the stock org.webrtc AAR, whose own software
        // decoders have no H264: the platform's software decoders (MediaCodec) stand in.
        return new PlatformSoftwareVideoDecoderFactory(null).createDecoder(info);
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
