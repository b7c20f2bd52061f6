/*
 * Stores health and sport measurements in the local database, uploads them, pulls server history
 * back into local beans, and deletes records on both the server and the device. Several save
 * methods first write a row whose id is the placeholder -1, start the upload, and then write the
 * same object again with the id the server returns. Completions rarely refresh anything directly:
 * they cancel and re-post a numbered message on one shared handler, so a burst of callbacks
 * collapses into a single broadcast or UI refresh about two seconds after the last one. Sport and
 * sleep results wait in two shared lists until handler messages 3 and 4 write them to the
 * database. One Intent instance is reused for every broadcast, so its extras hold whatever the
 * most recent caller put on it.
 */
package com.normevik.modulebase.userdata;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataEmotion;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.UserDataWeightWithBodyIndex;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBSleepHelper;
import com.normevik.greendaolib.db.DBSportDataHelper;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.greendaolib.db.DBUserDataMenstrualCycleHelper;
import com.normevik.greendaolib.db.DBUserDataMenstrualCyclePhysicalHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.BloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.httplib.userdata.UserDataBuilder;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddBloodOxygenBean;
import com.normevik.httplib.userdata.bean.AddSleepBean;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.AddUserBodyindexBean;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.httplib.userdata.bean.AddUserTempBean;
import com.normevik.httplib.userdata.bean.AddUserWeightBean;
import com.normevik.httplib.userdata.bean.BPMDataBean;
import com.normevik.httplib.userdata.bean.BeanBindDevice;
import com.normevik.httplib.userdata.bean.BeanDeleteTemperature;
import com.normevik.httplib.userdata.bean.BindDeviceItem;
import com.normevik.httplib.userdata.bean.BodyIndexBean;
import com.normevik.httplib.userdata.bean.BodyIndexUploadBean;
import com.normevik.httplib.userdata.bean.HeartRateBean;
import com.normevik.httplib.userdata.bean.HeighBean;
import com.normevik.httplib.userdata.bean.SleepBean;
import com.normevik.httplib.userdata.bean.SportBean;
import com.normevik.httplib.userdata.bean.TempBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;
import com.normevik.httplib.userdata.bean.UserBloodOxygenBean;
import com.normevik.httplib.userdata.bean.UserBodyIndexBean;
import com.normevik.httplib.userdata.bean.UserHeartRateBean;
import com.normevik.httplib.userdata.bean.UserHeighBean;
import com.normevik.httplib.userdata.bean.UserSleepBean;
import com.normevik.httplib.userdata.bean.UserSportsBean;
import com.normevik.httplib.userdata.bean.UserTempBean;
import com.normevik.httplib.userdata.bean.UserWeightBean;
import com.normevik.httplib.userdata.bean.WeightBean;
import com.normevik.httplib.userdata.param.ParamBindDevices;
import com.normevik.httplib.userdata.param.ParamDeleteTemperature;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.OnDataUpdateListener;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.ExtensionsKt;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户数据帮助
 *
 * Saves user measurements locally and uploads them. After a successful upload the same object is
 * written again with the server's id. Most upload callbacks re-arm handler message 1 two seconds
 * after the latest response.
 *
 * Saves and uploads user health and sport records, such as blood pressure,
 * heart rate, steps, sleep, blood oxygen and blood glucose, and holds the
 * helpers that convert them.
 *
 * Pulls each kind of health record from the server, converts it to the local database bean and
 * stores it. After each successful write it sends message 2 to mHandler.
 *
 * Converts server records to local beans and deletes records on the server and in the local
 * database. A local row is removed only after the server reports success, except for records
 * without a server id.
 *
 * 上传数据和数据解析
 *
 * 用户数据助手
 * 用户健康数据更新
 */
public class UserDataHelper {
    private static final String TAG = "UserDataHelper";
    /**
     * Lazily created singleton; getInstance is the only place that assigns it, and every caller
     * then shares the same handler, buffers and shared intent.
     */
    private static UserDataHelper userDataHelper;
    public static final String STANDARDSPIT = ",";//数据类型,间隔

    /**
     * Named message codes for the handler. The code below posts the literal numbers 1 to 4, which
     * match TO_REFRESH, FRIEND_REFRESH, STEP_REFRESH and SLEEP_REFRESH in that order: 1
     * broadcasts, 2 refreshes the UI, 3 flushes the watch buffer, 4 flushes the sleep buffer.
     */
    private final int TO_REFRESH = 1;
    private final int FRIEND_REFRESH = 2;
    private final int STEP_REFRESH = 3;
    private final int SLEEP_REFRESH = 4;
    /**
     * DELAYED_SAVE matches the 2000 ms delay written out literally in most sendEmptyMessageDelayed
     * calls, and REFRESH_TIME matches the 500 ms delay used after the bulk uploads of the
     * secondary helpers.
     */
    private final int DELAYED_SAVE = 2000;
    private final int REFRESH_TIME = 500;
    /**
     * Database facade shared by every save, read and delete here; it is also handed to each
     * secondary helper when that helper is built, so all of them write through the same instance.
     */
    private DBUserDataHelper dbUserDataHelper = DBHelper.getInstance().getsDBUserDataHelper();
    /**
     * These five secondary helpers stay null until their getter first runs; each getter builds its
     * helper with this class's database facade and HTTP client and then keeps it.
     */
    private UserDataHRVHelper mUserDataHRVHelper;//HRV数据帮助类
    private UserDataStressHelper mUserDataStressHelper;//压力帮助类
    private UserDataEmotionHelper mUserDataEmotionHelper;//情绪帮助类
    private UserDataTiredHelper mUserDataTiredHelper;//疲劳帮助类
    private UserDataMicrocirculationHelper mUserDataMicrocirculationHelper;//微循环帮助类
    private MHandler mHandler;
    private DBUserDataMenstrualCycleHelper dbUserDataMenstrualCycleHelper;//生理的数据表
    private DBUserDataMenstrualCyclePhysicalHelper dbUserDataMenstrualCyclePhysicalHelper;//生理的数据表
    /**
     * Cached from DBHelper the first time getUserDataSleepHelper runs, which happens on the first
     * successful server answer in deleteSleepRecord.
     */
    private DBSleepHelper mSleepHelper;
    /**
     * Buffer of sleep records whose upload has finished, successfully or not. It is created on
     * demand, filled by the saveSleep and uploadSleepDefeated callbacks, and written to the
     * database and then cleared when handler message 4 fires.
     */
    private List<SleepRecord> sleepRecordList;
    /**
     * Buffer of watch records whose upload has finished, successfully or not. Filled by the step,
     * sport and jump-rope callbacks and by the retry uploads, then written and cleared when
     * handler message 3 fires.
     */
    private List<WatchRecord> watchRecordList;
    /**
     * Pull type of the most recent range sync; message 2 passes this value to
     * mOnRefreshUIListener, so a later sync call overwrites what an earlier pending message 2
     * reports.
     */
    private int refreshStatus;
    /**
     * Set by the range sync: true for a lazy-loading pull, which makes every record type send a
     * null cursor so the server is not asked to continue from the newest local row.
     */
    private boolean isOldHistory;
    /**
     * Only one UI listener is held; setting a new one replaces the old, and a null listener makes
     * message 2 do nothing.
     */
    private OnRefreshUIListener mOnRefreshUIListener;
    /**
     * One intent is shared by all saves. Each putExtra with the same key overwrites the value left
     * by an earlier save.
     */
    //设备数据更新广播
    private Intent intent;
    /**
     * HTTP client shared by every upload, download and delete in this class and by the secondary
     * helpers built in the getters below.
     */
    private UserDataHttpUtils userDataHttpUtils = new UserDataHttpUtils();

    /**
     * Private so that getInstance is the only entry point. The handler binds to the calling
     * thread's looper when it has one and to the main looper otherwise, so every handleMessage,
     * including the database writes done for messages 3 and 4, runs on that thread.
     */
    private UserDataHelper() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        //获得当前线程的looper，没有则使用主线程的looper，创建与之绑定的弱引用handler
        mHandler = new WeakReference<MHandler>(new MHandler(looper)).get();
        // Built once with the device-data refresh action; save and sync methods put extras on this
        // one object and message 1 broadcasts it, so extras written by one caller stay on it for
        // the next broadcast unless overwritten.
        intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
    }


    /**
     * Double-checked lazy creation: the unsynchronised check skips the lock once the instance
     * exists. The thread that makes the very first call decides which looper the handler uses, as
     * described at the constructor.
     */
    public static UserDataHelper getInstance() {
        if (userDataHelper == null) {
            synchronized (UserDataHelper.class) {
                if (userDataHelper == null) {
                    userDataHelper = new UserDataHelper();
                }
            }
        }
        return userDataHelper;
    }

    /**
     * 保存蓝牙血心一体数据
     *
     * @param bm40Data  数据
     * @param user      用户
     */
    public void saveHeartRateSpoBo(BM40Data bm40Data, User user, Boolean isUpgrade) {
        // Splits one combined reading into a blood-oxygen record and a blood-pressure record. Each
        // part is saved only when both of its own values are positive, so a reading that carries
        // only pressure skips the oxygen save, and one that carries only oxygen skips the pressure
        // save.
        String token = SP.getInstance().getToken();
        long appUserId = user.getAppUserId();
        long subUserId = user.getSubUserId();
        long deviceId = bm40Data.getDeviceId();
        // A missing or zero device time falls back to the phone's current time in milliseconds,
        // and both derived records share this one stamp.
        long createTime = bm40Data.getCreateTime() == null || bm40Data.getCreateTime() == 0 ?
                System.currentTimeMillis() : bm40Data.getCreateTime();
        //心率
        int pr = NumUtils.getIntValueOrZero(bm40Data.getHtrate());
        //血氧
        int spo2 = NumUtils.getIntValueOrZero(bm40Data.getSpo());
        //保存血心氧
        if (pr > 0 && spo2 > 0) {
            // Requires pulse rate and SpO2 both above zero. Perfusion index is fixed at 0 and
            // respiration rate defaults to 0 through getIntValueOrZero; saveBloodOxygen then
            // derives the row id from this stamp and the device id.
            UserDataBloodOxygen oxygen = new UserDataBloodOxygen();
            oxygen.setAppUserId(appUserId);
            oxygen.setSubUserId(subUserId);
            oxygen.setDeviceId(deviceId);
            oxygen.setSpo2(spo2);
            oxygen.setPr(pr);
            oxygen.setPi(0f);
            oxygen.setStamp(createTime);
            oxygen.setRr(NumUtils.getIntValueOrZero(bm40Data.getRr()));
            saveBloodOxygen(appUserId, subUserId, deviceId, token, oxygen);
        }
        //保存血压
        int SBP = NumUtils.getIntValueOrZero(bm40Data.getSbp());
        int DBP = NumUtils.getIntValueOrZero(bm40Data.getDbp());
        // Same positive test for systolic and diastolic pressure. The record claims unit 0 and
        // decimal point 0, so the raw device strings reach getToMmhg without any decimal scaling.
        if (SBP > 0 && DBP > 0) {
            SphyRecord sphyRecord = new SphyRecord();
            sphyRecord.setCreateTime(createTime);
            sphyRecord.setAppUserId(appUserId);
            sphyRecord.setSubUserId(subUserId);
            sphyRecord.setDeviceId(deviceId);
            sphyRecord.setSys(bm40Data.getSbp());
            sphyRecord.setDia(bm40Data.getDbp());
            sphyRecord.setUnit(0);
            sphyRecord.setPoint(0);
            sphyRecord.setPul(pr);
            // isUpgrade is passed as hasPul, so the pulse is also stored as a separate heart-rate
            // record only when isUpgrade is true; addBpmData false gives the pressure row data
            // source 0.
            saveBPM(sphyRecord, null, isUpgrade, false);
        }
    }

    /**
     * 上传体脂数据
     *
     * @param bodyFatRecord 体脂数据
     */
    public void saveUserBodyFat(BodyFatRecord bodyFatRecord, User user) {
        // Builds a body-index row from a scale record, stores and uploads it, then also stores the
        // pulse, if any, and a plain weight record taken from the same reading with the same time,
        // user and device.
        String token = SP.getInstance().getToken();
        // Kilograms feed the bone-mass and basal-metabolism ranges below. parseFloat throws if
        // getWeightToKg returns text that is not a number, and that happens before anything has
        // been stored.
        float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));
        int dataSource;
        // A null source counts as 0; the same value goes to both the body-index row and the
        // separate weight record.
        if (bodyFatRecord.getSource() == null) {
            dataSource = 0;
        } else {
            dataSource = bodyFatRecord.getSource().intValue();
        }

        final UserDataBodyindex userDataBodyindex = new UserDataBodyindex();
        //数据添加到本地数据库
        userDataBodyindex.setUploadTime(bodyFatRecord.getCreateTime());
        userDataBodyindex.setAppUserId(bodyFatRecord.getAppUserId());
        userDataBodyindex.setSubUserId(bodyFatRecord.getSubUserId());
        userDataBodyindex.setDeviceId(bodyFatRecord.getDeviceId());
        userDataBodyindex.setWeightUnit(bodyFatRecord.getWeightUnit());
        userDataBodyindex.setWeight(bodyFatRecord.getWeight());
        // Each interval is a comma-joined range built by one of the private standard helpers
        // below; a user without a usable height leaves the weight interval null.
        userDataBodyindex.setWeightInterval(getWeightStandard(user));
        // The weight standard is the gram value from getWeightToG, which applies the record's unit
        // and decimal point to the raw weight text.
        userDataBodyindex.setWeightStandard(AllUnitUtils.getWeightToG(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));
        userDataBodyindex.setDataSource(dataSource);
        // Each metric and its range are copied only when the device sent that metric, so absent
        // metrics stay unset on the row and are uploaded as they are.
        if (bodyFatRecord.getRom() != null) {
            userDataBodyindex.setRom(bodyFatRecord.getRom());
            userDataBodyindex.setRomInterval(getromStandard(user));
        }
        if (bodyFatRecord.getBmi() != null) {
            userDataBodyindex.setBmi(bodyFatRecord.getBmi());
            userDataBodyindex.setBmiInterval(getBmiStandard(user));
        }
        if (bodyFatRecord.getBfr() != null) {
            userDataBodyindex.setBfr(bodyFatRecord.getBfr());
            userDataBodyindex.setBfrInterval(getBfrStandard(user));
        }
        // Water content gates the whole extended group: bone mass, basal metabolism, protein, body
        // age, visceral fat and subcutaneous fat, with their ranges, are copied only when a water
        // value is present.
        if (bodyFatRecord.getVwc() != null) {
            userDataBodyindex.setVwc(bodyFatRecord.getVwc().toString());
            userDataBodyindex.setVwcInterval(getvwcStandard(user));
            userDataBodyindex.setBm(bodyFatRecord.getBm());
            userDataBodyindex.setBmInterval(getBmStandard(user, weightKg));
            userDataBodyindex.setBmStandard(AllUnitUtils.getWeightToG(bodyFatRecord.getWeightUnit(), bodyFatRecord.getBm(), bodyFatRecord.getWeightPoint()));
            userDataBodyindex.setBmr(bodyFatRecord.getBmr());
            userDataBodyindex.setBmrInterval(getBmrStandard(user, weightKg));
            userDataBodyindex.setPp(bodyFatRecord.getPp());
            userDataBodyindex.setPpInterval(getPpStandard(user));
            userDataBodyindex.setBodyAge(bodyFatRecord.getBodyAge());
            userDataBodyindex.setBodyAgeInterval(getBodyAge(user));
            userDataBodyindex.setUvi(bodyFatRecord.getUvi());
            userDataBodyindex.setUviInterval(getUviStandard());
            userDataBodyindex.setSfr(bodyFatRecord.getSfr());
            userDataBodyindex.setSfrInterval(getSubcutaneousFatStandard(user));
        }
        // -1 marks the row as not yet known to the server; the success callback calls
        // addUserDataBodyindex again on the same object with the server's id.
        userDataBodyindex.setId(-1L);

        dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);

        UserDataBodyindex bodyindex = userDataBodyindex;
        UserDataHttpUtils.OnUserDataListener onUserDataListener = new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object o) {
                // A success without data, or any failure, leaves the stored row at -1; nothing is
                // retried here.
                AddUserBodyindexBean addUserBodyindex = (AddUserBodyindexBean) o;
                if (addUserBodyindex != null && addUserBodyindex.getData() != null) {
                    //刷新ID，保证数据不会重复
                    userDataBodyindex.setId(addUserBodyindex.getData().getId());
                    dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                }
            }

            @Override
            public void onFailed(Object o) {
            }
        };
        // The upload starts only after the local write. Its callback runs later, while the
        // heart-rate and weight saves below start at once, so all three uploads are in flight
        // together.
        userDataHttpUtils.uploadBodyIndexData(token, formatBodyIndexUploadBean(bodyindex), onUserDataListener);
        // Pulse from the scale is stored as its own heart-rate record; saveHeartRate skips zero
        // and drops values of 255 or more.
        if (bodyFatRecord.getHeartRate() != null) {
            saveHeartRate(userDataBodyindex.getUploadTime(), userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), bodyFatRecord.getHeartRate());
        }
        //上传体重
        saveWeight(userDataBodyindex.getUploadTime(), userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), bodyFatRecord.getWeight(), userDataBodyindex.getWeightUnit(), userDataBodyindex.getWeightStandard(), userDataBodyindex.getWeightInterval(), dataSource);
    }


    /**
     * 上传体脂数据
     *
     * @param algooBodyInfo 体脂数据
     */
    public void saveUserBodyFat(HeightBodyFatRecord algooBodyInfo, User user) {
        // Handles a scale that also measures height. The body-index part runs only for data
        // display 0 with work model 1; the weight, pulse and height parts run for every record,
        // whichever branch was taken.
        String token = SP.getInstance().getToken();
        // Inside this branch the steps mirror the BodyFatRecord overload, except that no weight
        // interval is set on the row and the data source is always 0.
        if (algooBodyInfo.getDataDisplay() == 0 && algooBodyInfo.getWorkModel() == 1) {
            float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(algooBodyInfo.getWeightUnit(), algooBodyInfo.getWeight(), algooBodyInfo.getWeightPoint()));
            final UserDataBodyindex userDataBodyindex = new UserDataBodyindex();
            //数据添加到本地数据库
            userDataBodyindex.setUploadTime(algooBodyInfo.getCreateTime());
            userDataBodyindex.setAppUserId(algooBodyInfo.getAppUserId());
            userDataBodyindex.setSubUserId(algooBodyInfo.getSubUserId());
            userDataBodyindex.setDeviceId(algooBodyInfo.getDeviceId());
            userDataBodyindex.setWeightUnit(algooBodyInfo.getWeightUnit());
            userDataBodyindex.setWeight(algooBodyInfo.getWeight());
            userDataBodyindex.setWeightStandard(AllUnitUtils.getWeightToG(algooBodyInfo.getWeightUnit(), algooBodyInfo.getWeight(), algooBodyInfo.getWeightPoint()));
            if (algooBodyInfo.getRom() != null) {
                userDataBodyindex.setRom(algooBodyInfo.getRom());
                userDataBodyindex.setRomInterval(getromStandard(user));
            }
            if (algooBodyInfo.getBmi() != null) {
                userDataBodyindex.setBmi(algooBodyInfo.getBmi());
                userDataBodyindex.setBmiInterval(getBmiStandard(user));
            }
            if (algooBodyInfo.getBfr() != null) {
                userDataBodyindex.setBfr(algooBodyInfo.getBfr());
                userDataBodyindex.setBfrInterval(getBfrStandard(user));
            }
            if (algooBodyInfo.getVwc() != null) {
                userDataBodyindex.setVwc(algooBodyInfo.getVwc().toString());
                userDataBodyindex.setVwcInterval(getvwcStandard(user));
                userDataBodyindex.setBm(algooBodyInfo.getBm());
                userDataBodyindex.setBmInterval(getBmStandard(user, weightKg));
                userDataBodyindex.setBmStandard(AllUnitUtils.getWeightToG(algooBodyInfo.getWeightUnit(), algooBodyInfo.getBm(), algooBodyInfo.getWeightPoint()));
                userDataBodyindex.setBmr(algooBodyInfo.getBmr());
                userDataBodyindex.setBmrInterval(getBmrStandard(user, weightKg));
                userDataBodyindex.setPp(algooBodyInfo.getPp());
                userDataBodyindex.setPpInterval(getPpStandard(user));
                // Body age and visceral fat go through intValue before the float cast, so any
                // fractional part is dropped before the value is stored.
                userDataBodyindex.setBodyAge((float) algooBodyInfo.getBodyAge().intValue());
                userDataBodyindex.setBodyAgeInterval(getBodyAge(user));
                userDataBodyindex.setUvi((float) algooBodyInfo.getUvi().intValue());
                userDataBodyindex.setUviInterval(getUviStandard());
                userDataBodyindex.setSfr(algooBodyInfo.getSfr());
                userDataBodyindex.setSfrInterval(getSubcutaneousFatStandard(user));
            }
            userDataBodyindex.setDataSource(0);
            userDataBodyindex.setId(-1L);

            dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);

            UserDataHttpUtils.OnUserDataListener onUserDataListener = new UserDataHttpUtils.OnUserDataListener() {
                @Override
                public void onSuccess(Object o) {
                    AddUserBodyindexBean addUserBodyindex = (AddUserBodyindexBean) o;
                    if (addUserBodyindex != null && addUserBodyindex.getData() != null) {
                        //刷新ID，保证数据不会重复
                        userDataBodyindex.setId(addUserBodyindex.getData().getId());
                        dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                    }
                }

                @Override
                public void onFailed(Object o) {
                }
            };
            // After this upload the method falls through to the weight save, which runs for every
            // record: its gram value and interval are computed here from the record and the user,
            // since the body-index row may not exist.
            userDataHttpUtils.uploadBodyIndexData(token, formatBodyIndexUploadBean(userDataBodyindex), onUserDataListener);
        }
        //上传体重
        saveWeight(algooBodyInfo.getCreateTime(), algooBodyInfo.getAppUserId(), algooBodyInfo.getSubUserId(), token, algooBodyInfo.getDeviceId(), algooBodyInfo.getWeight(), algooBodyInfo.getWeightUnit(), AllUnitUtils.getWeightToG(algooBodyInfo.getWeightUnit().intValue(), algooBodyInfo.getWeight(), algooBodyInfo.getWeightPoint().intValue()), getWeightStandard(user), 0);
        //上传心率
        if (algooBodyInfo.getHeartRate() != null) {
            // Pulse from this scale becomes its own heart-rate record, with the reading's time,
            // user and device.
            saveHeartRate(algooBodyInfo.getCreateTime(), algooBodyInfo.getAppUserId(), algooBodyInfo.getSubUserId(), token, algooBodyInfo.getDeviceId(), algooBodyInfo.getHeartRate());
        }
        //上传身高
        if (algooBodyInfo.getHeight() != null) {
            // Height first updates the stored user profile with the raw height and unit, then gets
            // its own height record with the reading's time, device and decimal point.
            uploadUserHeight(user, algooBodyInfo.getHeight(), algooBodyInfo.getHeightUnit());
            saveHeightRecord(algooBodyInfo.getCreateTime(), algooBodyInfo.getAppUserId(), algooBodyInfo.getSubUserId(), algooBodyInfo.getDeviceId(), algooBodyInfo.getHeight(), algooBodyInfo.getHeightPoint(), algooBodyInfo.getHeightUnit());
        }
    }

    /**
     * 上传八电极体脂数据
     *
     * @param eightBodyFat 体脂数据
     */
    public void saveUserEightBodyFat(EightBodyFatRecord eightBodyFat, User user) {
        // Same flow as the BodyFatRecord overload with eight-electrode segment values added; the
        // body-index row always has data source 0 and no weight interval, while the separate
        // weight record gets one from getWeightStandard.
        String token = SP.getInstance().getToken();
        float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(eightBodyFat.getWeightUnit(), eightBodyFat.getWeight(), eightBodyFat.getWeightPoint()));
        final UserDataBodyindex userDataBodyindex = new UserDataBodyindex();
        //数据添加到本地数据库
        userDataBodyindex.setUploadTime(eightBodyFat.getCreateTime());
        userDataBodyindex.setAppUserId(eightBodyFat.getAppUserId());
        userDataBodyindex.setSubUserId(eightBodyFat.getSubUserId());
        userDataBodyindex.setDeviceId(eightBodyFat.getDeviceId());
        userDataBodyindex.setWeightUnit(eightBodyFat.getWeightUnit());
        userDataBodyindex.setWeight(eightBodyFat.getWeight());
        userDataBodyindex.setWeightStandard(AllUnitUtils.getWeightToG(eightBodyFat.getWeightUnit(), eightBodyFat.getWeight(), eightBodyFat.getWeightPoint()));
        if (eightBodyFat.getRom() != null) {
            userDataBodyindex.setRom(eightBodyFat.getRom());
            userDataBodyindex.setRomInterval(getromStandard(user));
        }
        if (eightBodyFat.getBmi() != null) {
            userDataBodyindex.setBmi(eightBodyFat.getBmi());
            userDataBodyindex.setBmiInterval(getBmiStandard(user));
        }
        if (eightBodyFat.getBfr() != null) {
            userDataBodyindex.setBfr(eightBodyFat.getBfr());
            userDataBodyindex.setBfrInterval(getBfrStandard(user));
        }
        if (eightBodyFat.getVwc() != null) {
            userDataBodyindex.setVwc(eightBodyFat.getVwc().toString());
            userDataBodyindex.setVwcInterval(getvwcStandard(user));
            userDataBodyindex.setBm(eightBodyFat.getBm());
            userDataBodyindex.setBmInterval(getBmStandard(user, weightKg));
            userDataBodyindex.setBmStandard(AllUnitUtils.getWeightToG(eightBodyFat.getWeightUnit(), eightBodyFat.getBm(), eightBodyFat.getWeightPoint()));
            userDataBodyindex.setBmr(eightBodyFat.getBmr());
            userDataBodyindex.setBmrInterval(getBmrStandard(user, weightKg));
            userDataBodyindex.setPp(eightBodyFat.getPp());
            userDataBodyindex.setPpInterval(getPpStandard(user));
            userDataBodyindex.setBodyAge(eightBodyFat.getBodyAge());
            userDataBodyindex.setBodyAgeInterval(getBodyAge(user));
            userDataBodyindex.setUvi(eightBodyFat.getUvi());
            userDataBodyindex.setUviInterval(getUviStandard());
            userDataBodyindex.setSfr(eightBodyFat.getSfr());
            userDataBodyindex.setSfrInterval(getSubcutaneousFatStandard(user));
            // Segment fat and muscle values for the four limbs and the trunk belong to the
            // extended group, so they are stored only when a water value is present.
            userDataBodyindex.setFatMassLeftTop(eightBodyFat.getFatMassLeftTop());
            userDataBodyindex.setFatMassRightTop(eightBodyFat.getFatMassRightTop());
            userDataBodyindex.setFatMassBody(eightBodyFat.getFatMassBody());
            userDataBodyindex.setFatMassLeftBottom(eightBodyFat.getFatMassLeftBottom());
            userDataBodyindex.setFatMassRightBottom(eightBodyFat.getFatMassRightBottom());
            userDataBodyindex.setMusleMassLeftTop(eightBodyFat.getMusleMassLeftTop());
            userDataBodyindex.setMusleMassRightTop(eightBodyFat.getMusleMassRightTop());
            userDataBodyindex.setMusleMassBody(eightBodyFat.getMusleMassBody());
            userDataBodyindex.setMusleMassLeftBottom(eightBodyFat.getMusleMassLeftBottom());
            userDataBodyindex.setMusleMassRightBottom(eightBodyFat.getMusleMassRightBottom());
        }
        userDataBodyindex.setDataSource(0);
        userDataBodyindex.setId(-1L);

        dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);

        UserDataHttpUtils.OnUserDataListener onUserDataListener = new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object o) {
                AddUserBodyindexBean addUserBodyindex = (AddUserBodyindexBean) o;
                if (addUserBodyindex != null && addUserBodyindex.getData() != null) {
                    //刷新ID，保证数据不会重复
                    userDataBodyindex.setId(addUserBodyindex.getData().getId());
                    dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                }
            }

            @Override
            public void onFailed(Object o) {
            }
        };
        userDataHttpUtils.uploadBodyIndexData(token, formatBodyIndexUploadBean(userDataBodyindex), onUserDataListener);
        if (eightBodyFat.getHeartRate() != null) {
            saveHeartRate(userDataBodyindex.getUploadTime(), userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), eightBodyFat.getHeartRate());
        }
        //上传体重
        saveWeight(userDataBodyindex.getUploadTime(), userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), eightBodyFat.getWeight(), userDataBodyindex.getWeightUnit(), AllUnitUtils.getWeightToG(userDataBodyindex.getWeightUnit().intValue(), eightBodyFat.getWeight(), eightBodyFat.getWeightPoint().intValue()), getWeightStandard(user), 0);
    }

    /**
     * 刷新UI接口
     */
    public interface OnRefreshUIListener {
        /**
         * Receives the pull type that the latest range sync saved in refreshStatus, delivered
         * through handler message 2.
         */
        void onRefresh(int refreshStatus);
    }

    /**
     * Copies every body-index field, ranges and eight-electrode segments included, into the upload
     * bean without any conversion; each field carries whatever the row currently holds.
     */
    private BodyIndexUploadBean formatBodyIndexUploadBean(UserDataBodyindex userDataBodyindex) {
        //体脂数据
        BodyIndexUploadBean bodyIndexUploadBean = new BodyIndexUploadBean();
        bodyIndexUploadBean.setUploadTime(userDataBodyindex.getUploadTime());  //时间戳
        bodyIndexUploadBean.setAppUserId(userDataBodyindex.getAppUserId());   //app用户Id
        bodyIndexUploadBean.setSubUserId(userDataBodyindex.getSubUserId());   //子用户ID
        bodyIndexUploadBean.setDeviceId(userDataBodyindex.getDeviceId());   //设备ID
        bodyIndexUploadBean.setWeightUnit(userDataBodyindex.getWeightUnit());  //体重单位
        bodyIndexUploadBean.setWeight(userDataBodyindex.getWeight());   //体重
        bodyIndexUploadBean.setWeightStandard(userDataBodyindex.getWeightStandard());  //体重标准
        bodyIndexUploadBean.setRom(userDataBodyindex.getRom());  //肌肉率
        bodyIndexUploadBean.setRomInterval(userDataBodyindex.getRomInterval());  //肌肉率区间
        bodyIndexUploadBean.setBmi(userDataBodyindex.getBmi());  //bmi
        bodyIndexUploadBean.setBmiInterval(userDataBodyindex.getBmiInterval());  //bmi区间
        bodyIndexUploadBean.setBfr(userDataBodyindex.getBfr());  //体脂率
        bodyIndexUploadBean.setBfrInterval(userDataBodyindex.getBfrInterval());  //体脂率区间
        bodyIndexUploadBean.setVwc(userDataBodyindex.getVwc());  //水分
        bodyIndexUploadBean.setVwcInterval(userDataBodyindex.getVwcInterval());  //水分区间
        bodyIndexUploadBean.setBm(userDataBodyindex.getBm());  //骨量
        bodyIndexUploadBean.setBmInterval(userDataBodyindex.getBmInterval());  //骨量区间
        bodyIndexUploadBean.setBmStandard(userDataBodyindex.getBmStandard());  //骨量标准
        bodyIndexUploadBean.setBmr(userDataBodyindex.getBmr());  //基础代谢
        bodyIndexUploadBean.setBmrInterval(userDataBodyindex.getBmrInterval());  //基础代谢区间
        bodyIndexUploadBean.setPp(userDataBodyindex.getPp());  //蛋白质
        bodyIndexUploadBean.setPpInterval(userDataBodyindex.getPpInterval());  //蛋白质区间
        bodyIndexUploadBean.setBodyAge(userDataBodyindex.getBodyAge());  //身体年龄
        bodyIndexUploadBean.setBodyAgeInterval(userDataBodyindex.getBodyAgeInterval());  //身体年龄区间
        bodyIndexUploadBean.setUvi(userDataBodyindex.getUvi());  //内脏脂肪指数
        bodyIndexUploadBean.setUviInterval(userDataBodyindex.getUviInterval());  //内脏脂肪指数区间
        bodyIndexUploadBean.setSfr(userDataBodyindex.getSfr());  //皮下脂肪率
        bodyIndexUploadBean.setSfrInterval(userDataBodyindex.getSfrInterval());  //皮下脂肪率区间
        bodyIndexUploadBean.setFatMassLeftTop(userDataBodyindex.getFatMassLeftTop()); //左上肢脂肪率
        bodyIndexUploadBean.setFatMassRightTop(userDataBodyindex.getFatMassRightTop()); //右上肢脂肪率
        bodyIndexUploadBean.setFatMassBody(userDataBodyindex.getFatMassBody()); //躯干脂肪率
        bodyIndexUploadBean.setFatMassLeftBottom(userDataBodyindex.getFatMassLeftBottom()); //左下肢脂肪率
        bodyIndexUploadBean.setFatMassRightBottom(userDataBodyindex.getFatMassRightBottom()); //右下肢脂肪率
        bodyIndexUploadBean.setMusleMassLeftTop(userDataBodyindex.getMusleMassLeftTop()); //左上肢肌肉率
        bodyIndexUploadBean.setMusleMassRightTop(userDataBodyindex.getMusleMassRightTop()); //右上肢肌肉率
        bodyIndexUploadBean.setMusleMassBody(userDataBodyindex.getMusleMassBody()); //躯干肌肉率
        bodyIndexUploadBean.setMusleMassLeftBottom(userDataBodyindex.getMusleMassLeftBottom()); //左下肢肌肉率
        bodyIndexUploadBean.setMusleMassRightBottom(userDataBodyindex.getMusleMassRightBottom()); //右下肢肌肉率
        bodyIndexUploadBean.setDataSource(userDataBodyindex.getDataSource());  //数据来源
        return bodyIndexUploadBean;
    }

    /**
     * Re-expresses a baby-scale reading as a BodyFatRecord and runs it through the main body-fat
     * save, so it produces a body-index row and a weight record. Nothing happens when no local
     * user matches the record's sub-user id.
     */
    public void saveUserBodyFat(BabyRecord babyRecord){
        User user = DBHelper.getInstance().findUserId(babyRecord.getSubUserId());
        if(user != null){
            BodyFatRecord record = new BodyFatRecord();
            record.setAppUserId(babyRecord.getAppUserId());
            record.setSubUserId(babyRecord.getSubUserId());
            record.setDeviceId(babyRecord.getDeviceId());
            record.setCreateTime(babyRecord.getCreateTime());
            record.setWeight(babyRecord.getWeight());
            record.setWeightUnit(babyRecord.getWeightUnit());
            record.setWeightPoint(babyRecord.getWeightPoint());
            // A null data source becomes 0 for both dataFrom and source; of these two, the
            // body-fat save reads only source.
            record.setDataFrom(babyRecord.getDataSource() == null ? 0 : babyRecord.getDataSource());
            record.setSource((long) (babyRecord.getDataSource() == null ? 0 : babyRecord.getDataSource()));
            record.setIsofflineRecord(0);  //不是离线数据
            // The body-fat id and offline flag are set on the record but the BodyFatRecord save
            // does not read either of them.
            record.setBodyFatId(-1l);  //id
            saveUserBodyFat(record,user);
        }
    }

    /**
     * 保存身高体脂
     */
    public void saveHeightRecord(HeightRecord heightRecord, User user) {
        // Height is converted to centimetres and then to tenths of a centimetre: 170.5 cm gives
        // 1705, and the int cast drops any further digits, so 170.56 also gives 1705.
        String heightCm = AllUnitUtils.getHeightToCm(heightRecord.getHeightUnit(),
                heightRecord.getHeight(), heightRecord.getHeightPoint());
        int heightStandard = (int) (Float.valueOf(heightCm) * 10);
        // A zero or negative result stops the method before any write, profile update or upload.
        // Float.valueOf throws if the converted text is not a number.
        if(heightStandard <= 0){  //如果身高数据不符合要求,则不存储
            return;
        }
        String token = SP.getInstance().getToken();
        final UserDataHeight userDataHeight = new UserDataHeight();
        userDataHeight.setUploadTime(heightRecord.getCreateTime());
        userDataHeight.setAppUserId(heightRecord.getAppUserId());
        userDataHeight.setSubUserId(heightRecord.getSubUserId());
        userDataHeight.setDeviceId(heightRecord.getDeviceId());
        userDataHeight.setHeight(heightRecord.getHeight());
        userDataHeight.setHeightPoint(heightRecord.getHeightPoint());
        userDataHeight.setHeightUnit(heightRecord.getHeightUnit());
        userDataHeight.setDataSource(0);
        userDataHeight.setHeightStandard(heightStandard);
        userDataHeight.setId(-1l);
        // The local row is written first with id -1 so the reading is kept even if the upload
        // fails; then the user profile takes the raw height and unit, and the success callback
        // writes the row again with the server id.
        dbUserDataHelper.addHeightData(userDataHeight);

        //更新用户的身高数据
        uploadUserHeight(user, heightRecord.getHeight(), heightRecord.getHeightUnit());

        userDataHttpUtils.uploadHeightRecord(userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(),
                userDataHeight.getDeviceId(), userDataHeight.getUploadTime(), userDataHeight.getDataSource(),
                userDataHeight.getHeight(), userDataHeight.getHeightUnit(), userDataHeight.getHeightPoint(),
                userDataHeight.getHeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        AddUserHeighBean addUserHeighBean = (AddUserHeighBean) object;
                        if (addUserHeighBean != null && addUserHeighBean.getData() != null) {
                            userDataHeight.setId(addUserHeighBean.getData().getId());
                            dbUserDataHelper.addHeightData(userDataHeight);
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });

        //有体重数据时，同时保存一条带BMI的体脂数据
        if (heightRecord.getWeight() != null && !heightRecord.getWeight().equals("-1")) {
            // The string "-1" is the no-weight marker. When a weight is present a body-fat record
            // is built and saved, so one reading yields a height row, a body-index row and a
            // weight row.
            BodyFatRecord record = new BodyFatRecord();
            record.setAppUserId(userDataHeight.getAppUserId());
            record.setSubUserId(userDataHeight.getSubUserId());
            record.setDeviceId(userDataHeight.getDeviceId());
            record.setCreateTime(userDataHeight.getUploadTime());
            record.setWeight(heightRecord.getWeight());
            record.setWeightUnit(heightRecord.getWeightUnit());
            // The weight's decimal point is assumed to be 1 both here and in the kilogram
            // conversion below; the height conversion also assumes 1.
            record.setWeightPoint(1);  //默认1位小数
            float curWeightValue = NumUtils.getFloatValueOrZero(AllUnitUtils.getWeightToKg(heightRecord.getWeightUnit(), heightRecord.getWeight(), 1));
            float heigth = NumUtils.getFloatValueOrZero(AllUnitUtils.getHeightToCm(heightRecord.getHeightUnit(), heightRecord.getHeight(), 1));  //默认1位小数
            // BMI is kilograms over metres squared, computed from centimetres: 70 kg at 175 cm
            // gives 70 / (175 × 175 / 10000) = 70 / 3.0625 ≈ 22.857, rounded half up to one
            // decimal as 22.9. If either value comes out zero, BMI is left unset.
            if (curWeightValue > 0 && heigth > 0) {
                float bmi = NumUtils.getFloatRoundHalfUp(curWeightValue / (heigth * heigth / 10000),1);//计算BMI
                record.setBmi(bmi);
            }
            record.setDataFrom(0);
            record.setIsofflineRecord(0);  //不是离线数据
            record.setBodyFatId(-1l);  //id
            saveUserBodyFat(record,user);
        }
    }

    /**
     * 保存身高
     */
    public void saveHeightRecord(long createTime, long appUserId, long subUserId, long deviceId, String height,
                                 Integer heightPoint, Integer heightUnit) {
        // Same local-then-upload flow as the HeightRecord overload but with no positive-height
        // guard, no profile update and no weight record; the height-scale body-fat save calls
        // uploadUserHeight itself just before calling this.
        String token = SP.getInstance().getToken();
        final UserDataHeight userDataHeight = new UserDataHeight();
        userDataHeight.setUploadTime(createTime);
        userDataHeight.setAppUserId(appUserId);
        userDataHeight.setSubUserId(subUserId);
        userDataHeight.setDeviceId(deviceId);
        userDataHeight.setHeight(height);
        userDataHeight.setHeightPoint(heightPoint);
        userDataHeight.setHeightUnit(heightUnit);
        userDataHeight.setDataSource(0);
        String heightCm = AllUnitUtils.getHeightToCm(heightUnit, height, heightPoint);
        // Tenths of a centimetre, so 165.0 cm gives 1650; Float.valueOf throws on text that is not
        // a number, and that happens before the local write.
        int heightStandard = (int) (Float.valueOf(heightCm) * 10);
        userDataHeight.setHeightStandard(heightStandard);
        userDataHeight.setId(-1l);
        dbUserDataHelper.addHeightData(userDataHeight);
        userDataHttpUtils.uploadHeightRecord(userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(),
                userDataHeight.getDeviceId(), userDataHeight.getUploadTime(), userDataHeight.getDataSource(),
                userDataHeight.getHeight(), userDataHeight.getHeightUnit(), userDataHeight.getHeightPoint(),
                userDataHeight.getHeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        AddUserHeighBean addUserHeighBean = (AddUserHeighBean) object;
                        if (addUserHeighBean != null && addUserHeighBean.getData() != null) {
                            userDataHeight.setId(addUserHeighBean.getData().getId());
                            dbUserDataHelper.addHeightData(userDataHeight);
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });
    }

    /**
     * 更新用户身高
     */
    private void uploadUserHeight(User user, String height, Integer heightUnit) {
        // A null user is skipped. A null unit is stored as "0"; otherwise the unit number becomes
        // its decimal text, so 1 gives "1". The profile keeps the raw height, not the converted
        // value.
        if (user != null) {
            user.setHeight(height);
            user.setHeightUnit(heightUnit == null ? "0" : "" + heightUnit);
            DBHelper.getInstance().updateUser(user);
        }
    }

    public void uploadUserDataHeight(UserDataHeight userDataHeight, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // Writes the caller's prepared row as it is, updates the profile of the user with that
        // sub-user id, then uploads. Both outcomes re-arm the broadcast; only a success with data
        // writes the server id back.
        dbUserDataHelper.addHeightData(userDataHeight);
        String token = SP.getInstance().getToken();
        // findUserId may return null, in which case uploadUserHeight skips the profile step and
        // only the height row is saved and uploaded.
        uploadUserHeight(DBHelper.getInstance().findUserId(userDataHeight.getSubUserId()),
                userDataHeight.getHeight(),  userDataHeight.getHeightUnit());
        userDataHttpUtils.uploadHeightRecord(userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(),
                userDataHeight.getDeviceId(), userDataHeight.getUploadTime(), userDataHeight.getDataSource(),
                userDataHeight.getHeight(), userDataHeight.getHeightUnit(), userDataHeight.getHeightPoint(),
                userDataHeight.getHeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        AddUserHeighBean addUserHeighBean = (AddUserHeighBean) object;
                        if (addUserHeighBean != null && addUserHeighBean.getData() != null) {
                            userDataHeight.setId(addUserHeighBean.getData().getId());
                            dbUserDataHelper.addHeightData(userDataHeight);
                            // Cancelling before re-posting keeps at most one pending message 1:
                            // ten saves finishing within two seconds of each other produce one
                            // broadcast, two seconds after the last.
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Object object) {
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }


    /**
     * 保存体重
     */
    public void saveWeight(long createTime, long appUserId, long subUserId, long deviceId, final String weight,
                           final int weightUnit, int weightPoint, User user) {
        // Public entry for a bare weight: fills in the gram value and the user's weight interval,
        // then hands off with data source 0. The interval is null when the user has no usable
        // height.
        String token = SP.getInstance().getToken();
        // Grams come from the weight text, unit and decimal point through getWeightToG; the same
        // value is stored as the weight standard and sent to the server.
        int weightG = AllUnitUtils.getWeightToG(weightUnit, weight, weightPoint);
        String weightStandard = getWeightStandard(user);
        int dataSource = 0;
        saveWeight(createTime, appUserId, subUserId, token, deviceId, weight, weightUnit, weightG, weightStandard, dataSource);
    }

    private void saveWeight(long createTime, long appUserId, long subUserId, String token,
                            long deviceId, final String weight, final int weightUnit, int weightG, String weightInterval, int dataSource) {
        // Unlike the other saves, no row is written before the upload: the row is written only in
        // the callbacks, with the server id after a success with data, or with -1 after a failure.
        // A success without data writes nothing.
        final UserDataWeight userDataWeight = new UserDataWeight();
        userDataWeight.setUploadTime(createTime);
        userDataWeight.setAppUserId(appUserId);
        userDataWeight.setSubUserId(subUserId);
        userDataWeight.setDeviceId(deviceId);
        userDataWeight.setWeight(weight);
        userDataWeight.setWeightUnit(weightUnit);
        userDataWeight.setWeightInterval(weightInterval);
        userDataWeight.setWeightStandard(weightG);
        userDataWeight.setDataSource(dataSource);
        userDataWeight.setId(-1l);
        // Both extras go on the shared intent now, so the broadcast scheduled by the callback
        // carries the lazy-loading key and this reading's time; a later save can overwrite either
        // before the broadcast fires.
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
        intent.putExtra(BroadcastConfig.EXTRA_REFRESH_DEVICE_DATA_TIME, createTime);  //设备服务模块,延迟加载设备历史数据
        userDataHttpUtils.uploadWeightRecord(appUserId, token, subUserId, deviceId, createTime, dataSource,
                weight, weightUnit, weightInterval, weightG, new UserDataHttpUtils.OnUserDataListener<AddUserWeightBean>() {
                    @Override
                    public void onSuccess(AddUserWeightBean addUserWeightBean) {
                        if (addUserWeightBean != null && addUserWeightBean.getData() != null) {
                            userDataWeight.setId(addUserWeightBean.getData().getId());
                            dbUserDataHelper.addUserWeightData(userDataWeight);
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        }
                    }

                    @Override
                    public void onFailed(AddUserWeightBean addUserWeightBean) {
                        // A failed upload still keeps the weight locally with id -1, and message 1
                        // is re-armed on both outcomes so the display picks up the new row.
                        dbUserDataHelper.addUserWeightData(userDataWeight);
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                });
    }

    /**
     * 上传体温数据
     */
    public void saveTemp(ThermometerRecord thermometerRecord, long updateId, OnDataUpdateListener onUpdateListener) {
        // Builds or updates a temperature row from a thermometer record, taking the last entry of
        // its comma-separated time and value lists. Parse errors are reported to the listener as a
        // failure for updateId instead of being thrown.
        try {
            UserDataTemp userDataTemp = new UserDataTemp();
            // An updateId other than -1 edits the stored row with that id; if no row has that id a
            // fresh row is built, so the edit turns into an insert.
            if (updateId != -1) {
                userDataTemp = dbUserDataHelper.getDBUserDataTemperatureHelper().getUserDataById(updateId);
                if (userDataTemp == null) {
                    userDataTemp = new UserDataTemp();
                }
            }
            userDataTemp.setAppUserId(thermometerRecord.getAppUserId());
            userDataTemp.setSubUserId(thermometerRecord.getSubUserId());
            userDataTemp.setDeviceId(thermometerRecord.getDeviceId());
            // Only the latest sample is kept: a time list "1000,2000,3000" yields upload time
            // 3000. An empty list string splits into one empty element, and parseLong on it throws
            // into the catch below.
            String[] tempTimes = thermometerRecord.getTempTime().split(",");
            if (tempTimes.length > 0) {
                userDataTemp.setUploadTime(Long.parseLong(tempTimes[tempTimes.length - 1]));
            }
            String[] temps = thermometerRecord.getTemp().split(",");
            if (temps.length > 0) {
                userDataTemp.setTemperatureValue("" + temps[temps.length - 1]);
            }
            userDataTemp.setTemperatureUnit(thermometerRecord.getTempUnit());
            // A missing decimal point defaults to 1, and the Celsius standard is computed from
            // value, point and unit straight away so the stored row and the upload agree.
            userDataTemp.setTemperaturePoint(thermometerRecord.getTempPoint() != null ? thermometerRecord.getTempPoint() : 1);  //默认1位小数
            userDataTemp.setTemperatureValueStandard(AllUnitUtils.getC(userDataTemp.getTemperatureValue(),
                    userDataTemp.getTemperaturePoint(), userDataTemp.getTemperatureUnit()));  //立马得到C标准
            userDataTemp.setDataSource(0);
            // An edited row keeps the server id it already had; only a row without one gets -1.
            if (userDataTemp.getDataId() == null) {
                userDataTemp.setDataId(-1l);
            }
            uploadTemp(userDataTemp, onUpdateListener);
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught; the listener may be null, and it receives the
            // id that was passed in, -1 for a new reading.
            e.printStackTrace();
            if (onUpdateListener != null) {
                onUpdateListener.onUpdateFailure(updateId);
            }
        }
    }


    /**
     * 上传体温数据
     */
    public void saveTemp(ForeHeadRecord foreHeadRecord, boolean isManual) {
        // Converts a forehead thermometer reading; isManual gives data source 1, otherwise 0, and
        // the decimal point is taken from the record without a default.
        UserDataTemp userDataTemp = new UserDataTemp();
        userDataTemp.setAppUserId(foreHeadRecord.getAppUserId());
        userDataTemp.setSubUserId(foreHeadRecord.getSubUserId());
        userDataTemp.setDeviceId(foreHeadRecord.getDeviceId());
        userDataTemp.setUploadTime(foreHeadRecord.getCreateTime());
        userDataTemp.setTemperatureUnit(foreHeadRecord.getTempUnit());
        userDataTemp.setTemperatureValue(foreHeadRecord.getTemp());
        userDataTemp.setTemperaturePoint(foreHeadRecord.getTempPoint());
        int standard = AllUnitUtils.getC(userDataTemp.getTemperatureValue(),
                userDataTemp.getTemperaturePoint(), userDataTemp.getTemperatureUnit());  //立马得到C标准

        userDataTemp.setTemperatureValueStandard(standard);
        userDataTemp.setDataSource(isManual ? 1 : 0);
        userDataTemp.setDataId(-1l);
        // Compared against 32 × 100 = 3200 in the units getC returns; a reading below that is
        // dropped before any local write or upload, so it never appears anywhere.
        if (standard < 32 * 100) {//体温只有大于等于32度的时候才上传
            return;
        }
        uploadTemp(userDataTemp);
    }

    /**
     * 上传温度
     */
    public void uploadTemp(UserDataTemp userDataTemp) {
        uploadTemp(userDataTemp, null);
    }

    /**
     * 上传温度
     */
    public void uploadTemp(final UserDataTemp userDataTemp, final OnDataUpdateListener onUpdateListener) {
        // A null data source defaults to 0 before the local write, so the stored row and the
        // upload carry the same value.
        if (userDataTemp.getDataSource() == null) {
            userDataTemp.setDataSource(0);   //默认测量的数据
        }
        // Keeps the local row id returned by the first write. The success callback reports this
        // id; the failure callback reports the id returned by its own second write.
        final long id = dbUserDataHelper.addTempData(userDataTemp);
        // Only the refresh key is set here; the time extra keeps whatever an earlier weight save
        // left on the shared intent.
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
        userDataHttpUtils.uploadTemp(userDataTemp.getAppUserId(), SP.getInstance().getToken(), userDataTemp.getSubUserId(),
                userDataTemp.getDeviceId(), userDataTemp.getUploadTime(), userDataTemp.getDataSource(),
                userDataTemp.getTemperatureValue(), userDataTemp.getTemperatureUnit(), userDataTemp.getTemperaturePoint(),
                userDataTemp.getTemperatureValueStandard(), userDataTemp.getDataId(), new UserDataHttpUtils.OnUserDataListener<AddUserTempBean>() {
                    @Override
                    public void onSuccess(AddUserTempBean addUserTempBean) {
                        if (addUserTempBean != null && addUserTempBean.getData() != null) {
                            // Temperature keeps the server id in dataId rather than id; the stored
                            // object is written a second time to carry it.
                            userDataTemp.setDataId(addUserTempBean.getData().getId());
                            dbUserDataHelper.addTempData(userDataTemp);
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        }
                        if (onUpdateListener != null) {
                            onUpdateListener.onUpdateSuccess(id);
                        }
                    }

                    @Override
                    public void onFailed(AddUserTempBean tempEntity) {
                        long id = dbUserDataHelper.addTempData(userDataTemp);
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        if (onUpdateListener != null) {
                            onUpdateListener.onUpdateFailure(id);
                        }
                    }
                });
    }

    /**
     * 保存血压数据
     */
    public void saveBPM(SphyRecord sphyRecord) {
        saveBPM(sphyRecord, null);
    }

    /**
     * 保存血压数据
     */
    public void saveBPM(SphyRecord sphyRecord, OnUserDataUpdateListener listener) {
        // Default path: the pulse is also stored as a heart-rate record and the pressure row gets
        // data source 0.
        saveBPM(sphyRecord, listener, true, false);
    }

    public void saveBPM(SphyRecord sphyRecord, final OnUserDataUpdateListener onUserDataUpdateListener, Boolean hasPul, boolean addBpmData) {
        // Stores a blood-pressure row, optionally a heart-rate record from its pulse, and uploads
        // the pressure. The pressure callbacks re-arm no handler message; only the heart-rate
        // save, when it runs, schedules a broadcast.
        String token = SP.getInstance().getToken();
        final UserDataBPM userDataBPM = new UserDataBPM();
        userDataBPM.setUploadTime(sphyRecord.getCreateTime());
        userDataBPM.setAppUserId(sphyRecord.getAppUserId());
        userDataBPM.setSubUserId(sphyRecord.getSubUserId());
        userDataBPM.setDeviceId(sphyRecord.getDeviceId());
        userDataBPM.setDbp(sphyRecord.getDia());
        userDataBPM.setSbp(sphyRecord.getSys());
        userDataBPM.setBpUnit(sphyRecord.getUnit());
        // Standard values are mmHg from getToMmhg using the record's decimal point and unit; both
        // are unboxed with intValue, so both must be set on the record.
        userDataBPM.setDbpStandard(AllUnitUtils.getToMmhg(sphyRecord.getDia(), sphyRecord.getPoint().intValue(),
                sphyRecord.getUnit().intValue()));
        userDataBPM.setSbpStandard(AllUnitUtils.getToMmhg(sphyRecord.getSys(), sphyRecord.getPoint().intValue(),
                sphyRecord.getUnit().intValue()));
        // addBpmData selects data source 1, otherwise 0; the value is stored and uploaded
        // unchanged.
        userDataBPM.setDataSource(addBpmData ? 1 : 0);
        userDataBPM.setId(-1L);
        // The pulse is kept on the pressure row whether or not hasPul is true.
        userDataBPM.setHr(sphyRecord.getPul());

        dbUserDataHelper.addBPMData(userDataBPM);
        // hasPul is unboxed and so must not be null; the pulse must also be present and positive.
        // The heart-rate save starts before the pressure upload.
        if (hasPul && sphyRecord.getPul() != null && sphyRecord.getPul() > 0)
            saveHeartRate(sphyRecord.getCreateTime(), sphyRecord.getAppUserId(), sphyRecord.getSubUserId(),
                    token, sphyRecord.getDeviceId(), sphyRecord.getPul());//血压测量时附带心率

        // 保存到服务器
        userDataHttpUtils.uploadBPM(userDataBPM.getAppUserId(), token, userDataBPM.getSubUserId(), userDataBPM.getDeviceId(),
                sphyRecord.getDia(), sphyRecord.getSys(), "", "", userDataBPM.getBpUnit(),
                userDataBPM.getSbpStandard(), userDataBPM.getDbpStandard(), userDataBPM.getDataSource(),
                userDataBPM.getUploadTime(),userDataBPM.getHr(),
                new UserDataHttpUtils.OnUserDataListener<AddUserBPMBean>() {
                    @Override
                    public void onSuccess(AddUserBPMBean data) {
                        // The server id replaces -1 by writing the same object again; the response
                        // object itself is dereferenced here. On failure the row keeps -1.
                        if (data.getData() != null) {
                            userDataBPM.setId(data.getData().getId());
                            dbUserDataHelper.addBPMData(userDataBPM);
                        }
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateSuccess();
                    }

                    @Override
                    public void onFailed(AddUserBPMBean data) {
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateFailure();
                    }
                });
    }

    public void saveHeartRate(long date, long appUserid, long subUserid, String token, long deviceId, Integer pul) {
        // Pulses of 255 or more are dropped here silently with no callback, while the
        // seven-argument overload below has no upper bound.
        if (pul != null && pul >= 255) return;
        saveHeartRate(date, appUserid, subUserid, token, deviceId, pul, null);
    }

    public void saveHeartRate(long date, long appUserid, long subUserid, String token, long deviceId,
                              Integer pul, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // Null or zero means nothing to store: it is logged, reported to the listener as success,
        // and neither written nor uploaded.
        if (pul == null || pul == 0) {
            L.i("saveHeartRate心率为null或者0,默认直接成功跳过上传");
            if (null != onUserDataUpdateListener)
                onUserDataUpdateListener.onUpdateSuccess();
            return;
        }
        final UserDataHeartRate userDataHeartRate = new UserDataHeartRate();
        userDataHeartRate.setUploadTime(date);
        userDataHeartRate.setAppUserId(appUserid);
        userDataHeartRate.setSubUserId(subUserid);
        userDataHeartRate.setDeviceId(deviceId);
        // Type, data source and standard are fixed: type 0, source 0, and a standard equal to the
        // pulse itself, as also sent in the upload.
        userDataHeartRate.setId(-1L);
        userDataHeartRate.setDataSource(0);
        userDataHeartRate.setHrType(0);
        userDataHeartRate.setHrValue(pul);
        userDataHeartRate.setHrStandard(pul);

        // Written first with id -1. Both callbacks write the object again, with the server id on
        // success, so the row exists even when the upload fails.
        dbUserDataHelper.addUserDataHeartRate(userDataHeartRate);
        // Puts the lazy-loading key on the shared intent for the broadcast re-armed by either
        // callback.
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);//延时更新
        userDataHttpUtils.uploadHeartRate(appUserid, token, subUserid, deviceId,
                date, 0, pul, pul, 0, new UserDataHttpUtils.OnUserDataListener<AddUserHeartRateBean>() {
                    @Override
                    public void onSuccess(AddUserHeartRateBean data) {
                        if (data.getData() != null) {
                            userDataHeartRate.setId(data.getData().getId());
                            dbUserDataHelper.addUserDataHeartRate(userDataHeartRate);
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        }
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateSuccess();
                    }

                    @Override
                    public void onFailed(AddUserHeartRateBean data) {
                        dbUserDataHelper.addUserDataHeartRate(userDataHeartRate);
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateFailure();
                    }
                });
    }

    public void saveStepOrSport(long subUserId, final long deviceId, final WatchRecord watchRecord) {
        saveStepOrSport(subUserId, deviceId, watchRecord, null);
    }

    public void saveStepOrSport(WatchRecord watchRecord, OnUserDataUpdateListener onUserDataUpdateListener) {
        saveStepOrSport(watchRecord.getSubUserId(), watchRecord.getDeviceId(), watchRecord, onUserDataUpdateListener);
    }


    /**
     * 保存步数和运动数据
     */
    public void saveStepOrSport(final long subUserId, final long deviceId, final WatchRecord watchRecord,
                                final OnUserDataUpdateListener onUserDataUpdateListener) {
        // The buffer is created on demand because the upload callbacks below add to it.
        if (watchRecordList == null) watchRecordList = new ArrayList<>();
        // The upload runs only when the local insert reports success; otherwise nothing is
        // uploaded and the listener is never called.
        if (dbUserDataHelper.addStepData(watchRecord)) {//如果保存成功
            // Every watch field goes onto the sport upload. A null map type is sent as 0 and a
            // null trace URL as an empty string; parseInt throws if the map type text is not a
            // number.
            UserDataBuilder.newSportDataBuilder()
                    .setSubUserId(subUserId)
                    .setDeviceId(deviceId)
                    .setUploadTime(watchRecord.getUploadTime())
                    .setStepNumber(watchRecord.getStepNumber())
                    .setStepNumberTarget(watchRecord.getStepNumberTarget())
                    .setRunLength(watchRecord.getRunLength())
                    .setRunLengthUnit(watchRecord.getRunLengthUnit())
                    .setRunTime(watchRecord.getRunTime())
                    .setRunTimeUnit(watchRecord.getRunTimeUnit())
                    .setRunCalories(watchRecord.getRunCalories())
                    .setRunCaloriesUnit(watchRecord.getRunCaloriesUnit())
                    .setRunResult(watchRecord.getRunResult()) //运动成绩
                    .setRunType(watchRecord.getRunType())// 运动类型
                    .setHeartRate(watchRecord.getHeartRate())
                    .setSpeed(watchRecord.getSpeed())
                    .setSpeedUnit(watchRecord.getSpeedUnit())
                    .setSpeedMin(watchRecord.getSpeedMin())
                    .setSpeedMax(watchRecord.getSpeedMax())
                    .setCadence(watchRecord.getCadenceAvg())
                    .setCadenceUnit(watchRecord.getCadenceUnit())
                    .setStride(watchRecord.getStride())
                    .setStrideUnit(watchRecord.getStrideUnit())
                    .setPace(watchRecord.getPace())
                    .setPaceUnit(watchRecord.getPaceUnit())
                    .setMapType(Integer.parseInt((watchRecord.getMapType() == null) ? "0" :
                            watchRecord.getMapType()))
                    .setMapTraceUrl((watchRecord.getMapTraceUrl() == null) ? "" : watchRecord.getMapTraceUrl())
                    .build(userDataHttpUtils, new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T o) {
                            // A null response or one without data still reports success to the
                            // listener, but the record is neither stamped nor queued.
                            AddSportsBean response = (AddSportsBean) o;
                            if (null != response) {
                                if (null != response.getData()) {
                                    L.i("上传服务器成功id:" + response.getData().getId());
                                    // A success with data stamps the server id on the record and
                                    // queues it for message 3, which writes the buffered records
                                    // in one batch two seconds after the last queued upload.
                                    watchRecord.setWatchId(response.getData().getId());
                                    watchRecordList.add(watchRecord);
                                    mHandler.removeMessages(3);
                                    mHandler.sendEmptyMessageDelayed(3, 2000);
                                }
                            }
                            if (null != onUserDataUpdateListener)
                                onUserDataUpdateListener.onUpdateSuccess();
                        }

                        @Override
                        public <T> void onFailed(T o) {
                            // Failed uploads are queued too, without a server id, so message 3
                            // still writes them and re-arms the broadcast.
                            watchRecordList.add(watchRecord);
                            mHandler.removeMessages(3);
                            mHandler.sendEmptyMessageDelayed(3, 2000);
                            if (null != onUserDataUpdateListener)
                                onUserDataUpdateListener.onUpdateFailure();
                        }
                    });
        }
    }

    /**
     * 保存跳绳数据
     */
    public void saveJumpRopeSport(final WatchRecord watchRecord,
                                  final OnUserDataUpdateListener onUserDataUpdateListener) {
        if (watchRecordList == null) watchRecordList = new ArrayList<>();
        // Unlike saveStepOrSport, the upload runs whatever the local insert returns, and sends
        // only the fields a rope session has: count, target, time, calories and type.
        dbUserDataHelper.addStepData(watchRecord);
        UserDataBuilder.newSportDataBuilder()
                .setSubUserId(watchRecord.getSubUserId())
                .setDeviceId(watchRecord.getDeviceId())
                .setUploadTime(watchRecord.getUploadTime())
                .setStepNumber(watchRecord.getStepNumber())
                .setStepNumberTarget(watchRecord.getStepNumberTarget())
                .setRunTime(watchRecord.getRunTime())
                .setRunTimeUnit(watchRecord.getRunTimeUnit())
                .setRunCalories(watchRecord.getRunCalories())
                .setRunCaloriesUnit(watchRecord.getRunCaloriesUnit())
                .setRunType(watchRecord.getRunType())
                .build(userDataHttpUtils, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddSportsBean response = (AddSportsBean) o;
                        if (null != response) {
                            if (null != response.getData()) {
                                watchRecord.setWatchId(response.getData().getId());
                                watchRecordList.add(watchRecord);
                                mHandler.removeMessages(3);
                                mHandler.sendEmptyMessageDelayed(3, 2000);
                            }
                        }
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateSuccess();
                    }

                    @Override
                    public <T> void onFailed(T o) {
                        watchRecordList.add(watchRecord);
                        mHandler.removeMessages(3);
                        mHandler.sendEmptyMessageDelayed(3, 2000);
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateFailure();
                    }
                });
    }

    public void saveSleep(long appUserId, String token, final long subUserId, long deviceId, SleepRecord sleepRecord) {
        saveSleep(appUserId, token, subUserId, deviceId, sleepRecord, null);
    }

    public void saveSleep(final SleepRecord sleepRecord, final OnUserDataUpdateListener onUserDataUpdateListener) {
        saveSleep(sleepRecord.getAppUserId(), SP.getInstance().getToken(), sleepRecord.getSubUserId(),
                sleepRecord.getDeviceId(), sleepRecord, onUserDataUpdateListener);
    }

    /**
     * 保存睡眠数据
     */
    public void saveSleep(long appUserId, String token, long subUserId, long deviceId, final SleepRecord sleepRecord,
                          final OnUserDataUpdateListener onUserDataUpdateListener) {
        // The buffer is created on demand because the callbacks add to it.
        if (sleepRecordList == null) sleepRecordList = new ArrayList<>();
        // Forces id -1 and stores the record before uploading; either callback queues it for
        // message 4, which writes the buffered records again, carrying the server id when one came
        // back.
        sleepRecord.setSleepId(-1L);
        dbUserDataHelper.addSleepData(sleepRecord);//保存睡眠记录
        userDataHttpUtils.uploadSleepData(appUserId, token, subUserId, deviceId, sleepRecord.getUploadTime(),
                sleepRecord.getSleepTimeUnit(), sleepRecord.getSleepUp(), sleepRecord.getSleepLight(),
                sleepRecord.getSleepIn(), sleepRecord.getSleepHeavy(), sleepRecord.getSleepResult(),
                sleepRecord.getSleepUpStandard(), sleepRecord.getSleepLightStandard(),
                sleepRecord.getSleepHeavyStandard(), sleepRecord.getSleepInStandard(),
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddSleepBean response = (AddSleepBean) o;
                        if (response != null && response.getData() != null) {
                            sleepRecord.setSleepId(response.getData().getId());
                            sleepRecordList.add(sleepRecord);

                            mHandler.removeMessages(4);
                            mHandler.sendEmptyMessageDelayed(4, 2000);
                        }
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateSuccess();
                    }

                    @Override
                    public <T> void onFailed(T o) {
                        // A failed upload queues the record with id -1, so message 4 still writes
                        // it and triggers the broadcast.
                        sleepRecordList.add(sleepRecord);
                        mHandler.removeMessages(4);
                        mHandler.sendEmptyMessageDelayed(4, 2000);
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateFailure();
                    }
                });
    }

    /**
     * 保存血氧数据
     */
    public void saveBloodOxygen(long appUserId, long subUserId, long deviceId, String token,
                                UserDataBloodOxygen userDataBloodOxygen) {
        saveBloodOxygen(appUserId, subUserId, deviceId, token, userDataBloodOxygen, null);
    }

    public void saveBloodOxygen(UserDataBloodOxygen userDataBloodOxygen, OnUserDataUpdateListener onUserDataUpdateListener) {
        saveBloodOxygen(userDataBloodOxygen.getAppUserId(), userDataBloodOxygen.getSubUserId(),
                userDataBloodOxygen.getDeviceId(), SP.getInstance().getToken(), userDataBloodOxygen, onUserDataUpdateListener);
    }

    /**
     * 保存到数据库和服务器
     */
    public void saveBloodOxygen(long appUserId, long subUserId, long deviceId, String token,
                                final UserDataBloodOxygen userDataBloodOxygen,
                                final OnUserDataUpdateListener onUserDataUpdateListener) {
        // The local id is the stamp plus the device id, added as numbers and then turned into
        // text: stamp 1000 and device 5 give "1005". A second reading from the same device at the
        // same stamp gets the same id.
        userDataBloodOxygen.setId("" + (userDataBloodOxygen.getStamp() + deviceId));

        // Stored before the upload, without a server id; the uid is filled in only after a
        // successful answer with data.
        dbUserDataHelper.addUserDataBloodOxygen(userDataBloodOxygen);

        userDataHttpUtils.uploadBloodOxygenRecord(appUserId, subUserId, deviceId, token, userDataBloodOxygen.getStamp(),
                userDataBloodOxygen.getSpo2(), userDataBloodOxygen.getPr(), userDataBloodOxygen.getPi(),
                userDataBloodOxygen.getRr(),
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddBloodOxygenBean response = (AddBloodOxygenBean) o;
                        if (null != response) {
                            if (null != response.getData()) {
                                // The server id goes into uid, leaving the stamp-based local id
                                // unchanged; the full sync later reads uid as its cursor.
                                userDataBloodOxygen.setUid(response.getData().getUid());
                                dbUserDataHelper.addUserDataBloodOxygen(userDataBloodOxygen);
                                mHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }

                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateSuccess();
                    }

                    @Override
                    public <T> void onFailed(T o) {
                        // Failure leaves the local row without a uid and schedules no message.
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateFailure();
                    }
                });
    }

    public void saveGlu(long appUserId, String token, long subUserId, long deviceId,
                        BloodSugarRecord bloodSugarRecord) {
        saveGlu(appUserId, token, subUserId, deviceId, bloodSugarRecord, null);
    }

    public void saveGlu(BloodSugarRecord bloodSugarRecord, OnUserDataUpdateListener onUserDataUpdateListener) {
        saveGlu(bloodSugarRecord.getAppUserId(), SP.getInstance().getToken(), bloodSugarRecord.getSubUserId(),
                bloodSugarRecord.getDeviceId(), bloodSugarRecord, onUserDataUpdateListener);
    }

    public void saveGlu(long appUserId, String token, long subUserId, long deviceId,
                        BloodSugarRecord bloodSugarRecord, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // The local row is built from the device record, with its id from bsId. After a successful
        // upload the server's own copy is converted and stored, so the stored row then carries the
        // server's id and values.
        dbUserDataHelper.addUserDataGlu(toSaveGlu(bloodSugarRecord));
        // The glucose value is sent as text; a null standard stays null instead of becoming the
        // text "null".
        userDataHttpUtils.upGluData(appUserId, token, subUserId, deviceId, bloodSugarRecord.getUploadTime(),
                bloodSugarRecord.getBsValue() + "",
                bloodSugarRecord.getBsStandard() == null ? null : bloodSugarRecord.getBsStandard() + "",
                bloodSugarRecord.getBsUnit(), bloodSugarRecord.getTimeType(), bloodSugarRecord.getGluFastingResult(),
                bloodSugarRecord.getGluFastingInterval(), bloodSugarRecord.getDataFrom(),
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddBloodsugarBean response = (AddBloodsugarBean) o;
                        if (null != response.getData()) {
                            dbUserDataHelper.addUserDataGlu(toSaveGlu(response.getData()));
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        }

                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateSuccess();
                    }

                    @Override
                    public <T> void onFailed(T o) {
                        // Failure keeps the local row and still re-arms message 1, so a broadcast
                        // follows either way.
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateFailure();
                    }
                });
    }

    /**
     * Converts a server blood-sugar bean whose numbers arrive as text. Standard, result and
     * interval are optional and skipped when null; unit and value are parsed unconditionally, so
     * both must be present and numeric or the call throws.
     */
    private UserDataGlu toSaveGlu(BloodsugarBean bloodsugarBean) {
        UserDataGlu userDataGlu = new UserDataGlu();
        userDataGlu.setAppUserId(bloodsugarBean.getAppUserId());
        userDataGlu.setDeviceId(bloodsugarBean.getDeviceId());
        userDataGlu.setSubUserId(bloodsugarBean.getSubUserId());
        userDataGlu.setUploadTime(bloodsugarBean.getUploadTime());
        userDataGlu.setId(bloodsugarBean.getId());
        if (null != bloodsugarBean.getGluFastingStandard()) {
            userDataGlu.setBsStandard(Float.parseFloat(bloodsugarBean.getGluFastingStandard()));
        }
        userDataGlu.setBsUnit(Integer.parseInt(bloodsugarBean.getGluUnit()));
        userDataGlu.setBsValue(Float.parseFloat(bloodsugarBean.getGluFasting()));
        if (null != bloodsugarBean.getGluFastingResult()) {
            userDataGlu.setGluFastingResult(Integer.parseInt(bloodsugarBean.getGluFastingResult()));
        }
        // The server's eat type becomes the local time type, and the day key below is derived from
        // the upload time.
        userDataGlu.setTimeType(bloodsugarBean.getGluEatType());
        if (null != bloodsugarBean.getGluFastingInterval()) {
            userDataGlu.setGluFastingInterval(bloodsugarBean.getGluFastingInterval());
        }
        userDataGlu.setTimeAllDate(TimeUtils.getTimeDayAll(userDataGlu.getUploadTime()));
        userDataGlu.setDataSource(bloodsugarBean.getDataSource());
        return userDataGlu;
    }

    /**
     * Field-by-field copy from a device record; the data source comes from dataFrom and the day
     * key is derived exactly as for server beans.
     */
    private UserDataGlu toSaveGlu(BloodSugarRecord bloodSugarRecord) {
        UserDataGlu userDataGlu = new UserDataGlu();
        userDataGlu.setAppUserId(bloodSugarRecord.getAppUserId());
        userDataGlu.setDeviceId(bloodSugarRecord.getDeviceId());
        userDataGlu.setSubUserId(bloodSugarRecord.getSubUserId());
        userDataGlu.setUploadTime(bloodSugarRecord.getUploadTime());
        userDataGlu.setId(bloodSugarRecord.getBsId());
        userDataGlu.setBsStandard(bloodSugarRecord.getBsStandard());
        userDataGlu.setBsUnit(bloodSugarRecord.getBsUnit());
        userDataGlu.setBsValue(bloodSugarRecord.getBsValue());
        userDataGlu.setGluFastingResult(bloodSugarRecord.getGluFastingResult());
        userDataGlu.setTimeType(bloodSugarRecord.getTimeType());
        userDataGlu.setGluFastingInterval(bloodSugarRecord.getGluFastingInterval());
        userDataGlu.setTimeAllDate(TimeUtils.getTimeDayAll(userDataGlu.getUploadTime()));
        userDataGlu.setDataSource(bloodSugarRecord.getDataFrom());
        return userDataGlu;
    }

    /**
     * The database helper takes the sub-user id first and the user id second, the reverse of this
     * method's parameter order.
     */
    public List<UserDataBodyindex> getUserUserDataBodyIndex(long userId, long subUserId, int time) {
        return dbUserDataHelper.getUserUserDataBodyIndex(subUserId, userId, time);
    }

    /**
     * 获取用户体脂记录，过滤值是0的
     */
    public List<UserDataBodyindex> getUserUserDataBodyIndexNoZero(long time, long userId,int type) {
        // Pass-through with the argument order changed to user id, time, type; which rows count as
        // zero is decided by the database helper.
        return dbUserDataHelper.getUserUserDataBodyIndexNoZero(userId, time,type);
    }

    /**
     * 获取用户体重记录
     *
     * @param turn
     */

    public List<UserDataWeight> getUserWeightdata(long time, long userId, int turn) {
        // These readers delegate to the database helpers; turn limits how many rows come back, and
        // both sync methods pass 1 to get only the newest row as a cursor.
        return dbUserDataHelper.getUserWeightdata(userId, time, turn);
    }

    public List<UserDataHeartRate> getUserHearRate(long time, long userId, int turn) {
        return dbUserDataHelper.getUserDataHeartRate(userId, time, turn);
    }


    public List<UserDataBPM> getUserBPM(long time, long userId, int turn) {
        return dbUserDataHelper.getUserBPMData(userId, time, turn);
    }

    public List<UserDataTemp> getUserTemp(long time, long userId, int turn) {
        // Temperature reads go through the thermometer helper, while the single-row lookups in
        // saveTemp go through the temperature helper.
        return dbUserDataHelper.getDBUserDataThermometerHelper().getUserData(time, userId, turn);
    }

    public List<UserDataHeight> getUserHeight(long time, long userId, int turn) {
        return dbUserDataHelper.getUserHeightdata(userId, time, turn);
    }

    public List<WatchRecord> getUserSport(long time, long userId, int turn) {
        // Sport and step lists both come from the sport helper with a trailing 0; the step variant
        // differs only in the helper query it calls.
        return DBHelper.getInstance().getSportHelper().getSportDataBySubUserId(time, userId, turn, 0);
    }

    public List<WatchRecord> getUserStep(long time, long userId, int turn) {
        return DBHelper.getInstance().getSportHelper().getSportDataByStep(time, userId, turn, 0);
    }

    public List<UserDataGlu> getUserGlu(long time, long userId, int turn) {
        // The plain glucose list goes through the glucose helper, while getUserGluByData uses a
        // separate facade query.
        return dbUserDataHelper.getDBUserDataGluHelper().getUserData(time, userId, turn);
    }


    public List<UserDataGlu> getUserGluByData(long time, long userId, int turn) {
        return dbUserDataHelper.getUserGluDataByData(userId, time, turn);
    }

    public List<UserDataGlu> getUserGluByTimeRange(long time, long userId, long startTime, long endTime) {
        return dbUserDataHelper.getDBUserDataGluHelper().getUserData(time, userId, startTime, endTime);
    }

    /**
     * 获取步数记录，过滤值是0的
     *
     * @param userId 子用户ID
     * @param turn   获取条数
     */
    public List<WatchRecord> getUserStepNoZero(long time, long userId, int turn) {
        return DBHelper.getInstance().getSportHelper().getSportDataByStepNoZero(time, userId, turn, 0);
    }

    /**
     * 按照天的方式获取步数记录，过滤值是0的
     *
     * @param userId 子用户ID
     * @param dateString 日期
     * @return
     */
    public List<WatchRecord> getUserNewDayStepNoZero(long time,long userId ,String dateString) {
        // Delegates with turn -1, leaving the row limit to the sport helper's handling of that
        // value.
        return getUserNewDayStepNoZero(time, userId, dateString, -1);
    }

    /**
     * 按日期获取全部步数数据
     * @param time
     * @param userId
     * @return
     */
    public WatchRecord getSportDataByStepDayAll(long time,long userId ,String dateString) {
        return DBHelper.getInstance().getSportHelper().getSportDataByStepDayAll(time,userId,dateString);
    }

    /**
     * 获取全部步数数据
     * @param time
     * @param userId
     * @return
     */
    public List<WatchRecord> getSportDataByStepDayAll(long time,long userId) {
        // Defaults to turn -1 and to daily rather than monthly grouping.
        return getSportDataByStepDayAll(time,userId,-1,false);
    }

    /**
     *
     * @param time
     * @param userId
     * @param turn 获取条数
     * @param isMonth 是否查询月数据
     * @return
     */
    public List<WatchRecord> getSportDataByStepDayAll(long time,long userId,int turn,boolean isMonth) {
        return DBHelper.getInstance().getSportHelper().getSportDataByStepDayAll(time, userId, turn, isMonth);
    }

    /**
     * 按照天的方式获取步数记录，过滤值是0的
     *
     * @param userId 子用户ID
     * @param dateString 日期
     * @return
     */
    public List<WatchRecord> getUserNewDayStepNoZero(long time,long userId ,String dateString,int turn) {
        return DBHelper.getInstance().getSportHelper().getSportDataByStepNoZero(time, userId, dateString, turn);
    }


    /**
     * 获取步数记录，过滤值是0的
     *
     * @param userId 子用户ID
     */
    public List<WatchRecord> getUserStepDataNoZeroTimeRange(long time, long userId, long startTime, long endTime) {
        return this.getUserStepDataNoZeroTimeRange(time,userId,startTime,endTime,-1);
    }

    /**
     * 获取步数记录，过滤值是0的
     *
     * @param userId 子用户ID
     * @param turn   获取条数
     */
    public List<WatchRecord> getUserStepDataNoZeroTimeRange(long time, long userId, long startTime, long endTime, int turn) {
        return DBHelper.getInstance().getSportHelper().getSportDataByStepNoZeroWithTimeRange(time, userId, startTime, endTime, turn);
    }



    /**
     * 以天为分组，获取步数数据
     *
     * @param userId 子用户ID
     *
     */
    public List<DBSportDataHelper.ValueTimeBean> getUserStepDataNoZeroGroupByDay(long time, long userId) {
        return DBHelper.getInstance().getSportHelper().getSportDataByStepNoZeroGroupDay(time,userId);
    }

    /**
     * 保存临时的记录
     * @param watchRecord
     */
    public void saveTempData(WatchRecord watchRecord){
        // Writes straight to the sport table with no upload and no refresh message; deleteTempData
        // removes such rows through the sport helper's own query.
        DBHelper.getInstance().getSportHelper().addSportData(watchRecord);
    }

    /**
     * 删除临时的数据
     */
    public void deleteTempData(){
        DBHelper.getInstance().getSportHelper().deleteTempSportData();
    }

    public List<UserDataBloodOxygen> getUserDataBloodOxygenList(long time, long userId, int turn) {
        return dbUserDataHelper.getDBUserDataBloodOxygenHelper().getUserData(time, userId, turn);
    }

    public void getUserAllData(Long userId,String accessToken, Long uid, int page, int perPage, int refreshDevice){
        // Pulls one page of every record type for one user and merges it into the local tables.
        // The requests are independent and in flight together; each success writes the converted
        // list and re-arms message 1, so one broadcast follows the last response. Failures are
        // ignored.
        User user = DBHelper.getInstance().findUserId(uid);
        // The caller's refresh mode goes onto the shared intent, so the broadcast triggered by
        // this sync carries it unless a save in the meantime overwrites the key.
        this.intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, refreshDevice);

        // 每项同步只取本地最新一条的ID（无效时为null），保存后延时发消息，合并多次刷新

        //同步血压记录
        List<UserDataBPM> userBPM = getUserBPM(userId, uid, 1);

        // The newest local row's id is the cursor sent to the server; a zero uid, no local rows,
        // or the placeholder -1 all send null instead.
        Long bpmServicerId = null;
        if (uid != 0 && !userBPM.isEmpty()) {
            bpmServicerId = userBPM.get(0).getId();
            if (bpmServicerId != null && bpmServicerId == -1) {
                bpmServicerId = null;
            }
        }
        userDataHttpUtils.getBPMData(userId, accessToken, uid, page, perPage, bpmServicerId, new UserDataHttpUtils.OnUserDataListener<UserBPMBean>() {
            @Override
            public void onSuccess(UserBPMBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    // Blood pressure alone is written on a new thread; Handler accepts posts from
                    // any thread, so the re-armed message still runs on the handler's looper.
                    new Thread(() -> {
                        dbUserDataHelper.addBPMData(netBPMtoLocal(data.getData().getList()));
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                    }).start();
                }
            }
            @Override
            public void onFailed(UserBPMBean data) {
            }
        });

        //同步心率记录
        List<UserDataHeartRate> userHearRate = getUserHearRate(userId, uid, 1);
        Long heartrateServicerId = null;
        if (uid != 0 && !userHearRate.isEmpty()) {
            heartrateServicerId = userHearRate.get(0).getId();
            if (heartrateServicerId != null && heartrateServicerId == -1) {
                heartrateServicerId = null;
            }
        }
        userDataHttpUtils.getHeartRateRcord(userId, accessToken, uid, page, perPage, heartrateServicerId, new UserDataHttpUtils.OnUserDataListener<UserHeartRateBean>() {
            @Override
            public void onSuccess(UserHeartRateBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    // The other record types are written on whatever thread delivers the callback.
                    dbUserDataHelper.addUserDataHeartRate(netHeartRatetoLocal(data.getData().getList()));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
            @Override
            public void onFailed(UserHeartRateBean data) {
            }
        });

        //同步温度记录
        List<UserDataTemp> userTemp = getUserTemp(userId, uid, 1);
        Long tempServicerId = null;
        if (uid != 0 && !userTemp.isEmpty()) {
            tempServicerId = userTemp.get(0).getId();
            if (tempServicerId != null && tempServicerId == -1) {
                tempServicerId = null;
            }
        }
        userDataHttpUtils.getTempRecord(userId, accessToken, uid, page, perPage, tempServicerId, new UserDataHttpUtils.OnUserDataListener<UserTempBean>() {
            public void onFailed(UserTempBean data) {
            }
            @Override
            public void onSuccess(UserTempBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    // Downloaded temperatures carry their server id in dataId, as netTempToLocal
                    // sets it.
                    dbUserDataHelper.addTempData(netTempToLocal(data.getData().getList()));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步身高记录
        List<UserDataHeight> userHeight = getUserHeight(userId, uid, 1);
        Long heightServicerId = null;
        if (uid != 0 && !userHeight.isEmpty()) {
            heightServicerId = userHeight.get(0).getId();
            if (heightServicerId != null && heightServicerId == -1) {
                heightServicerId = null;
            }
        }
        userDataHttpUtils.getHeightRecord(userId, accessToken, uid, page, perPage, heightServicerId, new UserDataHttpUtils.OnUserDataListener<UserHeighBean>() {
            @Override
            public void onFailed(UserHeighBean data) {
            }

            @Override
            public void onSuccess(UserHeighBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    dbUserDataHelper.addHeightData(netHeighToLocal(data.getData().getList()));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步体重记录
        List<UserDataWeight> userWeightdata = getUserWeightdata(userId, uid, 1);
        Long weightServicerId = null;
        if (uid != 0 && !userWeightdata.isEmpty()) {
            weightServicerId = userWeightdata.get(0).getId();
            if (weightServicerId != null && weightServicerId == -1) {
                weightServicerId = null;
            }
        }
        userDataHttpUtils.getWeightRecore(userId, accessToken, uid, page, perPage, weightServicerId, new UserDataHttpUtils.OnUserDataListener<UserWeightBean>() {
            @Override
            public void onFailed(UserWeightBean data) {
            }

            @Override
            public void onSuccess(UserWeightBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    dbUserDataHelper.addUserWeightData(netWeightToLocal(data.getData().getList()));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步体脂记录
        List<UserDataBodyindex> userUserDataBodyIndex = getUserUserDataBodyIndex(userId, uid, 1);
        Long bodyIndexServicerId = null;
        if (uid != 0 && !userUserDataBodyIndex.isEmpty()) {
            bodyIndexServicerId = userUserDataBodyIndex.get(0).getId();
            if (bodyIndexServicerId != null && bodyIndexServicerId == -1) {
                bodyIndexServicerId = null;
            }
        }
        userDataHttpUtils.getBodyIndexData(userId, accessToken, uid, page, perPage, bodyIndexServicerId, new UserDataHttpUtils.OnUserDataListener<UserBodyIndexBean>() {
            @Override
            public void onFailed(UserBodyIndexBean data) {
            }

            @Override
            public void onSuccess(UserBodyIndexBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    // The user read at the start of the method supplies the BMI range; a null user
                    // falls back to the default range inside getBmiStandard.
                    dbUserDataHelper.addUserDataBodyindex(netBodyIndextToLocal(data.getData().getList(), user));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步运动记录
        List<WatchRecord> userSport = getUserSport(userId, uid, 1);
        // Sport uses the newest record's watchId as its cursor and, unlike the other types, does
        // not turn -1 into null.
        Long sportServicerId = null;
        if (uid != 0 && !userSport.isEmpty()) {
            WatchRecord watchRecord = userSport.get(0);
            if (watchRecord != null) {
                sportServicerId = watchRecord.getWatchId();
            }
        }
        userDataHttpUtils.getSportData(userId, accessToken, uid, page, perPage, sportServicerId, new OnHttpNewListener() {
            @Override
            public <T> void onFailed(T data) {
            }

            @Override
            public <T> void onSuccess(T data) {
                UserSportsBean bodyIndexBean = (UserSportsBean) data;
                if (bodyIndexBean != null && bodyIndexBean.getData() != null && bodyIndexBean.getData().getList() != null) {
                    dbUserDataHelper.addStepData(netSportToLocal(bodyIndexBean.getData().getList()));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步睡眠记录
        SleepRecord sleepRecords = DBHelper.getInstance().getSleep().getSleepRecord(userId, uid);
        // The sleep cursor comes from one record returned by the sleep helper, with -1 turned into
        // null.
        Long sleepServicerId = null;
        if (sleepRecords != null && uid != 0) {
            sleepServicerId = sleepRecords.getSleepId();
            if (sleepServicerId != null && sleepServicerId == -1) {
                sleepServicerId = null;
            }
        }
        userDataHttpUtils.getSleepData(userId, accessToken, uid, page, perPage, sleepServicerId, new OnHttpNewListener() {
            @Override
            public <T> void onFailed(T data) {
            }

            @Override
            public <T> void onSuccess(T data) {
                UserSleepBean bodyIndexBean = (UserSleepBean) data;
                if (bodyIndexBean != null && bodyIndexBean.getData() != null && bodyIndexBean.getData().getList() != null) {
                    DBHelper.getInstance().getSleep().addSleepRecord(netSleepToLocal(bodyIndexBean.getData().getList()));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步血氧记录
        Long bloodOxygenServicerId = null;
        // The blood-oxygen cursor is the server uid; page is fixed at 1 and size at 1200 instead
        // of the caller's page and perPage.
        UserDataBloodOxygen userData = dbUserDataHelper.getDBUserDataBloodOxygenHelper().getUserDataLatest(userId, uid);
        if (userData != null &&  uid != 0) {
            bloodOxygenServicerId = userData.getUid();
            if (bloodOxygenServicerId != null && bloodOxygenServicerId == -1) {
                bloodOxygenServicerId = null;
            }
        }
        userDataHttpUtils.getBloodOxygenRecord(userId, uid, accessToken, bloodOxygenServicerId, 1, 1200, new OnHttpNewListener() {
            public <T> void onFailed(T data) {
            }

            @Override
            public <T> void onSuccess(T data) {
                UserBloodOxygenBean bloodOxygenBean = (UserBloodOxygenBean) data;
                if (bloodOxygenBean != null && bloodOxygenBean.getData() != null && bloodOxygenBean.getData().getContent() != null) {
                    dbUserDataHelper.addUserDataBloodOxygen(netBloodOxygenToLocal(bloodOxygenBean));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }

        });

        //同步血糖记录
        Long gluServicerId = null;
        List<UserDataGlu> userGlu = getUserGlu(userId, uid, 1);
        if (uid != 0 && userGlu.size() > 0) {
            gluServicerId = userGlu.get(0).getId();
            if (gluServicerId != null && gluServicerId == -1) {
                gluServicerId = null;
            }
        }

        // Blood sugar is the last type fetched directly; after it the five secondary types are
        // requested through their helpers, each re-arming message 1 on success.
        userDataHttpUtils.getGluData(userId, accessToken, uid, page, perPage, gluServicerId, new UserDataHttpUtils.OnUserDataListener<ListBloodSugarBean>() {
            @Override
            public void onFailed(ListBloodSugarBean data) {
            }

            @Override
            public void onSuccess(ListBloodSugarBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    dbUserDataHelper.addUserDataGlu(netGluToLocal(data.getData().getList()));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步微循环记录
        downloadMicrocirculationRecord(userId, uid, 1, 1200);
        //同步心率变异性记录
        downloadHRVRecord(userId, uid, 1, 1200);
        //同步情绪记录
        downloadEmotionRecord(userId, uid, 1, 1200);
        //同步压力记录
        downloadStressRecord(userId, uid, 1, 1200);
        //同步疲劳记录
        downloadTiredRecord(userId, uid, 1, 1200);

    }

    public void getUserAllData(Long appId, String token, Long userId, Long startTime, Long endTime, int page, int size, int pullType) {
        // Range version of the sync, used alongside the friends downloads. The per-type pattern
        // matches the method above, but every success re-arms message 2, which calls the UI
        // listener with the saved pull type instead of broadcasting.
        User user = DBHelper.getInstance().findUserId(userId);
        // Saved for message 2; a second call before the message fires overwrites it.
        refreshStatus = pullType;
        //下拉刷新从本地数据库最后一个条开始获取
        //上拉就是更老的历史记录从为Null开始获取
        if (pullType == BroadcastConfig.LAZY_LOADING_REFRESH) {
            // Lazy loading fetches older history, so every cursor below stays null; any other pull
            // type continues from the newest local row.
            isOldHistory = true;
        } else {
            isOldHistory = false;
        }
        //血压
        List<UserDataBPM> localList = getUserBPM(startTime, endTime, 1);
        Long dId = null;
        // When not loading older history, the newest local row's id is the cursor, null when
        // missing or -1. The same dId variable is reset and reused for each record type.
        if (!isOldHistory && localList.size() > 0) {
            dId = localList.get(0).getId();
            if (dId == null || dId == -1) dId = null;
        }
        userDataHttpUtils.getBPMData(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener<UserBPMBean>() {

            @Override
            public void onSuccess(final UserBPMBean userBPMBean) {
                if (userBPMBean.getData() == null || userBPMBean.getData().getList() == null) return;
                // As in the full sync, only blood pressure is written on a separate thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dbUserDataHelper.addBPMData(netBPMtoLocal(userBPMBean.getData().getList()));
                        mHandler.removeMessages(2);
                        mHandler.sendEmptyMessageDelayed(2, 2000);
                    }
                }).start();
            }

            @Override
            public void onFailed(UserBPMBean userBPMBean) {
            }
        });
        //心率
        List<UserDataHeartRate> heartRateList = getUserHearRate(startTime, endTime, 1);
        dId = null;
        if (!isOldHistory && heartRateList.size() > 0) {
            dId = heartRateList.get(0).getId();
            if (dId == null || dId == -1) dId = null;
        }
        userDataHttpUtils.getHeartRateRcord(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener<UserHeartRateBean>() {

            @Override
            public void onSuccess(UserHeartRateBean userHeartRateBean) {
                if (userHeartRateBean.getData() == null || userHeartRateBean.getData().getList() == null) return;
                dbUserDataHelper.addUserDataHeartRate(netHeartRatetoLocal(userHeartRateBean.getData().getList()));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onFailed(UserHeartRateBean userHeartRateBean) {
            }
        });
        //体温
        List<UserDataTemp> tempList = getUserTemp(startTime, endTime, 1);
        dId = null;
        if (!isOldHistory && tempList.size() > 0) {
            dId = tempList.get(0).getId();
            if (dId == null || dId == -1) dId = null;
        }
        userDataHttpUtils.getTempRecord(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener<UserTempBean>() {

            @Override
            public void onSuccess(UserTempBean userTempBean) {
                if (userTempBean.getData() == null || userTempBean.getData().getList() == null) return;
                dbUserDataHelper.addTempData(netTempToLocal(userTempBean.getData().getList()));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onFailed(UserTempBean userTempBean) {
            }
        });
        //身高
        List<UserDataHeight> heightList = getUserHeight(startTime, endTime, 1);
        dId = null;
        if (!isOldHistory && heightList.size() > 0) {
            dId = heightList.get(0).getId();
            if (dId == null || dId == -1) dId = null;
        }
        userDataHttpUtils.getHeightRecord(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener<UserHeighBean>() {
            @Override
            public void onSuccess(UserHeighBean userHeighBean) {
                if (userHeighBean.getData() == null || userHeighBean.getData().getList() == null) return;
                dbUserDataHelper.addHeightData(netHeighToLocal(userHeighBean.getData().getList()));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onFailed(UserHeighBean userHeighBean) {
            }
        });
        //体重
        List<UserDataWeight> weightList = getUserWeightdata(startTime, endTime, 1);
        dId = null;
        if (!isOldHistory && weightList.size() > 0) {
            dId = weightList.get(0).getId();
            if (dId == null || dId == -1) dId = null;
        }
        userDataHttpUtils.getWeightRecore(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener<UserWeightBean>() {
            @Override
            public void onSuccess(UserWeightBean userWeightBean) {
                if (userWeightBean.getData() == null || userWeightBean.getData().getList() == null) return;
                dbUserDataHelper.addUserWeightData(netWeightToLocal(userWeightBean.getData().getList()));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onFailed(UserWeightBean userWeightBean) {
            }
        });
        //身体指数
        List<UserDataBodyindex> bodyIndexList = getUserUserDataBodyIndex(startTime, endTime, 1);
        dId = null;
        if (!isOldHistory && bodyIndexList.size() > 0) {
            dId = bodyIndexList.get(0).getId();
            if (dId == null || dId == -1) dId = null;
        }
        userDataHttpUtils.getBodyIndexData(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object o) {
                UserBodyIndexBean userBodyIndexBean = (UserBodyIndexBean) o;
                if (userBodyIndexBean.getData() == null || userBodyIndexBean.getData().getList() == null) return;
                // A null user is accepted; getBmiStandard falls back to its default range.
                dbUserDataHelper.addUserDataBodyindex(netBodyIndextToLocal(userBodyIndexBean.getData().getList(), user));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onFailed(Object o) {
            }
        });

        //运动
        List<WatchRecord> sportRecordList = getUserSport(startTime, endTime, 1);
        // Sport again uses watchId, without the -1 check applied to the other types.
        Long sportId = null;
        if (!isOldHistory && sportRecordList.size() > 0) {
            //取最新的数据的id
            WatchRecord record = sportRecordList.get(0);
            if (record != null) {
                sportId = record.getWatchId();
            }
        }
        userDataHttpUtils.getSportData(appId, token, userId, startTime, endTime, page, size, sportId, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                UserSportsBean b = (UserSportsBean) t;
                if (b == null || b.getData() == null || b.getData().getList() == null) return;
                dbUserDataHelper.addStepData(netSportToLocal(b.getData().getList()));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public <T> void onFailed(T t) {
            }
        });

        //睡眠
        SleepRecord sleepRecord = DBHelper.getInstance().getSleep().getSleepRecord(startTime, endTime);
        // Sleep cursor from the sleep helper's single record, with null or -1 turned into null.
        Long sleepId = null;
        if (!isOldHistory && sleepRecord != null) {
            sleepId = sleepRecord.getSleepId();
            if (sleepId == null || sleepId == -1) sleepId = null;
        }
        userDataHttpUtils.getSleepData(appId, token, userId, startTime, endTime, page, size, sleepId, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                UserSleepBean b = (UserSleepBean) t;
                if (b == null || b.getData() == null || b.getData().getList() == null) return;
                DBHelper.getInstance().getSleep().addSleepRecord(netSleepToLocal(b.getData().getList()));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public <T> void onFailed(T t) {
            }
        });

        //血氧
        UserDataBloodOxygen bloodOxygen = dbUserDataHelper.getDBUserDataBloodOxygenHelper().getUserDataLatest(startTime, endTime);
        Long bloodOxygenId = null;
        if (!isOldHistory && bloodOxygen != null) {
            bloodOxygenId = bloodOxygen.getUid();
            if (bloodOxygenId == null || bloodOxygenId == -1) bloodOxygenId = null;
        }
        // Blood oxygen here uses the friends endpoint and the caller's page and size, and the uid
        // cursor follows the same lazy-loading rule.
        userDataHttpUtils.getFriendBloodOxygenRecord(appId, startTime, endTime, token, bloodOxygenId, page, size, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                UserBloodOxygenBean b = (UserBloodOxygenBean) t;
                if (b == null || b.getData() == null || b.getData().getContent() == null) return;
                dbUserDataHelper.addUserDataBloodOxygen(netBloodOxygenToLocal(b));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public <T> void onFailed(T t) {
            }
        });

        //血糖
        List<UserDataGlu> gluList = getUserGlu(startTime, endTime, 1);
        dId = null;
        if (!isOldHistory && gluList.size() > 0) {
            dId = gluList.get(0).getId();
            if (dId == null || dId == -1) dId = null;
        }
        userDataHttpUtils.getGluData(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object o) {
                ListBloodSugarBean bloodsugarBean = (ListBloodSugarBean) o;
                if (bloodsugarBean.getData() == null || bloodsugarBean.getData().getList() == null) return;
                dbUserDataHelper.addUserDataGlu(netGluToLocal(bloodsugarBean.getData().getList()));
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onFailed(Object o) {
            }
        });

        //微循环
        downloadMicrocirculationFriendsRecord(startTime, endTime, page, size);
        //心率变异性
        downloadHRVFriendsRecord(startTime, endTime, page, size);
        //情绪
        downloadEmotionFriendsRecord(startTime, endTime, page, size);
        //压力
        downloadStressFriendsRecord(startTime, endTime, page, size);
        //疲劳
        downloadTiredFriendsRecord(startTime, endTime, page, size);
    }

    /**
     * Maps server pressure beans one to one; the server id becomes the local id and data source is
     * forced to 0 whatever the server sent. An empty list gives an empty result.
     */
    public List<UserDataBPM> netBPMtoLocal(List<BPMDataBean> list) {
        List<UserDataBPM> lists = new ArrayList<>();
        for (BPMDataBean b : list) {
            UserDataBPM ub = new UserDataBPM();
            ub.setId(b.getId());
            ub.setUploadTime(b.getUploadTime());
            ub.setAppUserId(b.getAppUserId());
            ub.setSubUserId(b.getSubUserId());
            ub.setDeviceId(b.getDeviceId());
            ub.setDataSource(0);
            ub.setDbp(b.getDbp());
            ub.setSbp(b.getSbp());
            ub.setBpUnit(b.getBpUnit());
            ub.setSbpStandard(b.getSbpStandard());
            ub.setDbpStandard(b.getDbpStandard());
            ub.setHr(b.getHr());
            lists.add(ub);
        }
        return lists;
    }

    /**
     * Heart-rate type and data source are forced to 0; value and standard come from the server as
     * they are.
     */
    public List<UserDataHeartRate> netHeartRatetoLocal(List<HeartRateBean> list) {
        List<UserDataHeartRate> lists = new ArrayList<>();
        for (HeartRateBean b : list) {
            UserDataHeartRate ub = new UserDataHeartRate();
            ub.setId(b.getId());
            ub.setUploadTime(b.getUploadTime());
            ub.setAppUserId(b.getAppUserId());
            ub.setSubUserId(b.getSubUserId());
            ub.setDeviceId(b.getDeviceId());
            ub.setDataSource(0);
            ub.setHrValue(b.getHrValue());
            ub.setHrType(0);
            ub.setHrStandard(b.getHrStandard());
            lists.add(ub);
        }
        return lists;
    }

    /**
     * Height beans map one to one with data source 0; the decimal point is not copied onto the
     * local row.
     */
    public List<UserDataHeight> netHeighToLocal(List<HeighBean> list) {
        List<UserDataHeight> lists = new ArrayList<>();
        for (HeighBean b : list) {
            UserDataHeight ub = new UserDataHeight();
            ub.setId(b.getId());
            ub.setUploadTime(b.getUploadTime());
            ub.setAppUserId(b.getAppUserId());
            ub.setSubUserId(b.getSubUserId());
            ub.setDeviceId(b.getDeviceId());
            ub.setDataSource(0);
            ub.setHeightUnit(b.getHeightUnit());
            ub.setHeight(b.getHeight());
            ub.setHeightStandard(b.getHeightStandard());
            lists.add(ub);
        }
        return lists;
    }

    /**
     * The server id goes into dataId, matching how uploads store temperature ids; data source and
     * point are taken from the server.
     */
    public List<UserDataTemp> netTempToLocal(List<TempBean> list) {
        List<UserDataTemp> lists = new ArrayList<>();
        for (TempBean b : list) {
            UserDataTemp ut = new UserDataTemp();
            ut.setDataId(b.getId());
            ut.setUploadTime(b.getUploadTime());
            ut.setAppUserId(b.getAppUserId());
            ut.setSubUserId(b.getSubUserId());
            ut.setDeviceId(b.getDeviceId());
            ut.setDataSource(b.getDataSource());
            ut.setTemperatureUnit(b.getTemperatureUnit());
            ut.setTemperaturePoint(b.getTemperaturePoint());
            ut.setTemperatureValue(b.getTemperatureValue());
            ut.setTemperatureValueStandard(b.getTemperatureValueStandard());
            lists.add(ut);
        }
        return lists;
    }

    /**
     * The BMI range is recomputed from the local user, while every other range comes from the
     * server as it is.
     */
    public List<UserDataBodyindex> netBodyIndextToLocal(List<BodyIndexBean> list, User user) {
        List<UserDataBodyindex> lists = new ArrayList<>();
        for (BodyIndexBean b : list) {
            UserDataBodyindex ub = new UserDataBodyindex();
            ub.setUploadTime(b.getUploadTime());
            ub.setAppUserId(b.getAppUserId());
            ub.setSubUserId(b.getSubUserId());
            ub.setDeviceId(b.getDeviceId());
            ub.setWeight(b.getWeight());
            ub.setWeightUnit(b.getWeightUnit());
            ub.setRom(b.getRom());
            ub.setRomInterval(b.getRomInterval());
            ub.setBmi(b.getBmi());
            ub.setBmiInterval(getBmiStandard(user));
            ub.setBfr(b.getBfr());
            ub.setBfrInterval(b.getBfrInterval());
            ub.setVwc(b.getVwc());
            ub.setVwcInterval(b.getVwcInterval());
            ub.setBm(b.getBm());
            ub.setBmInterval(b.getBmInterval());
            ub.setBmStandard(b.getBmStandard());
            ub.setBmr(b.getBmr());
            ub.setBmrInterval(b.getBmrInterval());
            ub.setPp(b.getPp());
            ub.setPpInterval(b.getPpInterval());
            ub.setBodyAge(b.getBodyAge());
            ub.setBodyAgeInterval(b.getBodyAgeInterval());
            ub.setUvi(b.getUvi());
            ub.setUviInterval(b.getUviInterval());
            ub.setSfr(b.getSfr());
            ub.setSfrInterval(b.getSfrInterval());
            ub.setDataSource(b.getDataSource());
            ub.setId(b.getId());
            ub.setFatMassLeftTop(b.getFatMassLeftTop());
            ub.setFatMassRightTop(b.getFatMassRightTop());
            ub.setFatMassBody(b.getFatMassBody());
            ub.setFatMassLeftBottom(b.getFatMassLeftBottom());
            ub.setFatMassRightBottom(b.getFatMassRightBottom());
            ub.setMusleMassLeftTop(b.getMusleMassLeftTop());
            ub.setMusleMassRightTop(b.getMusleMassRightTop());
            ub.setMusleMassBody(b.getMusleMassBody());
            ub.setMusleMassLeftBottom(b.getMusleMassLeftBottom());
            ub.setMusleMassRightBottom(b.getMusleMassRightBottom());
            lists.add(ub);
        }
        return lists;
    }

    /**
     * Weight beans map one to one, server id, data source and interval included.
     */
    public List<UserDataWeight> netWeightToLocal(List<WeightBean> list) {
        List<UserDataWeight> lists = new ArrayList<>();
        for (WeightBean b : list) {
            UserDataWeight ub = new UserDataWeight();
            ub.setUploadTime(b.getUploadTime());
            ub.setAppUserId(b.getAppUserId());
            ub.setSubUserId(b.getSubUserId());
            ub.setDeviceId(b.getDeviceId());
            ub.setDataSource(b.getDataSource());
            ub.setId(b.getId());
            ub.setWeightStandard(b.getWeightStandard());
            ub.setWeight(b.getWeight());
            ub.setWeightUnit(b.getWeightUnit());
            ub.setWeightInterval(b.getWeightInterval());
            lists.add(ub);
        }
        return lists;
    }

    /**
     * Each bean goes through toSaveGlu, so one bean with a missing or non-numeric unit or value
     * throws and loses the whole list.
     */
    public List<UserDataGlu> netGluToLocal(List<BloodsugarBean> gluRecordsAll) {

        List<UserDataGlu> allSaveGlur = new ArrayList<>();

        for (BloodsugarBean glu : gluRecordsAll) {
            UserDataGlu gluSaveBean = toSaveGlu(glu);

            allSaveGlur.add(gluSaveBean);
        }

        return allSaveGlur;
    }

    /**
     * Converts one page of sport beans, dropping duplicates within the page and records whose step
     * values are unusable. A dropped record is only logged; the rest are still returned.
     */
    public List<WatchRecord> netSportToLocal(List<SportBean> sportDatas) {

        List<WatchRecord> allSaveSportRecord = new ArrayList<>();

        //去重复
        List<SportBean> tempUserSports = new ArrayList<>();
        for (SportBean sportItem : sportDatas) {
            try {
                //找到重复的，按轨迹地址决定是否保留，找不到，进行存放
                int index = tempUserSports.lastIndexOf(sportItem);//找到重复的
                if (index != -1) {//表示找到了重复的，进行查漏补缺
                    // For a duplicate, a kept copy that already has a trace URL wins and the new
                    // item is skipped.
                    SportBean temp = tempUserSports.get(index);
                    String newUrl = temp.getMapTraceUrl();
                    //1.之前缓存的没有轨迹，唯有这一个有，就用这一个
                    //2.之前和现在都有，就用之前的
                    if (!TextUtils.isEmpty(newUrl)) {
                        continue;
                    }

                    // When neither copy has a trace the new item is also skipped. Only a new item
                    // with a trace, after one without, gets through, and it is then converted in
                    // addition to the earlier item, not in its place.
                    if (TextUtils.isEmpty(sportItem.getMapTraceUrl())) {
                        continue;
                    }
                }

                // Recorded as seen before the step check, so a later duplicate is compared against
                // this item even if the step check drops it.
                tempUserSports.add(sportItem);

                WatchRecord recordUserItem = new WatchRecord();
                recordUserItem.setWatchId(sportItem.getId());
                recordUserItem.setUploadTime(sportItem.getUploadTime());
                recordUserItem.setCreateTime(sportItem.getCreateTime());
                recordUserItem.setAppUserId(sportItem.getAppUserId());
                recordUserItem.setDeviceId(sportItem.getDeviceId());
                // A blank heart rate becomes null, blank calories and length become "0", and a
                // blank type becomes 0; any of these failing to parse is caught by the outer
                // handler, which drops the record.
                recordUserItem.setHeartRate(sportItem.getHeartRate() == null || sportItem.getHeartRate().isEmpty() ? null : Integer.parseInt(sportItem.getHeartRate()));
                recordUserItem.setRunCalories(sportItem.getRunCalories() == null||sportItem.getRunCalories().isEmpty() ? "0" : sportItem.getRunCalories());
                recordUserItem.setRunCaloriesUnit(sportItem.getRunCaloriesUnit());
                recordUserItem.setRunLength(TextUtils.isEmpty(sportItem.getRunLength()) ? "0" : sportItem.getRunLength());
                recordUserItem.setRunLengthUnit(sportItem.getRunLengthUnit());
                recordUserItem.setRunResult(sportItem.getRunResult());
                recordUserItem.setRunTime(sportItem.getRunTime());
                recordUserItem.setRunTimeUnit(sportItem.getRunTimeUnit());
                recordUserItem.setRunType(sportItem.getRunType() == null || sportItem.getRunType().isEmpty() ? 0 : Integer.parseInt(sportItem.getRunType()));
                int step =0;
                int stepTarget;
                // Both step count and step target must parse; one bad value logs and skips the
                // record, and a negative step count is skipped too, so 0 is the lowest count kept.
                try {
                    step = Integer.parseInt(sportItem.getStepNumber());
                    stepTarget = Integer.parseInt(sportItem.getStepNumberTarget());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    L.i("步数异常NumberFormatException:" + sportItem.getStepNumber());
                    continue;
                }
                //异常值过滤，步数小于0
                if (step<0){
                    L.i("步数异常:" +  step);
                    continue;
                }
                recordUserItem.setStepNumber(step);
                recordUserItem.setStepNumberTarget(stepTarget);
                recordUserItem.setSubUserId(sportItem.getSubUserId());
                //设置日期 yyyy-MM
                recordUserItem.setTimeDate(TimeUtils.longtoYM(sportItem.getUploadTime()));
                //设置天
                recordUserItem.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(sportItem.getUploadTime())));
                // Month key from longtoYM, day number parsed from longtoDay and a full-day key
                // from getTimeDayAll, all from the upload time.
                recordUserItem.setTimeAllDate(TimeUtils.getTimeDayAll(sportItem.getUploadTime()));
                recordUserItem.setPace(sportItem.getPace());
                recordUserItem.setPaceUnit(sportItem.getPaceUnit());

                //增加数据 跑步
                //跑步速率
                recordUserItem.setSpeed(sportItem.getSpeed());
                recordUserItem.setSpeedUnit(sportItem.getSpeedUnit());
                //跑步步频
                recordUserItem.setCadenceAvg(sportItem.getCadence());
                recordUserItem.setCadenceUnit(sportItem.getCadenceUnit());
                //地图数据
                recordUserItem.setMapStartUnixTime(sportItem.getMapStartUnixTime());
                recordUserItem.setMapEndUnixTime(sportItem.getMapEndUnixTime());
                recordUserItem.setMapType(sportItem.getMapType());
                recordUserItem.setMapTraceUrl(sportItem.getMapTraceUrl());
                //速度值
                recordUserItem.setSpeedMin(sportItem.getSpeedMin());
                recordUserItem.setSpeedMax(sportItem.getSpeedMax());
                recordUserItem.setStride(sportItem.getStride());
                recordUserItem.setStrideUnit(sportItem.getStrideUnit());
                allSaveSportRecord.add(recordUserItem);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return allSaveSportRecord;
    }

    public List<SleepRecord> netSleepToLocal(List<SleepBean> sleepRecords) {

        List<SleepRecord> allSaveSleepRecord = new ArrayList<>();

        for (SleepBean sleepItem : sleepRecords) {
            SleepRecord recordUserItem = new SleepRecord();
            recordUserItem.setSleepId(sleepItem.getId());//id
            recordUserItem.setUploadTime(sleepItem.getUploadTime());
            recordUserItem.setCreateTime(sleepItem.getCreateTime());
            recordUserItem.setAppUserId(sleepItem.getAppUserId());
            recordUserItem.setSubUserId(sleepItem.getSubUserId());
            recordUserItem.setDeviceId(sleepItem.getDeviceId());
            // The sleep time unit is parsed with no fallback, so a blank value throws out of the
            // method and the whole page is lost; blank stage durations become 0.
            recordUserItem.setSleepTimeUnit(Integer.parseInt(sleepItem.getSleepTimeUnit()));
            // A null or empty stage duration falls back to "0", as the sport record's run length.
            recordUserItem.setSleepHeavy(Long.parseLong(TextUtils.isEmpty(sleepItem.getSleepHeavy()) ? "0" : sleepItem.getSleepHeavy()));
            recordUserItem.setSleepUp(Long.parseLong(TextUtils.isEmpty(sleepItem.getSleepUp()) ? "0" : sleepItem.getSleepUp()));
            recordUserItem.setSleepIn(Long.parseLong(TextUtils.isEmpty(sleepItem.getSleepIn()) ? "0" : sleepItem.getSleepIn()));
            recordUserItem.setSleepLight(Long.parseLong(TextUtils.isEmpty(sleepItem.getSleepLight()) ? "0" : sleepItem.getSleepLight()));

            //设置日期 yyyy-MM
            recordUserItem.setTimeDate(TimeUtils.longtoYM(recordUserItem.getUploadTime()));
            //设置天
            recordUserItem.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(recordUserItem.getUploadTime())));
            //yyyy-MM-DD
            recordUserItem.setTimeAllDate(recordUserItem.getTimeDate() + "-" + recordUserItem.getTimeDay());
            //增加快速眼动睡眠
            recordUserItem.setSleepREM(Long.parseLong(TextUtils.isEmpty(sleepItem.getSleepREM()) ? "0" :sleepItem.getSleepREM()));
            // The full-day key set above is the month key, a dash, and the unpadded day number, so
            // day 7 gives "YYYY-MM-7", unlike the sport converter which uses getTimeDayAll.
            recordUserItem.setSleepArraysStr(sleepItem.getSleepArraysStr());
            recordUserItem.setDataSource(sleepItem.getDataSource());
            allSaveSleepRecord.add(recordUserItem);
        }

        return allSaveSleepRecord;
    }

    public List<UserDataBloodOxygen> netBloodOxygenToLocal(UserBloodOxygenBean userBloodOxygenBean) {
        // Reads the content list without a null check of its own; both callers check it before
        // calling.
        UserBloodOxygenBean bloodOxygenBean = userBloodOxygenBean;
        //得到用户的血氧测量记录
        List<UserBloodOxygenBean.DataBean.ContentBean> bloodOxygenRecordsAll = bloodOxygenBean.getData().getContent();
        //遍历血氧测量记录
        List<UserDataBloodOxygen> allSaveBloodOxygenRecord = new ArrayList<>();
        // Each local id follows the endTime-plus-deviceId form used by saveBloodOxygen, and the
        // stamp is the end time, so a downloaded reading lines up with a locally saved one of the
        // same stamp and device.
        for (UserBloodOxygenBean.DataBean.ContentBean spo2 : bloodOxygenRecordsAll) {
            //声明血氧数据javabean对象
            UserDataBloodOxygen saveSpo2 = new UserDataBloodOxygen();
            //给对象设置id --> endTime(stamp)+deviceId
            saveSpo2.setId(spo2.getEndTime() + spo2.getDeviceId() + "");
            //给对象设置uid
            saveSpo2.setUid(spo2.getUid());
            //给对象设置appUserId
            saveSpo2.setAppUserId(spo2.getAppUserId());
            //给对象设置subUserId
            saveSpo2.setSubUserId(spo2.getSubUserId());
            //给对象设置deviceId
            saveSpo2.setDeviceId(spo2.getDeviceId());
            //给对象设置stamp
            saveSpo2.setStamp(spo2.getEndTime());
            //给对象设置createdAt
            saveSpo2.setCreatedAt(spo2.getCreatedAt());
            //给对象设置updatedAt
            saveSpo2.setUpdatedAt(spo2.getUpdatedAt());
            //给对象设置血氧
            saveSpo2.setSpo2(spo2.getSpo2());
            //给对象设置脉率
            saveSpo2.setPr(spo2.getPr());
            //给对象设置pi
            saveSpo2.setPi(spo2.getPi());
            //给对象设置rr
            saveSpo2.setRr(spo2.getRr());
            allSaveBloodOxygenRecord.add(saveSpo2);
        }
        return allSaveBloodOxygenRecord;
    }

    /**
     * Outcome of a delete; onSuccess is also called at once when the record never reached the
     * server.
     */
    public interface OnDelOnListener {
        void onSuccess();

        void onFailed();
    }

    public void delUserBPM(final UserDataBPM userDataBPM, String token, final OnDelOnListener onDelOnListener) {
        // A null id means the row is local only, so it is removed at once and reported as success.
        // Otherwise the server must answer code 1 or 200 before the local row is removed; the
        // listener must not be null.
        if (userDataBPM.getId() != null) {
            userDataHttpUtils.delBPM(
                    userDataBPM.getAppUserId(), token, userDataBPM.getSubUserId(), userDataBPM.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            if (baseHttpBean != null && (baseHttpBean.getCode() == 1 || baseHttpBean.getCode() == 200)) {
                                dbUserDataHelper.delUserBPM(userDataBPM);
                                onDelOnListener.onSuccess();
                            } else {
                                onDelOnListener.onFailed();
                            }
                        }

                        @Override
                        public void onFailed(BaseHttpBean baseHttpBean) {
                            onDelOnListener.onFailed();
                        }
                    });
        } else {
            // Local-only path: the row goes without any server call.
            dbUserDataHelper.delUserBPM(userDataBPM);
            onDelOnListener.onSuccess();
        }
    }

    /**
     * 删除心率记录
     */
    public void delUserHeartRate(final UserDataHeartRate userHeartRateData, String token, final OnDelOnListener onDelOnListener) {
        // Null or -1 ids are local only. For this endpoint only code 1 counts as success; the
        // listener must not be null.
        if (userHeartRateData.getId() != null && userHeartRateData.getId() != -1) {
            userDataHttpUtils.delHeartRate(
                    userHeartRateData.getAppUserId(), token, userHeartRateData.getSubUserId(), userHeartRateData.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            if (baseHttpBean != null && baseHttpBean.getCode() == 1) {
                                dbUserDataHelper.delUserHeartRate(userHeartRateData);
                                onDelOnListener.onSuccess();
                            } else {
                                onDelOnListener.onFailed();
                            }
                        }

                        @Override
                        public void onFailed(BaseHttpBean baseHttpBean) {
                            onDelOnListener.onFailed();
                        }
                    });

        } else {
            dbUserDataHelper.delUserHeartRate(userHeartRateData);
            onDelOnListener.onSuccess();
        }
    }

    /**
     * 删除心率记录，时间段（上传时间所在的一整天）
     */
    public void delUserHeartRateRange(final UserDataHeartRate userHeartRateData, String token, final OnDelOnListener delOnListener) {
        // The window is the whole day of the upload time: the start from getZeroStamp plus 24 × 60
        // × 60 × 1000 − 1 = 86,399,999 ms, the last millisecond of that day.
        final long curStartDayTime = TimeUtils.getZeroStamp(userHeartRateData.getUploadTime());
        final long curEndDayTime = curStartDayTime + 24 * 60 * 60 * 1000 - 1;
        userDataHttpUtils.delHeartRate(
                userHeartRateData.getAppUserId(), token, userHeartRateData.getSubUserId(), curStartDayTime, curEndDayTime
                , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean temperature) {
                        // Code 200 deletes every local heart-rate row for that user and sub-user
                        // in the window, not only the row passed in; the listener is optional
                        // here.
                        if (temperature != null && temperature.getCode() == 200) {
                            dbUserDataHelper.getDBUserDataHeartRateHelper().deleteUserData(
                                    userHeartRateData.getAppUserId(), userHeartRateData.getSubUserId(), curStartDayTime, curEndDayTime);
                            if (delOnListener != null) {
                                delOnListener.onSuccess();
                            }
                        } else {
                            if (delOnListener != null) {
                                delOnListener.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailed(BaseHttpBean temperature) {
                        if (delOnListener != null) {
                            delOnListener.onFailed();
                        }
                    }
                });

    }

    /**
     * 删除身高数据
     */
    public void delUserHeight(final UserDataHeight userDataHeight, final OnDelOnListener onDelOnListener) {
        // Null or -1 ids are local only; the token is read here only when a server call is needed,
        // and only code 200 counts as success.
        if (userDataHeight.getId() != null && userDataHeight.getId() != -1) {
            String token = SP.getInstance().getToken();
            userDataHttpUtils.delHeight(
                    userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(), userDataHeight.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            if (baseHttpBean != null && baseHttpBean.getCode() == 200) {
                                dbUserDataHelper.delUserHeight(userDataHeight);
                                onDelOnListener.onSuccess();
                            } else {
                                onDelOnListener.onFailed();
                            }
                        }

                        @Override
                        public void onFailed(BaseHttpBean baseHttpBean) {
                            onDelOnListener.onFailed();
                        }
                    });
        } else {
            dbUserDataHelper.delUserHeight(userDataHeight);
            onDelOnListener.onSuccess();
        }
    }

    /**
     * 删除用户的体重和身体指标数据
     */
    public void delUserWeightAndBodyIndex(final UserDataWeightWithBodyIndex userData, final OnDelOnListener onDelOnListener) {
        // The weight's server id decides the path. After the weight delete answers 200, local
        // weight and body-index rows with the same upload time are removed and the body-index
        // server delete is sent with no listener, so success is reported without waiting for it.
        if (userData.getWeightId() != null && userData.getWeightId() != -1) {
            final String token = SP.getInstance().getToken();
            userDataHttpUtils.delWeightRecord(
                    userData.getAppUserId(), token, userData.getSubUserId(), userData.getWeightId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            if (baseHttpBean != null && baseHttpBean.getCode() == 200) {
                                // Local rows are matched by upload time, so any other weight or
                                // body-index row with the same time is removed too.
                                dbUserDataHelper.delUserWeightByKey(userData.getUploadTime());
                                dbUserDataHelper.delUserBodyIndexByKey(userData.getUploadTime());
                                //删除身体指标数据
                                userDataHttpUtils.delBodyIndexData(userData.getAppUserId(), token,
                                        userData.getSubUserId(), userData.getBodyIndexId(),null);
                                onDelOnListener.onSuccess();
                            } else {
                                onDelOnListener.onFailed();
                            }
                        }

                        @Override
                        public void onFailed(BaseHttpBean baseHttpBean) {
                            onDelOnListener.onFailed();
                        }
                    });
        } else {
            // Local-only path: removes both rows by upload time and reports success with no server
            // call.
            dbUserDataHelper.delUserWeightByKey(userData.getUploadTime());
            dbUserDataHelper.delUserBodyIndexByKey(userData.getUploadTime());
            onDelOnListener.onSuccess();
        }
    }

    /**
     * 删除温度数据
     */
    public void delUserTemp(final UserDataTemp userTemp, String token, final OnDelOnListener onDelOnListener) {
        // Null or -1 ids are local only; this endpoint accepts only code 1 as success, and the
        // listener must not be null.
        if (userTemp.getId() != null && userTemp.getId() != -1) {
            userDataHttpUtils.delTemp(
                    userTemp.getAppUserId(), token, userTemp.getSubUserId(), userTemp.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            if (baseHttpBean != null && baseHttpBean.getCode() == 1) {
                                dbUserDataHelper.delUserTemp(userTemp);
                                onDelOnListener.onSuccess();
                            } else {
                                onDelOnListener.onFailed();
                            }
                        }

                        @Override
                        public void onFailed(BaseHttpBean baseHttpBean) {
                            onDelOnListener.onFailed();
                        }
                    });
        } else {
            dbUserDataHelper.delUserTemp(userTemp);
            onDelOnListener.onSuccess();
        }
    }

    /**
     * 根据日期删除指定某天的体温数据
     */
    public void deleteUserTemperatureBatch(final UserDataTemp userDataTemp, final String token, final OnDelOnListener delOnListener) {
        // Same whole-day window as the heart-rate range delete, sent as decimal text in the
        // request parameters.
        final long curStartDayTime = TimeUtils.getZeroStamp(userDataTemp.getUploadTime());
        final long curEndDayTime = curStartDayTime + 24 * 60 * 60 * 1000 - 1;
        ParamDeleteTemperature paramDeleteTemperature = new ParamDeleteTemperature(userDataTemp.getAppUserId(), token);
        paramDeleteTemperature.setSubUserId(userDataTemp.getSubUserId());
        paramDeleteTemperature.setSearchStartTime(curStartDayTime + "");
        paramDeleteTemperature.setSearchEndTime(curEndDayTime + "");
        userDataHttpUtils.deleteReportTemperatureBatch(
                paramDeleteTemperature
                , new UserDataHttpUtils.OnUserDataListener<BeanDeleteTemperature>() {
                    @Override
                    public void onSuccess(BeanDeleteTemperature temperature) {
                        if (temperature != null && temperature.getCode() == 200) {
                            // Code 200 deletes every local temperature row for that user and
                            // sub-user in the window; the listener is optional.
                            dbUserDataHelper.getDBUserDataTemperatureHelper().deleteUserData(userDataTemp.getAppUserId()
                                    , userDataTemp.getSubUserId(), curStartDayTime, curEndDayTime);
                            if (delOnListener != null) {
                                delOnListener.onSuccess();
                            }
                        } else {
                            if (delOnListener != null) {
                                delOnListener.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailed(BeanDeleteTemperature temperature) {
                        if (delOnListener != null) {
                            delOnListener.onFailed();
                        }
                    }
                });
    }

    /**
     * 删除血糖数据
     */
    public void delUserGlu(final UserDataGlu userGlu, String token, final OnDelOnListener onDelOnListener) {
        // Null or -1 ids are local only; code 200 counts as success, and the listener may be null
        // on every path.
        if (userGlu.getId() != null && userGlu.getId() != -1) {
            userDataHttpUtils.delGluData(
                    userGlu.getAppUserId(), token, userGlu.getSubUserId(), userGlu.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            if (baseHttpBean != null && baseHttpBean.getCode() == 200) {
                                dbUserDataHelper.delUserGlu(userGlu);
                                if (onDelOnListener != null) {
                                    onDelOnListener.onSuccess();
                                }
                            } else {
                                if (onDelOnListener != null) {
                                    onDelOnListener.onFailed();
                                }
                            }
                        }

                        @Override
                        public void onFailed(BaseHttpBean baseHttpBean) {
                            if (onDelOnListener != null) {
                                onDelOnListener.onFailed();
                            }
                        }
                    });
        } else {
            dbUserDataHelper.delUserGlu(userGlu);
            if (onDelOnListener != null) {
                onDelOnListener.onSuccess();
            }
        }
    }

    /**
     * Returns null when the user, height or unit is missing or the height is "0" or "0.0".
     * Otherwise the range floats are joined with commas, so {50.5, 68.0} gives "50.5,68.0". A
     * non-numeric unit is caught and yields an empty string.
     */
    private String getWeightStandard(User user) {
        if (user == null || user.getHeightUnit() == null || user.getHeight() == null
                || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            // The range is always computed with decimal point 1 for the stored height text.
            float[] floats = StandardHealthUtil.getInstance().
                    getWeightStandardSection(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 1);
            for (int i = 0; i < floats.length; i++) {
                sb.append(floats[i]);
                if (i < floats.length - 1) {
                    sb.append(",");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sb.toString().trim();
    }

    /**
     * Uses the user's sex and age when possible; a null user or any error there falls back to the
     * default BMI range, so this method returns a range even without a user.
     */
    private String getBmiStandard(User user) {
        StringBuilder sb = new StringBuilder();
        try {
            float[] floats = null;
            if (user != null) {
                try {
                    floats = StandardHealthUtil.getInstance()
                            .getBMIStandardSection(user.getSex().intValue(), TimeUtils.getAge(user.getBirthday()));
                } catch (Exception e) {
                    //异常时使用默认标准
                    e.printStackTrace();
                }
            }
            if (floats == null) {
                floats = StandardHealthUtil.getInstance()
                        .getBMIStandardSection();
            }
            for (int i = 0; i < floats.length; i++) {
                sb.append(floats[i]);
                if (i < floats.length - 1) {
                    sb.append(",");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Every exception is caught, so a null user or a birthday that getAge cannot handle yields an
     * empty string.
     */
    private String getBfrStandard(User user) {
        StringBuilder sb = new StringBuilder();
        try {
            float[] floats = StandardHealthUtil.getInstance()
                    .getBFRStandardSection(user.getSex(), TimeUtils.getAge(user.getBirthday()));
            for (int i = 0; i < floats.length; i++) {
                sb.append(floats[i]);
                if (i < floats.length - 1) {
                    sb.append(",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Only NumberFormatException is caught, so the user must not be null here; the range depends
     * on sex alone.
     */
    private String getromStandard(User user) {
        StringBuilder sb = new StringBuilder();
        try {
            float[] floats = StandardHealthUtil.getInstance()
                    .getMuscleRateStandardSection(user.getSex());
            for (int i = 0; i < floats.length; i++) {
                sb.append(floats[i]);
                if (i < floats.length - 1) {
                    sb.append(",");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Same rules as the muscle-rate range: sex only, user must not be null.
     */
    private String getvwcStandard(User user) {
        StringBuilder sb = new StringBuilder();
        try {
            float[] floats = StandardHealthUtil.getInstance()
                    .getWaterStandardSection(user.getSex());
            for (int i = 0; i < floats.length; i++) {
                sb.append(floats[i]);
                if (i < floats.length - 1) {
                    sb.append(",");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }


    /**
     * 骨量标准区间,以逗号分隔
     */
    private String getBmStandard(User user, float weight) {
        // Weight is in kilograms as computed by the body-fat saves; only NumberFormatException is
        // caught, so the user must not be null.
        StringBuilder sb = new StringBuilder();
        try {
            float[] section = StandardHealthUtil.getInstance().getBmStandardSection(user.getSex(), weight);
            for (int i = 0; i < section.length; i++) {
                sb.append(section[i]);
                if (i < section.length - 1) {
                    sb.append(",");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 基础代谢标准区间,以逗号分隔
     */
    private String getBmrStandard(User user, float weight) {
        // Uses sex, age and kilograms; every exception is caught, giving an empty string on
        // failure.
        StringBuilder sb = new StringBuilder();
        try {
            float[] section = StandardHealthUtil.getInstance().getBmrStandardSection(user.getSex(), TimeUtils.getAge(user.getBirthday()), weight);
            for (int i = 0; i < section.length; i++) {
                sb.append(section[i]);
                if (i < section.length - 1) {
                    sb.append(",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 蛋白率标准区间,以逗号分隔
     */
    private String getPpStandard(User user) {
        // Sex only; only NumberFormatException is caught, so the user must not be null.
        StringBuilder sb = new StringBuilder();
        try {
            float[] section = StandardHealthUtil.getInstance().getProteinRateStandardSection(user.getSex());
            for (int i = 0; i < section.length; i++) {
                sb.append(section[i]);
                if (i < section.length - 1) {
                    sb.append(",");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 身体年龄标准区间,以逗号分隔
     */
    private String getBodyAge(User user) {
        // Age only; every exception is caught, giving an empty string on failure.
        StringBuilder sb = new StringBuilder();
        try {
            float[] section = StandardHealthUtil.getInstance().getBodyAgeStandardSection(TimeUtils.getAge(user.getBirthday()));
            for (int i = 0; i < section.length; i++) {
                sb.append(section[i]);
                if (i < section.length - 1) {
                    sb.append(",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 内脏脂肪标准区间,以逗号分隔
     */
    private String getUviStandard() {
        // Takes no user input, so the same visceral-fat range is produced for everyone.
        StringBuilder sb = new StringBuilder();
        try {
            float[] section = StandardHealthUtil.getInstance().getVisceralFatStandardSection();
            for (int i = 0; i < section.length; i++) {
                sb.append(section[i]);
                if (i < section.length - 1) {
                    sb.append(",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 皮下脂肪标准区间,以逗号分隔
     */
    private String getSubcutaneousFatStandard(User user) {
        // Sex only; every exception is caught, giving an empty string on failure.
        StringBuilder sb = new StringBuilder();
        try {
            float[] section = StandardHealthUtil.getInstance().getSubcutaneousFatStandardSection(user.getSex());
            for (int i = 0; i < section.length; i++) {
                sb.append(section[i]);
                if (i < section.length - 1) {
                    sb.append(",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /********************以下是补报数据************************/


    /**
     * 上传身高
     */
    public void uploadHeightDefeated(User user) {
        // Resends the height rows the database helper returns for this user, one request per row;
        // failures are ignored. Rows are keyed by upload time so each answer, which echoes the
        // upload time, finds its row, which is then written with the server id and dropped from
        // the map.
        List<UserDataHeight> userHeightdataList = dbUserDataHelper.getUserHeightdataDefeated(user.getSubUserId(), user.getAppUserId());
        final String token = SP.getInstance().getToken();
        if (!CollectionUtils.isEmpty(userHeightdataList)) {
            final Map<Long, UserDataHeight> heightBeanMap = new HashMap<>();
            for (UserDataHeight userDataHeight : userHeightdataList) {
                // Two rows with the same upload time share one key; the later one replaces the
                // earlier in the map, so only it can receive a server id.
                heightBeanMap.put(userDataHeight.getUploadTime(), userDataHeight);
                userDataHttpUtils.uploadHeightRecord(userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(), userDataHeight.getDeviceId(), userDataHeight.getUploadTime(),
                        userDataHeight.getDataSource(), userDataHeight.getHeight(), userDataHeight.getHeightUnit(),
                        userDataHeight.getHeightPoint(), userDataHeight.getHeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserHeighBean addUserHeighBean = (AddUserHeighBean) o;

                                if (addUserHeighBean != null && addUserHeighBean.getData() != null) {
                                    UserDataHeight userDataHeight = heightBeanMap.get(addUserHeighBean.getData().getUploadTime());
                                    if (userDataHeight != null) {
                                        userDataHeight.setId(addUserHeighBean.getData().getId());
                                        dbUserDataHelper.addHeightData(userDataHeight);
                                        heightBeanMap.remove(addUserHeighBean.getData().getUploadTime());
                                    }
                                }


                            }

                            @Override
                            public void onFailed(Object o) {

                            }


                        });
            }


        }


    }

    /**
     * 上传心跳
     */
    public void uploadHeartRateDefeated(User user) {
        // The rows come from getLocalUserData by app-user id only, so sub-users' heart-rate rows
        // are resent together; matching by upload time follows the height retry.
        List<UserDataHeartRate> userDataHeartRateList = dbUserDataHelper.getDBUserDataHeartRateHelper().getLocalUserData(user.getAppUserId());
        final String token = SP.getInstance().getToken();
        if (!CollectionUtils.isEmpty(userDataHeartRateList)) {
            final Map<Long, UserDataHeartRate> userDataHeartRateMap = new HashMap<>();
            for (int i = 0; i < userDataHeartRateList.size(); i++) {
                final UserDataHeartRate userDataHeartRate = userDataHeartRateList.get(i);
                userDataHeartRateMap.put(userDataHeartRate.getUploadTime(), userDataHeartRate);
                userDataHttpUtils.uploadHeartRate(userDataHeartRate.getAppUserId(), token, userDataHeartRate.getSubUserId(), userDataHeartRate.getDeviceId(),
                        userDataHeartRate.getUploadTime(), userDataHeartRate.getHrType(), userDataHeartRate.getHrValue(),
                        userDataHeartRate.getHrStandard(), userDataHeartRate.getDataSource(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserHeartRateBean addUserHeartRateBean = (AddUserHeartRateBean) o;
                                if (addUserHeartRateBean.getData() != null) {
                                    UserDataHeartRate userDataHeartRate1 = userDataHeartRateMap.get(addUserHeartRateBean.getData().getUploadTime());
                                    if (userDataHeartRate1 != null) {
                                        userDataHeartRate1.setId(addUserHeartRateBean.getData().getId());
                                        dbUserDataHelper.addUserDataHeartRate(userDataHeartRate1);
                                        userDataHeartRateMap.remove(addUserHeartRateBean.getData().getUploadTime());
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Object o) {

                            }
                        });
            }
        }
    }

    /**
     * 上传血压数据
     */
    public void uploadBPMDefeated(User user) {
        // Pressure rows are resent with their stored standards and data source; an answer is
        // matched back by its echoed upload time.
        List<UserDataBPM> userBPMDataList = dbUserDataHelper.getUserBPMDataDefeated(user.getSubUserId(), user.getAppUserId());
        final String token = SP.getInstance().getToken();
        if (!CollectionUtils.isEmpty(userBPMDataList)) {
            final Map<Long, UserDataBPM> userDataBPMMap = new HashMap<>();
            for (UserDataBPM userDataBPM : userBPMDataList) {
                userDataBPMMap.put(userDataBPM.getUploadTime(), userDataBPM);
                userDataHttpUtils.uploadBPM(userDataBPM.getAppUserId(), token, userDataBPM.getSubUserId(), userDataBPM.getDeviceId(), userDataBPM.getDbp(), userDataBPM.getSbp(),
                        "", "", userDataBPM.getBpUnit(), userDataBPM.getSbpStandard(), userDataBPM.getDbpStandard(), userDataBPM.getDataSource(),
                        userDataBPM.getUploadTime(), userDataBPM.getHr(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserBPMBean addUserBPMBean = (AddUserBPMBean) o;

                                if (addUserBPMBean.getData() != null) {
                                    UserDataBPM userDataBPM1 = userDataBPMMap.get(addUserBPMBean.getData().getUploadTime());
                                    if (userDataBPM1 != null) {
                                        userDataBPM1.setId(addUserBPMBean.getData().getId());
                                        dbUserDataHelper.addBPMData(userDataBPM1);
                                        userDataBPMMap.remove(addUserBPMBean.getData().getUploadTime());
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Object o) {

                            }
                        });
            }

        }
    }

    /**
     * 上传体温数据(含体温仪)
     */
    public void uploadTempDefeated(User user) {
        // Rows come from the thermometer helper by app-user id. Each upload sends the row's
        // existing dataId, and a matched answer puts the server id into dataId.
        List<UserDataTemp> userDataTemps = dbUserDataHelper.getDBUserDataThermometerHelper().getLocalUserData(user.getAppUserId());


        final String token = SP.getInstance().getToken();
        if (!CollectionUtils.isEmpty(userDataTemps)) {
            final Map<Long, UserDataTemp> tempMap = new HashMap<>();
            for (UserDataTemp thermometerData : userDataTemps) {
                tempMap.put(thermometerData.getUploadTime(), thermometerData);

                userDataHttpUtils.uploadTemp(thermometerData.getAppUserId(), token, thermometerData.getSubUserId(), thermometerData.getDeviceId(), thermometerData.getUploadTime(),
                        thermometerData.getDataSource(), thermometerData.getTemperatureValue(), thermometerData.getTemperatureUnit(), thermometerData.getTemperaturePoint(),
                        thermometerData.getTemperatureValueStandard(), thermometerData.getDataId(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserTempBean addUserTempBean = (AddUserTempBean) o;
                                if (o != null && addUserTempBean.getData() != null) {
                                    UserDataTemp thermometerData1 = tempMap.get(addUserTempBean.getData().getUploadTime());
                                    if (thermometerData1 != null) {
                                        thermometerData1.setDataId(addUserTempBean.getData().getId());
                                        dbUserDataHelper.addTempData(thermometerData1);
                                        tempMap.remove(addUserTempBean.getData().getUploadTime());
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Object o) {

                            }
                        });
            }
        }
    }

    /**
     * 上传称体重数据
     */
    public void uploadWeightDefeated(User user) {
        // Data source is sent as 0 whatever the row holds. The lookup uses the upload time of the
        // row captured by this loop iteration rather than the time in the answer.
        List<UserDataWeight> userWeightdataDefeated = dbUserDataHelper.getUserWeightdataDefeated(user.getSubUserId(), user.getAppUserId());
        final String token = SP.getInstance().getToken();
        final Map<Long, UserDataWeight> weightDataMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(userWeightdataDefeated)) {
            for (UserDataWeight bean : userWeightdataDefeated) {
                final UserDataWeight weightData = bean;
                weightDataMap.put(weightData.getUploadTime(), weightData);
                userDataHttpUtils.uploadWeightRecord(weightData.getAppUserId(), token, weightData.getSubUserId(), weightData.getDeviceId(), weightData.getUploadTime(),
                        0, weightData.getWeight(), weightData.getWeightUnit(),
                        weightData.getWeightInterval(), weightData.getWeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserWeightBean addUserWeightBean = (AddUserWeightBean) o;
                                if (addUserWeightBean != null && addUserWeightBean.getData() != null) {
                                    UserDataWeight weightData = weightDataMap.get(bean.getUploadTime());
                                    if (weightData != null) {
                                        weightData.setId(addUserWeightBean.getData().getId());
                                        dbUserDataHelper.addUserWeightData(weightData);
                                        weightDataMap.remove(bean.getUploadTime());
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Object o) {

                            }
                        });
            }
        }
    }

    /**
     * 上传体脂仪数据
     */
    public void uploadBodyIndexDefeated(User user) {
        // Rows come from getUserUserDataBodyIndex with the sub-user and app-user ids; the
        // long-form upload sends no eight-electrode segment values.
        List<UserDataBodyindex> userUserDataBodyIndex = dbUserDataHelper.getUserUserDataBodyIndex(user.getSubUserId(), user.getAppUserId());
        final String token = SP.getInstance().getToken();
        final Map<Long, UserDataBodyindex> map = new HashMap<>();
        if (!CollectionUtils.isEmpty(userUserDataBodyIndex)) {
            for (UserDataBodyindex userDataBodyindex : userUserDataBodyIndex) {
                map.put(userDataBodyindex.getUploadTime(), userDataBodyindex);
                userDataHttpUtils.uploadBodyIndexData(userDataBodyindex.getAppUserId(), token, userDataBodyindex.getSubUserId(), userDataBodyindex.getDeviceId(), userDataBodyindex.getUploadTime(),
                        userDataBodyindex.getDataSource(), userDataBodyindex.getWeightUnit(), userDataBodyindex.getWeight(), userDataBodyindex.getBmi(), userDataBodyindex.getBmiInterval(),
                        userDataBodyindex.getBfr(), userDataBodyindex.getBfrInterval(), userDataBodyindex.getRom(), userDataBodyindex.getRomInterval(),
                        userDataBodyindex.getVwc(), userDataBodyindex.getVwcInterval(), userDataBodyindex.getBm(), userDataBodyindex.getBmInterval(), userDataBodyindex.getBmStandard(),
                        userDataBodyindex.getBmr(), userDataBodyindex.getBmrInterval(), userDataBodyindex.getPp(), userDataBodyindex.getPpInterval(),
                        userDataBodyindex.getBodyAge(), userDataBodyindex.getBodyAgeInterval(), userDataBodyindex.getUvi(), userDataBodyindex.getUviInterval(),
                        userDataBodyindex.getSfr(), userDataBodyindex.getSfrInterval(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserBodyindexBean bean = (AddUserBodyindexBean) o;
                                if (bean != null && bean.getData() != null) {
                                    UserDataBodyindex userDataBodyindex = map.get(bean.getData().getUploadTime());
                                    if (userDataBodyindex != null) {
                                        userDataBodyindex.setId((bean.getData()).getId());
                                        dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                                        map.remove(bean.getData().getUploadTime());
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Object o) {

                            }
                        });
            }
        }
    }

    /**
     * 上传睡眠数据
     */
    public void uploadSleepDefeated(User user) {
        // A null list ends early. Each success stores the server id on the record and queues it
        // for message 4; failures are ignored.
        List<SleepRecord> sleepRecords = DBHelper.getInstance().getSleep().getSleepRecordByNoToNet(user.getAppUserId(), user.getSubUserId());
        if (sleepRecords == null) {
            return;
        }
        if (sleepRecordList == null) {
            sleepRecordList = new ArrayList<>();
        }
        // Clearing the shared buffer drops any records still waiting for message 4 before the
        // resends start.
        sleepRecordList.clear();
        final String token = SP.getInstance().getToken();
        for (final SleepRecord bean : sleepRecords) {
            userDataHttpUtils.uploadSleepData(user.getAppUserId(), token, user.getSubUserId(), bean.getDeviceId(), bean.getUploadTime(),
                    bean.getSleepTimeUnit(), bean.getSleepUp(), bean.getSleepLight(), bean.getSleepIn(), bean.getSleepHeavy(),
                    bean.getSleepResult(), bean.getSleepUpStandard(), bean.getSleepLightStandard(),
                    bean.getSleepHeavyStandard(), bean.getSleepInStandard(), new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T t) {
                            AddSleepBean addSleepBean = (AddSleepBean) t;
                            if (addSleepBean != null && addSleepBean.getData() != null) {
                                bean.setSleepId(addSleepBean.getData().getId());
                                sleepRecordList.add(bean);
                                mHandler.removeMessages(4);
                                mHandler.sendEmptyMessageDelayed(4, 2 * 1000);
                            }
                        }

                        @Override
                        public <T> void onFailed(T t) {

                        }
                    });
        }
    }

    /**
     * 上传运动
     */
    public void uploadSportDefeated(User user) {
        // Same buffering as the sleep retry, through message 3. Both this and uploadStepDefeated
        // clear the shared watch list first, so what one of them queued is dropped if the other
        // starts before message 3 fires.
        List<WatchRecord> watchRecords = DBHelper.getInstance().getSportHelper().getSportDataSportNoToNet(user.getAppUserId(), user.getSubUserId());
        if (watchRecords == null) {
            return;
        }
        if (watchRecordList == null) {
            watchRecordList = new ArrayList<>();
        }
        watchRecordList.clear();
        SP.getInstance().getToken();
        for (final WatchRecord bean : watchRecords) {
            // After the run result, two empty strings and the run type as text are sent; the map
            // and pace fields of the normal sport upload are not included.
            userDataHttpUtils.uploadSportData(user.getSubUserId(), bean.getDeviceId(),
                    bean.getUploadTime(),
                    bean.getStepNumber(),
                    bean.getStepNumberTarget(),
                    bean.getRunLength(),
                    bean.getRunLengthUnit(),
                    bean.getRunTime(),
                    bean.getRunTimeUnit(),
                    bean.getRunCalories(),
                    bean.getRunCaloriesUnit(),
                    bean.getRunResult(), "", "", "" + bean.getRunType(),
                    bean.getHeartRate(),
                    new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T t) {
                            AddSportsBean addSportsBean = (AddSportsBean) t;
                            if (addSportsBean != null && addSportsBean.getData() != null) {
                                bean.setWatchId(addSportsBean.getData().getId());
                                watchRecordList.add(bean);
                                mHandler.removeMessages(3);
                                mHandler.sendEmptyMessageDelayed(3, 2 * 1000);
                            }
                        }

                        @Override
                        public <T> void onFailed(T t) {


                        }
                    });
        }

    }

    /**
     * 上传步数
     */
    public void uploadStepDefeated(User user) {
        // Step retry with the same request shape and buffering as the sport retry; only the
        // database query that selects the rows differs.
        List<WatchRecord> watchRecords = DBHelper.getInstance().getSportHelper().getSportDataStepNoToNet(user.getAppUserId(), user.getSubUserId());
        if (watchRecords == null) {
            return;
        }
        if (watchRecordList == null) {
            watchRecordList = new ArrayList<>();
        }
        watchRecordList.clear();
        for (final WatchRecord bean : watchRecords) {
            userDataHttpUtils.uploadSportData(user.getSubUserId(), bean.getDeviceId(),
                    bean.getUploadTime(),
                    bean.getStepNumber(),
                    bean.getStepNumberTarget(),
                    bean.getRunLength(),
                    bean.getRunLengthUnit(),
                    bean.getRunTime(),
                    bean.getRunTimeUnit(),
                    bean.getRunCalories(),
                    bean.getRunCaloriesUnit(),
                    bean.getRunResult(), "", "", "" + bean.getRunType(),
                    bean.getHeartRate(),
                    new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T t) {
                            AddSportsBean bean1 = (AddSportsBean) t;
                            if (bean1 != null && bean1.getData() != null) {
                                bean.setWatchId(bean1.getData().getId());
                                watchRecordList.add(bean);
                                mHandler.removeMessages(3);
                                mHandler.sendEmptyMessageDelayed(3, 2 * 1000);
                            }
                        }

                        @Override
                        public <T> void onFailed(T t) {

                        }
                    });
        }

    }

    /**
     * Built on first use with the shared database facade and HTTP client; the same instance then
     * serves the upload, download, delete and friends calls below.
     */
    private UserDataMicrocirculationHelper getUserDataMicrocirculationHelper() {
        if (mUserDataMicrocirculationHelper == null) {
            mUserDataMicrocirculationHelper = new UserDataMicrocirculationHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataMicrocirculationHelper;
    }


    /**
     * 上传微循环数据
     */
    public void uploadMicrocirculationRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataMicrocirculation> list, OnUserDataUpdateListener listener) {
        // After the helper reports a successful bulk save, message 1 is re-armed with a 500 ms
        // delay instead of the usual two seconds.
        getUserDataMicrocirculationHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onUpdateFailure() {
                // Failure falls through to the interface's default method.
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 拉取微循环数据
     */
    public void downloadMicrocirculationRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // page and checkSumCRC32 are passed straight to the helper; success re-arms message 1 with
        // the usual two-second delay.
        getUserDataMicrocirculationHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除微循环数据
     */
    public void deleteMicrocirculationRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        // The range delete is left to the helper; success re-arms message 1 and then informs the
        // caller, while failure only informs the caller, whose listener may be null.
        getUserDataMicrocirculationHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友微循环数据
     */
    public void downloadMicrocirculationFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Friends downloads re-arm message 2, so they end in a UI refresh with the saved pull type
        // rather than a broadcast.
        getUserDataMicrocirculationHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * HRV
     */
    private UserDataHRVHelper getUserDataHRVHelper() {
        // Built on first use with the shared database facade and HTTP client, like the
        // microcirculation helper.
        if (mUserDataHRVHelper == null) {
            mUserDataHRVHelper = new UserDataHRVHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataHRVHelper;
    }

    /**
     * 上传HRV数据
     */
    public void uploadHRVRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataHRV> list, OnUserDataUpdateListener listener) {
        // Success re-arms message 1 with a 500 ms delay; failure goes to the interface's default
        // method.
        getUserDataHRVHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 拉取HRV数据
     */
    public void downloadHRVRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Success re-arms message 1 with the two-second delay used by the sync.
        getUserDataHRVHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除HRV数据
     */
    public void deleteHRVRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        // Success re-arms message 1 and then informs the optional caller listener; failure only
        // informs it.
        getUserDataHRVHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友HRV数据
     */
    public void downloadHRVFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Re-arms message 2, which calls the UI listener with the saved pull type.
        getUserDataHRVHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }


    /**
     * 情绪
     */
    private UserDataEmotionHelper getUserDataEmotionHelper() {
        // Built on first use with the shared database facade and HTTP client.
        if (mUserDataEmotionHelper == null) {
            mUserDataEmotionHelper = new UserDataEmotionHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataEmotionHelper;
    }

    /**
     * 上传情绪数据
     */
    public void uploadEmotionRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataEmotion> list, OnUserDataUpdateListener listener) {
        // Success re-arms message 1 with a 500 ms delay.
        getUserDataEmotionHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
                // This upload passes its outcome on to the caller's listener, when one is given,
                // after scheduling the refresh.
                if (listener != null) {
                    listener.onUpdateSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
                if (listener != null) {
                    listener.onUpdateFailure();
                }
            }
        });
    }

    /**
     * 拉取情绪数据
     */
    public void downloadEmotionRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Success re-arms message 1 with the two-second delay.
        getUserDataEmotionHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除情绪数据
     */
    public void deleteEmotionRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        // Success re-arms message 1 and then informs the optional caller listener; failure only
        // informs it.
        getUserDataEmotionHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友情绪数据
     */
    public void downloadEmotionFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Re-arms message 2 for a UI refresh.
        getUserDataEmotionHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }


    /**
     * 压力
     */
    private UserDataStressHelper getUserDataStressHelper() {
        // Built on first use with the shared database facade and HTTP client.
        if (mUserDataStressHelper == null) {
            mUserDataStressHelper = new UserDataStressHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataStressHelper;
    }

    /**
     * 上传压力数据
     */
    public void uploadStressRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataStress> list, OnUserDataUpdateListener listener) {
        // Success re-arms message 1 with a 500 ms delay; failure goes to the interface's default
        // method.
        getUserDataStressHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 拉取压力数据
     */
    public void downloadStressRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Success re-arms message 1 with the two-second delay.
        getUserDataStressHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除压力数据
     */
    public void deleteStressRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        // Success re-arms message 1 and then informs the optional caller listener; failure only
        // informs it.
        getUserDataStressHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友压力数据
     */
    public void downloadStressFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Re-arms message 2 for a UI refresh.
        getUserDataStressHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }


    /**
     * 疲劳
     */
    private UserDataTiredHelper getUserDataTiredHelper() {
        // Built on first use with the shared database facade and HTTP client.
        if (mUserDataTiredHelper == null) {
            mUserDataTiredHelper = new UserDataTiredHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataTiredHelper;
    }

    /**
     * 上传疲劳数据
     */
    public void uploadTiredRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataTired> list, OnUserDataUpdateListener listener) {
        // Success re-arms message 1 with a 500 ms delay; failure goes to the interface's default
        // method.
        getUserDataTiredHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 拉取疲劳数据
     */
    public void downloadTiredRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Success re-arms message 1 with the two-second delay.
        getUserDataTiredHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除疲劳数据
     */
    public void deleteTiredRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        // Success re-arms message 1 and then informs the optional caller listener; failure only
        // informs it.
        getUserDataTiredHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友疲劳数据
     */
    public void downloadTiredFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        // Re-arms message 2 for a UI refresh.
        getUserDataTiredHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }


    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 获取绑定设备列表
     */
    public void getBindDevices(long toSubUserId) {
        //获取token
        String token = SP.getInstance().getToken();
        //设计参数
        ParamBindDevices paramBindDevices = new ParamBindDevices(toSubUserId, token, null);
        // Fetches the devices bound to a sub-user and stores them locally; a null result, a code
        // other than 200, an empty list or a failure leaves the table untouched.
        userDataHttpUtils.getBindDevices(paramBindDevices, new UserDataHttpUtils.OnUserDataListener<BeanBindDevice>() {
            @Override
            public void onSuccess(BeanBindDevice result) {
                if (result == null) {
                    return;
                }
                if (result.getCode() == 200) {
                    List<BindDeviceItem> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        List userDataDeviceList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            // Each server item becomes a local device row tagged with the sub-user
                            // id it was requested for, which insertList then handles against the
                            // stored rows.
                            userDataDeviceList.add(ExtensionsKt.toUserDataDevice(data.get(i), toSubUserId));
                        }
                        if (userDataDeviceList.isEmpty()) {
                            return;
                        }
                        //保存数据, 会根据数据库里的数据进行处理
                        dbUserDataHelper.getDBUserDataDeviceHelper().insertList(userDataDeviceList);
                    }
                }
            }

            @Override
            public void onFailed(BeanBindDevice result) {

            }
        });
    }


    /**
     * 获取生理周期助手
     */
    private DBUserDataMenstrualCycleHelper getDbUserDataMenstrualCycleHelper() {
        // Fetched from the database facade once and cached in the field.
        if (dbUserDataMenstrualCycleHelper == null) {
            dbUserDataMenstrualCycleHelper = dbUserDataHelper.getDBUserDataMenstrualCycleHelper();
        }
        return dbUserDataMenstrualCycleHelper;
    }

    /**
     * 获取生理期助手
     */
    private DBUserDataMenstrualCyclePhysicalHelper getDBUserDataMenstrualCyclePhysicalHelper() {
        if (dbUserDataMenstrualCyclePhysicalHelper == null) {
            dbUserDataMenstrualCyclePhysicalHelper = dbUserDataHelper.getDBUserDataMenstrualCyclePhysicalHelper();
        }
        return dbUserDataMenstrualCyclePhysicalHelper;
    }

    /**
     * 获取睡眠数据助手
     */
    private DBSleepHelper getUserDataSleepHelper() {
        // Fetched from DBHelper once and cached; used by deleteSleepRecord after the server
        // answers.
        if (mSleepHelper == null) {
            mSleepHelper = DBHelper.getInstance().getSleep();
        }
        return mSleepHelper;
    }

    /**
     * 删除睡眠数据, 在数据库和网上删除
     */
    public void deleteSleepRecord(List<SleepRecord> list, OnDelOnListener listener) {
        // An empty list returns at once without calling the listener.
        if (list.isEmpty()) {
            return;
        }
        //开始删除, 先删网络, 再删本地
        long startTime = TimeUtils.getZeroStamp(list.get(0).getUploadTime());
        //结束时间是当天最后一毫秒
        long endTime = startTime + 86399999;
        // The server delete covers the whole day of the first record for that record's sub-user,
        // start plus 86,399,999 ms. Locally only the records in the list are removed, and only
        // after code 200.
        userDataHttpUtils.delSleepData(list.get(0).getSubUserId(), startTime, endTime, new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {
                if (result != null && result.getCode() == 200) {
                    getUserDataSleepHelper().deleteSleepRecord(list);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailed(BaseHttpBean result) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });

    }

    /**
     * 设置刷新UI接口
     */
    public void setOnRefreshUIListener(OnRefreshUIListener listener) {
        // Replaces any earlier listener; pass null to stop message 2 from calling out.
        mOnRefreshUIListener = listener;
    }

    /**
     * 插入手表步数数据
     */
    public void insertStepRecords(List<WatchRecord> watchRecords) {
        // Batch write with no upload, followed by the usual two-second debounced broadcast.
        dbUserDataHelper.addStepData(watchRecords);
        //更新手表数据刷新
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }


    /**
     * Dispatches the four message codes on the looper chosen in the constructor: 1 broadcasts the
     * shared intent, 2 asks the UI listener to refresh, and 3 and 4 write the watch and sleep
     * buffers to the database and then chain into 1.
     */
    private class MHandler extends Handler {
        public MHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //刷新通知刷新设备
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                    break;
                case 2:
                    //延迟刷新前台
                    if (mOnRefreshUIListener != null) {
                        // With no listener set, message 2 does nothing.
                        mOnRefreshUIListener.onRefresh(refreshStatus);
                    }
                    break;
                case 3:
                    //开始插入步数数据
                    if (watchRecordList != null) {
                        // Sets the lazy-loading key before the write, so the broadcast that
                        // follows carries it.
                        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
                        //插入新的数据
                        dbUserDataHelper.addStepData(watchRecordList);
                        //开始刷新
                        mHandler.removeMessages(1);
                        // The list is cleared only after the write, so every record queued before
                        // this message ran is stored; records that arrive later re-arm message 3
                        // and wait for the next flush.
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        //插入数据库完成, 清空原数据集合
                        watchRecordList.clear();
                    }
                    break;
                case 4:
                    if (sleepRecordList != null) {
                        // Same flush for the sleep buffer: key, batch write, re-armed broadcast,
                        // then clear.
                        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
                        dbUserDataHelper.addSleepData(sleepRecordList);
                        //开始刷新
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        //插入数据库完成, 清空原数据集合
                        sleepRecordList.clear();
                    }
                    break;
            }
        }
    }
}
