/*
 * Adds one page of server records to the inherited code and msg. SphyTableUtil.getSphyRecord turns
 * such a page into local records and treats a null page as empty.
 */
package com.normevik.sphygmometer.net;

import com.normevik.httplib.device.sphy.bean.HttpSphyBean;
import com.normevik.httplib.userdata.bean.BaseUserData;

/**
 * 下载血压记录的应答：一页记录
 */
public class SphyDataListResponse extends BaseResponse {
    private BaseUserData<HttpSphyBean> data;

    public BaseUserData<HttpSphyBean> getData() {
        return data;
    }

    public void setData(BaseUserData<HttpSphyBean> data) {
        this.data = data;
    }
}
