/*
 * Turns one weight measurement into a BodyFatRecord and passes it through each sink in turn. The
 * record goes to the local database, then to an upload through DataLoadViewModel, then out as a
 * REFRESH_DEVICE_DATA broadcast. Finally it goes to Health Connect and Fitbit when the user's
 * switches for this device are on. Along the way the weight is formatted, the record is stamped
 * with user, device and time, and a BMI is added when age and height allow. The other methods
 * convert records to and from the HTTP bean and format timestamps for Fitbit.
 */
package com.solretro.modulebleweightscale.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.modulebleweightscale.bean.WeightMeasureBean;
import com.solretro.modulebleweightscale.model.DataLoadViewModel;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.bodyFatScale.bean.HttpBodyFatBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveDataUtil {

    public static void saveData(Activity activity, User user, WeightMeasureBean weightMeasureBean,
                                DataLoadViewModel viewModel) {
        // Any exception in the steps below is printed and ends the method, so the later steps,
        // such as the upload or sharing, do not run.
        try {
            BodyFatRecord record = new BodyFatRecord();
            int unit = weightMeasureBean.getUnit();
            double value = weightMeasureBean.getWeight();

            // A negative weight ends the method with nothing saved, uploaded or broadcast.
            if (value < 0) {
                return;
            }
            String weight = getShowWeight(unit, value, weightMeasureBean.getPoint());
            record.setWeight(weight);
            record.setWeightUnit(unit);
            record.setWeightPoint(weightMeasureBean.getPoint());
            // toDealWithData stamps and returns the same object, so record and bodyFatRecord are
            // one record and the BMI set below reaches what is saved.
            BodyFatRecord bodyFatRecord = toDealWithData(record, user);

            // Any BMI failure is only logged and the record is saved without a BMI. The height unit
            // may be kept as its code or its name, such as "CM". The age of 6 matches
            // calculateBmi's lower limit.
            try {
                int age = TimeUtils.getAge(user.getBirthday());
                if (age >= 6) {
                    float height = Float.parseFloat(AllUnitUtils.getHeightToCm(UnitUtil.heightUnitToInt(user.getHeightUnit()), user.getHeight(), 1));
                    float weight1 = Float.parseFloat(AllUnitUtils.getWeightToKg(unit, record.getWeight(), weightMeasureBean.getPoint()));
                    float bmi = BmiUtil.calculateBmi(weight1, height, age);
                    record.setBmi(bmi);
                }
            } catch (Exception e) {
                L.e("cal bmi error");
            }

            // The record is saved before it is uploaded or shared, and its bodyFatId still holds
            // the -1 set by toDealWithData.
            DBHelper.getInstance().getBodyFat().addBabyData(bodyFatRecord);
            //上传到服务器
            if (viewModel != null) {
                //用于更新上传
                viewModel.uploadRecord(bodyFatRecord);
            }
            //发送刷新数据
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
            //分享到第三方平台
            shareThird(activity, bodyFatRecord, user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getShowWeight(int unit, double value, int point) {
        // Formats the value with point decimals through UnitUtils.
        String weight = UnitUtils.getHoldDecimalNotRounding(point, value);
        // For unit 4, which UnitUtil.getWeightUnitStr labels "st:lb", the number is treated as
        // unit 6 (lb) and converted to unit 4.
        if (unit == 4) {
            weight = AllUnitUtils.getWeightToUnit(6, 4, weight, point);
        }
        return weight;
    }


    private static BodyFatRecord toDealWithData(BodyFatRecord bodyFatRecord, User userBean) {
        // Fills the fixed fields of a new record. The mode comes from the user, with null stored
        // as 0; data source is 7; the record is not offline; source is 0; it is created now; and
        // its id is -1.
        bodyFatRecord.setDataMode(userBean.getModeType() == null ? 0 : userBean.getModeType());
        bodyFatRecord.setDataFrom(7);
        bodyFatRecord.setDeviceId(SPWeightScale.getInstance().getDeviceId());
        bodyFatRecord.setSubUserId(userBean.getSubUserId());
        bodyFatRecord.setAppUserId(userBean.getAppUserId());
        bodyFatRecord.setIsofflineRecord(0);
        bodyFatRecord.setSource(0L);
        bodyFatRecord.setCreateTime(System.currentTimeMillis());
        bodyFatRecord.setBodyFatId(-1L);
        return bodyFatRecord;
    }

    private static void shareThird(Activity activity, BodyFatRecord record, User userBean) {
        float weight;
        // The stored weight is converted to kilograms. Text that cannot be parsed becomes 0 and,
        // like a real 0, stops all sharing.
        String weightStr = AllUnitUtils.getWeightToKg(record.getWeightUnit(), record.getWeight(), record.getWeightPoint());
        weight = getFloatValue(weightStr);
        if (weight == 0) {
            return;
        }
        long deviceId = SPWeightScale.getInstance().getDeviceId();
        if (SPThird.getInstance().isOpenHealthkit(userBean.getSubUserId(), deviceId)) {
            // Health Connect receives the current time rather than createTime. This step runs
            // before the Fitbit token check, so a missing token does not skip it.
            HealthConnectUtil.getInstance().addWeightData(activity, weight, System.currentTimeMillis());
        }
        if (SPThird.getInstance().IsOpenFitBit(userBean.getSubUserId(), deviceId)) {
            // The Fitbit token is stored as JSON, and if it does not become a FitbitToken nothing
            // is sent. When it does, Fitbit gets the date and 24-hour time from createTime, the
            // kilogram string and the body-fat rate.
            FitbitToken mToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (mToken == null) {
                return;
            }
            //体重 单位kg
            FitbitUtils.logData(longToDate(record.getCreateTime()),
                    longToTime_1(record.getCreateTime()),
                    weightStr,
                    record.getBfr(),
                    mToken);
        }
    }

    private static float getFloatValue(String weightStr) {
        float weight;
        try {
            weight = Float.parseFloat(weightStr);
        } catch (NumberFormatException e) {
            weight = 0f;
        }
        return weight;
    }

    public static String longToDate(long time) {
        // A new formatter is made on each call and uses the default locale and time zone, so the
        // day a timestamp maps to depends on the device's settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return sdf.format(new Date(time));// 时间戳转换成时间
    }


    public static String longToTime_1(long time) {
        // HH gives the hour as 00 to 23.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(time);
        // 24小时制
        return format.format(date);
    }

    /**
     * A null input returns null. The Integer mode and source fields become strings, with null sent
     * as "0".
     */
    public static HttpBodyFatBean changeToHttpBean(BodyFatRecord bodyFatRecord) {
        if (bodyFatRecord == null) {
            return null;
        }
        HttpBodyFatBean bean = new HttpBodyFatBean();
        bean.setWeight(bodyFatRecord.getWeight());
        bean.setWeightUnit(bodyFatRecord.getWeightUnit());
        bean.setWeightPoint(bodyFatRecord.getWeightPoint());
        bean.setDataMode(bodyFatRecord.getDataMode() == null ? "0" : bodyFatRecord.getDataMode() + "");
        bean.setDataFrom(bodyFatRecord.getDataFrom() == null ? "0" : bodyFatRecord.getDataFrom() + "");
        bean.setDeviceId(bodyFatRecord.getDeviceId());
        bean.setSubUserId(bodyFatRecord.getSubUserId());
        bean.setAppUserId(bodyFatRecord.getAppUserId());
        bean.setIsofflineRecord(bodyFatRecord.getIsofflineRecord());
        bean.setSource(bodyFatRecord.getSource());
        bean.setCreateTime(bodyFatRecord.getCreateTime());
        bean.setBodyFatId(bodyFatRecord.getBodyFatId());
        return bean;
    }

    /**
     * Reverses changeToHttpBean. The mode and source strings go through strToInt, so empty or
     * non-numeric text becomes 0.
     */
    public static BodyFatRecord changeToLocalBean(HttpBodyFatBean bodyFatRecord) {
        if (bodyFatRecord == null) {
            return null;
        }
        BodyFatRecord bean = new BodyFatRecord();
        bean.setWeight(bodyFatRecord.getWeight());
        bean.setWeightUnit(bodyFatRecord.getWeightUnit());
        bean.setWeightPoint(bodyFatRecord.getWeightPoint());
        bean.setDataMode(strToInt(bodyFatRecord.getDataMode()));
        bean.setDataFrom(strToInt(bodyFatRecord.getDataFrom()));
        bean.setDeviceId(bodyFatRecord.getDeviceId());
        bean.setSubUserId(bodyFatRecord.getSubUserId());
        bean.setAppUserId(bodyFatRecord.getAppUserId());
        bean.setIsofflineRecord(bodyFatRecord.getIsofflineRecord());
        bean.setSource(bodyFatRecord.getSource());
        bean.setCreateTime(bodyFatRecord.getCreateTime());
        bean.setBodyFatId(bodyFatRecord.getBodyFatId());
        return bean;
    }

    private static int strToInt(String intStr) {
        try {
            // TextUtils.isEmpty covers both null and "", so neither reaches Integer.parseInt.
            if (TextUtils.isEmpty(intStr)) {
                return 0;
            }
            return Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
        }
        return 0;
    }
}
