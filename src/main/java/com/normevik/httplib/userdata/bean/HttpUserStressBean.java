/*
 * Extends BaseHttpBean with a data field of BaseUserData typed with HttpStressBean, which is null
 * until setData assigns it.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

public class HttpUserStressBean extends BaseHttpBean {

    private BaseUserData<HttpStressBean> data;

    public BaseUserData<HttpStressBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HttpStressBean> data) {
        this.data = data;
    }

}
