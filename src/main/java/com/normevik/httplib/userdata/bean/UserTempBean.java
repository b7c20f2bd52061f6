/*
 * Adds a data field, a BaseUserData of TempBean, to BaseHttpBean; get and set only read and
 * replace it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class UserTempBean extends BaseHttpBean {
    private BaseUserData<TempBean> data;

    public BaseUserData<TempBean> getData() {
        return data;
    }

    public void setData(BaseUserData<TempBean> data) {
        this.data = data;
    }
}
