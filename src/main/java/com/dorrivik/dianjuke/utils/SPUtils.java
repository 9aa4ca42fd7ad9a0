package com.dorrivik.dianjuke.utils;

/**
 * Instance access to the same SharedPreferences file as {@link SPStaticUtils}.
 */
public final class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /** Removes every stored value (login, location, settings). */
    public void clear() {
        SPStaticUtils.sp().edit().clear().apply();
    }
}
