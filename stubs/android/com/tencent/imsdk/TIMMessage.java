package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's TIMMessage: a message made of elements.
 */
public class TIMMessage {

    private final List<TIMElem> mElements = new ArrayList<>();

    public void addElement(TIMElem elem) {
        mElements.add(elem);
    }

    public TIMElem getElement(int index) {
        return mElements.get(index);
    }
}
