package app.transfer;

import com.valtedex.lib_telribex_base.DeviceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes the device and callback to TelriBexManager2.ignoreDevice; arguments of the wrong type
 * throw ClassCastException.
 */
public final class DeviceCallback implements Function2 {
    public DeviceCallback() {}

    @Override
    public final Object invoke(Object p0, Object p1) {
        DeviceItem deviceItem = (DeviceItem) p0;
        Function2 callback = (Function2) p1;
        TelriBexManager2.ignoreDevice(deviceItem, callback);
        return Unit.INSTANCE;
    }

    public DeviceCallback(int i) {}
}
