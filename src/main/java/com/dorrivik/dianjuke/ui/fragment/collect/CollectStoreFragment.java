/*
 * Shows the user's collected stores as a paged, pull-to-refresh list. A row click opens the store
 * screen, and the delete button removes that store from the collection. init builds the list and
 * loads page 1 behind a spinner. Pull-to-refresh, load-more, a delete and reload all call
 * getMyCollectList, and saveData replaces mData on page 1 or appends later pages. Rows are keyed
 * by shop ID, both for opening a store and for deciding whether a reload needs a redraw.
 */
package com.dorrivik.dianjuke.ui.fragment.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.CollectStoreAdapter;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.MyCollectListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.activity.StoreActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 收藏的店铺
 */
public class CollectStoreFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * One-based page index. It is reset to 1 by pull-to-refresh, after a delete and by
     * reload, so the next response replaces the list.
     */
    private int nowPage = 1;
    /**
     * The total item count from getTotal(), compared with the number of loaded rows.
     */
    private int total;

    /**
     * This is the list given to the adapter. saveData changes it in place and notifies the
     * adapter, and row clicks read it by position.
     */
    private List<MyCollectListBean.DataBeanX.GoodsListBean> mData = new ArrayList<>();
    private CollectStoreAdapter mAdapter;
    /**
     * Copy of the list taken before the store screen opens. While it is non-null, a reload with
     * the same stores in the same rows skips the redraw.
     */
    List<MyCollectListBean.DataBeanX.GoodsListBean> tempList;//记录上一次的数据
    /**
     * The request code passed when the store screen is started from a row.
     */
    private int collectCode = 1001;


    public static CollectStoreFragment newInstance() {
        return new CollectStoreFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_collect_store;
    }

    @Override
    protected void init() {
        initView();
        loadData();
    }

    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(GlobalUtils.getVerticalItemDecoration(mContext));
        mAdapter = new CollectStoreAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(getNoContentView(GlobalUtils.getString(R.string.no_content_tip),
                GlobalUtils.getDrawable(R.drawable.ic_empty_goods)));

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, total 12 with 10 rows loaded asks for page 2. At 12 rows the footer
                // is marked as having no more data and closed right away, as no request is made.
                if (mData.size() < total) {
                    // Cleared so the appended page is always redrawn.
                    tempList = null;
                    nowPage++;
                    getMyCollectList();
                } else {
                    refresh.setNoMoreData(true);
                    finishLoad();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A manual refresh always redraws, whatever snapshot was kept.
                tempList = null;
                nowPage = 1;
                getMyCollectList();

                refresh.setNoMoreData(false);//恢复上拉状态
            }
        });
    }

    private void loadData() {
        // The spinner is shown only on this path; other loads rely on the refresh layout's
        // indicators.
        startLoading();
        getMyCollectList();
    }


    /**
     * 获取收藏列表
     */
    private void getMyCollectList() {
        // The second argument is 1 here, while CollectGoodsFragment passes 0.
        mApiHelper.getMyCollectList(GlobalFun.getUserId(), 1, nowPage)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyCollectListBean>() {
                    @Override
                    public void onSuccess(MyCollectListBean myCollectListBean) {
                        saveData(myCollectListBean);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        finishLoad();
                        // The retry requests the current nowPage again.
                        showLoadErrorView("加载错误，点击重新加载", view -> getMyCollectList());
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        finishLoad();
                        showBadNetWorkView(view -> getMyCollectList());
                    }

                    @Override
                    public void onFinish() {
                        finishLoad();
                    }
                });
    }

    private void saveData(MyCollectListBean data) {
        total = data.getData().getTotal();
        // Page 1 replaces the rows. For example, 10 rows and a response of 7 gives 7 rows.
        if (nowPage == 1) {
            mData.clear();
        }
        if (!ListUtil.isEmpty(data.getData().getData()))
            mData.addAll(data.getData().getData());

        // After returning from the store screen, only a change in the rows' stores redraws. For
        // example, 10 rows then 9 redraws, and so do 10 and 10 once another store moved in.
        if (!ListUtil.isEmpty(tempList)) {
            boolean same = tempList.size() == mData.size();
            // Shop IDs are compared by position, so changes to other fields under the same IDs do
            // not redraw.
            for (int i = 0; same && i < mData.size(); i++) same = TextUtils.equals(tempList.get(i).getShopId(), mData.get(i).getShopId());
            if (!same) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }


    }

    //关闭加载框
    private void finishLoad() {
        stopLoading();
        // refresh is null after unbind, and a late response can still reach this method.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", mData.get(position).getShopId());
        tempList = new ArrayList<>();
        // The snapshot is taken before the store screen starts, so the reload on return can
        // compare against it.
        tempList.addAll(mData);
        ActivityUtils.startActivityForResult(getActivity(), StoreActivity.class, collectCode, bundle);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Dropped so the list reloaded after the delete always redraws.
                tempList = null;
                collect(mData.get(position).getShopId());
                break;
        }
    }

    private void collect(String id) {
        // Removes the row by shop ID, using "1" where the goods list passes "0".
        mApiHelper.collect(GlobalFun.getUserId(), "1", id, false)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        startLoading();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        ToastUtils.show("删除成功");
                        // loadData reloads page 1 behind the spinner, so the deleted store
                        // disappears and paging restarts.
                        nowPage = 1;
                        loadData();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // A failure only hides the spinner and leaves the rows untouched.
                        stopLoading();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }


    /**
     * Reloads page 1 without the spinner and keeps tempList, so unchanged rows are not redrawn.
     */
    public void reload() {
        nowPage = 1;
        getMyCollectList();

        refresh.setNoMoreData(false);//恢复上拉状态
    }


}
