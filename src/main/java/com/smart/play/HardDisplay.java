/*
 * Adapts a TcpVideoRender view to the VideoDisplay interface and accepts only decode type 2, with
 * at most one broadcast id attached at a time under a shared lock. setSurfaceView installs a
 * render callback on the view. That callback forwards touches to a TouchHandler only while the
 * data source reports the stream as controllable, and answers codec and reset queries from
 * PlayConfig. setKeyEventHandler builds the TouchHandler only if a view is already set, so
 * setSurfaceView has to be called before it. videoSize holds the last reported frame size and is
 * handed to the handler on every touch.
 */
package com.smart.play;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.Surface;

import com.smart.log.YSLog;
import com.smart.videorender.CallbackRenderer;
import com.smart.videorender.Renderer;
import com.smart.videorender.TcpVideoRender;

public class HardDisplay implements VideoDisplay {
    /**
     * Empty array used only as a monitor; it guards attachedId and the data source and handler
     * assignment, and the same object is given to the TouchHandler.
     */
    private byte[] lock = new byte[0];
    public TcpVideoRender surfaceView;

    private YSDataSource dataSource;
    private TouchHandler eventHandler;
    /**
     * Starts at 720x1280 until isVideoSizeChanged or resetVideoSize updates it; the same Point
     * instance is passed to each touch, so the handler sees updates in place.
     */
    private final Point videoSize = new Point(720, 1280);
    /**
     * 0 marks the display as free for attach.
     */
    private int attachedId = 0;

    /**
     * Null when no view is set or when the view's renderer is not a CallbackRenderer.
     */
    public CallbackRenderer getRenderer() {
        if(surfaceView != null) {
            Renderer renderer = surfaceView.getRenderer();
            if(renderer != null && renderer instanceof CallbackRenderer) {
                return (CallbackRenderer)renderer;
            }
        }

        return null;
    }

    /**
     * These static accessors are what the anonymous callback uses; they read the field on each
     * call, so a handler or source replaced or released later is seen.
     */
    public static YSDataSource getDataSource(HardDisplay display) {
        return display.dataSource;
    }

    public static TouchHandler getEventHandler(HardDisplay display) {
        return display.eventHandler;
    }

    public static Point getVideoSize(HardDisplay display) {
        return display.videoSize;
    }

    @Override
    public boolean attach(int decodeType, int broadcastId) {
        // Any other decode type is logged and rejected without touching attachedId.
        if(decodeType != 2) {
            YSLog.e("HardDisplay", "id:" + broadcastId + ", attach, not support this decode type:" + decodeType);
            return false;
        }

        synchronized(lock) {
            // First caller wins: attach(2, 7) then attach(2, 9) returns false for 9 until
            // detach(7).
            if(attachedId != 0) {
                return false;
            }

            attachedId = broadcastId;
        }

        return true;
    }

    @Override
    public boolean detach(int broadcastId) {
        synchronized(lock) {
            // Only the currently attached id can detach; a mismatched id leaves state unchanged.
            if(attachedId != broadcastId) {
                return false;
            }

            attachedId = 0;
        }

        return true;
    }

    @Override
    public Surface getSurface() {
        return surfaceView != null ? surfaceView.getSurface() : null;
    }

    @Override
    public void init(int type, int mode) {
        if(surfaceView != null) {
            surfaceView.init(mode);
        }

    }

    @Override
    public boolean isVideoSizeChanged(int width, int height) {
        // Stores and reports only a real change: 720x1280 then 1080x1920 gives true, and a second
        // 1080x1920 gives false.
        if(!videoSize.equals(width, height)) {
            videoSize.set(width, height);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void pauseOrResume(boolean fromBackground) {
    }

    @Override
    public void release(boolean releaseAll) {
        // Both fields are nulled, so getSurface and getRenderer return null afterwards and the
        // touch callback stops forwarding; releaseAll is not consulted.
        if(eventHandler != null) {
            eventHandler.release();
            eventHandler = null;
        }

        if(surfaceView != null) {
            surfaceView.release();
            surfaceView = null;
        }
    }

    @Override
    public void resetVideoSize(int width, int height) {
        // Unlike isVideoSizeChanged, this overwrites the size unconditionally and reports nothing.
        videoSize.set(width, height);
    }

    @Override
    public void setKeyEventHandler(DataSource dataSource) {
        synchronized(lock) {
            // Arguments that are not a YSDataSource are ignored, which keeps the previous source
            // and handler.
            if(dataSource instanceof YSDataSource) {
                this.dataSource = (YSDataSource)dataSource;
                if(surfaceView != null) {
                    eventHandler = new TouchHandler(this.dataSource, lock, surfaceView);
                }
            }

        }
    }

    @Override
    public void setOnScreenRotationChangedListener(YSViewDisplay.OnScreenRotationChangedListener listener) {
    }

    @Override
    public void setSurfaceView(TcpVideoRender surfaceView) {
        this.surfaceView = surfaceView;
        if(surfaceView != null) {
            surfaceView.setCallback(new CallbackRenderer.RenderCallback() {
                @Override
                public boolean onTouch(MotionEvent event, boolean flag) {
                    // Returns false unless the source, its commonStates, controllability and a
                    // handler are all present; otherwise the handler decides, given the live
                    // videoSize.
                    return HardDisplay.getDataSource(HardDisplay.this) != null && HardDisplay.getDataSource(HardDisplay.this).commonStates != null && HardDisplay.getDataSource(HardDisplay.this).commonStates.isControllable() && HardDisplay.getEventHandler(HardDisplay.this) != null?HardDisplay.getEventHandler(HardDisplay.this).handleTouch(event, HardDisplay.getVideoSize(HardDisplay.this), flag):false;
                }

                @Override
                public boolean isResetNeeded() {
                    return PlayConfig.isResetNeeded();
                }

                @Override
                public int getAudioCodec() {
                    return PlayConfig.getAudioCodec();
                }

                @Override
                public void collectVideoRenderer() {
                    // No-op while no data source is set.
                    if(HardDisplay.getDataSource(HardDisplay.this) != null) {
                        HardDisplay.getDataSource(HardDisplay.this).collectVideoRenderer();
                    }

                }

                @Override
                public int getVideoCodec() {
                    return PlayConfig.getVideoCodec();
                }
            });
        }
    }
}
