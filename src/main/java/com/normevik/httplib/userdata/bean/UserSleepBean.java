/*
 * Adds a data field, a BaseUserData of SleepBean, to BaseHttpBean; get and set only read and
 * replace it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class UserSleepBean extends BaseHttpBean {
    private BaseUserData<SleepBean> data;

    public BaseUserData<SleepBean> getData() {
        return data;
    }

    public void setData(BaseUserData<SleepBean> data) {
        this.data = data;
    }
}
