/*
 * Carries one app's status flag, package name and notification id, all set together by the
 * constructor and each replaceable through its own setter. No value is checked, so a null package
 * name is stored and prints as null.
 */
package com.solretro.modulesportring.bean;

public class AppInfoBean {
    private boolean mStatus;
    private String mPackageName;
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
        mStatus = status;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public void setNotificationId(int notificationId) {
        mNotificationId = notificationId;
    }

    @Override
    public String toString() {
        // The printed labels are mPackageNames and mNotificationConfig rather than the field
        // names, so search logs for those words.
        return "AppInfoBean{" +
                "mStatus=" + mStatus +
                ", mPackageNames='" + mPackageName + '\'' +
                ", mNotificationConfig=" + mNotificationId +
                '}';
    }
}
