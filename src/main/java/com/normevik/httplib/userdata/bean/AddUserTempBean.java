/*
 * Response wrapper typed to one TempBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddUserTempBean extends BaseHttpBean {
    private TempBean data;

    public TempBean getData() {
        return data;
    }

    public void setData(TempBean data) {
        this.data = data;
    }
}
