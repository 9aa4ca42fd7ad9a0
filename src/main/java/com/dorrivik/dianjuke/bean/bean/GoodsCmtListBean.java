/*
 * Holds one decoded page of comments: a wrapper whose data has a page count and a list of
 * comments, each with an author name, an icon, text, an integer score and a time string. No method
 * here writes a field, so each value stays at its Java default (null, or 0 for an int) unless it
 * is filled from outside.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getGoodsCmtList: a page of a goods' comments.
 */
public class GoodsCmtListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * An int, so a missing value reads as 0 rather than null.
         */
        private int totalPage;
        private List<Comment> commentList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<Comment> getCommentList() {
            return commentList;
        }

        public static class Comment {

            private String userName;
            private String userIcon;
            private String content;
            /**
             * An int, while cmtTime is a string, so any date parsing or formatting is left to the
             * caller.
             */
            private int score;
            private String cmtTime;

            public String getUserName() {
                return userName;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public String getContent() {
                return content;
            }

            public int getScore() {
                return score;
            }

            public String getCmtTime() {
                return cmtTime;
            }
        }
    }
}
