package com.valtedex.phone;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import com.valtedex.phone.databinding.ActivityUploadSelectBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A binding of a layout with scrambled ids inflates through its own inflate() and binds every field. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void uploadSelectBindsItsScrambledIdsAndTheIncludedHeader() {
        // TabLayout wants an AppCompat theme, as in an activity of the app
        ActivityUploadSelectBinding b = ActivityUploadSelectBinding.inflate(LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)));
        assertEquals(R.id.H0, b.mySelectVp.getId());
        assertEquals(R.id.K0, b.pageHeaderContainer.getId());
        assertEquals(R.id.L0, b.pageHeaderContainerInclude.getRoot().getId());
        assertEquals(R.id.f1, b.tabLayout.getId());
        assertEquals(b.getRoot(), b.tabLayout.getParent());
    }
}
