/*
 * Response whose data is a list of FamilyDataBean; FamilyHttpUtils.getListFamily asks the base
 * post to parse into this type.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 用户的家庭（含房间和设备）
 */
public class ListFamilyBean extends BaseHttpBean {
    private List<FamilyDataBean> data;

    public List<FamilyDataBean> getData() {
        return data;
    }

    public void setData(List<FamilyDataBean> data) {
        this.data = data;
    }
}
