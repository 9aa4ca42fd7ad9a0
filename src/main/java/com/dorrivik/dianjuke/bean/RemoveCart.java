package com.dorrivik.dianjuke.bean;

/**
 * A cart line to remove (removeShopCart).
 */
public class RemoveCart {

    private String shopId;
    private String skuId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
