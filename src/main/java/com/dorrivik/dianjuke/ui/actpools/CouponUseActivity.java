/*
 * Lets the user pick a coupon or voucher for an order and hands the choice back through setResult.
 * onCreate reads the balance bean and sets up a vertical list with 10dp gaps. It then asks the
 * server for usable coupons for the bean's shop, the state extra and the tPrice amount. A tapped
 * row or the "不使用" button both end in back(), which always returns RESULT_OK and finishes. The
 * caller tells the two cases apart only by useCoupon.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The coupons an order may use ("bean" the balance, "state" 1 shop coupons or 2 platform vouchers,
 * "tPrice" the amount left), as the server lists them. A tapped coupon goes back with useCoupon true,
 * fullSubPrice (its threshold), fullCouponPrice (its discount) and couponId; "不使用" goes back with
 * useCoupon false.
 */
public class CouponUseActivity extends BaseActivity {

    /**
     * mData backs the adapter and is filled only by a successful load. A retry happens only after
     * a failure, so it never appends onto earlier rows.
     */
    private final List<ShopCouponListBean.DataBeanX.DataBean> mData = new ArrayList<>();
    private BaseQuickAdapter<ShopCouponListBean.DataBeanX.DataBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_use;
    }

    @Override
    protected CharSequence getTitleContent() {
        // State 2 gives the voucher title, and any other value, including the default 1, gives the
        // coupon title.
        return getIntent().getIntExtra("state", 1) == 2 ? "选择代金券" : "选择优惠券";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "bean" extra is required, because getData() is called on it below; a missing extra
        // throws NullPointerException.
        BalanceBean bean = (BalanceBean) getIntent().getSerializableExtra("bean");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearItemDecoration(SizeUtils.dp2px(10), true));
        mAdapter = new BaseQuickAdapter<ShopCouponListBean.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_coupon_use, mData) {
            @Override
            protected void convert(BaseViewHolder helper, ShopCouponListBean.DataBeanX.DataBean item) {
                // For example, freeprice 5 with fullprice "100" shows the price formatted by
                // getPrice with "满100元可用" beneath it.
                helper.setText(R.id.tv_coupon_price, GlobalUtils.getPrice(item.getFreeprice()))
                        .setText(R.id.tv_coupon_desc, String.format("满%s元可用", item.getFullprice()));
            }
        };
        // The position indexes mData, which is the adapter's own list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> back(mData.get(position)));
        recyclerView.setAdapter(mAdapter);
        // back(null) returns useCoupon false and no coupon extras.
        findViewById(R.id.tv_no_use).setOnClickListener(v -> back(null));
        getUseCouponList(bean.getData().getShopId(), getIntent().getIntExtra("state", 1), getIntent().getStringExtra("tPrice"));
    }

    /** Back to the order with the coupon, or with none. */
    private void back(ShopCouponListBean.DataBeanX.DataBean coupon) {
        // For a coupon with fullprice 100, freeprice 5 and id c1, the result is useCoupon true,
        // fullSubPrice 100, fullCouponPrice 5 and couponId c1.
        Intent data = new Intent().putExtra("useCoupon", coupon != null);
        if (coupon != null) {
            data.putExtra("fullSubPrice", coupon.getFullprice())
                    .putExtra("fullCouponPrice", coupon.getFreeprice())
                    .putExtra("couponId", coupon.getCouponId());
        }
        // RESULT_OK is set even for "no coupon", so the caller must check useCoupon rather than
        // the result code.
        setResult(RESULT_OK, data);
        finish();
    }

    private void getUseCouponList(String shopId, int state, String tPrice) {
        // The spinner starts before the request; onFinish or onExceptions stops it.
        startLoading();
        mApiHelper.getUseCouponList(GlobalFun.getUserId(), shopId, state, tPrice)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShopCouponListBean>() {
                    @Override
                    public void onSuccess(ShopCouponListBean bean) {
                        if (ListUtil.isEmpty(bean.getData().getFreeCouponList())) {
                            // An empty or missing list shows the no_coupon view with no retry
                            // action and leaves mData untouched.
                            showNoContentView(GlobalUtils.getString(R.string.no_coupon), null, null);
                            return;
                        }
                        mData.addAll(bean.getData().getFreeCouponList());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // Exceptions only stop the spinner, and the list stays as it was.
                        stopLoading();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // Retry calls getUseCouponList again with the same arguments, which
                        // restarts the spinner and the request.
                        showBadNetWorkView(v -> getUseCouponList(shopId, state, tPrice));
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }
}
