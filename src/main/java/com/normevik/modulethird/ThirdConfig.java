/*
 * Holds int codes for third-party login and share actions, login types, error results and share
 * targets. Two IntDef annotations with source retention let lint restrict parameters to the
 * allowed values at compile time.
 */
package com.normevik.modulethird;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ThirdConfig {
    /**登录*/
    public static final int LOGIN = 1;
    /**分享*/
    public static final int SHARE = 2;
    /**微信登录*/
    public static final int WECHAT = 1;
    /**Facebook登录*/
    public static final int FACEBOOK = 2;
    /**谷歌邮箱登录*/
    public static final int GOOGLE = 6;
    /**微信登录失败*/
    public static final int LOGINError = 400;
    /**请求失败*/
    public static final int Error = 404;

    /**分享给朋友*/
    public static final int WECHAT_FRIEND = 0;
    /**分享到朋友圈*/
    public static final int WECHAT_MOMENT = 1;

    /**
     * Accepts only 1, 2 and 6. LOGIN and SHARE reuse 1 and 2, so lint cannot tell them apart from
     * WECHAT and FACEBOOK.
     */
    @IntDef({WECHAT, FACEBOOK, GOOGLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Restricts share targets to 0 and 1. The check exists only at compile time.
     */
    @IntDef({WECHAT_FRIEND, WECHAT_MOMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Share {
    }


}
