/*
 * Main screen for one hygrothermograph device: it hosts the home, record and setting fragments in
 * tabs and drives the Bluetooth session that feeds them. Control runs through mHandler messages.
 * SCAN starts a scan, a matching advertisement triggers a connect, and service discovery starts
 * the Heart poll, which asks for device status every 10 seconds. The first status reply after each
 * connection fires SYNDATA to download offline records, which arrive one by one into
 * offLineRecordList with times counted back from that reply. When the device reports the transfer
 * complete, a worker thread stores them, fills missing minutes and posts FinishRecord so the
 * fragments refresh; a TimeOut message ends a stalled download.
 */
package com.normevik.modulehygrothermograph;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.utils.WarmSoundUnit;
import com.normevik.modulehygrothermograph.Ble.HumitureBleData;
import com.normevik.modulehygrothermograph.Utils.TempStatusUtils;
import com.normevik.modulehygrothermograph.fragment.BaseFragment;
import com.normevik.modulehygrothermograph.fragment.FragmentToActivity;
import com.normevik.modulehygrothermograph.fragment.HomeFragment;
import com.normevik.modulehygrothermograph.fragment.RecordFragment;
import com.normevik.modulehygrothermograph.fragment.SettingFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class HumitureMainActivity extends BaseBleActivity implements FragmentToActivity, OnCallbackBle, HumitureBleData.BleDataCallBack {
    private TabLayout tabLayout;
    /**
     * Highest record index the device reported in its first status reply after connecting; SYNDATA
     * resumes from the stored maximum only when that is below this value.
     */
    private long deviceMaxId = -1;
    /**
     * Set on service discovery so that only the first status reply of a connection starts a sync.
     */
    private boolean isFirst = false;
    /**
     * Guards the completion branch in onOffLineRecordNum so a repeated final progress report does
     * not process the records twice.
     */
    private boolean isFinish = false;

    /**
     * Buffer of downloaded records; created on the first record and set back to null on the UI
     * thread after toCreateData finishes.
     */
    private List<TempHumidity> offLineRecordList;
    private BaseFragment currentShowFragment;

    private HomeFragment homeFragment;
    private RecordFragment recordFragment;
    private SettingFragment settingFragment;
    private Animation animation;

    @Override
    protected int getLayoutId() {
        return R.layout.humituer_main_activity;
    }

    /**
     * 设置当前时间
     */
    private long currentTime = -1;
    /**
     * Record index the device reported at currentTime; together with currentTime it anchors the
     * timestamps in onOffLineRecord. Both are -1 while disconnected.
     */
    private long originTime = -1;
    private long recordTime = 0;

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        final String[] title = getResources().getStringArray(R.array.humituer_tab_title);
        final TypedArray icon = getResources().obtainTypedArray(R.array.humituer_tab_icon);
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_icon);
        WarmSoundUnit.getInstance().init(this);
        // Tabs are built after the TabLayout has been laid out, and the typed icon array is
        // recycled only after the last tab has used it.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < title.length; i++) {
                    View customView = LayoutInflater.from(HumitureMainActivity.this).inflate(R.layout.humiture_item_tab_layout, null);
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    ImageView ivImg = customView.findViewById(R.id.iv_img);
                    tvTitle.setText(title[i]);
                    ivImg.setImageResource(icon.getResourceId(i, 0));
                    tabLayout.addTab(tabLayout.newTab().setCustomView(customView));
                }
                icon.recycle();
            }
        });
        // Fragments are created on first selection and kept, so switching tabs shows existing
        // instances instead of rebuilding them.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().startAnimation(animation);
                switch (tab.getPosition()) {
                    case 0:
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                            homeFragment.setFragmentToActivity(HumitureMainActivity.this);
                            homeFragment.setDevice(mDevice);
                        }
                        showFragment(homeFragment);
                        changeBar(getResources().getColor(R.color.humiture_theme));
                        break;
                    case 1:
                        if (recordFragment == null) {
                            recordFragment = new RecordFragment();
                            recordFragment.setAnimation(animation);
                            recordFragment.setFragmentToActivity(HumitureMainActivity.this);
                            recordFragment.setDevice(mDevice);
                        }
                        showFragment(recordFragment);
                        changeBar(getResources().getColor(R.color.humiture_theme));
                        break;
                    case 2:
                        if (settingFragment == null) {
                            settingFragment = new SettingFragment();
                            settingFragment.setFragmentToActivity(HumitureMainActivity.this);
                            settingFragment.setDevice(mDevice);
                        }
                        showFragment(settingFragment);
                        // The settings tab uses a white status bar; the other two use the theme
                        // colour.
                        changeBar(getResources().getColor(R.color.public_white));
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The home fragment is shown directly at start, without a tab selection event, so tab 0
        // later reuses this instance; the BLE callbacks below call it without a null check.
        homeFragment = new HomeFragment();
        homeFragment.setDevice(mDevice);
        homeFragment.setFragmentToActivity(this);
        showFragment(homeFragment);
        changeBar(getResources().getColor(R.color.humiture_theme));
    }

    /**
     * Hides the current fragment, then shows or adds the target; currentShowFragment must name the
     * visible fragment so the next call can hide it.
     */
    private void showFragment(BaseFragment baseFragment) {
        hideFragment();
        if (baseFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(baseFragment).commit();
            refreshFragment(baseFragment);
        } else {
            // First display adds the fragment into frame_layout; commitAllowingStateLoss lets this
            // run even after the activity state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, baseFragment).commitAllowingStateLoss();
        }
        currentShowFragment = baseFragment;
    }

    private void refreshFragment(BaseFragment baseFragment) {

    }

    private void hideFragment() {
        if (currentShowFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentShowFragment).commit();
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {

    }

    @Override
    public void onServiceSuccess() {
        // Callbacks are routed to this activity first, and the first scan is queued 500 ms later.
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(TempStatusUtils.SCAN, 500);
    }


    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Only the stored device's MAC, compared case-insensitively, stops the scan and starts a
        // connection.
        if (bleValueBean.getMac().equalsIgnoreCase(mDevice.getMac())) {
            stopScanBle();
            mBluetoothService.connectDevice(bleValueBean.getMac());
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            stopScanBle();
            homeFragment.connectedDevice();
            isFirst = true;
            mHandler.removeMessages(TempStatusUtils.Heart);
            // The data helper is set up again for each connection, with the connected BLE device
            // and this device's type.
            HumitureBleData.init(mBluetoothService.getBleDevice(mac), mDevice.getType());
            HumitureBleData.getInstance().setBleDataCallBack(this);
            // The version is requested only when none is stored; onVersion persists the reply.
            if (mDevice.getVersion() == null || mDevice.getVersion().isEmpty())
                HumitureBleData.getInstance().getVersion();
            // First status poll 800 ms after discovery; after that, each Heart reschedules itself
            // every 10 seconds.
            mHandler.sendEmptyMessageDelayed(TempStatusUtils.Heart, 800);
        }
    }

    @Override
    public void onDisConnected(String mac, int code) {
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            stopScanBle();
            mHandler.removeMessages(TempStatusUtils.Heart);
            // The time anchors are cleared so they are rebuilt from the first status reply of the
            // next connection, and a rescan follows after 500 ms.
            currentTime = -1;
            originTime = -1;
            mHandler.sendEmptyMessageDelayed(TempStatusUtils.SCAN, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case TempStatusUtils.SCAN://连接蓝牙
                homeFragment.scanView();
                startScan();
                break;
            case TempStatusUtils.Heart://蓝牙连接成功后开始初始化
                if (HumitureBleData.getInstance() != null) {
                    HumitureBleData.getInstance().getDeviceStatus();
                }
                mHandler.removeMessages(TempStatusUtils.Heart);
                // Removing the pending message first keeps a single Heart queued, so the poll
                // period stays at 10 seconds.
                mHandler.sendEmptyMessageDelayed(TempStatusUtils.Heart, 10 * 1000);
                break;
            case TempStatusUtils.SYNDATA://开始同步数据
                // Lets incoming records into the buffer again in case an earlier batch left the
                // flag set.
                isdealWithData = false;
                homeFragment.synchronizationData();
                // Example: a stored maximum of 120 and a device maximum of 500 request records
                // from index 120; if the stored maximum is 500 or more, the request starts from 0.
                long maxId = DBHelper.getDBTempHumidityHelper().getOffLineRecordMaxId(mDevice.getDeviceId());
                // If no progress report arrives within 5 seconds, TimeOut ends the sync.
                mHandler.sendEmptyMessageDelayed(TempStatusUtils.TimeOut, 5 * 1000);
                if (maxId < deviceMaxId) {
                    Log.e("testuser", "maxId: " + maxId);
                    HumitureBleData.getInstance().getOffLineRecord(maxId);
                } else {
                    Log.e("testuser", "maxId: " + 0);
                    HumitureBleData.getInstance().getOffLineRecord(0);
                }
                recordTime = System.currentTimeMillis();
                break;
            case TempStatusUtils.FinishRecord://结束同步数据
                if (homeFragment != null) {
                    homeFragment.refreshHistory();
                    homeFragment.connectedDevice();
                }
                if (recordFragment != null) {
                    recordFragment.refreshData();
                }
                break;
            case TempStatusUtils.TimeOut://结束同步数据
                // Ends a stalled sync: the fragments refresh and polling resumes after 5 seconds.
                mHandler.sendEmptyMessage(TempStatusUtils.FinishRecord);
                mHandler.removeMessages(TempStatusUtils.Heart);
                mHandler.sendEmptyMessageDelayed(TempStatusUtils.Heart, 5 * 1000);
                break;
        }
    }

    @Override
    public void onEvent(int what, Object obj) {
        switch (what) {
            case TempStatusUtils.SCAN://重新连接
                // A fragment asking to reconnect gets a new scan after 500 ms.
                mHandler.sendEmptyMessageDelayed(TempStatusUtils.SCAN, 500);
                break;
            case TempStatusUtils.CHANGEUNIT://单位设置
                if (homeFragment != null) {
                    // For CHANGEUNIT, obj must be the updated Device; both fragments take it and
                    // redraw their alarm state.
                    homeFragment.setDevice((Device) obj);
                    homeFragment.setWarm();
                }
                if (recordFragment != null) {
                    recordFragment.setDevice((Device) obj);
                    recordFragment.setWarm();
                }
                break;
            case TempStatusUtils.Warm://报警设置
                if (homeFragment != null) {
                    homeFragment.setWarm();
                }
                if (recordFragment != null) {
                    recordFragment.setWarm();
                }
                mHandler.removeMessages(TempStatusUtils.Heart);
                // A status poll follows after 100 ms instead of waiting for the 10-second cycle.
                mHandler.sendEmptyMessageDelayed(TempStatusUtils.Heart, 100);
                break;
        }
    }

    @Override
    public void bleClose() {
        homeFragment.bleClose();
        mHandler.removeMessages(TempStatusUtils.Heart);
    }

    @Override
    public void bleOpen() {
        // When Bluetooth is turned back on, any scan is stopped and a new one is queued 500 ms
        // later.
        stopScanBle();
        mHandler.sendEmptyMessageDelayed(TempStatusUtils.SCAN, 500);
    }

    @Override
    public void onScanTimeOut() {
        mHandler.removeMessages(TempStatusUtils.Heart);
        homeFragment.connectFail();
    }

    @Override
    public void onDeviceStatus(int oneCurrent, long totalRamData, float tempC, float tempHum) {
        homeFragment.setBatteryView(oneCurrent);
        // Fahrenheit is rounded to one decimal through Locale.US formatting so the decimal
        // separator is '.', which Float.parseFloat requires; for example, 74.228 becomes 74.2.
        homeFragment.setTempAndHumidity(tempC, Float.parseFloat(String.format(Locale.US, "%.1f", UnitUtils.CToF(tempC))), tempHum);
        if (isFirst) {
            isFinish = false;
            isFirst = false;
            // The current time is truncated to whole seconds, for example 123456 ms becomes 123000
            // ms.
            currentTime = (System.currentTimeMillis() / 1000) * 1000;
            // totalRamData is taken as the index of the newest record at this moment; deviceMaxId
            // keeps it for SYNDATA.
            originTime = totalRamData;
            deviceMaxId = totalRamData;
            mHandler.removeMessages(TempStatusUtils.Heart);
            // Polling pauses while the download runs and restarts when the download completes or
            // times out.
            mHandler.sendEmptyMessageDelayed(TempStatusUtils.SYNDATA, 50);
        }
    }

    @Override
    public void onOffLineRecordNum(long SendDataNum, long TotalNum) {
        // Each progress report pushes the 5-second timeout back, so only a stall ends the sync
        // early.
        mHandler.removeMessages(TempStatusUtils.TimeOut);
        mHandler.sendEmptyMessageDelayed(TempStatusUtils.TimeOut, 5 * 1000);
        // Once all records are sent, the timeout is cancelled and polling resumes after 500 ms.
        if (SendDataNum == TotalNum) {
            mHandler.removeMessages(TempStatusUtils.Heart);
            mHandler.removeMessages(TempStatusUtils.TimeOut);
            mHandler.sendEmptyMessageDelayed(TempStatusUtils.Heart, 500);
            if (!isFinish) {
                isFinish = true;
                if (offLineRecordList != null) {
                    // New records are ignored from here until the buffer is released on the UI
                    // thread.
                    isdealWithData = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The received records are stored first, and toCreateData then adds
                            // the filler minutes; any exception still posts FinishRecord so the
                            // screen refreshes.
                            DBHelper.getDBTempHumidityHelper().addTempHumidityRecord(offLineRecordList);
                            try {
                                toCreateData(offLineRecordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.removeMessages(TempStatusUtils.FinishRecord);
                                mHandler.sendEmptyMessageDelayed(TempStatusUtils.FinishRecord, 300);
                            }

                        }
                    }).start();
                } else {
                    // Nothing was received, so the fragments only refresh.
                    mHandler.removeMessages(TempStatusUtils.FinishRecord);
                    mHandler.sendEmptyMessageDelayed(TempStatusUtils.FinishRecord, 300);
                }
            }
        }
    }

    @Override
    public void onOffLineRecord(long index, float tempC, float tempHum) {
        if (offLineRecordList == null) offLineRecordList = new ArrayList<>();
        TempHumidity tempHumidity = new TempHumidity();
        tempHumidity.setMaxId(index);
        tempHumidity.setDeviceId(mDevice.getDeviceId());
        // Each index step counts as one second before the status reply: with currentTime T,
        // originTime 500 and index 440, the result is T - 60000, one minute earlier.
        tempHumidity.setCreateTime(currentTime - (originTime - index) * 1000);
        tempHumidity.setHumidity(tempHum);
        tempHumidity.setTempC(tempC);
        tempHumidity.setTempF(UnitUtils.CToFOne(tempC));
        tempHumidity.setDataOrigin(1);
        // The minute, hour, day and month keys are computed from the raw time before it is
        // rounded.
        tempHumidity.setTimeMin(TimeUtils.getTimeMinuteAll(tempHumidity.getCreateTime()));
        tempHumidity.setTimeHour(TimeUtils.getTimeHourAll(tempHumidity.getCreateTime()));
        tempHumidity.setTimeDay(TimeUtils.getTimeDayAll(tempHumidity.getCreateTime()));
        tempHumidity.setTimeMoth(TimeUtils.longtoYM(tempHumidity.getCreateTime()));
        try {
            // createTime is replaced by its minute string parsed back, which truncates it to the
            // start of the minute; if parsing fails, the unrounded value stays.
            tempHumidity.setCreateTime(TempStatusUtils.strdateTolong(tempHumidity.getTimeMin(), "yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // While a batch is being processed on the worker thread, new records are dropped instead
        // of being added to the list it is reading.
        if (!isdealWithData) {
            offLineRecordList.add(tempHumidity);
        }

    }

    @Override
    public void onVersion(String version) {
        mDevice.setVersion(version);
        // Stored so the version is not requested again on later connections.
        DBHelper.getInstance().updateDevice(mDevice);
        if (settingFragment != null) {
            settingFragment.setDevice(mDevice);
        }
    }

    @Override
    public void finish() {
        // After finishing, the callback is detached and all pending messages are removed, so no
        // scan, poll or refresh runs on the finished screen.
        super.finish();
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
        }
        mHandler.removeMessages(TempStatusUtils.FinishRecord);
        mHandler.removeMessages(TempStatusUtils.Heart);
        mHandler.removeMessages(TempStatusUtils.SCAN);
        mHandler.removeMessages(TempStatusUtils.TimeOut);
    }

    /**
     * 数据处理
     */
    private boolean isdealWithData = false;

    /**
     * Runs on the worker thread after the download. It sorts the records newest first and, between
     * neighbours two minutes or more apart, inserts one record per missing minute carrying the
     * older neighbour's readings with dataOrigin 0. Filler records are saved in batches of 1000,
     * and the shared buffer is released on the UI thread at the end.
     */
    private void toCreateData(final List<TempHumidity> offLineRecordList) {
        final List<TempHumidity> sortedRecordList = new ArrayList<>();
        if (offLineRecordList == null) {
            mHandler.sendEmptyMessageDelayed(TempStatusUtils.FinishRecord, 300);
            return;
        } else {
            sortedRecordList.addAll(offLineRecordList);
        }
        Collections.sort(sortedRecordList, new Comparator<TempHumidity>() {
            @Override
            public int compare(TempHumidity o1, TempHumidity o2) {
                // Sorted descending by createTime, so each record's successor is the next older
                // one.
                if (o1.getCreateTime() > o2.getCreateTime()) {
                    return -1;
                } else if (o1.getCreateTime().longValue() == o2.getCreateTime().longValue()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        final List<TempHumidity> tempHumidityList = new ArrayList<>();
        for (int i = 0; i < sortedRecordList.size(); i++) {
            // Each full batch of 1000 is written and cleared, and each is followed by a
            // FinishRecord refresh.
            if (tempHumidityList.size() == 1000) {
                DBHelper.getDBTempHumidityHelper().addTempHumidityRecord(tempHumidityList);
                tempHumidityList.clear();
                mHandler.sendEmptyMessageDelayed(TempStatusUtils.FinishRecord, 300);
            }
            TempHumidity data = sortedRecordList.get(i);
            TempHumidity nextData = null;
            // The last record has no older neighbour; both lists have the same size.
            if (i < offLineRecordList.size() - 1) {
                nextData = sortedRecordList.get(i + 1);
            }
            if (nextData != null) {
                long curMs = data.getCreateTime();
                curMs = (curMs / 1000) * 1000;//取出秒
                long nextMs = nextData.getCreateTime();
                nextMs = (nextMs / 1000) * 1000;//取出秒
                // Example: current 12:05:00 and next 12:00:00 give 300 seconds, and 300 / 60 = 5,
                // so j runs from 1 to 4 and creates 12:04, 12:03, 12:02 and 12:01; a gap under two
                // minutes creates nothing.
                long differentMs = (curMs - nextMs) / 1000;
                for (long j = 1; j < (differentMs / 60); j++) {
                    long curTime = curMs - (j * 60 * 1000);
                    TempHumidity tempHumidity = new TempHumidity();
                    tempHumidity.setDeviceId(mDevice.getDeviceId());
                    tempHumidity.setHumidity(nextData.getHumidity());
                    tempHumidity.setTempC(nextData.getTempC());
                    tempHumidity.setTempF(nextData.getTempF());
                    tempHumidity.setDataOrigin(0);
                    // Filler indices count down from the newer record's index, one per minute.
                    tempHumidity.setMaxId(data.getMaxId() - j);
                    tempHumidity.setTimeMin(TimeUtils.getTimeMinuteAll(curTime));
                    tempHumidity.setTimeHour(TimeUtils.getTimeHourAll(curTime));
                    tempHumidity.setTimeDay(TimeUtils.getTimeDayAll(curTime));
                    tempHumidity.setTimeMoth(TimeUtils.longtoYM(curTime));
                    try {
                        // Rounded to the minute the same way as downloaded records; if parsing
                        // fails, the unrounded time is kept.
                        curTime = TempStatusUtils.strdateTolong(tempHumidity.getTimeMin(), "yyyy-MM-dd HH:mm");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tempHumidity.setCreateTime(curTime);
                    tempHumidityList.add(tempHumidity);
                }
            }
        }
        // Writes the last partial batch, which may be empty.
        DBHelper.getDBTempHumidityHelper().addTempHumidityRecord(tempHumidityList);
        mHandler.sendEmptyMessageDelayed(TempStatusUtils.FinishRecord, 300);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag and the buffer are reset together, so the next sync starts collecting
                // into a new list.
                isdealWithData = false;
                HumitureMainActivity.this.offLineRecordList = null;
            }
        });

    }
}
