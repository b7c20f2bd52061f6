/*
 * Drives the home screen for one stored earphone. It loads the Device whose id was passed in the
 * arguments, builds a HomeModel for it and shows connection, battery, noise control, spatial
 * audio, low latency, in-ear detection and EQ state. Taps and switch changes go to HomeModel send
 * methods, and only while mConnectStatus is true; the device's replies come back through the
 * UIListener callbacks, which redraw the views. Finding an earphone is a chain: pick a side, ask
 * for wearing status with a 2000 ms handler timeout, then show a warning dialog or send the find
 * command, with queryLeftEarphone holding the pending side across these steps.
 */
package com.solretro.moduleearphone.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.solretro.moduleearphone.EarphoneAppBaseFragment;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.activity.model.HomeModel;
import com.solretro.moduleearphone.ble.EarphoneCmdConfig;
import com.solretro.moduleearphone.ble.EarphoneEqConfig;
import com.solretro.moduleearphone.ble.EarphoneEqDataBean;
import com.solretro.moduleearphone.dialog.EarphoneWearingDialogFragment;
import com.solretro.moduleearphone.dialog.FindDeviceDialogFragment;
import com.solretro.moduleearphone.dialog.SelectFindDeviceDialogFragment;
import com.solretro.moduleearphone.utils.EarphoneConfigHelper;
import com.solretro.moduleearphone.utils.SPEarphone;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleview.BleStatusView;
import com.solretro.viewlib.combination.MyImageTextHintImage;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.ScreenUtil;
import com.normevik.modulebase.widget.MyTextHintImage;

public class HomeFragment extends EarphoneAppBaseFragment implements HomeModel.UIListener, View.OnClickListener {
    /**
     * Handler message code for the wearing-status timeout. findEarphone posts it and
     * onDeviceWearingStatus removes it once a reply arrives.
     */
    public static final int QUERY_WEARING_STATUS = 101;
    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;
    private TextView tv_earphone_main_device_name;
    private ImageView img_earphone_main_logo;
    private TextView tv_earphone_main_left_electricity;
    private TextView tv_earphone_main_right_electricity;
    private ImageView img_earphone_main_left_electricity_logo;
    private ImageView img_earphone_main_right_electricity_logo;
    private BleStatusView ble_status_view;
    private MyImageTextHintImage ll_earphone_home_gesture_setting;
    private ConstraintLayout cl_earphone_home_eq;
    private TextView tv_earphone_home_eq_hint;
    private ConstraintLayout cl_earphone_home_noise_control;
    private ImageView img_earphone_home_noise_control_close;
    private ImageView img_earphone_home_noise_control_open;
    private ImageView img_earphone_home_noise_control_transparent;
    private ConstraintLayout cl_earphone_home_spatial_audio_control;
    private ImageView img_earphone_home_audio_close;
    private ImageView img_earphone_home_audio_fixed;
    private ImageView img_earphone_home_head_tracking;
    private MyImageTextHintImage ll_earphone_home_find_earphone;
    private ConstraintLayout cl_earphone_home_reduced_latency;
    private Switch sw_earphone_home_reduced_latency;
    private ConstraintLayout cl_earphone_home_auto_ear_detection;
    private Switch sw_earphone_home_auto_ear_detection;
    private MyImageTextHintImage ll_earphone_home_auxiliary_hearing;
    private TextView tv_earphone_home_more_function_title;
    /**
     * True from onDeviceConnectSuccess until onDeviceConnectErr. onClick and both switch listeners
     * check it, so nothing is sent while disconnected.
     */
    private boolean mConnectStatus;
    private HomeModel mHomeModel;
    /**
     * Loaded from the database in initData. Later handlers such as the logo click and onClick use
     * it without a null check.
     */
    private Device mDevice;
    private ImageView img_back;
    /**
     * Per-side connection flags written by refreshLeftAndRightEarStatus and read by the
     * side-selection dialog in findEarphone.
     */
    private boolean leftConnectStatus;
    private boolean rightConnectStatus;
    /**
     * Last wearing report per side, stored by onDeviceWearingStatus.
     */
    private boolean leftWearing;
    private boolean rightWearing;
    private FindDeviceDialogFragment mFindDeviceDialogFragment;
    /**
     * Side type from the latest onFindDevice call, reused when the find dialog's button is
     * pressed.
     */
    private int mFindDeviceType;
    /**
     * Pending wearing-status query: null means none, true means left and false means right. It is
     * set in findEarphone and cleared by sendCommandFindEarPhone.
     */
    private Boolean queryLeftEarphone=null;
    private EarphoneWearingDialogFragment mEarphoneWearingDialogFragment;
    /**
     * Stores the id under "device_id", the key initData reads it back from.
     */
    public static HomeFragment newInstance(long deviceId) {
        Bundle args = new Bundle();
        args.putLong("device_id", deviceId);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // No wearing reply came within the 2000 ms delay, so the find command is sent anyway for
        // the side still pending.
        if(msg.what==QUERY_WEARING_STATUS){//佩戴状态查询超时
            if(queryLeftEarphone!=null){
                sendCommandFindEarPhone(queryLeftEarphone);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_fragment_home;
    }

    @Override
    protected void initListener() {
        // A state of 4 goes to the Bluetooth request helper; any other state goes to
        // MainActivity's permission check, so the host activity must be a MainActivity.
        ble_status_view.setOnClickListener((BleStatusView.OnClickViewListener) state -> {
            if (4 == state && getActivity() != null) {
                CheckBluetoothPermissionUtils.requestBluetooth(requireActivity());
            } else {
                ((MainActivity) requireActivity()).checkBluePermission();
            }
        });
        ll_earphone_home_gesture_setting.setOnClickListener(this);
        cl_earphone_home_eq.setOnClickListener(this);
        ll_earphone_home_find_earphone.setOnClickListener(this);
        ll_earphone_home_auxiliary_hearing.setOnClickListener(this);
        img_earphone_home_noise_control_close.setOnClickListener(this);
        img_earphone_home_noise_control_open.setOnClickListener(this);
        img_earphone_home_noise_control_transparent.setOnClickListener(this);
        img_earphone_home_audio_close.setOnClickListener(this);
        img_earphone_home_audio_fixed.setOnClickListener(this);
        img_earphone_home_head_tracking.setOnClickListener(this);
        sw_earphone_home_reduced_latency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isPressed check matters because onLowLatencyMode calls setChecked, which
                // also fires this listener; without it a device report would be sent back to the
                // device as a command.
                if (buttonView.isPressed() && mConnectStatus) {
                    mHomeModel.sendReducedLatency(isChecked);
                }
            }
        });
        sw_earphone_home_auto_ear_detection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same filter as the latency switch, here against setChecked calls from
                // onInEarDetection.
                if (buttonView.isPressed() && mConnectStatus) {
                    mHomeModel.sendAutoEarDetection(isChecked);
                }
            }
        });
        img_earphone_main_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored device's type, vid and pid with the fixed string "1.3" to the
                // module info display.
                int type = mDevice.getType();
                int vid = mDevice.getVid();
                int pid = mDevice.getPid();
                CustomizeModuleUtil.showModuleInfo(getChildFragmentManager(), type, vid, pid, "1.3");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every action below, navigation included, is ignored while disconnected.
        if (!mConnectStatus) {
            return;
        }
        if (id == R.id.ll_earphone_home_gesture_setting) {
            gotoGestureSetting(mDevice);
        } else if (id == R.id.cl_earphone_home_eq) {
            gotoEqSetting(mDevice);
        } else if (id == R.id.img_earphone_home_noise_control_close) {
            // The values 0, 1 and 2 follow the mapping in onDeviceNoiseControl: off, noise
            // reduction, transparent.
            mHomeModel.sendNoiseControl(0);
        } else if (id == R.id.img_earphone_home_noise_control_open) {
            mHomeModel.sendNoiseControl(1);
        } else if (id == R.id.img_earphone_home_noise_control_transparent) {
            mHomeModel.sendNoiseControl(2);
        } else if (id == R.id.img_earphone_home_audio_close) {
            // The values 0, 1 and 2 follow the mapping in onDeviceSpatialAudio: off, fixed, head
            // tracking.
            mHomeModel.sendSpatialAudio(0);
        } else if (id == R.id.img_earphone_home_audio_fixed) {
            mHomeModel.sendSpatialAudio(1);
        } else if (id == R.id.img_earphone_home_head_tracking) {
            mHomeModel.sendSpatialAudio(2);
        } else if (id == R.id.ll_earphone_home_find_earphone) {
            findEarphone();
        } else if (id == R.id.ll_earphone_home_auxiliary_hearing) {

        }
    }

    /**
     * Shows a bottom dialog for choosing left or right. A tap on a connected side starts a
     * wearing-status query; a tap on a disconnected side shows a toast and sends nothing.
     */
    private void findEarphone() {
        SelectFindDeviceDialogFragment.newInstance()
                .setBottom(true)
                .setCancelBlank(true)
                .setOnDialogListener(new SelectFindDeviceDialogFragment.OnDialogListener() {
                    @Override
                    public void onLeftEarClick(View v) {
                        if(leftConnectStatus){
                            // The side is recorded before the query goes out, so
                            // onDeviceWearingStatus and the timeout both know which earphone to
                            // find.
                            queryLeftEarphone=true;
                            mHomeModel.sendCheckEarphoneWearingStatus();//查询佩戴状态
                            // If no wearing reply arrives within 2000 ms, uiHandlerMessage falls
                            // back to sending the find command directly.
                            mHandler.sendEmptyMessageDelayed(QUERY_WEARING_STATUS,2000);
                        }else{
                            MyToast.makeText(mContext, getString(R.string.ailink_0057_eq_device_disconnect));
                        }
                    }

                    @Override
                    public void onRightEarClick(View v) {
                        if(rightConnectStatus){
                            queryLeftEarphone=false;
                            mHomeModel.sendCheckEarphoneWearingStatus();//查询佩戴状态
                            mHandler.sendEmptyMessageDelayed(QUERY_WEARING_STATUS,2000);
                        }else{
                            MyToast.makeText(mContext, getString(R.string.ailink_0057_eq_device_disconnect));
                        }

                    }
                })
                .show(getChildFragmentManager());
    }

    @Override
    protected void initData() {
        // Runs the setup that needs a Device: look it up by id, build the model, fill views from
        // cached settings, then sync the EQ label and background.
        Bundle bundle = getArguments();
        if (bundle != null) {
            long deviceId = bundle.getLong("device_id");
            mDevice = DBHelper.getInstance().findDevice(deviceId);
            // When no stored device matches the id, the activity is finished and setup stops
            // before a HomeModel exists.
            if (mDevice == null) {
                L.e("设备为null");
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
        }
        // The fragment is passed twice, and it also implements HomeModel.UIListener.
        mHomeModel = new HomeModel(this, mDevice.getMac(), mDevice.getVid(), this);
        GlideShowImgUtil.showDefaultImgDevice(mContext, R.drawable.zalvotia_tws_headset_scanning_ic, mDevice.getBindUrl(), img_earphone_main_logo);
        if (tv_earphone_main_device_name != null) {
            tv_earphone_main_device_name.setText(mDevice.getDeviceName());
        }
        // Starts in the disconnected look, with every feature dimmed, until HomeModel reports
        // onDeviceConnectSuccess.
        mConnectStatus = false;
        refreshBleStatus(false);
        // Sets which feature rows are visible from EarphoneCmdConfig before any device reply
        // arrives.
        onFunctionList();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setHomeModel(mHomeModel);
        }
        // Fills the controls from values cached in EarphoneConfigHelper, so the screen shows the
        // last known state before the device answers.
        onDeviceNoiseControl(EarphoneConfigHelper.getInstance().getNoiseControlSyn());
        onDeviceSpatialAudio(EarphoneConfigHelper.getInstance().getSpatialAudio());
        onLowLatencyMode(EarphoneConfigHelper.getInstance().getLowLatencyModeSwitch());
        onInEarDetection(EarphoneConfigHelper.getInstance().getInEarDetectionSwitch());

        EarphoneEqDataBean eqSelectedSetting = SPEarphone.getInstance().getEqSelectedSetting();
        // With no saved EQ selection, the default is stored, so later reads of the saved setting
        // find a value.
        if (eqSelectedSetting == null) {
            eqSelectedSetting = EarphoneEqConfig.getDefaultEqData(mContext);
            SPEarphone.getInstance().setEqSelectedSetting(eqSelectedSetting);
        }
        String eqTypeName = eqSelectedSetting.getEqTypeName();
        tv_earphone_home_eq_hint.setText(eqTypeName);

        // Casts the host to MainActivity and passes its clMain view to the model.
        mHomeModel.setBackGround(mDevice, ((MainActivity) getActivity()).clMain);

        // When hasBluetooth reports false, the model is told bleClose straight away rather than
        // waiting for a status change.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            mHomeModel.bleClose();
        }

    }

    /**
     * Returns null until initData has built the model, and also when initData stopped because no
     * device was found.
     */
    public HomeModel getHomeModel() {
        return mHomeModel;
    }

    @Override
    protected void initView(View view) {
        // Looks up every view used elsewhere. Callbacks that can run before this, or with a view
        // missing from the layout, null-check the views they touch.
        img_back = view.findViewById(R.id.img_back);
        // Adjusts the back button's top margin through the shared screen helper; the button itself
        // closes the host activity.
        ScreenUtil.setViewTopMargin(img_back);
        img_back.setOnClickListener(v -> getActivity().finish());
        tv_earphone_main_device_name = view.findViewById(R.id.tv_earphone_main_device_name);
        img_earphone_main_logo = view.findViewById(R.id.img_earphone_main_logo);
        tv_earphone_main_left_electricity = view.findViewById(R.id.tv_earphone_main_left_electricity);
        tv_earphone_main_right_electricity = view.findViewById(R.id.tv_earphone_main_right_electricity);
        img_earphone_main_left_electricity_logo = view.findViewById(R.id.img_earphone_main_left_electricity_logo);
        img_earphone_main_right_electricity_logo = view.findViewById(R.id.img_earphone_main_right_electricity_logo);
        ble_status_view = view.findViewById(R.id.img_earphone_main_ble_status);
        ll_earphone_home_gesture_setting = view.findViewById(R.id.ll_earphone_home_gesture_setting);
        cl_earphone_home_eq = view.findViewById(R.id.cl_earphone_home_eq);
        tv_earphone_home_eq_hint = view.findViewById(R.id.tv_earphone_home_eq_hint);
        cl_earphone_home_noise_control = view.findViewById(R.id.cl_earphone_home_noise_control);
        img_earphone_home_noise_control_close = view.findViewById(R.id.img_earphone_home_noise_control_close);
        img_earphone_home_noise_control_open = view.findViewById(R.id.img_earphone_home_noise_control_open);
        img_earphone_home_noise_control_transparent = view.findViewById(R.id.img_earphone_home_noise_control_transparent);
        cl_earphone_home_spatial_audio_control = view.findViewById(R.id.cl_earphone_home_spatial_audio_control);
        img_earphone_home_audio_close = view.findViewById(R.id.img_earphone_home_audio_close);
        img_earphone_home_audio_fixed = view.findViewById(R.id.img_earphone_home_audio_fixed);
        img_earphone_home_head_tracking = view.findViewById(R.id.img_earphone_home_head_tracking);
        ll_earphone_home_find_earphone = view.findViewById(R.id.ll_earphone_home_find_earphone);
        cl_earphone_home_reduced_latency = view.findViewById(R.id.cl_earphone_home_reduced_latency);
        sw_earphone_home_reduced_latency = view.findViewById(R.id.sw_earphone_home_reduced_latency);
        cl_earphone_home_auto_ear_detection = view.findViewById(R.id.cl_earphone_home_auto_ear_detection);
        sw_earphone_home_auto_ear_detection = view.findViewById(R.id.sw_earphone_home_auto_ear_detection);
        ll_earphone_home_auxiliary_hearing = view.findViewById(R.id.ll_earphone_home_auxiliary_hearing);
        tv_earphone_home_more_function_title = view.findViewById(R.id.tv_earphone_home_more_function_title);
        // Status 1 is the status view's initial state until onBleStatus reports a real one.
        ble_status_view.setViewStatus(1);
    }

    /**
     * Both setting screens get the device MAC under "deviceMac" and its id under "device_id".
     */
    private void gotoGestureSetting(Device data) {
        Intent intent = new Intent(mContext, GestureSettingActivity.class);
        intent.putExtra("deviceMac", data.getMac());
        intent.putExtra("device_id", data.getDeviceId());
        startActivity(intent);
    }

    private void gotoEqSetting(Device data) {
        Intent intent = new Intent(mContext, EQSettingActivity.class);
        intent.putExtra("deviceMac", data.getMac());
        intent.putExtra("device_id", data.getDeviceId());
        startActivity(intent);
    }

    /**
     * Sets both ears to the same connection state and dims or restores every feature row. Resource
     * id 0 means the rows keep their current images and only their alpha changes.
     */
    private void refreshBleStatus(boolean status) {
        refreshLeftAndRightEarStatus(status, status);
        showViewStatus(ll_earphone_home_gesture_setting, 0, status);
        showViewStatus(cl_earphone_home_eq, 0, status);
        showViewStatus(cl_earphone_home_noise_control, 0, status);
        showViewStatus(cl_earphone_home_spatial_audio_control, 0, status);
        showViewStatus(ll_earphone_home_find_earphone, 0, status);
        showViewStatus(cl_earphone_home_reduced_latency, 0, status);
        showViewStatus(cl_earphone_home_auto_ear_detection, 0, status);
        showViewStatus(ll_earphone_home_auxiliary_hearing, 0, status);
    }

    /**
     * Stores the per-side flags read by findEarphone and picks the on or off battery icon for each
     * side. For example, (true, false) shows the left icon on at full alpha and the right icon off
     * at half alpha.
     */
    private void refreshLeftAndRightEarStatus(boolean leftStatus, boolean rightStatus) {
        leftConnectStatus = leftStatus;
        rightConnectStatus = rightStatus;
        int leftImgResId = leftStatus ? R.drawable.zalvotia_tes_headset_battery_left_on : R.drawable.zalvotia_tes_headset_battery_left_off;
        showViewStatus(img_earphone_main_left_electricity_logo, leftImgResId, leftStatus);
        int rightImgResId = rightStatus ? R.drawable.zalvotia_tes_headset_battery_right_on : R.drawable.zalvotia_tes_headset_battery_right_off;
        showViewStatus(img_earphone_main_right_electricity_logo, rightImgResId, rightStatus);
    }

    /**
     * Sets alpha to 1 when active and 0.5 when not. A drawable is loaded only for a non-zero id
     * and is applied only to an ImageView or MyTextHintImage; any other view gets just the alpha.
     */
    private void showViewStatus(View view, int imgResId, boolean status) {
        if (view == null) {
            return;
        }
        Drawable drawable = null;
        if (imgResId != 0) {
            drawable = ContextCompat.getDrawable(mContext, imgResId);
        }
        view.setAlpha(status ? 1f : 0.5f);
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

    @Override
    public void onDeviceConnecting() {

    }

    @Override
    public void onDeviceNoiseControl(int mode) {
        // These views are null before initView, so updates that arrive that early are dropped.
        if (img_earphone_home_noise_control_close == null || img_earphone_home_noise_control_open == null || img_earphone_home_noise_control_transparent == null) {
            return;
        }
//        0-关闭，1-降噪，2-透传;
        switch (mode) {
            // Each case turns on exactly one icon; a mode outside 0 to 2 matches no case and
            // leaves the previous icons as they were.
            case 0:
                img_earphone_home_noise_control_close.setImageResource(R.drawable.zalvotia_tws_headset_noise_shutdown_on);
                img_earphone_home_noise_control_open.setImageResource(R.drawable.zalvotia_tws_headset_noise_dw_noise_off);
                img_earphone_home_noise_control_transparent.setImageResource(R.drawable.zalvotia_tws_headset_noise_transparent_off);
                break;
            case 1:
                img_earphone_home_noise_control_close.setImageResource(R.drawable.zalvotia_tws_headset_noise_shutdown_off);
                img_earphone_home_noise_control_open.setImageResource(R.drawable.zalvotia_tws_headset_noise_dw_noise_on);
                img_earphone_home_noise_control_transparent.setImageResource(R.drawable.zalvotia_tws_headset_noise_transparent_off);
                break;
            case 2:
                img_earphone_home_noise_control_close.setImageResource(R.drawable.zalvotia_tws_headset_noise_shutdown_off);
                img_earphone_home_noise_control_open.setImageResource(R.drawable.zalvotia_tws_headset_noise_dw_noise_off);
                img_earphone_home_noise_control_transparent.setImageResource(R.drawable.zalvotia_tws_headset_noise_transparent_on);
                break;
        }
    }

    @Override
    public void onDeviceSpatialAudio(int mode) {
        // These views are null before initView, so updates that arrive that early are dropped.
        if (img_earphone_home_audio_close == null || img_earphone_home_audio_fixed == null || img_earphone_home_head_tracking == null) {
            return;
        }
//        0-关闭，1-固定音频，2-头部跟踪;
        img_earphone_home_audio_close.setImageResource(R.drawable.zalvotia_tws_headset_ctl_shutdown_off);
        img_earphone_home_audio_fixed.setImageResource(R.drawable.zalvotia_tws_headset_ctl_fixed_off);
        img_earphone_home_head_tracking.setImageResource(R.drawable.zalvotia_tws_headset_ctl_track_off);
        // The three icons were all set to off just above, so a mode outside 0 to 2 leaves every
        // icon off, unlike onDeviceNoiseControl, which leaves the old images.
        switch (mode) {
            case 0:
                img_earphone_home_audio_close.setImageResource(R.drawable.zalvotia_tws_headset_ctl_shutdown_on);
                img_earphone_home_audio_fixed.setImageResource(R.drawable.zalvotia_tws_headset_ctl_fixed_off);
                img_earphone_home_head_tracking.setImageResource(R.drawable.zalvotia_tws_headset_ctl_track_off);
                break;
            case 1:
                img_earphone_home_audio_close.setImageResource(R.drawable.zalvotia_tws_headset_ctl_shutdown_off);
                img_earphone_home_audio_fixed.setImageResource(R.drawable.zalvotia_tws_headset_ctl_fixed_on);
                img_earphone_home_head_tracking.setImageResource(R.drawable.zalvotia_tws_headset_ctl_track_off);
                break;
            case 2:
                img_earphone_home_audio_close.setImageResource(R.drawable.zalvotia_tws_headset_ctl_shutdown_off);
                img_earphone_home_audio_fixed.setImageResource(R.drawable.zalvotia_tws_headset_ctl_fixed_off);
                img_earphone_home_head_tracking.setImageResource(R.drawable.zalvotia_tws_headset_ctl_track_on);
                break;
        }
    }

    @Override
    public void onDeviceConnectSuccess() {
        // Enables click handling and restores full alpha on every row and on both battery icons.
        mConnectStatus = true;
        refreshBleStatus(true);
    }

    @Override
    public void onDeviceConnectErr() {
        // Blocks further commands and dims the screen; refreshBleStatus(false) also marks both
        // ears disconnected, so findEarphone refuses either side.
        mConnectStatus = false;
        refreshBleStatus(false);
        leftConnectStatus = false;
        rightConnectStatus = false;
    }

    @Override
    public void onBleStatus(int status) {
        // Passes the status straight to the view; the state it produces is the value the click
        // listener in initListener checks.
        ble_status_view.setViewStatus(status);
    }

    @Override
    public void onFunctionList() {
//功能配置
        showOrHideView(cl_earphone_home_eq, EarphoneCmdConfig.getSupportFunction(EarphoneCmdConfig.EARPHONE_EQ_DATA_SYN));//EQ类型
        boolean deviceNoiseControl = EarphoneCmdConfig.getSupportFunction(EarphoneCmdConfig.EARPHONE_NOISE_CONTROL_SYN);
        boolean spatialAudioDevice = EarphoneCmdConfig.getSupportFunction(EarphoneCmdConfig.EARPHONE_SPATIAL_AUDIO);
        showOrHideView(cl_earphone_home_noise_control, deviceNoiseControl);//降噪管理方式
        showOrHideView(cl_earphone_home_spatial_audio_control, spatialAudioDevice);//空间音频方式

        boolean findDeviceFunction = EarphoneCmdConfig.getSupportFunction(EarphoneCmdConfig.EARPHONE_FIND_DEVICE);
        boolean configurationDelay = EarphoneCmdConfig.getSupportFunction(EarphoneCmdConfig.EARPHONE_LOW_LATENCY_MODE);
        boolean inEarPhoneDetection = EarphoneCmdConfig.getSupportFunction(EarphoneCmdConfig.EARPHONE_IN_EAR_DETECTION);
        showOrHideView(ll_earphone_home_find_earphone, findDeviceFunction);//找耳机
        showOrHideView(cl_earphone_home_reduced_latency, configurationDelay);//降低延迟
        showOrHideView(cl_earphone_home_auto_ear_detection, inEarPhoneDetection);//在耳检测
        // The "more functions" title shows if any of the three rows below it is shown. For
        // example, with only low latency supported it is still visible.
        boolean moreFunction = findDeviceFunction || configurationDelay || inEarPhoneDetection;
        showOrHideView(tv_earphone_home_more_function_title, moreFunction);
        // The auxiliary hearing row is always hidden, whatever the device reports.
        showOrHideView(ll_earphone_home_auxiliary_hearing, false);//非医疗辅听器
    }

    @Override
    public void onInEarDetection(boolean status) {
        // setChecked fires the switch listener, but isPressed is false here, so no command is sent
        // back.
        sw_earphone_home_auto_ear_detection.setChecked(status);
    }

    @Override
    public void onFindDevice(boolean isResult, int deviceType) {
        // Kept so the dialog's button, which is created once, sends the latest side rather than
        // the one captured at creation.
        mFindDeviceType = deviceType;
        String title;
        int imgResId = 0;
        // Type 1 is the left ear and type 2 the right ear. Any other type gets the generic title
        // and image id 0.
        switch (deviceType) {
            case 1:
                title = getString(R.string.ailink_0057_calling_left_ear);
                imgResId = R.drawable.zalvotia_tws_headset_scan_headset_sanning;
                break;
            case 2:
                title = getString(R.string.ailink_0057_calling_right_ear);
                imgResId = R.drawable.zalvotia_tws_headset_scan_headset_sanning_5;
                break;
            default:
                title = getString(R.string.ailink_0057_calling);
                break;
        }
        // The dialog is built once and reused; later calls only update its title and image.
        if (mFindDeviceDialogFragment == null) {
            mFindDeviceDialogFragment = FindDeviceDialogFragment.newInstance()
                    .setTitle(title)
                    .setImage(imgResId)
                    .setOnDialogListener(new FindDeviceDialogFragment.OnDialogListener() {
                        @Override
                        public void onFindClick(View v) {
                            // Sends the find command with false and the stored type, as opposed to
                            // the true that sendCommandFindEarPhone sends when starting.
                            mHomeModel.sendFindEarphone(false, mFindDeviceType);
                        }
                    });

        } else {
            mFindDeviceDialogFragment.updateTitle(title);
            mFindDeviceDialogFragment.updateImage(imgResId);
        }
        // A true result shows the dialog and false dismisses it, with the same instance either
        // way.
        if (isResult) {
            mFindDeviceDialogFragment.show(getChildFragmentManager());
        } else {
            mFindDeviceDialogFragment.dismiss();
        }
    }

    @Override
    public void onLowLatencyMode(boolean open) {
        sw_earphone_home_reduced_latency.setChecked(open);
    }

    @Override
    public void onDeviceConnectStatus(boolean leftConnect, boolean rightConnect, boolean caseConnect) {
        // Updates only the two earbud indicators; the case connection flag is not used here.
        refreshLeftAndRightEarStatus(leftConnect, rightConnect);
    }

    @Override
    public void onDeviceWearingStatus(boolean leftWearing, boolean rightWearing) {
        this.leftWearing=leftWearing;
        this.rightWearing=rightWearing;
        // Acts only when a query from findEarphone is pending, and cancels the timeout first so
        // the find command cannot also be sent by uiHandlerMessage.
        if(queryLeftEarphone!=null){
            mHandler.removeMessages(QUERY_WEARING_STATUS);
            // Example: a query for the left ear while the left ear is worn shows the warning
            // dialog and keeps the query pending; a query for the right ear while it is not worn
            // sends the find command with type 2 at once.
            if((queryLeftEarphone&&leftWearing)||(!queryLeftEarphone&&rightWearing)){//查询左耳机且左耳机在佩戴中 或者查询右耳机且右耳机在佩戴中
                showWearingEarPhoneTipsDialog(queryLeftEarphone);
            }else {
                sendCommandFindEarPhone(queryLeftEarphone);
            }
        }
    }

    /**
     * Closes the model's loading state, sends the start-find command with 1 for left or 2 for
     * right, and clears the pending side, even when no model exists.
     */
    private void sendCommandFindEarPhone(boolean findLeftOrEar){
        if(mHomeModel!=null){
            mHomeModel.dismissLoading();
            mHomeModel.sendFindEarphone(true, findLeftOrEar?1:2);
        }
        queryLeftEarphone=null;
    }

    private void showWearingEarPhoneTipsDialog(boolean findLeftOrEar) {
        // Same image pair as onFindDevice, so the warning dialog shows the same side picture as
        // the find dialog.
        int imgResId = findLeftOrEar ? R.drawable.zalvotia_tws_headset_scan_headset_sanning :R.drawable.zalvotia_tws_headset_scan_headset_sanning_5;

        // Built once and reused. On confirm it sends the find command for the side the dialog
        // passes back, which updateImage keeps in step with the latest request.
        if (mEarphoneWearingDialogFragment == null) {
            mEarphoneWearingDialogFragment = EarphoneWearingDialogFragment.newInstance()
                    .setImage(imgResId,findLeftOrEar)
                    .setOnDialogListener(new EarphoneWearingDialogFragment.OnDialogListener() {
                        @Override
                        public void onConfirmClick(View v,boolean findLeft) {
                            sendCommandFindEarPhone(findLeft);
                        }
                    });

        } else {
            mEarphoneWearingDialogFragment.updateImage(imgResId,findLeftOrEar);
        }
        mEarphoneWearingDialogFragment.show(getChildFragmentManager());

    }

    @Override
    public void onDeviceBattery(int leftElectric, int rightElectric, int boxElectric) {
        // Levels of zero or below are not shown, so the previous text stays; for example, 80 is
        // shown as "80%".
        if (tv_earphone_main_left_electricity != null && leftElectric > 0) {
            tv_earphone_main_left_electricity.setText(leftElectric + "%");
        }
        if (tv_earphone_main_right_electricity != null && rightElectric > 0) {
            tv_earphone_main_right_electricity.setText(rightElectric + "%");
        }
    }

    @Override
    public void onEqDataSyn(EarphoneEqDataBean eqDataBean) {
        // A null EQ update is ignored and the current label is kept.
        if (eqDataBean != null) {
            tv_earphone_home_eq_hint.setText(eqDataBean.getEqTypeName());
        }
    }

    @Override
    public void onDestroyView() {
        // The model is cleared after the views are torn down. The field still holds it, so
        // getHomeModel returns the cleared instance.
        super.onDestroyView();
        if (mHomeModel != null) {
            mHomeModel.clear();
        }
    }

    /**
     * GONE also removes the view from layout, so hidden rows take no space.
     */
    public void showOrHideView(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
