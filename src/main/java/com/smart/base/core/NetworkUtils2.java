/*
 * Reports the current connection as a short label and the SIM operator as a display string.
 * getNetworkTypeName calls getNetworkType, which reads the active connection from
 * AppSettings.application and produces a sentinel for Wi-Fi or no connection, or the telephony
 * type for a mobile link. toNetworkCategory then folds that into a small category that the name
 * switch turns into text. Failures in both lookups end in a default value rather than an
 * exception.
 */
package com.smart.base.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.smart.base.util.AppSettings;

public class NetworkUtils2 {
    /**
     * Sentinels -1 (no connection) and -101 (Wi-Fi) pass through unchanged, telephony types
     * collapse to 1 through 4, and anything unlisted, including 0, becomes 0; for example a mobile
     * type of 13 yields 3.
     */
    private static int toNetworkCategory(int type) {
        switch (type) {
            case -1 -> {
                return -1;
            }
            case -101 -> {
                return -101;
            }
            case 1, 2, 4, 7, 11 -> {
                return 1;
            }
            case 3, 5, 6, 8, 9, 10, 12, 14, 15 -> {
                return 2;
            }
            case 13 -> {
                return 3;
            }
            case 20 -> {
                return 4;
            }
            default -> {
                return 0;
            }
        }
    }

    /**
     * Category 3 prints "4G", so a telephony type of 13 ends up labelled "4G".
     */
    public static String getNetworkTypeName() {
        int type = getNetworkType();
        return switch (type) {
            case -101 -> "Wi-Fi";
            case -1 -> "\u65e0";
            case 0 -> "\u672a\u77e5";
            case 1 -> "2G";
            case 2 -> "3G";
            case 3 -> "4G";
            case 4 -> "5G";
            default -> "None";
        };
    }

    /**
     * The SIM operator code must match one of the fixed codes exactly, and 46003 and 46011 give
     * the same string. A null context, a null code, an unlisted code or any exception during
     * lookup all yield "".
     */
    public static String getOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            Context applicationContext = context.getApplicationContext();
            String imsi = ((TelephonyManager) applicationContext.getSystemService("phone")).getSimOperator();
            if (imsi == null) {
                return "";
            }
            if ("46000".equals(imsi) || "46002".equals(imsi)) {
                return "\u4e2d\u56fd\u79fb\u52a8";
            }
            if ("46001".equals(imsi)) {
                return "\u4e2d\u56fd\u8054\u901a";
            }
            if ("46003".equals(imsi)) {
                return "\u4e2d\u56fd\u7535\u4fe1";
            }
            if ("46011".equals(imsi)) {
                return "\u4e2d\u56fd\u7535\u4fe1";
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Yields -1 when there is no active, available and connected network, -101 when the active
     * type is 1, and the telephony type when it is 0. Any other type gives 0. Exceptions are
     * swallowed and keep the value reached so far, so a missing AppSettings.application gives
     * category 0.
     */
    private static int getNetworkType() {
        int type = 0;
        try {
            AppSettings.application.getPackageManager();
            ConnectivityManager connectivityManager = (ConnectivityManager) AppSettings.application.getSystemService("connectivity");
            if (connectivityManager == null) {
                return 0;
            }
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            if (ni == null || !ni.isAvailable() || !ni.isConnected()) {
                type = -1;
            } else {
                if (ni.getType() == 1) {
                    type = -101;
                } else if (ni.getType() == 0) {
                    TelephonyManager tm = (TelephonyManager) AppSettings.application.getSystemService("phone");
                    // A null TelephonyManager leaves type at 0, the unknown category.
                    if (tm != null) {
                        type = tm.getNetworkType();
                    }
                }
            }
        } catch (Exception e) {
        }
        return toNetworkCategory(type);
    }
}
