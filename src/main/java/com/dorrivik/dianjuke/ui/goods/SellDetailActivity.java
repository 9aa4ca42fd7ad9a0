/*
 * Shows the detail page for one goods item of Constants.SELL_GOODS_TYPE, picked by the goodsId
 * extra, and lets a logged-in user collect it or its shop, share a poster, chat with the shop,
 * list shops from getNearCmentShop and start an order. onCreate calls loadData. Its detail request
 * stores the response in the activity fields through setGoodsDetail, and only then fires the
 * comment, nearby goods and shop recommendation requests, which read those fields. A
 * TabWithScrollView links four tabs to four anchor sections and fades the toolbar in as the page
 * scrolls. Two inner PopupWindow classes share the activity's state: SkuPopupWindow edits the same
 * SKU objects held in mSkuList and sends the choice to toCmentBalance, while
 * OtherSellShopPopupWindow pages through shops. A login event while logged in, or any collect
 * event, reloads the page through loadData.
 */
package com.dorrivik.dianjuke.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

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
import com.dorrivik.dianjuke.adapter.OtherSellShopAdapter;
import com.dorrivik.dianjuke.adapter.viewpager.RecommendPagerAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.NearCmentShopBean;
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
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.utils.TimeUtils;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.common.banner.GlideImageLoader;
import com.dorrivik.dianjuke.view.SharePop;
import com.dorrivik.dianjuke.view.StrokeTextView;
import com.dorrivik.dianjuke.view.TabWithScrollView;
import com.dorrivik.dianjuke.view.ViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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

public class SellDetailActivity extends BaseActivity {

    @BindView(R.id.iv_detail_img)
    ImageView ivDetailImg;
    @BindView(R.id.ll_factory_recommend)
    LinearLayout llFactoryRecommend;
    @BindView(R.id.ll_find_good)
    LinearLayout llFindGood;
    @BindView(R.id.iv_factory_logo)
    ImageView ivFactoryLogo;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_sales1)
    TextView tvSales1;
    @BindView(R.id.tv_factory_grade)
    TextView tvFactoryGrade;
    @BindView(R.id.tv_factory_name)
    TextView tvFactoryName;
    @BindView(R.id.tv_factory_location)
    DrawableTextView tvFactoryLocation;
    @BindView(R.id.tv_shopDistance)
    TextView tvShopDistance;
    @BindView(R.id.tv_bottom_factory)
    DrawableTextView tvBottomFactory;
    @BindView(R.id.tv_bottom_buy)
    TextView tvBottomBuy;
    @BindView(R.id.tv_bottom_kefu)
    DrawableTextView tvBottomKefu;
    @BindView(R.id.ll_goods_bottom_btn)
    LinearLayout llGoodsBottomBtn;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.tv_factory_collect)
    TextView tvFactoryCollect;
    @BindView(R.id.ll_factory_collect)
    LinearLayout llFactoryCollect;
    @BindView(R.id.ll_to_factory)
    LinearLayout llToFactory;
    @BindView(R.id.rl_factory)
    RelativeLayout rlFactory;
    @BindView(R.id.tv_to_factory)
    TextView tvToFactory;
    @BindView(R.id.tv_find_good_more)
    TextView tvFindGoodMore;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.ll_goods_comment)
    LinearLayout llGoodsComment;
    @BindView(R.id.vp_find_good)
    ViewPager vpFindGood;
    @BindView(R.id.ll_indicator_find_good)
    LinearLayout llIndicatorFindGood;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.vp_factory_recommend)
    ViewPager vpFactoryRecommend;
    @BindView(R.id.ll_indicator_factory_recommend)
    LinearLayout llIndicatorFactoryRecommend;
    @BindView(R.id.ll_goods_detail_img)
    LinearLayout llGoodsDetailImg;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tabScrollView)
    TabWithScrollView tabScrollView;
    @BindView(R.id.tv_goodsCurPrice)
    TextView tvGoodsCurPrice;
    @BindView(R.id.tv_goodsUnit)
    TextView tvGoodsUnit;
    @BindView(R.id.tv_factory_recommend_more)
    TextView tvFactoryRecommendMore;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_goods_share)
    DrawableTextView tvGoodsShare;
    @BindView(R.id.tv_goods_collect)
    DrawableTextView tvGoodsCollect;
    @BindView(R.id.tv_time)
    StrokeTextView tvTime;
    /**
     * Holds the last detail response and stays null until the first one arrives. Handlers that can
     * run earlier test it for null, such as the appeal menu, the share poster and the customer
     * service card. SkuPopupWindow reads it without a test; the buy handler opens that popup only
     * when mSkuList is non-empty, and setGoodsDetail sets both fields from the same response.
     */
    GoodsDetailBean mGoodsDetailBean;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.ll_limit)
    LinearLayout llLimit;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_orgPrice)
    TextView tvOrgPrice;
    @BindView(R.id.tv_active_start)
    TextView tvActiveStart;
    @BindView(R.id.ll_orgPrice)
    LinearLayout llOrgPrice;
    @BindView(R.id.fl_agt)
    FrameLayout flAgt;

    /**
     * Titles for the four tabs, in the same order as the four anchor views passed to setAnchorList
     * in initView, so index i pairs a title with one section: banner, comments, recommendations,
     * detail image.
     */
    private String[] mTabList = {"商品", "评价", "推荐", "详情"};
    /**
     * Collect flags for the goods and its shop. They are first set from the detail response, where
     * any non-zero value means collected, and flipped by collect only after the server accepts a
     * change; each is also passed to collect as the current state.
     */
    private boolean isCollectedGoods;
    private boolean isCollectedShop;
    /**
     * Goods id from the goodsId intent extra; it keys the detail, comment and nearby shop
     * requests, the appeal screen and each order line built in SkuPopupWindow.
     */
    private String mGoodsId;
    private String mShopId;
    /**
     * Peer id for C2C chat; setGoodsDetail fills it with the shop id, and the customer service
     * click does nothing while it is still null.
     */
    private String mShopChatId;
    private CommentAdapter mCommentAdapter;
    /**
     * Scroll distance in pixels over which setBgAlphaChange fades the toolbar in, taken from the
     * banner's measured height in initView.
     */
    private int mGradualHeight;
    private List<GoodsCmtListBean.DataBeanX.Comment> mCommentList;
    /**
     * Page requested by getNearCmentShop. fl_agt and onRefresh set it back to 1, onLoadMore
     * advances it, and saveData replaces the shop list only when it is 1.
     */
    private int nowPage = 1;
    private SkuPopupWindow mSkuPopupWindow;//sku选择
    private OtherSellShopPopupWindow mOtherSellPopupWindow; //推荐的店铺
    /**
     * Rebuilt on each detail load. SkuPopupWindow keeps this same list as skuList, so the isselect
     * and selectNum values it sets stay on these objects and carry over to the next popup until a
     * reload brings new objects.
     */
    private List<GoodsDetailBean.DataBean.GoodSkuListBean> mSkuList;
    /**
     * Set when goodsState is "1" in setGoodsDetail; while true, the buy button shows a toast
     * instead of opening the SKU popup.
     */
    private boolean isGoodsStopWarning;//商品是否是预警停售状态
    /**
     * Shop count reported with the last page from getNearCmentShop; onLoadMore fetches another
     * page only while it exceeds the rows already held.
     */
    private int total;
    /**
     * Share bottom sheet built in share(); the field keeps the latest one so onPause can dismiss
     * it.
     */
    private BottomSheetDialog dialog;
    private List<NearCmentShopBean.DataBeanX.ShopListBean.DataBean> mShopList; //推荐的店铺
    /**
     * Both come from the detail response. sellOffLimitFlag equal to "2" picks the limited-time
     * prices in setGoodsDetail and in SkuPopupWindow; a SKU tap in the popup reads limitstate
     * again from mGoodsDetailBean.
     */
    private String sellOffLimitFlag, limitstate;
    /**
     * Share link from the detail response, encoded into the QR code on the share poster.
     */
    private String mShareUrl;
    /**
     * Shop coordinates and address as strings, handed unchanged to NavigationActivity.
     */
    private String lat, lng, shopAddr;
    /**
     * Most recently decoded full-size bitmap, written by both setGoodsDesc and the share poster
     * and recycled in onDestroy.
     */
    private Bitmap goodsBitmap;
    @BindView(R.id.fl_goods_stop_warning)
    FrameLayout flGoodsStopWarning;

    /**
     * Type code given to SkuPopupWindow; its order switch handles only this value and then calls
     * toCmentBalance.
     */
    public final int BUY_GOODS = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_sell_detail;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar mode with dark icons over a white bar, matching the white toolbar that
        // initView starts fully transparent.
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, GlobalUtils.getColor(R.color.white));
        // Guarded because EventBus throws if the same subscriber registers twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without extras mGoodsId stays null, and the detail request is still sent with it.
        if (getIntent().getExtras() != null) {
            mGoodsId = getIntent().getExtras().getString("goodsId");
        }

        // initView must run first: it creates mCommentList and the comment adapter that setComment
        // later fills, and it wires the scroll callback before any content arrives.
        initView();
        loadData();
    }

    private void initView() {
        // Header offset is the toolbar plus the status bar plus 5dp. For example, a 168px toolbar,
        // a 72px status bar and 15px for 5dp at 3x density give 255px, which tabScrollView
        // receives as its header height.
        int gradualHeightOffset = SizeUtils.getMeasuredHeight(toolbar) + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5);
        mGradualHeight = SizeUtils.getMeasuredHeight(banner);
        // Tabs and toolbar start invisible, the same state as the scrollY <= 0 branch of
        // setBgAlphaChange.
        tabLayout.setAlpha(0);
        toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerComment.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the comment list does not scroll on its own inside the page's
        // scroll view.
        recyclerComment.setNestedScrollingEnabled(false);
        // mCommentList is shared with the adapter; setComment changes it in place and notifies
        // rather than replacing it.
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyclerComment.setAdapter(mCommentAdapter);

        // Anchor views in the same order as mTabList.
        List<View> list = new ArrayList<>();
        list.add(llBanner);
        list.add(llGoodsComment);
        list.add(llRecommend);
        list.add(llGoodsDetailImg);
        tabScrollView.setAnchorList(list);

        //初始化tabLayout
        for (String tab : mTabList) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }

        // Linked only after all four tabs exist.
        tabScrollView.setupWithTabLayout(tabLayout);
        tabScrollView.setHeaderHeight(gradualHeightOffset);
        // Only the vertical offset t drives the fade; the horizontal values are ignored.
        tabScrollView.setOnScrollCallback((l, t, oldl, oldt) -> setBgAlphaChange(t, mGradualHeight));
    }

    /**
     * Fades the toolbar and tabs in over the first gradualHeight pixels of scroll. For example,
     * with a 900px banner and scrollY = 450, alpha is 0.5 and the toolbar colour alpha is
     * (int)(0.5 * 255) = 127. Below 0.3 the tab layout is GONE, so a faint tab bar takes no taps.
     * If gradualHeight is 0 because the banner was not measured, every positive scrollY takes the
     * fully opaque branch.
     */
    private void setBgAlphaChange(int scrollY, float gradualHeight) {
        if (scrollY <= 0) {
            tabLayout.setAlpha(0);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));
        } else if (scrollY < gradualHeight) {
            float alpha = scrollY / gradualHeight;
            if (alpha > 0.3f) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
            tabLayout.setAlpha(alpha);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, (int) (alpha * 255)));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setAlpha(1f);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 255));
        }
    }

    private void loadData() {
        // The loading state started here ends in a terminal callback of getGoodsDetail; the login
        // and collect event handlers also come through here to refresh the whole page.
        startLoading();
         /*获取商品详情*/
        getGoodsDetail();
    }

    //查询商品详情
    private void getGoodsDetail() {
        // Passes the user id, the goods id, the sell goods type and the current coordinates; the
        // response drives the rest of the page.
        mApiHelper.getGoodsDetails(GlobalFun.getUserId(), mGoodsId, Constants.SELL_GOODS_TYPE, GlobalFun.getLng(), GlobalFun.getLat())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsDetailBean>() {
                    // Order matters: setGoodsDetail sets mShopId before getNgGoodsList and
                    // getRecommendGoodsList read it. The three follow-up requests are independent,
                    // and each fills its own section.
                    @Override
                    public void onSuccess(GoodsDetailBean goodsDetailBean) {
                        /*设置商品详情*/
                        setGoodsDetail(goodsDetailBean);
                        /*加载商品评论列表*/
                        getGoodsCmtList();
                        /*加载寻好货商品列表*/
                        getNgGoodsList();
                        /*加载该店铺其他商品推荐列表*/
                        getRecommendGoodsList(mShopId);
                    }

                    // Each terminal callback stops loading, so the indicator ends whether the call
                    // errors, fails or completes.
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

    //查询商品评论列表
    private void getGoodsCmtList() {
        // setComment keeps only the first comment of this response as a preview; tv_all_comment
        // opens the full list.
        mApiHelper.getGoodsCmtList(GlobalFun.getUserId(), mGoodsId, "0", 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCmtListBean>() {
                    @Override
                    public void onSuccess(GoodsCmtListBean cmtListBean) {
                        /*设置评论列表*/
                        setComment(cmtListBean);

                    }

                    // Errors are ignored; the comment section keeps whatever visibility it had.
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

    //查询该店铺其他商品推荐列表
    private void getRecommendGoodsList(String shopId) {
        // Uses mShopId from the detail response; on success setFactoryRecommend splits the goods
        // into pages of three.
        mApiHelper.getRecommendGoodsList(shopId, GlobalFun.getUserId(), null, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {
                    @Override
                    public void onSuccess(NearGoodsListBean nearGoodsListBean) {
                        /*设置推荐列表*/
                        setFactoryRecommend(nearGoodsListBean);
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

    //搜索附近商品
    private void getNgGoodsList() {
        // Lists goods near the current coordinates for the find-good section, passing mShopId;
        // setFindGood pages the result.
        mApiHelper.getNgGoodsList("0", mShopId, GlobalFun.getLng(), GlobalFun.getLat(), null, null, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {
                    @Override
                    public void onSuccess(NearGoodsListBean nearGoodsListBean) {
                        /*设置寻好货推荐商品列表*/
                        setFindGood(nearGoodsListBean);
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

    //获取本地代卖店铺
    private void getNearCmentShop() {
        // Requests page nowPage, so callers set it first: fl_agt and onRefresh set 1, and
        // onLoadMore increments it.
        mApiHelper.getNearCmentShop(GlobalFun.getUserId(), mGoodsId, GlobalFun.getLng(), GlobalFun.getLat(), nowPage)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearCmentShopBean>() {
                    @Override
                    public void onSuccess(NearCmentShopBean shopBean) {
                        // A response without data is dropped: no toast, and any open popup is left
                        // as it is.
                        if (shopBean.getData() == null) {
                            return;
                        }

                        saveData(shopBean);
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
     * Page 1 replaces mShopList and a later page is added to its end; a new popup is built every
     * time with all the rows. An empty list shows a toast and leaves any open popup as it is.
     */
    private void saveData(NearCmentShopBean shopBean) {
        // total is overwritten with the value from each page.
        total = shopBean.getData().getShopList().getTotal();
        if (nowPage == 1) {
            mShopList = new ArrayList<>();
        }
        // Rows are appended only when the page has any, so an empty later page leaves the list
        // unchanged.
        if (!ListUtil.isEmpty(shopBean.getData().getShopList().getData()))
            mShopList.addAll(shopBean.getData().getShopList().getData());
        if (ListUtil.isEmpty(mShopList)) {
            ToastUtils.show("您的附近没有代销该商品的店铺");
            return;
        }
        // The open popup holds the previous rows; it is closed so the one built below replaces it.
        if (mOtherSellPopupWindow != null && mOtherSellPopupWindow.isShowing()) {
            mOtherSellPopupWindow.dismiss();
        }
        // The popup is created in a runnable posted to Store's handler and then passed to
        // runOnUiThread, so it is built and shown on the UI thread.
        Store.getHandler().post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOtherSellPopupWindow = new OtherSellShopPopupWindow(SellDetailActivity.this, mShopList);
                        mOtherSellPopupWindow.showAtLocation(llGoodsBottomBtn, Gravity.BOTTOM, 0, 0);
                    }
                });
            }
        });
    }

    /**
     * Copies the response into the activity fields before filling the views, because later click
     * handlers, both popups and the follow-up requests read those fields.
     */
    private void setGoodsDetail(GoodsDetailBean bean) {
        // A fresh list per load, so a reload does not append the SKUs twice.
        mSkuList = new ArrayList<>();
        mGoodsDetailBean = bean;
        mShopId = bean.getData().getShopId();
        mShareUrl = bean.getData().getShareUrl();
        mShopChatId = bean.getData().getShopId();
        sellOffLimitFlag = bean.getData().getSellOffLimitFlag();
        limitstate = bean.getData().getLimitstate();
        lat = bean.getData().getShopLat();
        lng = bean.getData().getShopLng();
        shopAddr = bean.getData().getShopAddr();
        // Any non-zero value counts as collected: 0 gives false, and 1 or 2 give true.
        isCollectedGoods = bean.getData().getIsCollect() == 0 ? false : true;
        isCollectedShop = bean.getData().getShopCollect() == 0 ? false : true;

        mSkuList.addAll(bean.getData().getGoodsSku());

        // Only goodsState "1" shows the stop-warning overlay and sets the flag that blocks buying;
        // other values change neither.
        if (!TextUtils.isEmpty(bean.getData().getGoodsState()) && bean.getData().getGoodsState().equals("1")) {
            isGoodsStopWarning = true;
            flGoodsStopWarning.setVisibility(View.VISIBLE);
        }

        // setBanner returns early on an empty image list and leaves the banner unset.
        setBanner(bean.getData().getGoodsImg());
        tvGoodsName.setText(bean.getData().getGoodsName());
        // Sales text goes to both views; the branch below shows tvSales only in the non-limited
        // case.
        tvSales.setText("已售:" + bean.getData().getGoodsSales());
        tvSales1.setText("已售:" + bean.getData().getGoodsSales());
        // Set here and set again in both branches below, where the limited branch swaps in the
        // limit price.
        tvGoodsCurPrice.setText(NumberUtils.stringToDoublePrice(bean.getData().getGoodsCurPrice()));
        tvGoodsUnit.setText(String.format("/%s", bean.getData().getGoodsUnit()));

        // sellOffLimitFlag "2" selects the limited-time branch. It shows the limit price, the
        // struck-through original price and a countdown between the start and end times. Any other
        // value shows the current price and a countdown to CsgSaleeTime. llLimit is hidden in both
        // branches.
        if (!TextUtils.isEmpty(sellOffLimitFlag) && sellOffLimitFlag.equals("2")) {
            llLimit.setVisibility(View.GONE);
            tvGoodsCurPrice.setText(NumberUtils.stringToDoublePrice(bean.getData().getGoodsLimitPrice()));
            tvTime.setText("抢购倒计时");
            tvPrice1.setText("抢购价");
            llOrgPrice.setVisibility(View.VISIBLE);
            tvSales.setVisibility(View.GONE);
            tvOrgPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(bean.getData().getOrigprice())));
            tvOrgPrice.getPaint().setFlags(tvOrgPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            refreshTime(bean.getData().getGoStartTime(), bean.getData().getGoEndTime());
        } else {
            llLimit.setVisibility(View.GONE);
            tvTime.setText("直销倒计时");
            tvPrice1.setText("直销价");
            llOrgPrice.setVisibility(View.GONE);
            tvSales.setVisibility(View.VISIBLE);
            tvGoodsCurPrice.setText(NumberUtils.stringToDoublePrice(bean.getData().getGoodsCurPrice()));
            refreshNormalTime(bean.getData().getCsgSaleeTime());
        }

        // Both states show the same label; only the top drawable tells them apart.
        if (isCollectedGoods) {
            tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_select), null, null);
            tvGoodsCollect.setText("收藏");
        } else {
            tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_normal), null, null);
            tvGoodsCollect.setText("收藏");
        }

        //店铺信息
        Glide.with(this)
                .load(bean.getData().getShopLogo())
                .apply(OptionsUtils.transform(this, 4))
                .into(ivFactoryLogo);
        tvFactoryName.setText(bean.getData().getShopName());
        tvFactoryLocation.setText(bean.getData().getDetailaddr());
        // The shop rate is formatted into R.string.score with a percent sign appended, so a rate
        // of 98 gives the string filled with "98%".
        tvFactoryGrade.setText(String.format(GlobalUtils.getString(R.string.score), bean.getData().getShopRate() + "%"));

        // The distance string picks one of three forms: "50" gives R.string.distance filled with
        // "<100m", "350" gives "350m", and "2500", like any value of 1000 or more, goes through
        // NumberUtils.stringToDoubleToDistance with "km" appended. Values from 100 up to 999, and
        // negative values, use the raw string plus "m".
        if (!TextUtils.isEmpty(bean.getData().getShopDistance())) {
            if (Double.parseDouble(bean.getData().getShopDistance()) >= 1000) {
                double distance = NumberUtils.stringToDoubleToDistance(bean.getData().getShopDistance());
                tvShopDistance.setText(distance + "km");
            } else if (Double.parseDouble(bean.getData().getShopDistance()) >= 0 && Double.parseDouble(bean.getData().getShopDistance()) < 100) {
                tvShopDistance.setText(String.format(GlobalUtils.getString(R.string.distance), "<100m"));
            } else {
                tvShopDistance.setText(bean.getData().getShopDistance() + "m");
            }
        }

        // The shop collect state is shown by label only, with no icon.
        if (isCollectedShop) {
            tvFactoryCollect.setText("已收藏");
        } else {
            tvFactoryCollect.setText("收藏店铺");
        }

        //商品描述
        setGoodsDesc(bean);
    }

    /**
     * Counts down to the sale end time when it lies in the future; an end time that is not later
     * than now leaves the countdown view untouched. For example, an end of 18:00 read at 17:00
     * starts the view at 3,600,000 ms. Any exception is printed and ignored.
     */
    private void refreshNormalTime(String time) {
        try {
            long endTime = TimeUtils.string2Millis(time);
            long currentTime = System.currentTimeMillis();
            if (endTime > currentTime) {
                tvActiveStart.setTextColor(getResources().getColor(R.color.white));
                // White suffix text on dark gray cells, applied before the count starts.
                DynamicConfig dynamicConfig = new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.white))
                        .setBackgroundInfo(new DynamicConfig.BackgroundInfo().setColor(GlobalUtils.getColor(R.color.dark_gray)))
                        .build();
                countdownView.dynamicShow(dynamicConfig);
                countdownView.start(endTime - System.currentTimeMillis());

                // When the count reaches zero, the view hides itself.
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        countdownView.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies into an ArrayList because Bundle.putStringArrayList requires that type; the same copy
     * feeds the banner and the photo viewer.
     */
    private void setBanner(List<String> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }

        ArrayList<String> images = new ArrayList<>(list);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A click opens PhotosActivity at the tapped position with all banner images.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("images", images);
                ActivityUtils.startActivity(PhotosActivity.class, bundle);
            }
        });
        banner.start();
    }

    /**
     * Limited-time countdown. With both times present, it starts only once the start time has
     * passed and counts to the end: start 10:00 and end 12:00, read at 11:30, give 1,800,000 ms.
     * Before the start nothing is shown. Empty times hide llLimit, and exceptions are printed and
     * ignored.
     */
    private void refreshTime(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            llLimit.setVisibility(View.GONE);
            return;
        }
        try {
            long start = TimeUtils.string2Millis(startTime);
            long end = TimeUtils.string2Millis(endTime);
            long current = System.currentTimeMillis();
            if (start - current < 0) {
                tvActiveStart.setTextColor(getResources().getColor(R.color.white));
                DynamicConfig dynamicConfig = new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.white))
                        .setBackgroundInfo(new DynamicConfig.BackgroundInfo().setColor(GlobalUtils.getColor(R.color.dark_gray)))
                        .build();
                countdownView.dynamicShow(dynamicConfig);
                countdownView.start(end - System.currentTimeMillis());

                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        countdownView.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The description field is loaded as an image address: Glide downloads it to a file, which is
     * decoded into goodsBitmap and shown in ivDetailImg. Nothing happens when the field is empty
     * or the download fails.
     */
    private void setGoodsDesc(GoodsDetailBean bean) {
        if (!TextUtils.isEmpty(bean.getData().getGoodsDesc()))
            Glide.with(this).downloadOnly().load(bean.getData().getGoodsDesc())
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            // try-with-resources closes the stream whether or not decoding
                            // succeeds.
                            try (FileInputStream fis = new FileInputStream(resource)) {
                                goodsBitmap = BitmapFactory.decodeStream(fis);
                                ivDetailImg.setImageBitmap(goodsBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false leaves the file for Glide to hand on to its preload
                            // target.
                            return false;
                        }
                    })
                    .preload();
    }

    /**
     * Clearing first keeps a reload from stacking previews. With comments present, only the first
     * is shown and the all-comments link appears; otherwise the empty text replaces the list.
     */
    private void setComment(GoodsCmtListBean cmtListBean) {
        mCommentList.clear();
        if (!ListUtil.isEmpty(cmtListBean.getData().getCommentList())) {
            tvEmptyComment.setVisibility(View.GONE);
            recyclerComment.setVisibility(View.VISIBLE);
            tvAllComment.setVisibility(View.VISIBLE);
            mCommentList.add(cmtListBean.getData().getCommentList().get(0));
            mCommentAdapter.notifyDataSetChanged();
        } else {
            tvEmptyComment.setVisibility(View.VISIBLE);
            recyclerComment.setVisibility(View.GONE);
            tvAllComment.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the shop's goods into ViewPager pages of three, capped at nine. 2 items give one page
     * [0,2), and 5 items give [0,3) and [3,5). 12 items give [0,3), [3,6) and [6,9), so items 9 to
     * 11 are not shown. An empty list hides the section.
     */
    private void setFactoryRecommend(NearGoodsListBean nearGoodsListBean) {
        if (ListUtil.isEmpty(nearGoodsListBean.getData().getGoodsList())) {
            llFactoryRecommend.setVisibility(View.GONE);
            return;
        }

        if (llFactoryRecommend == null) {
            return;
        } else {
            llFactoryRecommend.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams layoutParams = vpFactoryRecommend.getLayoutParams();
        //设置viewpager的高度为商品item的高度和底部indicator的高度
        int itemSize = (DeviceUtils.getScreenWidth(this) - SizeUtils.dp2px(40)) / 3;
        // Page height is one item plus 46dp for the indicator, and an item is a third of the
        // screen width less 40dp. On a 1080px screen at 3x density, (1080 - 120) / 3 = 320, so the
        // height is 320 + 138 = 458px.
        layoutParams.height = itemSize + SizeUtils.dp2px(46);
        vpFactoryRecommend.setLayoutParams(layoutParams);

        List<NearGoodsListBean.DataBeanX.GoodsListBean> list = nearGoodsListBean.getData().getGoodsList();
        List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> sourceList = new ArrayList<>();
        if (list.size() <= 3) {
            // subList returns views backed by the response list, so the pages share its elements.
            sourceList.add(list.subList(0, list.size()));
        } else if (list.size() <= 6) {
            sourceList.add(list.subList(0, 3));
            sourceList.add(list.subList(3, list.size()));
        } else {
            sourceList.add(list.subList(0, 3));
            sourceList.add(list.subList(3, 6));
            sourceList.add(list.subList(6, list.size() <= 9 ? list.size() : 9));
        }

        ViewPagerIndicator indicator = new ViewPagerIndicator(this);
        indicator.setCellCount(sourceList.size());
        indicator.setCurrentPosition(0);
        // Old indicators are removed so a reload shows one indicator for the new page count.
        llIndicatorFactoryRecommend.removeAllViews();
        llIndicatorFactoryRecommend.addView(indicator);
        vpFactoryRecommend.addOnPageChangeListener(new ViewPagerChangeListener(indicator));
        vpFactoryRecommend.setAdapter(new RecommendPagerAdapter(this, sourceList));
    }

    /**
     * Uses the same three-per-page split, nine-item cap and height rule as setFactoryRecommend,
     * applied to the nearby goods list.
     */
    private void setFindGood(NearGoodsListBean nearGoodsListBean) {
        if (ListUtil.isEmpty(nearGoodsListBean.getData().getGoodsList())) {
            llFindGood.setVisibility(View.GONE);
            return;
        } else {
            llFindGood.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams layoutParams = vpFindGood.getLayoutParams();
        //设置viewpager的高度为商品item的高度和底部indicator的高度
        int itemSize = (DeviceUtils.getScreenWidth(this) - SizeUtils.dp2px(40)) / 3;
        layoutParams.height = itemSize + SizeUtils.dp2px(46);
        vpFindGood.setLayoutParams(layoutParams);

        List<NearGoodsListBean.DataBeanX.GoodsListBean> list = nearGoodsListBean.getData().getGoodsList();
        List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> sourceList = new ArrayList<>();
        if (list.size() <= 3) {
            sourceList.add(list.subList(0, list.size()));
        } else if (list.size() <= 6) {
            sourceList.add(list.subList(0, 3));
            sourceList.add(list.subList(3, list.size()));
        } else {
            sourceList.add(list.subList(0, 3));
            sourceList.add(list.subList(3, 6));
            sourceList.add(list.subList(6, list.size() <= 9 ? list.size() : 9));
        }

        ViewPagerIndicator indicator = new ViewPagerIndicator(this);
        indicator.setCellCount(sourceList.size());
        indicator.setCurrentPosition(0);
        llIndicatorFindGood.removeAllViews();
        llIndicatorFindGood.addView(indicator);
        vpFindGood.addOnPageChangeListener(new ViewPagerChangeListener(indicator));
        vpFindGood.setAdapter(new RecommendPagerAdapter(this, sourceList));
    }

    /*收藏*/
    private void collect(final String type, String targetId, final boolean isCollect) {
        // The last argument is the negation of the current state passed in; the type and target id
        // select goods or shop.
        mApiHelper.collect(GlobalFun.getUserId(), type, targetId, !isCollect)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        // A progress dialog covers the request; each callback below closes it.
                        showProgeressDialog("");
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        closeProgressDialog();
                        //收藏类型(0商品，1店铺)
                        if ("0".equals(type)) {
                            // The flag takes the new state only on success; a failed call leaves
                            // the flag and the view as they were. The success toast appears only
                            // when the item ends up collected.
                            isCollectedGoods = !isCollect;
                            if (isCollectedGoods) {
                                ToastUtils.show("收藏成功");
                            }
                        } else {
                            isCollectedShop = !isCollect;
                            if (isCollectedShop) {
                                ToastUtils.show("收藏成功");
                            }
                        }

                        // Redraws the control for the type just changed: the icon for goods, the
                        // label for the shop.
                        if ("0".equals(type)) {
                            if (isCollectedGoods) {
                                tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_select), null, null);
                                tvGoodsCollect.setText("收藏");
                            } else {
                                tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_normal), null, null);
                                tvGoodsCollect.setText("收藏");
                            }
                        } else {
                            if (isCollectedShop) {
                                tvFactoryCollect.setText("已收藏");
                            } else {
                                tvFactoryCollect.setText("收藏店铺");
                            }
                        }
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

    //本地代卖
    private void toCmentBalance(ArrayList<GoodsAndSkuList> goodsAndSkuList) {
        // Sends the user, mShopId and the selected lines. On success it opens ConfirmOrderActivity
        // with the response, the same lines, the take-phone number from the response and state 3.
        mApiHelper.toCmentBalance(GlobalFun.getUserId(), mShopId, goodsAndSkuList)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean balanceBean) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("state", 3);
                        bundle.putSerializable("bean", balanceBean);
                        bundle.putSerializable("goodsAndSkuList", goodsAndSkuList);
                        bundle.putString("takePhoneNum", balanceBean.getData().getTakePhoneNum());
                        ActivityUtils.startActivity(ConfirmOrderActivity.class, bundle);
                    }

                    // Errors only close the progress dialog; the SKU popup stays open.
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
     * Runs on the worker thread started from the customer service click. The credentials come from
     * SPStaticUtils under "rcToken" and "userId". The chat peer id is mShopChatId.
     */
    private void toTUIKit() {
        String rcToken = SPStaticUtils.getString("rcToken");
        String userId = SPStaticUtils.getString("userId");
        // On success this opens ChatActivity directly with a C2C chat for mShopChatId and no goods
        // card, unlike the branch in onViewClicked used when a chat user is already logged in.
        TIMManager.getInstance().login(userId, rcToken, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

                // A failed login only shows a toast; a later tap on customer service tries again,
                // because no chat user is logged in.
                ToastUtils.show("用户云通讯登录失败，请点击重新登录");
            }

            @Override
            public void onSuccess() {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(mShopChatId);
                chatInfo.setType(TIMConversationType.C2C);
                Intent intent = new Intent(SellDetailActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates the appeal menu, whose R.id.appeal item onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载menu文件到布局
        getMenuInflater().inflate(R.menu.menu_appeal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Requires a goods id, the loaded detail and login. It passes the first goods image, or none
     * when the goods has no images.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.appeal) {
            // Returns false before the detail loads, because the bundle below reads
            // mGoodsDetailBean.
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
            bundle.putString("goodsImg", ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg()) ? null : mGoodsDetailBean.getData().getGoodsImg().get(0));
            bundle.putString("goodsPrice", mGoodsDetailBean.getData().getGoodsCurPrice());
            bundle.putString("shopName", mGoodsDetailBean.getData().getShopName());
            bundle.putString("shopId", mGoodsDetailBean.getData().getShopId());
            ActivityUtils.startActivity(AppealMsgActivity.class, bundle);
        }
        // Reached after starting the appeal screen and for any other item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * These ids must cover every id handled in the switch below. A new case only
     * fires if its id is added here. Every click is gated on login first.
     */
    @OnClick({R.id.tv_goods_share, R.id.tv_shopDistance, R.id.fl_agt, R.id.iv_factory_logo, R.id.detail_click_6,
            R.id.detail_click_4, R.id.detail_click_5, R.id.tv_to_factory, R.id.detail_click_3,
            R.id.ll_factory_collect, R.id.detail_click_9, R.id.tv_bottom_purchase_order, R.id.tv_factory_collect,
            R.id.tv_find_good_more, R.id.detail_click_2, R.id.tv_goods_collect, R.id.tv_factory_grade,
            R.id.tv_all_comment, R.id.detail_click_10, R.id.tv_bottom_buy, R.id.detail_click_7, R.id.ll_to_factory,
            R.id.detail_click_11, R.id.tv_bottom_factory, R.id.detail_click_8, R.id.rl_factory, R.id.tv_bottom_kefu,
            R.id.tv_factory_recommend_more, R.id.tv_factory_name, R.id.tv_factory_location})
    public void onViewClicked(View view) {
        if (!GlobalFun.isLogin()) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_goods_collect://收藏商品
                // The current flag is passed and collect sends its negation, so each tap toggles
                // the goods state.
                collect("0", mGoodsId, isCollectedGoods);
                break;
            case R.id.ll_factory_collect://收藏工厂
                // ll_factory_collect and tv_factory_collect run the same shop toggle.
                collect("1", mShopId, isCollectedShop);
                break;
            // The list and the page are reset before fetching. saveData fills it with page 1.
            case R.id.fl_agt:
                //获取代卖店铺列表
                mShopList = new ArrayList<>();
                nowPage = 1;
                getNearCmentShop();
                break;
            case R.id.ll_to_factory:
            case R.id.tv_to_factory:
            case R.id.iv_factory_logo:
            case R.id.tv_factory_name:
            case R.id.tv_factory_grade:
            case R.id.rl_factory:
            case R.id.tv_bottom_factory://查看店铺
                // Before the detail loads mShopId is null, and the tap does nothing.
                if (mShopId != null) {
                    bundle = new Bundle();
                    bundle.putString("shopId", mShopId);
                    ActivityUtils.startActivity(StoreActivity.class, bundle);
                }
                break;
            case R.id.tv_all_comment://查看所有评论
                // An empty preview list means setComment found no comments, so there is no full
                // list to open.
                if (ListUtil.isEmpty(mCommentList)) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("goodsId", mGoodsId);
                ActivityUtils.startActivity(CommentListActivity.class, bundle);
                break;
            case R.id.tv_find_good_more://寻好货列表
                ActivityUtils.startActivity(FindGoodListActivity.class);
                break;
            case R.id.tv_goods_share://分享
                share();
                break;
            case R.id.tv_bottom_buy://购买
                // The stop-warning check comes before the SKU check, so a stopped goods shows its
                // own toast even when it has SKUs.
                if (isGoodsStopWarning) {

                    ToastUtils.show("商品已下架,不支持购买");
                    return;
                }
                if (ListUtil.isEmpty(mSkuList)) {
                    ToastUtils.show("获取规格数据失败");
                    return;
                }
                // Any open SKU popup is closed so one is on screen; a new one is built on each tap
                // with the current flag.
                if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
                    mSkuPopupWindow.dismiss();
                }
                mSkuPopupWindow = new SkuPopupWindow(this, sellOffLimitFlag, BUY_GOODS);
                mSkuPopupWindow.showAtLocation(llGoodsBottomBtn, Gravity.BOTTOM, 0, 0);
                Log.e("1111", "onViewClicked: " + mSkuPopupWindow.isShowing());
                break;
            case R.id.tv_shopDistance:
            case R.id.tv_factory_location://导航到店铺
                // The coordinates and address are sent as received; they are null before the
                // detail loads.
                bundle = new Bundle();
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                bundle.putString("address", shopAddr);
                ActivityUtils.startActivity(NavigationActivity.class, bundle);
                break;
            case R.id.tv_bottom_kefu://客服
                if (mShopChatId == null) {
                    return;
                }

                // With no chat user yet, login runs on a worker thread through toTUIKit, which
                // opens the chat itself. Otherwise the chat opens at once with a goods card.
                if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            toTUIKit();
                        }
                    }).start();
                } else {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setId(mShopChatId);
                    chatInfo.setType(TIMConversationType.C2C);

                    // The goods card stays null when the detail has not loaded, and the chat opens
                    // without it.
                    ChatGoods chatGoods = null;
                    if (mGoodsDetailBean != null) {
                        chatGoods = new ChatGoods();
                        chatGoods.setGoodsId(mGoodsDetailBean.getData().getGoodsId());
                        chatGoods.setGoodsImg(mGoodsDetailBean.getData().getGoodsImg());
                        chatGoods.setGoodsName(mGoodsDetailBean.getData().getGoodsName());
                        chatGoods.setGoodsUnit(mGoodsDetailBean.getData().getGoodsUnit());
                        chatGoods.setGoodsPrice1(mGoodsDetailBean.getData().getGoodsMinPrice());
                        // The second price is left empty; the card carries the minimum price, the
                        // sales count, the sell goods type and the activity description.
                        chatGoods.setGoodsPrice2("");
                        chatGoods.setGoodsSales(mGoodsDetailBean.getData().getGoodsSales());

                        chatGoods.setGoodsType(Constants.SELL_GOODS_TYPE);
                        chatGoods.setActDesc(mGoodsDetailBean.getData().getActDesc());
                    }
                    ActivityUtils.startChatActivityForGoods(this, chatInfo, chatGoods);
                }
                break;
            case R.id.tv_factory_recommend_more://查看店铺更多推荐
                bundle = new Bundle();
                bundle.putString("shopId", mShopId);
                ActivityUtils.startActivity(StoreRecommendListActivity.class, bundle);
                break;
            case R.id.tv_factory_collect://收藏店铺
                collect("1", mShopId, isCollectedShop);
                break;
        }
    }


    /*分享*/
    private void share() {
        // Builds a new share sheet on each call, with a share button and a close button.
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog = new BottomSheetDialog(this, R.style.BottomDialogTheme);
        dialog.setContentView(view);
        dialog.show();

        DrawableTextView share = view.findViewById(R.id.tv_share);
        TextView finishShare = view.findViewById(R.id.tv_finish_share);
        finishShare.setOnClickListener(v -> dialog.dismiss());
        share.setOnClickListener(v -> {
            // The min price must format to a parseable number. The poster is built from the first
            // goods image, so nothing is shared before the detail has loaded or without an image.
            if (mGoodsDetailBean == null || ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg())) return;
            // Example: if stringToDoublePrice returns "12.50", price is 12.5, and the poster text
            // built below from price + "" is "12.5".
            double price = Double.parseDouble(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsMinPrice()));
            // Downloads the first goods image to a file and builds the poster once it is ready.
            Glide.with(this).downloadOnly().load(mGoodsDetailBean.getData().getGoodsImg().get(0))
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            try (FileInputStream fis = new FileInputStream(resource)) {
                                // This overwrites goodsBitmap, so onDestroy recycles only the last
                                // bitmap decoded.
                                goodsBitmap = BitmapFactory.decodeStream(fis);

                                // The poster background comes from resources, and the QR code for
                                // mShareUrl is 100dp square.
                                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_share);
                                Bitmap qrCode = QRCodeEncoder.syncEncodeQRCode(mShareUrl, SizeUtils.dp2px(100));
                                int[] goodsSize = new int[]{SizeUtils.dp2px(246), SizeUtils.dp2px(246)};

                                Matrix matrix = new Matrix();
                                // Scales each axis on its own to a 246dp square, so the aspect
                                // ratio is not kept: an 800x600 image with a 738px target at 3x
                                // density scales by 0.9225 and 1.23.
                                float scaleWidth = ((float) goodsSize[0] / goodsBitmap.getWidth());
                                float scaleHeight = ((float) goodsSize[1] / goodsBitmap.getHeight());
                                matrix.postScale(scaleWidth, scaleHeight);

                                Bitmap scaledGoodsBitmap = Bitmap.createBitmap(goodsBitmap, 0, 0, goodsBitmap.getWidth(), goodsBitmap.getHeight(), matrix, true);
                                // Merges the background, the scaled image and the QR code with the
                                // offsets and sizes given here, adding the price text.
                                Bitmap mergeBitmap = ImageUtils.mergeBitmap(bmp, scaledGoodsBitmap, qrCode, 63, 220, goodsSize[0], null, null, 290, 200, price + "");

                                // SharePop receives the finished poster.
                                new SharePop(mActivity, mergeBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    })
                    .preload();

        });
    }


    /*设置背景透明度*/
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole window: both popups set 0.5 when they are set up, and PpwDismissListener
        // sets 1 again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void dismissPop() {
        if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginStateEvent eventBusEvent) {
        // Reloads only in a logged-in state; any other login event leaves the page as it is.
        if (GlobalFun.isLogin()) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Checked for null and recycled state so recycle is not called twice.
        if (goodsBitmap != null && !goodsBitmap.isRecycled()) {
            goodsBitmap.recycle();
        }
        // Matches the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectState(CollectStateEvent eventBusEvent) {
        // Any collect event reloads the whole page, which reads both collect flags from the server
        // again.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the share sheet when the activity pauses.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*弹窗关闭时恢复背景透明度*/
    class PpwDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming that both popups apply in setPopupWindow.
            backgroundAlpha(1f);
        }
    }

    /*底部弹窗*/
    class OtherSellShopPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.refresh)
        SmartRefreshLayout refresh;
        private Context mContext;
        private OtherSellShopAdapter mAdapter;
        /**
         * The list passed in, which is mShopList at construction time; onLoadMore compares total
         * against its size.
         */
        private List<NearCmentShopBean.DataBeanX.ShopListBean.DataBean> mList;

        /**
         * Bottom popup listing shops from getNearCmentShop. It binds its own views with
         * ButterKnife and shows mList through OtherSellShopAdapter. A row tap opens that shop.
         * Pull-to-refresh and load-more become new page requests, whose responses build a new
         * popup in saveData.
         */
        public OtherSellShopPopupWindow(Context context, List<NearCmentShopBean.DataBeanX.ShopListBean.DataBean> list) {
            super(context);
            this.mContext = context;
            this.mList = list;
            View view = LayoutInflater.from(context).inflate(R.layout.pop_other_sell_shop, null);
            ButterKnife.bind(this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            mAdapter = new OtherSellShopAdapter(list);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);

            refresh.setOnRefreshLoadMoreListener(this);
            setPopupWindow(view);
        }


        private void setPopupWindow(View view) {
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Full width with a fixed 450dp height; focusable and touchable outside.
            setHeight(SizeUtils.dp2px(450));
            setInputMethodMode(INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable());
            // Dims the activity as soon as the popup is set up; PpwDismissListener restores it.
            backgroundAlpha(0.5f);
            setOnDismissListener(new PpwDismissListener());
            setAnimationStyle(R.style.AnimBottom);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A release above the top of fl_find_store dismisses the popup; touches
                    // reaching this view are consumed either way.
                    int height = view.findViewById(R.id.fl_find_store).getTop();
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

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Bundle bundle = new Bundle();
            // Opens StoreActivity for the shop in the tapped row.
            bundle.putString("shopId", mList.get(position).getShopId());
            ActivityUtils.startActivity(StoreActivity.class, bundle);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Fetches the next page only while total exceeds the rows held. The loading
            // indicator is finished at once rather than when the response arrives.
            if (total > mList.size()) {
                nowPage++;
                getNearCmentShop();
                refresh.setNoMoreData(false);
            } else {
                refresh.setNoMoreData(true);
            }
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Back to page 1: saveData builds a fresh list from it and replaces this popup.
            nowPage = 1;
            getNearCmentShop();
            refresh.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    class SkuPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemChildClickListener {
        @BindView(R.id.iv_sku_img)
        ImageView ivSkuImg;
        @BindView(R.id.tv_sku_price)
        TextView tvSkuPrice;
        @BindView(R.id.tv_sku_orig_price)
        TextView tvSkuOrigPrice;
        @BindView(R.id.recycler_sku)
        RecyclerView recyclerSku;
        private GoodsSkuAdapter mSkuAdapter;
        @BindView(R.id.edit_select_num)
        EditText editSelectNum;
        @BindView(R.id.iv_sum_reduce)
        ImageView ivSumReduce;
        @BindView(R.id.iv_sum_add)
        ImageView ivSumAdd;
        @BindView(R.id.ll_sum)
        LinearLayout llSum;
        @BindView(R.id.tv_to_purchase_order)
        TextView tvToPurchaseOrder;
        @BindView(R.id.ll_sku)
        LinearLayout llSku;
        @BindView(R.id.tv_sku_goods_name)
        TextView tvSkuGoodsName;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_sku_unit)
        TextView tvSkuUnit;
        private List<GoodsDetailBean.DataBean.GoodSkuListBean> skuList;
        /**
         * Chosen quantity, starting at 1; the text watcher, the minus and plus buttons and the
         * order button keep it in step with the edit text.
         */
        private int totalNum = 1;
        private Context context;
        private String sellOffLimitFlag;
        private int type;

        /**
         * Bottom popup for choosing one SKU and a quantity. It reads goods data from
         * mGoodsDetailBean and edits the isselect and selectNum values on the shared SKU objects.
         * On order it turns the selected SKUs into GoodsAndSkuList lines for toCmentBalance.
         */
        public SkuPopupWindow(Context context, String sellOffLimitFlag, int type) {
            super(context);
            this.context = context;
            this.type = type;
            this.sellOffLimitFlag = sellOffLimitFlag;
            // The same list object as mSkuList, not a copy, so selections persist across popups.
            this.skuList = mSkuList;

            View view = LayoutInflater.from(context).inflate(R.layout.pop_goods_sku, null);
            ButterKnife.bind(this, view);

            tvSkuGoodsName.setText(mGoodsDetailBean.getData().getGoodsName());
            tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsCurPrice())));
            tvSkuUnit.setText(String.format("/%s", mGoodsDetailBean.getData().getGoodsUnit()));
            // Flag "2" shows the limit price instead of the current price.
            if (!TextUtils.isEmpty(sellOffLimitFlag) && sellOffLimitFlag.equals("2")) {
                tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsLimitPrice())));
            }
            // The guard checks the goods image list, but the image shown comes from the first SKU.
            if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg())) Glide.with(mActivity)
                    .load(mGoodsDetailBean.getData().getGoodsSku().get(0).getGoodsImg())
                    .apply(OptionsUtils.transform(mActivity, 4))
                    .into(ivSkuImg);

            editSelectNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Typed text updates totalNum; cleared text leaves the last value in
                        // place.
                        totalNum = Integer.parseInt(s.toString());
                    }
                }
            });

            // SKU chips are laid out in rows from the start edge.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerSku.setLayoutManager(flexboxLayoutManager);
            recyclerSku.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            mSkuAdapter = new GoodsSkuAdapter(skuList);
            mSkuAdapter.setOnItemChildClickListener(this);
            recyclerSku.setAdapter(mSkuAdapter);

            setPopupWindow(view);
            // Set after the watcher is attached, so the watcher also writes 1 into totalNum.
            editSelectNum.setText("1");
            setSelectItem();
        }

        /**
         * Makes sure a SKU is selected. If a SKU other than the first is already selected, the
         * first is deselected and the method returns before notifying; otherwise the first is
         * selected and the adapter is notified. For three SKUs with only index 2 selected, index 0
         * ends up false. With an empty list nothing changes, but the adapter is still notified.
         */
        private void setSelectItem() {
            if (!ListUtil.isEmpty(skuList)) {
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).isIsselect() && i != 0) {
                        skuList.get(0).setIsselect(false);
                        return;
                    }
                    skuList.get(0).setIsselect(true);
                }
            }
            mSkuAdapter.notifyDataSetChanged();
        }


        private void setPopupWindow(View view) {
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Wraps its content height, unlike the fixed 450dp of the shop popup.
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setInputMethodMode(INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.5f);
            setOnDismissListener(new PpwDismissListener());
            setAnimationStyle(R.style.AnimBottom);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A release above the top of ll_sku dismisses the popup; touches reaching this
                    // view are consumed either way.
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
         * Selects the tapped SKU alone and shows its image and price. limitstate "1" shows that
         * SKU's limit price, and any other non-empty value shows its current price. An empty
         * limitstate leaves the price text unchanged.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            if (!TextUtils.isEmpty(mGoodsDetailBean.getData().getLimitstate())) {
                if (mGoodsDetailBean.getData().getLimitstate().equals("1")) {
                    tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsLimitPrice())));
                } else {
                    tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsCurPrice())));
                }
            }
            Glide.with(mActivity)
                    .load(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsImg())
                    .apply(OptionsUtils.transform(mActivity, 4))
                    .into(ivSkuImg);
            // Only the tapped position ends up selected; all others are cleared.
            for (int i = 0; i < skuList.size(); i++) {
                if (i == position) {
                    skuList.get(position).setIsselect(true);
                } else {
                    skuList.get(i).setIsselect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }

        /*加减事件*/
        @OnClick({R.id.iv_sum_reduce, R.id.iv_sum_add, R.id.tv_to_purchase_order, R.id.edit_select_num})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_sum_reduce:
                    // Acts on the first selected SKU only, whose selectNum becomes the new count.
                    // With none selected, a toast asks for a SKU.
                    for (int j = 0; j < skuList.size(); j++) {
                        if (skuList.get(j).isIsselect()) {
                            // The count does not go below 1: at 3 a tap gives 2, and at 1 it shows
                            // a toast instead.
                            if (totalNum <= 1) {
                                ToastUtils.show("最少选择一件商品");
                                return;
                            }
                            totalNum--;
                            editSelectNum.setText(String.valueOf(totalNum));
                            skuList.get(j).setSelectNum(totalNum);
                            return;
                        }
                    }
                    ToastUtils.show("请选择商品规格");
                    break;
                case R.id.iv_sum_add:

                    // No upper bound here: each tap adds one to totalNum and writes it into the
                    // edit text and the selected SKU.
                    for (int j = 0; j < skuList.size(); j++) {
                        if (skuList.get(j).isIsselect()) {
                            totalNum++;
                            editSelectNum.setText(String.valueOf(totalNum));
                            skuList.get(j).setSelectNum(totalNum);
                            return;
                        }
                    }
                    ToastUtils.show("请选择商品规格");
                    break;
                case R.id.tv_to_purchase_order://去下单

                    if (TextUtils.isEmpty(editSelectNum.getText())) {
                        ToastUtils.show("商品数量不能为空");
                        return;
                    }

                    // The edit text is read again, so a typed quantity wins over the button count.
                    totalNum = Integer.valueOf(editSelectNum.getText().toString().trim());
                    switch (type) {
                        case BUY_GOODS: //购买
                            // One line per selected SKU, each with the same quantity and mGoodsId;
                            // exclusive selection on tap leaves a single line.
                            ArrayList<GoodsAndSkuList> goodsAndSkuList = new ArrayList<>();
                            for (GoodsDetailBean.DataBean.GoodSkuListBean skuListBean : skuList) {
                                if (skuListBean.isIsselect()) {
                                    GoodsAndSkuList goodsAndSku = new GoodsAndSkuList();
                                    goodsAndSku.setSkuId(skuListBean.getSkuId());
                                    goodsAndSku.setGoodsBuyNum(String.valueOf(totalNum));
                                    goodsAndSku.setGoodsId(mGoodsId);
                                    goodsAndSkuList.add(goodsAndSku);
                                }
                            }
                            toCmentBalance(goodsAndSkuList);
                            break;
                    }
                    break;
                // A tap on the quantity field needs no action.
                case R.id.edit_select_num:
                    break;
            }
        }

    }

}
