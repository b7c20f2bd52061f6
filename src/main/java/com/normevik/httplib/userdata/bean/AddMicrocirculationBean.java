/*
 * Extends BaseHttpBean with a single data field holding one HttpMicrocirculationBean, read and
 * written through getData and setData.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * 微循环数据添加，提交到服务器的成功回应,或服务器请求返回数据
 */
public class AddMicrocirculationBean extends BaseHttpBean {
    private HttpMicrocirculationBean data;

    public HttpMicrocirculationBean getData() {
        return data;
    }

    public void setData(HttpMicrocirculationBean data) {
        this.data = data;
    }
}
