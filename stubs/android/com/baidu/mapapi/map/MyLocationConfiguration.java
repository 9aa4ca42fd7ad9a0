package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: FOLLOWING re-centres the map on each new
 * device location, NORMAL only moves the location dot.
 */
public final class MyLocationConfiguration {

    final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
    }

    public enum LocationMode {
        NORMAL, FOLLOWING
    }
}
