/*
 * Response listing every dial category as a plain list, with no paging.
 */
package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

public class HttpWatchDialTypeAllBean extends BaseHttpBean {
    private List<HttpWatchDialTypeBean> data;

    public List<HttpWatchDialTypeBean> getData() {
        return data;
    }

    public void setData(List<HttpWatchDialTypeBean> data) {
        this.data = data;
    }
}
