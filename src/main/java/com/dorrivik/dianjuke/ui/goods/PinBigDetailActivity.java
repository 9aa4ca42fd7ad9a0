package com.dorrivik.dianjuke.ui.goods;

public class PinBigDetailActivity extends PinShallDetailActivity {
}
