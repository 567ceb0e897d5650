/*
 * Callback that receives the new volume as an int whenever it changes.
 */
package com.zallazo.webrtc.listener;

public interface VolumeChangeListener {
    /**
     * 音量变化回调
     */
    void onVolumeChanged(int volume);

}
