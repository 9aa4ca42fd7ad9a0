package com.dorrivik.dianjuke.bean;

/**
 * A SKU of GoodsListBean.GoodsList.
 */
public class GoodsSku {

    private String skuId;
    private String goodsImg;
    private String goodsCurPrice;
    private boolean isselect;
    private int selectNum;

    public String getSkuId() {
        return skuId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsCurPrice() {
        return goodsCurPrice;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
