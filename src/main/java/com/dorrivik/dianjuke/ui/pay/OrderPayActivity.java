package com.dorrivik.dianjuke.ui.pay;

import com.dorrivik.dianjuke.base.BaseActivity;

public class OrderPayActivity extends BaseActivity {
}
