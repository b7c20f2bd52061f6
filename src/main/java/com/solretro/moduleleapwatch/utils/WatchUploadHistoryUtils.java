/*
 * Uploads stored watch history of one kind to the user-data service, one record at a time.
 * saveData chooses a branch by type, turns the item at index i into a service record and passes it
 * to UserDataHelper. The success and failure callbacks both call saveData again with i + 1, so
 * each upload starts only after the previous one has reported back. When the index reaches the
 * list size, the single registered listener receives onSuccess(type). Failed items are neither
 * retried nor reported; the chain just moves on to the next one.
 */
package com.solretro.moduleleapwatch.utils;

import com.solretro.modulewatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.modulewatch.ble.bean.WatchDailyDataBean;
import com.solretro.modulewatch.ble.bean.WatchHeartDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.ble.bean.WatchTempDataBean;
import com.solretro.modulewatch.utils.SPWatch;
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
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.List;

/**
 * 手表历史数据上传云服务工具类
 */
public class WatchUploadHistoryUtils {


    /**
     * One completion callback is shared by every upload run of every type. Setting a new listener
     * during a run redirects that run's completion too.
     */
    private OnUpUpdateLoadListener mOnUpUpdateLoadListener;

    /**
     * Replaces any earlier listener. Passing null is allowed, because each completion point checks
     * for null before calling it.
     */
    public void setOnUpUpdateLoadListener(OnUpUpdateLoadListener onUpUpdateLoadListener) {
        mOnUpUpdateLoadListener = onUpUpdateLoadListener;
    }
    /**
     * onSuccess fires once per run, when the index passes the last item. It also fires when some
     * or all uploads failed, because failures advance the index like successes do.
     */
    public interface OnUpUpdateLoadListener {
        void onSuccess(int type);
    }
    /**
     * The outer null check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from creating two instances.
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
     * Created lazily by getInstance and never reset, so the listener stored on it lasts for the
     * life of the process.
     */
    private static WatchUploadHistoryUtils sInstance;

    /**
     * The private constructor means instances can only be obtained through getInstance.
     */
    private WatchUploadHistoryUtils() {
    }


    /**
     * 上传数据
     * @param appUserId  appUserId
     * @param subUserId  subUserId
     * @param token  token
     * @param deviceId 设备id
     * @param type 指定是哪一类型
     * @param i 开始下标
     * @param list 待上传的数据
     */
    public void saveData(long appUserId, long subUserId, String token, long deviceId, int type, int i, List list) {
        // Each case casts list items to one bean class: 1 heart, 2 blood pressure, 3 blood oxygen,
        // 4 daily totals, 5 sleep, 6 sport, 7 blood sugar and 8 temperature. A list holding the
        // wrong class fails with ClassCastException at the cast. An unknown type only logs, and
        // the listener is never called.
        switch (type) {
            case 1:
                // This is the end condition of the chain. An empty list with i = 0 goes straight
                // to onSuccess. Each callback re-enters saveData, so the call stack grows by one
                // frame per item whenever a callback runs before the save call returns.
                if (list.size() > i) {
                    WatchHeartDataBean watchHeartDataBean = (WatchHeartDataBean) list.get(i);
                    L.i("watchHeartDataBean:" + watchHeartDataBean.toString());
                    // Heart rate is the only branch that passes the token. It hands over the raw
                    // timestamp and count instead of building a record object.
                    UserDataHelper.getInstance().saveHeartRate(watchHeartDataBean.getTimestamp(), appUserId, subUserId, token, deviceId, watchHeartDataBean.getCount(), new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            // A failed upload is treated like a success: the item is dropped and
                            // the next index is processed.
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                    });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case 2:
                if (list.size() > i) {
                    WatchBloodPressureDataBean watchBloodPressureDataBean = (WatchBloodPressureDataBean) list.get(i);
                    L.i("watchBloodPressureDataBean:" + watchBloodPressureDataBean.toString());

                    // The number of decimal places is capped. Any value above 3 becomes 2, so 5
                    // becomes 2 while 3 stays 3. Values of 3 or less, including negatives, pass
                    // through unchanged.
                    int decimal = watchBloodPressureDataBean.getDecimal();
                    if (decimal > 3) {
                        decimal = 2;
                    }

                    // The blood pressure record takes its creation time from the bean stamp and
                    // carries the clamped decimal count as its point value.
                    SphyRecord sphyRecord = new SphyRecord();
                    sphyRecord.setAppUserId(appUserId);
                    sphyRecord.setSubUserId(subUserId);
                    sphyRecord.setCreateTime(watchBloodPressureDataBean.getStamp());
                    sphyRecord.setDeviceId(deviceId);
                    // Feel and medicine are set to -1 because the watch reading carries neither.
                    sphyRecord.setFeel(-1);
                    sphyRecord.setMedicine(-1);
                    sphyRecord.setPoint(decimal);
                    // Unit mapping: a device unit of 5 becomes record unit 1. A device unit of 1,
                    // or any other value, becomes 0.
                    switch (watchBloodPressureDataBean.getUnit()) {
                        case 5:
                            sphyRecord.setUnit(1);
                            break;
                        case 1:
                        default:
                            sphyRecord.setUnit(0);
                            break;
                    }


                    // The absolute value is taken before rounding, so a negative high or low
                    // reading is stored as positive. It is then held to the clamped number of
                    // decimal places.
                    sphyRecord.setSys(BleDensityUtil.getInstance().holdDecimals(Math.abs(watchBloodPressureDataBean.getHigh()), decimal));
                    sphyRecord.setDia(BleDensityUtil.getInstance().holdDecimals(Math.abs(watchBloodPressureDataBean.getLow()), decimal));

                    UserDataHelper.getInstance().saveBPM(sphyRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                    });

                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case 3:
                if (list.size() > i) {
                    WatchBloodOxygenDataBean watchBloodOxygenDataBean = (WatchBloodOxygenDataBean) list.get(i);
                    L.i("watchBloodOxygenDataBean:" + watchBloodOxygenDataBean.toString());

                    UserDataBloodOxygen userDataBloodOxygen = new UserDataBloodOxygen();
                    // The uid is set to -1 before the record is handed to saveBloodOxygen.
                    userDataBloodOxygen.setUid(-1l);
                    userDataBloodOxygen.setAppUserId(appUserId);
                    userDataBloodOxygen.setSubUserId(subUserId);
                    userDataBloodOxygen.setDeviceId(deviceId);
                    userDataBloodOxygen.setStamp(watchBloodOxygenDataBean.getStamp());
                    // The int cast drops any fractional part of the oxygen value, so 97.8 would be
                    // stored as 97.
                    userDataBloodOxygen.setSpo2((int) watchBloodOxygenDataBean.getBloodOxygen());
                    userDataBloodOxygen.setPr(watchBloodOxygenDataBean.getPr());
                    userDataBloodOxygen.setPi(watchBloodOxygenDataBean.getPi());
                    UserDataHelper.getInstance().saveBloodOxygen(userDataBloodOxygen, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                    });

                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case 4:
                if (list.size() > i) {
                    WatchDailyDataBean watchDailyDataBean = (WatchDailyDataBean) list.get(i);
                    L.i("watchDailyDataBean:" + watchDailyDataBean.toString());

                    // Daily totals are sent through the same saveStepOrSport path as sport
                    // sessions. They are told apart by run type 0 here, while sport records use
                    // the workout type.
                    WatchRecord watchRecord = new WatchRecord();
                    watchRecord.setAppUserId(appUserId);
                    watchRecord.setSubUserId(subUserId);
                    watchRecord.setDeviceId(deviceId);
                    watchRecord.setCreateTime(watchDailyDataBean.getStamp());
                    watchRecord.setUploadTime(watchDailyDataBean.getStamp());
                    // Watch id -1, as with the other record ids set to -1 in this method.
                    watchRecord.setWatchId(-1l);

                    // Every daily and sport record is sent with run result "1".
                    watchRecord.setRunResult("1");

                    watchRecord.setStepNumber((int) watchDailyDataBean.getStep());
                    // The step target is read from SPWatch at upload time. It reflects the current
                    // goal, not the goal in effect when the steps were recorded.
                    watchRecord.setStepNumberTarget(SPWatch.getInstance().getSportsGoal());
                    //  目标步数
                    watchRecord.setRunLength(String.valueOf(watchDailyDataBean.getDistance()));
                    //  距离
                    watchRecord.setRunLengthUnit(String.valueOf(3));
                    // Distance and calories are converted to strings unscaled. Their units are
                    // fixed at "3" and "0" whatever the watch reported.
                    watchRecord.setRunCalories(String.valueOf(watchDailyDataBean.getCal()));
                    //  卡路里
                    watchRecord.setRunCaloriesUnit(String.valueOf(0));
                    watchRecord.setRunType(0);
                    // The month, full date and day fields are all derived from the same stamp.
                    // Integer.valueOf throws NumberFormatException if longtoDay returns a
                    // non-numeric string.
                    watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(watchDailyDataBean.getStamp()));
                    //  年：月
                    watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(watchDailyDataBean.getStamp()));
                    //  年：月：日
                    watchRecord.setTimeDay(Integer.valueOf(TimeUtils.longtoDay(watchDailyDataBean.getStamp())));

                    UserDataHelper.getInstance().saveStepOrSport(watchRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                    });

                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case 5:
                if (list.size() > i) {
                    // Sleep items are already SleepRecord objects, so they are passed to saveSleep
                    // without conversion.
                    SleepRecord action = (SleepRecord) list.get(i);
                    L.i("sleepRecord:" + action.toString());

                    UserDataHelper.getInstance().saveSleep(action, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                    });

                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case 6:
                if (list.size() > i) {
                    WatchSportDataBean watchSportDataBean = (WatchSportDataBean) list.get(i);
                    // Only workouts with type 0xFF (255), or with type 23 or lower, are uploaded.
                    // For example, type 10 and type 255 are sent, while types 24 through 254 are
                    // skipped.
                    if (watchSportDataBean.getWorkType() == 0xFF || watchSportDataBean.getWorkType() <= 23) {
                        L.i("watchSportDataBean:" + watchSportDataBean.toString());
                        WatchRecord watchRecord = new WatchRecord();
                        watchRecord.setAppUserId(appUserId);
                        watchRecord.setSubUserId(subUserId);
                        watchRecord.setDeviceId(deviceId);
                        watchRecord.setCreateTime(watchSportDataBean.getStamp());
                        watchRecord.setUploadTime(watchSportDataBean.getStamp());
                        watchRecord.setWatchId(-1l);

                        watchRecord.setRunResult("1");

                        // The step count is cast to int, and the step target comes from SPWatch,
                        // as in the daily branch.
                        watchRecord.setStepNumber((int) watchSportDataBean.getStep());
                        watchRecord.setStepNumberTarget(SPWatch.getInstance().getSportsGoal());
                        //  目标步数
                        watchRecord.setRunLength(String.valueOf(watchSportDataBean.getDistance()));
                        //  距离
                        watchRecord.setRunLengthUnit(String.valueOf(3));
                        watchRecord.setRunCalories(String.valueOf(watchSportDataBean.getCal()));
                        //  卡路里
                        watchRecord.setRunCaloriesUnit(String.valueOf(0));
                        // Sports time, pace, speed and average cadence are stored as strings of
                        // the bean values, unscaled. The run time unit is fixed at "0".
                        watchRecord.setRunTime(String.valueOf(watchSportDataBean.getSportsTime()));
                        //  运动时间
                        watchRecord.setRunTimeUnit(String.valueOf(0));
                        //  运动时间单位
                        watchRecord.setPace(String.valueOf(watchSportDataBean.getPace()));
                        //  配速
                        watchRecord.setSpeed(String.valueOf(watchSportDataBean.getSpeed()));
                        //  速度
                        watchRecord.setCadenceAvg(String.valueOf(watchSportDataBean.getCadenceAvg()));
                        //  步频
                        watchRecord.setRunType(watchSportDataBean.getWorkType());

                        // The average heart rate of the workout is stored with the session.
                        watchRecord.setHeartRate(watchSportDataBean.getHeartRateAvg());
                        // The date fields are built from the stamp the same way as in the daily
                        // branch, with the same parsing risk on the day value.
                        watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(watchSportDataBean.getStamp()));
                        //  年：月
                        watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(watchSportDataBean.getStamp()));
                        //  年：月：日
                        watchRecord.setTimeDay(Integer.valueOf(TimeUtils.longtoDay(watchSportDataBean.getStamp())));

                        UserDataHelper.getInstance().saveStepOrSport(watchRecord, new OnUserDataUpdateListener() {
                            @Override
                            public void onUpdateSuccess() {
                                saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                            }

                            @Override
                            public void onUpdateFailure() {
                                saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                            }

                        });
                    } else {
                        // A skipped workout advances the index directly, with no upload. A run of
                        // consecutive skipped items recurses synchronously, one stack frame per
                        // item.
                        saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                    }


                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case 7:
                if (list.size() > i) {
                    WatchBloodSugarDataBean bloodSugarDataBean = (WatchBloodSugarDataBean) list.get(i);
                    L.i("WatchBloodSugarDataBean:" + bloodSugarDataBean.toString());

                    // The blood sugar record id is set to -1. Creation and upload times both come
                    // from the reading stamp.
                    BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
                    bloodSugarRecord.setBsId(-1l);
                    bloodSugarRecord.setAppUserId(appUserId);
                    bloodSugarRecord.setSubUserId(subUserId);
                    bloodSugarRecord.setDeviceId(deviceId);
                    bloodSugarRecord.setCreateTime(bloodSugarDataBean.getStamp());
                    bloodSugarRecord.setUploadTime(bloodSugarDataBean.getStamp());
                    // The raw value is divided by 10 as a float, so a raw 56 becomes 5.6. This
                    // matches the bsPoint of 1 set below.
                    bloodSugarRecord.setBsValue(bloodSugarDataBean.getBloodSugar() / 10f);
                    // The unit is copied as-is, with no mapping, unlike the blood pressure branch.
                    bloodSugarRecord.setBsUnit(bloodSugarDataBean.getUnit());

                    // The time type and the year-month string are derived from the stamp through
                    // WatchTimeUtils rather than TimeUtils.
                    bloodSugarRecord.setTimeType(WatchTimeUtils.getTimeType(bloodSugarDataBean.getStamp()));
                    bloodSugarRecord.setTimeDate(WatchTimeUtils.getTimeYM(bloodSugarDataBean.getStamp()));
                    // The day string is parsed to an int, so a leading zero is dropped: "05"
                    // becomes 5. It throws NumberFormatException if the string is not numeric.
                    bloodSugarRecord.setTimeDay(Integer.parseInt(WatchTimeUtils.getTimeD(bloodSugarDataBean.getStamp())));
                    // The full date is built by joining the stored year-month with the parsed day.
                    // Because the day is read back as an int, day 5 appears as "-5", not "-05".
                    bloodSugarRecord.setTimeAllDate(bloodSugarRecord.getTimeDate() + "-" + bloodSugarRecord.getTimeDay());
                    // Records from this path are marked as not offline, with one decimal place.
                    bloodSugarRecord.setIsOffline(false);
                    bloodSugarRecord.setBsPoint(1);

                    UserDataHelper.getInstance().saveGlu(bloodSugarRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                    });

                } else {

                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            case 8:
                if (list.size() > i) {
                    WatchTempDataBean watchTempDataBean = (WatchTempDataBean) list.get(i);
                    L.i("WatchTempDataBean:" + watchTempDataBean.toString());

                    UserDataTemp userDataTemp = new UserDataTemp();
                    userDataTemp.setAppUserId(appUserId);
                    userDataTemp.setSubUserId(subUserId);
                    userDataTemp.setDeviceId(deviceId);
                    // Only the upload time is set from the stamp. No separate creation time is
                    // given for temperature.
                    userDataTemp.setUploadTime(watchTempDataBean.getStamp());
                    // The raw temperature is divided by 10 and stored as text, so 365 becomes
                    // "36.5". The temperature point of 1 matches that single decimal place.
                    userDataTemp.setTemperatureValue(String.valueOf(watchTempDataBean.getTemp() / 10f));
                    userDataTemp.setTemperatureUnit(watchTempDataBean.getUnit());
                    userDataTemp.setTemperaturePoint(1);
                    userDataTemp.setId(-1l);


                    // uploadTemp uses a listener whose callbacks receive an id. The id is ignored,
                    // and both outcomes advance the index the same way.
                    UserDataHelper.getInstance().uploadTemp(userDataTemp, new OnDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess(long id) {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                        @Override
                        public void onUpdateFailure(long id) {
                            saveData(appUserId, subUserId, token, deviceId, type, i + 1, list);
                        }

                    });

                } else {

                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;

            // An unrecognised type is only logged. No upload happens and onSuccess is never called
            // for it.
            default:
                L.i("未识别的指令:" + type);
                break;
        }
    }
}
