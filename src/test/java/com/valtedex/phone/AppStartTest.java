/*
 * Checks how the app starts under Robolectric: WelcomeActivity saving the version and handing over
 * to MainActivity, the logged-in user's phones reaching the Index tab, the first-start agreement
 * dialog, and failing calls being shown to the user. Each test first waits for MyApp's start-up to
 * finish. Tests then set the saved version code themselves: 0 to look like a new version, 1 to
 * skip the agreement dialog.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleFor;
import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.index.DeviceListAdapter;
import app.res.ResourceIds;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.main.MainActivity;
import com.valtedex.phone.ui.activity.welcome.WelcomeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start as MyApp and the manifest join it: Welcome's flags, the first-start agreement, failing calls. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private StandInBackend backend;

    @Before
    public void startUpHasFinished() throws Exception {
        backend = TestBackend.get();
        // Start-up must be over before a test touches the login or the saved version.
        idleUntil(MyApp::getLoginExpired);
    }

    @Test
    public void welcomeSavesANewVersionAndOpensMainOnceStartUpHasFinished() throws Exception {
        // 0 makes the installed version look new, so Welcome has to store it; 1 is stored
        // afterwards.
        MyApp.getManagerBaseConfig().setSavedVersionCode(0);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Welcome opens Main only once start-up has finished, so the test waits for the intent
        // instead of reading it at once.
        Intent main = idleUntil(() -> shadowOf(welcome.get()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, MyApp.getManagerBaseConfig().getSavedVersionCode());
        assertTrue(welcome.get().isFinishing());
        // Pausing the finished Welcome leaves getReviewPassed false.
        welcome.pause();
        assertFalse(MyApp.getReviewPassed());
    }

    @Test
    public void startShowsTheLoggedInUsersPhonesOnTheIndexTab() throws Exception {
        MyApp.preferences().setSavedVersionCode(1);
        backend.addUser("13900000001", "pass1234");
        // One phone on the account, logged in before Welcome runs, so Main should list it straight
        // away.
        int phone = backend.addPhone("13900000001", "ws", "1", 30);
        ManagerLogin.getInstance().loginWithCredentials(1, "13900000001", "pass1234", null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn());

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = idleUntil(() -> shadowOf(welcome.get()).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        // The list fills only after its call answers, so this waits for a non-empty adapter before
        // casting it.
        DeviceListAdapter phones = idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? (DeviceListAdapter) list.getAdapter() : null);
        assertEquals(backend.phone(phone).get("name"), phones.getItem(0).getName());
    }

    @Test
    public void firstStartAsksForTheAgreementUntilTheUserAgrees() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Agreeing closes the dialog and stores version code 1, the same value the other tests set
        // to skip it.
        agreement.findViewById(ResourceIds.ResourceTable.resAgree).performClick();
        assertFalse(agreement.isShowing());
        assertEquals(1, MyApp.preferences().getSavedVersionCode());

        // After a reset, a second MainActivity showing no dialog proves the agreement is asked
        // only once.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failingCallsReachTheUser() throws Exception {
        MyApp.preferences().setSavedVersionCode(1);
        ManagerLogin.getInstance().loginWithCredentials(1, StandInBackend.DEMO_PHONE, StandInBackend.DEMO_PASSWORD, null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tvBtnMine).performClick();

        // An HTTP error is shown as it is; the user stays logged in.
        backend.failNext("api/checkToken/check", 500);
        // Pausing and resuming makes the Mine tab ask for a token check again, which the backend
        // fails this time.
        main.pause().resume();
        // The HTTP status text itself is the toast.
        idleUntil(() -> ShadowToast.showedToast("Internal Server Error"));
        assertTrue(MyApp.loginManager.isLoggedIn());

        // A token the server no longer knows logs the user out.
        backend.expireTokens(StandInBackend.DEMO_PHONE);
        main.pause().resume();
        // An unknown token ends in a logout rather than a toast alone.
        idleUntil(() -> !MyApp.loginManager.isLoggedIn());
    }
}
