/*
 * Builds two lists from one server response. Each page load refreshes a three-column
 * recommendation grid held in mRecomData. The same load returns that page's items to
 * PageListActivity for the main list. A tap in either list goes through toDetail to
 * GeneralDetailActivity.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.OneYuanAdapter;
import com.dorrivik.dianjuke.adapter.OneYuanClassifyAdapter;
import com.dorrivik.dianjuke.base.PageListActivity;
import com.dorrivik.dianjuke.bean.OneYuanBean;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * One-yuan goods (general goods sold at one yuan): the picks in a three-column grid above the
 * paged list of them all; a tap opens the goods' detail.
 */
public class OneYuanActivity extends PageListActivity<OneYuanBean, OneYuanBean.DataBeanX.PageBean.DataBean> {

    /**
     * This list is replaced, not appended to, on every page load, so it always holds the latest
     * response's picks.
     */
    private final List<OneYuanBean.DataBeanX.RecomGoodsListBean> mRecomData = new ArrayList<>();
    private OneYuanAdapter mRecomAdapter;

    public OneYuanActivity() {
        super("一元购");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_one_yuan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rvRecommend = findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        mRecomAdapter = new OneYuanAdapter(mRecomData);
        // The grid's tap reads from mRecomData, so its positions match the grid and not the main
        // list.
        mRecomAdapter.setOnItemClickListener((adapter, view, position) -> toDetail(mRecomData.get(position).getGoodsId()));
        rvRecommend.setAdapter(mRecomAdapter);
    }

    @Override
    protected int spanCount() {
        return 1;
    }

    @Override
    protected BaseQuickAdapter<OneYuanBean.DataBeanX.PageBean.DataBean, BaseViewHolder> createAdapter(
            List<OneYuanBean.DataBeanX.PageBean.DataBean> data) {
        return new OneYuanClassifyAdapter(data);
    }

    @Override
    protected Observable<OneYuanBean> load(int page) {
        // The inherited isStore flag is sent as 1 or 0 along with shopId and the page.
        return mApiHelper.getOneYuanList(shopId, isStore ? 1 : 0, page);
    }

    @Override
    protected List<OneYuanBean.DataBeanX.PageBean.DataBean> pageOf(OneYuanBean bean) {
        // pageOf refreshes the grid as a side effect before returning the page. A response without
        // recomGoodsList makes addAll throw NullPointerException.
        mRecomData.clear();
        mRecomData.addAll(bean.getData().getRecomGoodsList());
        mRecomAdapter.notifyDataSetChanged();
        // The main list's items are nested at data.page.data.
        return bean.getData().getPage().getData();
    }

    @Override
    protected int totalOf(OneYuanBean bean) {
        // The page count comes from the nested page object, not from data itself.
        return bean.getData().getPage().getTotalPage();
    }

    @Override
    protected void onItemClick(OneYuanBean.DataBeanX.PageBean.DataBean item) {
        toDetail(item.getGoodsId());
    }

    /**
     * Both lists open the same screen, passing only goodsId.
     */
    private void toDetail(String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        ActivityUtils.startActivity(GeneralDetailActivity.class, bundle);
    }
}
