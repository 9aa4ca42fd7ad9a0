/*
 * Gives static access to the application Context, which is BaseApplication's instance and null
 * until its onCreate runs, and to a single Handler on the main looper.
 */
package com.dorrivik.dianjuke;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrivik.dianjuke.app.BaseApplication;

/**
 * App-wide context and main-thread handler.
 */
public class Store {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return BaseApplication.instance();
    }

    public static Handler getHandler() {
        return sHandler;
    }
}
