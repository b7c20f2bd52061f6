/*
 * Response whose data is the single HttpUser the server returns; null until set.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * 添加子用户的回应
 */
public class SubUserDataBean extends BaseHttpBean {
    private HttpUser data;

    public HttpUser getData() {
        return data;
    }

    public void setData(HttpUser data) {
        this.data = data;
    }
}
