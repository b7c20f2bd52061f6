/*
 * Gson fills code and msg by field name; for failed requests BaseHttpUtils may set code to an HTTP
 * status instead.
 */
package com.normevik.httplib;

/**
 * 所有接口回应的公共部分：code（200 成功，20998/20999 登录失效等）和 msg。
 */
public class BaseHttpBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
