/*
 * Activity screen that lists limited-time sale goods, optionally scoped to one shop. onCreate
 * reads shopId and isStore from the extras, then initView sets up a three-column grid and
 * pull-to-refresh. initData fires three independent requests: ads for the banner, the limited
 * goods list, and the category list that becomes tabs of SellFragment pages. Each result arrives
 * on the main thread and fills its own part of the screen. mData is the list the grid adapter
 * reads in place, and mGoodsPoolListBean keeps the last goods response for the featured card's
 * click.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.SellLimitGoodsAdapter;
import com.dorrivik.dianjuke.adapter.viewpager.TabStatePagerAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.bean.AdInfoBean;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.bean.bean.PfgTypeListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.activity.StoreActivity;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.ui.search.SearchSellActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.utils.TimeUtils;
import com.dorrivik.dianjuke.common.banner.GlideImageLoader;
import com.dorrivik.dianjuke.view.ViewPagerForScrollView;
import com.dorrivik.dianjuke.view.material.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields bound by ButterKnife follow; they are only usable after the base class has inflated
 * getLayout() and bound the views in super.onCreate.
 */
public class SellActivity extends BaseActivity {
    @BindView(R.id.base_view)
    RelativeLayout baseView;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.iv_show_search)
    ImageView ivShowSearch;
    @BindView(R.id.viewPager)
    ViewPagerForScrollView viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_cur_price)
    TextView tvGoodsCurPrice;
    @BindView(R.id.tv_active_start)
    TextView tvActiveStart;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.tv_goods_orgPrice)
    TextView tvGoodsOrgPrice;
    @BindView(R.id.tv_goodsSales)
    TextView tvGoodsSales;
    @BindView(R.id.horizontal_limit)
    CardView horizontalLimit;
    @BindView(R.id.rv_limit)
    RecyclerView rvLimit;
    @BindView(R.id.tv_more_limit)
    TextView tvMoreLimit;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Tab titles, in the same order as the fragments built in setTabViewPager, with index 0 always
     * the "全部" tab.
     */
    private List<String> tabList;
    /**
     * Stays null when the activity is started without extras; it is then passed as null to every
     * request, fragment and search screen.
     */
    private String shopId;
    /**
     * The same list instance is handed to the adapter in initView, so it must be cleared and
     * refilled in place, never reassigned, or the grid would stop reflecting new data.
     */
    private List<GoodsPoolListBean.DataBeanX.GoodsListBean> mData = new ArrayList<>();
    private SellLimitGoodsAdapter sellLimitGoodsAdapter;
    /**
     * Null until the first goods response arrives; the featured card click checks for that.
     */
    private GoodsPoolListBean mGoodsPoolListBean;
    /**
     * Defaults to false without extras and is sent to the server as the flag 1 or 0.
     */
    private boolean isStore;

    @Override
    protected int getLayout() {
        return R.layout.activity_selling;
    }

    @Override
    protected CharSequence getTitleContent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before initView and initData, because the requests started there use
        // shopId and isStore.
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, GlobalUtils.getColor(R.color.white));
        if (getIntent().getExtras() != null) {
            shopId = getIntent().getExtras().getString("shopId");
            isStore = getIntent().getExtras().getBoolean("isStore");
        }
        initView();
        initData();
    }

    private void initView() {
        // Three columns match the cap of three grid items applied in saveData.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvLimit.setHasFixedSize(true);
        rvLimit.setLayoutManager(layoutManager);
        rvLimit.addItemDecoration(new GridItemDecoration(3, SizeUtils.dp2px(7.0F), true));
        sellLimitGoodsAdapter = new SellLimitGoodsAdapter(mData);
        rvLimit.setAdapter(sellLimitGoodsAdapter);
        sellLimitGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes mData directly, since the adapter was built on that list.
                bundle.putString("goodsId", mData.get(position).getGoodsId());
                ActivityUtils.startActivity(SellDetailActivity.class, bundle);
            }
        });
        // Only refresh is used; onLoadMore below is empty.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * The requests are asynchronous, so finishLoad runs right after they are subscribed, not when
     * their results come back. Each retry path in the observers below calls back into this method
     * or into one request.
     */
    final void initData() {
        startLoading();
        getAd();
        getLimitGoodsList();
        getData();
        finishLoad();
    }

    private void finishLoad() {
        stopLoading();
        if (refresh != null) {
            refresh.finishRefresh();
        }
    }

    /**
     * 获取广告
     */
    private void getAd() {
        // bindToLifecycle disposes the request with the activity; work runs on the io scheduler
        // and callbacks on the main thread so they may touch views.
        mApiHelper.getAd(0, 7, 1, 6).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdInfoBean>() {

                    @Override
                    public void onSuccess(AdInfoBean bean) {
                        // An empty ad list hides the banner rather than showing an empty carousel.
                        if (ListUtil.isEmpty(bean.getData().getData())) {
                            banner.setVisibility(View.GONE);
                        } else {
                            banner.setVisibility(View.VISIBLE);
                            setBanner(bean.getData().getData());
                        }
                    }

                    @Override
                    public void onExceptions(ApiException t) {
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                        // The retry reruns all of initData after a 300 ms delay, not just the ad
                        // request.
                        showBadNetWorkView(v -> GlobalFun.getHandler().postDelayed(() -> initData(), 300L));
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    /**
     * 设置广告
     */
    private void setBanner(List<AdInfoBean.DataBeanX.DataBean> ads) {
        // With no ads the banner is left as it was, without images or a click listener.
        if (ListUtil.isEmpty(ads)) {
            return;
        }

        // The images are built in the same order as ads, so a banner position also indexes ads
        // in the click listener below.
        ArrayList<String> images = new ArrayList<>();
        for (AdInfoBean.DataBeanX.DataBean ad : ads) {
            images.add(ad.getAdImg());
        }

        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        // Pages turn every 5000 ms.
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(position -> {
            // urlType 0 treats adUrl as a goodsId and opens FullReduceDetailActivity; 1 treats it
            // as a shopId and opens StoreActivity; any other value does nothing on click.
            switch (ads.get(position).getUrlType()) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", ads.get(position).getAdUrl());
                    ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);
                    break;
                case 1:
                    Bundle bundleStore = new Bundle();
                    bundleStore.putString("shopId", ads.get(position).getAdUrl());
                    ActivityUtils.startActivity(StoreActivity.class, bundleStore);
                    break;
            }
        });
        banner.start();
    }

    final void getLimitGoodsList() {
        // The boolean is sent as 1 or 0.
        int isStoreGoods = isStore ? 1 : 0;
        // Page 1 with a size of 4: three goods for the grid plus one for the featured card, so
        // index 3 is the last one expected.
        mApiHelper.getActCsgLimitGoodsList(0, Constants.SELL_GOODS_TYPE, shopId,
                GlobalFun.getLng(), GlobalFun.getLat(), "", "", 1, 4, isStoreGoods)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsPoolListBean>() {
                    @Override
                    public void onSuccess(GoodsPoolListBean goodsPoolListBean) {
                        saveData(goodsPoolListBean);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // Unlike getAd and getData, the retries here rerun only this request, not
                        // initData.
                        showLoadErrorView("该分类下暂时没有商品", v -> GlobalFun.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getLimitGoodsList();
                            }
                        }, 300L));
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        showBadNetWorkView(v -> GlobalFun.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getLimitGoodsList();
                            }
                        }, 300L));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    final void saveData(GoodsPoolListBean goodsPoolListBean) {
        mGoodsPoolListBean = goodsPoolListBean;
        // Clearing first keeps a refresh from appending duplicates to the grid.
        mData.clear();
        if (!ListUtil.isEmpty(goodsPoolListBean.getData().getGoodsList())) {
            // Takes at most three goods: with 2 goods subList(0, 2) adds both; with 4 goods
            // subList(0, 3) adds indexes 0 to 2.
            if (goodsPoolListBean.getData().getGoodsList().size() <= 3) {
                mData.addAll(goodsPoolListBean.getData().getGoodsList().subList(0, goodsPoolListBean.getData().getGoodsList().size()));
            } else {
                mData.addAll(goodsPoolListBean.getData().getGoodsList().subList(0, 3));
            }
        }
        sellLimitGoodsAdapter.notifyDataSetChanged();
        // The card shows only when a fourth good exists; with exactly 4 goods the grid shows
        // indexes 0 to 2 and the card shows index 3.
        if (!ListUtil.isEmpty(goodsPoolListBean.getData().getGoodsList()) && goodsPoolListBean.getData().getGoodsList().size() > 3) {
            horizontalLimit.setVisibility(View.VISIBLE);
            // An empty image URL skips the load, so the view keeps whatever image it had.
            if (!TextUtils.isEmpty(goodsPoolListBean.getData().getGoodsList().get(3).getGoodsImg())) {
                Glide.with(this)
                        .load(goodsPoolListBean.getData().getGoodsList().get(3).getGoodsImg())
                        .into(ivGoodsImg);
            }
            tvGoodsName.setText(goodsPoolListBean.getData().getGoodsList().get(3).getGoodsName());
            // The span 0 to 3 colors only the three-character label red; the "¥" keeps the default
            // color, and the price appended below is red over its whole length.
            SpannableString string = new SpannableString("抢购价 ¥ ");
            string.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGoodsCurPrice.setText(string);
            SpannableString priceString = GlobalUtils.getChangePrice(NumberUtils.stringToDoublePrice(goodsPoolListBean.getData().getGoodsList().get(3).getMinPrice()));
            priceString.setSpan(new ForegroundColorSpan(Color.RED), 0, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGoodsCurPrice.append(priceString);
            // Sales text is "已抢" followed by the count and the unit, e.g. 25 and "件" give "已抢25件".
            tvGoodsSales.setText("已抢" + goodsPoolListBean.getData().getGoodsList().get(3).getGoodsSales() + goodsPoolListBean.getData().getGoodsList().get(3).getGoodsUnit());
            tvGoodsOrgPrice.setText("¥" + NumberUtils.stringToDoublePrice(goodsPoolListBean.getData().getGoodsList().get(3).getOriginprice()));
            // ORing the flag adds strike-through while keeping the view's existing paint flags.
            tvGoodsOrgPrice.setPaintFlags(tvGoodsOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Without both times the countdown is not restarted and keeps its previous state.
            if (!TextUtils.isEmpty(goodsPoolListBean.getData().getGoodsList().get(3).getActStartTime())
                    && !TextUtils.isEmpty(goodsPoolListBean.getData().getGoodsList().get(3).getActEndTime())) {
                refreshTime(tvActiveStart, countdownView, goodsPoolListBean.getData().getGoodsList().get(3).getActStartTime(),
                        goodsPoolListBean.getData().getGoodsList().get(3).getActEndTime());
            }
        } else {
            horizontalLimit.setVisibility(View.GONE);
        }
    }

    private void refreshTime(TextView timeDec, CountdownView countdownView, String goStartTime, String goEndTime) {
        // Checked again here because the method calls itself from the countdown listener.
        if (TextUtils.isEmpty(goStartTime) || TextUtils.isEmpty(goEndTime)) {
            return;
        }
        try {
            long millisecondsStartTime = TimeUtils.string2Millis(goStartTime);//活动开始时间
            long millisecondsEndTime = TimeUtils.string2Millis(goEndTime);//活动结束时间
            // Negative when the start time has already passed.
            long timeRemaining = millisecondsStartTime - System.currentTimeMillis();//剩余时间
            // Started: red text, counting down to the end, then the countdown hides. Example:
            // start 10:00, end 12:00, now 11:00 gives timeRemaining of minus one hour, so it
            // counts one hour down to 12:00.
            if (timeRemaining < 0) {
                timeDec.setTextColor(getResources().getColor(R.color.color_font_red));
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.color_font_red))
                        .setTimeTextColor(GlobalUtils.getColor(R.color.color_font_red))
                        .setBackgroundInfo(new DynamicConfig.BackgroundInfo().setColor(GlobalUtils.getColor(R.color.transparent))).build());
                countdownView.start(millisecondsEndTime - System.currentTimeMillis());
                countdownView.setOnCountdownEndListener(view -> {
                    countdownView.setVisibility(View.GONE);
                });
            } else {
                timeDec.setTextColor(getResources().getColor(R.color.color_84));
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.color_84))
                        .setTimeTextColor(GlobalUtils.getColor(R.color.color_84))
                        .setBackgroundInfo(new DynamicConfig.BackgroundInfo().setColor(GlobalUtils.getColor(R.color.transparent))).build());
                countdownView.start(millisecondsStartTime - System.currentTimeMillis());
                countdownView.setOnCountdownEndListener(view -> {
                    refreshTime(timeDec, countdownView, goStartTime, goEndTime);
                });
            }
        } catch (Exception e) {
            // Any exception here, such as from parsing the times, is printed and the views keep
            // their prior state.
            e.printStackTrace();
        }
    }

    private void getData() {
        // The shop flag is sent as 1 or 0, like in getLimitGoodsList.
        mApiHelper.getPfgTypeList("3", shopId, GlobalFun.getLng(), GlobalFun.getLat(),
                null, isStore ? 1 : 0).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PfgTypeListBean>() {
                    @Override
                    public void onSuccess(PfgTypeListBean pfgTypeListBean) {
                        // Each success rebuilds all tabs and fragments from scratch.
                        setTabViewPager(pfgTypeListBean.getData());
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        stopLoading();
                        // The retry reruns initData, so all three requests are sent again.
                        showLoadErrorView("该分类下暂时没有商品", v -> GlobalFun.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        }, 300L));
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                        showBadNetWorkView(v -> GlobalFun.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        }, 300L));
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    /**
     * 设置标签viewPager
     */
    final void setTabViewPager(List<PfgTypeListBean.DataBean> data) {
        // A null or empty category list replaces the content with an empty view whose click reruns
        // initData; no tabs are built.
        if (ListUtil.isEmpty(data)) {
            showNoContentView("当前位置没有任何商品", GlobalUtils.getDrawable(R.drawable.ic_empty_goods), v -> {
                initData();
            });
            return;
        }
        // New lists on each call so a refresh does not append to the old tabs.
        tabList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        tabList.add("全部");
        // The first page has a null pfgTypeId, so it is not filtered by category.
        BaseFragment baseFragment = SellFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("pfgTypeId", null);
        bundle.putString("shopId", shopId);
        bundle.putBoolean("isStore", isStore);
        baseFragment.setArguments(bundle);
        fragments.add(baseFragment);

        // Both loops walk data in the same order, keeping titles and fragments aligned: tab i + 1
        // belongs to data.get(i). Pages 1 onward filter by pfgTypeId and carry the same shop
        // arguments.
        for (int i = 0; i < data.size(); i++) {
            tabList.add(data.get(i).getPfgTypeName1());
        }
        for (int i = 0; i < data.size(); i++) {
            BaseFragment fragment = SellFragment.newInstance();
            Bundle bundles = new Bundle();
            bundles.putString("pfgTypeId", data.get(i).getPfgTypeId1());
            bundles.putString("shopId", shopId);
            bundles.putBoolean("isStore", isStore);
            fragment.setArguments(bundles);
            fragments.add(fragment);
        }
        // With this behavior only the visible fragment is resumed; the other fragments are held at
        // the started state.
        TabStatePagerAdapter adapter = new TabStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.setTitles(tabList);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // Bound after the adapter is set so the tab strip can read the titles from it.
        tabLayout.setViewPager(viewPager);
        // Opens on the unfiltered "全部" tab.
        viewPager.setCurrentItem(0);
    }

    @OnClick({R.id.iv_finish, R.id.iv_show_search, R.id.tv_more_limit,
            R.id.horizontal_limit})
    public void onViewClicked(View view) {
        // One handler serves all four views listed in @OnClick, switching on the view id.
        switch (view.getId()) {
            case R.id.iv_finish://退出
                finish();
                break;
            case R.id.iv_show_search://搜索
                Bundle bundle = new Bundle();
                // Search gets the same arguments as the "全部" tab: no category, with the current
                // shop scope.
                bundle.putString("pfgTypeId", null);
                bundle.putString("shopId", shopId);
                bundle.putBoolean("isStore", isStore);
                ActivityUtils.startActivity(SearchSellActivity.class, bundle);
                break;
            case R.id.tv_more_limit://更多限时
                ActivityUtils.startActivity(SellLimitActivity.class);
                break;
            case R.id.horizontal_limit://特价商品详情

                // The card can be tapped before any response has arrived, so each level is
                // checked; index 3 is the same good that saveData showed on the card.
                if (mGoodsPoolListBean != null) {
                    if (mGoodsPoolListBean.getData() != null) {
                        List<GoodsPoolListBean.DataBeanX.GoodsListBean> goodsList = mGoodsPoolListBean.getData().getGoodsList();
                        if (!ListUtil.isEmpty(goodsList) && goodsList.size() > 3) {
                            Bundle bundleLimit = new Bundle();
                            bundleLimit.putString("goodsId", goodsList.get(3).getGoodsId());
                            ActivityUtils.startActivity(SellDetailActivity.class, bundleLimit);
                        }
                    }
                }
                break;
        }
    }
}
