package com.dorrivik.dianjuke.bean;

/**
 * WeChat binding result (BindWxEvent).
 */
public class BindWxBean {
}
