/*
 * Lists the flash-sale goods pool and swaps PoolListActivity's row adapter for
 * LimitSellGoodsAdapter.
 */
package com.dorrivik.dianjuke.ui.actpools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.adapter.LimitSellGoodsAdapter;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.common.Constants;

import java.util.List;

/** The flash-sale pool, each row with its countdown. */
public class LimitActivity extends PoolListActivity {

    public LimitActivity() {
        super("限时抢购", Constants.FLASH_SALE_GOODS_TYPE);
    }

    @Override
    protected BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        // Only the rows change here; loading and paging stay with PoolListActivity, using the
        // flash-sale type passed in the constructor.
        return new LimitSellGoodsAdapter(data);
    }
}
