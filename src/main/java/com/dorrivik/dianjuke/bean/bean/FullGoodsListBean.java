/*
 * Models a page of a shop's full-reduction goods: BaseBean status, then a data object with an int
 * totalPage and a goods list. Each goods row holds id, name, image and minimum price as strings.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getFullGoodsList: a page of a shop's full-reduction goods.
 */
public class FullGoodsListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int totalPage;
        private List<GoodsListBean> goodsList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Shares its simple name with the other GoodsListBean types in the bean packages, so code
         * that uses more than one must qualify it.
         */
        public static class GoodsListBean {

            private String goodsId;
            private String goodsName;
            private String goodsImg;
            private String minPrice;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getMinPrice() {
                return minPrice;
            }
        }
    }
}
