package com.dorrivik.dianjuke.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.dianjuke.Store;

/**
 * Starting screens from anywhere.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public static void startActivity(Class<?> cls, Bundle extras) {
        startActivity(Store.getContext(), cls, extras);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
