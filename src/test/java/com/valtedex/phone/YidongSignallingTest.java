/*
 * Robolectric tests of YidongPhoneActivity's session against a StandInSignalling of its own, with
 * FakeWebRtc as the media engine. @Before starts the SDK and registers one instance id with the
 * token "tok-1". open(token) builds the DeviceItem that the screen takes as its "deviceItem" extra
 * and starts the screen. openSession() opens with the right token and waits for three ICE
 * candidates before the test asserts. The tests cover the request fields, key and touch messages
 * on the data channel, and the screen finishing with a toast when the socket drops or the token is
 * wrong.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.google.gson.Gson;
import com.valtedex.lib_telribex_base.DeviceItem;
import com.valtedex.lib_telribex_yidong.phone.YidongPhoneActivity;
import com.zallazo.business.webrtcsdk.manager.TelriBexManager;
import com.zallazo.business.webrtcsdk.view.MySurfaceViewRender;
import mediaengine.FakeWebRtc;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import signalling.StandInSignalling;

/** The "yd" phone screen's session against a signalling stand-in of its own (media engine: the host's FakeWebRtc). */
@RunWith(RobolectricTestRunner.class)
public class YidongSignallingTest {
    private StandInSignalling signalling;
    private YidongPhoneActivity screen;

    @Before
    public void startTheSdkAndTheSignalling() throws Exception {
        TestBackend.get();
        FakeWebRtc.clear();
        TelriBexManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        signalling = new StandInSignalling();
        // The signalling server accepts "YD-0001" only with "tok-1";
        // anErrorForThisPhoneEndsTheScreenWithAMessage opens with another token to get an error.
        signalling.addPhone("YD-0001", "tok-1");
    }

    private void open(String token) throws Exception {
        // The item is built from JSON with Gson, so it gets the same field names the backend's
        // phone JSON uses; startAndGetUrl starts the signalling server and gives its socket
        // address.
        DeviceItem phone = new Gson().fromJson(new JSONObject().put("id", 7).put("cloudType", "yd").put("telriBexId", "YD-0001")
                .put("token", token).put("userId", "u-9").put("webSocketUrl", signalling.startAndGetUrl()).toString(), DeviceItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YidongPhoneActivity.class).putExtra("deviceItem", phone);
        screen = Robolectric.buildActivity(YidongPhoneActivity.class, intent).setup().get();
    }

    private void openSession() throws Exception {
        open("tok-1");
        // Three candidates is the point at which the session counts as set up, so every test that
        // needs a session waits for it.
        idleUntil(() -> FakeWebRtc.candidates.size() == 3 ? true : null);
    }

    @After
    public void stop() throws Exception {
        // The null check covers a @Before that failed before the server was created.
        if (signalling != null) signalling.stop(1000);
    }

    @Test
    public void theRequestCarriesTheConfigTheOfferIsAnsweredAndCandidatesApplied() throws Exception {
        openSession();
        // Both peerid and cloudid must carry the instance id, and userid comes from the item's
        // userId.
        JSONObject request = signalling.last("request");
        assertEquals("YD-0001", request.getString("peerid"));
        assertEquals("tok-1", request.getString("token"));
        assertEquals("u-9", request.getString("userid"));
        assertEquals("YD-0001", request.getString("cloudid"));
        assertEquals("YD-0001", signalling.last("answer").getString("peerid"));
        assertEquals("offer", FakeWebRtc.remote.get(0).type.canonicalForm());
        // In ICE candidate syntax the fifth space-separated field is the connection address, here
        // the loopback address.
        assertEquals("127.0.0.1", FakeWebRtc.candidates.get(0).sdp.split(" ")[4]);
    }

    @Test
    public void navKeysAndTouchesGoOverTheDataChannel() throws Exception {
        openSession();
        screen.findViewById(R.id.btn_nav_back).performClick();
        // A nav key goes out as two type 2 messages, so the test waits for both; keyCode 4 is
        // Android's KEYCODE_BACK, and actions 0 and 1 are key down and key up.
        List<JSONObject> keys = idleUntil(() -> sentOfType(2).size() == 2 ? sentOfType(2) : null);
        assertEquals(4, keys.get(0).getJSONObject("message").getInt("keyCode"));
        assertEquals(0, keys.get(0).getJSONObject("message").getInt("action"));
        assertEquals(1, keys.get(1).getJSONObject("message").getInt("action"));

        MySurfaceViewRender surface = screen.findViewById(R.id.video_surface);
        long t = SystemClock.uptimeMillis();
        // Touches go out as type 1 messages; the message is read at once, with no wait, and its y
        // of 90 and action 0 (ACTION_DOWN) must match the event.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 90, 0));
        JSONObject touch = sentOfType(1).get(0).getJSONObject("message");
        assertEquals(90, touch.getJSONObject("inputData").getInt("y"));
        assertEquals(0, touch.getJSONObject("inputData").getInt("action"));
    }

    /**
     * Returns the sent messages whose "type" equals type, in send order; the list is copied
     * because the session may still be appending to it.
     */
    private static List<JSONObject> sentOfType(int type) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String m : new ArrayList<>(FakeWebRtc.sent)) if (new JSONObject(m).getInt("type") == type) out.add(new JSONObject(m));
        return out;
    }

    @Test
    public void aClosedSocketEndsTheScreenWithAMessage() throws Exception {
        openSession();
        // Closing the clients' sockets with code 4001 must end the screen with the
        // connection-interrupted toast.
        signalling.dropClients(4001, "phone gone");
        idleUntil(() -> screen.isFinishing() ? true : null);
        assertTrue(ShadowToast.showedToast("连接中断，请重试"));
    }

    @Test
    public void anErrorForThisPhoneEndsTheScreenWithAMessage() throws Exception {
        // A wrong token makes the server answer with an error, which ends the screen with the
        // connection-failed toast.
        open("wrong-token");
        idleUntil(() -> screen.isFinishing() ? true : null);
        assertTrue(ShadowToast.showedToast("连接失败，请稍后再试"));
    }
}
