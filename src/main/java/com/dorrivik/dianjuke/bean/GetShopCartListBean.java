/*
 * Models the one-shop cart answer as BaseBean status plus a data object that holds the cart's
 * count and sum as text and its goods lines. Every field has a getter, and only a line's quantity
 * has a setter.
 */
package com.dorrivik.dianjuke.bean;

import java.util.List;

/**
 * getStoreCartList: the user's cart lines in one shop.
 */
public class GetShopCartListBean extends BaseBean {

    /**
     * Null when the answer has no data object, so check getData() before calling getGoodsList().
     */
    private ShopCartListBean data;

    public ShopCartListBean getData() {
        return data;
    }

    public static class ShopCartListBean {

        /**
         * Count and sum are strings, so any arithmetic or comparison needs them parsed first.
         */
        private String shopCartNum;
        private String shopCartSum;
        private List<GoodsListBean> goodsList;

        public String getShopCartNum() {
            return shopCartNum;
        }

        public String getShopCartSum() {
            return shopCartSum;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Shares its simple name with com.dorrivik.dianjuke.bean.GoodsListBean, so code that uses
         * both must qualify one of them.
         */
        public static class GoodsListBean {

            private String goodsId;
            private String skuId;
            private String goodsName;
            private String skuDesc;
            private String goodsCurPrice;
            private int goodsBuyNum;
            private int distribut;

            public String getGoodsId() {
                return goodsId;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getSkuDesc() {
                return skuDesc;
            }

            public String getGoodsCurPrice() {
                return goodsCurPrice;
            }

            public int getGoodsBuyNum() {
                return goodsBuyNum;
            }

            /**
             * The only setter here: a quantity change edits this line in place, and every holder
             * of the same object sees it.
             */
            public void setGoodsBuyNum(int goodsBuyNum) {
                this.goodsBuyNum = goodsBuyNum;
            }

            public int getDistribut() {
                return distribut;
            }
        }
    }
}
