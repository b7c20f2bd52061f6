package com.normevik.modulebase.userdata;

import android.content.Intent;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.BloodsugarBean;
import com.normevik.httplib.userdata.UserDataBuilder;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddBloodOxygenBean;
import com.normevik.httplib.userdata.bean.AddSleepBean;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves and uploads user health and sport records, such as blood pressure,
 * heart rate, steps, sleep, blood oxygen and blood glucose, and holds the
 * helpers that convert them.
 */
public class UserDataHelper {
    private UserDataHttpUtils userDataHttpUtils;
    private DBUserDataHelper dbUserDataHelper;

    private List<WatchRecord> watchRecordList;//需要上传的手表记录
    private List<SleepRecord> sleepRecordList;//需要上传的睡眠记录
    /**
     * Message 1 follows heart rate, blood oxygen and glucose saves, message 3 follows sport
     * records and message 4 follows sleep records; each is posted 2 s after its save.
     */
    private MHandler mHandler;
    private Intent intent;

    public void saveBPM(SphyRecord sphyRecord, final OnUserDataUpdateListener onUserDataUpdateListener, Boolean hasPul, boolean addBpmData) {
        String token = SP.getInstance().getToken();
        final UserDataBPM userDataBPM = new UserDataBPM();
        userDataBPM.setUploadTime(sphyRecord.getCreateTime());
        userDataBPM.setAppUserId(sphyRecord.getAppUserId());
        userDataBPM.setSubUserId(sphyRecord.getSubUserId());
        userDataBPM.setDeviceId(sphyRecord.getDeviceId());
        userDataBPM.setDbp(sphyRecord.getDia());
        userDataBPM.setSbp(sphyRecord.getSys());
        userDataBPM.setBpUnit(sphyRecord.getUnit());
        // Both standard values are derived from the raw reading using the record's point and unit.
        userDataBPM.setDbpStandard(AllUnitUtils.getToMmhg(sphyRecord.getDia(), sphyRecord.getPoint().intValue(),
                sphyRecord.getUnit().intValue()));
        userDataBPM.setSbpStandard(AllUnitUtils.getToMmhg(sphyRecord.getSys(), sphyRecord.getPoint().intValue(),
                sphyRecord.getUnit().intValue()));
        // Source is 1 when addBpmData is true and 0 otherwise.
        userDataBPM.setDataSource(addBpmData ? 1 : 0);
        // -1 stands until the server returns an id in onSuccess.
        userDataBPM.setId(-1L);
        userDataBPM.setHr(sphyRecord.getPul());

        // The record is stored locally before the upload so it survives a failed request; on
        // failure it keeps id -1.
        dbUserDataHelper.addBPMData(userDataBPM);
        // The heart rate is saved only when hasPul is set and the pulse is positive; it then goes
        // through the four-argument overload, so values of 255 or more are dropped.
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
                        if (data.getData() != null) {
                            userDataBPM.setId(data.getData().getId());
                            // Stores the record again, now carrying the server id.
                            dbUserDataHelper.addBPMData(userDataBPM);
                        }
                        // Success is reported even when the response has no data and the local id
                        // stays -1.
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
        // Only this overload drops values of 255 or more, and it does so silently; the listener
        // overload below accepts any nonzero value.
        if (pul != null && pul >= 255) return;
        saveHeartRate(date, appUserid, subUserid, token, deviceId, pul, null);
    }

    public void saveHeartRate(long date, long appUserid, long subUserid, String token, long deviceId,
                              Integer pul, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // A null or zero rate is neither stored nor uploaded, yet the listener still hears success
        // so callers can chain saves without a special case.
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
        userDataHeartRate.setId(-1L);
        userDataHeartRate.setDataSource(0);
        userDataHeartRate.setHrType(0);
        userDataHeartRate.setHrValue(pul);
        // The standard value is the raw value, with no unit conversion.
        userDataHeartRate.setHrStandard(pul);

        dbUserDataHelper.addUserDataHeartRate(userDataHeartRate);
        // Only the extra is set on the intent here; nothing in this method sends it.
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);//延时更新
        userDataHttpUtils.uploadHeartRate(appUserid, token, subUserid, deviceId,
                date, 0, pul, pul, 0, new UserDataHttpUtils.OnUserDataListener<AddUserHeartRateBean>() {
                    @Override
                    public void onSuccess(AddUserHeartRateBean data) {
                        if (data.getData() != null) {
                            userDataHeartRate.setId(data.getData().getId());
                            dbUserDataHelper.addUserDataHeartRate(userDataHeartRate);
                            // Removing the pending message before posting again means a burst of
                            // saves yields a single message 1, fired 2 s after the last one.
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        }
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateSuccess();
                    }

                    @Override
                    public void onFailed(AddUserHeartRateBean data) {
                        // On failure the record is stored again, still with id -1, and the same
                        // delayed message is scheduled, so the refresh happens whether or not the
                        // upload worked.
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

    /**
     * The sub-user and device come from the record itself rather than from the caller.
     */
    public void saveStepOrSport(WatchRecord watchRecord, OnUserDataUpdateListener onUserDataUpdateListener) {
        saveStepOrSport(watchRecord.getSubUserId(), watchRecord.getDeviceId(), watchRecord, onUserDataUpdateListener);
    }


    /**
     * 保存步数和运动数据
     */
    public void saveStepOrSport(final long subUserId, final long deviceId, final WatchRecord watchRecord,
                                final OnUserDataUpdateListener onUserDataUpdateListener) {
        // Created on first use so the callbacks below can append to it.
        if (watchRecordList == null) watchRecordList = new ArrayList<>();
        // Nothing is uploaded unless the local save returns true, and then the listener is never
        // called either.
        if (dbUserDataHelper.addStepData(watchRecord)) {//如果保存成功
            // A null map type is sent as 0 and a null trace URL as an empty string; a map type
            // that is not a number makes parseInt throw before anything is sent.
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
                            // The cast assumes the sport upload answers with an AddSportsBean; any
                            // other type throws ClassCastException.
                            AddSportsBean response = (AddSportsBean) o;
                            if (null != response) {
                                if (null != response.getData()) {
                                    L.i("上传服务器成功id:" + response.getData().getId());
                                    watchRecord.setWatchId(response.getData().getId());
                                    // Uploaded records carry their server id into the list that
                                    // message 3 handles.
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
                            // Failed records are queued as well, without a watch id, so message 3
                            // sees every record that reached this callback.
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
        // The result of the local save is not checked here, so the upload runs whatever
        // addStepData returns.
        dbUserDataHelper.addStepData(watchRecord);
        // A jump rope record uploads only steps, time, calories and type; distance, speed,
        // cadence, stride, pace and map fields are not sent.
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

    /**
     * The token is read from SP on every call.
     */
    public void saveSleep(final SleepRecord sleepRecord, final OnUserDataUpdateListener onUserDataUpdateListener) {
        saveSleep(sleepRecord.getAppUserId(), SP.getInstance().getToken(), sleepRecord.getSubUserId(),
                sleepRecord.getDeviceId(), sleepRecord, onUserDataUpdateListener);
    }

    /**
     * 保存睡眠数据
     */
    public void saveSleep(long appUserId, String token, long subUserId, long deviceId, final SleepRecord sleepRecord,
                          final OnUserDataUpdateListener onUserDataUpdateListener) {
        if (sleepRecordList == null) sleepRecordList = new ArrayList<>();
        // -1 stands in the local copy until the server id arrives; the stored row is not rewritten
        // with it here, only the queued record gets it.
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
                        // Failed sleep uploads are queued for message 4 as well, with the sleep id
                        // still -1.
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
        // The id is built only from the stamp and the device id, so the same stamp and device id
        // always give the same id.
        userDataBloodOxygen.setId("" + (userDataBloodOxygen.getStamp() + deviceId));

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
                                // The server uid is written back by storing the record a second
                                // time.
                                userDataBloodOxygen.setUid(response.getData().getUid());
                                dbUserDataHelper.addUserDataBloodOxygen(userDataBloodOxygen);
                                // Unlike the other saves, this posts message 1 without removing a
                                // pending one first.
                                mHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }

                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateSuccess();
                    }

                    @Override
                    public <T> void onFailed(T o) {
                        // A failed upload schedules no message and leaves the local copy without a
                        // uid.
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
        dbUserDataHelper.addUserDataGlu(toSaveGlu(bloodSugarRecord));
        // The value is sent as text; a null standard stays null instead of becoming the text
        // "null".
        userDataHttpUtils.upGluData(appUserId, token, subUserId, deviceId, bloodSugarRecord.getUploadTime(),
                bloodSugarRecord.getBsValue() + "",
                bloodSugarRecord.getBsStandard() == null ? null : bloodSugarRecord.getBsStandard() + "",
                bloodSugarRecord.getBsUnit(), bloodSugarRecord.getTimeType(), bloodSugarRecord.getGluFastingResult(),
                bloodSugarRecord.getGluFastingInterval(), bloodSugarRecord.getDataFrom(),
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddBloodsugarBean response = (AddBloodsugarBean) o;
                        // The record the server echoes back is converted and stored, so the local
                        // row reflects the server's values.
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
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        if (null != onUserDataUpdateListener)
                            onUserDataUpdateListener.onUpdateFailure();
                    }
                });
    }

    /**
     * Converts the server bean; unit and value arrive as text and must parse, so a null or
     * non-numeric unit or value throws. Standard, result and interval are copied only when
     * present.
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
        userDataGlu.setTimeType(bloodsugarBean.getGluEatType());
        if (null != bloodsugarBean.getGluFastingInterval()) {
            userDataGlu.setGluFastingInterval(bloodsugarBean.getGluFastingInterval());
        }
        // The day field is always recomputed from the upload time, never taken from the input.
        userDataGlu.setTimeAllDate(TimeUtils.getTimeDayAll(userDataGlu.getUploadTime()));
        userDataGlu.setDataSource(bloodsugarBean.getDataSource());
        return userDataGlu;
    }

    /**
     * Copies the device record field by field; the local id comes from bsId and the source from
     * dataFrom.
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
     * The arguments reach the database helper as subUserId then userId, the reverse of this
     * method's parameter order.
     */
    public List<UserDataBodyindex> getUserUserDataBodyIndex(long userId, long subUserId, int time) {
        return dbUserDataHelper.getUserUserDataBodyIndex(subUserId, userId, time);
    }
}
