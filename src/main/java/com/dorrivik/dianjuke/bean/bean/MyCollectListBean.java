/*
 * Holds one page of favourites: an int total and a list of entries. Each entry carries both goods
 * fields and shop fields, so a single type covers either kind of favourite. All values are read
 * through getters only.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getMyCollectList: a page of the user's favourite goods or shops; total is the row count.
 */
public class MyCollectListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The inner list is also named data, so entries are reached through getData().getData().
         * The outer getter returns the wrapper and the inner one returns the list.
         */
        private int total;
        private List<GoodsListBean> data;

        public int getTotal() {
            return total;
        }

        public List<GoodsListBean> getData() {
            return data;
        }

        public static class GoodsListBean {

            private String goodsId;
            /**
             * An int that reads as 0 when absent.
             */
            private int wssubtype;
            private String goodsName;
            private String goodsImg;
            private String minPrice;
            /**
             * The shop fields share an entry with the goods fields, and nothing here marks which
             * group holds values, so check for null.
             */
            private String shopId;
            private String shopName;
            private String shopLogo;

            public String getGoodsId() {
                return goodsId;
            }

            public int getWssubtype() {
                return wssubtype;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }
        }
    }
}
