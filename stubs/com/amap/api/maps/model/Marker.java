// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.Marker (com.amap.api:3dmap, not served here): a marker that AMap.addMarker returns. Pinned to a screen point by setPositionByPixels, its position is the map point under that pixel, so it follows the camera.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

import java.util.function.Supplier;

public final class Marker {
    private final Supplier<Projection> projection;
    private final MarkerOptions options;
    private LatLng position = new LatLng(0.0, 0.0);
    private Point pixels;
    private float altitude;
    private Animation animation;

    /** Made by AMap.addMarker, which hands in its current projection. */
    public Marker(Supplier<Projection> projection, MarkerOptions options) {
        this.projection = projection;
        this.options = options;
    }

    public LatLng getPosition() {
        return pixels != null ? projection.get().fromScreenLocation(pixels) : position;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** No renderer: the animation has nothing to move on screen, and the marker keeps its place. */
    public boolean startAnimation() {
        return animation != null;
    }
}
