/*
 * Adds a data field, a BaseUserData of SportBean, to BaseHttpBean; get and set only read and
 * replace it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class UserSportsBean extends BaseHttpBean {
    private BaseUserData<SportBean> data;

    public BaseUserData<SportBean> getData() {
        return data;
    }

    public void setData(BaseUserData<SportBean> data) {
        this.data = data;
    }
}
