/*
 * Carries one add-to-cart request: a SKU id, a quantity and a commodity code. These are set
 * through setters, and the class has no getters.
 */
package com.dorrivik.dianjuke.bean.bean;

/**
 * Body of addCart / addCodeCart.
 */
public class SelectGoodsSku {

    private String skuId;
    /**
     * An int that stays 0 unless setGoodsBuyNum is called.
     */
    private int goodsBuyNum;
    private String commoditycode;

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setGoodsBuyNum(int goodsBuyNum) {
        this.goodsBuyNum = goodsBuyNum;
    }

    public void setCommoditycode(String commoditycode) {
        this.commoditycode = commoditycode;
    }
}
