/*
 * Manual data-entry screen: the user types a Unix time in seconds and one whole number. Confirming
 * saves that number as microcirculation, HRV, pressure, tired, emotion, blood sugar, heart, blood
 * pressure, temperature and blood oxygen records for the main user and the device from the intent.
 * Each record gets its own timestamp a few seconds before the entered time. A handler loop
 * refreshes a label with the current Unix seconds once a second. A second button asks the ring to
 * run all initiative tests once, and the result is only logged.
 */
package com.solretro.modulesportring.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingAppBaseActivity;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SportRingData;
import com.solretro.modulesportring.ble.bean.SportRingBloodOxygenDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHRVDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHeartDataBean;
import com.solretro.modulesportring.ble.bean.SportRingInitiativeTestBean;
import com.solretro.modulesportring.ble.bean.SportRingMicrocirculationDataBean;
import com.solretro.modulesportring.ble.bean.SportRingPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTempDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTiredDataBean;
import com.solretro.modulesportring.service.SportRingUploadHistoryUtils;
import com.solretro.modulesportring.utils.SportRingBloodSugarUtils;
import com.solretro.modulesportring.utils.SportRingTimeUtils;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataEmotion;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动记录数据通道
 */
public class SportRingTestActivity extends SportRingAppBaseActivity implements View.OnClickListener, OnSportRingDataCallback {

    /**
     * Shared instance taken in initData; the initiative-test button does nothing while it is null.
     */
    private SportRingData mSportRingData;
    private Device mDevice;
    private TextView tv_test_time_current;
    private EditText ed_test_time;
    private EditText ed_test_value;
    private TextView tv_test_ok;

    /**
     * Every message, whatever its what value, updates the label and schedules message 1 a second
     * later, so once initData starts the loop, the label keeps ticking.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        if (tv_test_time_current != null) {
            // Shown in seconds, the same unit the time field expects.
            tv_test_time_current.setText("" + System.currentTimeMillis() / 1000L);
        }
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_test;
    }

    @Override
    protected void initListener() {
        tv_test_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_test_ok) {
            uploadData();

        } else if (id == R.id.tv_initiative_test_ok) {
            if (mSportRingData != null) {
                mSportRingData.appSetInitiativeTestOnceAll();
            }

        }
    }

    /**
     * 上传数据
     */
    private void uploadData() {
        // Needs a main user and a device found in initData; both fields must hold whole numbers,
        // or nothing is saved.
        User user = DBHelper.getInstance().findUserMain();
        String token = SP.getInstance().getToken();
        String evaluateValue = ed_test_value.getText().toString().trim();
        String time = ed_test_time.getText().toString().trim();
        // Only validates the input; each block below parses the text again. An empty field or a
        // value such as 12.5 fails here and stops the whole save.
        try {
            Integer.parseInt(evaluateValue);
            Long.parseLong(time);
        } catch (NumberFormatException e) {
            return;
        }
        SportRingUploadHistoryUtils utils = SportRingUploadHistoryUtils.getInstance();
        /**
         *     添加微循环数据
         */
        List list = new ArrayList();
        list.clear();
        SportRingMicrocirculationDataBean sportRingMicrocirculationDataBean = new SportRingMicrocirculationDataBean();
        sportRingMicrocirculationDataBean.setMicrocirculation(Integer.parseInt(evaluateValue));
        // Seconds become milliseconds. The blocks below step back 0 to 7 seconds, so entering 1000
        // stamps this record 1,000,000 ms and the HRV record 999,000 ms.
        sportRingMicrocirculationDataBean.setStamp(Long.parseLong(time) * 1000);
        list.add(sportRingMicrocirculationDataBean);
        // The fifth argument differs per record kind (11, 12, 9, 10, 1, 2, 8, 3 in this method);
        // the sixth is always 0.
        utils.saveData(user.getAppUserId(), user.getSubUserId(), token, mDevice.getDeviceId(), 11, 0, list);


        /**
         *     添加心率变异性
         */
        list.clear();
        SportRingHRVDataBean sportRingHRVDataBean = new SportRingHRVDataBean();
        sportRingHRVDataBean.setHRV(Integer.parseInt(evaluateValue));
        sportRingHRVDataBean.setStamp((Long.parseLong(time) - 1) * 1000);
        list.add(sportRingHRVDataBean);
        utils.saveData(user.getAppUserId(), user.getSubUserId(), token, mDevice.getDeviceId(), 12, 0, list);

        /**
         *     添加压力值
         */
        list.clear();
        SportRingPressureDataBean sportRingPressureDataBean = new SportRingPressureDataBean();
        sportRingPressureDataBean.setPressure(Integer.parseInt(evaluateValue));
        sportRingPressureDataBean.setStamp((Long.parseLong(time) - 2) * 1000);
        list.add(sportRingPressureDataBean);
        utils.saveData(user.getAppUserId(), user.getSubUserId(), token, mDevice.getDeviceId(), 9, 0, list);

        /**
         *     添加疲劳值
         */
        list.clear();
        SportRingTiredDataBean sportRingTiredDataBean = new SportRingTiredDataBean();
        sportRingTiredDataBean.setTired(Integer.parseInt(evaluateValue));
        sportRingTiredDataBean.setStamp((Long.parseLong(time) - 2) * 1000);
        list.add(sportRingTiredDataBean);
        utils.saveData(user.getAppUserId(), user.getSubUserId(), token, mDevice.getDeviceId(), 10, 0, list);

        /**
         *     添加情绪值
         */
        list.clear();

        // Emotion is stored as the raw text of the value and goes through UserDataHelper instead
        // of saveData. dataId is -1, and the create and upload times are both two seconds back.
        UserDataEmotion userDataEmotion = new UserDataEmotion();
        userDataEmotion.setAppUserId(user.getAppUserId());
        userDataEmotion.setDataId(Long.valueOf(-1));
        userDataEmotion.setDeviceId(mDevice.getDeviceId());
        userDataEmotion.setEmotion(evaluateValue);
        userDataEmotion.setSubUserId(user.getSubUserId());
        userDataEmotion.setCreateTime((Long.parseLong(time) - 2) * 1000);
        userDataEmotion.setUploadTime((Long.parseLong(time) - 2) * 1000);
        list.add(userDataEmotion);

        UserDataHelper.getInstance().uploadEmotionRecordAll(user.getAppUserId(), user.getSubUserId(), list, null);
        list.clear();

        /**
         *     添加血糖值
         */

        //毫秒
        long glucoseTime = (Long.parseLong(time) - 3) * 1000;

        BloodSugarRecord sugarRecord = new BloodSugarRecord();
        sugarRecord.setBsId(Long.valueOf(-1));
        sugarRecord.setAppUserId(user.getAppUserId());
        sugarRecord.setSubUserId(user.getSubUserId());
        sugarRecord.setDeviceId(mDevice.getDeviceId());
        sugarRecord.setCreateTime(glucoseTime);
        sugarRecord.setUploadTime(glucoseTime);
        // The value is stored in tenths with unit 0: entering 56 gives 5.6.
        sugarRecord.setBsValue(Float.parseFloat(evaluateValue) / 10);
        sugarRecord.setBsUnit(0);
        // Time type, year-month and day all come from the same millisecond value, and TimeAllDate
        // joins the last two with "-". getFastingResult reads timeType, bsValue and bsUnit, so it
        // must stay after those setters.
        sugarRecord.setTimeType(SportRingTimeUtils.getTimeType(glucoseTime));
        sugarRecord.setTimeDate(SportRingTimeUtils.getTimeYM(glucoseTime));
        sugarRecord.setTimeDay(Integer.parseInt(SportRingTimeUtils.getTimeD(glucoseTime)));
        sugarRecord.setTimeAllDate(sugarRecord.getTimeDate() + "-" + sugarRecord.getTimeDay());
        sugarRecord.setGluFastingResult(SportRingBloodSugarUtils.getFastingResult(0, sugarRecord.getTimeType(), sugarRecord.getBsValue(), sugarRecord.getBsUnit()));
        sugarRecord.setIsOffline(false);
        sugarRecord.setBsPoint(1);
        sugarRecord.setDataFrom(97);
        UserDataHelper.getInstance().saveGlu(sugarRecord, null);

        /**
         *     心率
         */
        list.clear();
        long heartTime = (Long.parseLong(time) - 4) * 1000;
        SportRingHeartDataBean sportRingHeartDataBean = new SportRingHeartDataBean(heartTime, Integer.parseInt(evaluateValue));
        list.add(sportRingHeartDataBean);
        utils.saveData(user.getAppUserId(), user.getSubUserId(), token, mDevice.getDeviceId(), 1, 0, list);

        /**
         *    血压
         */
        list.clear();
        long pressureTime = (Long.parseLong(time) - 5) * 1000;
        // The second and third arguments are value + 40 and value - 10: entering 80 gives 120 and
        // 70.
        SportRingBloodPressureDataBean sportRingBloodPressureDataBean = new SportRingBloodPressureDataBean(pressureTime, Integer.parseInt(evaluateValue) + 40, Integer.parseInt(evaluateValue) - 10, 0, 0);
        list.add(sportRingBloodPressureDataBean);
        utils.saveData(user.getAppUserId(), user.getSubUserId(), token, mDevice.getDeviceId(), 2, 0, list);

        /**
         *    体温
         */
        list.clear();
        long tempTime = (Long.parseLong(time) - 6) * 1000;
        SportRingTempDataBean sportRingTempDataBean = new SportRingTempDataBean(tempTime, Integer.parseInt(evaluateValue), 0);

        list.add(sportRingTempDataBean);
        utils.saveData(user.getAppUserId(), user.getSubUserId(), token, mDevice.getDeviceId(), 8, 0, list);


        /**
         *    血氧
         */
        list.clear();
        long oxygenTime = (Long.parseLong(time) - 7) * 1000;
        // The same value is passed three times, with 0 last.
        SportRingBloodOxygenDataBean sportRingBloodOxygenDataBean = new SportRingBloodOxygenDataBean(oxygenTime, Integer.parseInt(evaluateValue), Integer.parseInt(evaluateValue), Integer.parseInt(evaluateValue), 0);

        list.add(sportRingBloodOxygenDataBean);
        utils.saveData(user.getAppUserId(), user.getSubUserId(), token, mDevice.getDeviceId(), 3, 0, list);

    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText("手动录入数据");
        }
        // A missing device_id defaults to 0. If no device matches, mDevice stays null, yet
        // uploadData reads its device id.
        long device_id = getIntent().getLongExtra("device_id", 0);
        mDevice = DBHelper.getInstance().findDevice(device_id);

        // Prefills the current seconds, so saving without editing stamps the records near the
        // present time.
        ed_test_time.setText("" + System.currentTimeMillis() / 1000L);
        // Starts the once-a-second loop in uiHandlerMessage.
        mHandler.sendEmptyMessageDelayed(1, 1000);
        mSportRingData = SportRingData.getInstance();
    }


    @Override
    protected void initView() {
        tv_test_time_current = findViewById(R.id.tv_test_time_current);
        ed_test_time = findViewById(R.id.ed_test_time);
        ed_test_value = findViewById(R.id.ed_test_value);
        tv_test_ok = findViewById(R.id.tv_test_ok);

    }

    @Override
    public void onCallbackInitiativeTest(int size, SportRingInitiativeTestBean bean) {
        // Only logs the bean; nothing on screen changes.
        L.iw("主动测试", bean.toString());

    }

}
