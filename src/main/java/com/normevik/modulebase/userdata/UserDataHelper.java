package com.normevik.modulebase.userdata;

import android.content.Intent;
import android.os.Looper;

import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBSleepHelper;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.greendaolib.db.DBUserDataMenstrualCycleHelper;
import com.normevik.greendaolib.db.DBUserDataMenstrualCyclePhysicalHelper;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddUserBodyindexBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.SP;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 用户数据帮助
 */

public class UserDataHelper {
    private static final String TAG = "UserDataHelper";
    private static UserDataHelper userDataHelper;
    public static final String STANDARDSPIT = ",";//数据类型,间隔

    private final int TO_REFRESH = 1;
    private final int FRIEND_REFRESH = 2;
    private final int STEP_REFRESH = 3;
    private final int SLEEP_REFRESH = 4;
    private final int DELAYED_SAVE = 2000;
    private final int REFRESH_TIME = 500;
    private DBUserDataHelper dbUserDataHelper = DBHelper.getInstance().getsDBUserDataHelper();
    private UserDataHRVHelper mUserDataHRVHelper;//HRV数据帮助类
    private UserDataStressHelper mUserDataStressHelper;//压力帮助类
    private UserDataEmotionHelper mUserDataEmotionHelper;//情绪帮助类
    private UserDataTiredHelper mUserDataTiredHelper;//疲劳帮助类
    private UserDataMicrocirculationHelper mUserDataMicrocirculationHelper;//微循环帮助类
    private MHandler mHandler;
    private DBUserDataMenstrualCycleHelper dbUserDataMenstrualCycleHelper;//生理的数据表
    private DBUserDataMenstrualCyclePhysicalHelper dbUserDataMenstrualCyclePhysicalHelper;//生理的数据表
    private DBSleepHelper mSleepHelper;
    private List<SleepRecord> sleepRecordList;
    private List<WatchRecord> watchRecordList;
    private int refreshStatus;
    private boolean isOldHistory;
    private OnRefreshUIListener mOnRefreshUIListener;
    //设备数据更新广播
    private Intent intent;
    private UserDataHttpUtils userDataHttpUtils = new UserDataHttpUtils();

    private UserDataHelper() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        //获得当前线程的looper，没有则使用主线程的looper，创建与之绑定的弱引用handler
        mHandler = new WeakReference<MHandler>(new MHandler(looper)).get();
        // One refresh-device-data broadcast intent is built once and reused.
        intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
    }


    /**
     * Created lazily on the first call. The constructor takes its looper from the thread making
     * that first call.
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
        String token = SP.getInstance().getToken();
        // User ids come from the user, while the device id and time come from the reading.
        long appUserId = user.getAppUserId();
        long subUserId = user.getSubUserId();
        long deviceId = bm40Data.getDeviceId();
        // A missing or zero device timestamp falls back to the current time, so both records below
        // always get a nonzero time.
        long createTime = bm40Data.getCreateTime() == null || bm40Data.getCreateTime() == 0 ?
                System.currentTimeMillis() : bm40Data.getCreateTime();
        //心率
        int pr = NumUtils.getIntValueOrZero(bm40Data.getHtrate());
        //血氧
        int spo2 = NumUtils.getIntValueOrZero(bm40Data.getSpo());
        //保存血心氧
        if (pr > 0 && spo2 > 0) {
            UserDataBloodOxygen oxygen = new UserDataBloodOxygen();
            oxygen.setAppUserId(appUserId);
            oxygen.setSubUserId(subUserId);
            oxygen.setDeviceId(deviceId);
            oxygen.setSpo2(spo2);
            oxygen.setPr(pr);
            oxygen.setPi(0f);
            oxygen.setStamp(createTime);
            // A missing RR is stored as 0.
            oxygen.setRr(NumUtils.getIntValueOrZero(bm40Data.getRr()));
            saveBloodOxygen(appUserId, subUserId, deviceId, token, oxygen);
        }
        //保存血压
        int SBP = NumUtils.getIntValueOrZero(bm40Data.getSbp());
        int DBP = NumUtils.getIntValueOrZero(bm40Data.getDbp());
        // Systolic and diastolic must both be positive. The pulse reuses the heart rate above, so
        // it can be 0 when that was missing, even though the pressure record is still saved.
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
            saveBPM(sphyRecord, null, isUpgrade, false);
        }
    }

    /**
     * 上传体脂数据
     *
     * @param bodyFatRecord 体脂数据
     */
    public void saveUserBodyFat(BodyFatRecord bodyFatRecord, User user) {
        String token = SP.getInstance().getToken();
        // This is parsed before anything is stored, so a weight that does not convert to a number
        // throws and nothing is saved. The kg value is only used for the bm and bmr intervals.
        float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));
        int dataSource;
        // A record without a source is treated as source 0, both here and in the weight record.
        if (bodyFatRecord.getSource() == null) {
            dataSource = 0;
        } else {
            dataSource = bodyFatRecord.getSource();
        }

        final UserDataBodyindex userDataBodyindex = new UserDataBodyindex();
        //数据添加到本地数据库
        userDataBodyindex.setUploadTime(bodyFatRecord.getCreateTime());
        userDataBodyindex.setAppUserId(bodyFatRecord.getAppUserId());
        userDataBodyindex.setSubUserId(bodyFatRecord.getSubUserId());
        userDataBodyindex.setDeviceId(bodyFatRecord.getDeviceId());
        userDataBodyindex.setWeightUnit(bodyFatRecord.getWeightUnit());
        userDataBodyindex.setWeight(bodyFatRecord.getWeight());
        userDataBodyindex.setWeightInterval(getWeightStandard(user));
        userDataBodyindex.setWeightStandard(AllUnitUtils.getWeightToG(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));
        userDataBodyindex.setDataSource(dataSource);
        // Each interval is set only when its value is present, so an absent value leaves both the
        // value and its interval unset.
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
        // VWC gates the whole group that follows. When it is null, bm, bmr, pp, body age, uvi and
        // sfr are left unset even if the record carries them.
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
        // -1 marks a record without a server id. It stays -1 when the upload fails, because
        // onFailed does nothing.
        userDataBodyindex.setId(-1L);

        // The record is stored locally before the upload, so the measurement is kept even without
        // a server response.
        dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);

        UserDataBodyindex bodyindex = userDataBodyindex;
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
        // bodyindex and userDataBodyindex are the same object. The server result comes back only
        // through the listener.
        userDataHttpUtils.uploadBodyIndexData(token, formatBodyIndexUploadBean(bodyindex), onUserDataListener);
        // Heart rate is saved only when the reading has one. The weight record after it is saved
        // on every call, with the same source value as the body index.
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
        String token = SP.getInstance().getToken();
        // Only a reading with dataDisplay 0 and workModel 1 becomes a body index record. The
        // weight, heart rate and height below are saved for every reading.
        if (algooBodyInfo.getDataDisplay() == 0 && algooBodyInfo.getWorkModel() == 1) {
            // weightKg is only needed by the bm and bmr intervals. Because it is parsed inside
            // this branch, readings outside the branch never parse it.
            float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(algooBodyInfo.getWeightUnit(), algooBodyInfo.getWeight(), algooBodyInfo.getWeightPoint()));
            final UserDataBodyindex userDataBodyindex = new UserDataBodyindex();
            //数据添加到本地数据库
            userDataBodyindex.setUploadTime(algooBodyInfo.getCreateTime());
            userDataBodyindex.setAppUserId(algooBodyInfo.getAppUserId());
            userDataBodyindex.setSubUserId(algooBodyInfo.getSubUserId());
            userDataBodyindex.setDeviceId(algooBodyInfo.getDeviceId());
            userDataBodyindex.setWeightUnit(algooBodyInfo.getWeightUnit());
            userDataBodyindex.setWeight(algooBodyInfo.getWeight());
            // This path sets no weight interval on the body index. The weight interval is passed
            // only to saveWeight, and the source is fixed at 0.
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
                // Any fractional part of body age is dropped before storing, e.g. 23.7 becomes
                // 23.0. The UVI below is cut the same way.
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
            userDataHttpUtils.uploadBodyIndexData(token, formatBodyIndexUploadBean(userDataBodyindex), onUserDataListener);
        }
        //上传体重
        saveWeight(algooBodyInfo.getCreateTime(), algooBodyInfo.getAppUserId(), algooBodyInfo.getSubUserId(), token, algooBodyInfo.getDeviceId(), algooBodyInfo.getWeight(), algooBodyInfo.getWeightUnit(), AllUnitUtils.getWeightToG(algooBodyInfo.getWeightUnit().intValue(), algooBodyInfo.getWeight(), algooBodyInfo.getWeightPoint().intValue()), getWeightStandard(user), 0);
        //上传心率
        if (algooBodyInfo.getHeartRate() != null) {
            saveHeartRate(algooBodyInfo.getCreateTime(), algooBodyInfo.getAppUserId(), algooBodyInfo.getSubUserId(), token, algooBodyInfo.getDeviceId(), algooBodyInfo.getHeartRate());
        }
        //上传身高
        if (algooBodyInfo.getHeight() != null) {
            // A reported height updates the user's height and also keeps a separate height record
            // with its own unit and point.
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
        String token = SP.getInstance().getToken();
        // This is parsed before anything is stored, as in the other body fat paths, so a failed
        // conversion saves nothing.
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
            // The per-segment fat and muscle values are copied only when VWC is present, together
            // with the rest of the group.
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
        // The source is always 0 for eight-electrode readings. No weight interval is set on this
        // record; it goes only to saveWeight.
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
        // Heart rate is saved only when the reading has one. The weight record after it is always
        // saved.
        if (eightBodyFat.getHeartRate() != null) {
            saveHeartRate(userDataBodyindex.getUploadTime(), userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), eightBodyFat.getHeartRate());
        }
        //上传体重
        saveWeight(userDataBodyindex.getUploadTime(), userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), eightBodyFat.getWeight(), userDataBodyindex.getWeightUnit(), AllUnitUtils.getWeightToG(userDataBodyindex.getWeightUnit().intValue(), eightBodyFat.getWeight(), eightBodyFat.getWeightPoint().intValue()), getWeightStandard(user), 0);
    }


    /**
     * 数据更新变化监听类
     */
    public interface OnRefreshUIListener {
        void onRefresh(int type);
    }

}
