package app.transfer;

import android.app.Activity;

import com.valtedex.lib_telribex_base.DeviceItem;

import yh.q_2;

/**
 * The third argument must be an Integer index; any other type throws ClassCastException before
 * openMapCallback runs.
 */
public final class ActivityDeviceIndexCallback implements q_2 {
    public ActivityDeviceIndexCallback() {}

    @Override
    public final Object y(Object p0, Object p1, Object p2) {
        Activity activity = (Activity) p0;
        DeviceItem deviceItem = (DeviceItem) p1;
        Integer index = (Integer) p2;
        return TelriBexManager2.openMapCallback(activity, deviceItem, index);
    }

    public ActivityDeviceIndexCallback(int i) {}
}
