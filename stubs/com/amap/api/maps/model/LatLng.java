// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.LatLng (com.amap.api:3dmap, not served here): a point in the map's coordinates (GCJ-02 in China).
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
