/*
 * Shows a two-column grid of goods for one category, loaded page by page from
 * mApiHelper.getHomeClassifyGoodsList using the flag and typeId arguments plus the current
 * longitude and latitude. init reads the arguments, builds the grid and the refresh listeners,
 * then fetches the first page. Pull-to-refresh resets nowPage to 1 and load-more advances it, and
 * both call the same getRecomGoodsList. Each response goes through setData, which replaces or
 * extends mGoodsList, the list the adapter was built on, while finishLoading closes the spinner
 * and the refresh layout's header and footer. Tapping an item opens a detail screen chosen by its
 * shopType.
 */
package com.dorrivik.dianjuke.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.HomeGoodsAdapter;
import com.dorrivik.dianjuke.base.CacheFragment;
import com.dorrivik.dianjuke.bean.bean.RecomGoodsListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.material.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 首页分类商品Fragment
 */
public class HomeClassifyGoodsFragment extends CacheFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Sent with every request and passed to the adapter; stays 0 when no arguments were set.
     */
    private int flag;
    /**
     * Category id sent as the last request parameter; null when no arguments were set.
     */
    private String typeId;

    private HomeGoodsAdapter mGoodsAdapter;
    private List<RecomGoodsListBean.DataBeanX.GoodsListBean> mGoodsList;

    /**
     * Page to request next; a value of 1 makes setData rebuild the list from scratch.
     */
    private int nowPage = 1;
    /**
     * Copied from each response. The load-more check compares it with the number of loaded items,
     * so it acts as a total item count: with 20 items loaded and 45 reported, another page is
     * requested.
     */
    private int totalPage;//总数

    /**
     * Creates the fragment with no arguments; init reads flag and typeId only from arguments set
     * on it afterwards, otherwise they keep 0 and null.
     */
    public static HomeClassifyGoodsFragment newInstance() {
        return new HomeClassifyGoodsFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pin_shall;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
            typeId = getArguments().getString("typeId");
        }

        // The view and adapter must exist before the first request, because setData writes into
        // mGoodsList and notifies mGoodsAdapter.
        initView();
        getRecomGoodsList();
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(manager);
        recycler_view.addItemDecoration(new GridItemDecoration(2, SizeUtils.dp2px(8.0F), false));

        // The adapter is built on this list, so setData changes what the grid shows by editing the
        // list in place and then notifying.
        mGoodsList = new ArrayList<>();
        mGoodsAdapter = new HomeGoodsAdapter(mGoodsList, flag);
        mGoodsAdapter.setEmptyView(getNoContentView(GlobalUtils.getString(R.string.no_content_tip)
                , GlobalUtils.getDrawable(R.drawable.ic_empty_goods)));
        mGoodsAdapter.setOnItemClickListener(this);
        recycler_view.setAdapter(mGoodsAdapter);

        //设置下拉/上拉
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More remain while loaded items are fewer than totalPage; the page number is
                // advanced before the call so the request asks for the next page.
                if (mGoodsList.size() < totalPage) {
                    nowPage++;
                    getRecomGoodsList();
                } else {
                    // Closes the footer and marks the end, so the layout stops asking for more
                    // until a refresh.
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1, so setData clears the list before adding the response.
                nowPage = 1;
                getRecomGoodsList();
                // Re-enables load-more that an earlier end of list had switched off.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    private void getRecomGoodsList() {
        // The request is tied to the fragment lifecycle, runs on the io scheduler and delivers
        // results on the main thread, where the adapter can be touched.
        mApiHelper.getHomeClassifyGoodsList(flag, GlobalFun.getLng(), GlobalFun.getLat(), nowPage, null, typeId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecomGoodsListBean>() {

                    @Override
                    public void onSuccess(RecomGoodsListBean bean) {
                        setData(bean);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        finishLoading();
                        // Tapping the error view retries after 300 ms with the unchanged nowPage,
                        // so the page that failed is requested again.
                        showBadNetWorkView(v -> GlobalFun.getHandler().postDelayed(() -> {
                            finishLoading();
                            getRecomGoodsList();
                        }, 300));
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        finishLoading();
                        showBadNetWorkView(v -> GlobalFun.getHandler().postDelayed(() -> {
                            finishLoading();
                            getRecomGoodsList();
                        }, 300));
                    }

                    @Override
                    public void onFinish() {
                        // Also runs after a successful response, closing whatever spinner, header
                        // or footer is still open.
                        finishLoading();
                    }
                });
    }

    private void finishLoading() {
        stopLoading();
        // refresh is null once the view bindings have been cleared, so a late response must not
        // touch it.
        if (refresh != null) {
            refresh.finishLoadMore();
            refresh.finishRefresh();
        }
    }

    private void setData(RecomGoodsListBean bean) {
        // Read first so the next load-more check uses the newest total.
        totalPage = bean.getData().getTotalPage();

        // Page 1 replaces the list; later pages append to it.
        if (nowPage <= 1) {
            mGoodsList.clear();
        }

        // An empty or missing page adds nothing and skips the notify; a non-empty page redraws the
        // whole grid.
        if (!ListUtil.isEmpty(bean.getData().getGoodsList())) {
            mGoodsList.addAll(bean.getData().getGoodsList());
            mGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mGoodsList because it is the list the adapter displays.
        RecomGoodsListBean.DataBeanX.GoodsListBean bean = mGoodsList.get(position);
        Bundle bundle = new Bundle();
        // The chosen detail screen receives the item's id under the key goodsId.
        bundle.putString("goodsId", bean.getGoodsId());

        //0:普通商品 3:一折秒杀 4:满减商品 6:限时抢购 7:拼大单 8:拼小单 9:新人专享
        // Any shopType not listed here, for example 1, 2 or 5, opens nothing.
        switch (bean.getShopType()) {
            case Constants.GENERAL_GOODS_TYPE:
                ActivityUtils.startActivity(GeneralDetailActivity.class, bundle);
                break;
            case Constants.SELL_GOODS_TYPE:
                ActivityUtils.startActivity(SellDetailActivity.class, bundle);
                break;
            case Constants.FULL_REDUCE_GOODS_TYPE:
                ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);
                break;
            case Constants.FLASH_SALE_GOODS_TYPE:
                ActivityUtils.startActivity(LimitDetailActivity.class, bundle);
                break;
            case Constants.GROUP_GOODS_TYPE:
                ActivityUtils.startActivity(PinBigDetailActivity.class, bundle);
                break;
            case Constants.TWO_GROUP_GOODS_TYPE:
                ActivityUtils.startActivity(PinShallDetailActivity.class, bundle);
                break;
            case Constants.NEW_PEOPLE_GOODS_TYPE:
                ActivityUtils.startActivity(NewPeopleDetailActivity.class, bundle);
                break;
        }
    }
}
