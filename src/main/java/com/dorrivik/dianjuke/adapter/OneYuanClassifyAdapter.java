/*
 * Binds each category goods item to a row. The row shows the name, a price formatted through
 * GlobalUtils.getPrice and a sales line, and loads the goods image with the OptionsUtils.transform
 * options.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.OneYuanBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import java.util.List;

public class OneYuanClassifyAdapter extends BaseQuickAdapter<OneYuanBean.DataBeanX.PageBean.DataBean, BaseViewHolder> {
    public OneYuanClassifyAdapter(List<OneYuanBean.DataBeanX.PageBean.DataBean> data) {
        super(R.layout.item_one_yuan_classify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneYuanBean.DataBeanX.PageBean.DataBean item) {
        // The sales line first uses the plain sales_volume format with the raw sales value.
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())))
                .setText(R.id.tv_goods_sales, String.format(GlobalUtils.getString(R.string.sales_volume), item.getGoodsSales()));
        // A product type of 1 replaces that line with the kg format, applying
        // NumberUtils.getSaleNum to the sales value first.
        if (item.getProducttypes() == 1) {
            helper.setText(R.id.tv_goods_sales,
                    String.format(GlobalUtils.getString(R.string.sales_volume_kg), NumberUtils.getSaleNum(item.getGoodsSales())));
        }
        Glide.with(mContext).load(item.getGoodsImg())
                .apply(OptionsUtils.transform(mContext, 5))
                .into((ImageView) helper.getView(R.id.iv_goods_img));
    }
}
