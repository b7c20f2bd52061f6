/*
 * Holds one app's notification setting: an on/off flag, a package name and a notification id, each
 * readable and changeable through getters and setters.
 */
package com.solretro.modulewatch.bean;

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
        // The labels differ from the field names: the package name prints as mPackageNames and the
        // id as mNotificationConfig.
        return "AppInfoBean{" +
                "mStatus=" + mStatus +
                ", mPackageNames='" + mPackageName + '\'' +
                ", mNotificationConfig=" + mNotificationId +
                '}';
    }
}
