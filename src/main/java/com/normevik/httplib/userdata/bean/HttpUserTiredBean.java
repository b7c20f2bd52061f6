/*
 * Extends BaseHttpBean with one data field, a BaseUserData typed with HttpTiredBean, which is null
 * until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class HttpUserTiredBean extends BaseHttpBean {

    private BaseUserData<HttpTiredBean> data;

    public BaseUserData<HttpTiredBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HttpTiredBean> data) {
        this.data = data;
    }

}
