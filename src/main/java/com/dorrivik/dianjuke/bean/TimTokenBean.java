package com.dorrivik.dianjuke.bean;

/**
 * getUserSig: the chat service's signature for the user.
 */
public class TimTokenBean extends BaseBean {

    private String rcToken;

    public String getRcToken() {
        return rcToken;
    }
}
