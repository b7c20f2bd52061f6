/*
 * Adds a data field, a BaseUserData of BodyIndexBean, to BaseHttpBean; get and set only read and
 * replace it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class UserBodyIndexBean extends BaseHttpBean {
    private BaseUserData<BodyIndexBean> data;

    public BaseUserData<BodyIndexBean> getData() {
        return data;
    }

    public void setData(BaseUserData<BodyIndexBean> data) {
        this.data = data;
    }
}
