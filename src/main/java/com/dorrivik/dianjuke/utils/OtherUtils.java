package com.dorrivik.dianjuke.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

public final class OtherUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private OtherUtils() {
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** A mainland China mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNO(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
