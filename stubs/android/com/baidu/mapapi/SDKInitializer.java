package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's initialiser: the stand-in map and location classes need no set-up. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
