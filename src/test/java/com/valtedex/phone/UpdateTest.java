package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.res.ResourceIds;
import backend.StandInBackend;
import cn.torvorio.library_framework_xg.ui.activity.about.AboutActivity;
import cn.torvorio.library_framework_xg.utils.MyUpdateHelper;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MyUpdateHelper's check against the stand-in's version endpoint, from About and from the start, and UpdateDialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private StandInBackend backend;

    @Before
    public void userHasAgreed() throws Exception {
        backend = TestBackend.get();
        idleUntil(MyApp::getLoginExpired);
        MyApp.getInstance().initApp();
    }

    private Dialog checkFromAbout() throws Exception {
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(ResourceIds.ResourceTable.resCheckUpdateBtn).performClick();
        // The probe gives null until the latest dialog exists and is showing, so a dialog that was
        // created but not yet shown keeps idleUntil polling.
        return idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
    }

    private static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        backend.publishVersion(2, "1.1", "修复若干问题", 1);
        Dialog update = checkFromAbout();
        assertEquals("修复若干问题", text(update, ResourceIds.ResourceTable.resUpdateContentTv));
        update.findViewById(ResourceIds.ResourceTable.resUpdateConfirmTv).performClick();

        // The installer intent is read from the application's shadow. Its type marks an APK, and
        // its data is a content URI under the app's FileProvider authority.
        Intent install = idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.valtedex.phone.FileProvider", install.getData().getAuthority());
        // The dialog stays open after the download, with its title switched to the finished text.
        assertEquals("下载完成，点击安装", text(update, ResourceIds.ResourceTable.resUpdateDownloadingTitleTv));
    }

    @Test
    public void sameVersionSaysUpToDate() throws Exception {
        backend.publishVersion(1, "1.0", "当前版本", 1);
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(ResourceIds.ResourceTable.resCheckUpdateBtn).performClick();
        // The test expects version 1 to count as not newer, so the check ends in a toast and no
        // dialog is ever created.
        idleUntil(() -> ShadowToast.showedToast("已是最新版本"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        backend.publishVersion(3, "2.0", "必须更新", 2);
        Dialog update = checkFromAbout();
        View cancel = update.findViewById(ResourceIds.ResourceTable.resUpdateCancelTv);
        // The last publishVersion argument is 2 here, not 1. With it the cancel button is hidden,
        // outside touches do not close the dialog, and even a direct click leaves it showing.
        assertEquals(View.GONE, cancel.getVisibility());
        assertTrue(!shadowOf(update).isCancelableOnTouchOutside());
        cancel.performClick();
        assertTrue(update.isShowing());
    }

    @Test
    public void startUpCheckShowsItsDialogOnceMainOpens() throws Exception {
        backend.publishVersion(4, "1.4", "启动时检查到的新版本", 1);
        MyApp.getInstance().checkUpdate(null);
        // The start-up check stores its result in updateFlow. MainActivity is opened only once
        // that value is non-null, and the dialog is expected to come from the stored result.
        idleUntil(() -> MyUpdateHelper.INSTANCE.getUpdateFlow().getValue());
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog update = idleUntil(() -> ShadowDialog.getLatestDialog());
        assertEquals("启动时检查到的新版本", text(update, ResourceIds.ResourceTable.resUpdateContentTv));
    }

    /** The cached update would otherwise pop up over other tests' main screens. */
    @After
    public void dropTheCachedUpdate() {
        MyUpdateHelper.resetUpdateCache(false);
    }
}
