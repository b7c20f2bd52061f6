/*
 * Lets the user type or confirm a device's MAC address and hands it to ScanDeviceActivity together
 * with the deviceCid passed in by the caller. A deviceMac extra pre-fills the field.
 */
package com.normevik.elink.activity.main;

import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.device.ScanDeviceActivity;
import com.normevik.modulebase.dialog.MyToast;

/**
 * 扫码添加设备: takes the code printed on a device (its MAC address) and looks for that device
 * with the scan screen, of its type when the caller names one ("deviceCid").
 */
public class ScanCodeDeviceActivity extends AppBaseActivity {
    private EditText mEtCode;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initView() {
        mEtCode = findViewById(R.id.et_scan_code);
    }

    @Override
    protected void initData() {
        String mac = getIntent().getStringExtra("deviceMac");
        if (mac != null) {
            mEtCode.setText(mac);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_scan_code_ok).setOnClickListener(v -> {
            // Upper-cased with Locale.US so the result does not depend on the phone's language,
            // e.g. "aa:bb:cc:dd:ee:0f" becomes "AA:BB:CC:DD:EE:0F".
            String code = mEtCode.getText().toString().trim().toUpperCase(java.util.Locale.US);
            // Needs six two-digit hex groups separated by colons; anything else shows a hint and
            // the screen stays open.
            if (!code.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}")) {
                MyToast.makeText(mContext, R.string.scan_code_hint, Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(mContext, ScanDeviceActivity.class);
            // A missing deviceCid is forwarded as 0.
            intent.putExtra("deviceCid", getIntent().getIntExtra("deviceCid", 0));
            intent.putExtra("deviceMac", code);
            startActivity(intent);
            finish();
        });
    }
}
