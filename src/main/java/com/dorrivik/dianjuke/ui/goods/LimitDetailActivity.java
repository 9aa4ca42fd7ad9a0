package com.dorrivik.dianjuke.ui.goods;

public class LimitDetailActivity extends FullReduceDetailActivity {
}
