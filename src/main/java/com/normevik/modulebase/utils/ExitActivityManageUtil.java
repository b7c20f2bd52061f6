package com.normevik.modulebase.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that must close together (e.g. the main screen when a new login starts).
 */
public class ExitActivityManageUtil {
    private static final ExitActivityManageUtil sInstance = new ExitActivityManageUtil();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static ExitActivityManageUtil getInstance() {
        return sInstance;
    }

    public void addActivity(WeakReference<Activity> activity) {
        mActivities.add(activity);
    }

    /**
     * @return the last added screen that is still open, or null
     */
    public Activity getCurrentActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every kept screen and forgets them.
     */
    public void exitActivity() {
        for (WeakReference<Activity> reference : mActivities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
