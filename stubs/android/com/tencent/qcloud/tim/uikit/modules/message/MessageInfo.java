package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

/**
 * Stand-in for the chat UI kit's MessageInfo: one message of a conversation, either text (shown as
 * is) or custom (drawn by the app's IOnCustomMessageDrawListener), built by MessageInfoUtil.
 */
public class MessageInfo {

    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;

    private final int mMsgType;
    private final TIMMessage mTIMMessage;
    private final String mExtra;

    MessageInfo(int msgType, TIMMessage timMessage, String extra) {
        mMsgType = msgType;
        mTIMMessage = timMessage;
        mExtra = extra;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public TIMMessage getTIMMessage() {
        return mTIMMessage;
    }

    /** The text shown for the message (the text itself, or a label for a custom message). */
    public Object getExtra() {
        return mExtra;
    }
}
