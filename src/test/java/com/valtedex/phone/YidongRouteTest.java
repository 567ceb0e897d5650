/*
 * Robolectric test that walks a "yd" phone from the Index list to its screen, with the session
 * running on FakeWebRtc and the backend's signalling server. The test logs in, lays out the phone
 * list so its first row can be clicked, builds YidongPhoneActivity from the Intent that click
 * started, and waits for three ICE candidates. It then checks the answer's peer id, the
 * first-frame state, a Home key sent over the data channel and a reboot from the menu that the
 * backend records.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.valtedex.lib_telribex_yidong.phone.YidongPhoneActivity;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.main.MainActivity;
import java.util.ArrayList;
import mediaengine.FakeWebRtc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The "yd" route on this host's media engine (FakeWebRtc): from the Index tab to the phone's screen, its first frame, a nav key and the menu. */
@RunWith(RobolectricTestRunner.class)
public class YidongRouteTest {
    @Test
    public void aYdPhoneOpensSignalsWithTheStandInAndItsMenuReboots() throws Exception {
        StandInBackend backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        MyApp.preferences().setSavedVersionCode(1);
        // Empties FakeWebRtc's recorded candidates and sent messages, so the checks below count
        // only this test's session.
        FakeWebRtc.clear();
        backend.addUser("13900000009", "pass1234");
        // A "yd" phone is registered with the backend's signalling server under its key, and
        // phoneJson gives the app that key as token along with webSocketUrl.
        int id = backend.addPhone("13900000009", "yd", "1", 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ManagerLogin.getInstance().loginWithCredentials(1, "13900000009", "pass1234", null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null);
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition(0) would give null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bodyNormal).performClick();
        Intent entered = idleUntil(() -> shadowOf(main).getNextStartedActivity());
        YidongPhoneActivity screen = Robolectric.buildActivity(YidongPhoneActivity.class, entered).setup().get();

        idleUntil(() -> FakeWebRtc.candidates.size() == 3 ? true : null);
        // The signalling answer must be addressed to the instance id the backend gave this phone.
        assertEquals(backend.phone(id).get("telriBexId"), backend.signalling().last("answer").getString("peerid"));
        View handle = (View) screen.findViewById(R.id.iv_handler).getParent();
        idleUntil(handle::isShown); // the first frame: the cover goes and the handle shows
        assertFalse(screen.findViewById(R.id.loading_container).isShown());
        screen.findViewById(R.id.btn_nav_home).performClick();
        // keyCode 3 is Android's KEYCODE_HOME. The sent list is copied first, since the session
        // may append to it while the stream reads it.
        idleUntil(() -> new ArrayList<>(FakeWebRtc.sent).stream().anyMatch(m -> m.contains("\"keyCode\":3")));

        handle.performClick();
        assertTrue(screen.findViewById(R.id.btn_reboot).isShown());
        screen.findViewById(R.id.btn_reboot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(screen::isFinishing);
        // The backend keeps a rebooted phone busy for 5 seconds and reports isRebooting only while
        // it is busy, so this check must run inside that window.
        assertEquals(true, backend.phone(id).get("isRebooting"));
        MyApp.loginManager.logout(true, false);
        StartApp.idleFor(300); // the SDK tears the session down 100 ms after the exit: not in the next test's session
    }
}
