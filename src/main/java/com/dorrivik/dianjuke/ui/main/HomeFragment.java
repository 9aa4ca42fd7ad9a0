/*
 * Runs the home marketing screen: on first show it registers for events and builds the top
 * activity strip, the clearance-goods grid, the nearby-shop list, four sorted goods tabs and the
 * collapsing header. Data loads only when a location is known; `loadData` then starts four
 * independent requests, and each refills one list in place and notifies the adapter already
 * attached to it. Pull-to-refresh, location-change events and the location-picker result all lead
 * back to `loadData`. Without a location, a dialog shown once offers a town picker or the app's
 * system settings. Two popups dim the host window while open and restore it through a shared
 * dismiss listener.
 */
package com.dorrivik.dianjuke.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.CodeSkuAdapter;
import com.dorrivik.dianjuke.adapter.GoodsShopAdapter;
import com.dorrivik.dianjuke.adapter.HomeTopAdapter;
import com.dorrivik.dianjuke.adapter.SellGoodsAdapter;
import com.dorrivik.dianjuke.adapter.viewpager.TabStatePagerAdapter;
import com.dorrivik.dianjuke.base.LazyFragment;
import com.dorrivik.dianjuke.bean.ActLimitTimeBean;
import com.dorrivik.dianjuke.bean.GoodsShopBean;
import com.dorrivik.dianjuke.bean.MsgStateBean;
import com.dorrivik.dianjuke.bean.bean.GoodsCodeBean;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.bean.bean.MainInfoBean1;
import com.dorrivik.dianjuke.bean.bean.ShopListBean2;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.LocationChangeEvent;
import com.dorrivik.dianjuke.event.OnHomeRefreshEvent;
import com.dorrivik.dianjuke.event.TIMMessageEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.activity.GoodShopActivity;
import com.dorrivik.dianjuke.ui.activity.HomeClassifyListActivity;
import com.dorrivik.dianjuke.ui.activity.MassageActivity;
import com.dorrivik.dianjuke.ui.activity.StoreActivity;
import com.dorrivik.dianjuke.ui.actpools.CouponActivity;
import com.dorrivik.dianjuke.ui.actpools.FullReduceActivity;
import com.dorrivik.dianjuke.ui.actpools.LimitActivity;
import com.dorrivik.dianjuke.ui.actpools.NewPeopleActivity;
import com.dorrivik.dianjuke.ui.actpools.OneYuanActivity;
import com.dorrivik.dianjuke.ui.actpools.PinBigActivity;
import com.dorrivik.dianjuke.ui.actpools.PinShallActivity;
import com.dorrivik.dianjuke.ui.actpools.SellActivity;
import com.dorrivik.dianjuke.ui.common.LocationActivity;
import com.dorrivik.dianjuke.ui.fragment.home.HomeGoodsFragment;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.ui.search.SearchActivity;
import com.dorrivik.dianjuke.ui.search.SearchHomeActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.DisplayUtil;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.utils.Utils;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.view.GlideRoundTransform;
import com.dorrivik.dianjuke.view.LinearItemDecoration;
import com.dorrivik.dianjuke.view.banner.LZHSBannerView;
import com.dorrivik.dianjuke.view.banner.holder.FlodBannerViewHolder;
import com.dorrivik.dianjuke.view.banner.holder.LZHSHolderCreator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @explain 首页-----营销界面
 */
public class HomeFragment extends LazyFragment {

    /**
     * Load-more is turned off in `initView`. The tab pager's drag state and the app bar offset
     * both switch this view on and off; whichever writes last wins.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_home_coupon)
    ImageView ivHomeCoupon;
    @BindView(R.id.topicRecyclerView)
    RecyclerView topicRecyclerView;
    /**
     * Track under the top strip; `setMainInfo` shows it only when there are more than five
     * entries.
     */
    @BindView(R.id.parent_layout)
    RelativeLayout mIndicatorLayout;
    /**
     * Bar that `initTop`'s scroll listener slides along `mIndicatorLayout` in proportion to the
     * strip's horizontal scroll.
     */
    @BindView(R.id.main_line)
    View mIndicatorView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.tv_location)
    DrawableTextView tvLocation;
    @BindView(R.id.iv_message)
    ImageView ivMassage;
    /**
     * Unread badge, shown or hidden by `getMsgState` and by the sticky `TIMMessageEvent`.
     */
    @BindView(R.id.iv_message_unit)
    ImageView ivMessageUnit;
    @BindView(R.id.mBannerFlod)
    LZHSBannerView mBannerFlod;
    @BindView(R.id.rl_sell)
    RelativeLayout rlSell;
    @BindView(R.id.sell_recyclerView)
    RecyclerView sellRecyclerView;
    @BindView(R.id.ll_gooods_shop)
    LinearLayout llGooodsShop;
    @BindView(R.id.tv_good_shop_more)
    DrawableTextView tvGoodShopMore;
    @BindView(R.id.iv_home_code)
    ImageView ivHomeCode;
    @BindView(R.id.iv_no_sell)
    ImageView ivNoSell;
    @BindView(R.id.iv_new_people_img)
    ImageView ivNewPeopleImg;
    @BindView(R.id.iv_toLimit)
    ImageView ivToLimit;
    /**
     * Anchor for centring the gift popup in `getPop`.
     */
    @BindView(R.id.ll_home_root_view)
    FrameLayout llHomeRootView;
    private List<String> mClassifyList = new ArrayList<>();
    private List<ActLimitTimeBean.DataBean> mTimeList = new ArrayList<>();
    private SellGoodsAdapter sellGoodsAdapter;


    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void init() {
        // The guard avoids registering twice; EventBus throws if the same subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // `initView` touches the bound views, so it must run after they are bound.
        initView();
    }

    @Override
    protected void initData() {
        // The error views in `getNearShopList` also call `initData` as their retry action, so a
        // retry takes this same path.
        loadData();
    }

    /**
     * Titles in pager order: index i labels `fragments.get(i)` built in `initTabLayout`, so the
     * two lists must change together.
     */
    private List<String> tabLists = new ArrayList<String>() {
        {
            add("推荐");
            add("距离");
            add("下单量");
            add("好评率");
        }
    };

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Becomes true once the manual-location dialog has been shown. After that, loads without a
     * location only change `tvLocation`'s text and do not show the dialog again.
     */
    private boolean showLocation;

    /**
     * Rounded-corner options used only for the coupon image; the corner radius 7 goes to
     * `GlideRoundTransform`.
     */
    RequestOptions options = new RequestOptions()
            .fitCenter()
            .centerCrop()
            .transform(new GlideRoundTransform(mContext, 7));

    /**
     * Shows the cached town if a location is set, loads the two static images, then builds each
     * section. The section setups only attach adapters to lists that are still empty; content
     * arrives later from `loadData`.
     */
    private void initView() {
        if (GlobalFun.isLocation()) {
            Log.i("townId", "setTownId:首页设置定位");
            String location = SPStaticUtils.getString("town");
            tvLocation.setText(location);
        }

        Glide.with(mContext).load("https://shop.example/api-img/statics/shopping/index_yhj.jpg").apply(options).into(ivHomeCoupon);

        Glide.with(mContext).load("https://shop.example/api-img/statics/shopping/xsadimg.gif").into(ivToLimit);

        initTop();
        initSell();

        initShopLike();//商户信息
        initTabLayout();
        initAppBarStatus();


        // All sections show a fixed slice of data, so only pull-down refresh is used.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The device location status is read again on each pull. With location off, the
                // cached town is removed, so the empty-town branch below runs.
                boolean isLocation = Utils.getLocationStatus(HomeFragment.this.getContext());
                if (!isLocation) {
                    SPStaticUtils.remove("town");
                }
                String location = SPStaticUtils.getString("town");
                // Stores the fresh status under "location", which `loadData` and
                // `showManuallyLocate` read to choose their text and action.
                SPStaticUtils.put("location", isLocation);
                // With no town, no request is started, so the refresh header is stopped here
                // directly; otherwise it would keep spinning, because `finishLoad` never runs.
                if (TextUtils.isEmpty(location)) {
                    if (!showLocation) {
                        // 第一次打开且未定位
                        showManuallyLocate();
                        showLocation = true;
                    } else {
                        // 点击返回目前未定位
                        if (SPStaticUtils.getBoolean("location")) {
                            tvLocation.setText("请手动设置定位");
                        } else {
                            tvLocation.setText("未开启定位权限");
                        }
                    }
                    refresh.finishRefresh();
                } else {
                    //已经定位
                    loadData();
                    // Town known: the sections reload, and `OnHomeRefreshEvent` tells other
                    // subscribers that the home page refreshed.
                    EventBus.getDefault().post(new OnHomeRefreshEvent(true));
                }
            }
        });
    }

    /**
     * Two-column grid over `sellData`; `saveData` fills that list in place and then notifies this
     * adapter.
     */
    private void initSell() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        sellRecyclerView.setLayoutManager(gridLayoutManager);
        sellGoodsAdapter = new SellGoodsAdapter(sellData);
        sellRecyclerView.setAdapter(sellGoodsAdapter);
        sellGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes `sellData` directly, the same list the adapter was built
                // with, and its goods id goes to the clearance detail page.
                String id = sellData.get(position).getGoodsId();
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", id);
                ActivityUtils.startActivity(SellDetailActivity.class, bundle);
            }
        });
    }

    private GoodsShopAdapter mAdapter;

    /**
     * Vertical list of nearby shops over `mData`, with a 3dp gap converted to pixels. Tapping a
     * shop opens its store page only for a logged-in user; otherwise a toast shows and
     * `LoginActivity` opens.
     */
    private void initShopLike() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LinearItemDecoration(DisplayUtil.dip2px(mContext, 3.0F), false));
        mAdapter = new GoodsShopAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnShopItemClickLisener(new GoodsShopAdapter.OnShopItemClickLisener() {
            @Override
            public void onShopClick(String shopId) {
                if (GlobalFun.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", shopId);
                    ActivityUtils.startActivity(StoreActivity.class, bundle);
                } else {
                    ToastUtils.show("请登录");
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }
        });
    }

    private HomeTopAdapter homeTopAdapter;

    private void initTop() {
        // The adapter reads `topList`, which `setMainInfo` refills in place.
        homeTopAdapter = new HomeTopAdapter(getContext(), topList);
        homeTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry type picks the target: 0 coupons, 1 one-yuan goods, 2 a classify list
                // given that entry's classify id and name, 3 clearance goods. Any other type does
                // nothing.
                switch (topList.get(position).getType()) {
                    case 0:
                        ActivityUtils.startActivity(CouponActivity.class);
                        break;
                    case 1:
                        ActivityUtils.startActivity(OneYuanActivity.class);
                        break;
                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putString("typeId", topList.get(position).getClassify());
                        bundle.putString("typeName", topList.get(position).getName());
                        ActivityUtils.startActivity(HomeClassifyListActivity.class, bundle);
                        break;
                    case 3:
                        ActivityUtils.startActivity(SellActivity.class);
                        break;
                }
            }
        });
        LinearLayoutManager ll = new LinearLayoutManager(mContext);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(ll);
        topicRecyclerView.setAdapter(homeTopAdapter);

        topicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Maps scroll progress onto the indicator. Example: range 1500 and extent 1000
                // give 500 scrollable px; an offset of 250 gives 0.5. With a 200px track and a
                // 50px bar, the bar moves 0.5 × 150 = 75px.
                int offset = recyclerView.computeHorizontalScrollExtent();
                int mRecyclerViewTotalWidth = recyclerView.computeHorizontalScrollRange() - offset;
                int mRecyclerViewLeftWidth = recyclerView.computeHorizontalScrollOffset();
                float percent = (float) mRecyclerViewLeftWidth / mRecyclerViewTotalWidth;
                int mIndicatorAvailableWidth = mIndicatorLayout.getWidth() - mIndicatorView.getWidth();
                mIndicatorView.setTranslationX(mIndicatorAvailableWidth * percent);
            }
        });
    }


    private void initTabLayout() {
        // Cleared first because handleActivityResult can call this again after a location pick,
        // and the old fragments must not pile up.
        fragments.clear();
        // Each tab gets an int "flag" argument. In title order the values are 4, 2, 0, 1, so
        // reordering `tabLists` means reordering these too.
        HomeGoodsFragment fragment0 = HomeGoodsFragment.newInstance();
        Bundle fbdle0 = new Bundle();
        fbdle0.putInt("flag", 4);
        fragment0.setArguments(fbdle0);
        fragments.add(fragment0);

        HomeGoodsFragment fragment1 = HomeGoodsFragment.newInstance();
        Bundle fbdle1 = new Bundle();
        fbdle1.putInt("flag", 2);
        fragment1.setArguments(fbdle1);
        fragments.add(fragment1);

        HomeGoodsFragment fragment2 = HomeGoodsFragment.newInstance();
        Bundle fbdle2 = new Bundle();
        fbdle2.putInt("flag", 0);
        fragment2.setArguments(fbdle2);
        fragments.add(fragment2);

        HomeGoodsFragment fragment3 = HomeGoodsFragment.newInstance();
        Bundle fbdle3 = new Bundle();
        fbdle3.putInt("flag", 1);
        fragment3.setArguments(fbdle3);
        fragments.add(fragment3);


        // With this behaviour only the visible tab is moved to RESUMED; the other tabs stop at
        // STARTED.
        TabStatePagerAdapter pagerAdapter = new TabStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.setTitles(tabLists);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip takes its titles and page count from the pager, so the adapter must be set
        // before this call.
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //1:拖动中，禁用下拉刷新 2:自动滑动中，恢复下拉刷新

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Refresh is off while a page is dragged sideways, so the horizontal swipe is not
                // taken as a pull-down. It is turned back on once the pager starts settling.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    refresh.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    refresh.setEnabled(true);
                }
            }
        });
    }


    private void loadData() {
        // Only with a known location does the loading view start and the four requests go out.
        // They run independently, and only `getMainInfo` ends the loading view via `finishLoad`.
        if (GlobalFun.isLocation()) {
            startLoading();
            getMainInfo();
            getNgGoodsList();
            getNearShopList();
            getMsgState();//查询消息
        } else {
            // No location: the first call shows the dialog. Later calls only change the label: the
            // stored "location" flag being true means location is on but no town is set (ask to
            // set it by hand); false means the permission is off.
            if (!showLocation) {
                // 第一次打开且未定位
                showManuallyLocate();
                showLocation = true;
            } else {
                // 点击返回目前未定位
                if (SPStaticUtils.getBoolean("location")) {
                    tvLocation.setText("请手动设置定位");
                } else {
                    tvLocation.setText("未开启定位权限");
                }
            }
        }
    }

    /**
     * Taken from the main-info response in `setMainInfo`.
     */
    private GoodsShopBean mainInfo;

    //获取基本信息
    private void getMainInfo() {
        // The request runs on the io scheduler, and its callbacks run on the main thread so they
        // can touch views. `bindToLifecycle` ties it to this fragment's lifecycle. Each callback
        // calls `finishLoad`, so the loading view and refresh header stop on success and on every
        // failure path.
        mApiHelper.getMainInfo(GlobalFun.getUserId(), GlobalFun.getLng(), GlobalFun.getLat())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MainInfoBean1>() {
                    @Override
                    public void onSuccess(MainInfoBean1 mainInfoBean) {
                        setMainInfo(mainInfoBean);
                        finishLoad();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        finishLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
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
        // `refresh` can be null when a response arrives after the bound views are cleared; the
        // refresh calls are then skipped.
        if (refresh == null) {
            return;
        } else {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    /**
     * Backing list of `homeTopAdapter`, emptied and refilled in place so the adapter keeps reading
     * the same list.
     */
    private List<MainInfoBean1.DataBean.ActBean> topList = new ArrayList<>();

    private void setMainInfo(MainInfoBean1 mainInfoBean) {
        // One response feeds three parts of the page: the top strip, the gift-popup fields and the
        // banner.
        mainInfo = mainInfoBean.getData().getMainInfo();

        if (!ListUtil.isEmpty(topList)) {
            topList.clear();
        }
        if (!ListUtil.isEmpty(mainInfoBean.getData().getActivityUser())) {
            topList.addAll(mainInfoBean.getData().getActivityUser());
        }
        // More than five entries turn on the scroll indicator. INVISIBLE, unlike GONE, keeps the
        // indicator's space in the layout, so the layout does not shift.
        if (topList.size() > 5) {
            mIndicatorLayout.setVisibility(View.VISIBLE);
        } else {
            mIndicatorLayout.setVisibility(View.INVISIBLE);

        }
        homeTopAdapter.notifyDataSetChanged();
        //营销弹框
        bombAd = mainInfoBean.getData().getBombAd();
        if (!ListUtil.isEmpty(bombAd)) {
            bombAdImg = bombAd.get(0).getAdImg();
            goodsId = bombAd.get(0).getUrlvalue();
        }


        // An empty ad list still yields a banner; `setBanner` then falls back to a placeholder.
        setBanner(mainInfoBean.getData().getAd());
    }

    /**
     * 清货
     */
    private void getNgGoodsList() {
        // Asks for clearance goods (`Constants.SELL_GOODS_TYPE`) near the user's coordinates. Only
        // `onSuccess` changes the section; the other callbacks leave it as it was.
        mApiHelper.getGoodsPoolList(0, Constants.SELL_GOODS_TYPE, "", GlobalFun.getLng(), GlobalFun.getLat(), "", "", 1, 10, 0)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsPoolListBean>() {
                    @Override
                    public void onSuccess(GoodsPoolListBean goodsPoolListBean) {
                        saveData(goodsPoolListBean);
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


    private List<GoodsPoolListBean.DataBeanX.GoodsListBean> sellData = new ArrayList<>();

    private void saveData(GoodsPoolListBean goodsPoolListBean) {
        // Cleared before every refill so repeated loads do not pile up entries.
        sellData.clear();
        if (!ListUtil.isEmpty(goodsPoolListBean.getData().getGoodsList())) {
            // Fewer than three goods are shown as they are. With three or more, the goods at the
            // indices returned by `ListUtil.getRandomNum(2, size)` are shown; each index is cast
            // to int and read from the response list, so it must lie in 0..size-1.
            if (goodsPoolListBean.getData().getGoodsList().size() < 3) {
                sellData.addAll(goodsPoolListBean.getData().getGoodsList());
            } else {
                ArrayList randomNum = ListUtil.getRandomNum(2, goodsPoolListBean.getData().getGoodsList().size());
                for (int i = 0; i < randomNum.size(); i++) {
                    sellData.add(goodsPoolListBean.getData().getGoodsList().get((int) randomNum.get(i)));
                }
            }
            // With goods, the grid is shown and the placeholder hidden; with none, the placeholder
            // image is shown and the grid hidden.
            ivNoSell.setVisibility(View.GONE);
            sellRecyclerView.setVisibility(View.VISIBLE);
            sellGoodsAdapter.notifyDataSetChanged();
        } else {
            ivNoSell.setVisibility(View.VISIBLE);
            sellRecyclerView.setVisibility(View.GONE);
        }

    }

    //周边
    private void getNearShopList() {
        // Null data hides the whole shop section. An exception or failure swaps in an error view
        // whose retry runs `initData`, and therefore `loadData`, again.
        mApiHelper.getNearShopList(GlobalFun.getUserId(), GlobalFun.getLng(), GlobalFun.getLat(), "", 1).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShopListBean2>() {
                    @Override
                    public void onSuccess(ShopListBean2 shopListBean2) {
                        if (shopListBean2.getData() == null) {
                            llGooodsShop.setVisibility(View.GONE);
                            return;
                        }
                        saveData(shopListBean2);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        showLoadErrorView("数据加载异常，请重新刷新数据", view -> initData());
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        showBadNetWorkView(view -> initData());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private List<GoodsShopBean> mData = new ArrayList<>();
    /**
     * Passed to the adapter after each non-empty shop load and then incremented, so the first load
     * passes 0, the second 1, and so on.
     */
    private int count = 0;

    private void saveData(ShopListBean2 shopListBean2) {
        mData.clear();
        // An empty shop list hides the section; otherwise it is shown.
        if (ListUtil.isEmpty(shopListBean2.getData().getShopList())) {
            llGooodsShop.setVisibility(View.GONE);
        } else {
            llGooodsShop.setVisibility(View.VISIBLE);
            // At most two shops are shown. Five shops give indices 0 and 1; a single shop is shown
            // alone.
            if (shopListBean2.getData().getShopList().size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    mData.add(shopListBean2.getData().getShopList().get(i));
                }

            } else {
                mData.addAll(shopListBean2.getData().getShopList());
            }
            mAdapter.notifyDataSetChanged();
            mAdapter.setCount(count);
            count++;
        }
    }

    //轮播图
    private void setBanner(final List<MainInfoBean1.DataBean.AdBean> banners) {
        // Without the banner view there is nothing to set up.
        if (mBannerFlod == null) {
            return;
        }
        List<MainInfoBean1.DataBean.AdBean> mHomeBannerBeen;
        // With no ads, the banner shows one placeholder marked with `wssubtype` -1, which the
        // click handler below ignores.
        if (ListUtil.isEmpty(banners)) {
            MainInfoBean1.DataBean.AdBean adBean = new MainInfoBean1.DataBean.AdBean();
            mHomeBannerBeen = new ArrayList<>();
            //如果广告为空则显示底图并不可点击
            adBean.setImg("https://shop.example/api-img/statics/shopping/fixbanner.jpg");
            adBean.setWssubtype(-1);
            mHomeBannerBeen.add(adBean);
        } else {
            mHomeBannerBeen = new ArrayList<>();
            mHomeBannerBeen.addAll(banners);
        }
        // `urltype` picks the target. 0 is a goods item, routed to a detail page by `wssubtype`; 1
        // is a shop, given its id; 4, 6, 7, 8, 10 and 11 open activity list pages. Other values do
        // nothing.
        mBannerFlod.setBannerPageClickListener(new LZHSBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (mHomeBannerBeen.get(position).getWssubtype() == -1) {
                    return;
                }
                String urlValue = mHomeBannerBeen.get(position).getUrlvalue();
                Bundle bundle = new Bundle();
                int wssubtype = mHomeBannerBeen.get(position).getWssubtype();
                switch (mHomeBannerBeen.get(position).getUrltype()) {
                    case 0://商品，按活动类型进入详情
                        bundle.putString("goodsId", urlValue);
                        switch (wssubtype) {
                            case Constants.GENERAL_GOODS_TYPE:
                                ActivityUtils.startActivity(GeneralDetailActivity.class, bundle);
                                break;
                            case Constants.FULL_REDUCE_GOODS_TYPE:
                                ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);
                                break;
                            case Constants.FLASH_SALE_GOODS_TYPE:
                                // The flash-sale and two-person-group pages also get the goods
                                // type, because both receive an explicit "goodsType" extra here.
                                bundle.putInt("goodsType", Constants.FLASH_SALE_GOODS_TYPE);
                                ActivityUtils.startActivity(LimitDetailActivity.class, bundle);
                                break;
                            case Constants.GROUP_GOODS_TYPE:
                                ActivityUtils.startActivity(PinBigDetailActivity.class, bundle);
                                break;
                            case Constants.TWO_GROUP_GOODS_TYPE:
                                bundle.putInt("goodsType", Constants.TWO_GROUP_GOODS_TYPE);
                                ActivityUtils.startActivity(PinShallDetailActivity.class, bundle);
                                break;
                            case Constants.NEW_PEOPLE_GOODS_TYPE:
                                ActivityUtils.startActivity(NewPeopleDetailActivity.class, bundle);
                                break;
                            case Constants.SELL_GOODS_TYPE:
                                ActivityUtils.startActivity(SellDetailActivity.class, bundle);
                                break;
                        }
                        break;
                    case 1://店铺
                        bundle.putString("shopId", urlValue);
                        ActivityUtils.startActivity(StoreActivity.class, bundle);
                        break;
                    case 4://满减
                        ActivityUtils.startActivity(FullReduceActivity.class);
                        break;
                    case 6://限时抢购
                        ActivityUtils.startActivity(LimitActivity.class);
                        break;
                    case 7://拼团
                        ActivityUtils.startActivity(PinBigActivity.class);
                        break;
                    case 8://拼店
                        ActivityUtils.startActivity(PinShallActivity.class);
                        break;
                    case 10:
                        ActivityUtils.startActivity(NewPeopleActivity.class);
                        break;
                    case 11:
                        ActivityUtils.startActivity(CouponActivity.class);
                        break;
                }
            }
        });
        // The holder creator is asked for a fresh `FlodBannerViewHolder` for each page.
        mBannerFlod.setPages(
                mHomeBannerBeen,
                new LZHSHolderCreator<FlodBannerViewHolder>() {
                    @Override
                    public FlodBannerViewHolder createViewHolder() {
                        return new FlodBannerViewHolder();
                    }
                });
        // Pages advance automatically every 5000 ms once started.
        mBannerFlod.setDelayedTime(5000);
        mBannerFlod.start();
    }

    private void initAppBarStatus() {
        //允许直接拖动AppBarLayout
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                .getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                // Returning true always allows the header to be dragged by touches on the header
                // itself.
                return true;
            }
        });

        // The tab fragment is looked up once, when the views are built. If no child fragment has
        // that tag yet, `fragment` stays null and only `refresh` is toggled.
        HomeGoodsFragment fragment = (HomeGoodsFragment) getChildFragmentManager().findFragmentByTag("HomeGoodsFragment");
        AppBarLayout.OnOffsetChangedListener changedListener = (appBarLayout, verticalOffset) -> {
            // `verticalOffset` is 0 with the header fully expanded and negative as it collapses.
            // Refresh is allowed only at 0, so a pull-down cannot fire mid-collapse, and the tab
            // list's scrolling is switched to match.
            if (verticalOffset >= 0) {
                refresh.setEnabled(true);
                if (fragment != null) {
                    fragment.setRecyclerViewScrolling(true);
                }
            } else {
                refresh.setEnabled(false);
                if (fragment != null) {
                    fragment.setRecyclerViewScrolling(false);
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(changedListener);
    }

    //手动定位确认弹窗
    private void showManuallyLocate() {
        // The stored flag picks both the message and the action. True (location on, no town) opens
        // `LocationActivity` to pick a town; false opens this app's system settings page. The
        // dialog cannot be cancelled, so the user must press the button.
        boolean isLocation = SPStaticUtils.getBoolean("location");
        String title = isLocation ? GlobalUtils.getString(R.string.no_isLocation) : GlobalUtils.getString(R.string.no_Location);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(title)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (isLocation) {
                        ActivityUtils.startActivity(LocationActivity.class);
                    } else {
                        goToLocation(getContext());
                    }
                });
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.show();
    }


    private void goToLocation(Context context) {
        // The cached town is removed first, so the page stays in the no-location state until a
        // town is set again.
        SPStaticUtils.remove("town");
        Intent intent = new Intent();
        // `FLAG_ACTIVITY_NEW_TASK` lets the start succeed even when the context is not an
        // activity. The "package" URI with this app's name points the settings screen at this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * The single gift popup; `getPop` dismisses any one already showing before replacing it.
     */
    private NewPeoplePopupWindow popupWindow;
    //新人大礼包弹窗图片及商品
    private String bombAdImg;
    /**
     * Target goods for the gift popup's image click, taken from the first bomb ad in
     * `setMainInfo`.
     */
    private String goodsId;
    /**
     * Null until the first main-info load. `onViewClicked` checks whether it is empty to choose
     * between the gift popup and `NewPeopleActivity`.
     */
    private List<MainInfoBean1.DataBean.AdBean> bombAd;

    //显示新人大礼包弹窗
    private void getPop() {
        // Sets the first-login flag to true each time the gift popup opens. Dismissing any popup
        // already showing keeps only one on screen and lets its dismiss listener restore the dim.
        GlobalFun.setFirstLogin(true);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // 创建PopupWindow
        popupWindow = new NewPeoplePopupWindow(getContext(), bombAdImg);
        // 设置PopupWindow显示位置为屏幕中央
        popupWindow.showAtLocation(llHomeRootView, Gravity.CENTER, 0, 0);
    }


    private void getMsgState() {
        // Guests have no user id, so the badge query is skipped.
        if (TextUtils.isEmpty(GlobalFun.getUserId())) {
            return;
        }
        mApiHelper.getMsgState(GlobalFun.getUserId()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MsgStateBean>() {
            @Override
            public void onSuccess(MsgStateBean msgStateBean) {
                // The null check covers a reply that arrives after the views are cleared. A count
                // above zero shows the badge; failures leave it unchanged.
                if (ivMessageUnit == null) {
                    return;
                }
                if (msgStateBean.getCount() > 0) {
                    ivMessageUnit.setVisibility(View.VISIBLE);
                } else {
                    ivMessageUnit.setVisibility(View.GONE);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in `init`, so the bus stops calling this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The event is sticky, so the latest `TIMMessageEvent` posted before registration is delivered
     * as soon as `init` registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUnreadEvent(TIMMessageEvent event) {
        // 接收到分发到事件
        if (ivMessageUnit == null) {
            return;
        }
        // A positive count shows the badge at once. Zero hides it and asks the server via
        // `getMsgState`, which shows it again if the server count is above zero.
        if (event.getCount() > 0) {
            ivMessageUnit.setVisibility(View.VISIBLE);
        } else {
            ivMessageUnit.setVisibility(View.GONE);
            getMsgState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChange(LocationChangeEvent event) {
        // Takes the new town from storage, refreshes the stored location flag and reloads; all of
        // this is skipped when the views are not bound.
        String location = SPStaticUtils.getString("town");
        if (tvLocation != null) {
            tvLocation.setText(location);
            SPStaticUtils.put("location", Utils.getLocationStatus(getActivity()));
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理定位选择和扫码的返回结果
     *
     * @param requestCode
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 100 is the location-picker request from `onViewClicked`. Any non-null extras bundle
            // counts as a pick, whatever the `resultCode`. The tabs are rebuilt only if a location
            // is now known.
            case 100:
                Bundle bundle = data != null ? data.getExtras() : null;
                if (bundle != null) {
                    loadData();
                    if (GlobalFun.isLocation()) {
                        initTabLayout();
                    }
                }
                break;
        }
        // `scanRequestCode` (1001) comes from `scanBarcode`. Null contents mean the scan gave no
        // code, and nothing happens.
        if (requestCode == scanRequestCode) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            if (result.getContents() != null) {
                try {
                    String barCode = result.getContents();
                    // The barcode becomes a search key for `SearchHomeActivity`, with "searchType"
                    // 0 and "homeCode" true. Any exception is reported and a toast asks the user
                    // to scan again.
                    Bundle searchBundle = new Bundle();
                    searchBundle.putInt("searchType", 0);
                    searchBundle.putString("searchKey", barCode);
                    searchBundle.putBoolean("homeCode", true);
                    if (getActivity() != null) {
                        ActivityUtils.startActivity(getActivity(), SearchHomeActivity.class, searchBundle);
                    }
                } catch (Exception e) {
                    MobclickAgent.reportError(getActivity(), e);
                    ToastUtils.show("扫描条形码失败，请重新扫描");
                }


            }
        }
    }

    private void addShopCart() {
    }

    @OnClick({R.id.iv_message, R.id.tv_location, R.id.iv_home_coupon, R.id.iv_new_people_img, R.id.iv_toLimit, R.id.fl_search, R.id.iv_home_code, R.id.rl_sell, R.id.tv_good_shop_more})
    public void onViewClicked(View view) {
        // Only the ids listed in `@OnClick` reach this switch. The message, coupon and search
        // entries either open their page directly or, for messages, require login first.
        switch (view.getId()) {
            case R.id.tv_location:
                // Started from the activity, so the result reaches the host activity, not this
                // fragment's onActivityResult. handleActivityResult handles code 100.
                ActivityUtils.startActivityForResult(getActivity(), LocationActivity.class, 100);
                break;
            case R.id.iv_message:
                if (GlobalFun.isLogin()) {
                    ActivityUtils.startActivity(MassageActivity.class);
                } else {
                    ToastUtils.show("请登录");
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.fl_search:
                ActivityUtils.startActivity(SearchActivity.class);
                break;
            case R.id.iv_home_code:
                scanBarcode();
                break;
            case R.id.rl_sell:
                ActivityUtils.startActivity(SellActivity.class);
                break;
            case R.id.tv_good_shop_more:
                ActivityUtils.startActivity(GoodShopActivity.class);
                break;
            case R.id.iv_home_coupon:
                ActivityUtils.startActivity(CouponActivity.class);
                break;
            case R.id.iv_new_people_img:
                // With a gift ad loaded, the popup is shown; otherwise the new-user activity page
                // opens.
                if (!ListUtil.isEmpty(bombAd)) {
                    getPop();

                } else {
                    ActivityUtils.startActivity(NewPeopleActivity.class);
                }
                break;
            case R.id.iv_toLimit:
                ActivityUtils.startActivity(LimitActivity.class);
                break;
        }
    }

    /**
     * 扫码寻物标志
     */
    private int scanRequestCode = 1001;

    //扫描条形码
    private void scanBarcode() {
        // Camera and storage are requested together. `RxPermissions.request` emits one combined
        // boolean, which is true only if every listed permission was granted.
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            // The scanner accepts only 1D barcodes, stays in a locked orientation
                            // and uses scanRequestCode, so handleActivityResult recognises the
                            // result.
                            IntentIntegrator integrator = new IntentIntegrator(getActivity());
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                            integrator.setPrompt("请将条形码置入取景框");
                            integrator.setOrientationLocked(true);
                            integrator.setRequestCode(scanRequestCode);
                            integrator.setBeepEnabled(true);
                            integrator.initiateScan();
                        } else {
                            // With either permission refused, only a toast is shown and no scan
                            // starts.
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


    private void uploadCode(String barCode) {
        mApiHelper.uploadCode(null, barCode).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCodeBean>() {

                    @Override
                    public void onStart() {
                        startLoading();
                    }

                    @Override
                    public void onSuccess(GoodsCodeBean goodsCodeBean) {
                        if (ListUtil.isEmpty(goodsCodeBean.getData())) {
                            ToastUtils.show("暂未查询到本商品");
                        } else {
                            if (mCodeSkuPopupWindow != null && mCodeSkuPopupWindow.isShowing()) {
                                mCodeSkuPopupWindow.dismiss();
                            }
                            mCodeSkuPopupWindow = new CodeSkuPopupWindow(getActivity());
                            mCodeSkuPopupWindow.showAtLocation(tvLocation, Gravity.BOTTOM, 0, 0);
                        }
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


    private CodeSkuPopupWindow mCodeSkuPopupWindow;

    /**
     * Half-screen-wide popup that lists SKUs with a quantity stepper and dims the host window
     * while open.
     */
    class CodeSkuPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.iv_cancel)
        ImageView ivCancel;

        private CodeSkuAdapter mCodeAdapter;
        /**
         * One counter shared by every row, starting at 0. Add increments it; reduce refuses to go
         * below 1. For example, at 1 a reduce only shows a toast and the count stays 1.
         */
        private int totalNum;

        public CodeSkuPopupWindow(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.pop_code_sku, null);
            ButterKnife.bind(this, view);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            mCodeAdapter.setOnItemClickListener(this);

            ivCancel.setOnClickListener(this);
            setPopupWindow(view);
        }


        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // `getViewByPosition` returns null when that row is not laid out; the counter still
            // changes, but no text is updated.
            TextView tvNum = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_num);
            switch (view.getId()) {
                case R.id.iv_add:
                    totalNum += 1;
                    if (tvNum != null) {
                        tvNum.setText(String.valueOf(totalNum));
                    }
                    break;
                case R.id.iv_reduce:
                    if (totalNum <= 1) {
                        ToastUtils.show("最少选择一件商品");
                        return;
                    } else {
                        totalNum -= 1;
                        if (tvNum != null) {
                            tvNum.setText(String.valueOf(totalNum));
                        }
                    }
                    break;
            }
        }

        private void setPopupWindow(View view) {
            this.setContentView(view);// 设置View
            // 设置弹出窗口的宽
            this.setWidth(Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getWidth() / 2);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Outside touches, focus and a background drawable together let a tap outside close
            // the popup.
            this.setOutsideTouchable(true);
            this.setFocusable(true);// 设置弹出窗口可点击
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable();
            this.setBackgroundDrawable(dw); // 设置弹出窗口的背景
            // Dims the activity window to half opacity. `PpwDismissListener` sets it back to 1, so
            // every way out of the popup has to go through dismiss.
            backgroundAlpha(0.5f);

            this.setOnDismissListener(new PpwDismissListener());
            //点击空白区域隐藏弹窗
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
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
            switch (v.getId()) {
                case R.id.iv_cancel:
                    // Dismisses through the outer field, which points at this popup when it is the
                    // one showing.
                    if (mCodeSkuPopupWindow != null && mCodeSkuPopupWindow.isShowing()) {
                        mCodeSkuPopupWindow.dismiss();
                    }
                    break;
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }
    }


    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0.0 to 1.0. `getActivity()` must be non-null, so callers may run
        // only while the fragment is attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Shared by both popups to undo the 0.5 dim when either one is dismissed.
     */
    class PpwDismissListener implements
            PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Gift-ad popup shown in the centre by `getPop`. Tapping the image opens `LimitDetailActivity`
     * for the outer `goodsId`, marked "isExclusive", then dismisses; the close icon only
     * dismisses.
     */
    class NewPeoplePopupWindow extends PopupWindow {

        @BindView(R.id.img_gift)
        ImageView imgGift;
        @BindView(R.id.delete_gift)
        ImageView deleteGift;
        private String bombAdImg;

        public NewPeoplePopupWindow(Context context, String bombAdImg) {
            super(context);
            // Assigned before `setPopupWindow`, because that method loads this image URL into the
            // view.
            this.bombAdImg = bombAdImg;

            View view = LayoutInflater.from(context).inflate(R.layout.pop_home_new_people, null);
            // Binding must come before `setPopupWindow`; it fills `imgGift` and `deleteGift` and
            // routes their clicks to `onViewClicked`.
            ButterKnife.bind(this, view);
            setPopupWindow(view);
        }

        @OnClick({R.id.img_gift, R.id.delete_gift})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.img_gift:
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", goodsId);
                    bundle.putBoolean("isExclusive", true);
                    ActivityUtils.startActivity(LimitDetailActivity.class, bundle);
                    dismiss();
                    break;
                case R.id.delete_gift:
                    dismiss();
                    break;
            }
        }

        private void setPopupWindow(View contentView) {
            this.setContentView(contentView);// 设置View
            // 设置弹出窗口的宽
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setOutsideTouchable(true);
            this.setFocusable(true);// 设置弹出窗口可点击
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable();
            this.setBackgroundDrawable(dw); // 设置弹出窗口的背景
            // Same dim-and-restore pairing as the SKU popup.
            backgroundAlpha(0.5f);
            this.setOnDismissListener(new PpwDismissListener());
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);

            ImageView imageView = contentView.findViewById(R.id.img_gift);
            Glide.with(contentView).load(bombAdImg).into(imageView);
            //点击空白区域隐藏弹窗
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same rule as the SKU popup: a finger-up above `ll_sku`'s top dismisses.
                    // There is no try block here, so any exception is thrown.
                    int height = contentView.findViewById(R.id.ll_sku).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }

                    return true;
                }
            });
        }
    }
}
