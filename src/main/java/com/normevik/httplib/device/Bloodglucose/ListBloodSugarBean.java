/*
 * Response whose data is a BaseUserData wrapper typed to BloodsugarBean, so records sit one level
 * below data rather than directly in it.
 */
package com.normevik.httplib.device.Bloodglucose;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.userdata.bean.BaseUserData;

public class ListBloodSugarBean extends BaseHttpBean {
    private BaseUserData<BloodsugarBean> data;

    public BaseUserData<BloodsugarBean> getData() {
        return data;
    }

    public void setData(BaseUserData<BloodsugarBean> data) {
        this.data = data;
    }
}
