/*
 * Login response: the token sits beside data at the top level, while data carries the account id,
 * username, last login time and the account's family members as HttpUser records.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 登录回应：token 和用户信息（lastLogin 为 null 表示首次登录）
 */
public class LoginBean extends BaseHttpBean {
    /**
     * A top-level field, so reading it does not depend on data being non-null.
     */
    private String token;
    private DataEntity data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Primitive, so it reads 0 if the response leaves it unset.
         */
        private long appUserId;
        private String username;
        private String lastLogin; // 上次登录时间
        /**
         * Holds HttpUser entries, the same type ListSubUserBean lists; null when unset.
         */
        private List<HttpUser> subUserList;

        public long getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(long appUserId) {
            this.appUserId = appUserId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(String lastLogin) {
            this.lastLogin = lastLogin;
        }

        public List<HttpUser> getSubUserList() {
            return subUserList;
        }

        public void setSubUserList(List<HttpUser> subUserList) {
            this.subUserList = subUserList;
        }
    }
}
