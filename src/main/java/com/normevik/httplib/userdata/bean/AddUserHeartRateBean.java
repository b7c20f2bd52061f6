/*
 * Response wrapper typed to one HeartRateBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddUserHeartRateBean extends BaseHttpBean {
    private HeartRateBean data;

    public HeartRateBean getData() {
        return data;
    }

    public void setData(HeartRateBean data) {
        this.data = data;
    }
}
