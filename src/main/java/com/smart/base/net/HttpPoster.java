package com.smart.base.net;

import app.http.HttpUtil;

/**
 * JSON POST for the SDK's small service calls (EncodeTypeDetector), over app.http.HttpUtil. Runs on
 * the calling thread; the callback gets the HTTP status (200 on success; HttpUtil's -1 when no
 * response came) and the response or error body.
 */
public final class HttpPoster {
    private HttpPoster() {
    }

    public interface ResponseCallback {
        void onResponse(int responseCode, String contents);
    }

    public static void post(String url, String body, int timeoutMillis, ResponseCallback callback) {
        HttpUtil.Response response = HttpUtil.request(url, "POST", timeoutMillis, null, body);
        // HttpUtil reports HTTP 200 as code 0.
        int code = response.getCode() == 0 ? 200 : response.getCode();
        if (callback != null) {
            callback.onResponse(code, response.getBody());
        }
    }
}
