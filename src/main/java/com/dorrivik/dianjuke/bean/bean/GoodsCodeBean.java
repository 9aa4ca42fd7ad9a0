/*
 * Holds the SKU entries that a scan lookup returns, each with ids, name, image, first spec value,
 * a price string, the commodity code and three integer fields. Only totalNum can change after the
 * object is created, through setNum, so the same object also carries a quantity that the caller
 * sets.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * uploadCode: the SKUs a scanned barcode names.
 */
public class GoodsCodeBean extends BaseBean {

    /**
     * A bare list rather than a wrapper object; it is null when nothing was filled in, so check it
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String skuid;
        private String goodsName;
        private String goodsImg;
        private String skuValue1;
        /**
         * The price is kept as a string, so it must be parsed before any arithmetic.
         */
        private String goodsCurPrice;
        private String commoditycode;
        private int totalNum;
        private int producttypes;
        private int wssubtype;

        public String getId() {
            return id;
        }

        public String getSkuid() {
            return skuid;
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

        public String getCommoditycode() {
            return commoditycode;
        }

        public int getTotalNum() {
            return totalNum;
        }

        /** The quantity chosen in the popup, read back through getTotalNum. */
        public void setNum(int num) {
            // Overwrites the received totalNum, so the original value is gone once this runs.
            this.totalNum = num;
        }

        public int getProducttypes() {
            return producttypes;
        }

        public int getWssubtype() {
            return wssubtype;
        }
    }
}
