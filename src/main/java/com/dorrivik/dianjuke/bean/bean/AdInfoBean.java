/*
 * Models one ad slot's answer: BaseBean status, then a data object that wraps a second data list,
 * so the ads are reached by getData().getData(). Each ad has an image, an int urlType and a URL.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getAd: the ads of one ad slot.
 */
public class AdInfoBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String adImg;
            private int urlType;
            private String adUrl;

            public String getAdImg() {
                return adImg;
            }

            public int getUrlType() {
                return urlType;
            }

            public String getAdUrl() {
                return adUrl;
            }
        }
    }
}
