/*
 * Drives the Index tab of MainActivity under Robolectric against the backend from
 * TestBackend.get(). Each test makes a new user, seeds phones or notices on the backend, logs in
 * through ManagerLogin, starts the activity and waits with StartApp.idleUntil until the device
 * list has loaded. It then clicks rows, menus and dialogs, and checks the adapter's rows and the
 * fields the backend stores for a phone. The helpers share main, index and user: start() sets main
 * and index, so start() or open() must run before menu() or any lookup through main.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleFor;
import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.index.DeviceListAdapter;
import app.index.IndexFragment;
import com.valtedex.lib_telribex_base.BasePhoneWebViewActivity;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.device_info.DeviceInfoActivity;
import com.valtedex.phone.ui.activity.main.MainActivity;
import com.valtedex.phone.ui.activity.model_modification.SylaVoActivity;
import com.valtedex.phone.ui.activity.recharge_activity.RechargeWebViewActivity;
import androidx.viewpager2.widget.ViewPager2;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Index tab against the stand-in: list modes, filter, per-phone menu, free trial, notices. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private StandInBackend backend;
    private String user;
    private MainActivity main;
    private IndexFragment index;

    @Before
    public void loggedInUser() throws Exception {
        backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        MyApp.preferences().setSavedVersionCode(1);
        // Logging out here, as well as after each test, also clears a login left behind by an
        // earlier test class.
        logOut();
        // The name is 137 followed by the last eight digits of nanoTime, zero-padded; for example
        // 1234567890123 % 100000000 = 67890123 gives 13767890123, so each test gets a fresh user
        // name.
        user = String.format("137%08d", System.nanoTime() % 100_000_000);
        backend.addUser(user, "pass1234");
    }

    /**
     * Builds and sets up a new MainActivity and takes its first attached IndexFragment; get()
     * throws if none is attached. Each call replaces main and index, so later lookups go to the
     * newest activity.
     */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        index = (IndexFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexFragment).findFirst().get();
    }

    /**
     * Logs in as the test user, waits for the login, starts the activity, and returns the
     * fragment's adapter only once the view model's device LiveData holds a value, so callers see
     * the loaded rows. Phones must be seeded before this call.
     */
    private DeviceListAdapter open() throws Exception {
        ManagerLogin.getInstance().loginWithCredentials(1, user, "pass1234", null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn());
        start();
        return idleUntil(() -> index.getViewModel().getDevices().getValue() != null ? index.getAdapter() : null);
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; contentEquals compares
     * characters, so spanned text matches too. Returns null when nothing matches, and pick() then
     * fails with a NullPointerException.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the entry with this text in the dialog on top. */
    static void pick(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), text).performClick();
    }

    /**
     * The list is measured and laid out at 1080x1920 first, because
     * findViewHolderForAdapterPosition finds only holders that layout has created. The row's more
     * button opens a dialog, and entry is the id of the view clicked in it.
     */
    private void menu(int position, int entry) {
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnMoreInfo).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    /**
     * Binds a fresh holder outside the list's layout and clicks it, so a row's click listener runs
     * without measuring the list; this relies on binding setting that listener.
     */
    @SuppressWarnings("unchecked")
    private static void click(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(position));
        rows.bindViewHolder(row, position);
        row.itemView.performClick();
    }

    private String state(int id) { return (String) backend.phone(id).get("state"); }

    /** The login manager outlives each test's app: no test starts or ends with another's login. */
    @After
    public void logOut() {
        MyApp.loginManager.logout(true, false);
    }

    @Test
    public void loggedOutShowsTheEmptyStateAndAPhonelessUserToo() throws Exception {
        // Before any login the empty state shows; open() then logs in a user with no phones, who
        // gets the same state with the body hidden.
        start();
        assertEquals(View.VISIBLE, index.getRequireBinding().emptyContainer.getVisibility());
        open();
        assertEquals(View.VISIBLE, index.getRequireBinding().emptyContainer.getVisibility());
        assertEquals(View.GONE, index.getRequireBinding().bodyContainer.getVisibility());
    }

    @Test
    public void displayModesAndTheTypeFilter() throws Exception {
        // Seeds three phones; the one with 0 days comes third and is the row checked as expired.
        backend.addPhone(user, "ws", "1", 30);
        backend.addPhone(user, "ws", "2", 30);
        backend.addPhone(user, "ws", "1", 0);
        DeviceListAdapter phones = open();
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        assertEquals(3, phones.getItemCount());
        assertTrue(phones.getItem(2).getShowTimeLeft().matches("已于 .* 过期"));
        main.findViewById(R.id.btnActionMenu).performClick();
        pick("9宫格展示");
        // The 9-grid choice switches the list to a PagerGridLayoutManager whose getC() is 3.
        assertEquals(3, ((PagerGridLayoutManager) list.getLayoutManager()).getC());
        // However often the grid changes, one add entry follows the phones.
        main.findViewById(R.id.btnActionMenu).performClick();
        pick("4宫格展示");
        assertEquals(4, phones.getItemCount());
        main.findViewById(R.id.btnActionMenu).performClick();
        pick("列表模式");
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        // Back in list mode the count is 3 again, so the add entry exists only in grid modes.
        assertEquals(3, phones.getItemCount());
        main.findViewById(R.id.btnPhoneType).performClick();
        // Picking 专业版 relabels the filter button and leaves two rows, the first a pro device; its
        // 30 seeded days show as 29 left.
        pick("专业版");
        assertEquals("专业版", ((TextView) main.findViewById(R.id.btnPhoneType)).getText().toString());
        assertTrue(phones.getItem(0).isProDevice());
        assertEquals(2, phones.getItemCount());
        assertEquals("剩余29天", phones.getItem(0).getShowTimeLeft());
    }

    @Test
    public void rebootShowsTheRebootingPhoneAndReloadsUntilItRuns() throws Exception {
        int id = backend.addPhone(user, "ws", "1", 30);
        DeviceListAdapter phones = open();
        menu(0, R.id.menu_btn_reboot);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The ternaries in this class return null to keep idleUntil waiting. Nothing reloads the
        // list between the two waits, so the row must refresh by itself until the phone has left
        // the reboot.
        idleUntil(() -> phones.getItem(0).isRebooting() ? true : null);
        assertEquals("STARTING", state(id));
        idleUntil(() -> !phones.getItem(0).isRebooting() ? true : null);
    }

    @Test
    public void rebootingAnExpiredPhoneShowsTheServersRefusal() throws Exception {
        // A phone seeded with 0 days is expired; the expected toast is the backend's refusal,
        // which names the phone as 云手机 plus its id.
        int id = backend.addPhone(user, "ws", "1", 0);
        open();
        menu(0, R.id.menu_btn_reboot);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> ShadowToast.showedToast("云手机" + id + " 已过期，请续费"));
    }

    @Test
    public void renewOpensTheRenewPageOfThatPhone() throws Exception {
        int id = backend.addPhone(user, "ws", "1", 30);
        open();
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        // Laid out for the same reason as in menu(): the holder for row 0 must exist.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRecharge).performClick();
        Intent renew = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeWebViewActivity.class.getName(), renew.getComponent().getClassName());
        // The renew page URL must carry the renew path and a vid, then this phone's did followed
        // by a token.
        assertTrue(renew.getStringExtra("url").contains("pages/renew/renew?&vid=") && renew.getStringExtra("url").contains("&did=" + id + "&token="));
    }

    @Test
    public void renameKeepsTheDialogOnAnEmptyNameAndRenamesOtherwise() throws Exception {
        int id = backend.addPhone(user, "ws", "1", 30);
        DeviceListAdapter phones = open();
        menu(0, R.id.ic_rename_phone);
        Dialog input = ShadowDialog.getLatestDialog();
        // Confirming an empty name keeps the input dialog open, and after 500 ms of idling the
        // backend still has the default name, 云手机 plus the id.
        input.findViewById(R.id.input_confirm).performClick();
        idleFor(500);
        assertTrue(input.isShowing());
        assertEquals("云手机" + id, backend.phone(id).get("name"));
        ((EditText) input.findViewById(R.id.input_edit)).setText("办公机");
        input.findViewById(R.id.input_confirm).performClick();
        // A non-empty name closes the dialog and updates both the backend and the row's title.
        idleUntil(() -> input.isShowing() ? null : true);
        assertEquals("办公机", backend.phone(id).get("name"));
        assertEquals("办公机", phones.getItem(0).getShowTitle());
    }

    @Test
    public void swapGivesANewInstance() throws Exception {
        int id = backend.addPhone(user, "ws", "1", 30);
        Object instance = backend.phone(id).get("telriBexId");
        open();
        menu(0, R.id.menu_btn_replace);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The swap gives the phone a different telriBexId and leaves changeCountLeft at 2.
        idleUntil(() -> ShadowToast.showedToast("换机成功!"));
        assertTrue(!instance.equals(backend.phone(id).get("telriBexId")));
        assertEquals(2, backend.phone(id).get("changeCountLeft"));
    }

    @Test
    public void modelChangeAndDeviceInfoFromTheMenu() throws Exception {
        int id = backend.addPhone(user, "ws", "1", 30);
        open();
        menu(0, R.id.menu_btn_modification);
        SylaVoActivity model = Robolectric.buildActivity(SylaVoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits until the brand list has rows, then binds and clicks brand 1 and model 1 through
        // click(); HUAWEI P60 is what the backend stores for that pair.
        click(idleUntil(() -> { RecyclerView r = model.findViewById(R.id.rvLeftBrand); return r.getAdapter().getItemCount() > 0 ? r : null; }), 1);
        click(model.findViewById(R.id.rvRightModel), 1);
        model.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> model.isFinishing() ? true : null);
        assertEquals("HUAWEI P60", backend.phone(id).get("deviceType"));
        // The same row's menu then opens device info, whose copy button puts the phone's
        // telriBexId on the clipboard.
        menu(0, R.id.menu_btn_info);
        Intent info = shadowOf(main).getNextStartedActivity();
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class, info).setup().get();
        screen.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(backend.phone(id).get("telriBexId"), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void resetClearsThePhoneAndEnterHandsOnToTheProvider() throws Exception {
        int id = backend.addPhone(user, "ws", "1", 30);
        open();
        menu(0, R.id.menu_btn_reset);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "STARTING".equals(state(id)) ? true : null);

        // Enter is checked with POST_NOTIFICATIONS granted; for this ws phone it must start
        // BasePhoneWebViewActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        menu(0, R.id.menu_btn_enter_device);
        Intent phone = shadowOf(main).getNextStartedActivity();
        assertEquals(BasePhoneWebViewActivity.class.getName(), phone.getComponent().getClassName());
    }

    @Test
    public void aTrialPhoneIsNotResetButSendsTheUserToBuy() throws Exception {
        // The free phone is claimed with a direct POST that carries a token the backend issues for
        // the user, so open() loads it as the only row.
        HttpURLConnection trial = (HttpURLConnection) new URL(backend.baseUrl() + "api/app/getFreePhoneByVid?vid=1").openConnection();
        trial.setRequestMethod("POST");
        trial.setRequestProperty("token", backend.issueToken(user));
        trial.getInputStream().close();
        open();
        ShadowDialog.reset(); // the one-time trial notice
        menu(0, R.id.menu_btn_reset);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "免费体验设备暂不支持一键重置,请购买后使用") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the refusal switches the main pager to page 1.
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.vpNoScroll)).getCurrentItem());
    }

    @Test
    public void freeTrialIsGrantedOnce() throws Exception {
        DeviceListAdapter phones = open();
        main.findViewById(R.id.btnApplyFree).performClick();
        // Waits for the first dialog, which must be the free-trial offer; accepting it adds one
        // free-trial row.
        Dialog offer = idleUntil(() -> ShadowDialog.getLatestDialog());
        assertTrue(find(offer.getWindow().getDecorView(), "专业版免费试用") != null);
        offer.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> phones.getItemCount() == 1 ? true : null);
        assertTrue(phones.getItem(0).isFreeTrial());

        main.findViewById(R.id.btnApplyFree).performClick();
        // Waits until the latest dialog has btn_confirm, skipping any earlier dialog that lacks
        // it.
        Dialog types = idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null ? ShadowDialog.getLatestDialog() : null);
        types.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已领取过免费试用")); // after the loading dialog
    }

    @Test
    public void noticesShowAsABannerAndTheEmergencyOneOnce() throws Exception {
        // One general and one emergent notice, removed in finally even when an assertion fails, so
        // they do not stay on the backend.
        int general = backend.addNotice("维护", "今晚维护", false), emergent = backend.addNotice("紧急", "立即备份", true);
        try {
            ((MyApp) RuntimeEnvironment.getApplication()).onUserAgreedPrivacyPolicy(false);
            open();
            // The banner shows the general notice, and tapping it opens the notice page for its
            // id.
            idleUntil(() -> "今晚维护".contentEquals(index.getRequireBinding().notificationContentTv.getText()) ? true : null);
            index.getRequireBinding().notificationContainer.performClick();
            assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("notice?id=" + general));
            // The emergent notice arrives as a dialog whose confirm opens its own notice page.
            Dialog alert = idleUntil(() -> ShadowDialog.getLatestDialog());
            alert.findViewById(R.id.confirmTv).performClick();
            assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("notice?id=" + emergent));
            // After the recorded dialogs are cleared, a second start shows the banner again but no
            // dialog, so the emergent notice shows only once.
            ShadowDialog.reset();
            start();
            idleUntil(() -> index.getRequireBinding().notificationContainer.getVisibility() == View.VISIBLE
                    && "今晚维护".contentEquals(index.getRequireBinding().notificationContentTv.getText()) ? true : null);
            assertEquals(null, ShadowDialog.getLatestDialog());
            // A 204 from the notice query on the next start ends in the failure toast.
            backend.failNext("api/app/queryNotice", 204);
            start();
            idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("接口请求失败"));
        } finally {
            backend.removeNotice(general);
            backend.removeNotice(emergent);
        }
    }
}
