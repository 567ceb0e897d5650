/*
 * Drives the legacy camera API. It picks the first camera facing the requested way, chooses a
 * supported preview size and streams NV21 preview frames into an offscreen SurfaceTexture. Each
 * frame lands in one preallocated buffer, is compressed to JPEG at quality 50 and handed to the
 * callback together with the shared VideoInfo. openCamera reads mVideoInfo, so callers go through
 * the base openCamera(VideoInfo). onDestory stops the preview and frees both the camera and the
 * texture.
 */
package com.zallazo.business.webrtcsdk.simulation.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.GLES11Ext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class Camera1Model extends BaseCameraModel {
    private Camera mCamera;
    private SurfaceTexture surfaceTexture;
    /**
     * Sized for one NV21 frame at the chosen preview size; it is the only buffer ever queued, so
     * every frame is written into this same array.
     */
    private byte[] mPreviewData;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private boolean isShow;

    /**
     * Runs once per preview frame. The JPEG is encoded from the NV21 bytes using the recorded
     * preview size, so those dimensions must match the buffer's layout.
     */
    private Camera.PreviewCallback pictureCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            System.currentTimeMillis();
            if (mCallBack != null && mCallBack.get() != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                YuvImage image = new YuvImage(bytes, ImageFormat.NV21, mPreviewWidth, mPreviewHeight, null);
                image.compressToJpeg(new Rect(0, 0, mPreviewWidth, mPreviewHeight), 50, out);
                byte[] buffer = out.toByteArray();
                // Re-queued only after the JPEG bytes have been copied out, because the next frame
                // overwrites this array. With buffered callbacks the camera delivers no further
                // frames until a buffer is queued.
                mCamera.addCallbackBuffer(mPreviewData);
                mCallBack.get().data(buffer, mVideoInfo);
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestory() {
        super.onDestory();
        if (mCamera != null) {
            //先停止预览
            mCamera.stopPreview();
            //把缓冲回调置空
            mCamera.setPreviewCallbackWithBuffer(null);
            //释放Camera对象
            mCamera.release();
            //再次给Camera对象赋null
            mCamera = null;
        }
        // The texture is released after the camera, once the camera has stopped using it as its
        // preview target.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void openCamera() {
        // Order matters: the id and an open camera are needed before parameters can be read, and
        // parameters must be set before the preview starts. Any failure, such as a camera already
        // in use or a missing permission, is only printed; no error reaches the callback.
        try {
            mCameraId = createCameraId();
            mCamera = Camera.open(Integer.valueOf(mCameraId));
            initPreviewParams(mVideoInfo.width, mVideoInfo.height);
            startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first camera whose facing matches isFace, as a string so it fits
     * the shared mCameraId. It falls back to "0" when nothing matches, for example when the front
     * camera is asked for on a device that has only a back camera.
     */
    private String createCameraId() {
        int number = Camera.getNumberOfCameras();
        for (int i = 0; i < number; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (mVideoInfo.isFace && Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                return i + "";
            } else if (!mVideoInfo.isFace && Camera.CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing) {
                return i + "";
            }
        }
        return "0";
    }

    private void setCameraDisplayOrientation() {
    }

    /**
     * The legacy API needs a preview target before frames flow; an offscreen texture serves, so no
     * view is required. The callback and the first buffer are installed before startPreview so the
     * first frame has somewhere to go.
     */
    private void startPreview() {
        try {
            surfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            mCamera.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCamera.setPreviewCallbackWithBuffer(pictureCallback);
        mCamera.addCallbackBuffer(mPreviewData);
        mCamera.startPreview();
    }

    /**
     * Returns an exact match in either orientation, so a 720x1280 target matches a 1280x720 size.
     * Otherwise a size replaces the current pick only when it is strictly smaller in both
     * dimensions, compared directly or swapped. Example: target 800x600 with [1920x1080, 1280x720,
     * 640x480] gives 640x480; with [1280x720, 1920x1080] it gives 1280x720. A null or empty list
     * yields null.
     */
    private Camera.Size getBestSize(int targetWidth, int targetHeight, List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        if (sizes == null || sizes.isEmpty()) return null;

        for (Camera.Size size : sizes) {
            if (targetWidth == size.width && targetHeight == size.height || targetHeight == size.width && targetWidth == size.height) {//返回竖屏时候的宽高
                return size;
            }
            if (bestSize == null) {
                bestSize = size;
            } else {
                if ((bestSize.width > size.width && bestSize.height > size.height) || (bestSize.height > size.width && bestSize.width > size.height)) {
                    bestSize = size;
                }
            }
        }

        return bestSize;
    }

    /**
     * Applies the chosen size to both preview and picture and records it, because the frame
     * callback encodes with these dimensions.
     */
    private void initPreviewParams(int width, int height) {
        if (mCamera == null) return;
        Camera.Parameters parameter = mCamera.getParameters();
        Camera.Size bestSize = getBestSize(width, height, parameter.getSupportedPreviewSizes());
        parameter.setPreviewSize(bestSize.width, bestSize.height);
        parameter.setPictureSize(bestSize.width, bestSize.height);
        mPreviewWidth = bestSize.width;
        mPreviewHeight = bestSize.height;
        // NV21 uses 12 bits per pixel: a full-size Y plane plus interleaved VU at quarter size.
        // For example, 1280x720 needs 1280*720*3/2 = 1382400 bytes.
        int size = bestSize.width * bestSize.height * 3 / 2;
        mPreviewData = new byte[size];
        parameter.setPreviewFormat(ImageFormat.NV21);//设置数据返回的格式为NV21
        // The legacy API expresses frame rates multiplied by 1000, so this requests a fixed 30
        // fps.
        parameter.setPreviewFpsRange(30 * 1000, 30 * 1000);
        List<String> focusModes = parameter.getSupportedFocusModes();
        // Takes continuous-picture focus when the device lists it; otherwise the default focus
        // mode stays.
        for (String focus : focusModes) {
            if (focus.contains("continuous-picture")) {
                parameter.setFocusMode("continuous-picture");
                break;
            }
        }
        mCamera.setParameters(parameter);
    }

    /**
     * Alternative setup that uses the VideoInfo size as given, without checking it against the
     * supported sizes. It also turns both the saved picture and the on-screen preview by 180
     * degrees.
     */
    private void setParameters() {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(mVideoInfo.width, mVideoInfo.height);
        mPreviewData = new byte[mVideoInfo.width * mVideoInfo.height * 3 / 2];
        parameters.setPreviewFpsRange(30 * 1000, 30 * 1000);
        parameters.setZoom(0);//digital zoom
        parameters.setRotation(180);
        mCamera.setDisplayOrientation(180);
        mCamera.setParameters(parameters);
    }
}
