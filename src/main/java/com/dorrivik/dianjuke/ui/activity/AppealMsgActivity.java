/*
 * Fills a summary of the reported goods from the intent extras and posts a report. The submit
 * click captures the same extras Bundle and reads goodsId and shopId from it when submitting. A
 * progress dialog covers the request. Success, exception and failure each close it, and only
 * success toasts and finishes.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 举报: the goods reported from a detail screen's menu, as its extras describe it (goodsImg,
 * goodsName, goodsPrice – absent for a new-user goods without specs – and shopName); 提交 sends
 * the reason with goodsId and shopId.
 */
public class AppealMsgActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_appeal_msg;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "举报";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen requires the starting intent to carry extras; every field below and the
        // submit call read from this Bundle.
        Bundle extras = getIntent().getExtras();
        Glide.with(this).load(extras.getString("goodsImg"))
                .apply(OptionsUtils.transform(this, 4))
                .into((ImageView) findViewById(R.id.iv_goods_img));
        ((TextView) findViewById(R.id.tv_goods_name)).setText(extras.getString("goodsName"));
        String price = extras.getString("goodsPrice");
        // The price is skipped when missing or empty, and tv_goods_price keeps its layout text.
        // Otherwise the string is parsed by stringToDoublePrice and formatted by getPrice.
        if (!TextUtils.isEmpty(price)) {
            ((TextView) findViewById(R.id.tv_goods_price)).setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(price)));
        }
        ((TextView) findViewById(R.id.tv_shop_name)).setText(extras.getString("shopName"));
        EditText etReason = findViewById(R.id.et_reason);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String reason = etReason.getText().toString().trim();
            // The reason is trimmed first, so a reason of only spaces is rejected the same as an
            // empty one.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.show("举报原因不能为空");
                return;
            }
            showProgeressDialog("正在提交...");
            mApiHelper.appealGoods(GlobalFun.getUserId(), extras.getString("goodsId"), extras.getString("shopId"), reason)
                    .compose(this.<BaseBean>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            // onFinish is empty, so each of the three outcome callbacks must close
                            // the dialog itself.
                            closeProgressDialog();
                            ToastUtils.show("举报成功");
                            finish();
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
                        }
                    });
        });
    }
}
