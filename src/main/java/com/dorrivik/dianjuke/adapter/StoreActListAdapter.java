/*
 * Shows a store's activity entries, each as a fixed Chinese label and an icon chosen by the item's
 * numeric type.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.StoreActListBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;

import java.util.List;

/**
 * Rows are StoreActListBean items bound into item_store_act_view.
 */
public class StoreActListAdapter extends BaseQuickAdapter<StoreActListBean, BaseViewHolder> {
    public StoreActListAdapter(List<StoreActListBean> data) {
        super(R.layout.item_store_act_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreActListBean item) {
        // Both views are set on every bind, including the fallback case below.
        TextView tvActName = helper.getView(R.id.tv_act_name);
        ImageView ivActImg = helper.getView(R.id.iv_act_img);

        // Only types 8, 4, 6, 3, 10 and 7 get a label and an icon. Any other type shows neither.
        if (item.getType() == 8) {
            tvActName.setText("小众团拼");
            ivActImg.setImageDrawable(GlobalUtils.getDrawable(R.drawable.ic_shop_shall_pin));
        } else if (item.getType() == 4) {
            tvActName.setText("满减专区");
            ivActImg.setImageDrawable(GlobalUtils.getDrawable(R.drawable.ic_shop_full_reduction));
        } else if (item.getType() == 6) {
            tvActName.setText("限时抢购");
            ivActImg.setImageDrawable(GlobalUtils.getDrawable(R.drawable.ic_shop_limit));
        } else if (item.getType() == 3) {
            tvActName.setText("厂家直销");
            ivActImg.setImageDrawable(GlobalUtils.getDrawable(R.drawable.ic_home_selling));

        } else if (item.getType() == 10) {
            tvActName.setText("优惠券");
            ivActImg.setImageDrawable(GlobalUtils.getDrawable(R.drawable.ic_shop_coupon));
        } else if (item.getType() == 7) {
            tvActName.setText("大众拼团");
            ivActImg.setImageDrawable(GlobalUtils.getDrawable(R.drawable.ic_home_big_pin));
        } else {
            // Clearing both views for unknown types stops a recycled row from keeping the previous
            // row's label and icon.
            tvActName.setText("");
            ivActImg.setImageDrawable(null);
        }
    }
}
