/*
 * Decides whether this device should encode video as H.265 or H.264 and stores the answer as 265
 * or 264 under keyEncodeType in the com.matrix.play.SharedSdkParams preferences. detectEncodeType
 * throttles itself with a saved request time. It stores 264 directly when H.265 is disallowed or
 * the model is blank, and otherwise posts model, brand and manufacturer as JSON from a new thread.
 * A 200 reply passes through handleResponse to parseResponse, which writes the code and the
 * request time.
 */
package com.smart.base.codec;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.smart.base.net.HttpPoster;
import com.smart.base.util.AppSettings;

/**
 * 按本机机型向服务端查询编码类型（H264/H265），结果存入 SharedPreferences。
 */
public class EncodeTypeDetector {
    private static String detectUrl = "https://api.example/sdk/phone/stream-black-detect";
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, which fits in int arithmetic before being widened to long.
     */
    private static long requestIntervalMillis = 24 * 3600 * 1000;   // 24 小时请求一次
    private static int requestTimeoutMillis = 5000;

    public static String getDetectUrl() {
        return detectUrl;
    }

    public static int getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    /**
     * Written with commit, so it is synchronous. If AppSettings.application is null nothing is
     * saved, and the next detectEncodeType call requests again.
     */
    private static void saveLastRequestTime(long time) {
        if (AppSettings.application != null) {
            SharedPreferences sp = AppSettings.application.getSharedPreferences("com.matrix.play.SharedSdkParams", Context.MODE_PRIVATE);
            sp.edit().putLong("keyRequestEncodeTypeTime", time).commit();
        }
    }

    /**
     * Only an exact "H265" yields 265. Anything else, including a nonzero code or missing data,
     * stores 264. For example, {"code":0,"data":{"model":"X","encodeType":"H265"}} gives 265, and
     * {"code":1} gives 264. encodeType is read only when data also has "model". A JSONException
     * skips both writes, so the next call retries.
     */
    private static void parseResponse(String contents, String model) {
        if (TextUtils.isEmpty(contents) || TextUtils.isEmpty(model))
            return;

        String serverMsg = "没有返回msg";
        String serverEncodeType = "返回结果中，没有匹配结果";

        String mesage = null;
        try {
            JSONObject rootJsonObject = new JSONObject(contents);
            if (rootJsonObject.has("msg")) {
                serverMsg = rootJsonObject.getString("msg");
            }
            if (rootJsonObject.has("code")) {
                int code = rootJsonObject.getInt("code");
                if (code == 0) {
                    if (rootJsonObject.has("data")) {
                        JSONObject dataJsonObject = rootJsonObject.getJSONObject("data");
                        if (dataJsonObject != null) {
                            if (dataJsonObject.has("model")) {
                                dataJsonObject.getString("model");
                                if (dataJsonObject.has("encodeType")) {
                                    serverEncodeType = dataJsonObject.getString("encodeType");
                                }
                            } else {
                                mesage = "没有返回model！ msg： " + serverMsg;
                            }
                        } else {
                            mesage = "返回data为空！ msg： " + serverMsg;
                        }
                    } else {
                        mesage = "没有返回data！ msg： " + serverMsg;
                    }
                } else {
                    mesage = "未匹配到H265机型！" + "code： " + code + ", msg: " + serverMsg;
                }
            } else {
                mesage = "没有返回code！ msg： " + serverMsg;
                // 没有 code 时，直接用 msg 判断编码类型
                serverEncodeType = serverMsg;
            }

            if (!TextUtils.isEmpty(mesage)) {
                Log.i("CheckH265", mesage);
            }
            int responseEncodeType;
            if ("H265".equals(serverEncodeType)) {
                responseEncodeType = 265;
            } else {
                responseEncodeType = 264;
            }
            Log.i("CheckH265", "responseEncodeType: " + responseEncodeType);
            AppSettings.putPrefInt("com.matrix.play.SharedSdkParams", "keyEncodeType", responseEncodeType);
            saveLastRequestTime(System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void handleResponse(String contents, String model) {
        parseResponse(contents, model);
    }

    /**
     * Read at each unthrottled detectEncodeType call. Setting it to false makes that call store
     * 264 without a request.
     */
    private static boolean allowH265 = true;

    public static void setAllowH265(boolean allow) {
        Log.i("CheckH265", "AllowH265: " + allow);
        allowH265 = allow;
    }

    public static void detectEncodeType() {

        // 本地判断时候，是否 24 小时内请求过一次了
        long lastRequestTime = getLastRequestTime();
        long now = System.currentTimeMillis();
        // A stored time of -1 (never requested) gives a huge interval, so the first call always
        // proceeds. If last = 0 and now = 3,600,000, then 1 h < 24 h and the call returns.
        long interval = now - lastRequestTime;
        // A negative interval, from a stored time later than now, is not treated as recent and
        // triggers a request.
        if (interval < requestIntervalMillis && interval >= 0) {
            return;
        }

        final String model = android.os.Build.MODEL;   // 本机机型

        // This fallback does not save a request time, so it runs again on every call.
        if (!getAllowH265() || TextUtils.isEmpty(model)) {
            AppSettings.putPrefInt("com.matrix.play.SharedSdkParams", "keyEncodeType", 264);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("model", model);
            params.put("brand", android.os.Build.BRAND);
            params.put("manufacturer", android.os.Build.MANUFACTURER);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        final String body = params.toString();
        if (TextUtils.isEmpty(body))
            return;

        // The result arrives asynchronously, so keyEncodeType may still hold the old value when
        // this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpPoster.post(getDetectUrl(), body, getRequestTimeoutMillis(), new HttpPoster.ResponseCallback() {
                    @Override
                    public void onResponse(int responseCode, String contents) {
                        // A non-200 reply only logs and saves no time, so a later call retries.
                        if (responseCode == 200) {
                            EncodeTypeDetector.handleResponse(contents, model);
                        } else {
                            Log.i("CheckH265", "request H265 support failes! responseCode: " + responseCode + ", contents: " + contents);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Returns -1 when there is no application or no saved time, which forces a request.
     */
    private static long getLastRequestTime() {
        long lastTime = -1;
        if (AppSettings.application != null) {
            SharedPreferences sp = AppSettings.application.getSharedPreferences("com.matrix.play.SharedSdkParams", Context.MODE_PRIVATE);
            lastTime = sp.getLong("keyRequestEncodeTypeTime", -1);
        }

        return lastTime;
    }

    public static boolean getAllowH265() {
        return allowH265;
    }
}
