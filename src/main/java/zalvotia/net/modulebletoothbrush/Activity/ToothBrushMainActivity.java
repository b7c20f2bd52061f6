/*
 * Runs the toothbrush device screen: it shows three tab fragments (device, records, settings) and
 * drives the Bluetooth LE lifecycle from the service callbacks, from scan through connect and
 * disconnect to rescan. Once services are discovered, it initialises the ToothBrushBleData
 * singleton and requests a token. The token result then starts a timed series of brush queries,
 * sent as handler message codes and handled in uiHandlerMessage. Each brushing result, live or
 * from offline history, goes through uploadRecord: it is posted to the server, stored locally, and
 * then message 14 refreshes the home and history views. Brush configuration lives in the static
 * ToothConfig, shared with the fragments. It is loaded from local storage or the server during
 * initData, updated by brush callbacks, and saved, uploaded and cleared in onDestroy.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import zalvotia.net.modulebletoothbrush.Activity.Wifi.BleConnectingActivity;
import zalvotia.net.modulebletoothbrush.Activity.Wifi.WifiInfoListActivity;
import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.Bean.ModeBean;
import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.Fragment.HistoryFragment;
import zalvotia.net.modulebletoothbrush.Fragment.HomeFragment;
import zalvotia.net.modulebletoothbrush.Fragment.SettingFragment;
import zalvotia.net.modulebletoothbrush.FragmentToActivity;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.TabLayoutBean;
import zalvotia.net.modulebletoothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfig;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.ToothBrush.AddToothBrushBean;
import com.normevik.httplib.device.ToothBrush.ToothBrushBean;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigHttp;
import com.normevik.httplib.device.ToothBrush.ToothBrushHttpBean;
import com.normevik.httplib.device.ToothBrush.ToothbrushHttpUtil;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.ToothBrushDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives both the brush data callbacks and the Wi-Fi callbacks from ToothBrushBleData, and acts
 * as the FragmentToActivity sink, so the fragments talk back through integer codes in toActivity.
 */
public class ToothBrushMainActivity extends BaseBleActivity implements ToothBrushBleData.ToothBrushCallback, ToothBrushBleData.ToothBrushWiFiCallback ,FragmentToActivity {
    private TabLayout tab_layout;
    private List<ToothbrushAppBaseFragment> mFragments;
    private List<TabLayoutBean> mTabLayouts;
    private ToothbrushAppBaseFragment currentShowFragment;
    private HomeFragment homeFragment;
    private HistoryFragment historyFragment;
    private SettingFragment settingFragment;
    /**
     * Created lazily on the first requestOpenBle call and reused afterwards, so only one
     * Bluetooth-enable dialog ever exists per activity.
     */
    private HintDataDialog bleopneDialog;
    private String token;
    private User mUser;
    /**
     * Device id reported by the brush in onGetDeviceId; 0 means nothing has been received yet,
     * which makes onBleConnectStatus ask the brush again.
     */
    private long formDeviceId = 0;
    /**
     * Selects what onClickListener does when the status text is tapped: 1 rescans, 2 opens the
     * Wi-Fi list, 3 shows the Bluetooth-enable dialog; 0 does nothing.
     */
    private int TitleClickStatus = 0;
    private BleDevice mBleDevice;
    private ToothBrushBleData toothBrushBleData;
    /**
     * True only from onServicesDiscovered until the next scan start, connecting event or
     * disconnect; toActivity code 5 uses it to pick the Wi-Fi list over the connecting screen.
     */
    private boolean isConnectBle = false;
    /**
     * Set by onScanTimeOut and cleared when scanning starts again; while true, toActivity code 5
     * schedules a fresh scan.
     */
    private boolean isStopScan = false;
    private HintDataDialogFragment hintDataDialogFragment;
    /**
     * Last non-blank SSID the brush reported. It stays empty until then, and once set it overrides
     * the Wi-Fi name in the server config fetched by getToothNetConfig.
     */
    private String currentWifiName = "";

    /**
     * Armed in initCmd just before the offline record count is requested, and disarmed by the
     * first positive count reply, so repeated count replies start only one transfer.
     */
    private boolean mNeedReceiveOfflineHistory = false;
    private int OtherScanCount = 0;
    /**
     * False from bleClose until bleOpen; onResume and toActivity code 5 read it to show the
     * Bluetooth-off prompt instead of connecting.
     */
    public boolean bleIsOpen=true;

    @Override
    public void onServiceSuccess() {
        // Without a bound service there is nothing to register with, so scanning is simply not
        // started.
        if (null != mBluetoothService) {
            mBluetoothService.setOnCallback(this);
            // Message 1 starts scanning after 500 ms, once this activity is registered as the
            // service callback.
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onStartScan() {
        // A new scan clears both flags, so a stale connected or timed-out state cannot steer
        // toActivity code 5.
        isConnectBle = false;
        isStopScan = false;
        if (homeFragment != null) {
            homeFragment.setConnectStatus(getResources().getString(R.string.connecting_device), true, null);
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        isStopScan = false;
        // Matches the advertised MAC exactly, case-sensitively, unlike the case-insensitive check
        // in onDisConnected; the scan is stopped before connecting so the two do not overlap.
        if (mac.equals(bleValueBean.getMac())) {
            if (null != mBluetoothService) {
                mBluetoothService.stopScan();
                mBluetoothService.connectDevice(mac);
            }
        }
    }

    @Override
    public void onScanTimeOut() {
        isConnectBle = false;
        isStopScan = true;
        if (homeFragment != null) {
            homeFragment.setConnectStatus(getResources().getString(R.string.connected_failed_retry), false, onClickListener);
            // The retry action is armed only when the home fragment exists, because the clickable
            // status text lives there.
            TitleClickStatus = 1;
        }
        // Other screens listening for this broadcast learn that no device was found before the
        // timeout.
        sendBroadcast(new Intent(BaseConfig.BROAD_BLE_CONNECT_FAIL));
    }

    @Override
    public void onConnecting(String s) {
        isConnectBle = false;
    }

    @Override
    public void onConnectionSuccess(String s) {

    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Disconnect events for other devices are ignored.
        if (mac.equalsIgnoreCase(this.mac)) {
            isConnectBle = false;
            if (homeFragment != null) {
                homeFragment.setClickEnable(false);
                // Reconnecting is automatic: message 1 rescans after 500 ms, but only when the
                // home fragment exists.
                mHandler.sendEmptyMessageDelayed(1, 500);
                TitleClickStatus = 1;
            }
            if (settingFragment != null) {
                settingFragment.setClickEnable(false);
            }
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (null != mBluetoothService) {
            // The device counts as connected only at service discovery, not in
            // onConnectionSuccess, because BLE data exchange needs the discovered services.
            isConnectBle = true;
            if (homeFragment != null) {
                homeFragment.setConnectStatus(getResources().getString(R.string.connected), false, null);
                homeFragment.setClickEnable(true);
            }
            if (settingFragment != null) {
                settingFragment.setClickEnable(true);
            }
            mBleDevice = mBluetoothService.getBleDevice(mac);
            // The singleton must be initialised with this device before getInstance is handed to
            // the fragments and used for callbacks below.
            ToothBrushBleData.init(mBleDevice);
            if (homeFragment != null) {
                homeFragment.setToothBrushBleData(ToothBrushBleData.getInstance());
            }
            if (settingFragment != null) {
                settingFragment.setToothBrushBleData(ToothBrushBleData.getInstance());
            }
            // 获取牙刷实例
            toothBrushBleData = ToothBrushBleData.getInstance();
            if (toothBrushBleData != null) {
                //   设置数据回调
                toothBrushBleData.setToothBrushCallback(this);
                toothBrushBleData.setToothBrushWiFiCallback(this);
                // The stored token id is sent to the brush; its answer arrives in
                // onGetTokenResult, which decides whether to show the confirmation countdown or
                // start initCmd.
                toothBrushBleData.requestToken(SPToothbrush.getInstance().getTokenId());
            }
            sendBroadcast(new Intent(BaseConfig.BROAD_BLE_CONNECT_SUCESS));
        }
    }

    @Override
    public void bleClose() {
        // Posted to the UI thread because it touches views and a dialog, and the callback may
        // arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleIsOpen=false;
                // Passing true creates and shows the dialog only the first time; later closures
                // just update the status text.
                requestOpenBle(true);
                if (homeFragment != null) {
                    homeFragment.setConnectStatus(getResources().getString(R.string.bluetooth_off_tips) + "," 
                            +getResources().getString(R.string.click_to_open_bluetooth_bt), false, onClickListener);
                }
                TitleClickStatus = 3;
            }
        });



    }

    @Override
    public void bleOpen() {
        bleIsOpen=true;
        // Turning Bluetooth back on restarts scanning directly, without the 500 ms delay used
        // elsewhere.
        startScanBleDevice();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Each code is a deferred step; senders call removeMessages before re-sending a code when
        // repeated requests must collapse into one.
        switch (msg.what) {
            case 1://开始扫描
                startScanBleDevice();
                break;
            case 2://连接倒计时
                // Countdown started by onGetTokenResult: with time at 15, each tick lowers it by
                // one and re-posts after a second, so the dialog closes about 15 seconds later at
                // 0.
                if (time == 0) {
                    if (toothBrushDialogFragment != null) {
                        toothBrushDialogFragment.dismiss();
                    }
                } else {
                    time--;
                    if (toothBrushDialogFragment != null) {
                        toothBrushDialogFragment.setTips(getResources().getString(R.string.toothbrush_connected_time, "" + time), R.color.blue);
                    }
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                }
                break;
            case 3://获取电量
                if (toothBrushBleData != null) {
                    toothBrushBleData.getBattery();
                }
                break;
            case 4://获取支持的档位
                if (toothBrushBleData != null) {
                    toothBrushBleData.getSupportGears();
                }
                break;
            case 12://查询设备状态
                if (toothBrushBleData != null) {
                    toothBrushBleData.queryBleStatus();
                }
                break;
            case 14://刷新记录
                if (homeFragment!=null){
                    // Reads the stored record for the current user, sub-user and device; with
                    // none, every value on the home card is shown as 0.
                    ToothBrushRecord tootBrushRecord = DBHelper.getDbToothBrushHelper().getTootBrushRecord(mUser.getAppUserId(), mUser.getSubUserId(), deviceid);
                    if (tootBrushRecord==null){
                        homeFragment.showValue(0,0,0,0, 0);
                    }else {
                        homeFragment.showValue(tootBrushRecord.getCreateTime(), tootBrushRecord.getBrushdefaultTime(), tootBrushRecord.getBrushTime(), tootBrushRecord.getBrushTimeLeft(), tootBrushRecord.getBrushTimeRight());

                    }
                }
                if (historyFragment!=null){
                    // The history list reloads its data from the database on every refresh.
                    historyFragment.initRecordData();
                }
                break;
            case 13://获取最后一次的档位并判断
                if (toothBrushBleData != null) {
                    toothBrushBleData.getdefaultGearAndDuration();
                }
                break;
            case 21://获取连接的wifi名称
                if (toothBrushBleData != null) {
                    toothBrushBleData.getConnectWifiName();
                }
                break;
            case 17://同步数据完成
                if (homeFragment!=null){
                    // Message 17 arrives either as the 10-second fallback set by getOffLineRecord
                    // or 100 ms after httpToLocal finishes storing offline records.
                    homeFragment.setConnectStatus(getResources().getString(R.string.tooth_brush_syn_data_success), false, null);
                }
                break;

            case 18://回复刷牙完成
                if (toothBrushBleData != null) {
                    // Acknowledges the finished brushing to the brush; sent by onTestFinish after
                    // the record is saved.
                    toothBrushBleData.testFinishSuccess();
                }
                break;
            case 19://获取二级模式默认值
                if (toothBrushBleData != null) {
                    toothBrushBleData.getTwoLevelDefault();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_toothbrush_main;
    }
    @Override
    protected void onClickRight() {

    }

    @Override
    protected void initView() {
        tab_layout = findViewById(R.id.tab_layout);
    }

    @Override
    protected void initData() {
        // The order matters: getConfigLocal needs mUser, so the user lookup must run first, and
        // both must finish before the fragments receive their data.
        token = SP.getInstance().getToken();
        getUser_2();
        getConfigLocal();
        // Double-brace initialisation creates an anonymous ArrayList subclass that is filled in
        // its instance initialiser; the tab order here must match the mFragments order.
        mTabLayouts = new ArrayList<TabLayoutBean>() {
            {
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_device), R.drawable.ble_tooth_brush_tab_layout_home_ic));
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_data), R.drawable.ble_tooth_brush_tab_layout_history_ic));
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_setting), R.drawable.ble_tooth_brush_tab_layout_setting_ic));
            }
        };
        homeFragment = new HomeFragment();
        homeFragment.setDevice(mDevice);
        homeFragment.setFragmentToActivity(this);
        historyFragment = new HistoryFragment();
        // The history fragment needs the user to query its records; the other fragments take only
        // the device.
        historyFragment.setUser(mUser);
        historyFragment.setDevice(mDevice);
        historyFragment.setFragmentToActivity(this);
        historyFragment.setFragmentToActivity(this);
        settingFragment = new SettingFragment();
        settingFragment.setDevice(mDevice);
        settingFragment.setFragmentToActivity(this);
        mFragments = new ArrayList<ToothbrushAppBaseFragment>() {
            {
                add(homeFragment);
                add(historyFragment);
                add(settingFragment);
            }
        };
        // Tabs are added in a posted runnable, after layout. The selection listener below is
        // registered before that runnable runs, and TabLayout selects the first tab added to an
        // empty layout, so the home fragment gets shown through onTabSelected.
        tab_layout.post(() -> {
            for (int i = 0; i < mTabLayouts.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_ble_tooth_brush_tab_layout, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                tv_title.setText(mTabLayouts.get(i).getTitle());
                iv_img.setImageResource(mTabLayouts.get(i).getImg());
                tab_layout.addTab(tab_layout.newTab().setCustomView(view));
            }
        });
        tab_layout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                // The tab position indexes mFragments directly, which holds only because both
                // lists have the same order and size.
                ToothbrushAppBaseFragment fragment = mFragments.get(i);
                showFragment(fragment, i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Shows the stored record after 350 ms, then pulls newer server history and offline
        // records in the background.
        mHandler.sendEmptyMessageDelayed(14, 350);
        getHistoryRecord();
        getOffLineRecord();
    }

    private void showFragment(ToothbrushAppBaseFragment fragment, int position) {
        // The current fragment is hidden before the next is shown, so only one fragment is ever
        // visible in the frame.
        hideFragment();
        testStatusView(position);
        // A fragment is added on its first selection; after that it is only shown again and
        // refreshed.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            refreshFragment(fragment);
        } else {
            // commitAllowingStateLoss lets the first add go through even if the state has already
            // been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commitAllowingStateLoss();
        }
        currentShowFragment = fragment;
    }

    private void hideFragment() {
        if (currentShowFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentShowFragment).commit();
        }
    }


    private void refreshFragment(ToothbrushAppBaseFragment fragment) {
        // Only the settings fragment is refreshed when shown again; home and history refresh
        // through their own triggers.
        if (fragment instanceof SettingFragment) {
            settingFragment.RefreshUI();
        }
    }

    private void testStatusView(int position) {
        // Sets the title per tab: 0 has no text but a back arrow, 1 shows the records title
        // left-aligned with no arrow, 2 shows neither.
        switch (position) {
            case 0:
                tv_public_title.setText("");
                tb_public_title.setNavigationIcon(R.drawable.back);
                break;
            case 1:
                tv_public_title.setGravity(Gravity.LEFT);
                tv_public_title.setText(R.string.tooth_brush_bru_records);
                tb_public_title.setNavigationIcon(null);
                break;
            case 2:
                tv_public_title.setText("");
                tb_public_title.setNavigationIcon(null);

                break;
        }
    }

    /**
     * Set in onStop and consumed by the next onResume, so the re-registration work runs only after
     * the screen was actually left.
     */
    private boolean isleave = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isleave) {
            isleave = false;
            if (toothBrushBleData != null) {
                // Re-registers this activity as the data and Wi-Fi callback, then message 12
                // queries the brush state 500 ms later.
                toothBrushBleData.setToothBrushCallback(this);
                toothBrushBleData.setToothBrushWiFiCallback(this);
                mHandler.sendEmptyMessageDelayed(12, 500);
            }
            if (homeFragment != null) {
                homeFragment.RefreshUI();
                // Restores the Bluetooth-off prompt and arms tap action 3, since the fragment
                // refresh may have replaced the status text.
                if (bleIsOpen==false){
                    homeFragment.setConnectStatus(getResources().getString(R.string.bluetooth_off_tips)+","+getResources().getString(R.string.click_to_open_bluetooth_bt), false, onClickListener);
                    TitleClickStatus = 3;
                }
            }
            if (settingFragment != null) {
                settingFragment.RefreshUI();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isleave = true;
        // Each time the screen stops, locally saved records that still need uploading are sent.
        uploadLocalToNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The config is saved to local storage before upDataConfig runs, because upDataConfig
        // clears the shared ToothConfig.
        SPToothbrush.getInstance().saveBasicBrushParameter(ToothConfig.getToothBrushConfigBean());
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
        upDataConfig(ToothConfig.getToothBrushConfigBean());
        // Any exception from clearing the singleton is printed and ignored, so the rest of
        // teardown is not interrupted.
        try {
            ToothBrushBleData.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        toothBrushBleData = null;
    }

    private void getUser_2() {
        // The selected sub-user is stored per MAC. When it cannot be found, the main user is used
        // and its id is stored, so the next launch finds it directly.
        mUser = DBHelper.getInstance().findUserId(SPToothbrush.getInstance().getCurrenSubUserId(mac));
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
            SPToothbrush.getInstance().saveCurrenSubUserId(mac, mUser.getSubUserId());
        }
    }

    /**
     * Builds a record from a live brushing. The server id starts at -1 until the server returns
     * one, the default duration comes from the current config, and the battery level also updates
     * ToothConfig for the home view.
     */
    private void saveToothBrushRecord(int battery, int tTime, int LeftTime, int rightTime, int model) {
        ToothConfig.currentBattery = battery;
        ToothBrushRecord toothBrushRecord = new ToothBrushRecord();
        toothBrushRecord.setCreateTime(System.currentTimeMillis());
        toothBrushRecord.setAppUserId(mUser.getAppUserId());
        toothBrushRecord.setDeviceId(deviceid);
        toothBrushRecord.setSubUserId(mUser.getSubUserId());
        toothBrushRecord.setDataFrom(2);
        toothBrushRecord.setToothbrushId(-1L);
        toothBrushRecord.setBrushdefaultTime(ToothConfig.getToothBrushConfigBean().getCurrentDuration());
        toothBrushRecord.setMac(mac);
        toothBrushRecord.setLastBattery(battery);
        toothBrushRecord.setBrushTime(tTime);
        toothBrushRecord.setBrushTimeLeft(LeftTime);
        toothBrushRecord.setBrushTimeRight(rightTime);
        toothBrushRecord.setBrushModel(model);
        uploadRecord(toothBrushRecord);
    }



    /**
     * Created lazily on the first bindDevice call and kept for later calls.
     */
    private DeviceHttpUtils deviceHttpUtils;

    //绑定设备
    private void bindDevice(long id, long oldid) {

        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        // Re-registers the device under the new id using its current room, name, MAC, type, vid
        // and pid.
        deviceHttpUtils.postUpdateDevice(SP.getInstance().getAppUserId(), token, id, mDevice.getRoomId(), mDevice.getDeviceName(),
                mDevice.getMac(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean updateDeviceBean) {
                        // Only code 200 moves the device to the new id: the stored id, the DB row
                        // (the new row is added before the old one is deleted), the in-memory
                        // deviceid and a local refresh broadcast all change together.
                        if (updateDeviceBean.getCode() == 200) {

                            SPToothbrush.getInstance().setDeviceId(id);
                            mDevice.setDeviceId(id);
                            DBHelper.getInstance().addDevice(mDevice);
                            DBHelper.getInstance().deleteDevice(oldid);
                            deviceid = id;

                            LocalBroadcastManager.getInstance(ToothBrushMainActivity.this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));

                            //获取离线数据
                            getOffLineRecord();
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean updateDeviceBean) {

                    }
                });
    }

    //将记录上传到服务器
    private void uploadLocalToNet() {
        // Fetches the local records that still need uploading for this user and device. The batch
        // runs only when deviceid is positive and the list is not empty.
        List<ToothBrushRecord> toothBrushRecordList = DBHelper.getDbToothBrushHelper().getTootBrushRecordNeedUpLocalList(mUser.getAppUserId(), mUser.getSubUserId(), mDevice.getDeviceId(), mDevice.getMac());
        if (deviceid > 0 && toothBrushRecordList != null && toothBrushRecordList.size() > 0) {
            // Each record is posted from a worker thread, one call per record, so stopping the
            // screen does not wait on the network.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (ToothBrushRecord toothBrushRecord : toothBrushRecordList) {
                        ToothbrushHttpUtil.getInstance().addToothBrush(toothBrushRecord.getAppUserId(), token, deviceid, toothBrushRecord.getSubUserId(), toothBrushRecord.getToothbrushId(), toothBrushRecord.getCreateTime(),
                                toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushModel(), toothBrushRecord.getBrushTime(),
                                toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight(), toothBrushRecord.getLastBattery(),
                                toothBrushRecord.getDataFrom(), new OnHttpNewListener() {
                                    @Override
                                    public <T> void onSuccess(T o) {
                                        AddToothBrushBean addToothBrushBean = (AddToothBrushBean) o;
                                        if (addToothBrushBean != null && addToothBrushBean.getData() != null) {
                                            ToothBrushBean toothBrushBean = addToothBrushBean.getData();
                                            // On success the record gets the server id and the
                                            // current device id before being written back, so it
                                            // is not queued for upload again.
                                            toothBrushRecord.setToothbrushId(toothBrushBean.getId());
                                            toothBrushRecord.setDeviceId(deviceid);
                                            DBHelper.getDbToothBrushHelper().addTootBrushRecord(toothBrushRecord);
                                        }
                                    }

                                    @Override
                                    public <T> void onFailed(T type) {
                                        // On failure the record is written back unchanged and
                                        // stays queued for the next onStop.
                                        DBHelper.getDbToothBrushHelper().addTootBrushRecord(toothBrushRecord);
                                    }

                                });

                    }
                }
            }).start();
        }
    }

    //获取离线数据
    private void getOffLineRecord() {
        // Without a server device id (negative) there is nothing to sync, so the status text stays
        // unchanged.
        if (deviceid < 0) {
            return;
        }
        if (homeFragment != null) {
            homeFragment.setConnectStatus(getResources().getString(R.string.tooth_brush_syn_data), true, null);
        }
        // Fallback: if neither the success path nor httpToLocal finishes, message 17 still
        // replaces the syncing text after 10 seconds; a failed request relies on this alone.
        mHandler.sendEmptyMessageDelayed(17, 10000);
        ToothbrushHttpUtil.getInstance().getToothBrushOffLineRecord(mUser.getAppUserId(), token, 0, 1, deviceid, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T o) {
                ToothBrushHttpBean toothBrushHttpBean = (ToothBrushHttpBean) o;
                if (toothBrushHttpBean != null && toothBrushHttpBean.getData() != null && toothBrushHttpBean.getData().getList() != null && toothBrushHttpBean.getData().getList().size() > 0) {
                    httpToLocal(toothBrushHttpBean.getData().getList(), 17);
                    // The number of pulled records is added to the config's user count, the same
                    // counter uploadRecord raises by one per new record.
                    ToothConfig.getToothBrushConfigBean().addUserNumber(toothBrushHttpBean.getData().getList().size());
                } else {
                    // With no new data the pending 10-second completion message is cancelled, and
                    // the no-new-data text is shown at once.
                    mHandler.removeMessages(17);
                    if (homeFragment != null) {
                        homeFragment.setConnectStatus(getResources().getString(R.string.tooth_brush_syn_data_no_new_data), false, null);
                    }

                }
            }

            @Override
            public <T> void onFailed(T type) {

            }
        });
    }

    /**
     * Built once by getConfigNetTip and reused, so the colour spans are set only a single time.
     */
    private SpannableString spannableString;

    private SpannableString getConfigNetTip() {
        if (spannableString == null) {
            String main_tip = getString(R.string.tooth_brush_online_record_need_net_tip);
            String go_tip = getString(R.string.tooth_brush_go_to_config_net);
            spannableString = new SpannableString(main_tip + go_tip);
            // Two spans over adjoining ranges: with a main tip of 10 characters and a link part of
            // 4, the first colour covers 0–10 and the second 10–14.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blackTextColor)), 0, main_tip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.smart_brush_them)), main_tip.length(), main_tip.length() + go_tip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    private void getHistoryRecord() {
        if (deviceid < 0) {
            return;
        }
        // The id of the stored record serves as the cursor for the server query; -1 (never
        // uploaded) is sent as 0.
        ToothBrushRecord toothBrushRecord = DBHelper.getDbToothBrushHelper().getTootBrushRecord(mUser.getAppUserId(), mUser.getSubUserId(), deviceid);
        long mo_id = 0;
        if (toothBrushRecord != null) {
            mo_id = toothBrushRecord.getToothbrushId();
        }
        ToothbrushHttpUtil.getInstance().getToothBrushRecord(mUser.getAppUserId(), token, mUser.getSubUserId(), mo_id == -1 ? 0 : mo_id, deviceid, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T o) {
                ToothBrushHttpBean toothBrushHttpBean = (ToothBrushHttpBean) o;
                if (toothBrushHttpBean != null && toothBrushHttpBean.getData() != null && toothBrushHttpBean.getData().getList() != null && toothBrushHttpBean.getData().getList().size() > 0) {
                    // Request type 0 only stores and refreshes; unlike type 17, it does not post
                    // the records back to the server.
                    httpToLocal(toothBrushHttpBean.getData().getList(), 0);
                }
            }

            @Override
            public <T> void onFailed(T type) {
            }
        });
    }

    private void httpToLocal(List<ToothBrushBean> list, int requestType) {
        // Parsing and the batch insert run on a worker thread; the UI is updated only through
        // handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ToothBrushRecord> toothBrushRecordList = new ArrayList<>();
                for (ToothBrushBean toothBrushBean : list) {
                    ToothBrushRecord toothBrushRecord = new ToothBrushRecord();
                    toothBrushRecord.setCreateTime(toothBrushBean.getUploadTime());
                    toothBrushRecord.setAppUserId(toothBrushBean.getAppUserId());
                    toothBrushRecord.setDeviceId(toothBrushBean.getDeviceId());
                    // A server sub-user of -1 is replaced with the current sub-user, so the record
                    // shows up in this user's history.
                    toothBrushRecord.setSubUserId(toothBrushBean.getSubUserId() == -1 ? mUser.getSubUserId() : toothBrushBean.getSubUserId());
                    toothBrushRecord.setDataFrom(toothBrushBean.getDataFrom());
                    toothBrushRecord.setToothbrushId(toothBrushBean.getId());
                    // The numeric fields arrive as strings and are parsed with Integer.parseInt; a
                    // missing default time becomes 0, and the other missing values are passed as
                    // null.
                    toothBrushRecord.setBrushdefaultTime(toothBrushBean.getBrushTimeDefault() != null ? Integer.parseInt(toothBrushBean.getBrushTimeDefault()) : 0);
                    toothBrushRecord.setLastBattery(toothBrushBean.getLastBattery() != null ? Integer.parseInt(toothBrushBean.getLastBattery()) : null);
                    toothBrushRecord.setBrushTime(toothBrushBean.getBrushTime() != null ? Integer.parseInt(toothBrushBean.getBrushTime()) : null);
                    toothBrushRecord.setBrushTimeLeft(toothBrushBean.getBrushTimeLeft() != null ? Integer.parseInt(toothBrushBean.getBrushTimeLeft()) : null);
                    toothBrushRecord.setBrushTimeRight(toothBrushBean.getBrushTimeRight() != null ? Integer.parseInt(toothBrushBean.getBrushTimeRight()) : null);
                    toothBrushRecord.setBrushModel(toothBrushBean.getBrushModel() != null ? Integer.parseInt(toothBrushBean.getBrushModel()) : null);
                    toothBrushRecordList.add(toothBrushRecord);
                    if (requestType == 17) {
                        // Offline records (type 17) are also posted back through upDataRecord, one
                        // call per record, while they are being converted.
                        upDataRecord(toothBrushRecord);
                    }
                }
                // All converted records go into one batch insert after the loop.
                DBHelper.getDbToothBrushHelper().addTootBrushRecord(toothBrushRecordList);

                if (requestType == 17) {
                    // Replaces the 10-second fallback with a completion message 100 ms after
                    // storage finishes.
                    mHandler.removeMessages(17);
                    mHandler.sendEmptyMessageDelayed(17, 100);
                }
                // Cancelling before re-sending merges the refresh requests into one, 350 ms after
                // the last batch.
                mHandler.removeMessages(14);
                mHandler.sendEmptyMessageDelayed(14, 350);

            }
        }).start();
    }

    private void uploadRecord(ToothBrushRecord toothBrushRecord) {
        // The user count is raised before any storage decision, so it counts every new record,
        // online or not.
        ToothConfig.getToothBrushConfigBean().addUserNumber(1);
        // With no server device id the record is kept only locally and shown after 50 ms; it is
        // not posted.
        if (deviceid < 0) {
            DBHelper.getDbToothBrushHelper().addTootBrushRecord(toothBrushRecord);
            mHandler.removeMessages(14);
            mHandler.sendEmptyMessageDelayed(14, 50);
            return;
        }
        ToothbrushHttpUtil.getInstance().addToothBrush(toothBrushRecord.getAppUserId(), token, deviceid, toothBrushRecord.getSubUserId(), toothBrushRecord.getToothbrushId(), toothBrushRecord.getCreateTime(),
                toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushModel(), toothBrushRecord.getBrushTime(),
                toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight(), toothBrushRecord.getLastBattery(),
                toothBrushRecord.getDataFrom(), new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddToothBrushBean addToothBrushBean = (AddToothBrushBean) o;
                        if (addToothBrushBean != null && addToothBrushBean.getData() != null) {
                            ToothBrushBean toothBrushBean = addToothBrushBean.getData();
                            toothBrushRecord.setToothbrushId(toothBrushBean.getId());
                        }
                        // The record is stored after both success and failure, so a brushing is
                        // never dropped; only on success does it carry the server id.
                        DBHelper.getDbToothBrushHelper().addTootBrushRecord(toothBrushRecord);
                        mHandler.removeMessages(14);
                        mHandler.sendEmptyMessageDelayed(14, 50);
                    }

                    @Override
                    public <T> void onFailed(T type) {
                        DBHelper.getDbToothBrushHelper().addTootBrushRecord(toothBrushRecord);
                        mHandler.removeMessages(14);
                        mHandler.sendEmptyMessageDelayed(14, 50);
                    }

                });
    }

    private void upDataRecord(ToothBrushRecord toothBrushRecord) {

        // Posts the record with the current deviceid and ignores both outcomes; the local copy is
        // stored by httpToLocal regardless.
        ToothbrushHttpUtil.getInstance().addToothBrush(toothBrushRecord.getAppUserId(), token, deviceid, toothBrushRecord.getSubUserId(), toothBrushRecord.getToothbrushId(), toothBrushRecord.getCreateTime(),
                toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushModel(), toothBrushRecord.getBrushTime(),
                toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight(), toothBrushRecord.getLastBattery(),
                toothBrushRecord.getDataFrom(), new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {

                    }

                    @Override
                    public <T> void onFailed(T type) {
                    }

                });
    }

    private void getToothNetConfig() {
        // Server config exists only for a registered device, so a negative deviceid skips the
        // request.
        if(deviceid>=0){
            ToothbrushHttpUtil.getInstance().getToothBrushConfig(mUser.getAppUserId(), SP.getInstance().getToken(), mUser.getSubUserId(), deviceid, new OnHttpNewListener() {
                @Override
                public <T> void onSuccess(T o) {
                    ToothBrushConfigHttp toothBrushConfigHttp=(ToothBrushConfigHttp)o;
                    Log.e("Tag1","网络上的配置"+ JsonHelper.toJsonString(toothBrushConfigHttp));
                    if (toothBrushConfigHttp!=null&&toothBrushConfigHttp.getData()!=null){
                        // When the brush has already reported an SSID that differs from the server
                        // value, the brush's value is kept.
                        if (!currentWifiName.isEmpty()){
                            if (!currentWifiName.equals(toothBrushConfigHttp.getData().getWifiName())){
                                toothBrushConfigHttp.getData().setWifiName(currentWifiName);
                            }
                        }
                        SPToothbrush.getInstance().saveBasicBrushParameter(toothBrushConfigHttp.getData());
                        ToothConfig.setToothBrushConfigBean(toothBrushConfigHttp.getData());
                        // While the brush is connected, message 13 re-reads gear and duration from
                        // the brush, which then overwrite the server values; otherwise the home
                        // view is refreshed with the server config.
                        if (toothBrushBleData!=null){
                            mHandler.removeMessages(13);
                            mHandler.sendEmptyMessageDelayed(13,100);
                        }else{
                            if (homeFragment!=null){
                                homeFragment.RefreshUI();
                            }
                        }
                    }
                }

                @Override
                public <T> void onFailed(T type) {

                }
            });
        }
    }

    private void getConfigLocal() {
        // Ensures ToothConfig is never null, using a placeholder with id -1, before any local or
        // server value can replace it.
        createConfigLocal();
        String configString = SPToothbrush.getInstance().getBasicBrushParameter(mac);
        // The stored config is looked up by MAC; an empty string means nothing is stored, so the
        // server is asked.
        if (!configString.equals("")) {
            Log.e("Tag1","本地牙刷配置  "+configString);
            ToothBrushConfigBean toothBrushConfigBean = JsonHelper.transToObject(configString, ToothBrushConfigBean.class);
            ToothConfig.setToothBrushConfigBean(toothBrushConfigBean);
            // A stored config with id -1 is still the local placeholder, so the server copy is
            // fetched as well.
            if (toothBrushConfigBean.getId() == -1){
                getToothNetConfig();
            }
        } else {
            getToothNetConfig();
        }
    }

    private void createConfigLocal() {
        if (ToothConfig.getToothBrushConfigBean() == null) {
            // The placeholder carries id -1 together with the current user, sub-user, device id
            // and MAC.
            ToothBrushConfigBean configBean = new ToothBrushConfigBean(-1L, mUser.getAppUserId(), mUser.getSubUserId(), deviceid, mac);
            ToothConfig.setToothBrushConfigBean(configBean);
        }
    }

    private void upDataConfig(ToothBrushConfigBean toothBrushConfigBean) {
        // A null config or a negative device id is not uploaded; the shared config is only
        // cleared.
        if (toothBrushConfigBean==null||toothBrushConfigBean.getDeviceId() < 0) {
            ToothConfig.clearToothConfig();
        } else {
            // ToothConfig stays filled until the upload answers, and is cleared after success or
            // failure alike.
            ToothbrushHttpUtil.getInstance().addToothBrushConfig(toothBrushConfigBean, SP.getInstance().getToken(), new OnHttpNewListener() {
                @Override
                public <T> void onSuccess(T o) {
                    ToothConfig.clearToothConfig();
                }

                @Override
                public <T> void onFailed(T type) {
                    ToothConfig.clearToothConfig();
                }
            });
        }
    }

    //点击事件切换连接状态
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on TitleClickStatus, which the state callbacks set together with the
            // matching status text.
            if (TitleClickStatus == 1) {
                startScanBleDevice();
            } else if (TitleClickStatus == 2) {
                Intent intent = new Intent(ToothBrushMainActivity.this, WifiInfoListActivity.class);
                intent.putExtra("device_id", mDevice.getDeviceId());
                startActivity(intent);
            } else if (TitleClickStatus == 3) {

                // false makes requestOpenBle show the dialog again even when it already exists.
                requestOpenBle(false);
            }
        }
    };

    private void requestOpenBle(boolean show) {
        // On the first call the dialog is created and shown. Afterwards it is shown only for
        // false: bleClose passes true and leaves a later dialog hidden, while a tap with status 3
        // passes false and shows it again.
        if (bleopneDialog == null) {
            bleopneDialog = new HintDataDialog(this, null, getResources().getString(R.string.bluetooth_off_tips_txt), true,
                    getResources().getString(R.string.cancel_bt), getResources().getString(R.string.turn_on_bt_txt),
                    new HintDataDialog.DialogListener() {
                        @Override
                        public void tvSucceedListener(View v) {
                            // Starts the system request to turn Bluetooth on; the resulting state
                            // change comes back through bleOpen.
                            Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivity(enable);
                        }

                        @Override
                        public void tvCancelListener(View view) {

                        }
                    }, getResources().getColor(R.color.lightGrayTextColor), getResources().getColor(R.color.public_white));
            bleopneDialog.setBottom(true);
            bleopneDialog.show();
        }

        if (show == false) {
            bleopneDialog.show();
        }
    }

    @Override
    public void onClearWifiResult(int result) {

    }

    @Override
    public void onTryOutResult(int result) {

    }

    @Override
    public void unbindServices() {

    }
    @Override
    public void onScanFinish() {
    }


    /**
     * Seconds left on the confirmation countdown; reset to 15 each time token status 0 arrives.
     */
    private int time = 15;
    private ToothBrushDialogFragment toothBrushDialogFragment;

    @Override
    public void onGetTokenResult(int status) {
        switch (status) {
            // Status 0 shows the countdown dialog, which is created once and reused;
            // removeMessages(2) makes sure only one tick chain runs.
            case 0:
                if (toothBrushDialogFragment == null) {
                    toothBrushDialogFragment = new ToothBrushDialogFragment(getResources().getString(R.string.toothbrush_connected_time, "" + time),
                            DeviceTypeUtils.getDeviceBindImage(mDevice.getType()),
                            mDevice.getBindUrl(), R.color.blue);
                }
                time = 15;
                toothBrushDialogFragment.setTips(getResources().getString(R.string.toothbrush_connected_time, "" + time), R.color.blue);
                toothBrushDialogFragment.show(getSupportFragmentManager());
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 1000);
                break;
            // Status 3 stops the countdown and closes the dialog, then starts the query sequence;
            // every other status skips the dialog and starts it directly.
            case 3:
                mHandler.removeMessages(2);
                if (toothBrushDialogFragment != null) {
                    toothBrushDialogFragment.dismiss();
                }
                initCmd();
                break;
           default:
               initCmd();
               break;

        }
    }

    private void initCmd() {
        // Does nothing before the brush data exists or once the handler is gone.
        if (toothBrushBleData == null||mHandler==null) {
            return;
        }
        // Queries are spread out from the device id at once: message 13 at 100 ms, battery (3) at
        // 200, time sync at 300, gears (4) at 500, two-level default (19) at 750, and the offline
        // count at 1000 ms.
        toothBrushBleData.getDevicedid();
        mHandler.removeMessages(13);
        mHandler.sendEmptyMessageDelayed(13, 100);
        mHandler.sendEmptyMessageDelayed(3, 200);
        mHandler.sendEmptyMessageDelayed(4, 500);
        mHandler.sendEmptyMessageDelayed(19, 750);
        mHandler.postDelayed(() -> {
            // These runnables can fire after the activity has closed, and onDestroy nulls
            // toothBrushBleData, so each checks both before touching the brush.
            if (isDestroyed() || isFinishing() || toothBrushBleData == null) {
                return;
            }
            Log.i("Tag1", "APP请求同步时间");
            toothBrushBleData.appSyncTime();
        }, 300);
        mHandler.postDelayed(() -> {
            if (isDestroyed() || isFinishing() || toothBrushBleData == null) {
                return;
            }
            Log.i("Tag1", "APP请求获取离线历史记录条数");
            // Arms the one-time offline transfer; onMcuCallbackOfflineHistoryNum starts it only
            // while this flag is set.
            mNeedReceiveOfflineHistory = true;
            toothBrushBleData.appRequestOfflineHistoryNum();
        }, 1000);
    }

    /**
     * Duration chosen in a fragment (code 15), held until the brush confirms the change in
     * onSetDefaultModeAndManualModeResult.
     */
    private int defaultTime = 0;

    @Override
    public void toActivity(int type, Object data) {
        // Codes: 15 stores a duration, 16 refreshes records, 5 opens Wi-Fi setup, and 23 shows the
        // connected network name.
        if (type == 15) {
            defaultTime = (int) data;
        } else if (type == 16) {
            mHandler.sendEmptyMessage(14);
        } else if (type == 5) {
            // Without Bluetooth only a toast is shown. Connected goes to the Wi-Fi list; otherwise
            // the connecting screen opens, and if the last scan timed out, a rescan starts after 1
            // s.
            if (bleIsOpen){
                Intent intent = new Intent();
                if (isConnectBle) {
                    intent.setClass(ToothBrushMainActivity.this, WifiInfoListActivity.class);
                } else {
                    intent.setClass(ToothBrushMainActivity.this, BleConnectingActivity.class);
                    if (isStopScan){
                        mHandler.sendEmptyMessageDelayed(1,1000);
                    }
                }
                startActivity(intent);
            }else{
                Toast.makeText(this,getResources().getString(R.string.tooth_brush_ble_is_close),Toast.LENGTH_SHORT).show();
            }
        } else if (type == 23) {
            homeFragment.setConnectStatus(getResources().getString(R.string.tooth_brush_conntect_current_net) + ":" + data, false, null);
        }
    }

    @Override
    public void onGetSupportGears(List<Integer> oneModeGears, List<Integer> twoModeGears) {
        ModeBean modeBean = new ModeBean();
        // When two-level gears exist, -1 is appended to the one-level list as an extra entry:
        // [1,2,3] with [5] becomes [1,2,3,-1]; the list passed in is modified in place.
        if (twoModeGears.size()>0){
            oneModeGears.add(-1);
        }
        modeBean.setOneMode(oneModeGears);
        modeBean.setTwoMode(twoModeGears);
        ToothConfig.modeBean = modeBean;
    }

    //电池提示电量
    @Override
    public void onGetBattery(int status, int battery) {

        // Only the level is stored; the status is logged but not used.
        Log.e("Tag1", " 电池状态 " + status + " 电量% " + battery);
        ToothConfig.currentBattery = battery;
        if (homeFragment != null) {
            homeFragment.RefreshUI();
        }
    }

    @Override
    public void onGetDefaultGearAndDuration(int duration, int single, int double_gears) {

        Log.e("Tag1", " 刷牙时长 " + duration + " 档位 " + single + " 哪级档位 " + double_gears);
        // The brush's values replace the duration, mode level and mode in the shared config.
        ToothConfig.getToothBrushConfigBean().setCurrentDuration( duration );
        ToothConfig.getToothBrushConfigBean().setModeLevel( double_gears );
        ToothConfig.getToothBrushConfigBean().setCurrentMode( single );
        // At level 2 in manual mode, the manual frequency and duty are requested as well; they
        // arrive in onGetManualParameter.
        if (double_gears==2&&single==ModeUtil.MODE_MANUAL){//手动要去获取手动参数
            toothBrushBleData.getManualParameter();
        }
        if (homeFragment != null) {
            homeFragment.RefreshUI();
        }
    }

    @Override
    public void onTwoLevelModeDefault(int mode) {
        ToothConfig.defaultTwoLevelMode = mode;
    }

    /**
     * 获取手动模式的参数
     */
    @Override
    public void onGetManualParameter(int mode, int hz, int duty) {
        // The raw duty and frequency are converted with ModeUtil before storing; the mode argument
        // is not used.
        ToothConfig.getToothBrushConfigBean().setManualDuty(ModeUtil.getDutyValue( duty));
        ToothConfig.getToothBrushConfigBean().setManualHz(ModeUtil.getHzModel( hz));
    }

    @Override
    public void onSetDefaultModeAndManualModeResult(byte mode, int result) {
        // Only a successful change of type 2 applies the pending defaultTime. The brush is then
        // read again, so the config matches what it reports, and both views are refreshed.
        if (mode==2&&result==0){
            ToothConfig.getToothBrushConfigBean().setCurrentDuration( defaultTime );
            if(toothBrushBleData!=null){
                toothBrushBleData.getdefaultGearAndDuration();
            }
            if (homeFragment != null) {
                homeFragment.RefreshUI();
            }
            if (settingFragment != null) {
                settingFragment.RefreshUI();
            }
        }
    }

    //刷牙完成
    @Override
    public void onTestFinish(int totalTime, int leftTime, int rightTime, int mode, int battery) {
        Log.e("Tag1", "刷牙完成");
        Log.i("Tag1","刷牙完成：totalTime："+totalTime+"，leftTime："+leftTime+"，rightTime："+rightTime+"，mode："+mode+"，battery："+battery);
        // The record is saved and uploaded first; message 18 then acknowledges completion to the
        // brush.
        saveToothBrushRecord(battery, totalTime, leftTime, rightTime, mode);
        mHandler.sendEmptyMessage(18);
    }

    //设备离线历史记录条数回调
    @Override
    public void onMcuCallbackOfflineHistoryNum(int result, int num) {
        Log.i("Tag1","onMcuCallbackOfflineHistoryNum：result："+result+"，num："+num);
        //有历史数据时开始同步
        if(mNeedReceiveOfflineHistory&&result==0&&num>0){
            // Cleared after the first request, so one connection starts at most one transfer; the
            // records arrive one by one in onMcuSendOfflineHistory.
            toothBrushBleData.appRequestReceiveOfflineHistory();
            mNeedReceiveOfflineHistory=false;
        }
    }

    //同步开始/恢复请求回调
    @Override
    public void onMcuCallbackReceiveOfflineHistory(int result, int num) {
        Log.i("Tag1","onMcuCallbackReceiveOfflineHistory：result："+result+"，num："+num);
    }

    //停止传输离线历史记录回调
    @Override
    public void onMcuCallbackCancelOfflineHistory(int result, int num) {
        Log.i("Tag1","onMcuCallbackCancelOfflineHistory：result："+result+"，num："+num);
    }

    //清空离线记录回调
    @Override
    public void onMcuCallbackClearOfflineHistory(int result) {
        Log.i("Tag1","onMcuCallbackClearOfflineHistory：result："+result);
    }

    //设备主动上发模式档位变化
    @Override
    public void onMcuSendCurGear(int modei, int mode, int startLevel) {
        Log.i("Tag1","onMcuSendCurGear：mode："+modei+"，gear："+mode+"，step："+startLevel);
        // Here the first argument becomes the current mode and the third the mode level, while the
        // second is only tested against 255.
        ToothConfig.getToothBrushConfigBean().setModeLevel( startLevel );
        ToothConfig.getToothBrushConfigBean().setCurrentMode( modei );

        // Level 2 with gear 255 needs the manual parameters fetched, just as in
        // onGetDefaultGearAndDuration.
        if (startLevel==2&&mode==255){//手动要去获取手动参数
            toothBrushBleData.getManualParameter();
        }
        if (homeFragment != null) {
            homeFragment.RefreshUI();
        }
    }

    //设备同步离线历史记录，逐条回传并上传
    @Override
    public void onMcuSendOfflineHistory(long createTime, int totalTime, int leftTime, int rightTime, int mode, int battery) {
        Log.i("Tag1","onMcuSendOfflineHistory：createTime："+createTime+"，totalTime："+totalTime+"，leftTime："+leftTime+"，rightTime："+rightTime+"，mode："+mode+"，battery："+battery);
        // Same as saveToothBrushRecord, except that the creation time comes from the brush rather
        // than the phone clock; each record is uploaded on its own.
        ToothConfig.currentBattery = battery;
        ToothBrushRecord toothBrushRecord = new ToothBrushRecord();
        toothBrushRecord.setCreateTime(createTime);
        toothBrushRecord.setAppUserId(mUser.getAppUserId());
        toothBrushRecord.setDeviceId(deviceid);
        toothBrushRecord.setSubUserId(mUser.getSubUserId());
        toothBrushRecord.setDataFrom(2);
        toothBrushRecord.setToothbrushId(-1L);
        toothBrushRecord.setBrushdefaultTime(ToothConfig.getToothBrushConfigBean().getCurrentDuration());
        toothBrushRecord.setMac(mac);
        toothBrushRecord.setLastBattery(battery);
        toothBrushRecord.setBrushTime(totalTime);
        toothBrushRecord.setBrushTimeLeft(leftTime);
        toothBrushRecord.setBrushTimeRight(rightTime);
        toothBrushRecord.setBrushModel(mode);
        uploadRecord(toothBrushRecord);
    }

    @Override
    public void onGetCurrentMac() {

    }

    @Override
    public void onBleConnectStatus(int bleStatus, int wifiStatus, int workStatus) {
        Log.e("Tag1", "蓝牙状态" + bleStatus + " wifi状态 " + wifiStatus + " 工作状态" + workStatus);
        // Wi-Fi status 3 asks for the SSID after 500 ms, and asks for the device id again if none
        // has arrived yet; any other status prompts for network setup only when the device has no
        // server id.
        if (wifiStatus == 3) {
            mHandler.sendEmptyMessageDelayed(21, 500);
            if(formDeviceId==0){
                Log.e("Tag1", "formDeviceId" + formDeviceId);
                if (toothBrushBleData != null) {
                    toothBrushBleData.getDevicedid();
                }
            }
        } else {
            if (deviceid<0){
                showDialog();
            }

        }
    }

    private void showDialog(){
        // The dialog fragment is created once and reconfigured on every call before being shown.
        if (hintDataDialogFragment == null) {
            hintDataDialogFragment = HintDataDialogFragment.newInstance();
        }
        hintDataDialogFragment.setTitle(getResources().getString(R.string.tooth_brush_warm_prompt)
                ).setOk(getResources().getString(R.string.tooth_brush_go_to_config_net),
                getResources().getColor(R.color.public_white), getResources().getDrawable(R.drawable.ble_booth_bg_btn)
                ).setCancel(getResources().getString(R.string.cancel_bt),
                getResources().getColor(R.color.publicWarningRed)
                ).setContent(getString(R.string.tooth_brush_config_wifi_tip), true, 0
                ).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
            @Override
            public void tvSucceedListener(View v) {
                // Opens the Wi-Fi list with the current device id, the same screen tap action 2
                // opens.
                Intent intent = new Intent(ToothBrushMainActivity.this, WifiInfoListActivity.class);
                intent.putExtra("device_id", mDevice.getDeviceId());
                startActivity(intent);
            }

            @Override
            public void tvCancelListener(View view) {

            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public void onConnectedWifiName(String ssid) {
        Log.e("Tag1", "连接wifi名称" + ssid);
        // Blank or whitespace-only names are ignored, so a known SSID is not wiped; the trimmed
        // name updates the field, the shared config, the status text and the settings view.
        if (!ssid.trim().isEmpty()){
            currentWifiName=ssid.trim();
            ToothConfig.getToothBrushConfigBean().setWifiName(ssid.trim());
            if (homeFragment!=null){
                homeFragment.setConnectStatus(getResources().getString(R.string.tooth_brush_conntect_current_net)+":"+ssid.trim(),false,null);
            }
            if (settingFragment!=null){
                settingFragment.RefreshUI();
            }
        }
    }

    @Override
    public void onScanWifiName(int status, String ssid) {

    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int cmdType, int status) {
        Log.i("Tag1","onSetWifiNameOrPawOrConnectCallback：type："+cmdType+"，status："+status);
    }
    @Override
    public void onGetDeviceId(long deviceId) {
        // The reported id is stored even when it is 0, which keeps onBleConnectStatus asking
        // again.
        formDeviceId = deviceId;
        // A nonzero id that differs from the local one is written into the shared config, so
        // onDestroy can upload it: deviceid -1 and a reported 42 leave the config with 42, and
        // upDataConfig then posts it.
        if (formDeviceId!=0&&formDeviceId!=deviceid){
            Log.e("Tag1", "设备id:" + formDeviceId);
            ToothConfig.getToothBrushConfigBean().setDeviceId(formDeviceId);
        }

    }

    @Override
    public void onScanWifiInfo(int status, String wsid, int signal, int encryption, int channel) {
        Log.e("Tag1", "Mainwifi消息");

    }

}
