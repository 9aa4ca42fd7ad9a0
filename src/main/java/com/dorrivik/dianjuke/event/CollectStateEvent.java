package com.dorrivik.dianjuke.event;

/**
 * 收藏
 */
public class CollectStateEvent {
}
