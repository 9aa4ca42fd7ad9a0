package com.dorrivik.dianjuke.bean;

/**
 * Goods a coupon applies to.
 */
public class usefulCouponGoodsList {
}
