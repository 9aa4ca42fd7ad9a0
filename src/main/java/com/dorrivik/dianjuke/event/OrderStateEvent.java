/*
 * Event carrying an isUpData flag given at construction and changeable through its setter.
 */
package com.dorrivik.dianjuke.event;

public class OrderStateEvent {

    private boolean isUpData;

    public OrderStateEvent(boolean isUpData) {
        this.isUpData = isUpData;
    }

    public boolean isUpData() {
        return isUpData;
    }

    public void setUpData(boolean upData) {
        isUpData = upData;
    }
}
