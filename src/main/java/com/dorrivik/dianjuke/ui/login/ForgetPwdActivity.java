/*
 * Resets a password in two steps. sendSmsCode asks the API for an SMS code and keeps the key from
 * the reply. resetPassword then sends that key with the phone, the code and the Base64-encoded
 * password. The two steps share the key field and a 60-second timer that keeps the send button
 * disabled between requests. A code should be requested before submitting; until one succeeds, key
 * is still null and is sent as null. With type 1 the phone field is filled from stored
 * preferences, and the user can still edit it.
 */
package com.dorrivik.dianjuke.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.BaseMapBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.Base64Util;
import com.dorrivik.dianjuke.utils.SPStaticUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 忘记密码 (type 0) / 修改登录密码 (type 1): a new password for the phone, confirmed by an SMS code.
 */
public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhone;
    private EditText editAuthCode;
    private EditText etPassword;
    private TextView tvSendAuthCode;
    /**
     * Only a successful sendSmsCode sets this. String.valueOf turns a missing "key" entry into the
     * text "null" rather than a null reference.
     */
    private String key;

    /**
     * Runs 60 s with a tick each second. Integer division drops the fraction, so 59 999 ms reads
     * as "59s". onFinish restores the label and enables the button again.
     */
    private final CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendAuthCode.setEnabled(false);
            tvSendAuthCode.setText("重新发送 " + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            tvSendAuthCode.setText("获取验证码");
            tvSendAuthCode.setEnabled(true);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected CharSequence getTitleContent() {
        return getIntent().getIntExtra("type", 0) == 1 ? "修改登录密码" : "忘记密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etPhone = findViewById(R.id.et_phone);
        editAuthCode = findViewById(R.id.edit_auth_code);
        etPassword = findViewById(R.id.et_password);
        tvSendAuthCode = findViewById(R.id.tv_send_auth_code);
        if (getIntent().getIntExtra("type", 0) == 1) {
            etPhone.setText(SPStaticUtils.getString(Constants.USER_PHONE));
        }
        tvSendAuthCode.setOnClickListener(v -> sendSmsCode());
        findViewById(R.id.tv_submit).setOnClickListener(v -> resetPassword());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from changing the button after the activity is gone.
        downTimer.cancel();
        super.onDestroy();
    }

    private void sendSmsCode() {
        String phone = etPhone.getText().toString().trim();
        // Only emptiness is checked; the number's format is not.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        // The first argument is null and the third an empty string. bindToLifecycle ties the
        // request to this activity. The work runs on the io scheduler and the result comes back on
        // the main thread.
        mApiHelper.sendSmsCode(null, phone, "")
                .compose(this.<BaseMapBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseMapBean>() {
                    @Override
                    public void onSuccess(BaseMapBean bean) {
                        key = String.valueOf(bean.getData().get("key"));
                        // The countdown starts only on success, so after a failure the button
                        // stays enabled for another try.
                        downTimer.start();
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

    private void resetPassword() {
        String phone = etPhone.getText().toString().trim();
        String code = editAuthCode.getText().toString().trim();
        // The password is not trimmed, so spaces count toward the minimum of six characters; for
        // example "  abcd" passes.
        String pwd = etPassword.getText().toString();
        // The checks run in this order. The first one that fails shows its toast and nothing is
        // sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
        } else if (pwd.length() < 6) {
            ToastUtils.show("密码不能少于6位");
        } else {
            showProgeressDialog("正在提交...");
            // Sends the key from the most recent successful code request, which may be older than
            // the code now typed.
            mApiHelper.resetPassword(phone, code, Base64Util.encodeData(pwd), key)
                    .compose(this.<BaseBean>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            // The dialog is closed on success, exception and failure; onFinish
                            // leaves it alone.
                            closeProgressDialog();
                            ToastUtils.show("密码修改成功");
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
        }
    }
}
