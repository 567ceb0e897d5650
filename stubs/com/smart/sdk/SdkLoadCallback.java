// Stand-in for the smart cloud-phone SDK's com.smart.sdk.SdkLoadCallback (vendor AAR, not served here).
package com.smart.sdk;

public abstract class SdkLoadCallback {
    public abstract void onLoadSuccess();

    public abstract void onLoadFail(int errCode, String errDesc);
}
