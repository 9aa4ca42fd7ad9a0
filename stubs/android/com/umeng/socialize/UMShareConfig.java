package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's UMShareConfig: sign-in settings; the sign-in stand-in
 * (UMShareAPI) has nothing to apply them to.
 */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
