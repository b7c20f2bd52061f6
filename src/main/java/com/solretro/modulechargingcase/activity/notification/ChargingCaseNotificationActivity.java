/*
 * Shows a notification-forwarding screen for one charging-case device. The screen has a master
 * switch and a list of on/off toggles, one per app. initData reads the device MAC and id from the
 * intent, loads the device record and the stored master flag, then builds the app rows on a
 * background thread and hands them to the main thread. Each toggle change updates the shared
 * mList, is sent to the device through mZalvoTiaChargingCaseData once the Bluetooth service has
 * supplied it, and is written back to SPCharging. onResume asks for notification access until it
 * is granted or the user leaves.
 */
package com.solretro.modulechargingcase.activity.notification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.libnotificationservice.utils.NotificationServiceStartUtils;
import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.ChargingCaseWebViewActivity;
import com.solretro.modulechargingcase.activity.notification.adapter.AppInfoImgBean;
import com.solretro.modulechargingcase.activity.notification.adapter.AppListAdapter;
import com.solretro.modulechargingcase.bean.AppInfoBean;
import com.solretro.modulechargingcase.config.BleConfig;
import com.solretro.modulechargingcase.utils.PackNameUtils;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.modulepermission.permission.CheckPermissionUtils;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own list adapter for row toggles and to CallbackDisIm for device disconnects; the
 * disconnect listener is registered in onServiceSuccess and removed in unbindServices.
 */
public class ChargingCaseNotificationActivity extends ChargingCaseBleAppBaseActivity implements AppListAdapter.OnItemClickListener, OnCallbackDis {
    public static final String[] PERMISSIONS_CALL = {//需要的权限
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_CONTACTS,
    };

    public static final String[] PERMISSIONS_SMS_CALL = {//需要的权限
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ANSWER_PHONE_CALLS,
    };
    private RecyclerView rv_notification_app_list;
    private SwitchCompat sw_notification_all;
    private TextView tv_notification_help;
    private AppListAdapter mAdapter;
    /**
     * Rows backing the adapter; the adapter is built over this same instance, so rows are added to
     * it in place and only on the main thread.
     */
    private List<AppInfoImgBean> mList;
    /**
     * MAC from the intent; an empty value finishes the screen in initData, and disconnect events
     * are matched against it ignoring case.
     */
    private String mDeviceMac;
    /**
     * Database id from the intent, 0 when the extra is missing; used to look up mDevice.
     */
    private long mDeviceId;
    /**
     * Last row toggled through onItemClick; it stays null until the first tap, so onPermissionsOk
     * does nothing before then.
     */
    private AppInfoBean mAppInfoBean;
    /**
     * Null when no record matches mDeviceId, in which case the app list stays empty.
     */
    private Device mDevice;
    private String[] READ_CONTACTS_PERMISSION = new String[]{Manifest.permission.READ_CONTACTS};
    /**
     * Mirrors the master switch and is stored in SPCharging as 0x01 when on and 0x00 when off.
     */
    private boolean mNotificationAll = false;
    /**
     * Created on the first onResume that finds notification access missing and reused on later
     * ones.
     */
    private HintDataDialogFragment mNotificationDialog = null;

    /**
     * The extra keys set here must match the ones initData reads back.
     */
    public static void startActivity(String mac, long id, Activity activity) {
        Intent intent = new Intent(activity,
                ChargingCaseNotificationActivity.class);
        intent.putExtra("deviceMac", mac);
        intent.putExtra("device_id", id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_watch_notification;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }


    @Override
    protected void initListener() {
        tv_notification_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChargingCaseWebViewActivity.class);
                // The page address is the help URL with the web language code for the stored
                // language id appended.
                intent.putExtra("url",BleConfig.WATCH_HELP_URL + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
                startActivity(intent);
            }
        });

        sw_notification_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user touches get past this line; setChecked calls from code, such as the
                // one in initData, also fire this listener and would otherwise be taken as user
                // changes.
                if (!buttonView.isPressed()) return;
                mNotificationAll = isChecked;
                // The adapter gets the new master state and redraws every row.
                mAdapter.setSwAll(mNotificationAll);
                mAdapter.notifyDataSetChanged();
                SPCharging.getInstance().setWatchNotificationAll(mNotificationAll ? 0x01 : 0x00);
                sendMessageSwitch(mNotificationAll, mList); // 发送消息到设备
                // Tells the launching activity that the setting changed.
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Copies the list before passing it on, so the device-data object receives its own list rather
     * than the live mList.
     */
    public void sendMessageSwitch(boolean isAllOn, List<AppInfoImgBean> list) {
        // Nothing is sent until onServiceSuccess has set mZalvoTiaChargingCaseData. Local changes
        // are still saved.
        if (mZalvoTiaChargingCaseData != null) {
            ArrayList tempList = new ArrayList<>(list);
            mZalvoTiaChargingCaseData.sendMessageSwitch(isAllOn, tempList);
        }
    }

    @Override
    public void onItemClick(int position, boolean isChecked) {
        // Works on the bean held in mList itself, so the new status is what gets both sent and
        // saved.
        mAppInfoBean = mList.get(position);
        mAppInfoBean.setStatus(isChecked);
        sendMessageSwitch(mNotificationAll, mList);
        saveNotificationStatus();
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null)
            mTvTopTitle.setText(R.string.zalvotia_0063_notificaion);
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        mDeviceId = getIntent().getLongExtra("device_id", 0);
        // Without a MAC the screen finishes before the list, adapter or permission work is set up.
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);

        // Any stored value other than 0x01 counts as off.
        mNotificationAll = SPCharging.getInstance().getWatchNotificationAll()==0x01;
        mList = new ArrayList<>();
        mAdapter = new AppListAdapter(mContext, mList, this);
        mAdapter.setSwAll(mNotificationAll);
        rv_notification_app_list.setAdapter(mAdapter);
        sw_notification_all.setChecked(mNotificationAll);
        // Each check ends in onPermissionsOk, which does nothing yet because no row has been
        // tapped.
        initPermissionsAll();
        // Building the list reads the installed packages, so it runs off the main thread; initList
        // posts the result back.
        new Thread(this::initList).start();
    }

    /**
     * Builds one row per package name the device should show, in that list's order, pairing each
     * with its icon and label from the installed apps. A saved AppInfoBean with the same package
     * name is reused, keeping its on/off state; otherwise a new bean is created as off, with its
     * loop index as the notification id. For example, with packages [a, b, c] and only b saved,
     * the rows become a (off, id 0), b (saved bean), c (off, id 2).
     */
    private void initList() {
        PackNameUtils packNameUtils = PackNameUtils.getInstance(mContext);
        List<AppInfoImgBean> rows = new ArrayList<>();
        List<String> scheduleApps = new ArrayList<>();
        // Without a device record the package list stays empty, so no rows are shown.
        if (mDevice != null) {
            scheduleApps = PackNameUtils.getNeedShowAppPackNameList(mDevice.getType(), mDevice.getVid(), mDevice.getPid());
        }
        List<AppInfoBean> appInfoBeans = SPCharging.getInstance().getWatchNotificationData();
        List<PackageInfo> allInstallApps = AppStart.getAllInstallApps(mContext);
        List<AppInfoBean> tempListBean = new ArrayList<>();
        for (int i = 0; i < scheduleApps.size(); i++) {
            String packName = scheduleApps.get(i);
            Drawable appInfoDrawable = packNameUtils.getAppInfoDrawable(packName, allInstallApps);
            String appInfoName = packNameUtils.getAppInfoName(packName, allInstallApps);
            // When no label is found for the package, the generic "other" string is shown instead.
            if (appInfoName == null) {
                appInfoName = getString(R.string.zalvotia_0063_msg_push_other);
            }
            boolean find = false;
            // Null beans and beans without a package name are skipped; the first bean whose
            // package name matches wins and ends the search.
            for (AppInfoBean appInfoBean : appInfoBeans) {
                if (appInfoBean == null) {
                    continue;
                }
                if (appInfoBean.getPackageName() == null) {
                    continue;
                }
                if (appInfoBean.getPackageName().equals(packName)) {
                    rows.add(new AppInfoImgBean(appInfoDrawable, appInfoName, appInfoBean));
                    find = true;
                    tempListBean.add(appInfoBean);
                    break;
                }
            }
            if (!find) {
                AppInfoBean bean = new AppInfoBean(false, packName, i);
                AppInfoImgBean appInfoImgBean = new AppInfoImgBean(appInfoDrawable, appInfoName, bean);
                rows.add(appInfoImgBean);
                tempListBean.add(bean);
            }
        }
        // 第一项移到列表末尾
        if (!rows.isEmpty()) {
            AppInfoImgBean remove = rows.remove(0);
            rows.add(remove);
        }
        // The handoff keeps mList, which the adapter reads, changed only on the main thread, and
        // it stores the merged list so newly listed packages are saved as off.
        mHandler.post(() -> {
            mList.addAll(rows);
            SPCharging.getInstance().setWatchNotificationData(tempListBean);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 是否支持外卖消息
     */
    private boolean isSupportTakeoutMessage(Device device) {
        // A missing type, vid or pid counts as 0, so any null field gives false; only type 0x3e
        // with vid 3 and pid 1 returns true.
        int deviceType = device.getType() == null ? 0 : device.getType();
        int vid = device.getVid() == null ? 0 : device.getVid();
        int pid = device.getPid() == null ? 0 : device.getPid();
        return (deviceType == 0x3e &&
                vid == 3 &&
                pid == 1);
    }

    private void initPermissionsAll() {
        // The contacts check starts as soon as the call check returns, without waiting for a
        // pending request; each check ends in onPermissionsOk, either at once when granted or from
        // the request callback.
        initPermissionsCall();
        initContactsPermissions();
    }

    /**
     * 初始化权限
     */
    protected void initPermissionsSms() {
        // Same pattern as initPermissionsCall, but for PERMISSIONS_SMS_CALL, with the same
        // rationale string.
        if (!CheckPermissionUtils.checkPermissionIsOk(mContext, PERMISSIONS_SMS_CALL)) {//判断是否有权限
            CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(this, PERMISSIONS_SMS_CALL, mContext.getString(R.string.zalvotia_0063_permission_notification_sms_call));
            checkPermissionUtils.requestPermission(permissions -> onPermissionsOk());
            return;
        }
        onPermissionsOk();
    }

    /**
     * 初始化权限
     */
    protected void initPermissionsCall() {
        if (!CheckPermissionUtils.checkPermissionIsOk(mContext, PERMISSIONS_CALL)) {//判断是否有权限
            CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(this, PERMISSIONS_CALL, mContext.getString(R.string.zalvotia_0063_permission_notification_sms_call));
            checkPermissionUtils.requestPermission(permissions -> onPermissionsOk());
            return;
        }
        onPermissionsOk();
    }

    /**
     * 初始化权限
     */
    protected void initContactsPermissions() {
        if (!CheckPermissionUtils.checkPermissionIsOk(mContext, READ_CONTACTS_PERMISSION)) {//判断是否有权限
            CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(this, READ_CONTACTS_PERMISSION, mContext.getString(R.string.zalvotia_0063_read_contacts_permission));
            checkPermissionUtils.requestPermission(permissions -> onPermissionsOk());
            return;
        }
        onPermissionsOk();
    }


    //权限通过，回调的方法
    @Override
    protected void onPermissionsOk() {
        // Resends the whole list with the current master state, then inverts the status of the
        // last tapped row in memory.
        if (mAppInfoBean != null) {
            sendMessageSwitch(mNotificationAll, mList);
            mAppInfoBean.setStatus(!mAppInfoBean.isStatus());
        }
    }


    /**
     * Rebuilds plain AppInfoBean copies from mList, skipping null rows, and overwrites the stored
     * list in mList's display order.
     */
    private void saveNotificationStatus() {
        List<AppInfoBean> list = new ArrayList<>();
        for (AppInfoImgBean appInfoImgBean : mList) {
            if (appInfoImgBean != null) {
                list.add(new AppInfoBean(
                        appInfoImgBean.isStatus(),
                        appInfoImgBean.getPackageName(),
                        appInfoImgBean.getNotificationId()
                ));
            }
        }
        SPCharging.getInstance().setWatchNotificationData(list);

    }

    @Override
    protected void initView() {
        rv_notification_app_list = findViewById(R.id.rv_notification_app_list);
        sw_notification_all = findViewById(R.id.sw_notification_all);
        tv_notification_help = findViewById(R.id.tv_notification_help);
        // Rows are separated by a divider of size 1 in the disabled-button colour.
        rv_notification_app_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_notification_app_list.addItemDecoration(new MyItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                1, getResources().getColor(R.color.btnDisenableColor)));
    }


    @Override
    public void onServiceSuccess() {
        // Without a bound service nothing happens here, and sendMessageSwitch keeps skipping
        // sends.
        if (mBluetoothService != null) {
            mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
            // A service without device data is handled like a lost connection, and no disconnect
            // listener is registered.
            if (mZalvoTiaChargingCaseData == null) {
                HintConnectDisDialog();
                return;
            }
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void onServiceErr() {

    }


    @Override
    public void unbindServices() {
        // The row toggles are saved here as well as after each tap; the master switch was already
        // stored when it changed.
        saveNotificationStatus();
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String Mac, int type) {
        // Events for other devices are ignored; the MAC comparison ignores letter case.
        if (Mac.equalsIgnoreCase(mDeviceMac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the settings screen with access granted skips
        // the dialog.
        if (!NotificationServiceStartUtils.getNotificationPermissionsStatus(mContext.getApplicationContext())) {
            if (mNotificationDialog == null) {
                String tempName = getString(R.string.app_name);
                mNotificationDialog = HintDataDialogFragment.newInstance().setTitle(getString(R.string.zalvotia_0063_weather_tips))
                        .setContent(getString(R.string.zalvotia_0063_weather_permission_notification), true)
                        .setCancelBlank(false)
                        .setOk(getString(R.string.zalvotia_0063_weather_permission_open), 0)
                        .setCancel(getString(R.string.zalvotia_0063_cancel), 0)
                        .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                            @Override
                            public void onCancelListener(View v) {
                                // Declining notification access closes this screen.
                                myFinish();
                            }

                            @Override
                            public void onSucceedListener(View v) {
                                // Opens the system notification-access settings; the next onResume
                                // checks the access again.
                                AppStart.startNotificationSetting(ChargingCaseNotificationActivity.this);
                            }
                        }
                        );
            }
            mNotificationDialog.show(getSupportFragmentManager());
        }
    }
}
