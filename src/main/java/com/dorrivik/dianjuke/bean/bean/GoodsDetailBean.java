/*
 * Holds one goods item in full: images, description, a set of price strings, sale and group
 * timing, shop details with coordinates and delivery fields, collection flags and the SKU list.
 * The wrapper and every nested class implement Serializable, so the whole tree can be written to a
 * stream as long as each field type stays serializable. Nearly every field is read-only. Only each
 * SKU's selection flag and selected count can be set, which lets a caller mark choices on the SKUs
 * in place.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * getGoodsDetails / getTradingDetail: one goods priced for an activity type.
 */
public class GoodsDetailBean extends BaseBean implements Serializable {

    /**
     * If BaseBean is not itself Serializable, Java skips its fields during serialization and needs
     * an accessible no-arg constructor for it. In that case only this subclass's state, including
     * the data tree, goes into the stream.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String goodsId;
        private String goodsName;
        /**
         * A list of image strings, unlike the single goodsImg string on each SKU.
         */
        private List<String> goodsImg;
        private String goodsDesc;
        private String goodsUnit;
        private String goodsSales;
        /**
         * The price fields sit side by side as strings: current, minimum, limit, cost and
         * original. None is derived from another here, so each one must be read from its own
         * field.
         */
        private String goodsCurPrice;
        private String goodsMinPrice;
        private String goodsLimitPrice;
        private String goodsCostPrice;
        private String goodsOrigPrice;
        /**
         * A second original-price field under a different name from goodsOrigPrice. Both are kept,
         * and neither getter falls back to the other.
         */
        private String origprice;
        private String actDesc;
        private String goodsState;
        /**
         * An int code, while goodsState and limitstate are strings, so compare each one according
         * to its own type.
         */
        private int producttypes;
        private String sellOffLimitFlag;
        private String limitstate;
        /**
         * These times are plain strings; nothing here parses or orders them.
         */
        private String goStartTime;
        private String goEndTime;
        private String csgSaleeTime;
        /**
         * A string count kept apart from the size of tourList; this class does not keep the two in
         * step.
         */
        private String tourNum;
        private String tourTime;
        /**
         * Null when not supplied; each entry carries only an icon and a num string.
         */
        private List<TourListBean> tourList;
        private String shareUrl;
        private String shopCartNum;
        /**
         * Two int flags that read as 0 when absent.
         */
        private int isCollect;
        private int shopCollect;
        private String shopId;
        private String shopName;
        private String shopLogo;
        private String shopRate;
        private String shopDistance;
        /**
         * The coordinates are strings and must be parsed before they are used as numbers.
         */
        private String shopLat;
        private String shopLng;
        private String shopAddr;
        private String detailaddr;
        private String shopdisstate;
        private String distribut;
        private String disfee;
        /**
         * Its getter is getGoodsSku. Each element has its own price strings, which can differ from
         * the goods-level prices above.
         */
        private List<GoodSkuListBean> goodsSku;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public List<String> getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public String getGoodsUnit() {
            return goodsUnit;
        }

        public String getGoodsSales() {
            return goodsSales;
        }

        public String getGoodsCurPrice() {
            return goodsCurPrice;
        }

        public String getGoodsMinPrice() {
            return goodsMinPrice;
        }

        public String getGoodsLimitPrice() {
            return goodsLimitPrice;
        }

        public String getGoodsCostPrice() {
            return goodsCostPrice;
        }

        public String getGoodsOrigPrice() {
            return goodsOrigPrice;
        }

        public String getOrigprice() {
            return origprice;
        }

        public String getActDesc() {
            return actDesc;
        }

        public String getGoodsState() {
            return goodsState;
        }

        public int getProducttypes() {
            return producttypes;
        }

        public String getSellOffLimitFlag() {
            return sellOffLimitFlag;
        }

        public String getLimitstate() {
            return limitstate;
        }

        public String getGoStartTime() {
            return goStartTime;
        }

        public String getGoEndTime() {
            return goEndTime;
        }

        public String getCsgSaleeTime() {
            return csgSaleeTime;
        }

        public String getTourNum() {
            return tourNum;
        }

        public String getTourTime() {
            return tourTime;
        }

        public List<TourListBean> getTourList() {
            return tourList;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShopCartNum() {
            return shopCartNum;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getShopCollect() {
            return shopCollect;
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

        public String getShopRate() {
            return shopRate;
        }

        public String getShopDistance() {
            return shopDistance;
        }

        public String getShopLat() {
            return shopLat;
        }

        public String getShopLng() {
            return shopLng;
        }

        public String getShopAddr() {
            return shopAddr;
        }

        public String getDetailaddr() {
            return detailaddr;
        }

        public String getShopdisstate() {
            return shopdisstate;
        }

        public String getDistribut() {
            return distribut;
        }

        public String getDisfee() {
            return disfee;
        }

        public List<GoodSkuListBean> getGoodsSku() {
            return goodsSku;
        }

        /**
         * Serializable so that tourList can be written along with the detail. An element that
         * could not be serialized would make writing the tree fail with NotSerializableException.
         */
        public static class TourListBean implements Serializable {

            private String initiIcon;
            private String num;

            public String getInitiIcon() {
                return initiIcon;
            }

            public String getNum() {
                return num;
            }
        }

        /**
         * One SKU. Its price strings match the goods-level names but apply to this spec value
         * alone.
         */
        public static class GoodSkuListBean implements Serializable {

            private String skuId;
            private String skuValue1;
            private String goodsImg;
            private String goodsCurPrice;
            private String goodsLimitPrice;
            private String goodsCostPrice;
            /**
             * isselect and selectNum are the only fields in this class with setters. They start as
             * false and 0.
             */
            private boolean isselect;
            private int selectNum;

            public String getSkuId() {
                return skuId;
            }

            public String getSkuValue1() {
                return skuValue1;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsCurPrice() {
                return goodsCurPrice;
            }

            public String getGoodsLimitPrice() {
                return goodsLimitPrice;
            }

            public String getGoodsCostPrice() {
                return goodsCostPrice;
            }

            /**
             * Named isIsselect because the field name itself begins with "is".
             */
            public boolean isIsselect() {
                return isselect;
            }

            public void setIsselect(boolean isselect) {
                this.isselect = isselect;
            }

            /**
             * Stores this SKU's chosen count, which is serialized with the rest of the object.
             */
            public void setSelectNum(int selectNum) {
                this.selectNum = selectNum;
            }
        }
    }
}
