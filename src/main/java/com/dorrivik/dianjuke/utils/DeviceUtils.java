package com.dorrivik.dianjuke.utils;

import android.content.Context;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the device runs Huawei's EMUI. */
    public static boolean isEMUI() {
        return SystemUtil.deviceName.equalsIgnoreCase(SystemUtil.getDeviceBrand());
    }
}
