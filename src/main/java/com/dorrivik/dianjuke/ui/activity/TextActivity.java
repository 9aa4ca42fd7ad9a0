/*
 * Shows one message whose title and content arrive as intent extras. Opening it sends upMsgState
 * for the msgId with 0. The request runs on the io scheduler, and its result is observed on the
 * main thread. It is bound to the activity lifecycle, so leaving the screen disposes it.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One message (title, content) opened from the notices; reading it marks msgId read on the server,
 * which NoticeActivity shows when it reloads on resume.
 */
public class TextActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected CharSequence getTitleContent() {
        // If the caller omits the "title" extra, this returns null.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
        // Every callback below is empty, so a failed update is silent and the user still sees the
        // message.
        mApiHelper.upMsgState(getIntent().getStringExtra("msgId"), 0)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                    }

                    @Override
                    public void onFailed(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
