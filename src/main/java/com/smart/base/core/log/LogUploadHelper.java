/*
 * Gathers playback statistics into the shared CollectRequest singleton and posts them as signed
 * JSON to a collect endpoint. reportEvent drives the flow: prepareCollectData sets host and copies
 * PlayStats values into the singleton, then upload makes sure an access key pair is cached and
 * hands the serialized body to a new thread running sendLog. When either key is empty, upload
 * fetches the pair through fetchAuthInfo on the calling thread. host, accessKey and
 * accessSecretKey are static state shared by all of these, and host is assigned only in
 * prepareCollectData, so that call has to come before fetchAuthInfo or upload.
 */
package com.smart.base.core.log;

import app.http.HttpUtil;
import app.http.StringUtils;

import com.smart.base.core.NetworkUtils2;
import com.smart.base.core.PlayStats;
import com.smart.base.core.log.auth.AuthResponse;
import com.smart.base.core.log.collect.BaseCollectRequest;
import com.smart.base.core.log.collect.CollectRequest;
import com.smart.base.util.AppSettings;
import com.smart.log.YSLog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadHelper {

    /**
     * Kept for the life of the process once fetchAuthInfo succeeds; upload fetches again only
     * while one of them is empty, and sendLog reads both to sign each post.
     */
    private static String accessKey;
    private static String accessSecretKey;
    /**
     * PaaS接口请求前缀
     */
    private static String host;

    /**
     * 获取LOG认证信息
     */
    public static AuthResponse fetchAuthInfo() {
        AuthResponse authRsp = new AuthResponse();
        authRsp.setCode(-1);
        authRsp.setMsg("认证初始化失败");
        // Posts with no headers and no body; the starting code -1 is overwritten on the next line
        // by the transport result, which the code treats as success only when it is 0.
        HttpUtil.Response response = HttpUtil.post(host + "/stat/message/security-token", null, null);
        authRsp.setCode(response.getCode());
        YSLog.i("LogUploadHelper","Log upload host:" +  host);
        if (response.getCode() == 0) {
            try {
                String body = response.getBody();
                JSONObject obj = new JSONObject(body);
                int code = obj.getInt("code");
                String msg = obj.getString("msg");
                // code, msg and times are all required: if any is missing, getInt, getString or
                // getLong throws and the catch below reports -1.
                long times = obj.getLong("times");

                authRsp.setCode(code);
                authRsp.setTimes(times);
                if (code != 0) {
                    authRsp.setMsg(msg);
                } else {
                    JSONObject dataObj = obj.getJSONObject("data");
                    String ak = dataObj.getString("accessKey");
                    String as = dataObj.getString("accessSecretKey");
                    // The stored secret drops the first 3 and the last 5 characters, so it needs
                    // more than 8 to keep at least one. A 20-character value keeps indexes 3 to 14
                    // (12 characters), and a 9-character value keeps only index 3.
                    if (as.length() > 8) {
                        as = as.substring(3, as.length() - 5);
                        AuthResponse.AuthData authData = new AuthResponse.AuthData();
                        authData.setAccessSecretKey(as);
                        authData.setAccessKey(ak);
                        authRsp.setData(authData);
                        authRsp.setMsg("认证成功");
                    } else {
                        authRsp.setCode(-1);
                        authRsp.setMsg("认证结果参数不正常");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                authRsp.setCode(-1);
                authRsp.setMsg("认证结果参数识别异常");
            }
        } else {
            // On a transport failure the raw response body becomes the message, and the code stays
            // the nonzero transport code.
            authRsp.setMsg(response.getBody());
        }
        return authRsp;
    }

    /**
     * 上报日志方法
     */
    public static void upload(CollectRequest request) {
        BaseResponse baseCollectRequest = new BaseCollectRequest();
        baseCollectRequest.setCode(0);
        baseCollectRequest.setMsg("Log传输成功");
        // The key pair is fetched synchronously, so when nothing is cached, reportEvent holds its
        // lock across this network call.
        if (StringUtils.isEmpty(accessKey) || StringUtils.isEmpty(accessSecretKey)) {
            AuthResponse authResponse = fetchAuthInfo();
            if (authResponse.getCode() == 0) {
                accessKey = authResponse.getData().getAccessKey();
                accessSecretKey = authResponse.getData().getAccessSecretKey();
            } else {
                // The cached keys are left as they were, so the next upload tries the fetch again.
                baseCollectRequest.setCode(-1);
                baseCollectRequest.setMsg(authResponse.getMsg());
                YSLog.e("LogUploadHelper","The request for obtaining log authentication information is abnormal，errMsg="+ authResponse.getMsg());
            }
        }
        // Each upload starts its own thread. The request is serialized here first, so a later
        // prepareCollectData call does not change what is sent.
        if (StringUtils.isNotEmpty(accessKey) || StringUtils.isNotEmpty(accessSecretKey)) {
            //传输数据
            String body = request.toJsonStr();
            new Thread(() -> sendLog(request, body)).start();
        } else {
            YSLog.e("LogUploadHelper","The request for obtaining log authentication information is abnormal，Because the AK and AS is empty, So cancel the data report");
        }
    }

    private static void sendLog(CollectRequest request) {
        sendLog(request, request.toJsonStr());
    }

    private static void sendLog(CollectRequest request, String body) {
        YSLog.d("LogUploadHelper",request.toString());
        // The auth headers are computed from the very body string that is posted, plus the current
        // time in milliseconds, so the signed text and the sent text match.
        HashMap<String, String> headers = HttpUtil.buildAuthHeaders(body, accessKey, accessSecretKey,String.valueOf(System.currentTimeMillis()));
        HttpUtil.Response response = HttpUtil.post(host + "/stat/message/collect", headers, body);
        // Failures are only logged; nothing is retried or reported back to the caller.
        if (response.getCode() != 0) {
            YSLog.e("LogUploadHelper","Log upload err,code= " + response.getCode() + ", msg=" + response.getBody());
        } else {
            YSLog.i("LogUploadHelper","Log upload to paas success");
        }
    }

    /**
     * 收集并上报采集的数据
     */
    public static synchronized void reportEvent(String key, CollectRequest.CollectType eventType) {
        prepareCollectData(key,eventType);
        //将收集的数据上传
        upload(CollectRequest.getInstance());
    }


    public static void prepareCollectData(String key, CollectRequest.CollectType eventType) {
        // host is read from PlayStats on every call and then prefixes both endpoint paths.
        host = PlayStats.getAppId();
        CollectRequest.getInstance().setUserId(PlayStats.getOmxMode() + "");
        // A null key throws NullPointerException in this String switch; any key other than the
        // three listed leaves the metric type from the previous call in place.
        switch (key) {
            case "STAT_INFO":
                CollectRequest.getInstance().setMetricType(CollectRequest.MetricType.STAT_INFO);
                break;
            case "ERROR_INFO":
            case "APP_ERROR" :
                CollectRequest.getInstance().setMetricType(CollectRequest.MetricType.ERROR_INFO);
                break;
            default:
                break;
        }
        // collectTime is the wall-clock time in milliseconds at preparation, not at send time.
        CollectRequest.getInstance().setCollectTime(System.currentTimeMillis());
        CollectRequest.getInstance().setCollectType(eventType);
        CollectRequest.getInstance().getData().setEndPlayTime(PlayStats.getLoadTime());
        CollectRequest.getInstance().getData().setSdkType(PlayStats.getErrorCode());
        CollectRequest.getInstance().getData().setInstanceNo(PlayStats.getStreamUrl());
        CollectRequest.getInstance().getData().setClientTicket(PlayStats.getStopReason());
        CollectRequest.getInstance().getData().setAppId((long) PlayStats.getVideoState());

        //包名
        CollectRequest.getInstance().getData().setAppPackage(PlayStats.getAppPackage());


        CollectRequest.getInstance().getData().setSessionId(PlayStats.getSessionId());

        CollectRequest.getInstance().getData().setProtocolType(PlayStats.getPlayerUrl());
        CollectRequest.getInstance().getData().setControlIp(PlayStats.getProtocolType());
        // Numeric stats are turned into text with + "" because these CollectData fields are
        // Strings.
        CollectRequest.getInstance().getData().setPort(PlayStats.getPauseCount() + "");
        CollectRequest.getInstance().getData().setErrorCode(PlayStats.getConnectState() + "");
        CollectRequest.getInstance().getData().setPauseErrCode(PlayStats.getPlayState() + "");

        CollectRequest.getInstance().getData().setOmxMode(PlayStats.getSdkVersion());
        CollectRequest.getInstance().getData().setSdkVersion1(PlayStats.getInstanceNo());
        CollectRequest.getInstance().getData().setSdkVersion2(PlayStats.getRetryCount() + "");


        CollectRequest.getInstance().getData().setStartPlayTime(PlayStats.getReconnectTime());//启动时间
        CollectRequest.getInstance().getData().setFirstFrameTime(PlayStats.getReconnectTime());//首帧时间
        CollectRequest.getInstance().getData().setEndPlayTime(PlayStats.getLoadTime());//结束播放时间
        CollectRequest.getInstance().getData().setReconnectCount(PlayStats.getBufferCount());//重连次数
        CollectRequest.getInstance().getData().setReconnectStartTime(PlayStats.getFirstFrameTime());
        CollectRequest.getInstance().getData().setReconnectFailTime(PlayStats.getEndTime());
        CollectRequest.getInstance().getData().setReconnectSuccessTime(PlayStats.getStartTime());
        CollectRequest.getInstance().getData().setReconnectResult(PlayStats.getReconnectFlag());
        CollectRequest.getInstance().getOsInfo().setNetwork(NetworkUtils2.getNetworkTypeName());
        String operatorName = NetworkUtils2.getOperatorName(AppSettings.application);
        // getBytes uses the platform default charset and the bytes are decoded as UTF-8; a null
        // operator name would throw NullPointerException here.
        CollectRequest.getInstance().getOsInfo().setOperator(new String(operatorName.getBytes(), StandardCharsets.UTF_8));

    }
}
