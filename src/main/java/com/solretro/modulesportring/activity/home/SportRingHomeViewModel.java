/*
 * Checks whether a device is licensed before it may open the route-planning screen, and routes to
 * that screen when it is. checkLicense lazily creates one license helper and reuses it on later
 * calls. A device with no vid gets the not-supported dialog at once. Otherwise a loading dialog
 * shows while the helper looks up the vid. Its callback closes that dialog, then either routes
 * with the device's identifiers or shows the same not-supported dialog.
 */
package com.solretro.modulesportring.activity.home;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.license.LicenseHttpUtils;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

public class SportRingHomeViewModel extends ViewModel {

    private LicenseHttpUtils mLicenseHttpUtils;
    private LoadingIosDialogFragment mDialogFragment;

    public void checkLicense(AppCompatActivity activity, Device device) {
        if (mLicenseHttpUtils == null) {
            mLicenseHttpUtils = new LicenseHttpUtils();
        }
        // The vid must be checked here: a null vid could not be unboxed into the int "deviceVid"
        // extra below.
        if (device.getVid() == null) {
            showNotSupportDialog(activity);
        } else {
            // The loading dialog stays up until the license callback fires, and both outcomes
            // dismiss it.
            showLoading(activity.getSupportFragmentManager());
            mLicenseHttpUtils.getLicenseToMap(device.getVid(), new LicenseHttpUtils.OnLicenseListener() {
                @Override
                public void onLicense(boolean license) {
                    if (license) {
                        dismissLoading();
                        // The receiving screen gets the device type under the key "deviceCid" and
                        // the database id under "device_id", beside vid, pid and mac.
                        ARouter.getInstance().build("/navigation/RoutePlanningActivity")
                                .withLong("device_id", device.getDeviceId())
                                .withInt("deviceCid", device.getType())
                                .withInt("deviceVid", device.getVid())
                                .withInt("devicePid", device.getPid())
                                .withString("deviceMac", device.getMac())
                                .navigation();
                    } else {
                        dismissLoading();
                        showNotSupportDialog(activity);
                    }

                }
            });
        }

    }

    /**
     * The context is cast to FragmentActivity to reach its fragment manager. Any exception while
     * building or showing the dialog, including a failed cast, is only printed, so the user then
     * sees nothing.
     */
    private void showNotSupportDialog(Context context) {
        try {
            HintDataDialogFragment.newInstance()
                    .setTitle("提示")
                    .setContent("当前设备不支持", true)
                    .setCancel(null, 0)
                    .setOk("知道了", 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            HintDataDialogFragment.OnDialogListener.super.onSucceedListener(v);
                        }
                    })
                    .show(((FragmentActivity) context).getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One loading dialog instance is kept and reused, so each call resets its timeout to 10 before
     * showing it again.
     */
    private void showLoading(FragmentManager fm) {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(fm);
    }

    /**
     * The null check makes this a no-op if loading was never shown.
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }
}
