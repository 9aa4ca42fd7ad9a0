/*
 * Holds one order's detail: order number, paid amount as a string, creation time, shop name, an
 * int delivery state, address and contact, the buyer's message and the goods lines. Each line
 * takes every field and getter from BalanceBean.DataBean.GoodsListBean and adds a snapshot id.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;

import java.util.List;

/**
 * getOrderDetail: one of the user's orders as it was submitted.
 */
public class OrderDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private String payCash;
        private String createTime;
        private String shopName;
        /**
         * An int that reads as 0 when absent, while the address and contact fields are strings.
         */
        private int disState;
        private String addr;
        private String takeName;
        private String takePhoneNum;
        private String leaveMsg;
        /**
         * Typed to the subclass, so each entry offers getSnapshot on top of the inherited getters.
         */
        private List<GoodsBean> goodsList;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayCash() {
            return payCash;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getShopName() {
            return shopName;
        }

        public int getDisState() {
            return disState;
        }

        public String getAddr() {
            return addr;
        }

        public String getTakeName() {
            return takeName;
        }

        public String getTakePhoneNum() {
            return takePhoneNum;
        }

        public String getLeaveMsg() {
            return leaveMsg;
        }

        public List<GoodsBean> getGoodsList() {
            return goodsList;
        }

        /** An order line: the goods as confirmed, with the snapshot id of its trade snapshot. */
        public static class GoodsBean extends BalanceBean.DataBean.GoodsListBean {
            /**
             * Everything else on the line is inherited, so a change to BalanceBean's goods line
             * changes this class as well.
             */
            private String snapshot;

            public String getSnapshot() {
                return snapshot;
            }
        }
    }
}
