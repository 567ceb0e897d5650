// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.animation.Animation (com.amap.api:3dmap, not served here): a marker animation's interpolator and duration, kept in fields.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private Interpolator interpolator;
    private long duration = 500L;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
