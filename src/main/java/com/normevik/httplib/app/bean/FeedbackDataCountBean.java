/*
 * Gson reads the count into data as an int and leaves 0 when the key is absent.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * 有回复未读的反馈数量
 */
public class FeedbackDataCountBean extends BaseHttpBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
