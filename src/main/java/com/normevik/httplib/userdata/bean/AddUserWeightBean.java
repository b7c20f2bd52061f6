/*
 * Response wrapper typed to one WeightBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddUserWeightBean extends BaseHttpBean {
    private WeightBean data;

    public WeightBean getData() {
        return data;
    }

    public void setData(WeightBean data) {
        this.data = data;
    }
}
