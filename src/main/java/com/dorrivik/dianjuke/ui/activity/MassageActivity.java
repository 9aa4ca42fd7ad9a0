/*
 * Works as a static menu screen. Its only behavior is the click on tv_notice, which starts
 * NoticeActivity with no extras.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;

/**
 * 消息中心: its "通知" entry opens the system messages (NoticeActivity).
 */
public class MassageActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_massage;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "消息中心";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_notice).setOnClickListener(v -> ActivityUtils.startActivity(NoticeActivity.class));
    }
}
