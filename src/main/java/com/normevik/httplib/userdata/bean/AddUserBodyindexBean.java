/*
 * Response wrapper typed to one BodyIndexBean record; getData returns null until setData runs.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddUserBodyindexBean extends BaseHttpBean {
    private BodyIndexBean data;

    public BodyIndexBean getData() {
        return data;
    }

    public void setData(BodyIndexBean data) {
        this.data = data;
    }
}
