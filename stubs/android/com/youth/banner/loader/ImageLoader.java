package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the youth Banner library's ImageLoader: the app's subclass puts each banner item
 * (a URL or any model its loader understands) into the page's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
