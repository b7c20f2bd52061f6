/*
 * Response wrapper typed to one SportBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddSportsBean extends BaseHttpBean {
    private SportBean data;

    public SportBean getData() {
        return data;
    }

    public void setData(SportBean data) {
        this.data = data;
    }
}
