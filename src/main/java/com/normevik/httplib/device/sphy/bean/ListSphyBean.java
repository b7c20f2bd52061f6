/*
 * Response for the list of blood pressure readings, using the same paged BaseUserData of
 * HttpSphyBean as the claim list.
 */
package com.normevik.httplib.device.sphy.bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.userdata.bean.BaseUserData;

public class ListSphyBean extends BaseHttpBean {
    private BaseUserData<HttpSphyBean> data;

    public BaseUserData<HttpSphyBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HttpSphyBean> data) {
        this.data = data;
    }
}
