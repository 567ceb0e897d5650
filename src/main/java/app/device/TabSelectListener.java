/*
 * Lets a TabLayoutMediator set up each tab by passing the tab and its position to
 * SelectDeviceActivity.configureTab; neither constructor keeps any state, and the int argument is
 * ignored.
 */
package app.device;

import com.valtedex.phone.ui.activity.select_device.SelectDeviceActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabSelectListener implements TabLayoutMediator.TabConfigurationStrategy {

    public TabSelectListener() {}

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SelectDeviceActivity.configureTab(tab, position);
    }

    public TabSelectListener(int i) {}
}
