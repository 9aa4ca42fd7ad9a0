/*
 * Holds one serializable image string, read through its only getter.
 */
package com.dorrivik.dianjuke.bean;

import java.io.Serializable;

/**
 * A shop brief image.
 */
public class ImgBean implements Serializable {

    private String img;

    public String getImg() {
        return img;
    }
}
