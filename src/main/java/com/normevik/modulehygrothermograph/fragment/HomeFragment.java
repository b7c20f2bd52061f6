/*
 * Shows one device's live temperature, humidity, battery level and connection status, plus a graph
 * of today's hourly records from the local database. initData builds the shared spin animation,
 * then reapplies the device through setDevice. setDevice reloads the history through
 * refreshHistory, and refreshHistory loads the alarm settings through setWarm. setTempAndHumidity
 * later compares each reading against those alarm settings. The status methods swap the status
 * icon and text and start or cancel the one animation shared by both spinning icons. A handler
 * message loop makes the battery label blink at zero charge.
 */
package com.normevik.modulehygrothermograph.fragment;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.utils.WarmSoundUnit;
import com.normevik.modulehygrothermograph.R;
import com.normevik.modulehygrothermograph.Utils.SPHumiture;
import com.normevik.modulehygrothermograph.Utils.TempStatusUtils;
import com.normevik.modulehygrothermograph.View.GraphLineBean;
import com.normevik.modulehygrothermograph.View.GraphLineView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /** Handler message that toggles the low-battery indicator to make it blink. */
    private static final int BATTERY_BLINK_TIME = 8;

    private ImageView iv_status, iv_back;
    private TextView tv_battery, tv_temp_value, tv_humidity_value, tv_humidity_unit, tv_temp_unit;
    private TextView tv_status, tv_temp_tip, tv_humidity_tip, tv_no_data, tv_temp_value_select, tv_humidity_value_select, tv_time;
    private ConstraintLayout cl_data;
    private GraphLineView graphLine;
    private List<GraphLineBean> graphLineBeans;
    private ImageView iv_no_data;
    private Animation animation;
    /**
     * The 0xff (255) start values act as a "no reading yet" marker: setDevice skips showing a
     * cached value while it still equals 0xff, and the first real battery or reading always
     * differs from it.
     */
    private int myBattery = 0xff;
    private float mTempC = 0xff;
    private float mTempF = 0xff;
    private float mHumidity = 0xff;

    /**
     * Unit suffix appended to the temperature label, the unit view and the selected-point text;
     * setDevice sets it from the device's unit.
     */
    private String tempUnit = TempStatusUtils.TEMP_C;
    private boolean isOpenTemp;//是否开启温度警告
    private boolean isOpenHumidity;//是否开启湿度警告
    /**
     * Filled by setWarm: index 0 is the upper limit and index 1 the lower limit, both compared in
     * Celsius in setTempAndHumidity.
     */
    private int[] tempMaxMin;//温度最高最低
    private int[] humidityMaxMin;//湿度最高最低

    private String currentTempC = "--";
    private TextView tv_tip;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Blink loop: after setBatteryView posts the first message at 0%, a visible label is
        // hidden for 1000 ms, then shown for 1500 ms, and so on. It stops only when the messages
        // are removed on a battery change or in onDestroy.
        if (msg.what == BATTERY_BLINK_TIME) {
            if (tv_battery != null) {
                if (tv_battery.getVisibility() == View.VISIBLE) {
                    mHandler.sendEmptyMessageDelayed(BATTERY_BLINK_TIME, 1000);
                    tv_battery.setVisibility(View.INVISIBLE);
                } else {
                    mHandler.sendEmptyMessageDelayed(BATTERY_BLINK_TIME, 1500);
                    tv_battery.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.humiture_home_fragment;
    }

    @Override
    protected void initData() {
        initAnim();
        // setDevice does nothing to the views until they exist, so calling it again here applies
        // the unit, labels and history once the layout is inflated.
        setDevice(device);

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Draws today's hourly records for the current device, reading temperatures in the device's
     * unit. Unlike the list overload, it does not cap the records at 60.
     */
    public void refreshHistory() {
        List<TempHumidity> list = DBHelper.getDBTempHumidityHelper().getTodayHourRecord(device.getDeviceId());
        // When there is no history this returns before setWarm. The alarm flags then stay as they
        // were, which is false before any load, so setTempAndHumidity shows no warning colours.
        if (cl_data == null || list == null || list.isEmpty()) {
            return;
        }
        cl_data.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        iv_no_data.setVisibility(View.GONE);
        if (graphLineBeans == null) {
            graphLineBeans = new ArrayList<>();
        }
        graphLineBeans.clear();
        setWarm();
        for (TempHumidity tempHumidity : list) {
            GraphLineBean bean = new GraphLineBean();
            bean.setTime(tempHumidity.getCreateTime());
            bean.setHumiture(tempHumidity.getHumidity());
            if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                bean.setTemp(tempHumidity.getTempC());
            } else {
                bean.setTemp(tempHumidity.getTempF());
            }
            graphLineBeans.add(bean);
        }
        // Pads to 60 points with -100 placeholders whose times step back one minute from the last
        // record. With 45 records ending at time T, 15 points are added at T, T-60000, …,
        // T-14*60000 ms.
        long time = graphLineBeans.get(graphLineBeans.size() - 1).getTime();
        int size = graphLineBeans.size();
        if (size < 60) {
            for (int i = 0; i < 60 - size; i++) {
                GraphLineBean bean = new GraphLineBean();
                bean.setTime(time - 60000 * i);
                bean.setHumiture(-100f);
                bean.setTemp(-100f);
                graphLineBeans.add(bean);
            }
        }
        graphLine.setLineBeans(graphLineBeans);
        if (graphLineBeans.size() > 0) {
            // The date label shows the day of the first point, the first record returned from the
            // database.
            tv_time.setText(TimeUtils.getTimeDayAll(graphLineBeans.get(0).getTime(), "/"));
        }
    }

    /**
     * Same drawing as the no-argument version, but for a list the caller supplies. It stops adding
     * after 60 records, so the graph always gets exactly 60 points.
     */
    public void refreshHistory(List<TempHumidity> list) {
        if (cl_data == null || list == null || list.isEmpty()) {
            return;
        }
        cl_data.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        iv_no_data.setVisibility(View.GONE);
        if (graphLineBeans == null) {
            graphLineBeans = new ArrayList<>();
        }
        graphLineBeans.clear();
        setWarm();
        for (TempHumidity tempHumidity : list) {
            GraphLineBean bean = new GraphLineBean();
            bean.setTime(tempHumidity.getCreateTime());
            bean.setHumiture(tempHumidity.getHumidity());
            if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                bean.setTemp(tempHumidity.getTempC());
            } else {
                bean.setTemp(tempHumidity.getTempF());
            }
            graphLineBeans.add(bean);
            if (graphLineBeans.size() == 60) {
                break;
            }
        }
        long time = graphLineBeans.get(graphLineBeans.size() - 1).getTime();
        int size = graphLineBeans.size();
        if (size < 60) {
            for (int i = 0; i < 60 - size; i++) {
                GraphLineBean bean = new GraphLineBean();
                bean.setTime(time - 60000 * i);
                bean.setHumiture(-100f);
                bean.setTemp(-100f);
                graphLineBeans.add(bean);
            }
        }
        graphLine.setLineBeans(graphLineBeans);
        if (graphLineBeans.size() > 0) {
            tv_time.setText(TimeUtils.getTimeDayAll(graphLineBeans.get(0).getTime(), "/"));
        }
    }


    /**
     * Reads both alarm switches and both limit pairs from SPHumiture. It passes them to the graph
     * so out-of-range points can be flagged, and keeps them for the live checks in
     * setTempAndHumidity.
     */
    public void setWarm() {
        isOpenTemp = SPHumiture.getInstance().isOpenTempWarm();
        isOpenHumidity = SPHumiture.getInstance().isOpenHumidityWarm();
        tempMaxMin = SPHumiture.getInstance().getWarmMaxMin(TempStatusUtils.Temp);
        humidityMaxMin = SPHumiture.getInstance().getWarmMaxMin(TempStatusUtils.Humidity);
        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
            graphLine.setWarmStatus(isOpenTemp, isOpenHumidity, tempMaxMin[0], tempMaxMin[1], humidityMaxMin[0], humidityMaxMin[1]);
        } else {
            // The stored temperature limits are Celsius, so they are converted for a Fahrenheit
            // device and truncated by the int cast. For example, 37 °C becomes 98.6 °F and is
            // passed as 98. Humidity limits need no conversion.
            graphLine.setWarmStatus(isOpenTemp, isOpenHumidity, (int) UnitUtils.CToF(tempMaxMin[0]), (int) UnitUtils.CToF(tempMaxMin[1]), humidityMaxMin[0], humidityMaxMin[1]);
        }
    }

    @Override
    public void setDevice(Device device) {
        super.setDevice(device);
        // Before initView has run, only the base class stores the device; the labels are filled in
        // later when initData calls this again.
        if (tv_temp_tip != null && getContext() != null) {
            tempUnit = device.getUnit1() == TempStatusUtils.TEMPUnit_C ? TempStatusUtils.TEMP_C : TempStatusUtils.TEMP_F;
            tv_temp_tip.setText(String.format("%s(%s)", getString(R.string.humiture_tip_temp), tempUnit));
            if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                // Shows the last cached reading in the newly chosen unit, but only if a reading in
                // that unit has already arrived.
                if (mTempC != 0xff) {
                    tv_temp_value.setText(mTempC + "");
                }
            } else {
                if (mTempF != 0xff) {
                    tv_temp_value.setText(mTempF + "");
                }
            }
            tv_temp_unit.setText(tempUnit);
            // Clears the selected-point readout, because refreshHistory below replaces the graph
            // data it referred to.
            tv_time.setText("--");
            tv_temp_value_select.setText("--" + tempUnit);
            tv_humidity_value_select.setText("--%");
            refreshHistory();
        }
    }

    @Override
    protected void initView(View view) {
        iv_status = view.findViewById(R.id.iv_status);
        tv_status = view.findViewById(R.id.tv_status);
        iv_back = view.findViewById(R.id.iv_back);
        tv_temp_tip = view.findViewById(R.id.tv_temp_tip);
        tv_humidity_tip = view.findViewById(R.id.tv_humidity_tip);
        tv_battery = view.findViewById(R.id.tv_battery);
        tv_temp_value = view.findViewById(R.id.tv_temp_value);
        tv_humidity_value = view.findViewById(R.id.tv_humidity_value);
        tv_temp_unit = view.findViewById(R.id.tv_temp_unit);
        tv_humidity_unit = view.findViewById(R.id.tv_humidity_unit);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        graphLine = view.findViewById(R.id.graphLine);
        cl_data = view.findViewById(R.id.cl_data);
        tv_time = view.findViewById(R.id.tv_time);
        tv_temp_value_select = view.findViewById(R.id.tv_temp_value_select);
        tv_humidity_value_select = view.findViewById(R.id.tv_humidity_value_select);
        iv_no_data = view.findViewById(R.id.iv_no_data);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_humidity_tip.setText(getString(R.string.humiture_tip_humidity) + "(%)");
        iv_back.setOnClickListener(this);
        // Tapping a graph point shows its time to the minute and its values. Each value turns red
        // when the graph reports it outside the alarm limits.
        graphLine.setOnSelectItemListener(new GraphLineView.OnSelectItemListener() {
            @Override
            public void onItem(GraphLineBean graphLineBean, boolean isTempWarm, boolean isHumidityWarm) {
                tv_time.setText(TimeUtils.getTimeMinuteAll(graphLineBean.getTime(), "/"));
                if (isTempWarm) {
                    tv_temp_value_select.setTextColor(getResources().getColor(R.color.publicWarningRed));
                } else {
                    tv_temp_value_select.setTextColor(getResources().getColor(R.color.blackTextColor));
                }
                if (isHumidityWarm) {
                    tv_humidity_value_select.setTextColor(getResources().getColor(R.color.publicWarningRed));
                } else {
                    tv_humidity_value_select.setTextColor(getResources().getColor(R.color.blackTextColor));
                }

                tv_temp_value_select.setText(graphLineBean.getTemp() + tempUnit);
                tv_humidity_value_select.setText(graphLineBean.getHumiture() + "%");
            }
        });
    }


    /**
     * Scanning state: the status icon spins with the shared animation, and the status text is not
     * clickable.
     */
    public void scanView() {
        if (iv_status == null || getContext() == null) {
            return;
        }
        iv_status.setImageResource(R.mipmap.humiture_home_state_icon2);
        iv_status.setAnimation(animation);
        animation.start();
        tv_status.setText(getContext().getResources().getString(R.string.humiture_device_connect));
        tv_status.setOnClickListener(null);
    }

    /**
     * While records are downloading, the graph is hidden and the empty-state icon is shown as a
     * tinted copy of the status icon.
     */
    public void synchronizationData() {
        if (iv_status == null || getContext() == null) {
            return;
        }
        cl_data.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.VISIBLE);
        iv_no_data.setVisibility(View.VISIBLE);
        iv_status.setImageResource(R.mipmap.humiture_home_state_icon2);
        iv_status.setAnimation(animation);
        animation.start();
        tv_status.setText(getContext().getResources().getString(R.string.humiture_data_synchronization));
        tv_no_data.setText(getContext().getResources().getString(R.string.humiture_download_data));
        iv_no_data.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getContext(), R.mipmap.humiture_home_state_icon2, getResources().getColor(R.color.publicDividerBg)));
        // The empty-state icon gets the same Animation object as the status icon, so cancelling it
        // in any later state stops both.
        iv_no_data.setAnimation(animation);
        tv_status.setOnClickListener(null);
    }

    public void connectedDevice() {
        if (iv_status == null || getContext() == null) {
            return;
        }
        // Cancelling the shared animation also stops the empty-state icon set up in
        // synchronizationData.
        animation.cancel();
        iv_status.setImageResource(R.mipmap.humiture_home_state_icon4);
        tv_status.setText(getContext().getResources().getString(R.string.humiture_device_connected));
        tv_status.setOnClickListener(null);
    }

    public void connectFail() {
        if (iv_status == null || getContext() == null) {
            return;
        }
        animation.cancel();
        iv_status.setImageResource(R.mipmap.humiture_home_state_icon3);
        tv_status.setText(getContext().getResources().getString(R.string.humiture_device_connect_fail));
        // Only the failed state makes the status text clickable; onClick then requests a new scan.
        tv_status.setOnClickListener(this);
    }

    public void bleClose() {
        if (iv_status == null || getContext() == null) {
            return;
        }
        animation.cancel();
        iv_status.setImageResource(R.mipmap.humiture_home_state_icon1);
        tv_status.setText(getContext().getResources().getString(R.string.humiture_device_ble_close));
        tv_status.setOnClickListener(null);
    }


    /**
     * Repeated values are ignored. A value above 100 is stored but leaves the label unchanged.
     * Otherwise the label shows the percentage with an icon chosen in 20% steps.
     */
    public void setBatteryView(int battery) {
        if (myBattery != battery) {
            myBattery = battery;
        } else {
            return;
        }
        if (tv_battery == null || getContext() == null) {
            return;
        }
        if (myBattery <= 100) {
            tv_battery.setVisibility(View.VISIBLE);
            tv_battery.setText(battery + "%");
            // Stops any blink already running and, together with the VISIBLE above, leaves the
            // label shown before a new level is drawn.
            mHandler.removeMessages(BATTERY_BLINK_TIME);
            // Only exactly 0% blinks; the first toggle comes after 2000 ms through
            // uiHandlerMessage.
            if (battery == 0) {
                tv_battery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.humiture_home_battery_icon2, 0, 0, 0);
                mHandler.sendEmptyMessageDelayed(BATTERY_BLINK_TIME, 2000);
            } else if (battery <= 20) {
                tv_battery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.humiture_home_battery_icon3, 0, 0, 0);
            } else if (battery <= 40) {
                tv_battery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.humiture_home_battery_icon4, 0, 0, 0);
            } else if (battery <= 60) {
                tv_battery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.humiture_home_battery_icon5, 0, 0, 0);
            } else if (battery <= 80) {
                tv_battery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.humiture_home_battery_icon6, 0, 0, 0);
            } else {
                tv_battery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.humiture_battery_icon7, 0, 0, 0);
            }
        }
    }

    /**
     * Each value is redrawn only when it changes. The temperature shown and cached is the one
     * matching the device's unit, while tempC always drives the status tip and the alarm check.
     */
    public void setTempAndHumidity(float tempC, float tempF, float humidity) {
        if (tv_temp_value == null || getContext() == null) {
            return;
        }
        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
            if (mTempC != tempC) {
                mTempC = tempC;
                tv_temp_value.setText(mTempC + "");
            }
        } else {
            if (mTempF != tempF) {
                mTempF = tempF;
                tv_temp_value.setText(mTempF + "");
            }
        }
        if (mHumidity != humidity) {
            mHumidity = humidity;
            tv_humidity_value.setText(mHumidity + "");
        }
        currentTempC = tempC + "";
        if (tv_tip.getVisibility() == View.GONE) {
            tv_tip.setVisibility(View.VISIBLE);
        }
        // The tip combines the status text resources that TempStatusUtils picks for the Celsius
        // temperature and for the humidity.
        tv_tip.setText(String.format("%s %s,%s %s", getString(R.string.humiture_current_temp), getString(TempStatusUtils.TempStatus(tempC)), getString(R.string.humiture_air), getString(TempStatusUtils.HumidityStatus(humidity))));
        if (isOpenTemp) {
            // Index 0 is the upper and index 1 the lower Celsius limit. With limits {30, 10}, 31.5
            // °C or 9 °C turns the value red and 20 °C leaves it white.
            if (tempC > tempMaxMin[0] || tempC < tempMaxMin[1]) {
                tv_temp_value.setTextColor(getResources().getColor(R.color.humiture_red));
                tv_temp_unit.setTextColor(getResources().getColor(R.color.humiture_red));
                // The alarm sound is triggered on every reading that stays out of range, not just
                // on the first one.
                WarmSoundUnit.getInstance().speaktext();
            } else {
                tv_temp_value.setTextColor(getResources().getColor(R.color.public_white));
                tv_temp_unit.setTextColor(getResources().getColor(R.color.public_white));
            }
        } else {
            tv_temp_value.setTextColor(getResources().getColor(R.color.public_white));
            tv_temp_unit.setTextColor(getResources().getColor(R.color.public_white));
        }


        if (isOpenHumidity) {
            if (humidity > humidityMaxMin[0] || humidity < humidityMaxMin[1]) {
                tv_humidity_value.setTextColor(getResources().getColor(R.color.humiture_red));
                tv_humidity_unit.setTextColor(getResources().getColor(R.color.humiture_red));
                WarmSoundUnit.getInstance().speaktext();
            } else {
                tv_humidity_value.setTextColor(getResources().getColor(R.color.public_white));
                tv_humidity_unit.setTextColor(getResources().getColor(R.color.public_white));
            }
        } else {
            tv_humidity_value.setTextColor(getResources().getColor(R.color.public_white));
            tv_humidity_unit.setTextColor(getResources().getColor(R.color.public_white));
        }

    }


    @Override
    public void onClick(View v) {
        // tv_status only reaches this handler after connectFail has set this listener. iv_back has
        // it from initView.
        if (v.getId() == R.id.tv_status) {
            fragmentToActivity.onEvent(TempStatusUtils.SCAN, null);
        } else if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        }

    }

    private void initAnim() {
        // A 3600000-degree turn over 10000000 ms gives 0.36 degrees per ms, one full turn per
        // second. The rotation is linear around the view centre and restarts endlessly.
        animation = new RotateAnimation(0f, 3600000, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending blink message so the handler does not post another toggle after the
        // fragment is destroyed.
        mHandler.removeMessages(BATTERY_BLINK_TIME);
    }
}
