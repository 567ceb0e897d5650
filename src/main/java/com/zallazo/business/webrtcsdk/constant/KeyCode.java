/*
 * Groups key code ints in a source-retained annotation; 3, 4, 24, 25 and 187 equal Android
 * KeyEvent home, back, volume and app-switch codes.
 */
package com.zallazo.business.webrtcsdk.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KeyCode{
    int isTypeB = -1;

    int KEYCODE_VOLUME_UP = 24;
    int KEYCODE_VOLUME_DOWN = 25;
    int KEYCODE_RECENT_TASK = 187;
    int KEYCODE_HOME = 3;
    int KEYCODE_BACK = 4;
}
