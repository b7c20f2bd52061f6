package com.solretro.modulewatch.activity.adapter;

import android.graphics.drawable.Drawable;

import com.solretro.modulewatch.bean.AppInfoBean;

/**
 * A row of the notification list: the stored per-app switch plus the app's icon and name.
 */
public class AppInfoImgBean extends AppInfoBean {
    private final Drawable mDrawable;
    private final String mAppName;

    public AppInfoImgBean(Drawable drawable, String appName, AppInfoBean appInfoBean) {
        super(appInfoBean.isStatus(), appInfoBean.getPackageName(), appInfoBean.getNotificationId());
        mDrawable = drawable;
        mAppName = appName;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public String getAppName() {
        return mAppName;
    }
}
