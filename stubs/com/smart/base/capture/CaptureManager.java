// Stand-in for the smart player SDK's com.smart.base.capture.CaptureManager (vendor AAR, not served here): keeps the
// camera preview view SdkView hands it; no camera is opened.
package com.smart.base.capture;

import android.view.TextureView;

public final class CaptureManager {
    private static TextureView textureView;

    private CaptureManager() {
    }

    public static void setTextureView(TextureView view) {
        textureView = view;
    }
}
