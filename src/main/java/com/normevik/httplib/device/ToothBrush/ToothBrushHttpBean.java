/*
 * Response wrapper for the brushing-record getPage call, shared by the per-user and offline
 * queries.
 */
package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.userdata.bean.BaseUserData;

public class ToothBrushHttpBean extends BaseHttpBean {
    private BaseUserData<ToothBrushBean> data;

    public BaseUserData<ToothBrushBean> getData() {
        return data;
    }

    public void setData(BaseUserData<ToothBrushBean> data) {
        this.data = data;
    }
}
