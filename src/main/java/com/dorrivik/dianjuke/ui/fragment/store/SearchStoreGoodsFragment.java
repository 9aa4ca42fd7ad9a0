/*
 * Searches one shop's goods by keyword and lists the results page by page. search reads the
 * keyword, resets nowPage to 1 and calls getGoodsList; load-more raises nowPage and calls it
 * again. Each response replaces mList when nowPage is 1 and is appended otherwise, and then the
 * adapter is notified. A tap opens goods detail, and the back button removes the fragment.
 */
package com.dorrivik.dianjuke.ui.fragment.store;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.TabStoreAdapter;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.bean.StoreGoodsListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches one shop's goods, laid over the store page; its back button removes it again.
 */
public class SearchStoreGoodsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private EditText editSearch;
    private SmartRefreshLayout refresh;
    private TabStoreAdapter mAdapter;
    /**
     * The adapter's backing list; it is only cleared and appended to, never replaced.
     */
    private final List<StoreGoodsListBean.DataBeanX.GoodsList> mList = new ArrayList<>();
    private String shopId;
    /**
     * Holds the keyword of the current search apart from the text field, so later pages use the
     * same keyword even if the text has been edited.
     */
    private String searchKey;
    /**
     * A value of 1 marks a fresh search, whose response replaces mList instead of appending.
     */
    private int nowPage = 1;
    private int totalPage;

    public static SearchStoreGoodsFragment newInstance(String shopId) {
        SearchStoreGoodsFragment fragment = new SearchStoreGoodsFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_store_goods;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the shopId argument set by newInstance; getArguments() is null otherwise.
        shopId = getArguments().getString("shopId");
        editSearch = view.findViewById(R.id.edit_search);
        refresh = view.findViewById(R.id.refresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TabStoreAdapter(mList);
        mAdapter.setEmptyView(getNoContentView(GlobalUtils.getString(R.string.no_content_tip),
                GlobalUtils.getDrawable(R.drawable.ic_empty_goods)));
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mList.size() < totalPage) {
                    nowPage++;
                    getGoodsList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                search();
            }
        });
        // Returns true for every IME action, so actions other than search are consumed with no
        // effect.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search();
            return true;
        });
        view.findViewById(R.id.tv_search_go).setOnClickListener(v -> search());
        // This removal is not added to the back stack.
        view.findViewById(R.id.tv_search_back).setOnClickListener(v ->
                getFragmentManager().beginTransaction().remove(this).commit());
    }

    private void search() {
        searchKey = editSearch.getText().toString().trim();
        if (searchKey.isEmpty()) {
            // Pull-to-refresh also calls search, so the refresh indicator is stopped here before
            // the empty-key toast.
            refresh.finishRefresh();
            ToastUtils.show("请输入商品名称");
            return;
        }
        // Old rows stay visible until the page-1 response clears them in onSuccess.
        nowPage = 1;
        startLoading();
        getGoodsList();
    }

    private void getGoodsList() {
        // nowPage and searchKey are read when the request is built, so a later change does not
        // affect a request already sent.
        mApiHelper.getGoodsList("0", shopId, null, nowPage, searchKey)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StoreGoodsListBean>() {
                    @Override
                    public void onSuccess(StoreGoodsListBean bean) {
                        // totalPage is taken from every response. A null or empty goods list adds
                        // nothing but still notifies, so a cleared page 1 shows the empty view.
                        totalPage = bean.getData().getTotalPage();
                        if (nowPage == 1) mList.clear();
                        if (!ListUtil.isEmpty(bean.getData().getGoodsList())) mList.addAll(bean.getData().getGoodsList());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // The failure and finish callbacks all stop the loading state and both
                        // indicators; onSuccess does not.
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
        // refresh is assigned in onViewCreated, so it is checked before use.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's wssubtype goes to the detail screen as a string.
        ActivityUtils.startGoodsDetail(mList.get(position).getGoodsId(), String.valueOf(mList.get(position).getWssubtype()));
    }
}
