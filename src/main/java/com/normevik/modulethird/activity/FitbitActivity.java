/*
 * Screen with one switch that turns Fitbit export on or off for the device and sub-user given in
 * the intent extras. Turning it on starts FitbitUtils.authorize; only a successful answer stores
 * the token JSON and the on flag, while a failure flips the switch back and shows a toast. Turning
 * it off stores the off flag at once and leaves the saved token as it is.
 */
package com.normevik.modulethird.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.normevik.modulethird.R;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

/**
 * Switches the export of one user's measurements of one device to Fitbit on or off. On: Fitbit
 * sign-in; the token and the switch are stored (SPThird) once it succeeds.
 */
public class FitbitActivity extends AppCompatActivity {

    private SwitchCompat mSwitch;
    private long mDeviceId;
    private long mSubUserId;

    /**
     * Runs only for taps, because setChecked detaches it while changing the switch from code; it
     * reads the ids at call time, after onCreate has set them.
     */
    private final CompoundButton.OnCheckedChangeListener mOnChecked = (button, isChecked) -> {
        if (isChecked) {
            FitbitUtils.authorize(new PlatformActionListener<FitbitToken>() {
                @Override
                public void onComplete(FitbitToken token) {
                    SPThird.getInstance().saveFitBitToken(token.toString());
                    SPThird.getInstance().saveIsOpenFitBit(mSubUserId, mDeviceId, true);
                }

                @Override
                public void onError(int code) {
                    // Reverts the switch without storing false, so the stored flag keeps its
                    // earlier value.
                    setChecked(false);
                    Toast.makeText(FitbitActivity.this, R.string.third_fitbit_failed, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            SPThird.getInstance().saveIsOpenFitBit(mSubUserId, mDeviceId, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_health_sync);
        Intent intent = getIntent();
        // Missing extras give 0 for both ids, and the flag is then stored under 0.
        mDeviceId = intent.getLongExtra("deviceid", 0);
        mSubUserId = intent.getLongExtra("subiD", 0);
        ((TextView) findViewById(R.id.tv_third_sync_title)).setText(R.string.third_fitbit_title);
        ((TextView) findViewById(R.id.tv_third_sync_describe)).setText(intent.getStringExtra("describe"));
        findViewById(R.id.iv_third_sync_back).setOnClickListener(v -> finish());
        mSwitch = findViewById(R.id.sw_third_sync);
        // The starting state comes from the caller's extra, not from SPThird.
        setChecked(intent.getBooleanExtra("openhe_FITBIT", false));
    }

    private void setChecked(boolean checked) {
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(checked);
        mSwitch.setOnCheckedChangeListener(mOnChecked);
    }
}
