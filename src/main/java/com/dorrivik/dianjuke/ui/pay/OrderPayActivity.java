/*
 * Shows the amount and order number handed in through the intent, and the pay button sends the pay
 * request for that order. A progress dialog covers the call, and a status text reports the
 * outcome: success sets 支付成功, and any error or failure sets 未支付.
 */
package com.dorrivik.dianjuke.ui.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单支付: the new order's amount ("payCash") and number ("orderNo"), paid through WeChat pay. That
 * is a billing service: the stand-in server answers that the order stays unpaid, and the screen says so.
 */
public class OrderPayActivity extends BaseActivity {

    /**
     * Kept as a field because the request callbacks write the outcome into it.
     */
    private TextView tvPayState;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "订单支付";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured by the click listener, so every tap pays the same order.
        String orderNo = getIntent().getStringExtra("orderNo");
        ((TextView) findViewById(R.id.tv_pay_cash)).setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(getIntent().getStringExtra("payCash"))));
        ((TextView) findViewById(R.id.tv_order_no)).setText(String.format("订单号：%s", orderNo));
        tvPayState = findViewById(R.id.tv_pay_state);
        // Each tap sends a new request, and nothing here blocks a second tap while one is running.
        findViewById(R.id.bt_pay).setOnClickListener(v -> toWxPay(orderNo));
    }

    private void toWxPay(String orderNo) {
        mApiHelper.toWxPay(GlobalFun.getUserId(), orderNo)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        // Opened when the subscription starts; the error callbacks and onFinish
                        // close it.
                        showProgeressDialog("支付中...");
                    }

                    @Override
                    public void onSuccess(BaseBean bean) {
                        tvPayState.setText("支付成功");
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // Both error paths close the dialog themselves and show the same unpaid
                        // state.
                        closeProgressDialog();
                        tvPayState.setText("未支付");
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        closeProgressDialog();
                        tvPayState.setText("未支付");
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
    }
}
