package app.util2;

import cn.torvorio.library_framework_xg.app.MyAppFramework;

import annotations.l_2;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util3.AppUtils;

/**
 * 跟应用相关的基本信息。
 */
public final class AppInfoProvider {
  @l_2 public static final AppInfoProvider DEFAULT = new AppInfoProvider(0);

    public AppInfoProvider() {}

    @l_2 public final Map<String, String> getAppInfoMap() {
        // LinkedHashMap keeps insertion order, so the entries come out in the order they are put.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("versionCode", String.valueOf(AppUtils.getVersionCode(MyAppFramework.companion2.getInstance())));
        map.put("versionName", AppUtils.getVersionName(MyAppFramework.companion2.getInstance()).toString());

        map.put("channelName", MyAppFramework.companion2.getInstance().getUmengChannel());

        // The appCode key is filled from getBaseUrl().
        map.put("appCode", MyAppFramework.companion2.getInstance().getBaseUrl());

        return map;
    }

    public AppInfoProvider(int i) {}
}
