/*
 * Runs a camera through the legacy android.hardware.Camera API in one of two modes. The
 * TextureView overload previews onto the view, opening at once or when its surface becomes
 * available. The other overload renders into an offscreen SurfaceTexture and receives frames in
 * two reused callback buffers. The private openCamera starts a HandlerThread, opens the camera and
 * sets format, frame rate, preview size and picture size, each falling back to a supported value.
 * Frames pass from mCameraCallbacks to that thread, where processPreviewCallback converts them and
 * hands them to camera12PreviewCallback; releaseCamera tears down camera, texture and thread so
 * openCamera can run again.
 */
package com.zallazo.business.webrtcsdk.simulation.camera

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES11Ext
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager

import androidx.annotation.RequiresApi

import com.zallazo.access.simulation.camera.CameraParameter
import com.zallazo.access.simulation.camera.ICameraPreviewCallback
import com.zallazo.business.webrtcsdk.utils.ImageUtils
import com.zallazo.business.webrtcsdk.utils.JavaUtils
import com.zallazo.webrtc.view.AutoFitTextureView

import java.io.IOException

/**
 * Camera1相关管理类
 */
class CameraApi1Manager : ICameraManager {

    val TAG = "CameraApi1Manager"
    /**
     * Read once when the manager is constructed; while false, mCameraCallbacks returns at once, so
     * no frame reaches the handler thread or camera12PreviewCallback.
     */
    private var isShowCallbackView = CameraParameter.isShowCallbackImage()

    private var textureView: AutoFitTextureView? = null
    private var mCamera: Camera? = null
    private var mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    private var previewFormat = ImageFormat.NV21                                        // 格式
    /**
     * Requested preview size; openCamera overwrites it with the size the camera accepted, and
     * buffer sizes, aspect ratio and frame conversion all use those values.
     */
    private var previewWidth = 1280                                                     // 宽度
    private var previewHeight = 720                                                     // 高度
    /**
     * Frames per second; only the headless openCamera overload sets it, so the TextureView path
     * keeps 15 or whatever the last headless open stored.
     */
    private var fps = 15                                                                // Fps

    /**
     * Created by startBackgroundThread and set back to null by stopBackgroundThread, so a later
     * open builds a fresh thread and handler.
     */
    private var mProcessImageThread: HandlerThread? = null                              // 回调
    private var mProcessImageHandler: Handler? = null                                   // 回调
    /**
     * Receives every converted frame; while it is null, frames are converted and then dropped.
     */
    private var camera12PreviewCallback: ICameraPreviewCallback ?= null                  // 自处理数据回调，如编码

    /**
     * Only the headless overload fills this, since the camera still needs a preview target when
     * nothing is shown; releaseCamera releases it and sets it to null.
     */
    var mSurfaceTexture: SurfaceTexture? = null                                         // 没有预览也需要
    /**
     * Buffers handed to the camera in headless mode; with two, the camera can fill one while the
     * other is still in use.
     */
    private val previewDataArray = ArrayList<ByteArray>()                               // Camera1 预览数据缓存
    private val previewDataSize = 2                                                     // 缓存两个Buffer

    /**
     * Every frame message carries this what value, which lets mCameraCallbacks remove a
     * still-pending frame before posting a newer one.
     */
    private val processPreviewDataMsgId = 99                                            // 回调消息id

    /**
     * Stores the request, then opens on the view's SurfaceTexture now if it exists, or later from
     * surfaceTextureListener; the stored textureView also switches openCamera and releaseCamera to
     * the plain preview-callback mode.
     */
    override fun openCamera(
        textureView: AutoFitTextureView,
        cameraId: Int,
        previewWidth: Int,
        previewHeight: Int,
        imageFormat: Int
    ) {
        mCameraId = cameraId
        this.textureView = textureView
        this.previewWidth = previewWidth
        this.previewHeight = previewHeight
        this.previewFormat = imageFormat
        if (textureView.isAvailable) {
            val surfaceTexture = textureView.surfaceTexture
            openCamera(surfaceTexture!!, mCameraId)
        } else {
            textureView.surfaceTextureListener = surfaceTextureListener
        }
    }

    override fun openCamera(
        cameraId: Int,
        previewWidth: Int,
        previewHeight: Int,
        imageFormat: Int,
        fps: Int
    ) {
        mCameraId = cameraId
        this.previewWidth = previewWidth
        this.previewHeight = previewHeight
        this.previewFormat = imageFormat
        this.fps = fps
        // GL_TEXTURE_EXTERNAL_OES is passed as the texture name; nothing here reads the texture's
        // images, it only gives the camera a target so preview can run.
        this.mSurfaceTexture = SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
        openCamera(mSurfaceTexture!!, mCameraId)
    }

    /**
     * Every failure after the id check is logged and swallowed, and mCamera may already be
     * assigned by then, so releaseCamera is still needed to free the camera and stop the thread.
     */
    private fun openCamera(
        surfaceTexture: SurfaceTexture,
        cameraId: Int
    ) {
        var cameraId = cameraId
        // A negative id returns before the thread is started or any camera state is touched.
        if (cameraId < 0) {
            Log.w(
                TAG,
                "openCamera failed, cameraId=$cameraId, Camera.getNumberOfCameras()=${Camera.getNumberOfCameras()}"
            )
            return
        }

        // Started before the camera opens so the handler exists when the first frame arrives;
        // repeated opens reuse the running thread.
        startBackgroundThread()
        try {
            mCamera = Camera.open(cameraId)
            // Display rotation is set only when a view exists; headless frames keep the sensor's
            // orientation.
            if (null != textureView){
                mCamera!!.setDisplayOrientation(getCameraDisplayOrientation(textureView!!.context, cameraId))
            }
            // Parameters follow in a fixed order: format first, because its returned value decides
            // the buffer sizes below, then frame rate in the API's thousandths (fps 15 becomes
            // 15000), then preview size, then picture size.
            mCamera!!.setPreviewTexture(surfaceTexture)

            // 设置预览格式
            this.previewFormat = setCameraPreviewFormat(mCamera!!, previewFormat)
            // 设置相机的采集帧率
            setCameraPreviewFpsRange(mCamera!!, fps * 1000, fps * 1000)
            // 设置相机采集分辨率
            val previewVideoSize = setCameraPreviewSize(mCamera!!, previewWidth, previewHeight)
            // The accepted size replaces the request, e.g. asking for 1280x720 on a camera without
            // it leaves the last size of its supported list here.
            if (previewVideoSize != null && previewVideoSize.size > 1) {
                previewWidth = previewVideoSize[0]
                previewHeight = previewVideoSize[1]
            }
            // 设置图片尺寸
            setCameraPictureSize(mCamera!!, previewWidth, previewHeight)

            // 设置数据回调
            if (null == textureView){
                // 回调数据
                mCamera!!.setPreviewCallbackWithBuffer(mCameraCallbacks)
                Log.i(TAG, "ImageFormat: $previewFormat bits per pixel=${ImageFormat.getBitsPerPixel(previewFormat)}")
                // setPreviewCallbackWithBuffer only delivers frames into queued buffers, so
                // headless mode sizes each one for the accepted size and format; view mode uses
                // setPreviewCallback, where the camera supplies its own array per frame.
                previewDataArray.clear()
                for (i in 0 until previewDataSize) {
                    val data = when (previewFormat) {
                        ImageFormat.YV12 -> {
                            ByteArray(ImageUtils.getYV12ImagePixelSize(previewWidth, previewHeight))
                        }
                        else -> {
                            // Width times height times bits per pixel over 8, e.g. NV21 at 12 bits
                            // and 1280x720 gives 1280*720*12/8 = 1,382,400 bytes.
                            ByteArray(previewWidth * previewHeight * ImageFormat.getBitsPerPixel(previewFormat) / 8)
                        }
                    }
                    previewDataArray.add(data)
                }
                addAllPreviewCallbackData()
            }else{
                // 预览到TextureView
                mCamera!!.setPreviewCallback(mCameraCallbacks)
            }

            // 自动调整宽高比
            autoRatioTextureView()

            // 开启预览
            mCamera!!.startPreview()
        } catch (localIOException: IOException) {
            Log.e(TAG, "surfaceCreated open camera localIOException cameraId=$cameraId, error=${localIOException.message}", localIOException)
        } catch (localException: Exception) {
            Log.e(TAG,"surfaceCreated open camera cameraId=$cameraId, error=${localException.message}", localException)
        }
    }

    /**
     * Callable when nothing is open: the camera block is skipped while mCamera is null and
     * stopBackgroundThread checks its thread. The callback is cleared with the same call it was
     * set with, chosen by whether textureView is set.
     */
    override fun releaseCamera() {
        mCamera?.let {
            mCamera!!.stopPreview()
            if (null == textureView){
                mCamera!!.setPreviewCallbackWithBuffer(null)
            }else{
                mCamera!!.setPreviewCallback(null)
            }
            mCamera!!.release()
            mCamera = null

            ImageUtils.releaseYuvBytes()
        }

        mSurfaceTexture?.release()
        mSurfaceTexture = null

        // The thread stops last, after the camera can no longer post frames to it.
        stopBackgroundThread()
    }

    // 宽高比
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun autoRatioTextureView() {
        // Only view mode adjusts the view; height and width go in swapped order, so a 1280x720
        // preview sets a 720:1280 ratio.
        if (null == textureView){
            return
        }
        Log.i("TAG", "orientation=${textureView!!.resources.configuration.orientation}")
        textureView!!.setAspectRatio(previewHeight, previewWidth)
    }

    // 显示角度
    private fun getCameraDisplayOrientation(activity: Context?, cameraId: Int): Int {
        // Without a context the display rotation can't be read, so 0 is returned.
        if (null == activity) {
            Log.e(TAG, "setCameraDisplayOrientation failed activity is null")
            return 0
        }
        // See android.hardware.Camera.setCameraDisplayOrientation for
        // documentation.
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Any rotation value outside the four constants counts as 0 degrees.
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }

        var result: Int
        when {
            (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) -> {
                // Front camera: sensor 270 with display 90 gives (270+90)%360 = 0, then
                // (360-0)%360 = 0 after mirroring.
                result = (info.orientation + degrees) % 360
                result = (360 - result) % 360 // compensate the mirror
            }
            else -> { // back-facing
                // Back camera: sensor 90 with display 0 gives (90-0+360)%360 = 90; adding 360
                // keeps the value non-negative before the modulo.
                result = (info.orientation - degrees + 360) % 360
            }
        }
        Log.i(TAG, "setCameraDisplayOrientation result=$result")
        return result
    }

    // 设置帧率
    private fun setCameraPreviewFpsRange(camera: Camera, minFps: Int, maxFps: Int) {
        // Uses the requested range only if the camera lists exactly that min and max pair, else
        // the last listed range; e.g. 15000-15000 on a camera whose list ends with 30000-30000
        // gets 30000-30000. The 30000 defaults survive only for an empty list.
        val cameraParameter = camera.parameters

        // get current camera fps range
        val defaultPreviewFpsRange = IntArray(2)
        cameraParameter.getPreviewFpsRange(defaultPreviewFpsRange)


        // select current config min and max fps value
        var currentMinFps = 30 * 1000
        var currentMaxFps = 30 * 1000
        val supportedPreviewFpsRangeList = cameraParameter.supportedPreviewFpsRange

        // check support fps range
        var isSupportFpsRange = false
        for (i in supportedPreviewFpsRangeList.indices) {
            if (i >= supportedPreviewFpsRangeList.size - 1) {
                currentMinFps = supportedPreviewFpsRangeList[i][0]
                currentMaxFps = supportedPreviewFpsRangeList[i][1]
            }
            if (supportedPreviewFpsRangeList[i][0] == minFps &&
                supportedPreviewFpsRangeList[i][1] == maxFps
            ) {
                isSupportFpsRange = true
            }
        }
        if (isSupportFpsRange) {
            currentMinFps = minFps
            currentMaxFps = maxFps

        }

        // set preview fps range
        cameraParameter.setPreviewFpsRange(currentMinFps, currentMaxFps)

        // set camera params to camera
        mCamera!!.parameters = cameraParameter
        // Read back from the camera after setting, so the log shows what the camera kept.
        val afterPreviewFpsRange = IntArray(2)
        mCamera!!.parameters.getPreviewFpsRange(afterPreviewFpsRange)

        // get parameter zoom support
        val supportZoom = cameraParameter.isZoomSupported

        val cameraPreviewFpsLogInfo = ("surfaceCreated defaultPreviewFps"
                + ", min = " + defaultPreviewFpsRange[0] + ", max = " + defaultPreviewFpsRange[1]
                + ", zoom support=" + supportZoom
                + ", after set fps min=" + afterPreviewFpsRange[0] + ", max=" + afterPreviewFpsRange[1])
        Log.i(TAG, cameraPreviewFpsLogInfo)
    }

    // 设置预览格式
    private fun setCameraPreviewFormat(camera: Camera, previewFormat: Int): Int {
        // Picks the requested format if listed, else YV12 if listed, else the first listed format,
        // then returns what the camera reports afterwards; openCamera stores that in
        // previewFormat, which decides buffer size and the conversion branch.
        val cameraParameter = camera.parameters

        // get default format
        val defaultPreviewFormat = cameraParameter.previewFormat

        // get camera supported format
        var defaultFormat = ImageFormat.NV21
        val supportedPreviewFormatList = cameraParameter.supportedPreviewFormats
        var isSupportFormat = false
        var isSupportYuv420SP = false
        for (i in supportedPreviewFormatList.indices) {
            if (i == 0) {
                defaultFormat = supportedPreviewFormatList[i]
            }
            if (supportedPreviewFormatList[i] != null) {
                if (previewFormat == supportedPreviewFormatList[i]) {
                    isSupportFormat = true
                }
            }
            if (supportedPreviewFormatList[i] != null) {
                if (ImageFormat.YV12 == supportedPreviewFormatList[i]) {
                    isSupportYuv420SP = true
                }
            }
        }

        // check input video format is support
        if (!isSupportFormat) {
            Log.w(TAG, "The image preview format you set is not supported")
        }

        // set preview format
        if (isSupportFormat) {
            cameraParameter.previewFormat = previewFormat
        } else if (isSupportYuv420SP) {
            cameraParameter.previewFormat = ImageFormat.YV12
        } else {
            cameraParameter.previewFormat = defaultFormat
        }

        // camera set parameters
        camera.parameters = cameraParameter
        var cameraPreviewFormatLogInfo = ("surfaceCreated defaultPreviewFormat=" + defaultPreviewFormat
                + ", after set preview format=" + camera.parameters.previewFormat
                + ", camera id=" + mCameraId)
        Log.i(TAG, cameraPreviewFormatLogInfo)
        return camera.parameters.previewFormat
    }

    // 设置显示大小
    private fun setCameraPreviewSize(camera: Camera, width:Int, height:Int):Array<Int>? {
        // Applies the requested size if the camera lists it exactly, else the last listed size,
        // and returns the pair actually set.
        val cameraParameter = camera.parameters

        // get default camera parameter
        val defaultPreviewSize = cameraParameter.previewSize

        // get camera support parameter
        val supportedPreviewSizeList = camera.parameters.supportedPreviewSizes
        var isSupportSize = false
        var height = height
        var width = width
        // An empty list throws here, and openCamera's catch logs it.
        var defaultWidth = supportedPreviewSizeList[supportedPreviewSizeList.size - 1].width
        var defaultHeight = supportedPreviewSizeList[supportedPreviewSizeList.size - 1].height
        for (size in supportedPreviewSizeList) {
            if (size.width == width && size.height == height) {
                isSupportSize =  true
                defaultWidth = size.width
                defaultHeight = size.height
                Log.i(TAG, "setCameraPreviewSize width,height is supported")
                break
            }
        }
        if (!isSupportSize) {
            Log.i(TAG, "setCameraPreviewSize width,height is not supported")
            width = defaultWidth
            height = defaultHeight
        }

        // set default camera parameter
        cameraParameter.setPreviewSize(width, height)

        // camera set parameters
        camera.parameters = cameraParameter
        val cameraPreviewSizeLogInfo = ("setCameraPreviewSize defaultPreviewSize"
                + " width=" + defaultPreviewSize.width + ", height=" + defaultPreviewSize.height
                + ", after set preview size width=" + camera.parameters.previewSize.width
                + ", height=" + camera.parameters.previewSize.height)
        Log.i(TAG, cameraPreviewSizeLogInfo)
        return arrayOf(width, height)
    }

    // 设置图片尺寸
    private fun setCameraPictureSize(camera: Camera, previewWidth: Int, previewHeight: Int):Array<Int>? {
        // Same exact-match-or-last-entry choice as for preview size, applied to picture size;
        // openCamera ignores the returned pair.
        val cameraParameter = camera.parameters

        // get default picture size
        val defaultPictureSize = cameraParameter.pictureSize

        // get camera parameter supported picture list
        val supportedPictureSizeList = camera.parameters.supportedPictureSizes

        // check picture size support
        val pictureSize: Camera.Size
        var isSupportPictureSize = false
        pictureSize = supportedPictureSizeList[supportedPictureSizeList.size - 1]
        var width = pictureSize.width
        var height = pictureSize.height
        // If there is no exact match, the picture size falls back to the last supported size.
        for (size in supportedPictureSizeList) {
            if (size.width == previewWidth && size.height == previewHeight) {
                isSupportPictureSize = true
                width = size.width
                height = size.height
                Log.i(TAG, "setCameraPictureSize width,height is supported")
                break
            }
        }
        if (!isSupportPictureSize) {
            Log.i(TAG, "setCameraPictureSize width,height is not supported")
            width =  pictureSize.width
            height =  pictureSize.height
        }

        // set default picture size
        cameraParameter.setPictureSize(width, height)


        // set camera parameter to camera
        camera.parameters = cameraParameter
        val cameraPictureSizeLogInfo = ("setCameraPictureSize defaultPictureSize"
                + " width=" + defaultPictureSize.width + ", height=" + defaultPictureSize.height
                + ", after set picture size width=" + camera.parameters.pictureSize.width
                + ", height=" + camera.parameters.pictureSize.height)
        Log.i("TAG", cameraPictureSizeLogInfo)
        return arrayOf(width, height)
    }

    // 回调数据
    private val mCameraCallbacks = Camera.PreviewCallback { data, _ ->
        if (!isShowCallbackView){
            // While callback images are disabled the frame stops here, before any copy or handler
            // message.
            return@PreviewCallback
        }

        // show callback view
        if (mProcessImageHandler != null) {
            val message = Message()
            message.what = processPreviewDataMsgId
            // In headless mode the buffer goes back to the camera just below and will be
            // overwritten, so the handler gets a copy; in view mode the array is passed as is.
            message.obj = if (null == textureView) data?.copyOf() else data
            // Only the newest frame waits on the handler thread: a frame not yet processed is
            // removed, so slow conversion skips frames instead of queueing them.
            mProcessImageHandler!!.removeMessages(processPreviewDataMsgId)
            mProcessImageHandler!!.sendMessage(message)
        }

        // 使用回调缓存时重新加入缓存
        if (null == textureView){
            // Each delivered buffer is consumed by the camera, so the delivered buffer must be
            // re-queued for frames to keep coming.
            mCamera?.addCallbackBuffer(data)
        }
    }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        // Opening waits for the surface; the size and update callbacks only log or do nothing.
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            openCamera(surfaceTexture, mCameraId)
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            Log.i(TAG, "onSurfaceTextureSizeChanged")
        }

        // Returning false tells TextureView not to release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            Log.i(TAG, "onSurfaceTextureDestroyed")
            return false
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    }

    // 添加缓存进行回调
    private fun addAllPreviewCallbackData() {
        // Queues every buffer so the camera has room for its first frames; mCamera must already be
        // open.
        for (data in previewDataArray) {
            mCamera!!.addCallbackBuffer(data)
        }
    }

    //region 用于本地Camera1数据转换处理
    /**
     * 线程
     */
    private fun startBackgroundThread() {
        // Creates the thread and handler only when either is missing; the handler runs
        // processPreviewCallback on that thread's looper.
        if (null == mProcessImageThread || mProcessImageHandler == null) {
            mProcessImageThread = HandlerThread("Preview data processor")
            mProcessImageThread!!.start()
            mProcessImageHandler = Handler(mProcessImageThread!!.getLooper(), processPreviewCallback)
        }
    }

    /**
     * 线程
     */
    private fun stopBackgroundThread() {
        // Does nothing if the thread was never started or has ended; otherwise pending frames are
        // removed and both references cleared.
        if (null != mProcessImageThread && mProcessImageThread!!.isAlive) {
            mProcessImageThread!!.quit()
            mProcessImageHandler!!.removeCallbacksAndMessages(null)
            mProcessImageThread = null
            mProcessImageHandler = null
        }
    }

    /**
     * Camera1数据处理回调
     */
    private val processPreviewCallback = Handler.Callback { message ->
        try {
            // Runs on the handler thread and converts by previewFormat: NV21 passes through, YV12
            // and YUV_420_888 go through the YV12-to-NV21 converter, RAW10 becomes RAW16, other
            // formats pass unconverted. videoRotation reaches onPreviewFrame as 100, 101 for
            // RAW16, or 0 for the other formats.
            var convertedFrame: ByteArray? = null
            var videoRotation: Int = 100
            val what = message.what
            val obj = message.obj
            if (what == processPreviewDataMsgId && obj != null && obj is ByteArray) {
                convertedFrame = obj
                if (previewFormat == ImageFormat.NV21) {
                    // no need process
                } else if (previewFormat == ImageFormat.YV12) {
                    // YV12转NV21，并且转换为video的格式大小
                    convertedFrame = ImageUtils.newYv12ToNV21(obj, previewWidth, previewHeight)
                } else if (previewFormat == ImageFormat.YUV_420_888) {
                    convertedFrame = ImageUtils.newYv12ToNV21(obj, previewWidth, previewHeight)
                } else if (previewFormat == ImageFormat.RAW10) {

                    // RAW10转RAW16，并且转换为video的格式大小

                    convertedFrame = JavaUtils.transformRAW10ToRAW16(
                        obj,  previewWidth,  previewHeight)
                    // 定义为RAW16，便于本地显示
                    videoRotation = 101
                } else {
                    videoRotation = 0
                }



                if (camera12PreviewCallback != null) {
                    camera12PreviewCallback!!.onPreviewFrame(convertedFrame!!, videoRotation, this)
                }

            }
        } catch (e: Exception) {
            Log.e(TAG, "processPreviewCallback error=" + e.message)
        }
        // Returns true so the Handler treats each message as handled; an exception in conversion
        // or the callback is logged and that frame is lost.
        true
    }
    //endregion

    fun getCameraParameter(): Camera.Parameters ? {
        // Null while no camera is open; otherwise read from the camera on each call.
        return mCamera?.parameters
    }

    /**
     * Can be set before or after opening; frames converted while it is unset are dropped.
     */
    override fun setPreviewCallback(camera12PreviewCallback: ICameraPreviewCallback) {
        this.camera12PreviewCallback = camera12PreviewCallback
    }

    /**
     * Does nothing without an open camera; preview resumes with the parameters already applied.
     */
    override fun startPreview() {
        mCamera?.let {
            mCamera!!.startPreview()
        }
    }

    override fun stopPreview() {
        mCamera?.let {
            mCamera!!.stopPreview()
        }
    }
}
