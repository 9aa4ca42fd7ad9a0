/*
 * Boolean observer for permission requests that leaves only onNext to subclasses. Any error shows
 * a generic "unknown error" toast, while subscribe and completion do nothing.
 */
package com.dorrivik.dianjuke.rx;

import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class PermissionObserver implements Observer<Boolean> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("未知错误");
    }

    @Override
    public void onComplete() {
    }
}
