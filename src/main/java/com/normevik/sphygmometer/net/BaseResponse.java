/*
 * Mutable holder for the status code and message shared by the replies. Subclasses add their own
 * data field, and code and msg are 0 and null until set.
 */
package com.normevik.sphygmometer.net;

/**
 * 服务器应答：code 200 为成功
 */
public class BaseResponse {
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
