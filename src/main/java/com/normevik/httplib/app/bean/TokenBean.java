/*
 * ToKenHttpUtils.getToKen parses its response into this type; token is null when the response sets
 * none.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * 刷新 token 的回应，code 200 时带新的 token
 */
public class TokenBean extends BaseHttpBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
