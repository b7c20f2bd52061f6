/*
 * Settings screen for one earphone record from the local database: it shows the device logo, name,
 * MAC address and stored firmware version, and lets the user rename the device, delete it or start
 * a firmware upgrade. newInstance puts the device id in the arguments. initData reads it back,
 * loads the Device and builds the SettingModel; without a record, rename and delete taps do
 * nothing and the firmware row returns early. Rename and delete go through DeviceHttpUtils and
 * change local state only when the server replies with code 200, then send a REFRESH_DEVICE_DATA
 * local broadcast. The firmware row first checks the BLE connection, then asks the model for chip
 * info or acts on a known OTA type, and onEarphoneIcType feeds a reported type back into the same
 * check.
 */
package com.solretro.moduleearphone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.moduleearphone.EarphoneAppBaseFragment;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.activity.model.SettingModel;
import com.solretro.moduleearphone.ble.EarphoneBTDevice;
import com.solretro.moduleearphone.ble.EarphoneDevice;
import com.solretro.moduleearphone.ota.FirmwareUpgradeActivity;
import com.solretro.moduleearphone.utils.EarphoneConfigHelper;
import com.solretro.moduleearphone.utils.SPEarphone;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.DisplayUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScreenUtil;
import com.normevik.modulebase.widget.MyTextHintImage;

public class SettingFragment extends EarphoneAppBaseFragment implements View.OnClickListener, SettingModel.UIListener {

    private LinearLayoutCompat ll_setting_device_info;
    private ImageView img_setting_device_logo;
    private TextView tv_setting_device_name;
    private TextView tv_setting_device_mac;
    private MyTextHintImage ll_earphone_setting_firmware_version;
    private TextView tv_earphone_setting_delete_device;
    /**
     * Loaded in initData from the database; stays null when there are no arguments or no record
     * for the id, and every click path checks for that before using it.
     */
    private Device mDevice;
    /**
     * Created lazily on the first rename or delete and then shared by both requests.
     */
    private DeviceHttpUtils mDeviceHttpUtils;
    private View mView;
    /**
     * Only created when mDevice was found, so a null value here also means there is no device to
     * act on.
     */
    private SettingModel settingModel;
    private int versionShow;

    /**
     * The id is stored under "device_id", the same key initData reads back with a default of 0.
     */
    public static SettingFragment newInstance(long deviceId) {
        Bundle args = new Bundle();
        args.putLong("device_id", deviceId);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_fragment_setting;
    }

    @Override
    protected void initListener() {
        ll_setting_device_info.setOnClickListener(this);
        tv_earphone_setting_delete_device.setOnClickListener(this);
        ll_earphone_setting_firmware_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTA type is read again on every tap, so a value stored after the screen
                // opened is still picked up.
                Integer otaType = EarphoneConfigHelper.getInstance().getOTAType();
                checkJumpOTA(otaType);
            }
        });
    }

    /**
     * The checks run in order: no model means no device, no BLE device for the MAC shows the
     * disconnected hint, and only then is the OTA type used. Example: type null asks for chip
     * info, type 1 opens FirmwareUpgradeActivity, and type 2 shows a not-supported toast.
     */
    private void checkJumpOTA(Integer otaType) {
        if (null == settingModel) {
            return;
        }
        // A device that is not currently known to the BLE manager gets no upgrade or chip query;
        // the model shows its disconnected hint instead.
        if (AILinkBleManager.getInstance().getBleDevice(mDevice.getMac()) == null) {
            settingModel.hintConnectDisDialog();
            return;
        }

        // Null means the type is not known yet, so the model is asked for the chip info instead;
        // the check comes first because comparing an Integer with 1 unboxes it.
        if (otaType == null) {
            settingModel.getICInfo();
        } else if (otaType == 1) {
            Intent intent = new Intent(getContext(), FirmwareUpgradeActivity.class);
            // The upgrade screen gets the same "device_id" key this fragment uses, not the MAC.
            intent.putExtra("device_id", mDevice.getDeviceId());
            startActivity(intent);
        } else {
            MyToast.makeText(mContext, "暂不支持非AiCare协议的OTA");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both actions need the loaded record, so taps before or without a successful load are
        // ignored.
        if (mDevice == null) {
            return;
        }
        if (id == R.id.ll_setting_device_info) {
            changeDeviceName();
        } else if (id == R.id.tv_earphone_setting_delete_device) {
            deleteDevice();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 0 is used when the key is missing, and the lookup result decides whether the rest of
            // the setup runs.
            long deviceId = bundle.getLong("device_id", 0);
            mDevice = DBHelper.getInstance().findDevice(deviceId);
        }
        if (mDevice != null) {
            CustomizeLayoutUtils customizeLayoutUtils = new CustomizeLayoutUtils();
            // The layout helper is set up with the signed-in user id and token plus the device
            // type, vid and pid, and is given the logo view to fill.
            customizeLayoutUtils.init(getView(), img_setting_device_logo, SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                    mDevice.getType(), mDevice.getVid(), mDevice.getPid(), false);
            customizeLayoutUtils.setThemeColor(0, ContextCompat.getColor(getContext(), R.color.public_white),
                    ContextCompat.getColor(getContext(), R.color.ailink_0057_color_no_selected), null);
            // The dp values are turned into pixels first, so 12 dp and 4 dp scale with screen
            // density.
            customizeLayoutUtils.setParentAttr(ContextCompat.getColor(getContext(), R.color.ailink_0057_color_view_bg),
                    (int) DisplayUtils.dpToPixel(12), (int) DisplayUtils.dpToPixel(4));
            if (null != tv_setting_device_name) {
                tv_setting_device_name.setText(mDevice.getDeviceName());
            }
            if (null != tv_setting_device_mac) {
                // The MAC is placed into a formatted string resource rather than shown bare.
                tv_setting_device_mac.setText(getString(R.string.mac_address_is, mDevice.getMac()));
            }
            // The version hint comes from stored earphone preferences, not from a live query to
            // the device.
            ll_earphone_setting_firmware_version.setTextHint(SPEarphone.getInstance().getDeviceVersion());
            // The fragment is passed twice, as the host and as the UIListener that receives
            // onEarphoneIcType and the connection callbacks.
            settingModel = new SettingModel(SettingFragment.this,
                    mDevice.getMac(), SettingFragment.this);
        }
    }

    @Override
    protected void initView(@NonNull View mView) {
        // initData and initListener use the views found here, so this lookup has to run before
        // them.
        this.mView = mView;
        ll_setting_device_info = mView.findViewById(R.id.ll_setting_device_info);
        img_setting_device_logo = mView.findViewById(R.id.img_setting_device_logo);
        tv_setting_device_name = mView.findViewById(R.id.tv_setting_device_name);
        tv_setting_device_mac = mView.findViewById(R.id.tv_setting_device_mac);
        ll_earphone_setting_firmware_version = mView.findViewById(R.id.ll_earphone_setting_firmware_version);
        tv_earphone_setting_delete_device = mView.findViewById(R.id.tv_earphone_setting_delete_device);

        ScreenUtil.setViewTopMargin(mView.findViewById(R.id.tv_setting_title));
    }

    @Override
    protected void uiHandlerMessage(@NonNull Message msg) {

    }

    /**
     * 删除设备
     */
    private void deleteDevice() {
        HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setOk("", Color.BLACK, ContextCompat.getDrawable(mContext, R.drawable.ailink_0057_eq_text_bg))
                .setContent(getString(R.string.delete_device_tips_title), true, getResources().getColor(R.color.blackTextColor))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        ((MainActivity) getActivity()).showLoading();
                        if (mDeviceHttpUtils == null) {
                            mDeviceHttpUtils = new DeviceHttpUtils();
                        }
                        mDeviceHttpUtils.postDeleteDevice(Long.valueOf(SP.getInstance().getAppUserId()),
                                SP.getInstance().getToken(), mDevice.getDeviceId(),
                                new DeviceHttpUtils.OnDeleteDeviceListener() {
                                    @Override
                                    public void onSuccess(DeleteDeviceBean bean) {
                                        ((MainActivity) getActivity()).dismissLoading();
                                        // A reply with any other code only hides the loading state
                                        // and leaves all local data in place.
                                        if (bean.getCode() == 200) {
                                            if (null != EarphoneDevice.getInstance()) {
                                                // The connected-device singletons are cleared before
                                                // the database record goes, then preferences and
                                                // config, and scanning stops so the removed device
                                                // is not picked up again.
                                                EarphoneDevice.getInstance().clear();
                                            }
                                            if (null != EarphoneBTDevice.getInstance()) {
                                                EarphoneBTDevice.getInstance().clear();
                                            }
                                            DBHelper.getInstance().deleteDevice(mDevice);
                                            SPEarphone.getInstance().clear();
                                            EarphoneConfigHelper.getInstance().clear();
                                            AILinkBleManager.getInstance().stopScan();
                                            // Listeners that show device lists are told to reload
                                            // once local cleanup is done.
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                                    new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                                            // Leaves this screen by routing to the main activity
                                            // path through ARouter.
                                            ARouter.getInstance().build("/app/MainActivity").navigation();
                                        }
                                    }

                                    @Override
                                    public void onFailed(DeleteDeviceBean bean) {
                                        ((MainActivity) getActivity()).dismissLoading();
                                        // A failed request is only logged; the dialog's action has
                                        // already run and nothing is retried.
                                        L.e(TAG, "网络异常");
                                    }
                                });
                    }

                    @Override
                    public void onCancelListener(View view) {

                    }
                }).show(getChildFragmentManager());
    }

    /**
     * 修改设备名称
     */
    private void changeDeviceName() {
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.rename_input), "")
                .setOk("", Color.BLACK, ContextCompat.getDrawable(mContext, R.drawable.ailink_0057_eq_text_bg))
                .setContent(mDevice.getDeviceName(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {

                    @Override
                    public void tvSucceedListener(View view, String deviceName) {
                        // An empty name is rejected with a toast and no request is sent.
                        if (deviceName.isEmpty()) {
                            Toast.makeText(getContext(), getResources().getString(R.string.input_device_name_txt), Toast.LENGTH_SHORT).show();
                        } else {
                            updateDevice(deviceName);
                        }
                    }

                    @Override
                    public void tvCancelListener(View view) {

                    }
                }).show(getChildFragmentManager());
    }

    /**
     * The full device record is sent with only the name replaced; room, MAC, type, vid, pid and
     * unit support are passed through from mDevice unchanged.
     */
    private void updateDevice(String deviceName) {
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        mDeviceHttpUtils.postUpdateDevice(Long.valueOf(SP.getInstance().getAppUserId()),
                SP.getInstance().getToken(), mDevice.getDeviceId(), mDevice.getRoomId(),
                deviceName, mDevice.getMac(), mDevice.getType(), mDevice.getVid(),
                mDevice.getPid(), mDevice.getSupportUnit(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean bean) {
                        // The new name is written to the model, the database and the label only
                        // after the server confirms with 200, so a failed or refused update leaves
                        // the old name everywhere.
                        if (bean.getCode() == 200) {
                            mDevice.setDeviceName(deviceName);
                            DBHelper.getInstance().updateDevice(mDevice);
                            tv_setting_device_name.setText(mDevice.getDeviceName());
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                    new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean bean) {

                    }
                }
        );
    }


    @Override
    public void onEarphoneIcType(int type, String version, int otaType) {
        // The reported int is boxed, so it is never null here and the check goes straight to the
        // upgrade screen or the toast instead of asking for chip info again.
        checkJumpOTA(otaType);
    }

    @Override
    public void onDeviceConnectSuccess() {

    }

    @Override
    public void onDeviceConnectErr() {

    }
}
