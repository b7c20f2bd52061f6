/*
 * Response for the user's dial page, holding HttpWatchUserDialInfoBean items inside the shared
 * paged BaseUserData.
 */
package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.userdata.bean.BaseUserData;

public class HttpWatchUserDialInfoAllBean extends BaseHttpBean {
    private BaseUserData<HttpWatchUserDialInfoBean> data;

    public BaseUserData<HttpWatchUserDialInfoBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HttpWatchUserDialInfoBean> data) {
        this.data = data;
    }
}
