/*
 * Keeps one process-wide instance that starts WeChat, Facebook and Google sign-in and WeChat or
 * Facebook image shares, and turns the WeChat and Facebook callbacks into listener calls. init
 * must run before getInstance returns anything, and the matching init* method registers the app id
 * before a sign-in or share starts. Every WeChat and Facebook result passes through answer, which
 * posts to the main thread and uses whatever listener is set when the post runs, not when the
 * action began. Google sign-in goes to GoogleLogin, and its screen result comes back through
 * onActivityResult.
 */
package com.normevik.modulethird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.standin.SocialSdkStandIn;
import com.normevik.modulethird.utils.ThirdBean;
import com.normevik.modulethird.utils.ThirdLog;

/**
 * Third-party sign-in and share: WeChat and Facebook (through {@link SocialSdkStandIn}, their
 * SDKs are not served) and Google (Credential Manager, see GoogleLogin). The results go to the
 * one listener set last, on the main thread: a ThirdBean after a sign-in, null after a share.
 */
public class ThirdLoginShare {

    /**
     * Set once by init; later init calls keep the first instance and ignore their context.
     */
    private static ThirdLoginShare sInstance;

    private final Context mContext;
    /**
     * Main-looper handler, so listener callbacks run on the UI thread even if a platform answers
     * on another thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SocialSdkStandIn mWeChat = new SocialSdkStandIn(SocialSdkStandIn.WECHAT_PACKAGE);
    private final SocialSdkStandIn mFacebook = new SocialSdkStandIn(SocialSdkStandIn.FACEBOOK_PACKAGE);
    private PlatformActionListener<ThirdBean> mListener;

    private ThirdLoginShare(Context context) {
        // Holding the application context keeps this singleton from keeping an Activity alive
        // after it is destroyed.
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new ThirdLoginShare(context);
        }
    }

    /**
     * Null until init has run.
     */
    public static ThirdLoginShare getInstance() {
        return sInstance;
    }

    public void initWx(String appId, String appSecret) {
        mWeChat.registerApp(appId);
    }

    public void initFacebook(String appId) {
        mFacebook.registerApp(appId);
    }

    public void initGoogle(String serverClientId) {
        GoogleLogin.getInstance().init(serverClientId);
    }

    public void setListener(PlatformActionListener<ThirdBean> listener) {
        mListener = listener;
    }

    public PlatformActionListener<ThirdBean> getListener() {
        return mListener;
    }

    public boolean isWXAppInstalled() {
        return mWeChat.isAppInstalled(mContext);
    }

    public boolean isFacebookInstalled(Context context) {
        return mFacebook.isAppInstalled(context);
    }

    public void wxLogin() {
        mWeChat.signIn((errorCode, openId) -> answer(errorCode, openId, ThirdConfig.WECHAT));
    }

    public void facebookLogin(Activity activity) {
        mFacebook.signIn((errorCode, openId) -> answer(errorCode, openId, ThirdConfig.FACEBOOK));
    }

    public void googleLogin(Activity activity) {
        GoogleLogin.getInstance().login(activity);
    }

    /**
     * @param scene ThirdConfig.WECHAT_FRIEND or WECHAT_MOMENT
     */
    public void wxBitmapShare(Bitmap bitmap, @ThirdConfig.Share int scene) {
        // Shares pass null as the id, so answer reports success as onComplete(null) rather than as
        // a ThirdBean.
        mWeChat.shareImage(bitmap, scene, (errorCode, openId) -> answer(errorCode, null, ThirdConfig.WECHAT));
    }

    public void fbBitmapShare(Bitmap bitmap, Activity activity) {
        mFacebook.shareImage(bitmap, 0, (errorCode, openId) -> answer(errorCode, null, ThirdConfig.FACEBOOK));
    }

    /**
     * Hands on what a sign-in screen returns (the older Google sign-in answers here).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GoogleLoginOld.LOGIN_GOOGLE) {
            GoogleLogin.getInstance().resultForSingIn(data);
        }
    }

    private void answer(int errorCode, String openId, int type) {
        mHandler.post(() -> {
            // With no listener set when the post runs, the result is dropped, failures included.
            if (mListener == null) {
                return;
            }
            // Any non-zero code counts as failure, and the listener sees only
            // ThirdConfig.LOGINError; the platform's own code reaches only the log.
            if (errorCode != 0) {
                ThirdLog.e("third platform " + type + " failed: " + errorCode);
                mListener.onError(ThirdConfig.LOGINError);
            } else {
                mListener.onComplete(openId == null ? null : new ThirdBean(openId, type));
            }
        });
    }
}
