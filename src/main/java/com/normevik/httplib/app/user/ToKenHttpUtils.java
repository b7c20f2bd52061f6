/*
 * Requests a new token by posting the current appUserId and token together with
 * HttpConfig.HTTP_KEY; the base post parses the reply into TokenBean for the listener.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.TokenBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新 token。回应 code：200 新 token，20998 账号在其他设备登录，20999 身份信息过期。
 */
public class ToKenHttpUtils extends BaseHttpUtils {

    public interface OnTokenListener extends OnHttpListener<TokenBean> {
    }

    public void getToKen(long appUserId, String token, OnTokenListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // The only request in this package that adds the shared key to its map.
        map.put("key", HttpConfig.HTTP_KEY);
        post(listener, TokenBean.class, APIServiceIm.getInstance().httpPost().getToKen(map));
    }
}
