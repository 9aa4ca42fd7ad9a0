/*
 * Holds a new order's number and the amount to pay, both strings read through getters only.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;

/**
 * The submit calls: the new unpaid order.
 */
public class PayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;
        /**
         * A string, so it must be parsed before any arithmetic.
         */
        private String payCash;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayCash() {
            return payCash;
        }
    }
}
