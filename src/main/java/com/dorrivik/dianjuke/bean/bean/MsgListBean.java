/*
 * Holds one page of messages: an int totalPage and a list of entries. Each entry has an id, title,
 * content, a time string, an order number and three int states. readFlag and state are the only
 * fields with setters, so a caller can update them in place on the local objects.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.List;

/**
 * getSystemMsgList: a page of the user's messages, newest first.
 */
public class MsgListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int totalPage;
        private List<Message> messageList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<Message> getMessageList() {
            return messageList;
        }

        public static class Message {

            private String messageId;
            /**
             * titleState, readFlag and state are ints that read as 0 when absent.
             */
            private int titleState;
            private String messageTitle;
            private String messageContent;
            private String messageTime;
            /**
             * A string on the message itself; nothing here links it to an order object.
             */
            private String orderNo;
            private int readFlag;
            private int state;

            public String getMessageId() {
                return messageId;
            }

            public int getTitleState() {
                return titleState;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public String getMessageTime() {
                return messageTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getReadFlag() {
                return readFlag;
            }

            /**
             * Changes only the local object; nothing in this class sends the change anywhere.
             */
            public void setReadFlag(int readFlag) {
                this.readFlag = readFlag;
            }

            /**
             * state has a setter but no getter in this class.
             */
            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
