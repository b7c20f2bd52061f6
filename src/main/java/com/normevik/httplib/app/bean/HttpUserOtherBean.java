/*
 * Response carrying one HttpUser in data; data stays null until the parser or a caller sets it.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * 按邮箱或用户 id 查询的其他用户（主用户）
 */
public class HttpUserOtherBean extends BaseHttpBean {
    private HttpUser data;

    public HttpUser getData() {
        return data;
    }

    public void setData(HttpUser data) {
        this.data = data;
    }
}
