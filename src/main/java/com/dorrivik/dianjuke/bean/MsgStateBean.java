package com.dorrivik.dianjuke.bean;

/**
 * getMsgState: unread message count.
 */
public class MsgStateBean extends BaseBean {

    private int count;

    public int getCount() {
        return count;
    }
}
