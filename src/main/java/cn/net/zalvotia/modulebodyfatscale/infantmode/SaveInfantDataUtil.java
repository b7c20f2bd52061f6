/*
 * Builds a baby weight record from a scale reading, stores it locally, asks the view model to
 * upload it, broadcasts a refresh, and pushes the weight to Health Connect and Fitbit when each is
 * enabled for that sub-user and device. Both saveData overloads follow the same order: copy the
 * weight fields, stamp metadata in toDealWithData, then save, upload, broadcast and share.
 * shareThird relies on the createTime that toDealWithData set, so stamping must come first. The
 * device id in SPbodyfat is read both when stamping and when checking third-party switches. The
 * remaining static helpers convert between BodyFatRecord and HttpBodyFatBean.
 */
package cn.net.zalvotia.modulebodyfatscale.infantmode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.bodyFatScale.bean.HttpBodyFatBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存婴儿数据
 */

@SuppressLint("SimpleDateFormat")
public class SaveInfantDataUtil {

    /**
     * 保存数据
     */
    public static void saveData(final Activity activity, User user, BodyFatRecord model, InfantModeViewModel infantModeViewModel) {
        // Any exception from any step is caught here, so a failure stops only the steps after it.
        // A record saved before a later step throws stays in the database.
        try {
            // Only weight, unit and decimal count come from the incoming record. Its ids, time and
            // mode are not carried over; toDealWithData sets them fresh.
            BodyFatRecord bodyFatRecord = new BodyFatRecord();
            bodyFatRecord.setWeight(model.getWeight());
            bodyFatRecord.setWeightUnit(model.getWeightUnit());
            bodyFatRecord.setWeightPoint(model.getWeightPoint());

            // toDealWithData changes and returns the same instance, so the reassignment does not
            // swap objects.
            bodyFatRecord = toDealWithData(bodyFatRecord, user);

            //保存到本地
            DBHelper.getInstance().getBodyFat().addBabyData(bodyFatRecord);
            // A null view model skips only the server upload. The local save, broadcast and
            // third-party share still run.
            if (null != infantModeViewModel) {
                infantModeViewModel.uploadRecord(bodyFatRecord);
            }
            //发送广播 刷新界面
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
            //上传到第三方
            shareThird(activity, bodyFatRecord, user);
        } catch (Exception e) {
            // Errors are only printed, so the caller gets no sign that saving failed.
            e.printStackTrace();
        }
    }

    /**
     * 保存数据
     */
    public static void saveData(final Activity activity, User user, WeightMeasureBean model, InfantModeViewModel infantModeViewModel) {
        try {
            BodyFatRecord bodyFatRecord = new BodyFatRecord();
            int unit = model.getUnit();
            double weight = model.getWeight();
            // A negative reading stops before anything is stored. Zero passes this check and is
            // saved, but shareThird later skips it.
            if (weight < 0) {
                return;
            }

            // The double reading becomes the display string that is stored as the record's weight.
            String showWeight = getShowWeight(unit, weight, model.getPoint());
            bodyFatRecord.setWeight(showWeight);
            bodyFatRecord.setWeightUnit(unit);
            bodyFatRecord.setWeightPoint(model.getPoint());

            bodyFatRecord = toDealWithData(bodyFatRecord, user);

            //保存到本地
            DBHelper.getInstance().getBodyFat().addBabyData(bodyFatRecord);
            if (null != infantModeViewModel) {
                infantModeViewModel.uploadRecord(bodyFatRecord);
            }
            //发送广播 刷新界面
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
            //上传到第三方
            shareThird(activity, bodyFatRecord, user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The weight is cut to point decimals without rounding, per the inline comment. For unit 4
     * only, that string is then passed through AllUnitUtils.getWeightToUnit with source 6 and
     * target 4.
     */
    public static String getShowWeight(int unit, double weight, int point) {
        //保留小数点，不四舍五入
        String holdDecimalsRounding = UnitUtils.getHoldDecimalNotRounding(point, (weight));
        //单位4需要转换显示
        if (unit == 4) {
            holdDecimalsRounding = AllUnitUtils.getWeightToUnit(6, 4, holdDecimalsRounding, point);
        }
        return holdDecimalsRounding;
    }


    /**
     * 对数据进行处理
     */
    private static BodyFatRecord toDealWithData(BodyFatRecord bodyFatRecord, User user) {
        //0：用户模式，1：访客，2：测量模式
        bodyFatRecord.setDataMode(user.getModeType() != null ? user.getModeType() : 0);
        //数据来源  0：蓝牙读取，1：启动补传，2：离线数据，3：未完成数据，4：修改数据，5：网络同步
        bodyFatRecord.setDataFrom(0);
        //测量设备地址
        bodyFatRecord.setDeviceId(SPbodyfat.getInstance().getDeviceId());
        //所属用户ID
        bodyFatRecord.setSubUserId(user.getSubUserId());
        //应用系统用户id
        bodyFatRecord.setAppUserId(user.getAppUserId());
        //是否因未登录添加
        bodyFatRecord.setIsofflineRecord(0);
        // Source 0 is the app value, per the source codes noted in changeToHttpBean.
        bodyFatRecord.setSource(0L);
        bodyFatRecord.setCreateTime(System.currentTimeMillis());
        // Every new record gets bodyFatId -1, and changeToHttpBean passes that value through
        // unchanged.
        bodyFatRecord.setBodyFatId(-1L);
        return bodyFatRecord;
    }


    /**
     * 测量完成数据，上传到三方
     */
    private static void shareThird(final Activity activity, BodyFatRecord model, User user) {
        // The stored weight is turned into a kilogram string. A value that fails to parse becomes
        // 0.0f, so an input such as "abc" skips every third-party push.
        String weightToKg = AllUnitUtils.getWeightToKg(model.getWeightUnit(), model.getWeight(), model.getWeightPoint());
        float weight = getFloatValue(weightToKg);
        if (weight == 0.0f) {
            return;
        }
        long deviceId = SPbodyfat.getInstance().getDeviceId();
        // The Health Connect and Fitbit checks are independent and keyed by sub-user and device
        // id. Health Connect gets the current clock time, not the record's createTime.
        if (SPThird.getInstance().isOpenHealthkit(user.getSubUserId(), deviceId)) {
            HealthConnectUtil.getInstance().addWeightData(activity, weight, System.currentTimeMillis());
        }
        if (SPThird.getInstance().IsOpenFitBit(user.getSubUserId(), deviceId)) {
            String fitBitToken = SPThird.getInstance().getFitBitToken();
            FitbitToken fitbitToken = JsonHelper.transToObject(fitBitToken, FitbitToken.class);
            // A missing or unparseable token stops only the Fitbit push, because Health Connect
            // has already run.
            if (fitbitToken == null) {
                return;
            }
            // Fitbit takes date and time as separate strings, both formatted from the stamped
            // createTime.
            String date = longToDate(model.getCreateTime());
            String time = longToTime_1(model.getCreateTime());
            FitbitUtils.logData(date, time, weightToKg, model.getBfr(), fitbitToken);
        }
    }

    /**
     * Only NumberFormatException maps to 0.0f. A null string makes Float.parseFloat throw
     * NullPointerException, which reaches the catch in saveData.
     */
    private static float getFloatValue(String weight) {
        try {
            return Float.parseFloat(weight);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }


    /**
     * The date uses the device's default time zone. A new formatter is built on each call, so no
     * SimpleDateFormat instance is shared between threads.
     */
    public static String longToDate(long numTime) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(numTime);
        return formatter.format(date);
    }

    /**
     * HH gives a 24-hour clock, so 3 pm is written as 15:00:00.
     */
    public static String longToTime_1(long numTime) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(numTime);
        return formatter.format(date);
    }


    /**
     * 转成网络请求数据格式
     */
    public static HttpBodyFatBean changeToHttpBean(BodyFatRecord localBean) {
        // A null input gives a null result rather than an empty bean.
        if (localBean == null) {
            return null;
        }
        HttpBodyFatBean httpBean = new HttpBodyFatBean();
        //体重
        httpBean.setWeight(localBean.getWeight());
        //体重单位
        httpBean.setWeightUnit(localBean.getWeightUnit());
        //体重小数点位数
        httpBean.setWeightPoint(localBean.getWeightPoint());
        //0：用户模式，1：访客，2：测量模式
        httpBean.setDataMode(localBean.getDataMode() == null ? "0" : localBean.getDataMode() + "");
        //数据来源  0：蓝牙读取，1：启动补传，2：离线数据，3：未完成数据，4：修改数据，5：网络同步
        httpBean.setDataFrom(localBean.getDataFrom() == null ? "0" : localBean.getDataFrom() + "");
        //测量设备地址
        httpBean.setDeviceId(localBean.getDeviceId());
        //所属用户ID
        httpBean.setSubUserId(localBean.getSubUserId());
        //应用系统用户id
        httpBean.setAppUserId(localBean.getAppUserId());
        //是否因未登录添加
        httpBean.setIsofflineRecord(localBean.getIsofflineRecord());
        //数据来源  0-app  1-wifi设备
        httpBean.setSource(localBean.getSource());
        //数据生成时间
        httpBean.setCreateTime(localBean.getCreateTime());
        httpBean.setBodyFatId(localBean.getBodyFatId());
        return httpBean;
    }

    /**
     * 转成本地数据库 格式
     */
    public static BodyFatRecord changeToLocalBean(HttpBodyFatBean httpBean) {
        // Null in gives null out, matching changeToHttpBean.
        if (httpBean == null) {
            return null;
        }
        BodyFatRecord localBean = new BodyFatRecord();
        //体重
        localBean.setWeight(httpBean.getWeight());
        //体重单位
        localBean.setWeightUnit(httpBean.getWeightUnit());
        //体重小数点位数
        localBean.setWeightPoint(httpBean.getWeightPoint());
        //0：用户模式，1：访客，2：测量模式
        localBean.setDataMode(strToInt(httpBean.getDataMode()));
        //数据来源  0：蓝牙读取，1：启动补传，2：离线数据，3：未完成数据，4：修改数据，5：网络同步
        localBean.setDataFrom(strToInt(httpBean.getDataFrom()));
        //测量设备地址
        localBean.setDeviceId(httpBean.getDeviceId());
        //所属用户ID
        localBean.setSubUserId(httpBean.getSubUserId());
        //应用系统用户id
        localBean.setAppUserId(httpBean.getAppUserId());
        //是否因未登录添加
        localBean.setIsofflineRecord(httpBean.getIsofflineRecord());
        //数据来源  0-app  1-wifi设备
        localBean.setSource(httpBean.getSource());
        //数据生成时间
        localBean.setCreateTime(httpBean.getCreateTime());
        localBean.setBodyFatId(httpBean.getBodyFatId());
        return localBean;
    }

    /**
     * Null or empty input gives 0, and so does any non-numeric text. Integer.parseInt does not
     * trim, so " 2" and "2a" both become 0.
     */
    private static int strToInt(String type) {
        try {
            if (TextUtils.isEmpty(type)) {
                return 0;
            }
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
