/*
 * Looks up StoreActivity's views under one root view and stores each in a field of the activity.
 * Twenty-three of them also get a click listener. Every listener forwards the tapped view to the
 * activity's single onViewClicked method, so that method must tell taps apart by the view it
 * receives. The constructor runs the base class binding first and then this class's lookups.
 * unbind works in the opposite order: it clears this class's fields and listeners and then calls
 * the base unbind. The private View fields exist so that unbind can still reach the clickable
 * views after it has nulled the activity's own fields.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.view.NoScrollViewPager;
import com.youth.banner.Banner;

import q.rorbin.verticaltablayout.VerticalTabLayout;

/**
 * Binds StoreActivity's fields to views in its layout and attaches a click listener to each
 * clickable one; unbind reverses both. One instance binds once and can be unbound once.
 */
public class StoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Bound activity. unbind sets it to null, so a null value means the bindings are already
     * cleared, and a second unbind throws.
     */
    private StoreActivity target;
    /**
     * This field and the twenty-two after it keep the raw clickable views. unbind detaches their
     * listeners only after it has nulled the matching activity fields, so it cannot read those
     * views back from the activity.
     */
    private View tvCollectStoreView;
    private View tvStoreIntroductionView;
    private View ivLocationView;
    private View tvAddressView;
    private View ivShareView;
    private View tvPhoneView;
    private View ivBackView;
    private View tvSearchView;
    private View tvPaymentView;
    private View tvToTopView;
    private View ivShopCarView;
    private View tvBottomKefuView;
    private View tvBottomPurchaseOrderView;
    private View ivCodeView;
    private View tvMoreSellView;
    private View tvMoreLimitView;
    private View rlSellView;
    private View rlLimitView;
    private View tvCollectSearchView;
    private View tvPhoneSearchView;
    private View ivMoreFullReduceView;
    private View ivStoreIntroductionView;
    private View tvCollectView;

    /**
     * Uses the window's decor view as the search root, so every id below must already be in the
     * activity's inflated content. If it is not, the first missing required view throws and
     * binding stops partway.
     */
    public StoreActivity_ViewBinding(StoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreActivity_ViewBinding(final StoreActivity target, View source) {
        // Runs the base binding first, so the base class's fields are set before any StoreActivity
        // field is.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not the
        // given class. The quoted text only names the field in that exception's message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
        target.tvShopScore = Utils.findRequiredViewAsType(source, R.id.tv_shopScore, "field 'tvShopScore'", TextView.class);
        // One scratch variable, reused for every clickable view. Each block overwrites it after it
        // has been copied into its own private field.
        View view;
        // A clickable view is found as a plain View first and cast in a separate step. The uncast
        // reference is the one kept for detaching the listener, and the message names both the
        // field and the handler method.
        view = Utils.findRequiredView(source, R.id.tv_collect_store, "field 'tvCollectStore' and method 'onViewClicked'");
        target.tvCollectStore = Utils.castView(view, R.id.tv_collect_store, "field 'tvCollectStore'", TextView.class);
        // Keeps the view so that unbind can clear its listener without reading
        // target.tvCollectStore, which unbind has already nulled by then.
        tvCollectStoreView = view;
        // DebouncingOnClickListener calls doClick only while its shared click gate is open. A
        // second tap that arrives before the main thread reopens the gate is ignored, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the final constructor parameter rather than this.target. The call therefore
                // does not depend on the binding's field, and the listener is removed in unbind
                // before it could ever run against a released activity.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_store_introduction, "field 'tvStoreIntroduction' and method 'onViewClicked'");
        // Cast to DrawableTextView, so the layout must supply that class or a subclass at this id,
        // or castView throws.
        target.tvStoreIntroduction = Utils.castView(view, R.id.tv_store_introduction, "field 'tvStoreIntroduction'", DrawableTextView.class);
        tvStoreIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The location icon and the address text below each get their own listener. Both forward
        // to the same handler, which receives whichever view was tapped.
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        ivLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views get no listener, so nothing is stored for them beyond the activity
        // field.
        target.tvBusiTime = Utils.findRequiredViewAsType(source, R.id.tv_busiTime, "field 'tvBusiTime'", TextView.class);
        target.tvBusiRemark = Utils.findRequiredViewAsType(source, R.id.tv_busiRemark, "field 'tvBusiRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", DrawableTextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The toolbar row, collapsing toolbar and app bar are looked up without listeners. The
        // activity drives them itself.
        target.llStoreToolbar = Utils.findRequiredViewAsType(source, R.id.ll_store_toolbar, "field 'llStoreToolbar'", LinearLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", DrawableTextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tab layout and the view pager are separate fields. Any link between them is set up
        // by the activity, not here.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", VerticalTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        // The four state placeholders are bound as ViewStub. After one is inflated it leaves the
        // hierarchy, but this field still points to the stub object, not to the inflated view.
        target.noContentView = Utils.findRequiredViewAsType(source, R.id.noContentView, "field 'noContentView'", ViewStub.class);
        target.badNetworkView = Utils.findRequiredViewAsType(source, R.id.badNetworkView, "field 'badNetworkView'", ViewStub.class);
        target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", ViewStub.class);
        target.logoutView = Utils.findRequiredViewAsType(source, R.id.logoutView, "field 'logoutView'", ViewStub.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.flShopStopWarning = Utils.findRequiredViewAsType(source, R.id.fl_shop_stop_warning, "field 'flShopStopWarning'", FrameLayout.class);
        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
        // The cart price and delivery-state texts are display-only and set by the activity.
        target.tvCarCurPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_cur_price, "field 'tvCarCurPrice'", TextView.class);
        target.tvDisStateDesc = Utils.findRequiredViewAsType(source, R.id.tv_dis_state_desc, "field 'tvDisStateDesc'", TextView.class);
        // The payment view is a clickable TextView whose taps reach the same shared handler as
        // every other listener here.
        view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
        target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
        tvPaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field named button is bound as a RelativeLayout container, not a Button widget, and
        // gets no listener here.
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_toTop, "field 'tvToTop' and method 'onViewClicked'");
        // The view is cast to ImageView, so the activity field must be an ImageView or a supertype
        // despite its tv prefix.
        target.tvToTop = Utils.castView(view, R.id.tv_toTop, "field 'tvToTop'", ImageView.class);
        tvToTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_car, "field 'ivShopCar' and method 'onViewClicked'");
        target.ivShopCar = Utils.castView(view, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
        ivShopCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // baseView, scrollView and actListRecyclerView are containers that the activity fills or
        // scrolls itself.
        target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.actListRecyclerView = Utils.findRequiredViewAsType(source, R.id.actListRecyclerView, "field 'actListRecyclerView'", RecyclerView.class);
        // The bottom bar holds two clickable DrawableTextViews. Each is stored separately so that
        // its listener can be removed.
        view = Utils.findRequiredView(source, R.id.tv_bottom_kefu, "field 'tvBottomKefu' and method 'onViewClicked'");
        target.tvBottomKefu = Utils.castView(view, R.id.tv_bottom_kefu, "field 'tvBottomKefu'", DrawableTextView.class);
        tvBottomKefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_purchase_order, "field 'tvBottomPurchaseOrder' and method 'onViewClicked'");
        target.tvBottomPurchaseOrder = Utils.castView(view, R.id.tv_bottom_purchase_order, "field 'tvBottomPurchaseOrder'", DrawableTextView.class);
        tvBottomPurchaseOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
        target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
        ivCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        // Only the coupon list's RecyclerView is bound here. Its adapter and layout manager must
        // be set elsewhere before it shows items.
        target.couponRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerView, "field 'couponRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_more_sell, "field 'tvMoreSell' and method 'onViewClicked'");
        target.tvMoreSell = Utils.castView(view, R.id.tv_more_sell, "field 'tvMoreSell'", DrawableTextView.class);
        tvMoreSellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The image, name and price views of the sell card are display-only. Taps on the card are
        // caught by rlSell further down.
        target.ivSellGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_sell_goods_img, "field 'ivSellGoodsImg'", ImageView.class);
        target.tvSellGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_sell_goods_name, "field 'tvSellGoodsName'", TextView.class);
        target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more_limit, "field 'tvMoreLimit' and method 'onViewClicked'");
        target.tvMoreLimit = Utils.castView(view, R.id.tv_more_limit, "field 'tvMoreLimit'", DrawableTextView.class);
        tvMoreLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivLimitGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_limit_goods_img, "field 'ivLimitGoodsImg'", ImageView.class);
        target.tvLimitGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_limit_goods_name, "field 'tvLimitGoodsName'", TextView.class);
        target.tvLimitPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_price, "field 'tvLimitPrice'", TextView.class);
        // ivNoSell and ivNoLimit are looked up like the other display-only views. They get no
        // listener here.
        target.ivNoSell = Utils.findRequiredViewAsType(source, R.id.iv_no_sell, "field 'ivNoSell'", ImageView.class);
        target.ivNoLimit = Utils.findRequiredViewAsType(source, R.id.iv_no_limit, "field 'ivNoLimit'", ImageView.class);
        // The whole sell card container is clickable. A tap on its display-only children can reach
        // this listener when those children do not take the click themselves.
        view = Utils.findRequiredView(source, R.id.rl_sell, "field 'rlSell' and method 'onViewClicked'");
        target.rlSell = Utils.castView(view, R.id.rl_sell, "field 'rlSell'", RelativeLayout.class);
        rlSellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_limit, "field 'rlLimit' and method 'onViewClicked'");
        target.rlLimit = Utils.castView(view, R.id.rl_limit, "field 'rlLimit'", RelativeLayout.class);
        rlLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        // The collect and phone views in the search toolbar are separate views from the collect
        // and phone views higher up. Each gets its own listener and its own stored reference.
        view = Utils.findRequiredView(source, R.id.tv_collect_search, "field 'tvCollectSearch' and method 'onViewClicked'");
        target.tvCollectSearch = Utils.castView(view, R.id.tv_collect_search, "field 'tvCollectSearch'", DrawableTextView.class);
        tvCollectSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_search, "field 'tvPhoneSearch' and method 'onViewClicked'");
        target.tvPhoneSearch = Utils.castView(view, R.id.tv_phone_search, "field 'tvPhoneSearch'", DrawableTextView.class);
        tvPhoneSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The full-reduce icon is clickable. The full-reduce list bound just after it has no
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_more_fullReduce, "field 'ivMoreFullReduce' and method 'onViewClicked'");
        target.ivMoreFullReduce = Utils.castView(view, R.id.iv_more_fullReduce, "field 'ivMoreFullReduce'", ImageView.class);
        ivMoreFullReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fullReduceRecyclerView = Utils.findRequiredViewAsType(source, R.id.full_reduce_recyclerView, "field 'fullReduceRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_store_introduction, "field 'ivStoreIntroduction' and method 'onViewClicked'");
        target.ivStoreIntroduction = Utils.castView(view, R.id.iv_store_introduction, "field 'ivStoreIntroduction'", ImageView.class);
        ivStoreIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The name text is display-only. The next clickable view is the last one this constructor
        // binds.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", DrawableTextView.class);
        tvCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last lookup. If any earlier required view failed, the constructor threw
        // before reaching it, and no binding object was returned to the caller.
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    }

    /**
     * Reverses the constructor: it releases the activity's view fields, detaches every listener it
     * attached, and then lets the base class release its own fields.
     */
    @Override
    public void unbind() {
        StoreActivity target = this.target;
        // Rejects a second call. Without this check, the listener loop below would dereference the
        // already-nulled view fields and fail.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step. If a later step throws, a retry still sees the bindings
        // as cleared.
        this.target = null;

        // Nulls each activity field that the constructor set, so the activity no longer points at
        // views of a torn-down hierarchy. Any activity code that reads these fields afterwards
        // gets null.
        target.banner = null;
        target.rating = null;
        target.tvShopScore = null;
        target.tvCollectStore = null;
        target.tvStoreIntroduction = null;
        target.ivLocation = null;
        target.tvAddress = null;
        target.ivShare = null;
        target.tvBusiTime = null;
        target.tvBusiRemark = null;
        target.tvPhone = null;
        target.ivBack = null;
        target.llStoreToolbar = null;
        target.collapsingToolbar = null;
        target.appBarLayout = null;
        target.tvSearch = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.noContentView = null;
        target.badNetworkView = null;
        target.loadErrorView = null;
        target.logoutView = null;
        target.coordinatorLayout = null;
        target.flShopStopWarning = null;
        target.space = null;
        target.tvCarCurPrice = null;
        target.tvDisStateDesc = null;
        target.tvPayment = null;
        target.button = null;
        target.tvToTop = null;
        target.ivShopCar = null;
        target.baseView = null;
        target.scrollView = null;
        target.actListRecyclerView = null;
        target.tvBottomKefu = null;
        target.tvBottomPurchaseOrder = null;
        target.ivCode = null;
        target.ivLogo = null;
        target.couponRecyclerView = null;
        target.tvMoreSell = null;
        target.ivSellGoodsImg = null;
        target.tvSellGoodsName = null;
        target.tvSellPrice = null;
        target.tvMoreLimit = null;
        target.ivLimitGoodsImg = null;
        target.tvLimitGoodsName = null;
        target.tvLimitPrice = null;
        target.ivNoSell = null;
        target.ivNoLimit = null;
        target.rlSell = null;
        target.rlLimit = null;
        target.llIcon = null;
        target.tvCollectSearch = null;
        target.tvPhoneSearch = null;
        target.ivMoreFullReduce = null;
        target.fullReduceRecyclerView = null;
        target.ivStoreIntroduction = null;
        target.tvName = null;
        target.tvCollect = null;
        target.tvDistance = null;

        // Removing each listener drops the anonymous class, which holds the activity. The view
        // then no longer keeps the activity reachable, and the stored reference is nulled right
        // after.
        tvCollectStoreView.setOnClickListener(null);
        tvCollectStoreView = null;
        tvStoreIntroductionView.setOnClickListener(null);
        tvStoreIntroductionView = null;
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvPaymentView.setOnClickListener(null);
        tvPaymentView = null;
        tvToTopView.setOnClickListener(null);
        tvToTopView = null;
        ivShopCarView.setOnClickListener(null);
        ivShopCarView = null;
        tvBottomKefuView.setOnClickListener(null);
        tvBottomKefuView = null;
        tvBottomPurchaseOrderView.setOnClickListener(null);
        tvBottomPurchaseOrderView = null;
        ivCodeView.setOnClickListener(null);
        ivCodeView = null;
        tvMoreSellView.setOnClickListener(null);
        tvMoreSellView = null;
        tvMoreLimitView.setOnClickListener(null);
        tvMoreLimitView = null;
        // The two card containers are detached the same way as the single views, since each got
        // its own listener.
        rlSellView.setOnClickListener(null);
        rlSellView = null;
        rlLimitView.setOnClickListener(null);
        rlLimitView = null;
        tvCollectSearchView.setOnClickListener(null);
        tvCollectSearchView = null;
        tvPhoneSearchView.setOnClickListener(null);
        tvPhoneSearchView = null;
        ivMoreFullReduceView.setOnClickListener(null);
        ivMoreFullReduceView = null;
        ivStoreIntroductionView.setOnClickListener(null);
        ivStoreIntroductionView = null;
        // This is the last stored view. After this line, none of the private View fields refer to
        // anything.
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;

        // The base class unbinds last, mirroring the constructor, where super ran first.
        super.unbind();
    }
}
