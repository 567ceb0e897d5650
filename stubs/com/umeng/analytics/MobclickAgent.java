// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (com.umeng.umsdk:common, not served here):
// the calls MyAppFramework makes, doing nothing; no statistics are collected or sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
