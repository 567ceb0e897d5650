package com.zallazo.business.webrtcsdk.manager;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.zallazo.business.webrtcsdk.apiImpl.TelriBexImpl;
import com.zallazo.business.webrtcsdk.config.TelriBexConfig;
import com.zallazo.business.webrtcsdk.listener.TelriBexStateListener;
import com.zallazo.business.webrtcsdk.view.MySurfaceViewRender;
import com.zallazo.webrtc.rtc.observer.VolumeChangeObserver;

import java.util.Map;

/**
 * Process-wide entry of the SDK: one TelriBexImpl, whose session config and context the client
 * side (WebRtcClient, Peer) reads from here. Reached as TelriBexManager.getInstance() and, from
 * Kotlin, TelriBexManager.instance.
 */
public final class TelriBexManager {
    public static final TelriBexManager instance = new TelriBexManager();

    private final TelriBexImpl telriBex = new TelriBexImpl();

    private TelriBexManager() {
    }

    public static TelriBexManager getInstance() {
        return instance;
    }

    /** Sets up the WebRTC client once per process, before any session. */
    public void initSdk(Application application) {
        telriBex.initSdk(application);
    }

    /** Config of the current session (null before one starts). */
    public TelriBexConfig getTelriBexConfig() {
        return telriBex.getTelriBexConfig();
    }

    /** Context of the current session's view (null before a start and after exit). */
    public Context getContext() {
        return telriBex.getContext();
    }

    public VolumeChangeObserver getVolumeChangeObserver() {
        return telriBex.getVolumeChangeObserver();
    }

    public void startTelriBex(ViewGroup viewGroup, MySurfaceViewRender surfaceViewRender, TelriBexConfig config) {
        telriBex.startTelriBex(viewGroup, surfaceViewRender, config);
    }

    public void registerTelriBexStateListener(TelriBexStateListener listener) {
        telriBex.registerTelriBexStateListener(listener);
    }

    public void injectKeyEvent(int keyCode, int action) {
        telriBex.injectKeyEvent(keyCode, action);
    }

    /** Sends a location (longitude, latitude, altitude, speed, bearing, accuracy) to the phone's GPS. */
    public void mockGps(Map<String, Object> location) {
        telriBex.mockGps(location);
    }

    public void mute() {
        telriBex.mute();
    }

    public void unMute() {
        telriBex.unMute();
    }

    public void exitTelriBex() {
        telriBex.exitTelriBex();
    }
}
