/*
 * Shows the goods detail of one trading snapshot. onCreate reads the "snapshot" and "type" extras.
 * initView then sets up the two-section tab scrolling and the fading toolbar, and loadData fetches
 * the detail from mApiHelper. On success, setGoodsDetail fills the banner, labelled name, prices,
 * shop info and distance, and finally setGoodsDesc downloads and decodes the description image.
 * The type field is shared across these steps and decides whether the original-price row shows,
 * which label prefixes the name, and which price fields are read. Scrolling fades the tabs and
 * toolbar in across the banner's measured height.
 */
package com.dorrivik.dianjuke.ui.goods;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.Store;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.bean.GoodsDetailBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.photoview.PhotosActivity;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.common.banner.GlideImageLoader;
import com.dorrivik.dianjuke.view.LabelSpan;
import com.dorrivik.dianjuke.view.TabWithScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class TradingDetailActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_trading_detail;
    }

    @Override
    protected CharSequence getTitleContent() {
        return null;
    }

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_goodsCurPrice)
    TextView tvGoodsCurPrice;
    @BindView(R.id.tv_goodsUnit)
    TextView tvGoodsUnit;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.iv_factory_logo)
    ImageView ivFactoryLogo;
    @BindView(R.id.tv_factory_name)
    TextView tvFactoryName;
    @BindView(R.id.tv_factory_grade)
    TextView tvFactoryGrade;
    @BindView(R.id.tv_factory_location)
    DrawableTextView tvFactoryLocation;
    @BindView(R.id.iv_detail_img)
    ImageView ivDetailImg;
    @BindView(R.id.ll_goods_detail_img)
    LinearLayout llGoodsDetailImg;
    @BindView(R.id.tabScrollView)
    TabWithScrollView tabScrollView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_shopDistance)
    TextView tvShopDistance;
    @BindView(R.id.fl_goods_stop_warning)
    FrameLayout flGoodsStopWarning;
    @BindView(R.id.rl_goods_orig_price)
    RelativeLayout rlGoodsOrigPrice;
    @BindView(R.id.tv_goodsOrigPrice)
    TextView tvGoodsOrigPrice;

    /**
     * The two titles become tabs in initView, added in the same order as the two anchor views
     * llBanner and llGoodsDetailImg.
     */
    private String[] mTabList = new String[]{"商品", "详情"};
    /**
     * The banner's height, measured in initView, is the scroll distance over which the toolbar and
     * tabs fade from fully transparent to fully opaque.
     */
    private int mGradualHeight;
    /**
     * Snapshot key passed to getTradingDetail; it stays null when the intent has no extras.
     */
    private String mSnapshot;
    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing type is handled like a plain
     * item.
     */
    private int type;//交易类型(3直销，9新人，0普通)
    private List<GoodsDetailBean.DataBean.GoodSkuListBean> mSkuList;
    private Bitmap descBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, GlobalUtils.getColor(R.color.white));
        // Extras are read before initView because initView and setGoodsDetail both branch on type.
        if (getIntent().getExtras() != null) {
            mSnapshot = getIntent().getExtras().getString("snapshot");
            type = getIntent().getExtras().getInt("type");
        }
        initView();
        loadData();
    }

    private void initView() {
        // Types 0 and 9 show only the minimum price, so the original-price row is hidden. Every
        // other type, such as 3, shows a struck-through original price.
        if (type == 0 || type == 9) {
            rlGoodsOrigPrice.setVisibility(View.GONE);
        } else {
            rlGoodsOrigPrice.setVisibility(View.VISIBLE);
        }
        // Sum of toolbar height, status bar height and 5dp, passed to the scroll view as its
        // header height. For example, a 150px toolbar, a 72px status bar and 5dp at 3x density
        // (15px) give 237px.
        int anchorHeight = SizeUtils.getMeasuredHeight(toolbar) + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5);
        mGradualHeight = SizeUtils.getMeasuredHeight(banner);

        // Tabs and toolbar start fully transparent, which matches scroll position 0 in
        // setBgAlphaChange.
        tabLayout.setAlpha(0);

        toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));

        List<View> anchorList = new ArrayList<>();
        anchorList.add(llBanner);
        anchorList.add(llGoodsDetailImg);
        tabScrollView.setAnchorList(anchorList);

        for (String tab : mTabList) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        tabScrollView.setupWithTabLayout(tabLayout);

        tabScrollView.setHeaderHeight(anchorHeight);
        // Only the new vertical offset t drives the fade; the horizontal and old offsets are
        // ignored.
        tabScrollView.setOnScrollCallback((l, t, oldl, oldt)
                -> setBgAlphaChange(t, mGradualHeight));
    }

    /**
     * 设置渐变
     *
     * @param y
     * @param gradualHeight
     */
    private void setBgAlphaChange(int y, float gradualHeight) {
        // There are three ranges. With gradualHeight 600, y = 150 gives per 0.25, tabs hidden and
        // toolbar alpha 63, while y = 300 gives 0.5, tabs shown and alpha 127. A zero
        // gradualHeight never divides, because any positive y takes the last branch. The last
        // range shows the tabs; at 0 or less they keep whichever visibility was last set.
        if (y <= 0) {
            tabLayout.setAlpha(0);
            toolbar.setBackgroundColor(GlobalUtils.setAlpha(R.color.white, 0));
        } else if (y < gradualHeight) {
            float per = y / gradualHeight;
            if (per > 0.3f)
                tabLayout.setVisibility(View.VISIBLE);
            else
                tabLayout.setVisibility(View.GONE);
            tabLayout.setAlpha(per);
            toolbar.setBackgroundColor(GlobalUtils
                    .setAlpha(R.color.white, (int) (255 * per)));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setAlpha(1);
            toolbar.setBackgroundColor(GlobalUtils
                    .setAlpha(R.color.white, 255));
        }
    }

    private void loadData() {
        // onSuccess does not call stopLoading itself; onExceptions, onFailed and onFinish each do.
        startLoading();
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        // bindToLifecycle ties the request to the activity's lifecycle. The request runs on the io
        // scheduler, and results arrive on the main thread, where the views are updated.
        mApiHelper.getTradingDetail(mSnapshot)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsDetailBean>() {
                    @Override
                    public void onSuccess(GoodsDetailBean goodsDetailBean) {
                        setGoodsDetail(goodsDetailBean);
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

    private void setGoodsDetail(GoodsDetailBean goodsDetailBean) {
        mSkuList = new ArrayList<>();
        mSkuList.addAll(goodsDetailBean.getData().getGoodsSku());

        // Only goods state "1" shows the stop warning. Any other value leaves the warning at the
        // visibility set in its layout, because this code never hides it.
        if (!TextUtils.isEmpty(goodsDetailBean.getData().getGoodsState()) && goodsDetailBean.getData().getGoodsState().equals("1")) {
            flGoodsStopWarning.setVisibility(View.VISIBLE);
        }

        // setBanner returns early on a null or empty image list, so the banner stays unconfigured.
        setBanner(goodsDetailBean.getData().getGoodsImg());

        //标签view
        if (type == 0) {
            tvGoodsName.setText(goodsDetailBean.getData().getGoodsName());
        } else {
            // The two-character label is prepended to the name, and the LabelSpan covers
            // characters 0 to 2 so it draws over exactly that label. For type 3 the text becomes
            // "直销" plus the name, with the span on [0, 2). Every strType below is two characters
            // long, which keeps the span end correct.
            StringBuilder rightStr=new StringBuilder();
            String strType;
            // Types 1, 4, 5 and 6, and any other non-zero type not listed, all get "抢购". Type 0
            // never reaches this switch.
            switch (type) {
                case 1:
                    strType = "抢购";
                    break;
                case 3:
                    strType = "直销";
                    break;
                case 9:
                    strType = "新人";
                    break;
                case 6:
                case 5:
                case 4:
                default:
                    strType = "抢购";
                    break;
            }
            LabelSpan labelSpan = new LabelSpan(Store.getContext().getApplicationContext(), strType);
            rightStr.append(strType);
            rightStr.append(goodsDetailBean.getData().getGoodsName());
            labelSpan.setRightMarginDpValue(5);
            SpannableString spannableString = new SpannableString(rightStr.toString());
            spannableString.setSpan(labelSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGoodsName.setText(spannableString);
        }
        //普通商品或新人取最低价
        if (type == 0 || type == 9) {
            tvGoodsCurPrice.setText(NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getGoodsMinPrice()));
        } else {
            //直销的原价取origprice
            tvGoodsCurPrice.setText(NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getGoodsCurPrice()));
            // Type 3 reads its original price from getOrigprice. The remaining non-0, non-9 types
            // read getGoodsOrigPrice.
            if (type == 3) {
                tvGoodsOrigPrice.setText(NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getOrigprice()));
            } else {
                tvGoodsOrigPrice.setText(NumberUtils.stringToDoublePrice(goodsDetailBean.getData().getGoodsOrigPrice()));
            }
            // The bitwise OR adds the strike-through flag and keeps the flags the paint already
            // has.
            tvGoodsOrigPrice.getPaint().setFlags(tvGoodsOrigPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
        // The unit gets a slash prefix to follow the price, e.g. "kg" becomes "/kg".
        tvGoodsUnit.setText(String.format("/%s", goodsDetailBean.getData().getGoodsUnit()));
        Glide.with(this).load(goodsDetailBean.getData().getShopLogo()).apply(OptionsUtils.transform(this, 4)).into(ivFactoryLogo);
        tvFactoryName.setText(goodsDetailBean.getData().getShopName());
        tvFactoryLocation.setText(goodsDetailBean.getData().getDetailaddr());
        // The rate has "%" appended before it fills the R.string.score template.
        tvFactoryGrade.setText(String.format(GlobalUtils.getString(R.string.score), goodsDetailBean.getData().getShopRate() + "%"));
        // Distance is read as metres, and an empty value leaves the text as it was. Values of 1000
        // or more go through stringToDoubleToDistance and get a "km" suffix. A value from 0 up to
        // but not including 100 shows "<100m" inside the R.string.distance template. Anything
        // else, e.g. "350" or a negative value, is shown raw with "m".
        if (!TextUtils.isEmpty(goodsDetailBean.getData().getShopDistance())) {
            if (Double.parseDouble(goodsDetailBean.getData().getShopDistance()) >= 1000) {
                double distance = NumberUtils.stringToDoubleToDistance(goodsDetailBean.getData().getShopDistance());
                tvShopDistance.setText(distance + "km");
            } else {
                if (Double.parseDouble(goodsDetailBean.getData().getShopDistance()) >= 0 && Double.parseDouble(goodsDetailBean.getData().getShopDistance()) < 100) {
                    tvShopDistance.setText(String.format(GlobalUtils.getString(R.string.distance), "<100m"));
                } else {
                    tvShopDistance.setText(goodsDetailBean.getData().getShopDistance() + "m");
                }
            }
        }
        // Runs last, after the synchronous text setup; the description image arrives later from
        // Glide's callback.
        setGoodsDesc(goodsDetailBean);
    }

    /**
     * 设置轮播图
     */
    private void setBanner(List<String> imgs) {
        if (ListUtil.isEmpty(imgs)) {
            return;
        }
        // An ArrayList copy is needed because Bundle.putStringArrayList only accepts ArrayList.
        // The click listener captures this same list.
        ArrayList<String> images = new ArrayList<>(imgs);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);//数字指示器
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("images", images);
                ActivityUtils.startActivity(PhotosActivity.class, bundle);
            }
        });
        // start is called after the loader, images, style and listener are all set.
        banner.start();
    }

    /**
     * 设置商品描述图片缓存
     */
    private void setGoodsDesc(GoodsDetailBean goodsDetailBean) {
        if (!TextUtils.isEmpty(goodsDetailBean.getData().getGoodsDesc())) {
            // downloadOnly fetches the description image into a local File, and preload starts the
            // request without a view target. Decoding happens in onResourceReady, while a failed
            // load only returns false and leaves ivDetailImg empty.
            Glide.with(this).downloadOnly().load(goodsDetailBean.getData().getGoodsDesc()).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    // try-with-resources closes the stream after decoding. Any decode or IO
                    // exception is printed, and the image view is left unchanged.
                    try (FileInputStream fin = new FileInputStream(resource)) {
                        // Held in descBitmap so onDestroy can recycle it.
                        descBitmap = BitmapFactory.decodeStream(fin);
                        ivDetailImg.setImageBitmap(descBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false lets Glide finish its normal handling of the request.
                    return false;
                }
            }).preload();
        }
    }

    @Override
    protected void onDestroy() {
        // descBitmap is null when no description image was decoded. The isRecycled check keeps
        // recycle from running twice.
        if (null != descBitmap && !descBitmap.isRecycled()) {
            descBitmap.recycle();
        }
        super.onDestroy();
    }
}
