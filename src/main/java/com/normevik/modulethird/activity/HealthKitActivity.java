/*
 * Screen with one switch that turns Health Connect export on or off for the device and sub-user in
 * the intent extras. Switching on runs connect, which checks that Health Connect can be used,
 * registers a listener on the HealthConnectUtil singleton and starts Google sign-in; the sign-in
 * screen's result is handed back to that singleton in onActivityResult. Success stores the on
 * flag; failure switches back off and shows the caller's error tip when one was given. Switching
 * off stores the off flag at once.
 */
package com.normevik.modulethird.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.R;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Switches the export of one user's measurements of one device to Health Connect on or off.
 * On: Google sign-in and the Health Connect write permissions (extra "permission"); the switch
 * is stored (SPThird) once they are granted. The calling screen re-reads it on resume.
 */
public class HealthKitActivity extends AppCompatActivity {

    private SwitchCompat mSwitch;
    private long mDeviceId;
    private long mSubUserId;
    private String mErrorTip;

    private final CompoundButton.OnCheckedChangeListener mOnChecked = (button, isChecked) -> {
        if (isChecked) {
            connect();
        } else {
            SPThird.getInstance().saveIsOpenHealthkit(mSubUserId, mDeviceId, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_health_sync);
        Intent intent = getIntent();
        mDeviceId = intent.getLongExtra(HealthConnectUtil.DEVICEID, 0);
        mSubUserId = intent.getLongExtra(HealthConnectUtil.SUBID, 0);
        mErrorTip = intent.getStringExtra(HealthConnectUtil.ERROR_TIP);
        String[] permissions = intent.getStringArrayExtra(HealthConnectUtil.PERMISSION);
        // The singleton's permission set is replaced on every create; without the extra it becomes
        // null.
        HealthConnectUtil.getInstance().setPermissionSet(permissions == null ? null : new HashSet<>(Arrays.asList(permissions)));
        ((TextView) findViewById(R.id.tv_third_sync_title)).setText(R.string.third_health_connect_title);
        ((TextView) findViewById(R.id.tv_third_sync_describe)).setText(intent.getStringExtra(HealthConnectUtil.DESCRIBE));
        findViewById(R.id.iv_third_sync_back).setOnClickListener(v -> finish());
        mSwitch = findViewById(R.id.sw_third_sync);
        setChecked(intent.getBooleanExtra(HealthConnectUtil.OPENHE_GOOGLEFIT, false));
    }

    private void setChecked(boolean checked) {
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(checked);
        mSwitch.setOnCheckedChangeListener(mOnChecked);
    }

    private void connect() {
        HealthConnectUtil util = HealthConnectUtil.getInstance();
        // A null from getHCNeedUpdate is handled like an unusable SDK, and fails before any
        // listener is registered.
        if (!HealthConnectUtil.canUseSDK() || util.getHCNeedUpdate(this) == null) {
            // Health Connect is not on this phone
            failed();
            return;
        }
        util.setPlatformActionListener(new PlatformActionListener<Object>() {
            @Override
            public void onComplete(Object o) {
                // Only this path stores true; the error path switches back without writing, so the
                // stored flag keeps its earlier value.
                SPThird.getInstance().saveIsOpenHealthkit(mSubUserId, mDeviceId, true);
                setChecked(true);
            }

            @Override
            public void onError(int code) {
                failed();
            }
        });
        util.connectGoogle(this);
    }

    private void failed() {
        setChecked(false);
        // Without an error tip extra, the only sign of failure is the switch going back off.
        if (!TextUtils.isEmpty(mErrorTip)) {
            Toast.makeText(this, mErrorTip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HealthConnectUtil.GOOGLE_SIGN_IN) {
            HealthConnectUtil.getInstance().resultforSingin(data);
        }
    }

    @Override
    protected void onDestroy() {
        // The singleton would otherwise keep this listener and call into a destroyed screen.
        HealthConnectUtil.getInstance().setPlatformActionListener(null);
        super.onDestroy();
    }
}
