package com.dorrivik.dianjuke.event;

/**
 * 登录状态改变: posted after login (true) and logout (false).
 */
public class LoginStateEvent {

    private final boolean isLogin;

    public LoginStateEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
