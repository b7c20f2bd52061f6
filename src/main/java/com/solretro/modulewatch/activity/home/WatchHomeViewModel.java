/*
 * Holds the watch home screen's gate before opening route planning. checkLicense asks
 * LicenseHttpUtils about the device's vid while a loading dialog shows. On success it checks
 * location permission, then background permission, and only after both succeed does it route to
 * the route planning screen with the device's identifiers. A failed license shows a not-supported
 * dialog instead. The HTTP helper, permission checkers and loading dialog are created on first use
 * and kept in the ViewModel for later calls. showBackgroundTips separately offers the keep-alive
 * guide.
 */
package com.solretro.modulewatch.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.modulepermission.permission.CheckBackgroundPermissionUtils;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.modulewatch.R;
import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.license.LicenseHttpUtils;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

public class WatchHomeViewModel extends ViewModel {
    private LoadingIosDialogFragment mDialogFragment;
    private LicenseHttpUtils mLicenseHttpUtils;
    private CheckLocationPermissionUtils mCheckLocationPermissionUtils;
    private CheckBackgroundPermissionUtils mCheckBackgroundPermissionUtils;

    /**
     * Needs a non-null device; a missing vid shows the not-supported dialog without any network
     * request.
     */
    public void checkLicense(AppCompatActivity activity, Device device) {
        if (mLicenseHttpUtils == null) {
            mLicenseHttpUtils = new LicenseHttpUtils();
        }

        if (device.getVid() == null) {
            showNotSupportDialog(activity);
            return;
        }
        // The loading dialog goes up before the asynchronous request, and both branches of the
        // callback dismiss it.
        showLoading(activity.getSupportFragmentManager());
        mLicenseHttpUtils.getLicenseToMap(device.getVid(), new LicenseHttpUtils.OnLicenseListener() {
            @Override
            public void onLicense(boolean result) {
                if (result) {
                    dismissLoading();
                    if (mCheckLocationPermissionUtils == null) {
                        mCheckLocationPermissionUtils = new CheckLocationPermissionUtils(activity);
                    }
                    // Only onPermissionsSuccess is overridden in these chained checks, so the
                    // background check runs only after location succeeds and navigation only after
                    // both succeed.
                    mCheckLocationPermissionUtils.checkPermissions(new OnPermissionListener() {
                        @Override
                        public void onPermissionsSuccess(String[] permissions) {
                            if (mCheckBackgroundPermissionUtils == null) {
                                mCheckBackgroundPermissionUtils = new CheckBackgroundPermissionUtils(activity);
                            }
                            mCheckBackgroundPermissionUtils.checkPermissions(new OnPermissionListener() {
                                @Override
                                public void onPermissionsSuccess(String[] permissions) {
                                    // Passes the device id, the type as deviceCid, and the vid,
                                    // pid and MAC as extras.
                                    ARouter.getInstance().build("/navigation/RoutePlanningActivity")
                                            .withLong("device_id", device.getDeviceId())
                                            .withInt("deviceCid", device.getType()).withInt("deviceVid", device.getVid())
                                            .withInt("devicePid", device.getPid())
                                            .withString("deviceMac", device.getMac()).navigation();
                                }
                            });
                        }
                    });
                } else {
                    dismissLoading();
                    showNotSupportDialog(activity);
                }
            }
        });
    }

    /**
     * The context must be a FragmentActivity because of the cast; any exception, including a
     * failed cast, is printed and no dialog appears.
     */
    private void showNotSupportDialog(Context context) {
        try {
            HintDataDialogFragment.newInstance().setTitle(context.getString(R.string.watch_weather_tips))
                    .setContent(context.getString(R.string.watch_navigation_device_nonsupport), true).setCancel(null, 0)
                    .setOk(context.getString(R.string.watch_know), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            // The OK button only runs the listener interface's default behaviour.
                            HintDataDialogFragment.OnDialogListener.super.onSucceedListener(view);
                        }
                    }).show(((FragmentActivity) context).getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only while the keep-alive status key is zero or less; OK opens KeepAliveTipsActivity,
     * and exceptions are printed and swallowed.
     */
    public void showBackgroundTips(AppCompatActivity activity) {
        try {
            if (SPKeepAlive.getInstance().getKeepAliveStatusKey() <= 0) {
                HintDataDialogFragment.newInstance().setTitle(activity.getString(R.string.watch_weather_tips))
                        .setContent(activity.getString(R.string.watch_background_tips), true).setCancel(null, 0)
                        .setOk(activity.getString(R.string.watch_know), 0)
                        .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                            @Override
                            public void onSucceedListener(View view) {
                                Intent intent = new Intent(activity, KeepAliveTipsActivity.class);
                                activity.startActivity(intent);
                            }
                        }).show(activity.getSupportFragmentManager());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses one loading dialog across calls and sets its timeout to 10 on each show.
     */
    private void showLoading(FragmentManager supportFragmentManager) {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(supportFragmentManager);
    }

    /**
     * Does nothing if showLoading has never run.
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }
}
