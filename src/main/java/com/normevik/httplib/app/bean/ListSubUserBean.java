/*
 * Response whose data is a list of HttpUser records, each a family member; null until set.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

public class ListSubUserBean extends BaseHttpBean {
    private List<HttpUser> data;

    public List<HttpUser> getData() {
        return data;
    }

    public void setData(List<HttpUser> data) {
        this.data = data;
    }
}
