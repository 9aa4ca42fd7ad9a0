/*
 * Supplies SellFragment with its flash-sale variant: the limit-sale adapter, and a request for the
 * limited goods of one category.
 */
package com.dorrivik.dianjuke.ui.actpools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.adapter.LimitSellGoodsAdapter;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.common.Constants;

import io.reactivex.Observable;

import java.util.List;

/**
 * SellFragment's grid for SellLimitActivity's tabs: the category's flash-sale goods, with their
 * countdowns.
 */
public class SellLimitFragment extends SellFragment {

    public static SellLimitFragment newInstance() {
        return new SellLimitFragment();
    }

    @Override
    BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        return new LimitSellGoodsAdapter(data);
    }

    @Override
    Observable<GoodsPoolListBean> goodsList(String shopId, String pfgTypeId, String searchKey, int page, int isStore) {
        // The goods type is fixed to SELL_GOODS_TYPE whatever tab is shown. pfgTypeId narrows the
        // request to the category, with ten rows per page, and isStore is sent unchanged.
        return mApiHelper.getActCsgLimitGoodsList(0, Constants.SELL_GOODS_TYPE, shopId, GlobalFun.getLng(), GlobalFun.getLat(), pfgTypeId, searchKey, page, 10, isStore);
    }
}
