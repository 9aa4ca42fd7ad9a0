/*
 * Shows a two-column grid of recommended goods for the flag argument, fetched page by page with
 * the user's coordinates once a location is known. init registers with EventBus, builds the grid
 * with the adapter's own load-more, and requests page 1. onLoadMoreRequested advances nowPage and
 * an OnHomeRefreshEvent resets it to 1; both go through getRecomGoodsList. setData merges each
 * response into mGoodsList, the list the adapter was built on, and the observer's onFinish tells
 * the adapter whether more pages remain. Tapping an item opens a detail screen picked by its
 * shopType, and onDestroy unregisters from EventBus.
 */
package com.dorrivik.dianjuke.ui.fragment.home;

import android.os.Bundle;
import android.util.Log;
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
import com.dorrivik.dianjuke.event.OnHomeRefreshEvent;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 首页商品类型Fragment
 */
public class HomeGoodsFragment extends CacheFragment implements BaseQuickAdapter.RequestLoadMoreListener
        , BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent with every request and passed to the adapter; stays 0 when no arguments were set.
     */
    private int flag;

    private HomeGoodsAdapter mGoodsAdapter;
    private List<RecomGoodsListBean.DataBeanX.GoodsListBean> mGoodsList;

    private int nowPage = 1;
    /**
     * Copied from each response and compared with the loaded item count, so it acts as a total
     * number of items: with 20 loaded and 45 reported, more remain.
     */
    private int totalPage; // 总数
    /**
     * Chooses, with nowPage, how setData notifies the adapter. Only the home refresh event sets it
     * to true; load-more and retry set it to false.
     */
    private boolean isRefresh; // 是否是刷新

    /**
     * Creates the fragment with no arguments; without arguments set later, init leaves flag at 0.
     */
    public static HomeGoodsFragment newInstance() {
        return new HomeGoodsFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_goods;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so onHomeRefresh receives events only
        // while the fragment lives.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
        }

        initView();
        getRecomGoodsList();
    }

    /**
     * Toggles nested scrolling on the grid. The parameter shadows the flag field and leaves it
     * unchanged. Does nothing before the view is bound or after the bindings are cleared.
     */
    public void setRecyclerViewScrolling(boolean flag) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setNestedScrollingEnabled(flag);
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // Adds the spacing only when the grid has no decoration yet, so running initView again on
        // the same RecyclerView does not stack it.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration(2, SizeUtils.dp2px(8.0F), true));
        }

        mGoodsList = new ArrayList<>();
        mGoodsAdapter = new HomeGoodsAdapter(mGoodsList, flag);
        mGoodsAdapter.setEmptyView(getNoContentView(GlobalUtils.getString(R.string.no_content_tip)
                , GlobalUtils.getDrawable(R.drawable.ic_empty_goods)));
        // The adapter calls onLoadMoreRequested when the user scrolls near the end of
        // recyclerView.
        mGoodsAdapter.setEnableLoadMore(true);
        mGoodsAdapter.setOnLoadMoreListener(this, recyclerView);
        mGoodsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mGoodsAdapter);
    }

    private void getRecomGoodsList() {
        //只有定位获取到用户坐标后，才发送推荐商品请求
        if (GlobalFun.isLocation()){
            // Without a location the method returns without a request, so neither the list nor the
            // load-more state changes.
            mApiHelper.getRecomGoodsList(flag, GlobalFun.getLng(), GlobalFun.getLat(), nowPage,null)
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
                            // Only the loading view is closed here; the error view and
                            // loadMoreFail belong to onFailed.
                            stopLoading();
                        }

                        @Override
                        public void onFailed(ApiException e) {
                            stopLoading();
                            // Marks the load-more footer as failed, so the adapter shows its retry
                            // state.
                            mGoodsAdapter.loadMoreFail();
                            // The retry keeps nowPage, so the failed page is requested again, and
                            // it clears isRefresh so that an appended page is inserted by range.
                            showBadNetWorkView(v -> GlobalFun.getHandler().postDelayed(() -> {
                                startLoading();
                                isRefresh = false;
                                getRecomGoodsList();
                            }, 300));
                        }

                        @Override
                        public void onFinish() {
                            stopLoading();
                            // Uses the same check as onLoadMoreRequested: loadMoreComplete lets
                            // the adapter ask for more again, while loadMoreEnd shows the end of
                            // the list.
                            if (mGoodsList.size() < totalPage) {
                                mGoodsAdapter.loadMoreComplete();
                            } else {
                                mGoodsAdapter.loadMoreEnd();
                            }
                        }
                    });
        }
    }

    private void setData(RecomGoodsListBean bean) {
        totalPage = bean.getData().getTotalPage();

        // Page 1 replaces the list; later pages append to it.
        if (nowPage <= 1) {
            mGoodsList.clear();
        }

        if (!ListUtil.isEmpty(bean.getData().getGoodsList())) {
            mGoodsList.addAll(bean.getData().getGoodsList());
            // A refresh or a first page redraws everything because the list was cleared. Appended
            // pages notify the range they added instead.
            if (isRefresh || nowPage <= 1) {
                mGoodsAdapter.notifyDataSetChanged();
            } else {
                // The range starts where the new items begin: with 20 items held and 10 arriving,
                // the size becomes 30, so the insert is at 20 with a count of 10.
                mGoodsAdapter.notifyItemRangeInserted(mGoodsList.size() - bean.getData().getGoodsList().size(), bean.getData().getGoodsList().size());
            }
        }
    }

    /**
     * Delivered on the main thread, so the request and the adapter updates start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefresh(OnHomeRefreshEvent event) {
        // Events whose isRefresh is false are ignored.
        if (event.isRefresh()) {
            isRefresh = true;
            nowPage = 1;
            getRecomGoodsList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so onDestroy skips the unregister when init never registered the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mGoodsList, the list the adapter displays.
        RecomGoodsListBean.DataBeanX.GoodsListBean bean = mGoodsList.get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives the id under the key goodsId; shopType values with no case
        // open nothing.
        bundle.putString("goodsId", bean.getGoodsId());

        //0:普通商品 3:一折秒杀 4:满减商品 6:限时抢购 7:拼大单 8:拼小单 9:新人专享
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

    @Override
    public void onLoadMoreRequested() {
        Log.i(HomeGoodsFragment.class.getSimpleName(), "onLoadMoreRequested: ");
        // Nothing is requested once the number of loaded items reaches totalPage.
        if (mGoodsList.size() < totalPage) {
            nowPage++;
            // Cleared so setData inserts the new page by range instead of redrawing everything.
            isRefresh = false;
            getRecomGoodsList();
        }
    }
}
