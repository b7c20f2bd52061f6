/*
 * getInstance returns one object that holds no state; httpPost fetches the Retrofit for the
 * current HTTP_API and creates a new proxy on every call, so a changed root takes effect
 * immediately.
 */
package com.normevik.httplib.app;

import com.normevik.httplib.RetrofitUtils;

/**
 * APIService 的实例，按当前根地址创建
 */
public class APIServiceIm {
    private static APIServiceIm sAPIServiceIm;

    public static synchronized APIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new APIServiceIm();
        }
        return sAPIServiceIm;
    }

    public APIService httpPost() {
        return RetrofitUtils.getRetrofit().create(APIService.class);
    }
}
