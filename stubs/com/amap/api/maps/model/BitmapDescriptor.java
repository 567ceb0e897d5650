// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor (com.amap.api:3dmap, not served here): a marker icon, kept as its resource id (nothing is drawn).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
