package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * Stand-in for the chat UI kit's ChatInfo: who the chat is with (the peer's id) and its kind.
 */
public class ChatInfo implements Serializable {

    private String id;
    private TIMConversationType type = TIMConversationType.C2C;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
