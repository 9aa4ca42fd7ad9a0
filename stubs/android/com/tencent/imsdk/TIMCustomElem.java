package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's TIMCustomElem: an element carrying the app's own data (the goods
 * card JSON).
 */
public class TIMCustomElem extends TIMElem {

    private byte[] mData = new byte[0];

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data;
    }
}
