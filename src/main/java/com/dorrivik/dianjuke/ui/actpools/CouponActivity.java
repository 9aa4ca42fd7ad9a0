package com.dorrivik.dianjuke.ui.actpools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.adapter.StoreCouponAdapter;
import com.dorrivik.dianjuke.base.PageListActivity;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;

import io.reactivex.Observable;

import java.util.List;

/** The coupon centre: the coupons of every shop, or of the shopId given. */
public class CouponActivity extends PageListActivity<ShopCouponListBean, ShopCouponListBean.DataBeanX.DataBean> {

    public CouponActivity() {
        super("领券中心");
    }

    @Override
    protected BaseQuickAdapter<ShopCouponListBean.DataBeanX.DataBean, BaseViewHolder> createAdapter(
            List<ShopCouponListBean.DataBeanX.DataBean> data) {
        return new StoreCouponAdapter(data);
    }

    @Override
    protected Observable<ShopCouponListBean> load(int page) {
        return mApiHelper.getShopCouponList(shopId, page, 10, -1);
    }

    @Override
    protected List<ShopCouponListBean.DataBeanX.DataBean> pageOf(ShopCouponListBean bean) {
        return bean.getData().getFreeCouponList();
    }

    @Override
    protected int totalOf(ShopCouponListBean bean) {
        return bean.getData().getTotalPage();
    }
}
