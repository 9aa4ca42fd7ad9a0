package com.dorrivik.dianjuke.ui.actpools;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.StoreFullReduceAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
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
 * A shop's coupons (extras "shopId", "state"); "领取" claims one for the user on the server.
 */
public class CouponGetActivity extends BaseActivity {

    private SmartRefreshLayout refresh;
    private StoreFullReduceAdapter mAdapter;
    private final List<ShopCouponListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private String shopId;
    private int state;
    private int nowPage = 1;
    private int totalPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_get;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "领取优惠券";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            shopId = getIntent().getExtras().getString("shopId");
            state = getIntent().getExtras().getInt("state");
        }
        refresh = findViewById(R.id.refresh);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StoreFullReduceAdapter(mList);
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) ->
                receiveCoupon(mList.get(position).getCouponId()));
        recyclerView.setAdapter(mAdapter);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mList.size() < totalPage) {
                    nowPage++;
                    getCouponList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                nowPage = 1;
                getCouponList();
            }
        });
        startLoading();
        getCouponList();
    }

    private void getCouponList() {
        mApiHelper.getShopCouponList(shopId, nowPage, 10, state)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShopCouponListBean>() {
                    @Override
                    public void onSuccess(ShopCouponListBean bean) {
                        totalPage = bean.getData().getTotalPage();
                        if (nowPage == 1) mList.clear();
                        if (!ListUtil.isEmpty(bean.getData().getFreeCouponList())) mList.addAll(bean.getData().getFreeCouponList());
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
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * 领取优惠券
     */
    private void receiveCoupon(String couponId) {
        mApiHelper.receiveCoupon(GlobalFun.getUserId(), couponId)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        ToastUtils.show(bean.getResultNote());
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                    }

                    @Override
                    public void onFailed(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
