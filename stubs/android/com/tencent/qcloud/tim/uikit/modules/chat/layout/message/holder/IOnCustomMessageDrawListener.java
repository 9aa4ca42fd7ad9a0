package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Stand-in for the chat UI kit's IOnCustomMessageDrawListener: draws a custom message into its row.
 * position counts one leading slot before the messages, so message i is drawn at position i + 1.
 */
public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position);
}
