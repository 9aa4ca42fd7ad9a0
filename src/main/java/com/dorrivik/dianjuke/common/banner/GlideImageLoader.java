/*
 * Adapts the banner library's ImageLoader to Glide. Each slide's path, in any form Glide's load
 * accepts, is loaded straight into its ImageView.
 */
package com.dorrivik.dianjuke.common.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
