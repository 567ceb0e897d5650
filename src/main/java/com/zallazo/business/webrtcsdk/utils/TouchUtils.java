/*
 * Turns one pointer of an Android touch event into a JSON text message holding the pointer's
 * action, id and coordinates and a clamped device size. The singleton INSTANCE keeps no state, so
 * each call is independent.
 */
package com.zallazo.business.webrtcsdk.utils;

import android.view.MotionEvent;

public final class TouchUtils {
    public static final TouchUtils INSTANCE = new TouchUtils();

    public final String parseTouchMsg(MotionEvent event, int index, int width, int height, boolean isYnDevice) {
        byte action = (byte)event.getActionMasked();
        byte pointerId = (byte)event.getPointerId(index);
        // Coordinates are truncated to int and then narrowed to short; fractions are dropped, for
        // example 120.7 becomes 120.
        short x = (short)((int)event.getX(index));
        short y = (short)((int)event.getY(index));
        // round down to a multiple of 8 and cap the physical size
        int physicalWidth = width / 8 * 8;
        if (physicalWidth > 2160) {
            physicalWidth = 2160;
        }

        int physicalHeight = height / 8 * 8;
        if (physicalHeight > 4096) {
            physicalHeight = 4096;
        }

        // Pressure is fixed at 85, orientation is 1 only when isYnDevice is true, and the
        // timestamp is the current time in milliseconds.
        return "\n        {\n            \"message\": {\n                \"inputData\": {\n                    \"action\": " + action + ",\n                    \"pointerID\": " + pointerId + ",\n                    \"pressure\": 85,\n                    \"x\": " + x + ",\n                    \"y\": " + y + "\n                },\n                \"orientation\": " + (isYnDevice ? 1 : 0) + ",\n                \"physicalWidth\": " + physicalWidth + ",\n                \"physicalHeight\": " + physicalHeight + ",\n                \"reserved\": 0,\n                \"inputType\": 1\n            },\n            \"msgid\": 0,\n            \"timestamp\": " + System.currentTimeMillis() + ",\n            \"type\": 1\n        }\n        ";
    }

    private TouchUtils() {}
}
