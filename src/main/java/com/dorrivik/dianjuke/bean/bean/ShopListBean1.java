/*
 * Nests a shop list three levels deep: data, then shopList, then its data array of shops, each
 * with a name, score, distance and logo. There are only getters, so the fields are filled
 * reflectively. A level absent from the parsed JSON stays null, so each getter in the chain needs
 * a null check.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * A shop list (TabClassifyAdapter).
 */
public class ShopListBean1 extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private ShopListBean shopList;

        public ShopListBean getShopList() {
            return shopList;
        }

        public static class ShopListBean {

            /**
             * Null, not empty, when the reply carries no array under this key.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String shopName;
                private int shopScore;
                private String shopDistance;
                private String shopLogo;

                public String getShopName() {
                    return shopName;
                }

                public int getShopScore() {
                    return shopScore;
                }

                public String getShopDistance() {
                    return shopDistance;
                }

                public String getShopLogo() {
                    return shopLogo;
                }
            }
        }
    }
}
