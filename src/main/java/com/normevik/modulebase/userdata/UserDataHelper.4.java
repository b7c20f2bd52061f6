package com.normevik.modulebase.userdata;

import android.content.Intent;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBSportDataHelper;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.UserBPMBean;
import com.normevik.httplib.userdata.bean.UserBloodOxygenBean;
import com.normevik.httplib.userdata.bean.UserBodyIndexBean;
import com.normevik.httplib.userdata.bean.UserHeartRateBean;
import com.normevik.httplib.userdata.bean.UserHeighBean;
import com.normevik.httplib.userdata.bean.UserSleepBean;
import com.normevik.httplib.userdata.bean.UserSportsBean;
import com.normevik.httplib.userdata.bean.UserTempBean;
import com.normevik.httplib.userdata.bean.UserWeightBean;
import com.normevik.modulebase.config.BroadcastConfig;
import java.util.List;

public class UserDataHelper {

    private DBUserDataHelper dbUserDataHelper;
    private UserDataHttpUtils userDataHttpUtils;
    private MHandler mHandler;
    private Intent intent;

    /**
     * 获取用户体脂记录，过滤值是0的
     */
    public List<UserDataBodyindex> getUserUserDataBodyIndexNoZero(long time, long userId,int type) {
        // The DB helper takes userId before time, so the two are swapped here. The thermometer,
        // glucose and blood oxygen sub-helpers take time first.
        return dbUserDataHelper.getUserUserDataBodyIndexNoZero(userId, time,type);
    }

    /**
     * 获取用户体重记录
     *
     * @param turn
     */

    public List<UserDataWeight> getUserWeightdata(long time, long userId, int turn) {
        return dbUserDataHelper.getUserWeightdata(userId, time, turn);
    }

    public List<UserDataHeartRate> getUserHearRate(long time, long userId, int turn) {
        return dbUserDataHelper.getUserDataHeartRate(userId, time, turn);
    }


    public List<UserDataBPM> getUserBPM(long time, long userId, int turn) {
        return dbUserDataHelper.getUserBPMData(userId, time, turn);
    }

    public List<UserDataTemp> getUserTemp(long time, long userId, int turn) {
        return dbUserDataHelper.getDBUserDataThermometerHelper().getUserData(time, userId, turn);
    }

    public List<UserDataHeight> getUserHeight(long time, long userId, int turn) {
        return dbUserDataHelper.getUserHeightdata(userId, time, turn);
    }

    public List<WatchRecord> getUserSport(long time, long userId, int turn) {
        return DBHelper.getInstance().getSportHelper().getSportDataBySubUserId(time, userId, turn, 0);
    }

    public List<WatchRecord> getUserStep(long time, long userId, int turn) {
        return DBHelper.getInstance().getSportHelper().getSportDataByStep(time, userId, turn, 0);
    }

    public List<UserDataGlu> getUserGlu(long time, long userId, int turn) {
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
        // Delegates with turn -1, which is passed unchanged to the sport helper.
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
        // Delegates with turn -1 and isMonth false.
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
        // Delegates with turn -1, which is passed unchanged to the sport helper.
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

    /**
     * Starts one download per record type, each sending the id of the newest local record of that
     * type. Each callback only saves when the server returns a list, and a failed request is
     * ignored without stopping the others. Every successful save reschedules handler message 1.
     */
    public void getUserAllData(Long userId,String accessToken, Long uid, int page, int perPage, int refreshDevice){
        // Looked up once here and captured by the body index callback, which passes it to the
        // converter along with the downloaded list.
        User user = DBHelper.getInstance().findUserId(uid);
        // The intent is a shared field, so this overwrites the refresh flag left by any earlier
        // call. It is set before any request is made.
        this.intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, refreshDevice);

        // 每项同步只取本地最新一条的ID（无效时为null），保存后延时发消息，合并多次刷新

        //同步血压记录
        List<UserDataBPM> userBPM = getUserBPM(userId, uid, 1);

        Long bpmServicerId = null;
        // When uid is 0 the last id stays null even if local records exist. The same rule holds
        // for every record type below.
        if (uid != 0 && !userBPM.isEmpty()) {
            bpmServicerId = userBPM.get(0).getId();
            // A local id of -1 is treated like having no local record, and the request is sent
            // with a null last id.
            if (bpmServicerId != null && bpmServicerId == -1) {
                bpmServicerId = null;
            }
        }
        userDataHttpUtils.getBPMData(userId, accessToken, uid, page, perPage, bpmServicerId, new UserDataHttpUtils.OnUserDataListener<UserBPMBean>() {
            @Override
            public void onSuccess(UserBPMBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    new Thread(() -> {
                        dbUserDataHelper.addBPMData(netBPMtoLocal(data.getData().getList()));
                        // Restart the 2 second timer for message 1 so the handler gets one message
                        // about 2 seconds after the last save, however many record types finish
                        // close together. Only the blood pressure save runs on a new thread; the
                        // other record types save inside their callbacks.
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
                    // This save runs on the thread that delivers the callback, not on a separate
                    // one.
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
                    dbUserDataHelper.addUserDataBodyindex(netBodyIndextToLocal(data.getData().getList(), user));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步运动记录
        List<WatchRecord> userSport = getUserSport(userId, uid, 1);
        Long sportServicerId = null;
        // Sport records send the watch id as the last id and skip the -1 check, so a watch id of
        // -1 is sent as it is. A null first entry leaves the id null.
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
                // OnHttpNewListener delivers an untyped result, so it is cast to the sports bean
                // before the null checks.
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
        Long sleepServicerId = null;
        // Sleep reads a single latest record rather than a list of one, so the check is for null
        // instead of empty.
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
                if (bodyIndexBean != null && bodyIndexBean.getData() != null && bodyIndexBean.getData() != null) {
                    DBHelper.getInstance().getSleep().addSleepRecord(netSleepToLocal(bodyIndexBean.getData().getList()));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });

        //同步血氧记录
        Long bloodOxygenServicerId = null;
        // Blood oxygen takes the latest record's uid value as its last id, where the other types
        // use getId. This lookup returns one record instead of a list, so a null record leaves the
        // id null.
        UserDataBloodOxygen userData = dbUserDataHelper.getDBUserDataBloodOxygenHelper().getUserDataLatest(userId, uid);
        if (userData != null &&  uid != 0) {
            bloodOxygenServicerId = userData.getUid();
            if (bloodOxygenServicerId != null && bloodOxygenServicerId == -1) {
                bloodOxygenServicerId = null;
            }
        }
        // This request ignores page and perPage and always asks for page 1 with 1200 entries. The
        // five downloads at the end of this method use the same fixed values.
        userDataHttpUtils.getBloodOxygenRecord(userId, uid, accessToken, bloodOxygenServicerId, 1, 1200, new OnHttpNewListener() {
            public <T> void onFailed(T data) {
            }

            @Override
            public <T> void onSuccess(T data) {
                UserBloodOxygenBean bloodOxygenBean = (UserBloodOxygenBean) data;
                if (bloodOxygenBean != null && bloodOxygenBean.getData() != null && bloodOxygenBean.getData().getContent() != null) {
                    // The whole bean goes to the converter because blood oxygen records sit under
                    // getContent rather than getList.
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

}
