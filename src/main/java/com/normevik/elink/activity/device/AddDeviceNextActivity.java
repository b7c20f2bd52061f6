/*
 * Reads the device type id from "deviceCid", shows that type's picture with the switch-on hint,
 * and on Next hands the same id to ScanDeviceActivity.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.databinding.ActivityAddDeviceNextBinding;
import com.normevik.modulebase.utils.DeviceTypeUtils;

/**
 * 添加设备准备: tells the user to switch the device on (device types that must be woken first),
 * then Next starts the scan for that type ("deviceCid").
 */
public class AddDeviceNextActivity extends AppBaseActivity {
    private ActivityAddDeviceNextBinding mBinding;
    private int mCid;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_next;
    }

    @Override
    protected void initView() {
        // Binds the view already placed in the content frame by the layout of getLayoutId instead
        // of inflating a second copy.
        mBinding = ActivityAddDeviceNextBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    @Override
    protected void initData() {
        // 0 when the extra is missing; the same value is passed on to the scan unchanged.
        mCid = getIntent().getIntExtra("deviceCid", 0);
        mBinding.imgAddDeviceNextLogo.setImageResource(DeviceTypeUtils.getDeviceImage(mCid));
        mBinding.tvAddDeviceNextHint.setText(R.string.add_device_next_hint);
        mBinding.tvAddDeviceNext.setText(R.string.next_step);
    }

    @Override
    protected void initListener() {
        mBinding.tvAddDeviceNext.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ScanDeviceActivity.class);
            intent.putExtra("deviceCid", mCid);
            startActivity(intent);
            // Finished after starting the scan, so going back from the scan does not return to
            // this screen.
            finish();
        });
    }
}
