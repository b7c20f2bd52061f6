/*
 * STAND-IN for the WeChat Open SDK and the Facebook SDK (sign-in and share services that no
 * registry serves). It reaches neither service: whether the platform's app is installed is asked
 * of the package manager, and every sign-in or share request is answered "unavailable" through
 * the callback, so that the app's own sign-in and share code runs to its error path.
 */
package com.normevik.modulethird.standin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

public class SocialSdkStandIn {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    /** The answer to every request: the service cannot be reached. */
    public static final int ERROR_UNAVAILABLE = -5;

    public interface Callback {
        /**
         * @param errorCode 0 on success
         * @param openId    the signed-in account (sign-in only)
         */
        void onResult(int errorCode, String openId);
    }

    private final String mPlatformPackage;
    private String mAppId;

    public SocialSdkStandIn(String platformPackage) {
        mPlatformPackage = platformPackage;
    }

    /** Keeps the app's id at the platform. */
    public void registerApp(String appId) {
        mAppId = appId;
    }

    public boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(mPlatformPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void signIn(Callback callback) {
        callback.onResult(ERROR_UNAVAILABLE, null);
    }

    public void shareImage(Bitmap bitmap, int scene, Callback callback) {
        callback.onResult(ERROR_UNAVAILABLE, null);
    }
}
