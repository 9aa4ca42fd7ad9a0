package com.dorrivik.dianjuke.ui.chat;

import com.dorrivik.dianjuke.base.BaseActivity;

public class ChatActivity extends BaseActivity {

    public static final String CHAT_GOODS = "chatGoods";
}
