/*
 * Fills the container with the failure view and closes with RESULT_OK on try again or
 * RESULT_CANCELED on cancel, leaving the next step to the screen that started it.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.databinding.LayoutBindDevicesStatusFailureBinding;

/**
 * 添加结果: shown when the scan for a device type found nothing ("result" BIND_FAILURE). Try
 * again returns RESULT_OK (the scan starts again), cancel returns RESULT_CANCELED.
 */
public class BindDeviceResultActivity extends AppBaseActivity {
    public static final int BIND_FAILURE = 400;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_result;
    }

    @Override
    protected void initView() {
        FrameLayout container = findViewById(R.id.fragment);
        // Inflated into the R.id.fragment container and attached to it at once, as the third
        // argument is true.
        LayoutBindDevicesStatusFailureBinding failure = LayoutBindDevicesStatusFailureBinding.inflate(LayoutInflater.from(this), container, true);
        failure.tvTipBindfail.setText(R.string.bind_device_failure);
        failure.btnTryagainBindfail.setText(R.string.bind_device_retry);
        failure.btnCancelBindfail.setText(R.string.cancel_bt);
        failure.btnTryagainBindfail.setOnClickListener(v -> {
            // setResult has to come before finish for the starting screen to receive the code.
            setResult(Activity.RESULT_OK);
            finish();
        });
        failure.btnCancelBindfail.setOnClickListener(v -> {
            // Cancel sets RESULT_CANCELED explicitly; the back key also ends with RESULT_CANCELED,
            // because no result is set on that path.
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
