/*
 * Supplies only a fixed title and the Constants.CLOSE_ACCOUNT string as getUrl, and leaves
 * everything else about the screen to AgreementActivity.
 */
package com.dorrivik.dianjuke.ui.activity;

import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.ui.login.AgreementActivity;

/**
 * 注销账号: the account-closing page.
 */
public class CloseAccountActivity extends AgreementActivity {

    @Override
    protected CharSequence getTitleContent() {
        return "注销账号";
    }

    @Override
    protected String getUrl() {
        return Constants.CLOSE_ACCOUNT;
    }
}
