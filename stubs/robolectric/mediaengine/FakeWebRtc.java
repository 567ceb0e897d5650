/*
 * STAND-IN for the native WebRTC media engine (libjingle_peerconnection_so, which the "yd" provider loads and
 * which has no build for a JVM): Robolectric shadows of org.webrtc's native parts. The app's own code runs on
 * them; no media flows. Once the app has made its answer, the engine's peer connection observer is told what the
 * engine reports when the remote cloud phone connects: ICE connected, the phone's "cph-controller" data channel
 * (open), and its video track, whose sink gets one frame of the offer's size from a buffer with no pixels, so the
 * renderer reports a first frame. Nothing is drawn. Compiled with the tests and the start (StartApp), where
 * Robolectric is on the class path, and installed for them by src/test/resources/robolectric.properties, which
 * also instruments com.valtedex.lib_telribex_yidong so that its System.loadLibrary is a no-op.
 */
package mediaengine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

/**
 * A factory, peer connections that record remote descriptions and candidates, answer an offer with a fixed SDP
 * and connect once the answer is set locally, data channels that are open and record what is sent, and video
 * tracks that hand a sink one empty frame.
 */
public final class FakeWebRtc {
    public static final List<SessionDescription> remote = new ArrayList<>();
    public static final List<IceCandidate> candidates = new ArrayList<>();
    public static final List<String> sent = new ArrayList<>();
    private static PeerConnection.Observer observer;

    @Implements(value = PeerConnectionFactory.class, isInAndroidSdk = false)
    public static class Factory {
        @Implementation protected static void initialize(PeerConnectionFactory.InitializationOptions o) {}
        @Implementation protected static void checkInitializeHasBeenCalled() {}
        @Implementation protected PeerConnection createPeerConnection(PeerConnection.RTCConfiguration c, PeerConnection.Observer o) {
            observer = o;
            return new PeerConnection(() -> 1L);
        }
    }

    @Implements(value = PeerConnectionFactory.Builder.class, isInAndroidSdk = false)
    public static class Builder {
        @Implementation protected PeerConnectionFactory createPeerConnectionFactory() {
            return ReflectionHelpers.callConstructor(PeerConnectionFactory.class, ClassParameter.from(long.class, 1L));
        }
    }

    @Implements(value = PeerConnection.class, isInAndroidSdk = false)
    public static class Pc {
        @Implementation protected void setRemoteDescription(SdpObserver o, SessionDescription sdp) { remote.add(sdp); }
        @Implementation protected void setLocalDescription(SdpObserver o, SessionDescription sdp) {
            if (sdp.type == SessionDescription.Type.ANSWER) connect();
        }
        @Implementation protected void createAnswer(SdpObserver o, MediaConstraints c) {
            o.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, "v=0\r\nm=video 9 x\r\nm=audio 9 x\r\nm=application 9 x\r\n"));
        }
        @Implementation protected List<RtpTransceiver> getTransceivers() { return new ArrayList<>(); }
        @Implementation protected boolean addIceCandidate(IceCandidate c) { return candidates.add(c); }
        @Implementation protected PeerConnection.PeerConnectionState connectionState() { return PeerConnection.PeerConnectionState.CONNECTING; }
        @Implementation protected DataChannel createDataChannel(String label, DataChannel.Init init) { return channel(label); }
    }

    /** The remote phone connects: what the engine reports, in its order, through the app's observers. */
    private static void connect() {
        observer.onIceConnectionChange(PeerConnection.IceConnectionState.CONNECTED);
        DataChannel controller = channel("cph-controller");
        observer.onDataChannel(controller);
        DataChannel.Observer registered = Shadow.<Dc>extract(controller).observer;
        if (registered != null) registered.onStateChange();
        RtpReceiver receiver = new RtpReceiver(1L);
        ReflectionHelpers.setField(receiver, "cachedTrack", new VideoTrack(1L));
        observer.onAddTrack(receiver, new MediaStream[0]);
    }

    private static DataChannel channel(String label) {
        DataChannel channel = new DataChannel(1L);
        Shadow.<Dc>extract(channel).label = label;
        return channel;
    }

    @Implements(value = VideoTrack.class, isInAndroidSdk = false)
    public static class Track {
        /** One frame of the size the offer's video section gives (a=imageattr), as the phone's first frame. */
        @Implementation protected void addSink(VideoSink sink) {
            Matcher size = Pattern.compile("x=(\\d+),y=(\\d+)").matcher(remote.get(remote.size() - 1).description);
            if (!size.find()) return;
            sink.onFrame(new VideoFrame(new NoPixels(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2))), 0, System.nanoTime()));
        }
    }

    /** A frame buffer of a size and no pixels. */
    private static final class NoPixels implements VideoFrame.Buffer {
        private final int width;
        private final int height;
        NoPixels(int width, int height) { this.width = width; this.height = height; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public VideoFrame.I420Buffer toI420() { return null; }
        @Override public void retain() {}
        @Override public void release() {}
        @Override public VideoFrame.Buffer cropAndScale(int x, int y, int w, int h, int scaledWidth, int scaledHeight) { return new NoPixels(scaledWidth, scaledHeight); }
    }

    @Implements(value = DataChannel.class, isInAndroidSdk = false)
    public static class Dc {
        private String label;
        private DataChannel.Observer observer;
        @Implementation protected String label() { return label; }
        @Implementation protected void registerObserver(DataChannel.Observer o) { observer = o; }
        @Implementation protected DataChannel.State state() { return DataChannel.State.OPEN; }
        @Implementation protected boolean send(DataChannel.Buffer b) {
            byte[] bytes = new byte[b.data.remaining()];
            b.data.get(bytes);
            return sent.add(new String(bytes, StandardCharsets.UTF_8));
        }
    }

    public static void clear() {
        remote.clear();
        candidates.clear();
        sent.clear();
    }

    private FakeWebRtc() {}
}
