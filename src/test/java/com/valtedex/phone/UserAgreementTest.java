package com.valtedex.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;
import app.res.ResourceIds;
import app.util2.MyDialogUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** MyDialogUtils.showUserAgreement (MainActivity's first start): the text shows, the link and the agree box call back. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementTest {
    @Test
    public void agreementShowsItsTextAndAgreeCallsBackTrue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MyDialogUtils.INSTANCE.showUserAgreement(activity, "请阅读并同意", Color.RED,
                () -> { calls.add("agreement"); return Unit.INSTANCE; },
                () -> { calls.add("privacy"); return Unit.INSTANCE; },
                agreed -> { calls.add("agree " + agreed); return Unit.INSTANCE; });

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        TextView text = shown.findViewById(ResourceIds.ResourceTable.resAgreementText);
        assertEquals("请阅读并同意", text.getText().toString());

        shown.findViewById(ResourceIds.ResourceTable.resUserAgreement).performClick();
        assertTrue(shown.isShowing());
        shown.findViewById(ResourceIds.ResourceTable.resAgree).performClick();
        assertEquals(List.of("agreement", "agree true"), calls);
        assertFalse(shown.isShowing());
    }
}
