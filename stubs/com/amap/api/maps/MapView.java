// Stand-in for AMap 3D map SDK's com.amap.api.maps.MapView (com.amap.api:3dmap, not served here): a plain view (no map renderer) that owns the AMap and passes on the lifecycle calls MapFragment makes; the map counts as loaded once the view has its size.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private boolean created;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        if (getWidth() > 0 && getHeight() > 0) {
            post(map::onLoaded);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        created = false;
        map.onDestroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (created && w > 0 && h > 0) {
            post(map::onLoaded);
        }
    }
}
