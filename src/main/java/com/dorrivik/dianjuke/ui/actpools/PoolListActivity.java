/*
 * Lists the goods of one activity pool page by page through the inherited paging screen. A
 * subclass fixes the title and pool type. load asks the API for one page of that type near the
 * current location. pageOf and totalOf read the rows and the page count out of each response, and
 * a tap opens goods detail with the same type.
 */
package com.dorrivik.dianjuke.ui.actpools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.adapter.NewPeopleAdapter;
import com.dorrivik.dianjuke.base.PageListActivity;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.utils.ActivityUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * The goods of one activity pool (goods type, see Constants), a tap opening the detail screen of
 * the pool's goods type.
 */
public abstract class PoolListActivity extends PageListActivity<GoodsPoolListBean, GoodsPoolListBean.DataBeanX.GoodsListBean> {

    /**
     * Sent as the goods type with every page request, and passed as a string to the detail screen.
     */
    private final int poolType;
    protected String searchKey;

    protected PoolListActivity(String title, int poolType) {
        super(title);
        this.poolType = poolType;
    }

    @Override
    protected BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        return new NewPeopleAdapter(data);
    }

    @Override
    protected Observable<GoodsPoolListBean> load(int page) {
        // Ten rows per page; the inherited isStore flag is sent as 1 or 0.
        return mApiHelper.getGoodsPoolList(0, poolType, shopId, GlobalFun.getLng(), GlobalFun.getLat(), null,
                searchKey, page, 10, isStore ? 1 : 0);
    }

    @Override
    protected List<GoodsPoolListBean.DataBeanX.GoodsListBean> pageOf(GoodsPoolListBean bean) {
        return bean.getData().getGoodsList();
    }

    @Override
    protected int totalOf(GoodsPoolListBean bean) {
        return bean.getData().getTotalPage();
    }

    @Override
    protected void onItemClick(GoodsPoolListBean.DataBeanX.GoodsListBean item) {
        ActivityUtils.startGoodsDetail(item.getGoodsId(), String.valueOf(poolType));
    }
}
