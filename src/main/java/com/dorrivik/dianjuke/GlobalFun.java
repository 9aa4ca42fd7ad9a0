/*
 * Stores login, location and first-launch state in SharedPreferences through SPStaticUtils, keyed
 * by Constants. The login flag and user id are copied into static fields only by
 * refreshLoginState, so isLogin and getUserId return that copy until it is refreshed.
 * BaseApplication.onCreate refreshes it once at startup, and logout refreshes it after clearing.
 * Code that writes IS_LOGIN or USER_ID elsewhere must call refreshLoginState afterwards. Location
 * and first-login values are read from preferences on every call.
 */
package com.dorrivik.dianjuke;

import android.os.Handler;
import android.text.TextUtils;

import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.utils.SPStaticUtils;

/**
 * Login, location and first-launch state, kept in SharedPreferences under the keys of
 * {@link Constants} (the login state is cached
 * until the next refresh).
 */
public class GlobalFun {

    /**
     * Set by BaseApplication.onCreate to the external cache directory, or to the internal one when
     * there is no external cache.
     */
    public static String sCachePath;

    /**
     * Stays false until refreshLoginState has run.
     */
    private static boolean sLogin;
    private static String sUserId;

    public static Handler getHandler() {
        return Store.getHandler();
    }

    public static void refreshLoginState() {
        sLogin = SPStaticUtils.getBoolean(Constants.IS_LOGIN);
        sUserId = SPStaticUtils.getString(Constants.USER_ID);
    }

    public static boolean isLogin() {
        return sLogin;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static void logout() {
        // Removes every stored credential and profile key, including the RC token.
        for (String key : new String[]{Constants.token, Constants.refreshToken, Constants.USER_ID,
                Constants.USER_PHONE, Constants.USER_NAME, Constants.PASSWORD, Constants.loginType,
                Constants.loginUserName, Constants.NICK_NAME, Constants.UNION_ID, Constants.RC_TOKEN}) {
            SPStaticUtils.remove(key);
        }
        // IS_LOGIN is written as false rather than removed, and the cached fields are then re-read
        // so isLogin() returns false at once.
        SPStaticUtils.put(Constants.IS_LOGIN, false);
        refreshLoginState();
    }

    public static String getRcToken() {
        return SPStaticUtils.getString(Constants.RC_TOKEN);
    }

    public static void setRcToken(String rcToken) {
        SPStaticUtils.put(Constants.RC_TOKEN, rcToken);
    }

    public static void refreshLocation(String lng, String lat) {
        SPStaticUtils.put(Constants.LONGITUDE, lng);
        SPStaticUtils.put(Constants.LATITUDE, lat);
    }

    public static String getLng() {
        return SPStaticUtils.getString(Constants.LONGITUDE);
    }

    public static String getLat() {
        return SPStaticUtils.getString(Constants.LATITUDE);
    }

    public static boolean isLocation() {
        // Both coordinates must be non-empty; a null or empty value for either counts as having no
        // location.
        return !TextUtils.isEmpty(getLng()) && !TextUtils.isEmpty(getLat());
    }

    public static boolean isFirstLogin() {
        return SPStaticUtils.getBoolean(Constants.isFirstLogin);
    }

    public static void setFirstLogin(boolean firstLogin) {
        SPStaticUtils.put(Constants.isFirstLogin, firstLogin);
    }
}
