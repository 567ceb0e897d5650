// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.animation.TranslateAnimation (com.amap.api:3dmap, not served here): a marker move towards a target point.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
