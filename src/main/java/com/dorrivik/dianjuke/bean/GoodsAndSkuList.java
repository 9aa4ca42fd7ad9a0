/*
 * Write-only line of goods, SKU and quantity: it has setters and no getters, and all three values
 * are text, so a quantity of 2 is set as "2".
 */
package com.dorrivik.dianjuke.bean;

import java.io.Serializable;

/**
 * A line sent to the balance and submit calls.
 */
public class GoodsAndSkuList implements Serializable {

    private String goodsId;
    private String skuId;
    private String goodsBuyNum;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setGoodsBuyNum(String goodsBuyNum) {
        this.goodsBuyNum = goodsBuyNum;
    }
}
