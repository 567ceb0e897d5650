package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "yd" route on this host: its provider's native library does not load, the app keeps running and says so. */
@RunWith(RobolectricTestRunner.class)
public class YidongRouteTest {
    @Test
    public void aYdPhoneTellsTheUserItCannotBeEnteredHere() throws Exception {
        StandInBackend backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        MyApp.preferences().setSavedVersionCode(1);
        backend.addUser("13900000009", "pass1234");
        backend.addPhone("13900000009", "yd", "1", 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ManagerLogin.getInstance().loginWithCredentials(1, "13900000009", "pass1234", null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bodyNormal).performClick();
        idleUntil(() -> ShadowToast.showedToast("设备进入失败，请更新客户端版本"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
