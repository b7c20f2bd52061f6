/*
 * Settings screen for one hygrothermograph device. It shows the device's name, MAC, version and
 * icon, switches the temperature unit, turns temperature and humidity alarms on or off with
 * min/max ranges, and renames or deletes the device. Alarm switches and ranges live in SPHumiture
 * preferences. initSb loads the ranges into tempMaxMin and humidityMaxMin, the seek bar listeners
 * edit those arrays and set isNeedRefresh, and toSaveWarm writes them back when the fragment is
 * hidden, paused or stopped. Unit changes go to the local database and to the host through
 * fragmentToActivity, while rename and delete call the server first and touch the local database
 * only on success.
 */
package com.normevik.modulehygrothermograph.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulehygrothermograph.R;
import com.normevik.modulehygrothermograph.Utils.SPHumiture;
import com.normevik.modulehygrothermograph.Utils.TempStatusUtils;
import com.normevik.modulehygrothermograph.View.SelectSeekBar;

/**
 * 描述: 设置界面
 **/
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private Switch sw_temp;//温度预警开关
    private Switch sw_humidity;//湿度预警开关
    private RadioGroup rb_unit;
    private SelectSeekBar ssb_temp;
    private SelectSeekBar ssb_humidity;
    private TextView tv_temp_rang;
    private TextView tv_humidity_rang;
    private TextView tv_mac;
    private TextView tv_version;
    /**
     * Temperature alarm bounds as [min, max], kept in Celsius whichever unit is shown; they are
     * converted only for display in refreWarm and when a Fahrenheit pick is stored back.
     */
    private int[] tempMaxMin;
    /**
     * Humidity alarm bounds as [min, max] in percent, written directly by the humidity seek bar.
     */
    private int[] humidityMaxMin;
    private boolean isOpenTemp;
    private boolean isOpenHumidity;
    /**
     * Set by any alarm row tap or range pick and cleared by toSaveWarm, so the repeated hide,
     * pause and stop calls write preferences only once per change.
     */
    private boolean isNeedRefresh;//是否需要刷新
    private TextView tv_del;
    private TextView tv_temp_warm;
    private TextView tv_humidity_warm;
    private ImageView iv_icon;
    private DeviceHttpUtils deviceHttpUtils;
    private long appUserId;
    private String token;
    private TextView tv_version_value;
    /**
     * Name held before a rename, so updateDevices can put it back on device when the server
     * rejects the change or the request fails.
     */
    private String oldDeviceName;


    @Override
    protected int getLayoutId() {
        return R.layout.humiture_setting_fragment;
    }

    @Override
    protected void initData() {
        // These credentials are reused for each server call and passed to CustomizeLayoutUtils in
        // setDevice.
        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        // Replays setDevice with the current device; its view-filling branch runs only if rb_unit
        // is already bound and a context exists.
        setDevice(device);
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(View view) {
        tv_del = view.findViewById(R.id.tv_del);
        tv_mac = view.findViewById(R.id.tv_mac);
        rb_unit = view.findViewById(R.id.rb_unit);
        iv_icon = view.findViewById(R.id.iv_icon);
        sw_temp = view.findViewById(R.id.sw_temp);
        ssb_temp = view.findViewById(R.id.ssb_temp);
        tv_version = view.findViewById(R.id.tv_version);
        sw_humidity = view.findViewById(R.id.sw_humidity);
        tv_temp_warm = view.findViewById(R.id.tv_temp_warm);
        tv_temp_rang = view.findViewById(R.id.tv_temp_rang);
        ssb_humidity = view.findViewById(R.id.ssb_humidity);
        tv_version_value = view.findViewById(R.id.tv_version_value);
        tv_humidity_rang = view.findViewById(R.id.tv_humidity_rang);
        tv_humidity_warm = view.findViewById(R.id.tv_humidity_warm);

        tv_mac.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        tv_version.setOnClickListener(this);
        tv_temp_warm.setOnClickListener(this);
        tv_humidity_warm.setOnClickListener(this);

        // initSb runs before the unit listener is attached, so tempMaxMin is already loaded
        // whenever that listener calls refreWarm.
        initSb();
        rb_unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A unit change only relabels and rescales the temperature bar; the stored bounds
                // stay in Celsius. The device is then saved to the database and sent to the host
                // with CHANGEUNIT. RadioGroup.check in setDevice also lands here when it changes
                // the selection.
                if (checkedId == R.id.rb_c) {
                    device.setUnit1(TempStatusUtils.TEMPUnit_C);
                } else if (checkedId == R.id.rb_f) {
                    device.setUnit1(TempStatusUtils.TEMPUnit_F);
                }
                refreWarm();
                DBHelper.getInstance().updateDevice(device);
                fragmentToActivity.onEvent(TempStatusUtils.CHANGEUNIT, device);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mac) {
            showMoveName();
        } else if (v.getId() == R.id.tv_del) {
            showDeleteDialog();
        } else if (v.getId() == R.id.tv_humidity_warm) {
            // The text rows act as tap targets for the switches. Each tap flips the flag, mirrors
            // it on the Switch, saves it to preferences at once, and shows or hides the matching
            // bar and range label. The bounds wait for toSaveWarm.
            isNeedRefresh = true;
            isOpenHumidity = !isOpenHumidity;
            sw_humidity.setChecked(isOpenHumidity);
            SPHumiture.getInstance().saveHumidityWarmStatus(isOpenHumidity);
            if (isOpenHumidity) {
                ssb_humidity.setVisibility(View.VISIBLE);
                tv_humidity_rang.setVisibility(View.VISIBLE);
            } else {
                tv_humidity_rang.setVisibility(View.GONE);
                ssb_humidity.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tv_temp_warm) {
            isNeedRefresh = true;
            isOpenTemp = !isOpenTemp;
            sw_temp.setChecked(isOpenTemp);
            SPHumiture.getInstance().saveTempWarmStatus(isOpenTemp);
            if (isOpenTemp) {
                ssb_temp.setVisibility(View.VISIBLE);
                tv_temp_rang.setVisibility(View.VISIBLE);
            } else {
                ssb_temp.setVisibility(View.GONE);
                tv_temp_rang.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tv_version) {
            // The fifth tap on the version row shows vid and pid in a toast and resets the
            // counter. If device is null on that tap, the counter is not reset and later taps go
            // past 5, so the toast does not appear after that.
            clickNum++;
            if (clickNum == 5) {
                if (device != null) {
                    MyToast.makeText(getContext(), "vid:" + device.getVid() + " pid:" + device.getPid(), 0);
                    clickNum = 0;
                }

            }
        }
    }

    private int clickNum = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, as well as from onPause and onStop; the isNeedRefresh
        // guard limits this to one write per change.
        toSaveWarm();
    }

    @Override
    public void onPause() {
        super.onPause();
        toSaveWarm();
    }

    @Override
    public void onStop() {
        super.onStop();
        toSaveWarm();
    }

    /**
     * 退出时保存
     */
    private void toSaveWarm() {
        // Both ranges are written together even when only one was edited, and SPHumiture is
        // initialised here if its instance is null. The Warm event carries no device, only the
        // notice that alarm settings changed.
        if (isNeedRefresh && getContext() != null) {
            if (SPHumiture.getInstance() == null) {
                SPHumiture.init(getContext());
            }
            SPHumiture.getInstance().saveWarmMaxMin(TempStatusUtils.Humidity,
                    humidityMaxMin[0], humidityMaxMin[1]);
            SPHumiture.getInstance().saveWarmMaxMin(TempStatusUtils.Temp,
                    tempMaxMin[0], tempMaxMin[1]);
            isNeedRefresh = false;
            if (fragmentToActivity != null) {
                fragmentToActivity.onEvent(TempStatusUtils.Warm, null);
            }
        }
    }

    /**
     * 刷新温度预警范围
     */
    private void refreWarm() {
        // The Celsius bar spans -20..60 and the Fahrenheit bar spans -4..140, which is the same
        // span converted (-20 °C = -4 °F, 60 °C = 140 °F). setSelectValue receives the stored max
        // first and then the min.
        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
            ssb_temp.setSelectRangValue(-20, 60);
            tv_temp_rang.setText(String.format("%s%s(%s)", getString(R.string.humiture_tip_temp), getString(R.string.humiture_warm_temp_rang), TempStatusUtils.TEMP_C));
            ssb_temp.setSelectValue(tempMaxMin[1], tempMaxMin[0]);
        } else {
            ssb_temp.setSelectRangValue(-4, 140);
            tv_temp_rang.setText(String.format("%s%s(%s)", getString(R.string.humiture_tip_temp), getString(R.string.humiture_warm_temp_rang), TempStatusUtils.TEMP_F));
            // The stored Celsius bounds are converted for display, and the int cast drops any
            // fraction, so a converted 98.6 shows as 98.
            ssb_temp.setSelectValue((int) UnitUtils.CToFOne(tempMaxMin[1]), (int) UnitUtils.CToFOne(tempMaxMin[0]));
        }
    }

    /**
     * 初始化数据
     */
    private void initSb() {
        // Switch states come from preferences. Bars and labels are hidden only when an alarm is
        // off; otherwise the layout's own visibility stays.
        isOpenTemp = SPHumiture.getInstance().isOpenTempWarm();
        isOpenHumidity = SPHumiture.getInstance().isOpenHumidityWarm();
        sw_temp.setChecked(isOpenTemp);
        sw_humidity.setChecked(isOpenHumidity);
        if (!isOpenTemp) {
            ssb_temp.setVisibility(View.GONE);
            tv_temp_rang.setVisibility(View.GONE);
        }
        if (!isOpenHumidity) {
            ssb_humidity.setVisibility(View.GONE);
            tv_humidity_rang.setVisibility(View.GONE);
        }
        tempMaxMin = SPHumiture.getInstance().getWarmMaxMin(TempStatusUtils.Temp);
        humidityMaxMin = SPHumiture.getInstance().getWarmMaxMin(TempStatusUtils.Humidity);

        // The %% in the format produces a literal percent sign in the label.
        tv_humidity_rang.setText(String.format("%s%s(%%)", getString(R.string.humiture_tip_humidity), getString(R.string.humiture_warm_temp_rang)));
        // The humidity bar spans 0..99 and, like the temperature bar, is handed max before min.
        ssb_humidity.setSelectRangValue(0, 99);
        ssb_humidity.setSelectValue(humidityMaxMin[1], humidityMaxMin[0]);

        ssb_temp.setOnSelectListener(new SelectSeekBar.OnSelectListener() {
            @Override
            public void onSelect(int min, int max) {
                // Picks only update the in-memory arrays; nothing is persisted until toSaveWarm
                // runs.
                isNeedRefresh = true;
                if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                    tempMaxMin[0] = min;
                    tempMaxMin[1] = max;
                } else {
                    // Fahrenheit picks are stored back in Celsius, rounded to the nearest degree:
                    // 100 °F is 37.8 °C and is kept as 38.
                    tempMaxMin[0] = Math.round(UnitUtils.FToC(min));
                    tempMaxMin[1] = Math.round(UnitUtils.FToC(max));
                }
            }
        });
        ssb_humidity.setOnSelectListener(new SelectSeekBar.OnSelectListener() {
            @Override
            public void onSelect(int min, int max) {
                isNeedRefresh = true;
                humidityMaxMin[0] = min;
                humidityMaxMin[1] = max;
            }
        });
    }

    @Override
    public void setDevice(Device device) {
        super.setDevice(device);
        // Before the views are bound, or without a context, only super.setDevice runs and no view
        // is touched.
        if (rb_unit == null||getContext() == null) {
            return;
        }
        // Checking a radio button may fire the unit listener set in initView, which writes the
        // device to the database and sends CHANGEUNIT.
        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
            rb_unit.check(R.id.rb_c);
        } else {
            rb_unit.check(R.id.rb_f);
        }

        tv_version_value.setText(device.getVersion());
        // The title text combines the device name with a grey, size-14 subtitle holding the MAC.
        tv_mac.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(getContext(), device.getDeviceName(), getResources().getColor(R.color.grayTextColor), 14, "Mac: " + device.getMac()));
        GlideShowImgUtil.showDefaultImgDevice(getContext(), DeviceTypeUtils.getDeviceImage(device.getType()), device.getIconUrl(), iv_icon);
        // A new CustomizeLayoutUtils is made on each call and given the root view, the icon, the
        // credentials and the device type, vid and pid.
        CustomizeLayoutUtils customizeLayoutUtils = new CustomizeLayoutUtils();
        customizeLayoutUtils.init(view, iv_icon, appUserId, token
                , device.getType(), device.getVid(), device.getPid());

    }

    /**
     * 修改设备名
     */
    private void showMoveName() {
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.humiture_device_name), "")
                .setContent(device.getDeviceName(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String s) {
                        // Empty input only shows a hint. Otherwise the old name is saved and the
                        // new one is set on device before updateDevices, which reads the name from
                        // device for the request.
                        if (s.isEmpty()) {
                            Toast.makeText(getContext(), getResources().getString(R.string.input_device_name_txt), Toast.LENGTH_SHORT).show();
                        } else {
                            oldDeviceName = device.getDeviceName();
                            device.setDeviceName(s);
                            updateDevices();
                        }
                    }

                    @Override
                    public void tvCancelListener(View view) {

                    }
                })
                .show(getFragmentManager());
    }

    /**
     * 修改设备名
     */
    private void updateDevices() {
        // One DeviceHttpUtils is created lazily and shared by rename and delete; the loading
        // indicator is dismissed in every callback.
        showLoading();
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        deviceHttpUtils.postUpdateDevice(appUserId, token, device.getDeviceId(), device.getRoomId(),
                device.getDeviceName(), device.getMac(), device.getType(), device.getVid(), device.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean bean) {
                        dismissLoading();
                        // Only code 200 counts as success. Any other code, although delivered to
                        // onSuccess, restores the old name and leaves the database and title
                        // unchanged.
                        if (bean.getCode() == 200) {
                            DBHelper.getInstance().updateDevice(device);
                            tv_mac.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(getContext(), device.getDeviceName(), getResources().getColor(R.color.grayTextColor), 14, "Mac: " + device.getMac()));
                            // REFRESH_DEVICE_DATA goes out as a local broadcast, so only receivers
                            // registered with LocalBroadcastManager in this app get it.
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));

                        } else {
                            device.setDeviceName(oldDeviceName);
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean bean) {
                        dismissLoading();
                        // The previous name is restored when the request fails; only the 200
                        // branch above stores the new name, refreshes the title and broadcasts.
                        device.setDeviceName(oldDeviceName);
                    }
                });
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDeleteDialog() {
        // The labels are crossed: the Ok slot carries the cancel text, and the Cancel slot carries
        // the ok text in warning red. So tvCancelListener is the confirming button and starts
        // deleteDevice, while tvSucceedListener does nothing.
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.delete_device_tips_title))
                .setOk(getContext().getResources().getString(R.string.cancel_bt), getContext().getResources().getColor(R.color.public_white))
                .setCancel(getContext().getResources().getString(R.string.ok_bt), getContext().getResources().getColor(R.color.publicWarningRed))
                .setContent(null, true, 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvCancelListener(View view) {
                        deleteDevice();
                    }

                    @Override
                    public void tvSucceedListener(View view) {
                    }
                })
                .show(getChildFragmentManager());
    }


    /**
     * 删除设备
     */
    public void deleteDevice() {
        showLoading();
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        // The device id is the only device field sent with the delete request.
        deviceHttpUtils.postDeleteDevice(appUserId, token, device.getDeviceId(), new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean bean) {
                dismissLoading();
                // Unlike updateDevices, no response code is checked here. The local row is
                // removed, the device list is told to refresh, and the ARouter route
                // "/app/MainActivity" is opened.
                DBHelper.getInstance().deleteDevice(device);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                ARouter.getInstance().build("/app/MainActivity").navigation();
            }

            @Override
            public void onFailed(DeleteDeviceBean bean) {
                dismissLoading();
                // On failure the device is kept locally and the user stays on this screen.
                L.e(TAG, "网络异常");
            }
        });
    }


}
