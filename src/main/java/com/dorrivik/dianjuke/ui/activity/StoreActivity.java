/*
 * Builds a shop page from the "shopId" extra. onCreate wires the strips and the activity grid,
 * then loadData fires separate requests whose callbacks fill the header, the grid, the coupon
 * strip, the two pool previews and the goods tab pager. saveData puts the shop detail into fields
 * that click handlers read later, so taps before it loads see nulls. The cart is always read again
 * from the server through getShopCartList, whose state argument chooses between a refresh, the
 * cart popup and settlement. Both inner popups dim the window through backgroundAlpha and restore
 * it with PpwDismissListener, and EventBus events trigger refetches.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.CodeSkuAdapter;
import com.dorrivik.dianjuke.adapter.StoreActListAdapter;
import com.dorrivik.dianjuke.adapter.StoreCouponAdapter;
import com.dorrivik.dianjuke.adapter.StoreFullReduceAdapter;
import com.dorrivik.dianjuke.adapter.StoreShoppingSkuAdapter;
import com.dorrivik.dianjuke.adapter.viewpager.VerticalPagerAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.GetShopCartListBean;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.ImgBean;
import com.dorrivik.dianjuke.bean.RemoveCart;
import com.dorrivik.dianjuke.bean.StoreActListBean;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.ChangeCartBean;
import com.dorrivik.dianjuke.bean.bean.FullGoodsListBean;
import com.dorrivik.dianjuke.bean.bean.GoodsCodeBean;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.bean.bean.SelectGoodsSku;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;
import com.dorrivik.dianjuke.bean.bean.ShopDetailBean;
import com.dorrivik.dianjuke.bean.removeShopCartList;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.CollectStateEvent;
import com.dorrivik.dianjuke.event.ShoppingCartEvent;
import com.dorrivik.dianjuke.event.StoreStateChangeEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.actpools.CouponGetActivity;
import com.dorrivik.dianjuke.ui.actpools.FullReduceMoreActivity;
import com.dorrivik.dianjuke.ui.actpools.LimitActivity;
import com.dorrivik.dianjuke.ui.actpools.PinBigActivity;
import com.dorrivik.dianjuke.ui.actpools.PinShallActivity;
import com.dorrivik.dianjuke.ui.actpools.SellActivity;
import com.dorrivik.dianjuke.ui.chat.ChatActivity;
import com.dorrivik.dianjuke.ui.common.NavigationActivity;
import com.dorrivik.dianjuke.ui.fragment.store.SearchStoreGoodsFragment;
import com.dorrivik.dianjuke.ui.fragment.store.TabStoreFragment;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.CurrencyUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.utils.ShareUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.common.banner.GlideImageLoader;
import com.dorrivik.dianjuke.view.LinearItemDecoration1;
import com.dorrivik.dianjuke.view.NoScrollViewPager;
import com.dorrivik.dianjuke.view.material.GridItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;
import q.rorbin.verticaltablayout.VerticalTabLayout;

/**
 * Store page: shop header, coupon and full-reduce strips, flash-sale and limited-time previews,
 * goods tabs on the left, barcode scanning into a SKU popup, and entry points to chat, share,
 * navigation and checkout. Nearly every tap is refused while the shop is marked as stopped.
 */
public class StoreActivity extends BaseActivity {
    @BindView(R.id.tv_name)   TextView tvName;
    @BindView(R.id.rating) RatingBar rating;
    @BindView(R.id.tv_shopScore) TextView tvShopScore;
    @BindView(R.id.tv_distance)  TextView tvDistance;

    @BindView(R.id.space) Space space;
    @BindView(R.id.tv_bottom_purchase_order)  DrawableTextView tvBottomPurchaseOrder;
    @BindView(R.id.tv_bottom_kefu) DrawableTextView tvBottomKefu;
    @BindView(R.id.tv_collect_store)   TextView tvCollectStore;
    @BindView(R.id.tv_car_cur_price) TextView tvCarCurPrice;
    @BindView(R.id.tv_dis_state_desc)  TextView tvDisStateDesc;
    @BindView(R.id.tv_payment) TextView tvPayment;
    @BindView(R.id.base_view) FrameLayout baseView;
    /**
     * The share bottom sheet. It is kept in a field so onPause can dismiss it; each share() call
     * replaces it with a new one.
     */
    private BottomSheetDialog dialog;

    /**
     * Taken from the shop detail's shopId, not from the intent. It stays null until getShopDetail
     * succeeds, and the customer-service button checks exactly that.
     */
    private String mShopChatId;
    String mShopName;
    private String mShopLogo;
    /**
     * Read from the "shopId" extra in onCreate. Every request sends it, and every page this screen
     * opens receives it.
     */
    String mShopId;
    private String mShopAddr;
    private String mBusiTime;
    /**
     * Handed to StoreDescActivity as a Serializable extra, so the list object the detail returns
     * must be serializable for that call to work.
     */
    private List<ImgBean> mShopBriefImg;
    private String mShopPhone;
    /**
     * Follows the server's collect state. saveData sets it from isCollect, and it is flipped only
     * after a collect request succeeds.
     */
    private boolean isCollectedShop;
    /**
     * True while the detail's shopState is "1". onViewClicked checks it before the click throttle
     * and before any action.
     */
    private boolean isGoodsStopWarning;
    /**
     * Shop coordinates as strings from the detail. They are passed untouched to NavigationActivity
     * and stay null until the detail loads.
     */
    private String lat, lng;
    /**
     * Badge on the page's cart icon. It is created once and then reset and rebound by addBadgeAt
     * on every cart refresh.
     */
    private QBadgeView badgeView;
    @BindView(R.id.loadErrorView) ViewStub loadErrorView;
    @BindView(R.id.noContentView) ViewStub noContentView;
    @BindView(R.id.logoutView) ViewStub logoutView;
    @BindView(R.id.badNetworkView) ViewStub badNetworkView;
    /**
     * Count and total from the last cart response, kept as strings. The count is parsed to an int
     * for the badge and for the cart popup.
     */
    private String shopCartSum;
    private String shopCartNum;
    /**
     * True unless the detail's disstate is 1. It chooses the delivery text and is copied into
     * every goods tab and into the cart popup.
     */
    private boolean disstate;
    /**
     * Delivery fee string from the detail. It is shown through the to_their_own format when
     * disstate is true, with an empty value shown as "0".
     */
    private String disfee;
    /**
     * Shop detail flags are stored as booleans using the rule "server value != 0 means true".
     */
    private boolean couFlag;                //商家优惠券标志
    private boolean groBuyGoodsFlag;        //是否拼团商品标志
    private boolean fullRedGoodsFlag;       //是否满减商品标志
    private boolean timeLimGoodsFlag;       //是否限时折扣商品标志
    private boolean clusterGoodsFlag;       //是否抢购商品
    private boolean agtGoodsFlag;           //是否代购商品
    private int distributions;//商家是否自配送
    /**
     * Activity text from the detail. It is forwarded as "actDesc" every time the full-reduce page
     * opens, from the grid, the banner or the more icon.
     */
    private String actDesc;
    /**
     * Shared by every instance through the static lastClickTime, so a tap on one store page also
     * throttles a tap on another.
     */
    private static final int MIN_DELAY_TIME = 600;  // 两次点击间隔不能少于600ms
    /**
     * Time of the last tap that reached isFastClick. It is static, so it lives as long as the
     * process and not as long as one page.
     */
    private static long lastClickTime;

    @BindView(R.id.scrollView)  NestedScrollView scrollView;
    /**
     * Anchor view for both popups' showAtLocation calls; it only supplies the window token, and
     * the gravity decides where each popup appears.
     */
    @BindView(R.id.button)  RelativeLayout button;
    @BindView(R.id.tv_phone) DrawableTextView tvPhone;
    @BindView(R.id.tv_collect)
    DrawableTextView tvCollect;
    @BindView(R.id.tv_search)
    DrawableTextView tvSearch;
    @BindView(R.id.tab_layout) VerticalTabLayout tabLayout;     //左侧标签
    @BindView(R.id.view_pager) NoScrollViewPager viewPager;
    /**
     * Tab titles: "推荐" first, then one title per goods type, so they line up with the fragment
     * list by index.
     */
    private List<String> tabList;
    @BindView(R.id.coordinatorLayout)   CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)   CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.ll_icon) LinearLayout llIcon;
    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_address)  TextView tvAddress;
    @BindView(R.id.tv_busiTime) TextView tvBusiTime;
    @BindView(R.id.tv_busiRemark) TextView tvBusiRemark;
    @BindView(R.id.tv_phone_search) DrawableTextView tvPhoneSearch;
    @BindView(R.id.tv_collect_search) DrawableTextView tvCollectSearch;

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.ll_store_toolbar) LinearLayout llStoreToolbar;
    @BindView(R.id.iv_location) ImageView ivLocation;
    @BindView(R.id.fl_shop_stop_warning)  FrameLayout flShopStopWarning;
    @BindView(R.id.iv_store_introduction) ImageView ivStoreIntroduction;
    @BindView(R.id.tv_store_introduction) DrawableTextView tvStoreIntroduction;

    @BindView(R.id.rl_sell) RelativeLayout rlSell;
    @BindView(R.id.rl_limit) RelativeLayout rlLimit;
    @BindView(R.id.iv_sell_goods_img)   ImageView ivSellGoodsImg;
    @BindView(R.id.iv_limit_goods_img)  ImageView ivLimitGoodsImg;
    @BindView(R.id.tv_sell_goods_name)  TextView tvSellGoodsName;
    @BindView(R.id.tv_limit_goods_name) TextView tvLimitGoodsName;
    @BindView(R.id.tv_sell_price)   TextView tvSellPrice;
    @BindView(R.id.tv_limit_price)  TextView tvLimitPrice;
    @BindView(R.id.tv_more_sell)    DrawableTextView tvMoreSell;
    @BindView(R.id.tv_more_limit)    DrawableTextView tvMoreLimit;
    @BindView(R.id.iv_no_sell) ImageView ivNoSell;
    @BindView(R.id.iv_no_limit) ImageView ivNoLimit;
    @BindView(R.id.iv_code)    ImageView ivCode;

    @BindView(R.id.full_reduce_recyclerView) RecyclerView fullReduceRecyclerView;
    @BindView(R.id.coupon_recyclerView) RecyclerView couponRecyclerView;
    @BindView(R.id.iv_more_fullReduce) ImageView ivMoreFullReduce;
    @BindView(R.id.tv_toTop)
    ImageView tvToTop;
    @BindView(R.id.actListRecyclerView) RecyclerView actListRecyclerView;
    /**
     * First item of the flash-sale pool. It stays null until that pool returns a non-empty list,
     * and the rl_sell click reads it.
     */
    private GoodsPoolListBean.DataBeanX.GoodsListBean mSellGoods;
    /**
     * First item of the limited-time pool, stored by saveGoodsData and read by the rl_limit click.
     */
    private GoodsPoolListBean.DataBeanX.GoodsListBean mLimitGoods;
    private StoreActListAdapter mAdapter;
    private StoreFullReduceAdapter mFullReduceAdapter;
    private ArrayList<ShopCouponListBean.DataBeanX.DataBean> mFullReduceList;
    private ArrayList<ShopCouponListBean.DataBeanX.DataBean> mCouponList;
    private StoreCouponAdapter mCouponAdapter;
    /**
     * The current scan popup. uploadCode dismisses an open one before replacing it, and dismissPop
     * and the popup's cancel icon close it through this field.
     */
    private CodeSkuPopupWindow mCodeSkuPopupWindow;
    /**
     * Whether the collapse branch in initView has already run for the current collapse. tv_toTop
     * also clears it.
     */
    private boolean unfold = false;
    /**
     * Backing list of the activity grid. setActList clears and refills it, and grid clicks index
     * into it by position.
     */
    private List<StoreActListBean> storeActList = new ArrayList<>();

    /**
     * Request code passed to the barcode scanner; onActivityResult accepts a scan only when this
     * value comes back.
     */
    private int scanRequestCode=1001;
    @Override
    protected int getLayout() {
        return R.layout.activity_store;
    }

    /**
     * Order matters: the EventBus registration and the extras read must happen before loadData,
     * because every request uses mShopId. Without a "shopId" extra, mShopId stays null and is sent
     * as null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns light status-bar mode off and makes the bar transparent, so the header shows under
        // it.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, GlobalUtils.getColor(R.color.transparent));
        // Registered here and unregistered in onDestroy, so events arrive for the page's whole
        // life, including while it is in the background.
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) mShopId = getIntent().getExtras().getString("shopId");
        // Views and adapters are built before loadData, so every response finds its adapter and
        // backing list already in place.
        initView();
        initCoupon();
        initFullReduce();
        initActRecyclerView();
        loadData();
    }

    /**
     * Horizontal strip of full-reduce offers. Every item opens the same store coupon page,
     * whatever position was tapped.
     */
    private void initFullReduce() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        fullReduceRecyclerView.setLayoutManager(manager);
        // The guard stops a second spacing decoration from stacking if this setup runs again on
        // the same view.
        if (fullReduceRecyclerView.getItemDecorationCount() == 0) {
            fullReduceRecyclerView.addItemDecoration(new LinearItemDecoration1(SizeUtils.dp2px(7f), true));
        }
        // The adapter holds this exact list instance. Refill it in place rather than replacing it,
        // or the adapter keeps showing the old items.
        mFullReduceList = new ArrayList<>();
        mFullReduceAdapter = new StoreFullReduceAdapter(mFullReduceList);
        fullReduceRecyclerView.setAdapter(mFullReduceAdapter);
        mFullReduceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", mShopId);
                bundle.putInt("state",0);
                bundle.putBoolean("isStore", true);
                ActivityUtils.startActivity(CouponGetActivity.class, bundle);
            }
        });
    }

    /**
     * Horizontal strip of free shop coupons. Any item opens the coupon page with state 0 for this
     * shop.
     */
    private void initCoupon() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        couponRecyclerView.setLayoutManager(manager);
        if (couponRecyclerView.getItemDecorationCount() == 0) {
            // Spacing of 3dp, narrower than the 7dp used in the full-reduce strip. It is added
            // only once per view, like the other strips.
            couponRecyclerView.addItemDecoration(new LinearItemDecoration1(SizeUtils.dp2px(3f), true));
        }
        // setCoupon clears and refills this same instance, then notifies the adapter.
        mCouponList = new ArrayList<>();
        mCouponAdapter = new StoreCouponAdapter(mCouponList);
        couponRecyclerView.setAdapter(mCouponAdapter);
        mCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", mShopId);
                bundle.putInt("state",0);
                bundle.putBoolean("isStore", true);
                ActivityUtils.startActivity(CouponGetActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the page, including the first show after onCreate, so
        // the badge and total follow changes made on other screens. Guests skip it, since the
        // request is made with the user id.
        if (GlobalFun.isLogin()) getShopCartList(0);
    }

    /**
     * Toggles the compact icon row and fullscreen mode as the header collapses. An offset of 0
     * means fully expanded. An absolute offset at or past getTotalScrollRange means fully
     * collapsed. Example: with a range of 600px, an offset of -600 collapses and -300 does not.
     */
    private void initView() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                unfold = false;
                llIcon.setVisibility(View.GONE);
                BarUtils.fullscreen(this,false);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                // The unfold flag lets the collapse branch run only once per collapse. The
                // listener fires on every offset change, and setExpanded(false) would otherwise be
                // called over and over.
                if (!unfold) {
                    unfold = true;
                    llIcon.setVisibility(View.VISIBLE);
                    BarUtils.fullscreen(this,true);
                    appBarLayout.setExpanded(false);
                }
            } else {
                // A partial offset resets unfold, so the next full collapse runs the collapse
                // branch again. Example: with a 600px range, offsets -600, -300, -600 collapse
                // twice.
                unfold = false;
                llIcon.setVisibility(View.GONE);
                BarUtils.fullscreen(this,false);
            }
        });
    }

    /**
     * Fires all page requests in parallel. Only the shop detail request stops the loading view, so
     * the page stays in loading state until that one finishes or fails.
     */
    private void loadData() {
        startLoading();
        getShopDetail();
        getFreeCouponList();
        // Type 3 is the flash-sale pool and type 6 the limited-time pool. saveGoodsData switches
        // on these same two values.
        getGoodsPoolList(Constants.SELL_GOODS_TYPE);
        getGoodsPoolList(Constants.FLASH_SALE_GOODS_TYPE);
        getFullGoodsList();
    }

    private void getFullGoodsList() {
        // Asks for page 1 of the shop's full-reduce goods. The empty first argument and the null
        // third argument are sent unchanged.
        mApiHelper.getFullGoodsList("", mShopId, null, 1)
            .compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<FullGoodsListBean>() {
                @Override
                public void onSuccess(FullGoodsListBean bean) {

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
    /**
     * 获取店铺详情
     */
    private void getShopDetail() {
        // Sends the user id and the stored location along with the shop id; the distance and
        // collect state that saveData shows come back in this response.
        mApiHelper.getShopDetail(GlobalFun.getUserId(), mShopId, GlobalFun.getLng(), GlobalFun.getLat())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShopDetailBean>() {
                    @Override
                    public void onSuccess(ShopDetailBean bean) {
                        // saveData runs first because the tab fragments are given disstate, which
                        // saveData sets.
                        saveData(bean);
                        // When a StoreStateChangeEvent repeats this request, both calls run again,
                        // so fields, the grid and the tabs are all rebuilt from the new response.
                        setTabViewPager(bean.getData().getGoodsTypeList());
                    }
                    @Override
                    public void onExceptions(ApiException e) {
                        stopLoading();
                    }
                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                    }
                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }
    /**
     * 店铺免费优惠券
     */
    private void getFreeCouponList() {
        // First page of 10 free coupons. The last argument -1 is passed through unchanged to the
        // API.
        mApiHelper.getShopCouponList(mShopId, 1, 10, -1)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShopCouponListBean>() {
                    @Override
                    public void onSuccess(ShopCouponListBean bean) {
                        // A null bean hides the strip here. A bean without data is handled inside
                        // setCoupon.
                        if (bean != null) {
                            setCoupon(bean);
                        }else {
                            //没有获取到分页数据。
                            couponRecyclerView.setVisibility(View.GONE);
                        }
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

    /**
     * Hides the strip when there is no data or totalPage is 0. Otherwise it replaces the list
     * contents with getFreeCouponList.
     */
    private void setCoupon(ShopCouponListBean bean) {
        if (bean.getData()==null||bean.getData().getTotalPage()==0) {
            couponRecyclerView.setVisibility(View.GONE);
        }else {
            couponRecyclerView.setVisibility(View.VISIBLE);
            mCouponList.clear();
            // totalPage is used only as a has-data test; the items shown are the freeCouponList of
            // this one page.
            mCouponList.addAll(bean.getData().getFreeCouponList());
            mCouponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 店铺抢购/限时商品
     */
    private void getGoodsPoolList(int type) {
        // Page 1 of 10 items for one pool type of this shop near the stored location; only the
        // first item is shown. The other fixed 1s and empty strings are sent unchanged.
        mApiHelper.getGoodsPoolList(1, type, mShopId, GlobalFun.getLng(),
                GlobalFun.getLat(), "", "", 1, 10, 1)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsPoolListBean>() {
                    @Override
                    public void onSuccess(GoodsPoolListBean bean) {
                        // type comes from the enclosing call, so the two parallel pool requests
                        // each update their own preview, whatever order the replies arrive in.
                        saveGoodsData(bean, type);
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

    /**
     * Shows only the first goods item of the pool, and keeps it so rl_sell and rl_limit clicks can
     * open its detail page. An empty list shows the "none" image instead. A type other than 3 or 6
     * is ignored.
     */
    private void saveGoodsData(GoodsPoolListBean bean, int type) {
        switch (type) {
            case Constants.FLASH_SALE_GOODS_TYPE:   //限时
                // Both branches set the two views together, so for each pool exactly one of the
                // "none" image and the preview row is visible.
                if (ListUtil.isEmpty(bean.getData().getGoodsList())) {
                    ivNoLimit.setVisibility(View.VISIBLE);
                    rlLimit.setVisibility(View.GONE);
                }else {
                    ivNoLimit.setVisibility(View.GONE);
                    rlLimit.setVisibility(View.VISIBLE);
                    // Assumes getData() is non-null. A null data object throws here.
                    mLimitGoods = bean.getData().getGoodsList().get(0);
                    Glide.with(this).load(bean.getData().getGoodsList().get(0).getGoodsImg())
                            .apply(OptionsUtils.transform(this, 7)).into(ivLimitGoodsImg);
                    tvLimitGoodsName.setText(bean.getData().getGoodsList().get(0).getGoodsName());
                    tvLimitPrice.setText("¥" + NumberUtils.stringToDoublePrice(bean.getData().getGoodsList().get(0).getMinPrice()));
                }
                break;
            case Constants.SELL_GOODS_TYPE:   //抢购
                if (ListUtil.isEmpty(bean.getData().getGoodsList())) {
                    ivNoSell.setVisibility(View.VISIBLE);
                    rlSell.setVisibility(View.GONE);
                }else {
                    ivNoSell.setVisibility(View.GONE);
                    rlSell.setVisibility(View.VISIBLE);
                    mSellGoods = bean.getData().getGoodsList().get(0);
                    Glide.with(this).load(bean.getData().getGoodsList().get(0).getGoodsImg())
                            .apply(OptionsUtils.transform(this, 7)).into(ivSellGoodsImg);
                    tvSellGoodsName.setText(bean.getData().getGoodsList().get(0).getGoodsName());
                    tvSellPrice.setText("¥" + NumberUtils.stringToDoublePrice(bean.getData().getGoodsList().get(0).getMinPrice()));
                }
                break;
        }
    }

    /**
     * 收藏/取消收藏
     *
     * @param isCollect
     */
    private void collect(boolean isCollect) {
        // The flag sent is !isCollect, and "1" is passed unchanged alongside the shop id.
        mApiHelper.collect(GlobalFun.getUserId(), "1", mShopId, !isCollect)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        // The message is empty. The dialog is closed in every callback, including
                        // onSuccess.
                        showProgeressDialog("");
                    }

                    @Override
                    public void onSuccess(BaseBean bean) {
                        closeProgressDialog();
                        // Flip only after the server accepts, so the UI never shows a state the
                        // server rejected.
                        isCollectedShop = !isCollect;
                        // Only collecting shows a toast; uncollecting just restyles the buttons.
                        if (isCollectedShop) ToastUtils.show("已收藏");
                        setCollectState(isCollectedShop);
                        // Posted after the local update so that subscribers elsewhere can react;
                        // this class does not subscribe to CollectStateEvent itself.
                        EventBus.getDefault().post(new CollectStateEvent());
                    }

                    @Override
                    public void onExceptions(ApiException e) {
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

    /**
     * 收藏状态
     *
     * @param isCollect
     */
    private void setCollectState(boolean isCollect) {
        // Keeps the header and search-bar collect buttons in the same look. tv_collect_store is
        // not restyled here.
        if (isCollect) {
            tvCollect.setText(GlobalUtils.getString(R.string.is_collect_store));
            tvCollect.setTextColor(GlobalUtils.getColor(R.color.color_ff00));
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.
                    getDrawable(R.drawable.ic_store_collected), null, null);

            tvCollectSearch.setText(GlobalUtils.getString(R.string.is_collect_store));
            tvCollectSearch.setTextColor(GlobalUtils.getColor(R.color.color_ff00));
            tvCollectSearch.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.
                    getDrawable(R.drawable.ic_store_collected), null, null);
        } else {
            tvCollect.setText(GlobalUtils.getString(R.string.is_collect));
            tvCollect.setTextColor(GlobalUtils.getColor(R.color.color_font_normal));
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.
                    getDrawable(R.drawable.ic_store_collect), null, null);

            tvCollectSearch.setText(GlobalUtils.getString(R.string.is_collect));
            tvCollectSearch.setTextColor(GlobalUtils.getColor(R.color.color_font_normal));
            tvCollectSearch.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.
                    getDrawable(R.drawable.ic_store_collect), null, null);
        }
    }

    /**
     * 保存数据
     *
     * @param bean
     */
    private void saveData(ShopDetailBean bean) {
        // data is assumed non-null, and every field below is read from it.
        ShopDetailBean.ShopDetailBeans data = bean.getData();
        mShopLogo = data.getShopLogo();
        mShopName = data.getShopName();

        actDesc = data.getActdesc();
        mShopPhone = data.getShopPhone();
        // The chat target id is the shop id itself. Chat is refused while this is null, i.e.
        // before the detail has loaded.
        mShopChatId = data.getShopId();
        mShopAddr = data.getShopAddr();
        mBusiTime = data.getBusiTime();
        mShopBriefImg = data.getShopBriefImgs();
        // Any nonzero isCollect counts as collected, the same rule as the flags below.
        isCollectedShop = data.getIsCollect() != 0;
        // Inverted mapping: a disstate of 1 from the server gives false, and any other value gives
        // true.
        disstate = data.getDisstate() != 1;
        disfee = data.getDisfee();
        couFlag = data.getCouFlag() != 0;
        groBuyGoodsFlag = data.getGroBuyGoodsFlag() != 0;
        fullRedGoodsFlag = data.getFullRedGoodsFlag() != 0;
        timeLimGoodsFlag = data.getTimeLimGoodsFlag() != 0;
        clusterGoodsFlag = data.getClusterGoodsFlag() != 0;
        agtGoodsFlag = data.getAgtGoodsFlag() != 0;
        distributions = data.getDistributions();
        // setActList reads the six flags, so it has to run after they are set above.
        setActList();
        lat = data.getShopLat();
        lng = data.getShopLng();
        tvName.setText(data.getShopName());
        // A shopState of "1" turns on the stop warning. From then on onViewClicked rejects every
        // bound click, including back.
        if (!TextUtils.isEmpty(data.getShopState()) && data.getShopState().equals("1")) {
            isGoodsStopWarning = true;
            flShopStopWarning.setVisibility(View.VISIBLE);
        } else {
            isGoodsStopWarning = false;
            flShopStopWarning.setVisibility(View.GONE);
        }
        // Each call rebuilds the banner's images and click handler, so a refetch replaces both.
        setBanner(data.getShopSideImg());

        Glide.with(this).load(bean.getData().getShopLogo()).apply(OptionsUtils.transform(this, 7)).into(ivLogo);
        // Float.parseFloat throws on a null or non-numeric rate.
        rating.setRating(Float.parseFloat(data.getShopRate()));
        rating.setIsIndicator(true);

        // Example: a shopScore of 95 fills the score format with "95%".
        tvShopScore.setText(String.format(GlobalUtils.getString(R.string.score), data.getShopScore() + "%"));
        // Distance in meters. 1000 or more is shown in km through NumberUtils. From 0 up to but
        // not including 100 is shown as "<100m", and anything else as raw meters. Examples: "56"
        // becomes "<100m", "350" becomes "350m", "-5" becomes "-5m". A non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(data.getShopDistance())) {
            if (Double.parseDouble(data.getShopDistance()) >= 1000) {
                tvDistance.setText(String.format(GlobalUtils.getString(R.string.distance), NumberUtils.stringToDoubleToDistance(data.getShopDistance()) + "km"));
            } else if (Double.parseDouble(data.getShopDistance()) >= 0 &&
                    Double.parseDouble(data.getShopDistance()) < 100) {
                tvDistance.setText(String.format(GlobalUtils.getString(R.string.distance), "<100m"));
            } else {
                tvDistance.setText(String.format(GlobalUtils.getString(R.string.distance), data.getShopDistance() + "m"));
            }
        }
        setCollectState(isCollectedShop);

        tvAddress.setText(data.getShopAddr());
        // An empty busiTime leaves tvBusiTime with whatever text it had, while an empty busiRemark
        // shows the no_shop_hint text.
        if (!TextUtils.isEmpty(data.getBusiTime()))
            tvBusiTime.setText(String.format(GlobalUtils.getString(R.string.bus_time), data.getBusiTime()));
        if (!TextUtils.isEmpty(data.getBusiRemark()))
            tvBusiRemark.setText(String.format(GlobalUtils.getString(R.string.shop_hint), data.getBusiRemark()));
        else
            tvBusiRemark.setText(GlobalUtils.getString(R.string.no_shop_hint));

        // Both branches set the same payment button style. Only the delivery text differs, and an
        // empty disfee is shown as "0".
        if (disstate){
            if (!TextUtils.isEmpty(data.getDisfee())) {
                tvDisStateDesc.setText(String.format(GlobalUtils.getString(R.string.to_their_own), data.getDisfee()));
            }else {
                tvDisStateDesc.setText(String.format(GlobalUtils.getString(R.string.to_their_own), "0"));
            }
            tvPayment.setText(GlobalUtils.getString(R.string.to_payment));
            tvPayment.setTextColor(GlobalUtils.getColor(R.color.white));
            tvPayment.setBackgroundColor(GlobalUtils.getColor(R.color.color_e3));
        }else {
            tvDisStateDesc.setText(GlobalUtils.getString(R.string.on_their_own));
            tvPayment.setText(GlobalUtils.getString(R.string.to_payment));
            tvPayment.setTextColor(GlobalUtils.getColor(R.color.white));
            tvPayment.setBackgroundColor(GlobalUtils.getColor(R.color.color_e3));
        }
    }

    /**
     * Three-column grid of activity entries, keyed by type. The grid starts hidden. Types here are
     * 3, 4, 6, 7, 8 and 10; any other type does nothing.
     */
    private void initActRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        actListRecyclerView.setLayoutManager(manager);
        if (actListRecyclerView.getItemDecorationCount() == 0) {
            actListRecyclerView.addItemDecoration(new GridItemDecoration(3, SizeUtils.dp2px(8f), true));
        }

        mAdapter = new StoreActListAdapter(storeActList);
        actListRecyclerView.setAdapter(mAdapter);
        // The grid stays hidden until setActList finds at least one flag set.
        actListRecyclerView.setVisibility(View.GONE);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes storeActList, which setActList fills in the flags' order, so
                // the grid order equals the list order.
                switch (storeActList.get(position).getType()){
                    case 3://抢购
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("shopId", mShopId);
                        bundle1.putBoolean("isStore", true);
                        ActivityUtils.startActivity(SellActivity.class,bundle1);
                        break;
                    // Full-reduce is the only grid entry that also forwards logo, name and
                    // activity text, all read from fields that saveData set.
                    case 4: //满减
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("shopId", mShopId);
                        bundle2.putString("shopLogo", mShopLogo);
                        bundle2.putString("shopName", mShopName);
                        bundle2.putString("actDesc", actDesc);
                        bundle2.putBoolean("isStore", true);
                        ActivityUtils.startActivity(FullReduceMoreActivity.class, bundle2);
                        break;
                    case 6: //限时
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("shopId", mShopId);
                        bundle3.putBoolean("isStore", true);
                        ActivityUtils.startActivity(LimitActivity.class,bundle3);
                        break;
                    case 7: //拼团
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("shopId", mShopId);
                        bundle4.putBoolean("isStore", true);
                        ActivityUtils.startActivity(PinBigActivity.class,bundle4);
                        break;
                    case 8: //代购
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("shopId", mShopId);
                        bundle5.putBoolean("isStore", true);
                        ActivityUtils.startActivity(PinShallActivity.class,bundle5);
                        break;
                    case 10: //领券
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("shopId", mShopId);
                        bundle6.putInt("state",0);
                        bundle6.putBoolean("isStore", true);
                        ActivityUtils.startActivity(CouponGetActivity.class, bundle6);
                        break;
                    default:break;
                }
            }
        });
    }

    /**
     * One activity row per flag the shop has, in the flags' order.
     */
    private void setActList() {
        // Clearing first keeps a refetched detail from adding rows twice. Example: couFlag and
        // timeLimGoodsFlag on give types 10 and 6, in that order.
        storeActList.clear();
        if (couFlag) storeActList.add(new StoreActListBean(10));
        if (groBuyGoodsFlag) storeActList.add(new StoreActListBean(7));
        if (fullRedGoodsFlag) storeActList.add(new StoreActListBean(4));
        if (timeLimGoodsFlag) storeActList.add(new StoreActListBean(6));
        if (clusterGoodsFlag) storeActList.add(new StoreActListBean(3));
        if (agtGoodsFlag) storeActList.add(new StoreActListBean(8));
        mAdapter.notifyDataSetChanged();
        actListRecyclerView.setVisibility(storeActList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置标签栏及数据viewPager
     *
     * @param goodsTypeList
     */
    private void setTabViewPager(List<ShopDetailBean.ShopDetailBeans.GoodsTypeListBean> goodsTypeList) {
        if (ListUtil.isEmpty(goodsTypeList)) {
            // With no goods types, the empty view's retry reruns the whole loadData.
            showNoContentView("店铺还没有添加商品", GlobalUtils.getDrawable(R.drawable.ic_empty_goods),view -> {
                loadData();
            });
        }else {
            // Index 0 is always the recommended tab, whose fragment gets an empty typeId; goods
            // type i goes to tab i + 1 with its own typeId.
            tabList = new ArrayList<>();
            tabList.add("推荐");
            //添加tab标题
            for (int i = 0; i < goodsTypeList.size(); i++) {
                tabList.add(goodsTypeList.get(i).getGoodsTypeName());
            }
            //fragment管理数据
            List<Fragment> fragments = new ArrayList<>();
            BaseFragment fragment = TabStoreFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("typeId", "");
            bundle.putSerializable("shopId", mShopId);
            // disstate is copied into each fragment now. A later change reaches the tabs only when
            // this method runs again.
            bundle.putBoolean("disstate", disstate);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            for (int i = 0; i < goodsTypeList.size(); i++) {
                BaseFragment tabFragment = TabStoreFragment.newInstance();
                Bundle tabBundle = new Bundle();
                tabBundle.putSerializable("typeId", goodsTypeList.get(i).getGoodsTypeId());
                tabBundle.putSerializable("shopId", mShopId);
                tabBundle.putBoolean("disstate", disstate);
                tabFragment.setArguments(tabBundle);
                fragments.add(tabFragment);
            }

            //创建adapter
            VerticalPagerAdapter adapter = new VerticalPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // The adapter resumes only the selected tab's fragment. Titles and fragments are set
            // as two lists that share the same indices.
            adapter.setTitles(tabList);
            adapter.setFragments(fragments);
            // The setup is skipped if the bound views are already null.
            if (viewPager != null && tabLayout != null) {
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
                // Every rebuild goes back to the recommended tab.
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * 设置轮播图
     *
     * @param sideImgList
     */
    private void setBanner(List<ShopDetailBean.ShopDetailBeans.ShopSideImgBean> sideImgList) {
        List<String> images;
        // An empty list falls back to one fixed image, so the banner always has at least one page.
        // The click handler checks the same list to ignore it.
        if (ListUtil.isEmpty(sideImgList)) {
            images = new ArrayList<>();
            images.add("https://images.example/api-img/statics/shopping/shopbanner.jpg");
        } else {
            images = new ArrayList<>();
            for (int i = 0; i < sideImgList.size(); i++) {
                images.add(sideImgList.get(i).getImg());
            }
        }
        banner.setImageLoader(new GlideImageLoader());
        // images and sideImgList share indices, so a click position maps back to the same side
        // image.
        banner.setImages(images);
        // Auto-play with a numeric indicator on the right. start() is called after all the
        // settings.
        banner.isAutoPlay(true);
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // When the list was empty, the shown image is the fallback, which has no link
                // data, so the click is ignored.
                if (ListUtil.isEmpty(sideImgList))
                    return;

                // A string switch throws NullPointerException on a null urltype. Values other than
                // "0", "1" and "2" do nothing.
                switch (sideImgList.get(position).getUrltype()) {
                    case "0":   //跳转商品详情
                        toGoodsDetail(sideImgList.get(position).getUrlvalue(),sideImgList.get(position).getGoodsType());
                        break;

                    case "1":   //跳转商品活动页面
                        toGoodsAct(sideImgList.get(position).getUrlvalue());
                        break;

                    case "2":   //提示链接内容
                        ToastUtils.show(sideImgList.get(position).getUrlvalue());
                        break;
                }
            }
        });
        banner.start();
    }

    /**
     * 跳转商品详情
     * @param goodsId
     */
    private void toGoodsDetail(String goodsId, String goodsType) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        // Each goodsType value opens its matching detail class. Any other value opens nothing, and
        // a null goodsType throws NullPointerException in the string switch.
        switch (goodsType){
            case "0":
                ActivityUtils.startActivity(GeneralDetailActivity.class,bundle);
                break;
            case "3":
                ActivityUtils.startActivity(SellDetailActivity.class,bundle);
                break;
            case "4":
                ActivityUtils.startActivity(FullReduceDetailActivity.class,bundle);
                break;
            case "6":
                ActivityUtils.startActivity(LimitDetailActivity.class,bundle);
                break;
            case "7":
                ActivityUtils.startActivity(PinBigDetailActivity.class,bundle);
                break;
            case "8":
                ActivityUtils.startActivity(PinShallDetailActivity.class,bundle);
                break;
            case "9":
                ActivityUtils.startActivity(NewPeopleDetailActivity.class,bundle);
                break;
        }

    }

    /**
     * 跳转商品活动
     *
     * @param act
     */
    private void toGoodsAct(String act) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", mShopId);
        bundle.putBoolean("isStore", true);
        // These act codes differ from the grid's type numbers. Example: "1" opens PinBigActivity
        // here, which is type 7 in the grid, and "2" opens SellActivity, which is type 3 there.
        // Unknown codes do nothing.
        switch (act) {
            case "1":   //拼团
                ActivityUtils.startActivity(PinBigActivity.class, bundle);
                break;

            case "2":   //抢购
                ActivityUtils.startActivity(SellActivity.class, bundle);
                break;

            // Only the full-reduce and coupon pages get extra keys beyond shopId and isStore.
            case "3":   //满减
                bundle.putString("shopLogo", mShopLogo);
                bundle.putString("shopName", mShopName);
                bundle.putString("actDesc", actDesc);
                ActivityUtils.startActivity(FullReduceMoreActivity.class, bundle);
                break;

            case "4":   //限时
                ActivityUtils.startActivity(LimitActivity.class, bundle);
                break;

            case "5":   //领券
                bundle.putInt("state",0);
                ActivityUtils.startActivity(CouponGetActivity.class, bundle);
                break;

            case "6":   //代购
                ActivityUtils.startActivity(PinShallActivity.class, bundle);
                break;
            default:break;
        }
    }

    /**
     * 分享店铺到微信
     */
    private void share() {
        // A new bottom sheet is made on each call, and the field keeps the latest so onPause can
        // dismiss it.
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog = new BottomSheetDialog(this, R.style.BottomDialogTheme);
        dialog.setContentView(view);
        dialog.show();
        DrawableTextView shareView = view.findViewById(R.id.tv_share);
        TextView tvFinishShare = view.findViewById(R.id.tv_finish_share);
        tvFinishShare.setOnClickListener(v -> dialog.dismiss());
        shareView.setOnClickListener(v -> {
            // downloadOnly gets the logo as a cached File instead of a Bitmap. preload starts the
            // request without a view target, so the listener does all the work.
            Glide.with(StoreActivity.this).downloadOnly()
                    .load(mShopLogo)
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            // Returning false lets Glide continue its normal failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            // try-with-resources closes the stream whether decoding and sharing
                            // finish or an IOException is thrown.
                            try (FileInputStream fis = new FileInputStream(file)) {
                                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                // Scaled to exactly 200 by 200 pixels with filtering, so a logo
                                // that is not square is stretched.
                                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                                // The full-size decode is recycled once the scaled copy exists, so
                                // only the thumbnail is kept in memory.
                                bitmap.recycle();
                                ShareUtils.WXshareStore(StoreActivity.this, mShopName, mShopId, createScaledBitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Returning false lets Glide deliver the file to its target as usual;
                            // the share has already started above.
                            return false;
                        }
                    }).preload();
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. A null number gives "tel:null".
     */
    private void call(String shopPhone) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + shopPhone));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
    }

    /**
     * 商品结算
     *
     * @param goodsAndSkuList
     */
    private void toCsBalance(ArrayList<GoodsAndSkuList> goodsAndSkuList) {
        // On success, opens order confirmation with both the server balance and the same goods
        // list that was sent.
        mApiHelper.toCsBalance(GlobalFun.getUserId(), mShopId, null, null,goodsAndSkuList)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean bean) {
                        Bundle bundle = new Bundle();
                        // Sends state 0, where the group-join screen sends 5.
                        bundle.putInt("state", 0);
                        bundle.putSerializable("bean", bean);
                        // The same list that went to the server is passed on, so
                        // ConfirmOrderActivity sees the lines that were settled.
                        bundle.putSerializable("goodsAndSkuList", goodsAndSkuList);
                        bundle.putString("takePhoneNum",bean.getData().getTakePhoneNum());
                        ActivityUtils.startActivity(ConfirmOrderActivity.class, bundle);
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

    /**
     * Reuses one QBadgeView. It is reset before each rebind so an old badge is not drawn twice.
     * Returns null when the cart icon is not bound.
     */
    private Badge addBadgeAt(int number) {
        Badge badge;
        // Checked before anything else, so no QBadgeView is made without a target.
        if (ivShopCar == null) return null;
        if (badgeView == null) {
            badgeView = new QBadgeView(this);
            // The true passed to setGravityOffset makes the offsets dp values; both are 0, so the
            // badge sits at its default corner.
            badge = badgeView.setBadgeNumber(number)
                    .setGravityOffset(0, 0, true)
                    .bindTarget(ivShopCar);
        }else {
            badgeView.reset();
            badge = badgeView.setBadgeNumber(number)
                    .setGravityOffset(0, 0, true)
                    .bindTarget(ivShopCar);
        }
        return badge;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration is checked first, so unregister runs only for a page that is registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true when the call comes less than 600 ms after the previous call. It records the
     * time even for rejected taps, so taps 500 ms apart keep being rejected. Example: taps at
     * t=1000, 1500 and 2200 give false, true, false.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean tooFast = (currentTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return tooFast;
    }

    /**
     * Logs in to the IM service with the stored user id and token, then opens a one-to-one chat
     * with the shop. On failure it only shows a toast.
     */
    private void toTUIKit() {
        // Id and token come from shared preferences on the calling thread; onViewClicked calls
        // this from a new background thread.
        String rcToken = SPStaticUtils.getString("rcToken");
        String userId = SPStaticUtils.getString("userId");
        TIMManager.getInstance().login(userId, rcToken, new TIMCallBack() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        ToastUtils.show("用户云通讯登录失败，请点击重新登录");
                    }

                    @Override
                    public void onSuccess() {
                        ChatInfo chatInfo = new ChatInfo();
                        // mShopChatId was checked as non-null in onViewClicked before this thread
                        // started.
                        chatInfo.setId(mShopChatId);
                        chatInfo.setType(TIMConversationType.C2C);
                        Intent intent = new Intent(StoreActivity.this, ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Delivered on the main thread. It refetches the detail, which rebuilds the tab pager from
     * scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreChangeEvent(StoreStateChangeEvent changeEvent) {
        // Only the detail is fetched again; coupons, pools and the cart are not.
        getShopDetail();
    }

    /**
     * The cart changed (a goods tab's 加入购物车, the cart tab): the badge and total read the
     * server's cart again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoppingCartEvent(ShoppingCartEvent event) {
        // state 0 updates only the badge and total, so an event never opens a popup or checkout.
        getShopCartList(0);
    }

    /**
     * One handler for all bound taps. After the stop check and the shared 600 ms throttle, the
     * view id chooses the action.
     */
    @OnClick({R.id.tv_phone, R.id.tv_collect, R.id.tv_search,
          R.id.iv_back, R.id.iv_share,
            R.id.iv_shop_car, R.id.tv_store_introduction, R.id.tv_bottom_purchase_order,
            R.id.tv_bottom_kefu, R.id.tv_collect_store, R.id.tv_payment, R.id.tv_address,
            R.id.tv_phone_search, R.id.tv_collect_search, R.id.iv_location,
            R.id.rl_sell,R.id.rl_limit,R.id.tv_more_sell,R.id.tv_more_limit,R.id.iv_code,
            R.id.iv_more_fullReduce,R.id.iv_store_introduction,R.id.tv_toTop})
    public void onViewClicked(View view) {
        // This check comes before isFastClick, so taps rejected for a stopped shop do not update
        // the click timestamp.
        if (isGoodsStopWarning) {
            ToastUtils.show("该店铺已经停止营业,暂不支持此功能");
            return;
        }

        if (isFastClick()) return;

        switch (view.getId()) {
            // Clears unfold so the next header collapse runs the collapse branch again.
            // setFillAfter keeps the view where the animation ends.
            case R.id.tv_toTop:
                unfold = false;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_left_gone);
                animation.setFillAfter(true);
                tvToTop.startAnimation(animation);
                tvToTop.setVisibility(View.GONE);
                llStoreToolbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_code:
                scanBarcode();
                break;

            case R.id.iv_more_fullReduce:  //满减活动
                Bundle bundle1 = new Bundle();
                bundle1.putString("shopId", mShopId);
                bundle1.putString("shopLogo", mShopLogo);
                bundle1.putString("shopName", mShopName);
                bundle1.putString("actDesc", actDesc);
                bundle1.putBoolean("isStore", true);
                ActivityUtils.startActivity(FullReduceMoreActivity.class, bundle1);
                break;

            case R.id.tv_more_sell://抢购
                Bundle bundle2 = new Bundle();
                bundle2.putString("shopId", mShopId);
                bundle2.putBoolean("isStore", true);
                ActivityUtils.startActivity(SellActivity.class,bundle2);
                break;

            case R.id.tv_more_limit: //限时
                Bundle bundle3 = new Bundle();
                bundle3.putString("shopId", mShopId);
                bundle3.putBoolean("isStore", true);
                ActivityUtils.startActivity(LimitActivity.class,bundle3);
                break;

            // Depends on saveGoodsData having stored a flash-sale item. If mSellGoods is null,
            // this throws.
            case R.id.rl_sell:
                Bundle bundle4 = new Bundle();
                bundle4.putString("goodsId", mSellGoods.getGoodsId());
                ActivityUtils.startActivity(SellDetailActivity.class,bundle4);
                break;

            // Reads mLimitGoods, which saveGoodsData stores only when the limited-time pool has
            // items.
            case R.id.rl_limit:
                Bundle bundle5 = new Bundle();
                bundle5.putString("goodsId", mLimitGoods.getGoodsId());
                ActivityUtils.startActivity(LimitDetailActivity.class,bundle5);
                break;

            case R.id.iv_back:      //返回
                finish();
                break;

            case R.id.iv_share:     //分享
                share();
                break;

            case R.id.iv_shop_car:      //购物车
                // state 1: fetch the cart from the server, then open the cart popup with those
                // lines.
                getShopCartList(1);
                break;

            case R.id.tv_phone:         //店铺电话
            case R.id.tv_phone_search:  //店铺电话
                call(mShopPhone);
                break;

            case R.id.tv_collect:       //收藏店铺
            case R.id.tv_collect_store:
            case R.id.tv_collect_search:
                // Guests are sent to login, and nothing is sent to the server.
                if (!GlobalFun.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                // Passes the current state; collect() requests the opposite.
                collect(isCollectedShop);
                break;

            case R.id.tv_search:    //搜索商品
                // The search fragment is added into base_view on top of the page and gets this
                // shop's id.
                SearchStoreGoodsFragment fragment = SearchStoreGoodsFragment.newInstance(mShopId);
                ActivityUtils.addFragment(this, R.id.base_view,fragment, false);
                break;

            case R.id.iv_store_introduction://店铺简介
            case R.id.tv_store_introduction://店铺简介
                Bundle bundle = new Bundle();
                bundle.putString("mShopName", mShopName);
                bundle.putString("mShopAddr", mShopAddr);
                bundle.putString("mBusiTime", mBusiTime);
                bundle.putString("mShopId", mShopId);
                // The cast is needed because putSerializable takes a Serializable and the field is
                // declared as a List.
                bundle.putSerializable("mShopBriefImg", (Serializable) mShopBriefImg);
                ActivityUtils.startActivity(StoreDescActivity.class, bundle);
                break;

            // Only the shop id is passed to the purchase-order page.
            case R.id.tv_bottom_purchase_order: //代购下单
                Bundle bundle6 = new Bundle();
                bundle6.putString("shopId",mShopId);
                ActivityUtils.startActivity(PurchaseOrderActivity.class, bundle6);
                break;

            case R.id.tv_bottom_kefu:   //客服
                // No chat until the shop detail has set the chat id.
                if (mShopChatId==null)return;
                // If not logged in to IM, login runs off the main thread and toTUIKit opens the
                // chat from its success callback.
                if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    new Thread(new Runnable() {
                        public void run() {
                            toTUIKit();
                        }
                    }).start();
                    return;
                }
                // Already logged in to the IM service: the one-to-one chat opens at once, with the
                // same ChatInfo that toTUIKit builds.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(mShopChatId);
                chatInfo.setType(TIMConversationType.C2C);
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
                break;

            case R.id.tv_payment:   //支付
                // state 2 fetches the current cart and settles it, so checkout uses the server's
                // lines rather than any local count.
                getShopCartList(2);
                break;

            case R.id.iv_location:      //地图指引
            case R.id.tv_address:       //地图指引
                // lat, lng and mShopAddr are null until the shop detail has loaded.
                Bundle navigationBundle = new Bundle();
                navigationBundle.putString("lat", lat);
                navigationBundle.putString("lng", lng);
                navigationBundle.putString("address", mShopAddr);
                ActivityUtils.startActivity(NavigationActivity.class, navigationBundle);
                break;
        }
    }

    /**
     * 调用扫码
     */
    private void scanBarcode() {
        // With several permissions, RxPermissions emits one combined result: true only if both the
        // camera and storage permissions are granted.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){
                            IntentIntegrator integrator = new IntentIntegrator(StoreActivity.this);
                            //设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                            integrator.setPrompt("请将条形码置入取景框");
                            // 锁定屏幕方向
                            integrator.setOrientationLocked(true);
                            // 设置请求码
                            integrator.setRequestCode(scanRequestCode);
                            // 设置是否响铃
                            integrator.setBeepEnabled(true);
                            //一切设置好了，开始扫描
                            integrator.initiateScan();
                        }else {
                            // Any denial, even of storage alone, lands here with the camera
                            // message.
                            ToastUtils.show("扫描条形码需要使用使用相机权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored. Only RESULT_OK together with this page's request
        // code is parsed.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == scanRequestCode) {
                    //获取扫描结果
                    IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                    // getContents is null when no barcode was read.
                    if (result.getContents() != null) {
                        //扫描出来的结果值
                        try {
                            // The try covers only the part of uploadCode that runs at once;
                            // request errors come back through its observer instead.
                            uploadCode(result.getContents());
                        } catch (Exception e) {
                            // The exception is reported through MobclickAgent before the retry
                            // toast is shown.
                            MobclickAgent.reportError(this,e);
                            ToastUtils.show("扫描条形码失败，请重新扫描");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 商品条形码上传
     */
    private void uploadCode(String code) {
        // Looks the scanned code up in this shop; each match becomes a row in a new popup.
        mApiHelper.uploadCode(mShopId, code)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCodeBean>() {
                    @Override
                    public void onStart() {
                        // Uses the page's loading view, which the other three callbacks stop.
                        startLoading();
                    }
                    @Override
                    public void onSuccess(GoodsCodeBean bean) {
                        // An empty result shows a toast and leaves any open popup as it is.
                        if (ListUtil.isEmpty(bean.getData())) {
                            ToastUtils.show("暂未查询到本商品");
                            return;
                        }
                        if (mCodeSkuPopupWindow != null && mCodeSkuPopupWindow.isShowing())
                            mCodeSkuPopupWindow.dismiss();
                        mCodeSkuPopupWindow = new CodeSkuPopupWindow(StoreActivity.this, bean.getData());
                        // button is used only as the anchor that gives the popup a window token;
                        // the popup is centered on screen.
                        mCodeSkuPopupWindow.showAtLocation(button, Gravity.CENTER, 0, 0);
                    }
                    @Override
                    public void onExceptions(ApiException e) {
                        stopLoading();
                    }
                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                    }
                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    /**
     * 加入购物车
     */
    private void addShopCart(GoodsCodeBean.DataBean dataBean) {
        // Builds the cart request from the scanned row: its sku id, the count from getTotalNum and
        // its commodity code.
        SelectGoodsSku selectGoodsSku = new SelectGoodsSku();
        Log.e("1111", "addShopCart: "+ dataBean.getSkuid());
        selectGoodsSku.setSkuId(dataBean.getSkuid());
        selectGoodsSku.setGoodsBuyNum(dataBean.getTotalNum());
        selectGoodsSku.setCommoditycode(dataBean.getCommoditycode());
        // No shop id or user id is passed here, unlike the other cart calls.
        mApiHelper.addCodeCart(selectGoodsSku)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("正在加入购物车...");
                    }
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // The toast is the only reaction here. dismissPop runs in onFinish,
                        // onFailed and onExceptions, not in this callback.
                        ToastUtils.show("加入购物车成功");
                    }
                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        dismissPop();
                    }
                    @Override
                    public void onFailed(ApiException e) {
                        closeProgressDialog();
                        dismissPop();
                    }
                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                        dismissPop();
                    }
                });
    }

    /**
     * 修改购物车商品数量: the cart popup's + and − change the server's line by one.
     */
    private void addShopCart(GetShopCartListBean.ShopCartListBean.GoodsListBean goods, int change) {
        // The fixed 2 is sent unchanged, and change is +1 or -1 from the cart popup. The popup has
        // already updated its count and total, and it does not wait for this reply.
        mApiHelper.addShopCart(mShopId, GlobalFun.getUserId(), goods.getGoodsId(), goods.getSkuId(), 2, change)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ChangeCartBean>() {
                    @Override
                    public void onSuccess(ChangeCartBean bean) {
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

    private void dismissPop() {
        // The null and isShowing checks let every observer end call this, even after the popup has
        // already closed.
        if (mCodeSkuPopupWindow != null && mCodeSkuPopupWindow.isShowing())
            mCodeSkuPopupWindow.dismiss();
    }

    /**
     * Dims or restores the whole activity window. Popups set 0.5 and PpwDismissListener sets 1.0,
     * so every popup that dims must use that listener.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // setAttributes is what makes the window apply the new alpha; changing lp alone does not
        // take effect.
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the share sheet does not stay open behind other screens.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }


    /**
     * Popup listing the SKUs found for a scanned barcode, with quantity controls, add to cart, and
     * taps that open the detail page.
     */
    class CodeSkuPopupWindow extends PopupWindow
            implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, CodeSkuAdapter.OnTextChangedListener {

        @BindView(R.id.recyclerView) RecyclerView recyclerView;
        @BindView(R.id.iv_cancel)    ImageView ivCancel;

        /**
         * The scan result list itself. Quantity edits write into these beans, and addShopCart
         * reads from them.
         */
        private List<GoodsCodeBean.DataBean> mList;
        private CodeSkuAdapter mCodeAdapter;

        public CodeSkuPopupWindow(Context context, List<GoodsCodeBean.DataBean> dataList) {
            super(context);
            mList = dataList;
            View view = LayoutInflater.from(context).inflate(R.layout.pop_code_sku, null);
            // ButterKnife fills the @BindView fields from the inflated view, so recyclerView and
            // ivCancel are set from this line on.
            ButterKnife.bind(this, view);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            // Reads element 0, so dataList must not be empty. uploadCode returns before
            // construction when it is.
            int type = mList.get(0).getProducttypes();
            // The first row's product type is passed to the adapter for all rows.
            mCodeAdapter = new CodeSkuAdapter(mList, type);
            recyclerView.setAdapter(mCodeAdapter);
            // The popup is its own listener for child clicks, row clicks, text changes and the
            // cancel icon.
            mCodeAdapter.setOnItemChildClickListener(this);
            mCodeAdapter.setOnItemClickListener(this);
            mCodeAdapter.setOnTextChangedListener(this);
            ivCancel.setOnClickListener(this);
            setPopupWindow(view);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            GoodsCodeBean.DataBean data = mList.get(position);
            int num = data.getTotalNum();
            switch (view.getId()){
                case R.id.iv_add:
                    num++;
                    data.setNum(num);
                    break;
                case R.id.iv_reduce:
                    // Quantity never goes below 1. A reduce at 1 shows a toast and writes 1 back.
                    if (num <= 1) {
                        ToastUtils.show("最少选择一件商品");
                    } else {
                        num--;
                    }
                    data.setNum(num);
                    break;
                case R.id.tv_add:
                    // tv_add sends this row to the cart. num is unchanged, so the text below is
                    // rewritten with the same value.
                    addShopCart(data);
                    break;
            }

            // getViewByPosition returns null for a row that is not laid out, so only visible rows
            // get new text; the bean was already changed above.
            EditText editSelectNum = (EditText)mCodeAdapter.getViewByPosition(recyclerView, position, R.id.edit_select_num);
            if (editSelectNum!=null) {
                String numStr = String.valueOf(num);
                editSelectNum.setText(numStr);
                if (num < editSelectNum.length()) editSelectNum.setSelection(numStr.length());
            }
        }

        private void setPopupWindow(View view) {
            setContentView(view);
            // 90% of the display width. For example, 1080px gives 972px.
            setWidth(getWindowManager().getDefaultDisplay().getWidth() * 9 / 10);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable with INPUT_METHOD_NEEDED, so the quantity EditText can bring up the
            // keyboard. ADJUST_RESIZE keeps the list above it.
            setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setOutsideTouchable(true);
            setFocusable(true);
            // A non-null background is what lets outside touches dismiss the popup on older
            // platform versions.
            setBackgroundDrawable(new ColorDrawable());
            // The window dims while the popup is still being built, before the caller shows it;
            // PpwDismissListener restores it on dismiss.
            backgroundAlpha(0.5f);
            setOnDismissListener(new PpwDismissListener());
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // A touch released above the top of ll_sku dismisses the popup. Any
                        // exception, for example a missing ll_sku, is swallowed. All touches are
                        // consumed.
                        int height = view.findViewById(R.id.ll_sku).getTop();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y < height) {
                                dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Dismisses through the activity's field, which holds this same popup once uploadCode
            // has assigned it.
            switch (v.getId()) {
                case R.id.iv_cancel:
                    if (mCodeSkuPopupWindow != null && mCodeSkuPopupWindow.isShowing())
                        mCodeSkuPopupWindow.dismiss();
                    break;
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            GoodsCodeBean.DataBean dataBean = mList.get(position);
            // getId() is sent as "goodsId" to whichever detail page the subtype opens.
            String goodsId = dataBean.getId();
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", goodsId);
            // Subtypes 0, 3, 4, 6 and 9 open a detail page. Any other subtype does nothing.
            switch (dataBean.getWssubtype()) {
                case Constants.GENERAL_GOODS_TYPE: //普通商品
                    ActivityUtils.startActivity(GeneralDetailActivity.class,bundle);
                    break;
                case Constants.SELL_GOODS_TYPE: //抢购商品
                    ActivityUtils.startActivity(SellDetailActivity.class,bundle);
                    break;
                case Constants.FULL_REDUCE_GOODS_TYPE: //满减商品
                    ActivityUtils.startActivity(FullReduceDetailActivity.class,bundle);
                    break;
                case Constants.FLASH_SALE_GOODS_TYPE: //限时商品
                    ActivityUtils.startActivity(LimitDetailActivity.class,bundle);
                    break;
                case Constants.NEW_PEOPLE_GOODS_TYPE: //新人专享
                    ActivityUtils.startActivity(NewPeopleDetailActivity.class,bundle);
                    break;
            }
        }

        @Override
        public void onTextChanged(EditText editText, int position) {
            String text = editText.getText().toString();
            GoodsCodeBean.DataBean dataBean = mList.get(position);
            // Empty input stores 0. Non-digit text or a value above 2147483647 makes
            // Integer.parseInt throw.
            if (!TextUtils.isEmpty(text)) dataBean.setNum(Integer.parseInt(text));
            else dataBean.setNum(0);
        }
    }

    /**
     * The last cart popup opened; each state-1 cart fetch replaces it.
     */
    private ShoppingSkuPopupWindow mShoppingSkuPopupWindow;

    /**
     * Bottom popup showing the shop cart. It tracks count and total locally for the badge and
     * price label, changes the server's lines with + and −, and can remove items or go to payment.
     */
    class ShoppingSkuPopupWindow extends PopupWindow
            implements BaseQuickAdapter.OnItemChildClickListener {

        @BindView(R.id.recyclerView) RecyclerView recyclerView;
        @BindView(R.id.space) Space space;
        @BindView(R.id.iv_shop_car) ImageView ivShopCar;
        @BindView(R.id.tv_car_cur_price) TextView tvCarCurPrice;
        @BindView(R.id.tv_remove_shop_car) DrawableTextView tvRemoveShopCar;
        @BindView(R.id.tv_dis_state_desc)  TextView tvDisStateDesc;
        @BindView(R.id.tv_payment) TextView tvPayment;

        private QBadgeView badgeView;
        /**
         * Cart lines from the response. + and − write goodsBuyNum into these beans directly.
         */
        private List<GetShopCartListBean.ShopCartListBean.GoodsListBean> mList;
        private StoreShoppingSkuAdapter mAdapter;
        /**
         * These shadow the activity fields of the same names. Changes made here stay inside the
         * popup.
         */
        private int shopCartNum;
        private String shopCartSum;
        private boolean disstate;
        private String disfee;

        /**
         * Kept for the popup's own QBadgeView.
         */
        private Context context;
        public ShoppingSkuPopupWindow(Context context, List<GetShopCartListBean.ShopCartListBean.GoodsListBean> dataList,
                                      String disfee, boolean disstate, String shopCartNum, String shopCartSum) {
            super(context);
            this.context = context;
            mList = dataList;
            this.disfee = disfee;
            this.disstate = disstate;
            // Integer.valueOf throws on a null or non-numeric count string.
            this.shopCartNum = Integer.valueOf(shopCartNum);
            this.shopCartSum = shopCartSum;
            View view = LayoutInflater.from(context).inflate(R.layout.pop_store_shopping_sku, null);
            ButterKnife.bind(this, view);
            // Unqualified, this calls the popup's own addBadgeAt, which badges the cart icon
            // inside the popup and not the page's.
            addBadgeAt(this.shopCartNum);
            // The total is formatted the same way as the page's tvCarCurPrice.
            tvCarCurPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(this.shopCartSum)));
            // Same delivery text and payment styling as saveData, built from the values passed in.
            if (this.disstate){
                if (!TextUtils.isEmpty( this.disfee)) {
                    tvDisStateDesc.setText(String.format(GlobalUtils.getString(R.string.to_their_own), this.disfee));
                }else {
                    tvDisStateDesc.setText(String.format(GlobalUtils.getString(R.string.to_their_own), "0"));
                }
                tvPayment.setText(GlobalUtils.getString(R.string.to_payment));
                tvPayment.setTextColor(GlobalUtils.getColor(R.color.white));
                tvPayment.setBackgroundColor(GlobalUtils.getColor(R.color.color_e3));
            }else {
                tvDisStateDesc.setText(GlobalUtils.getString(R.string.on_their_own));
                tvPayment.setText(GlobalUtils.getString(R.string.to_payment));
                tvPayment.setTextColor(GlobalUtils.getColor(R.color.white));
                tvPayment.setBackgroundColor(GlobalUtils.getColor(R.color.color_e3));
            }
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            mAdapter = new StoreShoppingSkuAdapter(mList);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(this);
            setPopupWindow(view);
        }

        private void setPopupWindow(View view) {
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable());
            backgroundAlpha(0.5f);
            setOnDismissListener(new PpwDismissListener());
            // Same popup setup as the scan popup, plus a slide-from-bottom animation and full
            // width.
            setAnimationStyle(R.style.AnimBottom);
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // Same outside-area dismissal as the scan popup: a touch released above
                        // ll_sku closes it.
                        int height = view.findViewById(R.id.ll_sku).getTop();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y < height) {
                                dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            });
        }

        /**
         * Same as the activity's addBadgeAt, but with the popup's own badge view and cart icon.
         */
        private Badge addBadgeAt(int number) {
            Badge badge;
            if (ivShopCar == null) return null;
            if (badgeView == null) {
                badgeView = new QBadgeView(context);
                badge = badgeView.setBadgeNumber(number)
                        .setGravityOffset(0, 0, true)
                        .bindTarget(ivShopCar);
            }else {
                badgeView.reset();
                badge = badgeView.setBadgeNumber(number)
                        .setGravityOffset(0, 0, true)
                        .bindTarget(ivShopCar);
            }
            return badge;
        }

        /**
         * Both actions dismiss the popup right after starting their request.
         */
        @OnClick({R.id.tv_payment, R.id.tv_remove_shop_car})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_payment:   //去支付
                    // Checkout fetches the cart from the server again, so it does not rely on the
                    // popup's local count.
                    getShopCartList(2);
                    dismiss();
                    break;

                case R.id.tv_remove_shop_car://删除购物车商品
                    // Builds a removal entry of goods id and SKU id for every item, i.e. clears
                    // the whole list.
                    List<removeShopCartList> removeShopCartList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        GetShopCartListBean.ShopCartListBean.GoodsListBean goodsListBean = mList.get(i);
                        removeShopCartList removeBean = new removeShopCartList();
                        removeBean.setGoodsId(goodsListBean.getGoodsId());
                        removeBean.setSkuId(goodsListBean.getSkuId());
                        removeShopCartList.add(removeBean);
                    }

                    // removeShopCart refreshes the page's badge and total once the server confirms
                    // the delete.
                    removeShopCart(removeShopCartList);
                    dismiss();
                    break;
            }
        }

        /**
         * The Handler is created on the popup's constructing thread. onItemChildClick calls
         * handleMessage directly, so updates run synchronously and are never queued.
         */
        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // position arrives in the message data, where onItemChildClick put it.
                int position = msg.getData().getInt("position");
                switch (msg.what) {
                    // Each tap changes the count by one and the total by one unit price of the
                    // item at that position.
                    case 0: //减少
                        shopCartNum--;
                        addBadgeAt(shopCartNum);
                        // The unit price is subtracted from the running total, and the 0 is passed
                        // to CurrencyUtils unchanged. Example: a total of 30 and a unit price of
                        // 12 give 18. Both strings must be numeric for BigDecimal.
                        String reducedSum = CurrencyUtils.minus(new BigDecimal(ShoppingSkuPopupWindow.this.shopCartSum),
                                new BigDecimal(mList.get(position).getGoodsCurPrice()),0).toString();
                        ShoppingSkuPopupWindow.this.shopCartSum = reducedSum;
                        tvCarCurPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(reducedSum)));
                        break;

                    case 1: //增加
                        shopCartNum++;
                        addBadgeAt(shopCartNum);
                        String raisedSum = CurrencyUtils.add(new BigDecimal(ShoppingSkuPopupWindow.this.shopCartSum),
                                new BigDecimal(mList.get(position).getGoodsCurPrice()), 0).toString();
                        ShoppingSkuPopupWindow.this.shopCartSum = raisedSum;
                        tvCarCurPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(raisedSum)));
                        break;
                }
            }
        };

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Message msg;
            // num is read before the handler runs, so the handler uses the unit price, not the
            // quantity.
            int num = mList.get(position).getGoodsBuyNum();
            TextView tvNum = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_num);
            switch (view.getId()) {
                case R.id.iv_add:
                    // Items with distribut == 1 cannot be changed from here.
                    if(mList.get(position).getDistribut()==1){
                        ToastUtils.show("非配送商品，不允许修改购物车");
                        return;
                    }
                    msg = new Message();
                    msg.what = 1;
                    msg.getData().putInt("position", position);
                    // The local badge and total change before addShopCart sends +1.
                    handler.handleMessage(msg);
                    num++;
                    tvNum.setText(String.valueOf(num));
                    mList.get(position).setGoodsBuyNum(num);
                    addShopCart(mList.get(position), 1);
                    break;

                case R.id.iv_reduce:
                    if(mList.get(position).getDistribut()==1){
                        ToastUtils.show("非配送商品，不允许修改购物车");
                        return;
                    }
                    msg = new Message();
                    msg.what = 0;
                    msg.getData().putInt("position", position);
                    // The handler lowers the count and total even when the line is then removed at
                    // quantity 1.
                    handler.handleMessage(msg);

                    // At quantity 1, a reduce removes the item from the cart instead of going to
                    // 0.
                    if (num <= 1) {
                        removeShopCartList removeShopCartList = new removeShopCartList();
                        removeShopCartList.setGoodsId(mList.get(position).getGoodsId());
                        removeShopCartList.setSkuId(mList.get(position).getSkuId());

                        List<removeShopCartList> listBeans = new ArrayList<>();
                        listBeans.add(removeShopCartList);

                        // removeShopCart asks the server to delete the line and then refreshes the
                        // page's badge and total.
                        removeShopCart(listBeans);  //移除购物车商品
                    }else {
                        num--;
                        tvNum.setText(String.valueOf(num));
                        mList.get(position).setGoodsBuyNum(num);
                        // Example: a quantity of 3 becomes 2 locally, and -1 is sent to the
                        // server.
                        addShopCart(mList.get(position), -1);
                    }
                    break;
            }
        }
    }

    /**
     * Loads this shop's cart lines into the badge and total; state 1 then shows them in the cart
     * popup, state 2 settles them (toCsBalance), any other state only refreshes.
     */
    private void getShopCartList(int state) {
        mApiHelper.getStoreCartList(GlobalFun.getUserId(), mShopId)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GetShopCartListBean>() {
                    @Override
                    public void onSuccess(GetShopCartListBean bean) {
                        // data is assumed non-null. The count string goes through Integer.parseInt
                        // for the badge, which throws on a null or non-numeric count.
                        GetShopCartListBean.ShopCartListBean data = bean.getData();
                        shopCartNum = data.getShopCartNum();
                        shopCartSum = data.getShopCartSum();
                        addBadgeAt(Integer.parseInt(shopCartNum));
                        tvCarCurPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(shopCartSum)));
                        if (state == 1) {
                            // The popup gets disfee and disstate from the last detail load, plus
                            // the count and total just received.
                            mShoppingSkuPopupWindow = new ShoppingSkuPopupWindow(StoreActivity.this, data.getGoodsList(),
                                    disfee, disstate, shopCartNum, shopCartSum);
                            // button only supplies the window token; the popup sits at the bottom
                            // of the screen.
                            mShoppingSkuPopupWindow.showAtLocation(button, Gravity.BOTTOM, 0, 0);
                        } else if (state == 2) {
                            ArrayList<GoodsAndSkuList> goodsAndSkuList = new ArrayList<>();
                            // Each cart line becomes a settlement line with goods id, sku id and
                            // quantity as a string. Example: 2 of one sku gives goodsBuyNum "2".
                            for (GetShopCartListBean.ShopCartListBean.GoodsListBean goods : data.getGoodsList()) {
                                GoodsAndSkuList line = new GoodsAndSkuList();
                                line.setGoodsId(goods.getGoodsId());
                                line.setSkuId(goods.getSkuId());
                                line.setGoodsBuyNum(String.valueOf(goods.getGoodsBuyNum()));
                                goodsAndSkuList.add(line);
                            }
                            // toCsBalance also forwards the list built here to
                            // ConfirmOrderActivity.
                            toCsBalance(goodsAndSkuList);
                        }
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

    /**
     * Deletes the lines from this shop's cart on the server, then refreshes the badge and total.
     */
    private void removeShopCart(List<removeShopCartList> shopCartList) {
        List<RemoveCart> list = new ArrayList<>();
        for (removeShopCartList item : shopCartList) {
            // Each line sends this shop's id and the sku id; the goodsId in the input is not
            // copied.
            RemoveCart line = new RemoveCart();
            line.setShopId(mShopId);
            line.setSkuId(item.getSkuId());
            list.add(line);
        }
        mApiHelper.removeShopCart(GlobalFun.getUserId(), list)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // On success the cart is read again with state 0, which only updates the
                        // page's badge and total.
                        getShopCartList(0);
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


    /**
     * Restores full window opacity whenever any popup of this page closes.
     */
    class PpwDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }
}
