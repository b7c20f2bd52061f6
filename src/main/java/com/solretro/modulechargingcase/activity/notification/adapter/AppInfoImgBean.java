/*
 * Pairs an app's icon and display name with the status, package name and notification id that
 * AppInfoBean carries, so one object can fill a whole notification list row.
 */
package com.solretro.modulechargingcase.activity.notification.adapter;

import android.graphics.drawable.Drawable;

import com.solretro.modulechargingcase.bean.AppInfoBean;

public class AppInfoImgBean extends AppInfoBean {
    public Drawable mDrawable;
    public String mAppName;

    /**
     * Passes the three values read from appInfoBean to the base constructor, not the bean itself;
     * a null appInfoBean throws NullPointerException.
     */
    public AppInfoImgBean(Drawable drawable, String appName,AppInfoBean appInfoBean) {
        super(appInfoBean.isStatus(),appInfoBean.getPackageName(), appInfoBean.getNotificationId());
        mDrawable = drawable;
        mAppName = appName;
    }

    public AppInfoImgBean(boolean isStatus, String packageName, int id, Drawable drawable, String appName) {
        super(isStatus, packageName, id);
        mDrawable = drawable;
        mAppName = appName;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    @Override
    public String toString() {
        return "AppInfoImgBean{" +
                "mDrawable=" + mDrawable +
                ", mAppName='" + mAppName + '\'' +
                '}';
    }
}
