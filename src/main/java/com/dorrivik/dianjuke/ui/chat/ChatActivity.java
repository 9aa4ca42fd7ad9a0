package com.dorrivik.dianjuke.ui.chat;

import com.dorrivik.dianjuke.base.BaseActivity;

public class ChatActivity extends BaseActivity {
}
