/*
 * Holds the state both camera models share: context, a weakly held callback and the capture
 * settings. Call init first, then openCamera(VideoInfo), which stores the settings before the
 * subclass's openCamera reads them.
 */
package com.zallazo.business.webrtcsdk.simulation.camera;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class BaseCameraModel {
    protected String mCameraId;
    protected Context mContext;
    protected VideoInfo mVideoInfo;
    protected WeakReference<CameraCallBack> mCallBack;

    public void openCamera(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        openCamera();
    }

    public void init(Context context, CameraCallBack cameraCallBack) {
        mContext = context;
        mCallBack = new WeakReference<>(cameraCallBack);
    }

    public void onDestory() {}

    public abstract void openCamera();
}
