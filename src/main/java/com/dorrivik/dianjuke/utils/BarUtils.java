/*
 * Changes the current window's status bar: its icon mode through the decor view's system UI flags,
 * its colour, the full-screen window flag, and reading the platform's status bar height.
 */
package com.dorrivik.dianjuke.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar colour, icon mode and full-screen switching.
 */
public final class BarUtils {

    private BarUtils() {
    }

    /** Dark status bar icons on a light bar (Android 6+), light icons otherwise. */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from Android 6, so older versions leave the icons
        // as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // Only the light-bar bit is changed, so other system UI flags already set stay in place.
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The window must draw the system bar backgrounds for the colour to show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void fullscreen(Activity activity, boolean fullscreen) {
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Looked up in the platform's own resources; the result is 0 when that dimension is
        // missing.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
