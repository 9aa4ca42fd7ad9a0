/*
 * Models the one-yuan answer: BaseBean status, then a data object holding a short pick list and a
 * page object. The pick rows and the page rows are separate types, and only the page rows carry
 * sales and producttypes.
 */
package com.dorrivik.dianjuke.bean;

import java.util.List;

/**
 * getOneYuanList: the one-yuan goods (OneYuanActivity): a few picks for the grid
 * (OneYuanAdapter) and a page of them all (OneYuanClassifyAdapter); totalPage is the total count.
 */
public class OneYuanBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Pick rows: id, image, name and minimum price, all as text.
         */
        private List<RecomGoodsListBean> recomGoodsList;
        /**
         * The page of all goods. Its rows are reached by getData().getPage().getData(), and either
         * link may be null when the answer omits it.
         */
        private PageBean page;

        public List<RecomGoodsListBean> getRecomGoodsList() {
            return recomGoodsList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class RecomGoodsListBean {

            private String goodsId;
            private String goodsImg;
            private String goodsName;
            private String minPrice;

            public String getGoodsId() {
                return goodsId;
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
        }

        public static class PageBean {

            private int totalPage;
            /**
             * The rows of this page, null when absent, so callers that append them to a list must
             * check first.
             */
            private List<DataBean> data;

            public int getTotalPage() {
                return totalPage;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String goodsId;
                private String goodsName;
                /**
                 * minPrice and goodsSales are strings, so sorting or summing needs them parsed.
                 */
                private String minPrice;
                private String goodsSales;
                /**
                 * An int, unlike the surrounding text fields.
                 */
                private int producttypes;
                private String goodsImg;

                public String getGoodsId() {
                    return goodsId;
                }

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
