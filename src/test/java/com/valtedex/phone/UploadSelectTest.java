package com.valtedex.phone;

import static com.valtedex.phone.BatchActionTest.clickRow;
import static com.valtedex.phone.BatchActionTest.fragmentView;
import static com.valtedex.phone.StartApp.idleUntil;
import static com.valtedex.phone.UploadQueueTest.file;
import static com.valtedex.phone.UploadQueueTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import app.transfer.ClipboardUtils;
import app.transfer.MyFileTransferManager;
import app.upload.UploadSelectFragment;
import app.transfer.TransferTask;
import app.upload2.TaskAdapter;
import app.upload2.UploadFilesFragment;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.databinding.ActivityUploadSelectFragmentAppsBinding;
import com.valtedex.phone.databinding.ActivityUploadSelectFragmentFilesBinding;
import com.valtedex.phone.databinding.ActivityUploadSelectFragmentTasksBinding;
import com.valtedex.phone.ui.activity.upload_select.UploadSelectActivity;
import com.valtedex.phone.ui.activity.upload_select.apps.AppItem;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ui.uploadselect.AppSelectAdapter;
import ui.uploadselect.AppsFragment;

/** The upload screen for one phone: its apps, files and uploading tabs. */
@RunWith(RobolectricTestRunner.class)
public class UploadSelectTest {
    private final MyFileTransferManager queue = MyFileTransferManager.getInstance();
    private StandInBackend backend;
    private int phone;

    @Before
    public void logInWithOnePhone() throws Exception {
        backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        phone = UploadQueueTest.logInWithPhones(backend, 1)[0];
    }

    @After
    public void logOut() throws Exception {
        ManagerLogin.getInstance().logout(true, false);
        idleUntil(() -> queue.getTransferItems().isEmpty());
    }

    private UploadSelectActivity open(int page) {
        // A bare Activity acts as the phone screen that calls start. The intent it records is then
        // used to build the real UploadSelectActivity.
        Activity phoneScreen = Robolectric.buildActivity(Activity.class).setup().get();
        UploadSelectActivity.start(phoneScreen, page, UploadQueueTest.deviceItem(backend, phone));
        // visible() attaches the window, so each tab's RecyclerViews lay out rows the tests can
        // find by position.
        return Robolectric.buildActivity(UploadSelectActivity.class, shadowOf(phoneScreen).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void appsTabFindsAnAppByItsPinyinInitialsAndInstallsIt() throws Exception {
        // QUERY_ALL_PACKAGES is granted before the tab opens, so the two packages installed below
        // are visible to its package queries.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);
        UploadQueueTest.installedApp("com.example.notes", "笔记", "apk bytes");
        UploadQueueTest.installedApp("com.example.zebra", "Zebra", "zebra");
        ActivityUploadSelectFragmentAppsBinding apps = ActivityUploadSelectFragmentAppsBinding.bind(
                fragmentView(open(UploadSelectActivity.TAB_APPS), AppsFragment.class));
        // Both installed apps must be listed before the filter is applied.
        idleUntil(() -> apps.rvUserApps.getAdapter().getItemCount() == 2);
        // The test expects "bj" to match 笔记 by its pinyin initials and not Zebra, leaving one row.
        apps.etKeyword.setText("bj");
        idleUntil(() -> apps.rvUserApps.getAdapter().getItemCount() == 1);
        AppItem notes = ((AppSelectAdapter) apps.rvUserApps.getAdapter()).getApps().get(0);
        assertEquals("com.example.notes", notes.getPackageName());
        // 9 is the length of "apk bytes", the content installedApp wrote into this APK.
        assertEquals(9, notes.getSize());
        clickRow(apps.rvUserApps, 0);
        // Selecting the row and confirming enqueues the install as the queue's first task.
        apps.btnConfirm.performClick();
        idleUntil(() -> queue.getTransferItems().get(0).getStatus() == ClipboardUtils.COMPLETE);
        assertEquals(List.of("com.example.notes"), names(backend, phone, "installedApps"));
    }

    @Test
    public void filesTabPushesEveryPickedFileAndTheUploadingTabListsThem() throws Exception {
        UploadSelectActivity upload = open(UploadSelectActivity.TAB_FILES);
        ActivityUploadSelectFragmentFilesBinding.bind(fragmentView(upload, UploadSelectFragment.class)).btnSelect.performClick();
        // The select button launches a picker for a result, and the picker must allow multiple
        // selection so that two files can come back.
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Two file URIs travel back in ClipData, the form a multi-select picker returns, delivered
        // with RESULT_OK.
        ClipData picked = ClipData.newRawUri("", file("a.txt", "first"));
        picked.addItem(new ClipData.Item(file("b.txt", "second")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, result);

        ActivityUploadSelectFragmentTasksBinding tasks = ActivityUploadSelectFragmentTasksBinding.bind(fragmentView(upload, UploadFilesFragment.class));
        idleUntil(() -> tasks.rvTasks.getAdapter().getItemCount() == 2);
        // The queue runs tasks in order, so the second task completing means both pushes ran.
        idleUntil(() -> queue.getTransferItems().get(1).getStatus() == ClipboardUtils.COMPLETE);
        TransferTask done = queue.getTransferItems().get(1);
        // Row views bind after adapter updates, so the check polls until the row at position 1
        // shows b.txt and the finished task's status text.
        idleUntil(() -> {
            TaskAdapter.TaskViewHolder row = (TaskAdapter.TaskViewHolder) tasks.rvTasks.findViewHolderForAdapterPosition(1);
            return row != null && row.binding.tvName.getText().toString().equals("b.txt")
                    && row.binding.tvStatus.getText().toString().equals(done.getStatusText());
        });
        assertEquals(List.of("a.txt", "b.txt"), names(backend, phone, "pushedFiles"));
    }
}
