package com.dorrivik.dianjuke.ui.order;

import com.dorrivik.dianjuke.base.BaseActivity;

public class OrderDetailActivity extends BaseActivity {
}
