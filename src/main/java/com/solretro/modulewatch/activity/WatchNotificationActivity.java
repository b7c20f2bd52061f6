/*
 * Shows a per-app notification settings screen for a connected watch, with one master switch plus
 * a list of apps that each have an on/off state, and sends changes to the watch through the bound
 * bluetooth service's watch data object. initData reads the device mac and id from the intent and
 * loads the master flag from SPWatch. It then builds the app list on a worker thread by merging
 * the device's package list with saved AppInfoBean entries. Toggling the master switch or a row
 * sends the whole list to the watch through sendMessageSwitch, and row toggles and unbinding write
 * the row states back to SPWatch. The screen listens for disconnects once the service is bound and
 * stops on unbind, and onResume asks for notification access while it is missing.
 */
package com.solretro.modulewatch.activity;

import android.Manifest;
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
import com.solretro.modulepermission.permission.CheckPermissionUtils;
import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.activity.adapter.AppInfoImgBean;
import com.solretro.modulewatch.activity.adapter.AppListAdapter;
import com.solretro.modulewatch.bean.AppInfoBean;
import com.solretro.modulewatch.config.WatchBleConfig;
import com.solretro.modulewatch.utils.PackNameUtils;
import com.solretro.modulewatch.utils.SPWatch;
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
 *消息提醒
 */
public class WatchNotificationActivity extends WatchBleAppBaseActivity implements View.OnClickListener, AppListAdapter.OnItemClickListener, OnCallbackDis {

    private RecyclerView rv_notification_app_list;
    private SwitchCompat sw_notification_all;
    private TextView tv_notification_help;
    private AppListAdapter mAdapter;
    /**
     * Rows backing the adapter. The same instance is handed to AppListAdapter, so it is only
     * changed in place (addAll) and never replaced, which keeps adapter positions and mList
     * indexes in step.
     */
    private List<AppInfoImgBean> mList;
    /**
     * Master switch state, stored in SPWatch as 1 or 0 and passed as the first argument of each
     * sendMessageSwitch call.
     */
    private boolean mNotificationAll = false;
    public final static String[] PERMISSIONS_SMS_CALL = new String[]{
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ANSWER_PHONE_CALLS};

    public final static String[] PERMISSIONS_CALL = new String[]{
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_CONTACTS,
    };

    private String[] READ_CONTACTS_PERMISSION = new String[]{
            Manifest.permission.READ_CONTACTS,//读取联系人信息权限
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_notification;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs once the bluetooth service is bound. Without watch data there is no watch to talk to,
     * so the disconnect dialog is shown and no listener is registered.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            // Pairs with removeListener in unbindServices; onDisConnected is only delivered after
            // this point.
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    /**
     * Saves the current row states before detaching, so toggles since the last save survive
     * leaving the screen.
     */
    @Override
    public void unbindServices() {
        saveNotificationStatus();
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    protected void initListener() {
        tv_notification_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WatchWebViewActivity.class);
                intent.putExtra("url", WatchBleConfig.WATCH_HELP_URL + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
                startActivity(intent);
            }
        });

        sw_notification_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed filters out programmatic changes such as setChecked in initData, so
                // only a user tap sends to the watch and writes preferences.
                if (!compoundButton.isPressed()) {
                    return;
                }
                mNotificationAll = b;
                mAdapter.setSwAll(mNotificationAll);
                mAdapter.notifyDataSetChanged();
                SPWatch.getInstance().setWatchNotificationAll(mNotificationAll ? 1 : 0);
                // The full row list goes with the new master flag, so each per-app state is resent
                // on every master change.
                sendMessageSwitch(mNotificationAll, mList);
                // Marks the result OK so the calling screen can tell the master setting changed.
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Does nothing until onServiceSuccess has stored watch data. A new ArrayList snapshot is
     * handed over, so later additions to mList do not alter the list already passed, though the
     * row objects are shared.
     */
    public void sendMessageSwitch(boolean smsOpen, List<AppInfoImgBean> list) {

        if (mZalvoTiaWatchData != null) {
            List<AppInfoImgBean> copyList = new ArrayList<>(list);
            mZalvoTiaWatchData.sendMessageSwitch(smsOpen, copyList);
        }
    }

    /**
     * Keeps the tapped row in mAppInfoBean, which onPermissionsOk reads later, sets its status,
     * sends the full list and then saves all rows; position indexes mList because the adapter
     * shares it.
     */
    @Override
    public void onItemClick(int position,boolean isOn) {
        mAppInfoBean = mList.get(position);
        mAppInfoBean.setStatus(isOn);
        sendMessageSwitch(mNotificationAll, mList);
        saveNotificationStatus();
    }

    private String mDeviceMac;
    private long mDeviceId;
    private Device mDevice;

    @Override
    protected void initData() {
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(R.string.watch_notification);
        }
        // Without a mac the screen closes before the list or adapter exists. onDisConnected later
        // compares against this value.
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        // A missing id gives 0; if findDevice returns null for it, initList gets no package list
        // and shows no rows.
        mDeviceId = getIntent().getLongExtra("device_id", 0);
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        // Any stored value other than 1 means off.
        mNotificationAll = SPWatch.getInstance().getWatchNotificationAll() == 1;
        mList = new ArrayList<>();
        mAdapter = new AppListAdapter(mContext, mList, this);
        mAdapter.setSwAll(mNotificationAll);
        rv_notification_app_list.setAdapter(mAdapter);
        // This setChecked reaches the change listener, which returns early because the switch is
        // not pressed.
        sw_notification_all.setChecked(mNotificationAll);
        // Runs the call and contacts permission checks on every open; each finished check calls
        // onPermissionsOk, which skips its work while no row has been tapped.
        initPermissionsAll();
        // The list is built off the main thread. mList is filled and the adapter is refreshed
        // afterwards on the main thread, also after the screen is closed.
        new Thread(this::initList).start();
    }

    /**
     * Builds one row per package the device shows. A row reuses the saved AppInfoBean with the
     * same package name, or else gets a new one that is off and uses the list index as
     * notification id. This runs on a worker thread, and results reach mList only through
     * runOnUiThread.
     */
    private void initList() {
        List<String> appPackNameList = new ArrayList<>();
        PackNameUtils instance = PackNameUtils.getInstance(mContext);
        if (mDevice != null) {
            appPackNameList = PackNameUtils.getNeedShowAppPackNameList(mDevice.getType(), mDevice.getVid(), mDevice.getPid());
        }
        List<AppInfoBean> watchNotificationData = SPWatch.getInstance().getWatchNotificationData();
        List<PackageInfo> PackageInfos = AppStart.getAllInstallApps(mContext);
        List<AppInfoBean> saveInfoBeans = new ArrayList<>();
        List<AppInfoImgBean> buildList = new ArrayList<>();
        for (int i = 0; i < appPackNameList.size(); i++) {
            String packageName = appPackNameList.get(i);
            Drawable appInfoDrawable = instance.getAppInfoDrawable(packageName, PackageInfos);
            String appInfoName = instance.getAppInfoName(packageName, PackageInfos);
            // With no name found among the installed apps, the row gets the generic "other" label.
            if (appInfoName == null) {
                appInfoName = getString(R.string.watch_msg_push_other);
            }
            boolean haveData = false;
            // Linear search where the first saved entry with a matching package name wins. Null
            // entries and null names are skipped, and later duplicates are ignored.
            for (AppInfoBean appInfo : watchNotificationData) {
                if (appInfo != null && appInfo.getPackageName() != null) {
                    if (appInfo.getPackageName().equals(packageName)) {
                        haveData = true;
                        buildList.add(new AppInfoImgBean(appInfoDrawable, appInfoName, appInfo));
                        saveInfoBeans.add(appInfo);
                        break;
                    }
                }
            }
            if (!haveData) {
                AppInfoBean appInfoBean = new AppInfoBean(false, packageName, i);
                buildList.add(new AppInfoImgBean(appInfoDrawable, appInfoName, appInfoBean));
                saveInfoBeans.add(appInfoBean);
            }
        }
        //其它要放在最底下
        if (!buildList.isEmpty()) {
            // The first package of the device list moves to the end, so [x, a, b] becomes [a, b,
            // x]; an empty list is left untouched.
            AppInfoImgBean addBean = buildList.remove(0);
            buildList.add(addBean);
        }
        runOnUiThread(() -> {
            mList.addAll(buildList);
            // Stores only this device's packages, in device-list order without the reorder, so
            // saved entries for packages not in the list are dropped.
            SPWatch.getInstance().setWatchNotificationData(saveInfoBeans);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private boolean isSupportTakeoutMessage(Device device) {
        int deviceType = 0;
        int deviceVid = 0;
        int devicePid = 0;
        if (device.getType() != null) {
            deviceType = device.getType();
        }
        if (device.getVid() != null) {
            deviceVid = device.getVid();
        }

        if (device.getPid() != null) {
            devicePid = device.getPid();
        }

        return deviceType == 62 && deviceVid == 0x03 && devicePid == 0x01;
    }

    /**
     * Call-log and answer-call permissions are checked first, then contacts.
     */
    private void initPermissionsAll() {
        initPermissionsCall();
        initContactsPermissions();
    }

    protected void initPermissionsSms() {
        if (CheckPermissionUtils.checkPermissionIsOk(mContext, PERMISSIONS_SMS_CALL)) {
            onPermissionsOk();
        } else {
            new CheckPermissionUtils(this, PERMISSIONS_SMS_CALL,
                    mContext.getString(R.string.watch_weather_permission_notification_sms_call))
                    .requestPermission(isOk -> onPermissionsOk());
        }
    }

    /**
     * 来电信息权限是否查询
     */
    protected void initPermissionsCall() {
        // When already granted, onPermissionsOk runs at once. Otherwise CheckPermissionUtils asks
        // the user and calls onPermissionsOk whatever the outcome, since isOk is not read.
        if (CheckPermissionUtils.checkPermissionIsOk(mContext, PERMISSIONS_CALL)) {
            onPermissionsOk();
        } else {
            new CheckPermissionUtils(this, PERMISSIONS_CALL,
                    mContext.getString(R.string.watch_weather_permission_notification_sms_call))
                    .requestPermission(isOk -> onPermissionsOk());
        }
    }


    protected void initContactsPermissions() {
        if (CheckPermissionUtils.checkPermissionIsOk(mContext, READ_CONTACTS_PERMISSION)) {
            onPermissionsOk();
        } else {
            new CheckPermissionUtils(this, READ_CONTACTS_PERMISSION,
                    mContext.getString(R.string.watch_read_contacts_permission))
                    .requestPermission(isOk -> onPermissionsOk());
        }
    }


    @Override
    protected void onPermissionsOk() {
        if (mAppInfoBean != null) {
            sendMessageSwitch(mNotificationAll, mList);
            mAppInfoBean.setStatus(!mAppInfoBean.isStatus());
        }
    }

    /**
     * Rebuilds plain AppInfoBean copies (status, package name, notification id) from the rows in
     * display order, so after initList's reorder the stored order differs. The next initList still
     * matches entries by package name, so that order has no effect there. Null rows are skipped,
     * and an empty mList stores an empty list.
     */
    private void saveNotificationStatus() {
        List<AppInfoBean> list = new ArrayList<>();
        for (AppInfoImgBean appInfoImgBean : mList) {
            if (appInfoImgBean != null) {
                AppInfoBean appInfoBean = new AppInfoBean(appInfoImgBean.isStatus(), appInfoImgBean.getPackageName(), appInfoImgBean.getNotificationId());
                list.add(appInfoBean);
            }
        }
        SPWatch.getInstance().setWatchNotificationData(list);
    }

    @Override
    protected void initView() {
        rv_notification_app_list = findViewById(R.id.rv_notification_app_list);
        sw_notification_all = findViewById(R.id.sw_notification_all);
        tv_notification_help = findViewById(R.id.tv_notification_help);
        rv_notification_app_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_notification_app_list.addItemDecoration(new MyItemDecoration(mContext, 1, 1
                , getResources().getColor(R.color.btnDisenableColor)));
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    private HintDataDialogFragment mNotificationDialog = null;
    private AppInfoBean mAppInfoBean;

    /**
     * CallbackDisIm reports disconnects for any device; only this screen's mac, compared
     * case-insensitively, shows the dialog.
     */
    @Override
    public void onDisConnected(String s, int i) {
        if (s.equalsIgnoreCase(mDeviceMac)) {
            HintConnectDisDialog();
        }
    }

    /**
     * Checks notification access on every resume, so coming back from system settings without
     * granting shows the prompt again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!NotificationServiceStartUtils.getNotificationPermissionsStatus(mContext.getApplicationContext())) {
            // The dialog is built once and reused; cancel closes the screen and OK opens the
            // system notification settings.
            if (mNotificationDialog == null) {
                getString(R.string.app_name);
                mNotificationDialog = HintDataDialogFragment.newInstance()
                        .setTitle(getString(R.string.watch_weather_tips))
                        .setContent(getString(R.string.watch_weather_permission_notification), true)
                        .setCancelBlank(false)
                        .setOk(getString(R.string.watch_weather_permission_open), 0)
                        .setCancel(getString(R.string.watch_btn_title_cancel), 0)
                        .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                            @Override
                            public void onCancelListener(View v) {
                                myFinish();
                            }

                            @Override
                            public void onSucceedListener(View v) {
                                AppStart.startNotificationSetting(WatchNotificationActivity.this);
                            }
                        });
            }
            mNotificationDialog.show(getSupportFragmentManager());
        }
    }
}
