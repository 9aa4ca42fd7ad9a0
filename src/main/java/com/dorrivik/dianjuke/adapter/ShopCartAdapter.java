/*
 * Adapts a list of DeliverygoodslistBean entries to the item_buy_cart_shop layout and keeps the
 * Activity given to its constructor. Its convert sets no views, so each row shows the layout as
 * inflated.
 */
package com.dorrivik.dianjuke.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.DeliverygoodslistBean;

import java.util.List;

/**
 * 购物车商家列表适配器
 */
public class ShopCartAdapter extends BaseQuickAdapter<DeliverygoodslistBean, BaseViewHolder> {
    private Activity activity;

    public ShopCartAdapter(Activity activity, List<DeliverygoodslistBean> data) {
        super(R.layout.item_buy_cart_shop, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeliverygoodslistBean item) {

    }
}
