package com.hjq.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorrivik.dianjuke.Store;

/**
 * Stand-in for the ToastUtils library (com.hjq.toast): shows a plain Android Toast on the main thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        Runnable r = () -> Toast.makeText(Store.getContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
