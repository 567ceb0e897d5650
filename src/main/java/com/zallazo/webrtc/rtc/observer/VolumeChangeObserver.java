/*
 * Watches system volume-change broadcasts for the music stream and reports the new level to a
 * listener. It also converts the music volume to a logarithmic gain for WebRTC. No callbacks
 * arrive before registerReceiver runs, and unregisterReceiver releases the receiver and clears the
 * listener. The receiver holds the observer only weakly, so a registered receiver does not keep
 * the observer alive; once the observer is collected, broadcasts are ignored.
 */
package com.zallazo.webrtc.rtc.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.zallazo.webrtc.listener.VolumeChangeListener;

import java.lang.ref.WeakReference;

public class VolumeChangeObserver {

    private static final String TAG = VolumeChangeObserver.class.getSimpleName();
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private boolean mRegistered = false;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private final Context mContext;
    private final AudioManager mAudioManager;

    /**
     * Only stored and returned by this class; no shown method uses it in a calculation.
     */
    private float volumeRate = 0F;


    /**
     * The application context is kept so that the receiver registration is not tied to the
     * lifetime of the caller's Activity.
     */
    public VolumeChangeObserver(Context context) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns -1 when no AudioManager was available, which the receiver treats as nothing to
     * report.
     */
    public int getCurrentMusicVolume() {
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    /**
     * Falls back to 15 when no AudioManager was available.
     */
    public int getMaxMusicVolume() {
        return mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    /**
     * Maps the current music volume to a webrtc volume.
     */
    public double getCurrentWebrtcMusicVolume() {

        // Computes 2.4 * log2(1 + current/max), so silence gives 0, full volume 2.4, and half
        // volume about 2.4 * 0.585 = 1.40. Without an AudioManager, -1/15 gives about -0.24.
        double codeVolume = Math.log10(1.0f * ((float)getCurrentMusicVolume()) / ((float)getMaxMusicVolume()) + 1.0f) * 2.4 / (Math.log10(2.0));
        Log.i(TAG, "volume:" + codeVolume);
        return codeVolume;
    }

    public double getCurrentWebrtcMusicVolume(int volume){
        // Same curve for a caller-supplied level; a level above the maximum gives more than 2.4.
        double codeVolume = Math.log10(1.0f * ((float)volume) / ((float)getMaxMusicVolume()) + 1.0f) * 2.4 / (Math.log10(2.0));
        Log.i(TAG, "volume:" + codeVolume);
        return codeVolume;
    }

    public static class VolumeBroadcastReceiver extends BroadcastReceiver {
        private final WeakReference<VolumeChangeObserver> mObserverWeakReference;

        public VolumeBroadcastReceiver(VolumeChangeObserver observer) {
            mObserverWeakReference = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. The stream-type check below then drops changes to other
            // streams, including intents without the extra, which read as -1.
            if (!VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                return;
            }
            //系统媒体音量的streamType值为3，系统其他音量值可以通过修改AudioManager.STREAM_MUSIC变量的值获取到
            int steamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
            if (steamType != AudioManager.STREAM_MUSIC) {
                return;
            }
            VolumeChangeObserver observer = mObserverWeakReference.get();
            if (observer != null) {
                VolumeChangeListener volumeChangeListener = observer.getVolumeChangeListener();
                if (volumeChangeListener != null) {
                    int volume = observer.getCurrentMusicVolume();
                    if (volume >= 0) {
                        volumeChangeListener.onVolumeChanged(volume);
                    }
                }
            }
        }
    }


    public void registerReceiver() {
        // Each call creates a new receiver and replaces the stored reference, so
        // unregisterReceiver acts on the most recent one.
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        mContext.registerReceiver(mVolumeBroadcastReceiver,filter);
        mRegistered = true;
    }

    public void setMusicVolume(int volume) {
        if (mAudioManager == null) { return; }
        // Flags of 0 change the level without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume, 0);
    }

    //注意一定要调用该方法解注册
    public void unregisterReceiver() {
        // If unregistering throws, the exception is printed and the observer stays marked as
        // registered, still holding its listener.
        if (mRegistered) {
            try {
                mContext.unregisterReceiver(mVolumeBroadcastReceiver);
                mVolumeChangeListener = null;
                mRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    public float getVolumeRate() {
        return volumeRate;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.mVolumeChangeListener = volumeChangeListener;
    }

    public void setVolumeRate(float volumeRate) {
        this.volumeRate = volumeRate;
    }

}
