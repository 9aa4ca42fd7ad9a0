package com.dorrivik.dianjuke.ui.activity;

import com.dorrivik.dianjuke.base.BaseActivity;

public class GoodShopActivity extends BaseActivity {
}
