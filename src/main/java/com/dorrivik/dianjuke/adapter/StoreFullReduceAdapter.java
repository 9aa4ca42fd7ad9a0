/*
 * Shows full-reduce entries in the coupon layout with the same price binding, and registers the
 * get-coupon button as a child click.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;

import java.util.List;

public class StoreFullReduceAdapter extends BaseQuickAdapter<ShopCouponListBean.DataBeanX.DataBean, BaseViewHolder> {
    public StoreFullReduceAdapter(List<ShopCouponListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_store_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCouponListBean.DataBeanX.DataBean item) {
        TextView tvPrice = helper.getView(R.id.tv_price);

        // Same formatting as the coupon list: a yuan sign followed by the raw free price.
        tvPrice.setText("¥" + item.getFreeprice());

        // Registers tv_get_coupon so that clicks on it reach the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_get_coupon);
    }
}
