package com.dorrivik.dianjuke.event;

/**
 * 未读消息数: the chat's unread message count.
 */
public class TIMMessageEvent {

    private final int count;

    public TIMMessageEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
