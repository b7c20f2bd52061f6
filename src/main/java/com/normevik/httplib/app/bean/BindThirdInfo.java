/*
 * One element of the binding list, filled by Gson; type stays 0 when absent, which none of the
 * listed codes uses.
 */
package com.normevik.httplib.app.bean;

public class BindThirdInfo {
    private int type; // 1 微信 2 facebook 6 google
    private String thirdId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
