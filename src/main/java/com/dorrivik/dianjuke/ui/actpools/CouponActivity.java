package com.dorrivik.dianjuke.ui.actpools;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;

import io.reactivex.Observable;

/** The coupon centre: the coupons of every shop, or of the shopId given; "领取" claims one as CouponGetActivity does. */
public class CouponActivity extends CouponGetActivity {

    public CouponActivity() {
        super("领券中心");
    }

    @Override
    protected Observable<ShopCouponListBean> load(int page) {
        return mApiHelper.getShopCouponList(shopId, page, 10, -1);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_page_list;
    }

    @Override
    protected int spanCount() {
        return 2;
    }
}
