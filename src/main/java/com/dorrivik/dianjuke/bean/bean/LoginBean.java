/*
 * Holds a login result: an access token, a refresh token and the logged-in user's id, phone, name
 * and type. All of these are strings, read through getters only.
 */
package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;

/**
 * userLogin: tokens and the user.
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both tokens are plain strings, with no expiry field beside them in this class.
         */
        private String access_token;
        private String refresh_token;
        private LoginUser loginUser;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public LoginUser getLoginUser() {
            return loginUser;
        }

        public static class LoginUser {

            private String uuid;
            private String phone;
            private String username;
            /**
             * A string here, unlike the int type field in MainInfoBean1's activity entries.
             */
            private String type;

            public String getUuid() {
                return uuid;
            }

            public String getPhone() {
                return phone;
            }

            public String getUsername() {
                return username;
            }

            public String getType() {
                return type;
            }
        }
    }
}
