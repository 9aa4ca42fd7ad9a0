/*
 * Gson target of ApiHelperImp.getGoodsList. Its data carries totalPage and the goods list, whose
 * entries extend GoodsListBean.GoodsList, so Gson fills the inherited fields from the same JSON
 * object as the fields declared here.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.GoodsListBean;
import java.util.List;

/**
 * getGoodsList: a page of one shop's goods, each with its SKUs (the tab row's SKU pop-up).
 */
public class StoreGoodsListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Stays 0 when the key is missing from the reply.
         */
        private int totalPage;
        private List<GoodsList> goodsList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<GoodsList> getGoodsList() {
            return goodsList;
        }

        /**
         * Gson rejects a class whose own and inherited fields share a JSON name, so a field added
         * here must not repeat one from GoodsListBean.GoodsList.
         */
        public static class GoodsList extends GoodsListBean.GoodsList {

            private int wssubtype;
            private String minprice;
            private String goodsSales;
            private int producttypes;
            private String goodsImg;
            private boolean disstate;

            public int getWssubtype() {
                return wssubtype;
            }

            public String getMinprice() {
                return minprice;
            }

            public String getGoodsSales() {
                return goodsSales;
            }

            public int getProducttypes() {
                return producttypes;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setDisstate(boolean disstate) {
                this.disstate = disstate;
            }
        }
    }
}
