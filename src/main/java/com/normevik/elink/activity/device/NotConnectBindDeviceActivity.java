/*
 * Shows a binding-status screen with no connection step: it reads device details from the
 * launching intent and hosts a BindDeviceStatusFragment. Timed handler messages then drive it,
 * with success shown after one second and BindDeviceOkActivity opened one second later with the
 * same details, after which this screen finishes.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Message;
import android.view.WindowManager;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;

public class NotConnectBindDeviceActivity extends AppBaseActivity {
    /**
     * Handler message codes; BIND_SUCCESS leads to ADD_Device one second later.
     */
    private static final int ADD_Device = 300;
    private static final int BIND_SUCCESS = 301;
    private static final int BIND_FAIL = 302;
    private int deviceType;
    /**
     * mUnitStr and mVersion are passed on as extras; nothing here sets them, so they stay empty
     * strings.
     */
    private String mMac, mIconUrl, mBindIconUrl, mDeviceName, mUnitStr = "", mVersion = "";
    private BindDeviceStatusFragment bindDeviceStatusFragment;
    private Intent intent;
    private int deviceVid, devicePid;

    @Override
    protected void initWindows() {
        super.initWindows();
        // Keeps the screen on while the timed steps run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case BIND_FAIL:
                bindDeviceStatusFragment.bindFailWatch();
                break;
            case BIND_SUCCESS:
                bindDeviceStatusFragment.bindSuccess();
                // Leaves the success state on screen for one second before moving on.
                mHandler.sendEmptyMessageDelayed(ADD_Device, 1000);
                break;
            case ADD_Device:
                // Forwards the details read in initData; finishing right after startActivity
                // removes this screen from the back stack.
                intent = new Intent(mContext, BindDeviceOkActivity.class);
                intent.putExtra("deviceUnitAll", mUnitStr);
                intent.putExtra("device_version", mVersion);
                intent.putExtra("deviceCid", deviceType);
                intent.putExtra("deviceVid", deviceVid);
                intent.putExtra("devicePid", devicePid);
                intent.putExtra("deviceMac", mMac);
                intent.putExtra("IconUrl", mIconUrl);
                intent.putExtra("BingIconUrl", mBindIconUrl);
                intent.putExtra("device_name", mDeviceName);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void initData() {
        // Missing int extras default to 0 and missing strings to null.
        if (getIntent() != null) {
            deviceType = getIntent().getIntExtra("deviceCid", 0);
            mIconUrl = getIntent().getStringExtra("IconUrl");
            mBindIconUrl = getIntent().getStringExtra("BingIconUrl");
            mDeviceName = getIntent().getStringExtra("device_name");
            mMac = getIntent().getStringExtra("deviceMac");
            deviceVid = getIntent().getIntExtra("deviceVid", 0);
            devicePid = getIntent().getIntExtra("devicePid", 0);
        }
        if (bindDeviceStatusFragment == null) {
            bindDeviceStatusFragment = new BindDeviceStatusFragment();
        }
        // A null bind icon is passed as an empty string.
        bindDeviceStatusFragment.setInit(deviceType, deviceVid, devicePid, mBindIconUrl == null ? "" : mBindIconUrl, mMac);
        // Shows the fragment if it is already attached and adds it otherwise, so a repeated
        // initData does not add it twice.
        if (bindDeviceStatusFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(bindDeviceStatusFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.bind_device_fl, bindDeviceStatusFragment).commit();
        }
        // Starts the timed sequence: success after one second, then the ok screen one second after
        // that.
        mHandler.sendEmptyMessageDelayed(BIND_SUCCESS, 1000);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }


}
