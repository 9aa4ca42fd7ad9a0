/*
 * Shows the phone and WeChat name passed in, then binds WeChat in two steps. First the UMShareAPI
 * platform-info request for WEIXIN hands the user's data to mAuthListener. Its onComplete then
 * passes openid, name and unionid to bindWx, which sends them to the server. On success the screen
 * posts BindAccountEvent and closes. A sign-in error is shown as a toast, and a cancel does
 * nothing.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.event.BindAccountEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号绑定: the account's phone and bound WeChat ("phone", "bindName"); binding WeChat goes through
 * the WeChat sign-in, and a new binding is announced with {@link BindAccountEvent}.
 */
public class BindAccountActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "账号绑定";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = getIntent().getStringExtra("phone");
        // A missing or empty value shows 未绑定 in place of the phone or the WeChat name.
        String bindName = getIntent().getStringExtra("bindName");
        ((TextView) findViewById(R.id.tv_bind_phone)).setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        ((TextView) findViewById(R.id.tv_bind_wx)).setText(TextUtils.isEmpty(bindName) ? "未绑定" : bindName);
        findViewById(R.id.tv_bind_action).setOnClickListener(v -> {
            // The sign-in request is started only when the WeChat app is found; otherwise a toast
            // asks the user to install it.
            if (!GlobalUtils.isWeixinAvilible(this)) {
                ToastUtils.show("请安装微信客服端");
                return;
            }
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mAuthListener);
        });
    }

    /**
     * This field initializer runs before onCreate, so the listener already exists when the bind
     * button is tapped.
     */
    private final UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The values are read by key from the Umeng result map. A key the map lacks yields
            // null, which is passed on unchanged.
            bindWx(data.get("openid"), data.get("name"), data.get("unionid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Java string concatenation turns a null message into the text "null" after the
            // prefix.
            ToastUtils.show("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    private void bindWx(String openId, String nickName, String unionId) {
        mApiHelper.bindWx(openId, nickName, unionId)
                .compose(this.<BaseBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        ToastUtils.show("绑定成功");
                        // The event is posted before finish, so screens subscribed to
                        // BindAccountEvent learn of the new binding as this one closes.
                        EventBus.getDefault().post(new BindAccountEvent());
                        finish();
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
