package app.transfer;

import android.app.Activity;

import com.valtedex.lib_telribex_base.DeviceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The third argument must be an Integer request code; any other type throws ClassCastException
 * before openMapCallback runs.
 */
public final class ActivityDeviceIndexCallback implements Function3 {
    public ActivityDeviceIndexCallback() {}

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        Activity activity = (Activity) p0;
        DeviceItem deviceItem = (DeviceItem) p1;
        Integer requestCode = (Integer) p2;
        TelriBexManager2.openMapCallback(activity, deviceItem, requestCode);
        return Unit.INSTANCE;
    }

    public ActivityDeviceIndexCallback(int i) {}
}
