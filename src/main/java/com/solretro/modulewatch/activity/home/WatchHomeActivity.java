/*
 * Home screen for one paired watch. It loads the device record named by the "device_id" extra,
 * drives the Bluetooth scan and connection through mBluetoothService callbacks, and turns
 * connection events into handler messages. uiHandlerMessage applies those messages to shared state
 * such as mConnectWatchStatus and mZalvoTiaWatchData. Once a watch data object exists, commands go
 * to the watch through it, and replies come back through the OnWatchDataCallback methods, which
 * update battery, step totals and the function grid or continue the OTA and removal flows. The
 * function grid and the notification, settings and reset rows only respond while the connection
 * state is 1. Removing the device ends in deleteDeviceHttp, which clears bonds, stored MACs,
 * preferences and the database record before opening the main screen.
 */
package com.solretro.modulewatch.activity.home;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.libnotificationservice.utils.NotificationServiceStartUtils;
import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;
import com.solretro.modulepermission.permission.CheckPermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.activity.WatchAlarmActivity;
import com.solretro.modulewatch.activity.WatchNotificationActivity;
import com.solretro.moduleleapwatch.activity.WatchPhoneBookSosActivity;
import com.solretro.modulewatch.activity.WatchResetPasswordActivity;
import com.solretro.modulewatch.activity.WatchSettingActivity;
import com.solretro.modulewatch.activity.WatchTestWeightActivity;
import com.solretro.moduleleapwatch.activity.WatchWeatherActivity;
import com.solretro.modulewatch.activity.WatchWebViewActivity;
import com.solretro.modulewatch.activity.adapter.WatchHomeFunctionAdapter;
import com.solretro.modulewatch.activity.cardbag.WatchCardBagActivity;
import com.solretro.moduleleapwatch.activity.dial.WatchDialAllActivity;
import com.solretro.modulewatch.activity.dial.adapter.WatchDialSortAdapter;
import com.solretro.modulewatch.activity.healthy.WatchHealthMonitoringActivity;
import com.solretro.moduleleapwatch.activity.WatchFirmwareUpgradeActivity;
import com.solretro.modulewatch.activity.ota.WatchFirmwareUpgradeNewActivity;
import com.solretro.modulewatch.activity.set.WatchPeopleInfoActivity;
import com.solretro.modulewatch.bean.WatchHomeFunctionBean;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.WatchCmdConfig;
import com.solretro.modulewatch.config.WatchBleConfig;
import com.solretro.modulewatch.service.WatchServiceUtils;
import com.solretro.modulewatch.utils.FileUtils;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.viewlib.battery.BatteryHorizontalView;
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
import java.util.Set;

/**
 * Registers itself for scan and connection events, view clicks, watch data replies and both grid
 * adapters' item clicks, so every path in and out of the watch passes through this one activity.
 */
public class WatchHomeActivity extends WatchBleAppBaseActivity implements OnCallbackBle, View.OnClickListener
        , OnWatchDataCallback, WatchDialSortAdapter.OnItemClickListener, WatchHomeFunctionAdapter.OnItemClickListener {
    /**
     * Codes that this class posts to mHandler and that uiHandlerMessage switches on; the values
     * only need to differ from each other.
     */
    private static final int REFRESH_DATA = 4;
    /**
     * Used only as a startActivityForResult request code for the profile screen, not as a handler
     * message.
     */
    private static final int REFRESH_USER_DATA = 5;
    private static final int CONNECT_FAILURE = 3;
    private static final int CONNECT_SUCCESS = 2;
    private static final int CONNECT_BT_DEVICE = 6;
    private static final int SCAN_CONNECT_DEVICE = 8;
    private static final int REFRESH_UI = 9;
    private static final int GET_IC_TYPE_TIME_OUT = 10;
    /**
     * Request codes for the settings and notification screens; onActivityResult tells the two
     * returns apart by them.
     */
    private static final int WATCH_SET = 50;
    private static final int NOTIFICATION_ACTIVITY = 51;
    private ImageView img_watch_home_logo;
    private AnimationTextView tv_watch_home_connect_status;
    private TextView tv_watch_home_reconnect;
    private TextView tv_watch_home_step;
    private TextView tv_watch_home_step_unit;
    private TextView tv_watch_home_kcal;
    private TextView tv_watch_home_kcal_unit;
    private TextView tv_watch_home_distance;
    private TextView tv_watch_home_distance_unit;
    private TextView tv_watch_home_dial_not_data;
    /**
     * Battery bar; toOtaActivity reads its value back and treats -1 as unknown, so an unknown
     * level does not block an upgrade.
     */
    private BatteryHorizontalView view_watch_home_power;
    private RecyclerView rv_home_dial;
    /**
     * Both dial collections share mList; refreshHomeDial replaces its contents in place so the
     * adapter built in initData keeps seeing them, and startWatchDial does nothing while it is
     * empty.
     */
    private WatchDialSortAdapter mAdapter;
    private List<HttpWatchDialInfoBean> mList;
    /**
     * The function adapter shares mWatchHomeFunctionBeanList, and onItemClickFunction indexes it
     * by adapter position, so list order must match what the grid shows.
     */
    private WatchHomeFunctionAdapter mWatchHomeFunctionAdapter;
    private List<WatchHomeFunctionBean> mWatchHomeFunctionBeanList;


    private RecyclerView rv_watch_home_function;
    private ConstraintLayout cl_watch_home_data;
    private ConstraintLayout cl_watch_home_dial;
    private TextView tv_home_dial_title;
    private TextView tv_watch_dial_more;
    private MyTextHintImage ll_watch_keep_alive_help;
    private MyTextHintImage ll_watch_notification;
    private MyTextHintImage ll_watch_reset;
    private MyTextHintImage ll_watch_set;
    private MyTextHintImage ll_watch_firmware_upgrade;
    private MyTextHintImage ll_watch_remove_device;

    /**
     * Created lazily by the first refreshHomeDial and reused on later refreshes.
     */
    private WatchHttpUtils mWatchHttpUtils;
    /**
     * Loaded from the database in initData and reloaded after the profile screen returns; its
     * sub-user id is sent to the watch on login and unbind.
     */
    private User mUserMain;
    /**
     * Set to true in initData when no watch MAC had been stored yet.
     */
    private boolean newWatchUser;
    /**
     * Non-null only between a successful connection and the next CONNECT_FAILURE; reset,
     * find-watch, unbind, IC-type and user-update commands are sent only when it is present.
     */
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private String mDeviceMac;
    private long mDeviceId;
    private Device mDevice;

    //0:断开、1：连接、2：连接中
    private int mConnectWatchStatus = 0;
    /**
     * Counts taps on the logo; the fifth tap shows the device info dialog and resets it to 0.
     */
    private int macNumber = 0;

    /**
     * Taken from the "module_first_start" extra; the first CONNECT_SUCCESS sends appLogin instead
     * of the time and data sync, then clears it so reconnections sync normally.
     */
    private boolean mFirstStart = false;
    /**
     * The Bluetooth-off dialog is built once and shown again on each later bleClose.
     */
    private HintDataDialogFragment mHintDataDialogFragment;
    private WatchHomeViewModel mWatchHomeViewModel;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Marks that the user asked for an upgrade while the IC type was unknown, so onCallbackIcType
     * resumes toOtaActivity instead of ignoring the reply.
     */
    private boolean mGotoOta = false;

    @Override
    public void onServiceErr() {

    }

    /**
     * Each case matches a code this class posts through mHandler; connection results from several
     * callbacks are funnelled here so state changes happen in one place.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // On success: stop scanning, mark state 1 and fetch the data object. A first start
            // logs in; otherwise time, current data and weather are synced. The watch's
            // supported-function list then decides whether to ask for bind info or move on to the
            // classic Bluetooth connection.
            case CONNECT_SUCCESS://连接成功
                if (mBluetoothService != null) {
                    mBluetoothService.stopScan();
                    mConnectWatchStatus = 1;
                    mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
                    // Returns null when no watch data channel is ready for this connection.
                    if (mZalvoTiaWatchData != null) {
                        //添加手表操作回调
                        mZalvoTiaWatchData.addOnCallback(this);
                        // appLogin and the time/data sync are alternatives; a first start skips
                        // the sync.
                        if (mFirstStart) {
                            mZalvoTiaWatchData.appLogin((int) mUserMain.getSubUserId());
                            mFirstStart = false;
                        } else {
                            mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
                            mZalvoTiaWatchData.appGetCurrentData();
                            if (mBluetoothService != null) {
                                //同步天气
                                mBluetoothService.synWatchWeather();
                            }
                        }
                        // An empty support list means bind info has not been read yet.
                        // getAppBindInfo leads to onCallbackBind, which schedules
                        // CONNECT_BT_DEVICE and REFRESH_UI. The early return skips the
                        // showConnectStatus call at the end of the case, so it is called here
                        // first.
                        if (SPWatch.getInstance().getWatchSupportList().isEmpty()) {
                            mZalvoTiaWatchData.getAppBindInfo();
                            showConnectStatus(mConnectWatchStatus);
                            return;
                        } else {
                            String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();

                            // With no stored classic Bluetooth address, the watch is asked for it
                            // (only if it supports WATCH_BT_INFO) rather than attempting a
                            // connection to an unknown address.
                            if (TextUtils.isEmpty(deviceMacBt) && !deviceMacBt.contains(":")) {
                                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_BT_INFO)) {
                                    mZalvoTiaWatchData.appGetBtInfo();
                                }
                                showConnectStatus(mConnectWatchStatus);
                                return;
                            } else {
                                //连接手表的BT设备
                                mHandler.sendEmptyMessageDelayed(CONNECT_BT_DEVICE, 1000);
                            }
                        }
                    } else {
                        // No data object: when getNoAilinkUuid() is true, the BLE connection is
                        // retried and the state set to 2 (connecting); otherwise the attempt
                        // counts as failed.
                        if (mBluetoothService != null && mBluetoothService.getNoAilinkUuid()) {
                            mConnectWatchStatus = 2;
                            mBluetoothService.connectDevice(mDeviceMac);
                        } else {
                            mHandler.sendEmptyMessage(CONNECT_FAILURE);
                        }
                    }
                    showConnectStatus(mConnectWatchStatus);
                }
                break;
            // Failure clears duplicates first, since bleClose, onScanTimeOut, onDisConnected and
            // the no-data branch above can each post it. The callback is then removed so the
            // dropped data object no longer calls back into this activity, and state returns to 0.
            case CONNECT_FAILURE://连接失败
                mHandler.removeMessages(CONNECT_FAILURE);
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.removeOnCallback(this);
                }
                mConnectWatchStatus = 0;
                mZalvoTiaWatchData = null;
                showConnectStatus(0);
                L.i("连接断开");
                break;
            // Redraws the step, calorie and distance totals from stored values.
            case REFRESH_DATA:
                initTodayTotalData();
                break;
            // Connects the watch's classic Bluetooth side. Without a data object it only retries
            // BLE and returns, leaving queued copies in place. Otherwise duplicates are removed,
            // because both CONNECT_SUCCESS and onCallbackBind schedule this.
            case CONNECT_BT_DEVICE:
                if (mZalvoTiaWatchData == null) {
                    if (mBluetoothService != null && mBluetoothService.getNoAilinkUuid()) {
                        mBluetoothService.connectDevice(mDeviceMac);
                    }
                    return;
                }
                mHandler.removeMessages(CONNECT_BT_DEVICE);
                String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                // Acts only while no paired address is recorded. An all-zero address is written as
                // the paired value, so later runs skip it; any other address starts an A2DP scan
                // for it.
                if (TextUtils.isEmpty(SPWatch.getInstance().getDeviceMacBtPair())) {
                    if ("00:00:00:00:00:00".equalsIgnoreCase(deviceMacBt)) {
                        L.iw("不支持BT MAC:" + deviceMacBt);
                        SPWatch.getInstance().setDeviceMacBtPair(deviceMacBt);
                    } else {
                        L.iw("连接的BT MAC:" + deviceMacBt);
                        mBluetoothService.startScanA2dp(deviceMacBt);
                    }
                }
                break;
            // Reuses the reconnect button's click path, so the same MAC and connection checks
            // apply.
            case SCAN_CONNECT_DEVICE:
                L.i("自动重连次数:");
                tv_watch_home_reconnect.performClick();
                break;
            // Rebuilds the function list from the now-known support flags, with items clickable.
            case REFRESH_UI:
                refreshHomeFunction(true, true);
                break;
            // Fires 2 seconds after toOtaActivity asks for the IC type if no reply cancelled it;
            // it only hides the loading dialog.
            case GET_IC_TYPE_TIME_OUT:
                dismissLoading();
                L.e("获取芯片IC信息超时");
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
        ll_watch_keep_alive_help.setOnClickListener(this);
        ll_watch_notification.setOnClickListener(this);
        ll_watch_set.setOnClickListener(this);
        ll_watch_reset.setOnClickListener(this);
        ll_watch_firmware_upgrade.setOnClickListener(this);
        ll_watch_remove_device.setOnClickListener(this);
        img_watch_home_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden info dialog: taps one to four do nothing; the fifth shows the BLE MAC,
                // the module info for this device's type, vid and pid, and the BT address when one
                // is stored.
                macNumber++;
                if (macNumber >= 5) {
                    macNumber = 0;
                    String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    String moduleInfo = CustomizeModuleUtil.getModuleInfo(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), "1.3");
                    String msg = "MAC:" + mDeviceMac + "\n" + moduleInfo;
                    if (!TextUtils.isEmpty(deviceMacBt)) {
                        msg += ("\nBT:" + deviceMacBt);
                    }
                    HintDataDialogFragment.newInstance().setTitle(null)
                            .setContent(msg, true)
                            .setCancel(null, 0)
                            .setOk("", 0)
                            .show(getSupportFragmentManager());
                }
            }
        });

        // Long-pressing the settings row opens the weight test screen without the connection check
        // that onClick applies. Returning true consumes the press so the normal click does not
        // also fire.
        ll_watch_set.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(mContext, WatchTestWeightActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Two stages: the first chain handles actions allowed in any state (reconnect, remove,
     * keep-alive help, firmware upgrade, dial card). After that, everything else is ignored unless
     * mConnectWatchStatus is 1.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reconnect re-registers this activity as the service callback, since unbindServices
        // clears it. It then scans for up to 12000 ms, or posts CONNECT_SUCCESS directly when the
        // service already reports the MAC connected.
        if (id == R.id.tv_watch_home_reconnect) {
            //重新连接
            if (mDeviceMac == null) {
                return;
            }
            L.i(TAG, "重新连接");
            mBluetoothService.setOnCallback(this);
            if (!mBluetoothService.getConnectStatus(mDeviceMac)) {
                startScanBle(12000L);
            } else {
                L.i("连接成功");
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            }
        } else if (id == R.id.cl_watch_home_data) {
        } else if (id == R.id.ll_watch_remove_device) {
            // The confirmation text changes when no data object exists, because removal then skips
            // the watch unbind and goes straight to the server delete.
            String content = getString(R.string.watch_remove_content);
            if (mZalvoTiaWatchData == null) {
                content = getString(R.string.watch_remove_content_connect_status);
            }
            HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_remove_device), 0)
                    .setContent(content, true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                    .setCancel(getString(R.string.watch_btn_title_cancel), 0)
                    .setOk(getString(R.string.watch_btn_title_confirm), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            deleteDevice();
                        }
                    })
                    .show(getSupportFragmentManager());
        } else if (id == R.id.ll_watch_keep_alive_help) {
            startActivity(new Intent(mContext, KeepAliveTipsActivity.class));
        } else if (id == R.id.ll_watch_firmware_upgrade) {
            toOtaActivity();
        }
        // The dial card opens the dial list even when disconnected, so it returns before the
        // connection gate below.
        if (id == R.id.cl_watch_home_dial) {
            startWatchDial();
            return;
        }
        if (mConnectWatchStatus != 1) {
            return;
        }
        // Both screens are started for a result so onActivityResult can refresh the notification
        // hint or the totals when they close.
        if (id == R.id.ll_watch_notification) {
            Intent intent = new Intent(mContext, WatchNotificationActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
            intent.putExtra("device_id", mDeviceId);
            startActivityForResult(intent, NOTIFICATION_ACTIVITY);
        } else if (id == R.id.ll_watch_set) {
            Intent intent = new Intent(mContext, WatchSettingActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
            intent.putExtra("device_id", mDeviceId);
            startActivityForResult(intent, WATCH_SET);
        } else if (id == R.id.ll_watch_reset) {
            // After confirmation, the reset command is sent only if a data object exists.
            // onCallbackReset with status 0 then removes the device on the server.
            HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_reset), 0)
                    .setContent(getString(R.string.watch_reset_content), true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                    .setCancel(getString(R.string.watch_btn_title_cancel), 0)
                    .setOk(getString(R.string.watch_btn_title_confirm), 0)
                    .setBackground(true)
                    .setBottom(false)
                    .setCancelBlank(false)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            if (mZalvoTiaWatchData != null) {
                                showLoading();
                                mZalvoTiaWatchData.appSetResetWatch();
                            }
                        }
                    })
                    .show(getSupportFragmentManager());
        }

    }

    /**
     * Picks the firmware upgrade screen from the stored update-type map. A known battery level
     * below 40 blocks the upgrade: it shows a warning and requests a fresh reading. Example: 35
     * blocks, while -1 or 40 continue. An unknown IC type is first fetched from the watch.
     */
    private void toOtaActivity() {
        Map<String, String> watchUpdateType = SPWatch.getInstance().getWatchUpdateType();
        String icType = watchUpdateType.get("IC_TYPE");
        L.i("保存的芯片信息:" + icType + "  芯片型号:" + watchUpdateType.get("IC_CODE"));
        if (view_watch_home_power != null) {
            double battery = view_watch_home_power.getBattery();
            if (battery < 40 && battery != -1) {
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appGetSystemBattery();
                }
                HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title))
                        .setContent(getString(R.string.watch_ota_low_battery_tips), true)
                        .setCancel("", 0)
                        .setOk(getString(R.string.ok_bt), 0)
                        .show(getSupportFragmentManager());
                return;
            }
        }
        // Without an IC type, it asks the watch and waits. onCallbackIcType calls this method
        // again when mGotoOta is set; GET_IC_TYPE_TIME_OUT hides the loading dialog after 2
        // seconds if no reply arrives.
        if (TextUtils.isEmpty(icType)) {
            mGotoOta = true;
            showLoading();
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appGetIcType();
            }
            mHandler.sendEmptyMessageDelayed(GET_IC_TYPE_TIME_OUT, 2000);
        } else {
            Intent intent;
            String ota = watchUpdateType.get("OTA");
            // An "OTA" entry of 1 selects the older upgrade screen and returns early, so the
            // shared extra and start at the bottom are not run twice.
            if (ota != null && Integer.parseInt(ota) == 1) {
                intent = new Intent(mContext, WatchFirmwareUpgradeActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                startActivity(intent);
                return;
            } else if (Integer.parseInt(icType) == 19020) {
                intent = new Intent(mContext, WatchFirmwareUpgradeActivity.class);
            } else {
                intent = new Intent(mContext, WatchFirmwareUpgradeNewActivity.class);
            }
            intent.putExtra("deviceMac", mDeviceMac);
            startActivity(intent);
        }
    }

    /**
     * Maps a grid item's type code (the same 1 to 10 that refreshHomeFunction assigns) to an
     * action. Out-of-range positions and items marked not clickable are ignored. Any screen opened
     * here also gets the device id added after the switch.
     */
    @Override
    public void onItemClickFunction(int position) {
        if (mWatchHomeFunctionBeanList.size() > position) {
            WatchHomeFunctionBean bean = mWatchHomeFunctionBeanList.get(position);
            if (!bean.isClickable()) {
                return;
            }
            Intent intent = null;
            switch (bean.getType()) {
                case 1:
                    intent = new Intent(mContext, WatchHealthMonitoringActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 2:
                    intent = new Intent(mContext, WatchWebViewActivity.class);
                    // The help page URL is the configured base with a language suffix derived from
                    // the stored language id; it needs no device MAC.
                    intent.putExtra("url",
                            WatchBleConfig.WATCH_HELP_URL + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
                    break;
                case 3:
                    intent = new Intent(mContext, WatchAlarmActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 4:
                    intent = new Intent(mContext, WatchWeatherActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 5:
                    // Find-watch opens no screen; it sends the command and shows a toast only when
                    // a data object exists.
                    if (mZalvoTiaWatchData != null) {
                        mZalvoTiaWatchData.appSetFindWatch(true);
                        MyToast.makeText(mContext, getString(R.string.watch_looking_for_watch), Toast.LENGTH_SHORT);
                    }
                    break;
                case 6:
                    // Types 6 and 8 open the same screen, told apart by TYPE 1 or 2.
                    intent = new Intent(mContext, WatchPhoneBookSosActivity.class);
                    intent.putExtra("TYPE", 1);
                    break;
                case 7:
                    intent = new Intent(mContext, WatchResetPasswordActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 8:
                    intent = new Intent(mContext, WatchPhoneBookSosActivity.class);
                    intent.putExtra("TYPE", 2);
                    break;
                case 9:
                    intent = new Intent(mContext, WatchCardBagActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 10:
                    // Navigation has no screen here either; it hands over to the view model's
                    // license check.
                    checkPermission();
                    break;
            }
            if (intent != null) {
                intent.putExtra("device_id", mDeviceId);
                startActivity(intent);
            }
        }

    }

    private void checkPermission() {
        mWatchHomeViewModel.checkLicense(this, mDevice);
    }

    /**
     * Any dial preview item opens the full dial list; the position is not used.
     */
    @Override
    public void onItemClick(int position) {
        startWatchDial();
    }

    /**
     * Passes the device id, MAC, type, vid and pid the dial screens need; nothing opens until
     * refreshHomeDial has filled mList.
     */
    private void startWatchDial() {
        if (mList == null || mList.isEmpty()) {
            L.i("没有表盘");
            return;
        }
        Intent intent = new Intent(mContext, WatchDialAllActivity.class);
        intent.putExtra("device_id", mDevice.getDeviceId());
        intent.putExtra("deviceMac", mDevice.getMac());
        intent.putExtra("deviceCid", mDevice.getType());
        intent.putExtra("deviceVid", mDevice.getVid());
        intent.putExtra("devicePid", mDevice.getPid());
        startActivity(intent);
    }

    /**
     * When connected, the watch is told to unbind first. deleteDeviceHttp is then reached from
     * onCallbackBind or onCallbackReset, the callbacks in this class that call it. When
     * disconnected, the server delete runs at once.
     */
    private void deleteDevice() {
        showLoading();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appUnBind(mUserMain.getSubUserId());
        } else {
            deleteDeviceHttp();
        }
    }

    /**
     * Server-side removal. On code 200 it disconnects, removes the bonds for both the classic and
     * BLE addresses, wipes stored MACs, the database record and SPWatch, broadcasts a device
     * refresh and navigates to the main screen. Other codes go to HttpCodeIm; network failure
     * shows a toast.
     */
    private void deleteDeviceHttp() {
        new DeviceHttpUtils().postDeleteDevice(mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean bean) {
                int code = bean.getCode();
                if (code == 200) {
                    // Read before setDeviceMacBt("") clears it, so the bond loop below can still
                    // match the classic Bluetooth device.
                    String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    if (mBluetoothService != null && mBluetoothService.getBluetoothAdapter() != null) {
                        mBluetoothService.disconnect(mDeviceMac);
                        mBluetoothService.deviceConnectListener(mDeviceMac, false);
                        Set<BluetoothDevice> bondedDevices = mBluetoothService.getBluetoothAdapter()
                                .getBondedDevices();
                        for (BluetoothDevice device : bondedDevices) {
                            if (deviceMacBt.equalsIgnoreCase(device.getAddress())) {
                                mBluetoothService.removeBond(device);
                            } else if (mDeviceMac.equalsIgnoreCase(device.getAddress())) {
                                mBluetoothService.removeBond(device);
                            }
                        }
                    }
                    SPWatch.getInstance().setDeviceMac("");
                    SPWatch.getInstance().setDeviceMacBt("");
                    DBHelper.getInstance().deleteDevice(mDevice);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));

                    if (mBluetoothService != null) {
                        mBluetoothService.initWatchStatus();
                        mBluetoothService.stopScan();
                    }

                    // Preferences are cleared only after the stored values above have been used.
                    SPWatch.getInstance().clear();
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }
                // Called on both the success and error-code paths, so the loading dialog started
                // by deleteDevice always closes.
                dismissLoading();
            }

            @Override
            public void onFailed(DeleteDeviceBean bean) {
                dismissLoading();
                MyToast.makeText(WatchHomeActivity.this, getString(R.string.network_anomaly_tips) + ", " +
                        getString(R.string.delete_failed_tips), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * setIntent must come before initData, because initData reads the extras through getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    /**
     * Loads the device and user, prepares stored state and the UI, and finishes the activity when
     * there is no intent or no matching device. It creates fresh adapters each time it runs.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            myFinish();
            return;
        }
        //初始化文件保存类
        FileUtils.getInstance().init(mContext);
        mUserMain = DBHelper.getInstance().findUserMain();
        // The default of -1 and any non-positive id skip the lookup, so mDevice stays as it was
        // and the activity finishes if it is null.
        long deviceId = intent.getLongExtra("device_id", -1);
        mFirstStart = intent.getBooleanExtra("module_first_start", false);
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
        // When no watch MAC is stored yet, this device's MAC is saved and the watch service is
        // started, and the user is marked as a new watch user.
        if (TextUtils.isEmpty(deviceMac)) {
            if (!mDeviceMac.equals(deviceMac)) {
                //新的手表用户
                newWatchUser = true;
                SPWatch.getInstance().setDeviceMac(mDeviceMac);
                //启动手表服务
                WatchServiceUtils.startModuleServer(mContext);
            }
        }

        mHandler.sendEmptyMessage(REFRESH_DATA);
        // The notification row reads "on" only when notification access is granted, the call
        // permissions pass, and the stored all-notifications switch equals 1.
        boolean isNotificationService = NotificationServiceStartUtils.getNotificationPermissionsStatus(mContext.getApplicationContext())
                && CheckPermissionUtils.checkPermissionIsOk(mContext, WatchNotificationActivity.PERMISSIONS_CALL);
        //手表通知总开关是否打开
        boolean syncNotification = SPWatch.getInstance().getWatchNotificationAll() == 1;
        ll_watch_notification.setTextHint(getString(syncNotification && isNotificationService ? R.string.watch_turned_on : R.string.watch_closed));
        GlideShowImgUtil.showDefaultImgDevice(this, R.mipmap.watch_maininterface_watch_pic,
                mDevice.getBindUrl(), img_watch_home_logo);
        //判断是否有身高体重数据
        float height = 0;
        float weightCb = 0;
        try {
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            weightCb = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit())
                    , mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (height <= 0 || weightCb <= 0) {
            Intent intentPeopleInfo = new Intent(mContext, WatchPeopleInfoActivity.class);
            startActivityForResult(intentPeopleInfo, REFRESH_USER_DATA);
        }
        showConnectStatus(mConnectWatchStatus);
        initNotification();
        // The dial adapter is built around mList, so refreshHomeDial must fill this same list,
        // never replace it.
        mList = new ArrayList<>();
        mAdapter = new WatchDialSortAdapter(mContext, mList, this);
        mAdapter.setDeleteStatus(false);
        mAdapter.setInstall(false);
        rv_home_dial.setAdapter(mAdapter);

        // Uses the list built earlier by refreshHomeFunction; later rebuilds refill that same
        // list.
        mWatchHomeFunctionAdapter = new WatchHomeFunctionAdapter(mContext, mWatchHomeFunctionBeanList, this);
        rv_watch_home_function.setAdapter(mWatchHomeFunctionAdapter);
        // ViewModelProvider returns the same view model for this activity, so repeated initData
        // calls reuse it.
        mWatchHomeViewModel = new ViewModelProvider(this).get(WatchHomeViewModel.class);
        refreshHomeDial();
        initPermissions();
        mWatchHomeViewModel.showBackgroundTips(this);
        // When CheckBluetoothPermissionUtils.hasBluetooth() is false, bleClose marks the watch
        // disconnected and offers to turn Bluetooth on.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            //蓝牙
            bleClose();
        }
    }

    /**
     * Prompts for notification access only when it is missing; confirming opens the system
     * settings, and cancel does nothing.
     */
    private void initNotification() {
        boolean isNotificationService = NotificationServiceStartUtils.getNotificationPermissionsStatus(mContext.getApplicationContext());
        if (!isNotificationService) {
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
     * Stored totals are read by index: 0 steps, 1 calories, 2 distance. Calories are divided by
     * 1000 and shown with 0 decimals, e.g. 2345 becomes 2.345 before formatting. Distance is
     * divided by 1000 with 2 decimals for km; for miles, the same raw value is converted to yards
     * and then to miles.
     */
    private void initTodayTotalData() {
        long[] totalSportData = SPWatch.getInstance().getTodayAllData();
        boolean distanceUnit = SPWatch.getInstance().getDistanceUnit();
        double calories = totalSportData[1];
        double kcal = calories / 1000d;
        long step = totalSportData[0];
        long mileage = totalSportData[2];

        tv_watch_home_step.setText(String.valueOf(step));
        tv_watch_home_kcal.setText(UnitUtils.getHoldDecimalNotRounding(0, kcal));
        tv_watch_home_kcal_unit.setText(R.string.watch_unit_kcal);
        if (!distanceUnit) {
            tv_watch_home_distance_unit.setText(R.string.watch_unit_km);
            double v = mileage / 1000d;
            tv_watch_home_distance.setText(UnitUtils.getHoldDecimalNotRounding(2, v));
        } else {
            tv_watch_home_distance_unit.setText(R.string.watch_unit_mi);
            double mi = UnitUtils.mToYard(mileage);
            mi = UnitUtils.yardToMi(mi);
            tv_watch_home_distance.setText(UnitUtils.getHoldDecimalNotRounding(2, mi));
        }
    }

    /**
     * 连接手表
     */
    private void connectWatch() {
        L.i(TAG, "开始连接");
        int age = 0;
        float height = 0;
        float weight = 0;
        try {
            age = TimeUtils.getAge(mUserMain.getBirthday());
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()),
                    mUserMain.getHeight(), 2));
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit())
                    , mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBluetoothService.setOnCallback(this);
        mBluetoothService.stopScan();
        mBluetoothService.initUserInfo((int) mUserMain.getSubUserId(), mUserMain.getSex(),
                age, height, weight);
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

        view_watch_home_power = (BatteryHorizontalView) findViewById(R.id.view_watch_home_power);
        rv_home_dial = (RecyclerView) findViewById(R.id.rv_home_dial);
        // Dial preview grid: 3 columns, with both scroll directions disabled.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3,
                GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_home_dial.setLayoutManager(layoutManager);

        rv_watch_home_function = (RecyclerView) findViewById(R.id.rv_watch_home_function);
        // The function grid uses 2 columns with normal scrolling.
        GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 2,
                GridLayoutManager.VERTICAL, false);
        rv_watch_home_function.setLayoutManager(layoutManager1);

        cl_watch_home_data = (ConstraintLayout) findViewById(R.id.cl_watch_home_data);
        cl_watch_home_dial = (ConstraintLayout) findViewById(R.id.cl_watch_home_dial);
        tv_home_dial_title = (TextView) findViewById(R.id.tv_home_dial_title);
        tv_watch_dial_more = (TextView) findViewById(R.id.tv_watch_dial_more);
        tv_watch_home_dial_not_data = (TextView) findViewById(R.id.tv_watch_home_dial_not_data);

        ll_watch_keep_alive_help = (MyTextHintImage) findViewById(R.id.ll_watch_keep_alive_help);
        ll_watch_notification = (MyTextHintImage) findViewById(R.id.ll_watch_notification);
        ll_watch_reset = (MyTextHintImage) findViewById(R.id.ll_watch_reset);
        ll_watch_set = (MyTextHintImage) findViewById(R.id.ll_watch_set);
        ll_watch_firmware_upgrade = (MyTextHintImage) findViewById(R.id.ll_watch_firmware_upgrade);
        ll_watch_remove_device = (MyTextHintImage) findViewById(R.id.ll_watch_remove_device);
        // Builds the function list before any connection, with every item except help not
        // clickable. The adapter does not exist yet, so no notify happens.
        refreshHomeFunction(true, false);
    }

    /**
     * 显示连接状态
     *
     * @param connectType 0:断开、1：连接、2：连接中
     */
    public void showConnectStatus(int connectType) {
        tv_watch_home_connect_status.stopAnim();
        if (connectType == 1) {
            tv_watch_home_connect_status.setText(R.string.watch_connected);
            tv_watch_home_reconnect.setVisibility(View.GONE);
        } else if (connectType == 0) {
            tv_watch_home_connect_status.setText(R.string.watch_not_connected);
            tv_watch_home_reconnect.setVisibility(View.VISIBLE);
        } else {
            tv_watch_home_reconnect.setVisibility(View.GONE);
        }
        view_watch_home_power.setVisibility(View.GONE);

        boolean selectMenu = connectType == 1;
        // Toggles clickability of the existing grid items without rebuilding the list.
        refreshHomeFunction(false, selectMenu);

        showViewStatus(ll_watch_keep_alive_help, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2,
                true);
        showViewStatus(ll_watch_notification, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2,
                selectMenu);
        showViewStatus(ll_watch_set, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2,
                selectMenu);
        showViewStatus(ll_watch_reset, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2,
                selectMenu);
        showViewStatus(ll_watch_firmware_upgrade, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2,
                true);
        showViewStatus(ll_watch_remove_device, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2,
                true);
    }

    /**
     * Dims a row to alpha 0.5 when isNormal is false, and sets the given icon when the id is
     * non-zero. Null views and other view types only get the alpha change or nothing.
     */
    private void showViewStatus(View view, int icon, boolean isNormal) {
        if (view == null) {
            return;
        }
        Drawable drawableIcon = null;
        if (icon != 0) {
            drawableIcon = ContextCompat.getDrawable(mContext, icon);
        }
        view.setAlpha(isNormal ? 1f : 0.5f);
        if (view instanceof ImageView) {
            if (drawableIcon != null) {
                ((ImageView) view).setImageDrawable(drawableIcon);
            }
        } else if (view instanceof MyTextHintImage) {
            if (drawableIcon != null) {
                ((MyTextHintImage) view).setImageDrawable(drawableIcon);
            }
        }
    }

    /**
     * With refreshList true, rebuilds the grid from WatchCmdConfig support flags. Type codes 1 to
     * 10 match onItemClickFunction, and help (2) is always present and always clickable. It also
     * hides the notification and reset rows the watch does not support. With refreshList false,
     * only clickability changes.
     */
    private void refreshHomeFunction(boolean refreshList, boolean menuStatus) {
        if (mWatchHomeFunctionBeanList == null) {
            mWatchHomeFunctionBeanList = new ArrayList<>();
        }
        if (refreshList) {
            mWatchHomeFunctionBeanList.clear();
            // Health monitoring appears when any of the five health-related functions is
            // supported.
            boolean healthMonitoring = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_TIMING_HEART) ||
                    WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_DRINK_WATER) ||
                    WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_SEDENTARY) ||
                    WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_TEMP_DATA) ||
                    WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_MONITORING);

            if (healthMonitoring) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_health_monitoring),
                        R.mipmap.watch_maininterface_monitor_icon,
                        1
                ));
            }
            mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(true, getString(R.string.watch_help),
                    R.mipmap.watch_maininterface_help_icon, 2));
            if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_ALARM)) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_alarm_clock),
                        R.mipmap.watch_maininterface_clock_icon,
                        3
                ));
            }
            if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_WEATHER_NOW)) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_weather_push),
                        R.mipmap.watch_maininterface_weather_icon,
                        4
                ));
            }
            if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_FIND_WATCH)) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_find_watch),
                        R.mipmap.watch_maininterface_watch_icon,
                        5
                ));
            }
            if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_SOS)) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_sos),
                        R.mipmap.watch_maininterface_sos_icon,
                        6
                ));
            }
            if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_RESET_PASSWORD)) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_reset_password),
                        R.mipmap.watch_maininterface_password_icon,
                        7
                ));
            }
            if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_PHONE_BOOK)) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_phone_book),
                        R.mipmap.watch_maininterface_phone_icon,
                        8
                ));
            }
            if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_QR_CODE_CARD_BAG)) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_card_bag),
                        R.mipmap.watch_maininterface_cardbag_icon,
                        9
                ));
            }
            if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_NAVIGATION_PUSH)) {
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(
                        menuStatus,
                        getString(R.string.watch_location_navigation),
                        R.mipmap.watch_maininterface_position_navigation_icon,
                        10
                ));
            }
            //1.”手机通知”：不支持12的功能不显示
            if (ll_watch_notification != null) {
                boolean notification = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_MESSAGE_PUSH);
                ll_watch_notification.setVisibility(notification ? View.VISIBLE : View.GONE);
            }
            //3.”恢复出厂设置”：不支持19的功能不显示
            if (ll_watch_reset != null) {
                boolean sleepStand = WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_RESET);
                ll_watch_reset.setVisibility(sleepStand ? View.VISIBLE : View.GONE);
            }
        } else {
            // Help keeps its clickable state, so it works while disconnected.
            for (WatchHomeFunctionBean bean : mWatchHomeFunctionBeanList) {
                if (bean.getType() == 2) {
                    continue;
                }
                bean.setClickable(menuStatus);
            }
        }
        // Null during the first call from initView, before initData creates the adapter.
        if (mWatchHomeFunctionAdapter != null) {
            mWatchHomeFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新个性化表盘
     */
    private void refreshHomeDial() {
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        if (mDevice != null) {
            mWatchHttpUtils.postGetDialProductPage(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), -1, 3, new OnHttpListener<HttpWatchDialInfoAllBean>() {
                @Override
                public void onSuccess(HttpWatchDialInfoAllBean data) {
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    if (data.getCode() == 12001) {
                        cl_watch_home_dial.setVisibility(View.GONE);
                        return;
                    }
                    cl_watch_home_dial.setVisibility(View.VISIBLE);
                    List<HttpWatchDialInfoBean> list = data.getData().getList();
                    if (list != null && list.size() > 0) {
                        rv_home_dial.setVisibility(View.VISIBLE);
                        tv_watch_home_dial_not_data.setVisibility(View.GONE);
                        mList.clear();
                        mList.addAll(list);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        rv_home_dial.setVisibility(View.GONE);
                        tv_watch_home_dial_not_data.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(HttpWatchDialInfoAllBean data) {
                    rv_home_dial.setVisibility(View.GONE);
                    tv_watch_home_dial_not_data.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Notification: redraws the row hint from the stored all-notifications switch. Settings:
     * redraws the totals. Profile: reloads the user and, if connected, sends sex, age, height and
     * weight to the watch, with the casts dropping fractions, e.g. 175.6 cm becomes 175.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOTIFICATION_ACTIVITY) {
            boolean syncNotification = SPWatch.getInstance().getWatchNotificationAll() == 1;
            ll_watch_notification.setTextHint(getString(syncNotification ? R.string.watch_turned_on : R.string.watch_closed));
        } else if (requestCode == WATCH_SET) {
            mHandler.sendEmptyMessage(REFRESH_DATA);
        } else if (requestCode == REFRESH_USER_DATA) {
            mUserMain = DBHelper.getInstance().findUserMain();
            if (mZalvoTiaWatchData != null) {
                try {
                    int age = TimeUtils.getAge(mUserMain.getBirthday());
                    float height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()),
                            mUserMain.getHeight(), 2));
                    float weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit())
                            , mUserMain.getWeight(), 2));
                    mZalvoTiaWatchData.appSetUser(mUserMain.getSex(), age, (int) height, (int) weight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each time the screen comes back, any find-phone alert is stopped on the watch and the local
     * alert sound is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        L.i("onResume");
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appCloseFindPhone();
        }
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
    }

    /**
     * Once the service is ready, a connection that already has a data object reposts
     * CONNECT_SUCCESS, removing any queued copy first. Otherwise it starts the reconnect path.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            setResult(RESULT_OK);
            if (mZalvoTiaWatchData != null) {
                mHandler.removeMessages(CONNECT_SUCCESS);
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            } else {
                tv_watch_home_reconnect.performClick();
            }
        }
    }

    /**
     * Clears this activity as the service callback and stops scanning so no further events arrive
     * after unbinding.
     */
    @Override
    public void unbindServices() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.stopScan();
        }
    }

    /**
     * Like the other Bluetooth callbacks here, it leaves the UI alone while the service is in OTA
     * state. It only switches the header to the connecting animation and does not start a scan
     * itself.
     */
    @Override
    public void onStartScan() {
        if (null != mBluetoothService && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作");
            return;
        }
        tv_watch_home_connect_status.setText(R.string.watch_not_connecting);
        view_watch_home_power.setVisibility(View.GONE);
        tv_watch_home_reconnect.setVisibility(View.GONE);
        tv_watch_home_connect_status.startAnim();
    }

    /**
     * Each scan result whose MAC matches this device's, ignoring case, calls connectWatch, which
     * stops scanning before connecting.
     */
    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            return;
        }
        if (bleValueBean.getMac().equalsIgnoreCase(mDeviceMac)) {
            connectWatch();
        }
    }

    /**
     * A data object that appeared meanwhile ends the handling. While the service's reconnect count
     * is under 5, the scan restarts through the reconnect click. Example: 4 retries, while 5 posts
     * CONNECT_FAILURE and shows the reconnect button.
     */
    @Override
    public void onScanTimeOut() {
        L.i(TAG, "onScanTimeOut");
        if (mBluetoothService != null) {
            if (mBluetoothService.getOtaStatus()) {
                L.i(TAG, "OTA状态不操作");
                return;
            }
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData != null) {
                return;
            }
        }
        int resetConnectNumber = mBluetoothService.getResetConnectNumber();
        if (resetConnectNumber < 5) {
            tv_watch_home_reconnect.performClick();
            return;
        }
        mHandler.sendEmptyMessage(CONNECT_FAILURE);
        view_watch_home_power.setVisibility(View.GONE);
        tv_watch_home_reconnect.setVisibility(View.VISIBLE);
        tv_watch_home_reconnect.setText(R.string.watch_reconnect);
        tv_watch_home_connect_status.setText(R.string.watch_not_connected);
        tv_watch_home_connect_status.stopAnim();
    }

    /**
     * Only disconnects for this device's MAC count. At 5 or more reconnects it posts
     * CONNECT_FAILURE; below that it just shows the connecting state.
     */
    @Override
    public void onDisConnected(String mac, int connectType) {
        L.i(TAG, "手表连接断开:" + mac);
        dismissLoading();
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作:" + mac);
            return;
        }
        if (mDeviceMac.equalsIgnoreCase(mac)) {
            if (mBluetoothService != null) {
                int resetConnectNumber = mBluetoothService.getResetConnectNumber();
                L.i(TAG, "resetConnectNumber=" + resetConnectNumber);
                if (resetConnectNumber >= 5) {
                    mHandler.sendEmptyMessage(CONNECT_FAILURE);
                } else {
                    onStartScan();
                }
            }
        }
    }

    /**
     * For this device's MAC it sets state 2 and shows the connecting header; other MACs and the
     * OTA state are ignored.
     */
    @Override
    public void onConnecting(String mac) {
        L.i(TAG, "手表开始连接:" + mac);
        if (mBluetoothService != null) {
            boolean otaStatus = mBluetoothService.getOtaStatus();
            L.i(TAG, "OTA状态:" + otaStatus + "  mac:" + mac);
            if (otaStatus) {
                return;
            }
        } else {
            L.i(TAG, "mBluetoothService==null");
        }
        if (!TextUtils.isEmpty(mac)) {
            if (mac.equalsIgnoreCase(mDeviceMac)) {
                tv_watch_home_connect_status.setText(R.string.watch_not_connecting);
                view_watch_home_power.setVisibility(View.GONE);
                tv_watch_home_reconnect.setVisibility(View.GONE);
                tv_watch_home_connect_status.startAnim();
                mConnectWatchStatus = 2;
                showConnectStatus(mConnectWatchStatus);
            }
        }
    }

    /**
     * Service discovery for this device's MAC counts as the connection succeeding; CONNECT_SUCCESS
     * does the rest.
     */
    @Override
    public void onServicesDiscovered(String mac) {
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作:" + mac);
            return;
        }
        L.i(TAG, "手表连接成功:" + mac);
        if (mac != null) {
            if (mac.equalsIgnoreCase(mDeviceMac)) {
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            }
        }
    }

    /**
     * When Bluetooth turns on, the reconnect click path runs.
     */
    @Override
    public void bleOpen() {
        tv_watch_home_connect_status.stopAnim();
        tv_watch_home_reconnect.performClick();
    }

    /**
     * Marks the watch disconnected and shows the turn-on dialog; its OK button requests Bluetooth
     * with request code 100.
     */
    @Override
    public void bleClose() {
        tv_watch_home_connect_status.stopAnim();
        mHandler.sendEmptyMessage(CONNECT_FAILURE);
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance().setTitle(null)
                    .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                    .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                    .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            OpenBleExtensionsKt.openBle(WatchHomeActivity.this, 100);
                        }
                    });
        }
        mHintDataDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Negative readings are ignored and leave the bar hidden.
     */
    @Override
    public void onCallbackSystemBattery(int battery) {
        L.i("当前电量:" + battery);
        if (battery < 0) {
            return;
        }
        view_watch_home_power.setVisibility(View.VISIBLE);
        view_watch_home_power.setBattery(battery);
    }

    /**
     * Shows the battery now, and redraws the totals from the stored values 1 second later.
     */
    @Override
    public void onCallbackCurrentData(int battery, long step, long cal, long kcal) {
        L.i("获取实时数据");
        onCallbackSystemBattery(battery);
        mHandler.postDelayed(this::initTodayTotalData, 1000);
    }

    /**
     * A reply with user id 0 and an empty function map triggers the server delete. Any other reply
     * means the support list is updated, so the UI rebuild runs at 500 ms and the classic
     * Bluetooth connection at 1 second.
     */
    @Override
    public void onCallbackBind(int pid, long appUserId, Map<Integer, Boolean> map, String version) {
        if (appUserId == 0 && map.size() == 0) {
            deleteDeviceHttp();
            return;
        }
        L.i("支持的功能列表更新,请求刷新UI");
        mHandler.sendEmptyMessageDelayed(CONNECT_BT_DEVICE, 1000);
        mHandler.sendEmptyMessageDelayed(REFRESH_UI, 500);
    }

    /**
     * Only status 0 proceeds to remove the device on the server.
     */
    @Override
    public void onCallbackReset(int status) {
        if (status == 0) {
            deleteDeviceHttp();
        }
    }

    /**
     * Cancels the IC-type timeout. If an upgrade was requested, it reruns toOtaActivity, which
     * reads the IC type from the stored map rather than from these arguments.
     */
    @Override
    public void onCallbackIcType(int fatFs, int modelId, String icType, String icCode) {
        mHandler.removeMessages(GET_IC_TYPE_TIME_OUT);
        if (mGotoOta) {
            dismissLoading();
            mGotoOta = false;
            toOtaActivity();
        } else {
            L.i("读取芯片信息,不在OTA状态");
        }
    }

    /**
     * After the base permission flow succeeds, Android 12 and later also check location
     * permission.
     */
    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        initPermissionsLocation();
    }

    private void initPermissionsLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //安卓12及以上检查定位权限
            CheckLocationPermissionUtils checkPermissionUtils = new CheckLocationPermissionUtils(this);
            checkPermissionUtils.checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permission) {
                    L.i("有定位权限了");
                }
            });
        }
    }


    /**
     * The loading dialog is reused, and its timeout is set to 10 before every show.
     */
    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * Removes this activity from the data object's callbacks so replies stop reaching it after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }
}
