package com.normevik.modulebase.userdata;

import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddSleepBean;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.AddUserBodyindexBean;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.httplib.userdata.bean.AddUserTempBean;
import com.normevik.httplib.userdata.bean.AddUserWeightBean;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传数据和数据解析
 */
public class UserDataHelper {


    /**
     * Supplies the rows to upload and receives them back once they carry a server id.
     */
    private DBUserDataHelper dbUserDataHelper;

    private UserDataHttpUtils userDataHttpUtils;

    /**
     * Message 3 is posted for sport and step batches and message 4 for sleep. Each is re-posted on
     * every success, with a 2 s delay.
     */
    private MHandler mHandler;

    /**
     * Shared by uploadSportDefeated and uploadStepDefeated. It collects records that received a
     * server id before message 3 is posted, and it is created on first use.
     */
    private List<WatchRecord> watchRecordList;

    private UserDataMicrocirculationHelper mUserDataMicrocirculationHelper;
    /**
     * Collects sleep records that received a server id before message 4 is posted. It is created
     * on first use and cleared at the start of each sleep upload.
     */
    private List<SleepRecord> sleepRecordList;


    /**
     * 骨量标准区间,以逗号分隔
     */
    private String getBmStandard(User user, float weight) {
        // The section values are joined with commas and no trailing comma. For example, {2.0f,
        // 3.5f} gives "2.0,3.5", and an empty array gives "".
        StringBuilder sb = new StringBuilder();
        try {
            // Only NumberFormatException is caught in this method. Any other exception, including
            // one from the sex or section lookup, reaches the caller.
            float[] section = StandardHealthUtil.getInstance().getBmStandardSection(user.getSex(), weight);
            for (int i = 0; i < section.length; i++) {
                sb.append(section[i]);
                if (i < section.length - 1) {
                    sb.append(",");
                }
            }
        } catch (NumberFormatException e) {
            // After a caught exception, whatever text was built so far is returned, possibly "".
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 基础代谢标准区间,以逗号分隔
     */
    private String getBmrStandard(User user, float weight) {
        StringBuilder sb = new StringBuilder();
        try {
            // Age is derived from the birthday. Every Exception from the age calculation or the
            // lookup is caught, and the partial or empty text is returned.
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
        StringBuilder sb = new StringBuilder();
        try {
            // Only NumberFormatException is caught, the same as in getBmStandard.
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
        StringBuilder sb = new StringBuilder();
        try {
            // The section depends only on age from the birthday. Every Exception is caught, and
            // the partial or empty text is returned.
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
        StringBuilder sb = new StringBuilder();
        try {
            // The section takes no user input, so the result depends only on StandardHealthUtil.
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
        StringBuilder sb = new StringBuilder();
        try {
            // The section depends only on sex. Every Exception is caught, and the partial or empty
            // text is returned.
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
        // Only rows for this user's subUserId and appUserId are read.
        List<UserDataHeight> userHeightdataList = dbUserDataHelper.getUserHeightdataDefeated(user.getSubUserId(), user.getAppUserId());
        // The token is read once and reused for every request in this batch.
        final String token = SP.getInstance().getToken();
        if (!CollectionUtils.isEmpty(userHeightdataList)) {
            final Map<Long, UserDataHeight> heightBeanMap = new HashMap<>();
            for (UserDataHeight userDataHeight : userHeightdataList) {
                // Replies are matched back to local rows by uploadTime, so the key must be the
                // uploadTime the server echoes in its reply. Two rows with the same uploadTime
                // leave only the later one in the map, and only that one can receive a server id.
                heightBeanMap.put(userDataHeight.getUploadTime(), userDataHeight);
                userDataHttpUtils.uploadHeightRecord(userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(), userDataHeight.getDeviceId(), userDataHeight.getUploadTime(),
                        userDataHeight.getDataSource(), userDataHeight.getHeight(), userDataHeight.getHeightUnit(),
                        userDataHeight.getHeightPoint(), userDataHeight.getHeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                // The reply is cast without a type check. Any other reply type
                                // throws ClassCastException here.
                                AddUserHeighBean addUserHeighBean = (AddUserHeighBean) o;

                                if (addUserHeighBean != null && addUserHeighBean.getData() != null) {
                                    // The server reply carries the uploadTime of the row it
                                    // answers, which is what finds the pending row here.
                                    UserDataHeight userDataHeight = heightBeanMap.get(addUserHeighBean.getData().getUploadTime());
                                    userDataHeight.setId(addUserHeighBean.getData().getId());
                                    dbUserDataHelper.addHeightData(userDataHeight);
                                    // The entry is removed after a match, so a second reply
                                    // carrying the same uploadTime finds nothing.
                                    heightBeanMap.remove(addUserHeighBean.getData().getUploadTime());
                                }


                            }

                            // A failed upload leaves the local row as it was, with no server id
                            // set.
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
        // Unlike heights, rows are read by appUserId alone, so every sub-user's heart rate rows
        // are uploaded together.
        List<UserDataHeartRate> userDataHeartRateList = dbUserDataHelper.getDBUserDataHeartRateHelper().getLocalUserData(user.getAppUserId());
        final String token = SP.getInstance().getToken();
        if (!CollectionUtils.isEmpty(userDataHeartRateList)) {
            final Map<Long, UserDataHeartRate> userDataHeartRateMap = new HashMap<>();
            for (int i = 0; i < userDataHeartRateList.size(); i++) {
                final UserDataHeartRate userDataHeartRate = userDataHeartRateList.get(i);
                // Keyed by uploadTime, like heights. Rows sharing an uploadTime collapse into one
                // map entry.
                userDataHeartRateMap.put(userDataHeartRate.getUploadTime(), userDataHeartRate);
                userDataHttpUtils.uploadHeartRate(userDataHeartRate.getAppUserId(), token, userDataHeartRate.getSubUserId(), userDataHeartRate.getDeviceId(),
                        userDataHeartRate.getUploadTime(), userDataHeartRate.getHrType(), userDataHeartRate.getHrValue(),
                        userDataHeartRate.getHrStandard(), userDataHeartRate.getDataSource(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserHeartRateBean addUserHeartRateBean = (AddUserHeartRateBean) o;
                                if (addUserHeartRateBean.getData() != null) {
                                    UserDataHeartRate userDataHeartRate1 = userDataHeartRateMap.get(addUserHeartRateBean.getData().getUploadTime());
                                    // A reply whose uploadTime matches no pending row is ignored.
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
        List<UserDataBPM> userBPMDataList = dbUserDataHelper.getUserBPMDataDefeated(user.getSubUserId(), user.getAppUserId());
        final String token = SP.getInstance().getToken();
        if (!CollectionUtils.isEmpty(userBPMDataList)) {
            final Map<Long, UserDataBPM> userDataBPMMap = new HashMap<>();
            for (UserDataBPM userDataBPM : userBPMDataList) {
                // Keyed by uploadTime, like heights. Rows sharing an uploadTime collapse into one
                // map entry.
                userDataBPMMap.put(userDataBPM.getUploadTime(), userDataBPM);
                userDataHttpUtils.uploadBPM(userDataBPM.getAppUserId(), token, userDataBPM.getSubUserId(), userDataBPM.getDeviceId(), userDataBPM.getDbp(), userDataBPM.getSbp(),
                        "", "", userDataBPM.getBpUnit(), userDataBPM.getSbpStandard(), userDataBPM.getDbpStandard(), userDataBPM.getDataSource(),
                        userDataBPM.getUploadTime(), userDataBPM.getHr(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserBPMBean addUserBPMBean = (AddUserBPMBean) o;

                                if (addUserBPMBean.getData() != null) {
                                    UserDataBPM userDataBPM1 = userDataBPMMap.get(addUserBPMBean.getData().getUploadTime());
                                    userDataBPM1.setId(addUserBPMBean.getData().getId());
                                    dbUserDataHelper.addBPMData(userDataBPM1);
                                    userDataBPMMap.remove(addUserBPMBean.getData().getUploadTime());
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
        // Rows are read by appUserId alone, so temperatures for every sub-user go up in one batch.
        List<UserDataTemp> userDataTemps = dbUserDataHelper.getDBUserDataThermometerHelper().getLocalUserData(user.getAppUserId());


        final String token = SP.getInstance().getToken();
        if (!CollectionUtils.isEmpty(userDataTemps)) {
            final Map<Long, UserDataTemp> tempMap = new HashMap<>();
            for (UserDataTemp thermometerData : userDataTemps) {
                // Keyed by uploadTime, like heights. Rows sharing an uploadTime collapse into one
                // map entry.
                tempMap.put(thermometerData.getUploadTime(), thermometerData);

                userDataHttpUtils.uploadTemp(thermometerData.getAppUserId(), token, thermometerData.getSubUserId(), thermometerData.getDeviceId(), thermometerData.getUploadTime(),
                        thermometerData.getDataSource(), thermometerData.getTemperatureValue(), thermometerData.getTemperatureUnit(), thermometerData.getTemperaturePoint(),
                        thermometerData.getTemperatureValueStandard(), thermometerData.getDataId(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                AddUserTempBean addUserTempBean = (AddUserTempBean) o;
                                if (o != null && addUserTempBean.getData() != null) {
                                    UserDataTemp thermometerData1 = tempMap.get(addUserTempBean.getData().getUploadTime());
                                    // Here the server id goes into dataId rather than id. dataId
                                    // is also one of the values sent in the request above.
                                    thermometerData1.setDataId(addUserTempBean.getData().getId());
                                    dbUserDataHelper.addTempData(thermometerData1);
                                    tempMap.remove(addUserTempBean.getData().getUploadTime());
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
                                    UserDataWeight weightData = weightDataMap.get(addUserWeightBean.getData().getId());
                                    if (weightData != null) {
                                        weightData.setId(addUserWeightBean.getData().getId());
                                        dbUserDataHelper.addUserWeightData(weightData);
                                        weightDataMap.remove(addUserWeightBean.getData().getId());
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
        List<UserDataBodyindex> userUserDataBodyIndex = dbUserDataHelper.getUserUserDataBodyIndex(user.getSubUserId(), user.getAppUserId());
        final String token = SP.getInstance().getToken();
        final Map<Long, UserDataBodyindex> map = new HashMap<>();
        if (!CollectionUtils.isEmpty(userUserDataBodyIndex)) {
            for (UserDataBodyindex userDataBodyindex : userUserDataBodyIndex) {
                // Keyed by uploadTime, like heights. Rows sharing an uploadTime collapse into one
                // map entry.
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
                                    // The reply's uploadTime finds the pending body index row,
                                    // which is saved back with the server id.
                                    UserDataBodyindex userDataBodyindex = map.get(bean.getData().getUploadTime());
                                    userDataBodyindex.setId((bean.getData()).getId());
                                    dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                                    map.remove(bean.getData().getUploadTime());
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
        List<SleepRecord> sleepRecords = DBHelper.getInstance().getSleep().getSleepRecordByNoToNet(user.getAppUserId(), user.getSubUserId());
        // A null result returns without touching sleepRecordList. An empty result still clears it.
        if (sleepRecords == null) {
            return;
        }
        if (sleepRecordList == null) {
            sleepRecordList = new ArrayList<>();
        }
        // The list is cleared per call, so it starts empty for this batch. A late reply from an
        // earlier call is still added after the clear.
        sleepRecordList.clear();
        final String token = SP.getInstance().getToken();
        for (final SleepRecord bean : sleepRecords) {
            // Sleep requests use the ids from the user argument, not ids stored on each record.
            userDataHttpUtils.uploadSleepData(user.getAppUserId(), token, user.getSubUserId(), bean.getDeviceId(), bean.getUploadTime(),
                    bean.getSleepTimeUnit(), bean.getSleepUp(), bean.getSleepLight(), bean.getSleepIn(), bean.getSleepHeavy(),
                    bean.getSleepResult(), bean.getSleepUpStandard(), bean.getSleepLightStandard(),
                    bean.getSleepHeavyStandard(), bean.getSleepInStandard(), new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T t) {
                            AddSleepBean addSleepBean = (AddSleepBean) t;
                            if (addSleepBean != null && addSleepBean.getData() != null) {
                                // The server id is set on the record object itself, which is then
                                // queued in the list. Nothing is written to the database in this
                                // callback.
                                bean.setSleepId(addSleepBean.getData().getId());
                                // Records are added in reply order, not the order they were sent.
                                sleepRecordList.add(bean);
                                // Each success cancels the pending message 4 and posts it again 2
                                // s later. The message therefore fires once, 2 s after the last
                                // success, and by then sleepRecordList holds every record answered
                                // so far. Replies arriving more than 2 s apart cause separate
                                // passes.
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
        List<WatchRecord> watchRecords = DBHelper.getInstance().getSportHelper().getSportDataSportNoToNet(user.getAppUserId(), user.getSubUserId());
        // A null result returns without clearing watchRecordList. An empty result still clears it.
        if (watchRecords == null) {
            return;
        }
        if (watchRecordList == null) {
            watchRecordList = new ArrayList<>();
        }
        // This list is shared with uploadStepDefeated. Clearing it here drops records that a step
        // upload still in flight had already added, and the step method does the same to this one.
        watchRecordList.clear();
        SP.getInstance().getToken();
        for (final WatchRecord bean : watchRecords) {
            // Sport requests pass the subUserId from the user argument but no appUserId or token.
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
                                // Records are added in reply order, not the order they were sent.
                                watchRecordList.add(bean);
                                // Sport and step uploads share both watchRecordList and message 3,
                                // so a posted message 3 covers records from either kind. The 2 s
                                // re-post works the same way as message 4 for sleep.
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
        List<WatchRecord> watchRecords = DBHelper.getInstance().getSportHelper().getSportDataStepNoToNet(user.getAppUserId(), user.getSubUserId());
        if (watchRecords == null) {
            return;
        }
        if (watchRecordList == null) {
            watchRecordList = new ArrayList<>();
        }
        // This is the same shared list that uploadSportDefeated clears, with the same effect on
        // records it collected.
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

    private UserDataMicrocirculationHelper getUserDataMicrocirculationHelper() {
        // The helper is built on first use from the current dbUserDataHelper and
        // userDataHttpUtils. Reassigning those fields later does not reach a helper that already
        // exists.
        if (mUserDataMicrocirculationHelper == null) {
            mUserDataMicrocirculationHelper = new UserDataMicrocirculationHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataMicrocirculationHelper;
    }


}
