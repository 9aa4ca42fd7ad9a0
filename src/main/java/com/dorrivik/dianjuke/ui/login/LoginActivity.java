/*
 * Runs the login screen, which offers phone-and-password login and WeChat login through the Umeng
 * share SDK; both first require the agreement checkbox to be ticked. A successful backend login
 * stores the access and refresh tokens and user details in SPStaticUtils and posts a
 * LoginStateEvent. It then fetches an IM token in getUserSig and signs into TIMManager in
 * timLogin, and the activity finishes from there. The fields userPhone and pwd are shared by
 * initView, the click handler and saveUserInfo, so the values saved are the ones read at the last
 * login tap. A second WeChat path, built on the OpenSDK and direct HTTP calls to WeChat endpoints,
 * lives in onStartWX, getWX and getWXuser.
 */
package com.dorrivik.dianjuke.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.TimTokenBean;
import com.dorrivik.dianjuke.bean.UserLoginBean;
import com.dorrivik.dianjuke.bean.bean.LoginBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.LoginStateEvent;
import com.dorrivik.dianjuke.event.WXLoginEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.Base64Util;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.chk_rem_pwd)
    CheckBox chkRemPwd;
    @BindView(R.id.tv_forget_pws)
    TextView tvForgetPws;
    @BindView(R.id.tv_to_register)
    TextView tvToRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_login_weixin)
    DrawableTextView ivLoginWeixin;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.tv_protocol)
    TextView tvProtocolR;
    @BindView(R.id.chk_protocol)
    CheckBox chkProtocolR;

    /**
     * Phone number and raw password. initView fills them from saved preferences, and each login
     * tap overwrites them from the edit boxes before userLogin and saveUserInfo read them.
     */
    private String userPhone;
    private String pwd;
    /**
     * Stored value of the remember-password preference, read once in initView to set the checkbox.
     */
    private boolean savePassword;


    /**
     * WeChat OpenSDK handle, assigned only in onStartWX.
     */
    private IWXAPI api;

    @Override
    protected CharSequence getTitleContent() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before initView, so WXLoginEvent posts reach this screen for as
        // long as it exists; onDestroy undoes it.
        super.onCreate(savedInstanceState);
        //初始化EventBus 注册
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 初始化一些数据
     */
    private void initView() {
        //设置默认选中
        savePassword = SPStaticUtils.getBoolean("savePassword");
        // The listener is attached before the setChecked call below, so restoring a true
        // preference fires it and writes true back. As a result the preference always mirrors the
        // checkbox.
        chkRemPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPStaticUtils.put("savePassword", true);
                } else {
                    SPStaticUtils.put("savePassword", false);
                }
            }
        });
        chkRemPwd.setChecked(savePassword);
        userPhone = SPStaticUtils.getString("username");
        pwd = SPStaticUtils.getString("password");
        // Saved phone and password are prefilled only when remember-password is on. An empty or
        // missing value leaves its box untouched.
        if (chkRemPwd.isChecked()) {
            if (!TextUtils.isEmpty(userPhone)) {
                editPhone.setText(userPhone);
            }
            if (!TextUtils.isEmpty(pwd)) {
                editPassword.setText(pwd);
            }
        }


        //设置文案，实现点击事件，改变部分文字颜色
        String str = "我已阅读并同意《平台服务协议》《用户隐私声明》";
        // The text has 23 characters: indices 0 to 6 are the lead-in, 7 to 14 the first bracketed
        // title and 15 to 22 the second. The end index passed to setSpan is exclusive.
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(GlobalUtils.getColor(R.color.color_font_dark));
        // Colors indices 0 to 6, the lead-in sentence before the first bracket.
        builder.setSpan(blackSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the service agreement (agreement "0") and also ticks the consent box, so opening
        // the document counts as agreeing.
        ClickableSpan protocolClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("agreement", "0");
                bundle.putString("title", "平台服务协议");
                ActivityUtils.startActivity(AgreementActivity.class, bundle);
                chkProtocolR.setChecked(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Covers indices 7 to 14, which is the first bracketed title including both brackets.
        builder.setSpan(protocolClick, 7, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("agreement", "1");
                bundle.putString("title", "用户隐私声明");
                ActivityUtils.startActivity(AgreementActivity.class, bundle);
                chkProtocolR.setChecked(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Covers indices 16 to 22, so index 15, the opening bracket of the second title, lies
        // outside the span and does not respond to taps.
        builder.setSpan(privacyClick, 16, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        tvProtocolR.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolR.setText(builder);


    }

    @Override
    protected void onDestroy() {
        // The isRegistered check before unregister pairs this call with the register call in
        // onCreate.
        super.onDestroy();
        //用完EventBus断开连接
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 微信登录的Event 数据返回
     *
     * @param wxLoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginEvent(WXLoginEvent wxLoginEvent) {
        //收到微信登录code时显示进度框
        if (!TextUtils.isEmpty(wxLoginEvent.getCode())) {
            // Only a non-empty code shows the dialog, and nothing in this handler closes it again.
            showProgeressDialog("正在登录,请稍后...");
        }
    }

    @OnClick({R.id.tv_forget_pws, R.id.tv_to_register, R.id.tv_login, R.id.iv_login_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pws:
                //忘记密码
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(ForgetPwdActivity.class, bundle);
                break;
            case R.id.tv_to_register:
                //注册点击事件
                ActivityUtils.startActivity(RegisterActivity.class);
                break;
            case R.id.tv_login:
                //登录
                userPhone = editPhone.getText().toString().trim();
                pwd = editPassword.getText().toString();
                // On EMUI devices running Android 8.1 (API 27) or later, the keyboard is hidden
                // before any validation toast is shown.
                if (DeviceUtils.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    hideSoftKeyboard();
                }
                // Checks run in order: empty fields first, then consent. Each failure shows a
                // toast and returns before any network call.
                if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(pwd)) {
                    ToastUtils.show("手机号或密码不能为空");
                    return;
                }
                if (!chkProtocolR.isChecked()) {
                    ToastUtils.show("请先阅读协议并选择同意再进行登录");
                    return;
                }
                userLogin();

                break;
            case R.id.iv_login_weixin:
                //微信登录
                if (!chkProtocolR.isChecked()) {
                    ToastUtils.show("请先阅读协议并选择同意再进行登录");
                    return;
                }
               //判断是否安装微信
                if (!GlobalUtils.isWeixinAvilible(this)) {
                    ToastUtils.show("请安装微信客服端");
                    return;
                }
                //授权登录、
                ToastUtils.show("正在跳转微信登录,请稍后...");
                // Tells the share SDK to authorize when fetching profile info, so getPlatformInfo
                // performs the OAuth step and then delivers profile data to mAuthListener.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, mAuthListener);

                break;
            default:
                break;
        }
    }

    /**
     * Receives the share SDK's WeChat result. Only onComplete leads to a backend login; onError
     * toasts the exception message and onCancel only logs.
     */
    UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i(TAG, "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i(TAG, "onComplete: ");
            // Prints every returned key and value to standard output.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                System.out.println(key + "---" + value);
            }
            String openid = data.get("openid");
            String name = data.get("name");
            String iconurl = data.get("iconurl");
            String unionid = data.get("unionid");
            String gender = data.get("gender");
            // Gender maps 女 to "0" and 男 to "1". Any other value keeps the default "0", so the two
            // cases "0" and "unknown" look the same to the server.
            String str_gender = "0";
            if (gender.equals("女")) {
                str_gender = "0";
            } else if (gender.equals("男")) {
                str_gender = "1";
            }

            //添加第三方登录
            thirdLogin(openid, name, iconurl, unionid, str_gender);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i(TAG, "onError: ", t);
            ToastUtils.show("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i(TAG, "onCancel: ");
        }
    };

    /**
     * 微信授权
     */
    private void onStartWX() {
        // Creates the API with signature checking enabled (third argument true) and registers the
        // same app id before sendReq is called.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for a grant that covers profile info. WeChat echoes the
        // state string back in its auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        api.sendReq(req);

    }

    /**
     * 根据code获取AccessToken，openid
     *
     * @param wxCode
     */
    private void getWX(String wxCode) {
        // Exchanges the authorization code for an access token and openid at WeChat's OAuth
        // endpoint.
        String str_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=WX_OAUTH_APP_ID_PLACEHOLDER&secret=WX_APP_SECRET_PLACEHOLDER&code=" + wxCode + "&grant_type=authorization_code";

        // A new OkHttpClient is built per call. enqueue runs the request asynchronously, so both
        // callbacks run on an OkHttp worker thread, not the main thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(str_URL)
                .get()
                .build();
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("openid0", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body at once. A missing openid or access_token
                // key makes get throw JSONException, which is only printed.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String openid = (String) jsonObject.get("openid");
                    String access_token = (String) jsonObject.get("access_token");

                    //获取微信个人信息
                    if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(access_token)) {
                        getWXuser(openid, access_token);
                    } else {
                        ToastUtils.show("获取微信授权失败，请重新获取");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 根据AccessToken，openid
     * 获取微信个人信息
     *
     * @param openid
     * @param access_token
     */
    private void getWXuser(String openid, String access_token) {
        // Profile request keyed by the openid and access token obtained in getWX.
        String str_URL = "https://api.weixin.qq.com/sns/userinfo?openid=" + openid + "&access_token=" + access_token;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(str_URL)
                .get()
                .build();
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("openid0", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String open_id = (String) jsonObject.get("openid");
                    String nickName = (String) jsonObject.get("nickname");
                    String headerimg = (String) jsonObject.get("headimgurl");
                    String uno = (String) jsonObject.get("unionid");
                    // If any of openid, nickname, headimgurl or unionid is empty, a toast is
                    // shown.
                    if (TextUtils.isEmpty(open_id) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(headerimg) || TextUtils.isEmpty(uno)) {
                        ToastUtils.show("获取微信授权失败，请重新获取");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 第三方登录并保存用户信息
     *
     * @param openId
     * @param nickName
     * @param avatar
     * @param unionId
     * @param gender
     */
    private void thirdLogin(String openId, String nickName, String avatar, String unionId, String gender) {

        // bindToLifecycle ties the request to this activity's lifecycle. The call runs on the io
        // scheduler and results arrive on the main thread, where the observer's dialog and toast
        // calls are made.
        mApiHelper.thirdLogin(openId, nickName, avatar, unionId, gender)
                .compose(this.<UserLoginBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserLoginBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("登录中...");
                    }

                    @Override
                    public void onSuccess(UserLoginBean tokenBean) {
                        // Tokens are stored before saveThirdInfo and before the LoginStateEvent is
                        // posted, so anything reacting to the event can already read them from
                        // SPStaticUtils.
                        String access_token = tokenBean.getData().getAccess_token();
                        String refresh_token = tokenBean.getData().getRefresh_token();

                        SPStaticUtils.put(Constants.token, access_token);
                        SPStaticUtils.put(Constants.refreshToken, refresh_token);

                        // unionId here is the thirdLogin argument taken from the WeChat profile,
                        // not a value from the server response.
                        saveThirdInfo(tokenBean, unionId);
                        closeProgressDialog();
                        EventBus.getDefault().post(new LoginStateEvent(true));
                        // Continues the chain to IM sign-in; this activity finishes only from
                        // getUserSig or timLogin.
                        getUserSig();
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

    private void userLogin() {
        // The server receives the Base64 form from Base64Util, while pwd keeps the typed text so
        // saveUserInfo can store it for remember-password.
        String encodedPwd = Base64Util.encodeData(pwd);
        mApiHelper.userLogin(userPhone, encodedPwd)
                .compose(this.<LoginBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("登录中...");
                    }

                    @Override
                    public void onSuccess(LoginBean responseDTO) {

                        // When isSuccess is false, nothing here stores data or moves on, so the
                        // screen stays open.
                        if (responseDTO.isSuccess()) {
                            String access_token = responseDTO.getData().getAccess_token();
                            String refresh_token = responseDTO.getData().getRefresh_token();

                            SPStaticUtils.put(Constants.token, access_token);
                            SPStaticUtils.put(Constants.refreshToken, refresh_token);

                            saveUserInfo(responseDTO);
                            closeProgressDialog();
                            EventBus.getDefault().post(new LoginStateEvent(true));
                            getUserSig();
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
     * The typed phone (the userPhone field) is saved under "username", which initView reads back,
     * while "userPhone" receives the phone from the server response.
     */
    private void saveUserInfo(LoginBean bean) {
        SPStaticUtils.put("userPhone", bean.getData().getLoginUser().getPhone());
        SPStaticUtils.put("username", userPhone);
        // The password is kept only while remember-password is checked; unchecking it removes any
        // copy saved earlier.
        if (chkRemPwd.isChecked()) {
            SPStaticUtils.put("password", pwd);
        } else {
            SPStaticUtils.remove("password");
        }
        SPStaticUtils.put("userId", bean.getData().getLoginUser().getUuid());
        SPStaticUtils.put(Constants.loginType, bean.getData().getLoginUser().getType());
        SPStaticUtils.put(Constants.loginUserName, bean.getData().getLoginUser().getUsername());
        SPStaticUtils.put("isLogin", true);
        // refreshLoginState runs last, after all keys, including "isLogin", have been written.
        GlobalFun.refreshLoginState();

    }

    /**
     * Third-party counterpart of saveUserInfo. It stores the nickname and unionId and leaves the
     * "username" and "password" keys unchanged.
     */
    private void saveThirdInfo(UserLoginBean bean, String unionId) {
        SPStaticUtils.put("nickname", bean.getData().getNickname());
        SPStaticUtils.put("userId", bean.getData().getLoginUser().getUuid());
        SPStaticUtils.put(Constants.loginType, bean.getData().getLoginUser().getType());
        SPStaticUtils.put(Constants.loginUserName, bean.getData().getLoginUser().getUsername());
        SPStaticUtils.put(Constants.UNION_ID, unionId);
        SPStaticUtils.put("isLogin", true);
        GlobalFun.refreshLoginState();

    }

    /**
     * Fetches the IM credential after a backend login. On success it stores the token in
     * preferences and in GlobalFun, then calls timLogin, which reads it back through
     * GlobalFun.getRcToken. On either failure callback it closes the dialog and finishes the
     * screen.
     */
    private void getUserSig() {
        mApiHelper.getUserSig()
                .compose(this.<TimTokenBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TimTokenBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("登录中...");
                    }

                    @Override
                    public void onSuccess(TimTokenBean responseDTO) {
                        String rcToken = responseDTO.getRcToken();
                        SPStaticUtils.put("rcToken", rcToken);
                        GlobalFun.setRcToken(rcToken);

                        timLogin();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                        finish();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        closeProgressDialog();
                        finish();
                    }

                    // Left empty so the progress dialog stays up while timLogin runs; timLogin's
                    // callbacks close it.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void timLogin() {
        // Signs in with the user id from GlobalFun and the token that getUserSig stored there.
        TIMManager.getInstance().login(GlobalFun.getUserId(), GlobalFun.getRcToken(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "login failed. code: " + code + " errmsg: " + desc);
                // 错误码 6208 时重新登录
                if (code == 6208) {
                    timLogin();
                    return;
                }
                ToastUtils.show("通信功能登录失败，暂时无法使用客服");
                closeProgressDialog();
                finish();
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "login success");
                closeProgressDialog();
                // Every outcome except 6208 ends by finishing the activity, so the screen closes
                // after a backend login even when IM sign-in fails.
                finish();
            }
        });
    }

}
