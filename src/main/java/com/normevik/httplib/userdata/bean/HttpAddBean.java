/*
 * Generic over the record type T, so one wrapper fits any record; data is null until set.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * 添加一条记录的回应，data 为服务器保存后的记录（含 id）
 */
public class HttpAddBean<T> extends BaseHttpBean {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
