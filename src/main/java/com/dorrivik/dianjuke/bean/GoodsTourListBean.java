/*
 * Holds the open groups of a group-buy goods: BaseBean status, then a data object with a list of
 * groups. Each group has an id, the starter's name and icon, a number and an end date.
 */
package com.dorrivik.dianjuke.bean;

import java.util.List;

/**
 * getGoodsTourList: the open groups of a group-buy goods (GroupMoreAdapter).
 */
public class GoodsTourListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<TourListBean> tourList;

        public List<TourListBean> getTourList() {
            return tourList;
        }

        public static class TourListBean {

            private String tourId;
            private String initiName;
            private String initiIcon;
            private String num;
            /**
             * The end date and num are strings, so any time or count comparison needs them parsed
             * first.
             */
            private String tourEndDate;

            public String getTourId() {
                return tourId;
            }

            public String getInitiName() {
                return initiName;
            }

            public String getInitiIcon() {
                return initiIcon;
            }

            public String getNum() {
                return num;
            }

            public String getTourEndDate() {
                return tourEndDate;
            }
        }
    }
}
