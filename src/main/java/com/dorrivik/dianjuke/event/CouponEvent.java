/*
 * Event holding one boolean state set in the constructor; the class exposes no accessor.
 */
package com.dorrivik.dianjuke.event;

public class CouponEvent {

    private boolean state;

    public CouponEvent(boolean state) {
        this.state = state;
    }
}
