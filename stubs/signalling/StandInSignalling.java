// Stand-in for the cloud phone's signalling server ("yd" provider, TelriBexConfig.wsSocketAddress): WebSocket, JSON text frames.
package signalling;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In memory on 127.0.0.1. A phone is known by its instance id and token (addPhone). The client's
 * "request" gets a "response" and an "offer" for that phone; its "answer" gets one host candidate
 * per media section of the offer. An unknown phone or a wrong token gets an "error".
 */
public class StandInSignalling extends WebSocketServer {
    public static final String VERSION = "stand-in-1";
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, WebSocket> inUse = new HashMap<>();
    private final List<JSONObject> received = new ArrayList<>();
    private int sessionSeq;

    public StandInSignalling() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts the server and waits until it listens; returns its ws:// address. */
    public String startAndGetUrl() throws InterruptedException {
        start();
        for (int i = 0; i < 500 && getPort() == 0; i++) Thread.sleep(10);
        return "ws://127.0.0.1:" + getPort() + "/signal";
    }

    public synchronized void addPhone(String instanceId, String token) { tokens.put(instanceId, token); }

    /** The last message of [type] a client sent, or null. */
    public synchronized JSONObject last(String type) {
        for (int i = received.size() - 1; i >= 0; i--) if (type.equals(received.get(i).optString("type"))) return received.get(i);
        return null;
    }

    /** Closes every client's socket with [code] (1000 is a normal close). */
    public void dropClients(int code, String reason) {
        for (WebSocket ws : getConnections()) ws.close(code, reason);
    }

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {}
    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (this) { inUse.values().remove(conn); }
    }
    @Override public void onError(WebSocket conn, Exception ex) {}
    @Override public void onStart() {}

    @Override public void onMessage(WebSocket conn, String message) {
        try {
            JSONObject m = new JSONObject(message);
            synchronized (this) { received.add(m); }
            switch (m.optString("type")) {
                case "request": request(conn, m); break;
                case "answer": answer(conn, m); break;
                default: break;
            }
        } catch (JSONException e) {
            conn.close(1003, "not JSON");
        }
    }

    private void request(WebSocket conn, JSONObject m) throws JSONException {
        String peer = m.optString("peerid");
        boolean used;
        synchronized (this) {
            String token = tokens.get(peer);
            if (token == null || !token.equals(m.optString("token"))) {
                conn.send(new JSONObject().put("type", "error").put("peerid", peer)
                        .put("retcode", token == null ? 404 : 401).put("retmsg", token == null ? "unknown phone" : "bad token").toString());
                return;
            }
            WebSocket other = inUse.put(peer, conn);
            used = other != null && other != conn && other.isOpen();
            sessionSeq++;
        }
        conn.send(new JSONObject().put("type", "response").put("instanceid", peer).put("msgid", m.optString("msgid"))
                .put("isused", used).put("version", VERSION).put("useh265", m.optBoolean("supporth265")).toString());
        conn.send(new JSONObject().put("type", "offer").put("peerid", peer).put("sdp", offerSdp(m)).toString());
    }

    /** An offer for the requested stream: a send-only video section of the request's size, audio, and the data channels. */
    private String offerSdp(JSONObject m) {
        return "v=0\r\no=- " + sessionSeq + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=sendonly\r\na=rtpmap:96 H264/90000\r\n"
                + "a=imageattr:96 send [x=" + m.optInt("width") + ",y=" + m.optInt("height") + "]\r\na=framerate:" + m.optInt("frameRate") + "\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:1\r\na=sendonly\r\na=rtpmap:111 opus/48000/2\r\n"
                + "m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\na=mid:2\r\n";
    }

    private void answer(WebSocket conn, JSONObject m) throws JSONException {
        int sections = m.optString("sdp").split("\r?\nm=", -1).length - 1;
        for (int i = 0; i < Math.max(sections, 1); i++) {
            conn.send(new JSONObject().put("type", "candidate").put("mid", String.valueOf(i)).put("sdpMLineIndex", i)
                    .put("candidate", "candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + (getPort() + 1 + i) + " typ host").toString());
        }
    }
}
