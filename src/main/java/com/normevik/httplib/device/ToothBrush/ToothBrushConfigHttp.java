/*
 * Response wrapper for the toothbrush config get and saveOrUpdate calls: BaseHttpBean fields plus
 * the config.
 */
package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;

public class ToothBrushConfigHttp extends BaseHttpBean {
    private ToothBrushConfigBean data;

    public ToothBrushConfigBean getData() {
        return data;
    }

    public void setData(ToothBrushConfigBean data) {
        this.data = data;
    }
}
