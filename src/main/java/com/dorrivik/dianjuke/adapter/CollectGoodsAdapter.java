/*
 * Binds favourite goods into item_collect_goods rows with a 4-radius image transform, the name,
 * the shop and the lowest price. Taps on tv_delete go to BaseQuickAdapter's item-child click
 * listener.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.MyCollectListBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import java.util.List;

/**
 * 收藏的商品；tv_delete 的点击交给 child-click 监听（取消收藏）
 */
public class CollectGoodsAdapter extends BaseQuickAdapter<MyCollectListBean.DataBeanX.GoodsListBean, BaseViewHolder> {

    public CollectGoodsAdapter(List<MyCollectListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_collect_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectListBean.DataBeanX.GoodsListBean item) {
        Glide.with(mContext).load(item.getGoodsImg())
                .apply(OptionsUtils.transform(mContext, 4))
                .into((ImageView) helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_shop_name, item.getShopName())
                .setText(R.id.tv_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())))
                .addOnClickListener(R.id.tv_delete);
    }
}
