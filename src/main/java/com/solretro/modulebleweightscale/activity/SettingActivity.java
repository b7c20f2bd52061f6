/*
 * Shows and edits the settings of one bound weight scale and of the current user: device name,
 * MAC, firmware version, removal, the scale's display unit, and profile fields such as nickname,
 * gender, height, birthday and avatar. onCreate binds the views, then fills in device data and the
 * supported units, then subscribes to three view models. Edits start from dialogs whose listeners
 * call a view model, and the LiveData observers take the results back to the screen, the local
 * database and the activity result. A unit change goes to the scale through DeviceManage and is
 * checked again one second later by a Handler, which reads the unit that measurement data may have
 * updated in WeightUnitHelper.
 */
package com.solretro.modulebleweightscale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;
import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.modulebleweightscale.R;
import com.solretro.modulebleweightscale.ble.DeviceManage;
import com.solretro.modulebleweightscale.model.BleMeasureDataViewModel;
import com.solretro.modulebleweightscale.model.DeviceViewModel;
import com.solretro.modulebleweightscale.model.UserViewModel;
import com.solretro.modulebleweightscale.util.DeviceDialogUtil;
import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.solretro.modulebleweightscale.util.UnitUtil;
import com.solretro.modulebleweightscale.util.UserInfoUtil;
import com.solretro.modulebleweightscale.util.WeightUnitHelper;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.utils.SPThird;

import java.lang.ref.WeakReference;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SettingActivity";

    /**
     * Key under which this screen registers its measurement listener with DeviceManage and under
     * which onDestroy removes it again; the two must match.
     */
    public static final String FLAG_KEY = "Setting";

    private ConstraintLayout clDevice;
    private ImageView ivIcon;
    private TextView tvDeviceName;
    private TextView tvMac;
    private MyTextHintImage tvVersion;
    private MyTextHintImage tvRemoveDevice;
    private MyTextHintImage tvNickName;
    private MyTextHintImage tvGender;
    private MyTextHintImage tvHeight;
    private MyTextHintImage tvBirthday;
    private MyTextHintImage tvAvatar;
    private RoundBgTextView imgAvatar;

    private TextView tvWeightUnit;
    private RadioButton rbKg;
    private RadioButton rbCatty;
    private RadioButton rbStLb;
    private RadioButton rbLb;
    private RadioGroup rgUnit;
    private MyTextHintImage tvGoogleFit;
    private MyTextHintImage tvFitbit;

    private UserViewModel mUserViewModel;
    private DeviceViewModel mDeviceViewModel;
    private BleMeasureDataViewModel mBleMeasureDataViewModel;
    private User mUser;
    private MyHandler mHandle;
    /**
     * Message code for the delayed unit recheck that MyHandler handles after a unit has been sent
     * to the scale.
     */
    public static final int MSG_UNIT_CHANGE_TIME_RECHECK = 101;

    private long mAppUserId;
    private String mToken;
    /**
     * Number of consecutive taps on the firmware version row; any other click in onClick resets it
     * to zero.
     */
    private int mClickVersion;
    private MyDialogListener removeDialogListener;
    private EditDeviceDialogListener mEditDeviceDialogListener;
    private MyUserListener mUserListener;
    private RadioGroupCheckListener mRadioGroudCheckListener;
    /**
     * Unit code behind the checked radio button: 0 for kg, 1 for catty, 4 for st, 6 for lb, the
     * same codes used by WeightUnitHelper and DeviceManage.setScaleUnit.
     */
    private int checkUnit;//当前显示的单位

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0056_activity_setting;
    }

    @Override
    protected long getMyDeviceId() {
        // The device id comes from the scale's shared preferences, not from mDevice.
        return SPWeightScale.getInstance().getDeviceId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView must run before initData, which writes into the views, and
        // registerEvent comes last because its observers fill the same views.
        initView();
        initData();
        registerEvent();
    }

    private void initView() {
        clDevice = findViewById(R.id.cl_device);
        ivIcon = findViewById(R.id.iv_icon);
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvMac = findViewById(R.id.tv_mac);
        tvVersion = findViewById(R.id.tv_firmware_version);
        tvRemoveDevice = findViewById(R.id.tv_remove_device);
        tvNickName = findViewById(R.id.tv_nickname);
        tvGender = findViewById(R.id.tv_gender);
        tvHeight = findViewById(R.id.tv_height);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvAvatar = findViewById(R.id.tv_avatar);
        imgAvatar = findViewById(R.id.img_avatar);
        tvGoogleFit = findViewById(R.id.tv_google_fit);
        tvFitbit = findViewById(R.id.tv_fit_bit);

        tvWeightUnit = findViewById(R.id.tv_weight_unit);
        rbKg = findViewById(R.id.rb_unit_kg);
        rbCatty = findViewById(R.id.rb_unit_catty);
        rbStLb = findViewById(R.id.rb_unit_st);
        rbLb = findViewById(R.id.rb_unit_lb);
        rgUnit = findViewById(R.id.rg_setting_unit_sg);
        clDevice.setOnClickListener(this);
        tvVersion.setOnClickListener(this);
        tvRemoveDevice.setOnClickListener(this);
        tvAvatar.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        tvNickName.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        tvHeight.setOnClickListener(this);
        tvGoogleFit.setOnClickListener(this);
        tvFitbit.setOnClickListener(this);

        //该设备类型不显示固件版本和单位设置
        switch (mDevice.getType()) {
            case 65542:
                tvVersion.setVisibility(View.GONE);
                rgUnit.setVisibility(View.GONE);
                tvWeightUnit.setVisibility(View.GONE);
                break;
        }
        // The Google Fit row shows only when the stored flag is on and HealthConnectUtil reports
        // that the SDK can be used; if either is false it is hidden.
        tvGoogleFit.setVisibility(SPThird.getInstance().isShowGoogleFit() && HealthConnectUtil.canUseSDK() ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        mAppUserId = SP.getInstance().getAppUserId();
        mToken = SP.getInstance().getToken();
        // The handler runs on the main looper, so the delayed recheck can touch views directly.
        mHandle = new MyHandler(this, getMainLooper());
        initDeviceInfo();
        mUserListener = new MyUserListener();
        removeDialogListener = new MyDialogListener();
        mEditDeviceDialogListener = new EditDeviceDialogListener();
        mRadioGroudCheckListener = new RadioGroupCheckListener();
        // initSupportUnit ends by calling refreshUnitCheck, which checks the current unit and only
        // then attaches mRadioGroudCheckListener.
        initSupportUnit();

    }

    private void registerEvent() {
        //UserViewModel
        mUserViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(UserViewModel.class);
        // Every user update lands here, including those started by the avatar, nickname and other
        // dialogs, so this is where their loading dialog is hidden.
        mUserViewModel.getUser().observe(this, user -> {
            L.i(TAG, "更新用户信息...");
            hideLoadingDialog();
            mUser = user;
            initUserInfo(user);
        });
        // Seeds the LiveData with the locally stored user; the observer is called once the
        // activity reaches the started state.
        mUserViewModel.getUser().setValue(UserInfoUtil.getUserData(false));

        mUserViewModel.getAvatarPath().observe(this, s -> {
            // An empty path is treated as a failed upload; a non-empty one is saved on mUser and
            // pushed as a user update, whose result comes back through getUser.
            if (TextUtils.isEmpty(s)) {
                hideLoadingDialog();
                MyToast.makeText(mContext, mContext.getString(R.string.upload_failed_tips));
            } else {
                mUser.setPhoto(s);
                mUserViewModel.updateUserInfo(mUser);
            }
        });


        //DeviceViewModel
        mDeviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        mDeviceViewModel.getDeleteDeviceData().observe(this, deleteDeviceBean -> {
            hideLoadingDialog();
            if (null != deleteDeviceBean) {
                int code = deleteDeviceBean.getCode();
                // Only code 200 removes the device locally; any other code goes to HttpCodeIm, and
                // a null bean just closes the loading dialog.
                if (200 == code) {
                    deleteDevice();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }
            }
        });
        mDeviceViewModel.getUpdateDeviceData().observe(this, updateDeviceBean -> {
            hideLoadingDialog();
            if (null != updateDeviceBean) {
                int code = updateDeviceBean.getCode();
                if (200 == code) {
                    updateDevice();
                } else {
                    // The name was set on mDevice before the request, so on failure it is put back
                    // from tvDeviceName, which still shows the old name.
                    mDevice.setDeviceName(tvDeviceName.getText().toString());
                    HttpCodeIm.getInstance().onCode(code);
                }
            } else {
                mDevice.setDeviceName(tvDeviceName.getText().toString());
            }
        });

        //BleMeasureDataViewModel
        mBleMeasureDataViewModel = new ViewModelProvider(this).get(BleMeasureDataViewModel.class);
        // Called when the scale confirms a unit change; the result carries EVENT_CODE 6 for the
        // caller.
        mBleMeasureDataViewModel.getUnitSetData().observe(this, deviceSN -> {
            //设置单位结果
            hideLoadingDialog();
            Intent intent = new Intent();
            intent.putExtra("EVENT_CODE", 6);
            setResult(RESULT_OK, intent);
        });
        // When a measurement reports a unit different from the stored one, the stored unit is
        // updated; refreshUnitCheck reads it on the next recheck.
        mBleMeasureDataViewModel.getWeightMeasureData().observe(this, data -> {
            if (null != data) {
                int unit = data.getUnit();//返回的单位
                if (WeightUnitHelper.getInstance().getWeightUnit() != unit) {
                    WeightUnitHelper.getInstance().setWeightUnit(unit);
                }
            }
        });
        //注册测量结果
        DeviceManage.getInstance().setOnWeightScaleDataListener(FLAG_KEY, mBleMeasureDataViewModel);
    }

    private void initDeviceInfo() {
        if (null != mDevice) {
            // The MAC is shown with a "Mac:" prefix; an empty firmware version shows as "--".
            String mac = "Mac:" + mDevice.getMac();
            GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceImage(mDevice.getType()), mDevice.getBindUrl(), ivIcon);
            tvDeviceName.setText(mDevice.getDeviceName());
            tvMac.setText(mac);
            tvVersion.setTextHint(TextUtils.isEmpty(mDevice.getVersion()) ? "--" : mDevice.getVersion());
            // CustomizeLayoutUtils gets the device icon view along with the user, token and the
            // device's type, vid and pid.
            CustomizeLayoutUtils customizeLayoutUtils = new CustomizeLayoutUtils();
            customizeLayoutUtils.init(this, ivIcon, mAppUserId, mToken, mDevice.getType(), mDevice.getVid(), mDevice.getPid());
        }
    }


    private void initSupportUnit() {
        // With no device or no stored support list, all four unit buttons are shown.
        if (null != mDevice && !TextUtils.isEmpty(mDevice.getSupportUnit())) {
            // Only the first parsed bean's list is used. For example a list of [0, 6] shows kg and
            // lb and leaves catty and st as the layout sets them; codes other than 0, 1, 4 and 6
            // are ignored, and an empty bean list shows none here.
            List<SupportUnitBean> units = JsonHelper.jsonToArrayList(mDevice.getSupportUnit(), SupportUnitBean.class);
            if (units.size() > 0) {
                SupportUnitBean supportUnitBean = units.get(0);
                List<Integer> supportUnit = supportUnitBean.getSupportUnit();
                for (Integer integer : supportUnit) {
                    if (integer == 0) {
                        rbKg.setVisibility(View.VISIBLE);
                    } else if (1 == integer) {
                        rbCatty.setVisibility(View.VISIBLE);
                    } else if (6 == integer) {
                        rbLb.setVisibility(View.VISIBLE);
                    } else if (4 == integer) {
                        rbStLb.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            rbKg.setVisibility(View.VISIBLE);
            rbCatty.setVisibility(View.VISIBLE);
            rbLb.setVisibility(View.VISIBLE);
            rbStLb.setVisibility(View.VISIBLE);
        }
        refreshUnitCheck();
    }

    private void refreshUnitCheck() {
        // A unit code other than 0, 1, 4 or 6 leaves the current check unchanged.
        checkUnit = WeightUnitHelper.getInstance().getWeightUnit();
        if (checkUnit == 0) {
            rbKg.setChecked(true);
        } else if (1 == checkUnit) {
            rbCatty.setChecked(true);
        } else if (6 == checkUnit) {
            rbLb.setChecked(true);
        } else if (4 == checkUnit) {
            rbStLb.setChecked(true);
        }
        // The listener is attached after setChecked so that checking a button from code here does
        // not send the unit to the scale again.
        rgUnit.setOnCheckedChangeListener(mRadioGroudCheckListener);
    }


    private void initUserInfo(@Nullable User user) {
        if (null != user) {
            try {
                String birthday = user.getBirthday();
                // Age falls back to 18 when no birthday is stored and is only used to pick the
                // avatar.
                int age = 18;
                if (!TextUtils.isEmpty(birthday)) {
                    age = TimeUtils.getAge(user.getBirthday());
                }
                AvatarUtils.showAvatar(this, imgAvatar, 50, mUser.getPhoto(), mUser.getSex(), age);
                tvNickName.setTextHint(user.getNickname());
                tvBirthday.setTextHint(birthday);
                tvGender.setTextHint(UnitUtil.getGenderStr(this, user.getSex()));
                tvHeight.setTextHint(user.getHeight() + UnitUtil.heightUnitToString(user.getHeightUnit()));
                // Each user refresh sets the result to EVENT_CODE 4; exceptions anywhere in this
                // block are logged and the rest of the update is skipped.
                Intent intent = new Intent();
                intent.putExtra("EVENT_CODE", 4);
                setResult(RESULT_OK, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resetting the counter on any other click means the module info needs five taps in a row
        // on the version row.
        if (id != R.id.tv_firmware_version) {
            mClickVersion = 0;
        }
        if (id == R.id.tv_avatar) {
            UserInfoUtil.showOpenPhotoDialog(this, mUserListener);
        } else if (id == R.id.tv_nickname) {
            UserInfoUtil.showEditNickName(this, mUser, mUserListener);
        } else if (id == R.id.tv_gender) {
            // The gender, height and birthday pickers all get tvNickName as their view argument,
            // and their result comes back through mUserListener.
            UserInfoUtil.showGenderSelect(this, tvNickName, mUser, mUserListener);
        } else if (id == R.id.tv_height) {
            UserInfoUtil.showHeightSelect(this, tvNickName, mUser, "", mUserListener);
        } else if (id == R.id.tv_birthday) {
            UserInfoUtil.showBirthdaySelect(this, tvNickName, mUser, mUserListener);
        } else if (id == R.id.tv_firmware_version) {
            mClickVersion++;
            // On the fifth tap the counter starts again at zero and module info for this device's
            // type, vid, pid and version is shown.
            if (mClickVersion >= 5) {
                mClickVersion = 0;
                CustomizeModuleUtil.getModuleInfo(getSupportFragmentManager(),mDevice.getType(),mDevice.getVid(),mDevice.getPid(),mDevice.getVersion());
            }
        } else if (id == R.id.tv_remove_device) {
            DeviceDialogUtil.showRemoveDeviceDialog(this, removeDialogListener);
        } else if (id == R.id.cl_device) {
            DeviceDialogUtil.showMoveName(this, mDevice.getDeviceName(), mEditDeviceDialogListener);
        } else if (id == R.id.tv_google_fit) {
            UserInfoUtil.checkGooleFitPermissionAndJump(this,mUser);
        } else if (id == R.id.tv_fit_bit) {
            UserInfoUtil.openFitBit(this,mUser);
        }

    }

    /**
     * Runs only after the server confirmed removal: it clears the scale's cached preferences,
     * deletes the local record, sets EVENT_CODE 1, tells other screens to reload devices,
     * disconnects the MAC, opens the main screen and closes this one.
     */
    private void deleteDevice() {
        SPWeightScale.getInstance().clearAllCash();
        DBHelper.getInstance().deleteDevice(mDevice);
        Intent intent = new Intent();
        intent.putExtra("EVENT_CODE", 1);
        setResult(RESULT_OK, intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        AILinkBleManager.getInstance().disconnect(mDevice.getMac());
        ARouter.getInstance().build("/app/MainActivity").navigation();
        finish();
    }


    private void updateDevice() {
        // Called only on a successful rename; mDevice already holds the new name, which is saved,
        // broadcast and then shown.
        DBHelper.getInstance().updateDevice(mDevice);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        tvDeviceName.setText(mDevice.getDeviceName());
    }

    class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Unit changes need a connected device; without one a toast is shown and the old check
            // is restored.
            if (null != DeviceManage.getInstance().getDevice()) {
                showLoadingDialog();
                if (checkedId == R.id.rb_unit_kg) {
                    checkUnit = 0;
                } else if (checkedId == R.id.rb_unit_catty) {
                    checkUnit = 1;
                } else if (checkedId == R.id.rb_unit_st) {
                    checkUnit = 4;
                } else if (checkedId == R.id.rb_unit_lb) {
                    checkUnit = 6;
                }
                // For example checking lb sets checkUnit to 6 and sends it to the scale. The
                // listener is then detached so that the recheck's setChecked does not send again,
                // and after 1000 ms MyHandler checks whatever unit WeightUnitHelper holds and
                // reattaches the listener.
                DeviceManage.getInstance().setScaleUnit(checkUnit);
                rgUnit.setOnCheckedChangeListener(null);
                mHandle.sendEmptyMessageDelayed(MSG_UNIT_CHANGE_TIME_RECHECK, 1000);
            } else {
                MyToast.makeText(mContext, getString(R.string.ailink_0056_please_connect_device));
                // Detached before refreshUnitCheck so that restoring the old button does not call
                // this method again with a toast.
                rgUnit.setOnCheckedChangeListener(null);
                refreshUnitCheck();
            }
        }
    }

    class MyDialogListener implements HintDataDialogFragment.OnDialogListener {
        @Override
        public void onCancelListener(View v) {
            // The dialog's cancel callback is what starts deletion; the server's answer arrives
            // through getDeleteDeviceData.
            if (null == mDeviceViewModel) {
                return;
            }
            showLoadingDialog();
            mDeviceViewModel.delDevices(mDevice, mUser);
        }
    }

    class EditDeviceDialogListener implements MoveDataDialogFragment.OnDialogListener {
        @Override
        public void tvSucceedListener(View v, String value) {
            // An unchanged name does nothing; an empty one only shows a hint. Otherwise the name
            // is set on mDevice before the request, and the update observer either saves it or
            // restores it.
            if (null != mDeviceViewModel && null != mDevice && !mDevice.getDeviceName().equals(value)) {
                if (TextUtils.isEmpty(value)) {
                    MyToast.makeText(SettingActivity.this, getString(R.string.input_device_name_txt));
                } else {
                    showLoadingDialog();
                    mDevice.setDeviceName(value);
                    mDeviceViewModel.updateDevices(mDevice, mUser.getAppUserId());
                }
            }
        }
    }


    class MyUserListener implements UserInfoUtil.OnUserListener {
        @Override
        public void updateUser(User user) {
            // The update result returns through the getUser observer, which closes the loading
            // dialog.
            if (null != mUserViewModel) {
                showLoadingDialog();
                mUserViewModel.updateUserInfo(user);
            }
        }

        @Override
        public void updateAvatar(String path) {
            if (null != mUserViewModel) {
                // An empty path is ignored; a non-empty one is uploaded and the resulting URL
                // comes back through getAvatarPath.
                if (!TextUtils.isEmpty(path)) {
                    showLoadingDialog();
                    mUserViewModel.updateUserAvatar(path);
                }
            }
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so a pending delayed message does
     * not keep a destroyed activity reachable; if it has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SettingActivity> mWeakAct;

        public MyHandler(SettingActivity activity, Looper looper) {
            super(looper);
            mWeakAct = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final SettingActivity activity = mWeakAct.get();
            if (activity == null) {
                return;
            }
            if (msg.what == MSG_UNIT_CHANGE_TIME_RECHECK) {
                // Ends the unit-change wait: closes the dialog and checks the stored unit, which
                // also reattaches the radio group listener.
                activity.hideLoadingDialog();
                activity.refreshUnitCheck();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered under FLAG_KEY so DeviceManage stops delivering
        // measurements to this screen's view model.
        DeviceManage.getInstance().removeListener(FLAG_KEY);
    }
}
