package com.dorrivik.dianjuke.event;

/**
 * 清除购物车
 */
public class removeShopCartEvent {
}
