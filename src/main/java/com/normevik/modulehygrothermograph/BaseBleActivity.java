/*
 * Base screen for one stored device that scans over Bluetooth. onCreate loads the Device whose id
 * arrives in the launching Intent, then leaves the layout and view setup to the subclass through
 * getLayoutId and initView. startScan runs a chain of checks: first location permission through
 * EasyPermissions, then the system location service. Only when both pass does it restart the BLE
 * scan with mTimeOut. A denial or a trip to system settings re-enters the same chain through
 * onPermissionsDenied and onActivityResult, and messages posted to mHandler reach the subclass's
 * uiHandlerMessage.
 */
package com.normevik.modulehygrothermograph;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.normevik.bluetoothlib.BleBaseActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulehygrothermograph.Utils.SPHumiture;
import com.normevik.modulehygrothermograph.Utils.TempStatusUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseBleActivity extends BleBaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSION = 101;
    private String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION};
    protected final int LOCATION_SERVER = 102;
    protected Device mDevice;
    /**
     * Scan duration in milliseconds passed to startScanBle; 30 * 1000 is 30 seconds.
     */
    protected int mTimeOut = 30 * 1000;
    private HintDataDialog mHintDataDialog;

    /**
     * Built together with the activity but holds it only weakly, so delayed messages still queued
     * after the activity is gone do not keep it alive.
     */
    protected Handler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private WeakReference<BaseBleActivity> mActivity;

        MyHandler(BaseBleActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is cleared once the activity is collected; such late messages are
            // dropped.
            if (mActivity.get() == null) return;
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference store must be initialised before the device id is written to it below.
        SPHumiture.init(this);
        // The unit labels go into static fields, so they take this activity's current locale and
        // are shared by every reader of TempStatusUtils.
        TempStatusUtils.TEMP_C = getString(R.string.humiture_unit_c);
        TempStatusUtils.TEMP_F = getString(R.string.humiture_unit_f);
        setContentView(getLayoutId());
        // A missing extra yields 0, which is treated the same as an id with no stored device.
        long deviceId = getIntent().getLongExtra("device_id", 0);
        if (deviceId != 0) {
            mDevice = DBHelper.getInstance().findDevice(deviceId);
            if (mDevice == null) {
                MyToast.makeText(this, getString(R.string.humiture_device_no_find), Toast.LENGTH_SHORT);
                finish();
            } else {
                SPHumiture.getInstance().setDeviceId(deviceId);
                // A device saved without a temperature unit defaults to Celsius, and the default
                // is persisted right away.
                if (mDevice.getUnit1() == null) {
                    mDevice.setUnit1(TempStatusUtils.TEMPUnit_C);
                    DBHelper.getInstance().updateDevice(mDevice);
                }
            }
        } else {
            MyToast.makeText(this, getString(R.string.humiture_device_no_find), Toast.LENGTH_SHORT);
            finish();
        }
        // Runs in every branch, including after finish(), so initView can see a null mDevice.
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void uiHandlerMessage(Message msg);


    /**
     * colorId is an already resolved colour value, not a resource id; callers pass
     * getResources().getColor(...). The colour is applied only on API 21 and above, while the
     * window flags change on every version.
     */
    public void changeBar(int colorId) {
        Window window = getWindow();
// 取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//设置系统栏可见
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置Status Bar背景颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(colorId);
        }

    }

    public void startScan() {
        initPermissions();
    }


    /**
     * 权限申请
     */
    private void initPermissions() {
        // The location-service check runs only once ACCESS_FINE_LOCATION is held, and the scan
        // starts only once both checks pass.
        if (!EasyPermissions.hasPermissions(this, LOCATION_PERMISSION)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.open_local_permission),
                    PERMISSION, LOCATION_PERMISSION);
        } else {
            if (!AppStart.isLocServiceEnable(this)) {
                mHintDataDialog = new HintDataDialog(this, getResources().getString(R.string.deactivate_tips_title),
                        getResources().getString(R.string.open_location), new HintDataDialog.DialogListener() {
                    @Override
                    public void tvSucceedListener(View view) {
                        // Opens location settings for a result; onActivityResult sees
                        // LOCATION_SERVER and runs this check again.
                        AppStart.startLocationActivity(BaseBleActivity.this, LOCATION_SERVER);
                    }

                    @Override
                    public void tvCancelListener(View view) {
                    }
                });
                mHintDataDialog.show();
            } else {
                onPermissionsOk();
            }
        }
    }

    private void onPermissionsOk() {
        // Any running scan is stopped before a new one starts with the full mTimeOut.
        stopScanBle();
        startScanBle(mTimeOut);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        onPermissionsOk();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull final List<String> perms) {
        switch (requestCode) {
            case PERMISSION:
                // True when the user declined without choosing never to be asked again, so the
                // request is simply repeated; otherwise the system would not show the prompt, and
                // the dialog sends the user to the app's settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, LOCATION_PERMISSION[0])) {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.open_local_permission),
                            PERMISSION, LOCATION_PERMISSION);
                } else {
                    mHintDataDialog = new HintDataDialog(this, getResources().getString(R.string.deactivate_tips_title),
                            getResources().getString(R.string.open_local_permission), new HintDataDialog.DialogListener() {
                        @Override
                        public void tvCancelListener(View view) {
                            // Declining here leaves the screen, since it cannot scan without the
                            // permission.
                            BaseBleActivity.this.finish();
                        }

                        @Override
                        public void tvSucceedListener(View view) {
                            AppStart.startUseSetActivity(BaseBleActivity.this);
                        }
                    });
                    mHintDataDialog.show();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from location settings reruns the whole check, so the scan starts only if
        // location is now on; otherwise the dialog appears again.
        if (requestCode == LOCATION_SERVER) {
//            用户设置结果返回
            initPermissions();
        }
    }

}
