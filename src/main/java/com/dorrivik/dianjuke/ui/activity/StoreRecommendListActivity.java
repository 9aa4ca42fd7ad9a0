/*
 * Shows the goods a shop recommends, a page at a time, using the hooks that PageListActivity
 * calls. load asks the server for one page for the inherited shopId and the current user. pageOf
 * and totalOf read the items and the page count out of that response. A tapped item opens the
 * goods detail chosen by ActivityUtils.
 */
package com.dorrivik.dianjuke.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.StoreRecommendListAdapter;
import com.dorrivik.dianjuke.base.PageListActivity;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.utils.ActivityUtils;

import java.util.List;

import io.reactivex.Observable;

/**
 * 店铺推荐: the goods the shop passed as "shopId" recommends, two a row, a page at a time; a tap
 * opens the goods' detail screen (by its rtType).
 */
public class StoreRecommendListActivity extends PageListActivity<NearGoodsListBean, NearGoodsListBean.DataBeanX.GoodsListBean> {

    public StoreRecommendListActivity() {
        super("店铺推荐");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected BaseQuickAdapter<NearGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<NearGoodsListBean.DataBeanX.GoodsListBean> data) {
        return new StoreRecommendListAdapter(data, 0);
    }

    @Override
    protected Observable<NearGoodsListBean> load(int page) {
        // The third filter is passed as null, and page is the number the base class asks for.
        return mApiHelper.getRecommendGoodsList(shopId, GlobalFun.getUserId(), null, page);
    }

    @Override
    protected List<NearGoodsListBean.DataBeanX.GoodsListBean> pageOf(NearGoodsListBean bean) {
        // Items sit under data.goodsList; an empty list here is simply an empty page.
        return bean.getData().getGoodsList();
    }

    @Override
    protected int totalOf(NearGoodsListBean bean) {
        // The total is a page count, not an item count.
        return bean.getData().getTotalPage();
    }

    @Override
    protected void onItemClick(NearGoodsListBean.DataBeanX.GoodsListBean item) {
        // The rtType goes along with the goods id so that startGoodsDetail can pick which detail
        // screen to open.
        ActivityUtils.startGoodsDetail(item.getGoodsId(), item.getRtType());
    }
}
