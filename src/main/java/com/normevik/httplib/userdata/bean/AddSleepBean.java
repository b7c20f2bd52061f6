/*
 * Response wrapper typed to one SleepBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddSleepBean extends BaseHttpBean {
    private SleepBean data;

    public SleepBean getData() {
        return data;
    }

    public void setData(SleepBean data) {
        this.data = data;
    }
}
