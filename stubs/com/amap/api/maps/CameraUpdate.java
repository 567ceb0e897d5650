// Stand-in for AMap 3D map SDK's com.amap.api.maps.CameraUpdate (com.amap.api:3dmap, not served here): a camera change as CameraUpdateFactory builds it (a new target and/or zoom), applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    /** null: keep the current target. */
    final LatLng target;
    /** null: keep the current zoom. */
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
    }
}
