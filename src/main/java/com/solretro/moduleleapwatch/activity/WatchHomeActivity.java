/*
 * Home screen for one bound watch: it loads the device record from the database, drives the
 * Bluetooth scan and connect sequence through the shared service, and shows today's totals,
 * battery level, a preview of dials and a menu of watch features. Service callbacks for scanning,
 * connecting, disconnecting and services discovered post message codes to mHandler.
 * uiHandlerMessage turns those codes into changes of mConnectWatchStatus and mZalvoTiaWatchData.
 * Once the link is up, the activity registers itself on mZalvoTiaWatchData, asks for live data and
 * bind info, and then looks for the watch's classic Bluetooth device. Most menu rows are dimmed
 * and ignored unless mConnectWatchStatus is 1, while removal or factory reset deletes the device
 * on the server, unbonds it and routes back to the main screen.
 */
package com.solretro.moduleleapwatch.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.dial.WatchDialAllActivity;
import com.solretro.modulewatch.activity.dial.adapter.WatchDialSortAdapter;
import com.solretro.modulewatch.activity.WatchAlarmActivity;
import com.solretro.modulewatch.activity.WatchResetPasswordActivity;
import com.solretro.modulewatch.activity.WatchSettingActivity;
import com.solretro.modulewatch.activity.WatchTestWeightActivity;
import com.solretro.modulewatch.activity.WatchWebViewActivity;
import com.solretro.modulewatch.activity.healthy.WatchHealthMonitoringActivity;
import com.solretro.modulewatch.activity.set.WatchPeopleInfoActivity;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.service.AILinkWatchServer;
import com.solretro.modulewatch.utils.FileUtils;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.moduleleapwatch.view.WatchBatteryView;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 手表主界面
 * Watch home activity
 */
public class WatchHomeActivity extends WatchBleAppBaseActivity implements OnCallbackBle, View.OnClickListener, OnWatchDataCallback, WatchDialSortAdapter.OnItemClickListener {

    /**
     * Message codes for mHandler, handled in uiHandlerMessage. Callbacks such as
     * onServicesDiscovered, onScanTimeOut and onCallbackBind post these codes rather than changing
     * the connection state themselves.
     */
    private static final int CONNECT_SUCCESS = 0x02;
    private static final int CONNECT_FAILURE = 0x03;
    private static final int REFRESH_DATA = 0x04;
    /**
     * Used as a request code for WatchPeopleInfoActivity, not as a handler message. Its result
     * makes onActivityResult reload the profile and send it to the watch.
     */
    private static final int REFRESH_USER_DATA = 0x05;
    private static final int CONNECT_BT_DEVICE = 0x06;
    private static final int CONNECT_BLE_DEVICE = 0x07;
    private static final int SCAN_CONNECT_DEVICE = 0x08;
    /**
     * Request codes for startActivityForResult. On return, onActivityResult refreshes the
     * notification hint for the first and today's totals for the second.
     */
    private static final int NOTIFICATION_ACTIVITY = 0x33;
    private static final int WATCH_SET = 0x32;
    /**
     * Besides showing the device image, this view counts taps into macNumber (see initListener).
     */
    private ImageView img_watch_home_logo;
    /**
     * 连接状态
     * connection status
     */
    private AnimationTextView tv_watch_home_connect_status;
    /**
     * 重新连接
     * Reconnect
     */
    private TextView tv_watch_home_reconnect;
    /**
     * 步数
     * Number of steps
     */
    private TextView tv_watch_home_step;
    private TextView tv_watch_home_step_unit;
    /**
     * 卡路里
     * calories
     */
    private TextView tv_watch_home_kcal;
    private TextView tv_watch_home_kcal_unit;
    /**
     * 距离
     * distance
     */
    private TextView tv_watch_home_distance;
    private TextView tv_watch_home_distance_unit;
    /**
     * Battery gauge. showConnectStatus and the scan callbacks hide it, and only
     * onCallbackSystemBattery shows it again, for a value from 1 to 100.
     */
    private WatchBatteryView view_watch_home_power;
    private RecyclerView rv_home_dial;
    private ConstraintLayout cl_watch_home_data;
    private ConstraintLayout cl_watch_home_dial;
    private TextView tv_home_dial_title;
    private TextView tv_watch_dial_more;
    private TextView tv_watch_home_dial_not_data;
    private MyTextHintImage ll_watch_set_health_monitoring;
    private MyTextHintImage ll_watch_set_help;
    private MyTextHintImage ll_watch_set_alarm;
    private MyTextHintImage ll_watch_set_weather;
    private MyTextHintImage ll_watch_find;
    private MyTextHintImage ll_watch_sos;
    private MyTextHintImage ll_watch_reset_password;
    private MyTextHintImage ll_watch_phone_book;
    private MyTextHintImage ll_watch_keep_alive_help;
    private MyTextHintImage ll_watch_notification;
    private MyTextHintImage ll_watch_set;
    private MyTextHintImage ll_watch_reset;
    private MyTextHintImage ll_watch_firmware_upgrade;
    private MyTextHintImage ll_watch_remove_device;
    private WatchDialSortAdapter mAdapter;
    /**
     * Loaded in initData from the device_id extra. The activity finishes when no record is found,
     * so most later code uses it without a null check.
     */
    private Device mDevice;
    /**
     * Server-side id sent to postDeleteDevice when the device is removed.
     */
    private long mDeviceId;
    /**
     * BLE MAC compared case-insensitively with scan results and callback MACs, so that only events
     * for this watch are acted on.
     */
    private String mDeviceMac;
    /**
     * Scan length in milliseconds (12 s) passed to startScanBle on reconnect. When the scan runs
     * out, onScanTimeOut marks the watch as not connected.
     */
    private final int mScanTimeout = 12 * 1000;
    private boolean newWatchUser = false;
    /**
     * 0表示未连接，1表示已连接，2表示连接中
     * 0 means not connected, 1 means connected, 2 means connecting
     */
    private int mConnectWatchStatus = 0;
    /**
     * Bluetooth-off dialog, built once in bleClose and shown again on later bleClose calls.
     */
    private HintDataDialogFragment mHintDataDialogFragment;
    private User mUserMain;
    /**
     * Backing list shared with mAdapter. refreshHomeDial refills it in place, and startWatchDial
     * opens the dial screen only when the list is non-empty.
     */
    private List<HttpWatchDialInfoBean> mList;
    /**
     * 手表通讯数据
     * Watch communication data
     */
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    /**
     * Counts taps on the logo and goes back to zero on the fifth tap.
     */
    private int macNumber = 0;
    /**
     * Created lazily and reused by every refreshHomeDial call.
     */
    private WatchHttpUtils mWatchHttpUtils;
    /**
     * Loading dialog created on the first showLoading call and reused for every device removal.
     */
    private LoadingIosDialogFragment mDialogFragment;

    /**
     * Runs each message posted to mHandler. This is where the connection state and the watch data
     * callback are set up and torn down.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case CONNECT_SUCCESS:
                //显示连接成功
                //Display the connection is successful
                if (mBluetoothService != null) {
                    L.i("连接成功:" + mDeviceMac);
                    // Scanning stops because the link is up. Status 1 then lights up the feature
                    // rows in showConnectStatus and opens the connection gate in onClick.
                    mBluetoothService.stopScan();
                    mConnectWatchStatus = 1;
                    //获取通讯的回调接口
                    //Get the callback interface of communication
                    mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
                    if (mZalvoTiaWatchData != null) {
                        //添加服务数据回调接口
                        //Add service data callback interface
                        mZalvoTiaWatchData.addOnCallback(this);
                        //设置手机时间给手表
                        //Set the phone time to the watch
                        mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
                        //获取当前实时数据
                        //Get current real-time data
                        mZalvoTiaWatchData.appGetCurrentData();

                        // An empty stored BT MAC leads to a bind query, whose reply in
                        // onCallbackBind schedules CONNECT_BT_DEVICE. A non-empty one schedules
                        // CONNECT_BT_DEVICE directly after one second.
                        String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                        if (TextUtils.isEmpty(deviceMacBt) && !deviceMacBt.contains(":")) {
                            //查询Bind状态
                            //Query Bind status
                            mZalvoTiaWatchData.getAppBindInfo();
                            // Called here because the return skips the showConnectStatus call
                            // after the branch.
                            showConnectStatus(mConnectWatchStatus);
                            return;
                        } else {
                            mHandler.sendEmptyMessageDelayed(CONNECT_BT_DEVICE, 1 * 1000);
                        }
                    } else {
                        // The service gave no watch data object, so the BLE connection is
                        // requested again. The status set above is still shown below.
                        if (mBluetoothService != null) {
                            mBluetoothService.connectDevice(mDeviceMac);
                        } else {
                            mHandler.sendEmptyMessage(CONNECT_FAILURE);
                        }
                    }

                    showConnectStatus(mConnectWatchStatus);
                }
                break;
            case CONNECT_FAILURE:
                //显示连接断开
                //Show connection failed
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.removeOnCallback(this);
                }
                mConnectWatchStatus = 0;
                mZalvoTiaWatchData = null;
                showConnectStatus(mConnectWatchStatus);
                L.i("连接断开");
                break;
            case REFRESH_DATA:
                //更新总的数据
                //Update total data
                initTodayTotalData();
                break;
            case CONNECT_BT_DEVICE:
                //连接手表的BT设备
                //Connect to the watch's BT device
                if (mZalvoTiaWatchData == null) {
                    if (mBluetoothService != null) {
                        mBluetoothService.connectDevice(mDeviceMac);
                    }
                    return;
                }
                // Removes other pending copies of this message, since both CONNECT_SUCCESS and
                // onCallbackBind can schedule it.
                mHandler.removeMessages(CONNECT_BT_DEVICE);
                String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();

                // The A2DP scan for the watch's BT MAC starts only while no paired BT MAC is
                // stored. Five taps on the logo clear that value, so the scan can run again.
                if (TextUtils.isEmpty(SPWatch.getInstance().getDeviceMacBtPair())) {
                    L.i("连接的BT MAC:" + deviceMacBt);
                    mBluetoothService.startScanA2dp(deviceMacBt);
                }
                break;
            case SCAN_CONNECT_DEVICE:
                //连接
                //connect
                L.i("自动重连次数:");
                tv_watch_home_reconnect.performClick();
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_home;
    }

    @Override
    protected void initListener() {
        tv_watch_home_reconnect.setOnClickListener(this);
        cl_watch_home_data.setOnClickListener(this);
        cl_watch_home_dial.setOnClickListener(this);
        ll_watch_set_health_monitoring.setOnClickListener(this);
        ll_watch_set_help.setOnClickListener(this);
        ll_watch_set_alarm.setOnClickListener(this);
        ll_watch_set_weather.setOnClickListener(this);
        ll_watch_find.setOnClickListener(this);
        ll_watch_sos.setOnClickListener(this);
        ll_watch_reset_password.setOnClickListener(this);
        ll_watch_phone_book.setOnClickListener(this);
        ll_watch_keep_alive_help.setOnClickListener(this);
        ll_watch_notification.setOnClickListener(this);
        ll_watch_set.setOnClickListener(this);
        ll_watch_reset.setOnClickListener(this);
        ll_watch_firmware_upgrade.setOnClickListener(this);
        ll_watch_remove_device.setOnClickListener(this);

        //连续点击5次显示mac
        //Show mac after 5 clicks
        img_watch_home_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Five taps show a toast with the BLE MAC, the module info for type, vid and pid,
                // and any stored BT MAC. They then clear the stored BT pair MAC, so that
                // CONNECT_BT_DEVICE scans for the BT device again.
                macNumber++;
                if (macNumber >= 5) {
                    macNumber = 0;
                    String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    String moduleInfo = CustomizeModuleUtil.getModuleInfo(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), "1.0");
                    String text = "MAC:" + mDeviceMac + "\n" + moduleInfo;
                    if (!TextUtils.isEmpty(deviceMacBt)) {
                        text += "\n" + "BT:" + deviceMacBt;
                    }
                    MyToast.makeText(mContext, text, Toast.LENGTH_SHORT);
                    SPWatch.getInstance().setDeviceMacBtPair("");
                }
            }
        });
        // A long press opens WatchTestWeightActivity for this MAC. Returning true consumes the
        // press, so the normal click handler does not also run.
        ll_watch_phone_book.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(mContext, WatchTestWeightActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_watch_home_reconnect) {//重新连接 Reconnection
            // No device has been loaded, so there is no MAC to scan for.
            if (mDeviceMac == null) {
                return;
            }
            L.i(TAG, "重新连接");
            //回调返回
            mBluetoothService.setOnCallback(this);
            // If the service already holds a link to this MAC, scanning is skipped and the success
            // path runs directly. Otherwise it scans for mScanTimeout, and onScanning calls
            // connectWatch when the MAC is seen.
            if (!mBluetoothService.getConnectStatus(mDeviceMac)) {//未连接，开始连接 Not connected, start connecting
                startScanBle(mScanTimeout);
            } else {//已连接 connected
                L.i("连接成功");
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            }
        } else if (id == R.id.cl_watch_home_data) {//主页运动数据 Home page sports data
        } else if (id == R.id.ll_watch_set_help) {//帮助 help
            Intent intent = new Intent(mContext, WatchWebViewActivity.class);
            // The help page URL carries a language code derived from the saved language id.
            intent.putExtra("url", "https://res.zalvotia.net.cn/AiLink/watchApp/index.html?lang=" + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
            startActivity(intent);
            return;
        } else if (id == R.id.ll_watch_remove_device) {//移除设备 remove device
            String content = getString(R.string.watch_remove_content);
            //未连接
            //Not connected
            if (mZalvoTiaWatchData == null) {
                content = getString(R.string.watch_remove_content_connect_status);
            }
            HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_remove_device), 0).setContent(content, true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                    .setCancel(getString(R.string.watch_btn_title_cancel), 0).setOk(getString(R.string.watch_btn_title_confirm), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            deleteDevice();

                        }
                    })
                    .show(getSupportFragmentManager());
        } else if (id == R.id.ll_watch_notification) {
            Intent intent = new Intent(mContext, WatchNotificationActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
            // The result comes back with NOTIFICATION_ACTIVITY, which refreshes the notification
            // hint.
            startActivityForResult(intent, NOTIFICATION_ACTIVITY);
            return;
        } else if (id == R.id.ll_watch_keep_alive_help) {
            startActivity(new Intent(mContext, KeepAliveTipsActivity.class));
            return;
        } else if (id == R.id.ll_watch_firmware_upgrade) {
            Intent intent = new Intent(mContext, WatchFirmwareUpgradeActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
            startActivity(intent);
            return;
        }
        // The dial area opens the full dial list regardless of connection, as long as dials have
        // been loaded.
        if (id == R.id.cl_watch_home_dial) {
            startWatchDial();
            return;
        }

        // Gate for the remaining rows: only a fully connected watch (status 1) accepts them. At
        // status 0 or 2 the tap is ignored.
        if (mConnectWatchStatus != 1) {
            return;
        }

        // Rows that only need an intent fill this in. The find and reset branches leave it null
        // and handle themselves.
        Intent intent = null;
        if (id == R.id.ll_watch_set_health_monitoring) {//健康监测 health monitoring
            intent = new Intent(mContext, WatchHealthMonitoringActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
        } else if (id == R.id.ll_watch_set_alarm) {//闹钟 alarm
            intent = new Intent(mContext, WatchAlarmActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
        } else if (id == R.id.ll_watch_set_weather) {//天气 weather
            intent = new Intent(mContext, WatchWeatherActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
        } else if (id == R.id.ll_watch_find) {//查找手表 Find watch
            // Sends the find command straight to the watch and stays on this screen.
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appSetFindWatch(true);
                MyToast.makeText(mContext, getString(R.string.watch_looking_for_watch), Toast.LENGTH_SHORT);
            }
            return;
        } else if (id == R.id.ll_watch_sos) {//sos  sos
            intent = new Intent(mContext, WatchPhoneBookSosActivity.class);
            // One activity serves both SOS and phone book, told apart by TYPE 1 and TYPE 2.
            intent.putExtra("TYPE", 1);
        } else if (id == R.id.ll_watch_reset_password) {//忘记密码 forgot password
            intent = new Intent(mContext, WatchResetPasswordActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
        } else if (id == R.id.ll_watch_phone_book) {//通讯录 address book
            intent = new Intent(mContext, WatchPhoneBookSosActivity.class);
            intent.putExtra("TYPE", 2);
        } else if (id == R.id.ll_watch_notification) {//通知信息  notification info
            intent = new Intent(mContext, WatchNotificationActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
            startActivityForResult(intent, NOTIFICATION_ACTIVITY);
            return;
        } else if (id == R.id.ll_watch_set) {//设置 setup
            intent = new Intent(mContext, WatchSettingActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
            // When settings return, REFRESH_DATA redraws today's totals using the distance unit
            // stored in SPWatch.
            startActivityForResult(intent, WATCH_SET);
            return;
        } else if (id == R.id.ll_watch_reset) {//恢复出厂//Restore factory settings
            HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_reset), 0)
                    .setContent(getString(R.string.watch_reset_content), true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                    .setCancel(getString(R.string.watch_btn_title_cancel), 0).setOk(getString(R.string.watch_btn_title_confirm), 0)
                    .setBackground(true)
                    .setBottom(false)
                    .setCancelBlank(false)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            // Runs only with live watch data. The reset command goes first, then
                            // the server deletion and unbind, then this screen closes. When
                            // disconnected, confirming does nothing.
                            if (mZalvoTiaWatchData != null) {
                                mZalvoTiaWatchData.appSetResetWatch();
                                //解绑并页面关闭
                                // Unbind and page closes
                                deleteDevice();
                                myFinish();
                            }
                        }
                    }).show(getSupportFragmentManager());
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void onItemClick(int position) {
        startWatchDial();
    }

    private void startWatchDial() {
        // Passes the MAC plus type (as deviceCid), vid and pid. With no loaded dials it only logs.
        if (mList != null && mList.size() > 0) {
            Intent intent = new Intent(mContext, WatchDialAllActivity.class);
            intent.putExtra("deviceMac", mDevice.getMac());
            intent.putExtra("deviceCid", mDevice.getType());
            intent.putExtra("deviceVid", mDevice.getVid());
            intent.putExtra("devicePid", mDevice.getPid());
            startActivity(intent);
        } else {
            L.i("没有表盘");
        }
    }

    /**
     * 删除设备 remove device
     */
    private void deleteDevice() {
        // Shows the loading dialog; both the success and the failure callback dismiss it.
        showLoading();
        new DeviceHttpUtils().postDeleteDevice(mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean bean) {
                int code = bean.getCode();
                // Only code 200 does the local cleanup. Other codes go to HttpCodeIm and leave the
                // device stored locally.
                if (code == 200) {
                    // Read now because the unbonding loop below compares bonded devices against
                    // it, and SPWatch.clear() later discards it.
                    String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    SPWatch.getInstance().setDeviceMac("");
                    //解绑
                    //unbind
                    if (mZalvoTiaWatchData != null) {
                        // Tells the watch to drop this sub-user's binding while the link still
                        // exists.
                        mZalvoTiaWatchData.appUnBind(mUserMain.getSubUserId());
                    }
                    mBluetoothService.deviceConnectListener(mDeviceMac, false);
                    if (mBluetoothService != null) {
                        // Removes the system bond for both the watch's BT address and its BLE
                        // address, each compared without case.
                        for (BluetoothDevice mBluetoothDevice : mBluetoothService.getBluetoothAdapter().getBondedDevices()) {
                            if (deviceMacBt.equalsIgnoreCase(mBluetoothDevice.getAddress().toUpperCase())) {
                                mBluetoothService.removeBond(mBluetoothDevice);
                            } else if (mDeviceMac.equalsIgnoreCase(mBluetoothDevice.getAddress().toUpperCase())) {
                                mBluetoothService.removeBond(mBluetoothDevice);
                            }
                        }
                    }

                    // The local cleanup runs in this order: the database row, a
                    // REFRESH_DEVICE_DATA broadcast, then resetting the service's watch state and
                    // scan, then all SPWatch values.
                    DBHelper.getInstance().deleteDevice(mDevice);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    if (mBluetoothService != null) {
                        mBluetoothService.initWatchStatus();
                        mBluetoothService.stopScan();
                    }
                    SPWatch.getInstance().clear();
                    // Routes by path to the app's main screen after the cleanup.
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }

                dismissLoading();
            }

            @Override
            public void onFailed(DeleteDeviceBean bean) {
                dismissLoading();
                // A failed request is reported as code 400 to the shared code handler.
                HttpCodeIm.getInstance().onCode(400);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData, which reads getIntent() for the device id. Without
        // it, the previous device would be loaded again.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            myFinish();
            return;
        }
        //初始化文件夹
        //Initialize the folder
        FileUtils.getInstance().init(mContext);

        mUserMain = DBHelper.getInstance().findUserMain();

        // The -1 default and the > 0 check mean a missing or non-positive id leaves mDevice
        // unchanged. If mDevice was never set, the activity finishes.
        long deviceId = intent.getLongExtra("device_id", -1);
        if (deviceId > 0) {
            mDevice = DBHelper.getInstance().findDevice(deviceId);
        }
        if (mDevice == null) {
            myFinish();
            return;
        }
        mDeviceId = mDevice.getDeviceId();
        mDeviceMac = mDevice.getMac();

        String deviceMac = SPWatch.getInstance().getDeviceMac();
        // When SPWatch holds no watch MAC yet, this device is recorded as the current watch and
        // AILinkWatchServer is started. A failure to start is only logged.
        if (TextUtils.isEmpty(deviceMac) && !mDeviceMac.equals(deviceMac)) {
            //新手表用户
            //new watch user
            newWatchUser = true;
            SPWatch.getInstance().setDeviceMac(mDeviceMac);
            /* 启动手表服务 Start the watch service */
            try {
                startService(new Intent(this, AILinkWatchServer.class));
            } catch (Exception e) {
                L.e(TAG, "启动服务异常:" + e.toString());
                e.printStackTrace();
            }
        }


        // Draws today's totals from SPWatch straight away, before any watch data arrives.
        mHandler.sendEmptyMessage(REFRESH_DATA);


        //是否开启通知栏
        //Whether to turn on the notification bar
        boolean notificationStatus = AppStart.isNotificationStatus(mContext.getApplicationContext());
        //是否有通话权限
        //Whether to have call permission
        boolean hasAllPermission = EasyPermissions.hasPermissions(mContext, WatchNotificationActivity.PERMISSIONS_CALL);

        //通知栏已开启且有通话权限
        //Notification bar enabled and call permission granted
        if (!notificationStatus || !hasAllPermission) {
            notificationStatus = false;
        } else {
            notificationStatus = true;
        }

        //通知栏全局开关
        //Notification bar global switch
        boolean watchNotificationAll = SPWatch.getInstance().getWatchNotificationAll() == 1;

        ll_watch_notification.setTextHint(getString(notificationStatus && watchNotificationAll ? R.string.watch_turned_on : R.string.watch_closed));
        // Loads the device's bind image into the logo, with the watch picture resource passed as
        // the default.
        GlideShowImgUtil.showDefaultImgDevice(this, R.mipmap.watch_maininterface_watch_pic, mDevice.getBindUrl(), img_watch_home_logo);
        float height = 0;
        float weight = 0;
        // Converts the stored height and weight to cm and kg. A parse failure leaves 0, which
        // counts as missing below.
        try {
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or non-positive height or weight opens WatchPeopleInfoActivity. Its result
        // comes back as REFRESH_USER_DATA.
        if (height <= 0 || weight <= 0) {
            startActivityForResult(new Intent(mContext, WatchPeopleInfoActivity.class), REFRESH_USER_DATA);
        }
        // On a fresh activity the status is 0, so the reconnect button shows until the service
        // reports progress.
        showConnectStatus(mConnectWatchStatus);


        initNotification();
        // A new list and adapter are created on each initData call and then filled asynchronously
        // by refreshHomeDial.
        mList = new ArrayList<>();
        mAdapter = new WatchDialSortAdapter(mContext, mList, this);
        // The home grid turns off the adapter's delete and install modes.
        mAdapter.setDeleteStatus(false);
        mAdapter.setInstall(false);
        rv_home_dial.setAdapter(mAdapter);
        refreshHomeDial();
    }

    /**
     * 初始化通知栏
     * Initialize the notification bar
     */
    private void initNotification() {
        //是否开启通知栏
        //Whether to turn on the notification bar
        boolean notificationStatus = AppStart.isNotificationStatus(mContext.getApplicationContext());
        // When app notifications are off, a dialog offers to open the system notification
        // settings. Cancelling does nothing further.
        if (!notificationStatus) {
            HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_weather_tips))
                    .setContent(getString(R.string.watch_weather_permission_notification), true)
                    .setCancelBlank(false)
                    .setOk(getString(R.string.watch_weather_permission_open), 0)
                    .setCancel(getString(R.string.watch_btn_title_cancel), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            AppStart.startNotificationSetting(WatchHomeActivity.this);
                        }

                        @Override
                        public void onCancelListener(View v) {

                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }


    /**
     * 初始化总数据
     * Initialize the total data
     */
    private void initTodayTotalData() {
        // Reads [steps, calories, distance] from SPWatch: index 1 is divided by 1000 to give kcal,
        // and index 2 is in meters. For example, {5000, 215300, 3420} shows 5000 steps, 215.3 kcal
        // and 3.42 km.
        long[] getTodayAllData = SPWatch.getInstance().getTodayAllData();
        //公制 或者 英制
        //Metric or imperial
        boolean distanceUnit = SPWatch.getInstance().getDistanceUnit();

        //卡路里转为千卡
        //Convert calories to kcal
        double kcal = getTodayAllData[1] / 1000d;
        //距离,单位:米
        //Distance, unit: meter
        long distance = getTodayAllData[2];

        tv_watch_home_step.setText(String.valueOf(getTodayAllData[0]));
        tv_watch_home_kcal.setText(UnitUtils.getHoldDecimalNotRounding(2, kcal));
        tv_watch_home_kcal_unit.setText(R.string.watch_unit_kcal);

        // A false getDistanceUnit means metric. Otherwise meters are converted to yards and then
        // to miles through UnitUtils, so 3420 m comes out at roughly 2.1 mi.
        if (!distanceUnit) {//公制 Metric
            tv_watch_home_distance_unit.setText(R.string.watch_unit_km);
            tv_watch_home_distance.setText(UnitUtils.getHoldDecimalNotRounding(2, distance / 1000d));
        } else {//英制 British system
            tv_watch_home_distance_unit.setText(R.string.watch_unit_mi);
            double yardToMi = UnitUtils.yardToMi(UnitUtils.mToYard(distance));
            tv_watch_home_distance.setText(UnitUtils.getHoldDecimalNotRounding(2, yardToMi));
        }
    }

    /**
     * 开始连接手表
     * Start connecting to the watch
     */
    private void connectWatch() {
        // Called from onScanning once this watch's MAC is seen. It stops the scan, hands the user
        // profile to the service and asks it to connect. Progress then arrives through
        // onConnecting and onServicesDiscovered.
        L.i(TAG, "开始连接");
        //调用连接服务
        //Call the connection service
        int age = 0;
        float height = 0;
        float weight = 0;
        // If a conversion throws, the values not yet set stay 0, and the service receives that
        // partial profile instead of blocking the connection.
        try {
            //获取年纪
            //Get age

            age = TimeUtils.getAge(mUserMain.getBirthday());
            //获取身高，并转为公制 Get height and convert it to metric
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            //获取体重，并转为公制
            //Get weight and convert to metric
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //回调返回
        //Callback
        mBluetoothService.setOnCallback(this);
        //停止扫描
        //Stop scanning
        mBluetoothService.stopScan();

        // The sub-user id is narrowed from long to int here.
        mBluetoothService.initUserInfo((int) mUserMain.getSubUserId(), mUserMain.getSex(), age, height, weight);
        mBluetoothService.connectWristband(mDeviceMac);

    }


    @Override
    protected void initView() {
        img_watch_home_logo = (ImageView) findViewById(R.id.img_watch_home_logo);
        tv_watch_home_connect_status = (AnimationTextView) findViewById(R.id.tv_watch_home_connect_status);
        tv_watch_home_reconnect = (TextView) findViewById(R.id.tv_watch_home_reconnect);
        tv_watch_home_step = (TextView) findViewById(R.id.tv_watch_home_step);
        tv_watch_home_step_unit = (TextView) findViewById(R.id.tv_watch_home_step_unit);
        tv_watch_home_kcal = (TextView) findViewById(R.id.tv_watch_home_kcal);
        tv_watch_home_kcal_unit = (TextView) findViewById(R.id.tv_watch_home_kcal_unit);
        tv_watch_home_distance = (TextView) findViewById(R.id.tv_watch_home_distance);
        tv_watch_home_distance_unit = (TextView) findViewById(R.id.tv_watch_home_distance_unit);
        view_watch_home_power = (WatchBatteryView) findViewById(R.id.view_watch_home_power);
        rv_home_dial = (RecyclerView) findViewById(R.id.rv_home_dial);
        // Three-column grid with scrolling turned off, so the dial preview lays out in full inside
        // the page.
        GridLayoutManager lm = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rv_home_dial.setLayoutManager(lm);
        cl_watch_home_data = (ConstraintLayout) findViewById(R.id.cl_watch_home_data);
        cl_watch_home_dial = (ConstraintLayout) findViewById(R.id.cl_watch_home_dial);
        tv_home_dial_title = (TextView) findViewById(R.id.tv_home_dial_title);
        tv_watch_dial_more = (TextView) findViewById(R.id.tv_watch_dial_more);
        tv_watch_home_dial_not_data = (TextView) findViewById(R.id.tv_watch_home_dial_not_data);
        ll_watch_set_health_monitoring = (MyTextHintImage) findViewById(R.id.ll_watch_set_health_monitoring);
        ll_watch_set_help = (MyTextHintImage) findViewById(R.id.ll_watch_set_help);

        ll_watch_set_alarm = (MyTextHintImage) findViewById(R.id.ll_watch_set_alarm);
        //是否支持闹钟
        //Whether to support alarm clock
        boolean supportFunction_alarm = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_ALARM);
        ll_watch_set_alarm.setVisibility(supportFunction_alarm ? View.VISIBLE : View.GONE);

        ll_watch_set_weather = (MyTextHintImage) findViewById(R.id.ll_watch_set_weather);
        //是否支持天气
        boolean supportFunction_weather = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_WEATHER_NOW);
        ll_watch_set_weather.setVisibility(supportFunction_weather ? View.VISIBLE : View.GONE);

        ll_watch_find = (MyTextHintImage) findViewById(R.id.ll_watch_find);
        //是否支持查找手表
        //Whether to support finding watches
        boolean supportFindWatch = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_FIND_WATCH);
        ll_watch_find.setVisibility(supportFindWatch ? View.VISIBLE : View.GONE);

        ll_watch_sos = (MyTextHintImage) findViewById(R.id.ll_watch_sos);
        //是否支持sos
        //Whether to support sos
        boolean supportSos = WatchCmdConfig.getSupportFunction(0x18);
        ll_watch_sos.setVisibility(supportSos ? View.VISIBLE : View.GONE);

        ll_watch_reset_password = (MyTextHintImage) findViewById(R.id.ll_watch_reset_password);
        //是否支持密码
        //Whether to support passwords
        boolean supportPassword = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_RESET_PASSWORD);
        ll_watch_reset_password.setVisibility(supportPassword ? View.VISIBLE : View.GONE);

        ll_watch_phone_book = (MyTextHintImage) findViewById(R.id.ll_watch_phone_book);
        //是否支持电话本
        //Whether to support phone book
        boolean supportPhoneBook = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_PHONE_BOOK);
        ll_watch_phone_book.setVisibility(supportPhoneBook ? View.VISIBLE : View.GONE);
        ll_watch_keep_alive_help = (MyTextHintImage) findViewById(R.id.ll_watch_keep_alive_help);
        ll_watch_notification = (MyTextHintImage) findViewById(R.id.ll_watch_notification);
        //是否支持通知
        //Whether to support notifications
        boolean supportNotification = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_MESSAGE_PUSH);
        ll_watch_notification.setVisibility(supportNotification ? View.VISIBLE : View.GONE);
        ll_watch_set = (MyTextHintImage) findViewById(R.id.ll_watch_set);
        ll_watch_reset = (MyTextHintImage) findViewById(R.id.ll_watch_reset);
        //是否支持恢复出厂设置
        //Whether to support factory reset
        boolean supportReset = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_RESET);
        ll_watch_reset.setVisibility(supportReset ? View.VISIBLE : View.GONE);
        ll_watch_firmware_upgrade = (MyTextHintImage) findViewById(R.id.ll_watch_firmware_upgrade);
        ll_watch_remove_device = (MyTextHintImage) findViewById(R.id.ll_watch_remove_device);
    }

    /**
     * 连接显示状态
     * Connection display state
     *
     * @param status
     */
    public void showConnectStatus(int status) {
        // Status 1 hides the reconnect button, and 0 shows it with the not-connected text. Status
        // 2 keeps the current text set by onConnecting and hides the button. Every call hides the
        // battery gauge until the next battery callback.
        tv_watch_home_connect_status.stopAnim();
        if (status == 1) {
            tv_watch_home_connect_status.setText(R.string.watch_connected);
            tv_watch_home_reconnect.setVisibility(View.GONE);
        } else if (status == 0) {
            tv_watch_home_connect_status.setText(R.string.watch_not_connected);
            tv_watch_home_reconnect.setVisibility(View.VISIBLE);
        } else {
            tv_watch_home_reconnect.setVisibility(View.GONE);
        }
        view_watch_home_power.setVisibility(View.GONE);

        // Rows that need the watch are fully opaque only at status 1 and half transparent
        // otherwise. Keep-alive help, firmware upgrade and device removal stay opaque because
        // onClick handles them before the connection check.
        boolean f = status == 1 ? true : false;
        showViewStatus(ll_watch_set_health_monitoring, R.mipmap.watch_maininterface_monitor_icon, f);
        showViewStatus(ll_watch_set_alarm, R.mipmap.watch_maininterface_clock_icon, f);
        showViewStatus(ll_watch_set_weather, R.mipmap.watch_maininterface_weather_icon, f);
        showViewStatus(ll_watch_find, R.mipmap.watch_maininterface_watch_icon, f);
        showViewStatus(ll_watch_sos, R.mipmap.watch_maininterface_sos_icon, f);
        showViewStatus(ll_watch_reset_password, R.mipmap.watch_maininterface_password_icon, f);
        showViewStatus(ll_watch_phone_book, R.mipmap.watch_maininterface_phone_icon, f);
        showViewStatus(ll_watch_keep_alive_help, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, true);
        showViewStatus(ll_watch_notification, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, f);
        showViewStatus(ll_watch_set, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, f);
        showViewStatus(ll_watch_reset, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, f);
        showViewStatus(ll_watch_firmware_upgrade, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, true);
        showViewStatus(ll_watch_remove_device, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, true);
    }

    /**
     * Sets the icon for resId, where 0 keeps the current one, and the alpha: 1 when enabled and
     * 0.5 when not. Only ImageView and MyTextHintImage receive the icon.
     */
    private void showViewStatus(View view, int resId, boolean alpha) {
        Drawable mDrawable = null;
        if (resId != 0) {
            mDrawable = ContextCompat.getDrawable(mContext, resId);
        }
        view.setAlpha(alpha ? 1f : 0.5f);
        if (view instanceof ImageView) {
            if (mDrawable != null) {
                ((ImageView) view).setImageDrawable(mDrawable);
            }
        } else if (view instanceof MyTextHintImage) {
            if (mDrawable != null) {
                ((MyTextHintImage) view).setImageDrawable(mDrawable);
            }
        }
    }

    /**
     * 刷新首页表盘
     * Refresh the home screen dial
     */
    private void refreshHomeDial() {
        // Requests the dial list for this device's type, vid and pid. A null bean or null data
        // changes nothing, a null list shows the empty text, and failures are ignored.
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        if (mDevice != null) {
            mWatchHttpUtils.postGetDialProductPage(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), -1, 3, new OnHttpListener<HttpWatchDialInfoAllBean>() {
                @Override
                public void onSuccess(HttpWatchDialInfoAllBean bean) {
                    if (bean != null && bean.getData() != null) {
                        List<HttpWatchDialInfoBean> mListData = bean.getData().getList();
                        if (mListData != null) {
                            rv_home_dial.setVisibility(View.VISIBLE);
                            tv_watch_home_dial_not_data.setVisibility(View.GONE);
                            // clear then addAll keeps the list object that mAdapter holds, so
                            // notifyDataSetChanged shows the new dials.
                            mList.clear();
                            mList.addAll(mListData);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            rv_home_dial.setVisibility(View.GONE);
                            tv_watch_home_dial_not_data.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onFailed(HttpWatchDialInfoAllBean bean) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here the hint follows only the global switch stored in SPWatch.
        if (requestCode == NOTIFICATION_ACTIVITY) {
            //通知栏全局开关
            //Notification bar global switch
            boolean watchNotificationAll = SPWatch.getInstance().getWatchNotificationAll() == 1;

            ll_watch_notification.setTextHint(getString(watchNotificationAll ? R.string.watch_turned_on : R.string.watch_closed));

        } else if (requestCode == WATCH_SET) {
            mHandler.sendEmptyMessage(REFRESH_DATA);
        } else if (requestCode == REFRESH_USER_DATA) {
            // Reloads the profile and, when connected, sends height and weight in half-unit steps.
            // For example, 172.5 cm becomes 345, and 68.2 kg becomes 136 after truncation.
            mUserMain = DBHelper.getInstance().findUserMain();
            if (mZalvoTiaWatchData != null) {
                try {
                    //获取年纪
                    //Get age
                    int age = TimeUtils.getAge(mUserMain.getBirthday());
                    //获取身高，并转为公制
                    //Get height and convert to metric
                    float height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
                    //获取体重，并转为公制
                    //Get weight and convert to metric
                    float weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
                    mZalvoTiaWatchData.appSetUser(mUserMain.getSex(), age, (int) (height / 0.5), (int) (weight / 0.5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i("onResume");
        // Coming back to this screen stops the watch's find-phone alert and the local alert sound.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appCloseFindPhone();
        }
        //关闭寻找手机提示音
        // Close find phone hint sound
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        // With the service ready, RESULT_OK is set for the caller. An existing link just refreshes
        // live data; otherwise the reconnect handler starts a scan or runs the success path.
        if (mBluetoothService != null) {
            setResult(RESULT_OK);
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appGetCurrentData();
            } else {
                tv_watch_home_reconnect.performClick();
            }
        }
    }

    @Override
    public void unbindServices() {
        // Detaches this activity from the service's callbacks and stops any running scan.
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.stopScan();
        }
    }

    @Override
    public void onStartScan() {
        // While an OTA update runs, scan and connection events leave this screen untouched.
        // onScanning, onScanTimeOut, onDisConnected, onConnecting and onServicesDiscovered open
        // with the same check.
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作");
            return;
        }
        L.i("onStartScan:");
        tv_watch_home_connect_status.setText(R.string.watch_not_connecting);
        view_watch_home_power.setVisibility(View.GONE);
        tv_watch_home_reconnect.setVisibility(View.GONE);
        tv_watch_home_connect_status.startAnim();
    }

    @Override
    public void onScanning(BleValueBean mBleValueBean) {
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作");
            return;
        }
        //发现设备
        //Discover devices
        if (mBleValueBean.getMac().equalsIgnoreCase(mDeviceMac)) {
            connectWatch();
        }

    }

    /**
     * 扫描超时
     * Scan timeout
     */
    @Override
    public void onScanTimeOut() {
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作");
            return;
        }
        //没有扫描设备
        //No scanning device
        mHandler.sendEmptyMessage(CONNECT_FAILURE);
        view_watch_home_power.setVisibility(View.GONE);
        tv_watch_home_reconnect.setVisibility(View.VISIBLE);
        tv_watch_home_reconnect.setText(R.string.watch_reconnect);
        tv_watch_home_connect_status.setText(R.string.watch_not_connected);
        tv_watch_home_connect_status.stopAnim();
    }

    @Override
    public void onDisConnected(String mac, int flag) {
        L.i(TAG, "手表连接断开:" + mac);
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作:" + mac);
            return;
        }
        // A disconnect of this watch counts as a failure only once getResetConnectNumber() reaches
        // 5. At 3 nothing changes, and at 5 CONNECT_FAILURE is posted. A null MAC fails at once.
        if (mac != null) {
            if (mac.equalsIgnoreCase(mDeviceMac)) {
                if (mBluetoothService != null && mBluetoothService.getResetConnectNumber() >= 5) {
                    mHandler.sendEmptyMessage(CONNECT_FAILURE);
                }
            }
        } else {
            mHandler.sendEmptyMessage(CONNECT_FAILURE);

        }

    }

    @Override
    public void onConnecting(String mac) {
        L.i(TAG, "手表开始连接:" + mac);
        // With no service the OTA check is skipped, and the event is still shown.
        if (mBluetoothService != null) {
            boolean otaStatus = mBluetoothService.getOtaStatus();
            L.i(TAG, "OTA状态:" + otaStatus + "  mac:" + mac);
            if (otaStatus) {
                return;
            }
        } else {
            L.i(TAG, "mBluetoothService==null");
        }
        // Status 2 hides the reconnect button and dims the feature rows while the animated
        // connecting text runs.
        if (!TextUtils.isEmpty(mac) && mac.equalsIgnoreCase(mDeviceMac)) {
            tv_watch_home_connect_status.setText(R.string.watch_not_connecting);
            view_watch_home_power.setVisibility(View.GONE);
            tv_watch_home_reconnect.setVisibility(View.GONE);
            tv_watch_home_connect_status.startAnim();
            mConnectWatchStatus = 2;
            showConnectStatus(2);
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作:" + mac);
            return;
        }

        L.i(TAG, "手表连接成功:" + mac);
        //连接成功
        //Connection succeeded
        if (mac != null && mac.equalsIgnoreCase(mDeviceMac)) {
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);
        }
    }

    @Override
    public void bleOpen() {
        tv_watch_home_connect_status.stopAnim();
    }


    @Override
    public void bleClose() {
        // Bluetooth off drops the connection state and shows a prompt. Its OK button sends the
        // system request to enable Bluetooth.
        tv_watch_home_connect_status.stopAnim();
        //恢复连接状态
        // Recovery connection status
        mHandler.sendEmptyMessage(CONNECT_FAILURE);

        // Built once and reused on later bleClose calls.
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                    .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                    .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            Intent openBT = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                            startActivity(openBT);
                        }
                    });

        }
        mHintDataDialogFragment.show(getSupportFragmentManager());

    }

    @Override
    public void onCallbackSystemBattery(int battery) {
        L.i("当前电量:" + battery);
        // Values 1 to 100 are shown as a fraction, so 76 gives 0.76. Zero or anything out of range
        // hides the gauge.
        if (battery > 0 && battery <= 100) {
            view_watch_home_power.setVisibility(View.VISIBLE);
            view_watch_home_power.setBattery(battery / 100f);
        } else {
            view_watch_home_power.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallbackCurrentData(int battery, int type, int flag, int rssi) {
        L.i("获取实时数据");
        // Updates the battery at once. Today's totals are read from SPWatch one second later, not
        // from this callback's arguments.
        onCallbackSystemBattery(battery);
        mHandler.postDelayed(() -> initTodayTotalData(), 1000);

    }

    @Override
    public void onCallbackBind(long userId, Map<Integer, Boolean> bindStatus, String bluetoothMac) {
        // A reply with user id 0 and an empty bind map is ignored. Any other reply schedules
        // CONNECT_BT_DEVICE after one second.
        if (userId == 0 && bindStatus.size() == 0) return;
        mHandler.sendEmptyMessageDelayed(CONNECT_BT_DEVICE, 1 * 1000);
    }

    private void showLoading() {
        // Reuses one loading dialog across calls.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the watch data object so it no longer calls back into this destroyed
        // activity.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }
}
