/*
 * Shows an order confirmation screen built from a BalanceBean passed in the intent extras, and
 * lets the user choose pickup or home delivery, a delivery address, a shop coupon and a platform
 * voucher before submitting the order. onCreate reads the extras and a saved pickup contact, then
 * runs initView, initMap and initData in that order; initData loads the user's address list and
 * takes the first entry as the default. The coupon and address pickers report back through
 * onActivityResult, which keeps tPrice, the applied discounts and the displayed price in step
 * using decimal strings. The submit button picks one of several API calls from balanceType and
 * state, and each successful call opens OrderPayActivity with payCash and orderNo and then
 * finishes this screen. A map view shows the device location and, once a fix arrives, moves to the
 * shop's coordinates and marks them.
 */
package com.dorrivik.dianjuke.ui.pay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.ConfirmOrderGoodsAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.MyAddrListBean;
import com.dorrivik.dianjuke.bean.bean.PayBean;
import com.dorrivik.dianjuke.bean.usefulCouponGoodsList;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.activity.AddressManageActivity;
import com.dorrivik.dianjuke.ui.actpools.CouponUseActivity;
import com.dorrivik.dianjuke.ui.common.NavigationActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.BigDecimalUtil;
import com.dorrivik.dianjuke.utils.CurrencyUtils;
import com.dorrivik.dianjuke.utils.DialogUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OtherUtils;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.view.LinearItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认下单
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Holds the pickup and delivery tabs; addTab fills it only when canDeliver is true and hides
     * it otherwise.
     */
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_user_address)
    ImageView ivUserAddress;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;//收货地址
    @BindView(R.id.tv_shipping_address)
    TextView tvShippingAddress;
    /**
     * Row with the delivery address; it opens the address picker with request code 200 and is
     * hidden while pickup is selected.
     */
    @BindView(R.id.ll_user_address)
    RelativeLayout llUserAddress;
    @BindView(R.id.tv_order_shop)
    DrawableTextView tvOrderShop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_distributions)
    TextView tvDistributions;
    /**
     * Free-text note for the shop, read into leaveMsg on every handled click before any
     * submission.
     */
    @BindView(R.id.et_leave_word)
    EditText etLeaveWord;
    @BindView(R.id.tv_coupon)
    DrawableTextView tvCoupon;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.bt_add_order)
    Button btAddOrder;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_actfullRedu)
    TextView tvActfullRedu;//优惠券活动减
    @BindView(R.id.tv_store_remind)
    TextView tvStoreRemind;//店铺提醒
    @BindView(R.id.tv_leave_word)
    TextView tvLeaveWord;//留言
    @BindView(R.id.tv_dis_desc)
    TextView tvDisDesc;//配送方式描述
    @BindView(R.id.tv_dis_state)
    TextView tvDisState;//配送方式描述
    /**
     * Shop coupon row, shown only when state is 0; it is clickable only when the bean reports a
     * non-zero isCoupon value.
     */
    @BindView(R.id.fl_coupon)
    FrameLayout flCoupon;//优惠券
    /**
     * Platform voucher row; its visibility, text and clickability are set by showFlatCoupon.
     */
    @BindView(R.id.fl_cash)
    FrameLayout flCash;
    @BindView(R.id.fl_actfullRedu)
    FrameLayout flActfullRedu;//优惠券活动减
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    /**
     * The map's lifecycle is forwarded from onResume, onPause and onDestroy.
     */
    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Pickup phone field; its text is copied into takePhoneNum on each click while disState is 1.
     */
    @BindView(R.id.tv_get_goods_phone)
    EditText tvGetGoodsPhone;
    @BindView(R.id.tv_get_goods_name)
    EditText tvGetGoodsName;
    @BindView(R.id.tv_user_location)
    TextView tvUserLocation;
    @BindView(R.id.view_get_goods_phone)
    View viewGetGoodsPhone;
    @BindView(R.id.ll_get_goods_phone)
    LinearLayout llGetGoodsPhone;
    @BindView(R.id.ll_get_goods_name)
    LinearLayout llGetGoodsName;
    /**
     * Made INVISIBLE rather than GONE when promote is 1, so it keeps its layout space.
     */
    @BindView(R.id.ll_order_content)
    LinearLayout llOrderContent;
    /**
     * Pickup contact name, filled from the name field only while disState is 1, so it stays null
     * if the user never clicks in pickup mode.
     */
    private String takeName;

    /**
     * Adapter over mData, created once in initRecyclerView.
     */
    private ConfirmOrderGoodsAdapter mAdapter;

    /**
     * Static, so the 1000 ms click window is shared by every instance of this activity in the
     * process.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;// 两次点击间隔不能少于1000ms
    /**
     * Order kind from the extras: it selects the submit call in onViewClicked and which discount
     * rows initView shows, and values 3 and 6 rule out delivery.
     */
    private int state;
    /**
     * Phone sent with the order: it starts from the extras and is then overwritten by the first
     * saved address, by the address picker, or by the pickup phone field in pickup mode.
     */
    private String takePhoneNum;
    /**
     * Id of the accepted shop coupon, or null when none is applied; it is sent with the order
     * calls that take a coupon.
     */
    private String couponId;
    private String goodsId;
    private String skuId;
    private String goodsBuyNum;
    /**
     * Goods and SKUs sent with most order calls; the shop coupon picker is not opened when it is
     * null or empty.
     */
    private ArrayList<GoodsAndSkuList> goodsAndSkuList;
    private String leaveMsg;
    private String addrId;
    /**
     * payCash from the bean, set once in onCreate; every coupon calculation starts from it, while
     * tPrice tracks the discounted pickup price.
     */
    private String amount;
    private BalanceBean bean;
    /**
     * Price shown for pickup; it starts equal to amount and is changed only in onActivityResult.
     */
    private String tPrice;
    private AlertDialog alertDialog;
    /**
     * Passed to the goods adapter and to toTourPay; a value of 2 stops the "TourPay" tag from
     * reaching the pay screen.
     */
    private int flag;
    private String tourId;
    private MyAddrListBean.DataBeanX.AddrListBean mAddress;
    private String orderNo;
    /**
     * 1 means pickup and 0 means delivery; initView starts at 1 to match the first tab, and the
     * tab listener switches it.
     */
    private int disState;
    /**
     * Saved pickup contact read in onCreate from the keys that the submit button writes.
     */
    private String name;
    private String phone;
    /**
     * wsType of each goods item, rebuilt by showFlatCoupon to decide whether the voucher row is
     * offered.
     */
    private ArrayList<Integer> goodsTypes;
    private List<usefulCouponGoodsList> goodsList;
    /**
     * Id of the accepted platform voucher, or null; most order calls send it, newPmentPay does
     * not.
     */
    private String cashId;
    private GeoCoder mSearch;
    private BaiduMap mBaiduMap;
    /**
     * When it is 1, toShopPay is used no matter what state holds.
     */
    private int balanceType;
    /**
     * Decided in initView from state and the bean's disstate; it controls whether the delivery
     * tabs exist.
     */
    private boolean canDeliver;
    /**
     * Discount of the last shop coupon the picker returned with useCoupon set. It is stored before
     * the threshold check, so a rejected coupon also replaces it.
     */
    private String shopFullCouponPrice;
    /**
     * Discount of the last platform voucher returned with useCoupon set, stored before its
     * threshold check in the same way.
     */
    private String flatFullCouponPrice;
    /**
     * Backing list for the adapter, filled in initView before initRecyclerView builds the adapter
     * on it.
     */
    private List<BalanceBean.DataBean.GoodsListBean> mData = new ArrayList<>();
    /**
     * Promotion flag from the extras: 1 hides the order content, 0 turns on the phone check and
     * contact saving at submit, and it is passed to toFlashSalePay.
     */
    private int promote;

    /**
     * Reads the order extras first, because initView, initMap and the submit calls all dereference
     * bean and the other fields set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar color, then switches the bar to its non-light mode so its icons
        // contrast with that color.
        updateStatus(GlobalUtils.getColor(R.color.tran_black));
        BarUtils.setStatusBarLightMode(this, false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every later step reads bean, so this screen expects to be started with these extras;
        // without them the fields keep their defaults and bean stays null.
        if (getIntent().getExtras() != null) {
            state = getIntent().getExtras().getInt("state");
            takePhoneNum = getIntent().getExtras().getString("takePhoneNum");
            bean = (BalanceBean) getIntent().getExtras().getSerializable("bean");
            goodsAndSkuList = (ArrayList<GoodsAndSkuList>) getIntent().getExtras().getSerializable("goodsAndSkuList");
            flag = getIntent().getExtras().getInt("flag");
            tourId = getIntent().getExtras().getString("tourId");
            goodsId = getIntent().getExtras().getString("goodsId");
            skuId = getIntent().getExtras().getString("skuId");
            goodsBuyNum = getIntent().getExtras().getString("goodsBuyNum");
            balanceType = getIntent().getExtras().getInt("balanceType");
            promote = getIntent().getExtras().getInt("promote");
            // The pay amount from the server becomes both the base for coupon arithmetic and the
            // first pickup price.
            amount = bean.getData().getPayCash();
            tPrice = amount;
        }

        // These keys are written by the submit button after a valid pickup order, so the last
        // pickup contact is prefilled here.
        name = SPStaticUtils.getString("getPeople");
        phone = SPStaticUtils.getString("getPeoplePhone");

        // initView needs bean and the extras; initMap creates mLocationClient and mSearch, which
        // onDestroy later uses; initData then starts the address request.
        initView();
        initMap();
        initData();
    }

    /**
     * Shows the loading indicator; the address request's observer callbacks call stopLoading.
     */
    private void initData() {
        startLoading();
        getMyAddrList();
    }


    private void initView() {
        // Pickup is the default mode, matching the first tab and the layout shown before any tab
        // event.
        disState = 1;

        // States 3 and 6 never offer delivery; for other states a disstate of 0 from the server
        // turns delivery off, and any other value turns it on.
        if (state == 3 || state == 6) {
            canDeliver = false;
        } else {
            if (bean.getData().getDisstate() == 0) {
                canDeliver = false;
            } else {
                canDeliver = true;
            }
        }


        // With promote 1 the content block stays invisible but still takes up space in the layout.
        if (promote == 1) {
            llOrderContent.setVisibility(View.INVISIBLE);
        } else {
            llOrderContent.setVisibility(View.VISIBLE);

        }

        // Sets up the voucher row before the discount rows for the current state are configured
        // below.
        showFlatCoupon();

        // The adapter is built on mData, so the goods must be copied in before initRecyclerView.
        mData.addAll(bean.getData().getGoodsList());

        // Must run after canDeliver is decided, since it either builds the tabs or hides the
        // delivery-only views.
        addTab(canDeliver);

        // Runs after mData is filled, so the adapter shows the goods from its first layout.
        initRecyclerView();


        // Formats the shop address into a string resource for the pickup location row.
        tvUserLocation.setText(String.format(GlobalUtils.getString(R.string.shop_address), bean.getData().getShopAddr()));

        tvOrderShop.setText(bean.getData().getShopName());

        // Prefills the pickup contact; addTab's non-delivery branch does the same, so it also
        // holds when no tabs exist.
        if (!TextUtils.isEmpty(name)) {
            tvGetGoodsName.setText(name);
        }

        if (!TextUtils.isEmpty(phone)) {
            tvGetGoodsPhone.setText(phone);
        }

        // Falls back to a fixed placeholder tip when the server sends no shop tips.
        if (!TextUtils.isEmpty(bean.getData().getShopTips())) {
            tvStoreRemind.setText(String.format(GlobalUtils.getString(R.string.store_remind), bean.getData().getShopTips()));
        } else {
            tvStoreRemind.setText(String.format(GlobalUtils.getString(R.string.store_remind), "暂无提醒！！！"));
        }

        // The first displayed price is amount with no delivery fee and no discounts, matching the
        // default pickup mode.
        tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(amount)));


        // State 0 shows the shop coupon row with the count of usable coupons; state 1 hides it and
        // shows the activity description row only when that text is non-empty; every other state
        // hides both rows.
        if (state == 0) {
            flCoupon.setVisibility(View.VISIBLE);
            if (bean.getData().getIsCoupon() == 0) {
                flCoupon.setClickable(false);
                tvCoupon.setText(GlobalUtils.getString(R.string.no_coupon));
            } else {
                flCoupon.setClickable(true);
                tvCoupon.setText(String.format("可使用%s", bean.getData().getIsCoupon()));
            }
            flActfullRedu.setVisibility(View.GONE);

        } else if (state == 1) {
            flCoupon.setVisibility(View.GONE);

            flActfullRedu.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getData().getActdesc())) {
                flActfullRedu.setVisibility(View.VISIBLE);
                tvActfullRedu.setText(bean.getData().getActdesc());
            }
        } else {
            flCoupon.setVisibility(View.GONE);
            flActfullRedu.setVisibility(View.GONE);
        }

        // A phone passed in the extras replaces the saved pickup phone in the field, because it is
        // written last.
        if (!TextUtils.isEmpty(takePhoneNum)) {
            tvGetGoodsPhone.setText(takePhoneNum);
        }

    }

    /**
     * For promote 0, the voucher row is hidden when any goods item has the new-people type;
     * otherwise it shows the count of usable vouchers and is clickable only for a non-zero count.
     * For any other promote value the row is just made visible, with its text and clickability
     * left as they are. onActivityResult calls it again to restore the row's first text after
     * dropping a voucher.
     */
    private void showFlatCoupon() {
        if (promote == 0) {
            // A fresh list on every call, so repeated calls do not pile up duplicate types.
            goodsTypes = new ArrayList<>();
            for (int i = 0; i < bean.getData().getGoodsList().size(); i++) {
                goodsTypes.add(bean.getData().getGoodsList().get(i).getWsType());
            }
            if (goodsTypes.contains(Constants.NEW_PEOPLE_GOODS_TYPE)) {
                flCash.setVisibility(View.GONE);
            } else {
                flCash.setVisibility(View.VISIBLE);
                if (bean.getData().getIsrVouchersId() == 0) {
                    flCash.setClickable(false);
                    tvCash.setText(GlobalUtils.getString(R.string.no_coupon));
                } else {
                    flCash.setClickable(true);
                    tvCash.setText(String.format("可使用%s", bean.getData().getIsrVouchersId()));
                }
            }
        } else {
            flCash.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without delivery, the tabs, address row and distribution label are hidden and the pickup
     * state text is shown. With delivery, two tabs are added and a listener switches disState, the
     * visible contact or address views, and the price with or without the delivery fee.
     */
    private void addTab(boolean canDeliver) {
        if (!canDeliver) {
            tabLayout.setVisibility(View.GONE);
            llUserAddress.setVisibility(View.GONE);
            tvDistributions.setVisibility(View.GONE);
            tvDisState.setText(GlobalUtils.getString(R.string.store_undone));
            if (!TextUtils.isEmpty(name)) {
                tvGetGoodsName.setText(name);
            }

            if (!TextUtils.isEmpty(phone)) {
                tvGetGoodsPhone.setText(phone);
            }
        } else {
            // The listener is attached after both tabs are added, so it is not called for the
            // first tab's initial selection; the disState of 1 set in initView covers that case.
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.addTab(tabLayout.newTab().setText("到店自取"));
            tabLayout.addTab(tabLayout.newTab().setText("配送到家"));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab 0 is pickup: it shows the shop location and the contact fields and
                    // restores the saved contact.
                    if (tab.getPosition() == 0) {
                        disState = 1;
                        llUserAddress.setVisibility(View.GONE);
                        llLocation.setVisibility(View.VISIBLE);
                        viewGetGoodsPhone.setVisibility(View.VISIBLE);
                        llGetGoodsPhone.setVisibility(View.VISIBLE);
                        llGetGoodsName.setVisibility(View.VISIBLE);
                        tvDistributions.setText("支持自取");
                        tvDisState.setText(GlobalUtils.getString(R.string.store_undone));
                        // Pickup shows tPrice with no delivery fee. tPrice starts as amount and
                        // follows the coupon results.
                        tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(tPrice)));
                        if (!TextUtils.isEmpty(name)) {
                            tvGetGoodsName.setText(name);
                        }

                        if (!TextUtils.isEmpty(phone)) {
                            tvGetGoodsPhone.setText(phone);
                        }

                    } else {
                        // Tab 1 is delivery: it shows the address row and hides the pickup contact
                        // fields, whose last typed values onViewClicked then ignores.
                        disState = 0;
                        llUserAddress.setVisibility(View.VISIBLE);
                        llLocation.setVisibility(View.GONE);
                        viewGetGoodsPhone.setVisibility(View.GONE);
                        llGetGoodsPhone.setVisibility(View.GONE);
                        llGetGoodsName.setVisibility(View.GONE);
                        tvDistributions.setText("支持配送");

                        // The delivery fee is 5 when totalprice is above 0 and at most 5000, and
                        // 10 otherwise, including a totalprice of 0. For example, tPrice "90" with
                        // totalprice 3000 shows 95. Only the label changes; tPrice keeps the
                        // pickup price.
                        double v = Double.parseDouble(NumberUtils.stringToDoublePrice(tPrice));
                        if (bean.getData().getTotalprice() > 0 && bean.getData().getTotalprice() <= 5000) {
                            String replace = NumberUtils.replace(String.valueOf(v + 5.0));
                            tvPrice.setText(GlobalUtils.getPrice(replace));
                            tvDisState.setText(GlobalUtils.getString(R.string.have_deliv_price) + "5元");
                        } else {
                            String replace = NumberUtils.replace(String.valueOf(v + 10.0));
                            tvPrice.setText(GlobalUtils.getPrice(replace));
                            tvDisState.setText(GlobalUtils.getString(R.string.have_deliv_price) + "10元");
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    private void initRecyclerView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical layout for the goods list.
        recyclerView.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off so the list scrolls together with its parent.
        recyclerView.setNestedScrollingEnabled(false);

        mAdapter = new ConfirmOrderGoodsAdapter(mData);
        mAdapter.setFlag(flag);
        recyclerView.setAdapter(mAdapter);
        // The divider is added only when none exists, so calling this method again does not stack
        // spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LinearItemDecoration(SizeUtils.dp2px(7), true));
        }
    }


    /**
     * 获取收货地址列表
     */
    private void getMyAddrList() {
        // Requests the user's addresses with the stored user id and coordinates and a final
        // argument of 1. bindToLifecycle ties the subscription to this activity, and the result is
        // handled on the main thread.
        mApiHelper.getMyAddrList(GlobalFun.getUserId(), GlobalFun.getLng(), GlobalFun.getLat(), 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyAddrListBean>() {
                    @Override
                    public void onSuccess(MyAddrListBean bean) {
                        // A response without data leaves the address row and addrId as they are.
                        if (bean.getData() == null) {
                            return;
                        }
                        saveData(bean);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // The error paths end the loading indicator started in initData.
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
     * Takes the first address in the list as the default delivery target, setting addrId, the
     * labels and takePhoneNum. An empty or missing list changes nothing, so addrId stays null
     * until the user picks an address.
     */
    private void saveData(MyAddrListBean bean) {
        if (!ListUtil.isEmpty(bean.getData().getAddrList())) {
            addrId = bean.getData().getAddrList().get(0).getAddrId();
            tvUserAddress.setText(bean.getData().getAddrList().get(0).getTown() + bean.getData().getAddrList().get(0).getDetailedAddr());
            tvName.setText(bean.getData().getAddrList().get(0).getAddrName());
            tvPhone.setText(bean.getData().getAddrList().get(0).getAddrPhone());
            // Overwrites any phone from the extras, although the pickup phone field keeps showing
            // the earlier value.
            takePhoneNum = bean.getData().getAddrList().get(0).getAddrPhone();
        }
    }


    /**
     * Returns true when less than 1000 ms have passed since the previous call. The time is
     * recorded even for rejected calls, so taps at 0, 600 and 1200 ms are all rejected after the
     * first. The first call after process start compares against 0 and passes.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * Three pickers report back here. 100 is the shop coupon opened from fl_coupon, 200 is the
     * address from ll_user_address, and 300 is the platform voucher from fl_cash. Any result other
     * than RESULT_OK leaves ids, prices and labels untouched. tPrice starts as amount in onCreate
     * and is otherwise only assigned in this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Lets the base class see the result before the early return for cancelled pickers.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // The picker is expected to return extras with this intent; useCoupon set to
                    // false means the user cleared the coupon.
                    boolean useCoupon = data.getExtras().getBoolean("useCoupon");
                    if (useCoupon) {
                        // fullSubPrice is the coupon's minimum spend; it is compared with amount,
                        // not with tPrice, so the other discount does not affect eligibility.
                        String fullSubPrice = data.getExtras().getString("fullSubPrice");
                        shopFullCouponPrice = data.getExtras().getString("fullCouponPrice");
                        // For example, a minimum of "100" against amount "80" shows a toast and
                        // keeps the current couponId, labels and price.
                        if (CurrencyUtils.greaterThan(fullSubPrice, amount)) {
                            ToastUtils.show("不符合优惠券使用条件");
                        } else {
                            couponId = data.getExtras().getString("couponId");
                            tvCoupon.setText(String.format(GlobalUtils.getString(R.string.full_sub_price), NumberUtils.stringToDoublePrice(fullSubPrice)));
                            // In delivery mode the price is recomputed from amount plus the fee
                            // minus this coupon, and is only displayed: tPrice is not changed and
                            // any voucher discount is not subtracted. For amount "100", totalprice
                            // 3000 and coupon "10", the text of 105.0 minus 10 gives 95.
                            double v = Double.parseDouble(amount);
                            if (disState == 0) {
                                if (bean.getData().getTotalprice() > 0 && bean.getData().getTotalprice() <= 5000) {
                                    String replace = NumberUtils.replace(String.valueOf(v + 5.0));
                                    String price = BigDecimalUtil.sub(replace, shopFullCouponPrice).toString();
                                    shopCouponPrice = shopFullCouponPrice;
                                    tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(price)));
                                } else {
                                    String replace = NumberUtils.replace(String.valueOf(v + 10.0));
                                    String price = BigDecimalUtil.sub(replace, shopFullCouponPrice).toString();
                                    shopCouponPrice = shopFullCouponPrice;
                                    tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(price)));
                                }
                            } else {
                                // In pickup mode, choosing a shop coupon drops the platform
                                // voucher and resets its discount to "0". The result is tPrice =
                                // amount − 0 − shop coupon, so amount "100" with a "10" coupon
                                // gives "90". showFlatCoupon then redraws the voucher row with its
                                // initial text.
                                flatCouponPrice = "0";
                                cashId = null;
                                noUseFlatCoupon = true;
                                tPrice = BigDecimalUtil.sub(BigDecimalUtil.sub(amount, flatCouponPrice).toString(), shopFullCouponPrice).toString();
                                shopCouponPrice = shopFullCouponPrice;

                                showFlatCoupon();
                                tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(tPrice)));
                                noUseShopCoupon = false;
                            }

                        }
                    } else {
                        // Clears the coupon; the discount is added back to tPrice only when one is
                        // counted, and noUseShopCoupon stops a second add-back. For example,
                        // tPrice "90" with a discount of "10" returns to "100".
                        couponId = null;
                        tvCoupon.setText(GlobalUtils.getString(R.string.no_use_coupon));
                        if (!TextUtils.isEmpty(shopFullCouponPrice) && !noUseShopCoupon) {
                            tPrice = BigDecimalUtil.add(tPrice, shopFullCouponPrice).toString();
                            shopCouponPrice = "0";
                            noUseShopCoupon = true;
                        }
                        tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(tPrice)));
                    }
                }
                break;
            case 200:
                if (data != null) {
                    // The picker returns the whole address object; the id, phone and labels for
                    // delivery come from it.
                    mAddress = (MyAddrListBean.DataBeanX.AddrListBean) data.getSerializableExtra("address");
                    addrId = mAddress.getAddrId();
                    takePhoneNum = mAddress.getAddrPhone();
                    tvUserAddress.setText(mAddress.getTown() + mAddress.getDetailedAddr());
                    tvName.setText(mAddress.getAddrName());
                    tvPhone.setText(mAddress.getAddrPhone());
                }
                break;
            case 300:
                if (data != null) {
                    // Mirrors case 100 for the platform voucher, with cashId, flatFullCouponPrice
                    // and noUseFlatCoupon in place of the shop coupon fields.
                    boolean useCoupon = data.getExtras().getBoolean("useCoupon");
                    if (useCoupon) {
                        String fullSubPrice = data.getExtras().getString("fullSubPrice");
                        flatFullCouponPrice = data.getExtras().getString("fullCouponPrice");
                        // Same minimum-spend rule against amount; on rejection only
                        // flatFullCouponPrice has changed.
                        if (CurrencyUtils.greaterThan(fullSubPrice, amount)) {
                            ToastUtils.show("不符合优惠券使用条件");
                        } else {
                            cashId = data.getExtras().getString("couponId");
                            tvCash.setText(String.format(GlobalUtils.getString(R.string.full_sub_price), NumberUtils.stringToDoublePrice(fullSubPrice)));

                            // Delivery display only, as in case 100: amount plus the fee minus
                            // this voucher, without the shop coupon and without touching tPrice.
                            double v = Double.parseDouble(amount);
                            if (disState == 0) {
                                if (bean.getData().getTotalprice() > 0 && bean.getData().getTotalprice() <= 5000) {
                                    String replace = NumberUtils.replace(String.valueOf(v + 5.0));
                                    String price = BigDecimalUtil.sub(replace, flatFullCouponPrice).toString();
                                    flatCouponPrice = flatFullCouponPrice;
                                    tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(price)));
                                } else {
                                    String replace = NumberUtils.replace(String.valueOf(v + 10.0));
                                    String price = BigDecimalUtil.sub(replace, flatFullCouponPrice).toString();
                                    flatCouponPrice = flatFullCouponPrice;
                                    tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(price)));
                                }
                            } else {
                                // Pickup: tPrice = amount − applied shop coupon − this voucher, so
                                // amount "100", shop coupon "10" and voucher "5" give "85". Unlike
                                // case 100, the other discount stays in place.
                                tPrice = BigDecimalUtil.sub(BigDecimalUtil.sub(amount, shopCouponPrice).toString(), flatFullCouponPrice).toString();
                                flatCouponPrice = flatFullCouponPrice;
                                tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(tPrice)));
                                noUseFlatCoupon = false;
                            }

                        }
                    } else {
                        // Clears the voucher and adds its discount back to tPrice once, guarded by
                        // noUseFlatCoupon.
                        cashId = null;
                        tvCash.setText(GlobalUtils.getString(R.string.no_use_coupon));
                        if (!TextUtils.isEmpty(flatFullCouponPrice) && !noUseFlatCoupon) {
                            tPrice = BigDecimalUtil.add(tPrice, flatFullCouponPrice).toString();
                            flatCouponPrice = "0";
                            noUseFlatCoupon = true;
                        }
                        tvPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(tPrice)));

                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Handles the address, submit, shop location, coupon and voucher clicks in one place.
     */
    @OnClick({R.id.ll_user_address, R.id.bt_add_order, R.id.tv_user_location, R.id.fl_coupon, R.id.fl_cash})
    public void onViewClicked(View view) {
        // The pickup fields are read before the fast-click check, so even a rejected click
        // refreshes takePhoneNum and takeName.
        if (disState == 1) {
            takePhoneNum = tvGetGoodsPhone.getText().toString().trim();
            takeName = tvGetGoodsName.getText().toString().trim();
        }

        // The note is read on every click so the submit calls get the latest text.
        leaveMsg = etLeaveWord.getText().toString().trim();

        // A second click within 1000 ms of the previous one is ignored for every bound view.
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            // The "tag" extra is passed to the address screen, which returns its choice under
            // request code 200.
            case R.id.ll_user_address:
                Bundle bundle = new Bundle();
                bundle.putString("tag", "tag");
                ActivityUtils.startActivityForResult(this, AddressManageActivity.class, 200, bundle);
                break;
            case R.id.fl_coupon:
                // Without goods the coupon picker is not opened.
                if (ListUtil.isEmpty(goodsAndSkuList)) {
                    return;
                }
                Bundle couponBundle = new Bundle();
                couponBundle.putSerializable("bean", bean);
                // State 1 here stands for the shop coupon list in CouponUseActivity.
                couponBundle.putInt("state", 1);
                // The picker gets amount minus the voucher already applied, so amount "100" with
                // voucher "5" passes "95".
                String couponBase = BigDecimalUtil.sub(amount, flatCouponPrice).toString();
                Log.e("111", "onViewClicked: " + couponBase);
                couponBundle.putString("tPrice", couponBase);
                couponBundle.putInt("balanceType", balanceType);
                ActivityUtils.startActivityForResult(this, CouponUseActivity.class, 100, couponBundle);
                break;
            case R.id.fl_cash:
                Bundle cashBundle = new Bundle();
                cashBundle.putSerializable("bean", bean);
                // State 2 stands for the platform voucher list; its base is amount minus the
                // applied shop coupon.
                cashBundle.putInt("state", 2);
                String cashBase = BigDecimalUtil.sub(amount, shopCouponPrice).toString();
                Log.e("111", "onViewClicked:11111 " + cashBase);
                cashBundle.putString("tPrice", cashBase);
                cashBundle.putInt("balanceType", balanceType);
                ActivityUtils.startActivityForResult(this, CouponUseActivity.class, 300, cashBundle);
                break;
            case R.id.bt_add_order:
                // The phone is checked only when promote is 0, and a pickup contact is then saved
                // under getPeople and getPeoplePhone. onCreate reads those keys back to prefill the
                // next order. With promote non-zero the phone is sent unchecked.
                if (promote == 0 ) {
                    // Only promote 0 enforces the phone format; a failed check stops the
                    // submission before any request is made.
                    if (!OtherUtils.isMobileNO(takePhoneNum)) {
                        ToastUtils.show("请输入正确手机号");
                        return;
                    }
                    // The contact is saved only for pickup orders, since delivery orders take the
                    // phone from the address.
                    if (disState == 1) {
                        SPStaticUtils.put("getPeople", takeName);
                        SPStaticUtils.put("getPeoplePhone", takePhoneNum);
                    }
                }

                // balanceType 1 goes to toShopPay for every state; otherwise state picks the call,
                // and a state outside 0 to 6 submits nothing.
                if (balanceType == 1) {
                    toShopPay();
                } else {
                    switch (state) {
                        case 0:
                            //超市自营确认订单 0
                            toCsPay("3");
                            break;
                        case 1:
                            //满减
                            toFullReducePay();
                            break;
                        case 2:
                            //限时限量
                            toFlashSalePay();
                            break;
                        case 3:
                            //舌尖拼拼
                            toCmentPay();
                            break;
                        case 4:
                            //最后的机会
                            toGoPay();
                            break;
                        case 5:
                            //地接团
                            toTourPay();
                            break;
                        case 6:
                            //新人体验价
                            newPmentPay();
                            break;
                    }
                }
                break;
            case R.id.tv_user_location:
                // Navigation is refused only when both coordinates are empty; if just one is
                // present, NavigationActivity still starts with both values.
                if (TextUtils.isEmpty(bean.getData().getLat()) && TextUtils.isEmpty(bean.getData().getLng())) {
                    ToastUtils.show("获取经纬度失败");
                } else {
                    Bundle navigationBundle = new Bundle();
                    navigationBundle.putString("lat", bean.getData().getLat());
                    navigationBundle.putString("lng", bean.getData().getLng());
                    navigationBundle.putString("address", bean.getData().getShopAddr());
                    ActivityUtils.startActivity(NavigationActivity.class, navigationBundle);
                }

                break;

        }
    }

    /**
     * True while no shop coupon discount is counted in tPrice; it guards the add-back when the
     * coupon is cleared so the discount is restored once.
     */
    private boolean noUseShopCoupon = true;
    /**
     * Same guard for the platform voucher discount.
     */
    private boolean noUseFlatCoupon = true;
    /**
     * Shop coupon discount currently applied, kept as a decimal string so BigDecimalUtil can
     * subtract it; "0" means none.
     */
    private String shopCouponPrice = "0";
    /**
     * Platform voucher discount currently applied; "0" means none, and it is the base reduction
     * passed to the coupon picker.
     */
    private String flatCouponPrice = "0";


    /**
     * 符合商城状态的商品
     */
    private void toShopPay() {
        // Submits with the current delivery mode, address, phone, goods, coupon, note, order
        // token, pickup name and voucher. Unlike the other submit calls it shows no progress
        // dialog.
        mApiHelper.toShopPay(GlobalFun.getUserId(), bean.getData().getShopId(), disState, addrId, takePhoneNum,
                goodsAndSkuList, couponId, leaveMsg, bean.getData().getOrderToken(), takeName, cashId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    // Hands the server's pay amount and order number to the pay screen and closes
                    // this one.
                    @Override
                    public void onSuccess(PayBean bean) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payCash", bean.getData().getPayCash());
                        bundle.putString("orderNo", bean.getData().getOrderNo());
                        ActivityUtils.startActivity(OrderPayActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // Code 77 shows a dialog: its first button closes this screen and its
                        // second only dismisses the dialog. Other codes show nothing here.
                        if (e.getCode() == 77) {
                            alertDialog = DialogUtils.createDialog(ConfirmOrderActivity.this, "该订单已失效，请重新订购商品", (dialog, which) -> {
                                finish();
                            }, (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                            alertDialog.show();
                        }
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
     * 确认订单(满减商品)
     */
    private void toFullReducePay() {
        // Same parameters as toShopPay, with a progress dialog shown while the request runs.
        mApiHelper.toFullReducePay(GlobalFun.getUserId(), bean.getData().getShopId(), disState, addrId, takePhoneNum,
                goodsAndSkuList, couponId, leaveMsg, bean.getData().getOrderToken(), takeName, cashId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    @Override
                    public void onStart() {
                        // Each terminal callback closes this dialog.
                        showProgeressDialog("提交订单中...");
                    }

                    @Override
                    public void onSuccess(PayBean bean) {
                        closeProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("payCash", bean.getData().getPayCash());
                        bundle.putString("orderNo", bean.getData().getOrderNo());
                        ActivityUtils.startActivity(OrderPayActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        // Same code 77 handling as the other submit calls.
                        if (e.getCode() == 77) {
                            alertDialog = DialogUtils.createDialog(ConfirmOrderActivity.this, "该订单已失效，请重新订购商品", (dialog, which) -> {
                                finish();
                            }, (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                            alertDialog.show();
                        }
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
     * 确认订单
     */
    private void toCsPay(String buyModel) {
        // Like toFullReducePay, but it also sends the buy model string given by the caller.
        mApiHelper.toCsPay(GlobalFun.getUserId(), bean.getData().getShopId(), disState, addrId, takePhoneNum,
                goodsAndSkuList, buyModel, couponId, leaveMsg, bean.getData().getOrderToken(), takeName, cashId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("提交订单中...");
                    }

                    @Override
                    public void onSuccess(PayBean bean) {
                        closeProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("payCash", bean.getData().getPayCash());
                        bundle.putString("orderNo", bean.getData().getOrderNo());
                        ActivityUtils.startActivity(OrderPayActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        if (e.getCode() == 77) {
                            alertDialog = DialogUtils.createDialog(ConfirmOrderActivity.this, "该订单已失效，请重新订购商品", (dialog, which) -> {
                                finish();
                            }, (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                            alertDialog.show();
                        }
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
     * 确认订单(限时限量)
     */
    private void toFlashSalePay() {
        // Sends no shop coupon id but adds the promote value from the extras.
        mApiHelper.toFlashSalePay(GlobalFun.getUserId(), bean.getData().getShopId(), disState, addrId, takePhoneNum,
                goodsAndSkuList, leaveMsg, bean.getData().getOrderToken(), takeName, promote, cashId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("提交订单中...");
                    }

                    @Override
                    public void onSuccess(PayBean bean) {
                        closeProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("payCash", bean.getData().getPayCash());
                        bundle.putString("orderNo", bean.getData().getOrderNo());
                        ActivityUtils.startActivity(OrderPayActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        if (e.getCode() == 77) {
                            alertDialog = DialogUtils.createDialog(ConfirmOrderActivity.this, "该订单已失效，请重新订购商品", (dialog, which) -> {
                                finish();
                            }, (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                            alertDialog.show();
                        }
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
     * 确认订单(舌尖拼拼)
     */
    private void toCmentPay() {
        // Always sends delivery mode 1, matching initView, where state 3 never offers delivery.
        mApiHelper.toCmentPay(GlobalFun.getUserId(), bean.getData().getShopId(), 1, addrId, takePhoneNum,
                goodsAndSkuList, leaveMsg, bean.getData().getOrderToken(), takeName, cashId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("提交订单中...");
                    }

                    @Override
                    public void onSuccess(PayBean bean) {
                        closeProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("payCash", bean.getData().getPayCash());
                        bundle.putString("orderNo", bean.getData().getOrderNo());
                        ActivityUtils.startActivity(OrderPayActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        if (e.getCode() == 77) {
                            alertDialog = DialogUtils.createDialog(ConfirmOrderActivity.this, "该订单已失效，请重新订购商品", (dialog, which) -> {
                                finish();
                            }, (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                            alertDialog.show();
                        }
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
     * 最后的机会
     */
    private void toGoPay() {
        // Same parameter set as toFlashSalePay, without promote.
        mApiHelper.toGoPay(GlobalFun.getUserId(), bean.getData().getShopId(), disState, addrId, takePhoneNum,
                goodsAndSkuList, leaveMsg, bean.getData().getOrderToken(), takeName, cashId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("提交订单中...");
                    }

                    @Override
                    public void onSuccess(PayBean bean) {
                        closeProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("payCash", bean.getData().getPayCash());
                        bundle.putString("orderNo", bean.getData().getOrderNo());
                        ActivityUtils.startActivity(OrderPayActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        if (e.getCode() == 77) {
                            alertDialog = DialogUtils.createDialog(ConfirmOrderActivity.this, "该订单已失效，请重新订购商品", (dialog, which) -> {
                                finish();
                            }, (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                            alertDialog.show();
                        }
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
     * 确认订单(地接团)
     */
    private void toTourPay() {
        // Sends the single goodsId, skuId and goodsBuyNum from the extras plus flag and tourId,
        // rather than goodsAndSkuList.
        mApiHelper.toTourPay(GlobalFun.getUserId(), bean.getData().getShopId(), flag, tourId, disState, addrId, takePhoneNum,
                goodsId, skuId, goodsBuyNum, leaveMsg, bean.getData().getOrderToken(), takeName, cashId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("提交订单中...");
                    }

                    @Override
                    public void onSuccess(PayBean bean) {
                        closeProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("payCash", bean.getData().getPayCash());
                        bundle.putString("orderNo", bean.getData().getOrderNo());
                        // Any flag other than 2 adds the "TourPay" tag to the pay screen extras.
                        if (flag != 2) {
                            bundle.putString("tag", "TourPay");
                        }

                        ActivityUtils.startActivity(OrderPayActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        if (e.getCode() == 77) {
                            alertDialog = DialogUtils.createDialog(ConfirmOrderActivity.this, "该订单已失效，请重新订购商品", (dialog, which) -> {
                                finish();
                            }, (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                            alertDialog.show();
                        }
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

    private void newPmentPay() {
        // Always sends delivery mode 1, as state 6 never offers delivery, and sends neither
        // couponId nor cashId.
        mApiHelper.newPmentPay(GlobalFun.getUserId(), bean.getData().getShopId(), 1, addrId, takePhoneNum,
                goodsAndSkuList, leaveMsg, bean.getData().getOrderToken(), takeName)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("提交订单中...");
                    }

                    @Override
                    public void onSuccess(PayBean bean) {
                        closeProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("payCash", bean.getData().getPayCash());
                        bundle.putString("orderNo", bean.getData().getOrderNo());
                        ActivityUtils.startActivity(OrderPayActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        if (e.getCode() == 77) {
                            alertDialog = DialogUtils.createDialog(ConfirmOrderActivity.this, "该订单已失效，请重新订购商品", (dialog, which) -> {
                                finish();
                            }, (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                            alertDialog.show();
                        }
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
     * Layout inflated by the base activity.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Title text for the base activity's header.
     */
    @Override
    protected CharSequence getTitleContent() {
        return "确认订单";
    }


    /**
     * Location updates stop, the geocoder is released and the location layer is turned off before
     * the MapView is destroyed. mLocationClient and mSearch are created in initMap, so this relies
     * on initMap having run.
     */
    @Override
    protected void onDestroy() {
        mLocationClient.stop();
        mSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The MapView has to receive the activity's resume and pause to start and stop its
        // rendering.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the map before the base class's own pause handling.
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Sets up the map at zoom 18 with the location layer on and in following mode, then creates
     * and starts the location client. It also creates the geocoder and registers a status listener
     * that stops following once a gesture begins and reverse-geocodes the map centre when the map
     * stops moving.
     */
    private void initMap() {
        // 不显示缩放按钮
        mMapView.showZoomControls(false);
        // 获取地图控制器
        mBaiduMap = mMapView.getMap();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // 设置地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定义地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        // 设定地图的缩放级别
        builder.zoom(18.0f);
        // 改变地图状态
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 定位时地图跟随
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                false, null);
        // FOLLOWING keeps the map centred on the device location until a map status change
        // switches the mode to NORMAL.
        mBaiduMap.setMyLocationConfiguration(configuration);

        // 定义Client 1.声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 定义Client 2.设置定位参数
        initLocation();
        // 定义Client 3.注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // 定义Client 4.开启定位SDK
        mLocationClient.start();

        // Created here and released in onDestroy; onMapStatusChangeFinish uses it to
        // reverse-geocode within 100 m of the map centre.
        mSearch = GeoCoder.newInstance();
        // 地图状态改变监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             *
             * @param status 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // Once the map starts to move, the mode becomes NORMAL so the camera no longer
                // jumps back to the device location; no shown code switches it back.
                MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        false, null);
                mBaiduMap.setMyLocationConfiguration(configuration);
            }

            /**
             * 地图状态开始改变（带原因）
             * @param status 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            /**
             * 地图状态改变结束
             * @param status 地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // 根据地图坐标点获取地址信息
                LatLng cenpt = status.target;
                // 反Geo搜索
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(cenpt)
                        // 设置请求参数
                        .radius(100));
            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }
        });
    }

    /**
     * Must run after mLocationClient is created and before start, since the options only reach the
     * client through setLocOption.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        // 设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        // 设置返回经纬度坐标类型
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        option.setCoorType("gcj02");

        // 设置发起定位请求的间隔，单位ms，0代表单次定位
        option.setScanSpan(0);

        // 需要地址信息
        option.setIsNeedAddress(true);

        // 设置是否使用gps
        option.setOpenGps(true);

        // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);

        // 需要位置语义化描述
        option.setIsNeedLocationDescribe(true);

        // 需要周边POI列表
        option.setIsNeedLocationPoiList(true);

        // 设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);

        // 设置是否收集CRASH信息
        option.SetIgnoreCacheException(false);

        // 设置是否开启定位仿真功能
        option.setEnableSimulateGps(false);

        // 设置wifi缓存超时时间，单位毫秒
        option.setWifiCacheTimeOut(5 * 60 * 1000);

        // Applies the options to the client that initMap created.
        mLocationClient.setLocOption(option);
    }

    /**
     * 定位监听
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Each fix updates the blue location point. When the shop has coordinates, it also
         * animates the map to the shop and adds a marker there, so every further fix adds another
         * marker at the same point.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mapView 销毁后不再处理新接收的位置
            if (bdLocation == null || mMapView == null) {
                return;
            }
            // The accuracy radius and coordinates come from the fix, while the direction is fixed
            // at 100.
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            // Updates the location layer that initMap enabled.
            mBaiduMap.setMyLocationData(locationData);

            // 店铺没有经纬度时不移动地图
            if (TextUtils.isEmpty(bean.getData().getLat()) || TextUtils.isEmpty(bean.getData().getLng())) {
                return;
            }

            //移动到店铺位置
            LatLng shopLatLng = new LatLng(Double.valueOf(bean.getData().getLat()), Double.valueOf(bean.getData().getLng()));
            // The shop's latitude and longitude strings are parsed into a point, and the camera
            // pans there without changing the zoom.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(shopLatLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            //设置覆盖物的样式
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_mark);
            MarkerOptions markerOptions = new MarkerOptions().position(shopLatLng).icon(bitmapDescriptor);
            //将覆盖物放到地图上
            mBaiduMap.addOverlay(markerOptions);
        }
    }

    /**
     * Null until initMap creates it; onDestroy stops it.
     */
    public LocationClient mLocationClient = null;

    /**
     * Created with the activity and registered with the location client in initMap.
     */
    public BDLocationListener myListener = new MyLocationListener();


}
