/*
 * The two build overloads differ only in whether they take a UserDataHttpUtils. mMap is a HashMap,
 * so it keeps no key order.
 */
package com.normevik.httplib.userdata;

import com.normevik.httplib.OnHttpNewListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传数据的构建器：setter 写入 mMap，build 时发送
 */
public abstract class BaseBuilder {
    protected final Map<String, Object> mMap = new HashMap<>();

    public abstract void build(OnHttpNewListener listener);

    public abstract void build(UserDataHttpUtils utils, OnHttpNewListener listener);
}
