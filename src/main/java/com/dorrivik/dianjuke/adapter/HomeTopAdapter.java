/*
 * Binds the home page entry items into item_home_top cells, each a fifth of the screen width, so
 * five fit across and the rest scroll.
 */
package com.dorrivik.dianjuke.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.MainInfoBean1;
import com.dorrivik.dianjuke.utils.DeviceUtils;

import java.util.List;

/**
 * 首页顶部入口：图标和名称，一行五个，多出的横向滑动。
 */
public class HomeTopAdapter extends BaseQuickAdapter<MainInfoBean1.DataBean.ActBean, BaseViewHolder> {

    private final int itemWidth;

    public HomeTopAdapter(Context context, List<MainInfoBean1.DataBean.ActBean> data) {
        super(R.layout.item_home_top, data);
        // Computed once from the screen width; for example, 1080px / 5 gives 216px.
        itemWidth = DeviceUtils.getScreenWidth(context) / 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainInfoBean1.DataBean.ActBean item) {
        // Applied on every bind so each recycled cell gets the fixed width.
        helper.itemView.getLayoutParams().width = itemWidth;
        helper.setText(R.id.tv_top_name, item.getName());
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_top_img));
    }
}
