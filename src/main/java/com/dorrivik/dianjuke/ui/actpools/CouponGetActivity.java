/*
 * Lists a shop's free coupons a page at a time through the PageListActivity hooks, filtered by the
 * "state" extra, and lets the user claim one. A child-view click on a row calls receiveCoupon with
 * the current user and that row's couponId. The server's result note is toasted on success, and
 * errors show nothing. CouponActivity reuses this claim flow through the protected title
 * constructor with its own layout, query and two-column grid.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.StoreFullReduceAdapter;
import com.dorrivik.dianjuke.base.PageListActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A shop's coupons (extras "shopId", "state"); "领取" claims one for the user on the server.
 */
public class CouponGetActivity extends PageListActivity<ShopCouponListBean, ShopCouponListBean.DataBeanX.DataBean> {

    public CouponGetActivity() {
        this("领取优惠券");
    }

    /**
     * Subclasses pass their own title through here instead of the default.
     */
    protected CouponGetActivity(String title) {
        super(title);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_get;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is registered after super.onCreate, which must already have built mAdapter. The
        // position indexes the inherited mData, so it assumes mData holds the rows in adapter
        // order. Any child view the adapter registers for clicks triggers a claim.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) ->
                receiveCoupon(mData.get(position).getCouponId()));
    }

    @Override
    protected int spanCount() {
        // One coupon per row here; CouponActivity overrides this with 2.
        return 1;
    }

    @Override
    protected BaseQuickAdapter<ShopCouponListBean.DataBeanX.DataBean, BaseViewHolder> createAdapter(
            List<ShopCouponListBean.DataBeanX.DataBean> data) {
        return new StoreFullReduceAdapter(data);
    }

    @Override
    protected Observable<ShopCouponListBean> load(int page) {
        // Ten coupons per page are requested. The "state" filter defaults to 0 when the extra is
        // absent.
        return mApiHelper.getShopCouponList(shopId, page, 10, getIntent().getIntExtra("state", 0));
    }

    @Override
    protected List<ShopCouponListBean.DataBeanX.DataBean> pageOf(ShopCouponListBean bean) {
        // A page's coupons are read from data.freeCouponList.
        return bean.getData().getFreeCouponList();
    }

    @Override
    protected int totalOf(ShopCouponListBean bean) {
        return bean.getData().getTotalPage();
    }

    /**
     * 领取优惠券
     */
    private void receiveCoupon(String couponId) {
        // Each tap sends its own request, and nothing here stops repeat taps on the same coupon.
        // The server's resultNote reports what happened.
        mApiHelper.receiveCoupon(GlobalFun.getUserId(), couponId)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Only a successful response is toasted; onExceptions and onFailed are
                        // empty, so errors give no feedback on this screen.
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
