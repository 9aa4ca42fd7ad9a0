/*
 * Describes one shop card: id, name, logo, rate, distance and comment count, all as strings, plus
 * its recommended goods. It does not extend BaseBean, so it has no result status of its own.
 */
package com.dorrivik.dianjuke.bean;

import java.util.List;

/**
 * A shop card with a few recommended goods.
 */
public class GoodsShopBean {

    private String shopId;
    private String shopName;
    private String shopLogo;
    private String shopRate;
    private String shopDistance;
    private String totalcmtnum;
    /**
     * Null when no recommended goods came with the shop.
     */
    private List<RecommendGoodsBean1> recommendGoods;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopRate() {
        return shopRate;
    }

    public String getShopDistance() {
        return shopDistance;
    }

    public String getTotalcmtnum() {
        return totalcmtnum;
    }

    public List<RecommendGoodsBean1> getRecommendGoods() {
        return recommendGoods;
    }
}
