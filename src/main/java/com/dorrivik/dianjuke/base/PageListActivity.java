package com.dorrivik.dianjuke.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The shape of the paged list screens: reads the optional shopId/isStore extras, shows page 1 of
 * {@link #load(int)} in a grid and the next page on request while the answer's total (it counts
 * the items) is not reached, and hands a tapped item to {@link #onItemClick}.
 * <p>
 * The list is {@code recycler_view}, which asks for the next page when its last row shows, with an
 * empty view and the error views of BaseActivity. A layout with a SmartRefreshLayout
 * {@code refreshLayout} around the list {@code recyclerView} uses the pulls instead: down reloads
 * page 1, up asks for the next page, and a failed call only ends the pull.
 */
public abstract class PageListActivity<B extends BaseBean, T> extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {

    private final String title;
    protected String shopId;
    protected boolean isStore;
    protected final List<T> mData = new ArrayList<>();
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private SmartRefreshLayout refreshLayout;
    private int nowPage = 1;
    private int total;

    protected PageListActivity(String title) {
        this.title = title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_page_list;
    }

    @Override
    protected CharSequence getTitleContent() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            shopId = getIntent().getExtras().getString("shopId");
            isStore = getIntent().getExtras().getBoolean("isStore");
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(refreshLayout == null ? R.id.recycler_view : R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount()));
        mAdapter = createAdapter(mData);
        if (refreshLayout == null) {
            View empty = getLayoutInflater().inflate(R.layout.layout_no_content, recyclerView, false);
            ((TextView) empty.findViewById(R.id.tv_no_content)).setText(R.string.no_content_tip);
            mAdapter.setEmptyView(empty);
            mAdapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout layout) {
                    onLoadMoreRequested();
                }

                @Override
                public void onRefresh(RefreshLayout layout) {
                    nowPage = 1;
                    loadData();
                }
            });
            // the first page; the pulls show their own progress
            startLoading();
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(mData.get(position)));
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    protected int spanCount() {
        return 2;
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter(List<T> data);

    /** One page (1-based, 10 items) from the server. */
    protected abstract Observable<B> load(int page);

    /** The items of an answered page (called on the main thread), and their total count. */
    protected abstract List<T> pageOf(B bean);

    protected abstract int totalOf(B bean);

    protected void onItemClick(T item) {
    }

    /** Page 1 again, e.g. for a new search key. */
    protected void reload() {
        nowPage = 1;
        loadData();
    }

    private void loadData() {
        if (refreshLayout == null) startLoading();
        load(nowPage).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<B>() {
                    @Override
                    public void onSuccess(B bean) {
                        total = totalOf(bean);
                        if (nowPage == 1) mData.clear();
                        List<T> items = pageOf(bean);
                        if (!ListUtil.isEmpty(items)) mData.addAll(items);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        if (refreshLayout == null) {
                            showLoadErrorView(e.getMessage(), v -> loadData());
                        } else {
                            finishLoad();
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        if (refreshLayout == null) {
                            showBadNetWorkView(v -> loadData());
                        } else {
                            finishLoad();
                        }
                    }

                    @Override
                    public void onFinish() {
                        finishLoad();
                    }
                });
    }

    private void finishLoad() {
        stopLoading();
        if (refreshLayout == null) {
            if (mData.size() < total) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(mData.size() >= total);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mData.size() < total) {
            nowPage++;
            loadData();
        }
    }
}
