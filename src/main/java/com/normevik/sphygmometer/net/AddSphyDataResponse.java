/*
 * Adds the saved record to the code and msg inherited from BaseResponse; data stays null until
 * set.
 */
package com.normevik.sphygmometer.net;

import com.normevik.httplib.device.sphy.bean.HttpSphyBean;

/**
 * 上传一条血压记录的应答：服务器保存后的记录
 */
public class AddSphyDataResponse extends BaseResponse {
    private HttpSphyBean data;

    public HttpSphyBean getData() {
        return data;
    }

    public void setData(HttpSphyBean data) {
        this.data = data;
    }
}
