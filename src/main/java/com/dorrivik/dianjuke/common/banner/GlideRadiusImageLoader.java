/*
 * Banner image loader that pads each slide horizontally. It loads the image through Glide with the
 * transform from OptionsUtils.transform(context, 8).
 */
package com.dorrivik.dianjuke.common.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.dianjuke.Store;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * 图片加载类
 *
 */
public class GlideRadiusImageLoader extends ImageLoader {

    @Override
    public void displayImage(final Context context, final Object path, final ImageView imageView) {
        imageView.setPadding(6,0,6,0);

        // The load is posted to Store's handler, so it starts after displayImage returns rather
        // than inline. The parameters are final so the anonymous Runnable can capture them.
        Store.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(path).apply(OptionsUtils.transform(context,8)).into(imageView);
            }
        });

    }

}
