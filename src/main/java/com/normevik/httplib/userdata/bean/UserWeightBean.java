/*
 * Adds a data field, a BaseUserData of WeightBean, to BaseHttpBean; get and set only read and
 * replace it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class UserWeightBean extends BaseHttpBean {
    private BaseUserData<WeightBean> data;

    public BaseUserData<WeightBean> getData() {
        return data;
    }

    public void setData(BaseUserData<WeightBean> data) {
        this.data = data;
    }
}
