// Stand-in for the smart cloud-phone SDK's com.smart.sdk.SdkCallback (vendor AAR, not served here).
package com.smart.sdk;

public abstract class SdkCallback {
    public abstract void onInitSuccess();

    public abstract void onInitFail(int errCode, String errDesc);

    public abstract void onRequestPermission(String permission);

    public abstract void onFirstFrame(int width, int height);

    public abstract void onConnectSuccess();

    public abstract void onConnectFail(int errCode, String errDesc);

    /** The cloud phone's clipboard has new text. */
    public void onOutCopy(String data) {
    }

    public void onDisconnect(int reason) {
    }

    public abstract void onStop();
}
