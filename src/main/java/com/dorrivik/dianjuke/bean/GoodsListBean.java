/*
 * Wraps goods whose SKUs are GoodsSku values. The outer class has no fields or methods, so only
 * the nested GoodsList carries data.
 */
package com.dorrivik.dianjuke.bean;

import java.util.List;

/**
 * Goods with SKUs (TabStoreFragment's SKU pop-up).
 */
public class GoodsListBean {

    public static class GoodsList {

        private String goodsId;
        private String goodsName;
        /**
         * Price and unit are text, so arithmetic on the price needs parsing.
         */
        private String goodsCurPrice;
        private String goodsUnit;
        private List<GoodsSku> goodsSku;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsCurPrice() {
            return goodsCurPrice;
        }

        public String getGoodsUnit() {
            return goodsUnit;
        }

        public List<GoodsSku> getGoodsSku() {
            return goodsSku;
        }
    }
}
