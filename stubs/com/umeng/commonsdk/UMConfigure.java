// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (com.umeng.umsdk:common, not served here):
// the calls MyAppFramework makes, doing nothing; no statistics are collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
