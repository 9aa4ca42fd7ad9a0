package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the chat UI kit's MessageInfoUtil: builds the messages a chat sends.
 */
public class MessageInfoUtil {

    private MessageInfoUtil() {
    }

    public static MessageInfo buildTextMessage(String text) {
        return new MessageInfo(MessageInfo.MSG_TYPE_TEXT, new TIMMessage(), text);
    }

    /** A custom message whose single TIMCustomElem carries the data (e.g. a goods card's JSON). */
    public static MessageInfo buildCustomMessage(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return new MessageInfo(MessageInfo.MSG_TYPE_CUSTOM, message, "[自定义消息]");
    }
}
