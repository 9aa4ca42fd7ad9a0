/*
 * Holds the home-screen data: a GoodsShopBean with the main info, a list of activity entries, and
 * two ad lists, bombAd and ad, which share the AdBean shape. AdBean is the only nested type with
 * setters, for img and wssubtype, so a caller can change an ad in place. ActBean is read-only.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.GoodsShopBean;
import java.util.List;

/**
 * getMainInfo: home entries, pop-up ad and banner.
 */
public class MainInfoBean1 extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reuses GoodsShopBean from the parent bean package instead of a nested type.
         */
        private GoodsShopBean mainInfo;
        private List<ActBean> activityUser;
        private List<AdBean> bombAd;
        private List<AdBean> ad;

        public GoodsShopBean getMainInfo() {
            return mainInfo;
        }

        public List<ActBean> getActivityUser() {
            return activityUser;
        }

        public List<AdBean> getBombAd() {
            return bombAd;
        }

        public List<AdBean> getAd() {
            return ad;
        }

        public static class ActBean {

            /**
             * An entry carries both an int type and a string classify.
             */
            private int type;
            private String classify;
            private String name;
            private String img;

            public int getType() {
                return type;
            }

            public String getClassify() {
                return classify;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }

        public static class AdBean {

            /**
             * AdBean has two image fields, img and adImg, and only img can be overwritten through
             * setImg.
             */
            private String img;
            private String adImg;
            /**
             * urlvalue is read together with the int urltype, and nothing here checks that the two
             * agree.
             */
            private String urlvalue;
            private int urltype;
            private int wssubtype;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getAdImg() {
                return adImg;
            }

            public String getUrlvalue() {
                return urlvalue;
            }

            public int getUrltype() {
                return urltype;
            }

            public int getWssubtype() {
                return wssubtype;
            }

            /**
             * Changes only this instance; other AdBean objects in bombAd or ad are not affected.
             */
            public void setWssubtype(int wssubtype) {
                this.wssubtype = wssubtype;
            }
        }
    }
}
