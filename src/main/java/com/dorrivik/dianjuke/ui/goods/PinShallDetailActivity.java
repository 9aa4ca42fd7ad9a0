/*
 * Shows a group-buy goods detail screen. One detail request fills the header, prices, shop card
 * and description image, and its success then fires the comment, nearby-goods and
 * shop-recommendation requests, which read the shop id that the detail stored. Scrolling fades the
 * toolbar and a four-tab strip in, and each tab jumps to one anchor section. The activity's
 * onViewClicked first sends a logged-out user to login. Its purchase taps open the inner
 * SkuPopupWindow, which writes selection state into the activity's SKU list and ends in
 * toTourBalance, leading to order confirmation. A login event reloads the whole page, and
 * onDestroy dismisses the popup and unregisters from EventBus.
 */
package com.dorrivik.dianjuke.ui.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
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

import androidx.annotation.NonNull;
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
import com.dorrivik.dianjuke.event.LoginStateEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.photoview.PhotosActivity;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.activity.AppealMsgActivity;
import com.dorrivik.dianjuke.ui.activity.CommentListActivity;
import com.dorrivik.dianjuke.ui.activity.FindGoodListActivity;
import com.dorrivik.dianjuke.ui.activity.GroupMoreActivity;
import com.dorrivik.dianjuke.ui.activity.StoreActivity;
import com.dorrivik.dianjuke.ui.activity.StoreRecommendListActivity;
import com.dorrivik.dianjuke.ui.chat.ChatActivity;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinShallDetailActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_bottom_factory)
    DrawableTextView tvBottomFactory;
    @BindView(R.id.tv_bottom_kefu)
    DrawableTextView tvBottomKefu;
    @BindView(R.id.tv_bottom_start_group)
    LinearLayout tvBottomStartGroup;
    @BindView(R.id.tv_bottom_buy)
    LinearLayout tvBottomBuy;
    @BindView(R.id.ll_goods_bottom_btn)
    LinearLayout llGoodsBottomBtn;

    /**
     * Backing list given to mCommentAdapter once in initView. setComment clears and refills this
     * same instance rather than replacing it, then notifies the adapter.
     */
    private List<GoodsCmtListBean.DataBeanX.Comment> mCommentList;
    private CommentAdapter mCommentAdapter;
    /**
     * Set to the shop id by setGoodsDetail. While it is still null, the customer-service tap
     * returns without doing anything.
     */
    private String mShopChatId;

    /**
     * Last detail response. It is null until the first successful detail request, and the popup,
     * share sheet, chat goods card and appeal menu all read it.
     */
    GoodsDetailBean mGoodsDetailBean;
    private String mShopId;
    /**
     * Group size string from the detail, passed on to GroupMoreActivity.
     */
    private String mTourNum;
    /**
     * Starts from the detail's isCollect (non-zero means collected); collect() flips it only after
     * the server accepts the change.
     */
    private boolean isCollectedGoods;
    /**
     * Starts from the detail's shopCollect (non-zero means collected); collect() flips it the same
     * way as the goods flag.
     */
    private boolean isCollectedShop;
    private String mGoodsId;
    private String mShareUrl;
    /**
     * The tab order must match the anchor order built in initView: tab i scrolls to anchor i
     * (banner, comments, recommendations, detail image).
     */
    private String[] mTabList = {"商品", "评价", "推荐", "详情"};
    /**
     * At most one popup is kept. A new purchase tap dismisses a showing one before replacing this
     * reference.
     */
    private SkuPopupWindow mSkuPopupWindow;
    /**
     * A new list on each load, but its elements are the response's SKU objects. The popup uses
     * this same list object and writes isselect flags and selectNum into those elements, so a
     * later popup starts from the earlier selection.
     */
    private List<GoodsDetailBean.DataBean.GoodSkuListBean> mSkuList;
    @BindView(R.id.tv_tuxedo)
    LinearLayout tvTuxedo;
    @BindView(R.id.tv_tourTime)
    TextView tvTourTime;
    @BindView(R.id.iv_initiIcon)
    ImageView ivInitiIcon;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_groupCurPrice)
    TextView tvGroupCurPrice;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goodsCurPrice)
    TextView tvGoodsCurPrice;
    @BindView(R.id.tv_goodsUnit)
    TextView tvGoodsUnit;
    @BindView(R.id.tv_goodsOrigPrice)
    TextView tvGoodsOrigPrice;
    @BindView(R.id.tv_goodsCostPrice)
    TextView tvGoodsCostPrice;
    @BindView(R.id.tv_goods_collect)
    DrawableTextView tvGoodsCollect;
    @BindView(R.id.tv_goods_share)
    DrawableTextView tvGoodsShare;
    @BindView(R.id.ll_goods_detail_img)
    LinearLayout llGoodsDetailImg;

    @BindView(R.id.rl_factory)
    RelativeLayout rlFactory;
    @BindView(R.id.iv_factory_logo)
    ImageView ivFactoryLogo;
    @BindView(R.id.tv_factory_name)
    TextView tvFactoryName;
    @BindView(R.id.tv_factory_location)
    DrawableTextView tvFactoryLocation;
    @BindView(R.id.tv_factory_grade)
    TextView tvFactoryGrade;
    @BindView(R.id.tv_factory_recommend_more)
    TextView tvFactoryRecommendMore;
    @BindView(R.id.vp_factory_recommend)
    ViewPager vpFactoryRecommend;
    @BindView(R.id.ll_indicator_factory_recommend)
    LinearLayout llIndicatorFactoryRecommend;
    @BindView(R.id.ll_factory_recommend)
    LinearLayout llFactoryRecommend;

    @BindView(R.id.tv_find_good_more)
    TextView tvFindGoodMore;
    @BindView(R.id.vp_find_good)
    ViewPager vpFindGood;
    @BindView(R.id.ll_indicator_find_good)
    LinearLayout llIndicatorFindGood;

    @BindView(R.id.ll_goods_comment)
    LinearLayout llGoodsComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tabScrollView)
    TabWithScrollView tabScrollView;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.fl_goods_stop_warning)
    FrameLayout flGoodsStopWarning;
    @BindView(R.id.tv_distribut)
    TextView tvDistribut;
    @BindView(R.id.fl_distribut)
    FrameLayout flDistribut;
    @BindView(R.id.tv_shopDistance)
    TextView tvShopDistance;
    @BindView(R.id.tv_factory_collect)
    TextView tvFactoryCollect;
    @BindView(R.id.ll_factory_collect)
    LinearLayout llFactoryCollect;
    @BindView(R.id.ll_find_good)
    LinearLayout llFindGood;
    /**
     * Becomes true when the detail's goodsState is "1". It then blocks the group-details,
     * start-group and buy taps with a toast.
     */
    private boolean isGoodsStopWarning;
    @BindView(R.id.iv_detail_img)
    ImageView ivDetailImg;
    @BindView(R.id.tv_to_factory)
    TextView tvToFactory;
    @BindView(R.id.ll_to_factory)
    LinearLayout llToFactory;
    //渐变距离
    private int mGradualHeight;
    /**
     * Share bottom sheet. It is kept in a field so onPause can dismiss it.
     */
    private BottomSheetDialog dialog;
    /**
     * BUY_GOODS and NEW_GROUP are the popup types. They choose which price the popup shows and
     * which flag purchase sends to toTourBalance: 2 for buying, 0 for a new group.
     */
    public final int BUY_GOODS = 1;//直接购买
    public final int NEW_GROUP = 2;//新建拼团


    @Override
    protected int getLayout() {
        return R.layout.activity_pin_shall_detail;
    }

    @Nullable
    @Override
    protected CharSequence getTitleContent() {
        return "";
    }

    /** The goods type this screen asks the server for and puts on the chat goods card. */
    protected int getGoodsType() {
        // Subclasses can override this to reuse the screen for another goods type.
        return Constants.TWO_GROUP_GOODS_TYPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, GlobalUtils.getColor(R.color.white));
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without extras mGoodsId stays null, and the detail and comment requests are still sent
        // with that null id.
        if (getIntent().getExtras() != null) {
            mGoodsId = getIntent().getExtras().getString("goodsId");
        }


        // initView must come first: it creates mCommentList and mCommentAdapter, which setComment
        // uses once the request chain started by loadData returns.
        initView();

        loadData();

    }


    private void initView() {

        //也就是需要向下移动的高度
        int barHeight = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5);
        // The header offset is the status bar height plus 5dp, then plus the toolbar below.
        int toolbarHeight = SizeUtils.getMeasuredHeight(toolbar);
        // Example: a 72px status bar, 5dp at 3px per dp (15px) and a 168px toolbar give a header
        // height of 255px. The tab scroll view uses this header height when it lines the tabs up
        // with the anchors.
        int tabHeight = barHeight + toolbarHeight;
        // The fade finishes once the page has scrolled by the banner's measured height.
        mGradualHeight = SizeUtils.getMeasuredHeight(banner);
        // The screen starts in the same state setBgAlphaChange gives for y <= 0: tabs invisible
        // and toolbar fully transparent.
        tabLayout.setAlpha(0);
        toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));

        LinearLayoutManager commentManager = new LinearLayoutManager(this);
        commentManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerComment.setLayoutManager(commentManager);
        // Nested scrolling is off, so the comment list does not scroll on its own and moves with
        // the outer page scroll.
        recyclerComment.setNestedScrollingEnabled(false);
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyclerComment.setAdapter(mCommentAdapter);


        // Four anchors in the same order as mTabList, so the tab index and the anchor index match.
        List<View> anchorList = new ArrayList<>();
        anchorList.add(llBanner);
        anchorList.add(llGoodsComment);
        anchorList.add(llRecommend);
        anchorList.add(llGoodsDetailImg);
        tabScrollView.setAnchorList(anchorList);

        for (String title : mTabList) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        tabScrollView.setupWithTabLayout(tabLayout);
        tabScrollView.setHeaderHeight(tabHeight);

        // Only the vertical offset is used; x, oldx and oldy are ignored.
        tabScrollView.setOnScrollCallback((x, y, oldx, oldy) -> {
            setBgAlphaChange(y, mGradualHeight);
        });

    }


    /**
     * y <= 0 is transparent. 0 < y < gradualHeight fades in proportionally. Anything further is
     * opaque. Example: gradualHeight 600 and y 150 give scale 0.25, so the tab is GONE and toolbar
     * alpha is 63. y 300 gives 0.5, so the tab is visible and alpha is 127. With gradualHeight 0,
     * any y > 0 is opaque.
     */
    private void setBgAlphaChange(int y, float gradualHeight) {
        if (y <= 0) {
            tabLayout.setAlpha(0);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));
        } else if (y < gradualHeight) {
            // gradualHeight is a float, so this divides in floating point and y is not truncated:
            // 150 / 600f gives 0.25, not 0.
            float scale = y / gradualHeight;
            if (scale > 0.3f) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
            tabLayout.setAlpha(scale);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, (int) (scale * 255)));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setAlpha(1);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 255));
        }
    }

    /**
     * The loading indicator started here is stopped only by the detail request's callbacks; the
     * three follow-up requests do not touch it.
     */
    private void loadData() {
        startLoading();

        getGoodsDetail();


    }

    private void getGoodsDetail() {
        // The same getGoodsType() is sent as the goods type of the chat goods card in onViewClicked.
        mApiHelper.getGoodsDetails(GlobalFun.getUserId(), mGoodsId, getGoodsType(), GlobalFun.getLng(), GlobalFun.getLat())
                .compose(PinShallDetailActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsDetailBean>() {
                    @Override
                    public void onSuccess(GoodsDetailBean goodsDetailBean) {
                        // setGoodsDetail must run before the next three calls, because it sets
                        // mShopId, which getNgGoodsList and getRecommendGoodsList read.
                        setGoodsDetail(goodsDetailBean);

                        getGoodsCmtList();

                        getNgGoodsList();

                        getRecommendGoodsList(mShopId);


                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // Every terminal callback stops the loading indicator, so it is cleared
                        // whether the request succeeds, fails or throws.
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

    private void getGoodsCmtList() {
        // Only the first comment is shown later. All three failure callbacks are empty, so on
        // failure setComment is not called and the comment section is left as it was.
        mApiHelper.getGoodsCmtList(GlobalFun.getUserId(), mGoodsId, "0", 1)
                .compose(PinShallDetailActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCmtListBean>() {
                    @Override
                    public void onSuccess(GoodsCmtListBean goodsCmtListBean) {
                        setComment(goodsCmtListBean);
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

    private void getRecommendGoodsList(String shopId) {
        // Loads the shop's other goods into the shop recommendation pager. Failures are silent and
        // leave that section as it was.
        mApiHelper.getRecommendGoodsList(shopId, GlobalFun.getUserId(), null, 1).compose(PinShallDetailActivity.this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<NearGoodsListBean>() {
            @Override
            public void onSuccess(NearGoodsListBean nearGoodsListBean) {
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

    private void getNgGoodsList() {
        // Nearby goods are fetched with the stored shop id and the user's longitude and latitude,
        // and fill the find-good pager. Failures are silent.
        mApiHelper.getNgGoodsList("0", mShopId, GlobalFun.getLng(), GlobalFun.getLat(), null
                , null, 1)
                .compose(PinShallDetailActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {
                    @Override
                    public void onSuccess(NearGoodsListBean goodsListBean) {
                        setFindGood(goodsListBean);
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

    private void setGoodsDetail(GoodsDetailBean goodsDetailBean) {
        // A fresh list on each load, so a reload after login replaces the SKUs instead of
        // appending to them.
        mSkuList = new ArrayList<>();
        mSkuList.addAll(goodsDetailBean.getData().getGoodsSku());

        this.mGoodsDetailBean = goodsDetailBean;

        mShopId = goodsDetailBean.getData().getShopId();

        mShareUrl = goodsDetailBean.getData().getShareUrl();

        //聊天对象使用店铺id
        mShopChatId = goodsDetailBean.getData().getShopId();
        // The chat target set just above is the shop id, the same value as mShopId.
        mTourNum = goodsDetailBean.getData().getTourNum();
        //是否已收藏商品
        isCollectedGoods = (goodsDetailBean.getData().getIsCollect() != 0 ? true : false);
        //是否已收藏店铺
        isCollectedShop = (goodsDetailBean.getData().getShopCollect() != 0 ? true : false);

        //商品是否已下架(GoodsState==1为下架)
        if (!TextUtils.isEmpty(goodsDetailBean.getData().getGoodsState()) && goodsDetailBean.getData().getGoodsState().equals("1")) {
            // Nothing here sets the flag back to false, so once set it stays set for the rest of
            // this activity.
            isGoodsStopWarning = true;
            flGoodsStopWarning.setVisibility(View.VISIBLE);
        }

        //商品图片
        setBanner(goodsDetailBean.getData().getGoodsImg());

        //商品信息
        //设置商品文字前图标
        String text = mGoodsDetailBean.getData().getTourNum() + "人团";
        // The group-size label is drawn as a span over its own text at the start of the name.
        LabelSpan labelSpan = new LabelSpan(Store.getContext().getApplicationContext(), text);
        String fullText = text + goodsDetailBean.getData().getGoodsName();
        labelSpan.setRightMarginDpValue(5);
        SpannableString spannableString = new SpannableString("" + fullText);
        // Example: tourNum "3" gives text "3人团" of length 3. The span covers [0, 3) of "3人团"
        // followed by the goods name, so the name follows the drawn label with a 5dp right margin.
        spannableString.setSpan(labelSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGoodsName.setText(spannableString);

        //拼团价格与单位
        tvGoodsCurPrice.setText(NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getGoodsMinPrice()));
        // The large current price shows goodsMinPrice; the unit is prefixed with "/", so a unit u
        // displays as "/u".
        tvGoodsUnit.setText("/" + goodsDetailBean.getData().getGoodsUnit());

        // The struck-through purchase price shows goodsCurPrice formatted through the
        // purchase_price string.
        tvGoodsOrigPrice.setText(String.format(GlobalUtils.getString(R.string.purchase_price), NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getGoodsCurPrice())));
        //设置（原价）中划线
        TextPaint paint = tvGoodsOrigPrice.getPaint();
        // The paint's flags are set to the strike-through flag so this price is drawn crossed out.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        //设置数据
        tvTourTime.setText(String.format(GlobalUtils.getString(R.string.tour_time), goodsDetailBean.getData().getTourTime()));

        //是否存在拼团人头像，有个数据的显示拼团用户信息
        if (!ListUtil.isEmpty(goodsDetailBean.getData().getTourList())) {
            // The group row is shown only when tourList has entries, and only the first entry's
            // icon and head count are used.
            tvTuxedo.setVisibility(View.VISIBLE);
            Glide.with(PinShallDetailActivity.this).load(goodsDetailBean.getData().getTourList().get(0).getInitiIcon()).into(ivInitiIcon);
            tvGroupNum.setText(String.format(GlobalUtils.getString(R.string.few_people), goodsDetailBean.getData().getTourList().get(0).getNum()));
        } else {
            tvTuxedo.setVisibility(View.GONE);
        }

        tvGroupCurPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getGoodsCurPrice())));
        // tvGroupCurPrice shows goodsCurPrice and tvGoodsCostPrice shows goodsMinPrice, both
        // passed through GlobalUtils.getPrice.
        tvGoodsCostPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getGoodsMinPrice())));

        //判断商品是否已收藏
        if (isCollectedGoods) {
            // Both branches set the same label, so only the top drawable shows whether the goods
            // is collected.
            tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_select), null, null);
            tvGoodsCollect.setText("收藏");
        } else {
            tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_normal), null, null);
            tvGoodsCollect.setText("收藏");
        }

        //商店信息
        Glide.with(this).load(goodsDetailBean.getData().getShopLogo()).apply(OptionsUtils.transform(this, 4)).into(ivFactoryLogo);
        tvFactoryName.setText(goodsDetailBean.getData().getShopName());
        tvFactoryLocation.setText(goodsDetailBean.getData().getDetailaddr());
        // The shop rate gets a "%" appended before formatting: a rate of 98 fills the score string
        // with "98%".
        tvFactoryGrade.setText(String.format(GlobalUtils.getString(R.string.score), goodsDetailBean.getData().getShopRate() + "%"));

        if (!TextUtils.isEmpty(goodsDetailBean.getData().getShopDistance())) {
            // Example: "1500" takes the km branch, with the value from
            // NumberUtils.stringToDoubleToDistance; "50" shows "<100m" through the distance
            // string; "350" shows the raw string plus "m". A negative value skips the <100m case
            // and also gets the raw string plus "m". An empty distance leaves the text unchanged.
            if (Double.parseDouble(goodsDetailBean.getData().getShopDistance()) >= 1000) {//距离大于等于1000米，单位变km
                double distance = NumberUtils.stringToDoubleToDistance(goodsDetailBean.getData().getShopDistance());
                tvShopDistance.setText(distance + "km");
            } else {
                if (Double.parseDouble(goodsDetailBean.getData().getShopDistance()) >= 0 && Double.parseDouble(goodsDetailBean.getData().getShopDistance()) < 100) {//距离小于100米
                    tvShopDistance.setText(String.format(GlobalUtils.getString(R.string.distance), "<100m"));
                } else {//显示距离米
                    tvShopDistance.setText(goodsDetailBean.getData().getShopDistance() + "m");
                }
            }

        }
        //是否已收藏店铺
        if (isCollectedShop) {
            // The label follows isCollectedShop; collect() sets it again after each successful
            // toggle.
            tvFactoryCollect.setText("已收藏");
        } else {
            tvFactoryCollect.setText("收藏店铺");
        }
        //配送费
        if (goodsDetailBean.getData().getShopdisstate().equals("0")) {
            // A fee is shown only when both shopdisstate and distribut are "0", with "0" used if
            // disfee is empty. Any other combination shows the unavailable text in its own color.
            if (!TextUtils.isEmpty(goodsDetailBean.getData().getDistribut()) && goodsDetailBean.getData().getDistribut().equals("0")) {
                if (!TextUtils.isEmpty(goodsDetailBean.getData().getDisfee())) {
                    tvDistribut.setText(String.format(GlobalUtils.getString(R.string.goods_distribut), NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getDisfee())));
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


        //商品图文详情
        setGoodsDesc(goodsDetailBean);


    }


    private void setBanner(List<String> goodsImgList) {
        // With no images the banner is left unconfigured and never started.
        if (ListUtil.isEmpty(goodsImgList)) {
            return;
        }
        // The images are copied into an ArrayList because Bundle.putStringArrayList needs one; the
        // click listener below captures this copy.
        ArrayList<String> images = new ArrayList<>(goodsImgList);

        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        // A tap opens the photo viewer at the tapped position, with the full image list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("images", images);
                ActivityUtils.startActivity(PhotosActivity.class, bundle);
            }
        });
        banner.start();
    }

    //商品详情图片
    private void setGoodsDesc(GoodsDetailBean goodsDetailBean) {
        // The description is a single image URL. Glide downloads it to a file, which is decoded
        // into one full bitmap for ivDetailImg. With no description the image view stays empty.
        if (!TextUtils.isEmpty(goodsDetailBean.getData().getGoodsDesc())) {
            Glide.with(this).downloadOnly().load(goodsDetailBean.getData().getGoodsDesc()).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        FileInputStream inputStream = new FileInputStream(resource);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        ivDetailImg.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false lets Glide finish the request normally. preload starts it
                    // without a view target, because the bitmap is set by hand above.
                    return false;

                }
            }).preload();
        }
    }


    private void setComment(GoodsCmtListBean goodsCmtListBean) {
        // Clearing first keeps a reload from adding a second comment.
        mCommentList.clear();

        if (!ListUtil.isEmpty(goodsCmtListBean.getData().getCommentList())) {
            tvEmptyComment.setVisibility(View.GONE);
            recyclerComment.setVisibility(View.VISIBLE);
            tvAllComment.setVisibility(View.VISIBLE);
            // Only the first comment is shown; the full list opens from tvAllComment, which is
            // visible only in this branch.
            mCommentList.add(goodsCmtListBean.getData().getCommentList().get(0));//留一条显示
            mCommentAdapter.notifyDataSetChanged();
        } else {
            tvEmptyComment.setVisibility(View.VISIBLE);
            recyclerComment.setVisibility(View.GONE);
            tvAllComment.setVisibility(View.GONE);
        }
    }

    private void setFactoryRecommend(NearGoodsListBean factoryRecommendListBean) {

        // With no goods the whole section is hidden and nothing below runs.
        if (ListUtil.isEmpty(factoryRecommendListBean.getData().getGoodsList())) {
            llFactoryRecommend.setVisibility(View.GONE);
            return;
        } else {
            llFactoryRecommend.setVisibility(View.VISIBLE);
        }

        //设置viewpager外框高度
        ViewGroup.LayoutParams layoutParams = vpFactoryRecommend.getLayoutParams();
        // The pager height is one third of the screen width less 40dp, plus 46dp, using integer
        // division. Example: a 1080px screen at 3px per dp gives (1080 - 120) / 3 + 138 = 458px.
        layoutParams.height = (DeviceUtils.getScreenWidth(this) - SizeUtils.dp2px(40)) / 3 + SizeUtils.dp2px(46);
        vpFactoryRecommend.setLayoutParams(layoutParams);

        //设置Viewpager数据
        List<NearGoodsListBean.DataBeanX.GoodsListBean> factoryRecommendList = factoryRecommendListBean.getData().getGoodsList();
        // Goods are split into pages of three, with at most three pages. Example: 7 items give
        // [0,3), [3,6) and [6,7); 5 items give two pages; with 12 items, items 9 to 11 are not
        // shown. The pages are subList views of the response list.
        List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> goodsListsGroup = new ArrayList<>();
        if (factoryRecommendList.size() <= 3) {
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList1 = factoryRecommendList.subList(0, factoryRecommendList.size());
            goodsListsGroup.add(goodsList1);
        } else if (factoryRecommendList.size() <= 6) {
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList1 = factoryRecommendList.subList(0, 3);
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList2 = factoryRecommendList.subList(3, factoryRecommendList.size());
            goodsListsGroup.add(goodsList1);
            goodsListsGroup.add(goodsList2);
        } else {
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList1 = factoryRecommendList.subList(0, 3);
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList2 = factoryRecommendList.subList(3, 6);
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList3 = factoryRecommendList.subList(6, factoryRecommendList.size() <= 9 ? factoryRecommendList.size() : 9);
            goodsListsGroup.add(goodsList1);
            goodsListsGroup.add(goodsList2);
            goodsListsGroup.add(goodsList3);
        }
        ViewPagerIndicator viewPagerIndicator = new ViewPagerIndicator(this);//小圆点指示器
        viewPagerIndicator.setCellCount(goodsListsGroup.size());
        viewPagerIndicator.setCurrentPosition(0);
        // The indicator is rebuilt and the old page listeners are cleared, so a reload after login
        // does not stack indicators or listeners.
        llIndicatorFactoryRecommend.removeAllViews();
        llIndicatorFactoryRecommend.addView(viewPagerIndicator);
        vpFactoryRecommend.clearOnPageChangeListeners();
        vpFactoryRecommend.addOnPageChangeListener(new ViewPagerChangeListener(viewPagerIndicator));
        RecommendPagerAdapter recommendPagerAdapter = new RecommendPagerAdapter(this, goodsListsGroup);
        vpFactoryRecommend.setAdapter(recommendPagerAdapter);
    }


    private void setFindGood(NearGoodsListBean findGoodListBean) {
        if (ListUtil.isEmpty(findGoodListBean.getData().getGoodsList())) {
            // The null checks here only guard the section container; the pager and indicator below
            // are used without them.
            if (llFindGood != null) {
                llFindGood.setVisibility(View.GONE);
            }
            return;
        } else {
            if (llFindGood != null) {
                llFindGood.setVisibility(View.VISIBLE);
            }
        }

        //设置viewpager外框高度
        ViewGroup.LayoutParams layoutParams = vpFindGood.getLayoutParams();
        // The pager height follows the same formula as in setFactoryRecommend, for example 458px
        // on a 1080px screen at 3px per dp.
        layoutParams.height = (DeviceUtils.getScreenWidth(this) - SizeUtils.dp2px(40)) / 3 + SizeUtils.dp2px(46);
        vpFindGood.setLayoutParams(layoutParams);

        //设置Viewpager数据
        List<NearGoodsListBean.DataBeanX.GoodsListBean> findGoodList = findGoodListBean.getData().getGoodsList();
        // Goods are paged the same way as in setFactoryRecommend: three per page, at most three
        // pages, nine items in all.
        List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> goodsListsGroup = new ArrayList<>();
        if (findGoodList.size() <= 3) {
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList1 = findGoodList.subList(0, findGoodList.size());
            goodsListsGroup.add(goodsList1);
        } else if (findGoodList.size() <= 6) {
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList1 = findGoodList.subList(0, 3);
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList2 = findGoodList.subList(3, findGoodList.size());
            goodsListsGroup.add(goodsList1);
            goodsListsGroup.add(goodsList2);
        } else {
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList1 = findGoodList.subList(0, 3);
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList2 = findGoodList.subList(3, 6);
            List<NearGoodsListBean.DataBeanX.GoodsListBean> goodsList3 = findGoodList.subList(6, findGoodList.size() <= 9 ? findGoodList.size() : 9);
            goodsListsGroup.add(goodsList1);
            goodsListsGroup.add(goodsList2);
            goodsListsGroup.add(goodsList3);
        }
        ViewPagerIndicator viewPagerIndicator = new ViewPagerIndicator(this);//小圆点指示器
        viewPagerIndicator.setCellCount(goodsListsGroup.size());
        viewPagerIndicator.setCurrentPosition(0);
        // The indicator and page listeners are replaced here too, so repeated loads leave exactly
        // one indicator.
        llIndicatorFindGood.removeAllViews();
        llIndicatorFindGood.addView(viewPagerIndicator);
        vpFindGood.clearOnPageChangeListeners();
        vpFindGood.addOnPageChangeListener(new ViewPagerChangeListener(viewPagerIndicator));
        RecommendPagerAdapter pagerAdapter = new RecommendPagerAdapter(this, goodsListsGroup);
        vpFindGood.setAdapter(pagerAdapter);
    }


    @OnClick({R.id.tv_bottom_factory, R.id.tv_bottom_kefu, R.id.tv_bottom_start_group, R.id.tv_factory_recommend_more, R.id.tv_find_good_more, R.id.tv_bottom_buy, R.id.tv_goods_collect, R.id.tv_goods_share, R.id.rl_factory, R.id.ll_to_factory, R.id.tv_all_comment, R.id.ll_factory_collect, R.id.tv_factory_collect, R.id.tv_tuxedo, R.id.tv_to_factory})
    public void onViewClicked(View view) {
        //没有登录先登录
        if (!GlobalFun.isLogin()) {
            // This login check runs before the switch, so every id bound here, including collect
            // and share, needs a logged-in user.
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_tuxedo://点击拼购弹框点击查看详情
                if (isGoodsStopWarning) {
                    ToastUtils.show("商品已下架,不支持购买");
                    return;
                }

                // GroupMoreActivity gets the ids plus the whole detail bean and the SKU list.
                // mSkuList is always created as an ArrayList, which is Serializable, so the cast
                // holds.
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", mGoodsId);
                bundle.putString("tourNum", mTourNum);
                bundle.putString("mShopId", mShopId);
                bundle.putSerializable("mGoodsDetailBean", mGoodsDetailBean);
                bundle.putSerializable("mSkuList", (Serializable) mSkuList);
                ActivityUtils.startActivity(GroupMoreActivity.class, bundle);
                break;
            case R.id.tv_bottom_factory:
            case R.id.rl_factory:
            case R.id.ll_to_factory:
            case R.id.tv_to_factory:
                // The four shop entry points share one branch; before the detail has loaded,
                // mShopId is null and nothing opens.
                if (mShopId != null) {
                    Bundle shopBundle = new Bundle();
                    shopBundle.putString("shopId", mShopId);
                    ActivityUtils.startActivity(StoreActivity.class, shopBundle);
                }
                break;
            case R.id.tv_all_comment:
                // The list is non-empty only after setComment found at least one comment.
                if (ListUtil.isEmpty(mCommentList)) {
                    return;
                }
                Bundle commentBundle = new Bundle();
                commentBundle.putString("goodsId", mGoodsId);
                ActivityUtils.startActivity(CommentListActivity.class, commentBundle);
                break;
            case R.id.tv_factory_collect:
            case R.id.ll_factory_collect:
                // "1" selects the shop. The current flag is passed, and collect requests its
                // negation.
                collect("1", mShopId, isCollectedShop);
                break;
            case R.id.tv_bottom_kefu:
                if (mShopChatId == null) {
                    return;
                }
                /* 如果没登陆腾讯IM,先登录 */
                if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    // The IM login runs on a plain new thread. If it succeeds, toTUIKit's callback
                    // opens the chat itself, without a goods card.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            toTUIKit();
                        }
                    }).start();
                } else {
                    ChatInfo info = new ChatInfo();
                    info.setId(mShopChatId);
                    info.setType(TIMConversationType.C2C);
                    // The goods card is built from the loaded detail, using the same goods type as
                    // the detail request. If mGoodsDetailBean is null the chat opens without a
                    // card.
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
                        chatGoods.setPnum(mGoodsDetailBean.getData().getTourNum());
                        chatGoods.setGoodsType(getGoodsType());
                        chatGoods.setActDesc("");
                    }
                    ActivityUtils.startChatActivityForGoods(this, info, chatGoods);
                }
                break;
            case R.id.tv_bottom_start_group:
                if (isGoodsStopWarning) {
                    ToastUtils.show("商品已下架,不支持购买");
                    return;
                }
                // The popup reads getGoodsSku().get(0), so it is built only when the SKU list has
                // entries.
                if (ListUtil.isEmpty(mSkuList)) {
                    ToastUtils.show("获取规格数据失败");
                    return;
                }
                // Any popup already on screen is dismissed first, so only one is visible and
                // mSkuPopupWindow always points to the visible one.
                if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
                    mSkuPopupWindow.dismiss();
                }
                mSkuPopupWindow = new SkuPopupWindow(PinShallDetailActivity.this, NEW_GROUP);
                // The popup is anchored to the bottom button bar at the bottom of the screen.
                mSkuPopupWindow.showAtLocation(llGoodsBottomBtn, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_bottom_buy://直接购买
                if (isGoodsStopWarning) {
                    ToastUtils.show("商品已下架,不支持购买");
                    return;
                }
                if (ListUtil.isEmpty(mSkuList)) {
                    ToastUtils.show("获取规格数据失败");
                    return;
                }
                if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
                    mSkuPopupWindow.dismiss();
                }
                mSkuPopupWindow = new SkuPopupWindow(PinShallDetailActivity.this, BUY_GOODS);
                mSkuPopupWindow.showAtLocation(llGoodsBottomBtn, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_factory_recommend_more:
                Bundle recommendBundle = new Bundle();
                recommendBundle.putString("shopId", mShopId);
                ActivityUtils.startActivity(StoreRecommendListActivity.class, recommendBundle);
                break;
            case R.id.tv_find_good_more:
                ActivityUtils.startActivity(FindGoodListActivity.class);
                break;
            case R.id.tv_goods_collect:
                // "0" selects the goods, using the current goods collect flag.
                collect("0", mGoodsId, isCollectedGoods);
                break;
            case R.id.tv_goods_share:
                share();
                break;
        }

    }

    private void share() {//分享
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        // The sheet is stored in the dialog field so onPause can close it.
        dialog = new BottomSheetDialog(this, R.style.BottomDialogTheme);
        dialog.setContentView(view);
        dialog.show();
        DrawableTextView tvShare = view.findViewById(R.id.tv_share);
        TextView tvFinishShare = view.findViewById(R.id.tv_finish_share);
        tvFinishShare.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to share before the detail has loaded, or without a goods image.
                if (mGoodsDetailBean == null || mGoodsDetailBean.getData() == null || ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg())) return;
                // The min price is first formatted to a price string and then parsed back into a
                // double for the share text.
                double goodsPrice = Double.parseDouble(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsMinPrice()));
                // The first goods image is downloaded to a file and decoded here, without a view
                // target.
                Glide.with(PinShallDetailActivity.this).downloadOnly().load(mGoodsDetailBean.getData().getGoodsImg().get(0)).listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    FileInputStream inputStream = new FileInputStream(resource);
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    inputStream.close();
                                    // Both images are scaled to 200x200 thumbnails. Only the
                                    // scaled copy is used afterwards, so the decoded original is
                                    // recycled at once.
                                    Bitmap bitmapNew = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                                    bitmap.recycle();
                                    // One image is merged on its own; two or more trigger a second
                                    // download, and the pair is merged. In both paths nothing is
                                    // shared unless the goods has SKUs.
                                    if (mGoodsDetailBean.getData().getGoodsImg().size() < 2) {
                                        if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsSku())) {
                                            Bitmap finalBitmap = ImageUtils.mergeBitmap(bitmapNew, 1, mGoodsDetailBean.getData().getGoodsName(), goodsPrice + "/" + mGoodsDetailBean.getData().getGoodsUnit(), mGoodsDetailBean.getData().getTourNum() + "人团");
                                            // The share call is posted to the shared handler from
                                            // Store rather than run inside the Glide callback.
                                            Store.getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ShareUtils.WXshare(PinShallDetailActivity.this, mGoodsDetailBean.getData().getShopName(), mGoodsDetailBean.getData().getGoodsId(), 1, finalBitmap);
                                                }
                                            });

                                        }
                                    } else {
                                        //两张图片合成
                                        Store.getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The second download is nested, so it starts only
                                                // after the first thumbnail exists. bitmapNew is
                                                // captured from the outer callback.
                                                Glide.with(PinShallDetailActivity.this).downloadOnly().load(mGoodsDetailBean.getData().getGoodsImg().get(1)).listener(new RequestListener<File>() {
                                                            @Override
                                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                                                return false;
                                                            }

                                                            @Override
                                                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                                                try {
                                                                    FileInputStream inputStream = new FileInputStream(resource);
                                                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                                                    inputStream.close();
                                                                    Bitmap bitmap1New = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                                                                    bitmap.recycle();
                                                                    if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsSku())) {
                                                                        Bitmap finalBitmap = ImageUtils.mergeBitmap(bitmapNew, bitmap1New, 1, mGoodsDetailBean.getData().getGoodsName(), goodsPrice + "/" + mGoodsDetailBean.getData().getGoodsUnit(), mGoodsDetailBean.getData().getTourNum() + "人团");
                                                                        Store.getHandler().post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ShareUtils.WXshare(PinShallDetailActivity.this, mGoodsDetailBean.getData().getShopName(), mGoodsDetailBean.getData().getGoodsId(), 1, finalBitmap);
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
                                // Returning false in each listener lets Glide complete the
                                // download normally.
                                return false;

                            }
                        }).preload();
            }
        });
    }

    /**
     * type "0" collects the goods and "1" the shop. The request sends !isCollected, the new state.
     * The flag and the UI flip only on success, and the toast appears only when collecting.
     */
    private void collect(String type, String id, boolean isCollected) {
        mApiHelper.collect(GlobalFun.getUserId(), type, id, !isCollected)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        // The progress dialog is closed on success and again in onFinish. Closing
                        // on the error callbacks as well means no path leaves it open.
                        showProgeressDialog("");
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        closeProgressDialog();
                        if ("0".equals(type)) {
                            isCollectedGoods = !isCollected;
                            if (isCollectedGoods) {
                                ToastUtils.show("收藏成功");
                            }
                            if (isCollectedGoods) {//收藏
                                tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_select), null, null);
                                tvGoodsCollect.setText("收藏");
                            } else {
                                tvGoodsCollect.setCompoundDrawablesWithIntrinsicBounds(null, GlobalUtils.getDrawable(R.drawable.ic_goods_collect_normal), null, null);
                                tvGoodsCollect.setText("收藏");
                            }
                        } else {
                            isCollectedShop = !isCollected;
                            if (isCollectedShop) {
                                ToastUtils.show("收藏成功");
                            }
                            if (isCollectedShop) {//收藏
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

    /**
     * 直接购买请求接口
     *
     * @param goodsAndSkuList
     */
    private void toCsBalance(ArrayList<GoodsAndSkuList> goodsAndSkuList) {
        mApiHelper.toCsBalance(GlobalFun.getUserId(), mShopId, null, null, goodsAndSkuList)
                .compose(PinShallDetailActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {
                    @Override
                    public void onStart() {
                        // onSuccess does not close the dialog itself; onFinish closes it after the
                        // confirmation screen starts.
                        showProgeressDialog("正在结算...");
                    }

                    @Override
                    public void onSuccess(BalanceBean balanceBean) {
                        // State 0 tells ConfirmOrderActivity the order came from this direct
                        // checkout, with the request list passed on to it.
                        Bundle bundle = new Bundle();
                        bundle.putInt("state", 0);
                        bundle.putSerializable("bean", balanceBean);
                        bundle.putSerializable("goodsAndSkuList", goodsAndSkuList);
                        ActivityUtils.startActivity(ConfirmOrderActivity.class, bundle);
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
     * The flag is passed through from the popup: 2 for a direct buy and 0 for a new group. Both
     * callers here pass a null tourId.
     */
    private void toTourBalance(int flag, String tourId, String goodsId, String skuId, String goodsBuyNum) {
        mApiHelper.toTourBalance(GlobalFun.getUserId(), mShopId, flag, tourId, goodsId, skuId, goodsBuyNum)
                .compose(PinShallDetailActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean balanceBean) {
                        Bundle bundle = new Bundle();
                        // State 5 plus the original request values let ConfirmOrderActivity
                        // rebuild the group order; takePhoneNum comes from the response.
                        bundle.putInt("state", 5);
                        bundle.putSerializable("bean", balanceBean);
                        bundle.putInt("flag", flag);
                        bundle.putString("tourId", tourId);
                        bundle.putString("goodsId", goodsId);
                        bundle.putString("skuId", skuId);
                        bundle.putString("goodsBuyNum", goodsBuyNum);
                        bundle.putString("takePhoneNum", balanceBean.getData().getTakePhoneNum());
                        ActivityUtils.startActivity(ConfirmOrderActivity.class, bundle);
                    }

                    // Failures are silent: no toast is shown and the popup stays open.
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
     * 加载腾讯TUIKit
     */
    private void toTUIKit() {
        // 读取已保存的 UserSig 和 UserId
        String userSig = SPStaticUtils.getString("rcToken");
        // Both values are read from the app's stored preferences; if either is missing, the IM
        // login reports an error through onError.
        String userId = SPStaticUtils.getString("userId");
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failed IM login only shows a toast; the chat does not open.
                ToastUtils.show("用户云通讯登录失败，请点击重新登录");
            }

            @Override
            public void onSuccess() {
                ChatInfo info = new ChatInfo();
                // After login, the chat opens with the shop as the C2C peer and no goods card,
                // unlike the path for an already logged-in user in onViewClicked.
                info.setId(mShopChatId);
                info.setType(TIMConversationType.C2C);
                Intent intent = new Intent(PinShallDetailActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", info);
                PinShallDetailActivity.this.startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the appeal item handled below.
        getMenuInflater().inflate(R.menu.menu_appeal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.appeal:
                // Besides mGoodsId, this reads mGoodsDetailBean, which is set only once the detail
                // request succeeds: until then the item does nothing.
                if (mGoodsId == null || mGoodsDetailBean == null) return false;
                //没有登录先登录
                if (!GlobalFun.isLogin()) {
                    // Login is checked only after the detail check, so with no detail loaded the
                    // item does nothing, even for a logged-out user.
                    ActivityUtils.startActivity(LoginActivity.class);
                    return false;
                }

                Bundle bundle = new Bundle();
                bundle.putString("goodsId", mGoodsId);
                bundle.putString("goodsName", mGoodsDetailBean.getData().getGoodsName());
                if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg()))
                    bundle.putString("goodsImg", mGoodsDetailBean.getData().getGoodsImg().get(0));
                // The goods image is optional in the bundle; name, min price and shop fields are
                // always put.
                bundle.putString("goodsPrice", mGoodsDetailBean.getData().getGoodsMinPrice());
                bundle.putString("shopName", mGoodsDetailBean.getData().getShopName());
                bundle.putString("shopId", mGoodsDetailBean.getData().getShopId());
                ActivityUtils.startActivity(AppealMsgActivity.class, bundle);
                break;


        }
        // After starting the appeal screen, the result still comes from the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * A bottom popup that picks one SKU and a quantity. As an inner class it reads the activity's
     * mGoodsDetailBean, mGoodsId and mSkuList directly, and it is built only after the detail and
     * a non-empty SKU list exist.
     */
    @SuppressLint("ClickableViewAccessibility")
    class SkuPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemChildClickListener {

        @BindView(R.id.view)
        View view;

        @BindView(R.id.tv_sku_goods_name)
        TextView tvSkuGoodsName;
        @BindView(R.id.tv_sku_unit)
        TextView tvSkuUnit;
        @BindView(R.id.tv_sku_orig_price)
        TextView tvSkuOrigPrice;

        @BindView(R.id.recycler_sku)
        RecyclerView recyclerSku;

        @BindView(R.id.iv_sum_reduce)
        ImageView ivSumReduce;
        @BindView(R.id.edit_select_num)
        EditText editSelectNum;
        @BindView(R.id.iv_sum_add)
        ImageView ivSumAdd;
        @BindView(R.id.ll_sum)
        LinearLayout llSum;
        @BindView(R.id.tv_to_purchase_order)
        TextView tvToPurchaseOrder;
        @BindView(R.id.tv_sku_price)
        TextView tvSkuPrice;
        @BindView(R.id.ll_sku)
        LinearLayout llSku;

        @BindView(R.id.iv_sku_img)
        ImageView ivSkuImg;
        private GoodsSkuAdapter mSkuAdapter;
        private List<GoodsDetailBean.DataBean.GoodSkuListBean> skuList;
        /**
         * The chosen quantity. It starts at 1 and is changed by the text watcher, the plus and
         * minus buttons and the purchase tap.
         */
        private int totalNum = 1;
        private Context context;

        /**
         * BUY_GOODS or NEW_GROUP, fixed for this popup's lifetime.
         */
        private int type;


        public SkuPopupWindow(Context context, int type) {
            super(context);
            this.context = context;
            this.type = type;
            // This is the activity's list object, not a copy, so selection changes made here
            // persist into the next popup.
            skuList = mSkuList;

            View view = LayoutInflater.from(context).inflate(R.layout.pop_goods_sku, null);
            // This binds the popup's own fields from the inflated layout.
            ButterKnife.bind(this, view);
            tvSkuGoodsName.setText(mGoodsDetailBean.getData().getGoodsName());
            // The direct buy shows goodsCurPrice and the new group shows goodsCostPrice, matching
            // the per-SKU prices chosen in onItemChildClick.
            if (type == BUY_GOODS) {
                tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsCurPrice())));
            } else {
                tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsCostPrice())));
            }
            tvSkuUnit.setText("/" + mGoodsDetailBean.getData().getGoodsUnit());//商品单位

            // With goods images, the first SKU's image is the initial picture. Callers only build the
            // popup when mSkuList is non-empty, and mSkuList is copied from this same getGoodsSku list.
            if (!ListUtil.isEmpty(mGoodsDetailBean.getData().getGoodsImg()))
                Glide.with(mActivity).load(mGoodsDetailBean.getData().getGoodsSku().get(0).getGoodsImg()).apply(OptionsUtils.transform(mActivity, 4)).into(ivSkuImg);
            // The shop cart count is set before the watcher exists, so it does not change
            // totalNum; setText("1") below replaces it.
            editSelectNum.setText(mGoodsDetailBean.getData().getShopCartNum());
            editSelectNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing the field leaves totalNum unchanged. Example: with 4 and the field
                    // cleared, a plus tap gives 5.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        totalNum = Integer.parseInt(editable.toString());
                    }
                }
            });

            FlexboxLayoutManager llm = new FlexboxLayoutManager(context);
            // Flexbox in row direction lets the SKU chips wrap onto new lines, starting from the
            // left.
            llm.setFlexDirection(FlexDirection.ROW);
            llm.setJustifyContent(JustifyContent.FLEX_START);
            recyclerSku.setLayoutManager(llm);
            recyclerSku.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            mSkuAdapter = new GoodsSkuAdapter(skuList);
            mSkuAdapter.setOnItemChildClickListener(this);
            recyclerSku.setAdapter(mSkuAdapter);
            setPopupWindow(view);


            // This runs after the watcher is added, so it fires afterTextChanged and resets
            // totalNum to 1 for every new popup.
            editSelectNum.setText("1");

            setSelectItem();

        }

        /**
         * Outcome: if an SKU after index 0 is already selected, index 0 is cleared; otherwise
         * index 0 becomes selected. Example: flags [false, true, false] stay as they are, and
         * [false, false, false] become [true, false, false]. Because skuList is shared, a choice
         * from an earlier popup survives.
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
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // These modes let the quantity field raise the keyboard, with the popup resized above
            // it; being focusable lets the field take input.
            setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
            // This dims the activity window while the popup is open; PpwDismissListener restores
            // full opacity on every dismiss.
            backgroundAlpha(0.5f);
            setOnDismissListener(new PpwDismissListener());
            setAnimationStyle(R.style.AnimBottom);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // A touch released above the top of the SKU panel (the dimmed strip of the
                    // popup) dismisses it. Returning true consumes every touch on the content
                    // view.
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


        @OnClick({R.id.iv_sum_reduce, R.id.iv_sum_add, R.id.tv_to_purchase_order, R.id.iv_sku_img})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_sum_reduce:

                    // This acts on the first selected SKU. Example: totalNum 3 becomes 2 and the
                    // SKU's selectNum becomes 2; at 1 a minimum toast is shown and nothing
                    // changes. With no selection it falls through to the choose-a-spec toast.
                    for (int i = 0; i < skuList.size(); i++) {
                        if (skuList.get(i).isIsselect()) {
                            if (totalNum > 1) {
                                totalNum--;
                                editSelectNum.setText(String.valueOf(totalNum));
                                skuList.get(i).setSelectNum(totalNum);
                            } else {
                                ToastUtils.show("最少选择一件商品");
                                return;
                            }
                            return;
                        }
                    }

                    ToastUtils.show("请选择商品规格");

                    break;
                case R.id.iv_sum_add:
                    // The first selected SKU gets totalNum + 1 and the field shows the new value.
                    // Without a selection only the toast is shown.
                    for (int i = 0; i < skuList.size(); i++) {
                        if (skuList.get(i).isIsselect()) {
                            totalNum++;
                            editSelectNum.setText(String.valueOf(totalNum));
                            skuList.get(i).setSelectNum(totalNum);
                            return;
                        }
                    }


                    ToastUtils.show("请选择商品规格");
                    break;
                case R.id.tv_to_purchase_order:

                    // The trimmed field text becomes the final quantity, overriding anything the
                    // buttons set.
                    if (TextUtils.isEmpty(editSelectNum.getText())) {
                        ToastUtils.show("商品数量不能为空");
                        return;
                    }
                    totalNum = Integer.valueOf(editSelectNum.getText().toString().trim());
                    //构建请求数据
                    switch (type) {
                        // The list built here is not sent. The second loop sends toTourBalance
                        // with flag 2 for each selected SKU, so a single selection sends one
                        // request.
                        case BUY_GOODS:
                            ArrayList<GoodsAndSkuList> goodsAndSkuList = new ArrayList<>();
                            for (GoodsDetailBean.DataBean.GoodSkuListBean bean : skuList) {
                                if (bean.isIsselect()) {
                                    GoodsAndSkuList goodsAndSku = new GoodsAndSkuList();
                                    goodsAndSku.setSkuId(bean.getSkuId());
                                    goodsAndSku.setGoodsBuyNum(String.valueOf(totalNum));
                                    goodsAndSku.setGoodsId(mGoodsId);
                                    goodsAndSkuList.add(goodsAndSku);
                                }
                            }

                            for (GoodsDetailBean.DataBean.GoodSkuListBean bean : skuList) {
                                if (bean.isIsselect()) {
                                    toTourBalance(2, null, mGoodsId, bean.getSkuId(), String.valueOf(totalNum));
                                }
                            }

                            break;
                        case NEW_GROUP:
                            // A new group sends flag 0 and a null tourId for each selected SKU.
                            for (GoodsDetailBean.DataBean.GoodSkuListBean bean : skuList) {
                                if (bean.isIsselect()) {
                                    toTourBalance(0, null, mGoodsId, bean.getSkuId(), String.valueOf(totalNum));
                                }
                            }

                            break;
                    }
                    break;
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes both getGoodsSku() and skuList. They match because mSkuList was
            // copied in order from that same list.
            if (type == NEW_GROUP) {
                tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsCostPrice())));
            } else {
                tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsCurPrice())));
            }
            Glide.with(mActivity).load(mGoodsDetailBean.getData().getGoodsSku().get(position).getGoodsImg()).apply(OptionsUtils.transform(mActivity, 4)).into(ivSkuImg);
            // The selection is made exclusive: after a tap exactly one SKU, the tapped one, is
            // selected.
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
     * Dismissing also triggers PpwDismissListener, which restores window opacity.
     */
    private void dismissPop() {
        if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.dismiss();
        }
    }

    /**
     * Sets the whole activity window's alpha, from 0.0 (invisible) to 1.0 (opaque); the popup
     * passes 0.5 while showing.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Attached to every SkuPopupWindow, so any dismissal (outside tap, back key, top-strip tap,
     * replacement) undoes the dimming.
     */
    class PpwDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Delivered on the main thread. Only a login reloads the page, so user-specific values such as
     * the collect flags are fetched again; other state changes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginStateEvent loginStateEvent) {
        if (GlobalFun.isLogin()) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed while the window still exists, and then the subscriber is removed
        // so no login event reaches a destroyed activity.
        dismissPop();
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The share sheet is closed when the activity pauses, for example when the share target
        // opens.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
