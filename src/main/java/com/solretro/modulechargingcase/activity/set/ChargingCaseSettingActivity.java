/*
 * Settings screen for one bound charging case. It shows the stored device's name, MAC, firmware
 * version and icon, and lets the user rename the device, pick the hour system, set screen-on time
 * and brightness, or remove the device. initData loads the device from intent extras and the
 * database, and the setting values from SPCharging; device callbacks then update and re-save those
 * values. The setting views stay greyed out until onServiceSuccess gets the charging-case data
 * object and registers this activity for its callbacks, and they grey out again when the matching
 * MAC disconnects. Removal unbinds on the device when connected, or goes straight to the server
 * delete when not; on success deleteDeviceResult clears pairing, the stored device and the
 * preferences, then opens the main screen.
 */
package com.solretro.modulechargingcase.activity.set;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;
import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.home.ChargingHelper;
import com.solretro.modulechargingcase.ble.ChargingCaseCmdConfig;
import com.solretro.modulechargingcase.ble.OnChargingCaseDataCallback;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBrightnessAndTimeBean;
import com.solretro.modulechargingcase.dialog.ChargingCaseSelectDataDialogFragment;
import com.solretro.modulechargingcase.dialog.ChargingCaseSetGoalDialogFragment;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChargingCaseSettingActivity extends ChargingCaseBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnChargingCaseDataCallback {

    private ConstraintLayout clDevice;
    private TextView tvDeviceName;
    private TextView tvMac;
    private MyTextHintImage tvVersion;
    private ImageView ivIcon;
    private TextView tvRemoveDevice;
    private LoadingIosDialogFragment mDialogFragment;
    private String mDeviceMac;
    /**
     * Two-slot placeholder that initData replaces with the resource array; showHourSettingDialog
     * reads indexes 0 and 1, so the array needs at least two entries.
     */
    private String[] mHourSystemArray = new String[2];
    /**
     * 1 when the SPCharging hour-system flag is true, else 0; index 1 is sent to the device as
     * true.
     */
    private int mHourSystemSelectPosition = 0;
    private SettingViewModel settingViewModel;
    private Device mDevice;
    private long mDeviceId;
    /**
     * Only the views in this list are enabled or disabled by showConnectAndDisconnect; rename,
     * version and remove stay active while disconnected.
     */
    private List<View> mViews = new ArrayList<>();
    /**
     * Latch set after the first successful delete so that later delete results are ignored.
     */
    private boolean isDeleteDevice = false;
    private EditDeviceDialogListener mEditDeviceDialogListener;
    private MyTextHintImage tvWatchSetHourSystem;
    private MyTextHintImage tvWatchBrightScreenTime;
    private ConstraintLayout clBrightnessSet;
    private SeekBar sbBrightness;
    private TextView tvBrightness;
    /**
     * Working copy of the brightness and screen-time values taken from SPCharging. The slider, the
     * dialogs and the device callbacks all change it, and the callbacks write it back.
     */
    private ChargingCaseBrightnessAndTimeBean mBrightnessAndTimeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_watch_setting;
    }

    @Override
    protected void initView() {
        clDevice = findViewById(R.id.cl_device);
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvMac = findViewById(R.id.tv_mac);
        tvVersion = findViewById(R.id.tv_firmware_version);
        ivIcon = findViewById(R.id.iv_icon);
        tvRemoveDevice = findViewById(R.id.tv_remove_device);
        tvWatchSetHourSystem = findViewById(R.id.tv_watch_set_hour_system);
        // Each supported-function flag controls whether its row is shown at all, whatever the
        // connection state.
        boolean support = ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_HOUR_SYSTEM);
        tvWatchSetHourSystem.setVisibility(support ? View.VISIBLE : View.GONE);
        tvWatchBrightScreenTime = findViewById(R.id.tvWatchBrightScreenTime);
        boolean backLightSupport = ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_BACK_LIGHT);
        tvWatchBrightScreenTime.setVisibility(backLightSupport ? View.VISIBLE : View.GONE);
        clBrightnessSet = findViewById(R.id.clBrightnessSet);
        boolean brightnessSettingSupport = ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_BRIGHTNESS_SETTINGS);
        clBrightnessSet.setVisibility(brightnessSettingSupport?View.VISIBLE:View.GONE);
        sbBrightness = findViewById(R.id.sbBrightness);
        tvBrightness = findViewById(R.id.tvBrightness);
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags recompute the brightness. When setProgress is called from
                // brightnessToProgress, fromUser is false, so the value coming from the device is
                // not overwritten by a rounded recalculation.
                if (fromUser) {
                    showProgressData(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                L.i("滑动开始:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                L.i("滑动停止:" + seekBar.getProgress());
                // The brightness command is sent once, when the drag ends, not on every progress
                // step, and only while the charging-case data object exists.
                int progress = seekBar.getProgress();
                showProgressData(progress);
                if (mZalvoTiaChargingCaseData != null) {
                    mZalvoTiaChargingCaseData.appSetBrightnessSetting(mBrightnessAndTimeBean.getCurrentBrightness(), mBrightnessAndTimeBean.getMinBrightness(), mBrightnessAndTimeBean.getMaxBrightness());
                }
            }
        });
        mViews.add(tvWatchSetHourSystem);
        mViews.add(clBrightnessSet);
        mViews.add(sbBrightness);
        mViews.add(tvWatchBrightScreenTime);
        // Starts disabled; onServiceSuccess enables the views once the service hands over a data
        // object.
        showConnectAndDisconnect(false);

    }
    /**
     * Maps a brightness value onto the slider's 0 to 100 scale, rounding to the nearest step. For
     * example, with min 10, max 110 and current 60, (60 - 10) * 100.0 / 100 gives 50. A range of
     * zero or less returns 0 to avoid dividing by zero.
     */
    private int brightnessToProgress(int current) {
        int min = mBrightnessAndTimeBean.getMinBrightness();
        int range = mBrightnessAndTimeBean.getMaxBrightness() - min;
        return range > 0 ? (int) Math.round((current - min) * 100.0 / range) : 0;
    }

    private void showProgressData(int progress){
        /*当前亮度=（最亮的数值-最暗的数值）*（进度/100）+最暗的数值*/
        if(mBrightnessAndTimeBean!=null){
            int minBrightness = mBrightnessAndTimeBean.getMinBrightness();
            // The inverse of brightnessToProgress, truncated by the int cast. For example, with
            // min 10, max 110 and progress 37, 10 + 100 * 0.37 gives 47; mapping 47 back gives
            // progress 37 again.
            int currentBrightness= (int) (minBrightness+(((mBrightnessAndTimeBean.getMaxBrightness()-minBrightness)*(progress/100.0))));
            mBrightnessAndTimeBean.setCurrentBrightness(currentBrightness);
            if (tvBrightness != null) {
                tvBrightness.setText(String.valueOf(mBrightnessAndTimeBean.getCurrentBrightness()));
            }
        }
    }
    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText("");
        }
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        mDeviceId = getIntent().getLongExtra("device_id", 0);
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        // A missing MAC or a device id with no database row closes the screen before anything
        // reads mDevice.
        if (TextUtils.isEmpty(mDeviceMac) || mDevice == null) {
            myFinish();
            return;
        }
        initDeviceInfo();
        // Initial hour-system index comes from the stored flag, not from the device.
        mHourSystemSelectPosition = (SPCharging.getInstance().getHourSystem() ? 1 : 0);
        mHourSystemArray = mContext.getResources().getStringArray(R.array.watch_hour);
        // Guard so a shorter resource array cannot index out of bounds.
        if (mHourSystemArray.length > mHourSystemSelectPosition) {
            tvWatchSetHourSystem.setTextHint(mHourSystemArray[mHourSystemSelectPosition]);
        }
        // Called again by refreshShowUi, so each run reloads the latest saved values into the bean
        // and the views.
        mBrightnessAndTimeBean = SPCharging.getInstance().getBrightnessAndTimeData();
        tvBrightness.setText(String.valueOf(mBrightnessAndTimeBean.getCurrentBrightness()));
        tvWatchBrightScreenTime.setTextHint(mBrightnessAndTimeBean.getCurrentTime() + "S");
        if (sbBrightness != null) {
            // The slider position is derived from the stored brightness and its min/max range, not
            // stored itself.
            sbBrightness.setProgress(brightnessToProgress(mBrightnessAndTimeBean.getCurrentBrightness()));
        }

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {
        clDevice.setOnClickListener(this);
        tvVersion.setOnClickListener(this);
        tvRemoveDevice.setOnClickListener(this);
        tvWatchSetHourSystem.setOnClickListener(this);
        tvWatchBrightScreenTime.setOnClickListener(this);
        // ViewModel scoped to this activity; its LiveData carries the results of the server delete
        // and rename calls.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // Receives the outcome of delDevices; deleteDeviceResult decides whether to tear
        // everything down or show an error.
        settingViewModel.getDeleteDeviceData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                deleteDeviceResult(aBoolean);

            }
        });
        // Closes the loading dialog opened by the rename listener; an empty name from the server
        // keeps the label unchanged.
        settingViewModel.getUpdateDeviceData().observe(this, deviceName -> {
            dismissLoading();
            if (!TextUtils.isEmpty(deviceName)) {
                tvDeviceName.setText(deviceName);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_device) {
            showEditDeviceNameDialog();
        } else if (id == R.id.tv_watch_set_hour_system) {
            showHourSettingDialog();
        } else if (id == R.id.tv_firmware_version) {
            // Opens the module info for this device type, vid and pid, passing the fixed "1.2"
            // argument as given.
            CustomizeModuleUtil.showModuleInfo(getSupportFragmentManager(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(),"1.2");
        } else if (id == R.id.tv_remove_device) {
            showRemoveDialog();
        } else if (id == R.id.tvWatchBrightScreenTime) {
            showBrightTimeDialog();
        }
    }

    private void initDeviceInfo() {
        if (mDevice != null) {
            String mac = "Mac:" + mDevice.getMac();
            GlideShowImgUtil.showDefaultImgDevice(mContext,
                    DeviceTypeUtils.getDeviceImage(mDevice.getType()), mDevice.getBindUrl(), ivIcon);
            tvDeviceName.setText(mDevice.getDeviceName());
            tvMac.setText(mac);
            // The first entry of the saved version list is shown; an empty list or an empty first
            // entry shows "--".
            List<String> version = SPCharging.getInstance().getVersion();
            String ver = "--";
            if(version.size()>0&&!TextUtils.isEmpty(version.get(0))){
                ver = version.get(0);
            }
            tvVersion.setTextHint(ver);

            CustomizeLayoutUtils layoutUtils = new CustomizeLayoutUtils();
            // Hands the icon view, the user id, the token and the device identifiers to
            // CustomizeLayoutUtils; the last argument is passed as false.
            layoutUtils.init(this, ivIcon, SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(), false);

        }
    }

    /**
     * Reached when the service is available and again from onServicesDiscovered. If the service
     * has no data object yet, it returns before enabling the views or registering the disconnect
     * listener.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
            if (mZalvoTiaChargingCaseData == null) {
                return;
            }
            mZalvoTiaChargingCaseData.addOnCallback(this);
            showConnectAndDisconnect(true);
        }
        // Registers for disconnect events; unbindServices removes this registration.
        CallbackDisIm.getInstance().addListListener(this);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        L.i("连接成功:" + mac);
        onServiceSuccess();
    }

    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Disconnects of other devices are ignored. Dropping the data object makes every send path
        // in this class skip its command until a reconnect.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            mZalvoTiaChargingCaseData = null;
            showConnectAndDisconnect(false);
        }
    }


    @Override
    public void onServiceErr() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 延时刷新界面数据
     */
    private void refreshShowUi() {
        // Waits 500 ms and then reruns initData, which reloads the hour system, brightness and
        // screen time from SPCharging.
        mHandler.postDelayed(this::initData, 500);
    }


    @Override
    public void onCallbackHourSystem(int type, boolean is24System) {
        // An hour-system report from the device triggers a delayed reload instead of using the
        // is24System argument directly.
        refreshShowUi();
    }

    @Override
    public void onCallbackBind(int type, long deviceId, Map<Integer, Boolean> supportList, String mac) {
        // A bind callback with device id 0 and an empty support map is taken as the result of the
        // unbind sent by deleteDevice, and it starts the server delete.
        if (deviceId == 0 && supportList.size() == 0) {
            deleteDeviceHttp();
        }
    }

    /**
     * Validates a new name: an unchanged name does nothing, an empty name or one over 16
     * characters shows a toast, and any other name shows loading and calls updateDevices. The
     * result arrives through the getUpdateDeviceData observer.
     */
    class EditDeviceDialogListener implements MoveDataDialogFragment.OnDialogListener {

        @Override
        public void tvSucceedListener(View view, String content) {
            if (settingViewModel != null && mDevice != null) {
                if (!mDevice.getDeviceName().equals(content)) {
                    if (TextUtils.isEmpty(content)) {
                        MyToast.makeText(mContext, mContext.getString(com.normevik.modulebase.R.string.input_device_name_txt));
                    } else if (content.length() > 16) {
                        MyToast.makeText(mContext, mContext.getString(R.string.zalvotia_0063_device_name_lenght_limit_tip));
                    } else {
                        showLoading();
                        settingViewModel.updateDevices(mDevice, content);
                    }
                }
            }
        }
    }

    /**
     * Opens a choice between the two hour-system labels with the current index preselected.
     */
    private void showHourSettingDialog() {
        ChargingCaseSelectDataDialogFragment.newInstance().
                setContent(mHourSystemArray[0], mHourSystemArray[1]).
                setContentImage(R.mipmap.zalvotia_0063_watch_monitor_pop_select_icon, R.mipmap.zalvotia_0063_monitor_pop_select_icon2).
                setCancelBlank(false).
                setBackground(true).
                setSelectPosition(mHourSystemSelectPosition).
                setOnDialogListener(new ChargingCaseSelectDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onItemListener(int itemPosition) {
                        mHourSystemSelectPosition = itemPosition;
                        if (mHourSystemArray.length > mHourSystemSelectPosition) {
                            tvWatchSetHourSystem.setTextHint(mHourSystemArray[mHourSystemSelectPosition]);
                        }
                        // The command is sent and the flag saved only while connected, but the
                        // label above changes either way.
                        if (mZalvoTiaChargingCaseData != null) {
                            mZalvoTiaChargingCaseData.appSetHourSystem(mHourSystemSelectPosition == 1);
                            SPCharging.getInstance().setHourSystem(mHourSystemSelectPosition == 1);
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * 显示亮屏时间弹窗
     */
    private void showBrightTimeDialog() {
        // With no bean, the dialog opens with goal 0 and an empty scope.
        List<Integer> supportedTime = new ArrayList<>();
        int currentTime = 0;
        if(mBrightnessAndTimeBean!=null){
            currentTime = mBrightnessAndTimeBean.getCurrentTime();
            supportedTime = mBrightnessAndTimeBean.getSupportedTime();
        }
        // Copies the list so the dialog does not hold the bean's own list.
        List<Integer> scope = new ArrayList<>(supportedTime);
        ChargingCaseSetGoalDialogFragment.newInstance().setGoal(currentTime).setScope(scope).setUnitName("S").setTitle(getString(R.string.zalvotia_0063_bright_screen_time)).setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
            @Override
            public void onSucceedListener(int goal) {
                // Updates the bean and sends the time only when connected. SPCharging is written
                // in onCallbackBackLight, not here.
                if (mZalvoTiaChargingCaseData != null) {
                    mBrightnessAndTimeBean.setCurrentTime(goal);
                    mZalvoTiaChargingCaseData.appSetBackLight(goal);
                    tvWatchBrightScreenTime.setTextHint(goal + " S");
                }
            }
        }).show(getSupportFragmentManager());
    }

    private void showEditDeviceNameDialog() {
        // Created once and reused for later rename dialogs.
        if (mEditDeviceDialogListener == null) {
            mEditDeviceDialogListener = new EditDeviceDialogListener();
        }
        MoveDataDialogFragment.newInstance().setTitle(getString(com.normevik.modulebase.R.string.rename_input), "").setOk("", 0)
                .setContent(mDevice.getDeviceName(), "", 1)
                .setOnDialogListener(mEditDeviceDialogListener).show(getSupportFragmentManager());
    }

    private void showRemoveDialog() {
        String content = getString(R.string.zalvotia_0063_remove_device_tip);
        // Uses a different warning text when no device is connected, because the delete then skips
        // the device unbind.
        if (mZalvoTiaChargingCaseData == null) {
            content = getString(R.string.zalvotia_0063_remove_content_connect_status);
        }
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.zalvotia_0063_remove_device), 0)
                .setContent(content, true, ContextCompat.getColor(mContext, com.normevik.modulebase.R.color.blackTextColor))
                .setCancel(getString(R.string.zalvotia_0063_confirm), 0)
                .setOk(getString(R.string.zalvotia_0063_btn_title_cancel), 0).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    // Deleting happens in onCancelListener because the cancel slot carries the
                    // confirm label and the ok slot the cancel label.
                    @Override
                    public void onCancelListener(View view) {
                        deleteDevice();
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * When connected, unbinds on the device with the main user's subUserId, and the server delete
     * follows from onCallbackBind. When disconnected, it goes straight to the server delete.
     */
    private void deleteDevice() {
        showLoading();
        if (mZalvoTiaChargingCaseData != null) {
            User user = DBHelper.getInstance().findUserMain();
            mZalvoTiaChargingCaseData.appUnBind(user.getSubUserId());
        } else {
            deleteDeviceHttp();
        }
    }

    private void deleteDeviceHttp() {
        if (settingViewModel != null) {
            settingViewModel.delDevices(mDevice);
        }
    }

    private void deleteDeviceResult(Boolean deleteDeviceResult) {
        dismissLoading();
        // A null value carries no result and only closes the loading dialog.
        if (deleteDeviceResult == null) return;
        if (isDeleteDevice) return;
        // Set only on success, so a failed attempt can be retried.
        if (deleteDeviceResult) {
            isDeleteDevice = true;
            L.i("删除设备成功,执行断开连接操作");
            /**清理蓝牙对象**/
            String deviceMacBt = SPCharging.getInstance().getDeviceMacBt();
            SPCharging.getInstance().setDeviceMac("");
            SPCharging.getInstance().setDeviceMacBt("");
            if (mBluetoothService != null) {
                mBluetoothService.clearZalvoTiaChargingCase();
                // Removes the system pairing of every bonded device whose address matches either
                // the stored classic Bluetooth MAC or this screen's BLE MAC, without regard to
                // case.
                Set<BluetoothDevice> bondedDevices = mBluetoothService.getBluetoothAdapter().getBondedDevices();
                for (BluetoothDevice device : bondedDevices) {
                    if (deviceMacBt.equalsIgnoreCase(device.getAddress())) {
                        L.i("移除BT配对");
                        mBluetoothService.removeBond(device);
                    } else if (mDeviceMac.equalsIgnoreCase(device.getAddress())) {
                        L.i("移除BLE配对");
                        mBluetoothService.removeBond(device);
                    }
                }

            }
            /**删除数据**/
            DBHelper.getInstance().deleteDevice(mDevice);
            // Clears ChargingHelper's shared state so other screens no longer hold this device.
            ChargingHelper.getInstance().clear();
            // Tells listeners of REFRESH_DEVICE_DATA that the device list has changed.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
            if (mBluetoothService != null) {
                mBluetoothService.initChargingCaseStatus("");
                mBluetoothService.stopScan();
            }
            // Preferences are cleared only after the MAC values have been used above, then the
            // main screen is opened through ARouter.
            SPCharging.getInstance().clear();
            ARouter.getInstance().build("/app/MainActivity").navigation();

        } else {
            // On failure isDeleteDevice stays false, so the user can try removing the device
            // again.
            MyToast.makeText(this, getString(com.normevik.modulebase.R.string.network_anomaly_tips) +
                    ", " + getString(com.normevik.modulebase.R.string.delete_failed_tips), Toast.LENGTH_SHORT);
        }
    }

    /**
     * One loading dialog is reused for rename and delete, with a timeout of 10 set on each show.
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
     * Disabled views are drawn at half opacity.
     */
    private void showConnectAndDisconnect(boolean isConnect) {
        for (View view : mViews) {
            view.setEnabled(isConnect);
            view.setAlpha(isConnect ? 1 : 0.5F);
        }
    }

    @Override
    public void onCallbackBackLight(int type, int time, List<Integer> list) {
        // Updates the label from the device report, then saves the new time into the stored bean.
        tvWatchBrightScreenTime.setTextHint(time + "S");
        if(mBrightnessAndTimeBean!=null){
            mBrightnessAndTimeBean.setCurrentTime(time);
            SPCharging.getInstance().setBrightnessAndTimeData(mBrightnessAndTimeBean);
        }
    }

    @Override
    public void onBrightnessSetting(int current, int min, int max) {
        if (mBrightnessAndTimeBean != null) {
            mBrightnessAndTimeBean.setMinBrightness(min);
            mBrightnessAndTimeBean.setMaxBrightness(max);
            mBrightnessAndTimeBean.setCurrentBrightness(current);
            sbBrightness.setProgress(brightnessToProgress(mBrightnessAndTimeBean.getCurrentBrightness()));
            tvBrightness.setText(String.valueOf(mBrightnessAndTimeBean.getCurrentBrightness()));
            SPCharging.getInstance().setBrightnessAndTimeData(mBrightnessAndTimeBean);
        }
    }
}
