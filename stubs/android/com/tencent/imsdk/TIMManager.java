package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Tencent IM SDK's TIMManager. The IM service is not rebuilt (the SDK's native
 * library cannot run here): login keeps the user id locally when both the id and the signature are
 * given, so chats are local, in-memory conversations (see ChatLayout). Callbacks come on the main
 * thread.
 */
public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();
    /** Error code for a login without user id or signature. */
    private static final int ERR_INVALID_PARAMETERS = 6017;

    private volatile String mLoginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            main().post(() -> callback.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty"));
            return;
        }
        mLoginUser = identifier;
        main().post(callback::onSuccess);
    }

    public void logout(TIMCallBack callback) {
        mLoginUser = "";
        if (callback != null) {
            main().post(callback::onSuccess);
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** The logged-in user id, or "" when nobody is logged in. */
    public String getLoginUser() {
        return mLoginUser;
    }
}
