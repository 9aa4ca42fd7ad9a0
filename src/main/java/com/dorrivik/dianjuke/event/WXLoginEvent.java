package com.dorrivik.dianjuke.event;

/**
 * 微信登录: the authorization code WeChat returned.
 */
public class WXLoginEvent {

    private final String code;

    public WXLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
