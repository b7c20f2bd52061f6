/*
 * Posts appid and deviceType to addActive and hands the BaseHttpBean reply to the listener.
 */
package com.normevik.httplib.active;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;

import java.util.HashMap;
import java.util.Map;

/**
 * 日活上报（登录用户由 RetrofitUtils 补上）
 */
public class ActiveHttpUtils extends BaseHttpUtils {

    public void addActive(OnHttpListener<BaseHttpBean> listener) {
        Map<String, Object> map = new HashMap<>();
        // sAppId is 0 until initHttpConfig runs; both values are boxed ints and never null, so no
        // null stripping is needed.
        map.put("appid", HttpConfig.sAppId);
        map.put("deviceType", HttpConfig.DEVICETYPE);
        post(listener, BaseHttpBean.class, APIServiceIm.getInstance().httpPost().addActive(map));
    }
}
