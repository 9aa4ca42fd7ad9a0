/*
 * Holds one page of activity-pool goods: a wrapper whose data has an int totalPage and a list of
 * goods cards. Each card has an id, image, name, several price strings, activity start and end
 * times, shop name and distance, and delivery fields. Every field is read through a getter only,
 * and none is derived or changed in this class.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getGoodsPoolList / getActCsgLimitGoodsList: a page of activity-pool goods; totalPage is the total item count.
 */
public class GoodsPoolListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Because this holds an item count, a page count has to be derived from it: 45 items at 20
         * per page gives (45 + 19) / 20 = 3 pages in integer division.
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
            private String goodsImg;
            private String goodsName;
            private String minPrice;
            private String goodsSales;
            private String goodsUnit;
            /**
             * originprice and origprice are two separate fields with near-identical names, and
             * each getter reads only its own field.
             */
            private String originprice;
            private String origprice;
            /**
             * The activity times are strings, and nothing here parses them.
             */
            private String actStartTime;
            private String actEndTime;
            /**
             * soldout and producttypes are ints that read as 0 when absent, while sellOffLimitFlag
             * and distribut are strings.
             */
            private int soldout;
            private int producttypes;
            private String shopName;
            private String shopDistance;
            private String sellOffLimitFlag;
            private String goodsLimitPrice;
            /**
             * An int here, but a string in GoodsDetailBean, so moving the value between the two
             * needs a conversion.
             */
            private int shopdisstate;
            private String distribut;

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

            public String getGoodsSales() {
                return goodsSales;
            }

            public String getGoodsUnit() {
                return goodsUnit;
            }

            public String getOriginprice() {
                return originprice;
            }

            public String getOrigprice() {
                return origprice;
            }

            public String getActStartTime() {
                return actStartTime;
            }

            public String getActEndTime() {
                return actEndTime;
            }

            public int getSoldout() {
                return soldout;
            }

            public int getProducttypes() {
                return producttypes;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopDistance() {
                return shopDistance;
            }

            public String getSellOffLimitFlag() {
                return sellOffLimitFlag;
            }

            public String getGoodsLimitPrice() {
                return goodsLimitPrice;
            }

            public int getShopdisstate() {
                return shopdisstate;
            }

            public String getDistribut() {
                return distribut;
            }
        }
    }
}
