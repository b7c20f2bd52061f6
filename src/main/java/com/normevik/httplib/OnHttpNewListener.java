package com.normevik.httplib;

/**
 * 不带类型的请求回调，调用方自行转换为对应的 bean。
 */
public interface OnHttpNewListener {
    <T> void onSuccess(T data);

    <T> void onFailed(T data);
}
