package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat UI kit's ChatLayout: the message list above the input. The IM service is not
 * rebuilt, so a conversation is local and in memory (kept per logged-in user and peer while the app
 * runs): setChatInfo shows its messages and every message sent (typed in the input, or sendMessage)
 * is added to it and shown. Nobody answers, so a conversation never has unread messages.
 */
public class ChatLayout extends LinearLayout {

    private static final Map<String, List<MessageInfo>> CONVERSATIONS = new HashMap<>();

    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private List<MessageInfo> mMessages = new ArrayList<>();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessageLayout.setMessages(mMessages);
    }

    /** Connects the input to this chat: what is typed and sent goes into the conversation. */
    public void initDefault() {
        mInputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    public void setChatInfo(ChatInfo chatInfo) {
        String key = TIMManager.getInstance().getLoginUser() + "/" + chatInfo.getType() + "/"
                + chatInfo.getId();
        List<MessageInfo> messages = CONVERSATIONS.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            CONVERSATIONS.put(key, messages);
        }
        mMessages = messages;
        mMessageLayout.setMessages(messages);
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        mMessages.add(msg);
        mMessageLayout.refresh();
    }
}
