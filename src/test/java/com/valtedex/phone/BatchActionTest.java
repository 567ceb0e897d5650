/*
 * Walks each batch action from the Index tab: the batch button opens SelectDeviceActivity, "select
 * all" picks both phones the setup gave the account, and Next either confirms and sends the action
 * at once (reboot, reset) or opens BatchActionActivity to choose an app, a file or a model.
 * Results are read back from the backend's phone records. Installs and uploads go through the
 * MyFileTransferManager queue, so each test ends by logging out and waiting for that queue to
 * empty.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static com.valtedex.phone.UploadQueueTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.transfer.ClipboardUtils;
import app.transfer.MyFileTransferManager;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.batch_action.BatchActionActivity;
import com.valtedex.phone.ui.activity.main.MainActivity;
import com.valtedex.phone.ui.activity.select_device.SelectDeviceActivity;
import java.util.List;
import java.util.Objects;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.device.SelectDeviceFragment;
import batchaction.InstallAppFragment;
import batchaction.UploadFileFragment;
import com.valtedex.phone.databinding.ActivitySelectDeviceFragmentBinding;
import com.valtedex.phone.databinding.ActivityUploadSelectFragmentAppsBinding;
import com.valtedex.phone.databinding.ActivityUploadSelectFragmentFilesBinding;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Index tab's batch buttons: pick phones, then reboot, reset, install, upload or change model. */
@RunWith(RobolectricTestRunner.class)
public class BatchActionTest {
    /**
     * The singleton queue lives across tests, which is why logOut waits for it to empty.
     */
    private final MyFileTransferManager queue = MyFileTransferManager.getInstance();
    private StandInBackend backend;
    private int[] phones;

    @Before
    public void logInWithTwoPhones() throws Exception {
        backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        MyApp.preferences().setSavedVersionCode(1);
        // Logs in an account that has two phones; their ids are kept for reading the backend's
        // records.
        phones = UploadQueueTest.logInWithPhones(backend, 2);
    }

    @After
    public void logOut() throws Exception {
        ManagerLogin.getInstance().logout(true, false);
        // Waiting for an empty queue after logout keeps one test's transfers out of the next test.
        idleUntil(() -> queue.getTransferItems().isEmpty());
    }

    /** Index tab, then one of its batch buttons: the phone selector. */
    private SelectDeviceActivity open(int button) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rvPhoneList);
        // The batch buttons are used only once the list holds every phone of the account.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= phones.length);
        // The batch button shows the row of batch actions; the second click picks one of them.
        main.findViewById(R.id.btnBatchAction).performClick();
        main.findViewById(button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // visible() attaches the window, so the fragments' views are laid out before their buttons
        // and rows are clicked.
        return Robolectric.buildActivity(SelectDeviceActivity.class, open).setup().visible().get();
    }

    /** The selector with "select all" ticked on its standard tab. */
    private SelectDeviceActivity pickAll(int button) throws Exception {
        SelectDeviceActivity select = open(button);
        // Select all on the standard tab ticks both phones, and the counter shows 2.
        ActivitySelectDeviceFragmentBinding.bind(fragmentView(select, SelectDeviceFragment.class)).cbSelect.performClick();
        assertEquals("已选择 2 台", ((TextView) select.findViewById(R.id.tvTotalSelected)).getText().toString());
        return select;
    }

    private void nextAndConfirm(SelectDeviceActivity select) throws Exception {
        select.findViewById(R.id.btnNext).performClick();
        // Reboot and reset ask to confirm, and the selector finishes only once the call has
        // succeeded.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(select::isFinishing);
    }

    /** Next on the selector opens BatchActionActivity for the picked phones. */
    private BatchActionActivity next(SelectDeviceActivity select) {
        select.findViewById(R.id.btnNext).performClick();
        // The selector starts BatchActionActivity for a result, and that intent carries the picked
        // phones.
        Intent batch = shadowOf(select).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(BatchActionActivity.class, batch).setup().visible().get();
    }

    /** The view of the activity's first fragment of this type, once it has one. */
    static View fragmentView(FragmentActivity activity, Class<?> type) throws Exception {
        // Fragment views appear only after the fragment is created, so this waits for the first
        // one of the type that has a view.
        return idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(Fragment::getView).filter(Objects::nonNull).findFirst().orElse(null));
    }

    static void clickRow(RecyclerView rv, int position) throws Exception {
        // Waits until the row has a view holder, as RecyclerView binds rows only after its adapter
        // fills.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position)).itemView.performClick();
    }

    @Test
    public void nextWithoutAPickedPhoneAsksForOne() throws Exception {
        SelectDeviceActivity select = open(R.id.btnBatchActionReboot);
        select.findViewById(R.id.btnNext).performClick();
        assertTrue(ShadowToast.showedToast("请选择云手机"));
        // With no phone picked, Next refuses at once and the selector stays open.
        assertFalse(select.isFinishing());
    }

    @Test
    public void rebootRestartsEveryPickedPhone() throws Exception {
        nextAndConfirm(pickAll(R.id.btnBatchActionReboot));
        // Every picked phone's record shows it rebooting.
        for (int p : phones) assertEquals(true, backend.phone(p).get("isRebooting"));
    }

    @Test
    public void aFailedRebootIsShownAndTheSelectorStays() throws Exception {
        SelectDeviceActivity select = pickAll(R.id.btnBatchActionReboot);
        backend.failNext("api/app/rebootPhoneBatchApk", 500);
        select.findViewById(R.id.btnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> ShadowToast.showedToast("Internal Server Error"));
        // After the 500 failure the selector stays open for another try, and no phone was
        // rebooted.
        assertFalse(select.isFinishing());
        assertEquals(false, backend.phone(phones[0]).get("isRebooting"));
    }

    @Test
    public void resetClearsEveryPickedPhone() throws Exception {
        SelectDeviceActivity select = pickAll(R.id.btnBatchActionReset);
        // A file is pushed to the first phone beforehand, so the reset has something to clear.
        queue.pushFileToDevice(UploadQueueTest.file("a.txt", "x"), UploadQueueTest.deviceItem(backend, phones[0]));
        idleUntil(() -> queue.getTransferItems().get(0).getStatus() == ClipboardUtils.COMPLETE);
        nextAndConfirm(select);
        assertEquals(List.of(), names(backend, phones[0], "pushedFiles"));
        // Reset leaves no pushed files and puts every phone back into the STARTING state.
        for (int p : phones) assertEquals("STARTING", backend.phone(p).get("state"));
    }

    @Test
    public void installAppInstallsThePickedAppOnEveryPickedPhone() throws Exception {
        // The app list can see installed packages only with this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);
        UploadQueueTest.installedApp("com.example.notes", "笔记", "apk bytes");
        BatchActionActivity batch = next(pickAll(R.id.btnBatchActionInstallApp));
        ActivityUploadSelectFragmentAppsBinding apps = ActivityUploadSelectFragmentAppsBinding.bind(fragmentView(batch, InstallAppFragment.class));
        // The list holds one user app, the one just installed.
        idleUntil(() -> apps.rvUserApps.getAdapter().getItemCount() == 1);
        clickRow(apps.rvUserApps, 0);
        apps.btnConfirm.performClick();
        // Confirm finishes the screen at once; the install itself runs through the transfer queue.
        assertTrue(batch.isFinishing());
        idleUntil(() -> queue.getTransferItems().get(0).getStatus() == ClipboardUtils.COMPLETE);
        for (int p : phones) assertEquals(List.of("com.example.notes"), names(backend, p, "installedApps"));
    }

    @Test
    public void uploadFilePushesThePickedFileToEveryPickedPhone() throws Exception {
        BatchActionActivity batch = next(pickAll(R.id.btnBatchActionUploadFile));
        ActivityUploadSelectFragmentFilesBinding.bind(fragmentView(batch, UploadFileFragment.class)).btnSelect.performClick();
        Intent picker = shadowOf(batch).getNextStartedActivityForResult().intent;
        // Select opens the system document picker; returning a file's URI queues the upload and
        // closes the screen.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(batch).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(UploadQueueTest.file("a.txt", "x")));
        assertTrue(batch.isFinishing());
        idleUntil(() -> queue.getTransferItems().get(0).getStatus() == ClipboardUtils.COMPLETE);
        // Each phone ends up with just that one file.
        for (int p : phones) assertEquals(List.of("a.txt"), names(backend, p, "pushedFiles"));
    }

    @Test
    public void changeModelGivesEveryPickedPhoneTheChosenModel() throws Exception {
        // The first phone's model before the change, to prove it really changes.
        Object before = backend.phone(phones[0]).get("deviceType");
        BatchActionActivity batch = next(pickAll(R.id.btnBatchActionModifyProperty));
        RecyclerView brands = batch.findViewById(R.id.rvLeftBrand), models = batch.findViewById(R.id.rvRightModel);
        // Row 1 is clicked, so at least two brands must be loaded first.
        idleUntil(() -> brands.getAdapter().getItemCount() > 1);
        clickRow(brands, 1);
        clickRow(models, 0);
        batch.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(batch::isFinishing);
        String model = (String) backend.phone(phones[0]).get("deviceType");
        // The saved model is not the old one, and every picked phone got that same model and is
        // rebooting.
        assertNotEquals(before, model);
        for (int p : phones) {
            assertEquals(model, backend.phone(p).get("deviceType"));
            assertEquals(true, backend.phone(p).get("isRebooting"));
        }
    }
}
