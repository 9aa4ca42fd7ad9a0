package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatus: where the map is centred and its zoom level. A status
 * built without a centre leaves the map's centre as it is when applied.
 */
public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private float zoom = BaiduMap.DEFAULT_ZOOM;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(null, zoom);
        }
    }
}
