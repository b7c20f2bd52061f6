/*
 * Adds a data field, a BaseUserData of HeartRateBean, to BaseHttpBean; get and set only read and
 * replace it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class UserHeartRateBean extends BaseHttpBean {
    private BaseUserData<HeartRateBean> data;

    public BaseUserData<HeartRateBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HeartRateBean> data) {
        this.data = data;
    }
}
