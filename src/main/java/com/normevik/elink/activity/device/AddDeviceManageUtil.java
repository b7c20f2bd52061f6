/*
 * Eager single instance whose list collects the screens of the add-device flow through
 * addActivity; exitActivity finishes every one still alive and empties the list for the next flow.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open add-device screens so that a finished bind can close all of them at once.
 */
public class AddDeviceManageUtil {
    private static final AddDeviceManageUtil INSTANCE = new AddDeviceManageUtil();
    /**
     * Weak references, so the list itself does not keep a closed screen in memory.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static AddDeviceManageUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(WeakReference<Activity> activity) {
        mActivities.add(activity);
    }

    public void exitActivity() {
        for (WeakReference<Activity> reference : mActivities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, which also drops references whose screens were already
        // collected.
        mActivities.clear();
    }
}
