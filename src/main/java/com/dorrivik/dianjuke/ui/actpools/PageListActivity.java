package com.dorrivik.dianjuke.ui.actpools;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ListUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The shape of the activity-pool list screens: reads the optional shopId/isStore extras as
 * SellActivity does, shows page 1 of {@link #load(int)} in a grid and the next page each time the
 * last row shows (the answer's total counts the items), and hands a tapped item to
 * {@link #onItemClick}.
 */
public abstract class PageListActivity<B extends BaseBean, T> extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {

    private final String title;
    protected String shopId;
    protected boolean isStore;
    protected final List<T> mData = new ArrayList<>();
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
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
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount()));
        mAdapter = createAdapter(mData);
        View empty = getLayoutInflater().inflate(R.layout.layout_no_content, recyclerView, false);
        ((TextView) empty.findViewById(R.id.tv_no_content)).setText(R.string.no_content_tip);
        mAdapter.setEmptyView(empty);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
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
        startLoading();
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
                        showLoadErrorView(e.getMessage(), v -> loadData());
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        showBadNetWorkView(v -> loadData());
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                        if (mData.size() < total) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        if (mData.size() < total) {
            nowPage++;
            loadData();
        }
    }
}
