/*
 * Holds one recommended goods: id, name, image and two prices as strings, plus an int wssubtype.
 * It carries no result status.
 */
package com.dorrivik.dianjuke.bean;

/**
 * A recommended goods of GoodsShopBean.
 */
public class RecommendGoodsBean1 {

    private String goodsId;
    private int wssubtype;
    private String goodsName;
    private String img;
    private String minPrice;
    /**
     * Both prices are text, so comparing minPrice against originPrice needs both parsed.
     */
    private String originPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public int getWssubtype() {
        return wssubtype;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImg() {
        return img;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }
}
