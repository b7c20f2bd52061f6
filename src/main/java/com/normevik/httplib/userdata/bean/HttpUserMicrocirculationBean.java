/*
 * Extends BaseHttpBean with a single data field, a BaseUserData typed with
 * HttpMicrocirculationBean, which is null until setData stores it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class HttpUserMicrocirculationBean extends BaseHttpBean {

    private BaseUserData<HttpMicrocirculationBean> data;

    public BaseUserData<HttpMicrocirculationBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HttpMicrocirculationBean> data) {
        this.data = data;
    }

}
