package com.zallazo.access.simulation.camera;

/**
 * Switches of the camera simulation. The camera managers read isShowCallbackImage() once: when it
 * is false every captured image is closed at once and no frame reaches the preview callback.
 */
public final class CameraParameter {
    private static boolean showCallbackImage = true;

    private CameraParameter() {
    }

    public static boolean isShowCallbackImage() {
        return showCallbackImage;
    }
}
