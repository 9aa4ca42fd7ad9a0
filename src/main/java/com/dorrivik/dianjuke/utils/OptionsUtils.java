package com.dorrivik.dianjuke.utils;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.dianjuke.view.GlideRoundTransform;

public final class OptionsUtils {

    private OptionsUtils() {
    }

    /** Glide options: centre-cropped with corners rounded by radius dp. */
    public static RequestOptions transform(Context context, int radius) {
        return new RequestOptions().transform(new GlideRoundTransform(context, radius));
    }
}
