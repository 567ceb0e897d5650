package com.valtedex.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource set: a layout that the code names by number inflates, and its views carry the pinned ids. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {
    @Test
    public void activationHistoryRowInflatesWithTheIdsOfTheFirstCommit() {
        assertEquals(2131427379, R.layout.activityActivationHistoryItemLayout);
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activityActivationHistoryItemLayout, null, false);
        assertNotNull(row.findViewById(2131231508)); // tvCode
        assertNotNull(row.findViewById(2131231556)); // tvValidTo
    }
}
