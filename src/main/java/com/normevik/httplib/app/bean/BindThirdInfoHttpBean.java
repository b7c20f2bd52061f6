/*
 * Reply of getBindThirdInfo; data is null, not empty, when the reply omits it.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

public class BindThirdInfoHttpBean extends BaseHttpBean {
    private List<BindThirdInfo> data;

    public List<BindThirdInfo> getData() {
        return data;
    }

    public void setData(List<BindThirdInfo> data) {
        this.data = data;
    }
}
