package com.dorrivik.dianjuke.bean;

/**
 * An activity row of the shop page.
 */
public class StoreActListBean {

    private int type;

    public StoreActListBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
