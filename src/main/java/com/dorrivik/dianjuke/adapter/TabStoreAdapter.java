/*
 * Binds store goods items to item_tab_store rows. Each row shows the name, a price from minprice,
 * sales text, and an image loaded by Glide with OptionsUtils.transform(mContext, 5). Three icons
 * per row are registered as child clicks, so cart and other actions are handled by the adapter's
 * listener, not in this class.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.StoreGoodsListBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import java.util.List;

/**
 * @Description: 首页--商品分类
 */
public class TabStoreAdapter extends BaseQuickAdapter<StoreGoodsListBean.DataBeanX.GoodsList, BaseViewHolder> {


    public TabStoreAdapter(List<StoreGoodsListBean.DataBeanX.GoodsList> data) {
        super(R.layout.item_tab_store, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, StoreGoodsListBean.DataBeanX.GoodsList goods) {
        holder.setText(R.id.tv_goods_name, goods.getGoodsName())
                .setText(R.id.tv_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(goods.getMinprice())))
                .setText(R.id.tv_goods_sales, String.format(GlobalUtils.getString(R.string.sales_volume), goods.getGoodsSales()));
        // For producttypes 1, the sales text set just above is overwritten with the
        // sales_volume_kg format, filled by NumberUtils.getSaleNum. Other types keep the plain
        // sales_volume text.
        if (goods.getProducttypes() == 1) {
            holder.setText(R.id.tv_goods_sales, String.format(GlobalUtils.getString(R.string.sales_volume_kg), NumberUtils.getSaleNum(goods.getGoodsSales())));
        }
        Glide.with(mContext).load(goods.getGoodsImg()).apply(OptionsUtils.transform(mContext, 5)).into((ImageView) holder.getView(R.id.iv_goods_img));

        // Clicks on these icons reach the adapter's OnItemChildClickListener.
        holder.addOnClickListener(R.id.iv_store_dis_2);
        holder.addOnClickListener(R.id.iv_store_dis_1);
        holder.addOnClickListener(R.id.iv_cart);
    }


}
