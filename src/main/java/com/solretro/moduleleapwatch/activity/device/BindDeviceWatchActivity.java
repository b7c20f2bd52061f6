/*
 * Drives a Bluetooth watch through scanning, connecting and binding to the main user, showing
 * progress, a confirmation countdown and the success or failure state on one screen. All steps go
 * through uiHandlerMessage on mHandler: the service callback posts BIND_SERVER_OK, permissions
 * lead to SCAN_DEVICE, a matching scan result starts the connection, and service discovery posts
 * CONNECT_SUCCESS, which sends the bind request. The watch's bind reply, a disconnect or a delayed
 * BIND_FAILURE timeout then ends the flow. On success the next screen opens for a result, and its
 * OK result closes this one.
 */
package com.solretro.moduleleapwatch.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.dialog.BindWatchDialogFragment;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

import java.util.Map;

/**
 * 绑定手表设备
 */
public class BindDeviceWatchActivity extends WatchBleAppBaseActivity implements OnCallbackBle, OnScanFilterListener, OnWatchDataCallback, View.OnClickListener {

    /**
     * Handler message codes handled in uiHandlerMessage; BIND_SUCCESS doubles as the request code
     * for the success screen, so onActivityResult tests the same value.
     */
    private static final int BIND_SERVER_OK = 2;
    private static final int BIND_SERVER_ERR = 3;
    /**
     * 进行下一步的连接
     */
    private final static int SCAN_DEVICE = 4;
    private static final int CONNECT_SUCCESS = 6;
    private static final int BIND_FAILURE = 400;//绑定设备失败
    private static final int BIND_SUCCESS = 200;//绑定设备成功
    private static final int ADD_DEVICE = 300; //进入设备页面
    /**
     * Seconds left on the confirmation dialog; SHOWDIALOG resets it to 15 and each COUNT_DOWN tick
     * takes one off.
     */
    private int mTime = 15;
    private static final int COUNT_DOWN = 406;
    private static final int REQUESTTOKEN = 407;
    private static final int SHOWDIALOG = 408;
    private String mIconUrl;
    private String mBindIconUrl;
    private String mDeviceName;
    /**
     * Sent unchanged as extras in ADD_DEVICE; this class only reads them there.
     */
    private String mUnitStr = "";
    private String mVersion = "";

    /**
     * Request code for the system enable-Bluetooth prompt started from the bleClose dialog.
     */
    private final int REQUEST_ENABLE_BT = 100;

    private TextView tv_scan_title, tv_scan_tip;
    private AppCompatImageView img_scan_device_ico;
    private LinearLayoutCompat ll_bind_fail;
    private AppCompatImageView img_loading_binding;
    private TextView tv_watch_bind_device_retry;
    private TextView tv_watch_bind_device_cancel;

    private String mMac;
    /**
     * Filled from the launch intent and overwritten from the scan result in onScanning; deviceType
     * is the CID that onFilter compares against, and deviceVid selects the protocol in
     * ZalvoTiaWatchData.init.
     */
    private int deviceType, deviceVid, devicePid;

    private BleDevice mBleDevice;
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private BindWatchDialogFragment mBindWatchDialogFragment;

    /**
     * Milliseconds; used both as the scan length and as the delay of the BIND_FAILURE posted when
     * scanning starts, so both end together after 30 s.
     */
    private int scanOut = 30 * 1000;//扫描超时
    private HintDataDialog mHintDataDialog = null;

    @Override
    protected void initWindows() {
        super.initWindows();
        //保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Every state change runs here on the UI thread, so callbacks from the Bluetooth service
        // only post codes and never touch views directly.
        switch (msg.what) {
            case BIND_SERVER_OK:
                mHandler.removeMessages(BIND_SERVER_OK);
                // initPermissions lives in the base class; when it succeeds, onPermissionsOk posts
                // SCAN_DEVICE.
                initPermissions();
                break;
            case BIND_SERVER_ERR://绑定服务失败
                L.e(TAG, "绑定服务失败");
                myFinish();
                break;
            case SCAN_DEVICE://开始搜索
                if (mBluetoothService != null) {
                    mBluetoothService.scanLeDevice(scanOut, BleConfig.UUID_SERVER_AILINK);
                    L.i(TAG, "开始搜索");
                    // Scan timeout; onScanning removes this message once the target MAC is seen,
                    // so it only fires if the device never shows up.
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, scanOut);
                }
                break;
            case CONNECT_SUCCESS://连接成功
                if (mBluetoothService != null) {
                    //设备连接成功，实例化 ZalvoTiaWatchData
                    mBleDevice = mBluetoothService.getBleDevice(mMac);
                    // With no device object for the MAC, the flow goes back to BIND_SERVER_OK,
                    // which re-checks permissions and scans again.
                    if (mBleDevice == null) {
                        L.e(TAG, "连接成功:mBleDevice=null");
                        mHandler.sendEmptyMessage(BIND_SERVER_OK);
                        return;
                    }
                    mZalvoTiaWatchData = ZalvoTiaWatchData.init(deviceVid, mBleDevice);
                    if (mZalvoTiaWatchData != null) {
                        mZalvoTiaWatchData.addOnCallback(this);//添加监听
                        User user = DBHelper.getInstance().findUserMain();
                        if (user != null) {
                            // The bind request is sent only when a main user exists; without one,
                            // no bind reply comes and the 30 s timeout below ends the attempt.
                            mZalvoTiaWatchData.appBind(user.getSubUserId());
                        }
                        mHandler.sendEmptyMessage(SHOWDIALOG);
                    }
                    //30秒绑定超时
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, 30 * 1000);
                }
                break;
            case SHOWDIALOG:
                mTime = 15;
                // The dialog is a fresh instance each time; its text shows mTime, which is 15 at
                // this point.
                mBindWatchDialogFragment = BindWatchDialogFragment.newInstance()
                        .setIcon(R.mipmap.watch_bind_confirm_icon, "")
                        .setTipsTime(getString(R.string.watch_bind_device_time,String.valueOf(mTime)),0);
                mBindWatchDialogFragment.show(getSupportFragmentManager());
                mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                break;
            case COUNT_DOWN:
                // Clears any tick already queued so only one countdown chain runs.
                mHandler.removeMessages(COUNT_DOWN);
                // Pre-decrement: ticks show 14, 13 and so on, and the 15th tick, about 15 s after
                // the dialog opened, reaches 0 and ends the wait.
                if (--mTime <= 0) {
                    mBindWatchDialogFragment.dismiss();
                    // Replaces the pending 30 s bind timeout with a 500 ms one, so failure shows
                    // right after the dialog closes.
                    mHandler.removeMessages(BIND_FAILURE);
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, 500);
                    return;
                }
                mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                if (mBindWatchDialogFragment != null) {
                    mBindWatchDialogFragment.refreshTipsTime(getString(R.string.watch_bind_device_time, String.valueOf(mTime)));
                }
                break;
            case REQUESTTOKEN:
                break;
            case ADD_DEVICE:
                // Extra keys must match what BindWatchDeviceOkActivity reads; the BingIconUrl
                // spelling is the same key initData reads.
                Intent intent = new Intent(mContext, BindWatchDeviceOkActivity.class);
                intent.putExtra("deviceCid", deviceType);
                intent.putExtra("deviceVid", deviceVid);
                intent.putExtra("devicePid", devicePid);
                intent.putExtra("deviceMac", mMac);
                intent.putExtra("IconUrl", mIconUrl);
                intent.putExtra("BingIconUrl", mBindIconUrl);
                intent.putExtra("device_name", mDeviceName);
                intent.putExtra("device_version", mVersion);
                intent.putExtra("deviceUnitAll", mUnitStr);
                startActivityForResult(intent, BIND_SUCCESS);
                break;
            case BIND_FAILURE://连接失败
                // Disconnects the target first, whether the timeout, the countdown, a disconnect
                // or a failed bind reply got here.
                if (mBluetoothService != null) {
                    mBluetoothService.disconnect(mMac);
                }
                L.i(TAG, "连接失败");
                bindFail();
                break;
            case BIND_SUCCESS://绑定成功
                L.i(TAG, "绑定成功");
                // Cancels the countdown and the timeout so neither can reach bindFail after
                // success.
                mHandler.removeMessages(COUNT_DOWN);
                mHandler.removeMessages(BIND_FAILURE);
                mHandler.removeMessages(BIND_SUCCESS);
                if (mBluetoothService != null) {
                    if (mBleDevice != null) {
                        // Detaching the listeners means later scan or connection events from the
                        // shared service no longer reach this screen. This happens only when
                        // mBleDevice was resolved.
                        mBleDevice.setOnBleVersionListener(null);
                        mBluetoothService.setOnCallback(null);
                        mBluetoothService.setOnScanFilterListener(null);
                    }
                }
                bindSuccess();
                stopScanBle();
                // Posted rather than called so the success views update before the next screen
                // starts.
                mHandler.sendEmptyMessage(ADD_DEVICE);
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_bind_device;
    }

    @Override
    protected void initListener() {
        tv_watch_bind_device_retry.setOnClickListener(this);
        tv_watch_bind_device_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_watch_bind_device_retry) {
            // Retry just closes this screen with RESULT_OK, leaving the caller to start a new
            // attempt; cancel closes without a result.
            setResult(RESULT_OK);
            myFinish();
        } else if (id == R.id.tv_watch_bind_device_cancel) {
            myFinish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets initData read the new device's extras instead of the
        // ones from the first launch.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        // Missing extras leave the int fields at 0 and the strings null, and that 0 CID is then
        // what onFilter matches.
        if (getIntent() != null) {
            deviceType = getIntent().getIntExtra("deviceCid", 0);
            mIconUrl = getIntent().getStringExtra("IconUrl");
            mBindIconUrl = getIntent().getStringExtra("BingIconUrl");
            mDeviceName = getIntent().getStringExtra("device_name");
            mMac = getIntent().getStringExtra("deviceMac");
            deviceVid = getIntent().getIntExtra("deviceVid", 0);
            devicePid = getIntent().getIntExtra("devicePid", 0);
        }
        // Stores the target MAC before any scan so the watch preferences refer to this device.
        SPWatch.getInstance().setDeviceMac(mMac);
        GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(deviceType),mIconUrl, img_scan_device_ico);
        tv_scan_title.setText(getString(R.string.bind_device_title));
        tv_scan_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_scan_title.setCompoundDrawables(null, null, null, null);
        tv_scan_tip.setText(getString(R.string.connect_device_tips_2));
        tv_scan_tip.setVisibility(View.VISIBLE);
        //开启动画
        img_loading_binding.setVisibility(View.VISIBLE);
        // Requires img_loading_binding to hold an AnimationDrawable, since startAnimation casts
        // its drawable.
        startAnimation(img_loading_binding);
    }

    @Override
    protected void initView() {
        tv_scan_title = findViewById(R.id.tv_scan_title);
        tv_scan_tip = findViewById(R.id.tv_scan_tip);
        img_scan_device_ico = findViewById(R.id.img_scan_device_ico);
        ll_bind_fail = findViewById(R.id.ll_bind_fail);
        tv_watch_bind_device_retry = findViewById(R.id.tv_watch_bind_device_retry);
        tv_watch_bind_device_cancel = findViewById(R.id.tv_watch_bind_device_cancel);
        img_loading_binding = findViewById(R.id.img_loading_binding);
    }

    /**
     * 开始动画
     */
    private void startAnimation(ImageView imageView) {
        // The cast throws ClassCastException if the view's drawable is not an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * 停止动画
     */
    private void stopAnimation(ImageView imageView) {
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.stop();
    }

    private void bindFail() {
        tv_scan_title.setText(getString(R.string.connected_failed_tips_txt));
        tv_scan_title.setTextColor(getResources().getColor(R.color.publicWarningRed));
        // Compound drawables need explicit bounds; setting them to the minimum size makes the icon
        // draw at its natural size next to the title.
        Drawable img = getResources().getDrawable(R.drawable.wifi_ble_connect_failed_tips);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv_scan_title.setCompoundDrawables(img, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        // Shows the retry and cancel buttons handled in onClick.
        ll_bind_fail.setVisibility(View.VISIBLE);
        //停止动画
        stopAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);

        // Stops the countdown and closes the dialog so it doesn't keep running over the failure
        // view.
        mHandler.removeMessages(COUNT_DOWN);
        if (mBindWatchDialogFragment != null) {
            mBindWatchDialogFragment.dismiss();
        }
    }

    private void bindSuccess() {
        tv_scan_title.setText(getString(R.string.connected_successfully_tips));
        tv_scan_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_scan_title.setCompoundDrawables(null, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        ll_bind_fail.setVisibility(View.GONE);

        //停止动画
        stopAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
    }

    @Override
    public void onCallbackBind(long time, Map<Integer, Boolean> map, String deviceMac) {
        // Failure only when both the time is 0 and the feature map is empty; for example, time 0
        // with one map entry still counts as success and is saved.
        if (time == 0 && map.size() == 0) {
            L.i("绑定失败");
            mHandler.sendEmptyMessage(BIND_FAILURE);
            return;
        }
        L.i("绑定成功,保存支持的功能列表");
        SPWatch.getInstance().setWatchSupportList(map);
        // The watch reports a second MAC here, stored apart from the BLE MAC saved in initData.
        SPWatch.getInstance().setDeviceMacBt(deviceMac);
        mHandler.sendEmptyMessage(BIND_SUCCESS);
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // Registers this activity for connection and scan callbacks before BIND_SERVER_OK
            // starts the scan, so no early result is missed.
            mBluetoothService.setOnCallback(this);//设置连接回调监听
            mBluetoothService.setOnScanFilterListener(this);//设置扫描回调监听
            mHandler.sendEmptyMessage(BIND_SERVER_OK);
        }
    }

    @Override
    public void onServiceErr() {
        L.e(TAG, "服务与界面连接断开");
        // Cleared so every handler branch that checks mBluetoothService skips service calls after
        // the link is lost.
        mBluetoothService = null;
        mHandler.sendEmptyMessage(BIND_SERVER_ERR);
    }

    @Override
    public void unbindServices() {
        mBluetoothService = null;
    }

    @Override
    public void onDisConnected(String deviceMac, int reason) {
        // Only the target device counts, compared without regard to case; disconnects of other
        // devices are just logged.
        if (deviceMac.equalsIgnoreCase(mMac)) {
            mHandler.sendEmptyMessage(BIND_FAILURE);
        }
        L.i(TAG, "连接断开:" + mMac + " 断开的设备:" + deviceMac);
    }

    @Override
    public void onServicesDiscovered(String deviceMac) {
        // Discovery of services, not the raw connection, is what moves the flow on to binding.
        if (deviceMac.equalsIgnoreCase(mMac)) {
            L.i(TAG, "连接成功:" + mMac);
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);
        }
    }

    @Override
    public void bleOpen() {
        // Removing first keeps a single BIND_SERVER_OK queued when Bluetooth turns on while one is
        // pending.
        mHandler.removeMessages(BIND_SERVER_OK);
        mHandler.sendEmptyMessage(BIND_SERVER_OK);
    }

    @Override
    public void bleClose() {
        L.i(TAG, "未开启蓝牙");
        // Cancel closes the screen with finish() directly; accept asks the system to enable
        // Bluetooth, and onActivityResult resumes the flow.
        mHintDataDialog = new HintDataDialog(mContext, null, mContext.getString(R.string.bluetooth_off_tips_txt), true, mContext.getString(R.string.cancel_bt), mContext.getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
            @Override
            public void tvCancelListener(View v) {
                finish();
            }

            @Override
            public void tvSucceedListener(View v) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }, mContext.getResources().getColor(R.color.lightGrayTextColor), mContext.getResources().getColor(R.color.public_white));
        mHintDataDialog.setBottom(true);
        mHintDataDialog.show();
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        String mac = bleValueBean.getMac();//扫描到的设备Mac
        // Exact MAC match; only the target device stops the scan and starts a connection, even
        // though onFilter lets any device with the same CID through.
        if (mMac.equals(bleValueBean.getMac())) {
            deviceType = bleValueBean.getCid();
            deviceVid = bleValueBean.getVid();
            devicePid = bleValueBean.getPid();
            mMac = mac;
            mHandler.removeMessages(BIND_SUCCESS);
            // Removes the scan timeout from SCAN_DEVICE; the bind timeout is posted again later in
            // CONNECT_SUCCESS.
            mHandler.removeMessages(BIND_FAILURE);
            if (mBluetoothService != null) {
                mBluetoothService.stopScan();  //停止扫描
                L.i(TAG, "连接设备:" + bleValueBean.getMac() + "   Name:" + bleValueBean.getName() + "    CID:" + bleValueBean.getCid() + "   VID:" + bleValueBean.getVid() + "   PID:" + bleValueBean.getPid());
                // Resets the handshake flag for this MAC before connecting so the new connection
                // starts without a prior handshake state.
                BleConfig.setHandshakeStatus(mMac, false);
                mBluetoothService.connectDevice(bleValueBean.getMac());//连接蓝牙
            }
        }
    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        L.i("CID:" + bleValueBean.getCid());
        // Passes only advertisements whose CID equals deviceType; for example, with deviceType 0
        // from a missing extra, only CID 0 devices reach onScanning.
        if (deviceType == bleValueBean.getCid()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as declining the Bluetooth prompt, leaves the
        // screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ENABLE_BT) {
            L.i(TAG, "蓝牙打开成功");
            mHandler.removeMessages(BIND_SERVER_OK);
            // The 500 ms delay gives the adapter time after it is enabled before permissions and
            // scanning start again.
            mHandler.sendEmptyMessageDelayed(BIND_SERVER_OK, 500);
        } else if (requestCode == BIND_SUCCESS) {
            // The success screen returned OK, so this screen closes too.
            finish();
        }
    }

    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        mHandler.sendEmptyMessage(SCAN_DEVICE);
    }

    @Override
    protected void myFinish() {
        L.i(TAG, "myFinish");
        mHandler.removeMessages(BIND_FAILURE);
        mHandler.removeMessages(BIND_SUCCESS);
        mHandler.removeMessages(COUNT_DOWN);
        mHandler.removeMessages(REQUESTTOKEN);
        // Clears every pending message and runnable, so no delayed timeout or countdown fires
        // after finish.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        if (mHintDataDialog != null) {
            // Closes the Bluetooth-off dialog, if one was created, when the screen is destroyed.
            mHintDataDialog.dismiss();
        }
    }

    @Override
    public void onScanTimeOut() {

    }
}
