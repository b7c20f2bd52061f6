/*
 * Runs the home screen for one charging case. It loads the device from the database using the
 * "device_id" extra, then shows the connection state, the battery levels, a preview of watch dials
 * fetched over HTTP, and a grid of feature tiles built from ChargingCaseCmdConfig support flags.
 * The Bluetooth service reports scan, connect, disconnect and service-discovery events through
 * callbacks. Those callbacks post mHandler messages, and uiHandlerMessage then updates
 * mConnectWatchStatus and attaches this activity to mZalvoTiaChargingCaseData. Reconnecting is
 * done by clicking the reconnect label from code, and the screen stops retrying once the service's
 * reset connect count reaches 5. Tiles either open other screens with deviceMac and device_id, or
 * send commands to the case.
 */
package com.solretro.modulechargingcase.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.libnotificationservice.utils.NotificationServiceStartUtils;
import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.ChargingCaseAlarmActivity;
import com.solretro.modulechargingcase.activity.ChargingCaseWeatherActivity;
import com.solretro.modulechargingcase.activity.adapter.ChargingCaseHomeFunctionAdapter;
import com.solretro.modulechargingcase.activity.dial.ChargingCaseDialAllActivity;
import com.solretro.modulechargingcase.activity.dial.adapter.ChargingCaseDialSortAdapter;
import com.solretro.modulechargingcase.activity.equalizer.EQSettingActivity;
import com.solretro.modulechargingcase.activity.notification.ChargingCaseNotificationActivity;
import com.solretro.modulechargingcase.activity.ota.ChargingCaseFirmwareUpgradeZalvotiaActivity;
import com.solretro.modulechargingcase.activity.ota.ChargingCaseFirmwareUpgradeJLActivity;
import com.solretro.modulechargingcase.activity.ota.ChargingCaseFirmwareUpgradeNewActivity;
import com.solretro.modulechargingcase.activity.set.ChargingCaseSettingActivity;
import com.solretro.modulechargingcase.bean.ChargingCaseHomeFunctionBean;
import com.solretro.modulechargingcase.ble.ChargingCaseCmdConfig;
import com.solretro.modulechargingcase.ble.OnChargingCaseDataCallback;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseModelBean;
import com.solretro.modulechargingcase.dialog.ChargingCaseSelectModelDialogFragment;
import com.solretro.modulechargingcase.utils.FileUtils;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.viewlib.dialog.FindDeviceDialog;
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
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargingCaseHomeActivity extends ChargingCaseBleAppBaseActivity implements OnCallbackBle,
        View.OnClickListener, OnChargingCaseDataCallback
        , ChargingCaseDialSortAdapter.OnItemClickListener
        , ChargingCaseHomeFunctionAdapter.OnItemClickListener {
    /**
     * Request code that toSettingActivity passes to startActivityForResult and onActivityResult
     * matches. It is not a handler message code.
     */
    private static final int WATCH_SET = 50;
    /**
     * Posted 2000 after toOtaActivity asks the case for its IC type. onCallbackIcType removes it
     * when the answer arrives, so it only fires if no reply comes back.
     */
    private static final int GET_IC_TYPE_TIME_OUT = 10;
    /**
     * Message codes switched on in uiHandlerMessage. They share one handler with
     * GET_IC_TYPE_TIME_OUT (10), so every code must stay distinct.
     */
    private final int REFRESH_DATA = 4;
    private final int REFRESH_USER_DATA = 5;
    private final int CONNECT_BT_DEVICE = 6;
    private final int SCAN_CONNECT_DEVICE = 8;
    private final int REFRESH_UI = 9;
    private final int CONNECT_SUCCESS = 2;
    private final int CONNECT_FAILURE = 3;
    /**
     * Passed to startScanBle each time the reconnect label is clicked while the device is not
     * connected.
     */
    private final int mScanTimeout = 12000;
    /**
     * Built on the first find request and reused afterwards. It is dismissed when the case reports
     * that finding has stopped.
     */
    private FindDeviceDialog mFindDeviceDialog;
    private ConstraintLayout cl_watch_home_dial;
    private RecyclerView rv_home_dial;
    private TextView tv_watch_home_dial_not_data;
    /**
     * Backs mAdapter for the dial preview. refreshHomeDial replaces its contents in place, so the
     * adapter keeps the same list instance, and startWatchDial only opens the dial screen while
     * the list is non-empty.
     */
    private List<HttpWatchDialInfoBean> mList;
    private ChargingCaseDialSortAdapter mAdapter;
    private ConstraintLayout clRoot;
    private ImageView img_watch_home_logo;
    private TextView tv_weather;
    private AnimationTextView tv_watch_home_connect_status;
    private TextView tv_watch_home_reconnect;
    private RecyclerView rv_watch_home_function;
    private ChargingCaseHomeFunctionAdapter mChargingCaseHomeFunctionAdapter;
    /**
     * Created by the first refreshHomeFunction call, which initView makes before initData builds
     * the adapter, so the adapter receives this same instance. Later rebuilds clear and refill it
     * rather than replace it.
     */
    private List<ChargingCaseHomeFunctionBean> mChargingCaseHomeFunctionBeanList;
    private String mDeviceMac;
    private Device mDevice;
    private WatchHttpUtils mWatchHttpUtils;
    private User mUserMain;
    /**
     * 0已断开连接，1已连接，2连接中
     */
    private int mConnectWatchStatus = 0;
    /**
     * Set from the loaded Device in initData and sent as the "device_id" extra to the sub-screens.
     */
    private long mDeviceId;
    private HintDataDialogFragment mHintDataDialogFragment;
    /**
     * Set when an OTA is requested before any IC type is stored. onCallbackIcType checks and
     * clears it, then calls toOtaActivity again.
     */
    private boolean mGotoOta;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Hidden on every status change and on scan start. Only showBattery makes it visible again.
     */
    private ConstraintLayout clBattery;
    private TextView tvLeftBattery;
    private TextView tvRightBattery;
    /**
     * Its tag holds the last case battery as a Double, which toOtaActivity reads to block firmware
     * updates on low battery.
     */
    private TextView tvCaseBattery;

    /**
     * Every connection state change ends here, on the UI handler, so mConnectWatchStatus and
     * mZalvoTiaChargingCaseData are only changed on one thread.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {

            // Posted 500 after onCallbackBind reports a new support list. It rebuilds every tile
            // as connected.
            case REFRESH_UI:
                refreshHomeFunction(true, true);
                break;

            // Reuses the reconnect click path, which either scans or reports success straight
            // away.
            case SCAN_CONNECT_DEVICE:

                L.i("自动重连次数:");

                tv_watch_home_reconnect.performClick();
                break;
            // Pending duplicates are dropped first, because bleClose, onScanTimeOut and
            // onDisConnected can each queue one. The callback is removed before the reference is
            // cleared, so the old data object no longer reaches this activity.
            case CONNECT_FAILURE:
                mHandler.removeMessages(CONNECT_FAILURE);

                if (mZalvoTiaChargingCaseData != null) {
                    mZalvoTiaChargingCaseData.removeOnCallback(this);
                }

                mConnectWatchStatus = 0;
                mZalvoTiaChargingCaseData = null;
                showConnectStatus(mConnectWatchStatus);
                L.i("连接断开");

                break;
            // Does nothing unless the service is bound. The scan is stopped first, so a late scan
            // result cannot start a second connection.
            case CONNECT_SUCCESS:
                if (mBluetoothService != null) {
                    mBluetoothService.stopScan();

                    mConnectWatchStatus = 1;

                    mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
                    //开启数据接口
                    if (mZalvoTiaChargingCaseData != null) {
                        mZalvoTiaChargingCaseData.addOnCallback(this);

                        // On the first connection after the module starts, the app sends a login
                        // with the sub-user id. Later connections instead set the case clock, ask
                        // for current data and sync weather when the stored switch is on. Clearing
                        // mFirstStart sends every later success down the second path.
                        if (mFirstStart) {
                            mZalvoTiaChargingCaseData.appLogin((int) mUserMain.getSubUserId());
                            mFirstStart = false;
                        } else {
                            mZalvoTiaChargingCaseData.appSetSystemTime(System.currentTimeMillis());

                            mZalvoTiaChargingCaseData.appGetCurrentData();

                            boolean isWeatherOpen = SPCharging.getInstance().getWeatherSwitch();
                            L.i("天气开关状态： weatherSwitch is " + isWeatherOpen);

                            if (mBluetoothService != null && isWeatherOpen) {
                                mBluetoothService.syncWeather();
                            }
                        }

                        // With no stored support list, the app asks the case for bind info. The
                        // reply arrives in onCallbackBind, which schedules REFRESH_UI and
                        // CONNECT_BT_DEVICE; the early return shows the status without building
                        // tiles from an empty list.
                        if (SPCharging.getInstance().getSupportList().size() <= 0) {
                            mZalvoTiaChargingCaseData.getAppBindInfo();

                            showConnectStatus(mConnectWatchStatus);

                            return;
                        }

                    } else {

                        // The service has no data object yet. If getNoAilinkUuid is true, the
                        // status becomes connecting (2) and a plain connectDevice is tried with
                        // the stored type, vid and pid; otherwise the connection counts as failed.
                        if (mBluetoothService != null) {
                            boolean noAilinkUuid = mBluetoothService.getNoAilinkUuid();
                            if (noAilinkUuid) {

                                mConnectWatchStatus = 2;
                                mBluetoothService.connectDevice(new BleValueBean(mDeviceMac, mDevice.getType(),
                                        mDevice.getVid(), mDevice.getPid()));
                            } else {
                                mHandler.sendEmptyMessage(CONNECT_FAILURE);
                            }
                        }
                    }

                    showConnectStatus(mConnectWatchStatus);
                }
                break;

            case REFRESH_DATA:
                break;

            // Only closes the loading dialog. mGotoOta stays true, so a late onCallbackIcType
            // still reopens the OTA path.
            case GET_IC_TYPE_TIME_OUT:
                dismissLoading();

                L.e("获取芯片IC信息超时");
                break;

            // Posted 1000 after bind info arrives. If no data object exists, it retries
            // connectDevice, but only for devices where getNoAilinkUuid is true. If a data object
            // exists, any further queued copies are removed.
            case CONNECT_BT_DEVICE:
                if (mZalvoTiaChargingCaseData == null) {
                    if (mBluetoothService != null) {
                        boolean noAilinkUuid = mBluetoothService.getNoAilinkUuid();
                        if (noAilinkUuid) {

                            mBluetoothService.connectDevice(new BleValueBean(mDeviceMac, mDevice.getType(),
                                    mDevice.getVid(), mDevice.getPid()));
                        }
                    }

                } else {
                    mHandler.removeMessages(CONNECT_BT_DEVICE);

                }

                break;
            default:
                L.i("未识别的指令:" + msg.what);

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every view id looked up in initView.
        return R.layout.zalvotia_0063_activity_watch_home;
    }

    @Override
    protected void initListener() {
        // Feature tiles are not listed here; they go through ChargingCaseHomeFunctionAdapter's
        // item callback instead.
        tv_watch_home_reconnect.setOnClickListener(this);
        cl_watch_home_dial.setOnClickListener(this);
        tv_weather.setOnClickListener(this);
    }

    /**
     * Reconnect and dial clicks work in any state. The weather click only acts while
     * mConnectWatchStatus is 1 (connected).
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The same path also runs from code, via performClick from the handler, onScanTimeOut,
        // onServiceSuccess and bleOpen.
        if (id == R.id.tv_watch_home_reconnect) {

            // mDeviceMac stays null until a device has been loaded from the database.
            if (mDeviceMac == null) {
                return;
            }
            L.i(TAG, "重新连接");

            // Registers again before scanning so that scan results reach onScanning.
            // unbindServices may have set the callback to null.
            mBluetoothService.setOnCallback(this);

            // If the device is already connected, CONNECT_SUCCESS is posted directly. Otherwise a
            // scan starts, and a matching result in onScanning calls connectWatch.
            boolean deviceConnected = mBluetoothService.getConnectStatus(mDeviceMac);

            if (!deviceConnected) {
                startScanBle(mScanTimeout);

            } else {
                L.i("连接成功");
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            }

        } else if (id == R.id.cl_watch_home_dial) {
            // Returns so a dial click never reaches the connection check below.
            startWatchDial();

            return;
        }

        if (mConnectWatchStatus != 1) {
            return;
        }

        if (id == R.id.tv_weather) {


            Intent intent = new Intent(mContext, ChargingCaseWeatherActivity.class);
            intent.putExtra("deviceMac", mDeviceMac);
            intent.putExtra("device_id", mDeviceId);
            startActivity(intent);


        }

    }


    /**
     * Chooses which firmware upgrade screen to open, or first asks the case for its IC type. The
     * IC type and OTA flag come from the map SPCharging keeps.
     */
    private void toOtaActivity() {
        Map<String, String> updateType = SPCharging.getInstance().getUpdateType();
        String icType = updateType.get("IC_TYPE");

        L.i("保存的芯片信息:" + icType);

        // A missing tag counts as 0.0, so before any battery report the low-battery dialog always
        // shows, and a fresh battery request is sent. For example, a tag of 35.0 blocks the
        // upgrade, while 40.0 or a hidden 255 lets it continue.
        if (tvCaseBattery != null) {

            double power = (double) (tvCaseBattery.getTag() == null ? 0.0 : tvCaseBattery.getTag());

            if (power < 40 && power != -1) {
                if (mZalvoTiaChargingCaseData != null) {
                    mZalvoTiaChargingCaseData.appGetSystemBattery();
                }
                HintDataDialogFragment.newInstance()
                        .setTitle(getString(R.string.warm_reminder_title))
                        .setContent(getString(R.string.zalvotia_0063_ota_low_battery_tips), true)
                        .setCancel("", 0)
                        .setOk(getString(R.string.ok_bt), 0)
                        .show(getSupportFragmentManager());
                return;
            }
        }

        // With no stored IC type, the app shows loading, asks the case and arms the 2000 timeout.
        // onCallbackIcType then calls this method again, which reads the stored map once more.
        if (TextUtils.isEmpty(icType)) {
            mGotoOta = true;
            showLoading();
            if (mZalvoTiaChargingCaseData != null) {
                mZalvoTiaChargingCaseData.appGetIcType();
            }
            mHandler.sendEmptyMessageDelayed(GET_IC_TYPE_TIME_OUT, 2000);

        } else {

            // Both stored values are parsed with Integer.parseInt, so they must be decimal
            // integers. An "OTA" entry of 1 chooses the Zalvotia page ahead of any IC type check.
            String systemType = updateType.get("OTA");
            if (systemType != null && Integer.parseInt(systemType) == 1) {
                Intent intent = new Intent(mContext, ChargingCaseFirmwareUpgradeZalvotiaActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                startActivity(intent);
            } else {
                Intent intent;
                // An IC type of 19020 opens the JL upgrade screen and any other number opens the
                // New screen. For example, with no "OTA" entry and "19020" stored, the JL screen
                // opens.
                if (Integer.parseInt(icType) == 19020) {
                    intent = new Intent(mContext, ChargingCaseFirmwareUpgradeJLActivity.class);
                } else {
                    intent = new Intent(mContext, ChargingCaseFirmwareUpgradeNewActivity.class);
                }
                intent.putExtra("deviceMac", mDeviceMac);
                startActivity(intent);
            }
        }

    }


    /**
     * Tile type codes match those assigned in refreshHomeFunction: 2 alarm, 3 find, 4 upgrade, 5
     * settings, 6 notifications, 7 equalizer, 8 mode, 9 camera. Positions past the list end are
     * ignored, and so are tiles that are not clickable.
     */
    @Override
    public void onItemClickFunction(int position) {
        if (mChargingCaseHomeFunctionBeanList.size() > position) {
            ChargingCaseHomeFunctionBean bean = mChargingCaseHomeFunctionBeanList.get(position);
            if (!bean.isClickable()) {
                return;
            }
            Intent intent = null;
            switch (bean.getType()) {

                case 1:
                    intent = new Intent(mContext, ChargingCaseWeatherActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 2:

                    intent = new Intent(mContext, ChargingCaseAlarmActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 3:

                    // The find command and its dialog both need a live data object; while
                    // disconnected, nothing happens.
                    if (mZalvoTiaChargingCaseData != null) {
                        mZalvoTiaChargingCaseData.appSetFindWatch(true);
                        showFindDeviceDialog();
                    }


                    break;
                case 4:

                    //跳入更新界面
                    toOtaActivity();
                    break;
                case 5:
                    //进入设置界面
                    toSettingActivity();

                    break;
                case 6:
                    toNotificationActivity();
                    break;
                case 7:
                    //跳入均衡器界面
                    toEqualizerActivity();

                    break;
                case 8:

                    toSelectModel();
                    break;
                case 9: //拍照

                     toCameraControl();

                    break;
            }
            // Only the branches that build an intent here (types 1 and 2) get device_id added. The
            // other branches start their own screens or send commands.
            if (intent != null) {
                intent.putExtra("device_id", mDeviceId);
                startActivity(intent);
            }


        }


    }


    /**
     * Opens the equalizer screen with the same deviceMac and device_id extras the other
     * sub-screens use.
     */
    private void toEqualizerActivity() {
        Intent intent = new Intent(mContext, EQSettingActivity.class);
        intent.putExtra("deviceMac", mDeviceMac);
        intent.putExtra("device_id", mDeviceId);
        startActivity(intent);
    }

    private void toNotificationActivity() {
        // Delegates to the notification screen's own static starter, passing the MAC, the id and
        // this activity.
        ChargingCaseNotificationActivity.startActivity(mDeviceMac, mDeviceId, this);
    }

    /**
     * Preselects the stored current mode, or 2 when nothing is stored. Only choices 1 and 2 send
     * appSetModelSetting; any other position sends nothing, and nothing is sent while
     * disconnected.
     */
    public void toSelectModel() {

        ChargingCaseModelBean modelData = SPCharging.getInstance().getModelData();
        ChargingCaseSelectModelDialogFragment
                .newInstance()

                .setContentImage(R.mipmap.zalvotia_0063_watch_monitor_pop_select_icon, R.mipmap.zalvotia_0063_monitor_pop_select_icon2)
                .setSelectPosition(null == modelData ? 2 : modelData.getCurrentModel())
                .setOnDialogListener(new ChargingCaseSelectModelDialogFragment.OnDialogListener() {
                    @Override
                    public void onSuccessListener(View view, int selectPosition) {
                        if (mZalvoTiaChargingCaseData == null) {
                            return;
                        }
                        if (selectPosition == 2) {
                            mZalvoTiaChargingCaseData.appSetModelSetting(2);
                        } else if (selectPosition == 1) {
                            mZalvoTiaChargingCaseData.appSetModelSetting(1);
                        }
                    }

                    @Override
                    public void onCancelListener(View view) {
                        // Keeps the interface's default cancel behaviour.
                        ChargingCaseSelectModelDialogFragment.OnDialogListener.super.onCancelListener(view);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Sends camera control value 1 to the case and then opens the phone camera screen. Neither
     * happens without a data object.
     */
    private void toCameraControl() {
        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.appSetCameraControl(1);
            AppStart.startCameraActivity(this);
        }
    }

    /**
     * Started for result so onActivityResult can react under WATCH_SET when the settings screen
     * returns.
     */
    private void toSettingActivity() {


        Intent intent = new Intent(mContext, ChargingCaseSettingActivity.class);
        intent.putExtra("deviceMac", mDeviceMac);
        intent.putExtra("device_id", mDeviceId);
        startActivityForResult(intent, WATCH_SET);
    }


    @Override
    public void onItemClick(int position) {
        startWatchDial();

    }

    /**
     * Takes every extra from mDevice, which initData guarantees is non-null before the dial
     * adapter exists. The device type is sent as "deviceCid".
     */
    private void startWatchDial() {

        if (mList != null && mList.size() > 0) {

            Intent intent = new Intent(mContext, ChargingCaseDialAllActivity.class);

            intent.putExtra("device_id", mDevice.getDeviceId());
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
     * 查找设备弹框
     */
    public void showFindDeviceDialog() {
        if (mFindDeviceDialog == null) {

            int buttonTxtColor = ContextCompat.getColor(this, R.color.zalvotia_0063_public_can_press);
            mFindDeviceDialog = FindDeviceDialog.newInstance()
                    .setSoundState(true, false)
                    .setProduct(R.mipmap.zalvotia_0063_home_equipment_pic_ic, mDevice.getIconUrl())
                    .setWaveColor(buttonTxtColor)
                    .setContent(getString(R.string.zalvotia_0063_looking_for_device), buttonTxtColor)
                    .setBottomBtn(getString(R.string.zalvotia_0063_stop_find_device), ContextCompat.
                            getColor(this, R.color.public_white), buttonTxtColor)
                    .setOnDialogListener(new FindDeviceDialog.OnDialogListener() {
                        @Override
                        public void onCloseClick() {
                            if (mZalvoTiaChargingCaseData != null) {
                                mZalvoTiaChargingCaseData.appSetFindWatch(false);
                            }
                        }

                        @Override
                        public void onSoundClick(boolean open) {
                        }
                    });
        }
        mFindDeviceDialog.show(getSupportFragmentManager());
    }

    /**
     * Deletes the device on the server. On code 200 it disconnects, clears the stored MACs,
     * deletes the database row and broadcasts REFRESH_DEVICE_DATA so device lists reload. It then
     * stops scanning, clears SPCharging and routes to "/app/MainActivity". Other codes go to
     * HttpCodeIm, and the loading dialog is closed in every outcome.
     */
    private void deleteDeviceHttp() {
        DeviceHttpUtils deviceHttpUtils = new DeviceHttpUtils();
        deviceHttpUtils.postDeleteDevice(mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean bean) {
                int code = bean.getCode();
                if (code == 200) {

                    if (mBluetoothService != null) {
                        mBluetoothService.disconnect(mDeviceMac);
                        mBluetoothService.deviceConnectListener(mDeviceMac, false);
                    }

                    SPCharging.getInstance().setDeviceMac("");
                    SPCharging.getInstance().setDeviceMacBt("");


                    //刷新设备列表
                    DBHelper.getInstance().deleteDevice(mDevice);

                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));

                    if (mBluetoothService != null) {
                        mBluetoothService.stopScan();
                    }

                    SPCharging.getInstance().clear();


                    //切换页面

                    ARouter.getInstance().
                            build("/app/MainActivity").
                            navigation();

                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }

                dismissLoading();
            }

            @Override
            public void onFailed(DeleteDeviceBean bean) {
                dismissLoading();

                MyToast.makeText(ChargingCaseHomeActivity.this, getString(R.string.network_anomaly_tips) + ", " + getString(R.string.delete_failed_tips), 0);
            }
        });
    }


    private int macNumber=0;
    /**
     * Read from the "module_first_start" extra in initData. The first CONNECT_SUCCESS consumes it
     * to send appLogin.
     */
    private boolean mFirstStart = false;

    /**
     * setIntent must come before initData, because initData reads the device id and first-start
     * flag from getIntent(). Each call rebuilds both adapters and reruns the permission and
     * notification checks.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        initData();

    }

    /**
     * Called from initView so mDevice and mDeviceMac are known before initData runs. A missing or
     * non-positive id leaves both unchanged.
     */
    private void initDeviceMac() {
        Intent intent = getIntent();

        if (intent != null) {
            long deviceId = intent.getLongExtra("device_id", -1);
            if (deviceId > 0) {
                mDevice = DBHelper.getInstance().findDevice(deviceId);
            }
            if (mDevice != null) {
                mDeviceMac = mDevice.getMac();
                SPCharging.getInstance().setDeviceMac(mDeviceMac);
            }
        }
    }


    /**
     * Finishes the screen when there is no intent, or when no device matches the id. Every later
     * step relies on mDevice being non-null.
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

        // The stored MAC is written only when it is empty or belongs to a different device.
        String deviceMac = SPCharging.getInstance().getDeviceMac();
        if (TextUtils.isEmpty(deviceMac) || !mDeviceMac.equals(deviceMac)) {
            SPCharging.getInstance().setDeviceMac(mDeviceMac);
        }

        mHandler.sendEmptyMessage(REFRESH_DATA);

        GlideShowImgUtil.showDefaultImgDevice(this, R.mipmap.zalvotia_0063_home_equipment_pic_ic,
                mDevice.getBindUrl(), img_watch_home_logo);


        showConnectStatus(mConnectWatchStatus);
        initNotification();


        mList = new ArrayList<>();
        mAdapter = new ChargingCaseDialSortAdapter(mContext, mList, this);
        mAdapter.setDeleteStatus(false);
        mAdapter.setInstall(false);
        rv_home_dial.setAdapter(mAdapter);


        // Uses the list instance that initView's refreshHomeFunction call already filled.
        mChargingCaseHomeFunctionAdapter = new ChargingCaseHomeFunctionAdapter(mContext, mChargingCaseHomeFunctionBeanList, this);
        rv_watch_home_function.setAdapter(mChargingCaseHomeFunctionAdapter);

        // When hasBluetooth returns false, the screen is treated as Bluetooth-off: the status is
        // marked failed and the turn-on dialog is shown.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            bleClose();
        }


        refreshHomeDial();

        initPermissions();


        // Applies a device-specific background. onDestroy calls ChargingHelper clear to release
        // it.
        ChargingHelper.getInstance().setBackGround(mDevice, clRoot, mContext);
    }

    /**
     * 设置用户信息后连接设备
     */
    private void connectWatch() {
        L.i(TAG, "开始连接");
        int age = 0;
        float height = 0;
        float weight = 0;
        try {
            age = TimeUtils.getAge(mUserMain.getBirthday());

            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getWeightUnit())
                    , mUserMain.getHeight(), 2));

            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));


        } catch (Exception e) {
            e.printStackTrace();
        }


        mBluetoothService.setOnCallback(this);

        mBluetoothService.stopScan();

        mBluetoothService.initUserInfo((int) mUserMain.getSubUserId(), mUserMain.getSex(), age, height, weight);


        mBluetoothService.connectWristband(mDeviceMac);

    }

    /**
     * Binds views and sets up both grids. Scrolling on the three-column dial grid is disabled both
     * ways so it does not scroll on its own.
     */
    @Override
    protected void initView() {
        clRoot = (ConstraintLayout) findViewById(R.id.cl_root);
        img_watch_home_logo = (ImageView) findViewById(R.id.img_watch_home_logo);
        tv_watch_home_connect_status = (AnimationTextView) findViewById(R.id.tv_watch_home_connect_status);
        tv_watch_home_reconnect = (TextView) findViewById(R.id.tv_watch_home_reconnect);
        clBattery = (ConstraintLayout) findViewById(R.id.clBattery);
        tvLeftBattery = (TextView) findViewById(R.id.tvLeftBattery);
        tvRightBattery = (TextView) findViewById(R.id.tvRightBattery);
        tvCaseBattery = (TextView) findViewById(R.id.tvCaseBattery);


        tv_weather = (TextView) findViewById(R.id.tv_weather);
        rv_home_dial = (RecyclerView) findViewById(R.id.rv_home_dial);

        GridLayoutManager dialLayoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rv_home_dial.setLayoutManager(dialLayoutManager);
        rv_watch_home_function = (RecyclerView) findViewById(R.id.rv_watch_home_function);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);

        rv_watch_home_function.setLayoutManager(gridLayoutManager);

        cl_watch_home_dial = (ConstraintLayout) findViewById(R.id.cl_watch_home_dial);
        tv_watch_home_dial_not_data = (TextView) findViewById(R.id.tv_watch_home_dial_not_data);

        // The device must be resolved first. The tiles are then built with everything disabled
        // except upgrade and settings, because no connection exists yet.
        initDeviceMac();

        refreshHomeFunction(true, false);
    }

    /**
     * @param status 0 未连接，1 已连接，2 连接中
     */
    public void showConnectStatus(int status) {

        tv_watch_home_connect_status.stopAnim();
        if (status == 1) {
            tv_watch_home_connect_status.setText(R.string.zalvotia_0063_connected);

            tv_watch_home_reconnect.setVisibility(View.GONE);
            if (mZalvoTiaChargingCaseData != null) {
                mZalvoTiaChargingCaseData.appGetSystemBattery();
            }

        } else if (status == 0) {
            tv_watch_home_connect_status.setText(R.string.zalvotia_0063_not_connected);
            tv_watch_home_reconnect.setVisibility(View.VISIBLE);

        } else {

            tv_watch_home_reconnect.setVisibility(View.GONE);
        }
        clBattery.setVisibility(View.GONE);
        refreshHomeFunction(false, status == 1);
    }

    /**
     * Arguments are case, left, right. A value of 255 hides that label. For example (80, 255, 60)
     * shows case 80% and right 60% with left hidden. The case value is also stored as a Double tag
     * for the OTA battery check.
     */
    private void showBattery(int battery, int battery1, int battery2) {
        L.i("电量:battery=" + battery + ",leftBattery=" + battery1+",rightBattery="+battery2);

        clBattery.setVisibility(View.VISIBLE);

        tvLeftBattery.setVisibility(battery1 == 255 ? View.GONE : View.VISIBLE);
        tvLeftBattery.setText(battery1 + "%");

        tvRightBattery.setVisibility(battery2 == 255 ? View.GONE : View.VISIBLE);
        tvRightBattery.setText(battery2 + "%");

        tvCaseBattery.setVisibility(battery == 255 ? View.GONE : View.VISIBLE);
        tvCaseBattery.setText(battery + "%");
        tvCaseBattery.setTag((double) battery);
    }


    /**
     * 改变原状态
     *
     * @param view
     * @param rightDrawableRes 0 表示不换图片
     * @param showDrawable     是否可用（不可用时半透明）
     */
    private void showViewStatus(View view, int rightDrawableRes, boolean showDrawable) {

        Drawable rightDrawable = null;
        if (rightDrawableRes != 0) {
            rightDrawable = ContextCompat.getDrawable(mContext, rightDrawableRes);
        }

        view.setAlpha(showDrawable ? 1f : 0.75f);

        if (view instanceof ImageView) {
            if (rightDrawable != null) {
                ((ImageView) view).setImageDrawable(rightDrawable);
            }
        } else if (view instanceof MyTextHintImage) {
            if (rightDrawable != null) {
                ((MyTextHintImage) view).setImageDrawable(rightDrawable);
            }

        } else if (view instanceof TextView) {

            if (rightDrawable != null) {
                TextView textView = (TextView) view;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
            }
        }
    }


    /**
     * With refreshList true, the tile list is rebuilt in a fixed order: alarm, find, upgrade,
     * notifications, equalizer, mode, camera, settings, each added only if supported, except
     * upgrade and settings which are always added. With refreshList false, only clickability on
     * the existing tiles changes.
     */
    private void refreshHomeFunction(boolean refreshList, boolean connectStatus) {


        if (mChargingCaseHomeFunctionBeanList == null) {
            mChargingCaseHomeFunctionBeanList = new ArrayList<>();
        }

        if (refreshList) {
            mChargingCaseHomeFunctionBeanList.clear();


            if (ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_ALARM)) {
                //闹钟
                mChargingCaseHomeFunctionBeanList.add(new ChargingCaseHomeFunctionBean(connectStatus, getString(R.string.zalvotia_0063_alarm_clock), R.mipmap.zalvotia_0063_maininterface_clock_icon, 2));

            }


            if (ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_FIND_WATCH)) {

                //查找设备
                mChargingCaseHomeFunctionBeanList.add(new ChargingCaseHomeFunctionBean(connectStatus, getString(R.string.zalvotia_0063_find_device), R.mipmap.zalvotia_0063_maininterface_equipment_icon, 3));
            }
            //升级
            mChargingCaseHomeFunctionBeanList.add(new ChargingCaseHomeFunctionBean(true, getString(R.string.zalvotia_0063_firmware_upgrade), R.mipmap.zalvotia_0063_maininterface_upgrades_icon, 4));

            //消息通知
            if (ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_PUSH_MESSAGE)) {

                mChargingCaseHomeFunctionBeanList.add(new ChargingCaseHomeFunctionBean(connectStatus, getString(R.string.zalvotia_0063_notification), R.mipmap.zalvotia_0063_maininterface_message_ic, 6));
            }

            if (ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_EQUALIZER_SETTINGS)) {

                mChargingCaseHomeFunctionBeanList.add(new ChargingCaseHomeFunctionBean(connectStatus, getString(R.string.zalvotia_0063_equalizer),
                        R.mipmap.zalvotia_0063_maininterface_equalizer_ic, 7));
            }
            if (ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_MODEL_SETTINGS)) {

                mChargingCaseHomeFunctionBeanList.add(new ChargingCaseHomeFunctionBean(connectStatus, getString(R.string.zalvotia_0063_model),
                        R.mipmap.zalvotia_0063_maininterface_audition_ic, 8));
            }
            if (ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_CAMERA_CONTROL)) {

                mChargingCaseHomeFunctionBeanList.add(new ChargingCaseHomeFunctionBean(connectStatus, getString(R.string.zalvotia_0063_camera),
                        R.mipmap.zalvotia_0063_maininterface_picture_ic, 9));
            }

            //设置（未连接时也可进入）
            mChargingCaseHomeFunctionBeanList.add(new ChargingCaseHomeFunctionBean(true, getString(R.string.zalvotia_0063_setting), R.mipmap.zalvotia_0063_maininterface_set_icon, 5));


            if (ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_WEATHER_NOW)) {
                tv_weather.setVisibility(View.VISIBLE);
                showViewStatus(tv_weather, R.mipmap.zalvotia_0063_watch_maininterface_watch_maininterface_arrow_icon2, connectStatus);

            } else {
                tv_weather.setVisibility(View.GONE);
            }

        } else {
            // Upgrade (4) and settings (5) keep the enabled state they were built with, so they
            // stay usable while disconnected.
            for (ChargingCaseHomeFunctionBean bean : mChargingCaseHomeFunctionBeanList) {
                int type = bean.getType();
                if (type != 4 && type != 5) {
                    bean.setClickable(connectStatus);
                }
            }
        }

        // Restyles the weather entry on every call, so its alpha follows the current connection
        // flag.
        if (tv_weather.getVisibility() == View.VISIBLE) {
            showViewStatus(tv_weather, R.mipmap.zalvotia_0063_watch_maininterface_watch_maininterface_arrow_icon2, connectStatus);
        }

        // The adapter is still null during the first call from initView.
        if (mChargingCaseHomeFunctionAdapter != null) {
            mChargingCaseHomeFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the dial product page for this device's type, vid and pid. Code 12001 hides the
     * whole dial section, but it is only checked when the response and its data are non-null. A
     * non-empty list is copied into mList, while an empty list or a failed request shows the
     * no-data text.
     */
    private void refreshHomeDial() {
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }

        if (mDevice != null) {

            mWatchHttpUtils.postGetDialProductPage(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), -1, 3, new OnHttpListener<HttpWatchDialInfoAllBean>() {
                @Override
                public void onSuccess(HttpWatchDialInfoAllBean bean) {
                    if (bean != null && bean.getData() != null) {

                        if (bean.getCode() == 12001) {
                            cl_watch_home_dial.setVisibility(View.GONE);
                            return;
                        }
                        cl_watch_home_dial.setVisibility(View.VISIBLE);

                        List<HttpWatchDialInfoBean> list = bean.getData().getList();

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
                }

                @Override
                public void onFailed(HttpWatchDialInfoAllBean bean) {
                    rv_home_dial.setVisibility(View.GONE);
                    tv_watch_home_dial_not_data.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * A return from the settings screen posts REFRESH_DATA to the handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case WATCH_SET:
                mHandler.sendEmptyMessage(REFRESH_DATA);

                break;
        }
    }

    /**
     * Each time the screen comes back, the case is told to stop any find-phone alert and the local
     * alert sound is stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        L.i("onResume");

        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.appCloseFindPhone();
        }
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();


    }

    /**
     * When notification access is missing, shows a dialog whose confirm button opens the system
     * notification settings. Cancel does nothing.
     */
    private void initNotification() {
        boolean notificationPermissionsStatus = NotificationServiceStartUtils.getNotificationPermissionsStatus(mContext.getApplicationContext());

        if (!notificationPermissionsStatus) {

            HintDataDialogFragment.newInstance()
                    .setTitle(getString(R.string.zalvotia_0063_weather_tips))
                    .setContent(getString(R.string.zalvotia_0063_weather_permission_notification), true)
                    .setCancelBlank(false)
                    .setOk(getString(R.string.zalvotia_0063_weather_permission_open), 0)
                    .setCancel(getString(R.string.zalvotia_0063_cancel), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            AppStart.startNotificationSetting(ChargingCaseHomeActivity.this);
                        }

                        @Override
                        public void onCancelListener(View view) {

                        }
                    })
                    .show(getSupportFragmentManager());

        }
    }

    /**
     * Picks one of three routes. If a data object already exists, one CONNECT_SUCCESS is posted,
     * after removing pending ones. If the service knows no Bluetooth device for the MAC, the
     * reconnect path scans or confirms. Otherwise connectWatch connects directly.
     */
    @Override
    public void onServiceSuccess() {


        if (mBluetoothService != null) {
            setResult(RESULT_OK);
            if (mZalvoTiaChargingCaseData != null) {
                mHandler.removeMessages(CONNECT_SUCCESS);
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            } else if (mBluetoothService.getBluetoothDevice(mDeviceMac) == null) {

                tv_watch_home_reconnect.performClick();
            } else {
                connectWatch();
            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    /**
     * Detaches this activity from the service and stops scanning.
     */
    @Override
    public void unbindServices() {

        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.stopScan();
        }
    }


    /**
     * Ignored during OTA. Otherwise it switches the label to connecting with its animation and
     * hides both reconnect and battery.
     */
    @Override
    public void onStartScan() {

        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作");
            return;
        }
        tv_watch_home_connect_status.setText(R.string.zalvotia_0063_connecting);
        clBattery.setVisibility(View.GONE);
        tv_watch_home_reconnect.setVisibility(View.GONE);
        tv_watch_home_connect_status.startAnim();
    }

    /**
     * Ignored during OTA. MACs are compared case-insensitively, and a match calls connectWatch,
     * which stops the scan before connecting.
     */
    @Override
    public void onScanning(BleValueBean bleValueBean) {


        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {

            return;
        }

        if (bleValueBean.getMac().equalsIgnoreCase(mDeviceMac)) {
            L.i("扫描到设备:" + mDeviceMac);

            connectWatch();
        }

    }

    /**
     * Ignored during OTA. If the service already holds a data object, that object is kept as the
     * connection and nothing else happens. Below 5 resets the scan restarts through the reconnect
     * click, for example at 4; at 5 or more the status is marked failed and the reconnect label is
     * shown.
     */
    @Override
    public void onScanTimeOut() {

        L.i(TAG, "onScanTimeOut");
        if (mBluetoothService!=null) {

            if (mBluetoothService.getOtaStatus()) {
                L.i(TAG, "OTA状态不操作");
                return;
            }

            mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
            if (mZalvoTiaChargingCaseData != null) {
                return;
            }


        }

        int resetConnectNumber = mBluetoothService.getResetConnectNumber();

        if (resetConnectNumber < 5) {

            tv_watch_home_reconnect.performClick();
        } else {

            mHandler.sendEmptyMessage(CONNECT_FAILURE);
            clBattery.setVisibility(View.GONE);
            tv_watch_home_reconnect.setVisibility(View.VISIBLE);
            tv_watch_home_reconnect.setText(R.string.zalvotia_0063_reconnect);

            tv_watch_home_connect_status.setText(R.string.zalvotia_0063_not_connected);
            tv_watch_home_connect_status.stopAnim();
        }

    }

    /**
     * Events during OTA, or for another MAC, are ignored. With fewer than 5 resets, onStartScan
     * puts the labels into the connecting state; at 5 or more the connection is marked failed.
     */
    @Override
    public void onDisConnected(String mac, int status) {
        L.i(TAG, "彩屏仓连接断开:" + mac);
        dismissLoading();
        if (mBluetoothService != null) {
            boolean otaStatus = mBluetoothService.getOtaStatus();
            if (otaStatus) {
                L.i(TAG, "OTA状态不操作" + ":" + mac);

                return;
            }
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
     * For this device's MAC it sets status 2 (connecting). Empty MACs and any MAC during OTA are
     * ignored.
     */
    @Override
    public void onConnecting(String mac) {
        L.i(TAG, "彩屏仓开始连接:" + mac);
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
                tv_watch_home_connect_status.setText(R.string.zalvotia_0063_connecting);
                clBattery.setVisibility(View.GONE);
                tv_watch_home_reconnect.setVisibility(View.GONE);
                tv_watch_home_connect_status.startAnim();
                mConnectWatchStatus = 2;
                showConnectStatus(mConnectWatchStatus);

            }
        }
    }

    /**
     * Discovery for this device's MAC posts CONNECT_SUCCESS, where the data object is fetched and
     * callbacks are attached.
     */
    @Override
    public void onServicesDiscovered(String mac) {
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作:" + mac);
            return;
        }
        L.i(TAG, "彩屏仓连接成功:" + mac);

        if (mac != null && mac.equalsIgnoreCase(mDeviceMac)) {
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);

        }

    }

    /**
     * When Bluetooth turns on, the reconnect path runs, scanning or confirming the connection.
     */
    @Override
    public void bleOpen() {

        tv_watch_home_connect_status.stopAnim();

        tv_watch_home_reconnect.performClick();
    }

    /**
     * Marks the connection as failed and shows the Bluetooth-off dialog. The dialog is built once
     * and reshown each time; its confirm button asks to turn Bluetooth on with request code 100.
     */
    @Override
    public void bleClose() {
        tv_watch_home_connect_status.stopAnim();

        mHandler.sendEmptyMessage(CONNECT_FAILURE);

        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(this.mContext.getString(R.string.bluetooth_off_tips_txt), true)
                    .setCancel(this.mContext.getString(R.string.cancel_bt), this.mContext.getResources().getColor(R.color.lightGrayTextColor))
                    .setOk(this.mContext.getString(R.string.turn_on_bt_txt), this.mContext.getResources().getColor(R.color.public_white))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            OpenBleExtensionsKt.openBle(ChargingCaseHomeActivity.this, 100);
                        }
                    });
        }
        mHintDataDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * A negative case value is dropped. The left and right values go through unchecked, and
     * showBattery hides any of them that equal 255.
     */
    @Override
    public void onCallbackSystemBattery(int caseBattery, int leftBattery, int rightBattery) {
        L.i("当前电量:" + caseBattery);
        if (caseBattery < 0) {
            return;
        }
        showBattery(caseBattery,leftBattery,rightBattery);


    }

    /**
     * Skipped when both the bit mask and the map are empty. Otherwise REFRESH_UI at 500 rebuilds
     * the tiles before CONNECT_BT_DEVICE at 1000 checks the connection.
     */
    @Override
    public void onCallbackBind(int devicesType, long functionInt, Map<Integer, Boolean> functionSet, String function) {
        if (functionInt == 0 && functionSet.size() == 0) {
            return;
        }
        L.i("支持的功能列表更新,请求刷新UI");
        mHandler.sendEmptyMessageDelayed(CONNECT_BT_DEVICE, 1000);
        mHandler.sendEmptyMessageDelayed(REFRESH_UI, 500);


    }

    @Override
    public void onCallbackReset(int state) {
        L.i("恢复出厂设置");
    }

    /**
     * Cancels the IC-type timeout. The callback's own values are not read here; when an OTA is
     * pending, toOtaActivity reads the type again from SPCharging.
     */
    @Override
    public void onCallbackIcType(int product, int icType, String version, String mcuType) {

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
     * A closed state dismisses the find dialog, whether the user stopped it or the case did.
     */
    @Override
    public void onCallbackWatch(int product, boolean isOpen) {
        L.i("找充电盒:" + product + " isOpen:" + isOpen);

        if (!isOpen) {
            if (mFindDeviceDialog != null) {
                mFindDeviceDialog.dismiss();
            }
        }
    }

    /**
     * Removes the data callback and releases the ChargingHelper background state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.removeOnCallback(this);
        }

        ChargingHelper.getInstance().clear();
    }

    /**
     * After the base permission check passes, location permission is also requested on Android 12
     * (API level S) and later.
     */
    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        initPermissionsLocation();
    }


    private void initPermissionsLocation() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new CheckLocationPermissionUtils(this).checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] grantedPermissions) {
                    L.i("有定位权限了");
                }
            });
        }

    }


    /**
     * Reuses one loading dialog and resets its timeout to 10 before each show.
     */
    private void showLoading() {

        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }

        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Does nothing if the loading dialog was never created.
     */
    private void dismissLoading() {

        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

}
