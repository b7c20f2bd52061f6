/*
 * Response to install-status, delete and save requests for user dials, carrying one
 * HttpWatchDialInfoBean.
 */
package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;

public class HttpWatchDialMoveBean extends BaseHttpBean {
    private HttpWatchDialInfoBean data;

    public HttpWatchDialInfoBean getData() {
        return data;
    }

    public void setData(HttpWatchDialInfoBean data) {
        this.data = data;
    }
}
