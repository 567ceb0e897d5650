/*
 * Adapts a three-argument Kotlin function to TelriBexManager2.openUploadSelectCallback. invoke
 * casts its arguments to Activity, DeviceItem and Function2, forwards them and returns Unit. A
 * wrongly typed argument throws ClassCastException before the call.
 */
package app.transfer;

import android.app.Activity;

import com.valtedex.lib_telribex_base.DeviceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ActivityDeviceCallback implements Function3 {
    public ActivityDeviceCallback() {}

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        Activity activity = (Activity) p0;
        DeviceItem deviceItem = (DeviceItem) p1;
        Function2 callback = (Function2) p2;
        TelriBexManager2.openUploadSelectCallback(activity, deviceItem, callback);
        return Unit.INSTANCE;
    }

    public ActivityDeviceCallback(int i) {}
}
