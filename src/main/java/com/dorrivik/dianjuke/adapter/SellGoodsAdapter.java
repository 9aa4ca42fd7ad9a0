/*
 * Binds each goods item into the item_sell_goods tile. It loads the image through one adapter-wide
 * set of Glide options and shows the minimum price with a "元" suffix.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.view.GlideRoundTransform;

import java.util.List;

public class SellGoodsAdapter extends BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> {

    /**
     * Built once with the adapter and applied to every row's image load.
     */
    RequestOptions options = new RequestOptions()
            .fitCenter()
            .centerCrop()
            .transform(new GlideRoundTransform(mContext, 7));

    public SellGoodsAdapter(List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_sell_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPoolListBean.DataBeanX.GoodsListBean item) {
        Glide.with(mContext).load(item.getGoodsImg()).apply(options).into((ImageView) helper.getView(R.id.iv_goods_img));
        // The price is NumberUtils' form of getMinPrice plus the suffix, with no
        // GlobalUtils.getPrice formatting.
        helper.setText(R.id.tv_cur_price,NumberUtils.stringToDoublePrice(item.getMinPrice())+"元");

    }
}
