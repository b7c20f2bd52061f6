/*
 * Reads the logged-in user id and token from the app_data preferences that the app also uses. init
 * must run first; until then both getters return their defaults without touching storage.
 */
package com.normevik.httplib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络库读取登录信息：与 App 共用的 "app_data" 存储（USER_ID、TOKEN_DATA）。
 * 请求没有带 appUserId / token 时由 RetrofitUtils 从这里补上。
 */
public class SPHttp {
    private static final String SP_NAME = "app_data";
    private static final String USER_ID = "USER_ID";
    private static final String TOKEN_DATA = "TOKEN_DATA";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // Keeping the application context stops the static field from holding on to an Activity
        // that was passed in.
        sPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 登录用户 id，未初始化或未登录时为 -1
     */
    public static long getAppUserId() {
        // SharedPreferences.getLong throws ClassCastException if USER_ID was stored as another
        // type.
        return sPreferences == null ? -1 : sPreferences.getLong(USER_ID, -1);
    }

    /**
     * @return 登录 token，未初始化或未登录时为空字符串
     */
    public static String getToken() {
        return sPreferences == null ? "" : sPreferences.getString(TOKEN_DATA, "");
    }
}
