/*
 * Binds favourite shops into item_collect_store rows using the same item bean as the favourite
 * goods, showing only the shop logo and name. Taps on tv_delete go to the item-child click
 * listener.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.MyCollectListBean;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import java.util.List;

/**
 * 收藏的店铺；tv_delete 的点击交给 child-click 监听（取消收藏）
 */
public class CollectStoreAdapter extends BaseQuickAdapter<MyCollectListBean.DataBeanX.GoodsListBean, BaseViewHolder> {

    public CollectStoreAdapter(List<MyCollectListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_collect_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectListBean.DataBeanX.GoodsListBean item) {
        // The logo is loaded with transform radius 5, while goods images in the other adapters use
        // 4.
        Glide.with(mContext).load(item.getShopLogo())
                .apply(OptionsUtils.transform(mContext, 5))
                .into((ImageView) helper.getView(R.id.iv_shop_img));
        helper.setText(R.id.tv_shop_name, item.getShopName())
                .addOnClickListener(R.id.tv_delete);
    }
}
