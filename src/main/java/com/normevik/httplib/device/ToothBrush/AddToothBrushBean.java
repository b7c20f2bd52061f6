/*
 * Response whose data is a single ToothBrushBean, the only field it adds to BaseHttpBean; null
 * until set.
 */
package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;

public class AddToothBrushBean extends BaseHttpBean {
    private ToothBrushBean data;

    public ToothBrushBean getData() {
        return data;
    }

    public void setData(ToothBrushBean data) {
        this.data = data;
    }
}
