package com.dorrivik.dianjuke.event;

/**
 * 店铺状态改变
 */
public class StoreStateChangeEvent {
}
