/*
 * Shows the apps whose notifications can be forwarded to a connected watch, with one master switch
 * and a switch per app. initData reads the device MAC from the intent, restores the master flag
 * from SPWatch, attaches an adapter over an empty mList, requests call and contacts permissions,
 * and builds the app rows on a background thread that posts them back through mHandler. Each
 * toggle sends the master flag and the whole list through mZalvoTiaWatchData, which
 * onServiceSuccess takes from the Bluetooth service, and stores the new state in SPWatch. The
 * disconnect listener added in onServiceSuccess is removed in unbindServices, and onResume checks
 * notification access each time the screen returns.
 */
package com.solretro.moduleleapwatch.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.activity.WatchWebViewActivity;
import com.solretro.modulewatch.activity.adapter.AppInfoImgBean;
import com.solretro.modulewatch.activity.adapter.AppListAdapter;
import com.solretro.modulewatch.bean.AppInfoBean;
import com.solretro.moduleleapwatch.utils.PackNameUtils;
import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WatchNotificationActivity extends WatchBleAppBaseActivity implements View.OnClickListener, AppListAdapter.OnItemClickListener, OnCallbackDis {

    /**
     * Request code shared by the call and SMS permission requests; onPermissionsDenied uses it to
     * tell them apart from the contacts request.
     */
    private static final int PERMISSION = 100;
    private RecyclerView rv_notification_app_list;
    private SwitchCompat sw_notification_all;
    private TextView tv_notification_help;

    /**
     * Requested by initPermissionsCall; the contacts permission in it is also requested on its own
     * by initContactsPermissions.
     */
    public static final String[] PERMISSIONS_CALL =
            {
                    //read call log
                    Manifest.permission.READ_CALL_LOG,
                    //answer phone calls
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    //read contact permission.
                    Manifest.permission.READ_CONTACTS
            };
    /**
     * Used by initPermissionsSms, and re-requested from onPermissionsDenied when a rationale
     * should be shown for the PERMISSION code.
     */
    public static final String[] PERMISSIONS_SMS_CALL =
            {
                    //receive sms
                    Manifest.permission.RECEIVE_SMS,
                    //read call log
                    Manifest.permission.READ_CALL_LOG,
                    //answer phone calls
                    Manifest.permission.ANSWER_PHONE_CALLS,
            };
    /**
     * Separate request code so a contacts denial gets its own dialog text in onPermissionsDenied.
     */
    private static final int READ_CONTACTS_DATA = 101;
    private String[] READ_CONTACTS_PERMISSION = {Manifest.permission.READ_CONTACTS};


    //消息推送启动
    private boolean mNotificationAll = false;//推送是否启动
    //app列表
    private List<AppInfoImgBean> mList;
    private AppListAdapter mAdapter;
    /**
     * Built on the first hard denial and reused for both request codes; only its content text is
     * replaced on later shows.
     */
    private HintDataDialogFragment mHintDataDialogFragment;
    private HintDataDialogFragment mNotificationDialog = null;
    /**
     * Row from the last item tap; stays null until onItemClick runs, and onPermissionsOk does
     * nothing while it is null.
     */
    private AppInfoBean mAppInfoBean;
    /**
     * Device MAC from the caller; disconnect events are matched against it ignoring case.
     */
    private String mDeviceMac;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_notification;
    }

    @Override
    protected void initListener() {
        tv_notification_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WatchWebViewActivity.class);
                intent.putExtra("url", "https://help.example/watchApp/index.html?lang=" + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
                startActivity(intent);
            }
        });
        sw_notification_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A programmatic setChecked does not press the view, so only a user's tap reaches
                // the save-and-send steps below.
                if (!buttonView.isPressed()) {
                    return;
                }
                mNotificationAll = isChecked;
                // The adapter draws every row from the master flag, so all rows are rebound rather
                // than one.
                mAdapter.setSwAll(mNotificationAll);
                mAdapter.notifyDataSetChanged();//调用该方法刷新
                // Stored as 1 or 0; initData reads it back with == 1, so any other stored value
                // counts as off.
                SPWatch.getInstance().setWatchNotificationAll(mNotificationAll ? 1 : 0);
                // Only the master flag is stored here; the per-app list is sent with it but not
                // saved again.
                sendMessageSwitch(mNotificationAll, mList);
                // RESULT_OK tells the calling screen that the settings changed.
                WatchNotificationActivity.this.setResult(RESULT_OK);
            }
        });
    }

    /**
     * Builds a new ArrayList over the same row objects, so later adds to mList do not change the
     * list handed over, though status changes on the shared rows still show through. When
     * mZalvoTiaWatchData is null, the change is only kept locally.
     */
    public void sendMessageSwitch(boolean vance, List<AppInfoImgBean> list) {
        if (mZalvoTiaWatchData != null) {
            List<AppInfoImgBean> appInfos = new ArrayList<>(list);
            mZalvoTiaWatchData.sendMessageSwitch(vance, appInfos);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * position indexes mList in displayed order, which is the order after initList moved the first
     * row to the end; b is the row's new switch state.
     */
    @Override
    public void onItemClick(int position, boolean b) {
        mAppInfoBean = mList.get(position);

        mAppInfoBean.setStatus(b);
        sendMessageSwitch(mNotificationAll, mList);

        // Sending comes first, then the whole list is written back to SPWatch.
        saveNotificationStatus();
    }

    @Override
    protected void initData() {


        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_notification);
        }
        // A missing or empty MAC ends the screen here, before the adapter or list are set up.
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }

        mNotificationAll = SPWatch.getInstance().getWatchNotificationAll() == 1;

        // mList backs the adapter and starts empty; initList fills it later on the main thread.
        mList = new ArrayList<>();
        mAdapter = new AppListAdapter(mContext, mList, WatchNotificationActivity.this);
        mAdapter.setSwAll(mNotificationAll);
        rv_notification_app_list.setAdapter(mAdapter);
        sw_notification_all.setChecked(mNotificationAll);
        initPermissionsAll();
        // Installed packages are read off the main thread; the rows appear once the posted
        // runnable runs.
        new Thread(() -> {
            initList();
            }).start();

    }

    /**
     * 初始化应用列表
     */
    private void initList() {
        PackNameUtils appInfo = PackNameUtils.getInstance(mContext);
        //需要显示的应用
        List<String> needShowAppPackNameList = PackNameUtils.getNeedShowAppPackNameList();
        //手环数据
        List<AppInfoBean> dataList = SPWatch.getInstance().getWatchNotificationData();
        //获取系统安装的所有的应用信息
        List<PackageInfo> datas = AppStart.getAllInstallApps(mContext);
        // mData collects one bean per needed package, in the needed-list order, for saving back.
        List<AppInfoBean> mData = new ArrayList<>();
        List<AppInfoImgBean> items = new ArrayList<>();
        for (int i = 0; i < needShowAppPackNameList.size(); i++) {
            String packNameStr = needShowAppPackNameList.get(i);
            // Icon and name are looked up in the installed package list; a null name falls back to
            // the generic other label.
            Drawable iconIntegratedDrawable = appInfo.getAppInfoDrawable(packNameStr, datas);
            String appName = appInfo.getAppInfoName(packNameStr, datas);
            if (appName == null) {
                appName = getString(R.string.watch_msg_push_other);
            }
            // isHive is true when a saved bean already has this package name; that saved bean,
            // with its status and id, is reused, and break keeps only the first match.
            boolean isHive = false;
            for (AppInfoBean appInfoBean : dataList) {
                if (appInfoBean != null && appInfoBean.getPackageName() != null && appInfoBean.getPackageName().equals(packNameStr)) {
                    isHive = true;
                    items.add(new AppInfoImgBean(iconIntegratedDrawable, appName, appInfoBean));
                    mData.add(appInfoBean);
                    break;
                }
            }
            // Packages with no saved bean get a new one switched off, with their index as id; for
            // example the third package gives AppInfoBean(false, pkg, 2).
            if (!isHive) {
                AppInfoBean appInfoBean = new AppInfoBean(false, packNameStr, i);
                items.add(new AppInfoImgBean(iconIntegratedDrawable, appName, appInfoBean));
                mData.add(appInfoBean);
            }
        }
        //把第一个应用放到最后
        AppInfoImgBean other = items.remove(0);
        items.add(other);
        SPWatch.getInstance().setWatchNotificationData(mData);
        // mList is changed only on the main thread, and the rows are built in a local list first,
        // so the adapter never sees a half-built list.
        mHandler.post(() -> {
            mList.addAll(items);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Call permissions are requested first, then contacts; each check either requests or calls
     * onPermissionsOk directly.
     */
    private void initPermissionsAll() {
        initPermissionsCall();
        initContactsPermissions();
    }

    /**
     * init read Sms permissions
     */
    protected void initPermissionsSms() {
        // Try to obtain Sms permissions.
        if (!EasyPermissions.hasPermissions(mContext, PERMISSIONS_SMS_CALL)) {
            // The call and SMS requests share both this rationale text and the PERMISSION code.
            EasyPermissions.requestPermissions(this, mContext.getString(R.string.watch_weather_permission_notification_sms_call),
                    PERMISSION, PERMISSIONS_SMS_CALL);
        } else {
            onPermissionsOk();
        }
    }

    /**
     * init read Call permissions
     */
    protected void initPermissionsCall() {
        // Try to obtain Call permissions.
        if (!EasyPermissions.hasPermissions(mContext, PERMISSIONS_CALL)) {
            EasyPermissions.requestPermissions(this, mContext.getString(R.string.watch_weather_permission_notification_sms_call),
                    PERMISSION, PERMISSIONS_CALL);
        } else {
            onPermissionsOk();
        }
    }

    /**
     * init contacts permissions
     */
    protected void initContactsPermissions() {
        // Try to obtain contacts permissions.
        if (!EasyPermissions.hasPermissions(mContext, READ_CONTACTS_PERMISSION)) {
            EasyPermissions.requestPermissions(this, mContext.getString(R.string.watch_read_contacts_permission),
                    READ_CONTACTS_DATA, READ_CONTACTS_PERMISSION);
        } else {
            onPermissionsOk();
        }
    }
    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void onPermissionsOk() {
        // Runs for already-held permissions and for grants alike, but has an effect only after an
        // item tap.
        if(mAppInfoBean != null){
            sendMessageSwitch(mNotificationAll, mList);
            // The tapped row's status is inverted after the list has been sent, so the sent data
            // carries the status from before the inversion.
            mAppInfoBean.setStatus(!mAppInfoBean.isStatus());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Called for any granted request code, both call/SMS and contacts.
        onPermissionsOk();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The call and SMS requests share the PERMISSION code, so this branch handles a denial of
        // either one. The rationale check looks at the first denied permission.
        if (requestCode == PERMISSION) {
            // Only the first denied permission decides whether to ask again or show the settings
            // dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perms.get(0))) {
                // The retry asks for the SMS set, not the call set, even when the call set was
                // denied.
                EasyPermissions.requestPermissions(this, mContext.getString(R.string.watch_weather_permission_notification_sms_call),
                        PERMISSION, PERMISSIONS_SMS_CALL);
            } else {
                // The dialog is built once; its listener opens the app settings page.
                if (mHintDataDialogFragment == null) {
                    mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                            .setTitle(getString(R.string.watch_weather_tips))
                            .setContent(getString(R.string.watch_weather_permission_notification_sms_call), true)
                            .setCancel(getString(R.string.cancel_bt), 0)
                            .setOk(getString(R.string.watch_weather_permission_open), 0).setCancelBlank(false)
                            .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                                @Override
                                public void onSucceedListener(View view) {
                                    AppStart.startUseSetActivity(mContext);
                                }
                            });
                }
                // Content is set on each show because the shared dialog may have been built by the
                // contacts branch with other text.
                mHintDataDialogFragment.setContent(getString(R.string.watch_weather_permission_notification_sms_call), true);
                mHintDataDialogFragment.show(getSupportFragmentManager());
            }
        } else if (requestCode == READ_CONTACTS_DATA) {
            // When a rationale may still be shown the request is repeated; otherwise the user is
            // sent to settings.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_CONTACTS_PERMISSION[0])) {
                EasyPermissions.requestPermissions(this, mContext.getString(R.string.watch_read_contacts_permission),
                        READ_CONTACTS_DATA, READ_CONTACTS_PERMISSION);
            } else {
                if (mHintDataDialogFragment == null) {
                    mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                            .setTitle(getString(R.string.watch_weather_tips))
                            .setContent(getString(R.string.watch_read_contacts_permission), true)
                            .setCancel(getString(R.string.cancel_bt), 0)
                            .setOk(getString(R.string.watch_weather_permission_open), 0).setCancelBlank(false)
                            .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                                @Override
                                public void onSucceedListener(View view) {
                                    AppStart.startUseSetActivity(mContext);
                                }
                            });
                }
                // Same shared dialog as above, switched to the contacts text before showing.
                mHintDataDialogFragment.setContent(getString(R.string.watch_read_contacts_permission), true);
                mHintDataDialogFragment.show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Rebuilds the stored list from mList in displayed order, skipping null rows and copying
     * status, package name and notification id; the whole stored list is replaced.
     */
    private void saveNotificationStatus() {
        List<AppInfoBean> list = new ArrayList<>();
        for (AppInfoImgBean appInfoImgBean : mList) {
            if (appInfoImgBean != null) {
                list.add(new AppInfoBean(appInfoImgBean.isStatus(), appInfoImgBean.getPackageName(), appInfoImgBean.getNotificationId()));
            }
        }
        SPWatch.getInstance().setWatchNotificationData(list);
    }


    @Override
    protected void initView() {
        rv_notification_app_list = (RecyclerView) findViewById(R.id.rv_notification_app_list);
        sw_notification_all = (SwitchCompat) findViewById(R.id.sw_notification_all);
        tv_notification_help = (TextView) findViewById(R.id.tv_notification_help);

        rv_notification_app_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a thin divider between rows in the disabled-button color.
        rv_notification_app_list.addItemDecoration(new MyItemDecoration(mContext, 1, 1, getResources().getColor(R.color.btnDisenableColor)));
    }


    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        // If the service gives no watch data object, a disconnect dialog is shown and no listener
        // is registered.
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            // Registering here is what lets onDisConnected react to this device dropping.
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void unbindServices() {
        // The list is saved once more on unbind, and the listener added in onServiceSuccess is
        // removed.
        saveNotificationStatus();
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int type) {
        // mac must be non-null; only a disconnect of this screen's device shows the dialog.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so returning from the settings page checks notification access
        // again; the dialog is built once and reused.
        if (!AppStart.isNotificationStatus(mContext.getApplicationContext())) {
            if (mNotificationDialog == null) {
                mNotificationDialog = HintDataDialogFragment.newInstance()
                        .setTitle(getString(R.string.watch_weather_tips))
                        .setContent(getString(R.string.watch_weather_permission_notification), true)
                        .setCancelBlank(false)
                        .setOk(getString(R.string.watch_weather_permission_open), 0)
                        .setCancel(getString(R.string.watch_btn_title_cancel), 0)
                        .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                            @Override
                            public void onSucceedListener(View view) {
                                // Opens the system notification settings; onResume checks again
                                // when the user returns.
                                AppStart.startNotificationSetting(WatchNotificationActivity.this);
                            }

                            @Override
                            public void onCancelListener(View view) {
                                // Declining notification access closes the screen.
                                myFinish();
                            }
                        });
            }
            mNotificationDialog.show(getSupportFragmentManager());
        }
    }
}
