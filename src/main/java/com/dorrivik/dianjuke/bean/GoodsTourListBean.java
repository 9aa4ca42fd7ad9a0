package com.dorrivik.dianjuke.bean;

/**
 * Open groups of a group-buy goods (GroupMoreAdapter).
 */
public class GoodsTourListBean {

    public static class DataBeanX {

        public static class TourListBean {

            private String initiName;
            private String initiIcon;
            private String num;
            private String tourEndDate;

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
