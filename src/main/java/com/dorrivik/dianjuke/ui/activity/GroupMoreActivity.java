/*
 * Shows the open groups for one goods item. The screen starts in a loading state and after that
 * refreshes only by pull-down; load-more is off because the whole list comes in one response. Each
 * successful response clears mList and refills it, so the adapter shows exactly the last response.
 * The intent extras are read into fields once in onCreate, and both the list request and the join
 * request use them.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.GroupMoreAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.GoodsTourListBean;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.GoodsDetailBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 正在拼团: the open groups of the group-buy goods its detail screen passes ("goodsId", "tourNum",
 * "mShopId", the specs "mSkuList"). "去拼单" picks a spec and joins that group: toTourBalance with
 * flag 1 and the group's tourId, then the order confirmation, as the detail screen's own buttons do.
 */
public class GroupMoreActivity extends BaseActivity {

    /** toTourBalance's flag for joining an open group (0 opens a new one, 2 buys alone). */
    private static final int JOIN_GROUP = 1;

    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter's backing list. It is cleared and refilled in place, so the adapter keeps
     * holding the same instance.
     */
    private final List<GoodsTourListBean.DataBeanX.TourListBean> mList = new ArrayList<>();
    private GroupMoreAdapter mAdapter;
    private String mGoodsId;
    private String mShopId;
    /**
     * Specs handed over as a Serializable extra. chooseSku builds its dialog items from this list
     * in order, so a dialog index maps straight to an entry here.
     */
    private List<GoodsDetailBean.DataBean.GoodSkuListBean> mSkuList;

    @Override
    protected int getLayout() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected CharSequence getTitleContent() {
        // Example: a "tourNum" extra of "3" gives "正在拼团 · 3人团"; a missing extra is concatenated as
        // "null".
        return "正在拼团 · " + getIntent().getStringExtra("tourNum") + "人团";
    }

    /**
     * The suppression covers the cast of the Serializable extra to a typed list, whose element
     * type is not checked at that point.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoodsId = getIntent().getStringExtra("goodsId");
        mShopId = getIntent().getStringExtra("mShopId");
        mSkuList = (List<GoodsDetailBean.DataBean.GoodSkuListBean>) getIntent().getSerializableExtra("mSkuList");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupMoreAdapter(mList);
        // Any child click in a row starts the spec choice. position indexes mList, which matches
        // the rows because the adapter is built on that same list.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> chooseSku(mList.get(position).getTourId()));
        recyclerView.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The full tour list arrives in a single response, so only pull-down refresh is turned on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> getGoodsTourList());
        // The first load shows the loading view. finishLoad clears it together with the refresh
        // indicator, however the request ends.
        startLoading();
        getGoodsTourList();
    }

    private void getGoodsTourList() {
        mApiHelper.getGoodsTourList(mGoodsId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsTourListBean>() {
                    @Override
                    public void onSuccess(GoodsTourListBean bean) {
                        // Clearing comes first, so an empty or missing tour list leaves the screen
                        // empty instead of still showing the previous groups.
                        mList.clear();
                        if (!ListUtil.isEmpty(bean.getData().getTourList())) {
                            mList.addAll(bean.getData().getTourList());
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

    /**
     * Ends both indicators at once, because the request may come from the first load (loading
     * view) or from a pull-down (refresh header).
     */
    private void finishLoad() {
        stopLoading();
        refreshLayout.finishRefresh();
    }

    private void chooseSku(String tourId) {
        // Each dialog label is a spec's first value. The click index which maps back to
        // mSkuList.get(which) because the array was filled in list order.
        String[] names = new String[mSkuList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mSkuList.get(i).getSkuValue1();
        }
        new AlertDialog.Builder(this)
                .setTitle("选择规格")
                .setItems(names, (dialog, which) -> toTourBalance(tourId, mSkuList.get(which).getSkuId()))
                .show();
    }

    private void toTourBalance(String tourId, String skuId) {
        // The "1" sent here is the same value that is later passed on as "goodsBuyNum".
        mApiHelper.toTourBalance(GlobalFun.getUserId(), mShopId, JOIN_GROUP, tourId, mGoodsId, skuId, "1")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("正在结算...");
                    }

                    @Override
                    public void onSuccess(BalanceBean balanceBean) {
                        Bundle bundle = new Bundle();
                        // The bundle carries state 5, the server's balance and every identifier
                        // sent to toTourBalance, so ConfirmOrderActivity has the same order
                        // parameters.
                        bundle.putInt("state", 5);
                        bundle.putSerializable("bean", balanceBean);
                        bundle.putInt("flag", JOIN_GROUP);
                        bundle.putString("tourId", tourId);
                        bundle.putString("goodsId", mGoodsId);
                        bundle.putString("skuId", skuId);
                        bundle.putString("goodsBuyNum", "1");
                        // takePhoneNum is read from the balance's data object, which is assumed
                        // non-null here.
                        bundle.putString("takePhoneNum", balanceBean.getData().getTakePhoneNum());
                        ActivityUtils.startActivity(ConfirmOrderActivity.class, bundle);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // Every ending path closes the progress dialog that onStart opened.
                        closeProgressDialog();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
    }
}
