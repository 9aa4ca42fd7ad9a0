package com.dorrivik.dianjuke.bean;

import java.io.Serializable;

/**
 * Envelope of every answer of the shop server: result 200 is success, any other result is a
 * failure described by resultNote; zjstate 1 makes BaseObserver skip the answer.
 */
public class BaseBean implements Serializable {

    private int result;
    private String resultNote;
    private int zjstate;

    public boolean isSuccess() {
        return result == 200;
    }

    public int getResult() {
        return result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public int getZjstate() {
        return zjstate;
    }
}
