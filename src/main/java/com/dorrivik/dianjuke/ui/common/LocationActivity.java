package com.dorrivik.dianjuke.ui.common;

import com.dorrivik.dianjuke.base.BaseActivity;

public class LocationActivity extends BaseActivity {
}
