/*
 * Gives static put, get and remove calls on one private preferences file, fetched again on each
 * call through the context held by Store. Every write goes through apply, so the in-memory value
 * changes at once and the disk write happens later. SPUtils reaches the same file through sp().
 */
package com.dorrivik.dianjuke.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivik.dianjuke.Store;

/**
 * Static access to the app's default SharedPreferences file.
 */
public final class SPStaticUtils {

    /**
     * The file name shared with SPUtils through sp(); changing it points both at a new, empty
     * file.
     */
    static final String SP_NAME = "dianjuke";

    private SPStaticUtils() {
    }

    /**
     * Package-private so SPUtils can clear exactly the file these methods read and write.
     */
    static SharedPreferences sp() {
        return Store.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * A key that was never stored reads back as the empty string, not null.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
