package com.normevik.modulebase;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity in front, weakly, so services can show UI on it.
 */
public class ElinkActivityManager {
    private static final ElinkActivityManager sInstance = new ElinkActivityManager();
    private WeakReference<Activity> mCurrentActivity;

    public static ElinkActivityManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }
}
