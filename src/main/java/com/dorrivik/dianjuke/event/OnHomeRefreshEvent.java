/*
 * Event carrying an isRefresh flag set at construction and readable or changeable afterwards.
 */
package com.dorrivik.dianjuke.event;

/**
 * 首页刷新
 */
public class OnHomeRefreshEvent {

    private boolean isRefresh;

    public OnHomeRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
