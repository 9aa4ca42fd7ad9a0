/*
 * Event carrying an isDelivery flag, fixed at construction and read through getDelivery.
 */
package com.dorrivik.dianjuke.event;

/**
 * 刷新购物车
 */
public class ShoppingCartEvent {

    private boolean isDelivery;

    public ShoppingCartEvent(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public boolean getDelivery(){
        return isDelivery ;
    }
}
