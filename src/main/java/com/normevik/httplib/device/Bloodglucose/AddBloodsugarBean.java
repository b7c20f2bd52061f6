/*
 * Response whose data is the single BloodsugarBean record the server returns; null until set.
 */
package com.normevik.httplib.device.Bloodglucose;

import com.normevik.httplib.BaseHttpBean;

public class AddBloodsugarBean extends BaseHttpBean {
    private BloodsugarBean data;

    public BloodsugarBean getData() {
        return data;
    }

    public void setData(BloodsugarBean data) {
        this.data = data;
    }
}
