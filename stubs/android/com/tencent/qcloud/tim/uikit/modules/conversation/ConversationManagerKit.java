package com.tencent.qcloud.tim.uikit.modules.conversation;

/**
 * Stand-in for the chat UI kit's ConversationManagerKit: the unread count of the conversations.
 * The IM service is not rebuilt: conversations are local (see ChatLayout) and hold only the
 * messages sent from this device, so nothing is ever unread; a watcher is told so when it is added.
 */
public class ConversationManagerKit {

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        watcher.updateUnread(0);
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
