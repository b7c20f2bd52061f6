package com.normevik.modulebase.userdata;

import android.content.Intent;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.httplib.userdata.bean.AddUserTempBean;
import com.normevik.httplib.userdata.bean.AddUserWeightBean;
import com.normevik.httplib.userdata.bean.BodyIndexUploadBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.OnDataUpdateListener;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.SP;

/**
 * Saves user measurements locally and uploads them. After a successful upload the same object is
 * written again with the server's id. Most upload callbacks re-arm handler message 1 two seconds
 * after the latest response.
 */
public class UserDataHelper {

    private DBUserDataHelper dbUserDataHelper;
    private UserDataHttpUtils userDataHttpUtils;
    /**
     * Message 1 is always removed before it is re-sent, so a burst of responses leaves one pending
     * message, 2000 ms after the last one.
     */
    private MHandler mHandler;
    /**
     * One intent is shared by all saves. Each putExtra with the same key overwrites the value left
     * by an earlier save.
     */
    private Intent intent;

    /**
     * Copies each body-index field one to one into the upload bean. No value is converted or
     * defaulted here.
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

    public void saveUserBodyFat(BabyRecord babyRecord){
        // Nothing is saved unless a user exists for the record's subUserId.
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
            // A null data source becomes 0. The same value goes into both dataFrom and source, the
            // latter widened to long.
            record.setDataFrom(babyRecord.getDataSource() == null ? 0 : babyRecord.getDataSource());
            record.setSource((long) (babyRecord.getDataSource() == null ? 0 : babyRecord.getDataSource()));
            record.setIsofflineRecord(0);  //不是离线数据
            record.setBodyFatId(-1l);  //id
            saveUserBodyFat(record,user);
        }
    }

    /**
     * 保存身高体脂
     */
    public void saveHeightRecord(HeightRecord heightRecord, User user) {
        String heightCm = AllUnitUtils.getHeightToCm(heightRecord.getHeightUnit(),
                heightRecord.getHeight(), heightRecord.getHeightPoint());
        // Height in tenths of a centimetre, truncated by the cast. For example, "170.5" cm gives
        // 1705. A non-numeric heightCm makes Float.valueOf throw NumberFormatException.
        int heightStandard = (int) (Float.valueOf(heightCm) * 10);
        // The early return comes before any local write, profile update or upload, so a
        // non-positive height leaves no trace.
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
        // -1 stands until the server answers. On success the same object is written again with the
        // returned id. On failure only the -1 copy remains.
        userDataHeight.setId(-1l);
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
            BodyFatRecord record = new BodyFatRecord();
            record.setAppUserId(userDataHeight.getAppUserId());
            record.setSubUserId(userDataHeight.getSubUserId());
            record.setDeviceId(userDataHeight.getDeviceId());
            record.setCreateTime(userDataHeight.getUploadTime());
            record.setWeight(heightRecord.getWeight());
            record.setWeightUnit(heightRecord.getWeightUnit());
            record.setWeightPoint(1);  //默认1位小数
            float curWeightValue = NumUtils.getFloatValueOrZero(AllUnitUtils.getWeightToKg(heightRecord.getWeightUnit(), heightRecord.getWeight(), 1));
            float heigth = NumUtils.getFloatValueOrZero(AllUnitUtils.getHeightToCm(heightRecord.getHeightUnit(), heightRecord.getHeight(), 1));  //默认1位小数
            // Both values must be positive, otherwise BMI is left unset. This also keeps the
            // division below from dividing by zero.
            if (curWeightValue > 0 && heigth > 0) {
                // BMI is kg divided by the height in metres squared, with cm² / 10000 giving m².
                // For example, 70 kg at 175 cm gives 70 / 3.0625 = 22.857, rounded half up to
                // 22.9.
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
        if (user != null) {
            user.setHeight(height);
            // The unit is stored on the user as a string, and a null unit becomes "0".
            user.setHeightUnit(heightUnit == null ? "0" : "" + heightUnit);
            DBHelper.getInstance().updateUser(user);
        }
    }

    /**
     * The record is written locally before the upload. The listener may be null. It is told of
     * success even when the response holds no data, in which case the local id is left unchanged.
     */
    public void uploadUserDataHeight(UserDataHeight userDataHeight, final OnUserDataUpdateListener onUserDataUpdateListener) {
        dbUserDataHelper.addHeightData(userDataHeight);
        String token = SP.getInstance().getToken();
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
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Object object) {
                        // Failure also re-arms message 1, so the delayed message follows every
                        // response, whatever its outcome.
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
        String token = SP.getInstance().getToken();
        // The weight is passed to the server in grams alongside the value in its original unit.
        int weightG = AllUnitUtils.getWeightToG(weightUnit, weight, weightPoint);
        String weightStandard = getWeightStandard(user);
        int dataSource = 0;
        // Data source 0 marks a measured value here.
        saveWeight(createTime, appUserId, subUserId, token, deviceId, weight, weightUnit, weightG, weightStandard, dataSource);
    }

    /**
     * The caller's weight-standard string lands in weightInterval, and the gram value lands in
     * weightStandard.
     */
    private void saveWeight(long createTime, long appUserId, long subUserId, String token,
                            long deviceId, final String weight, final int weightUnit, int weightG, String weightInterval, int dataSource) {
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
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
        intent.putExtra(BroadcastConfig.EXTRA_REFRESH_DEVICE_DATA_TIME, createTime);  //设备服务模块,延迟加载设备历史数据
        userDataHttpUtils.uploadWeightRecord(appUserId, token, subUserId, deviceId, createTime, dataSource,
                weight, weightUnit, weightInterval, weightG, new UserDataHttpUtils.OnUserDataListener<AddUserWeightBean>() {
                    @Override
                    public void onSuccess(AddUserWeightBean addUserWeightBean) {
                        // The weight is written locally only when the request ends. Success with
                        // data stores the server id, and failure stores the -1 record. A success
                        // without data stores nothing.
                        if (addUserWeightBean != null && addUserWeightBean.getData() != null) {
                            userDataWeight.setId(addUserWeightBean.getData().getId());
                            dbUserDataHelper.addUserWeightData(userDataWeight);
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        }
                    }

                    @Override
                    public void onFailed(AddUserWeightBean addUserWeightBean) {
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
        // A malformed time list makes Long.parseLong throw. The exception is caught and nothing is
        // saved or uploaded.
        try {
            UserDataTemp userDataTemp = new UserDataTemp();
            // -1 means a new reading. Any other id reuses the stored row, and a fresh object is
            // used if that row no longer exists.
            if (updateId != -1) {
                userDataTemp = dbUserDataHelper.getDBUserDataTemperatureHelper().getUserDataById(updateId);
                if (userDataTemp == null) {
                    userDataTemp = new UserDataTemp();
                }
            }
            userDataTemp.setAppUserId(thermometerRecord.getAppUserId());
            userDataTemp.setSubUserId(thermometerRecord.getSubUserId());
            userDataTemp.setDeviceId(thermometerRecord.getDeviceId());
            // Times and values are comma-separated lists, and only the last entry is kept. For
            // example, "1000,1060" gives 1060. A string of only commas splits to an empty array
            // and leaves the field unchanged.
            String[] tempTimes = thermometerRecord.getTempTime().split(",");
            if (tempTimes.length > 0) {
                userDataTemp.setUploadTime(Long.parseLong(tempTimes[tempTimes.length - 1]));
            }
            String[] temps = thermometerRecord.getTemp().split(",");
            if (temps.length > 0) {
                userDataTemp.setTemperatureValue("" + temps[temps.length - 1]);
            }
            userDataTemp.setTemperatureUnit(thermometerRecord.getTempUnit());
            userDataTemp.setTemperaturePoint(thermometerRecord.getTempPoint() != null ? thermometerRecord.getTempPoint() : 1);  //默认1位小数
            // The standard value is degrees Celsius times 100, so 36.5 °C gives 3650. The check
            // against 32 * 100 below relies on this scale.
            userDataTemp.setTemperatureValueStandard(AllUnitUtils.getC(userDataTemp.getTemperatureValue(),
                    userDataTemp.getTemperaturePoint(), userDataTemp.getTemperatureUnit()));  //立马得到C标准
            userDataTemp.setDataSource(0);
            // An existing row keeps its server dataId, and a new one gets -1 until the server
            // assigns one.
            if (userDataTemp.getDataId() == null) {
                userDataTemp.setDataId(-1l);
            }
            uploadTemp(userDataTemp, onUpdateListener);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传体温数据
     */
    public void saveTemp(ForeHeadRecord foreHeadRecord, boolean isManual) {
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
        // 1 marks a manually entered reading and 0 a measured one.
        userDataTemp.setDataSource(isManual ? 1 : 0);
        userDataTemp.setDataId(-1l);
        // The check runs after the object is built but before any write. A reading below 3200 is
        // neither stored locally nor uploaded.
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
        // A null data source is taken as measured (0) before the local write and the upload.
        if (userDataTemp.getDataSource() == null) {
            userDataTemp.setDataSource(0);   //默认测量的数据
        }
        // This id, from the first local write, is what the listener receives on success.
        final long id = dbUserDataHelper.addTempData(userDataTemp);
        // Only the refresh key is set here. Any refresh time left on the intent by an earlier
        // weight save stays in place.
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
        userDataHttpUtils.uploadTemp(userDataTemp.getAppUserId(), SP.getInstance().getToken(), userDataTemp.getSubUserId(),
                userDataTemp.getDeviceId(), userDataTemp.getUploadTime(), userDataTemp.getDataSource(),
                userDataTemp.getTemperatureValue(), userDataTemp.getTemperatureUnit(), userDataTemp.getTemperaturePoint(),
                userDataTemp.getTemperatureValueStandard(), userDataTemp.getDataId(), new UserDataHttpUtils.OnUserDataListener<AddUserTempBean>() {
                    @Override
                    public void onSuccess(AddUserTempBean addUserTempBean) {
                        if (addUserTempBean != null && addUserTempBean.getData() != null) {
                            // The server's id replaces the -1 dataId and the row is written again,
                            // so later updates of this reading carry the server id.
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
                        // This local id shadows the outer one. Failure reports the id returned by
                        // this second write, not the first.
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
        // With a null listener the caller gets no success or failure callback.
        saveBPM(sphyRecord, null);
    }

    /**
     * 保存血压数据
     */
    public void saveBPM(SphyRecord sphyRecord, OnUserDataUpdateListener listener) {
        saveBPM(sphyRecord, listener, true, false);
    }
}
