/*
 * Configures a CommonDialog with title, content and confirm texts and a hidden cancel view, shows
 * it through XPopup with outside touches and Back both ignored, then uses the window ShadowDialog
 * reports to check each text view and the cancel view's visibility. It also checks that one
 * confirm click runs the listener once and closes the window.
 */
package com.valtedex.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import app.dialog.CommonDialog;
import com.lxj.xpopup.XPopup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** CommonDialog set up as MyDialogUtils.showCustomConfirm does: its texts show, confirm reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    @Test
    public void confirmDialogShowsItsTextsAndCallsTheConfirmListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("注销账户");
        dialog.setContent("确定要注销吗？");
        dialog.setConfirmText("好的");
        dialog.hideCancel = true;
        // A one-element array lets the lambda count calls while the variable stays effectively
        // final.
        int[] confirmed = {0};
        dialog.setConfirmListener(() -> {
            confirmed[0]++;
            dialog.dismiss();
        });
        new XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(dialog).show();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("注销账户", dialog.getTv_title().getText().toString());
        assertEquals("确定要注销吗？", dialog.getTv_content().getText().toString());
        assertEquals("好的", dialog.getTv_confirm().getText().toString());
        assertEquals(View.GONE, dialog.getTv_cancel().getVisibility());

        // No looper idling follows, so the count and the closed window are expected right after
        // the click.
        dialog.getTv_confirm().performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(shown.isShowing());
    }
}
