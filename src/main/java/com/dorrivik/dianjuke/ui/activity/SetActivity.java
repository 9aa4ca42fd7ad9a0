/*
 * Settings screen that shows the cache size, the current app version and the linked account, and
 * sends each row tap to a sub-screen, a dialog or an app-store page. onCreate reads the stored
 * phone, union id and bind name to decide whether the user is the main account. It then builds the
 * version string and starts two network requests, whose main-thread callbacks fill the version and
 * bind labels. onViewClicked later checks isMainAccount, bindType, bindName and result, so a tap
 * before a response arrives sees their default values. Each posted BindAccountEvent re-runs the
 * bind request.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BindBean;
import com.dorrivik.dianjuke.bean.VersionBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.BindAccountEvent;
import com.dorrivik.dianjuke.event.LoginStateEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.login.ForgetPwdActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.DialogUtils;
import com.dorrivik.dianjuke.utils.FileCacheUtils;
import com.dorrivik.dianjuke.utils.OtherUtils;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.utils.SPUtils;
import com.dorrivik.dianjuke.utils.SystemUtil;
import com.dorrivik.dianjuke.utils.Utils;
import com.tencent.imsdk.TIMManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetActivity extends BaseActivity {

    @BindView(R.id.fl_amend_name_img)
    FrameLayout flAmendNameImg;
    @BindView(R.id.fl_amend_login_pwd)
    FrameLayout flAmendLoginPwd;
    @BindView(R.id.tv_update_version)
    TextView tvUpdateVersion;
    @BindView(R.id.fl_update_version)
    FrameLayout flUpdateVersion;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.fl_clear_cache)
    FrameLayout flClearCache;
    @BindView(R.id.fl_out_login)
    FrameLayout flOutLogin;
    @BindView(R.id.fl_bind)
    FrameLayout flBind;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_bind_name)
    TextView tvBindName;
    @BindView(R.id.fl_close_account)
    FrameLayout flCloseAccount;

    private VersionBean bean;
    private String phone;
    private String userBindName;
    private String unionId;
    private int bindType;
    private String bindName;
    /**
     * Defaults to true, so a user with no stored bind name counts as the main account and may open
     * the bind screen.
     */
    private boolean isMainAccount = true;//是否是主账号

    @Override
    protected int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "设置";
    }

    private String versionName;
    /**
     * Output of Utils.compareVersion; stays 0 until getVersion succeeds, so tapping the version
     * row early shows the already-up-to-date toast.
     */
    private int result;
    private String versionCode = null;
    private String versionUrl = null;
    private String codeName;
    private boolean isUpdataVersionUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so BindAccountEvent reaches
        // onBindAccount only while this screen exists.
        EventBus.getDefault().register(this);

        // A failure while sizing the cache folder is only logged, and the label keeps its layout
        // text.
        try {
            File cacheRootDir = new File(GlobalFun.sCachePath);
            String cacheSize = FileCacheUtils.getCacheSize(cacheRootDir);
            tvClearCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        phone = SPStaticUtils.getString("userPhone");
        userBindName = SPStaticUtils.getString("userBindName");
        unionId = SPStaticUtils.getString(Constants.UNION_ID);
        // A non-empty union id takes the WeChat-login branch: the password row is hidden and the
        // bind row offers a phone number. userBindName holds the main account id before the "-@-"
        // separator, so "u1-@-x" yields "u1", and this user is the main account only if its own
        // union id equals "u1".
        if (!TextUtils.isEmpty(unionId)) {
            flAmendLoginPwd.setVisibility(View.GONE);
            tvBind.setText("绑定手机号");
            if (!TextUtils.isEmpty(userBindName)) {
                int indexOfFirst = userBindName.indexOf("-@-");
                String mainUnionId = userBindName.substring(0, indexOfFirst);//微信unionId
                isMainAccount = unionId.equals(mainUnionId);
            }
        } else {
            // Phone-login branch: the same split, but the prefix is compared with the stored phone
            // number.
            tvBind.setText("绑定微信");
            if (!TextUtils.isEmpty(userBindName)) {
                int indexOfFirst = userBindName.indexOf("-@-");
                String mainPhone = userBindName.substring(0, indexOfFirst);//手机号
                isMainAccount = phone.equals(mainPhone);
            }
        }
        versionName = OtherUtils.getAppVersionName(this);
        try {
            versionCode = String.valueOf(OtherUtils.getAppVersionCode(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, versionName "2.1" and versionCode 15 give "2.1.15". If reading the version
        // code threw, versionCode stays null and the string ends in ".null".
        codeName = (versionName + "." + versionCode);
        tvUpdateVersion.setText(String.format("当前版本:%s", codeName));
        getVersion();
        getBindData();
    }

    private void getBindData() {
        mApiHelper.getBindData()
                .compose(this.<BindBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindBean>() {
                    @Override
                    public void onExceptions(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BindBean bindBean) {
                        // A response without data leaves the label, bindType and bindName
                        // unchanged.
                        if (null != bindBean.getData()) {
                            bindType = bindBean.getData().getType();
                            // Type 1 means an account is bound. The main account shows getName and
                            // a secondary account shows getName2. Any other type only clears the
                            // label and leaves bindName at its previous value.
                            if (1 == bindType) {//已绑定
                                if (isMainAccount) {
                                    bindName = bindBean.getData().getName();
                                } else {
                                    bindName = bindBean.getData().getName2();
                                }
                                tvBindName.setText(bindName);
                            } else {
                                tvBindName.setText("");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailed(ApiException baseException) {

                    }
                });
    }

    private void getVersion() {
        mApiHelper.getVersion()
                .compose(this.<VersionBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    public void onExceptions(ApiException e) {
                    }

                    @Override
                    public void onSuccess(VersionBean versionBean) {
                        // With no data the method returns early, so result stays 0 and the label
                        // keeps the onCreate text.
                        if (null == versionBean.getData()) {
                            return;
                        }
                        bean = versionBean;
                        if (!TextUtils.isEmpty(versionBean.getData().getNo())) {
                            // A result of -1 is taken to mean the server version is newer, and the
                            // label shows that version. Any other result shows the local codeName.
                            // An empty server version skips this and leaves the label as it was.
                            result = Utils.compareVersion(codeName, versionBean.getData().getNo());
                            if (result == -1) {
                                tvUpdateVersion.setText("有最新版本:" + versionBean.getData().getNo());
                            } else {
                                tvUpdateVersion.setText("当前版本：" + codeName);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailed(ApiException baseException) {

                    }
                });
    }

    @OnClick({R.id.fl_amend_name_img, R.id.fl_amend_login_pwd, R.id.fl_update_version, R.id.fl_clear_cache,
            R.id.fl_out_login, R.id.fl_bind, R.id.fl_close_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_amend_name_img://更改名字和头像
                ActivityUtils.startActivity(ResetInfoActivity.class);
                break;
            case R.id.fl_amend_login_pwd://修改登录密码
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivityUtils.startActivity(ForgetPwdActivity.class, bundle);
                break;
            case R.id.fl_update_version://更新版本
                // The update dialog appears only after getVersion has set result to -1. Confirming
                // it opens the app-store page.
                if (result == -1) {
                    DialogUtils.createDialog(this, "有新版本，是否更新？",
                            (dialog, which) -> {
                                updateApp();
                                dialog.dismiss();
                            },
                            (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    ToastUtils.show("已是最新版本，无需更新");
                }
                break;
            case R.id.fl_clear_cache://清理缓存
                // Confirming clears the SPUtils preferences, the app's internal cache and the
                // cache folder, in that order. The label is then set to "0KB" without measuring
                // again. The negative button gets a null listener.
                DialogUtils.createDialog(this, "确定删除所有缓存？",
                        (dialog, which) -> {
                            try {
                                SPUtils.getInstance().clear();
                                FileCacheUtils.cleanInternalCache(SetActivity.this);
                                FileCacheUtils.deleteFolderFile(GlobalFun.sCachePath, true);
                                tvClearCache.setText("0KB");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, null).show();
                break;
            case R.id.fl_out_login://退出登录
                // The order matters: the IM session is logged out, then the app's own logout runs,
                // then LoginStateEvent(false) is posted so subscribers update, and only then does
                // the screen close.
                DialogUtils.createDialog(this, "是否退出登录？", (dialog, which) -> {
                    TIMManager.getInstance().logout(null);
                    GlobalFun.logout();
                    EventBus.getDefault().post(new LoginStateEvent(false));
                    finish();
                }, (dialog, which) -> dialog.dismiss()).show();
                break;
            case R.id.fl_bind://绑定：手机号，微信
                // Only the main account may open the bind screen. It always receives the phone,
                // and also receives bindName when bindType is 1.
                if (isMainAccount) {//只有主账号才能绑定
                    bundle = new Bundle();
                    bundle.putString("phone", phone);
                    if (1 == bindType) {//绑定
                        bundle.putString("bindName", bindName);
                    }
                    ActivityUtils.startActivity(BindAccountActivity.class, bundle);
                } else {
                    ToastUtils.show("该账号不是主账号");
                }
                break;
            case R.id.fl_close_account://注销账号
                ActivityUtils.startActivity(CloseAccountActivity.class);
                break;
        }
    }

    private void updateApp() {
        // On a matching device brand, the intent is restricted to the Huawei AppGallery package.
        // Otherwise any store app may handle it.
        if (SystemUtil.getDeviceBrand().equals(SystemUtil.deviceName)) {//华为
            launchAppDetail("com.dorrivik.dianjuke", "com.huawei.appmarket");
        } else {
            launchAppDetail("com.dorrivik.dianjuke", "");
        }
    }

    /**
     * 跳转到应用市场的应用详情页
     */
    public void launchAppDetail(String pkgName, String marketPkg) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                // 如果设置了market包名，表示只在这个market查找
                intent.setPackage(marketPkg);
            }
            // NEW_TASK starts the store in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindAccount(BindAccountEvent event) {
        getBindData();
    }
}
