/*
 * Response for the dial-store page, holding HttpWatchDialInfoBean items inside the shared paged
 * BaseUserData.
 */
package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.userdata.bean.BaseUserData;

public class HttpWatchDialInfoAllBean extends BaseHttpBean {
    private BaseUserData<HttpWatchDialInfoBean> data;

    public BaseUserData<HttpWatchDialInfoBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HttpWatchDialInfoBean> data) {
        this.data = data;
    }
}
