/*
 * Response wrapper for bodyFat getList; data holds the returned HttpBodyFatBean records.
 */
package com.normevik.httplib.device.bodyFatScale.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

public class ListBodyFatBean extends BaseHttpBean {
    private List<HttpBodyFatBean> data;

    public List<HttpBodyFatBean> getData() {
        return data;
    }

    public void setData(List<HttpBodyFatBean> data) {
        this.data = data;
    }
}
