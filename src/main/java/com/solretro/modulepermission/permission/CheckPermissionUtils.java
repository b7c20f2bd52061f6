package com.solretro.modulepermission.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.ui.PermissionDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks and requests a set of runtime permissions for an activity or a fragment.
 * When the system says an explanation is due, the tips text is shown first in a
 * {@link PermissionDialogFragment}; OK goes on to the system request, cancel counts as refused.
 * The subclasses name the permissions and tips of one feature.
 */
public class CheckPermissionUtils {

    private static final AtomicInteger sNextKey = new AtomicInteger();

    /**
     * The result of {@link #requestPermission}: called whether the permissions were granted or not.
     */
    public interface OnRequestPermissionListener {
        void onRequestPermission(boolean isOk);
    }

    protected final FragmentActivity mActivity;
    protected final String[] mPermissions;
    protected final String mTips;

    public CheckPermissionUtils(FragmentActivity activity, String[] permissions, String tips) {
        mActivity = activity;
        mPermissions = permissions;
        mTips = tips;
    }

    public CheckPermissionUtils(Fragment fragment, String[] permissions, String tips) {
        this(fragment.requireActivity(), permissions, tips);
    }

    /**
     * @return true when every given permission is granted (also when none is given)
     */
    public static boolean checkPermissionIsOk(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the permissions and tells the listener (may be null) whether all were granted.
     */
    public void requestPermission(OnRequestPermissionListener listener) {
        checkPermissions(new OnPermissionListener() {
            @Override
            public void onPermissionsSuccess(String[] permissions) {
                if (listener != null) {
                    listener.onRequestPermission(true);
                }
            }

            @Override
            public void onPermissionsFailure() {
                if (listener != null) {
                    listener.onRequestPermission(false);
                }
            }
        });
    }

    /**
     * Granted already: success at once. Otherwise the missing permissions are requested, after
     * the explanation dialog when the system asks for one. The listener may be null.
     */
    public void checkPermissions(OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        boolean rationale = false;
        for (String permission : mPermissions) {
            if (!checkPermissionIsOk(mActivity, permission)) {
                missing.add(permission);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted(listener);
            return;
        }
        String[] request = missing.toArray(new String[0]);
        if (rationale && mTips != null && !mTips.isEmpty()) {
            PermissionDialogFragment.newInstance().setContent(mTips, true)
                    .setOnDialogListener(new PermissionDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(android.view.View view) {
                            launch(request, listener);
                        }

                        @Override
                        public void onCancelListener(android.view.View view) {
                            if (listener != null) {
                                listener.onPermissionsFailure();
                            }
                        }
                    }).show(mActivity.getSupportFragmentManager());
        } else {
            launch(request, listener);
        }
    }

    /**
     * All runtime permissions are granted; subclasses may check more (e.g. a system switch).
     */
    protected void onGranted(OnPermissionListener listener) {
        if (listener != null) {
            listener.onPermissionsSuccess(mPermissions);
        }
    }

    private void launch(String[] request, OnPermissionListener listener) {
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = mActivity.getActivityResultRegistry().register("permission_" + sNextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    boolean ok = !result.isEmpty() && !result.containsValue(false);
                    if (ok) {
                        onGranted(listener);
                    } else if (listener != null) {
                        listener.onPermissionsFailure();
                    }
                });
        holder[0].launch(request);
    }
}
