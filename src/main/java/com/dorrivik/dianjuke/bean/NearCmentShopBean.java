/*
 * Answers with nearby shops as a three-level nest: data, then shopList, then a page holding an
 * item total and the shop rows. A row is reached by getData().getShopList().getData().
 */
package com.dorrivik.dianjuke.bean;

import java.util.List;

/**
 * getNearCmentShop: nearby shops that sell a goods.
 */
public class NearCmentShopBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Null when the answer omits it, and then a chained getter call stops here with a
         * NullPointerException.
         */
        private ShopListBean shopList;

        public ShopListBean getShopList() {
            return shopList;
        }

        public static class ShopListBean {

            /**
             * An int, unlike most fields here, counting the rows available. It defaults to 0 when
             * the answer omits it.
             */
            private int total;
            private List<DataBean> data;

            public int getTotal() {
                return total;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String shopId;
                private String shopName;
                private String detailAddr;
                private String shopDistance;
                private String shopLogo;
                /**
                 * shopScore is an int, while distance and the other row fields are strings.
                 */
                private int shopScore;

                public String getShopId() {
                    return shopId;
                }

                public String getShopName() {
                    return shopName;
                }

                public String getDetailAddr() {
                    return detailAddr;
                }

                public String getShopDistance() {
                    return shopDistance;
                }

                public String getShopLogo() {
                    return shopLogo;
                }

                public int getShopScore() {
                    return shopScore;
                }
            }
        }
    }
}
