package com.solretro.modulechargingcase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.modulechargingcase.ble.ZalvoTiaChargingCaseData;
import com.solretro.modulechargingcase.service.AILinkChargingCaseServer;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.dialog.HintDataDialogFragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the charging case screens: sets the layout, finds the top bar (img_back, tv_title), binds the
 * charging case service and hands it over in onServiceSuccess, and runs handler messages through
 * uiHandlerMessage on the main thread.
 */
public abstract class ChargingCaseBleAppBaseActivity extends BaseLanguageActivity implements EasyPermissions.PermissionCallbacks {
    protected String TAG = getClass().getName();
    protected Context mContext;
    protected ImageView ivBack;
    protected TextView mTvTopTitle;
    protected Handler mHandler = new MyHandler(this);
    protected AILinkChargingCaseServer mBluetoothService;
    /**
     * The charging case session, for screens that talk to the charging case; each screen takes it from the
     * service.
     */
    protected ZalvoTiaChargingCaseData mZalvoTiaChargingCaseData;
    private ServiceConnection mServiceConnection;
    private HintDataDialogFragment mDisconnectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindows();
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ivBack = findViewById(R.id.img_back);
        mTvTopTitle = findViewById(R.id.tv_title);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> myFinish());
        }
        initView();
        initData();
        initListener();
        bindService();
    }

    private void bindService() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBluetoothService = ((AILinkChargingCaseServer.BluetoothBinder) service).getService();
                onServiceSuccess();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBluetoothService = null;
                onServiceErr();
            }
        };
        bindService(new Intent(this, AILinkChargingCaseServer.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Scans for AILink watches; nothing happens before the service is bound.
     */
    protected void startScanBle(long timeMillis) {
        if (mBluetoothService != null) {
            mBluetoothService.scanLeDevice(timeMillis, new UUID[]{BleConfig.UUID_BROADCAST_AILINK});
        }
    }

    protected void stopScanBle() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
        }
    }

    protected void connectBle(String mac) {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(mac);
        }
    }

    protected void disconnectAll() {
        if (mBluetoothService != null) {
            mBluetoothService.disconnectAll();
        }
    }

    /**
     * Asks for the Bluetooth scan permissions; onPermissionsOk follows once they are granted.
     */
    protected void initPermissions() {
        new CheckBluetoothPermissionUtils(this).requestPermission(isOk -> {
            if (isOk) {
                onPermissionsOk();
            }
        });
    }

    protected void onPermissionsOk() {
    }

    /**
     * Window settings, before the content is set.
     */
    protected void initWindows() {
    }

    /**
     * Permissions asked for through EasyPermissions arrive here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        onPermissionsOk();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Tells that the charging case is not connected; OK closes the screen. Shown once at a time.
     */
    protected void HintConnectDisDialog() {
        if (mDisconnectDialog != null && mDisconnectDialog.isShow()) {
            return;
        }
        mDisconnectDialog = HintDataDialogFragment.newInstance().setTitle(null)
                .setContent(getString(R.string.watch_disconnect_tips), true)
                .setCancel("", 0)
                .setOk(getString(R.string.watch_know), 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {
                        myFinish();
                    }
                });
        mDisconnectDialog.show(getSupportFragmentManager());
    }

    protected void myFinish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        unbindServices();
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
            mServiceConnection = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * The charging case service is bound.
     */
    public abstract void onServiceSuccess();

    /**
     * The charging case service went away.
     */
    public abstract void onServiceErr();

    /**
     * The screen is closing: detach from the service.
     */
    public abstract void unbindServices();

    /**
     * Holds the screen weakly, so queued messages do not keep a closed screen.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ChargingCaseBleAppBaseActivity> mActivity;

        MyHandler(ChargingCaseBleAppBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargingCaseBleAppBaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
