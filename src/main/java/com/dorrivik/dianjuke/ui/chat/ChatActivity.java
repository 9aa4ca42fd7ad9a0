package com.dorrivik.dianjuke.ui.chat;

import android.os.Bundle;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.helper.ChatLayoutHelper;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.bean.ChatGoods;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * The chat with a shop ("chatInfo"). A goods passed along (CHAT_GOODS) is sent into the chat as a
 * goods card (once, not again when the screen is recreated), which ChatLayoutHelper draws and
 * opens on a tap.
 */
public class ChatActivity extends BaseActivity {

    public static final String CHAT_GOODS = "chatGoods";

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "客服";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatLayout chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        ChatLayoutHelper.customizeChatLayout(this, chatLayout);
        chatLayout.setChatInfo((ChatInfo) getIntent().getSerializableExtra(Constants.CHAT_INFO));
        ChatGoods goods = (ChatGoods) getIntent().getSerializableExtra(CHAT_GOODS);
        if (goods != null && savedInstanceState == null) {
            chatLayout.sendMessage(MessageInfoUtil.buildCustomMessage(new Gson().toJson(goods)), false);
        }
    }
}
