/*
 * Handles sign-up. The user enters a phone number, an SMS code and a password twice, and must tick
 * the agreement box before the form is sent to the server through mApiHelper. A successful code
 * request stores a key from the response and starts a 60-second countdown that disables the send
 * button. register later sends that key together with the phone, the code and the encoded
 * password. Both requests run on the io scheduler and deliver results on the main thread, and
 * onViewClicked performs every input check before either request starts.
 */
package com.dorrivik.dianjuke.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.BaseMapBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.Base64Util;
import com.dorrivik.dianjuke.utils.GlobalUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.edit_auth_code)
    EditText editAuthCode;
    @BindView(R.id.tv_send_auth_code)
    TextView tvSendAuthCode;
    @BindView(R.id.chk_protocol)
    CheckBox chkProtocol;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Set only by a successful sendSmsCode. If register runs before any code was requested, this
     * is still null and is passed to userRegister as null.
     */
    private String key;


    /**
     * Counts down 60,000 ms in 1,000 ms steps. onTick shows the whole seconds left by integer
     * division, so 59,400 ms gives 59. The null checks cover ticks that arrive after the binding's
     * unbind has set tvSendAuthCode to null.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvSendAuthCode != null) {
                tvSendAuthCode.setClickable(false);
                tvSendAuthCode.setEnabled(false);
                tvSendAuthCode.setText("重新发送 " + (millisUntilFinished / 1000) + "s");
            }
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button so another code can be requested.
            if (tvSendAuthCode != null) {
                tvSendAuthCode.setText("获取验证码");
                tvSendAuthCode.setClickable(true);
                tvSendAuthCode.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The text has 16 characters. Indices 0 to 7 hold the read-and-agree phrase, which is
        // coloured dark. Indices 7 to 16 hold the bracketed name plus the agreement title, which
        // is made clickable below.
        String agreement = "我已阅读并同意【店聚客】服务协议";
        SpannableStringBuilder builder = new SpannableStringBuilder(agreement);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(GlobalUtils.getColor(R.color.color_font_dark));
        builder.setSpan(blackSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan agreementSp = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("agreement", "0");
                bundle.putString("title", "【店聚客】服务协议");
                ActivityUtils.startActivity(AgreementActivity.class, bundle);
                // Opening the agreement also ticks the checkbox, which satisfies the first check
                // in onViewClicked.
                chkProtocol.setChecked(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so ClickableSpan's usual underline and link colour are both
                // skipped and the text keeps its normal colour.
                ds.setUnderlineText(false);
            }
        };

        builder.setSpan(agreementSp, 7, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what routes touches to ClickableSpan.onClick; without it the span
        // is only drawn.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(builder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls once the activity is destroyed.
        if (downTimer != null)
            downTimer.cancel();
    }

    @Override
    protected CharSequence getTitleContent() {
        return "注册";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }


    private void sendSmsCode(String phone) {
        mApiHelper.sendSmsCode(null, phone, "")
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new BaseObserver<BaseMapBean>() {
                    @Override
                    public void onSuccess(BaseMapBean bean) {
                        Map data = bean.getData();
                        // The response map must contain "key". If it does not, requireNonNull
                        // throws a NullPointerException before the countdown starts.
                        key = Objects.requireNonNull(data.get("key")).toString();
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


    private void register(String mobile, String pwd, String code) {
        // The dialog is closed in onSuccess, onExceptions and onFailed, so each of those outcomes
        // clears it.
        showProgeressDialog("正在注册...");
        // The password is passed through Base64Util.encodeData, and that one result is sent twice,
        // as both the password and its confirmation.
        String password = Base64Util.encodeData(pwd);
        mApiHelper.userRegister(mobile, code, password, password, key)
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        closeProgressDialog();
                        ToastUtils.show("注册成功");
                        // Finishing returns the user to the previous screen in the back stack.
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

    /**
     * One handler serves both bound buttons and branches on the view id.
     */
    @OnClick({R.id.tv_send_auth_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_auth_code:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("手机号不能为空");
                } else {
                    sendSmsCode(phone);
                }
                break;
            case R.id.tv_login:
                // The agreement box is checked before anything else, so an unchecked box blocks
                // sign-up even when every field is filled.
                if (!chkProtocol.isChecked()) {
                    ToastUtils.show("请先阅读协议并选择同意再进行注册");
                    return;
                }
                // Reuses the phone variable declared in the previous case, since all cases share
                // one switch-block scope; it must be assigned again here.
                phone = etPhone.getText().toString().trim();
                String code = editAuthCode.getText().toString().trim();
                // Passwords are not trimmed, unlike phone and code, so spaces count toward the
                // length check and the match check.
                String pwd = etPassword.getText().toString();
                String pwdAgain = etPwd.getText().toString();
                // Checks run in order and only the first failure is shown. For example, an empty
                // code with a 5-character password reports only the empty code.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("手机号不能为空");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("验证码不能为空");
                } else if (TextUtils.isEmpty(pwdAgain) || TextUtils.isEmpty(pwd)) {
                    ToastUtils.show("密码不能为空");
                } else if (pwd.length() < 6) {
                    ToastUtils.show("密码不能少于6位");
                } else if (!pwd.equals(pwdAgain)) {
                    ToastUtils.show("两次输入的密码不一致");
                } else {//注册
                    // pwdAgain equals pwd at this point, so either value would give the same
                    // request.
                    register(phone, pwdAgain, code);
                }
                break;
        }
    }
}
