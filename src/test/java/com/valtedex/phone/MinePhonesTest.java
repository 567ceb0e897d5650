/*
 * Drives the Mine tab of MainActivity under Robolectric. Setup logs in a new user, starts the
 * activity and selects the Mine tab. Each test seeds the backend, opens a Mine entry with open(),
 * which builds the activity that entry started, and checks that screen's list. rows() and
 * loadMoreAddsNothing() both read the list with id recyclerView, and the paged screens also need a
 * refreshLayout.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.activation_code.ActivationCodeActivity;
import com.valtedex.phone.ui.activity.main.MainActivity;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's entries for the user's phones: device management, purchases, activation codes. */
@RunWith(RobolectricTestRunner.class)
public class MinePhonesTest {
    private StandInBackend backend;
    private String user;
    private MainActivity main;

    @Before
    public void loggedInOnTheMineTab() throws Exception {
        backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        MyApp.preferences().setSavedVersionCode(1);
        logOut();
        // The name is 1360 followed by the last seven digits of nanoTime; for example
        // 1234567890123 % 10000000 = 7890123 gives 13607890123.
        user = String.format("1360%07d", (int) (System.nanoTime() % 10_000_000));
        backend.addUser(user, "pass1234");
        ManagerLogin.getInstance().loginWithCredentials(1, user, "pass1234", null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvBtnMine).performClick();
    }

    /** Clicks the Mine entry and starts the screen it asks for. */
    private Activity open(Activity from, int entry) throws Exception {
        // Waits until the entry view exists before clicking it, since findViewById returns null
        // until that view is in place.
        idleUntil(() -> (View) from.findViewById(entry)).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Builds the screen from the started intent itself, so its extras reach the new activity.
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent i) {
        // An unknown class name fails the test as an AssertionError rather than a checked
        // exception.
        try { return (Class<Activity>) Class.forName(i.getComponent().getClassName()); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    private static RecyclerView.Adapter<?> rows(Activity a, int count) throws Exception {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Returns the adapter once it holds exactly count rows; null keeps idleUntil waiting.
        return idleUntil(() -> list.getAdapter().getItemCount() == count ? list.getAdapter() : null);
    }

    /** The login manager outlives each test's app: no test starts or ends with another's login. */
    @After
    public void logOut() {
        MyApp.loginManager.logout(true, false);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deviceManagementListsOwnedPhonesAndRenews() throws Exception {
        int id = backend.addPhone(user, "ws", "2", 30);
        Activity devices = open(main, R.id.tvBtnDeviceManagement);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows(devices, 1);
        // Binds view type 0 at position 0 directly, so the row's texts and buttons can be read
        // without laying out the list.
        RecyclerView.ViewHolder row = rows.createViewHolder(devices.findViewById(R.id.recyclerView), 0);
        rows.bindViewHolder(row, 0);
        assertEquals("专业版", ((TextView) row.itemView.findViewById(R.id.tvVipType)).getText().toString());
        // A freshly seeded phone shows 3 changes left.
        assertEquals("3", ((TextView) row.itemView.findViewById(R.id.tvChangeLeft)).getText().toString());
        loadMoreAddsNothing(devices);
        row.itemView.findViewById(R.id.tvBtnRecharge).performClick();
        assertTrue(shadowOf(devices).getNextStartedActivity().getStringExtra("url").contains("did=" + id));
    }

    @Test
    public void purchaseHistoryPagesEndOnAnEmptyPage() throws Exception {
        int id = backend.addPhone(user, "ws", "1", 30);
        String token = backend.issueToken(user);
        // Two pay requests of 30 days each, so the history starts with two orders.
        for (int i = 0; i < 2; i++) new URL(backend.baseUrl() + "hyphone/pay?token=" + token + "&did=" + id + "&days=30").openStream().close();
        Activity orders = open(main, R.id.tvBtnBuyHistory);
        rows(orders, 2);
        SmartRefreshLayout refresh = orders.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Waits until loading more has finished; the count stays 2, so the empty page ends the
        // list without adding rows.
        idleUntil(() -> refresh.getState() == RefreshState.None ? true : null);
        assertEquals(2, rows(orders, 2).getItemCount());
    }

    @Test
    public void activationCodeIsUsedOnceAndShowsInTheHistory() throws Exception {
        String code = "T-" + user;
        // The code includes the user name, so each test redeems its own code.
        backend.addActivationCode(code, "2", 7);
        // The Mine entry opens the H5 activation page; the native screen is driven directly.
        idleUntil(() -> (View) main.findViewById(R.id.tvBtnActivationCode)).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("activationCode?token=" + MyApp.loginManager.getToken()));
        Activity screen = Robolectric.buildActivity(ActivationCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etCode)).setText(code);
        screen.findViewById(R.id.btnOk).performClick();
        idleUntil(() -> ShadowToast.showedToast("兑换成功！"));
        ((EditText) screen.findViewById(R.id.etCode)).setText(code);
        // Redeeming the same code a second time must be refused as already used.
        screen.findViewById(R.id.btnOk).performClick();
        idleUntil(() -> ShadowToast.showedToast("激活码已被使用"));

        // The history screen lists the one redemption.
        Activity history = open(screen, R.id.btnHistory);
        rows(history, 1);
        loadMoreAddsNothing(history);
    }

    /** The list (one row) has no pages: asking for more still shows the row once. */
    private static void loadMoreAddsNothing(Activity list) throws Exception {
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // A fixed 500 ms wait, because when nothing is added there is no change to wait for.
        StartApp.idleFor(500);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
