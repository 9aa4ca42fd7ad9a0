/*
 * Event carrying an integer result code from construction. Its isPay flag starts false and changes
 * only through setPay.
 */
package com.dorrivik.dianjuke.event;

public class PayResultEvent {

    private int resultCode;
    private boolean isPay;

    public PayResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean isPay) {
        this.isPay = isPay;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}
