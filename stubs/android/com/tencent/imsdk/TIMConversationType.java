package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's TIMConversationType: the app only opens one-to-one (C2C) chats.
 */
public enum TIMConversationType {
    C2C
}
