package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getGoodsList: a page of one shop's goods.
 */
public class StoreGoodsListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int totalPage;
        private List<GoodsList> goodsList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<GoodsList> getGoodsList() {
            return goodsList;
        }

        public static class GoodsList {

            private String goodsId;
            private int wssubtype;
            private String goodsName;
            private String minprice;
            private String goodsSales;
            private int producttypes;
            private String goodsImg;
            private boolean disstate;

            public String getGoodsId() {
                return goodsId;
            }

            public int getWssubtype() {
                return wssubtype;
            }

            public String getGoodsName() {
                return goodsName;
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
