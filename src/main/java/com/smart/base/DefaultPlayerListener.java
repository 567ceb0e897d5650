/*
 * Adapter over the session state and stats listeners that gives every callback an empty body, so
 * subclasses override only what they need. Only two methods do work: session stats are forwarded
 * to onFrameReceived, and a reconnect records the network status, uploads a reconnect statistic,
 * and then reports itself through onStopped.
 */
package com.smart.base;

import android.view.MotionEvent;

import com.smart.base.log.SmartLogHelper;
import com.smart.base.core.PlayStats;

public abstract class DefaultPlayerListener implements StreamSession.StateListener, StreamSession.StatsListener {

    public void onStart() {

    }


    public void onBitrateChanged(int bitrate) {

    }

    public void onResolutionChanged(int level) {

    }

    public void onNetworkState(int status) {

    }

    public void onPlaying(int result) {

    }


    public void onVideoSizeChanged(int width, int height) {

    }

    /**
     * A networkStatus of zero leaves the previously recorded connect state untouched, and any
     * other value is stored before the statistic is uploaded. onStopped receives the connection
     * type, not a result code, so a subclass that overrides onStopped also sees every reconnect.
     */
    public void onReconnect(int connectionType, int networkStatus) {
        if (networkStatus != 0) {
            PlayStats.setConnectState(networkStatus);
        }
        SmartLogHelper.upStatInfo(SmartLogHelper.CollectType.RECONNECT);
        onStopped(connectionType);
    }

    public void onRecordState(int result, int duration) {

    }


    public void onFrameReceived(int videoFrames, int audioFrames) {

    }

    public void onCustomMessage(int type, String cmd, String param) {

    }

    public void onJsonMessage(String text) {

    }

    public void onTouchInput(int action, int pointerCount, int[] pointerIds, int[] xs,
                             float[] pressures, int[] ys, MotionEvent event) {

    }

    /**
     * Bridges the session stats callback to the simpler frame-count hook; the session argument is
     * dropped.
     */
    @Override
    public void onSessionStats(StreamSession session, int videoFrames, int audioFrames) {
        onFrameReceived(videoFrames, audioFrames);
    }

    public void onTimestamp(int mode, long timestamp) {

    }

    public void onTextMessage(String text) {

    }

    public void onInfo(int level, String detail) {

    }

    public void onInfoPair(int status, String id, String detail) {

    }

    @Override
    public void onSessionState(StreamSession session, int state) {

    }

    @Override
    public void onSessionCode(StreamSession session, int code, int params) {

    }

    public void onSignal(String data) {

    }

    public void onDataMessage(String label, byte[] data) {

    }

    public void onMuteChanged(boolean mute, int result) {

    }

    public void onMuteDetail(boolean mute, int result, String msg) {

    }

    public void onStopped(int result) {

    }

    public void onClosed(int result) {

    }
}
