package com.dorrivik.dianjuke.app;

import android.app.Application;

import com.dorrivik.dianjuke.GlobalFun;

/**
 * The application: keeps its instance for code that has no Context at hand.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        GlobalFun.sCachePath = getExternalCacheDir() != null
                ? getExternalCacheDir().getAbsolutePath() : getCacheDir().getAbsolutePath();
        GlobalFun.refreshLoginState();
    }
}
