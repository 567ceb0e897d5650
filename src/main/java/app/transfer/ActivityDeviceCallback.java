package app.transfer;

import android.app.Activity;

import com.valtedex.lib_telribex_base.DeviceItem;

import yh.p_2;
import yh.q_2;

/**
 * Casts its three arguments in order to Activity, DeviceItem and the callback type, so a
 * mismatched argument throws ClassCastException.
 */
public final class ActivityDeviceCallback implements q_2 {
    public ActivityDeviceCallback() {}

    @Override
    public final Object y(Object p0, Object p1, Object p2) {
        Activity activity = (Activity) p0;
        DeviceItem deviceItem = (DeviceItem) p1;
        p_2 callback = (p_2) p2;
        return TelriBexManager2.openUploadSelectCallback(activity, deviceItem, callback);
    }

    public ActivityDeviceCallback(int i) {}
}
