// Stand-in for AMap 3D map SDK's com.amap.api.maps.AMapOptions (com.amap.api:3dmap, not served here): the zoom-button position constant MapFragment sets.
package com.amap.api.maps;

public final class AMapOptions {
    public static final int ZOOM_POSITION_RIGHT_CENTER = 1;
    public static final int ZOOM_POSITION_RIGHT_BUTTOM = 2;

    private AMapOptions() {
    }
}
