/*
 * Carries the latest-version answer: BaseBean status and a data object whose no field holds the
 * version as text, null when absent.
 */
package com.dorrivik.dianjuke.bean;

/**
 * getVersion: the latest app version.
 */
public class VersionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String no;

        public String getNo() {
            return no;
        }
    }
}
