/*
 * Extends BaseHttpBean with one data field, a BaseUserData typed with HttpHRVBean, which stays
 * null until setData is called.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class HttpUserHRVBean extends BaseHttpBean {

    private BaseUserData<HttpHRVBean> data;

    public BaseUserData<HttpHRVBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HttpHRVBean> data) {
        this.data = data;
    }

}
