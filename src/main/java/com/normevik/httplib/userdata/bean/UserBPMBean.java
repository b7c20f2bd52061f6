/*
 * Adds a data field, a BaseUserData of BPMDataBean, to BaseHttpBean; get and set only read and
 * replace it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class UserBPMBean extends BaseHttpBean {
    private BaseUserData<BPMDataBean> data;

    public BaseUserData<BPMDataBean> getData() {
        return data;
    }

    public void setData(BaseUserData<BPMDataBean> data) {
        this.data = data;
    }
}
