package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's reverse geocoding request. */
public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }
}
