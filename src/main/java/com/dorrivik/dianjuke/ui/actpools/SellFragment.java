/*
 * Shows one category's goods from the goods pool as a two-column grid that loads ten items per
 * page. init reads the category, shop and store flag from the arguments, builds the grid and
 * adapter, then requests page one. Each response goes through saveData into mData, the list the
 * adapter shares, and onFinish decides whether the adapter may ask for more. onLoadMoreRequested
 * advances nowPage and reloads, so nowPage, totalPage and mData together form the paging state.
 * createAdapter and goodsList are the points a subclass overrides to change the item view and the
 * request.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.SellAdapter;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.material.GridItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SellFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> mAdapter;

    /**
     * 1-based page number sent to the server; only page 1 clears mData before adding.
     */
    private int nowPage = 1;
    /**
     * Server-reported total, compared against mData.size() to decide whether more can be loaded.
     */
    int totalPage;
    /**
     * The same list instance is handed to the adapter, so saveData changes it in place and
     * notifies instead of replacing it.
     */
    List<GoodsPoolListBean.DataBeanX.GoodsListBean> mData = new ArrayList<>();
    private String pfgTypeId;//當前分類ID
    private String shopId;
    private boolean isStore;//是否店铺列表

    public static SellFragment newInstance() {
        return new SellFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_selling;
    }

    private String searchKey;

    @Override
    protected void init() {
        // Without arguments, pfgTypeId and shopId stay null and isStore stays false, and the
        // request is sent with those values.
        if (getArguments() != null) {
            pfgTypeId = getArguments().getString("pfgTypeId");
            shopId = getArguments().getString("shopId");
            isStore = getArguments().getBoolean("isStore");
        }
        initView();
        loadData();
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // The decoration is added only when none exists, so running initView again on the same
        // RecyclerView does not stack a second 8dp spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration(2, SizeUtils.dp2px(8.0F), true));
        }
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter comes from the overridable createAdapter and is fed the shared mData.
        mAdapter = createAdapter(mData);
        // The empty view is in place before the first response, so an empty result shows the
        // no-content tip instead of a blank grid.
        mAdapter.setEmptyView(getNoContentView(GlobalUtils.getString(R.string.no_content_tip), GlobalUtils.getDrawable(R.drawable.ic_empty_goods)));
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    final void loadData() {
        getGoodsList();
    }

    private void getGoodsList() {
        // The API takes the store flag as 1 or 0.
        int isStore = this.isStore ? 1 : 0;
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the io scheduler and the callbacks run on the main thread, where touching the adapter is
        // allowed.
        goodsList(shopId, pfgTypeId, searchKey, nowPage, isStore)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsPoolListBean>() {
                    @Override
                    public void onSuccess(GoodsPoolListBean goodslistBean) {
                        saveData(goodslistBean);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        stopLoading();
                        // Retry reloads the current nowPage after a 300 ms delay rather than going
                        // back to page 1.
                        showLoadErrorView("该分类下暂时没有商品", v -> GlobalFun.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        }, 300));
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                        showBadNetWorkView(v -> GlobalFun.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        }, 300));
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                        // Load-more stays open while the number of items held is below totalPage;
                        // for example, 10 items with totalPage 25 calls loadMoreComplete, while 30
                        // items with totalPage 25 calls loadMoreEnd.
                        if (mData.size() < totalPage) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    /** The grid's adapter (SellLimitFragment shows flash-sale goods with its own). */
    BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        return new SellAdapter(data);
    }

    /** One page of the category's goods (SellLimitFragment asks for the flash-sale ones). */
    Observable<GoodsPoolListBean> goodsList(String shopId, String pfgTypeId, String searchKey, int page, int isStore) {
        return mApiHelper.getGoodsPoolList(0, Constants.SELL_GOODS_TYPE, shopId, GlobalFun.getLng(), GlobalFun.getLat(), pfgTypeId, searchKey, page, 10, isStore);
    }

    final void saveData(GoodsPoolListBean goodsPoolListBean) {
        // totalPage is refreshed from every response, not just the first.
        totalPage = goodsPoolListBean.getData().getTotalPage();
        // Page 1 replaces the list and later pages append; for example, page 2 adds its ten items
        // after the first ten.
        if (nowPage == 1) mData.clear();
        // A null or empty goods list adds nothing, but the adapter is still notified, so the empty
        // view can show.
        if (!ListUtil.isEmpty(goodsPoolListBean.getData().getGoodsList())) {
            mData.addAll(goodsPoolListBean.getData().getGoodsList());
        }

        mAdapter.notifyDataSetChanged();
    }

    //商品详情
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes mData directly, which holds because the adapter displays this same
        // list.
        bundle.putString("goodsId", mData.get(position).getGoodsId());
        ActivityUtils.startActivity(SellDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // This is the same guard as in onFinish; when it fails, nowPage is not advanced and no
        // request is sent.
        if (mData.size() < totalPage) {
            nowPage++;
            loadData();
        }
    }

}
