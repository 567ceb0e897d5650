/*
 * Captures images from WebRTC video renderers, a SurfaceView or a view's drawing cache and writes
 * them as JPEG files. Every capture path ends in saveImageToGallery, which writes into the folder
 * returned by getDCIM, a "shortcut" directory under the app's internal files directory, and then
 * broadcasts a media-scanner request for the file. saveScreen attaches a frame listener to a
 * renderer, saveScreenshot uses an asynchronous PixelCopy, and the two drawing-cache methods copy
 * synchronously on the calling thread. The static mScreenBitmap is the only shared state.
 */
package com.zallazo.business.webrtcsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

import com.zallazo.business.webrtcsdk.client.WebRtcClient;
import com.zallazo.business.webrtcsdk.config.TelriBexConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.webrtc.EglRenderer;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.TextureViewRenderer;
import org.webrtc.VideoSink;

public class ScreenshotUtil {
    /**
     * Holds the bitmap of the latest saveScreenshot call; each copy callback saves the bitmap
     * of its own call.
     */
    static Bitmap mScreenBitmap;


    /**
     * 保存图片到截图目录并发送媒体扫描广播
     */

    public static void saveImageToGallery(Bitmap bitmap, Context context, String fileName) {
        // getDCIM creates the directory itself; the mkdir below only creates a single missing
        // level.
        File appDir = new File(getDCIM(context));
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A null or empty name falls back to the current time in milliseconds, so names from two
        // captures in the same millisecond collide and the later file overwrites the earlier one.
        if (TextUtils.isEmpty(fileName)){
            fileName = System.currentTimeMillis() + "";
        }
        String final_Name = fileName + ".jpg";
        File file = new File(appDir, final_Name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; compression runs synchronously into the
            // stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // The failure is only printed; execution still continues to the media-scanner
            // broadcast below, even when no file was written.
            e.printStackTrace();
        }
        // 发送广播通知更新系统相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Returns true only when the path exists and has a length above zero; any exception, such as
     * the NullPointerException from a null path, yields false.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists() || f.length() <= 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns "" for a null context or when the directory cannot be created; otherwise it returns
     * the path with a trailing slash, so a name can be appended directly.
     */
    public static String getDCIM(Context context) {
        if (context == null) {
            return "";
        }
        String filePath = context.getFilesDir() + "/shortcut/";
        File fileDir = new File(filePath);
        if (fileDir.exists()) {
            return filePath;
        }
        File quickFile = new File(filePath);
        if (!quickFile.exists()) {
            // mkdirs also creates any missing parent directories.
            boolean mkdirs = quickFile.mkdirs();
            if (!mkdirs) {
                return "";
            }
        }
        return filePath;
    }

    /**
     * For example, a name of "abc" gives "<filesDir>/shortcut/abc.jpg"; if getDCIM returns "", the
     * result is just "abc.jpg".
     */
    public static String getScreenPath(Context context, String name) {
        return getDCIM(context) + name + ".jpg";
    }



    /**
     * 保存当前屏幕
     *
     * @param renderer      渲染器
     * @param context      Activity的context
     * @param config       config
     */
    public static void saveScreen(VideoSink renderer, Context context, final TelriBexConfig config) {
        // Only SurfaceViewRenderer and TextureViewRenderer are handled; any other sink is silently
        // ignored.
        if (renderer == null) {
            return;
        }
        View view ;
        if (renderer instanceof SurfaceViewRenderer){
            SurfaceViewRenderer surfaceViewRenderer = ((SurfaceViewRenderer) renderer);
            view = surfaceViewRenderer;
            // The listener is registered from the view's message queue; scale 1f asks the renderer
            // for frames at full resolution.
            view.post(() -> {
                surfaceViewRenderer.addFrameListener(new EglRenderer.FrameListener() {
                    @Override
                    public void onFrame(Bitmap bitmap) {
                        // A landscape frame is turned to portrait; for example, 1280x720 becomes
                        // 720x1280 after the 90-degree rotation.
                        if (bitmap.getWidth() > bitmap.getHeight()) {  //横屏 设备是竖屏 视频是横屏
                            // 创建一个旋转90度的矩阵
                            Matrix matrix = new Matrix();
                            matrix.setRotate(90);

                            // 根据原始位图创建一个新的旋转90度后的位图
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        // While the client is not connected the frame is dropped but the listener
                        // stays registered, so the next frame is tried again.
                        if (WebRtcClient.getInstance().isConnected()) {
                            saveImageToGallery(bitmap, context, config.getInstanceId());
                            EglRenderer.FrameListener listener = this;
                            // Removal is posted rather than done inside onFrame, so it runs on the
                            // view's thread after this callback returns.
                            surfaceViewRenderer.post(() -> {
                                surfaceViewRenderer.removeFrameListener(listener);
                            });
                        }
                        // The file is already written synchronously, so the bitmap is no longer
                        // needed; when it was rotated, this recycles the rotated copy.
                        bitmap.recycle();
                    }
                }, 1f);
            });
        } else if (renderer instanceof TextureViewRenderer) {
            // Same flow as the SurfaceViewRenderer branch: rotate landscape frames, save only
            // while connected, then remove the listener.
            TextureViewRenderer textureViewRenderer  = (TextureViewRenderer) renderer;
            view = textureViewRenderer;
            view.post(() -> {
                textureViewRenderer.addFrameListener(new EglRenderer.FrameListener() {
                    @Override
                    public void onFrame(Bitmap bitmap) {
                        if (bitmap.getWidth() > bitmap.getHeight()) {  //横屏 设备是竖屏 视频是横屏
                            // 创建一个旋转90度的矩阵
                            Matrix matrix = new Matrix();
                            matrix.setRotate(90);

                            // 根据原始位图创建一个新的旋转90度后的位图
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }

                        if (WebRtcClient.getInstance().isConnected()) {
                            saveImageToGallery(bitmap, context, config.getInstanceId());
                            EglRenderer.FrameListener listener = this;
                            textureViewRenderer.post(() -> {
                                textureViewRenderer.removeFrameListener(listener);
                            });
                        }
                        bitmap.recycle();
                    }
                }, 1f);
            });
        }
    }



    /**
     * 保存SurfaceView中的视频流当前帧
     */
    public static void saveScreenshot(SurfaceView surfaceView, Activity activity, String fileName) {
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        // Bitmap.createBitmap throws for a zero or negative size, so an unlaid-out view ends the
        // call with nothing saved.
        if (width <= 0 || height <= 0) {
            return;
        }
        final Bitmap screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mScreenBitmap = screenBitmap;
        // PixelCopy fills the bitmap asynchronously, and new Handler() binds the callback to the
        // calling thread's Looper, so this must be called on a thread that has one.
        PixelCopy.request(
                surfaceView.getHolder().getSurface(), screenBitmap, result -> {
                    String screenshotResult;
                    if (result == PixelCopy.SUCCESS) {
                        screenshotResult = "SUCCESS ";
                        //保存图片
                        saveImageToGallery(screenBitmap, activity, fileName);
                        // Logs whether the callback runs on the main thread, which depends on the
                        // Looper of the thread that made the request.
                        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
                        Log.i("gyx", "isMainThread:" + isMainThread);
                        // The "shortcutEvent" broadcast is sent only after a successful copy and
                        // save.
                        activity.sendBroadcast(new Intent("shortcutEvent"));
                    } else {
                        screenshotResult = "FAILED";
                    }
                    Log.i("gyx", screenshotResult);
                }, new Handler());
    }


    /**
     * Activity 截图
     */
    public static void saveScreenshotFromActivity(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        // The cache must be enabled before getDrawingCache, and the file is written before the
        // cache is disabled and destroyed, because the returned bitmap belongs to the view.
        rootView.setDrawingCacheEnabled(true);
        Bitmap screenshot = rootView.getDrawingCache();
        // An empty name makes saveImageToGallery use a timestamp as the file name.
        saveImageToGallery(screenshot, activity, "");
        rootView.setDrawingCacheEnabled(false);
        rootView.destroyDrawingCache();
    }


    /**
     * 传入参数view,截取当前view的内容作为图片保存
     */
    public static void saveScreenshotFromView(View view, Activity activity) {
        // Same enable, read, save and destroy order as the activity capture, but for any view
        // passed in.
        view.setDrawingCacheEnabled(true);
        Bitmap screenshot = view.getDrawingCache();
        saveImageToGallery(screenshot, activity, "");
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
    }
}
