/*
 * Generic page container whose pages count sits beside total and list. Nothing here keeps the
 * three consistent, and an unset list is null rather than empty.
 */
package com.normevik.httplib.userdata.bean;

import java.util.List;

/**
 * 分页数据：list 为本页记录，total 为总条数
 */
public class BaseUserData<T> {
    private int total;
    private int pages;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
