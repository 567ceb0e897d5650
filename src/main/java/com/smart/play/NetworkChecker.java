/*
 * Gathers connection events for one session and, for a disconnect with code 70110 when a trace URL
 * is set, posts a JSON report to that URL to decide which error code to surface. recordConnected
 * stamps the connect time and network type and clears the reconnect history. recordReconnect
 * appends paired entries for time, errno and network type, and recordDisconnect stores the final
 * code. resolveErrorCode is the only path that triggers the HTTP post, which blocks for up to the
 * connect and read timeouts. The listener is only held here for callers to fetch or clear.
 */
package com.smart.play;

import android.text.TextUtils;
import android.util.Log;

import com.smart.base.core.NetworkUtils2;
import com.smart.log.YSLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络检测上报
 */
public class NetworkChecker {

    /**
     * Millisecond-precision local timestamps used by every record method and for reportTime.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private String instanceNo = "";
    private String token = "";
    private String userId = "";
    private String controlAddr = "";
    private String connectedTime = "";
    private String connectedNetworkType = "";
    /**
     * Paired lists: index i in both describes the same reconnect, and buildReportJson reads both
     * at i, so they must stay the same length.
     */
    private ArrayList<String> reconnectErrorCodes = new ArrayList<>();
    private ArrayList<String> reconnectNetworkTypes = new ArrayList<>();
    /**
     * Last disconnect code, 0 until recordDisconnect; resolveErrorCode compares it with 70110.
     */
    private int errorCode = 0;
    private String disconnectErrorCode = "";
    private String disconnectNetworkType = "";
    private String traceUrl = "";
    private NetworkCheck.NetworkCheckListener listener;

    public NetworkChecker(NetworkCheck.NetworkCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Produces a flat JSON object in which reconnect entries are numbered from 1, so two
     * reconnects give reconnectErrorCode_1, reconnectErrorCode_2 and the matching
     * reconnectNetworkType keys. reportTime is taken when the JSON is built. Returns null on
     * JSONException.
     */
    private String buildReportJson() {
        String reportTime = timeFormat.format(new Date());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("optype", "NetworkCheck");
            jsonObject.put("instanceNo", instanceNo);
            jsonObject.put("token", token);
            jsonObject.put("userid", userId);
            jsonObject.put("controlAddr", controlAddr);
            jsonObject.put("connectedTime", connectedTime);
            jsonObject.put("connectedNetworkType", connectedNetworkType);

            for (int i = 0; i < reconnectErrorCodes.size(); i++) {
                String tempKey = "reconnectErrorCode_" + (i + 1);
                String tempNetworkKey = "reconnectNetworkType_" + (i + 1);
                String tempValue = reconnectErrorCodes.get(i);
                String tempNetworkValue = reconnectNetworkTypes.get(i);
                jsonObject.put(tempKey, tempValue);
                jsonObject.put(tempNetworkKey, tempNetworkValue);
            }

            jsonObject.put("disconnectErrorCode", disconnectErrorCode);
            jsonObject.put("disconnectNetworkType", disconnectNetworkType);
            jsonObject.put("reportTime", reportTime);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int resolveErrorCode() {
        int code = this.errorCode;
        // Only 70110 with a trace URL triggers the probe. A failed or non-200 post turns it into
        // 60503001, while a 200 keeps 70110, and every other code is returned as stored.
        if (code == 70110 && !TextUtils.isEmpty(traceUrl)) {
            if (!isServerReachable()) {
                code = 60503001;
            }
        }
        return code;
    }

    public NetworkCheck.NetworkCheckListener getListener() {
        return this.listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reachable means the POST of the report got HTTP 200 within a 3 s connect and 4 s read
     * timeout. Any exception, such as a bad URL, a timeout or an IO error, yields false, and the
     * connection is always disconnected in finally.
     */
    private boolean isServerReachable() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(traceUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(3000);//设置连接超时时间
            connection.setReadTimeout(4000);//设置读取超时时间
            connection.setDoInput(true);  //打开输入流，以便从服务器获取数据
            connection.setDoOutput(true); //打开输出流，以便向服务器提交数据
            connection.setUseCaches(false); //不使用缓存

            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // 发送请求
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // A null body from buildReportJson makes writeBytes throw, and the catch turns that
            // into false.
            out.writeBytes(buildReportJson());
            out.flush();
            out.close(); // flush and close

            BufferedReader reader = null;
            StringBuilder builder = new StringBuilder();
            Log.d("result", "result_code=code:" + connection.getResponseCode());
            // The second getResponseCode call returns the code already received; non-200 responses
            // are read only for logging.
            if (connection.getResponseCode() == 200) {
                YSLog.i("YSNetworkCheck", "net test success");
                return true;
            } else {
                StringBuilder errorBuilder = new StringBuilder();
                // getErrorStream may return null, which throws here and ends in the catch
                // returning false.
                reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                String tempLine;
                while ((tempLine = reader.readLine()) != null) {
                    errorBuilder.append(tempLine);
                }
                reader.close();
                Log.d("result_err", "result_err=" + errorBuilder.toString());
                Log.d("result", "result=" + builder.toString());
                return false;
            }


        } catch (Exception e) {
            e.printStackTrace();
            YSLog.i("YSNetworkCheck", "traceServer:" + traceUrl);
            YSLog.i("YSNetworkCheck", e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Overwrites any earlier disconnect with the code, a "time,code" string and the current
     * network type.
     */
    public void recordDisconnect(int errorCode) {
        String recordTime = timeFormat.format(new Date());
        this.errorCode = errorCode;
        this.disconnectErrorCode = recordTime + "," + errorCode;
        this.disconnectNetworkType = NetworkUtils2.getNetworkTypeName();
    }

    public void setInstanceNo(String instanceNo) {
        this.instanceNo = instanceNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraceUrl(String traceUrl) {
        this.traceUrl = traceUrl;
    }

    /**
     * Each call adds exactly one entry to both paired lists, with the text formed as the
     * timestamp, a comma and errno.
     */
    public void recordReconnect(int count, int errno) {
        String recordTime = timeFormat.format(new Date());
        recordTime = recordTime + "," + errno;
        this.reconnectErrorCodes.add(recordTime);
        this.reconnectNetworkTypes.add(NetworkUtils2.getNetworkTypeName());
    }

    public void setControlAddr(String controlAddr) {
        this.controlAddr = controlAddr;
    }

    /**
     * Clearing the reconnect history makes the next report list only reconnects since this
     * connection.
     */
    public void recordConnected() {
        String recordTime = timeFormat.format(new Date());
        this.connectedTime = recordTime;
        this.connectedNetworkType = NetworkUtils2.getNetworkTypeName();
        this.reconnectErrorCodes.clear();
        this.reconnectNetworkTypes.clear();
    }
}
