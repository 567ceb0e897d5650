/*
 * Requests a screen orientation for an Activity from a video orientation value, unless a global
 * lock is set. The lock and reverse-landscape flags are static, so they apply to every caller in
 * the process.
 */
package com.smart.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.smart.base.util.AppSettings;

public class OrientationHelper {

    private static boolean orientationLocked;
    private static boolean reverseLandscape;

    public static synchronized void setOrientationLocked(boolean locked) {
        orientationLocked = locked;
    }


    /**
     * Does nothing for a context that is not an Activity. When AppSettings is enabled, landscape
     * is requested whatever the input. Otherwise even values give portrait; odd values give sensor
     * landscape if reverse landscape is allowed, 3 gives reverse landscape, and any other odd
     * value gives landscape. For example, 1 gives landscape, and so does -1, since -1 % 2 is -1.
     */
    public static synchronized void applyOrientation(Context context, int videoOrientation) {
        if (orientationLocked) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (AppSettings.isEnabled()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            } else {
                if (videoOrientation % 2 == 0) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (reverseLandscape) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (videoOrientation == 3) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {

                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }


    /**
     * Let the landscape orientation follow the sensor, so it may be reversed.
     *
     * @param reverse whether landscape follows the sensor. default is false.
     */
    public static void setReverseLandscape(boolean reverse) {
        reverseLandscape = reverse;
    }
}
