/*
 * Holds process-wide settings in static fields: visible and enabled flags and a stored brightness
 * level. It also reads and writes integer values in private SharedPreferences through the static
 * application field, and sets an Activity window's screen brightness. The preference helpers do
 * nothing useful until application is assigned. setActivityBrightness checks the context, posts to
 * the UI thread, and hands the window to applyBrightness.
 */
package com.smart.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings {

    private static boolean visible = true;
    /**
     * Must be assigned before getPrefInt or putPrefInt have any effect; while it is null, reads
     * return -1 and writes are dropped.
     */
    public static Application application;
    /**
     * Stored level only; nothing in this class applies it to a window, unlike the float passed to
     * applyBrightness.
     */
    private static int brightness = 3;
    private static boolean enabled = false;

    /**
     * Returns -1 when no application is set, when the key is empty, or when the key is absent, so
     * these cases look the same to the caller; putPrefInt never stores -1.
     */
    public static int getPrefInt(String preference, String key) {
        if(application == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        SharedPreferences sp = application.getSharedPreferences(preference, Context.MODE_PRIVATE);
        return sp.getInt(key, -1);
    }

    public static int getBrightness() {
        return brightness;
    }

    public static void setBrightness(int brightness) {
        AppSettings.brightness = brightness;
    }

    public static void validateUid(String uid, boolean completed) {
        if(completed) return;
        if(!TextUtils.isEmpty(uid)) {
            try {
                JSONObject ja = new JSONObject(uid);
                if(ja.has("uid")) {
                    ja.getString("uid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setVisible(boolean visible) {
        AppSettings.visible = visible;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static void setEnabled(boolean enabled) {
        AppSettings.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Contexts that are not an Activity are ignored, since only an Activity has a window here; the
     * change is posted with runOnUiThread because window attributes are changed on the UI thread.
     */
    public static void setActivityBrightness(final Context context, final float brightness) {
        if(context == null || !(context instanceof Activity)) {
            return;
        }
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Window window = ((Activity) context).getWindow();
                    applyBrightness(window, brightness);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void applyBrightness(Window window, float brightness) {
        if(window != null) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Under WindowManager.LayoutParams, 0 to 1 sets the level and a negative value
                // returns to the system default.
                layoutParams.screenBrightness = brightness;
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void track(String eventName) {
    }

    public static void putPrefInt(String preference, String key, int value) {
        // Zero and negative values are skipped, which keeps -1 free to mean unset for getPrefInt;
        // for example putPrefInt(p, k, 0) leaves any earlier value in place.
        if(application == null || TextUtils.isEmpty(key) || value <= 0) {
            return;
        }
        SharedPreferences sp = application.getSharedPreferences(preference, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is saved when this returns.
        sp.edit().putInt(key, value).commit();
    }
}
