/*
 * Capture settings passed into a camera model and returned with every frame. Camera2Model may
 * rewrite width and height to a supported size. imageFormat, JPEG by default, chooses between JPEG
 * and YUV output there.
 */
package com.zallazo.business.webrtcsdk.simulation.camera;

import android.graphics.ImageFormat;

public class VideoInfo {
    //宽高
    public int width;
    public int height;
    public int minFps = 30;//帧率
    public int maxFps = 30;//帧率

    //是否前置摄像头
    public boolean isFace;

    public int orientation;//角度
    /**
     * Camera2Model casts this value to byte as the JPEG quality; Camera1Model always encodes at 50
     * instead.
     */
    public int quality;//1-100
    public int imageFormat = ImageFormat.JPEG;
    public boolean mirror;//是否镜像
    public boolean isCamera2;//是否是camera2

    public VideoInfo(int width, int height, boolean isFace, int orientation,
                     int quality, boolean mirror, boolean isCamera2) {
        this.width = width;
        this.height = height;
        this.isFace = isFace;
        this.orientation = orientation;
        this.quality = quality;
        this.mirror = mirror;
        this.isCamera2 = isCamera2;
    }
}
