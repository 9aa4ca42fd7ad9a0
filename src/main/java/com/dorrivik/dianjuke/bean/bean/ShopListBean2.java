/*
 * Gson target of ApiHelperImp.getNearShopList; data holds the shops as GoodsShopBean entries, and
 * either level is null if the reply omits it.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.GoodsShopBean;
import java.util.List;

/**
 * getNearShopList: nearby shops, nearest first.
 */
public class ShopListBean2 extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GoodsShopBean> shopList;

        public List<GoodsShopBean> getShopList() {
            return shopList;
        }
    }
}
