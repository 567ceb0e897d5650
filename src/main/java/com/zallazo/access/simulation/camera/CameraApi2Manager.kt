/*
 * Runs a camera through the Camera2 API and delivers its preview frames as byte arrays to a
 * preview callback, optionally also drawing them on a TextureView. Either public openCamera
 * overload stores the id, size and format, then the private openCamera starts a background
 * HandlerThread, fits the view, creates an ImageReader and asks CameraManager to open the device.
 * mStateCallback.onOpened builds the preview request and capture session, and the session's
 * onConfigured starts a repeating request. Each frame reaching the ImageReader is converted in
 * mOnImageAvailableListener and handed to camera12PreviewCallback. releaseCamera tears everything
 * down, while the torch state kept in the companion survives a close and is reapplied on the next
 * open.
 */
package com.zallazo.access.simulation.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import androidx.annotation.NonNull
import androidx.annotation.RequiresApi
import com.zallazo.business.webrtcsdk.simulation.camera.CameraImpl
import com.zallazo.business.webrtcsdk.simulation.camera.ICameraManager
import com.zallazo.business.webrtcsdk.utils.ImageUtils
import com.zallazo.business.webrtcsdk.utils.JavaUtils
import com.zallazo.webrtc.view.AutoFitTextureView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The constructor's context is not kept as given: init stores its application context, registers
 * this object as the companion instance and looks up the CameraManager.
 */
class CameraApi2Manager(context: Context) : ICameraManager {
    /**
     * Buffer count for the ImageReader; every acquired Image must be closed, because with only 2
     * buffers unclosed images stall frame delivery.
     */
    private val maxImages = 2
    private var textureView //预览界面控件
            : AutoFitTextureView? = null
    /**
     * Filled in init from the system service; when it is null, openCamera skips opening the device
     * without error.
     */
    var mCameraManager: CameraManager? = null

    //camera1 preview callback
    private var camera12PreviewCallback: ICameraPreviewCallback? = null

    /**
     * Kept as an Int and turned into a string for CameraManager.openCamera and
     * getCameraCharacteristics.
     */
    @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
    private var mCameraId /*camera devices*/ = 0

    var mCameraDevice //摄像机设备对象
            : CameraDevice? = null

    /**
     * Replaced by both public openCamera overloads; it sizes the ImageReader and the texture
     * buffer, feeds configureTransform and autoRatioTextureView, and gives the dimensions for
     * RAW10 conversion.
     */
    @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
    private var mPreviewSize //预览尺寸
            = Size(1280, 720)
    /**
     * Created in createCameraPreview and nulled in closeCamera; the flashlight methods change it
     * and resend it as the repeating request, so they only take effect while it exists.
     */
    private var mPreviewRequestBuilder //执行预览相关请求参数对象
            : CaptureRequest.Builder? = null

    /**
     * Picks the ImageReader format and which conversion branch the image listener takes.
     */
    var previewFormat = ImageFormat.YUV_420_888

    /**
     * an additional thread for running tasks that shouldn't block the UI. 摄像机工作线程对象
     */
    private var mBackgroundThread: HandlerThread? = null

    /**
     * a Handler for running tasks in the background 摄像机工作线程HANDLER 对象
     */
    private var mBackgroundHandler: Handler? = null
    private var mImageReader //图片读取对象
            : ImageReader? = null
    private var mCaptureSession //执行预览会话对象
            : CameraCaptureSession? = null

    /**
     * Read once at construction; when false, every frame is closed at once and the preview
     * callback never receives data.
     */
    private var isShowCallbackView: Boolean = CameraParameter.isShowCallbackImage()
    /**
     * Used as both ends of the auto-exposure target FPS range; only the five-argument openCamera
     * changes it, so the TextureView overload keeps the last value (15 by default).
     */
    var fps = 15

    /**
     * {@link TextureView.SurfaceTextureListener} handles several lifecycle events on a
     * [TextureView].
     */
    private val textureListener: TextureView.SurfaceTextureListener =
        object : TextureView.SurfaceTextureListener {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Reached only when the view had no surface yet at openCamera time; the camera
                // then opens with the view's size as reported here.
                openCamera(width, height)
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Recomputes the view matrix for the new size; the camera session is not touched.
                configureTransform(width, height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false leaves releasing the SurfaceTexture to the app; the camera is
                // not closed here, so releaseCamera must still be called.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }

    /**
     * Callback object for [CameraCaptureSession.CaptureListener] receives the results of
     * previews.
     */
    @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
    private val mCaptureCallback: CameraCaptureSession.CaptureCallback =
        object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureProgressed(
                session: CameraCaptureSession,
                request: CaptureRequest,
                partialResult: CaptureResult
            ) {
            }

            // Neither partial nor complete results are used; this object exists only to be passed
            // to setRepeatingRequest.
            override fun onCaptureCompleted(
                session: CameraCaptureSession,
                request: CaptureRequest,
                result: TotalCaptureResult
            ) {
            }
        }

    /**
     * A [CameraDevice.StateCallback] is called when [CameraDevice] changes its state.
     */
    private val mStateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        // Runs on mBackgroundHandler's thread, because openCamera passes that handler to
        // CameraManager.openCamera.
        override fun onOpened(cameraDevice: CameraDevice) {
            Log.d(
                TAG,
                "mStateCallback onOpened thread=" + Thread.currentThread() + " cameraid=" + mCameraId
            )
            // Must be stored before createCameraPreview, which dereferences mCameraDevice with !!.
            this@CameraApi2Manager.mCameraDevice = cameraDevice
            createCameraPreview()
            //重新恢复手电筒开关状态
            CameraImpl.executor.execute {
                try {
                    // The short wait gives the asynchronous session configuration a chance to set
                    // mCaptureSession; if it is still null, only the builder gets the torch mode,
                    // and onConfigured then builds its request from that builder, so the torch is
                    // applied there.
                    Thread.sleep(100)
                } catch (e: Exception) {
                }
                // isFlashOn lives in the companion, so a torch turned on through any instance is
                // restored here.
                if (isFlashOn) {
                    if (mPreviewRequestBuilder != null) mPreviewRequestBuilder!![CaptureRequest.FLASH_MODE] =
                        CaptureRequest.FLASH_MODE_TORCH
                    if (mCaptureSession != null) mCaptureSession!!.setRepeatingRequest(
                        mPreviewRequestBuilder!!.build(), null, null
                    )
                }
            }
        }

        // Storing the device lets releaseCamera close it; a disconnect fully tears down the
        // reader, session, surface and background thread.
        override fun onDisconnected(cameraDevice: CameraDevice) {
            Log.d(TAG, "mStateCallback onDisconnected id =" + cameraDevice.id)
            this@CameraApi2Manager.mCameraDevice = cameraDevice
            releaseCamera()
        }

        // The error code is only logged; handling is the same full release as for a disconnect.
        override fun onError(cameraDevice: CameraDevice, error: Int) {
            Log.d(TAG, "mStateCallback onError id =" + cameraDevice.id + ", error=" + error)
            this@CameraApi2Manager.mCameraDevice = cameraDevice
            releaseCamera()
        }
    }
    /**
     * Filled by printCameraInfo and read through faceDetectMode; until then it is null and
     * faceDetectMode falls back to FULL.
     */
    private var faceDetectModes: IntArray? = null

    /**
     * Callback for the [ImageReader]; converts each available preview frame and passes it
     * to the preview callback.
     */
    private val mOnImageAvailableListener =
        ImageReader.OnImageAvailableListener { reader ->
            //执行回调
            if (reader == null) {
                return@OnImageAvailableListener
            }
            try {
                // acquireLatestImage drops older queued frames and returns the newest, or null
                // when none is queued; the conversion branch checks for null.
                val image = reader.acquireLatestImage()
                // Closing right away returns the buffer to the reader, which holds only maxImages
                // buffers.
                if (!isShowCallbackView) {
                    image.close()
                } else {
                    //执行回调
                    if (image != null) {
                        var imageFormat = 0
                        var nv21: ByteArray? = null
                        if (previewFormat == ImageFormat.YUV_420_888 || previewFormat == ImageFormat.YV12) {
                            // format code reported to the preview callback for NV21 data
                            imageFormat = 100
                            try {
                                // If conversion throws, nv21 stays null and this frame is silently
                                // skipped by the callback check below.
                                nv21 = ImageUtils.getBytesFromImageToNV21(image)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            image.close()
                        } else {
                            // For formats other than YUV_420_888 and YV12, only plane 0 is copied;
                            // images with no planes give no data.
                            if (image.planes.size != 0) {
                                val srcBuf = image.planes[0].buffer
                                val srcArray = ByteArray(srcBuf.remaining())
                                // ByteBuffer.get(ByteArray) copies all remaining bytes into
                                // srcArray and advances the buffer position.
                                srcBuf[srcArray]
                                // RAW10 data is repacked using mPreviewSize, so that size must
                                // match the reader's real frame size; any other format is passed
                                // on as a raw copy of plane 0 with imageFormat left at 0.
                                if (previewFormat == ImageFormat.RAW10) {
                                    //RAW10 convert RAW16
                                    nv21 = JavaUtils.transformRAW10ToRAW16(
                                        srcArray.copyOf(),
                                        mPreviewSize.width,
                                        mPreviewSize.height
                                    )
                                    // format code reported to the preview callback for RAW16 data
                                    imageFormat = 101
                                } else {
                                    nv21 = srcArray.copyOf()
                                }
                            }
                            image.close()
                        }
                        // Invoked on the background handler thread with this manager as the
                        // source; a null callback just drops the frame.
                        if (camera12PreviewCallback != null && nv21 != null) {
                            camera12PreviewCallback!!.onPreviewFrame(
                                nv21,
                                imageFormat,
                                this@CameraApi2Manager
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a null image, is only logged and that frame is lost.
                Log.e(TAG, "onImageAvailable error = " + e.message)
            }
        }
    val executor: ExecutorService = Executors.newFixedThreadPool(1)

    /**
     * Configures the necessary [Matrix] transformation to `mTextureView`. This method
     * should be called after the camera preview size is determined and
     * the size of `mTextureView` is fixed.
     *
     * @param viewWidth  The width of `mTextureView`
     * @param viewHeight The height of `mTextureView`
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        // Without a view there is nothing to transform; ImageReader-only capture still works.
        if (null == textureView) {
            return
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Display rotation drives the matrix; the camera's sensor orientation is only logged
        // elsewhere and not used here.
        val rotation = wm.defaultDisplay.rotation
        Log.i("TAG", "rotation=$rotation, camera id=$mCameraId")
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // Width and height are swapped, so a 1280x720 preview gives a 720x1280 buffer rectangle
        // centred on the view.
        val bufferRect = RectF(0f, 0f, mPreviewSize.height.toFloat(), mPreviewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        // For 90 and 270 the view is mapped onto the swapped buffer, scaled to fill and rotated;
        // ROTATION_90 (1) gives 90*(1-2) = -90 degrees and ROTATION_270 (3) gives +90.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // The larger ratio makes the preview cover the whole view, cropping overflow; a
            // 1920x1080 view over a 1280x720 preview gives max(1080/720, 1920/1280) = 1.5.
            val scale = Math.max(
                viewHeight.toFloat() / mPreviewSize.height,
                viewWidth.toFloat() / mPreviewSize.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            // Only 180 needs a plain rotation; ROTATION_0 leaves the identity matrix.
            matrix.postRotate(180f, centerX, centerY)
        }
        if (textureView != null) {
            textureView!!.setTransform(matrix)
        }
    }

    /**
     * Tries to open a [CameraDevice]. The result is listened by `mStateCallback`.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun openCamera(width: Int, height: Int) {
        try {
            //开启后台线程任务
            startBackgroundThread()
            //自适应窗口尺寸
            autoRatioTextureView()
            configureTransform(width, height)
            // A reader that already exists is reused with its old size and format; closeCamera
            // nulls it, so the next open creates one from the current mPreviewSize and
            // previewFormat.
            if (null == mImageReader) {
                mImageReader = ImageReader.newInstance(
                    mPreviewSize.width, mPreviewSize.height,
                    previewFormat, maxImages
                )
                mImageReader?.setOnImageAvailableListener(
                    mOnImageAvailableListener,
                    mBackgroundHandler
                )
            }
            if (null != mCameraManager) {
                // The outcome arrives later in mStateCallback on the background thread; this call
                // returns before the device is open.
                mCameraManager!!.openCamera(mCameraId.toString(), mStateCallback, mBackgroundHandler)
            }
            // Besides logging, this fills mFlashSupported and faceDetectModes; a failure here is
            // caught below after the open request is already sent.
            printCameraInfo()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so callers get no sign that opening failed.
            e.printStackTrace()
        }
    }

    @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
    @Throws(CameraAccessException::class)
    private fun printCameraInfo() {
        Log.d(TAG, "printCameraInfo openCamera current camera id=$mCameraId")
        // Logs every camera id the device reports; mCameraId is not checked against this list.
        val idList = mCameraManager!!.cameraIdList
        for (i in idList.indices) {
            Log.d(TAG, "openCamera support id[" + i + "]=" + idList[i])
        }
        val cameraCharacteristics = mCameraManager!!.getCameraCharacteristics(
            "" + mCameraId
        )
        // A missing key counts as no flash; the flag is only logged and does not gate the torch
        // methods.
        mFlashSupported =
            cameraCharacteristics[CameraCharacteristics.FLASH_INFO_AVAILABLE] ?: false
        Log.d(TAG, "openCamera mFlashSupported=$mFlashSupported")
        val configurationMap =
            cameraCharacteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
        if (configurationMap != null) {
            // Supported sizes are only logged; mPreviewSize is never adjusted to one of them.
            val previewSizes = configurationMap.getOutputSizes(
                SurfaceTexture::class.java
            )
            for (i in previewSizes.indices) {
                Log.d(TAG, "openCamera previewSizes[" + i + "]=" + previewSizes[i])
            }
            val captureSizes = configurationMap.getOutputSizes(
                ImageFormat.JPEG
            )
            for (i in captureSizes.indices) {
                Log.d(TAG, "openCamera captureSizes[" + i + "]=" + captureSizes[i])
            }
        }
        val cOrientation = cameraCharacteristics[CameraCharacteristics.SENSOR_ORIENTATION]
        Log.d(TAG, "openCamera 相机角度 cOrientation=$cOrientation")
        val cRect =
            cameraCharacteristics[CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE]
        Log.d(TAG, "openCamera 成像区域 cRect=$cRect")
        val cPixelSize =
            cameraCharacteristics[CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE]
        Log.d(TAG, "openCamera 成像尺寸 cPixelSize=$cPixelSize")
        // Stored for faceDetectMode, which puts the last entry into the preview request.
        faceDetectModes =
            cameraCharacteristics[CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES]
        if (faceDetectModes != null) {
            for (i in faceDetectModes!!.indices) {
                Log.d(
                    TAG,
                    "openCamera 支持的人脸检测模式 faceDetectModes[" + i + "]=" + faceDetectModes!![i]
                )
            }
        }
        // The !! throws if the key is absent; that exception reaches openCamera's catch-all and is
        // only printed.
        val maxFaceCount = cameraCharacteristics[CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT]!!
        Log.d(TAG, "openCamera 支持的最大检测人脸数量 maxFaceCount=$maxFaceCount")
    }

    /**
     * Turns the flashlight off and clears the saved flashlight state.
     */
    fun turnOffFlashlight() {
        // Passing true also clears isFlashOn, so the torch is not restored on the next open.
        turnOffFlashlight(true)
    }

    /**
     * Opens without touching textureView, which stays null unless the other overload set it
     * earlier; this is the only path that sets fps.
     */
    override fun openCamera(
        cameraId: Int,
        previewWidth: Int,
        previewHeight: Int,
        previewFormat: Int,
        fps: Int
    ) {
        this.mCameraId = cameraId
        this.mPreviewSize = Size(previewWidth, previewHeight)
        this.previewFormat = previewFormat
        this.fps = fps
        this.openCamera(previewWidth, previewHeight)
    }

    /**
     * closeCamera passes false so isFlashOn survives and onOpened turns the torch back on after
     * reopening.
     */
    fun turnOffFlashlight(setFlag: Boolean) {
        if (setFlag) isFlashOn = false
        if (mPreviewRequestBuilder != null) {
            mPreviewRequestBuilder!![CaptureRequest.FLASH_MODE] =
                CaptureRequest.FLASH_MODE_OFF
            // Without a session, only the builder changes, and the builder is dropped on close, so
            // the change then lives on only through isFlashOn.
            if (mCaptureSession != null) mCaptureSession!!.setRepeatingRequest(
                mPreviewRequestBuilder!!.build(), null, null
            )
        }
    }

    /**
     * fps is not set here; the preview uses whatever value fps already holds.
     */
    override fun openCamera(
        textureView: AutoFitTextureView,
        cameraId: Int,
        previewWidth: Int,
        previewHeight: Int,
        previewFormat: Int
    ) {
        this.textureView = textureView
        this.mCameraId = cameraId
        this.mPreviewSize = Size(previewWidth, previewHeight)
        this.previewFormat = previewFormat
        //判断SurfaceTexture是否可用
        if (this.textureView!!.isAvailable) {
            // An already available surface opens at once with the view's current size; otherwise
            // textureListener opens the camera when the surface appears.
            openCamera(textureView.width, textureView.height)
        } else {
            //设置相机回调
            this.textureView!!.surfaceTextureListener = textureListener
        }
    }

    /**
     * 自适应窗口尺寸
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun autoRatioTextureView() {
        if (null == textureView) {
            return
        }
        // Orientation is only logged; it does not affect the ratio chosen.
        val orientation = textureView!!.resources.configuration.orientation
        Log.i("TAG", "orientation=$orientation")
        // Height and width are swapped, so a 1280x720 preview asks the view for a 720:1280
        // portrait ratio.
        textureView!!.setAspectRatio(mPreviewSize.height, mPreviewSize.width)
    }

    /**
     * Closes the current [CameraDevice].
     */
    private fun closeCamera() {
        //关闭手电筒
        try {
            // false keeps isFlashOn set so the torch state outlives the close.
            turnOffFlashlight(false)
        } catch (e: Exception) {
            Log.e(TAG, "closeCamera turn off flashlight error = " + e.message)
        }
        if (null != mImageReader) {
            try {
                // Detaching the listener first stops frames from being delivered to a reader that
                // is being closed.
                mImageReader!!.setOnImageAvailableListener(null, null)
                if (null != mImageReader) {
                    mImageReader!!.close()
                }
                mImageReader = null
            } catch (e: Exception) {
                Log.e(TAG, "closeCamera close imagereader error = " + e.message)
            }
        }
        if (null != mCaptureSession) {
            try {
                // The session is closed before the device, matching the order in which they were
                // created.
                mCaptureSession!!.close()
                mCaptureSession = null
            } catch (e: CameraAccessException) {
                Log.e(TAG, "closeCamera mCaptureSession close cameraAccessException = " + e.message)
            } catch (e: Exception) {
                Log.e(TAG, "closeCamera mCaptureSession close E1 = " + e.message)
            }
        }
        // After this, flashlight calls only change isFlashOn until a new preview is created.
        mPreviewRequestBuilder = null
        if (null != mCameraDevice) {
            try {
                mCameraDevice!!.close()
                mCameraDevice = null
            } catch (e: Exception) {
                Log.e(TAG, "closeCamera mCameraDevice close E = " + e.message)
            }
        }
        // Releases the Surface built from the SurfaceTexture in createCameraPreview; the
        // SurfaceTexture itself stays with the view.
        mPreviewSurface?.release()
        mPreviewSurface = null
        //停止后台线程任务
        stopBackgroundThread()
    }

    /**
     * Creates a new [CameraCaptureSession] for camera preview.
     */
    @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
    private fun createCameraPreview() {
        if (context == null) {
            return
        }
        try {
            //创建预览请求
            mPreviewRequestBuilder = mCameraDevice!!.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW
            )
            // The reader surface is always a target; openCamera creates the reader before
            // requesting the device, so it is non-null here.
            mPreviewRequestBuilder!!.addTarget(mImageReader!!.surface) //为捕获请求建立输出目标
            //创建预览界面
            var surface: Surface? = null
            if (textureView != null) {
                val surfaceTexture = textureView!!.surfaceTexture
                // Matches the texture's buffer to the preview size so both outputs get frames of
                // the same dimensions.
                surfaceTexture!!.setDefaultBufferSize(mPreviewSize.width, mPreviewSize.height) //设置预览窗口大小
                surface = Surface(surfaceTexture)
                mPreviewSurface = surface
                mPreviewRequestBuilder!!.addTarget(surface) //预览绑定预览界面
            }

            //人脸检测模式
            mPreviewRequestBuilder!![CaptureRequest.STATISTICS_FACE_DETECT_MODE] =
                faceDetectMode
            //自动控制模式
            mPreviewRequestBuilder!![CaptureRequest.CONTROL_MODE] =
                CameraMetadata.CONTROL_MODE_AUTO
            //自动对焦
            mPreviewRequestBuilder!![CaptureRequest.CONTROL_AF_MODE] =
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
            //自动曝光
            mPreviewRequestBuilder!![CaptureRequest.CONTROL_AE_MODE] =
                CaptureRequest.CONTROL_AE_MODE_ON
            //使用什么方式来决定图像是冷还是暖的。
            mPreviewRequestBuilder!![CaptureRequest.CONTROL_AWB_MODE] =
                CaptureRequest.CONTROL_AWB_MODE_AUTO

            //设置预览帧率    CONTROL_AE_TARGET_FPS_RANGE 最小值和最大值确定为帧率
            val fpsRange = Range(fps, fps)
            // Equal bounds fix the frame rate, so fps 15 requests the range [15, 15].
            mPreviewRequestBuilder!![CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE] = fpsRange

            //创建相机捕获会话
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // API 28 and later use SessionConfiguration with callbacks on the main executor;
                // older versions use the handler-based overload with the background thread.
                val outputConfigurations = ArrayList<OutputConfiguration>()
                outputConfigurations.add(OutputConfiguration(mImageReader!!.surface))
                if (surface != null) {
                    outputConfigurations.add(OutputConfiguration(surface))
                }
                val sessionConfiguration = SessionConfiguration(
                    SessionConfiguration.SESSION_REGULAR,
                    outputConfigurations,
                    context.mainExecutor,
                    object : CameraCaptureSession.StateCallback() {
                        // The null check covers a device closed while configuration was pending;
                        // the repeating request is built from the current builder, so a torch mode
                        // set earlier is included.
                        override fun onConfigured(@NonNull cameraCaptureSession: CameraCaptureSession) {
                            //The camera is already closed
                            if (null == mCameraDevice) {
                                return
                            }
                            // When the session is ready, we start displaying the preview.
                            mCaptureSession = cameraCaptureSession
                            mCaptureSession!!.setRepeatingRequest(
                                mPreviewRequestBuilder!!.build(),
                                mCaptureCallback, mBackgroundHandler
                            )
                        }

                        // Failure is only logged; no session exists and no frames arrive until the
                        // camera is reopened.
                        override fun onConfigureFailed(@NonNull cameraCaptureSession: CameraCaptureSession) {
                            Log.d(TAG, "onConfigureFailed")
                        }
                    })
                mCameraDevice!!.createCaptureSession(sessionConfiguration)
            } else {
                val surfaces = ArrayList<Surface>()
                surfaces.add(mImageReader!!.surface)
                if (surface != null) surfaces.add(surface)
                mCameraDevice!!.createCaptureSession(
                    surfaces,
                    object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(@NonNull cameraCaptureSession: CameraCaptureSession) {
                            //The camera is already closed
                            if (null == mCameraDevice) {
                                return
                            }
                            // When the session is ready, we start displaying the preview.
                            mCaptureSession = cameraCaptureSession
                            mCaptureSession!!.setRepeatingRequest(
                                mPreviewRequestBuilder!!.build(),
                                mCaptureCallback, mBackgroundHandler
                            )
                        }

                        override fun onConfigureFailed(@NonNull cameraCaptureSession: CameraCaptureSession) {
                            Log.d(TAG, "onConfigureFailed")
                        }
                    }, mBackgroundHandler
                )
            }
        } catch (e: CameraAccessException) {
            // Only CameraAccessException is handled here; other exceptions propagate to onOpened.
            Log.e(TAG, "createCameraPreview error = " + e.message)
        }
    }

    /**
     * Kept so closeCamera can release the Surface made for the TextureView.
     */
    private var mPreviewSurface: Surface? = null

    /**
     * Set by printCameraInfo and used only for logging.
     */
    private var mFlashSupported = false
    
    /**
     * Returns the last mode in faceDetectModes, e.g. [0, 1] gives 1; with no modes read yet it
     * requests FULL.
     */
    @get:RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
    private val faceDetectMode: Int
        private get() {
            return if (faceDetectModes == null) {
                CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL
            } else faceDetectModes!![faceDetectModes!!.size - 1]
        }

    /**
     * Starts a background thread and its [Handler].
     */
    private fun startBackgroundThread() {
        // A fresh thread is made on every open; stopBackgroundThread clears both fields so the
        // next open starts clean.
        mBackgroundThread = HandlerThread("Camera Background")
        mBackgroundThread!!.start()
        mBackgroundHandler = Handler(mBackgroundThread!!.looper)
    }

    /**
     * Stops the background thread and its [Handler].
     */
    private fun stopBackgroundThread() {
        // Pending messages are removed before quitSafely, so nothing queued runs after the handler
        // is dropped.
        if (mBackgroundThread != null && mBackgroundHandler != null) {
            mBackgroundHandler!!.removeCallbacksAndMessages(null)
            mBackgroundHandler = null
            mBackgroundThread!!.quitSafely()
            mBackgroundThread = null
        }
    }

    /**
     * Same full teardown as closeCamera; it is also triggered from disconnect and error callbacks.
     */
    override fun releaseCamera() {
        closeCamera()
    }

    /**
     * Replaces any earlier callback; frames go only to the latest one.
     */
    override fun setPreviewCallback(camera12PreviewCallback: ICameraPreviewCallback) {
        this.camera12PreviewCallback = camera12PreviewCallback
    }

    /**
     * Empty: preview starts when the session is configured and stops only with releaseCamera.
     */
    override fun stopPreview() {
    }

    override fun startPreview() {
    }

    /**
     * Assigned the application context in init; createCameraPreview uses it for the main executor
     * on API 28 and later.
     */
    var context: Context

    @Throws(CameraAccessException::class)
    fun turnOnFlashlight() {
        // The flag is set first, so even before a builder exists the torch is applied once
        // onOpened runs.
        isFlashOn = true
        if (mPreviewRequestBuilder != null) {
            mPreviewRequestBuilder!![CaptureRequest.FLASH_MODE] =
                CaptureRequest.FLASH_MODE_TORCH
            if (mCaptureSession != null) mCaptureSession!!.setRepeatingRequest(
                mPreviewRequestBuilder!!.build(), null, null
            )
        }
    }

    /**
     * Shared by every instance of this manager.
     */
    companion object {
        val TAG: String = CameraApi2Manager::class.java.simpleName

        /**
         * Points at the most recently constructed manager.
         */
        @JvmField
        var instance: CameraApi2Manager? = null

        @JvmField
        var willOpenCamera = false

        /**
         * Shared torch state read by onOpened; it is cleared only by turnOffFlashlight with true.
         */
        @JvmField
        var isFlashOn = false
    }

    /**
     * Property initializers above run before this block, which sets context, overwrites instance
     * and fetches the CameraManager.
     */
    init {
        this.context = context.applicationContext
        instance = this
        mCameraManager = this.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
    }
}
