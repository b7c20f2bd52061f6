package com.normevik.modulebase.config;

public class HelpAppConfig {

    public static boolean SUPPORT_FACE_BOOK = true;//是否支持facebook登陆

    public static boolean SUPPORT_WECHAT = false;//是否支持微信登陆

    /**
     *
     * @param face_book true 支持facebook登陆 false 不支持
     * @param wechat true 支持微信登录 false 不支持
     */

    public static void init(boolean face_book,boolean wechat) {
        // Overwrites the defaults (facebook on, wechat off). Call this before any screen reads the
        // flags.
        SUPPORT_FACE_BOOK = face_book;
        SUPPORT_WECHAT = wechat;
    }

}
