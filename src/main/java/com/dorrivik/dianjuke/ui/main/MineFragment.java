/*
 * Keeps the name line up to date and routes the taps on each row. showUser recomputes the text
 * when the view is created, on every resume and on each LoginStateEvent. EventBus registration is
 * paired with the view's lifecycle, so events arrive only while the view and its TextView exist.
 */
package com.dorrivik.dianjuke.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.LoginStateEvent;
import com.dorrivik.dianjuke.ui.activity.CollectActivity;
import com.dorrivik.dianjuke.ui.activity.MassageActivity;
import com.dorrivik.dianjuke.ui.activity.PlaneActivity;
import com.dorrivik.dianjuke.ui.activity.SetActivity;
import com.dorrivik.dianjuke.ui.activity.ShareShopActivity;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the user (or a login offer), the collections, the messages, sharing the app, opening a
 * shop and the settings. Collections, messages and settings ask for a login first.
 */
public class MineFragment extends BaseFragment {

    /**
     * Set in onViewCreated; showUser needs it, so showUser must not run before the view exists.
     */
    private TextView tvMineName;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMineName = view.findViewById(R.id.tv_mine_name);
        tvMineName.setOnClickListener(v -> {
            // When the user is already logged in, tapping the name does nothing.
            if (!GlobalFun.isLogin()) ActivityUtils.startActivity(LoginActivity.class);
        });
        view.findViewById(R.id.tv_mine_collect).setOnClickListener(v -> startLoggedIn(CollectActivity.class));
        view.findViewById(R.id.tv_mine_message).setOnClickListener(v -> startLoggedIn(MassageActivity.class));
        view.findViewById(R.id.tv_mine_share).setOnClickListener(v -> ActivityUtils.startActivity(PlaneActivity.class));
        view.findViewById(R.id.tv_mine_shop).setOnClickListener(v -> ActivityUtils.startActivity(ShareShopActivity.class));
        view.findViewById(R.id.tv_mine_set).setOnClickListener(v -> startLoggedIn(SetActivity.class));
        showUser();
        // Paired with unregister in onDestroyView. A view created again after being destroyed
        // registers again without duplicating.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so showUser can change the TextView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginState(LoginStateEvent event) {
        showUser();
    }

    /** The nickname set in ResetInfoActivity shows when there is one, so the tab reads it again on return. */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        String nickname = SPStaticUtils.getString(Constants.NICK_NAME);
        // Logged out shows "登录/注册". Logged in with an empty nickname falls back to
        // Constants.loginUserName, and otherwise the nickname shows. isEmpty runs only when logged
        // in, and then the stored nickname must not be null.
        tvMineName.setText(!GlobalFun.isLogin() ? "登录/注册"
                : nickname.isEmpty() ? SPStaticUtils.getString(Constants.loginUserName) : nickname);
    }

    /** As the home screen's message icon: logged out, it asks for a login instead. */
    private void startLoggedIn(Class<?> cls) {
        // Logged out, the toast and the login screen replace the requested screen.
        if (GlobalFun.isLogin()) {
            ActivityUtils.startActivity(cls);
        } else {
            ToastUtils.show("请登录");
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }
}
