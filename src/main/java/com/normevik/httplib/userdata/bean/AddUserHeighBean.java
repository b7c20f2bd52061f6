/*
 * Response wrapper typed to one HeighBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddUserHeighBean extends BaseHttpBean {
    private HeighBean data;

    public HeighBean getData() {
        return data;
    }

    public void setData(HeighBean data) {
        this.data = data;
    }
}
