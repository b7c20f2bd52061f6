/*
 * Holds one app's row in a notification choice: its package name, whether it is selected and an
 * int id for its notification icon. All three values are set in the constructor and can be changed
 * later through the setters.
 */
package com.solretro.modulechargingcase.bean;

/**
 * app信息 实体类
 */

public class AppInfoBean {
    //是否选中 - Whether to select
    private boolean mStatus;
    //APP的包名 - App package name
    private String mPackageName;
    //对应的通知图标 - The corresponding notification icon
    private int mNotificationId;

    public AppInfoBean(boolean status, String packageName, int notificationId) {
        mStatus = status;
        mPackageName = packageName;
        mNotificationId = notificationId;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        this.mStatus = status;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public void setNotificationId(int notificationId) {
        this.mNotificationId = notificationId;
    }

    /**
     * The log labels mPackageNames and mNotificationConfig stand for the package name and icon id
     * fields, so log searches must use these labels.
     */
    @Override
    public String toString() {
        return "AppInfoBean{" +
                "mStatus=" + mStatus +
                ", mPackageNames='" + mPackageName + '\'' +
                ", mNotificationConfig=" + mNotificationId +
                '}';
    }
}
