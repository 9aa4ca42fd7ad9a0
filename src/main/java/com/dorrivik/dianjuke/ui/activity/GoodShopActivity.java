/*
 * Keeps an endless list of nearby shops in mShops, which the adapter uses directly as its data.
 * onCreate sets up the list and requests page 1. Each load-more request raises nowPage and fetches
 * the next page, then appends its shops. An empty page ends paging, and it shows the empty view
 * only when nothing was loaded before. A tap on a shop needs a login; a guest gets a toast and the
 * login screen.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.GoodsShopAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.GoodsShopBean;
import com.dorrivik.dianjuke.bean.bean.ShopListBean2;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.DisplayUtil;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.view.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 附近好店: the shops near the stored location, nearest first, page by page; a shop opens its store
 * page (after login, as on the home page).
 */
public class GoodShopActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Shared with the adapter as its data list. Rows are only ever appended here and never
     * cleared, so pages pile up in the order they arrive.
     */
    private final List<GoodsShopBean> mShops = new ArrayList<>();
    private GoodsShopAdapter mAdapter;
    /**
     * One-based number of the page last requested. onLoadMoreRequested raises it before each
     * follow-up request.
     */
    private int nowPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_good_shop;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "附近好店";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Spacing of 3dp between rows, converted to pixels for this display.
        recyclerView.addItemDecoration(new LinearItemDecoration(DisplayUtil.dip2px(this, 3.0F), false));
        mAdapter = new GoodsShopAdapter(mShops);
        mAdapter.setOnShopItemClickLisener(shopId -> {
            if (GlobalFun.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopId);
                ActivityUtils.startActivity(this, StoreActivity.class, bundle);
            } else {
                ToastUtils.show("请登录");
                ActivityUtils.startActivity(LoginActivity.class);
            }
        });
        // Registers this activity as the load-more listener, so the adapter calls
        // onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        getNearShopList();
    }

    private void getNearShopList() {
        // The empty string is sent unchanged as the fourth argument. bindToLifecycle disposes of
        // the request at the matching lifecycle event, so a late reply does not reach a closed
        // screen.
        mApiHelper.getNearShopList(GlobalFun.getUserId(), GlobalFun.getLng(), GlobalFun.getLat(), "", nowPage)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShopListBean2>() {
                    @Override
                    public void onSuccess(ShopListBean2 bean) {
                        // The list ends with the first empty page.
                        List<GoodsShopBean> shops = bean.getData() == null ? null : bean.getData().getShopList();
                        if (ListUtil.isEmpty(shops)) {
                            mAdapter.loadMoreEnd();
                            // Example: if page 1 is empty, mShops is still empty and the
                            // no-content view appears; an empty page 3 after two full pages only
                            // stops paging.
                            if (mShops.isEmpty()) showNoContentView("附近暂无店铺", null, null);
                        } else {
                            mShops.addAll(shops);
                            // The whole list is notified after appending. loadMoreComplete then
                            // lets the adapter ask for the next page again.
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // Unlike onExceptions, this path also shows the bad-network view. Its
                        // retry repeats the request with the current nowPage, so the same page is
                        // asked for again.
                        mAdapter.loadMoreFail();
                        showBadNetWorkView(v -> getNearShopList());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 has loaded, the first load-more asks for page 2.
        nowPage++;
        getNearShopList();
    }
}
