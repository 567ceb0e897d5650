package com.valtedex.phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.index.DeviceListAdapter;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import mediaengine.FakeWebRtc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start of the app here (README): Robolectric is the host. It creates MyApp from the manifest and
 * launches the launcher activity, with the stand-in backend running; the demo user logs in, the app
 * runs to the main screen, and what the screen shows is printed. With Robolectric's native graphics
 * (-Drobolectric.graphicsMode=NATIVE, x86_64) the screen is also written to target/screenshots/main.png.
 * With -Dstart.enter=yd (or ws, ys) the demo user's first phone of that type is tapped on the Index tab
 * (notifications allowed) and its screen is printed too. The host's media engine for "yd" phones is the
 * stand-in FakeWebRtc (src/test/resources/robolectric.properties).
 * Not part of the test suite (its name is no test's): mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.get();
        ManagerLogin.getInstance().loginWithCredentials(1, StandInBackend.DEMO_PHONE, StandInBackend.DEMO_PASSWORD, null, null, null, null);
        idleUntil(() -> ManagerLogin.getInstance().isLoggedIn());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = idleUntil(() -> shadowOf(welcome).getNextStartedActivity());
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idleFor(3000);

        System.out.println("== " + main.getClass().getSimpleName());
        dump(main.getWindow().getDecorView(), "");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            dump(dialog.getWindow().getDecorView(), "");
        }
        String enter = System.getProperty("start.enter");
        if (enter != null && !enter.isEmpty()) enter(main, enter);
        View screen = main.getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/main.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } catch (RuntimeException e) {
            System.out.println("no screenshot: " + e);
        }
    }

    /** Taps the first phone of that cloud type on the Index tab and prints the screen it opens. */
    private static void enter(Activity main, String cloudType) throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        DeviceListAdapter phones = (DeviceListAdapter) list.getAdapter();
        int i = 0;
        while (!cloudType.equals(phones.getItem(i).getCloudType())) i++;
        RecyclerView.ViewHolder row = phones.createViewHolder(list, phones.getItemViewType(i));
        phones.bindViewHolder(row, i);
        row.itemView.findViewById(R.id.bodyNormal).performClick();
        Intent next = idleUntil(() -> shadowOf(main).getNextStartedActivity());
        Activity phone = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idleFor(2000);
        System.out.println("== " + phone.getClass().getSimpleName() + " (" + phones.getItem(i).getShowTitle() + ")");
        dump(phone.getWindow().getDecorView(), "");
        if (cloudType.equals("yd")) {
            System.out.println("signalling: " + TestBackend.get().signalling().last("answer") + ", candidates applied: " + FakeWebRtc.candidates.size());
        }
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof androidx.recyclerview.widget.RecyclerView ? " items=" + (((androidx.recyclerview.widget.RecyclerView) view).getAdapter() == null ? 0
                : ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount()) : "";
        if (!text.isEmpty() || view instanceof ViewGroup && indent.length() < 4) {
            System.out.println(indent + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }

    interface Probe<T> { T get() throws Exception; }

    /** Runs the main looper, letting the app's network calls on other threads finish, until the probe answers. */
    static <T> T idleUntil(Probe<T> probe) throws Exception {
        for (int i = 0; i < 500; i++) {
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            idleFor(20);
        }
        throw new AssertionError("the app did not get there in 10 s");
    }

    static void idleFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
