package com.dorrivik.dianjuke.ui.actpools;

import com.dorrivik.dianjuke.base.BaseActivity;

public class PinShallActivity extends BaseActivity {
}
