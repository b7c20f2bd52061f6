package com.normevik.elink.activity.main.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import java.util.List;

/**
 * Start-up work of the main screen: tells the device services that a user is logged in, starts
 * the background services of the bound devices and asks for the permissions they need.
 */
public class MainActivityModel {
    private static final String TAG = MainActivityModel.class.getSimpleName();
    private static final String AUTO_START_HINT_SHOWN = "AUTO_START_HINT_SHOWN";

    /**
     * device type -> background service that keeps talking to it
     */
    private static final Object[][] MODULE_SERVICES = {
            {62, "com.solretro.modulewatch.service.AILinkWatchServer"},
            {97, "com.solretro.modulesportring.service.SportRingServer"},
            {99, "com.solretro.modulechargingcase.service.AILinkChargingCaseServer"},
    };

    public void notifyLoginOk(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BroadcastConfig.APP_LOGIN));
    }

    /**
     * Starts the service of every module of which the user has a device.
     */
    public void startModuleService(Context context) {
        List<Device> devices = DBHelper.getInstance().findUserDeviceListSQL(SP.getInstance().getAppUserId());
        if (devices == null) {
            return;
        }
        for (Object[] service : MODULE_SERVICES) {
            for (Device device : devices) {
                if (device.getType() != null && device.getType() == (int) service[0]) {
                    try {
                        context.startService(new Intent(context, Class.forName((String) service[1])));
                    } catch (Exception e) {
                        L.e(TAG, "启动服务失败:" + service[1] + " " + e.getMessage());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Bound devices talk over Bluetooth, so its permissions are asked for once there are any.
     */
    public void showPermission(FragmentActivity activity) {
        List<Device> devices = DBHelper.getInstance().findUserDeviceListSQL(SP.getInstance().getAppUserId());
        if (devices != null && !devices.isEmpty()
                && !CheckBluetoothPermissionUtils.checkPermissionIsOk(activity)) {
            new CheckBluetoothPermissionUtils(activity).checkPermissions(null);
        }
    }

    /**
     * Shown once: explains the auto-start setting; OK opens the keep-alive tips.
     */
    public void showAutoStartAppHint(FragmentActivity activity, HintDataDialogFragment.OnDialogListener listener) {
        if ((boolean) SP.getInstance().get(AUTO_START_HINT_SHOWN, false)) {
            return;
        }
        SP.getInstance().put(AUTO_START_HINT_SHOWN, true);
        HintDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.auto_start_hint_title))
                .setContent(activity.getString(R.string.auto_start_hint_content), true)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View onClickView) {
                        listener.onCancelListener(onClickView);
                    }

                    @Override
                    public void onSucceedListener(View onClickView) {
                        activity.startActivity(new Intent(activity, KeepAliveTipsActivity.class));
                        listener.onSucceedListener(onClickView);
                    }
                })
                .show(activity.getSupportFragmentManager());
    }
}
