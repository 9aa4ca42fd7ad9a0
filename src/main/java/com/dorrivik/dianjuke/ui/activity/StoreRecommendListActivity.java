package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.StoreRecommendListAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 店铺推荐: the goods the shop passed as "shopId" recommends, two a row, a page at a time; a tap
 * opens the goods' detail screen (by its rtType).
 */
public class StoreRecommendListActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private final List<NearGoodsListBean.DataBeanX.GoodsListBean> mList = new ArrayList<>();
    private BaseQuickAdapter<NearGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> mAdapter;
    private int nowPage = 1;
    /** The goods count the server reports (compared with the rows loaded). */
    private int totalPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "店铺推荐";
    }

    /** The list's adapter over the rows. */
    protected BaseQuickAdapter<NearGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<NearGoodsListBean.DataBeanX.GoodsListBean> list) {
        return new StoreRecommendListAdapter(list, 0);
    }

    /** The call for one page of the list. */
    protected Observable<NearGoodsListBean> getGoodsList(int page) {
        return mApiHelper.getRecommendGoodsList(getIntent().getStringExtra("shopId"), GlobalFun.getUserId(), null, page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = createAdapter(mList);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ActivityUtils.startGoodsDetail(mList.get(position).getGoodsId(), mList.get(position).getRtType()));
        recyclerView.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                nowPage++;
                loadGoods();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                nowPage = 1;
                loadGoods();
            }
        });
        startLoading();
        loadGoods();
    }

    private void loadGoods() {
        getGoodsList(nowPage)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {
                    @Override
                    public void onSuccess(NearGoodsListBean bean) {
                        totalPage = bean.getData().getTotalPage();
                        if (nowPage <= 1) {
                            mList.clear();
                        }
                        if (!ListUtil.isEmpty(bean.getData().getGoodsList())) {
                            mList.addAll(bean.getData().getGoodsList());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        finishLoad();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        finishLoad();
                    }

                    @Override
                    public void onFinish() {
                        finishLoad();
                    }
                });
    }

    private void finishLoad() {
        stopLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(mList.size() >= totalPage);
    }
}
