/*
 * Response wrapper for bodyFat saveOrUpdate; data is an HttpBodyFatBean.
 */
package com.normevik.httplib.device.bodyFatScale.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddBodyFatBean extends BaseHttpBean {
    private HttpBodyFatBean data;

    public HttpBodyFatBean getData() {
        return data;
    }

    public void setData(HttpBodyFatBean data) {
        this.data = data;
    }
}
