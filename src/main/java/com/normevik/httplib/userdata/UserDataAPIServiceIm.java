/*
 * Lazily builds one shared instance under a class lock. The instance holds no state, and httpPost
 * makes a new service proxy from RetrofitUtils.getRetrofit on every call, caching nothing.
 */
package com.normevik.httplib.userdata;

import com.normevik.httplib.RetrofitUtils;

/**
 * UserDataAPIService 的实例，按当前根地址创建
 */
public class UserDataAPIServiceIm {
    private static UserDataAPIServiceIm sAPIServiceIm;

    public static synchronized UserDataAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new UserDataAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public UserDataAPIService httpPost() {
        return RetrofitUtils.getRetrofit().create(UserDataAPIService.class);
    }
}
