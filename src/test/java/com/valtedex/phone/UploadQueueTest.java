package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import app.transfer.ClipboardUtils;
import app.transfer.MyFileTransferManager;
import app.transfer.TransferTask;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.google.gson.Gson;
import com.valtedex.lib_telribex_base.DeviceItem;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.upload_select.apps.AppItem;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload queue's rules: one task at a time in order, an MD5 hit skips the upload, errors, logout. */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    /**
     * Numbers users across every test in the JVM, so each login gets an account no earlier test
     * used.
     */
    private static final AtomicInteger users = new AtomicInteger();
    /**
     * A singleton, so its task list outlives a single test; the logout in teardown is what empties
     * it.
     */
    private final MyFileTransferManager queue = MyFileTransferManager.getInstance();
    private StandInBackend backend;
    private int phone;
    private DeviceItem device;

    @Before
    public void logInWithOnePhone() throws Exception {
        backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        phone = logInWithPhones(backend, 1)[0];
        device = deviceItem(backend, phone);
    }

    @After
    public void logOut() throws Exception {
        ManagerLogin.getInstance().logout(true, false);
        idleUntil(() -> queue.getTransferItems().isEmpty());
    }

    /** Logs in a new user owning `count` standard phones; returns their ids. */
    static int[] logInWithPhones(StandInBackend backend, int count) throws Exception {
        // The first call yields 13700000001 and the second 13700000002.
        String user = String.format("137%08d", users.incrementAndGet());
        // The wait below also requires the token to change, so a previous user's session that
        // still reads as logged in cannot end the wait early.
        String before = ManagerLogin.getInstance().getToken();
        backend.addUser(user, "pass1234");
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) ids[i] = backend.addPhone(user, "ws", "1", 30);
        ManagerLogin.getInstance().loginWithCredentials(1, user, "pass1234", null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn() && !before.equals(ManagerLogin.getInstance().getToken()));
        return ids;
    }

    /** The phone as the app reads it from phoneList. */
    static DeviceItem deviceItem(StandInBackend backend, int phone) {
        Gson gson = new Gson();
        // Round-tripping the backend's map through JSON gives a DeviceItem built the way the app
        // parses phoneList.
        return gson.fromJson(gson.toJson(backend.phone(phone)), DeviceItem.class);
    }

    static Uri file(String name, String text) throws Exception {
        // A new temp directory per file keeps equal names from different tests apart.
        File f = new File(Files.createTempDirectory("up").toFile(), name);
        Files.writeString(f.toPath(), text);
        return Uri.fromFile(f);
    }

    /** Installs an app whose APK holds `text` on the Robolectric device. */
    static AppItem installedApp(String pkg, String label, String text) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Both source paths point at the written file, so anything that reads this package's APK
        // gets exactly text.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = file(pkg + ".apk", text).getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The size is text.length(), which equals the byte count for ASCII text: 9 for "apk
        // bytes".
        return new AppItem(pkg, label, 0, info.applicationInfo, new ArrayList<>(), text.length(), "1.0", 1L);
    }

    static List<Object> names(StandInBackend backend, int phone, String list) {
        List<Object> out = new ArrayList<>();
        // pushedFiles entries are named by fileName; any other list, such as installedApps, is
        // named by packageName.
        for (Object m : (List<?>) backend.phone(phone).get(list)) out.add(((Map<?, ?>) m).get(list.equals("pushedFiles") ? "fileName" : "packageName"));
        return out;
    }

    private TransferTask task(int i) {
        return queue.getTransferItems().get(i);
    }

    @Test
    public void tasksRunOneAtATimeInOrderAndReachThePhone() throws Exception {
        queue.pushFileToDevice(file("a.txt", "first"), device);
        queue.pushFileToDevice(file("b.txt", "second"), device);
        // Straight after enqueueing, the first task has left PENDING while the second still waits,
        // which shows that only one runs at a time.
        assertTrue(task(0).getStatus() != ClipboardUtils.PENDING);
        assertEquals(ClipboardUtils.PENDING, task(1).getStatus());
        // Once the second task completes, the first must already be COMPLETE with full progress.
        idleUntil(() -> task(1).getStatus() == ClipboardUtils.COMPLETE);
        assertEquals(ClipboardUtils.COMPLETE, task(0).getStatus());
        assertEquals(100f, task(0).getProgress(), 0.01f);
        assertEquals(List.of("a.txt", "b.txt"), names(backend, phone, "pushedFiles"));
    }

    @Test
    public void anApkTheServerKnowsByItsMd5IsInstalledWithoutUploading() throws Exception {
        // Pushing a file with the same bytes first gives the server that content's MD5.
        queue.pushFileToDevice(file("notes.apk", "apk bytes"), device);
        idleUntil(() -> task(0).getStatus() == ClipboardUtils.COMPLETE);
        // The next uploadApk call is armed to fail with 500, so the install can complete only if
        // the MD5 hit skips the upload.
        backend.failNext("api/upload/uploadApk", 500);
        queue.installAppOnDevice(installedApp("com.example.notes", "笔记", "apk bytes"), device);
        idleUntil(() -> task(1).getStatus() == ClipboardUtils.COMPLETE);
        assertEquals(List.of("com.example.notes"), names(backend, phone, "installedApps"));
    }

    @Test
    public void aFailedTaskEndsInErrorAndTheNextOneStarts() throws Exception {
        // Only the first uploadFile call fails. Task 0 ends in ERROR, task 1 still runs and
        // completes, and only b.txt reaches the phone.
        backend.failNext("api/upload/uploadFile", 500);
        queue.pushFileToDevice(file("a.txt", "first"), device);
        queue.pushFileToDevice(file("b.txt", "second"), device);
        idleUntil(() -> task(1).getStatus() == ClipboardUtils.COMPLETE);
        assertEquals(ClipboardUtils.ERROR, task(0).getStatus());
        assertEquals(List.of("b.txt"), names(backend, phone, "pushedFiles"));
    }

    @Test
    public void logoutDropsTheQueue() throws Exception {
        queue.pushFileToDevice(file("a.txt", "first"), device);
        queue.pushFileToDevice(file("b.txt", "second"), device);
        assertEquals(2, queue.getTransferItems().size());
        ManagerLogin.getInstance().logout(true, false);
        idleUntil(() -> queue.getTransferItems().isEmpty());
        // The queue empties on logout without running both tasks, so fewer than two files reach
        // the phone.
        assertTrue(names(backend, phone, "pushedFiles").size() < 2);
    }
}
