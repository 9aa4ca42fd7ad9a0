/*
 * Pairs a goods id with a SKU id; both come in through setters, and only the SKU id can be read
 * back.
 */
package com.dorrivik.dianjuke.bean;

/**
 * A store cart line to remove.
 */
public class removeShopCartList {

    private String goodsId;
    private String skuId;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuId() {
        return skuId;
    }
}
