/*
 * Shows each shop coupon as its free price with a yuan sign in front, using the item_store_coupon
 * layout.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;

import java.util.List;

public class StoreCouponAdapter extends BaseQuickAdapter<ShopCouponListBean.DataBeanX.DataBean, BaseViewHolder> {
    public StoreCouponAdapter(List<ShopCouponListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_store_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCouponListBean.DataBeanX.DataBean item) {
        // Only the price is bound; no click is registered here.
        TextView tvPrice = helper.getView(R.id.tv_price);

        // The value is concatenated as is, so a free price of 5 shows as "¥5".
        tvPrice.setText("¥" + item.getFreeprice());

    }
}
