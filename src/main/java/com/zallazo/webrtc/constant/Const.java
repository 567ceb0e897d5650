package com.zallazo.webrtc.constant;

/**
 * Camera defaults for the local capture that the cloud phone asks for (an offer with
 * "a=mid:video-recv" + "a=recvonly"): AWebRtcClient starts the capturer with this size and frame
 * rate, WebRtcClient.getCameraId() opens mDefaultCameraId. Not the same class as {@link Constant}.
 */
public final class Const {
    /** Capture size passed to VideoCapturer.startCapture. */
    public static int cameraPreviewWidth = 1280;
    public static int cameraPreviewHeight = 720;
    /** Capture frame rate passed to VideoCapturer.startCapture. */
    public static int mDefaultSupportPreviewFps = 30;
    /** 0 picks a back camera in APeer.createCameraCapture, any other value a front one. */
    public static int mDefaultCameraId = 0;

    private Const() {
    }
}
