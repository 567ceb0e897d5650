/*
 * Captures frames with the camera2 API. openCamera looks up the camera by facing, may rewrite the
 * requested size in the shared VideoInfo, then opens the device asynchronously. The chain
 * continues in callbacks: device opened, capture session built around one ImageReader surface,
 * repeating preview request started. Each image is copied to a byte array (JPEG or YUV, chosen by
 * VideoInfo.imageFormat) and passed to the callback, and failures at each stage go through error.
 * Every handler passed is null, so callbacks run on the looper of the thread that called
 * openCamera; onDestory closes the session, device and reader in that order.
 */
package com.zallazo.business.webrtcsdk.simulation.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;

import androidx.annotation.NonNull;

public class Camera2Model extends BaseCameraModel {
    private static final String TAG = "Camera2Model";
    private CameraManager mCameraManager;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCameraCaptureSession;
    private ImageReader mImageReader;

    /**
     * Frame counter and window start used by the image listener's per-second rate log in fps().
     */
    private int mCameraFps;
    private long mCameraTime;

    @Override
    public void onDestory() {
        super.onDestory();
        closeCamera();
    }

    @Override
    public void openCamera() {
        createCameraDevice(mContext);
    }

    @SuppressLint("MissingPermission")
    private void createCameraDevice(Context context) {
        try {
            mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            mCameraId = createCameraId();
            // Runs before the device opens so that the ImageReader later built in
            // createCaptureSession uses the adjusted size.
            measureWh();
            mCameraManager.openCamera(mCameraId, mCameraStateCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            error("createCameraDevice");
        }
    }

    /**
     * Picks the first listed id whose lens facing matches isFace; ids with no reported facing or
     * another facing are skipped. Falls back to "0" when nothing matches.
     */
    private String createCameraId() throws CameraAccessException {
        String[] cameraIds = mCameraManager.getCameraIdList();
        Log.d(TAG, "支持的摄像头数=" + Arrays.toString(cameraIds));
        for (String id : cameraIds) {
            CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(id);
            Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null) {
                if (mVideoInfo.isFace && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    return id;
                } else if (!mVideoInfo.isFace && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return id;
                }
            }
        }
        return "0";
    }

    /**
     * Closes the session first, then the device, then the reader, so the reader's surface is
     * closed only after nothing captures into it any longer.
     */
    private void closeCamera() {
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    /**
     * Continues the async chain started by openCamera: onOpened stores the device and moves on to
     * session creation.
     */
    private final CameraDevice.StateCallback mCameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
            createCaptureSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // On disconnect or error the device is closed and cleared, so a later closeCamera
            // skips it. Only onError informs the callback.
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            error("CameraDevice 失败");
            camera.close();
            mCameraDevice = null;
        }
    };

    /**
     * Must run after onOpened has set mCameraDevice. The session accepts only the reader's
     * surface, so every later request must target that surface.
     */
    private void createCaptureSession() {
        try {
            // The reader delivers YUV_420_888 when that format is configured, else JPEG, with
            // maxImages 1. Each image must be closed before the next one can be acquired.
            mImageReader = ImageReader.newInstance(mVideoInfo.width, mVideoInfo.height,
                    mVideoInfo.imageFormat == ImageFormat.YUV_420_888 ? ImageFormat.YUV_420_888 : ImageFormat.JPEG, 1);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, null);
            mCameraDevice.createCaptureSession(Arrays.asList(mImageReader.getSurface()), mCameraCaptureSessionStateCallback, null);
        } catch (CameraAccessException e) {
            error("Failed to create capture session: " + e.getMessage());
        }
    }

    /**
     * onConfigured stores the session before building the request, because createCaptureRequest
     * calls setRepeatingRequest on the stored field.
     */
    private CameraCaptureSession.StateCallback mCameraCaptureSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            mCameraCaptureSession = session;
            try {
                createCaptureRequest();
            } catch (CameraAccessException e) {
                e.printStackTrace();
                error("CameraCaptureSession " + e.getMessage());
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            error("CameraCaptureSession 失败");
        }
    };

    /**
     * Only two callbacks act. A failed capture is reported as an error, and every capture start
     * calls success, so success fires once per frame rather than once per open.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureBufferLost(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull Surface target, long frameNumber) {
            super.onCaptureBufferLost(session, request, target, frameNumber);
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
        }

        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            error("onCaptureFailed ");
        }

        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
        }

        @Override
        public void onCaptureSequenceAborted(@NonNull CameraCaptureSession session, int sequenceId) {
            super.onCaptureSequenceAborted(session, sequenceId);
        }

        @Override
        public void onCaptureSequenceCompleted(@NonNull CameraCaptureSession session, int sequenceId, long frameNumber) {
            super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        }

        @Override
        public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().success();
            }
        }
    };

    /**
     * Runs for each frame the reader receives. If VideoInfo holds any format other than JPEG or
     * YUV_420_888, no case matches and nothing is delivered, even though the reader itself was
     * built as JPEG for such formats.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        // Counter and flag used only by test().
        private int mCount;
        private boolean isFirst;
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = null;
            try {
                image = reader.acquireLatestImage();
                switch (mVideoInfo.imageFormat) {
                    case ImageFormat.JPEG:{
                        jpg(image);
                        break;
                    }
                    case ImageFormat.YUV_420_888:{
                        yuv888(image);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (image != null) {
                    image.close();
                }
            }
        }

        // A JPEG image has one plane that holds the whole compressed file, so its remaining bytes
        // are copied as they are.
        private void jpg(Image image) {
            System.currentTimeMillis();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().data(bytes, mVideoInfo);
            }
            buffer.clear();
        }

        // Copies plane 0 (luma) and then plane 1 back to back. Plane 2 is not read and row or
        // pixel strides are not applied, so the resulting layout follows whatever the device
        // places in those two buffers.
        private void yuv888(Image image) {
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer yBuffer = planes[0].getBuffer();
            ByteBuffer uvBuffer = planes[1].getBuffer();
            int y = yBuffer.remaining();
            int uv = uvBuffer.remaining();
            byte[] bytes = new byte[y + uv + 1];
            yBuffer.get(bytes, 0, y);
            uvBuffer.get(bytes, y, uv);
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().data(bytes, mVideoInfo);
            }
            yBuffer.clear();
            uvBuffer.clear();
        }

        // Counts frames in one-second windows: once more than 1000 ms have passed since
        // mCameraTime, it logs the count and restarts the window. With mCameraTime at 0, the first
        // call logs 0 and opens the first window.
        private void fps() {
            long current = System.currentTimeMillis();
            if (current - mCameraTime > 1 * 1000) {
                Log.d(TAG, "摄像头帧数" + mCameraFps);
                mCameraFps = 0;
                mCameraTime = current;
            }
            mCameraFps++;
        }

        // Logs a running count; on the 100th call the count reaches 100 and isFirst is set.
        private void test(byte[] bytes) {
            Log.d(TAG, "摄像c测试" + mCount);
            mCount++;
            if (!isFirst && mCount == 100) {
                isFirst = true;
            }
        }
    };

    /**
     * Adjusts the requested size to the sizes the camera lists for SurfaceTexture output. A null
     * or single-entry list leaves it unchanged, and an exact match returns at once. Otherwise the
     * first size with the same width supplies the height, and failing that 640x480 is used.
     * Example: 1280x700 against [1920x1080, 1280x720, 640x480] becomes 1280x720, while 1000x700
     * becomes 640x480. Without a stream configuration map nothing changes.
     */
    private void measureWh() throws CameraAccessException {
        CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
        StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null) {
            Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
            Log.d(TAG, "支持的分辨率=" + Arrays.toString(sizes));
            if (sizes == null || sizes.length <= 1) return;
            for (Size size : sizes) {
                if (mVideoInfo.width == size.getWidth() && mVideoInfo.height == size.getHeight())
                    return;
            }
            for (Size size : sizes) {
                if (mVideoInfo.width == size.getWidth()) {
                    mVideoInfo.width = size.getWidth();
                    mVideoInfo.height = size.getHeight();
                    return;
                }
            }
            //以上都不能匹配的情况(默认给640*480)
            mVideoInfo.width = 640;
            mVideoInfo.height = 480;
        }
    }

    /**
     * Forwards the message to the callback and logs it; when the callback is gone, the message is
     * dropped without a log entry.
     */
    private void error(String error) {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().error(error);
            Log.d(TAG, "异常=" + error);
        }
    }


    /**
     * Must run once the session exists. Builds a preview-template request aimed at the reader's
     * surface and lets the helpers set focus, exposure, white balance, JPEG and frame rate. It
     * then repeats the request so frames stream until the session closes.
     */
    private void createCaptureRequest() throws CameraAccessException {
        CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        builder.addTarget(mImageReader.getSurface());
        CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
        af(builder, cameraCharacteristics);
        ae(builder, cameraCharacteristics);
        awb(builder, cameraCharacteristics);
        jpg(builder, cameraCharacteristics);
        fps(builder, cameraCharacteristics);
        mCameraCaptureSession.setRepeatingRequest(builder.build(), mCaptureCallback, null);
    }

    /**
     * Orientation and quality affect only JPEG output. Quality is cast to byte, which holds the
     * 1-100 range that VideoInfo documents.
     */
    private void jpg(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        builder.set(CaptureRequest.JPEG_ORIENTATION, mVideoInfo.orientation);
        builder.set(CaptureRequest.JPEG_QUALITY, (byte) mVideoInfo.quality);
    }

    /**
     * Chooses continuous-video autofocus when the camera lists it; otherwise the template's
     * default remains.
     */
    private void af(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        int[] afModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        for (int mode : afModes) {
            if (mode == CaptureResult.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                builder.set(CaptureRequest.CONTROL_AF_MODE, mode);
                break;
            }
        }
    }

    /**
     * Auto exposure, with the camera deciding when to fire the flash.
     */
    private void ae(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureResult.CONTROL_AE_MODE_ON_AUTO_FLASH);
    }

    private void awb(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureResult.CONTROL_AWB_MODE_AUTO);
    }

    /**
     * Requests full face-detection statistics in the capture results.
     */
    private void face(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureResult.STATISTICS_FACE_DETECT_MODE_FULL);
    }

    /**
     * Sets the HDR scene mode when the camera lists it among its scene modes.
     */
    private void hdr(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        int[] hdrModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
        for (int mode : hdrModes) {
            if (mode == CaptureResult.CONTROL_SCENE_MODE_HDR) {
                builder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureResult.CONTROL_SCENE_MODE_HDR);
            }
        }
    }

    /**
     * Applies only to back-facing lenses and requests an f/1.0 aperture regardless of the listed
     * apertures.
     */
    private void aperture(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
        if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
            float[] apertures = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
            builder.set(CaptureRequest.LENS_APERTURE, 1.0f);
        }
    }

    /**
     * Needs more than one advertised range; otherwise the device default stays. Takes the range
     * equal to minFps..maxFps (30..30 by default) and otherwise the first listed range. Example:
     * [15,15], [15,30], [30,30] yields [30,30], and asking for 24..24 yields [15,15].
     */
    private void fps(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        Range<Integer>[] fpsRanges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (fpsRanges == null || fpsRanges.length <= 1) return;
        Log.d(TAG, "支持的fps=" + Arrays.toString(fpsRanges));
        Range<Integer> fpsRange = null;
        for (Range<Integer> fps : fpsRanges) {
            int min = fps.getLower();
            int max = fps.getUpper();
            if (max == mVideoInfo.maxFps && min == mVideoInfo.minFps) {
                fpsRange = new Range<>(fps.getLower(), fps.getUpper());
                break;
            }
        }
        if (fpsRange == null) {
            fpsRange = fpsRanges[0];
        }
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
    }

    /**
     * Requests fast noise reduction.
     */
    private void reduction(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        builder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureResult.NOISE_REDUCTION_MODE_FAST);
    }
}
