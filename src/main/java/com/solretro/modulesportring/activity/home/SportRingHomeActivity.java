/*
 * Home screen for one paired sport ring. It loads the device from the database using the intent's
 * device_id, shows today's step, calorie and distance totals from SPSportRing, and drives the
 * Bluetooth connection through mBluetoothService. Service callbacks (scan, connecting, services
 * discovered, disconnect, Bluetooth on/off) are turned into mHandler messages. uiHandlerMessage
 * handles those messages, updates mConnectWatchStatus (0 not connected, 1 connected, 2 connecting)
 * and enables or greys out the function grid and setting rows. Once connected, mSportRingData
 * sends ring callbacks here (battery, current data, bind info, reset, IC type), which refresh the
 * UI or continue the device-removal and firmware-upgrade flows.
 */
package com.solretro.modulesportring.activity.home;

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
import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.activity.SportRingSettingActivity;
import com.solretro.modulewatch.activity.WatchWebViewActivity;
import com.solretro.modulesportring.activity.adapter.SportRingHomeFunctionAdapter;
import com.solretro.modulesportring.activity.healthy.SportRingHealthCheckActivity;
import com.solretro.modulesportring.activity.healthy.SportRingHealthMonitoringActivity;
import com.solretro.modulesportring.activity.ota.SportRingFirmwareUpgradeZalvotiaActivity;
import com.solretro.modulesportring.activity.ota.SportRingFirmwareUpgradeJLActivity;
import com.solretro.modulesportring.activity.ota.SportRingFirmwareUpgradeNewActivity;
import com.solretro.modulewatch.activity.set.WatchPeopleInfoActivity;
import com.solretro.modulesportring.bean.SportRingHomeFunctionBean;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SportRingCmdConfig;
import com.solretro.modulesportring.ble.SportRingData;
import com.solretro.modulesportring.config.DeviceBleConfig;
import com.solretro.modulewatch.utils.FileUtils;
import com.solretro.modulesportring.utils.SPSportRing;
import com.solretro.viewlib.battery.BatteryHorizontalView;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AllUnitUtils;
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

/**
 * The activity is its own listener for Bluetooth service events, view clicks, ring data callbacks
 * and grid item clicks, so "this" is what gets registered with the service, mSportRingData and the
 * adapter.
 */
public class SportRingHomeActivity extends SportRingBleAppBaseActivity implements OnCallbackBle
        , View.OnClickListener, OnSportRingDataCallback, SportRingHomeFunctionAdapter.OnItemClickListener {
    private ImageView img_watch_home_logo;
    private AnimationTextView tv_watch_home_connect_status;
    private TextView tv_watch_home_step;
    private TextView tv_watch_home_kcal;
    private TextView tv_watch_home_distance;
    private TextView tv_watch_home_reconnect;
    private TextView tv_watch_home_step_unit;
    private TextView tv_watch_home_kcal_unit;
    private TextView tv_watch_home_distance_unit;

    private BatteryHorizontalView view_watch_home_power;
    private RecyclerView rv_watch_home_function;
    private ConstraintLayout cl_watch_home_data;
    private MyTextHintImage ll_watch_keep_alive_help;
    private MyTextHintImage ll_watch_firmware_upgrade;
    private MyTextHintImage ll_watch_reset;
    private MyTextHintImage ll_watch_set;
    private MyTextHintImage ll_watch_remove_device;

    /**
     * These are the what codes for mHandler, handled in uiHandlerMessage. REFRESH_USER_DATA is
     * also used as the request code for the user profile screen and is checked in
     * onActivityResult.
     */
    private static final int CONNECT_SUCCESS = 2;
    private static final int CONNECT_FAILURE = 3;
    private static final int REFRESH_DATA = 4;
    private static final int REFRESH_USER_DATA = 5;
    private static final int REFRESH_UI = 9;
    /**
     * Sent with a 2000 ms delay by toOtaActivity while it waits for the chip type;
     * onCallbackIcType removes it when the answer arrives in time.
     */
    private static final int GET_IC_TYPE_TIME_OUT = 10;

    /**
     * Request code for the settings screen; on return, onActivityResult reloads the day totals.
     */
    private static final int WATCH_SET = 50;
    private static final int NOTIFICATION_ACTIVITY = 51;

    private Device mDevice;//设备
    private long mDeviceId;//设备ID
    private String mDeviceMac;//设备mac
    private User mUserMain;
    private SportRingData mSportRingData;


    /**
     * Scan duration handed to startScanBle on every reconnect attempt started by the reconnect
     * view.
     */
    private final int mScanTimeout = 12000;
    /**
     * 1 means connected and 0 means not connected; any other value (2) is treated as connecting.
     * Starting at 2 makes the first showConnectStatus in initData hide the reconnect button and
     * grey out the set and reset rows.
     */
    private int mConnectWatchStatus = 2;

    /**
     * Counts taps on the logo in myClick; the fifth tap shows the info dialog and sets it back to
     * 0.
     */
    private int macNumber = 0;//进入到MAC地址页面的点击次数
    /**
     * Read from the module_first_start extra. While true, the first matching CONNECT_SUCCESS sends
     * appLogin instead of the time sync, then the flag is cleared so later connections only sync.
     */
    private boolean mFirstStart = false;//第一次启动

    /**
     * Bluetooth-off dialog, built once in bleClose and shown again on each later call.
     */
    private HintDataDialogFragment mHintDataDialogFragment;
    //Recycler相关
    private List<SportRingHomeFunctionBean> mSportRingHomeFunctionBeanList;

    /**
     * Adapter over mSportRingHomeFunctionBeanList. refreshHomeFunction changes that list in place
     * and calls notifyDataSetChanged, so the list object must not be replaced.
     */
    private SportRingHomeFunctionAdapter mSportRingHomeFunctionAdapter;
    private SportRingHomeViewModel mSportRingHomeViewModel;

    /**
     * Set while toOtaActivity waits for the chip type; onCallbackIcType checks it to know it
     * should go back into toOtaActivity.
     */
    private boolean mGotoOta = false;
    private LoadingIosDialogFragment mDialogFragment;

    /**
     * Main-thread dispatcher for connection and refresh events. CONNECT_SUCCESS either switches to
     * a newly chosen device or finishes setting up the current one. CONNECT_FAILURE resets all
     * connection state.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_DATA:
                initTodayTotalData();
                break;
            case CONNECT_SUCCESS:
                L.i("连接服务成功");
                if (mBluetoothService == null) {
                    return;
                }
                String deviceMacOld = SPSportRing.getInstance().getDeviceMac();
                // The MAC saved in SPSportRing belongs to the last connected ring. Example: saved
                // "A", this screen's "B": A is disconnected, B is saved, cached ring data for
                // another MAC is cleared, and the reconnect view is clicked. That either posts
                // CONNECT_SUCCESS again, now taking the matching branch, or starts a scan.
                if (!mDeviceMac.equals(deviceMacOld)) {
                    //保存的设备的MAC不一致，重新创建数据
                    L.i("新设备:" + mDeviceMac + "   旧设备:" + deviceMacOld);
                    mBluetoothService.disconnect(deviceMacOld);
                    //保存当前连接的设备
                    SPSportRing.getInstance().setDeviceMac(mDeviceMac);

                    mSportRingData = mBluetoothService.getZalvoTiaWatchData();
                    if (mSportRingData != null) {
                        String mac = mSportRingData.getMac();
                        L.i("当前连接的设备MAC:" + mac + "  需要连接的:" + mDeviceMac);
                        // Ring data kept by the service for a different MAC must not be reused, so
                        // it is cleared and the service's watch state is reset.
                        if (!mac.equals(mDeviceMac)) {
                            mSportRingData.clear();
                            mSportRingData = null;
                            mBluetoothService.initWatchStatus();
                        }
                    }
                    tv_watch_home_reconnect.performClick();
                    return;
                } else {
                    // Same device: mark as connected first, so the showConnectStatus calls below
                    // enable the connection-only rows.
                    mConnectWatchStatus = 1;
                    mSportRingData = mBluetoothService.getZalvoTiaWatchData();
                    if (mSportRingData != null) {
                        // Registering here routes battery, bind, reset and IC type callbacks to
                        // this activity; CONNECT_FAILURE and onDestroy remove it again.
                        mSportRingData.addOnCallback(this);
                        if (mFirstStart) {
                            mSportRingData.appLogin((int) mUserMain.getSubUserId());
                            mFirstStart = false;
                        } else {
                            // On later connections the ring clock is set to the phone's current
                            // time before current data is requested; that data comes back through
                            // onCallbackCurrentData.
                            mSportRingData.appSetSystemTime(System.currentTimeMillis());
                            mSportRingData.appGetCurrentData();
                        }
                        Map<Integer, Boolean> watchSupportList = SPSportRing.getInstance().getWatchSupportList();
                        // With no saved supported-function list, the grid cannot be built yet, so
                        // bind info is requested. onCallbackBind then posts REFRESH_UI after 500
                        // ms to rebuild the grid.
                        if (watchSupportList.size() <= 0) {
                            //没有支持的功能列表，从手表获取
                            mSportRingData.getAppBindInfo();
                            showConnectStatus(mConnectWatchStatus);
                            return;
                        }
                    } else {
                        // The service is connected but has no ring data object. If getNoAilinkUuid
                        // is true, the state stays "connecting" and connectWristband is retried;
                        // otherwise the attempt is treated as failed.
                        if (mBluetoothService != null && mBluetoothService.getNoAilinkUuid()) {
                            mConnectWatchStatus = 2;
                            mBluetoothService.connectWristband(mDeviceMac);
                        } else {
                            mHandler.sendEmptyMessage(CONNECT_FAILURE);
                        }
                    }
                    showConnectStatus(mConnectWatchStatus);
                }
                break;
            case CONNECT_FAILURE:
                // Clears any other queued CONNECT_FAILURE, so a burst of failures resets the state
                // once.
                mHandler.removeMessages(CONNECT_FAILURE);
                // Unregisters before the reference is dropped, so the old ring data object no
                // longer calls back into this screen.
                if (mSportRingData != null) {
                    mSportRingData.removeOnCallback(this);
                }
                mConnectWatchStatus = 0;
                mSportRingData = null;
                showConnectStatus(mConnectWatchStatus);
                L.i("连接断开");

                break;
            case REFRESH_UI:
                // Full rebuild after the supported-function list changes; items are created
                // clickable because this only follows a bind-info reply.
                refreshHomeFunction(true, true);
                break;
            case GET_IC_TYPE_TIME_OUT:
                // Only closes the loading dialog. mGotoOta stays true, so a late onCallbackIcType
                // still opens the upgrade flow.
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
        return R.layout.zalvotia_0061_activity_home;
    }


    @Override
    protected void initListener() {
        tv_watch_home_reconnect.setOnClickListener(this);
        cl_watch_home_data.setOnClickListener(this);
        ll_watch_keep_alive_help.setOnClickListener(this);
        ll_watch_set.setOnClickListener(this);
        ll_watch_reset.setOnClickListener(this);
        ll_watch_firmware_upgrade.setOnClickListener(this);
        ll_watch_remove_device.setOnClickListener(this);
        // The logo has its own listener (myClick) because it counts taps instead of acting on a
        // single one.
        img_watch_home_logo.setOnClickListener(new myClick());
    }

    @Override
    public void onClick(View v) {
        // Reconnect, data area, remove, keep-alive and firmware upgrade are handled before the
        // connection check. The set and reset rows below run only when mConnectWatchStatus is 1.
        int id = v.getId();
        if (id == R.id.tv_watch_home_reconnect) {
            // mDeviceMac stays null until initData has found the device, so a reconnect before
            // that does nothing.
            if (mDeviceMac == null) {
                return;
            }
            L.i(TAG, "重新连接");
            // The callback is registered again on every attempt because unbindServices sets it to
            // null.
            mBluetoothService.setOnCallback(this);
            boolean connectStatus = mBluetoothService.getConnectStatus(mDeviceMac);
            // If not connected, a scan starts and onScanning calls connectWatch when the MAC
            // appears. If already connected, CONNECT_SUCCESS is posted directly without scanning.
            if (!connectStatus) {
                startScanBle(mScanTimeout);
            } else {//连接成功
                L.i("连接成功:" + mDeviceMac);
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            }
        } else if (id == R.id.cl_watch_home_data) {
            //HOME页的数据
            if (mConnectWatchStatus != 1) {
                return;
            }
        } else if (id == R.id.ll_watch_remove_device) {
            String content = getString(R.string.zalvotia_0061_remove_content);
            // With no ring data the device cannot be unbound on the ring, so the dialog uses the
            // text for the disconnected case. Confirm runs deleteDevice either way.
            if (mSportRingData == null) {
                //手表未连接
                content = getString(R.string.zalvotia_0061_remove_content_connect_status);
            }
            HintDataDialogFragment.newInstance()
                    .setTitle(getString(R.string.zalvotia_0061_remove_device), 0)
                    .setContent(content, true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                    .setCancel(getString(R.string.zalvotia_0061_btn_title_cancel), 0)
                    .setOk(getString(R.string.zalvotia_0061_btn_title_confirm), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {

                            deleteDevice();
                        }
                    }).show(getSupportFragmentManager());
            return;
        } else if (id == R.id.ll_watch_keep_alive_help) {//跳转到保活页面
            startActivity(new Intent(mContext, KeepAliveTipsActivity.class));
            return;
        } else if (id == R.id.ll_watch_firmware_upgrade) {
            toOtaActivity();
            return;
        }

        //判断手表是否连接
        if (mConnectWatchStatus != 1) {
            return;
        }

        if (id == R.id.ll_watch_set) {
            Intent intent = new Intent(mContext, SportRingSettingActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
            intent.putExtra("device_id", mDeviceId);
            // On return, onActivityResult posts REFRESH_DATA so the day totals and distance unit
            // are read again.
            startActivityForResult(intent, WATCH_SET);
        } else if (id == R.id.ll_watch_reset) {

            HintDataDialogFragment.newInstance()
                    .setTitle(getString(R.string.zalvotia_0061_reset), 0)
                    .setContent(getString(R.string.zalvotia_0061_reset_content), true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                    .setCancel(getString(R.string.zalvotia_0061_btn_title_cancel), 0)
                    .setOk(getString(R.string.zalvotia_0061_btn_title_confirm), 0)
                    .setBackground(true)
                    .setBottom(false)
                    .setCancelBlank(false)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            // The reset request is only sent while ring data exists. When
                            // onCallbackReset then reports status 0, the device is deleted from
                            // the server.
                            if (mSportRingData != null) {
                                showLoading();
                                mSportRingData.appSetResetWatch();
                            }
                        }
                    }).show(getSupportFragmentManager());
        }
    }

    /**
     * Chooses the firmware-upgrade screen. Checks run in this order: battery level, known chip
     * type (fetched if missing), OTA flag, then chip id.
     */
    private void toOtaActivity() {
        Map<String, String> watchUpdateType = SPSportRing.getInstance().getWatchUpdateType();
        String icType = watchUpdateType.get("IC_TYPE");
        L.i("保存的芯片信息:" + icType);
        if (view_watch_home_power != null) {
            // Example: a reading of 35 blocks the upgrade, shows the low-battery dialog and asks
            // the ring for a fresh battery value. Readings of 40 or more, and exactly -1, let it
            // continue.
            double battery = view_watch_home_power.getBattery();
            if (battery < 40 && battery != -1) {
                //电量低要提示不升级
                if (mSportRingData != null) {
                    //弹窗时，获取一下电量信息
                    mSportRingData.appGetSystemBattery();
                }
                HintDataDialogFragment.newInstance()
                        .setTitle(getString(R.string.warm_reminder_title))
                        .setContent(getString(R.string.zalvotia_0061_ota_low_battery_tips), true)
                        .setCancel("", 0)
                        .setOk(getString(R.string.ok_bt), 0)
                        .show(getSupportFragmentManager());
                return;
            }
        }
        // No saved chip type yet. The ring is asked for it and a 2 s timeout is armed.
        // onCallbackIcType comes back into this method, which then reads the saved values again.
        // Without ring data, only the timeout closes the loading dialog.
        if (TextUtils.isEmpty(icType)) {
            //为空，手表未返回，从手表获取一次
            mGotoOta = true;
            showLoading();
            //获取ic类型
            if (mSportRingData != null) {
                mSportRingData.appGetIcType();
            }
            //2秒超时
            mHandler.sendEmptyMessageDelayed(GET_IC_TYPE_TIME_OUT, 2000);
            return;
        }
        // A stored OTA value of "1" takes priority over the chip id and selects the Zalvotia upgrade
        // screen. Integer.parseInt throws if the value is not a decimal integer.
        String s = watchUpdateType.get("OTA");
        if (s != null) {
            if (Integer.parseInt(s) == 1) {
                //zalvotia OTA
                Intent intent = new Intent(mContext, SportRingFirmwareUpgradeZalvotiaActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                startActivity(intent);
                return;
            }
        }
        // Integer.parseInt throws NumberFormatException if IC_TYPE is not a decimal integer.
        // Example: "19020" opens SportRingFirmwareUpgradeJLActivity; any other number opens
        // SportRingFirmwareUpgradeNewActivity.
        int typeChipId = Integer.parseInt(icType);
        Intent intent;
        if (typeChipId == 19020) {
            //jiliOTA
            intent = new Intent(mContext, SportRingFirmwareUpgradeJLActivity.class);
        } else {
            //keebol
            intent = new Intent(mContext, SportRingFirmwareUpgradeNewActivity.class);
        }
        intent.putExtra("deviceMac", mDeviceMac);
        startActivity(intent);
    }

    @Override
    public void onItemClickFunction(int position) {
        Intent intent = null;
        if (mSportRingHomeFunctionBeanList.size() > position) {

            SportRingHomeFunctionBean sportRingHomeFunctionBean = mSportRingHomeFunctionBeanList.get(position);
            int function = sportRingHomeFunctionBean.getType();
            switch (function) {
                case 1:
                    //判断是否可点击，看手表是否连接了
                    if (!sportRingHomeFunctionBean.isClickable()) {
                        return;
                    }
                    intent = new Intent(mContext, SportRingHealthMonitoringActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 2:
                    int languageId = SP.getInstance().getLanguageId();
                    intent = new Intent(mContext, WatchWebViewActivity.class);
                    // The help URL is the fixed base address plus the web language suffix for the
                    // saved language id.
                    intent.putExtra("url", DeviceBleConfig.WATCH_HELP_URL + LanguageUtils.getWebLanguage(languageId));
                    break;
                case 11:
                    if (!sportRingHomeFunctionBean.isClickable()) {
                        return;
                    }
                    intent = new Intent(mContext, SportRingHealthCheckActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
            }
            if (intent != null) {
                intent.putExtra("device_id", mDeviceId);
                startActivity(intent);
            }
        }
    }


    /**
     * With ring data, the ring is asked to unbind this sub user, and server deletion follows when
     * onCallbackBind reports no binding. Without ring data, the server deletion starts at once.
     * The loading dialog is closed by the HTTP callbacks or by onDisConnected.
     */
    private void deleteDevice() {
        showLoading();
        if (mSportRingData != null) {
            mSportRingData.appUnBind(mUserMain.getSubUserId());
        } else {
            deleteDeviceHttp();
        }
    }

    private void deleteDeviceHttp() {
        // Only response code 200 runs the local cleanup, in this order: disconnect, delete the
        // database row, broadcast a device refresh, reset the service, clear saved ring data, open
        // the main screen. Other codes go to HttpCodeIm and the device stays.
        new DeviceHttpUtils().postDeleteDevice(mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean bean) {
                int code = bean.getCode();
                if (code == 200) {
                    //服务器删除成功，走蓝牙删除
                    if (mBluetoothService != null) {
                        mBluetoothService.disconnect(mDeviceMac);
                        mBluetoothService.deviceConnectListener(mDeviceMac, false);
                    }
                    //数据库删除
                    DBHelper.getInstance().deleteDevice(mDevice);
                    //刷新首页数据
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    if (mBluetoothService != null) {
                        mBluetoothService.initWatchStatus();
                        mBluetoothService.stopScan();
                    }
                    //清除历史数据
                    SPSportRing.getInstance().clear(mDeviceMac);
                    // Opens the app main screen by its ARouter path, leaving this device's home
                    // screen.
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }
                dismissLoading();
            }

            @Override
            public void onFailed(DeleteDeviceBean bean) {
                dismissLoading();
                MyToast.makeText(SportRingHomeActivity.this, getString(R.string.network_anomaly_tips) +
                        ", " + getString(R.string.delete_failed_tips
                ), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Hidden info dialog showing the MAC, module info built from the device type, vid and pid, and
     * a fixed protocol string. Example: taps 1 to 4 only count; the 5th shows the dialog and
     * resets the count, so the 10th shows it again.
     */
    private class myClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            macNumber++;
            if (macNumber >= 5) {
                macNumber = 0;
                String content = "";

                String moduleInfo = CustomizeModuleUtil.getModuleInfo(
                        mDevice.getType(),
                        mDevice.getVid(),
                        mDevice.getPid(),
                        "1.3"
                );
                content = "MAC:" + mDeviceMac + "\n" +
                        moduleInfo +
                        "\n协议:" + "1.2.0";

                HintDataDialogFragment.newInstance()
                        .setTitle(null)
                        .setContent(content, true)
                        .setCancel(null, 0)
                        .setOk("", 0)
                        .show(getSupportFragmentManager());
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new intent's extras, not those of the intent that
        // first started the screen.
        setIntent(intent);
        initData();
    }

    /**
     * Sets up the screen for the device given by device_id. A missing intent, a missing or
     * non-positive id (default -1), or an id not in the database finishes the activity before any
     * Bluetooth work.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            myFinish();
            return;
        }
        FileUtils.getInstance().init(mContext);
        mUserMain = DBHelper.getInstance().findUserMain();
        long device_id = intent.getLongExtra("device_id", -1);
        mFirstStart = intent.getBooleanExtra("module_first_start", false);
        if (device_id > 0) {
            mDevice = DBHelper.getInstance().findDevice(device_id);
        }
        if (mDevice == null) {
            myFinish();
            return;
        }

        mDeviceId = mDevice.getDeviceId();
        mDeviceMac = mDevice.getMac();

        // Day totals are loaded through the handler, so they are shown by uiHandlerMessage on the
        // main thread.
        mHandler.sendEmptyMessage(REFRESH_DATA);
        GlideShowImgUtil.showDefaultImgDevice(this, R.drawable.zalvotia_0061_logo_pic, mDevice.getBindUrl(), img_watch_home_logo);

        //身高或体重无效时先完善用户资料
        float height = 0f;
        float weight = 0f;
        // Any parse failure leaves height or weight at 0, which opens the profile screen. On
        // return, onActivityResult sends the updated profile to the ring if it is connected.
        try {
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (height <= 0 || weight <= 0) {
            Intent intent1 = new Intent(mContext, WatchPeopleInfoActivity.class);
            startActivityForResult(intent1, REFRESH_USER_DATA);
        }

        // showConnectStatus also calls refreshHomeFunction, which creates the function list if
        // needed, so the list passed to the adapter below is never null.
        showConnectStatus(mConnectWatchStatus);


        mSportRingHomeFunctionAdapter = new SportRingHomeFunctionAdapter(mContext, mSportRingHomeFunctionBeanList, this);
        rv_watch_home_function.setAdapter(mSportRingHomeFunctionAdapter);
        mSportRingHomeViewModel = new ViewModelProvider(this).get(SportRingHomeViewModel.class);
        // Without Bluetooth access the "Bluetooth off" dialog is shown and the state is set to not
        // connected before permissions are requested.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            bleClose();
        }
        //放到前面判断是否支持BLE后，再请求权限
        initPermissions();
    }

    /**
     * Reads today's totals from SPSportRing as [steps, calories in thousandths of a kcal, distance
     * in metres]. Example: {8000, 123456, 2567} shows 8000 steps, 123.456 kcal with 0 decimals,
     * and 2.567 km with 2 decimals, or miles when the saved distance unit is true.
     */
    private void initTodayTotalData() {
        //计算总数
        long[] watchData = SPSportRing.getInstance().getTodayAllData();
        boolean distance = SPSportRing.getInstance().getDistanceUnit();
        double kcal = watchData[1] / 1000.0;//单位KCal, 需要除以一千
        long distanceM = watchData[2];
        tv_watch_home_step.setText(String.valueOf(watchData[0]));


        tv_watch_home_kcal.setText(UnitUtils.getHoldDecimalNotRounding(0, kcal));
        tv_watch_home_kcal_unit.setText(R.string.zalvotia_0061_unit_kcal);
        if (!distance) {
            tv_watch_home_distance_unit.setText(R.string.zalvotia_0061_unit_km);//公制
            tv_watch_home_distance.setText(UnitUtils.getHoldDecimalNotRounding(2, distanceM / 1000.0));
        } else {
            tv_watch_home_distance_unit.setText(R.string.zalvotia_0061_unit_mi);//英制
            // Imperial distance is converted from metres to yards, then from yards to miles, and
            // shown with 2 decimals.
            double yard = UnitUtils.mToYard(distanceM);
            double mi = UnitUtils.yardToMi(yard);
            tv_watch_home_distance.setText(UnitUtils.getHoldDecimalNotRounding(2, mi));
        }

    }


    /**
     * Called from onScanning when the target MAC is seen. Age, height and weight fall back to 0 if
     * the profile does not parse. The scan is stopped and the user info is handed to the service
     * before connectWristband, so the service has the profile when it connects.
     */
    private void connectWatch() {
        L.i(TAG, "开始连接");
        int age = 0;
        float height = 0;
        float weight = 0;
        try {
            age = TimeUtils.getAge(mUserMain.getBirthday());
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBluetoothService.setOnCallback(this);
        mBluetoothService.stopScan();
        mBluetoothService.initUserInfo((int) mUserMain.getSubUserId(), mUserMain.getSex(), age, height, weight);
        mBluetoothService.connectWristband(mDeviceMac);
    }


    @Override
    protected void initView() {
        img_watch_home_logo = findViewById(R.id.img_watch_home_logo);
        tv_watch_home_connect_status = findViewById(R.id.tv_watch_home_connect_status);
        tv_watch_home_reconnect = findViewById(R.id.tv_watch_home_reconnect);
        tv_watch_home_step = findViewById(R.id.tv_watch_home_step);
        tv_watch_home_step_unit = findViewById(R.id.tv_watch_home_step_unit);
        tv_watch_home_kcal = findViewById(R.id.tv_watch_home_kcal);
        tv_watch_home_kcal_unit = findViewById(R.id.tv_watch_home_kcal_unit);
        tv_watch_home_distance = findViewById(R.id.tv_watch_home_distance);
        tv_watch_home_distance_unit = findViewById(R.id.tv_watch_home_distance_unit);
        view_watch_home_power = findViewById(R.id.view_watch_home_power);
        rv_watch_home_function = findViewById(R.id.rv_watch_home_function);

        // Function items are laid out two per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        rv_watch_home_function.setLayoutManager(gridLayoutManager);

        cl_watch_home_data = findViewById(R.id.cl_watch_home_data);
        ll_watch_keep_alive_help = findViewById(R.id.ll_watch_keep_alive_help);
        ll_watch_reset = findViewById(R.id.ll_watch_reset);
        ll_watch_set = findViewById(R.id.ll_watch_set);
        ll_watch_firmware_upgrade = findViewById(R.id.ll_watch_firmware_upgrade);
        ll_watch_remove_device = findViewById(R.id.ll_watch_remove_device);
        // Builds the initial grid with every item greyed out, because nothing is connected yet.
        // The adapter does not exist yet, so no notify is sent.
        refreshHomeFunction(true, false);

    }

    /**
     * 展示连接状态
     */
    public void showConnectStatus(int status) {
        // Status 1 shows "connected" and hides reconnect. Status 0 shows "not connected" and the
        // reconnect button. Any other status hides reconnect and leaves the text set by the
        // caller. The battery view is hidden every time and only returns when
        // onCallbackSystemBattery reports a value.
        tv_watch_home_connect_status.stopAnim();
        if (status == 1) {
            tv_watch_home_connect_status.setText(R.string.zalvotia_0061_connected);
            tv_watch_home_reconnect.setVisibility(View.GONE);
        } else if (status == 0) {
            tv_watch_home_connect_status.setText(R.string.zalvotia_0061_not_connected);
            tv_watch_home_reconnect.setVisibility(View.VISIBLE);
        } else {
            tv_watch_home_reconnect.setVisibility(View.GONE);
        }
        view_watch_home_power.setVisibility(View.GONE);
        boolean clickable = false;
        if (status == 1) {//连上
            clickable = true;
        }
        refreshHomeFunction(false, clickable);

        showViewStatus(ll_watch_keep_alive_help, R.drawable.zalvotia_0061_arrow_icon2, true);
        // Only set and reset depend on the connection. Keep-alive, firmware upgrade and remove
        // stay fully opaque. The greying is visual only; onClick checks the connection separately.
        showViewStatus(ll_watch_set, R.drawable.zalvotia_0061_arrow_icon2, clickable);
        showViewStatus(ll_watch_reset, R.drawable.zalvotia_0061_arrow_icon2, clickable);
        showViewStatus(ll_watch_firmware_upgrade, R.drawable.zalvotia_0061_arrow_icon2, true);
        showViewStatus(ll_watch_remove_device, R.drawable.zalvotia_0061_arrow_icon2, true);

    }

    /**
     * Disabled views are drawn at 50% opacity. The arrow drawable is applied to ImageView and
     * MyTextHintImage views only; a rightImg of 0 keeps the current image.
     */
    private void showViewStatus(View view, int rightImg, boolean status) {
        Drawable drawable = null;
        if (rightImg != 0) {
            drawable = ContextCompat.getDrawable(mContext, rightImg);
        }
        view.setAlpha(status ? 1 : 0.5f);
        if (view instanceof ImageView) {
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else if (view instanceof MyTextHintImage) {
            if (drawable != null) {
                ((MyTextHintImage) view).setImageDrawable(drawable);
            }

        }
    }

    /**
     * forceRefresh=true rebuilds the list from the supported-function table and sets reset-row
     * visibility. false only updates clickable on existing items, skipping type 2 (help), which
     * works without a connection. Example: REFRESH_UI passes (true, true); showConnectStatus
     * passes (false, connected).
     */
    private void refreshHomeFunction(boolean forceRefresh, boolean clickable) {
        if (mSportRingHomeFunctionBeanList == null) {
            mSportRingHomeFunctionBeanList = new ArrayList<>();
        }
        if (forceRefresh) {
            mSportRingHomeFunctionBeanList.clear();

            // At most one health-monitoring item (type 1) is added: the loop stops at the first
            // supported function in sHealthMonitoringFunctionList, so several supported functions
            // still give one tile.
            for (Integer function : SportRingCmdConfig.sHealthMonitoringFunctionList) {
                //添加功能,找到一个支持的就跳出
                boolean isSupport = SportRingCmdConfig.getSupportFunction(function);
                if (isSupport) {
                    mSportRingHomeFunctionBeanList.add(new SportRingHomeFunctionBean(
                            clickable,
                            getString(R.string.zalvotia_0061_health_monitoring),
                            R.drawable.zalvotia_0061_maininterface_monitor_icon,
                            1
                    ));
                    break;
                }
            }
            //不是所有手表都支持快速测量，支持67或68任一功能即添加
            if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_ONCE_ALL_MONITORING) ||
                    SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_SINGLE_ITEM_MONITORING)) {
                //添加功能
                mSportRingHomeFunctionBeanList.add(new SportRingHomeFunctionBean(
                        true,
                        getString(R.string.zalvotia_0061_health_check),
                        R.drawable.zalvotia_0061_home_data_ic,
                        11
                ));
            }

            // The factory-reset row is shown only when the WATCH_RESET function is supported, so
            // the visibility is recalculated on every forced rebuild.
            boolean s19_setResetBySystem = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_RESET);
            //是否支持恢复出厂设置设置
            ll_watch_reset.setVisibility(s19_setResetBySystem ? View.VISIBLE : View.GONE);
        } else {
            //刷新数据和可点击状态
            for (SportRingHomeFunctionBean bean : mSportRingHomeFunctionBeanList) {
                if (bean.getType() == 2) {
                    continue;
                }
                bean.setClickable(clickable);
            }
        }
        // The adapter is still null during initView, which is why this is guarded.
        if (mSportRingHomeFunctionAdapter != null) {
            mSportRingHomeFunctionAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WATCH_SET) {
            mHandler.sendEmptyMessage(REFRESH_DATA);
        } else if (requestCode == REFRESH_USER_DATA) {
            //刷新用户资料。
            mUserMain = DBHelper.getInstance().findUserMain();
            if (mSportRingData != null) {
                try {
                    int age = TimeUtils.getAge(mUserMain.getBirthday());
                    float height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
                    float weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
                    mSportRingData.appSetUser(mUserMain.getSex(), age, (int) height, (int) weight);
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
        // Only acts if ring data was held before. It fetches the current SportRingData instance:
        // if there is one, the find-phone alert on the ring is closed; if not, the "connecting" UI
        // is shown. The default ringtone is stopped on every resume.
        if (mSportRingData != null) {
            mSportRingData = SportRingData.getInstance();
            if (mSportRingData != null) {
                mSportRingData.appCloseFindPhone();
            } else {
                onStartScan();
            }
        }
        //停止播放默认铃声
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
    }

    @Override
    public void onServiceSuccess() {
        // Runs when the Bluetooth service is bound. With ring data held, a single CONNECT_SUCCESS
        // is posted (duplicates removed first); otherwise the reconnect view is clicked to check
        // the connection or scan.
        if (mBluetoothService != null) {
            setResult(RESULT_OK);

            if (mSportRingData != null) {
                mHandler.removeMessages(CONNECT_SUCCESS);
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            } else {
                L.i(TAG, "mSportRingData==null");
                tv_watch_home_reconnect.performClick();
            }
        }
    }


    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {

        // Clears the service callback and stops scanning, so this activity gets no more scan or
        // connection events; the reconnect path registers again before each attempt.
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.stopScan();
        }
    }

    @Override
    public void onStartScan() {
        // OTA状态的时候不做搜索和连接操作
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作");
            return;
        }
        tv_watch_home_connect_status.setText(R.string.zalvotia_0061_not_connecting);

        view_watch_home_power.setVisibility(View.GONE);
        tv_watch_home_reconnect.setVisibility(View.GONE);
        tv_watch_home_connect_status.startAnim();
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // OTA状态的时候不做搜索和连接操作
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            return;
        }
        // MACs are compared ignoring case, because scan results and the stored MAC may differ in
        // letter case.
        if (bleValueBean.getMac().equalsIgnoreCase(mDeviceMac)) {
            //去连接
            connectWatch();
        }
    }

    @Override
    public void onScanTimeOut() {
        L.i(TAG, "onScanTimeOut");
        if (mBluetoothService != null) {
            boolean otaStatus = mBluetoothService.getOtaStatus();
            //OTA期间不操作
            if (otaStatus) {
                L.i(TAG, "OTA状态不操作");
                return;
            }
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            if (mSportRingData != null) {
                //连接成功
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
        tv_watch_home_reconnect.setText(R.string.zalvotia_0061_reconnect);
        tv_watch_home_connect_status.setText(R.string.zalvotia_0061_not_connected);
        tv_watch_home_connect_status.stopAnim();

    }

    @Override
    public void onDisConnected(String mac, int status) {
        L.i("手表连接断开:" + mac);
        dismissLoading();

        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作:" + mac);
            return;
        }
        if (mDeviceMac.equalsIgnoreCase(mac) && mBluetoothService != null) {
            int resetConnectNumber = mBluetoothService.getResetConnectNumber();
            L.i(TAG, "resetConnectNumber=" + resetConnectNumber);
            if (resetConnectNumber >= 5) {
                mHandler.sendEmptyMessage(CONNECT_FAILURE);
            } else {
                onStartScan();
            }
        }
    }


    @Override
    public void onConnecting(String mac) {
        L.i(TAG, "手表开始连接:" + mac);
        if (mBluetoothService != null) {
            boolean otaStatus = mBluetoothService.getOtaStatus();
            L.i(TAG, "OTA状态:" + otaStatus + "  mac:" + mac);
            if (otaStatus) {
                //OTA期间不操作
                return;
            }
        } else {
            L.i(TAG, "mBluetoothService==null");
        }
        if (!TextUtils.isEmpty(mac)) {
            if (mac.equalsIgnoreCase(mDeviceMac)) {
                tv_watch_home_connect_status.setText(R.string.zalvotia_0061_not_connecting);
                view_watch_home_power.setVisibility(View.GONE);
                tv_watch_home_reconnect.setVisibility(View.GONE);
                tv_watch_home_connect_status.startAnim();
                // The state becomes 2 (connecting), so the set and reset rows and clickable grid
                // items are greyed out until CONNECT_SUCCESS.
                mConnectWatchStatus = 2;
                showConnectStatus(mConnectWatchStatus);
            }
        }


    }

    @Override
    public void onServicesDiscovered(String mac) {

        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            //OTA期间不操作
            L.i(TAG, "OTA状态不操作:" + mac);
            return;
        }
        L.i(TAG, "手表连接成功:" + mac);

        // A connection counts as made here, not in onConnecting. CONNECT_SUCCESS then checks the
        // saved MAC and registers for ring data.
        if (mac != null && mac.equalsIgnoreCase(mDeviceMac)) {
            //连接成功
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);
        }
    }

    @Override
    public void bleOpen() {
        // When Bluetooth comes back on, the same reconnect path as a user tap runs: connect
        // directly if already connected, otherwise scan.
        L.i(TAG, "蓝牙开启");
        tv_watch_home_connect_status.stopAnim();
        tv_watch_home_reconnect.performClick();


    }

    @Override
    public void bleClose() {
        tv_watch_home_connect_status.stopAnim();
        mHandler.sendEmptyMessage(CONNECT_FAILURE);
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                    .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                    .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            OpenBleExtensionsKt.openBle(SportRingHomeActivity.this, 100);
                        }
                    });
        }
        mHintDataDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onCallbackSystemBattery(int battery) {
        L.i("当前电量:" + battery);
        if (battery < 0) {
            return;
        }
        view_watch_home_power.setVisibility(View.VISIBLE);
        view_watch_home_power.setBattery(battery);
    }


    @Override
    public void onCallbackCurrentData(int battery, long step, long distance, long kcal) {

        L.i("获取实时数据");
        onCallbackSystemBattery(battery);
        //实时数据返回时，延迟刷新今日总数据
        mHandler.postDelayed(this::initTodayTotalData, 1000);
    }


    @Override
    public void onCallbackBind(int result, long watchId, Map<Integer, Boolean> map, String mac) {
        if (watchId == 0 && map.size() == 0) {
            //没有绑定信息，直接从服务器删除设备
            deleteDeviceHttp();
            return;
        }
        L.i("支持的功能列表更新,请求刷新UI");
        mHandler.sendEmptyMessageDelayed(REFRESH_UI, 500);
    }

    @Override
    public void onCallbackReset(int status) {
        if (status == 0) {
            //删除服务器
            deleteDeviceHttp();
        }
    }

    @Override
    public void onCallbackIcType(int ota, int icType, String customType, String hwVersion) {
        mHandler.removeMessages(GET_IC_TYPE_TIME_OUT);
        if (mGotoOta) {
            dismissLoading();
            mGotoOta = false;
            toOtaActivity();
        } else {
            L.i("读取芯片信息,不在OTA状态");
        }
    }


    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        initPermissionsLocation();
    }


    private void initPermissionsLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CheckLocationPermissionUtils checkLocationPermissionUtils = new CheckLocationPermissionUtils(this);
            checkLocationPermissionUtils.checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permissions) {
                    L.i("有定位权限了");
                }
            });
        }
    }

    /**
     * One loading dialog is reused; its timeout is set again to 10 before each show.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSportRingData != null) {
            mSportRingData.removeOnCallback(this);
        }
    }

}
