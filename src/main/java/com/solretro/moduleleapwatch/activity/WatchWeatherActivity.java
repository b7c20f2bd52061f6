/*
 * Shows the weather that is pushed to a watch and lets the user choose the temperature unit and
 * how the location is picked. initData reads the saved unit, sync mode, city and temperatures from
 * SPWatch and draws them. When the Bluetooth service connects, it registers this screen for
 * disconnect and command callbacks and posts SYN_WEATHER to the handler. uiHandlerMessage then
 * calls synchronizeLocationAndWeather, whose callback refreshes the temperatures, icon and
 * address. mLowTemp and mHighTemp are kept in Celsius, and showTemperatureUnit and refreshTemp
 * convert them for display whenever the unit changes, whether the user or the watch changes it.
 */
package com.solretro.moduleleapwatch.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchBleWeatherBean;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchWeatherUtils;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.List;

public class WatchWeatherActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnWatchDataCallback, OnCallbackDis {
    /**
     * Request code passed to startActivityForResult when the explanation link opens the city
     * picker.
     */
    private final int SELECT_CITY = 1;
    /**
     * Handler message code that starts a weather sync with the watch.
     */
    private final int SYN_WEATHER = 2;
    private ImageView img_watch_weather_logo;
    private TextView tv_watch_weather_value;
    private TextView tv_watch_weather_unit;
    private TextView tv_watch_weather_address;
    private TextView tv_watch_weather_explanation;
    private TextView tv_watch_weather_default;
    private TextView tv_watch_weather_manual;
    private MyTextHintImage ll_watch_weather_c;
    private MyTextHintImage ll_watch_weather_f;

    private String mLowTempShow;
    private String mHighTempShow;
    private String mProvince;
    private String mCity;
    /**
     * Temperatures are kept in Celsius; refreshTemp converts them only for display, and both being
     * 0 means no data.
     */
    private float mLowTemp;
    private float mHighTemp;
    private String mDeviceMac;
    /**
     * true means Fahrenheit; initData replaces this default with the saved value.
     */
    private boolean mWeatherUnitF = true;
    /**
     * true means the address is chosen by hand, false means the default sync.
     */
    private boolean mSynWeatherType = false;// 是否手动选择地址;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Only SYN_WEATHER is handled. It is posted only after mZalvoTiaWatchData has been checked
        // as non-null, so the call below does not need its own null check.
        switch (msg.what) {
            case SYN_WEATHER:
                mZalvoTiaWatchData.synchronizeLocationAndWeather(new WatchWeatherUtils.OnWeatherListener() {
                    @Override
                    public void onWeather(String mac, WatchBleWeatherBean bean) {
                        //  当前城市
                        mCity = SP.getInstance().getCurrentCity();
                        // 获取温度数据
                        mLowTemp = bean.getTempLow();
                        mHighTemp = bean.getTempHigh();
                        // 展示温度 高低温
                        showTemperatureUnit();
                        int img = WatchWeatherUtils.getWeatherIcon(bean.getWeatherCode());
                        img_watch_weather_logo.setImageResource(img);
                        String weather = WatchWeatherUtils.getWeatherString(mContext, bean.getWeatherCode());
                        // 展示天气 地址
                        tv_watch_weather_address.setText(mCity + "·" + weather);
                    }

                    // List results are ignored; this screen shows only a single day's values.
                    @Override
                    public void onWeatherList(String mac, List<WatchBleWeatherBean> list) {

                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_weather;
    }

    @Override
    protected void initListener() {
        tv_watch_weather_default.setOnClickListener(this);
        tv_watch_weather_manual.setOnClickListener(this);
        ll_watch_weather_c.setOnClickListener(this);
        ll_watch_weather_f.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Switching the mode only saves it and restyles the buttons; it does not start a sync.
        if (id == R.id.tv_watch_weather_default) {// 默认同步
            mSynWeatherType = false;
            showSynType();
        } else if (id == R.id.tv_watch_weather_manual) {// 手动选择
            mSynWeatherType = true;
            showSynType();
        } else if (id == R.id.ll_watch_weather_c) {// C
            // Unit taps do nothing until the watch data object exists. 0 means Celsius and 1 means
            // Fahrenheit, the same coding onCallbackWeatherUnit receives.
            if (mZalvoTiaWatchData != null) {
                mWeatherUnitF = false;
                mZalvoTiaWatchData.appSetWeatherUnit(0);
                showTemperatureUnit();
            }
        } else if (id == R.id.ll_watch_weather_f) {// F
            if (mZalvoTiaWatchData != null) {
                mWeatherUnitF = true;
                mZalvoTiaWatchData.appSetWeatherUnit(1);
                showTemperatureUnit();
            }
        }
    }

    /**
     * 展示温度单位
     */
    private void showTemperatureUnit() {
        // Saves the unit on every call, including the call from initData, which writes back the
        // value it just read.
        SPWatch.getInstance().setWeatherUnit(mWeatherUnitF);
        if (mWeatherUnitF) {// F
            ll_watch_weather_f.setImageResource(R.mipmap.zalvotia_watch_monitor_pop_select_icon);
            ll_watch_weather_c.setImageResource(R.mipmap.zalvotia_watch_monitor_pop_select_icon2);
        } else {// C
            ll_watch_weather_f.setImageResource(R.mipmap.zalvotia_watch_monitor_pop_select_icon2);
            ll_watch_weather_c.setImageResource(R.mipmap.zalvotia_watch_monitor_pop_select_icon);
        }
        // 设置展示内容
        refreshTemp();
    }

    /**
     * 展示天气同步方式
     */
    private void showSynType() {
        // Only manual mode builds the explanation text with its link. Default mode leaves the
        // explanation view's text unchanged.
        SPWatch.getInstance().setWeatherSynType(mSynWeatherType);
        if (mSynWeatherType) {// 手动选择
            initWeatherHint();
            tv_watch_weather_manual.setTextColor(ContextCompat.getColor(mContext, R.color.public_white));
            tv_watch_weather_manual.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_rectangle_min_blue));

            tv_watch_weather_default.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
            tv_watch_weather_default.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_rectangle_min_gray));
        } else {// 默认同步
            tv_watch_weather_default.setTextColor(ContextCompat.getColor(mContext, R.color.public_white));
            tv_watch_weather_default.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_rectangle_min_blue));

            tv_watch_weather_manual.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
            tv_watch_weather_manual.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_rectangle_min_gray));
        }
    }

    @Override
    protected void initData() {
        // 设置标题
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_weather_push);
        }

        // 获取设备mac
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        // Without a MAC the screen closes before anything is read, because disconnect events are
        // matched against this address.
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        // 初始化显示:温度单位
        mWeatherUnitF = SPWatch.getInstance().getWeatherUnit();
        // 初始化显示:同步方式
        mSynWeatherType = SPWatch.getInstance().getWeatherSynType();
        showSynType();
        // 获取上次选择的地址
        String cityInfo = SPWatch.getInstance().getCityInfo();
        // The city is stored as ';'-separated parts. With more than three parts, "A;B;C;D" gives
        // province A and city B; with fewer, "B;C" gives city B. With no ';' at all, mCity stays
        // null.
        if (cityInfo.contains(";")) {
            String[] split = cityInfo.split(";");
            if (split.length > 3) {
                mProvince = split[0];
                mCity = split[1];
            } else {
                mCity = split[0];
            }
        }
        // 获取温度
        String temperature = SPWatch.getInstance().getTemperature();
        // Stored as "low;high" in Celsius, so "18.5;26" gives a low of 18.5 and a high of 26.
        // Without two parts, both values stay 0 and the screen shows "--/--".
        if (temperature.contains(";")) {
            String[] split = temperature.split(";");
            if (split.length > 1) {
                mLowTemp = Float.parseFloat(split[0]);
                mHighTemp = Float.parseFloat(split[1]);
            }
        }
        // 设置地址
        tv_watch_weather_address.setText(mCity);

        // Draws the unit icons and the temperature text from the values loaded above.
        showTemperatureUnit();
        // 校验定位权限
        initPermissions();
    }

    /**
     * 设置展示内容
     */
    private void refreshTemp() {
        // The (int) cast drops the fraction toward zero, so 18.7 shows as 18 and -3.6 as -3.
        if (mWeatherUnitF) {// 华氏度
            mLowTempShow = String.valueOf((int) UnitUtils.CToF(mLowTemp));
            mHighTempShow = String.valueOf((int) UnitUtils.CToF(mHighTemp));
        } else {// 摄氏度
            mLowTempShow = String.valueOf((int) mLowTemp);
            mHighTempShow = String.valueOf((int) mHighTemp);
        }
        // A real reading of 0/0 °C is also shown as "--/--".
        if (mLowTemp == 0 && mHighTemp == 0) {// 无温度值
            tv_watch_weather_value.setText("--/--");
        } else {
            // The high is shown first, for example "26/18".
            tv_watch_weather_value.setText(mHighTempShow + "/" + mLowTempShow);
        }
        tv_watch_weather_unit.setText(mWeatherUnitF ? "℉" : "℃");
    }

    /**
     * 初始化天气说明
     */
    private void initWeatherHint() {
        String string = mContext.getString(R.string.watch_weather_default_explanation);
        // The link covers only the appended text. For a 40-character explanation and an
        // 8-character link, the span runs from 40 to 48.
        int startIndex = string.length();
        String selectCity = mContext.getString(R.string.watch_weather_manual_select_address);
        int endIndex = startIndex + selectCity.length();

        SpannableStringBuilder spannableAbout = new SpannableStringBuilder(string + selectCity);
        spannableAbout.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableAbout.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the linked part opens the city picker with request code SELECT_CITY.
        spannableAbout.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {// 点击后跳转选择地址
                Intent intent = new Intent(mContext, WatchCityActivity.class);
                startActivityForResult(intent, SELECT_CITY);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                // Clears the underline that ClickableSpan's default drawing turns on.
                paint.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        tv_watch_weather_explanation.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
        tv_watch_weather_explanation.setText(spannableAbout);// 设置内容
    }

    @Override
    protected void initView() {
        img_watch_weather_logo = findViewById(R.id.img_watch_weather_logo);
        tv_watch_weather_value = findViewById(R.id.tv_watch_weather_value);
        tv_watch_weather_unit = findViewById(R.id.tv_watch_weather_unit);
        tv_watch_weather_address = findViewById(R.id.tv_watch_weather_address);
        tv_watch_weather_explanation = findViewById(R.id.tv_watch_weather_explanation);
        tv_watch_weather_default = findViewById(R.id.tv_watch_weather_default);
        tv_watch_weather_manual = findViewById(R.id.tv_watch_weather_manual);
        ll_watch_weather_c = findViewById(R.id.ll_watch_weather_c);
        ll_watch_weather_f = findViewById(R.id.ll_watch_weather_f);
    }

    @Override
    public void onServiceSuccess() {
        // If there is no bound service, nothing is registered and no sync is posted.
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            // Without a data object, the disconnect dialog is shown and no listeners are added.
            if (mZalvoTiaWatchData == null) {// 获取不到蓝牙数据实例
                HintConnectDisDialog();
                return;
            }
            // 设置蓝牙连接-断开 监听
            CallbackDisIm.getInstance().addListListener(this);
            // 设置蓝牙指令回调
            mZalvoTiaWatchData.addOnCallback(this);

            // 蓝牙连接正常 再同步一次天气
            mHandler.sendEmptyMessageDelayed(SYN_WEATHER, 1000);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onDisConnected(String mac, int type) {
        // 蓝牙连接断开
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {// 蓝牙关闭
        HintConnectDisDialog();
    }

    @Override
    public void unbindServices() {
        // 移除连接-断开监听
        CallbackDisIm.getInstance().removeListener(this);
        // 移除蓝牙指令回调
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }

    @Override
    protected void onPermissionsOk() {
        // 有定位权限
        mHandler.removeMessages(SYN_WEATHER);
        if (mZalvoTiaWatchData != null) {
            mHandler.sendEmptyMessage(SYN_WEATHER);
        }
    }

    @Override
    public void onCallbackWeatherUnit(int address, int units) {// 设置天气相关(温度单位)
        // 0摄氏度、1华氏度
        mWeatherUnitF = units == 1;
        showTemperatureUnit();
    }

}
