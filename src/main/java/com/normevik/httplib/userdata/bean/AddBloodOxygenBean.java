/*
 * Response wrapper typed to one BloodOxygenBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddBloodOxygenBean extends BaseHttpBean {
    private BloodOxygenBean data;

    public BloodOxygenBean getData() {
        return data;
    }

    public void setData(BloodOxygenBean data) {
        this.data = data;
    }
}
