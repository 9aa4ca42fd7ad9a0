/*
 * Holds the user's address list inside a wrapper. Each address has an id, recipient name and
 * phone, province, city, town, a detail line and an int default flag, all read through getters.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * getMyAddrList: the user's addresses, default first.
 */
public class MyAddrListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Only the address entries implement Serializable and the wrappers do not. An entry can be
         * serialized on its own, but serializing DataBeanX would throw NotSerializableException.
         */
        private List<AddrListBean> addrList;

        public List<AddrListBean> getAddrList() {
            return addrList;
        }

        public static class AddrListBean implements Serializable {

            private String addrId;
            private String addrName;
            private String addrPhone;
            private String province;
            private String city;
            private String town;
            private String detailedAddr;
            /**
             * An int flag that reads as 0 when absent. addrList stays in the order received,
             * because nothing here sorts it.
             */
            private int isDefault;

            public String getAddrId() {
                return addrId;
            }

            public String getAddrName() {
                return addrName;
            }

            public String getAddrPhone() {
                return addrPhone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getTown() {
                return town;
            }

            public String getDetailedAddr() {
                return detailedAddr;
            }

            public int getIsDefault() {
                return isDefault;
            }
        }
    }
}
