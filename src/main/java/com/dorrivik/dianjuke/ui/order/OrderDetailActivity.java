/*
 * Shows one order's details. onCreate sets up the goods list and requests the order by the number
 * in the intent. When the screen was opened from a notice carrying a message id, it also sends the
 * read mark for that message alongside. When the order reply arrives, its fields fill the text
 * views and its goods go into mData for the adapter. A tap on a goods line passes that line's
 * snapshot and type to TradingDetailActivity. Server errors show an error view that closes the
 * screen, and network failures offer a retry of the same request.
 */
package com.dorrivik.dianjuke.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.ConfirmOrderGoodsAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.OrderDetailBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.goods.TradingDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单详情: the order "orderNo" read back from the server; a goods line opens its trade snapshot.
 * Opened from a notice ("notice", "msgId"), it marks that message read.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Goods rows shown by the adapter; filled only from the order reply.
     */
    private final List<BalanceBean.DataBean.GoodsListBean> mData = new ArrayList<>();
    private ConfirmOrderGoodsAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "订单详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ConfirmOrderGoodsAdapter(mData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrderDetailBean.DataBean.GoodsBean goods = (OrderDetailBean.DataBean.GoodsBean) mData.get(position);
            Bundle bundle = new Bundle();
            // The detail screen receives only the snapshot and the type, not the order number.
            bundle.putString("snapshot", goods.getSnapshot());
            bundle.putInt("type", goods.getWsType());
            ActivityUtils.startActivity(this, TradingDetailActivity.class, bundle);
        });
        recyclerView.setAdapter(mAdapter);
        // A missing orderNo is passed on as null, and the request is made regardless.
        getOrderDetail(getIntent().getStringExtra("orderNo"));
        String msgId = getIntent().getStringExtra("msgId");
        // The read mark is sent only when the notice flag is true and the message id is non-empty.
        if (getIntent().getBooleanExtra("notice", false) && !TextUtils.isEmpty(msgId)) {
            upMsgState(msgId);
        }
    }

    private void getOrderDetail(String orderNo) {
        startLoading();
        mApiHelper.getOrderDetail(GlobalFun.getUserId(), orderNo)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean bean) {
                        OrderDetailBean.DataBean order = bean.getData();
                        setText(R.id.tv_order_no, order.getOrderNo());
                        setText(R.id.tv_create_time, order.getCreateTime());
                        setText(R.id.tv_shop_name, order.getShopName());
                        // disState 1 shows pickup at the shop, and any other value shows home
                        // delivery.
                        setText(R.id.tv_dis_state, order.getDisState() == 1 ? "到店自取" : "配送到家");
                        setText(R.id.tv_addr, order.getAddr());
                        // Without a pickup name only the phone is shown. With one, name and phone
                        // are joined by a space, so name A and phone 123 give "A 123".
                        setText(R.id.tv_take, TextUtils.isEmpty(order.getTakeName())
                                ? order.getTakePhoneNum() : order.getTakeName() + " " + order.getTakePhoneNum());
                        setText(R.id.tv_leave_msg, order.getLeaveMsg());
                        // payCash arrives as a string and is parsed to a number before being
                        // formatted as a price.
                        setText(R.id.tv_pay_cash, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(order.getPayCash())));
                        // The order's goods go into mData, and the adapter redraws the whole list.
                        mData.addAll(order.getGoodsList());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // A server-side error shows its message, and the view's button closes the
                        // screen.
                        showLoadErrorView(e.getMessage(), v -> finish());
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // The retry repeats the request with the same order number.
                        showBadNetWorkView(v -> getOrderDetail(orderNo));
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    /**
     * Each id passed here must belong to a TextView in this layout, or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** The notice that led here is read. */
    private void upMsgState(String msgId) {
        // Runs independently of the order request; the detail loads whatever this call returns.
        mApiHelper.upMsgState(msgId, 0)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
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
}
