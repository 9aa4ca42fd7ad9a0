/*
 * RxJava observer base for API responses that routes each BaseBean to a subclass hook according to
 * its success flag. A failed bean is wrapped in a ServerException and passed through
 * ExceptionHandle, so its result code and note become an ApiException that is toasted and handed
 * to onExceptions. Transport errors are toasted and go to onFailed.
 */
package com.dorrivik.dianjuke.rx;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.net.exception.ExceptionHandle;
import com.dorrivik.dianjuke.net.exception.ServerException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T extends BaseBean> implements Observer<T> {

    private T bean;

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    public void onStart() {
    }

    @Override
    public void onNext(@NonNull T bean) {
        ApiException err;
        // The last bean is kept so that onComplete can decide whether to call onFinish.
        this.bean = bean;
        // A bean whose zjstate is 1 reaches no callback at all.
        if (bean.getZjstate() != 1) {
            if (bean.isSuccess()) {
                onSuccess(bean);
            } else {
                err = ExceptionHandle.handleException(new ServerException(bean.getResult(),bean.getResultNote()));
                // The toast is skipped when the message is null or equals "TOKEN_VER", but
                // onExceptions still runs.
                if (err.getMessage() != null && !err.getMessage().equals("TOKEN_VER")) {
                    ToastUtils.show(err.getMessage());
                }
                onExceptions(err);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ApiException err = ExceptionHandle.handleException(e);
        ToastUtils.show(err.getMessage());
        onFailed(err);
    }

    @Override
    public void onComplete() {
        // onFinish runs only if a bean arrived and the last one succeeded.
        if(bean!=null) {
            if (bean.isSuccess()) {
                onFinish();
            }
        }
    }

    public abstract void onExceptions(ApiException e);

    public abstract void onSuccess(T bean);

    public abstract void onFailed(ApiException error);

    public abstract void onFinish();
}
