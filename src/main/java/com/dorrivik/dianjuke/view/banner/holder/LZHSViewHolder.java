package com.dorrivik.dianjuke.view.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of an LZHSBannerView: makes the page's view, then shows the page's data in it.
 */
public interface LZHSViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
