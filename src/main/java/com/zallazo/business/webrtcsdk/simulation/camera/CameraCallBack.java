/*
 * Receives a camera model's results: capture start, error text, and each frame's bytes along with
 * the settings they were captured under.
 */
package com.zallazo.business.webrtcsdk.simulation.camera;

public interface CameraCallBack {
    void success();
    void error(String error);
    void data(byte[] bytes, VideoInfo videoInfo);
}
