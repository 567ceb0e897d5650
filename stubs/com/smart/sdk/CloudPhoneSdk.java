// Stand-in for the smart cloud-phone SDK's com.smart.sdk.CloudPhoneSdk (vendor AAR, not served here): no stream
// is opened (a device streamer is not rebuilt); load, init and start answer through their callbacks on the main
// thread, start shows the SdkView's render and reports a first frame of the init size, and every command sent to
// the phone is kept in order in sent().
package com.smart.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.smart.play.api.SdkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudPhoneSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application loaded;
    private static CloudPhoneSdk current;

    private final List<String> sent = new ArrayList<>();
    private SdkCallback callback;
    private SdkView sdkView;
    private int width;
    private int height;
    private boolean started;

    public static void load(Application application, HashMap<String, Object> loadParams) {
        SdkLoadCallback loadCallback = (SdkLoadCallback) loadParams.get("loadCallback");
        loaded = application;
        MAIN.post(loadCallback::onLoadSuccess);
    }

    /** The session created last (one phone screen at a time). */
    public static CloudPhoneSdk current() {
        return current;
    }

    public CloudPhoneSdk(Activity activity) {
        current = this;
    }

    public void init(HashMap<String, Object> initParams) {
        callback = (SdkCallback) initParams.get("sdkCallback");
        sdkView = (SdkView) initParams.get("sdkView");
        width = (Integer) initParams.get("width");
        height = (Integer) initParams.get("height");
        String instanceNo = (String) initParams.get("instanceNo");
        if (loaded == null || sdkView == null || instanceNo == null || instanceNo.isEmpty()) {
            MAIN.post(() -> callback.onInitFail(1, "not loaded or no instance"));
        } else {
            MAIN.post(callback::onInitSuccess);
        }
    }

    public void start(String accessKey, String accessSecretKey) {
        if (accessKey == null || accessKey.isEmpty() || accessSecretKey == null || accessSecretKey.isEmpty()) {
            MAIN.post(() -> callback.onConnectFail(2, "no access key"));
            return;
        }
        started = true;
        MAIN.post(() -> {
            callback.onConnectSuccess();
            sdkView.setUsingSoftDecode(SdkView.TCP_RENDER_SET);
            callback.onFirstFrame(width, height);
        });
    }

    /** The commands sent to the phone so far, oldest first ("home", "gps 116.39,39.9", ...). */
    public List<String> sent() {
        return sent;
    }

    public boolean isStarted() {
        return started;
    }

    private void send(String command) {
        sent.add(command);
    }

    public void stop() {
        started = false;
        send("stop");
    }

    public void stopPhone() {
        started = false;
        send("stopPhone");
    }

    public void pause() {
        send("pause");
    }

    public void resume() {
        send("resume");
    }

    public void back() {
        send("back");
    }

    public void home() {
        send("home");
    }

    public void menu() {
        send("menu");
    }

    public void volumeOn() {
        send("volumeOn");
    }

    public void volumeOff() {
        send("volumeOff");
    }

    public void sendCopy(String text) {
        send("copy " + text);
    }

    public void sendGps(float longitude, float latitude) {
        send("gps " + longitude + "," + latitude);
    }

    public void openCamera() {
        send("openCamera");
    }

    public void openMic() {
        send("openMic");
    }

    public void setStreamProfile(int width, int height, int fps, int bitrate) {
        send("profile " + width + "x" + height + " " + fps + " " + bitrate);
    }
}
