/*
 * Settings screen for pushing weather to the connected device, with an on/off switch and a
 * Celsius/Fahrenheit choice. The switch and unit are saved in SPCharging. The unit is also sent to
 * the device and updated from its unit callback. A weather sync runs only through the SYN_WEATHER
 * handler message, which checks location permission, the stored switch and device data before
 * calling synchronizeLocationAndWeather. The message is posted after the service binds and after
 * the permission flow finishes; the screen closes right away without a "deviceMac" extra.
 */
package com.solretro.modulechargingcase.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.ble.ChargingCaseCmdConfig;
import com.solretro.modulechargingcase.ble.OnChargingCaseDataCallback;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleWeatherBean;
import com.solretro.modulechargingcase.utils.ChargingCaseWeatherUtils;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.List;

public class ChargingCaseWeatherActivity extends ChargingCaseBleAppBaseActivity implements View.OnClickListener, OnChargingCaseDataCallback, OnCallbackDis {

    private LinearLayoutCompat ll_watch_weather;
    private SwitchCompat swWeather;
    private MyTextHintImage ll_watch_weather_c;
    private MyTextHintImage ll_watch_weather_f;
    /**
     * Before resending, this message is removed from the queue, so several triggers in a row lead
     * to one sync.
     */
    private final int SYN_WEATHER = 2;
    private String mDeviceMac;
    //天气是否使用华氏度
    private boolean mWeatherUnitF = true;//天气单位:是否华氏度 true:华氏度 false:摄氏度

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SYN_WEATHER:
                // The permission and the stored switch are both checked again here, because the
                // message can be posted after either one has changed.
                if (CheckLocationPermissionUtils.checkPermissionIsOk(this)) {
                    SPCharging spAppComm = SPCharging.getInstance();
                    if (spAppComm.getWeatherSwitch()) {
                        if (mZalvoTiaChargingCaseData != null) {
                            mZalvoTiaChargingCaseData.synchronizeLocationAndWeather(new ChargingCaseWeatherUtils.OnWeatherListener() {
                                @Override
                                public void onWeather(String mac, ChargingCaseBleWeatherBean currentWeather) {
                                    // The result is handled on the UI thread before any views are
                                    // touched; only the single-weather result updates the screen,
                                    // and the list result is ignored.
                                    ChargingCaseWeatherActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showTemperatureUnit();
                                        }
                                    });
                                }

                                @Override
                                public void onWeatherList(String mac, List<ChargingCaseBleWeatherBean> weatherList) {

                                }

                            });
                        } else {
                            L.i("mZalvoTiaWatchData == null");
                        }
                    }
                }

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_watch_weather;
    }

    @Override
    protected void initListener() {
        ll_watch_weather_c.setOnClickListener(this);
        ll_watch_weather_f.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unit choices do nothing while weather push is switched off.
        if (!swWeather.isChecked()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_watch_weather_c) {
            if (mZalvoTiaChargingCaseData != null) {
                mWeatherUnitF = false;
                // 0 means Celsius and 1 means Fahrenheit, the same coding onCallbackWeatherUnit
                // reads back.
                mZalvoTiaChargingCaseData.appSetWeatherUnit(0);
                showTemperatureUnit();
            }
        } else if (id == R.id.ll_watch_weather_f) {
            if (mZalvoTiaChargingCaseData != null) {
                mWeatherUnitF = true;
                mZalvoTiaChargingCaseData.appSetWeatherUnit(1);
                showTemperatureUnit();
            }
        }
    }

    /**
     * 显示天气当前单位
     */
    private void showTemperatureUnit() {
        // Besides redrawing the icons, this saves mWeatherUnitF, so every caller also saves the
        // current unit.
        SPCharging spAppComm = SPCharging.getInstance();
        spAppComm.setWeatherUnit(mWeatherUnitF);
        if (mWeatherUnitF) {
            ll_watch_weather_f.setImageResource(R.mipmap.zalvotia_0063_watch_monitor_pop_select_icon);
            ll_watch_weather_c.setImageResource(R.mipmap.zalvotia_0063_monitor_pop_select_icon2);
        } else {
            ll_watch_weather_f.setImageResource(R.mipmap.zalvotia_0063_monitor_pop_select_icon2);
            ll_watch_weather_c.setImageResource(R.mipmap.zalvotia_0063_watch_monitor_pop_select_icon);
        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.zalvotia_0063_weather_push);
        }
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        // Without a device MAC there is nothing to match disconnect events against, so the screen
        // closes.
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        SPCharging spAppComm = SPCharging.getInstance();
        // The stored unit is loaded before the switch and icons are drawn, so the first display
        // matches what was saved.
        mWeatherUnitF = spAppComm.getWeatherUnit();
        initWeatherSwitch();
        showTemperatureUnit();
        this.initPermissions();
        // If permission is already granted, onPermissionsOk runs now, usually before the service
        // binds. In that case no message is posted and the sync waits for onServiceSuccess.
        initPermissionsLocation();
    }

    private void initWeatherSwitch() {
        SPCharging spAppComm = SPCharging.getInstance();
        swWeather.setChecked(spAppComm.getWeatherSwitch());
        swWeather.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The switch value is saved at once. Turning it off does not clear a queued sync, but
            // the handler re-reads the stored switch before syncing.
            spAppComm.setWeatherSwitch(isChecked);
            if (isChecked) {//开启天气推送，请求权限
                this.initPermissionsLocation();
            }
        });
    }

    @Override
    protected void initView() {
        ll_watch_weather_c = findViewById(R.id.ll_watch_weather_c);
        ll_watch_weather_f = findViewById(R.id.ll_watch_weather_f);
        ll_watch_weather = findViewById(R.id.ll_watch_weather);
        swWeather = findViewById(R.id.sw_weather);
        //天气功能不支持时不显示该条目
        boolean supportFunction = ChargingCaseCmdConfig.getSupportFunction(ChargingCaseCmdConfig.WatchFunctionId.WATCH_WEATHER_UNIT);
        // The whole weather row is hidden when the device does not report support for the
        // weather-unit function.
        ll_watch_weather.setVisibility(supportFunction ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
            // Without device data, only the disconnect dialog is shown and nothing is registered.
            if (mZalvoTiaChargingCaseData == null) {
                HintConnectDisDialog();
                return;
            }
            CallbackDisIm.getInstance().addListListener(this);
            mZalvoTiaChargingCaseData.addOnCallback(this);
            //开启页面同步一次天气
            mHandler.sendEmptyMessage(SYN_WEATHER);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onDisConnected(String mac, int aiLinkResponse) {
        // This compares against the MAC passed in the intent, ignoring case, so other devices'
        // disconnects are ignored.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.removeOnCallback(this);
        }
    }

    @Override
    protected void onPermissionsOk() {
        // onPermissionsOk can be reached from several paths, so any queued sync is dropped before
        // posting one new message.
        mHandler.removeMessages(SYN_WEATHER);
        if (mZalvoTiaChargingCaseData != null) {
            mHandler.sendEmptyMessage(SYN_WEATHER);
        }
    }

    private void initPermissionsLocation() {
        if (CheckLocationPermissionUtils.checkPermissionIsOk(this)) {
            onPermissionsOk();
            return;
        }
        CheckLocationPermissionUtils mCheckLocationPermissionUtils;
        mCheckLocationPermissionUtils = new CheckLocationPermissionUtils(this);
        // The callback goes to onPermissionsOk without looking at granted; the SYN_WEATHER handler
        // checks permission again before it syncs.
        mCheckLocationPermissionUtils.checkPermissions(granted -> onPermissionsOk());
    }

    @Override
    public void onCallbackWeatherUnit(int fuctionType, int unit) {
        // 1 selects Fahrenheit and any other value selects Celsius; showTemperatureUnit then saves
        // the new unit.
        mWeatherUnitF = unit == 1;
        showTemperatureUnit();
    }
}
