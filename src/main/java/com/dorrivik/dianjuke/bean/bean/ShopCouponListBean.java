/*
 * Holds one page of a shop's coupons: an int totalPage and a list of coupons. Each coupon has an
 * id and two amount strings, freeprice and fullprice.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getShopCouponList: a page of a shop's coupons.
 */
public class ShopCouponListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int totalPage;
        /**
         * The getter is getFreeCouponList, while the element type is named DataBean.
         */
        private List<DataBean> freeCouponList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getFreeCouponList() {
            return freeCouponList;
        }

        public static class DataBean {

            private String couponId;
            /**
             * Both amounts are strings. A threshold check, such as an order of 100 against a
             * fullprice of "99", needs both values parsed first.
             */
            private String freeprice;
            private String fullprice;

            public String getCouponId() {
                return couponId;
            }

            public String getFreeprice() {
                return freeprice;
            }

            public String getFullprice() {
                return fullprice;
            }
        }
    }
}
