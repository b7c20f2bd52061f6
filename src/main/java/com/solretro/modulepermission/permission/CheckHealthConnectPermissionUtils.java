/*
 * Requests a set of Health Connect permissions through a result contract the caller supplies, and
 * tells an OnPermissionListener whether all of them came back granted. Each checkPermissions call
 * registers a new launcher on the activity's result registry under its own key. It launches that
 * launcher with the permission set and unregisters it when the result arrives.
 */
package com.solretro.modulepermission.permission;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Health Connect permissions: asked through the contract that Health Connect's
 * PermissionController gives; success when every asked permission comes back granted.
 */
public class CheckHealthConnectPermissionUtils {

    /**
     * Shared by all instances, so each registration gets a distinct key, e.g. health_connect_1,
     * then health_connect_2.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final AppCompatActivity mActivity;
    private final Set<String> mPermissions;
    private final ActivityResultContract<Set<String>, Set<String>> mContract;

    public CheckHealthConnectPermissionUtils(AppCompatActivity activity, Set<String> permissions,
                                             ActivityResultContract<Set<String>, Set<String>> contract) {
        mActivity = activity;
        mPermissions = permissions;
        mContract = contract;
    }

    public void checkPermissions(OnPermissionListener listener) {
        // The one-element array lets the result callback reach its own launcher, which does not
        // exist yet when the lambda is created.
        ActivityResultLauncher<Set<String>>[] holder = new ActivityResultLauncher[1];
        holder[0] = mActivity.getActivityResultRegistry().register("health_connect_" + sNextKey.incrementAndGet(),
                mContract, granted -> {
                    // Unregistered on the first result, so each launcher serves exactly one
                    // request.
                    holder[0].unregister();
                    if (listener == null) {
                        return;
                    }
                    // A null result or any missing permission counts as failure. Extra granted
                    // permissions beyond mPermissions do not matter.
                    if (granted != null && granted.containsAll(mPermissions)) {
                        listener.onPermissionsSuccess(mPermissions.toArray(new String[0]));
                    } else {
                        listener.onPermissionsFailure();
                    }
                });
        holder[0].launch(mPermissions);
    }
}
