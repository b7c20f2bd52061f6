/*
 * Response wrapper whose data is an HttpDevice, beside the inherited BaseHttpBean fields.
 */
package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.HttpDevice;

public class AddDeviceBean extends BaseHttpBean {
    private HttpDevice data;

    public HttpDevice getData() {
        return data;
    }

    public void setData(HttpDevice data) {
        this.data = data;
    }
}
