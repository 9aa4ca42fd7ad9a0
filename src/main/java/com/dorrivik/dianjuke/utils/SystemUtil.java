package com.dorrivik.dianjuke.utils;

import android.os.Build;

public final class SystemUtil {

    /** The brand whose own app market is opened for updates. */
    public static String deviceName = "HUAWEI";

    private SystemUtil() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
