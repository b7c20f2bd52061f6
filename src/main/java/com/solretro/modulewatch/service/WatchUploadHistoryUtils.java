/*
 * Saves a batch of watch history readings of one data type, one element at a time. saveData turns
 * the element at currentPos into the storage record for that type and hands it to UserDataHelper.
 * The save callback then calls saveData again with currentPos+1, so elements are handled strictly
 * in order and each starts only after the previous one reports back. Once currentPos reaches the
 * list size, the registered OnUpUpdateLoadListener gets onSuccess(type). All batches share the one
 * listener held by the singleton, whatever happened to individual items.
 */
package com.solretro.modulewatch.service;

import com.solretro.modulewatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.modulewatch.ble.bean.WatchDailyDataBean;
import com.solretro.modulewatch.ble.bean.WatchHeartDataBean;
import com.solretro.modulewatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.ble.bean.WatchTempDataBean;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.modulesportring.utils.SportRingBloodSugarUtils;
import com.solretro.modulewatch.utils.WatchTimeUtils;
import com.normevik.bluetoothlib.utils.BleDensityUtil;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.listener.OnDataUpdateListener;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;

import java.util.List;

/**
 * Has a single lazily created instance, so the listener set through setOnUpUpdateLoadListener is
 * the one every saveData call reports to.
 */
public class WatchUploadHistoryUtils {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static WatchUploadHistoryUtils sInstance;
    /**
     * May be null; saveData checks it, and with no listener a finished batch is simply not
     * reported.
     */
    private OnUpUpdateLoadListener mOnUpUpdateLoadListener;


    /**
     * Replaces any earlier listener rather than adding to it, so two callers running batches at
     * once both report to whichever listener was set last.
     */
    public void setOnUpUpdateLoadListener(OnUpUpdateLoadListener onUpdateLoadListener) {
        this.mOnUpUpdateLoadListener=onUpdateLoadListener;
    }

    //心率
    public final static int HEART_DATA=1;
    //血压
    public final static int BLOOD_PRESSURE_DATA=2;
    //血氧
    public final static int BLOOD_OXYGEN_DATA=3;
    //步数
    public final static int STEP_DATA=4;
    //睡眠
    public final static int SLEEP_DATA=5;
    //运动记录
    public final static int SPORT_DATA=6;
    //血糖
    public final static int BLOOD_SUGAR_DATA=7;
    //体温
    public final static int TEMP_DATA=8;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static WatchUploadHistoryUtils getInstance() {
        if (sInstance == null) {
            synchronized (WatchUploadHistoryUtils.class) {
                if (sInstance == null) {
                    sInstance = new WatchUploadHistoryUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private WatchUploadHistoryUtils() {

    }

    /**
     * Callers normally start with currentPos 0; the method ends itself by calling back into itself
     * from each save callback. If a save callback runs on the calling stack, every element adds
     * stack frames, so depth grows with list length. A null list throws NullPointerException at
     * the size check. The token argument is read only by the heart-rate branch.
     */
    public void saveData(long appUserId, long subUserId, String token, long deviceId, int type, int currentPos,  List list){
        switch (type){
            case HEART_DATA://心率数据
                // This size check ends the recursion: an empty list, or a currentPos past the last
                // element, skips saving and reports onSuccess at once.
                if(list.size()>currentPos){
                    WatchHeartDataBean watchHeartDataBean = (WatchHeartDataBean) list.get(currentPos);
                    L.iw("watchHeartDataBean:"+watchHeartDataBean.toString());
                    UserDataHelper.getInstance().saveHeartRate(watchHeartDataBean.getTimestamp(), appUserId, subUserId, token,
                            deviceId, watchHeartDataBean.getCount(), new OnUserDataUpdateListener() {
                                @Override
                                public void onUpdateSuccess() {
                                    // Success and failure both move on to the next index, so one
                                    // failed save does not stop the rest of the batch.
                                    saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                                }

                                @Override
                                public void onUpdateFailure() {
                                    saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                                }
                            });
                }else{
                    if(mOnUpUpdateLoadListener!=null){
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case BLOOD_PRESSURE_DATA://血压
                if(list.size()>currentPos){
                    WatchBloodPressureDataBean watchBloodPressureDataBean = (WatchBloodPressureDataBean) list.get(currentPos);
                    L.iw("watchBloodPressureDataBean:"+watchBloodPressureDataBean.toString());
                    // Caps the decimal count at 3: a bean decimal of 0 to 3 is kept, while 4 or
                    // more falls back to 2. For example, decimal 5 gives point 2.
                    int point = watchBloodPressureDataBean.getDecimal() <= 3 ? watchBloodPressureDataBean.getDecimal() : 2;
                    SphyRecord sphyRecord=new SphyRecord();
                    sphyRecord.setAppUserId(appUserId);
                    sphyRecord.setSubUserId(subUserId);
                    sphyRecord.setCreateTime(watchBloodPressureDataBean.getStamp());
                    sphyRecord.setDeviceId(deviceId);
                    sphyRecord.setFeel(-1);
                    sphyRecord.setMedicine(-1);
                    sphyRecord.setPoint(point);
                    // Maps the watch unit byte to the record's unit code: 0x01 becomes 0, 0x05
                    // becomes 1, and any other byte defaults to 0 like 0x01.
                    switch (watchBloodPressureDataBean.getUnit()) {
                        case 0x01:
                            sphyRecord.setUnit(0);
                            break;
                        case 0x05:
                            sphyRecord.setUnit(1);
                            break;
                        default:
                            sphyRecord.setUnit(0);
                            break;
                    }
                    // The sign is dropped before rounding, so a reading of -120 is stored as 120.
                    // Both systolic and diastolic are rounded with the same capped point.
                    sphyRecord.setSys(BleDensityUtil.getInstance().holdDecimals(Math.abs(watchBloodPressureDataBean.getHigh()), point));
                    sphyRecord.setDia(BleDensityUtil.getInstance().holdDecimals(Math.abs(watchBloodPressureDataBean.getLow()), point));
                    UserDataHelper.getInstance().saveBPM(sphyRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }
                    });
                }else{
                    if(mOnUpUpdateLoadListener!=null){
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case BLOOD_OXYGEN_DATA://血氧
                if(list.size()>currentPos){
                    WatchBloodOxygenDataBean watchBloodOxygenDataBean = (WatchBloodOxygenDataBean) list.get(currentPos);
                    L.iw("watchBloodOxygenDataBean:"+watchBloodOxygenDataBean.toString());
                    UserDataBloodOxygen userDataBloodOxygen=new UserDataBloodOxygen();
                    // Every blood-oxygen record built here gets uid -1L; the same fixed -1L
                    // appears for watchId and bsId in other branches.
                    userDataBloodOxygen.setUid(-1L);
                    userDataBloodOxygen.setAppUserId(appUserId);
                    userDataBloodOxygen.setSubUserId(subUserId);
                    userDataBloodOxygen.setDeviceId(deviceId);
                    userDataBloodOxygen.setStamp(watchBloodOxygenDataBean.getStamp());
                    // The int cast truncates toward zero, so an oxygen value of 97.8 would be
                    // stored as 97.
                    userDataBloodOxygen.setSpo2((int)watchBloodOxygenDataBean.getBloodOxygen());
                    userDataBloodOxygen.setPr(watchBloodOxygenDataBean.getPr());
                    userDataBloodOxygen.setPi(watchBloodOxygenDataBean.getPi());
                    UserDataHelper.getInstance().saveBloodOxygen(userDataBloodOxygen, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }
                    });
                }else{
                    if(mOnUpUpdateLoadListener!=null){
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case STEP_DATA://步数
                if(list.size()>currentPos){
                    // Daily step totals are saved as WatchRecord through the same saveStepOrSport
                    // call that the sport branch uses.
                    WatchDailyDataBean watchDailyDataBean = (WatchDailyDataBean) list.get(currentPos);
                    L.iw("watchDailyDataBean:"+watchDailyDataBean.toString());
                    WatchRecord watchRecord=new WatchRecord();
                    watchRecord.setAppUserId(appUserId);
                    watchRecord.setSubUserId(subUserId);
                    watchRecord.setDeviceId(deviceId);
                    watchRecord.setCreateTime(watchDailyDataBean.getStamp());
                    // Creation and upload time both take the watch timestamp, not the time of
                    // saving.
                    watchRecord.setUploadTime(watchDailyDataBean.getStamp());
                    watchRecord.setWatchId(-1L);
                    watchRecord.setRunResult("1");//是否完成 0:否 1:是
                    // Step count is cast to int here, while the sport branch passes getStep
                    // without a cast.
                    watchRecord.setStepNumber((int)watchDailyDataBean.getStep());
                    //运动目标
                    watchRecord.setStepNumberTarget(SPWatch.getInstance().getSportsGoal());
                    watchRecord.setRunLength(String.valueOf(watchDailyDataBean.getDistance()));
                    //距离单位 0：公制 1：英制,2：km,3:m
                    watchRecord.setRunLengthUnit(String.valueOf(3));
                    watchRecord.setRunCalories(String.valueOf(watchDailyDataBean.getCal()));
                    //卡路里单位 0：千卡 1：卡路里
                    watchRecord.setRunCaloriesUnit(String.valueOf(0));
                    // The three date fields all come from the same timestamp, formatted by
                    // WatchTimeUtils in different ways.
                    watchRecord.setTimeDate(WatchTimeUtils.getTimeMonthAll(watchDailyDataBean.getStamp()));
                    watchRecord.setTimeAllDate(WatchTimeUtils.getTimeDayAll(watchDailyDataBean.getStamp()));
                    watchRecord.setTimeDay(WatchTimeUtils.longToDay(watchDailyDataBean.getStamp()));
                    // Run type 0 is fixed for daily step records; the sport branch instead stores
                    // the type reported by the watch.
                    watchRecord.setRunType(0);
                    UserDataHelper.getInstance().saveStepOrSport(watchRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }
                    });
                }else{
                    if(mOnUpUpdateLoadListener!=null){
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case SLEEP_DATA://睡眠
                if(list.size()>currentPos){
                    // Sleep elements are already SleepRecord objects and are saved as given. The
                    // appUserId, subUserId and deviceId arguments are not applied to them in this
                    // branch.
                    SleepRecord sleepRecord = (SleepRecord) list.get(currentPos);
                    L.iw("sleepRecord:"+sleepRecord.toString());
                    UserDataHelper.getInstance().saveSleep(sleepRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }
                    });
                }else{
                    if(mOnUpUpdateLoadListener!=null){
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case SPORT_DATA://运动
                if(list.size()>currentPos){
                    WatchSportDataBean watchSportDataBean = (WatchSportDataBean) list.get(currentPos);
                    // The watch's sport type is stored unchanged as the record's run type.
                    int runType = watchSportDataBean.getSportType();
                    L.iw("watchSportDataBean:"+watchSportDataBean.toString());
                    WatchRecord sportRecord = new WatchRecord();
                    sportRecord.setAppUserId(appUserId);
                    sportRecord.setSubUserId(subUserId);
                    sportRecord.setDeviceId(deviceId);
                    sportRecord.setCreateTime(watchSportDataBean.getStamp());
                    sportRecord.setUploadTime(watchSportDataBean.getStamp());
                    sportRecord.setWatchId(-1L);
                    sportRecord.setRunResult("1");//是否完成 0:否 1:是
                    sportRecord.setStepNumber(watchSportDataBean.getStep());
                    //运动目标
                    sportRecord.setStepNumberTarget(SPWatch.getInstance().getSportsGoal());
                    sportRecord.setRunLength(String.valueOf(watchSportDataBean.getDistance()));
                    //距离单位 0：公制 1：英制,2：km,3:m
                    sportRecord.setRunLengthUnit(String.valueOf(3));
                    sportRecord.setRunCalories(String.valueOf(watchSportDataBean.getCal()));
                    //卡路里单位 0：千卡 1：卡路里
                    sportRecord.setRunCaloriesUnit(String.valueOf(0));
                    // Run time is stored as the watch's raw value with unit code 0; the pace,
                    // speed and cadence unit codes below are also fixed and do not depend on the
                    // bean.
                    sportRecord.setRunTime(String.valueOf(watchSportDataBean.getSportTime()));
                    //时间单位 s,min,h
                    sportRecord.setRunTimeUnit(String.valueOf(0));
                    //配速
                    sportRecord.setPace(String.valueOf(watchSportDataBean.getPace()));
                    //配速单位 s/min   0：英制 1：公制,s/Km,2:min/km
                    sportRecord.setPaceUnit(String.valueOf(1));
                    sportRecord.setSpeed(String.valueOf(watchSportDataBean.getSpeed()));
                    //速度单位(0:公制   1:英制 ， 0：km/h  1：mile/h, 2:m/s)
                    sportRecord.setSpeedUnit(String.valueOf(1));
                    sportRecord.setCadenceAvg(String.valueOf(watchSportDataBean.getCadenceAvg()));
                    sportRecord.setCadenceUnit(String.valueOf(2));
                    sportRecord.setRunType(runType);
                    // Only the average heart rate from the session is kept on the record.
                    sportRecord.setHeartRate(watchSportDataBean.getHeartRateAvg());
                    sportRecord.setTimeDate(WatchTimeUtils.getTimeMonthAll(watchSportDataBean.getStamp()));
                    sportRecord.setTimeAllDate(WatchTimeUtils.getTimeDayAll(watchSportDataBean.getStamp()));
                    sportRecord.setTimeDay(WatchTimeUtils.longToDay(watchSportDataBean.getStamp()));
                    UserDataHelper.getInstance().saveStepOrSport(sportRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }
                    });
                }else{
                    if(mOnUpUpdateLoadListener!=null){
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case BLOOD_SUGAR_DATA://血糖
                if(list.size()>currentPos){
                    WatchBloodSugarDataBean watchBloodSugarDataBean = (WatchBloodSugarDataBean) list.get(currentPos);
                    L.iw("WatchBloodSugarDataBean:"+watchBloodSugarDataBean.toString());
                    BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
                    bloodSugarRecord.setBsId(-1L);
                    bloodSugarRecord.setAppUserId(appUserId);
                    bloodSugarRecord.setSubUserId(subUserId);
                    bloodSugarRecord.setDeviceId(deviceId);
                    bloodSugarRecord.setCreateTime(watchBloodSugarDataBean.getStamp());
                    bloodSugarRecord.setUploadTime(watchBloodSugarDataBean.getStamp());
                    // The watch sends blood sugar in tenths, so a raw 56 is stored as 5.6.
                    bloodSugarRecord.setBsValue(watchBloodSugarDataBean.getBloodSugar() / 10.F);
                    // The unit code is copied straight from the watch; the same value is passed to
                    // the fasting check below so the value and its unit stay paired.
                    bloodSugarRecord.setBsUnit(watchBloodSugarDataBean.getUnit());
                    // Time type is derived from the timestamp and later drives the fasting result.
                    bloodSugarRecord.setTimeType(WatchTimeUtils.getTimeType(watchBloodSugarDataBean.getStamp()));
                    bloodSugarRecord.setTimeDate(WatchTimeUtils.getTimeYM(watchBloodSugarDataBean.getStamp()));
                    // parseInt drops any leading zero, so a day string "07" becomes 7. A
                    // non-numeric day string would throw NumberFormatException and end the batch
                    // without onSuccess.
                    bloodSugarRecord.setTimeDay(Integer.parseInt(WatchTimeUtils.getTimeD(watchBloodSugarDataBean.getStamp())));
                    // Built from the stored month text, a hyphen and the parsed day, so the day
                    // part has no zero padding.
                    bloodSugarRecord.setTimeAllDate(bloodSugarRecord.getTimeDate() + "-" + bloodSugarRecord.getTimeDay());
                    // 根据空腹时间计算空腹状态
                    bloodSugarRecord.setGluFastingResult(SportRingBloodSugarUtils.getFastingResult(0,
                            bloodSugarRecord.getTimeType(), bloodSugarRecord.getBsValue(), watchBloodSugarDataBean.getUnit()));
                    bloodSugarRecord.setIsOffline(false);
                    // Blood-sugar values keep one decimal, matching the division by 10 above.
                    bloodSugarRecord.setBsPoint(1);
                    bloodSugarRecord.setDataFrom(2);
                    UserDataHelper.getInstance().saveGlu(bloodSugarRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }
                    });
                }else{
                    if(mOnUpUpdateLoadListener!=null){
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case TEMP_DATA://体温
                if(list.size() > currentPos){
                    WatchTempDataBean watchTempDataBean= (WatchTempDataBean) list.get(currentPos);
                    L.iw("WatchTempDataBean:" + watchTempDataBean.toString());
                    UserDataTemp userDataTemp = new UserDataTemp();
                    userDataTemp.setAppUserId(appUserId);
                    userDataTemp.setSubUserId(subUserId);
                    userDataTemp.setDeviceId(deviceId);
                    userDataTemp.setUploadTime(watchTempDataBean.getStamp());
                    // Temperature also arrives in tenths: a raw 365 becomes the string "36.5",
                    // which fits the point of 1 set next.
                    userDataTemp.setTemperatureValue(String.valueOf(watchTempDataBean.getTemp()/10f));
                    //0 代表摄氏度， 1代表华氏度
                    userDataTemp.setTemperatureUnit(watchTempDataBean.getUnit());
                    userDataTemp.setTemperaturePoint(1);
                    //0:表示 本地ble, 1 表示 服务器 3 表示QR code
                    userDataTemp.setDataSource(0);
                    userDataTemp.setDataId(-1L);
                    // Temperature goes through uploadTemp with an OnDataUpdateListener, whose
                    // callbacks receive a long that is ignored here; the batch advances exactly as
                    // in the other branches.
                    UserDataHelper.getInstance().uploadTemp(userDataTemp, new OnDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess(long l) {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }

                        @Override
                        public void onUpdateFailure(long l) {
                            saveData(appUserId, subUserId, token, deviceId, type, currentPos+1, list);
                        }
                    });
                }else{
                    if(mOnUpUpdateLoadListener!=null){
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            // An unknown type only logs and returns without calling the listener, so a caller
            // waiting for onSuccess is never told the batch ended.
            default:
                L.i("未识别的指令:"+type);
                break;
        }

    }

    /**
     * Has only a success callback. It fires after the last element whether or not each save
     * succeeded, so it signals that the batch ended, not that every item was stored.
     */
    public interface OnUpUpdateLoadListener{
        public void onSuccess(int type);
    }




}
