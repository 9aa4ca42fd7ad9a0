/*
 * Holds a page of goods cards: an int totalPage and a list of entries. Each entry mixes goods data
 * (id, image, name, prices, sales, unit) with group fields (rtType, pnum, tourDesc), activity
 * times, shop name and distance, and delivery fields. Every value is read through a getter only,
 * and none is set or derived in this class.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getRecommendGoodsList / getNgGoodsList: goods cards.
 */
public class NearGoodsListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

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
            /**
             * rtType and pnum are strings, so any numeric comparison needs parsing first.
             */
            private String rtType;
            private String pnum;
            /**
             * soldout and shopdisstate are ints that read as 0 when absent.
             */
            private int soldout;
            private int shopdisstate;
            private String distribut;
            /**
             * There are three price fields here: minPrice, goodsCurPrice and origprice. Each
             * getter reads only its own field, with no fallback between them.
             */
            private String minPrice;
            private String tourDesc;
            private String goodsCurPrice;
            private String shopName;
            private String goodsSales;
            private String goodsUnit;
            /**
             * The distance is a string, so sorting by distance needs parsing first.
             */
            private String shopDistance;
            private String origprice;
            /**
             * Spelled actStarttime and actEndtime, with a lower-case t, unlike actStartTime in
             * GoodsPoolListBean. The getters follow this spelling.
             */
            private String actStarttime;
            private String actEndtime;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getRtType() {
                return rtType;
            }

            public String getPnum() {
                return pnum;
            }

            public int getSoldout() {
                return soldout;
            }

            public int getShopdisstate() {
                return shopdisstate;
            }

            public String getDistribut() {
                return distribut;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getTourDesc() {
                return tourDesc;
            }

            public String getGoodsCurPrice() {
                return goodsCurPrice;
            }

            public String getShopName() {
                return shopName;
            }

            public String getGoodsSales() {
                return goodsSales;
            }

            public String getGoodsUnit() {
                return goodsUnit;
            }

            public String getShopDistance() {
                return shopDistance;
            }

            public String getOrigprice() {
                return origprice;
            }

            public String getActStarttime() {
                return actStarttime;
            }

            public String getActEndtime() {
                return actEndtime;
            }
        }
    }
}
