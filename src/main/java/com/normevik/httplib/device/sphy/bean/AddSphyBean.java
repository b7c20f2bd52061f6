/*
 * Response to adding a blood pressure reading, whose data holds one HttpSphyBean record.
 */
package com.normevik.httplib.device.sphy.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddSphyBean extends BaseHttpBean {
    private HttpSphyBean data;

    public HttpSphyBean getData() {
        return data;
    }

    public void setData(HttpSphyBean data) {
        this.data = data;
    }
}
