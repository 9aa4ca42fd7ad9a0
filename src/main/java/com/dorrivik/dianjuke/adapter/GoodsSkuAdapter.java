/*
 * Shows each SKU value as a tappable name whose colours mark whether that SKU is selected. Click
 * handling is done by the host through the adapter's child click listener on tv_sku_name.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.GoodsDetailBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;

import java.util.List;

public class GoodsSkuAdapter extends BaseQuickAdapter<GoodsDetailBean.DataBean.GoodSkuListBean, BaseViewHolder> {

    private String tag;

    public GoodsSkuAdapter(List<GoodsDetailBean.DataBean.GoodSkuListBean> list) {
        super(R.layout.item_sku, list);
    }

    public GoodsSkuAdapter(List<GoodsDetailBean.DataBean.GoodSkuListBean> list, String tag) {
        super(R.layout.item_sku, list);
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailBean.DataBean.GoodSkuListBean item) {
        // Turning recycling off keeps each holder bound to its own item, so styling set here is
        // not carried over to another SKU.
        helper.setIsRecyclable(false);
        // Taps on the name are sent to the adapter's child click listener, where the host updates
        // selection.
        helper.addOnClickListener(R.id.tv_sku_name);
        // An empty skuValue1 leaves whatever text the view already has.
        if (!TextUtils.isEmpty(item.getSkuValue1())) {
            helper.setText(R.id.tv_sku_name, item.getSkuValue1());
        }
        TextView tv = helper.getView(R.id.tv_sku_name);
        // Selected items get the accent text colour and a rounded outline drawable; unselected
        // ones get dark text on a plain white background.
        if (item.isIsselect()) {
            tv.setTextColor(GlobalUtils.getColor(R.color.color_fe31));
            tv.setBackground(GlobalUtils.getDrawable(R.drawable.stroke_fillet_fe31_15));
        } else {
            tv.setTextColor(GlobalUtils.getColor(R.color.color_font_dark));
            tv.setBackgroundColor(GlobalUtils.getColor(R.color.white));
        }

    }


}
