/*
 * Uploads health readings taken from a ring to the user data store, one data type per saveData
 * call. saveData switches on a code from UploadHistoryCode, turns each device bean into a storage
 * record and hands it to UserDataHelper. Heart rate, blood pressure, oxygen, steps, sleep, sport,
 * sugar and temperature are sent one record at a time: each upload's callback calls saveData again
 * with index + 1, so records go out in list order. Pressure, fatigue, microcirculation and HRV are
 * converted in one pass and sent as a single batch. When a type finishes, the one shared
 * OnUpUpdateLoadListener gets onSuccess(type), whatever the individual uploads returned.
 */
package com.solretro.modulesportring.service;

import com.solretro.modulesportring.ble.bean.SportRingBloodOxygenDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodSugarDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHRVDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHeartDataBean;
import com.solretro.modulesportring.ble.bean.SportRingMicrocirculationDataBean;
import com.solretro.modulesportring.ble.bean.SportRingPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingSportDataBean;
import com.solretro.modulesportring.ble.bean.SportRingStepDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTempDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTiredDataBean;
import com.solretro.modulesportring.utils.SPSportRing;
import com.solretro.modulesportring.utils.SportRingBloodSugarUtils;
import com.solretro.modulesportring.utils.SportRingTimeUtils;
import com.normevik.bluetoothlib.utils.BleDensityUtil;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.listener.OnDataUpdateListener;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * The only instance state is the completion listener. The position, IDs, token and list for an
 * upload travel in saveData's own arguments, so each chain keeps its own index while all chains
 * report to the same listener.
 */
public class SportRingUploadHistoryUtils {

    /**
     * Read at the end of every chain, not at its start, so whichever listener is set at that
     * moment is notified. Null means completions go unreported.
     */
    private OnUpUpdateLoadListener mOnUpUpdateLoadListener;

    /**
     * Created on the first getInstance call and then reused for the life of the class.
     */
    private static SportRingUploadHistoryUtils sInstance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * second test, made while holding the class lock, stops two threads that both saw null from
     * each building an instance.
     */
    public static SportRingUploadHistoryUtils getInstance() {
        if (sInstance == null) {
            synchronized (SportRingUploadHistoryUtils.class) {
                if (sInstance == null) {
                    sInstance = new SportRingUploadHistoryUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SportRingUploadHistoryUtils() {

    }

    /**
     * Keeps a single listener, so a later call replaces the earlier one, even for chains already
     * under way. Passing null silences completion reports.
     */
    public void setOnUpUpdateLoadListener(OnUpUpdateLoadListener onUpUpdateLoadListener) {
        this.mOnUpUpdateLoadListener = onUpUpdateLoadListener;
    }

    /**
     * Holds 12, the same number as UploadHistoryCode.HRV_DATA (0x0C).
     */
    public static final int LAST_DATA = 12;

    /**
     * 逐条上传
     */
    public void saveData(long appUserId, long subUserId, String token, long deviceId, int type, int index, List list) {
        // index is the position of the next record to send, and callers start at 0. With a
        // three-item heart list, index 0 sends item 0, its callback calls index 1, then 2, then 3.
        // At 3 the size is not greater than the index, so the listener gets onSuccess(HEART_DATA).
        // An empty list reports at once. A null list throws NullPointerException at size() or in
        // the for-each. An element of the wrong class in a per-record type throws
        // ClassCastException.
        switch (type) {
            case UploadHistoryCode.HEART_DATA://心率
                // Going on while index is a valid position. Once it equals or passes size, the
                // chain reports and stops.
                if (list.size() > index) {//是否到最后一条数据了
                    SportRingHeartDataBean bean = (SportRingHeartDataBean) list.get(index);

                    L.iw("心率:" + bean.toString());
                    // token is used only by this call. Every other branch just carries it
                    // unchanged through its recursive calls.
                    UserDataHelper.getInstance()
                            .saveHeartRate(bean.getTimestamp(), appUserId, subUserId, token, deviceId,
                                    bean.getCount(), new OnUserDataUpdateListener() {
                                        @Override
                                        public void onUpdateSuccess() {
                                            // Advancing from inside the callback is what puts the
                                            // uploads in sequence: the next record is not sent
                                            // until this one answers.
                                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                        }

                                        @Override
                                        public void onUpdateFailure() {
                                            // A failed record is skipped, not retried. The chain
                                            // moves on with index + 1 exactly as on success, so
                                            // one bad record does not stop the rest.
                                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                        }
                                    });
                } else {//到最后一条
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case UploadHistoryCode.BLOOD_PRESSURE_DATA://血压
                if (list.size() > index) {//是否到最后一条数据了
                    SportRingBloodPressureDataBean bean = (SportRingBloodPressureDataBean) list.get(index);
                    L.iw("血压:" + bean.toString());

                    // The device's decimal count becomes the record's point. Any value above 3 is
                    // replaced by 2, so decimal 2 stays 2 and decimal 5 becomes 2, while 0 through
                    // 3 pass unchanged.
                    int point = bean.getDecimal();
                    if (point > 3) {
                        point = 2;
                    }
                    SphyRecord record = new SphyRecord();
                    record.setAppUserId(appUserId);
                    record.setSubUserId(subUserId);
                    record.setCreateTime(bean.getStamp());
                    record.setDeviceId(deviceId);
                    // Feel and medicine get a fixed -1; no bean value feeds them.
                    record.setFeel(-1);
                    record.setMedicine(-1);
                    record.setPoint(point);

                    // Device unit code 5 maps to record unit 1. Code 1 and every other code map to
                    // 0, so an unexpected code is stored as unit 0 rather than rejected.
                    switch (bean.getUnit()) {
                        case 1:
                        default:
                            record.setUnit(0);
                            break;
                        case 5:
                            record.setUnit(1);
                            break;
                    }

                    // Both readings pass through Math.abs before holdDecimals with the limited
                    // point, so a negative high or low loses its sign: -120 is stored from 120.
                    record.setSys(BleDensityUtil.getInstance().holdDecimals(Math.abs(bean.getHigh()), point));
                    record.setDia(BleDensityUtil.getInstance().holdDecimals(Math.abs(bean.getLow()), point));
                    UserDataHelper.getInstance()
                            .saveBPM(record, new OnUserDataUpdateListener() {
                                @Override
                                public void onUpdateSuccess() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }

                                @Override
                                public void onUpdateFailure() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }
                            });
                } else {//到最后一条
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            // Like the heart branch, this is a single-record step. The next element is sent from
            // the callback, and the listener is called only when index runs past the end.
            case UploadHistoryCode.BLOOD_OXYGEN_DATA://血氧
                if (list.size() > index) {//是否到最后一条数据了
                    SportRingBloodOxygenDataBean bean = (SportRingBloodOxygenDataBean) list.get(index);
                    L.iw("血氧:" + bean.toString());

                    UserDataBloodOxygen oxygen = new UserDataBloodOxygen();
                    oxygen.setUid(-1L);
                    oxygen.setAppUserId(appUserId);
                    oxygen.setSubUserId(subUserId);
                    oxygen.setDeviceId(deviceId);
                    oxygen.setStamp(bean.getStamp());
                    // SpO2 is narrowed by the int cast. pr and pi are copied as read, and stamp
                    // becomes the record's only time field.
                    oxygen.setSpo2((int) bean.getBloodOxygen());
                    oxygen.setPr(bean.getPr());
                    oxygen.setPi(bean.getPi());

                    UserDataHelper.getInstance()
                            .saveBloodOxygen(oxygen, new OnUserDataUpdateListener() {
                                @Override
                                public void onUpdateSuccess() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }

                                @Override
                                public void onUpdateFailure() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }
                            });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case UploadHistoryCode.STEP_DATA://步数
                if (list.size() > index) {//是否到最后一条数据了
                    SportRingStepDataBean bean = (SportRingStepDataBean) list.get(index);
                    L.iw("步数:" + bean.toString());

                    // Step totals go into the same WatchRecord type and the same saveStepOrSport
                    // call as sport sessions. Here runType is fixed at 0, whereas the sport branch
                    // copies the bean's sport type. createTime and uploadTime both take the bean
                    // stamp.
                    WatchRecord watchRecord = new WatchRecord();
                    watchRecord.setAppUserId(appUserId);
                    watchRecord.setSubUserId(subUserId);
                    watchRecord.setDeviceId(deviceId);
                    watchRecord.setCreateTime(bean.getStamp());
                    watchRecord.setUploadTime(bean.getStamp());
                    watchRecord.setWatchId(-1L);
                    watchRecord.setRunResult("1");  //数据结果(0:无结果，1:正常有效数据) 默认为1
                    watchRecord.setStepNumber((int) bean.getStep());
                    // The target comes from the stored sports goal, read as each record is built,
                    // not from the ring data.
                    watchRecord.setStepNumberTarget(SPSportRing.getInstance().getSportsGoal());

                    watchRecord.setRunLength(String.valueOf(bean.getDistance()));
                    watchRecord.setRunLengthUnit(String.valueOf(3));//m
                    watchRecord.setRunCalories(String.valueOf(bean.getCal()));
                    watchRecord.setRunCaloriesUnit(String.valueOf(0));//在线计算，无需单位
                    watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(bean.getStamp()));

                    watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(bean.getStamp()));
                    // timeDate, timeAllDate and timeDay all derive from the same stamp.
                    // Integer.valueOf throws NumberFormatException if the day text is not a plain
                    // number, which would stop the chain before this record is sent.
                    watchRecord.setTimeDay(Integer.valueOf(TimeUtils.longtoDay(bean.getStamp())));

                    watchRecord.setRunType(0);

                    //上传运动或步数数据
                    UserDataHelper.getInstance()
                            .saveStepOrSport(watchRecord, new OnUserDataUpdateListener() {
                                @Override
                                public void onUpdateSuccess() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }

                                @Override
                                public void onUpdateFailure() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }
                            });


                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case UploadHistoryCode.SLEEP_DATA://睡眠
                if (list.size() > index) {//是否到最后一条数据了
                    // Sleep items are already SleepRecord objects and go to saveSleep as they are.
                    // Unlike the other branches, appUserId, subUserId and deviceId are not applied
                    // to them here.
                    SleepRecord sleepRecord = (SleepRecord) list.get(index);
                    L.iw("睡眠:" + sleepRecord.toString());

                    UserDataHelper.getInstance()
                            .saveSleep(sleepRecord, new OnUserDataUpdateListener() {
                                @Override
                                public void onUpdateSuccess() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }

                                @Override
                                public void onUpdateFailure() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }
                            });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case UploadHistoryCode.SPORT_DATA://运动
                if (list.size() > index) {//是否到最后一条数据了
                    SportRingSportDataBean bean = (SportRingSportDataBean) list.get(index);
                    // The bean's sport type becomes runType below. That is the field that differs
                    // from the step branch, which always writes 0.
                    int sport_type = bean.getSportType();

                    L.iw("运动:" + bean.toString());

                    WatchRecord watchRecord = new WatchRecord();
                    watchRecord.setAppUserId(appUserId);
                    watchRecord.setSubUserId(subUserId);
                    watchRecord.setDeviceId(deviceId);
                    watchRecord.setCreateTime(bean.getStamp());
                    watchRecord.setUploadTime(bean.getStamp());
                    watchRecord.setWatchId(-1L);
                    watchRecord.setRunResult("1");  //数据结果(0:无结果，1:正常有效数据) 默认为1

                    watchRecord.setStepNumber(bean.getStep());
                    watchRecord.setStepNumberTarget(SPSportRing.getInstance().getSportsGoal());

                    watchRecord.setRunLength(String.valueOf(bean.getDistance()));
                    watchRecord.setRunLengthUnit(String.valueOf(3));//m
                    watchRecord.setRunCalories(String.valueOf(bean.getCal()));
                    watchRecord.setRunCaloriesUnit(String.valueOf(0));//在线计算，无需单位
                    // Each numeric value is stored as text through String.valueOf, with a unit
                    // code written alongside it.
                    watchRecord.setRunTime(String.valueOf(bean.getSportTime()));
                    watchRecord.setRunTimeUnit(String.valueOf(0));//秒
                    watchRecord.setPace(String.valueOf(bean.getPace()));
                    watchRecord.setPaceUnit(String.valueOf(1));//秒
                    watchRecord.setSpeed(String.valueOf(bean.getSpeed()));
                    watchRecord.setSpeedUnit(String.valueOf(1));//m
                    watchRecord.setCadenceAvg(String.valueOf(bean.getCadenceAvg()));
                    watchRecord.setCadenceUnit(String.valueOf(2));//无需单位
                    watchRecord.setRunType(sport_type);
                    // The average heart rate is the only numeric value in this record stored as a
                    // number rather than text.
                    watchRecord.setHeartRate(bean.getHeartRateAvg());
                    watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(bean.getStamp()));

                    watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(bean.getStamp()));
                    watchRecord.setTimeDay(Integer.valueOf(TimeUtils.longtoDay(bean.getStamp())));

                    //上传运动或步数数据
                    UserDataHelper.getInstance()
                            .saveStepOrSport(watchRecord, new OnUserDataUpdateListener() {
                                @Override
                                public void onUpdateSuccess() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }

                                @Override
                                public void onUpdateFailure() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }
                            });

                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case UploadHistoryCode.BLOOD_SUGAR_DATA://血糖
                if (list.size() > index) {
                    SportRingBloodSugarDataBean bloodSugarDataBean = (SportRingBloodSugarDataBean) list.get(index);
                    L.iw("血糖:" + bloodSugarDataBean.toString());

                    // Ids, device and both time fields come from the arguments and the stamp.
                    // isOffline false, bsPoint 1 and dataFrom 2 are the same for every reading
                    // sent through this branch.
                    BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
                    bloodSugarRecord.setBsId(-1L);
                    bloodSugarRecord.setAppUserId(appUserId);
                    bloodSugarRecord.setSubUserId(subUserId);
                    bloodSugarRecord.setDeviceId(deviceId);
                    bloodSugarRecord.setCreateTime(bloodSugarDataBean.getStamp());
                    bloodSugarRecord.setUploadTime(bloodSugarDataBean.getStamp());
                    // The raw value is divided by 10f: raw 56 is stored as 5.6.
                    bloodSugarRecord.setBsValue(bloodSugarDataBean.getBloodSugar() / 10f);
                    bloodSugarRecord.setBsUnit(bloodSugarDataBean.getUnit());
                    // timeType is derived from the stamp and later read back from the record by
                    // getFastingResult, so it has to be set before that call.
                    bloodSugarRecord.setTimeType(SportRingTimeUtils.getTimeType(bloodSugarDataBean.getStamp()));
                    bloodSugarRecord.setTimeDate(SportRingTimeUtils.getTimeYM(bloodSugarDataBean.getStamp()));
                    // Integer.parseInt drops a leading zero, so day text "05" is stored as 5 and
                    // timeAllDate on the next line ends in "-5", not "-05". Non-numeric text
                    // throws NumberFormatException.
                    bloodSugarRecord.setTimeDay(Integer.parseInt(SportRingTimeUtils.getTimeD(bloodSugarDataBean.getStamp())));
                    bloodSugarRecord.setTimeAllDate(bloodSugarRecord.getTimeDate() + "-" + bloodSugarRecord.getTimeDay());
                    // The result reads bsValue and timeType back from the record, so it depends on
                    // the setters above having run first. The first argument is a fixed 0, and the
                    // unit comes straight from the bean.
                    bloodSugarRecord.setGluFastingResult(SportRingBloodSugarUtils.getFastingResult(0, bloodSugarRecord.getTimeType(), bloodSugarRecord.getBsValue(), bloodSugarDataBean.getUnit()));
                    bloodSugarRecord.setIsOffline(false);
                    bloodSugarRecord.setBsPoint(1);
                    bloodSugarRecord.setDataFrom(2);

                    UserDataHelper.getInstance()
                            .saveGlu(bloodSugarRecord, new OnUserDataUpdateListener() {
                                @Override
                                public void onUpdateSuccess() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }

                                @Override
                                public void onUpdateFailure() {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }
                            });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case UploadHistoryCode.TEMP_DATA://体温
                if (list.size() > index) {
                    SportRingTempDataBean bean = (SportRingTempDataBean) list.get(index);
                    L.iw("体温:" + bean.toString());

                    // Only uploadTime takes the stamp here; no createTime is set, unlike the sugar
                    // and batch records.
                    UserDataTemp temp = new UserDataTemp();
                    temp.setAppUserId(appUserId);
                    temp.setSubUserId(subUserId);
                    temp.setDeviceId(deviceId);
                    temp.setUploadTime(bean.getStamp());
                    // The raw temperature is divided by 10f and stored as text: raw 365 becomes
                    // "36.5".
                    temp.setTemperatureValue(String.valueOf(bean.getTemp() / 10f));
                    temp.setTemperatureUnit(bean.getUnit());
                    temp.setTemperaturePoint(1);
                    temp.setDataSource(0);
                    temp.setDataId(-1L);

                    UserDataHelper.getInstance()
                            .uploadTemp(temp, new OnDataUpdateListener() {
                                @Override
                                public void onUpdateSuccess(long id) {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }

                                @Override
                                public void onUpdateFailure(long id) {
                                    saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                                }
                            });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case UploadHistoryCode.PRESSURE_DATA://压力
                // Batch types do not use index. The whole list is converted first, then a single
                // upload call sends it. Elements that are not SportRingPressureDataBean are
                // skipped silently, so a mixed list uploads only matching items. An empty list
                // still makes one call, with an empty batch.
                List<UserDataStress> data = new ArrayList<>();

                for (Object object : list) {
                    if (object instanceof SportRingPressureDataBean) {
                        SportRingPressureDataBean bean = (SportRingPressureDataBean) object;

                        L.iw("压力数据:" + bean.toString());

                        UserDataStress dataStress = new UserDataStress();
                        dataStress.setDataId(-1L);
                        dataStress.setAppUserId(appUserId);
                        dataStress.setSubUserId(subUserId);
                        dataStress.setDeviceId(deviceId);
                        dataStress.setCreateTime(bean.getStamp());
                        dataStress.setUploadTime(bean.getStamp());
                        // The pressure value is stored as text, with both time fields set from the
                        // same stamp.
                        dataStress.setStress(String.valueOf(bean.getPressure()));

                        data.add(dataStress);
                    }
                }
                UserDataHelper.getInstance()
                        .uploadStressRecordAll(appUserId, subUserId, data, new OnUserDataUpdateListener() {
                            @Override
                            public void onUpdateSuccess() {
                                // Completion is reported once per batch, after the upload answers,
                                // rather than once per element.
                                if (mOnUpUpdateLoadListener != null) {
                                    mOnUpUpdateLoadListener.onSuccess(type);
                                }
                            }

                            @Override
                            public void onUpdateFailure() {
                                // A failed batch is also reported through onSuccess, so the
                                // listener learns only that this type is finished, not whether it
                                // was stored.
                                if (mOnUpUpdateLoadListener != null) {
                                    mOnUpUpdateLoadListener.onSuccess(type);
                                }
                            }
                        });
                break;
            case UploadHistoryCode.TIRED_DATA://疲劳
                // Same pattern as the pressure branch, converting SportRingTiredDataBean items to
                // UserDataTired and skipping any other element.
                List<UserDataTired> datas = new ArrayList<>();

                for (Object object : list) {
                    if (object instanceof SportRingTiredDataBean) {
                        SportRingTiredDataBean bean = (SportRingTiredDataBean) object;

                        L.iw("疲劳数据:" + bean.toString());

                        UserDataTired dataStress = new UserDataTired();
                        dataStress.setDataId(-1L);
                        dataStress.setAppUserId(appUserId);
                        dataStress.setSubUserId(subUserId);
                        dataStress.setDeviceId(deviceId);
                        dataStress.setCreateTime(bean.getStamp());
                        dataStress.setUploadTime(bean.getStamp());
                        dataStress.setTired(String.valueOf(bean.getTired()));

                        datas.add(dataStress);
                    }
                }
                UserDataHelper.getInstance()
                        .uploadTiredRecordAll(appUserId, subUserId, datas, new OnUserDataUpdateListener() {
                            @Override
                            public void onUpdateSuccess() {
                                if (mOnUpUpdateLoadListener != null) {
                                    mOnUpUpdateLoadListener.onSuccess(type);
                                }
                            }

                            @Override
                            public void onUpdateFailure() {
                                // Failure is again reported as onSuccess, matching the other batch
                                // branches.
                                if (mOnUpUpdateLoadListener != null) {
                                    mOnUpUpdateLoadListener.onSuccess(type);
                                }
                            }
                        });
                break;
            case UploadHistoryCode.MICROCIRCULATION_DATA://微循环
                // Same batch pattern for SportRingMicrocirculationDataBean items. The value is
                // stored as text through String.valueOf.
                List<UserDataMicrocirculation> dataMicrocirculations = new ArrayList<>();

                for (Object object : list) {
                    if (object instanceof SportRingMicrocirculationDataBean) {
                        SportRingMicrocirculationDataBean bean = (SportRingMicrocirculationDataBean) object;
                        L.iw("微循环数据:" + bean.toString());

                        UserDataMicrocirculation microcirculationRecord = new UserDataMicrocirculation();
                        microcirculationRecord.setDataId(-1L);
                        microcirculationRecord.setAppUserId(appUserId);
                        microcirculationRecord.setSubUserId(subUserId);
                        microcirculationRecord.setDeviceId(deviceId);
                        microcirculationRecord.setCreateTime(bean.getStamp());
                        microcirculationRecord.setUploadTime(bean.getStamp());
                        microcirculationRecord.setMicrocirculation(String.valueOf(bean.getMicrocirculation()));

                        dataMicrocirculations.add(microcirculationRecord);
                    }
                }
                UserDataHelper.getInstance()
                        .uploadMicrocirculationRecordAll(appUserId, subUserId, dataMicrocirculations, new OnUserDataUpdateListener() {
                            @Override
                            public void onUpdateSuccess() {
                                if (mOnUpUpdateLoadListener != null) {
                                    mOnUpUpdateLoadListener.onSuccess(type);
                                }
                            }

                            @Override
                            public void onUpdateFailure() {
                                if (mOnUpUpdateLoadListener != null) {
                                    mOnUpUpdateLoadListener.onSuccess(type);
                                }
                            }
                        });
                break;
            case UploadHistoryCode.HRV_DATA:

                // Same batch pattern for SportRingHRVDataBean items. As with the other batches,
                // one call covers the whole list and one completion follows it.
                List<UserDataHRV> dataHRVs = new ArrayList<>();

                for (Object object : list) {
                    if (object instanceof SportRingHRVDataBean) {
                        SportRingHRVDataBean bean = (SportRingHRVDataBean) object;
                        L.iw("心率变异性数据:" + bean.toString());

                        UserDataHRV hrvRecord = new UserDataHRV();
                        hrvRecord.setDataId(-1L);
                        hrvRecord.setAppUserId(appUserId);
                        hrvRecord.setSubUserId(subUserId);
                        hrvRecord.setDeviceId(deviceId);
                        hrvRecord.setCreateTime(bean.getStamp());
                        hrvRecord.setUploadTime(bean.getStamp());
                        hrvRecord.setHrv(String.valueOf(bean.getHRV()));
                        dataHRVs.add(hrvRecord);
                    }
                }
                UserDataHelper.getInstance()
                        .uploadHRVRecordAll(appUserId, subUserId, dataHRVs, new OnUserDataUpdateListener() {
                            @Override
                            public void onUpdateSuccess() {
                                if (mOnUpUpdateLoadListener != null) {
                                    mOnUpUpdateLoadListener.onSuccess(type);
                                }
                            }

                            @Override
                            public void onUpdateFailure() {
                                if (mOnUpUpdateLoadListener != null) {
                                    mOnUpUpdateLoadListener.onSuccess(type);
                                }
                            }
                        });
                break;
            // Any code without a case lands here. It is logged, the listener is not called, and no
            // onSuccess arrives for that type.
            default:
                L.i("未识别的指令:" + type);
                break;
        }
    }

    /**
     * Source retention means the annotation itself is dropped from compiled classes. Only the int
     * constants matter, and saveData switches on them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadHistoryCode {
        int HEART_DATA = 0x01;//心率
        int BLOOD_PRESSURE_DATA = 0x02;//血压
        int BLOOD_OXYGEN_DATA = 0x03;//血氧
        int STEP_DATA = 0x04;//步数
        int SLEEP_DATA = 0x05;//睡眠
        int SPORT_DATA = 0x06;//运动
        int BLOOD_SUGAR_DATA = 0x07;//血糖
        int TEMP_DATA = 0x08;//体温
        int PRESSURE_DATA = 0x09;//压力
        int TIRED_DATA = 0x0A;//疲劳
        int MICROCIRCULATION_DATA = 0x0B;//微循环数据
        int HRV_DATA = 0x0C;//心率变异性
        /**
         * Has no case in saveData, so passing it only logs through the default branch.
         */
        int EMOTION_DATA = 0x0E;//情绪分析

    }

    /**
     * Called with the type code when a saveData run for that type finishes. It has no failure
     * method, so both outcomes arrive through onSuccess.
     */
    public interface OnUpUpdateLoadListener {
        void onSuccess(int type);
    }
}
