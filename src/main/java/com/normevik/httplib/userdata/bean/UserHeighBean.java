/*
 * Adds a data field, a BaseUserData of HeighBean, to BaseHttpBean; get and set only read and
 * replace it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class UserHeighBean extends BaseHttpBean {
    private BaseUserData<HeighBean> data;

    public BaseUserData<HeighBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HeighBean> data) {
        this.data = data;
    }
}
