/*
 * Checks how a user's phones are entered and controlled under Robolectric. A ws phone opens
 * BasePhoneWebViewActivity on its h5Address. A ys phone opens SmartPhoneActivity, whose buttons
 * and keys become commands recorded by CloudPhoneSdk.current().sent(). Setup logs in a new user
 * for each test, and smartScreen() builds the smart screen from a DeviceItem that item() makes
 * from the backend's phone map. Results are checked on the backend's stored fields, sent commands,
 * toasts, notifications and started activities.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.index.DeviceListAdapter;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.google.gson.Gson;
import com.smart.sdk.CloudPhoneSdk;
import com.valtedex.lib_telribex_base.BasePhoneWebViewActivity;
import com.valtedex.lib_telribex_base.DeviceItem;
import com.valtedex.lib_telribex_smart.phone.SmartPhoneActivity;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.main.MainActivity;
import com.valtedex.phone.ui.activity.map.MyMapActivity;
import com.valtedex.phone.ui.activity.upload_select.UploadSelectActivity;
import com.weltario.library_map.MapFragment;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import location.CoordTransform;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A phone entered through its provider (TelriBexManager2) and its screen's controls through TelriBexManagerBase. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScreenTest {
    private StandInBackend backend;
    private String user;

    @Before
    public void loggedIn() throws Exception {
        backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        MyApp.preferences().setSavedVersionCode(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The name is 139 followed by a random number from 10000000 to 99999998; for example
        // Math.random() of 0.5 gives 10000000 + 44999999, so 13954999999.
        user = "139" + (10000000 + (int) (Math.random() * 89999999));
        backend.addUser(user, "pass1234");
        String before = MyApp.getManagerLogin().getToken();
        ManagerLogin.getInstance().loginWithCredentials(1, user, "pass1234", null, null, null, null);
        // Waiting for a token that differs from the one held before login keeps a login left over
        // from an earlier test from passing as this user's.
        idleUntil(() -> MyApp.loginManager.isLoggedIn() && !MyApp.getManagerLogin().getToken().equals(before));
    }

    /**
     * Round-trips the backend's phone map through JSON, so its keys fill DeviceItem's fields by
     * name.
     */
    private DeviceItem item(Map<String, Object> phone) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(phone), DeviceItem.class);
    }

    /**
     * Opens SmartPhoneActivity with the item as the deviceItem extra, and returns it once the
     * loading container is gone and the SDK reports started.
     */
    private SmartPhoneActivity smartScreen(DeviceItem item) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartPhoneActivity.class).putExtra("deviceItem", item);
        SmartPhoneActivity screen = Robolectric.buildActivity(SmartPhoneActivity.class, intent).setup().get();
        idleUntil(() -> screen.findViewById(R.id.loading_container).getVisibility() == View.GONE);
        assertTrue(CloudPhoneSdk.current().isStarted());
        return screen;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void eachCloudTypeOpensItsScreenWithThePhone() throws Exception {
        // One phone of each cloud type. Row i is bound and its body clicked, and the started
        // intent decides which screen is built.
        int ws = backend.addPhone(user, "ws", "1", 30);
        int ys = backend.addPhone(user, "ys", "2", 30);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        // Waits for more than one row, so both seeded phones are listed.
        DeviceListAdapter phones = idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 ? (DeviceListAdapter) list.getAdapter() : null);
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = phones.createViewHolder(list, phones.getItemViewType(i));
            phones.bindViewHolder(row, i);
            row.itemView.findViewById(R.id.bodyNormal).performClick();
            Intent screen = shadowOf(main).getNextStartedActivity();
            DeviceItem entered = screen.getParcelableExtra("deviceItem");
            assertEquals(phones.getItem(i).getId(), entered.getId());
            boolean web = "ws".equals(entered.getCloudType());
            assertEquals((web ? BasePhoneWebViewActivity.class : SmartPhoneActivity.class).getName(), screen.getComponent().getClassName());
            if (web) {
                BasePhoneWebViewActivity page = Robolectric.buildActivity(BasePhoneWebViewActivity.class, screen).setup().get();
                WebView phoneView = page.findViewById(R.id.phone_web_view);
                // The web screen loads the phone's h5Address, and fetching that URL returns a page
                // that names the phone.
                assertEquals(backend.phone(ws).get("h5Address"), shadowOf(phoneView).getLastLoadedUrl());
                try (InputStream html = new URL(shadowOf(phoneView).getLastLoadedUrl()).openStream()) {
                    assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("云手机" + ws));
                }
            } else {
                smartScreen(entered);
                assertEquals(ys, entered.getId());
            }
        }
    }

    @Test
    public void theIndexTabNotifiesASharedPhoneAboutToExpire() throws Exception {
        // Only the ws phone with 2 days left gets a notification, posted with no tag and with the
        // phone id as its id.
        int soon = backend.addSharedPhone(user, "ws", 2);
        backend.addSharedPhone(user, "ys", 30);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        Notification expiry = idleUntil(() -> shadowOf(manager).getNotification(null, soon));
        assertEquals(1, shadowOf(manager).size());
        assertEquals("您有一台共享云手机即将到期，请注意及时备份您的数据！", shadowOf(expiry).getContentText());
        // The notification's tap intent carries startPageId 0.
        assertEquals(0, shadowOf(expiry.contentIntent).getSavedIntent().getIntExtra("startPageId", -1));
    }

    @Test
    public void smartScreenSendsItsCommandsToThePhone() throws Exception {
        SmartPhoneActivity screen = smartScreen(item(backend.phone(backend.addPhone(user, "ys", "1", 30))));
        CloudPhoneSdk sdk = CloudPhoneSdk.current();
        // Cleared so that only the commands from this test's actions are compared.
        sdk.sent().clear();
        // One press of the Back key is one back on the phone.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("back"), sdk.sent());
        sdk.sent().clear();
        for (int id : new int[]{R.id.btn_nav_home, R.id.btn_nav_back, R.id.btn_nav_task, R.id.switch_mute}) {
            screen.findViewById(id).performClick();
        }
        // Each button maps to one command in click order; only the first four commands are
        // compared.
        assertEquals(List.of("home", "back", "menu", "volumeOff"), sdk.sent().subList(0, 4));

        screen.findViewById(R.id.btn_upload).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(UploadSelectActivity.class.getName(), upload.getComponent().getClassName());

        // Exit sends stopPhone and finishes the screen.
        screen.findViewById(R.id.btn_exit).performClick();
        assertTrue(sdk.sent().contains("stopPhone"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rootAndRebootReachTheStandIn() throws Exception {
        int rooted = backend.addPhone(user, "ys", "1", 30);
        SmartPhoneActivity screen = smartScreen(item(backend.phone(rooted)));
        // Turning root on needs a confirm; the screen then finishes, the backend stores ifRoot 1
        // and a rebooting toast shows.
        screen.findViewById(R.id.switch_root).performClick();
        confirm();
        idleUntil(screen::isFinishing);
        assertEquals(1, backend.phone(rooted).get("ifRoot"));
        assertTrue(ShadowToast.showedToast("设备正在重启，请稍后……"));

        // A second phone keeps the reboot apart from the root change: the reboot marks the phone
        // rebooting and leaves ifRoot at 0.
        int rebooted = backend.addPhone(user, "ys", "1", 30);
        SmartPhoneActivity second = smartScreen(item(backend.phone(rebooted)));
        second.findViewById(R.id.btn_reboot).performClick();
        confirm();
        idleUntil(second::isFinishing);
        assertEquals(true, backend.phone(rebooted).get("isRebooting"));
        assertEquals(0, backend.phone(rebooted).get("ifRoot"));
    }

    @Test
    public void aSharedPhoneIsTakenCountsDownAndIsReleased() throws Exception {
        // A shared ws phone; entering it from the list starts the web screen.
        int shared = backend.addSharedPhone(user, "ws");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        DeviceListAdapter phones = idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? (DeviceListAdapter) list.getAdapter() : null);
        RecyclerView.ViewHolder row = phones.createViewHolder(list, phones.getItemViewType(0));
        phones.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.bodyNormal).performClick();
        Intent started = idleUntil(() -> shadowOf(main).getNextStartedActivity());
        BasePhoneWebViewActivity screen = Robolectric.buildActivity(BasePhoneWebViewActivity.class, started).setup().get();
        // Idles 1100 ms, just over one second, before reading the countdown text.
        StartApp.idleFor(1100);
        assertTrue(((TextView) screen.findViewById(R.id.tv_device_time_left)).getText().toString().endsWith(" 后自动释放"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_shared_devices).getVisibility());

        // Releasing after a confirm finishes the screen and clears the phone's useStart on the
        // backend.
        screen.findViewById(R.id.tv_btn_release).performClick();
        confirm();
        idleUntil(screen::isFinishing);
        assertNull(backend.phone(shared).get("useStart"));
    }

    @Test
    public void aPickedLocationComesBackConvertedAndIsSaved() throws Exception {
        int phone = backend.addPhone(user, "ys", "2", 30);
        SmartPhoneActivity screen = smartScreen(item(backend.phone(phone)));
        screen.findViewById(R.id.btn_location).performClick();
        // The location button starts an activity for result with request code 3433, and that
        // activity is then built as MyMapActivity from its intent.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3433, pick.requestCode);

        MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class, pick.intent).setup().get();
        MapFragment fragment = (MapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapFragmentContainer);
        // Moves the map to the given point and waits until the address lookup has finished with
        // some text.
        fragment.moveCameraTo(31.2304, 121.4737, 0.0);
        TextView address = map.findViewById(R.id.tvCurrentAddress);
        idleUntil(() -> map.findViewById(R.id.pbCurrentAddressLoading).getVisibility() == View.GONE && !address.getText().toString().isEmpty());
        map.findViewById(R.id.tvBtnSelect).performClick();
        Intent picked = shadowOf(map).getResultIntent();
        double lat = picked.getDoubleExtra("latitude", 0), lng = picked.getDoubleExtra("longitude", 0);
        // The returned point matches the camera target to within 1e-4 on both axes.
        assertEquals(31.2304, lat, 1e-4);
        assertEquals(121.4737, lng, 1e-4);

        // Hands the result back to the smart screen with the same request intent.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idleUntil(() -> ShadowToast.showedToast("位置已设置"));
        Map<String, Object> saved = backend.phone(phone);
        assertEquals(true, saved.get("isLocationSet"));
        // The backend keeps the returned coordinates unchanged, to within 1e-9.
        assertEquals(lat, (Double) saved.get("latitude"), 1e-9);
        assertEquals(lng, (Double) saved.get("longitude"), 1e-9);
        double[] wgs = CoordTransform.gcjToWgs84(lat, lng);
        List<String> sent = CloudPhoneSdk.current().sent();
        // The last command is gps with gcjToWgs84's second value and then its first, each narrowed
        // to float.
        assertEquals("gps " + (float) wgs[1] + "," + (float) wgs[0], sent.get(sent.size() - 1));
    }

    @Test
    public void theRealLocationIsSavedAsNotSetAndAFailedSaveShowsTheServersMessage() throws Exception {
        int phone = backend.addPhone(user, "ys", "1", 30);
        Map<String, Object> set = backend.phone(phone);
        // The item starts with a location already set, so saving the real location must turn it
        // off.
        set.put("isLocationSet", true);
        SmartPhoneActivity screen = smartScreen(item(set));
        screen.findViewById(R.id.btn_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class, pick.intent).setup().get();
        map.findViewById(R.id.tvBtnRealLocation).performClick();
        confirm();
        Intent real = shadowOf(map).getResultIntent();
        // The real-location choice returns an intent with real set to true.
        assertTrue(real.getBooleanExtra("real", false));

        // The next save fails with 500; its toast shows the server's message, and no gps command
        // is sent.
        backend.failNext("api/app/savePhoneGps", 500);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, real);
        idleUntil(() -> ShadowToast.showedToast("Internal Server Error"));
        assertFalse(CloudPhoneSdk.current().sent().stream().anyMatch(c -> c.startsWith("gps")));

        // Delivering the same result again succeeds and stores isLocationSet false.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, real);
        idleUntil(() -> ShadowToast.showedToast("位置已设置"));
        assertEquals(false, backend.phone(phone).get("isLocationSet"));
    }

    @Test
    public void aFreeTrialPhoneIsRefusedRootAndLocation() throws Exception {
        // A one-day phone marked as a free trial in the map before the item is built.
        Map<String, Object> trial = backend.phone(backend.addPhone(user, "ys", "1", 1));
        trial.put("isFreeTrial", true);
        SmartPhoneActivity screen = smartScreen(item(trial));
        screen.findViewById(R.id.switch_root).performClick();
        assertTrue(ShadowToast.showedToast("免费体验设备暂不支持ROOT更改！"));
        // The refused root switch stays unchecked.
        assertFalse(((android.widget.Switch) screen.findViewById(R.id.switch_root)).isChecked());
        screen.findViewById(R.id.btn_location).performClick();
        assertTrue(ShadowToast.showedToast("免费体验设备暂不支持定位设置！"));
        // The location button starts no activity for a trial phone.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
