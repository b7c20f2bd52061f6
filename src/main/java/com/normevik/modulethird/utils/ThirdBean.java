package com.normevik.modulethird.utils;

/**
 * A third-party sign-in: the account id the platform gave and the platform
 * (ThirdConfig.WECHAT, FACEBOOK or GOOGLE).
 */
public class ThirdBean {

    private final String openId;
    private final int type;

    public ThirdBean(String openId, int type) {
        this.openId = openId;
        this.type = type;
    }

    public String getOpenId() {
        return openId;
    }

    public int getType() {
        return type;
    }
}
