package com.normevik.modulebase.userdata;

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
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.BPMDataBean;
import com.normevik.httplib.userdata.bean.BodyIndexBean;
import com.normevik.httplib.userdata.bean.HeartRateBean;
import com.normevik.httplib.userdata.bean.HeighBean;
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
import com.normevik.modulebase.config.BroadcastConfig;
import java.util.ArrayList;
import java.util.List;

/**
 * Pulls each kind of health record from the server, converts it to the local database bean and
 * stores it. After each successful write it sends message 2 to mHandler.
 */
public class UserDataHelper {
    private UserDataHttpUtils userDataHttpUtils;
    private MHandler mHandler;
    private DBUserDataHelper dbUserDataHelper;
    private int refreshStatus;
    private boolean isOldHistory;

    /**
     * pullType decides whether each request is sent with the first local record's id as a cursor
     * (ordinary refresh) or with null (LAZY_LOADING_REFRESH, older history). All requests run
     * independently, so there is no order in which they complete.
     */
    public void getUserAllData(Long appId, String token, Long userId, Long startTime, Long endTime, int page, int size, int pullType) {
        // Looked up once here so the body-index callback can use it later to derive the BMI
        // interval.
        User user = DBHelper.getInstance().findUserId(userId);
        refreshStatus = pullType;
        //下拉刷新从本地数据库最后一个条开始获取
        //上拉就是更老的历史记录从为Null开始获取
        if (pullType == BroadcastConfig.LAZY_LOADING_REFRESH) {
            // For older history no local cursor is sent, so every request below passes null
            // instead of an id.
            isOldHistory = true;
        } else {
            isOldHistory = false;
        }
        //血压
        List<UserDataBPM> localList = getUserBPM(startTime, endTime, 1);
        Long dId = null;
        // The cursor is the id of the first record in the local list, and only when that list is
        // non-empty. A null or -1 id is sent as null, so the server sees "no cursor" in both
        // cases.
        if (!isOldHistory && localList.size() > 0) {
            dId = localList.get(0).getId();
            if (dId == null || dId == -1) dId = null;
        }
        userDataHttpUtils.getBPMData(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener<UserBPMBean>() {

            @Override
            public void onSuccess(final UserBPMBean userBPMBean) {
                // A response with no data or no list stores nothing and does not send message 2.
                if (userBPMBean.getData() == null || userBPMBean.getData().getList() == null) return;
                // Only the blood-pressure insert is moved onto a new thread. The other types
                // insert directly inside their callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dbUserDataHelper.addBPMData(netBPMtoLocal(userBPMBean.getData().getList()));
                        // Removing before re-posting merges the callbacks into a single message 2.
                        // It fires 2000 ms after the last successful write of any type, so the
                        // later steps run once rather than once per type.
                        mHandler.removeMessages(2);
                        mHandler.sendEmptyMessageDelayed(2, 2000);
                    }
                }).start();
            }

            // Failures are ignored here and in every other callback: nothing is stored and message
            // 2 is not sent. If every request fails, the handler is never signalled.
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
        // This callback is untyped, so the response is cast to UserBodyIndexBean. Any other type
        // would throw ClassCastException.
        userDataHttpUtils.getBodyIndexData(appId, token, userId, startTime, endTime, page, size, dId, new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object o) {
                UserBodyIndexBean userBodyIndexBean = (UserBodyIndexBean) o;
                if (userBodyIndexBean.getData() == null || userBodyIndexBean.getData().getList() == null) return;
                // Passes the user looked up at the start so the BMI interval can be derived
                // locally.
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
        // For sport, the cursor is the watch record's watchId rather than a row id. Unlike the
        // other types, -1 is not mapped to null here.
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
        Long sleepId = null;
        if (!isOldHistory && sleepRecord != null) {
            sleepId = sleepRecord.getSleepId();
            if (sleepId == null || sleepId == -1) sleepId = null;
        }
        userDataHttpUtils.getSleepData(appId, token, userId, startTime, endTime, page, size, sleepId, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                UserSleepBean b = (UserSleepBean) t;
                if (b == null || b.getData() == null || b.getData() == null) return;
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
        userDataHttpUtils.getFriendBloodOxygenRecord(appId, startTime, endTime, token, bloodOxygenId, page, size, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                UserBloodOxygenBean b = (UserBloodOxygenBean) t;
                // This response is checked on getContent() rather than getList(), and the whole
                // bean is passed to the converter.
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
     * Each server row becomes one local row with the server id copied into id. That id is what the
     * next refresh reads back as its cursor. An empty list gives an empty result. A null list
     * throws NullPointerException, so callers check for null first.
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
            // dataSource is fixed at 0 for blood pressure, heart rate and height. Temperature,
            // body index and weight copy it from the server.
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
            // hrType is always 0 for rows that come from the server.
            ub.setHrType(0);
            ub.setHrStandard(b.getHrStandard());
            lists.add(ub);
        }
        return lists;
    }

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
     * Unlike the other converters, the server id goes into dataId here, and id is not set.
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
     * Copies every server field except the BMI interval, which is derived from the given user.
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
            // Taken from getBmiStandard(user), not from the server, so it follows the local user
            // data at conversion time.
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

}
