// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.MarkerOptions (com.amap.api:3dmap, not served here): the anchor and icon MapFragment gives its centre marker.
package com.amap.api.maps.model;

public final class MarkerOptions {
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
