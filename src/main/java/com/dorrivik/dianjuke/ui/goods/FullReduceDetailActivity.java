/*
 * Shows one goods item, loaded by the "goodsId" intent extra, and lets the user collect it or its
 * shop, share it, chat with the shop, appeal, and buy it or add it to the cart. loadData requests
 * the detail first; its success fills the fields and views in setGoodsDetail, then starts the
 * comment, nearby-goods and shop-recommendation requests, which each fill their own section.
 * Purchase taps open SkuPopupWindow, which reads the shared mSkuList and mGoodsDetailBean, or, for
 * non-zero producttypes, a barcode scan whose result returns through onActivityResult and
 * uploadCode into CodeSkuPopupWindow. Both popups dim the window through backgroundAlpha and undim
 * it through PpwDismissListener. Login and collect events on EventBus rerun the whole load.
 */
package com.dorrivik.dianjuke.ui.goods;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.CodeSkuAdapter;
import com.dorrivik.dianjuke.adapter.CommentAdapter;
import com.dorrivik.dianjuke.adapter.GoodsSkuAdapter;
import com.dorrivik.dianjuke.adapter.viewpager.RecommendPagerAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.GoodsCmtListBean;
import com.dorrivik.dianjuke.bean.bean.GoodsCodeBean;
import com.dorrivik.dianjuke.bean.bean.GoodsDetailBean;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.bean.bean.SelectGoodsSku;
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
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.common.banner.GlideImageLoader;
import com.dorrivik.dianjuke.view.TabWithScrollView;
import com.dorrivik.dianjuke.view.ViewPagerIndicator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.bean.ChatGoods;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses may override getGoodsType to point this screen at another goods type. The non-view
 * fields below keep their defaults (null, false or 0) until the first successful detail response,
 * so handlers that run earlier must check them.
 */
public class FullReduceDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_actDesc)
    TextView tvActDesc;
    @BindView(R.id.tv_goods_collect)
    DrawableTextView tvGoodsCollect;
    @BindView(R.id.tv_goods_share)
    DrawableTextView tvGoodsShare;
    @BindView(R.id.ll_goods_comment)
    LinearLayout llGoodsComment;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.iv_factory_logo)
    ImageView ivFactoryLogo;
    @BindView(R.id.tv_factory_name)
    TextView tvFactoryName;
    @BindView(R.id.tv_factory_location)
    DrawableTextView tvFactoryLocation;
    @BindView(R.id.tv_factory_grade)
    TextView tvFactoryGrade;
    @BindView(R.id.tv_shopDistance)
    TextView tvShopDistance;
    @BindView(R.id.tv_to_factory)
    TextView tvToFactory;
    @BindView(R.id.tv_factory_collect)
    TextView tvFactoryCollect;
    @BindView(R.id.tv_distribut)
    TextView tvDistribut;
    @BindView(R.id.ll_factory_collect)
    LinearLayout llFactoryCollect;
    @BindView(R.id.rl_factory)
    RelativeLayout rlFactory;
    @BindView(R.id.ll_factory_recommend)
    LinearLayout llFactoryRecommend;
    @BindView(R.id.tv_factory_recommend_more)
    TextView tvFactoryRecommendMore;
    @BindView(R.id.vp_factory_recommend)
    ViewPager vpFactoryRecommend;
    @BindView(R.id.ll_indicator_factory_recommend)
    LinearLayout llIndicatorFactoryRecommend;
    @BindView(R.id.ll_find_good)
    LinearLayout llFindGood;
    @BindView(R.id.tv_find_good_more)
    TextView tvFindGoodMore;
    @BindView(R.id.vp_find_good)
    ViewPager vpFindGood;
    @BindView(R.id.ll_indicator_find_good)
    LinearLayout llIndicatorFindGood;
    @BindView(R.id.tv_bottom_kefu)
    DrawableTextView tvBottomKefu;
    @BindView(R.id.tv_bottom_factory)
    DrawableTextView tvBottomFactory;
    @BindView(R.id.tv_bottom_add_pur_order)
    TextView tvBottomAddPurOrder;
    @BindView(R.id.tv_bottom_buy)
    TextView tvBottomBuy;
    @BindView(R.id.ll_goods_bottom_btn)
    LinearLayout llGoodsBottomBtn;
    @BindView(R.id.fl_goods_stop_warning)
    FrameLayout flGoodsStopWarning;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_goods_detail_img)
    LinearLayout llGoodsDetailImg;
    @BindView(R.id.tabScrollView)
    TabWithScrollView tabScrollView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_detail_img)
    ImageView ivDetailImg;
    @BindView(R.id.tv_bottom_purchase_order)
    DrawableTextView tvBottomPurchaseOrder;
    @BindView(R.id.ll_to_factory)
    LinearLayout llToFactory;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;

    /**
     * Tab titles, added in the same order as the four anchor views handed to setAnchorList in
     * initView: banner, comments, recommendations, description image. If a tab is added or moved
     * here, change the anchor list the same way.
     */
    private String[] mTabList = {"商品", "评价", "推荐", "详情"};

    /**
     * Read from the "goodsId" extra in onCreate and left null if the intent has no extras. It is
     * sent with the detail, comment, collect, appeal, cart and buy requests.
     */
    private String mGoodsId;

    /**
     * Shop of the current goods. It is set only by setGoodsDetail and is null before that, which
     * is why the store navigation cases check it.
     */
    private String mShopId;
    /**
     * Both collect flags come from the detail response, where any non-zero value means collected.
     * collect() flips them after a successful request.
     */
    private boolean isCollectedGoods;
    private boolean isCollectedShop;

    /**
     * Measured banner height. It is the scroll distance over which the toolbar and tabs fade in.
     */
    private int mGradualHeight;
    private List<GoodsCmtListBean.DataBeanX.Comment> mCommentList;
    private CommentAdapter mCommentAdapter;

    /**
     * At most one sku popup is kept. Each purchase tap dismisses the old one if it is showing and
     * builds a new one.
     */
    private SkuPopupWindow mSkuPopupWindow;

    /**
     * Copy of the detail's sku list. SkuPopupWindow keeps this same list object as skuList, so the
     * isselect flags it sets are what addShopCart reads, and they carry over into the next popup.
     */
    private List<GoodsDetailBean.DataBean.GoodSkuListBean> mSkuList;
    /**
     * Set once the detail reports goodsState "1". Both purchase buttons check it before anything
     * else.
     */
    private boolean isGoodsStopWarning;
    /**
     * Filled from the shop id and used as the peer id of the one-to-one chat.
     */
    private String mShopChatId;
    /**
     * Whole detail response. It is null until the first success, and the appeal, share and chat
     * paths check it.
     */
    GoodsDetailBean mGoodsDetailBean;
    private String mShareUrl;

    /**
     * Full-size description image decoded in setGoodsDesc. It is recycled in onDestroy.
     */
    private Bitmap descBitmap;
    /**
     * Latest share bottom sheet. It is dismissed in onPause.
     */
    private BottomSheetDialog dialog;
    @BindView(R.id.fl_distribut)
    FrameLayout flDistribut;
    /**
     * 0 gives the normal "add to cart" and "buy" buttons. Any other value hides the cart button
     * and makes the buy button start a barcode scan.
     */
    private int producttypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(FullReduceDetailActivity.this,
                GlobalUtils.getColor(R.color.white));
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent().getExtras() != null) {
            mGoodsId = getIntent().getExtras().getString("goodsId");
        }

        // initView must run before loadData, because the comment callback writes into mCommentList
        // and mCommentAdapter, which initView creates.
        initView();
        loadData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_full_reduce_detail;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "";
    }

    /** The goods type this screen asks the server for and puts on the chat goods card. */
    protected int getGoodsType() {
        return Constants.FULL_REDUCE_GOODS_TYPE;
    }

    private void initView() {
        // Header offset handed to the tab scroll view: toolbar height plus status bar height plus
        // 5dp. It is measured once, here.
        int toolBarPositionY = SizeUtils.getMeasuredHeight(toolbar)
                + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5f);
        // Captured once at startup. If it is 0, any positive scroll jumps straight to the fully
        // opaque branch of setBgAlphaChange.
        mGradualHeight = SizeUtils.getMeasuredHeight(banner);
        // The screen starts with invisible tabs and a fully transparent toolbar, so the banner
        // shows through until the user scrolls.
        tabLayout.setAlpha(0);
        toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerComment.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the comment list moves with the outer scroll view
        // instead of scrolling on its own.
        recyclerComment.setNestedScrollingEnabled(false);
        mCommentList = new ArrayList<>();
        // The adapter holds mCommentList itself, so setComment changes that list in place and then
        // calls notifyDataSetChanged.
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyclerComment.setAdapter(mCommentAdapter);


        List<View> anchorViewList = new ArrayList<>();
        anchorViewList.add(llBanner);
        anchorViewList.add(llGoodsComment);
        anchorViewList.add(llRecommend);
        anchorViewList.add(llGoodsDetailImg);

        tabScrollView.setAnchorList(anchorViewList);
        for (String tab : mTabList) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        tabScrollView.setupWithTabLayout(tabLayout);
        tabScrollView.setHeaderHeight(toolBarPositionY);
        // Every scroll of the outer view recomputes the toolbar and tab opacity from the vertical
        // offset.
        tabScrollView.setOnScrollCallback(
                (scrollX, scrollY, oldScrollX, oldScrollY) -> setBgAlphaChange(scrollY, mGradualHeight));
    }

    /**
     * Maps the scroll offset to opacity. For example, with a banner 600 high, scrollY 150 gives
     * alpha 0.25, so the tabs are GONE and the toolbar alpha is 63; scrollY 300 gives 0.5, visible
     * tabs and toolbar alpha 127; scrollY 600 or more gives full opacity. At 0 or below only the
     * alpha is reset, and visibility is left as it was.
     */
    private void setBgAlphaChange(int scrollY, float alphaChangeHeight) {
        if (scrollY <= 0) {
            tabLayout.setAlpha(0);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));
        } else if (scrollY < alphaChangeHeight) {
            // alphaChangeHeight is a float, so this is float division and yields a fraction
            // between 0 and 1, not 0.
            float alpha = scrollY / alphaChangeHeight;
            // Below 0.3 the faint tabs are removed entirely, so they can't be tapped while almost
            // invisible.
            if (alpha > 0.3f) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
            tabLayout.setAlpha(alpha);

            // The cast truncates, so alpha 0.5 gives 127, not 128.
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, (int) (255 * alpha)));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setAlpha(1);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 255));
        }
    }

    private void loadData() {
        // The loading state is cleared only by the detail request's onFinish, onFailed or
        // onExceptions. The follow-up requests don't touch it.
        startLoading();
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        // getGoodsType() is the same goods type that CodeSkuPopupWindow.onItemClick maps to this
        // activity and that the chat goods card sends.
        mApiHelper.getGoodsDetails(GlobalFun.getUserId(), mGoodsId, getGoodsType(), GlobalFun.getLng(),GlobalFun.getLat())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsDetailBean>() {
                    @Override
                    public void onSuccess(GoodsDetailBean goodsDetailBean) {
                        // setGoodsDetail must come first because it sets mShopId, which the
                        // recommendation request reads on the next lines. The three follow-up
                        // requests then run independently, and each one ignores its own failures.
                        setGoodsDetail(goodsDetailBean);
                        getGoodsCmtList();
                        getNgGoodsList();
                        getRecommendGoodsList(mShopId);
                    }

                    @Override
                    public void onExceptions(ApiException exceptions) {
                        stopLoading();
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
                        stopLoading();
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    /**
     * 获取商品评论列表
     */
    private void getGoodsCmtList() {
        // Fetches the comment list for this goods item. setComment shows only its first entry.
        mApiHelper.getGoodsCmtList(GlobalFun.getUserId(), mGoodsId, "0", 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCmtListBean>() {

                    @Override
                    public void onSuccess(GoodsCmtListBean goodsCmtListBean) {
                        setComment(goodsCmtListBean);
                    }

                    @Override
                    public void onExceptions(ApiException exceptions) {
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }

    private void getRecommendGoodsList(String shopId) {
        // Recommendations from the current shop. mShopId was set by setGoodsDetail just before
        // this call.
        mApiHelper.getRecommendGoodsList(shopId, GlobalFun.getUserId(), null, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {

                    @Override
                    public void onSuccess(NearGoodsListBean nearGoodsListBean) {
                        setFactoryRecommend(nearGoodsListBean);
                    }

                    @Override
                    public void onExceptions(ApiException exceptions) {
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void getNgGoodsList() {
        // Goods near the device's current longitude and latitude. They fill the second pager.
        mApiHelper.getNgGoodsList("0", null, GlobalFun.getLng(), GlobalFun.getLat(), null, null, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {

                    @Override
                    public void onSuccess(NearGoodsListBean nearGoodsListBean) {
                        setFindGood(nearGoodsListBean);
                    }

                    @Override
                    public void onExceptions(ApiException exceptions) {
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Fills every field and view from one detail response. It runs again on each reload, so the
     * values always reflect the latest response.
     */
    private void setGoodsDetail(GoodsDetailBean goodsDetailBean) {

        // A fresh list is built on each reload, so an earlier popup keeps the old list while later
        // popups use the new one.
        mSkuList = new ArrayList<>();
        mSkuList.addAll(goodsDetailBean.getData().getGoodsSku());

        mGoodsDetailBean = goodsDetailBean;
        mShopId = goodsDetailBean.getData().getShopId();
        mShareUrl = goodsDetailBean.getData().getShareUrl();
        // The shop id doubles as the chat peer id. Both fields hold the same value.
        mShopChatId = goodsDetailBean.getData().getShopId();
        isCollectedGoods = goodsDetailBean.getData().getIsCollect() != 0;
        isCollectedShop = goodsDetailBean.getData().getShopCollect() != 0;
        producttypes = goodsDetailBean.getData().getProducttypes();
        // The producttypes value is saved in a field above, and the button layout is chosen from
        // it here. The buy click reads the field to pick between the sku popup and the scanner.
        if (goodsDetailBean.getData().getProducttypes() == 0) {
            tvBottomAddPurOrder.setVisibility(View.VISIBLE);
            tvBottomAddPurOrder.setText("加入购物车");
            tvBottomBuy.setText("立即购买");
        } else {
            tvBottomAddPurOrder.setVisibility(View.GONE);
            tvBottomBuy.setText("扫码购买");
        }
        // The off-shelf overlay is only ever turned on here. A later response with another state
        // leaves both the overlay and the flag as they were.
        if (!TextUtils.isEmpty(goodsDetailBean.getData().getGoodsState())
                && goodsDetailBean.getData().getGoodsState().equals("1")) {
            //1已下架
            isGoodsStopWarning = true;
            flGoodsStopWarning.setVisibility(View.VISIBLE);
        }
        setBanner(goodsDetailBean.getData().getGoodsImg());
        tvGoodsName.setText(goodsDetailBean.getData().getGoodsName());
        tvGoodsCurPrice.setText(NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getGoodsCurPrice()));
        tvGoodsUnit.setText(String.format("/%s", goodsDetailBean.getData().getGoodsUnit()));
        tvActDesc.setText(goodsDetailBean.getData().getActDesc());

        // Both branches use the same label. Only the top icon shows whether the goods item is
        // collected.
        if (isCollectedGoods) {
            tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_select), null, null);
            tvGoodsCollect.setText("收藏");
        } else {
            tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_normal), null, null);
            tvGoodsCollect.setText("收藏");
        }

        Glide.with(this).load(goodsDetailBean.getData().getShopLogo())
                .apply(OptionsUtils.transform(this, 4))
                .into(ivFactoryLogo);
        tvFactoryName.setText(goodsDetailBean.getData().getShopName());
        tvFactoryLocation.setText(goodsDetailBean.getData().getDetailaddr());
        // The shop rate gets a "%" appended before it goes into the score template, so a rate of
        // 98 is passed in as "98%".
        tvFactoryGrade.setText(String.format(GlobalUtils.getString(R.string.score), goodsDetailBean.getData().getShopRate() + "%"));
        // Three distance tiers, in metres. 1000 or more is converted by NumberUtils and shown with
        // "km"; 0 to 99.9 becomes "<100m" inside the distance template; anything else, such as
        // "350", is shown as "350m". If the value is empty, the view keeps its old text.
        if (!TextUtils.isEmpty(goodsDetailBean.getData().getShopDistance())) {
            if (Double.parseDouble(goodsDetailBean.getData().getShopDistance()) >= 1000) {
                double distance = NumberUtils.stringToDoubleToDistance(goodsDetailBean.getData().getShopDistance());
                tvShopDistance.setText(distance + "km");
            } else if (Double.parseDouble(goodsDetailBean.getData().getShopDistance()) >= 0
                    && Double.parseDouble(goodsDetailBean.getData().getShopDistance()) < 100) {
                tvShopDistance.setText(String.format(GlobalUtils.getString(R.string.distance), "<100m"));
            } else {
                tvShopDistance.setText(goodsDetailBean.getData().getShopDistance() + "m");
            }
        }
        if (isCollectedShop) {
            tvFactoryCollect.setText("已收藏");
        } else {
            tvFactoryCollect.setText("收藏店铺");
        }

        // Delivery counts as supported only when shopdisstate is "0" and distribut is "0". Every
        // other combination, including an empty distribut, shows the unsupported text and color.
        if (goodsDetailBean.getData().getShopdisstate().equals("0")) {
            if (!TextUtils.isEmpty(goodsDetailBean.getData().getDistribut())) {
                if (goodsDetailBean.getData().getDistribut().equals("0")) {
                    //0 支持配送
                    if (!TextUtils.isEmpty(goodsDetailBean.getData().getDisfee())) {
                        tvDistribut.setText(String.format(GlobalUtils.getString(R.string.goods_distribut),
                                NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getDisfee())));
                    } else {
                        tvDistribut.setText(String.format(GlobalUtils.getString(R.string.goods_distribut), "0"));
                    }

                    tvDistribut.setTextColor(GlobalUtils.getColor(R.color.color_distribut));
                } else {
                    tvDistribut.setText(GlobalUtils.getString(R.string.goods_distribut_un));
                    tvDistribut.setTextColor(GlobalUtils.getColor(R.color.color_distribut_un));
                }
            } else {
                tvDistribut.setText(GlobalUtils.getString(R.string.goods_distribut_un));
                tvDistribut.setTextColor(GlobalUtils.getColor(R.color.color_distribut_un));
            }
        } else {
            tvDistribut.setText(GlobalUtils.getString(R.string.goods_distribut_un));
            tvDistribut.setTextColor(GlobalUtils.getColor(R.color.color_distribut_un));
        }
        // Run last, because the description image loads asynchronously and fills ivDetailImg
        // later.
        setGoodsDesc(goodsDetailBean);
    }

    /**
     * If the list is empty, the banner is left unconfigured and never started.
     */
    private void setBanner(List<String> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // Copied into an ArrayList because Bundle.putStringArrayList only accepts that type. The
        // click handler below captures this same copy.
        ArrayList<String> images = new ArrayList<>(list);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);

        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置点击事件，下标是从0开始
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The photo viewer gets the tapped index and the full image list, so it can open
                // on the tapped picture.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("images", images);
                ActivityUtils.startActivity(PhotosActivity.class, bundle);
            }
        });
        // start() comes after every setter, so the loader, images, style and listener are already
        // in place when the banner begins.
        banner.start();
    }


    /**
     * If the description URL is empty, nothing is requested and the image view stays blank.
     */
    private void setGoodsDesc(GoodsDetailBean goodsDetailBean) {
        if (TextUtils.isEmpty(goodsDetailBean.getData().getGoodsDesc())) {
            return;
        }

        // Downloads to a file and decodes it here so descBitmap is held by this activity and can be
        // recycled in onDestroy.
        Glide.with(this).downloadOnly()
                .load(goodsDetailBean.getData().getGoodsDesc())
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure in its normal way. On
                        // failure the detail image view keeps no image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // try-with-resources closes the stream even if decoding throws. Any error
                        // is only printed, and the view keeps whatever it showed before.
                        try (FileInputStream fis = new FileInputStream(resource)) {
                            descBitmap = BitmapFactory.decodeStream(fis);

                            ivDetailImg.setImageBitmap(descBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide go on with its own handling of the downloaded
                        // file after this listener.
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Clears the list first so a reload replaces the shown comment instead of appending to it.
     * Only the first comment from the response is displayed, and "all comments" appears only when
     * there is at least one.
     */
    private void setComment(GoodsCmtListBean goodsCmtListBean) {
        mCommentList.clear();
        if (!ListUtil.isEmpty(goodsCmtListBean.getData().getCommentList())) {
            tvEmptyComment.setVisibility(View.GONE);
            recyclerComment.setVisibility(View.VISIBLE);
            tvAllComment.setVisibility(View.VISIBLE);
            mCommentList.add(goodsCmtListBean.getData().getCommentList().get(0));
            mCommentAdapter.notifyDataSetChanged();
        } else {
            tvEmptyComment.setVisibility(View.VISIBLE);
            recyclerComment.setVisibility(View.GONE);
            tvAllComment.setVisibility(View.GONE);
        }
    }

    /**
     * Every button routed here first requires login. A logged-out tap only opens LoginActivity and
     * performs none of the actions below.
     */
    @OnClick({R.id.tv_all_comment, R.id.ll_factory_collect, R.id.ll_to_factory, R.id.rl_factory, R.id.tv_factory_recommend_more,
            R.id.tv_goods_collect, R.id.tv_goods_share, R.id.tv_factory_collect, R.id.tv_find_good_more,
            R.id.tv_to_factory, R.id.tv_bottom_kefu, R.id.tv_bottom_factory, R.id.tv_bottom_add_pur_order, R.id.tv_bottom_buy,
            R.id.tv_bottom_purchase_order})
    public void onViewClicked(View view) {
        if (!GlobalFun.isLogin()) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_all_comment:  // 全部评价
                // The list is non-empty only after setComment found comments, so this tap does
                // nothing before comments load or when there are none.
                if (!ListUtil.isEmpty(mCommentList)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", mGoodsId);
                    ActivityUtils.startActivity(CommentListActivity.class, bundle);
                }
                break;
            case R.id.ll_to_factory:    // 进入工厂
            case R.id.rl_factory:    // 进入工厂
            case R.id.tv_to_factory:
                if (mShopId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", mShopId);
                    ActivityUtils.startActivity(StoreActivity.class, bundle);
                }
                break;
            case R.id.tv_factory_recommend_more:    // 工厂推荐更多
                // A bundle declared in a switch case is in scope for the later cases, and the
                // tv_bottom_factory case reuses it. Moving or removing this declaration breaks
                // that case. There is no null check here, so the shop id may be sent as null
                // before the detail loads.
                Bundle bundle = new Bundle();
                bundle.putString("shopId", mShopId);
                ActivityUtils.startActivity(StoreRecommendListActivity.class, bundle);
                break;
            case R.id.tv_goods_collect:    // 收藏
                // Type "0" is goods and "1" is the shop. The current flag is passed so collect()
                // can request the opposite state.
                collect("0", mGoodsId, isCollectedGoods);
                break;
            case R.id.ll_factory_collect:
            case R.id.tv_factory_collect:    // 收藏
                collect("1", mShopId, isCollectedShop);
                break;
            case R.id.tv_find_good_more:    // 发现好店更多
                ActivityUtils.startActivity(FindGoodListActivity.class);
                break;
            case R.id.tv_goods_share:    // 分享
                ToastUtils.show("分享");
                share();
                break;
            case R.id.tv_bottom_kefu:    //联系客服
                // Before the detail loads there is no chat peer, so the tap is ignored.
                if (mShopChatId == null) {
                    return;
                }
                // When no chat user is logged in, login runs on a new thread and the chat opens
                // from its success callback, without the goods card. When a chat user is logged
                // in, the chat opens right away with the goods card attached.
                if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            toTUIKit();
                        }
                    }).start();
                } else {
                    ChatInfo info = new ChatInfo();
                    info.setId(mShopChatId);// 对方的id
                    info.setType(TIMConversationType.C2C);// 单聊
                    ChatGoods goods = null;
                    if (mGoodsDetailBean != null) {
                        goods = new ChatGoods();
                        goods.setGoodsId(mGoodsDetailBean.getData().getGoodsId());
                        goods.setGoodsImg(mGoodsDetailBean.getData().getGoodsImg());
                        goods.setGoodsName(mGoodsDetailBean.getData().getGoodsName());
                        goods.setGoodsUnit(mGoodsDetailBean.getData().getGoodsUnit());
                        // The card carries the goods item's minimum price as its first price and
                        // an empty second price.
                        goods.setGoodsPrice1(mGoodsDetailBean.getData().getGoodsMinPrice());
                        goods.setGoodsPrice2("");
                        goods.setGoodsSales(mGoodsDetailBean.getData().getGoodsSales());
                        // The card's goods type is the same value used to fetch this screen's
                        // detail.
                        goods.setGoodsType(getGoodsType());
                        goods.setActDesc(mGoodsDetailBean.getData().getActDesc());
                    }
                    ActivityUtils.startChatActivityForGoods(this, info, goods);
                }
                break;
            case R.id.tv_bottom_factory:    // 工厂
                if (mShopId != null) {
                    bundle = new Bundle();
                    bundle.putString("shopId", mShopId);
                    ActivityUtils.startActivity(StoreActivity.class, bundle);
                }
                break;
            case R.id.tv_bottom_add_pur_order:    // 加入进货单
                // The off-shelf check comes before the sku check, so an off-shelf item shows only
                // the off-shelf message.
                if (isGoodsStopWarning) {
                    ToastUtils.show("商品已下架,不支持购买");
                    return;
                }
                // An empty sku list also means the detail has not loaded, and SkuPopupWindow
                // depends on mGoodsDetailBean. This guard keeps the popup from opening without it.
                if (ListUtil.isEmpty(mSkuList)) {
                    ToastUtils.show("获取规格数据失败");
                    return;
                }
                if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
                    mSkuPopupWindow.dismiss();
                }
                // The type given here decides what the popup's confirm button does: ADD_PUR_ORDER
                // adds to the cart, BUY_GOODS goes to checkout.
                mSkuPopupWindow = new SkuPopupWindow(this, ADD_PUR_ORDER);
                mSkuPopupWindow.showAtLocation(llGoodsBottomBtn, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_bottom_buy:    // 购买
                if (isGoodsStopWarning) {
                    ToastUtils.show("商品已下架,不支持购买");
                    return;
                }
                if (ListUtil.isEmpty(mSkuList)) {
                    ToastUtils.show("获取规格数据失败");
                    return;
                }
                // The same producttypes value that hid the cart button decides here between the
                // sku popup and the barcode scanner.
                if (producttypes == 0) {
                    if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
                        mSkuPopupWindow.dismiss();
                    }
                    mSkuPopupWindow = new SkuPopupWindow(this, BUY_GOODS);
                    mSkuPopupWindow.showAtLocation(llGoodsBottomBtn, Gravity.BOTTOM, 0, 0);
                } else {
                    scanBarcode();
                }
                break;
            case R.id.tv_bottom_purchase_order:  // 进货单
                ActivityUtils.startActivity(PurchaseOrderActivity.class);
                break;
        }
    }

    private void toTUIKit() {
        // The chat login uses the token and user id kept in shared preferences under these keys.
        // Empty values are sent as they are.
        String rcToken = SPStaticUtils.getString("rcToken");
        String userId = SPStaticUtils.getString("userId");
        TIMManager.getInstance().login(userId, rcToken, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failed chat login only shows a toast. The chat screen is not opened.
                ToastUtils.show("用户云通讯登录失败，请点击重新登录");
            }

            @Override
            public void onSuccess() {
                // On success the chat opens with the shop as the peer, without the goods card that
                // the logged-in path attaches.
                ChatInfo info = new ChatInfo();
                info.setId(mShopChatId);// 对方的id
                info.setType(TIMConversationType.C2C);// 单聊
                Intent intent = new Intent(FullReduceDetailActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", info);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_appeal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In both guard cases false is returned at once, so super.onOptionsItemSelected is skipped
        // for this item.
        if (item.getItemId() == R.id.appeal) {
            // Nothing is done until the goods id is known and the detail has loaded.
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
            // The appeal screen gets the first goods image, or null when the item has no images.
            bundle.putString("goodsImg", ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg()) ? null : mGoodsDetailBean.getData().getGoodsImg().get(0));
            bundle.putString("goodsPrice", mGoodsDetailBean.getData().getGoodsCurPrice());
            bundle.putString("shopName", mGoodsDetailBean.getData().getShopName());
            bundle.putString("shopId", mGoodsDetailBean.getData().getShopId());
            ActivityUtils.startActivity(AppealMsgActivity.class, bundle);
        }
        // Reached after the appeal screen is started and for every other menu item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the opposite of isCollected as the wanted state. On success the matching flag is set
     * from the captured isCollected, not from the field, so with isCollectedGoods false the
     * request asks for true, success sets it true and shows the toast. Any type other than "0"
     * updates the shop state.
     */
    private void collect(final String collectType, final String targetId, final boolean isCollected) {
        mApiHelper.collect(GlobalFun.getUserId(), collectType, targetId, !isCollected)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {

                    @Override
                    public void onStart() {
                        // The progress dialog started here is closed in onSuccess, onExceptions,
                        // onFailed and onFinish.
                        showProgeressDialog("");
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        closeProgressDialog();
                        if ("0".equals(collectType)) {   // 商品收藏
                            isCollectedGoods = !isCollected;
                            // The toast appears only when something becomes collected. Removing a
                            // collect updates the icon or label without a toast.
                            if (isCollectedGoods) {
                                ToastUtils.show("收藏成功");
                            }
                            if (isCollectedGoods) {
                                tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_select), null, null);
                                tvGoodsCollect.setText("收藏");
                            } else {
                                tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_normal), null, null);
                                tvGoodsCollect.setText("收藏");
                            }
                        } else {    // 店铺收藏
                            isCollectedShop = !isCollected;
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

                    @Override
                    public void onExceptions(ApiException exceptions) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
    }

    /**
     * These are final ints set from literals, so they are constant variables and can be used as
     * case labels in SkuPopupWindow's switch on type.
     */
    public final int BUY_GOODS = 1;
    public final int ADD_PUR_ORDER = 2;

    /**
     * 进货单规格选择弹框
     */
    class SkuPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemChildClickListener {

        @BindView(R.id.iv_sku_img)
        ImageView ivSkuImg;
        @BindView(R.id.tv_sku_goods_name)
        TextView tvSkuGoodsName;
        @BindView(R.id.tv_sku_orig_price)
        TextView tvSkuOrigPrice;
        @BindView(R.id.tv_sku_price)
        TextView tvSkuPrice;
        @BindView(R.id.tv_sku_unit)
        TextView tvSkuUnit;
        @BindView(R.id.recycler_sku)
        RecyclerView recyclerSku;
        @BindView(R.id.iv_sum_reduce)
        ImageView ivSumReduce;
        @BindView(R.id.edit_select_num)
        EditText editSelectNum;
        @BindView(R.id.iv_sum_add)
        ImageView ivSumAdd;
        @BindView(R.id.tv_to_purchase_order)
        TextView tvToPurchaseOrder;
        @BindView(R.id.ll_sum)
        LinearLayout llSum;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.ll_sku)
        LinearLayout llSku;
        /**
         * Quantity confirmed by the popup. It starts at 1, the plus and minus buttons change it,
         * and it is re-read from the edit text when the user confirms.
         */
        private int totalNum = 1;

        private GoodsSkuAdapter mSkuAdapter;
        private Context context;
        private int type;

        /**
         * Bottom sheet for choosing a sku and quantity. It reads mGoodsDetailBean without a null
         * check, which relies on the callers opening it only after mSkuList, and so the detail,
         * has loaded. skuList aliases mSkuList, so selection changes land in the activity's list.
         */
        public SkuPopupWindow(Context context, int type) {
            super(context);
            this.context = context;
            this.type = type;
            skuList = mSkuList;

            View view = LayoutInflater.from(context).inflate(R.layout.pop_goods_sku, null);
            ButterKnife.bind(this, view);

            tvSkuGoodsName.setText(mGoodsDetailBean.getData().getGoodsName());
            tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsCurPrice())));
            tvSkuUnit.setText(String.format("/%s", mGoodsDetailBean.getData().getGoodsUnit()));
            // The check is on the goods image list, but the image loaded is the first sku's image.
            if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg())) {
                Glide.with(mActivity).load(mGoodsDetailBean.getData().getGoodsSku().get(0).getGoodsImg())
                        .apply(OptionsUtils.transform(mActivity, 4))
                        .into(ivSkuImg);
            }

            // The watcher is attached only after this setText, so the cart count shown here does
            // not reach totalNum. The "1" set later in the constructor fires the watcher and
            // replaces this text, so the popup opens showing 1.
            editSelectNum.setText(mGoodsDetailBean.getData().getShopCartNum());

            editSelectNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field leaves totalNum at its last value, so clearing the text and
                    // then pressing plus continues from the previous count.
                    if (!TextUtils.isEmpty(s.toString())) {
                        totalNum = Integer.parseInt(s.toString());
                    }
                }
            });

            // Sku chips flow left to right in rows and wrap onto new lines when the row is full.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerSku.setLayoutManager(flexboxLayoutManager);
            recyclerSku.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            mSkuAdapter = new GoodsSkuAdapter(skuList);
            mSkuAdapter.setOnItemChildClickListener(this);
            recyclerSku.setAdapter(mSkuAdapter);

            // The window is configured before the quantity is reset and a default sku is chosen.
            setPopupWindow(view);
            editSelectNum.setText("1");
            setSelectItem();
        }

        private List<GoodsDetailBean.DataBean.GoodSkuListBean> skuList;

        /**
         * Picks the default selection. The first sku is selected unless a later sku is already
         * selected, which can happen because the flags persist in the shared list between popups.
         * For flags [F,F,T]: i=0 selects the first, i=1 keeps it, i=2 finds a selected later sku,
         * clears the first and returns, leaving [F,F,T].
         */
        private void setSelectItem() {
            if (!ListUtil.isEmpty(skuList)) {
                for (int i = 0; i < skuList.size(); i++) {
                    //第一规格判断是否选中
                    if (skuList.get(i).isIsselect() && i != 0) {
                        //将第一条默认取消
                        skuList.get(0).setIsselect(false);
                        // This early return skips notifyDataSetChanged. The adapter was attached
                        // moments earlier in the constructor and draws the flags as they stand.
                        return;
                    } else {
                        //将第一条设置为已选
                        skuList.get(0).setIsselect(true);
                    }
                }
            }
            mSkuAdapter.notifyDataSetChanged();
        }

        /**
         * Price and image are read from the detail's own sku list at the same position. This works
         * because mSkuList is a copy of it in the same order. Exactly one sku stays selected after
         * the loop.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(
                    mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsCurPrice())));
            Glide.with(mActivity).load(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsImg())
                    .apply(OptionsUtils.transform(mActivity, 4))
                    .into(ivSkuImg);
            for (int i = 0; i < skuList.size(); i++) {
                if (i == position) {
                    skuList.get(position).setIsselect(true);
                } else {
                    skuList.get(i).setIsselect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * Full-width sheet that lets the keyboard resize the layout and closes on an outside
         * touch.
         */
        private void setPopupWindow(View view) {
            this.setContentView(view);
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            this.setInputMethodMode(INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            // An empty drawable background is set so outside touches are delivered to the window
            // and can dismiss it.
            this.setBackgroundDrawable(new BitmapDrawable());

            // The activity is dimmed as soon as the popup is built, and PpwDismissListener undims
            // it when the popup closes.
            backgroundAlpha(0.5f);
            setOnDismissListener(new PpwDismissListener());

            this.setAnimationStyle(R.style.AnimBottom);

            // 点击规格区域上方时关闭弹框
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    // A release above the top of the sku block, that is on the transparent area
                    // over the sheet, closes the popup. Every touch on the root view is consumed.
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

        /**
         * R.id.view is bound here but has no case, so tapping it does nothing.
         */
        @OnClick({R.id.iv_sum_reduce, R.id.iv_sum_add, R.id.tv_to_purchase_order, R.id.view})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_sum_reduce:
                    // Changes the quantity of the first selected sku only. From 3 it steps down to
                    // 2, writes 2 into the field and into that sku's selectNum. At 1 it stops and
                    // shows the minimum-quantity toast.
                    for (int i = 0; i < skuList.size(); i++) {
                        if (skuList.get(i).isIsselect()) {
                            if (totalNum <= 1) {
                                ToastUtils.show("最少选择一件商品");
                                return;
                            }
                            totalNum--;
                            editSelectNum.setText(String.valueOf(totalNum));
                            skuList.get(i).setSelectNum(totalNum);
                            return;
                        }
                    }
                    // Shown only when no sku is selected, because the loop returns as soon as it
                    // finds a selected one.
                    ToastUtils.show("请选择商品规格");
                    break;
                case R.id.iv_sum_add:
                    for (int i = 0; i < skuList.size(); i++) {
                        if (skuList.get(i).isIsselect()) {
                            // There is no upper bound. The count grows by one for every tap.
                            totalNum++;
                            editSelectNum.setText(String.valueOf(totalNum));
                            skuList.get(i).setSelectNum(totalNum);
                            return;
                        }
                    }
                    ToastUtils.show("请选择商品规格");
                    break;
                case R.id.tv_to_purchase_order:
                    // An empty field is rejected with a toast. Otherwise the trimmed text is
                    // parsed and becomes the quantity for the chosen action.
                    if (TextUtils.isEmpty(editSelectNum.getText())) {
                        ToastUtils.show("商品数量不能为空");
                        return;
                    }
                    totalNum = Integer.valueOf(editSelectNum.getText().toString().trim());
                    switch (type) {
                        case BUY_GOODS:
                            ArrayList<GoodsAndSkuList> goodsAndSkuList = new ArrayList<>();
                            // Every selected sku gets the same quantity. Selection is exclusive,
                            // so this normally produces a single entry.
                            for (GoodsDetailBean.DataBean.GoodSkuListBean skuListBean : skuList) {
                                if (skuListBean.isIsselect()) {
                                    GoodsAndSkuList list = new GoodsAndSkuList();
                                    list.setSkuId(skuListBean.getSkuId());
                                    list.setGoodsBuyNum(String.valueOf(totalNum));
                                    list.setGoodsId(mGoodsId);
                                    goodsAndSkuList.add(list);
                                }
                            }
                            // Checkout sends only the shop id and the entry list.
                            toCsBalance(null, goodsAndSkuList);
                            break;
                        case ADD_PUR_ORDER:
                            addShopCart(totalNum);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Fills the cart request from the last selected sku when the quantity is positive. If no sku
     * is selected, or totalNum is 0 or below, the request goes out with neither a sku id nor a
     * quantity set.
     */
    private void addShopCart(int totalNum) {
        SelectGoodsSku selectGoods = new SelectGoodsSku();
        for (int i = 0; i < mSkuList.size(); i++) {
            if (mSkuList.get(i).isIsselect()) {
                if (totalNum > 0) {
                    selectGoods.setSkuId(mSkuList.get(i).getSkuId());
                    selectGoods.setGoodsBuyNum(totalNum);
                }
            }
        }
        mApiHelper.addCart(selectGoods)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {

                    @Override
                    public void onStart() {
                        showProgeressDialog("正在加入购物车...");
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Success only shows the toast. onFinish then closes the progress dialog
                        // and the sku popup.
                        ToastUtils.show("加入购物车成功");
                    }

                    @Override
                    public void onExceptions(ApiException exceptions) {
                        closeProgressDialog();
                        dismissPop();
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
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
     * Null-safe close that works whether or not the popup is still showing.
     */
    private void dismissPop() {
        if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.dismiss();
        }
    }

    /**
     * Requests the full-reduce settlement for the selected entries. On success it opens
     * ConfirmOrderActivity with state 1, the settlement bean, the same entry list and the pickup
     * phone from the response.
     */
    private void toCsBalance(String couponId, ArrayList<GoodsAndSkuList> goodsAndSkuList) {
        mApiHelper.toFullReduceBalance(GlobalFun.getUserId(), mShopId, null, null, goodsAndSkuList)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {

                    @Override
                    public void onStart() {
                        showProgeressDialog("正在结算...");
                    }

                    @Override
                    public void onSuccess(BalanceBean balanceBean) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("state", 1);
                        bundle.putSerializable("bean", balanceBean);
                        bundle.putSerializable("goodsAndSkuList", goodsAndSkuList);
                        bundle.putString("takePhoneNum", balanceBean.getData().getTakePhoneNum());
                        ActivityUtils.startActivity(ConfirmOrderActivity.class, bundle);

                    }

                    @Override
                    public void onExceptions(ApiException exceptions) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Shared by both popup classes. It returns the window alpha that backgroundAlpha lowered to
     * 0.5.
     */
    class PpwDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * The whole block is hidden when there are no goods. The pager height is a third of the screen
     * width minus 40dp, plus 46dp: on a 1080px-wide screen at density 3 this is 960/3 + 138 =
     * 458px.
     */
    private void setFactoryRecommend(NearGoodsListBean nearGoodsListBean) {
        if (ListUtil.isEmpty(nearGoodsListBean.getData().getGoodsList())) {
            llFactoryRecommend.setVisibility(View.GONE);
            return;
        } else {
            llFactoryRecommend.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams layoutParams = vpFactoryRecommend.getLayoutParams();
        layoutParams.height = (DeviceUtils.getScreenWidth(this) - SizeUtils.dp2px(40)) / 3 + SizeUtils.dp2px(46);
        vpFactoryRecommend.setLayoutParams(layoutParams);

        List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList = nearGoodsListBean.getData().getGoodsList();
        List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> viewPagerList = new ArrayList<>();
        // Splits the list into pages of three, up to three pages, and drops items past the ninth.
        // For example, 7 items give pages [0,3), [3,6) and [6,7). subList returns views backed by
        // the response's list, not copies.
        if (goodsList.size() <= 3) {
            viewPagerList.add(goodsList.subList(0, goodsList.size()));
        } else if (goodsList.size() <= 6) {
            viewPagerList.add(goodsList.subList(0, 3));
            viewPagerList.add(goodsList.subList(3, goodsList.size()));
        } else {
            viewPagerList.add(goodsList.subList(0, 3));
            viewPagerList.add(goodsList.subList(3, 6));
            viewPagerList.add(goodsList.subList(6, goodsList.size() <= 9 ? goodsList.size() : 9));
        }


        ViewPagerIndicator indicator = new ViewPagerIndicator(this);
        indicator.setCellCount(viewPagerList.size());
        indicator.setCurrentPosition(0);
        // The old indicator is removed before the new one is added, so a reload does not stack
        // indicators.
        llIndicatorFactoryRecommend.removeAllViews();
        llIndicatorFactoryRecommend.addView(indicator);
        vpFactoryRecommend.addOnPageChangeListener(new ViewPagerChangeListener(indicator));
        vpFactoryRecommend.setAdapter(new RecommendPagerAdapter(this, viewPagerList));

    }

    /**
     * Same layout and three-per-page, nine-item paging as setFactoryRecommend, applied to the
     * nearby goods block.
     */
    private void setFindGood(NearGoodsListBean nearGoodsListBean) {
        if (ListUtil.isEmpty(nearGoodsListBean.getData().getGoodsList())) {
            llFindGood.setVisibility(View.GONE);
            return;
        } else {
            llFindGood.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams layoutParams = vpFindGood.getLayoutParams();
        layoutParams.height = (DeviceUtils.getScreenWidth(this) - SizeUtils.dp2px(40)) / 3 + SizeUtils.dp2px(46);
        vpFindGood.setLayoutParams(layoutParams);

        List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList = nearGoodsListBean.getData().getGoodsList();
        List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> viewPagerList = new ArrayList<>();
        if (goodsList.size() <= 3) {
            viewPagerList.add(goodsList.subList(0, goodsList.size()));
        } else if (goodsList.size() <= 6) {
            viewPagerList.add(goodsList.subList(0, 3));
            viewPagerList.add(goodsList.subList(3, goodsList.size()));
        } else {
            viewPagerList.add(goodsList.subList(0, 3));
            viewPagerList.add(goodsList.subList(3, 6));
            viewPagerList.add(goodsList.subList(6, goodsList.size() <= 9 ? goodsList.size() : 9));
        }

        ViewPagerIndicator indicator = new ViewPagerIndicator(this);
        indicator.setCellCount(viewPagerList.size());
        indicator.setCurrentPosition(0);
        llIndicatorFindGood.removeAllViews();
        llIndicatorFindGood.addView(indicator);
        vpFindGood.addOnPageChangeListener(new ViewPagerChangeListener(indicator));
        vpFindGood.setAdapter(new RecommendPagerAdapter(this, viewPagerList));
    }

/*===================================================扫码购买======================================*/

    private CodeSkuPopupWindow mCodeSkuPopupWindow;
    /**
     * Request code that scanBarcode passes to the scanner; onActivityResult only handles results
     * carrying it.
     */
    private int scanRequestCode = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == scanRequestCode) {//判断返回标识
            // A null result is skipped. Any exception while uploading the code is reported to
            // analytics, and the user is asked to scan again.
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            //解析二维码/条码
            if (result.getContents() != null) {
                try {
                    uploadCode(result.getContents());
                } catch (Exception e) {
                    MobclickAgent.reportError(this, e);
                    ToastUtils.show("扫描条形码失败，请重新扫描");
                }
            }
        }
    }

    /**
     * Looks up the scanned barcode within the current shop. An empty result only shows a toast.
     * Otherwise the code popup opens, and the loading state is cleared by onFinish.
     */
    private void uploadCode(String code) {
        mApiHelper.uploadCode(mShopId, code)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCodeBean>() {

                    @Override
                    public void onStart() {
                        startLoading();
                    }

                    @Override
                    public void onSuccess(GoodsCodeBean goodsCodeBean) {
                        if (ListUtil.isEmpty(goodsCodeBean.getData())) {
                            ToastUtils.show("暂未查询到本商品");
                            return;
                        }
                        // Any code popup still showing is closed before the new one, so only one
                        // exists at a time.
                        if (mCodeSkuPopupWindow != null && mCodeSkuPopupWindow.isShowing()) {
                            mCodeSkuPopupWindow.dismiss();
                        }
                        mCodeSkuPopupWindow = new CodeSkuPopupWindow(FullReduceDetailActivity.this, goodsCodeBean.getData());
                        // banner is used only as the anchor view the window needs. Gravity.CENTER
                        // places the popup in the middle of the screen.
                        mCodeSkuPopupWindow.showAtLocation(banner, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onExceptions(ApiException exceptions) {
                        stopLoading();
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
                        stopLoading();
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    /**
     * 扫码购买弹框
     */
    class CodeSkuPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

        @BindView(R.id.iv_cancel)
        ImageView ivCancel;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        private List<GoodsCodeBean.DataBean> mList;
        private CodeSkuAdapter mCodeAdapter;

        /**
         * Popup listing the goods that match a scanned code. An item's add button puts that item
         * in the cart, and tapping the row opens the item's own detail screen.
         */
        public CodeSkuPopupWindow(Context context, List<GoodsCodeBean.DataBean> list) {
            super(context);

            this.mList = list;
            View view = LayoutInflater.from(context).inflate(R.layout.pop_code_sku, null);
            ButterKnife.bind(this, view);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            mCodeAdapter = new CodeSkuAdapter(mList, 1);
            recyclerView.setAdapter(mCodeAdapter);
            mCodeAdapter.setOnItemChildClickListener(this);
            mCodeAdapter.setOnItemClickListener(this);
            ivCancel.setOnClickListener(this);
            setPopupWindow(view);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter position indexes straight into the list the popup was built with.
            GoodsCodeBean.DataBean bean = mList.get(position);
            switch (view.getId()) {
                case R.id.tv_add:
                    addCodeCart(bean);
                    break;
            }
        }

        private void setPopupWindow(View view) {
            this.setContentView(view);
            // Width is 90% of the display, multiplied before dividing so integer division loses
            // less. A 1080px display gives 972px.
            this.setWidth(getWindowManager().getDefaultDisplay().getWidth() * 9 / 10);
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            this.setInputMethodMode(INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable());

            backgroundAlpha(0.5f);
            setOnDismissListener(new PpwDismissListener());

            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Any exception while finding or measuring ll_sku is swallowed, and the touch
                    // is still consumed. In that case the tap does not close the popup.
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
                    // Closes the popup through the activity field, which points to this instance
                    // while it is the current code popup.
                    if (mCodeSkuPopupWindow != null && mCodeSkuPopupWindow.isShowing()) {
                        mCodeSkuPopupWindow.dismiss();
                    }
                    break;
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            GoodsCodeBean.DataBean dataBean = mList.get(position);
            // Only the goods id is forwarded. The target screen loads everything else itself.
            String goodsId = dataBean.getId();
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", goodsId);
            // Opens the detail screen that matches the item's subtype: general, full-reduce or
            // limited-time. Any other subtype does nothing.
            switch (dataBean.getWssubtype()) {
                case Constants.GENERAL_GOODS_TYPE:
                    ActivityUtils.startActivity(GeneralDetailActivity.class, bundle);
                    break;
                case Constants.FULL_REDUCE_GOODS_TYPE:
                    ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);
                    break;
                case Constants.FLASH_SALE_GOODS_TYPE:
                    ActivityUtils.startActivity(LimitDetailActivity.class, bundle);
                    break;
            }
        }
    }

    // 扫码加入购物车
    private void addCodeCart(GoodsCodeBean.DataBean dataBean) {
        // The quantity and commodity code come straight from the scanned lookup result, not from
        // user input. The code popup is closed in onFinish after the request ends.
        SelectGoodsSku selectGoodsSku = new SelectGoodsSku();
        selectGoodsSku.setSkuId(dataBean.getSkuid());
        selectGoodsSku.setGoodsBuyNum(dataBean.getTotalNum());
        selectGoodsSku.setCommoditycode(dataBean.getCommoditycode());
        mApiHelper.addCodeCart(selectGoodsSku)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {

                    @Override
                    public void onStart() {
                        showProgeressDialog("正在加入购物车...");
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        ToastUtils.show("加入购物车成功");
                    }

                    @Override
                    public void onExceptions(ApiException exceptions) {
                        closeProgressDialog();
                        dismissCodePop();
                    }

                    @Override
                    public void onFailed(ApiException exceptions) {
                        closeProgressDialog();
                        dismissCodePop();
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                        dismissCodePop();
                    }
                });
    }

    /**
     * Null-safe close for the code popup, shared by every end path of addCodeCart.
     */
    private void dismissCodePop() {
        if (mCodeSkuPopupWindow != null && mCodeSkuPopupWindow.isShowing()) {
            mCodeSkuPopupWindow.dismiss();
        }
    }

    private void scanBarcode() {
        // RxPermissions request emits a single combined result, true only when both camera and
        // storage access are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            IntentIntegrator integrator = new IntentIntegrator(FullReduceDetailActivity.this);
                            // Only one-dimensional barcode formats are accepted. The custom
                            // request code set below is the one onActivityResult filters on.
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                            integrator.setPrompt("请将条形码置入取景框");
                            integrator.setOrientationLocked(true);//方向锁定
                            integrator.setRequestCode(scanRequestCode);  //自定义requestCode
                            integrator.setBeepEnabled(true);
                            integrator.initiateScan();
                        } else {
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


    /**
     * A new bottom sheet is built on each tap and kept in dialog, so onPause can close it.
     */
    private void share() {
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog = new BottomSheetDialog(this, R.style.BottomDialogTheme);
        dialog.setContentView(view);
        dialog.show();
        DrawableTextView tvShare = view.findViewById(R.id.tv_share);
        TextView tvFinishShare = view.findViewById(R.id.tv_finish_share);
        tvFinishShare.setOnClickListener(v -> dialog.dismiss());
        tvShare.setOnClickListener(v -> {
            // Nothing is shared before the detail has loaded or without a goods image.
            if (mGoodsDetailBean == null || ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg())) {
                return;
            }
            // The minimum price string from NumberUtils is parsed to a double, so a value such as
            // "12.50" prints as 12.5 in the share description.
            double price = Double.parseDouble(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsMinPrice()));
            // The first goods image is downloaded to a file to serve as the share thumbnail. A
            // failed download does nothing further and shares nothing.
            Glide.with(this).downloadOnly()
                    .load(mGoodsDetailBean.getData().getGoodsImg().get(0))
                    .listener(new RequestListener<File>() {

                        UMShareListener shareListener = new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtils.show("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ToastUtils.show("分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastUtils.show("分享取消了");
                            }
                        };

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                            // The shared card links to the share URL from the detail, with the
                            // shop name as its title, the goods name and price as its description,
                            // and the downloaded image scaled and saved as JPEG as its thumbnail.
                            // It is sent to the single platform fixed in setPlatform.
                            UMWeb web = new UMWeb(mShareUrl);
                            web.setTitle(mGoodsDetailBean.getData().getShopName());//标题
                            web.setDescription(mGoodsDetailBean.getData().getGoodsName() + "\n" + "原价：" + price + "元");//描述
                            UMImage umImage = new UMImage(FullReduceDetailActivity.this, resource);
                            umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                            umImage.compressFormat = Bitmap.CompressFormat.JPEG;
                            web.setThumb(umImage);  //缩略图
                            new ShareAction(FullReduceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                    .withMedia(web)//分享内容
                                    .setCallback(shareListener)//回调监听器
                                    .share();
                            return false;
                        }
                    })
                    .preload();
        });
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the opacity of the whole activity window. 0.5 dims everything behind a popup and
        // 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 登录成功后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginStateEvent loginStateEvent) {
        // Reruns the full load only when the event leaves the user logged in. A logout event
        // changes nothing here.
        if (GlobalFun.isLogin()) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered here to match the registration in onCreate.
        EventBus.getDefault().unregister(this);

        // The description bitmap is owned by this screen. It is recycled once, guarded by
        // isRecycled, before super.onDestroy.
        if (descBitmap != null && !descBitmap.isRecycled()) {
            descBitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the share sheet when the screen is paused, so it is not still showing when the
        // user comes back.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 更新收藏状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectState(CollectStateEvent collectStateEvent) {
        // Any collect event reloads the whole screen without reading the event's contents, so both
        // collect states are refreshed from the server.
        loadData();
    }
}
