package com.dorrivik.dianjuke.ui.goods;

public class GeneralDetailActivity extends FullReduceDetailActivity {
}
