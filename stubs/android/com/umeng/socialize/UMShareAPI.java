package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's UMShareAPI. Fetching a user's profile from a platform
 * (getPlatformInfo) is a third-party sign-in service, which is not rebuilt here: it always answers
 * through the listener's error path.
 */
public class UMShareAPI {

    /** The action code reported for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new UnsupportedOperationException("第三方登录服务不可用"));
    }
}
