package com.dorrivik.dianjuke.ui.search;

import com.dorrivik.dianjuke.base.BaseActivity;

public class SearchSellActivity extends BaseActivity {
}
