package com.dorrivik.dianjuke.bean;

/**
 * Limited-time activities (HomeFragment list type).
 */
public class ActLimitTimeBean {

    public static class DataBean {
    }
}
