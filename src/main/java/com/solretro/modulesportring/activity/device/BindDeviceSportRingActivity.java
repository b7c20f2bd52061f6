/*
 * Binds a sport ring over Bluetooth. Once the BLE service is connected and permissions pass, it
 * either scans for a device whose type matches or connects straight to a MAC passed in the intent.
 * It then asks the connected ring to bind to the main user's sub-user id and, on success, opens
 * the success screen with the device details. BLE callbacks only post message codes, and
 * uiHandlerMessage does the work for each one. A delayed BIND_FAILURE message acts as the timeout,
 * and success, scan hits and finishing remove it.
 */
package com.solretro.modulesportring.activity.device;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulesportring.R;
import com.solretro.moduleleapwatch.dialog.BindWatchDialogFragment;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SportRingData;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.Map;
import java.util.UUID;

/**
 * Serves as its own BLE callback, scan filter, ring-data callback and click listener; it registers
 * itself with the service in onServiceSuccess and drops those registrations in the BIND_SUCCESS
 * branch.
 */
public class BindDeviceSportRingActivity extends SportRingBleAppBaseActivity implements OnCallbackBle, OnScanFilterListener, OnSportRingDataCallback, View.OnClickListener {
    /**
     * Message codes for uiHandlerMessage, which only need to differ from each other; BIND_SUCCESS
     * is also the request code for the success screen, and onActivityResult matches it there.
     */
    private final static int ADD_DEVICE = 300;
    private final static int BIND_SUCCESS = 200;
    private final static int BIND_SERVER_OK = 2;
    private final static int BIND_SERVER_ERR = 3;
    private final static int SCAN_DEVICE = 4;
    private final static int BIND_FAILURE = 400;
    private static final int CONNECT_SUCCESS = 6;
    private final static int COUNT_DOWN = 406;
    private final static int REQUESTTOKEN = 407;
    private final static int SHOWDIALOG = 408;
    private BindWatchDialogFragment mBindWatchDialogFragment;

    private AppCompatImageView img_scan_device_ico;
    private TextView tv_scan_title;
    private TextView tv_scan_tip;

    private LinearLayoutCompat ll_bind_fail;
    private TextView tv_watch_bind_device_retry;
    private TextView tv_watch_bind_device_cancel;
    private AppCompatImageView img_loading_binding;
    /**
     * Request code passed to openBle; onActivityResult restarts the flow when it comes back with
     * RESULT_OK.
     */
    private final int REQUEST_ENABLE_BT = 100;
    /**
     * Created in CONNECT_SUCCESS for the connected device and detached from this callback on
     * success.
     */
    private SportRingData mZalvoTiaDeviceData;
    /**
     * Reset to 15 by SHOWDIALOG and counted down once per second by COUNT_DOWN.
     */
    private int mTime = 15;//倒计时秒数

    private BleDevice mBleDevice;

    private int devicePid;
    /**
     * An empty or null MAC means scan for any matching device; otherwise the flow connects to this
     * address directly.
     */
    private String mMac;
    private String mIconUrl;
    private String mBindIconUrl;
    private String mDeviceName;
    private String mUnitStr = "";
    private String mVersion = "";

    private int deviceType;
    private int deviceVid;
    /**
     * Milliseconds, used both as the scan length and as the delay of the matching BIND_FAILURE
     * timeout.
     */
    private int scanOut = 30000;

    @Override
    protected void initWindows() {
        super.initWindows();
        //保持系统恒亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // Entry point of the flow, reached from onServiceSuccess, bleOpen, onActivityResult
            // and a retry when no device object is found; onPermissionsOk then posts SCAN_DEVICE.
            case BIND_SERVER_OK:
                /*绑定服务成功*/
                mHandler.removeMessages(BIND_SERVER_OK);
                initPermissions();
                break;
            case BIND_SERVER_ERR:
                /*绑定服务失败*/
                L.e(TAG, "绑定服务失败");
                myFinish();
                break;
            case SCAN_DEVICE:
                if (mBluetoothService != null) {
                    // Scans only for the service UUID; onFilter also demands a matching cid, and
                    // onScanning connects to the first device that passes.
                    if (TextUtils.isEmpty(mMac)) {
                        mBluetoothService.scanLeDevice(scanOut, new UUID[]{BleConfig.UUID_SERVER_AILINK});
                        L.i(TAG, "开始搜索");
                        // If nothing connects within the same 30000 ms, this timeout shows the
                        // failure screen.
                        mHandler.sendEmptyMessageDelayed(BIND_FAILURE, scanOut);
                    } else {
                        connectDevice(new BleValueBean(mMac, deviceType, deviceVid, devicePid));
                    }
                }
                break;
            case BIND_FAILURE:
                if (mBluetoothService != null) {
                    mBluetoothService.disconnectAll();
                }
                L.i(TAG, "连接失败");
                bindFail();
                break;
            case BIND_SUCCESS:
                L.i(TAG, "绑定成功");
                // Clears every pending timer so a late timeout or countdown cannot switch the
                // screen to failure after success.
                mHandler.removeMessages(COUNT_DOWN);
                mHandler.removeMessages(BIND_FAILURE);
                mHandler.removeMessages(BIND_SUCCESS);
                if (mZalvoTiaDeviceData != null) {
                    mZalvoTiaDeviceData.removeOnCallback(this);
                }
                // Detaches listeners before the ring is left, so later disconnect or version
                // events no longer reach this screen.
                if (mBluetoothService != null && mBleDevice != null) {
                    mBleDevice.setOnBleVersionListener(null);
                    mBluetoothService.setOnCallback(null);
                }
                bindSuccess();
                stopScanBle();
                /*添加手环*/
                mHandler.sendEmptyMessage(ADD_DEVICE);
                break;
            case ADD_DEVICE:
                //跳转到绑定界面
                Intent intent = new Intent(mContext, BindSportRingDeviceOkActivity.class);
                // Extra keys match those read in initData, including the "BingIconUrl" spelling,
                // so the next screen can read them back the same way.
                intent.putExtra("deviceCid", deviceType);
                intent.putExtra("deviceVid", deviceVid);
                intent.putExtra("devicePid", devicePid);
                intent.putExtra("deviceMac", mMac);
                intent.putExtra("IconUrl", mIconUrl);
                intent.putExtra("BingIconUrl", mBindIconUrl);
                intent.putExtra("device_name", mDeviceName);

                intent.putExtra("device_version", mVersion);
                intent.putExtra("deviceUnitAll", mUnitStr);
                // Uses BIND_SUCCESS as the request code; myFinish then clears all pending handler
                // messages before finishing.
                startActivityForResult(intent, BIND_SUCCESS);
                myFinish();
                break;
            case CONNECT_SUCCESS:
                if (mBluetoothService != null) {
                    // Reached from onServicesDiscovered, so the service should already hold a
                    // device for mMac.
                    mBleDevice = mBluetoothService.getBleDevice(mMac);
                    if (mBleDevice == null) {
                        L.e(TAG, "连接成功:mBleDevice=null");
                        // With no device object, the whole flow restarts from BIND_SERVER_OK.
                        mHandler.sendEmptyMessage(BIND_SERVER_OK);
                        return;
                    }
                    // When init returns null, no bind request or countdown starts and only the
                    // 30-second timeout below remains.
                    mZalvoTiaDeviceData = SportRingData.init(deviceVid, mBleDevice);
                    if (mZalvoTiaDeviceData != null) {
                        mZalvoTiaDeviceData.addOnCallback(this);
                        User user = DBHelper.getInstance().findUserMain();
                        // Without a main user no bind request is sent, so the result depends on
                        // the countdown or timeout.
                        if (user != null) {
                            mZalvoTiaDeviceData.appBind(user.getSubUserId());
                        }
                        mHandler.sendEmptyMessage(SHOWDIALOG);
                    }
                    // If the countdown starts, it replaces this 30-second timeout with its own
                    // once it reaches zero.
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, 30 * 1000);
                }
                break;

            case COUNT_DOWN:
                //移除待处理的倒计时消息
                mHandler.removeMessages(COUNT_DOWN);
                // Starting from 15, the fifteenth tick brings mTime to 0, so failure is posted
                // about 15.5 seconds after SHOWDIALOG unless BIND_SUCCESS removes the countdown
                // first.
                if (--mTime > 0) {
                    mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                } else {
                    // Replaces the 30-second timeout from CONNECT_SUCCESS so only one failure
                    // fires.
                    mHandler.removeMessages(BIND_FAILURE);
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, 500);
                }
                break;
            case SHOWDIALOG:
                //倒计时
                mTime = 15;
                mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                break;
            // Has no handling; myFinish still removes it.
            case REQUESTTOKEN:
                break;
            default:
                L.i("未识别的指令:" + msg.what);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_bind_device;
    }

    @Override
    protected void initListener() {
        tv_watch_bind_device_retry.setOnClickListener(this);
        tv_watch_bind_device_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Retry only returns RESULT_OK and closes, so the calling screen decides whether to start
        // binding again.
        if (i == R.id.tv_watch_bind_device_retry) {
            setResult(RESULT_OK);
            myFinish();
        } else if (i == R.id.tv_watch_bind_device_cancel) {
            myFinish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent first, because initData reads its extras through getIntent.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Missing extras fall back to 0, which onFilter then compares against scanned cids.
            deviceType = getIntent().getIntExtra("deviceCid", 0);
            mIconUrl = getIntent().getStringExtra("IconUrl");
            mBindIconUrl = getIntent().getStringExtra("BingIconUrl");
            mDeviceName = getIntent().getStringExtra("device_name");
            mMac = getIntent().getStringExtra("deviceMac");
            deviceVid = getIntent().getIntExtra("deviceVid", 0);
            devicePid = getIntent().getIntExtra("devicePid", 0);
        }

        // Saves the MAC even when it is empty, before any scan has filled it in.
        SPSportRing.getInstance().setDeviceMac(mMac);
        // Icons are fetched from customize info when either URL is missing; otherwise the bind
        // icon is shown directly.
        if (TextUtils.isEmpty(mBindIconUrl) || TextUtils.isEmpty(mIconUrl)) {
            initDeviceImage(deviceType, deviceVid, devicePid);
        } else {
            GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(deviceType), mBindIconUrl, img_scan_device_ico);
        }

        tv_scan_title.setText(getString(R.string.bind_device_title));
        tv_scan_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_scan_title.setCompoundDrawables(null, null, null, null);
        tv_scan_tip.setText(getString(R.string.connect_device_tips_2));
        tv_scan_tip.setVisibility(View.VISIBLE);
        img_loading_binding.setVisibility(View.VISIBLE);
        // The loading view's drawable must be an AnimationDrawable, or the cast in startAnimation
        // throws.
        startAnimation(img_loading_binding);
    }

    private void initDeviceImage(int cid, int vid, int pid) {
        // On success both URLs are replaced; a null result leaves the current image untouched.
        CustomizeInfoUtils.getInstance(this).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), cid, vid, pid, true, new CustomizeInfoUtils.onCustomizeInfoListener() {
            @Override
            public void onSuccess(CustomizeInfo customizeInfo) {
                if (customizeInfo == null) {
                    return;
                }
                mBindIconUrl = customizeInfo.getBindIcon();
                mIconUrl = customizeInfo.getIcon();
                GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(deviceType), mBindIconUrl, img_scan_device_ico);
            }

            @Override
            public void onFailure() {
                // Falls back to the type's default bind image, with whatever mBindIconUrl held
                // before the call.
                GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(deviceType), mBindIconUrl, img_scan_device_ico);
            }
        });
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

    private void startAnimation(ImageView mSyncImg) {
        // The cast fails with ClassCastException if the view's drawable is not an
        // AnimationDrawable.
        AnimationDrawable mDrawable = (AnimationDrawable) mSyncImg.getDrawable();
        mDrawable.start();
    }

    private void stopAnimation(ImageView mSyncImg) {
        AnimationDrawable mDrawable = (AnimationDrawable) mSyncImg.getDrawable();
        mDrawable.stop();
    }

    /**
     * Turns the screen into the failure state with retry and cancel buttons, and stops the
     * countdown so it cannot post failure again.
     */
    private void bindFail() {
        tv_scan_title.setText(getString(R.string.connected_failed_tips_txt));
        tv_scan_title.setTextColor(getResources().getColor(R.color.publicWarningRed));
        Drawable drawable = getResources().getDrawable(R.drawable.wifi_ble_connect_failed_tips);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum dimensions first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_scan_title.setCompoundDrawables(drawable, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        ll_bind_fail.setVisibility(View.VISIBLE);
        stopAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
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
        stopAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
    }

   /*******************蓝牙回调*************************/

    @Override
    public void onDisConnected(String mac, int type) {
        // Only a disconnect of the target ring counts as failure; a null mMac simply fails the
        // comparison.
        if (mac.equalsIgnoreCase(mMac)) {
            mHandler.sendEmptyMessage(BIND_FAILURE);
        }
        L.i(TAG, "连接断开:" + mMac + " 断开的设备:" + mac);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // Service discovery, not the raw link, marks the connection as usable for binding.
        if (mac.equalsIgnoreCase(mMac)) {
            L.i(TAG, "连接成功:" + mMac);
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);
        }
    }

    @Override
    public void bleOpen() {
        // Removes a queued restart first, so turning Bluetooth on restarts the flow only once.
        mHandler.removeMessages(BIND_SERVER_OK);
        mHandler.sendEmptyMessage(BIND_SERVER_OK);
    }

    @Override
    public void bleClose() {
        L.i(TAG, "未开启蓝牙");
        // Offers to turn Bluetooth on; the system result is handled in onActivityResult under
        // REQUEST_ENABLE_BT.
        HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        OpenBleExtensionsKt.openBle(BindDeviceSportRingActivity.this, REQUEST_ENABLE_BT);
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        String mac = bleValueBean.getMac();
        // Takes the first filtered hit when no MAC was given, or only the given MAC; unlike the
        // other callbacks, this comparison is case-sensitive.
        if (TextUtils.isEmpty(mMac) || mMac.equals(bleValueBean.getMac())) {
            deviceType = bleValueBean.getCid();
            deviceVid = bleValueBean.getVid();
            devicePid = bleValueBean.getPid();
            mMac = mac;
            // Removes the scan timeout without posting a new one, so the next timeout is the one
            // CONNECT_SUCCESS sets.
            mHandler.removeMessages(BIND_SUCCESS);
            mHandler.removeMessages(BIND_FAILURE);
            connectDevice(bleValueBean);
        }
    }

    private void connectDevice(BleValueBean bleValueBean) {
        if (mBluetoothService != null) {
            // Stops scanning first, so further scan hits do not start a second connection.
            mBluetoothService.stopScan();
            // Resets the stored handshake state for this address before a fresh connection.
            BleConfig.setHandshakeStatus(bleValueBean.getMac(), false);
            mBluetoothService.connectDevice(bleValueBean);
        }
    }


    @Override
    public void onCallbackBind(int i, long l, Map<Integer, Boolean> map, String mac) {
        // Fails only when both the value and the map are empty; for example, l = 0 with one map
        // entry still counts as bound.
        if (l == 0 && map.size() == 0) {
            L.i("绑定失败");
            mHandler.sendEmptyMessage(BIND_FAILURE);
            return;
        }
        // Stores the support map and the reported MAC before success, so the following screens can
        // read them.
        SPSportRing.getInstance().setWatchSupportList(map);
        SPSportRing.getInstance().setDeviceMacBt(mac);
        mHandler.sendEmptyMessage(BIND_SUCCESS);
    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        int cid = bleValueBean.getCid();
        return deviceType == cid;
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // Registration comes before BIND_SERVER_OK so scan and connect events reach this
            // screen.
            mBluetoothService.setOnCallback(this);
            mBluetoothService.setOnScanFilterListener(this);
            mHandler.sendEmptyMessage(BIND_SERVER_OK);
        }
    }

    @Override
    public void onServiceErr() {
        L.e(TAG, "服务与界面连接断开");
        // Cleared so later handler branches skip service calls, and the screen then closes through
        // BIND_SERVER_ERR.
        mBluetoothService = null;
        mHandler.sendEmptyMessage(BIND_SERVER_ERR);
    }

    @Override
    public void unbindServices() {
        mBluetoothService = null;
    }

    /**
     * Scan expiry is handled by the delayed BIND_FAILURE posted with the scan, not here.
     */
    @Override
    public void onScanTimeOut() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_ENABLE_BT) {
            L.i(TAG, "蓝牙打开成功");
            mHandler.removeMessages(BIND_SERVER_OK);
            // Restarts the flow half a second after Bluetooth reports on, replacing any queued
            // restart.
            mHandler.sendEmptyMessageDelayed(BIND_SERVER_OK, 500);
        } else if (requestCode == BIND_SUCCESS) {
            // Closes this screen once the success screen reports RESULT_OK.
            finish();
        }
    }

    @Override
    protected void onPermissionsOk() {
        // Once permissions are granted, scanning or direct connection starts.
        mHandler.sendEmptyMessage(SCAN_DEVICE);
    }

    @Override
    protected void myFinish() {
        L.i(TAG, "myFinish");
        mHandler.removeMessages(BIND_FAILURE);
        mHandler.removeMessages(BIND_SUCCESS);
        mHandler.removeMessages(COUNT_DOWN);
        mHandler.removeMessages(REQUESTTOKEN);
        // Clears every pending message, including the codes removed above, so no delayed step runs
        // once the screen is finishing.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }

}
