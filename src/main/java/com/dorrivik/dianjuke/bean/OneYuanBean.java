package com.dorrivik.dianjuke.bean;

/**
 * One-yuan goods (OneYuanAdapter, OneYuanClassifyAdapter).
 */
public class OneYuanBean {

    public static class DataBeanX {

        public static class RecomGoodsListBean {

            private String goodsImg;
            private String goodsName;
            private String minPrice;

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getMinPrice() {
                return minPrice;
            }
        }

        public static class PageBean {

            public static class DataBean {

                private String goodsName;
                private String minPrice;
                private String goodsSales;
                private int producttypes;
                private String goodsImg;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getMinPrice() {
                    return minPrice;
                }

                public String getGoodsSales() {
                    return goodsSales;
                }

                public int getProducttypes() {
                    return producttypes;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }
            }
        }
    }
}
