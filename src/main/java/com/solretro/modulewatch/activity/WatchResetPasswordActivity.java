/*
 * Lets the user set the watch's lock password and sends it through the watch data object taken
 * from the Bluetooth service. onServiceSuccess fetches that object and registers this screen for
 * its callbacks, and unbindServices removes the registration, so the save button can only reach
 * the watch between those two calls. A tap checks the input and calls appSetResetPassword. The
 * watch's answer comes back through onCallbackResetPassword, which shows the result and closes the
 * screen on success.
 */
package com.solretro.modulewatch.activity;

import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.normevik.modulebase.dialog.MyToast;

/**
 * Sets the watch's lock password (digits).
 */
public class WatchResetPasswordActivity extends WatchBleAppBaseActivity implements OnWatchDataCallback {
    private EditText et_watch_password;
    private TextView tv_watch_password_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_reset_password;
    }

    @Override
    protected void initView() {
        et_watch_password = findViewById(R.id.et_watch_password);
        tv_watch_password_ok = findViewById(R.id.tv_watch_password_ok);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_reset_password);
        }
    }

    @Override
    protected void initListener() {
        tv_watch_password_ok.setOnClickListener(v -> {
            String password = et_watch_password.getText().toString().trim();
            // The trimmed input must be non-empty and made only of digits: "1234" passes, while
            // "12a4" or an empty field shows the error toast and nothing is sent.
            if (TextUtils.isEmpty(password) || !TextUtils.isDigitsOnly(password)) {
                MyToast.makeText(mContext, getString(R.string.watch_password_err_tips), Toast.LENGTH_SHORT);
                return;
            }
            // In this class the watch data object is assigned only in onServiceSuccess, so it is
            // null until that runs, and also when the service returned no watch.
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.appSetResetPassword(password);
        });
    }

    @Override
    public void onCallbackResetPassword(int status, long password, boolean update) {
        // Only status 0 counts as success. Any other value shows the failure text and keeps the
        // screen open so the user can try again; password and update are not used here.
        MyToast.makeText(mContext, getString(status == 0 ? R.string.watch_dial_sync_success : R.string.watch_dial_sync_failed), Toast.LENGTH_SHORT);
        if (status == 0) {
            finish();
        }
    }

    @Override
    public void onServiceSuccess() {
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        if (mZalvoTiaWatchData == null) {
            HintConnectDisDialog();
            return;
        }
        mZalvoTiaWatchData.addOnCallback(this);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }
}
