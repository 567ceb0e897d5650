/*
 * STAND-IN for the native WebRTC media engine (libjingle_peerconnection_so, which the "yd" provider loads and
 * which has no build for a JVM): Robolectric shadows of org.webrtc's native parts. The app's own code runs on
 * them; no media flows. Compiled with the tests and the start (StartApp), where Robolectric is on the class
 * path, and installed for them by src/test/resources/robolectric.properties, which also instruments
 * com.valtedex.lib_telribex_yidong so that its System.loadLibrary is a no-op.
 */
package mediaengine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * A factory, peer connections that record remote descriptions and candidates and answer an offer with a
 * fixed SDP, and data channels that are open and record what is sent.
 */
public final class FakeWebRtc {
    public static final List<SessionDescription> remote = new ArrayList<>();
    public static final List<IceCandidate> candidates = new ArrayList<>();
    public static final List<String> sent = new ArrayList<>();

    @Implements(value = PeerConnectionFactory.class, isInAndroidSdk = false)
    public static class Factory {
        @Implementation protected static void initialize(PeerConnectionFactory.InitializationOptions o) {}
        @Implementation protected static void checkInitializeHasBeenCalled() {}
        @Implementation protected PeerConnection createPeerConnection(PeerConnection.RTCConfiguration c, PeerConnection.Observer o) {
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
        @Implementation protected void createAnswer(SdpObserver o, MediaConstraints c) {
            o.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, "v=0\r\nm=video 9 x\r\nm=audio 9 x\r\nm=application 9 x\r\n"));
        }
        @Implementation protected List<RtpTransceiver> getTransceivers() { return new ArrayList<>(); }
        @Implementation protected boolean addIceCandidate(IceCandidate c) { return candidates.add(c); }
        @Implementation protected PeerConnection.PeerConnectionState connectionState() { return PeerConnection.PeerConnectionState.CONNECTING; }
        @Implementation protected DataChannel createDataChannel(String label, DataChannel.Init init) { return new DataChannel(1L); }
    }

    @Implements(value = DataChannel.class, isInAndroidSdk = false)
    public static class Dc {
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
