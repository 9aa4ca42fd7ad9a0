/*
 * Runs BaseActivity's onCreate first so the web layout is in place, then finds its WebView and
 * loads the address that getUrl picks.
 */
package com.dorrivik.dianjuke.ui.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.common.Constants;

/**
 * An agreement page: "agreement" "0" the service agreement, "1" the privacy statement, under "title".
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected CharSequence getTitleContent() {
        return getIntent().getStringExtra("title");
    }

    protected String getUrl() {
        // Only the exact text "1" selects Constants.PRIVATE. Any other value, including a missing
        // extra, gets Constants.PROTOCOL. Putting the literal first means a null extra cannot
        // throw here.
        return "1".equals(getIntent().getStringExtra("agreement")) ? Constants.PRIVATE : Constants.PROTOCOL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getUrl());
    }
}
