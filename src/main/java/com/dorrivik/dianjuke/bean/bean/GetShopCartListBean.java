/*
 * Models the whole cart answer: BaseBean status and a list of per-shop entries. Each entry has
 * ids, name, expiry, two price totals, two lists of lines and four flags. Unlike the same-named
 * class in the bean package, data here is a list, not one object.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getShopCartList: the user's cart, one entry per shop.
 */
public class GetShopCartListBean extends BaseBean {

    /**
     * Null when the answer omits it, and it may be empty, so iteration needs a check first.
     */
    private List<ShopCartListBean> data;

    public List<ShopCartListBean> getData() {
        return data;
    }

    public static class ShopCartListBean {

        private String shopid;
        private String shopname;
        private String expireDate;
        /**
         * The totals are doubles with setters, so they can be overwritten in place.
         */
        private double totalPrice;
        private double totalPriceNo;
        /**
         * Two separate line lists, both of DeliverygoodslistBean. The totals are not derived from
         * them inside this class.
         */
        private List<DeliverygoodslistBean> deliverygoodslist;
        private List<DeliverygoodslistBean> notDeliverygoodslist;
        /**
         * All four flags default to false and have setters, so each shop entry starts disabled and
         * unselected until they are set.
         */
        private boolean enabled;
        private boolean deliveryEnabled;
        private boolean select;
        private boolean deliverySelect;

        public String getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getTotalPriceNo() {
            return totalPriceNo;
        }

        public void setTotalPriceNo(double totalPriceNo) {
            this.totalPriceNo = totalPriceNo;
        }

        public List<DeliverygoodslistBean> getDeliverygoodslist() {
            return deliverygoodslist;
        }

        public List<DeliverygoodslistBean> getNotDeliverygoodslist() {
            return notDeliverygoodslist;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isDeliveryEnabled() {
            return deliveryEnabled;
        }

        public void setDeliveryEnabled(boolean deliveryEnabled) {
            this.deliveryEnabled = deliveryEnabled;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isDeliverySelect() {
            return deliverySelect;
        }

        public void setDeliverySelect(boolean deliverySelect) {
            this.deliverySelect = deliverySelect;
        }
    }
}
