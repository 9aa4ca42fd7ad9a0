/*
 * Holds a flat list of category entries, each with an id and a name, both strings read through
 * getters.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getPfgTypeList: goods categories of an activity pool.
 */
public class PfgTypeListBean extends BaseBean {

    /**
     * A bare list rather than a wrapper; null when nothing was filled in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String pfgTypeId1;
        private String pfgTypeName1;

        public String getPfgTypeId1() {
            return pfgTypeId1;
        }

        public String getPfgTypeName1() {
            return pfgTypeName1;
        }
    }
}
