/*
 * Stacks two full-size video renderers, a 1x1 TextureView handed to CaptureManager for camera
 * preview, and a BottomBar that starts hidden. Both renderers start GONE; setUsingSoftDecode
 * stores the display type and posts it to a main-looper handler, which shows the chosen renderer
 * and hides the other. The screen size comes from the renderers' measured size after the first
 * layout and later from onSizeChanged. setVideoSize and setVideoOrientation store video metadata,
 * and each of these paths calls setViewPortrait, which resizes the visible renderer only once
 * every value is positive and AppSettings.isEnabled returns true. The bottom-bar methods shorten
 * the active renderer by the 48dp row height while the bar is shown.
 */
package com.smart.play.api;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.smart.base.capture.CaptureManager;
import com.smart.base.util.AppSettings;
import com.smart.log.YSLog;
import com.smart.play.YSVideoDisplay;
import com.smart.videorender.TcpVideoRender;
import com.smart.videorender.webrtc.widget.WebRtcViewRender;

public class SdkView extends FrameLayout {
    /**
     * These codes serve both as mDisplayType values for getYsDisplay and as the message what
     * values that RenderHandler switches on.
     */
    public static final int TCP_RENDER_SET = 1;
    public static final int WEBRTC_RENDER_SET = 2;
    private TcpVideoRender mTcpVideoRender;
    private WebRtcViewRender mWebRtcViewRender;
    private TextureView cameraPreview;
    /**
     * Stays -1 until setUsingSoftDecode runs; getYsDisplay then falls back to the TCP renderer.
     */
    private int mDisplayType = -1;
    private RenderHandler mSdkHandler;
    /**
     * -1 marks each value as unknown; setViewPortrait does nothing until every one of them is set.
     */
    private int mVideoWidth = -1, mVideoHeight = -1, mVideoOrientation = -1;
    private int mScreenWidth = -1, mScreenHeight = -1;
    private BottomBar bottomBar;

    public SdkView(Context context) {
        super(context);
        initView(context);
    }

    public SdkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SdkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SdkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 设置底部工具栏按钮显示与隐藏
     *
     * @param visibility VISIBLE, INVISIBLE, and GONE
     * @return 视频区域的高度
     */
    public int setBottomBarVisibility(int visibility) {
        int height = 0;
        // Returns 0 without changes if the bar is absent; otherwise returns this view's height,
        // less the 48dp row when showing, e.g. 1920 - 144 = 1776 at density 3.
        if (null != bottomBar) {
            height = getHeight();
            bottomBar.setBarVisibility(visibility);
            // Prefers the WebRTC renderer when visible; the TCP renderer is used otherwise,
            // including when neither is visible.
            View v = mTcpVideoRender;
            if (mWebRtcViewRender.getVisibility() == VISIBLE) {
                v = mWebRtcViewRender;
            } else if (mTcpVideoRender.getVisibility() == VISIBLE) {
                v = mTcpVideoRender;
            }
            LayoutParams params;
            if (visibility != View.VISIBLE) {
                // Hiding the bar gives the renderer the whole frame again; the bar itself fills
                // the frame, so shortening the renderer keeps it above the black row.
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                height -= dpToPx(48);
                params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            }
            v.setLayoutParams(params);
        }
        return height;
    }

    /**
     * 设置底部工具栏按钮显示与隐藏
     *
     * @param visibility VISIBLE, INVISIBLE, and GONE
     * @param width      视图区域的宽
     * @param height     视图区域的高度
     */
    public void setBottomBarVisibility(int visibility, int width, int height) {
        // Same as the single-argument form but with caller-supplied size; width and height only
        // matter when showing, since hiding restores MATCH_PARENT in both directions.
        if (null != bottomBar) {
            bottomBar.setBarVisibility(visibility);
            View tcpV = mTcpVideoRender;
            if (mWebRtcViewRender.getVisibility() == VISIBLE) {
                tcpV = mWebRtcViewRender;
            } else if (mTcpVideoRender.getVisibility() == VISIBLE) {
                tcpV = mTcpVideoRender;
            }
            LayoutParams params;
            if (visibility != View.VISIBLE) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                height -= dpToPx(48);
                params = new LayoutParams(width, height);
            }
            tcpV.setLayoutParams(params);
        }
    }

    /**
     * Bound to the main looper, so renderer visibility changes run on the UI thread whatever
     * thread calls setUsingSoftDecode; unknown what values are ignored.
     */
    public class RenderHandler extends Handler {
        public RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TCP_RENDER_SET: {
                    if (null != mTcpVideoRender) {
                        mTcpVideoRender.setVisibility(View.VISIBLE);
                        if (null != mWebRtcViewRender) {
                            mWebRtcViewRender.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case WEBRTC_RENDER_SET: {
                    if (null != mWebRtcViewRender) {
                        mWebRtcViewRender.setVisibility(View.VISIBLE);
                        if (null != mTcpVideoRender) {
                            mTcpVideoRender.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
        }
    }

    private int dpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initView(Context context) {
        // The renderers and the bottom bar use the application context, while the camera
        // TextureView uses the context passed in.
        mWebRtcViewRender = new WebRtcViewRender(context.getApplicationContext());
        mTcpVideoRender = new TcpVideoRender(context.getApplicationContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebRtcViewRender.setZOrderOnTop(false);
        mWebRtcViewRender.setLayoutParams(params);
        mTcpVideoRender.setLayoutParams(params);
        // Child order is TCP renderer at 0, WebRTC at 1 and camera preview at 2, so the bar added
        // at index 3 draws above all of them.
        addView(mTcpVideoRender);
        addView(mWebRtcViewRender);
        {
            // A 1x1 size keeps the preview attached to the window while hardly visible.
            LayoutParams cameraParams = new LayoutParams(1, 1);
            cameraPreview = new TextureView(context);
            cameraPreview.setLayoutParams(cameraParams);
            addView(cameraPreview);// 预览需要硬件加速
            //开启Camera
            CaptureManager.setTextureView(cameraPreview);
        }
        mTcpVideoRender.setVisibility(GONE);
        mWebRtcViewRender.setVisibility(GONE);
        // Both posts run the same runnable after layout; each run re-reads the sizes and calls
        // setViewPortrait again.
        mTcpVideoRender.post(mScreenSizeRunnable);
        mWebRtcViewRender.post(mScreenSizeRunnable);
        mSdkHandler = new RenderHandler(Looper.getMainLooper());
        bottomBar = new BottomBar(context.getApplicationContext());
        bottomBar.setVisibility(GONE);
        addView(bottomBar, 3);
    }

    private Runnable mScreenSizeRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The TCP renderer is measured first; the WebRTC renderer is read only if that
                // gave a width or height below 1.
                if ((null != mTcpVideoRender)) {
                    mScreenWidth = mTcpVideoRender.getMeasuredWidth();
                    mScreenHeight = mTcpVideoRender.getMeasuredHeight();
                }
                if ((mScreenWidth < 1 || mScreenHeight < 1) && (null != mWebRtcViewRender)) {
                    mScreenWidth = mWebRtcViewRender.getMeasuredWidth();
                    mScreenHeight = mWebRtcViewRender.getMeasuredHeight();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after an exception, so a resize is still attempted with whatever sizes
            // were stored.
            setViewPortrait();
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The renders are still hidden when mScreenSizeRunnable first reads them, and a rotation
        // or resize comes later, so the screen size follows this view's own size.
        mScreenWidth = w;
        mScreenHeight = h;
        setViewPortrait();
    }

    private void setViewPortrait() {
        if (AppSettings.isEnabled() && mVideoWidth > 0 && mVideoHeight > 0 && mVideoOrientation > -1 && mScreenWidth > 0 && mScreenHeight > 0) {
            YSLog.d(10, "videoWidth = " + mVideoWidth + ", videoHeight = " + mVideoHeight + ", videoOrientation = " + mVideoOrientation + ", mScreenWidth = " + mScreenWidth + ", mScreenHeight = " + mScreenHeight);
            // Every branch below assigns both dimensions, so these swapped starting values are
            // always replaced.
            int dstWidth = mScreenHeight, dstHeight = mScreenWidth;
            // Prefers the TCP renderer here, the reverse of the order used by the bottom-bar
            // methods.
            View videoV = mTcpVideoRender;
            if (mTcpVideoRender.getVisibility() == VISIBLE) {
                videoV = mTcpVideoRender;
            } else if (mWebRtcViewRender.getVisibility() == VISIBLE) {
                videoV = mWebRtcViewRender;
            }
            // Width-to-height ratio of the video, e.g. 1280x720 gives about 1.778.
            float radio = mVideoWidth / (mVideoHeight * 1.0f);
            // Portrait screen: orientation 0 sets height to the screen width and scales width by
            // the ratio (1080x1920 screen, 1280x720 video gives 1920x1080); orientation 1 swaps
            // the screen dimensions; others use the screen size.
            if (mScreenWidth < mScreenHeight) {
                if (mVideoOrientation == 0 && AppSettings.isEnabled()) {
                    dstHeight = mScreenWidth;
                    dstWidth = (int) (dstHeight * radio);
                } else if (mVideoOrientation == 1) {
                    dstWidth = mScreenHeight;
                    dstHeight = mScreenWidth;
                } else {
                    dstWidth = mScreenWidth;
                    dstHeight = mScreenHeight;
                }
            } else {
                // Landscape screen: orientation 0 keeps the screen height and scales width
                // (1920x1080 screen, 720x1280 video gives 607x1080); others fill the screen.
                if (mVideoOrientation == 0 && AppSettings.isEnabled()) {
                    dstHeight = mScreenHeight;
                    dstWidth = (int) (dstHeight * radio);
                } else {
                    dstWidth = mScreenWidth;
                    dstHeight = mScreenHeight;
                }
            }
            YSLog.d(10, "dstWidth = " + dstWidth + "; dstHeight = " + dstHeight);
            // Edits the renderer's existing params in place so their FrameLayout type is kept.
            ViewGroup.LayoutParams params = videoV.getLayoutParams();
            params.width = dstWidth;
            params.height = dstHeight;
            videoV.setLayoutParams(params);
        }
    }

    public BottomBar getBottomBar() {
        return this.bottomBar;
    }

    /**
     * 获取底部工具栏是是否显示的标志
     *
     * @return VISIBLE, INVISIBLE, and GONE; View.GONE 是不显示；VISIBLE 显示发
     */
    public int getBottomBarVisibility() {
        if (null != this.bottomBar) {
            return this.bottomBar.getVisibility();
        }
        // Reported as GONE when there is no bar.
        return View.GONE;
    }

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int h = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // For the one manufacturer string checked, real metrics (including system bars) are
            // read and the navigation bar dimension is subtracted; if that resource is missing,
            // the usable metrics are read instead and nothing is subtracted.
            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                wm.getDefaultDisplay().getRealMetrics(dm);
                // 获取导航栏高度
                int resourceId = getResources().getIdentifier("navigation_bar_height",
                        "dimen", "android");
                if (resourceId > 0) {
                    h = getResources().getDimensionPixelSize(resourceId);
                } else {
                    wm.getDefaultDisplay().getMetrics(dm);
                }
            } else {
                wm.getDefaultDisplay().getMetrics(dm);
            }
            return dm.heightPixels - h;
        } catch (Exception e) {
            YSLog.d(10, "获取屏幕高度异常:" + e.getMessage());
        }
        // Reached only when reading the metrics throws; callers get 0.
        return 0;
    }

    public View getTcpView() {
        return this.mTcpVideoRender;
    }

    public View getYsDisplay() {
        // Any value other than the two codes, including the initial -1, yields the TCP renderer.
        switch (mDisplayType) {
            case TCP_RENDER_SET:
                return mTcpVideoRender;
            case WEBRTC_RENDER_SET:
                return mWebRtcViewRender;
        }
        return mTcpVideoRender;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 设置屏幕高度背景自适应
        if (bottomBar.getVisibility() == VISIBLE && null != mTcpVideoRender && null != mWebRtcViewRender) {
            int w = getWidth();
            int h = getHeight();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (w > h) {
                    setBottomBarVisibility(View.VISIBLE, w, h);
                } else {
                    setBottomBarVisibility(View.VISIBLE, h, w);
                }
            } else {
                if (h > w) {
                    setBottomBarVisibility(View.VISIBLE, w, h);
                } else {
                    setBottomBarVisibility(View.VISIBLE, h, w);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
        // With the TCP renderer cleared, getYsDisplay returns null, which setVisibility checks
        // before forwarding.
        mTcpVideoRender = null;
        mWebRtcViewRender = null;
    }

    public void removeAll() {
        // Clears the same children and references as detaching and also drops the camera preview
        // reference, without the view leaving its window.
        super.onDetachedFromWindow();
        removeAllViews();
        mTcpVideoRender = null;
        mWebRtcViewRender = null;
        cameraPreview = null;
    }

    public void setOrientation(int orientation) {
        // Forwarded only when the active display is a YSVideoDisplay; otherwise the call has no
        // effect.
        if (getYsDisplay() instanceof YSVideoDisplay) {
            ((YSVideoDisplay) getYsDisplay()).setOrientation(orientation);
        }
    }

    public void setUsingSoftDecode(int displayType) {
        // Values other than the two codes are stored but ignored by the handler, and getYsDisplay
        // then returns the TCP renderer.
        mDisplayType = displayType;
        if (null != mSdkHandler) {
            mSdkHandler.sendEmptyMessage(mDisplayType);
        }
    }

    public void setVideoOrientation(int videoOrientation) {
        // Video size and orientation each call setViewPortrait, so their order does not matter;
        // the resize happens once the last needed value arrives.
        mVideoOrientation = videoOrientation;
        setViewPortrait();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        setViewPortrait();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the active display gets the same visibility; the other renderer keeps its current
        // state.
        super.setVisibility(visibility);
        if (null != getYsDisplay()) {
            getYsDisplay().setVisibility(visibility);
        }
    }
}
