/*
 * Holds a page of goods cards: an int totalPage and a list of entries. Each entry has an id, an
 * int shop type, image, name, minimum price, shop name and distance, and sales, all read through
 * getters only.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getRecomGoodsList / getHomeClassifyGoodsList: a page of nearby goods.
 */
public class RecomGoodsListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * An int that reads as 0 when absent.
         */
        private int totalPage;
        private List<GoodsListBean> goodsList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {

            private String goodsId;
            /**
             * The only int field on an entry; it defaults to 0.
             */
            private int shopType;
            private String goodsImg;
            private String goodsName;
            /**
             * Price, distance and sales are strings, so sort or compare them only after parsing.
             */
            private String minPrice;
            private String shopName;
            private String shopDistance;
            private String goodsSales;

            public String getGoodsId() {
                return goodsId;
            }

            public int getShopType() {
                return shopType;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopDistance() {
                return shopDistance;
            }

            public String getGoodsSales() {
                return goodsSales;
            }
        }
    }
}
