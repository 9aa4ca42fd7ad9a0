/*
 * Receives the getShopDetail reply through the Gson in ApiHelperImp. Gson fills the private fields
 * by reflection, matching each JSON key to the field of the same name, so the classes need only
 * getters. The reply nests as data, then the shop fields, then the side images and goods types
 * held in the two inner classes. A key the server leaves out keeps its Java default: null for
 * strings and lists, 0 for ints.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.ImgBean;
import java.util.List;

/**
 * getShopDetail: a shop's page.
 */
public class ShopDetailBean extends BaseBean {

    /**
     * Null when the reply has no data object, so check it before reading any shop field.
     */
    private ShopDetailBeans data;

    public ShopDetailBeans getData() {
        return data;
    }

    public static class ShopDetailBeans {

        private String shopId;
        private String shopName;
        private String shopLogo;
        private String actdesc;
        private String shopPhone;
        private String shopAddr;
        private String busiTime;
        private String busiRemark;
        /**
         * Stays null, not empty, when the key is absent; the same holds for shopSideImg and
         * goodsTypeList.
         */
        private List<ImgBean> shopBriefImgs;
        /**
         * From here down, the int fields read a quoted number such as "1" as 1, but any
         * non-numeric text makes Gson fail the whole response.
         */
        private int isCollect;
        private int disstate;
        private String disfee;
        private int couFlag;
        private int groBuyGoodsFlag;
        private int fullRedGoodsFlag;
        private int timeLimGoodsFlag;
        private int clusterGoodsFlag;
        private int agtGoodsFlag;
        private int distributions;
        /**
         * Coordinates arrive as text; a JSON number such as 30.5 is also accepted and kept as
         * "30.5".
         */
        private String shopLat;
        private String shopLng;
        private String shopState;
        private String shopRate;
        private int shopScore;
        private String shopDistance;
        /**
         * Gson keeps the JSON array's order, building one ShopSideImgBean per element.
         */
        private List<ShopSideImgBean> shopSideImg;
        private List<GoodsTypeListBean> goodsTypeList;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getActdesc() {
            return actdesc;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getShopAddr() {
            return shopAddr;
        }

        public String getBusiTime() {
            return busiTime;
        }

        public String getBusiRemark() {
            return busiRemark;
        }

        public List<ImgBean> getShopBriefImgs() {
            return shopBriefImgs;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getDisstate() {
            return disstate;
        }

        public String getDisfee() {
            return disfee;
        }

        public int getCouFlag() {
            return couFlag;
        }

        public int getGroBuyGoodsFlag() {
            return groBuyGoodsFlag;
        }

        public int getFullRedGoodsFlag() {
            return fullRedGoodsFlag;
        }

        public int getTimeLimGoodsFlag() {
            return timeLimGoodsFlag;
        }

        public int getClusterGoodsFlag() {
            return clusterGoodsFlag;
        }

        public int getAgtGoodsFlag() {
            return agtGoodsFlag;
        }

        public int getDistributions() {
            return distributions;
        }

        public String getShopLat() {
            return shopLat;
        }

        public String getShopLng() {
            return shopLng;
        }

        public String getShopState() {
            return shopState;
        }

        public String getShopRate() {
            return shopRate;
        }

        public int getShopScore() {
            return shopScore;
        }

        public String getShopDistance() {
            return shopDistance;
        }

        public List<ShopSideImgBean> getShopSideImg() {
            return shopSideImg;
        }

        public List<GoodsTypeListBean> getGoodsTypeList() {
            return goodsTypeList;
        }

        /**
         * An id and name pair for each entry of goodsTypeList.
         */
        public static class GoodsTypeListBean {

            private String goodsTypeId;
            private String goodsTypeName;

            public String getGoodsTypeId() {
                return goodsTypeId;
            }

            public String getGoodsTypeName() {
                return goodsTypeName;
            }
        }

        /**
         * An entry of shopSideImg: an image and three texts passed through untouched; nothing here
         * reads urltype or urlvalue.
         */
        public static class ShopSideImgBean {

            private String img;
            private String urltype;
            private String urlvalue;
            private String goodsType;

            public String getImg() {
                return img;
            }

            public String getUrltype() {
                return urltype;
            }

            public String getUrlvalue() {
                return urlvalue;
            }

            public String getGoodsType() {
                return goodsType;
            }
        }
    }
}
