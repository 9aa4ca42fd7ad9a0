/*
 * Carries the binding answer: BaseBean's result fields plus one data object whose type, name and
 * name2 are only read back through getters.
 */
package com.dorrivik.dianjuke.bean;

/**
 * getBindData: phone / WeChat binding of the user.
 */
public class BindBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private String name;
        private String name2;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getName2() {
            return name2;
        }
    }
}
