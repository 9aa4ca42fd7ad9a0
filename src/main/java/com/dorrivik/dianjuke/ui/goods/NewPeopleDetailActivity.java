/*
 * Shows the detail page for a new-customer goods item and lets the user favourite it or its shop,
 * chat with the shop, share it, report it and start a purchase through a SKU picker popup.
 * onCreate reads the goods id from the intent extras, sets up the views and calls loadData. The
 * detail request fills the per-goods fields in setGoodsDetail and then fires the comment,
 * nearby-goods and shop-recommendation requests, which fill their own page sections. Click
 * handlers read those fields. SkuPopupWindow, an inner class, works on the same SKU list, so its
 * selection flags live on until the next reload. Login and collect-state events reload the whole
 * page.
 */
package com.dorrivik.dianjuke.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.Store;
import com.dorrivik.dianjuke.adapter.CommentAdapter;
import com.dorrivik.dianjuke.adapter.GoodsSkuAdapter;
import com.dorrivik.dianjuke.adapter.viewpager.RecommendPagerAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.GoodsCmtListBean;
import com.dorrivik.dianjuke.bean.bean.GoodsDetailBean;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.common.ViewPagerChangeListener;
import com.dorrivik.dianjuke.event.CollectStateEvent;
import com.dorrivik.dianjuke.event.LoginStateEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.photoview.PhotosActivity;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.activity.AppealMsgActivity;
import com.dorrivik.dianjuke.ui.activity.CommentListActivity;
import com.dorrivik.dianjuke.ui.activity.FindGoodListActivity;
import com.dorrivik.dianjuke.ui.activity.PurchaseOrderActivity;
import com.dorrivik.dianjuke.ui.activity.StoreActivity;
import com.dorrivik.dianjuke.ui.activity.StoreRecommendListActivity;
import com.dorrivik.dianjuke.ui.chat.ChatActivity;
import com.dorrivik.dianjuke.ui.common.NavigationActivity;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ImageUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.utils.ShareUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.common.banner.GlideImageLoader;
import com.dorrivik.dianjuke.view.LabelSpan;
import com.dorrivik.dianjuke.view.TabWithScrollView;
import com.dorrivik.dianjuke.view.ViewPagerIndicator;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.bean.ChatGoods;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPeopleDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goodsCurPrice)
    TextView tvGoodsCurPrice;
    @BindView(R.id.tv_goodsUnit)
    TextView tvGoodsUnit;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.rl_factory)
    RelativeLayout rlFactory;
    @BindView(R.id.iv_factory_logo)
    ImageView ivFactoryLogo;
    @BindView(R.id.tv_factory_name)
    TextView tvFactoryName;
    @BindView(R.id.tv_factory_location)
    DrawableTextView tvFactoryLocation;
    @BindView(R.id.tv_only)
    TextView tvOnly;
    @BindView(R.id.tv_to_factory)
    TextView tvToFactory;
    @BindView(R.id.tv_find_good_more)
    TextView tvFindGoodMore;
    @BindView(R.id.ll_indicator_find_good)
    LinearLayout llIndicatorFindGood;
    @BindView(R.id.vp_find_good)
    ViewPager vpFindGood;
    @BindView(R.id.ll_find_good)
    LinearLayout llFindGood;
    private CommentAdapter mCommentAdapter;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.ll_goods_comment)
    LinearLayout llGoodsComment;
    private String mGoodsId;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_goods_collect)
    DrawableTextView tvGoodsCollect;
    @BindView(R.id.tv_goods_share)
    DrawableTextView tvGoodsShare;
    @BindView(R.id.tv_bottom_kefu)
    DrawableTextView tvBottomKefu;
    @BindView(R.id.tv_bottom_factory)
    DrawableTextView tvBottomFactory;
    @BindView(R.id.ll_factory_collect)
    LinearLayout llFactoryCollect;
    @BindView(R.id.ll_to_factory)
    LinearLayout llToFactory;
    @BindView(R.id.ll_factory_recommend)
    LinearLayout llFactoryRecommend;
    @BindView(R.id.ll_indicator_factory_recommend)
    LinearLayout llIndicatorFactoryRecommend;
    @BindView(R.id.vp_factory_recommend)
    ViewPager vpFactoryRecommend;
    @BindView(R.id.tv_shopDistance)
    TextView tvShopDistance;
    @BindView(R.id.tv_factory_grade)
    TextView tvFactoryGrade;
    @BindView(R.id.tv_factory_collect)
    TextView tvFactoryCollect;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_factory_recommend_more)
    TextView tvFactoryRecommendMore;
    @BindView(R.id.ll_goods_detail_img)
    LinearLayout llGoodsDetailImg;
    @BindView(R.id.ll_goods_bottom_btn)
    LinearLayout llGoodsBottomBtn;
    @BindView(R.id.iv_detail_img)
    ImageView ivDetailImg;
    @BindView(R.id.fl_goods_stop_warning)
    FrameLayout flGoodsStopWarning;
    @BindView(R.id.tv_bottom_buy)
    TextView tvBottomBuy;
    @BindView(R.id.tabScrollView)
    TabWithScrollView tabScrollView;

    private List<GoodsCmtListBean.DataBeanX.Comment> mCommentList;
    private String mShopChatId;
    /**
     * Scroll distance in pixels over which the toolbar and tab bar fade in. initView sets it to
     * the banner's measured height.
     */
    private int mGradualHeight;
    private String mShopId;
    private String mShareUrl;
    private boolean isCollectedShop;
    /**
     * Mirrors the server's collect flag for the goods. collect sends the inverse and flips this
     * only after the request succeeds.
     */
    private boolean isCollectedGoods;
    /**
     * Tab order must match the anchor order built in initView: banner, comments, recommendations,
     * detail image. Both hold four entries.
     */
    private String[] mTabList = {"商品", "评价", "推荐", "详情"};
    GoodsDetailBean mGoodsDetailBean;
    /**
     * Set when the goods state is "1". It makes the buy button refuse. Nothing in this activity
     * sets it back to false.
     */
    private boolean isGoodsStopWarning;
    /**
     * Replaced by a fresh list on each detail load. The SKU popup holds this exact list, so the
     * selection flags it writes land here.
     */
    private List<GoodsDetailBean.DataBean.GoodSkuListBean> mSkuList;
    private String shopAddr;
    /**
     * Shop coordinates, kept as strings and passed unchanged to the navigation screen.
     */
    private String lat, lng;
    /**
     * At most one popup is kept. The buy handler dismisses a showing one before creating its
     * replacement.
     */
    private SkuPopupWindow mSkuPopupWindow;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_people_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, GlobalUtils.getColor(R.color.white));
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without extras mGoodsId stays null, and the detail request is still sent with it.
        if (getIntent().getExtras() != null) {
            mGoodsId = getIntent().getExtras().getString("goodsId");
        }
        initView();
        loadData();
    }

    private void initView() {
        // Header height for the tab scroll view: toolbar height, status bar height and a 5dp
        // margin.
        int tabLayoutHeight = SizeUtils.getMeasuredHeight(toolbar) + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5);
        // setBgAlphaChange divides the scroll offset by this height to get the fade fraction.
        mGradualHeight = SizeUtils.getMeasuredHeight(banner);
        // Both bars start fully transparent, matching the y <= 0 case of setBgAlphaChange.
        tabLayout.setAlpha(0);
        toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerComment.setLayoutManager(manager);
        // With nested scrolling off, the comment list moves with the page scroll and does not
        // scroll on its own.
        recyclerComment.setNestedScrollingEnabled(false);
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyclerComment.setAdapter(mCommentAdapter);

        // Each anchor view lines up with the tab of the same index in mTabList.
        List<View> list = new ArrayList<>();
        list.add(llBanner);
        list.add(llGoodsComment);
        list.add(llRecommend);
        list.add(llGoodsDetailImg);
        tabScrollView.setAnchorList(list);

        for (String tab : mTabList) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));

        }
        tabScrollView.setupWithTabLayout(tabLayout);
        tabScrollView.setHeaderHeight(tabLayoutHeight);
        // Every scroll step recomputes the bar fade from the current vertical offset.
        tabScrollView.setOnScrollCallback((x, y, oldx, oldy) -> setBgAlphaChange(y, mGradualHeight));
    }

    /**
     * Example with a 600px fade height: at y=150 alpha is 0.25, so tabs are gone and the toolbar
     * alpha is (int)(0.25*255)=63. At y=300 alpha is 0.5, so the tabs show and the toolbar alpha
     * is 127. At y >= 600 both bars are opaque. If the height is 0, any positive y skips the
     * division and goes straight to the opaque branch. At y <= 0 only the alpha changes and the
     * tab visibility is left as it was.
     */
    private void setBgAlphaChange(int y, float gradualHeight) {
        if (y <= 0) {
            tabLayout.setAlpha(0);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));
        } else if (y < gradualHeight) {
            // gradualHeight is a float, so this is a float division and yields fractions between 0
            // and 1.
            float alpha = y / gradualHeight;
            if (alpha > 0.3f) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
            tabLayout.setAlpha(alpha);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, (int) (alpha * 0xFF)));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setAlpha(1);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0xFF));
        }
    }

    /**
     * The loading state started here is stopped by the detail request's terminal callbacks.
     */
    private void loadData() {
        startLoading();
        getNewPmentDetail();
    }

    private void getNewPmentDetail() {
        // Passes the new-people goods type. The chat goods card uses the same value.
        mApiHelper.getGoodsDetails(GlobalFun.getUserId(), mGoodsId, Constants.NEW_PEOPLE_GOODS_TYPE, GlobalFun.getLng(), GlobalFun.getLat())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsDetailBean>() {

                    // The three follow-up requests start only after the detail arrives, because
                    // the recommendation request needs the shop id from it. The loading state does
                    // not wait for them.
                    @Override
                    public void onSuccess(GoodsDetailBean data) {
                        setGoodsDetail(data);
                        getGoodsCmtList();
                        getNgGoodsList();
                        getRecommendGoodsList(data.getData().getShopId());
                    }

                    // Each terminal callback hides the loading state, so a failed request does not
                    // leave it showing.
                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        stopLoading();
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    /**
     * Holds all per-goods state used by the click handlers. Until this runs, mShopId, mShopChatId
     * and mGoodsDetailBean are null.
     */
    private void setGoodsDetail(GoodsDetailBean data) {
        mGoodsDetailBean=data;
        // A fresh list on every load keeps a reload from appending duplicate SKUs to the previous
        // ones.
        mSkuList = new ArrayList<>();
        mShopId = data.getData().getShopId();
        mShareUrl = data.getData().getShareUrl();
        // The chat peer id is the shop id. Chat is opened with mShopChatId.
        mShopChatId = data.getData().getShopId();
        lat = data.getData().getShopLat();
        lng = data.getData().getShopLng();
        shopAddr = data.getData().getShopAddr();
        // Any non-zero value counts as collected, for both the goods flag and the shop flag.
        isCollectedGoods = data.getData().getIsCollect() != 0;
        isCollectedShop = data.getData().getShopCollect() != 0;
        mSkuList.addAll(data.getData().getGoodsSku());
        // Only the exact state "1" shows the off-shelf warning. Empty or other values leave the
        // warning as it was.
        if (!TextUtils.isEmpty(data.getData().getGoodsState()) && data.getData().getGoodsState().equals("1")) {
            isGoodsStopWarning = true;
            flGoodsStopWarning.setVisibility(View.VISIBLE);
        }
        setBanner(data.getData().getGoodsImg());
        LabelSpan labelSpan = new LabelSpan(Store.getContext().getApplicationContext(), "新人专享");
        String content = "新人专享" + data.getData().getGoodsName();
        labelSpan.setRightMarginDpValue(5);
        // The span covers characters 0 to 4, exactly the four-character label prefixed to the
        // name, so only the label is drawn as a tag before the goods name.
        SpannableString spannableString = new SpannableString("" + content);
        spannableString.setSpan(labelSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGoodsName.setText(spannableString);
        // The minimum price is shown only when SKUs exist. Otherwise the price view keeps its
        // layout text.
        if (!ListUtil.isEmpty(data.getData().getGoodsSku())) {
            tvGoodsCurPrice.setText(NumberUtils.stringToDoublePrice(data.getData().getGoodsMinPrice()));
        }
        tvGoodsUnit.setText(String.format("/%s", data.getData().getGoodsUnit()));
        // Both branches set the same text. Only the icon tells collected from not collected.
        if (isCollectedGoods) {
            tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_select), null, null);
            tvGoodsCollect.setText("收藏");
        } else {
            tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_normal), null, null);
            tvGoodsCollect.setText("收藏");
        }
        Glide.with(this).load(data.getData().getShopLogo()).apply(OptionsUtils.transform(this, 4)).into(ivFactoryLogo);
        tvFactoryName.setText(data.getData().getShopName());
        tvFactoryLocation.setText(data.getData().getDetailaddr());
        tvFactoryGrade.setText(String.format(GlobalUtils.getString(R.string.score), data.getData().getShopRate() + "%"));
        // Empty distance leaves the view unchanged. "2500" is at least 1000, so the value is
        // converted and shown with "km". "50" falls in 0 to 100 and is shown as "<100m" inside the
        // distance format. "350", or a negative value, is printed as received with "m".
        if (!TextUtils.isEmpty(data.getData().getShopDistance())) {
            if (Double.parseDouble(data.getData().getShopDistance()) >= 1000) {
                double shopDistance = NumberUtils.stringToDoubleToDistance(data.getData().getShopDistance());
                tvShopDistance.setText(shopDistance + "km");
            } else if (Double.parseDouble(data.getData().getShopDistance()) >= 0 && Double.parseDouble(data.getData().getShopDistance()) < 100) {
                tvShopDistance.setText(String.format(GlobalUtils.getString(R.string.distance), "<100m"));
            } else {
                tvShopDistance.setText(data.getData().getShopDistance() + "m");
            }
        }
        if (isCollectedShop) {
            tvFactoryCollect.setText("已收藏");
        } else {
            tvFactoryCollect.setText("收藏店铺");
        }
        setGoodsDesc(data);
    }

    /**
     * An empty or null image list returns early and leaves the banner unset.
     */
    private void setBanner(List<String> banners) {
        if (ListUtil.isEmpty(banners)) {
            return;
        }
        // The same copy feeds the banner and is handed to the photo viewer, so positions line up
        // between the two.
        ArrayList<String> images = new ArrayList<>(banners);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器样式与位置
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        // Tapping a slide opens the photo viewer at that slide's index, with the whole image list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("images", images);
                ActivityUtils.startActivity(PhotosActivity.class, bundle);
            }
        });
        //开始轮播
        banner.start();
    }

    /**
     * The detail image is downloaded as a file and decoded by hand into the full-size bitmap
     * descBitmap, which onDestroy recycles.
     */
    private void setGoodsDesc(GoodsDetailBean data) {
        if (!TextUtils.isEmpty(data.getData().getGoodsDesc())) {
            // downloadOnly fetches the image as a cached file, and preload starts the request
            // without a view target. Decoding happens in the listener.
            Glide.with(this).downloadOnly().load(data.getData().getGoodsDesc()).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    // Returning false lets Glide carry on with its default handling. A failed
                    // download leaves the detail image empty.
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        FileInputStream fis = new FileInputStream(resource);
                        // Decodes the image at full size into the field. The image view shows that
                        // same bitmap, which onDestroy later recycles.
                        descBitmap = BitmapFactory.decodeStream(fis);
                        fis.close();
                        ivDetailImg.setImageBitmap(descBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }).preload();
        }
    }

    /**
     * Requests the first page of comments. Errors are ignored, so the comment section keeps its
     * previous state.
     */
    private void getGoodsCmtList() {
        mApiHelper.getGoodsCmtList(GlobalFun.getUserId(), mGoodsId, "0", 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCmtListBean>() {

                    @Override
                    public void onSuccess(GoodsCmtListBean data) {
                        setComment(data);
                    }

                    @Override
                    public void onFailed(ApiException e) {

                    }

                    @Override
                    public void onExceptions(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The shop id comes from the loaded detail. The null argument and page 1 are passed through
     * unchanged.
     */
    private void getRecommendGoodsList(String shopId) {
        mApiHelper.getRecommendGoodsList(shopId, GlobalFun.getUserId(), null, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {

                    @Override
                    public void onSuccess(NearGoodsListBean data) {
                        setFactoryRecommend(data);
                    }

                    @Override
                    public void onFailed(ApiException e) {

                    }

                    @Override
                    public void onExceptions(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Uses the user's own coordinates from GlobalFun, not the shop's. Errors leave the section as
     * laid out.
     */
    private void getNgGoodsList() {
        mApiHelper.getNgGoodsList("0", null, GlobalFun.getLng(), GlobalFun.getLat(), null, null, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {

                    @Override
                    public void onSuccess(NearGoodsListBean data) {
                        setFindGood(data);
                    }

                    @Override
                    public void onFailed(ApiException e) {

                    }

                    @Override
                    public void onExceptions(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Clears the list first, so a reload never stacks previews. Then at most one comment is shown.
     */
    private void setComment(GoodsCmtListBean data) {
        mCommentList.clear();
        if (!ListUtil.isEmpty(data.getData().getCommentList())) {
            tvEmptyComment.setVisibility(View.GONE);
            recyclerComment.setVisibility(View.VISIBLE);
            tvAllComment.setVisibility(View.VISIBLE);
            // Only the first comment is previewed. The tv_all_comment click checks this list to
            // decide whether to open the full list.
            mCommentList.add(data.getData().getCommentList().get(0));
            mCommentAdapter.notifyDataSetChanged();
        } else {
            tvEmptyComment.setVisibility(View.VISIBLE);
            recyclerComment.setVisibility(View.GONE);
            tvAllComment.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the shop's goods out three per page, across at most three pages, in the recommendation
     * pager. An empty list hides the whole section.
     */
    private void setFactoryRecommend(NearGoodsListBean data) {
        if (ListUtil.isEmpty(data.getData().getGoodsList())) {
            llFactoryRecommend.setVisibility(View.GONE);
        } else {
            llFactoryRecommend.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = vpFactoryRecommend.getLayoutParams();
            // Pager height is a third of the screen width less 40dp, plus 46dp. Example: a 1080px
            // screen at density 3 gives (1080-120)/3 + 138 = 458px.
            layoutParams.height = (DeviceUtils.getScreenWidth(this) - SizeUtils.dp2px(40)) / 3 + SizeUtils.dp2px(46);
            vpFactoryRecommend.setLayoutParams(layoutParams);
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList = data.getData().getGoodsList();
            List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> goodsData = new ArrayList<>();
            // Pages are subList views over the response list, not copies. 3 items make one page. 5
            // items make [0,3) and [3,5).
            if (goodsList.size() <= 3) {
                goodsData.add(goodsList.subList(0, goodsList.size()));
            } else if (goodsList.size() <= 6) {
                goodsData.add(goodsList.subList(0, 3));
                goodsData.add(goodsList.subList(3, goodsList.size()));
            } else {
                goodsData.add(goodsList.subList(0, 3));
                goodsData.add(goodsList.subList(3, 6));
                // With more than six items the third page ends at index 9. For 11 items it holds
                // items 6 to 8, and items from 9 on are not shown.
                goodsData.add(goodsList.subList(6, goodsList.size() <= 9 ? goodsList.size() : 9));
            }

            ViewPagerIndicator indicator = new ViewPagerIndicator(this);
            indicator.setCellCount(goodsData.size());
            indicator.setCurrentPosition(0);
            // Removing the old indicator first keeps a reload from stacking a second indicator
            // next to the first.
            llIndicatorFactoryRecommend.removeAllViews();
            llIndicatorFactoryRecommend.addView(indicator);

            // The old indicator's listener goes first, so a reload leaves one listener on this pager.
            vpFactoryRecommend.clearOnPageChangeListeners();
            vpFactoryRecommend.addOnPageChangeListener(new ViewPagerChangeListener(indicator));
            vpFactoryRecommend.setAdapter(new RecommendPagerAdapter(this, goodsData));
        }
    }

    /**
     * Builds the nearby-goods pager with the same three-per-page, nine-item layout and height rule
     * as setFactoryRecommend.
     */
    private void setFindGood(NearGoodsListBean data) {
        if (ListUtil.isEmpty(data.getData().getGoodsList())) {
            llFindGood.setVisibility(View.GONE);
        } else {
            llFindGood.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = vpFindGood.getLayoutParams();
            layoutParams.height = (DeviceUtils.getScreenWidth(this) - SizeUtils.dp2px(40)) / 3 + SizeUtils.dp2px(46);
            vpFindGood.setLayoutParams(layoutParams);
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList = data.getData().getGoodsList();
            List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> goodsData = new ArrayList<>();
            if (goodsList.size() <= 3) {
                goodsData.add(goodsList.subList(0, goodsList.size()));
            } else if (goodsList.size() <= 6) {
                goodsData.add(goodsList.subList(0, 3));
                goodsData.add(goodsList.subList(3, goodsList.size()));
            } else {
                goodsData.add(goodsList.subList(0, 3));
                goodsData.add(goodsList.subList(3, 6));
                goodsData.add(goodsList.subList(6, goodsList.size() <= 9 ? goodsList.size() : 9));
            }

            ViewPagerIndicator indicator = new ViewPagerIndicator(this);
            indicator.setCellCount(goodsData.size());
            indicator.setCurrentPosition(0);
            llIndicatorFindGood.removeAllViews();
            llIndicatorFindGood.addView(indicator);

            // Clearing the listeners keeps one indicator listener on this pager after a reload, as
            // in the recommendation pager.
            vpFindGood.clearOnPageChangeListeners();
            vpFindGood.addOnPageChangeListener(new ViewPagerChangeListener(indicator));
            vpFindGood.setAdapter(new RecommendPagerAdapter(this, goodsData));
        }
    }

    /**
     * collectType "0" targets the goods, and "1" targets the shop. The request sends the inverted
     * current state, so a collected item is uncollected.
     */
    private void collect(final String collectType, String id, boolean isCollect) {
        mApiHelper.collect(GlobalFun.getUserId(), collectType, id, !isCollect)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    // The progress dialog opened here is closed in each terminal callback below.
                    @Override
                    public void onStart() {
                        showProgeressDialog("");
                    }

                    @Override
                    public void onSuccess(BaseBean data) {
                        closeProgressDialog();
                        // Only the state matching collectType changes. The toast appears only when
                        // the new state is collected, so uncollecting is silent.
                        if ("0".equals(collectType)) {
                            NewPeopleDetailActivity.this.isCollectedGoods = !isCollect;
                            if (isCollectedGoods) {
                                ToastUtils.show("收藏成功");
                            }
                            if (isCollectedGoods) {
                                tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null,
                                        GlobalUtils.getDrawable(R.drawable.ic_goods_collect_select), null, null);
                                tvGoodsCollect.setText("收藏");
                            } else {
                                tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null,
                                        GlobalUtils.getDrawable(R.drawable.ic_goods_collect_normal), null, null);
                                tvGoodsCollect.setText("收藏");
                            }
                        } else {
                            NewPeopleDetailActivity.this.isCollectedShop = !isCollect;
                            if (isCollectedShop) {
                                ToastUtils.show("收藏成功");
                            }
                            if (isCollectedShop) {
                                tvFactoryCollect.setText("已收藏");
                            } else {
                                tvFactoryCollect.setText("收藏店铺");
                            }
                        }
                    }

                    // On failure the collect flag keeps its old value, so the next tap sends the
                    // same request again.
                    @Override
                    public void onFailed(ApiException e) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
    }
    /**
     * Logs in to the instant-messaging SDK with the user id and token stored in shared
     * preferences, then opens a one-to-one chat with the shop. The chat opened this way carries no
     * goods card. A login error only shows a toast.
     */
    private void toTUIKit() {
        String rcToken = SPStaticUtils.getString("rcToken");
        String userId = SPStaticUtils.getString("userId");
        // Called from a background thread by the customer-service click. The chat screen is
        // started from the SDK's success callback.
        TIMManager.getInstance().login(userId, rcToken, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.show("用户云通讯登录失败，请点击重新登录");
            }

            @Override
            public void onSuccess() {
                final ChatInfo info = new ChatInfo();
                info.setId(mShopChatId);
                info.setType(TIMConversationType.C2C);
                Intent intent = new Intent(NewPeopleDetailActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", info);
                startActivity(intent);
            }
        });

    }
    /**
     * Submits the selected SKUs for pricing. On success it opens the order confirmation screen
     * with state 6, the returned balance and the same SKU list. Errors are ignored, and the popup
     * stays open.
     */
    private void newPmentBalance(ArrayList<GoodsAndSkuList> goodsAndSkuList) {
        mApiHelper.newPmentBalance(GlobalFun.getUserId(), mShopId, goodsAndSkuList)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean data) {
                        // The order screen gets both the server's balance and the list that
                        // produced it.
                        Bundle bundle = new Bundle();
                        bundle.putInt("state", 6);
                        bundle.putSerializable("bean", data);
                        bundle.putSerializable("goodsAndSkuList", goodsAndSkuList);
                        ActivityUtils.startActivity(ConfirmOrderActivity.class, bundle);
                    }

                    @Override
                    public void onFailed(ApiException e) {

                    }

                    @Override
                    public void onExceptions(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
    /**
     * 显示Menu菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The appeal menu item is always inflated. onOptionsItemSelected decides whether it can
        // act.
        getMenuInflater().inflate(R.menu.menu_appeal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 监听Menu菜单
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The appeal screen needs a loaded detail and a logged-in user. Either gap returns false
        // without opening it.
        if (item.getItemId() == R.id.appeal) {
            // mGoodsDetailBean is null until the first detail request succeeds.
            if (mGoodsId == null || mGoodsDetailBean == null) {
                return false;
            }
            if (!GlobalFun.isLogin()) {
                ActivityUtils.startActivity(LoginActivity.class);
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", mGoodsId);
            bundle.putString("goodsName", mGoodsDetailBean.getData().getGoodsName());
            // Takes the first goods image, when the goods has one.
            if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg())) {
                bundle.putString("goodsImg", mGoodsDetailBean.getData().getGoodsImg().get(0));
            }
            // The price is sent only when SKUs exist, matching when the page shows it.
            if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsSku())) {
                bundle.putString("goodsPrice", mGoodsDetailBean.getData().getGoodsMinPrice());
            }
            bundle.putString("shopName", mGoodsDetailBean.getData().getShopName());
            bundle.putString("shopId", mGoodsDetailBean.getData().getShopId());
            ActivityUtils.startActivity(AppealMsgActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every listed view goes through the login check below before its case runs, including the
     * navigation and share views.
     */
    @OnClick({R.id.tv_goods_share, R.id.tv_shopDistance, R.id.iv_factory_logo, R.id.detail_click_6,
            R.id.detail_click_4, R.id.detail_click_5, R.id.tv_to_factory, R.id.detail_click_3,
            R.id.ll_factory_collect, R.id.detail_click_9, R.id.tv_bottom_purchase_order, R.id.tv_factory_collect,
            R.id.tv_find_good_more, R.id.tv_goods_collect, R.id.tv_factory_grade, R.id.tv_all_comment,
            R.id.tv_bottom_buy, R.id.detail_click_7, R.id.ll_to_factory, R.id.detail_click_11,
            R.id.tv_bottom_factory, R.id.detail_click_8, R.id.rl_factory, R.id.tv_bottom_kefu, R.id.detail_click_1,
            R.id.tv_factory_recommend_more, R.id.tv_factory_name, R.id.tv_factory_location})
    public void onViewClicked(View view) {
        // A logged-out user is sent to login and nothing else runs. A successful login then
        // reloads the page through onLoginEvent.
        if (!GlobalFun.isLogin()) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_to_factory:
            case R.id.tv_factory_name:
            case R.id.tv_factory_grade:
            case R.id.iv_factory_logo:
            case R.id.ll_to_factory:
            case R.id.tv_bottom_factory:
            // Opens the shop only once the detail has supplied its id.
            case R.id.rl_factory: {
                if (mShopId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", mShopId);
                    ActivityUtils.startActivity(StoreActivity.class, bundle);
                }
            }
            break;
            case R.id.tv_find_good_more:
                ActivityUtils.startActivity(FindGoodListActivity.class);
                break;
            case R.id.tv_all_comment:
                if (!ListUtil.isEmpty(mCommentList)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", mGoodsId);
                    ActivityUtils.startActivity(CommentListActivity.class, bundle);
                }
                break;
            case R.id.tv_factory_recommend_more: {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", mShopId);
                ActivityUtils.startActivity(StoreRecommendListActivity.class, bundle);
            }
            break;
            case R.id.tv_shopDistance:
            case R.id.tv_factory_location: {
                Bundle bundle = new Bundle();
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                bundle.putString("address", shopAddr);
                ActivityUtils.startActivity(NavigationActivity.class, bundle);
            }
            break;
            // Passes the current state. collect sends its inverse and updates the icon on success.
            case R.id.tv_goods_collect:
                collect("0", mGoodsId, isCollectedGoods);
                break;
            case R.id.tv_goods_share:
                share();
                break;
            case R.id.tv_bottom_kefu:
                // Does nothing until the detail has supplied the shop's chat id.
                if (mShopChatId == null) {
                    return;
                }
                // 未登录云通讯时先在后台登录
                if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            toTUIKit();
                        }
                    }).start();
                }else {
                    // The SDK already has a logged-in user, so the chat opens directly. When the
                    // detail is loaded, a goods card tagged with the new-people type goes with it.
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setId(mShopChatId);
                    chatInfo.setType(TIMConversationType.C2C);
                    ChatGoods chatGoods = null;
                    if (mGoodsDetailBean != null) {
                        chatGoods = new ChatGoods();
                        chatGoods.setGoodsId(mGoodsDetailBean.getData().getGoodsId());
                        chatGoods.setGoodsImg(mGoodsDetailBean.getData().getGoodsImg());
                        chatGoods.setGoodsName(mGoodsDetailBean.getData().getGoodsName());
                        chatGoods.setGoodsUnit(mGoodsDetailBean.getData().getGoodsUnit());
                        chatGoods.setGoodsPrice1(mGoodsDetailBean.getData().getGoodsMinPrice());
                        chatGoods.setGoodsPrice2(mGoodsDetailBean.getData().getOrigprice());
                        chatGoods.setGoodsSales(mGoodsDetailBean.getData().getGoodsSales());
                        chatGoods.setGoodsType(Constants.NEW_PEOPLE_GOODS_TYPE);
                        chatGoods.setActDesc("");
                    }
                    ActivityUtils.startChatActivityForGoods(this,chatInfo,chatGoods);
                }

                break;
            // Refuses first for off-shelf goods, then for an empty SKU list. A non-empty mSkuList
            // means setGoodsDetail has run, so the popup can read mGoodsDetailBean.
            case R.id.tv_bottom_buy: {
                if (isGoodsStopWarning) {
                    ToastUtils.show("商品已下架,不支持购买");
                    return;
                }
                if (ListUtil.isEmpty(mSkuList)) {
                    ToastUtils.show("获取规格数据失败");
                    return;
                }
                // Dismissing the old popup first keeps a single popup on screen. Its dismiss
                // listener restores the window alpha.
                if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
                    mSkuPopupWindow.dismiss();
                }
                // Each open builds a new popup, which starts again with a quantity of 1.
                mSkuPopupWindow = new SkuPopupWindow(this);
                mSkuPopupWindow.showAtLocation(llGoodsBottomBtn, Gravity.BOTTOM, 0, 0);
            }
            break;
            case R.id.tv_bottom_purchase_order:
                ActivityUtils.startActivity(PurchaseOrderActivity.class);
                break;
            case R.id.ll_factory_collect:
            case R.id.tv_factory_collect:
                collect("1", mShopId, isCollectedShop);
                break;
        }

    }

    /**
     * Opens a bottom sheet with a share action. The sheet goes into the dialog field, so onPause
     * can close it when the page is left.
     */
    private void share() {
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        // Each call replaces the previous dialog reference with a new sheet.
        dialog = new BottomSheetDialog(this, R.style.BottomDialogTheme);
        dialog.setContentView(view);
        dialog.show();

        DrawableTextView drawableTextView = view.findViewById(R.id.tv_share);
        TextView cancelTextView = view.findViewById(R.id.tv_finish_share);
        cancelTextView.setOnClickListener(v -> {
            dialog.dismiss();
        });
        drawableTextView.setOnClickListener(v -> {
            // Nothing to share before the detail has loaded, or without a goods image.
            if (mGoodsDetailBean == null || ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg())) {
                return;
            }
            // The price is parsed back from the formatted minimum-price string, for the card's
            // "price/unit" line.
            double goodsPrice = Double.parseDouble(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsMinPrice()));
            Glide.with(this)
                    .downloadOnly()
                    .load(mGoodsDetailBean.getData().getGoodsImg().get(0))
                    .listener(new RequestListener<File>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                FileInputStream firstImageStream = new FileInputStream(resource);
                                Bitmap firstImage = BitmapFactory.decodeStream(firstImageStream);
                                firstImageStream.close();
                                // Scales the first image to a 200x200 thumbnail and recycles the
                                // full-size decode right away.
                                Bitmap firstThumb = Bitmap.createScaledBitmap(firstImage, 200, 200, true);
                                firstImage.recycle();
                                // With one image the card is built from a single thumbnail. With
                                // two or more, the second image is downloaded and both thumbnails
                                // are combined.
                                if (mGoodsDetailBean.getData().getGoodsImg().size() < 2) {
                                    if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsSku())) {
                                        Bitmap shareCard = ImageUtils.mergeBitmap(firstThumb, 8,
                                                mGoodsDetailBean.getData().getGoodsName(), goodsPrice + "/" + mGoodsDetailBean.getData().getGoodsUnit(), "新人专享");
                                                    Store.getHandler().post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareUtils.WXshare(NewPeopleDetailActivity.this, mGoodsDetailBean.getData().getShopName(), mGoodsDetailBean.getData().getGoodsId(), 8, shareCard);
                                                        }
                                                    });
                                    }
                                } else {
                                    // 有第二张图时再下载第二张图并拼接
                                    Store.getHandler().post(new Runnable() {
                                        // The second download starts from a posted runnable. Its
                                        // listener builds and shares the two-image card.
                                        @Override
                                        public void run() {
                                            Glide.with(NewPeopleDetailActivity.this)
                                                    .downloadOnly()
                                                    .load(mGoodsDetailBean.getData().getGoodsImg().get(1))
                                                    .listener(new RequestListener<File>() {

                                                        @Override
                                                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                                            try {
                                                                FileInputStream secondImageStream = new FileInputStream(resource);
                                                                Bitmap secondImage = BitmapFactory.decodeStream(secondImageStream);
                                                                secondImageStream.close();
                                                                Bitmap secondThumb = Bitmap.createScaledBitmap(secondImage, 200, 200, true);
                                                                secondImage.recycle();
                                                                // Like the one-image path, the card is built and
                                                                // shared only when SKUs exist. Otherwise the tap
                                                                // shares nothing.
                                                                if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsSku())) {
                                                                    Bitmap shareCard = ImageUtils.mergeBitmap(firstThumb, secondThumb, 8,
                                                                            mGoodsDetailBean.getData().getGoodsName(), goodsPrice + "/" + mGoodsDetailBean.getData().getGoodsUnit(), "新人专享");
                                                                    Store.getHandler().post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ShareUtils.WXshare(NewPeopleDetailActivity.this, mGoodsDetailBean.getData().getShopName(), mGoodsDetailBean.getData().getGoodsId(), 8, shareCard);
                                                                        }
                                                                    });
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            return false;
                                                        }
                                                    }).preload();
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    }).preload();
        });
    }

    /**
     * Used by onDestroy, so the popup does not outlive the activity's window.
     */
    private void dismissPop() {
        if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.dismiss();
        }
    }

    /**
     * Restores full window opacity when the SKU popup closes. setPopupWindow dims the window to
     * 0.5.
     */
    class PpwDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Bottom popup for choosing one SKU and a quantity before ordering. It is an inner class, so
     * it reads the activity's loaded detail, SKU list and newPmentBalance directly.
     */
    class SkuPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemChildClickListener {
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_sku_goods_name)
        TextView tvSkuGoodsName;
        @BindView(R.id.tv_sku_price)
        TextView tvSkuPrice;
        @BindView(R.id.tv_sku_unit)
        TextView tvSkuUnit;
        @BindView(R.id.tv_sku_orig_price)
        TextView tvSkuOrigPrice;
        @BindView(R.id.recycler_sku)
        RecyclerView recyclerSku;
        @BindView(R.id.edit_select_num)
        TextView editSelectNum;
        @BindView(R.id.ll_sum)
        LinearLayout llSum;
        @BindView(R.id.tv_to_purchase_order)
        TextView tvToPurchaseOrder;
        @BindView(R.id.ll_sku)
        LinearLayout llSku;
        @BindView(R.id.iv_sku_img)
        ImageView ivSkuImg;
        /**
         * Refers to the activity's mSkuList itself, not a copy.
         */
        private List<GoodsDetailBean.DataBean.GoodSkuListBean> skuList;
        private Context context;
        /**
         * Starts at 1. The field's text watcher and the purchase click both update it from the
         * quantity text.
         */
        private int totalNum = 1;
        private GoodsSkuAdapter mSkuAdapter;


        public SkuPopupWindow(Context context) {
            super(context);
            this.context = context;
            // Sharing the list means selection flags set here stay on the activity's list for
            // later popups, until a reload replaces the list.
            skuList = mSkuList;
            View view = LayoutInflater.from(context).inflate(R.layout.pop_goods_sku_new_people, null);
            // Binding must happen before the lines below, which use the bound views.
            ButterKnife.bind(this, view);
            tvSkuGoodsName.setText(mGoodsDetailBean.getData().getGoodsName());
            tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsMinPrice())));
            tvSkuUnit.setText(String.format("/%s", mGoodsDetailBean.getData().getGoodsUnit()));
            if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg())) {
                // Shows the first SKU's image as the initial picture.
                Glide.with(mActivity).load(mGoodsDetailBean.getData().getGoodsSku().get(0).getGoodsImg()).apply(OptionsUtils.transform(mActivity, 4)).into(ivSkuImg);
            }
            editSelectNum.addTextChangedListener(new TextWatcher() {
                // 输入文本之后调用此方法
                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text leaves totalNum at its last value.
                    if (!TextUtils.isEmpty(s.toString())) {
                        totalNum = Integer.parseInt(s.toString());
                    }
                }

                // 输入文本前的状态
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                // 输入文本中的状态
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // The flexbox manager wraps SKU chips left to right onto as many rows as needed.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerSku.setLayoutManager(manager);
            recyclerSku.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            mSkuAdapter = new GoodsSkuAdapter(skuList);
            mSkuAdapter.setOnItemChildClickListener(this);
            recyclerSku.setAdapter(mSkuAdapter);
            setPopupWindow(view);
            // Set after the watcher is attached, so totalNum is 1 again when the popup opens.
            editSelectNum.setText("1");
            setSelectItem();
        }

        /**
         * Marks the first SKU as selected unless a later SKU already is. Example: flags [F,T,F] go
         * to [T,T,F] at i=0, then to [F,T,F] at i=1, which returns before the notify call. Flags
         * [F,F] end as [T,F] and the adapter is notified.
         */
        private void setSelectItem() {
            if (!ListUtil.isEmpty(skuList)) {
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).isIsselect()) {
                        if (i != 0) {
                            skuList.get(0).setIsselect(false);
                            return;
                        }
                    }
                    // Re-marks item 0 on each pass until a later selected item clears it and
                    // returns.
                    skuList.get(0).setIsselect(true);
                }
            }
            mSkuAdapter.notifyDataSetChanged();
        }

        /**
         * Configures the popup as a full-width bottom sheet that can take keyboard input, dims the
         * activity and closes on outside taps.
         */
        private void setPopupWindow(View view) {
            //MATCH_PARENT   WRAP_CONTENT
            this.setContentView(view);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Input is needed because the quantity field can raise the keyboard. Adjust-resize
            // keeps the sheet above it.
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //设置弹出窗体外部可点击
            this.setOutsideTouchable(true);
            //响应返回键
            this.setFocusable(true);

            //设置弹出窗体背景
            this.setBackgroundDrawable(new BitmapDrawable());
            // Halves the activity window's alpha while the popup shows. PpwDismissListener sets it
            // back to 1.
            backgroundAlpha(0.5f);//0.0-1.0
            this.setOnDismissListener(new PpwDismissListener());
            //设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);

            //添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches above the top of ll_sku dismiss on release. Example: with ll_sku at
                    // 300px, lifting at y=120 closes the popup, and y=400 does not. Returning true
                    // consumes every touch on the root view.
                    int height = view.findViewById(R.id.ll_sku).getTop();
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

        @OnClick({R.id.tv_to_purchase_order, R.id.iv_sku_img})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // Validates the quantity, gathers the selected SKUs and sends them for pricing.
                // The popup stays open while the request runs.
                case R.id.tv_to_purchase_order:
                    // An empty quantity is refused with a toast before any parsing.
                    if (TextUtils.isEmpty(editSelectNum.getText())) {
                        ToastUtils.show("商品数量不能为空");
                        return;
                    }
                    // Trimmed text is parsed into totalNum.
                    totalNum = Integer.valueOf(editSelectNum.getText().toString().trim());
                    ArrayList<GoodsAndSkuList> goodsAndSkuList = new ArrayList<>();
                    // One entry per selected SKU, each with a buy count of "1" and this page's
                    // goods id.
                    for (GoodsDetailBean.DataBean.GoodSkuListBean bean : skuList) {
                        if (bean.isIsselect()) {
                            GoodsAndSkuList goodsAndSku = new GoodsAndSkuList();
                            goodsAndSku.setSkuId(bean.getSkuId());
                            goodsAndSku.setGoodsBuyNum(String.valueOf(1));
                            goodsAndSku.setGoodsId(mGoodsId);
                            goodsAndSkuList.add(goodsAndSku);
                        }
                    }
                    // The list is also passed on to the order screen on success.
                    newPmentBalance(goodsAndSkuList);
                    break;
            }
        }

        /**
         * Selects the tapped SKU alone and shows its cost price and image.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the detail's SKU list. skuList holds the same items in the same
            // order, because mSkuList was filled by addAll from it.
            tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsCostPrice())));
            Glide.with(mActivity).load(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsImg()).apply(OptionsUtils.transform(mActivity, 4)).into(ivSkuImg);
            // After the loop exactly one SKU is selected. Example: with three SKUs, tapping
            // position 2 gives [F,F,T].
            for (int i = 0; i < skuList.size(); i++) {
                if (i == position) {
                    skuList.get(position).setIsselect(true);
                } else {
                    skuList.get(i).setIsselect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha. 1 is opaque, and the popup passes 0.5 to dim.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Reloads on a login event only if the user is now logged in. A logout event changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginStateEvent event) {
        if (GlobalFun.isLogin()) {
            loadData();
        }
    }

    /**
     * The share bottom sheet. onPause dismisses it if it is showing.
     */
    private BottomSheetDialog dialog;
    /**
     * The decoded detail image, kept so onDestroy can recycle it.
     */
    private Bitmap descBitmap;

    @Override
    protected void onDestroy() {
        // The bitmap is freed only if it exists and has not been recycled already.
        if (descBitmap != null && !descBitmap.isRecycled()) {
            descBitmap.recycle();
        }
        // Closes the SKU popup so it does not outlive the window. The popup's dismiss listener
        // also restores the window alpha.
        dismissPop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any collect-state event reloads the whole page, refreshing both collect flags from the
     * server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectState(CollectStateEvent event) {
        loadData();
    }

    /**
     * Leaving the page closes the share sheet so it is not showing on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected CharSequence getTitleContent() {
        // The title is empty, so the toolbar shows no text over the banner.
        return "";
    }
}
