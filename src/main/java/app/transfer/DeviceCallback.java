package app.transfer;

import com.valtedex.lib_telribex_base.DeviceItem;

import yh.p_2;

/**
 * Passes the device and callback to TelriBexManager2.ignoreDevice; arguments of the wrong type
 * throw ClassCastException.
 */
public final class DeviceCallback implements p_2 {
    public DeviceCallback() {}

    @Override
    public final Object invoke(Object p0, Object p1) {
        DeviceItem deviceItem = (DeviceItem) p0;
        p_2 callback = (p_2) p1;
        return TelriBexManager2.ignoreDevice(deviceItem, callback);
    }

    public DeviceCallback(int i) {}
}
