/*
 * Collects app facts into an ordered string map: the version code and name from AppUtils, plus the
 * channel and base URL read from the framework singleton.
 */
package app.util2;

import cn.torvorio.library_framework_xg.app.MyAppFramework;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util3.AppUtils;

/**
 * 跟应用相关的基本信息。
 */
public final class AppInfoProvider {
  @NotNull public static final AppInfoProvider DEFAULT = new AppInfoProvider(0);

    public AppInfoProvider() {}

    /**
     * Builds a new LinkedHashMap on each call, so keys come out in insertion order: versionCode,
     * versionName, channelName, appCode.
     */
    @NotNull public final Map<String, String> getAppInfoMap() {
        Map<String, String> map = new LinkedHashMap<>();

        map.put("versionCode", String.valueOf(AppUtils.getVersionCode(MyAppFramework.Companion.getInstance())));
        map.put("versionName", AppUtils.getVersionName(MyAppFramework.Companion.getInstance()).toString());

        map.put("channelName", MyAppFramework.Companion.getInstance().getUmengChannel());

        map.put("appCode", MyAppFramework.Companion.getInstance().getBaseUrl());

        return map;
    }

    public AppInfoProvider(int i) {}
}
