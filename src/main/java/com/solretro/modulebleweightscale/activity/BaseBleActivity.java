package com.solretro.modulebleweightscale.activity;

import android.os.Bundle;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;

/**
 * Base of the scale's home screen: the scale is the device of the "device_id" extra (kept in
 * SPWeightScale for the other screens), its MAC is mMac; initBleManager sets up the app-wide BLE
 * manager (then onInitSuccess), and initBluePermissions asks for the Bluetooth permissions, then
 * onPermissionsOk.
 */
public abstract class BaseBleActivity extends BaseActivity {
    protected String mMac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SPWeightScale.getInstance().setDeviceId(getIntent().getLongExtra("device_id", -1));
        super.onCreate(savedInstanceState);
        if (mDevice != null) {
            mMac = mDevice.getMac();
        }
    }

    /**
     * Sets up the app-wide BLE manager; onInitSuccess follows when there is an adapter.
     */
    protected void initBleManager() {
        AILinkBleManager.getInstance().init(this, new AILinkBleManager.onInitListener() {
            @Override
            public void onInitSuccess() {
                BaseBleActivity.this.onInitSuccess();
            }

            @Override
            public void onInitFailure() {
            }
        });
    }

    @Override
    protected long getMyDeviceId() {
        return SPWeightScale.getInstance().getDeviceId();
    }

    public void onInitSuccess() {
    }

    protected void initBluePermissions() {
        new CheckBluetoothPermissionUtils(this).checkPermissions(new OnPermissionListener() {
            @Override
            public void onPermissionsSuccess(String[] permissions) {
                onPermissionsOk();
            }
        });
    }

    public abstract void onPermissionsOk();
}
