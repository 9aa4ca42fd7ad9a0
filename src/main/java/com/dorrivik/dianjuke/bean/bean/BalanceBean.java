/*
 * Models the balance answer: BaseBean status, then one data object with the token, shop details,
 * location, phone, activity text, prices, int flags and the priced goods lines. Every type in this
 * graph implements Serializable.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * The balance calls: a priced order preview with the one-use orderToken for the submit call.
 */
public class BalanceBean extends BaseBean implements Serializable {

    /**
     * Null when the answer omits it, which also leaves the order token unavailable.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Implements Serializable because Java serialization of a BalanceBean also writes this field.
     * A nested type that is not serializable would make that fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String orderToken;
        private String shopId;
        private String shopName;
        private String shopAddr;
        private String shopTips;
        /**
         * Coordinates are strings, so map or distance code must parse them to numbers first.
         */
        private String lat;
        private String lng;
        private String takePhoneNum;
        private String actdesc;
        /**
         * payCash is text while totalprice below is a double, so comparing the two needs payCash
         * parsed first.
         */
        private String payCash;
        private double totalprice;
        /**
         * disstate, isCoupon and isrVouchersId are ints that default to 0 when the answer leaves
         * them out.
         */
        private int disstate;
        private int isCoupon;
        private int isrVouchersId;
        /**
         * The goods lines of the preview, null when absent.
         */
        private List<GoodsListBean> goodsList;

        public String getOrderToken() {
            return orderToken;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopAddr() {
            return shopAddr;
        }

        public String getShopTips() {
            return shopTips;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getTakePhoneNum() {
            return takePhoneNum;
        }

        public String getActdesc() {
            return actdesc;
        }

        public String getPayCash() {
            return payCash;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public int getDisstate() {
            return disstate;
        }

        public int getIsCoupon() {
            return isCoupon;
        }

        public int getIsrVouchersId() {
            return isrVouchersId;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Serializable for the same reason as DataBean, since the goods list is written along with
         * it.
         */
        public static class GoodsListBean implements Serializable {

            private String goodsId;
            private String skuId;
            private String goodsName;
            private String goodsImg;
            private String skuValue1;
            private String goodsCurPrice;
            /**
             * The quantity is a string here, unlike the int goodsBuyNum of the cart answer, so
             * comparing the two needs a parse.
             */
            private String goodsBuyNum;
            private int wsType;

            public String getGoodsId() {
                return goodsId;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getSkuValue1() {
                return skuValue1;
            }

            public String getGoodsCurPrice() {
                return goodsCurPrice;
            }

            public String getGoodsBuyNum() {
                return goodsBuyNum;
            }

            public int getWsType() {
                return wsType;
            }
        }
    }
}
