/*
 * Binds each cart goods line to an item_store_shopping_sku row. The row shows name, SKU
 * description, price and bought quantity, with a background and tag that depend on distribut. The
 * reduce and add buttons are registered as child clicks, so quantity changes are left to the
 * adapter's listener.
 */
package com.dorrivik.dianjuke.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.GetShopCartListBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;

import java.util.List;

public class StoreShoppingSkuAdapter extends BaseQuickAdapter<GetShopCartListBean.ShopCartListBean.GoodsListBean, BaseViewHolder> {


    public StoreShoppingSkuAdapter(List<GetShopCartListBean.ShopCartListBean.GoodsListBean> data) {
        super(R.layout.item_store_shopping_sku, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetShopCartListBean.ShopCartListBean.GoodsListBean item) {

        // When distribut is 0, the tag is hidden on a white background. Any other value shows the
        // tag on the wall colour.
        if (item.getDistribut() == 0) {
            helper.getView(R.id.tv_tag_their_own).setVisibility(View.GONE);
            helper.getView(R.id.rl_bg).setBackgroundColor(GlobalUtils.getColor(R.color.white));
        } else {
            helper.getView(R.id.tv_tag_their_own).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_bg).setBackgroundColor(GlobalUtils.getColor(R.color.wall));
        }

        // The quantity goes through String.valueOf because setText with a plain int would be read
        // as a string resource id.
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_sku_name, item.getSkuDesc())
                .setText(R.id.tv_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getGoodsCurPrice())))
                .setText(R.id.tv_num, String.valueOf(item.getGoodsBuyNum()));
        helper.addOnClickListener(R.id.iv_reduce);
        helper.addOnClickListener(R.id.iv_add);

    }
}
