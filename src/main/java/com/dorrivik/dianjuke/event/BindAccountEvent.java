package com.dorrivik.dianjuke.event;

/**
 * 绑定账号
 */
public class BindAccountEvent {
}
