/*
 * Fills a shop's introduction screen from the launching intent's extras. The name and address go
 * straight into their text views. The business hours are formatted into the bus_time string
 * resource. The brief pictures are stacked vertically, one ImageView each, with Glide loading each
 * one. All of it happens once in onCreate and makes no network request.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.ImgBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;

import java.util.List;

/**
 * The shop's introduction: name, address, business hours and its brief pictures (extras from
 * the store page).
 */
public class StoreDescActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_store_desc;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "店铺简介";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, nothing is filled in and the layout keeps its default text.
        if (extras == null) return;
        ((TextView) findViewById(R.id.tv_desc_name)).setText(extras.getString("mShopName"));
        ((TextView) findViewById(R.id.tv_desc_addr)).setText(extras.getString("mShopAddr"));
        ((TextView) findViewById(R.id.tv_desc_time)).setText(
                String.format(GlobalUtils.getString(R.string.bus_time), extras.getString("mBusiTime")));
        // The extra must be a serialized List; a value of another type fails this cast with
        // ClassCastException, while wrong element types would fail only inside the loop.
        List<ImgBean> images = (List<ImgBean>) extras.getSerializable("mShopBriefImg");
        // A missing picture list still leaves the name, address and hours shown; only the image
        // stack stays empty.
        if (images == null) return;
        LinearLayout container = findViewById(R.id.ll_desc_imgs);
        for (ImgBean image : images) {
            ImageView view = new ImageView(this);
            // With full width and wrap_content height, adjustViewBounds lets each picture's height
            // follow its own aspect ratio instead of leaving a fixed box.
            view.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 10dp top margin is converted to pixels so the gap between pictures looks the
            // same on every screen density.
            params.topMargin = SizeUtils.dp2px(10);
            // Views are added in list order before Glide starts, so the pictures keep their list
            // order whichever finishes loading first.
            container.addView(view, params);
            Glide.with(this).load(image.getImg()).into(view);
        }
    }
}
