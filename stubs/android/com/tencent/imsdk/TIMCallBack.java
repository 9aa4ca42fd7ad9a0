package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's TIMCallBack: the answer of a login or logout, on the main thread.
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
