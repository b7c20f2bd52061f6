package com.normevik.modulebase.userdata;
import android.text.TextUtils;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeightWithBodyIndex;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.device.Bloodglucose.BloodsugarBean;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.BeanDeleteTemperature;
import com.normevik.httplib.userdata.bean.SleepBean;
import com.normevik.httplib.userdata.bean.SportBean;
import com.normevik.httplib.userdata.bean.UserBloodOxygenBean;
import com.normevik.httplib.userdata.param.ParamDeleteTemperature;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts server records to local beans and deletes records on the server and in the local
 * database. A local row is removed only after the server reports success, except for records
 * without a server id.
 */
public class UserDataHelper {
    private DBUserDataHelper dbUserDataHelper;

    private UserDataHttpUtils userDataHttpUtils;

    public List<UserDataGlu> netGluToLocal(List<BloodsugarBean> gluRecordsAll) {

        List<UserDataGlu> allSaveGlur = new ArrayList<>();

        for (BloodsugarBean glu : gluRecordsAll) {
            UserDataGlu gluSaveBean = toSaveGlu(glu);

            allSaveGlur.add(gluSaveBean);
        }

        return allSaveGlur;
    }

    public List<WatchRecord> netSportToLocal(List<SportBean> sportDatas) {

        List<WatchRecord> allSaveSportRecord = new ArrayList<>();

        //去重复
        List<SportBean> tempUserSports = new ArrayList<>();
        // Converts server sport records into local WatchRecords. Items with unparsable numbers or
        // a negative step count are skipped, so the output can be shorter than the input.
        for (SportBean sportItem : sportDatas) {
            try {
                //找到重复的，按轨迹地址决定是否保留，找不到，进行存放
                int index = tempUserSports.lastIndexOf(sportItem);//找到重复的
                if (index != -1) {//表示找到了重复的，进行查漏补缺
                    SportBean temp = tempUserSports.get(index);
                    String newUrl = temp.getMapTraceUrl();
                    //1.之前缓存的没有轨迹，唯有这一个有，就用这一个
                    //2.之前和现在都有，就用之前的
                    if (!TextUtils.isEmpty(newUrl)) {
                        continue;
                    }

                    if (TextUtils.isEmpty(sportItem.getMapTraceUrl())) {
                        continue;
                    }
                }

                // The item is cached before its step fields are checked. So an item later dropped
                // for bad steps still decides whether its later duplicates are kept.
                tempUserSports.add(sportItem);

                WatchRecord recordUserItem = new WatchRecord();
                recordUserItem.setWatchId(sportItem.getId());
                recordUserItem.setUploadTime(sportItem.getUploadTime());
                recordUserItem.setCreateTime(sportItem.getCreateTime());
                recordUserItem.setAppUserId(sportItem.getAppUserId());
                String id = sportItem.getDeviceId();
                recordUserItem.setDeviceId(id);
                // An empty or null heart rate is stored as null, not 0. A non-numeric value drops
                // the item through the outer catch.
                recordUserItem.setHeartRate(sportItem.getHeartRate() == null || sportItem.getHeartRate().isEmpty() ? null : Integer.parseInt(sportItem.getHeartRate()));
                // Missing calories and run length are stored as "0" so later numeric use has a
                // value. A missing run type becomes 0.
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
                // Both the step count and the step target must parse. A null, empty or non-numeric
                // value in either drops the whole item rather than storing a partial record.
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
            // The time unit has no null guard. A null or non-numeric value throws
            // NumberFormatException out of the method, and no list is returned for any record.
            recordUserItem.setSleepTimeUnit(Integer.parseInt(sleepItem.getSleepTimeUnit()));
            // Only null falls back to "0" for the stage durations. An empty string still throws
            // from Long.parseLong.
            recordUserItem.setSleepHeavy(Long.parseLong(sleepItem.getSleepHeavy() == null ? "0" : sleepItem.getSleepHeavy()));
            recordUserItem.setSleepUp(Long.parseLong(sleepItem.getSleepUp() == null ? "0" : sleepItem.getSleepUp()));
            recordUserItem.setSleepIn(Long.parseLong(sleepItem.getSleepIn() == null ? "0" : sleepItem.getSleepIn()));
            recordUserItem.setSleepLight(Long.parseLong(sleepItem.getSleepLight() == null ? "0" : sleepItem.getSleepLight()));

            //设置日期 yyyy-MM
            recordUserItem.setTimeDate(TimeUtils.longtoYM(recordUserItem.getUploadTime()));
            //设置天
            recordUserItem.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(recordUserItem.getUploadTime())));
            //yyyy-MM-DD
            recordUserItem.setTimeAllDate(recordUserItem.getTimeDate() + "-" + recordUserItem.getTimeDay());
            //增加快速眼动睡眠
            recordUserItem.setSleepREM(Long.parseLong(sleepItem.getSleepREM() == null ? "0" :sleepItem.getSleepREM()));
            recordUserItem.setSleepArraysStr(sleepItem.getSleepArraysStr());
            recordUserItem.setDataSource(sleepItem.getDataSource());
            allSaveSleepRecord.add(recordUserItem);
        }

        return allSaveSleepRecord;
    }

    public List<UserDataBloodOxygen> netBloodOxygenToLocal(UserBloodOxygenBean userBloodOxygenBean) {
        UserBloodOxygenBean bloodOxygenBean = userBloodOxygenBean;
        //得到用户的血氧测量记录
        List<UserBloodOxygenBean.DataBean.ContentBean> bloodOxygenRecordsAll = bloodOxygenBean.getData().getContent();
        //遍历血氧测量记录
        List<UserDataBloodOxygen> allSaveBloodOxygenRecord = new ArrayList<>();
        for (UserBloodOxygenBean.DataBean.ContentBean spo2 : bloodOxygenRecordsAll) {
            //声明血氧数据javabean对象
            UserDataBloodOxygen saveSpo2 = new UserDataBloodOxygen();
            //给对象设置id --> createdAt+deviceId
            saveSpo2.setId(spo2.getCreatedAt() + spo2.getDeviceId() + "");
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
     * Result of a delete. onFailed covers both transport failures and responses whose code is not
     * accepted.
     */
    public interface OnDelOnListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * onDelOnListener must be non-null. Every path calls it without a check, and the local row is
     * deleted only after the server accepts.
     */
    public void delUserBPM(final UserDataBPM userDataBPM, String token, final OnDelOnListener onDelOnListener) {
        // Only a null id means the record is local-only, with no -1 check here. Without an id,
        // only the local row is deleted and success is reported at once.
        if (userDataBPM.getId() != null) {
            userDataHttpUtils.delBPM(
                    userDataBPM.getAppUserId(), token, userDataBPM.getSubUserId(), userDataBPM.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            // BPM deletion accepts either 1 or 200 as success. The other endpoints
                            // each accept a single code, so check the code before reusing this
                            // pattern.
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
            dbUserDataHelper.delUserBPM(userDataBPM);
            onDelOnListener.onSuccess();
        }
    }

    /**
     * 删除心率记录
     */
    public void delUserHeartRate(final UserDataHeartRate userHeartRateData, String token, final OnDelOnListener onDelOnListener) {
        if (userHeartRateData.getId() != null && userHeartRateData.getId() != -1) {
            userDataHttpUtils.delHeartRate(
                    userHeartRateData.getAppUserId(), token, userHeartRateData.getSubUserId(), userHeartRateData.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            // Heart-rate single delete treats only code 1 as success. Any other
                            // code leaves the local row in place.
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
        }
    }

    /**
     * 删除心率记录，时间段（上传时间所在的一整天）
     */
    public void delUserHeartRateRange(final UserDataHeartRate userHeartRateData, String token, final OnDelOnListener delOnListener) {
        final long curStartDayTime = TimeUtils.getZeroStamp(userHeartRateData.getUploadTime());
        // End of the same day: 24 * 60 * 60 * 1000 = 86,400,000 ms, minus 1 for an inclusive
        // bound. A zero stamp S gives the range S .. S + 86,399,999. The product fits in an int.
        final long curEndDayTime = curStartDayTime + 24 * 60 * 60 * 1000 - 1;
        userDataHttpUtils.delHeartRate(
                userHeartRateData.getAppUserId(), token, userHeartRateData.getSubUserId(), curStartDayTime, curEndDayTime
                , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean temperature) {
                        // This batch endpoint counts only code 200 as success. Local rows in the
                        // range are removed only after the server confirms.
                        if (temperature != null && temperature.getCode() == 200) {
                            dbUserDataHelper.getDBUserDataHeartRateHelper().deleteUserData(
                                    userHeartRateData.getAppUserId(), userHeartRateData.getSubUserId(), curStartDayTime, curEndDayTime);
                            // delOnListener may be null; each callback checks it before use.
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
        if (userDataHeight.getId() != null && userDataHeight.getId() != -1) {
            // Reads the token from SP instead of taking it from the caller. Only code 200 counts
            // as success.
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
        if (userData.getWeightId() != null && userData.getWeightId() != -1) {
            // The token comes from SP here, while most other delete methods take it as a
            // parameter.
            final String token = SP.getInstance().getToken();
            userDataHttpUtils.delWeightRecord(
                    userData.getAppUserId(), token, userData.getSubUserId(), userData.getWeightId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            if (baseHttpBean != null && baseHttpBean.getCode() == 200) {
                                // Weight and body-index rows are removed locally by upload time.
                                // Every row sharing that time goes, not only this id.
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
            dbUserDataHelper.delUserWeightByKey(userData.getUploadTime());
            dbUserDataHelper.delUserBodyIndexByKey(userData.getUploadTime());
            onDelOnListener.onSuccess();
        }
    }

    /**
     * 删除温度数据
     */
    public void delUserTemp(final UserDataTemp userTemp, String token, final OnDelOnListener onDelOnListener) {
        if (userTemp.getId() != null && userTemp.getId() != -1) {
            userDataHttpUtils.delTemp(
                    userTemp.getAppUserId(), token, userTemp.getSubUserId(), userTemp.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            // Temperature single delete treats only code 1 as success; the batch
                            // delete below expects 200.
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
        }
    }

    /**
     * 根据日期删除指定某天的体温数据
     */
    public void deleteUserTemperatureBatch(final UserDataTemp userDataTemp, final String token, final OnDelOnListener delOnListener) {
        final long curStartDayTime = TimeUtils.getZeroStamp(userDataTemp.getUploadTime());
        // Same inclusive one-day range as the heart-rate batch delete. The string forms are sent
        // to the server, and the long forms select the local rows.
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
        if (userGlu.getId() != null && userGlu.getId() != -1) {
            userDataHttpUtils.delGluData(
                    userGlu.getAppUserId(), token, userGlu.getSubUserId(), userGlu.getId()
                    , new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            // Glucose delete treats code 200 as success. The listener may be null
                            // here, and every call is guarded.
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
        }
    }

    private String getWeightStandard(User user) {
        // Returns null when there is no user or unit, or the height is "0" or "0.0". Other zero
        // spellings such as "0.00" pass through to the lookup.
        if (user == null || user.getHeightUnit() == null || user.getHeight() == null
                || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            float[] floats = StandardHealthUtil.getInstance().
                    getWeightStandardSection(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 1);
            // Joins the section bounds with commas and no trailing comma. For example, {18.5f,
            // 24.0f} gives "18.5,24.0".
            for (int i = 0; i < floats.length; i++) {
                sb.append(floats[i]);
                if (i < floats.length - 1) {
                    sb.append(",");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String standard = sb.toString().trim();
        return standard;
    }

    private String getBmiStandard(User user) {
        StringBuilder sb = new StringBuilder();
        try {
            float[] floats = null;
            if (user != null) {
                try {
                    // Any failure in the personal lookup, such as a null sex or birthday, leaves
                    // floats null. The default section below is then used.
                    floats = StandardHealthUtil.getInstance()
                            .getBMIStandardSection(user.getSex().intValue(), TimeUtils.getAge(user.getBirthday()));
                } catch (Exception e) {
                    //异常时使用默认标准
                    e.printStackTrace();
                }
            }
            // Also reached when user is null, so this method always yields a section from the
            // default table, never an empty string from a missing user.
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

    private String getBfrStandard(User user) {
        StringBuilder sb = new StringBuilder();
        try {
            // Catches every exception, so a null user or sex yields an empty string instead of
            // throwing.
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

    private String getromStandard(User user) {
        StringBuilder sb = new StringBuilder();
        try {
            // Only NumberFormatException is caught. A null user throws out of this method.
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

    private String getvwcStandard(User user) {
        StringBuilder sb = new StringBuilder();
        try {
            // Only NumberFormatException is caught. A null user throws out of this method.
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


}
