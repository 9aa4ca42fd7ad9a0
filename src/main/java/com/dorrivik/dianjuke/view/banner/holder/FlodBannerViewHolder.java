/*
 * Supplies one banner page: createView builds a single center-cropped ImageView and keeps it in a
 * field, and onBind has Glide load the ad's img into that same view with
 * OptionsUtils.transform(context, 8). createView must run before onBind, or mImageView is still
 * null.
 */
package com.dorrivik.dianjuke.view.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.dianjuke.bean.bean.MainInfoBean1;
import com.dorrivik.dianjuke.utils.OptionsUtils;

/**
 * A home banner page: the ad's image (img), with rounded corners.
 */
public class FlodBannerViewHolder implements LZHSViewHolder<MainInfoBean1.DataBean.AdBean> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, MainInfoBean1.DataBean.AdBean data) {
        Glide.with(context).load(data.getImg()).apply(OptionsUtils.transform(context, 8)).into(mImageView);
    }
}
