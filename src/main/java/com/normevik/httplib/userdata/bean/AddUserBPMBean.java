/*
 * Response wrapper typed to one BPMDataBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddUserBPMBean extends BaseHttpBean {
    private BPMDataBean data;

    public BPMDataBean getData() {
        return data;
    }

    public void setData(BPMDataBean data) {
        this.data = data;
    }
}
