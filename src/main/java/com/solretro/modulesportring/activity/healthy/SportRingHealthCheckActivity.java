/*
 * Shows the health measurements the connected ring supports, each with its latest reading from the
 * local database, and lets the user start a one-off measurement for one item or for all of them.
 * The device mac and id come from the launching intent, and the main user from DBHelper; together
 * they scope every database query. When the bluetooth service binds, the activity registers as the
 * ring's data callback and asks for the current test switch state, and later ring callbacks set
 * each row's measuring flag. A local broadcast with data key 2 posts a handler message that
 * reloads the latest readings for every row. A disconnect or bluetooth shutdown clears the data
 * bridge and shows the reconnect dialog.
 */
package com.solretro.modulesportring.activity.healthy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.activity.healthy.adapter.SportRingHealthCheckAdapter;
import com.solretro.modulesportring.activity.healthy.bean.HealthCheckBean;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SportRingCmdConfig;
import com.solretro.modulesportring.ble.bean.SportRingInitiativeTestBean;
import com.solretro.modulesportring.utils.HealthCheckUtils;
import com.solretro.modulesportring.utils.SportRingBloodSugarUtils;
import com.solretro.modulesportring.utils.SportRingTimeUtils;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康检测
 */
public class SportRingHealthCheckActivity extends SportRingBleAppBaseActivity implements SportRingHealthCheckAdapter.OnItemClickListener, OnCallbackDis, OnSportRingDataCallback {
    /**
     * Both views are looked up in initView; initHealthCheckData uses tv_health_check_all without a
     * null check, so initView must run before initData.
     */
    RecyclerView rv_health_check;
    TextView tv_health_check_all;
    //刷新数据
    private final int REFRESH_DATA_KEY = 1;
    /**
     * The same list instance is handed to the adapter, so rows are changed in place and then the
     * adapter is notified.
     */
    private List<HealthCheckBean> mList;
    private SportRingHealthCheckAdapter mAdapter;

    /**
     * Device mac is compared in onDisConnected; device id, app user id and sub user id are the
     * keys for every latest-record query.
     */
    private String mDeviceMac;
    private long mDeviceId;
    private long mAppUserId;
    private long mSubUserId;

    private DataReceiver mReceiver;

    /**
     * Order matters: onCallbackSingleItemTest uses functionWhat as an index into this list, not
     * into the filtered mList.
     */
    private List<Integer> mListHealthKey;//检测项目

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Only the refresh message is handled; it arrives from DataReceiver.
        if (msg.what == REFRESH_DATA_KEY) {
            refreshHealthData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_health_check;
    }

    @Override
    protected void initListener() {
        // Sends the measure-all command and marks every row as measuring at once, without waiting
        // for the ring; updateTestStatus later sets the real state from the ring's answer. If
        // there is no data bridge yet, or after a disconnect, the click does nothing.
        tv_health_check_all.setOnClickListener(v -> {
            if (mSportRingData != null) {
                mSportRingData.appSetInitiativeTestOnceAll();
                tv_health_check_all.setText(R.string.zalvotia_0061_health_check_measuring);
                for (HealthCheckBean bean : mList) {
                    bean.setTestStatus(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(int position, HealthCheckBean model) {
        if (model == null) {
            return;
        }
        if (mSportRingData != null) {
            mSportRingData.appSetSingleItemTestOnce(model.getType());
            model.setTestStatus(true);
            mAdapter.notifyItemChanged(position);
        }
    }


    @Override
    protected void initData() {
        //标题
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.zalvotia_0061_health_check);
        }
        //获取设备信息
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        // A missing mac or a zero device id finishes the activity before the list, adapter and
        // receiver are created, so those stay null; the null checks in later methods cover this
        // case.
        mDeviceId = getIntent().getLongExtra("device_id", 0);
        if (TextUtils.isEmpty(mDeviceMac) || mDeviceId == 0) {
            myFinish();
            return;
        }

        // The main user's app and sub user ids scope all reads of stored measurements.
        User user = DBHelper.getInstance().findUserMain();
        mAppUserId = user.getAppUserId();
        mSubUserId = user.getSubUserId();
        mList = new ArrayList<>();

        initHealthCheckData();

        initReceiver();
    }


    private void initReceiver() {
        mReceiver = new DataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastConfig.REFRESH_WATCH_DATE);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    /**
     * Builds one row per supported key, in key order; for example, if the ring does not support 43
     * and 61, the list has seven rows and blood sugar and microcirculation are absent.
     */
    private void initHealthCheckData() {
        mListHealthKey = new ArrayList<>();
        mListHealthKey.add(36);//心率
        mListHealthKey.add(37);//血压
        mListHealthKey.add(38);//血氧
        mListHealthKey.add(43);//血糖
        mListHealthKey.add(44);//体温
        mListHealthKey.add(59);//压力
        mListHealthKey.add(60);//疲劳
        mListHealthKey.add(61);//微循环
        mListHealthKey.add(62);//HRV
        // Rows are rebuilt from scratch, each with its measuring flag set to false.
        mList.clear();
        for (Integer key : mListHealthKey) {
            if (SportRingCmdConfig.getSupportFunction(key)) {
                mList.add(getHealthCheckData(null, key));
            }
        }

        mAdapter = new SportRingHealthCheckAdapter(mContext, mList, this);
        if (rv_health_check != null) {
            rv_health_check.setAdapter(mAdapter);
        }

        // The one-click button is shown only when the ring supports measuring all items at once.
        boolean isSupportHealthTestSingle = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_ONCE_ALL_MONITORING);
        tv_health_check_all.setVisibility(isSupportHealthTestSingle ? View.VISIBLE : View.GONE);
    }


    /**
     * Existing beans are passed back in, so each row keeps its measuring flag while its value,
     * time and status are replaced with the newest record.
     */
    private void refreshHealthData() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                HealthCheckBean checkBean = mList.get(i);
                //获取最新一条
                checkBean = getHealthCheckData(checkBean, checkBean.getType());
                mList.set(i, checkBean);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When no record exists, or the type is not in the switch, the row shows "--", an empty time
     * and status, and colour 0.
     */
    private HealthCheckBean getHealthCheckData(HealthCheckBean checkBean, int type) {
        long timestamp = 0L;
        String value = "--";
        String timeStr = "";
        String valueStatus = "";
        int valueStatusColor = 0;
        // 是否支持单项健康检测开关
        boolean isSwitch = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_SINGLE_ITEM_MONITORING);
        //设置数据
        switch (type) {
            case 37:
                UserDataBPM dataBPM = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataBPMHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataBPM != null) {
                    timestamp = dataBPM.getUploadTime();
                    // Blood pressure is shown as systolic over diastolic, for example 120/80, and
                    // both numbers feed the status and colour.
                    value = dataBPM.getSbp() + "/" + dataBPM.getDbp();
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);

                    valueStatus = HealthCheckUtils.INSTANCE.getBloodPressureStatus(mContext,dataBPM.getSbp(),dataBPM.getDbp());
                    valueStatusColor = HealthCheckUtils.INSTANCE.getBloodPressureStatusColor(dataBPM.getSbp(),dataBPM.getDbp());
                }
                break;
            case 38:
                UserDataBloodOxygen dataBloodOxygen = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataBloodOxygenHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataBloodOxygen != null) {
                    // Blood oxygen takes its time from the record stamp rather than an upload
                    // time.
                    timestamp = dataBloodOxygen.getStamp();
                    value = String.valueOf(dataBloodOxygen.getSpo2());
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);

                    // Status text and colour are derived from the displayed string value, as for
                    // the other single-value items.
                    valueStatus = HealthCheckUtils.INSTANCE.getOxygenStatus(mContext , value);
                    valueStatusColor = HealthCheckUtils.INSTANCE.getOxygenStatusColor(value);
                }
                break;
            case 44:
                UserDataTemp dataBloodTemp = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataThermometerHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataBloodTemp != null) {
                    timestamp = dataBloodTemp.getUploadTime();
                    value = String.valueOf(dataBloodTemp.getTemperatureValue());
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);

                    valueStatus = HealthCheckUtils.INSTANCE.getTemperatureStatus(mContext,value);
                    valueStatusColor = HealthCheckUtils.INSTANCE.getTemperatureStatusColor(value);
                }
                break;
            case 36:
                UserDataHeartRate dataHeartRate = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataHeartRateHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataHeartRate != null) {
                    timestamp = dataHeartRate.getUploadTime();
                    value = String.valueOf(dataHeartRate.getHrValue());
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);
                    valueStatus = HealthCheckUtils.INSTANCE.getHeartRateStatus(mContext,value);
                    valueStatusColor = HealthCheckUtils.INSTANCE.getHeartRateStatusColor(value);
                }
                break;
            case 61:
                UserDataMicrocirculation dataMicrocirculation = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMicrocirculationHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataMicrocirculation != null) {
                    timestamp = dataMicrocirculation.getUploadTime();
                    value = String.valueOf(dataMicrocirculation.getMicrocirculation());
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);
                    valueStatus = HealthCheckUtils.INSTANCE.getMicrocirculationStatus(mContext,value);
                    valueStatusColor = HealthCheckUtils.INSTANCE.getMicrocirculationStatusColor(value);
                }
                break;
            case 59:
                UserDataStress dataStress = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataStressHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataStress != null) {
                    timestamp = dataStress.getUploadTime();
                    value = String.valueOf(dataStress.getStress());
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);
                    valueStatus = HealthCheckUtils.INSTANCE.getStressStatus(mContext,value);
                    valueStatusColor = HealthCheckUtils.INSTANCE.getStressStatusColor(value);
                }
                break;
            case 62:
                UserDataHRV dataHRV = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataHRVHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataHRV != null) {
                    timestamp = dataHRV.getUploadTime();
                    value = String.valueOf(dataHRV.getHrv());
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);
                    valueStatus = HealthCheckUtils.INSTANCE.getHRVStatus(mContext,value);
                    valueStatusColor = HealthCheckUtils.INSTANCE.getHRVStatusColor(value);
                }
                break;
            case 60:
                UserDataTired dataTired = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataTiredHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataTired != null) {
                    timestamp = dataTired.getUploadTime();
                    value = String.valueOf(dataTired.getTired());
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);
                    valueStatus = HealthCheckUtils.INSTANCE.getFatigueStatus(mContext,value);
                    valueStatusColor = HealthCheckUtils.INSTANCE.getFatigueStatusColor(value);
                }
                break;
            case 43:
                UserDataGlu dataGlu = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataGluHelper().getUserDataLatest(mAppUserId, mSubUserId, mDeviceId);
                if (dataGlu != null) {
                    timestamp = dataGlu.getUploadTime();
                    // Blood sugar status depends on the time of day: the time type from the
                    // record's timestamp, the value and its unit give a result state, and the text
                    // and colour come from that state, not from the raw value.
                    int timeType = SportRingTimeUtils.getTimeType(timestamp);
                    value = String.valueOf(dataGlu.getBsValue());
                    int state = SportRingBloodSugarUtils.getFastingResult(0, timeType, dataGlu.getBsValue(), dataGlu.getBsUnit());
                    timeStr = SportRingTimeUtils.getTimeAll(timestamp);
                    valueStatus = HealthCheckUtils.INSTANCE.getBloodSugarStatus(mContext,state);
                    valueStatusColor = HealthCheckUtils.INSTANCE.getBloodSugarStatusColor(state);
                }
                break;
            default:
                break;
        }
        // Only a newly created row starts with its measuring flag off; a reused row keeps its
        // current flag.
        if (checkBean == null) {
            checkBean = new HealthCheckBean();
            checkBean.setTestStatus(false);
        }
        checkBean.setType(type);
        checkBean.setValue(value);
        checkBean.setTimestamp(timestamp);
        checkBean.setValueStatus(valueStatus);
        checkBean.setValueStatusColor(valueStatusColor);
        checkBean.setTime(timeStr);
        checkBean.setShowSwitch(isSwitch);
        return checkBean;
    }


    @Override
    protected void initView() {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.back_white);
        }
        rv_health_check = findViewById(R.id.rv_health_check);
        // The rows are drawn as a vertical list.
        rv_health_check.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are separated by a vertical decoration of size 1 in a transparent colour.
        rv_health_check.addItemDecoration(new MyItemDecoration(mContext, LinearLayout.VERTICAL, 1, ContextCompat.getColor(mContext, R.color.public_transparent)));

        tv_health_check_all = findViewById(R.id.tv_health_check_all);
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        // The activity registers for disconnect events before it checks the data bridge, so a
        // missing bridge still leaves it subscribed to them.
        CallbackDisIm.getInstance().addListListener(this);
        //设置数据回调
        if (mBluetoothService != null) {
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            // Without a data bridge the reconnect dialog is shown and no data callback is
            // registered.
            if (mSportRingData == null) {
                HintConnectDisDialog();
                return;
            }
            // appGetInitiativeTestOnce asks for the current switch state; the answer comes back
            // through onCallbackInitiativeTest.
            mSportRingData.addOnCallback(this);
            //app获取手表当前健康测试开关项
            mSportRingData.appGetInitiativeTestOnce();
        }

    }


    @Override
    public void unbindServices() {
        // Undoes both registrations made in onServiceSuccess.
        CallbackDisIm.getInstance().removeListener(this);
        if (mSportRingData != null) {
            mSportRingData.removeOnCallback(this);
        }
    }


    /**
     * Registered for the refresh action in initReceiver and unregistered in onDestroy.
     */
    public class DataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), BroadcastConfig.REFRESH_WATCH_DATE)) {
                L.i(TAG, "刷新数据中心数据,到健康检测界面显示");
                int dataKey = intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0);
                // Only data key 2 triggers a reload; other keys, and a missing extra (default 0),
                // are ignored.
                if (dataKey == 2) {
                    // The reload runs in uiHandlerMessage through the activity handler rather than
                    // in the receiver.
                    mHandler.sendEmptyMessage(REFRESH_DATA_KEY);
                }
            }
        }
    }

    @Override
    public void onDisConnected(String mac, int state) {
        // Disconnects of other devices are ignored; the mac match is case-insensitive.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            //清空驱动桥
            mSportRingData = null;
            //断开连接,提示重连/关闭
            HintConnectDisDialog();
        }
    }

    /**
     * Unlike onDisConnected, this clears the data bridge and shows the dialog whatever the device.
     */
    @Override
    public void bleClose() {
        //清空驱动桥
        mSportRingData = null;
        //断开连接,提示重连/关闭
        HintConnectDisDialog();
    }

    @Override
    public void onCallbackInitiativeTest(int state, SportRingInitiativeTestBean bean) {
        // The state argument is not used; the whole list is redrawn after the flags change.
        updateTestStatus(bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The ring's all-items switch drives everything: when it is on, every row shows measuring and
     * the button reads "measuring"; when it is off, every row goes idle and the button shows the
     * one-click label again.
     */
    private void updateTestStatus(SportRingInitiativeTestBean bean) {
        if (mList != null) {
            if (tv_health_check_all != null) {
                if (bean.isSwitchAll()) {
                    tv_health_check_all.setText(R.string.zalvotia_0061_health_check_measuring);
                } else {
                    tv_health_check_all.setText(R.string.zalvotia_0061_health_check_one_click_measurement);
                }
            }
            for (HealthCheckBean item : mList) {
                item.setTestStatus(bean.isSwitchAll());
            }
        }
    }

    /**
     * type and functionOpen are not used; only isOpen and functionWhat decide the change.
     */
    @Override
    public void onCallbackSingleItemTest(int type, boolean isOpen, int functionOpen, int functionWhat) {
        if (mList != null) {
            int healthType = 1;
            // functionWhat is a position in the full key list; for example, 3 selects key 43,
            // blood sugar. If it is out of range, healthType stays 1, no row matches since all
            // keys are 36 or above, and nothing changes.
            if (mListHealthKey != null && functionWhat < mListHealthKey.size()) {
                healthType = mListHealthKey.get(functionWhat);
            }
            for (HealthCheckBean item : mList) {
                // Only the first row with the matching type is updated, and the method returns
                // after redrawing.
                if (item.getType() == healthType) {
                    item.setTestStatus(isOpen);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when initData finished early, so there is nothing to unregister in
        // that case.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }
}
