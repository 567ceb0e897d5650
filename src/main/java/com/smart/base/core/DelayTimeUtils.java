/*
 * Reads an integer delayTime out of a JSON text and falls back to 0; apart from resetDelay putting
 * the delay field back to -1, the other static methods hold no logic.
 */
package com.smart.base.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DelayTimeUtils {

    private static int delay = -1;


    public static void onInit() {
    }


    public static void resetDelay() {
        delay = -1;
    }

    public static void setEnabled(boolean enable) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void setEnabledWithLevel(boolean enable, int level) {
    }


    /**
     * Returns 0 for null or empty text, for unparsable JSON or for a missing key. For example
     * {"delayTime":300} gives 300, while a non-numeric delayTime makes getInt throw and also gives
     * 0.
     */
    public static int parseDelayTime(String infoJs) {
        if (TextUtils.isEmpty(infoJs)) {
            return 0;
        }

        try {
            JSONObject jsonObject = new JSONObject(infoJs);
            if (jsonObject.has("delayTime")) {
                return jsonObject.getInt("delayTime");
            } else {
                return 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
