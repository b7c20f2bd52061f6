package com.normevik.httplib;

/**
 * 请求回调。onSuccess 收到解析后的回应（code 由调用方判断），onFailed 收到错误回应或 null。
 */
public interface OnHttpListener<T> {
    void onSuccess(T t);

    void onFailed(T t);
}
