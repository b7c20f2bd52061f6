/*
 * Response wrapper whose data is a list of ShareDevice entries, beside the BaseHttpBean fields.
 */
package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

public class ShareDeviceListBean extends BaseHttpBean {
    private List<ShareDevice> data;

    public List<ShareDevice> getData() {
        return data;
    }

    public void setData(List<ShareDevice> data) {
        this.data = data;
    }
}
