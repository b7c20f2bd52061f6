/*
 * Loads one scale device, its users and its body-fat history, and reports each step to the
 * BaseModel through numbered showData calls. The constructor registers push callbacks and then
 * runs inintData. inintData reads the device, picks the current user from the local database,
 * fetches online history newer than the last stored record, and fetches offline records. Offline
 * records are sorted on worker threads. Records naming a sub-user found locally get body metrics
 * computed and derived masses filled in before saving. Records with no sub-user are reformatted
 * and stored under sub-user 1. The selected user, the device and the two counters are shared
 * fields.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import zalvotia.net.ailipushlibrary.AliNotificaltionCallback;
import zalvotia.net.ailipushlibrary.AliPushMessageCallback;
import zalvotia.net.ailipushlibrary.AliPushUtils;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainModelNetwork extends ModelBase {

    /**
     * Read from the database in inintData; it stays null when findDevice finds nothing, and
     * saveUnit then has no device to update.
     */
    private Device mDevice;
    private long deviceId;
    private List<User> mUsers;
    /**
     * Chosen from mUsers in getUserData, by the sub-user id saved in SPbodyfat.
     */
    private User user;
    /**
     * When true, the next getUserData call selects the first user and clears this flag, so the
     * switch happens only once.
     */
    private boolean changeToMainUser;

    public MainModelNetwork(BaseModel model, long deviceId, boolean changeToMainUser) {
        super(model);
        this.deviceId = deviceId;
        this.changeToMainUser = changeToMainUser;
        // Both callbacks are handed to the push singleton; their events are forwarded to showData
        // with code 217.
        WeakReference<mAliPushMessageCallback> aliPushMessageCallbackWeakReference = new WeakReference<mAliPushMessageCallback>(new mAliPushMessageCallback());
        WeakReference<mAliNotificaltionCallback> aliNotificaltionCallbackWeakReference = new WeakReference<mAliNotificaltionCallback>(new mAliNotificaltionCallback());
        AliPushUtils.getInstance().setAliPushMessageCallback(aliPushMessageCallbackWeakReference.get());
        AliPushUtils.getInstance().setAliNotificaltionCallback(aliNotificaltionCallbackWeakReference.get());
        // Runs last because getAllData reads the deviceId field and getUserData reads
        // changeToMainUser, so both must be set first.
        inintData(deviceId);
    }

    private void inintData(long deviceId) {
        // The user is chosen only when the device exists, but both history fetches run either way.
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice != null) {
            baseModel.showData(3, mDevice);
            getUserData();
        }
        // getAllData reads the sub-user id that getUserData may just have rewritten, so this order
        // decides whose history is requested.
        getAllData();
        getAllOfflineData(deviceId);
    }

    public void getUserData() {
        mUsers = DBHelper.getInstance().findUser();

        // With no stored users, nothing is selected and neither showData nor downDataSuccess is
        // called.
        if (mUsers != null && mUsers.size() != 0) {

            long id = SPbodyfat.getInstance().getDataSubUserId();

            // Falls back to the first user when a switch to the main user was requested, when no
            // sub-user was saved (-1), or when the saved id no longer exists; the new id and index
            // 0 are then written back.
            if (changeToMainUser || id == -1 || DBHelper.getInstance().findUserId(id) == null) {
                changeToMainUser = false;
                SPbodyfat.getInstance().setDataSubUserId(mUsers.get(0).getSubUserId());
                user = mUsers.get(0);
                SPbodyfat.getInstance().setUserBodyId(0);
            } else {
                // Linear scan that stores the matching list index, e.g. a match at position 2
                // stores body id 2; if ids repeated, the last match would win.
                for (int i = 0; i < mUsers.size(); i++) {
                    if (mUsers.get(i).getSubUserId() == id) {
                        user = mUsers.get(i);
                        SPbodyfat.getInstance().setUserBodyId(i);
                    }
                }
            }

            baseModel.showData(8, user);
            baseModel.downDataSuccess();
        }
    }


    public void saveUnit(int unit) {
        // Writes through to the database, so mDevice must be non-null, which holds only when
        // findDevice returned a device.
        mDevice.setUnit1(unit);
        DBHelper.getInstance().updateDevice(mDevice);
    }


    /**
     * 获取所有的离线数据
     */
    public void getAllOfflineData(long deviceId) {
        L.i("请求离线历史记录:deviceId = " + deviceId);
        // On failure an empty list is classified, which still reports showData 213 with 0; a
        // successful response with null data reports nothing.
        HttpUtil.getHttpUtil().getOfflineHistoryRecord(deviceId, 0, new OnHttpListener<HistoryBean>() {
            @Override
            public void onSuccess(HistoryBean data) {
                if (data.getData() != null) {
                    List<BodyFatRecord> records = data.getData();
                    classifyOffLineRecord(records);
                }
            }

            @Override
            public void onFailed(HistoryBean data) {
                List<BodyFatRecord> records = new ArrayList<>();
                classifyOffLineRecord(records);
            }
        });
    }

    public void getAllData() {
        long appid = SP.getInstance().getAppUserId();
        long subId = SPbodyfat.getInstance().getDataSubUserId();
        // The incremental request starts after the newest locally stored record for this sub-user,
        // device and app user; with none stored the id stays 0.
        BodyFatRecord babyRecord = DBHelper.getInstance().getBodyFat().getLastData(subId, deviceId, appid);
        long id = 0;
        if (babyRecord != null && babyRecord.getBodyFatId() != null) {
            id = babyRecord.getBodyFatId();
        }

        HttpUtil.getHttpUtil().getHistoryRecord(subId, deviceId, (int) id, new OnHttpListener<HistoryBean>() {
            @Override
            public void onSuccess(HistoryBean data) {
                // Saving runs on a new thread, and showData 121 follows the insert even when the
                // response carried no data.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (data.getData() != null) {
                            List<BodyFatRecord> records = data.getData();

                            for (int i = 0; i < records.size(); i++) {
                                // Records from this request are tagged 0, unlike offline records,
                                // which are saved as 313 or 314.
                                records.get(i).setIsofflineRecord(0);
                            }
                            DBHelper.getInstance().getBodyFat().addBabyData(records);
                        }
                        baseModel.showData(121, null);
                    }
                }).start();

            }

            @Override
            public void onFailed(HistoryBean data) {
            }
        });
    }

    private int affirmOffLineCount = 0; //可以被确认用户的离线数据
    private int noAffirmOffLineCount = 0; //不能被确认用户的离线数据

    /**
     * Each record goes one of three ways: a null or 0 sub-user is counted and saved as
     * unconfirmed; a sub-user found locally is computed and saved as confirmed; a sub-user not
     * found locally is skipped and counted nowhere.
     */
    private void classifyOffLineRecord(final List<BodyFatRecord> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The counters are reset at the start of each run, so they reflect only this
                // batch.
                affirmOffLineCount = 0;
                noAffirmOffLineCount = 0;
                for (int i = 0; i < data.size(); i++) {
                    BodyFatRecord mBodyFatRecord = data.get(i);
                    // The raw weight is an integer string scaled by weightPoint, for example
                    // "6530" with point 2 gives 65.3. Weight unit 4 is formatted through
                    // UnitUtil.stLb instead.
                    // If parsing fails, the raw string is kept.
                    String weight = mBodyFatRecord.getWeight();
                    try {
                        float weightKg = (float) (Float.parseFloat(mBodyFatRecord.getWeight()) * Math.pow(10, -mBodyFatRecord.getWeightPoint()));
                        weight = String.valueOf(weightKg);
                        if (mBodyFatRecord.getWeightUnit() == 4) {
                            weight = UnitUtil.stLb(weightKg);
                        }
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    if (mBodyFatRecord.getSubUserId() == null || mBodyFatRecord.getSubUserId() == 0) {
                        noAffirmOffLineCount++;
                        toSaveNoAffirmData(mBodyFatRecord);
                    } else {
                        User tempUser = DBHelper.getInstance().findUserId(mBodyFatRecord.getSubUserId());
                        if (tempUser != null) {
                            // The count is raised only after saving, so a record whose save throws
                            // is not counted as matched.
                            try {
                                toSaveAffirmData(mBodyFatRecord, weight, tempUser);
                                affirmOffLineCount++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                L.i("离线记录分配成功 匹配的数据: " + affirmOffLineCount + "不能被匹配的数据 :" + noAffirmOffLineCount);

                // Unconfirmed records take priority: 3 matched and 1 unmatched report 214 with 1,
                // and the matched count is reported with 213 only when none are unmatched.
                if (noAffirmOffLineCount > 0) {
                    baseModel.showData(214, noAffirmOffLineCount);
                } else {
                    baseModel.showData(213, Math.max(affirmOffLineCount, 0));
                }

            }
        }).start();
    }

    /**
     * The incoming weight is already scaled, or formatted as stones and pounds for unit 4. It
     * replaces the raw value before conversion to kilograms, and that kg value feeds both the
     * algorithm and every derived mass.
     */
    private void toSaveAffirmData(BodyFatRecord mBodyFatRecord, String weight, User tempUser) throws Exception {
        int weightUnit = mBodyFatRecord.getWeightUnit();
        int weightPoint = mBodyFatRecord.getWeightPoint();
        mBodyFatRecord.setWeight(weight);
        float kg = UnitUtil.getKg(mBodyFatRecord.getWeight(), weightUnit);
        // This confirmed path tags records 313; the unconfirmed path uses 314.
        mBodyFatRecord.setIsofflineRecord(313);
        int algorithmId;
        // A missing algorithm id defaults to 1; a non-numeric one throws NumberFormatException,
        // which the caller catches, so the record is neither saved nor counted.
        if (mBodyFatRecord.getDeviceAlgorithm() == null) {
            algorithmId = 1;
        } else {
            algorithmId = Integer.parseInt(mBodyFatRecord.getDeviceAlgorithm());
        }
        // Height is converted to centimetres and a missing ADC becomes 0 before the algorithm
        // call.
        int height = UnitUtil.SynHeightUnit(tempUser.getHeightUnit(), "cm", tempUser.getHeight());
        int adc = mBodyFatRecord.getAdc() == null ? 0 : mBodyFatRecord.getAdc().intValue();
        int age = Tools.getAge(tempUser.getBirthday());
        BodyFatRecord mBodyFat = ArithmeticUtils.getInstance().getBodyFat(mBodyFatRecord, algorithmId,
                tempUser.getSex(), height, kg,
                age, adc);
        int mode;
        // A null mode type counts as 0, so the correction below applies only to mode 1.
        if (tempUser.getModeType() == null) {
            mode = 0;
        } else {
            mode = tempUser.getModeType();
        }
        if (mode == 1) {
            //人体成分校正
            if (tempUser.getSex() == 1) {
                mBodyFat.setBfr(mBodyFat.getBfr() - 3.9f);
                mBodyFat.setRom(mBodyFat.getRom() - 2.8f);
                mBodyFat.setVwc(mBodyFat.getVwc() - 2.2f);
                mBodyFat.setUvi((mBodyFat.getUvi() - 2));
            } else {
                mBodyFat.setBfr(mBodyFat.getBfr() - 3.5f);
                mBodyFat.setRom(mBodyFat.getRom() - 2.6f);
                mBodyFat.setVwc(mBodyFat.getVwc() - 2f);
                mBodyFat.setUvi((mBodyFat.getUvi() - 2));
            }
        }
        mBodyFat.setDataMode(mode);

        mBodyFat.setDataFrom(1);//网络数据
        // Standard weight, weight control and fat level need the user's height unit, so they stay
        // unset when it is null.
        if (tempUser.getHeightUnit() != null) {
            mBodyFat.setStandardWeight(UnitUtil.kgToOther(HealthyStatusUtil.getStandardsWeightKg(tempUser.getSex(),
                    tempUser.getHeight(), tempUser.getHeightUnit()), weightUnit, weightPoint));

            String weightControl = UnitUtil.kgToOther(HealthyStatusUtil.getWeightControl(tempUser.getSex(), tempUser.getHeight(),
                    tempUser.getHeightUnit(), kg, weightUnit), weightUnit, weightPoint);
            // The minus is stripped and put back in front, so "-1.5" stays "-1.5" and any embedded
            // minus ends up as one leading sign.
            if (weightControl.contains("-")) {
                weightControl = weightControl.replace("-", "");
                mBodyFat.setWeightControl("-" + weightControl);
            } else {
                mBodyFat.setWeightControl(weightControl);
            }

            mBodyFat.setFatLevel(HealthyStatusUtil.obesityLevelsStatus(mBodyFat.getWeight(), weightUnit,
                    HealthyStatusUtil.getStandardsWeightKg(tempUser.getSex(), tempUser.getHeight(), tempUser.getHeightUnit())));
        }
        // Each mass is computed in kilograms from kg and its matching percentage field, then
        // converted back to the record's unit and decimal places; a null field leaves its mass
        // unset.
        if (mBodyFat.getBfr() != null) {
            float obesity = HealthyStatusUtil.getWeightWithout(mBodyFat.getBfr(), kg);
            mBodyFat.setWeightWithoutFat(UnitUtil.kgToOther(obesity, weightUnit, weightPoint));

            float fatMass = HealthyStatusUtil.getFatMass(kg, mBodyFat.getBfr());
            mBodyFat.setFatMass(UnitUtil.kgToOther(fatMass, weightUnit, weightPoint));
        }
        if (mBodyFat.getRom() != null) {
            float muscleMass = HealthyStatusUtil.getMuscleMass(kg, mBodyFat.getRom());
            mBodyFat.setMusleMass(UnitUtil.kgToOther(muscleMass, weightUnit, weightPoint));
        }
        if (mBodyFat.getPp() != null) {
            float proteinMass = HealthyStatusUtil.getProteinMass(kg, mBodyFat.getPp());
            mBodyFat.setProteinMass(UnitUtil.kgToOther(proteinMass, weightUnit, weightPoint));
        }
        // Saved only after every field is set, so an exception anywhere above skips the save.
        DBHelper.getInstance().getBodyFat().addBabyData(mBodyFat);
    }

    /**
     * A parse failure is caught and the raw weight kept, and the record is saved either way; e.g.
     * "6530" with point 2 and unit 1 becomes "65.30".
     */
    private void toSaveNoAffirmData(BodyFatRecord mBodyFatRecord) {
        try {
            if (mBodyFatRecord.getWeightUnit() == 4) {
                mBodyFatRecord.setWeight(UnitUtil.stLb((float) (Float.parseFloat(mBodyFatRecord.getWeight()) * Math.pow(10, -mBodyFatRecord.getWeightPoint()))));
            } else {
                mBodyFatRecord.setWeight(String.format(Locale.US, "%." + mBodyFatRecord.getWeightPoint() + "f", Float.parseFloat(mBodyFatRecord.getWeight()) * Math.pow(10, -mBodyFatRecord.getWeightPoint())));
            }
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        // Unconfirmed records are stored under sub-user 1 and tagged 314.
        mBodyFatRecord.setSubUserId(1L);
        mBodyFatRecord.setWeightUnit(mBodyFatRecord.getWeightUnit());
        mBodyFatRecord.setIsofflineRecord(314);
        DBHelper.getInstance().getBodyFat().addBabyData(mBodyFatRecord);
    }

    //阿里云推送消息
    private class mAliPushMessageCallback implements AliPushMessageCallback {

        /**
         * Any push message, whatever its text, is reported as showData 217 with 0.
         */
        @Override
        public void onPushMessage(String message) {
            baseModel.showData(217, 0);
        }
    }

    //阿里云推送通知
    private class mAliNotificaltionCallback implements AliNotificaltionCallback {

        /**
         * Titled notifications and opened events are ignored here; only the no-argument
         * notification reports, as 217 with 1.
         */
        @Override
        public void onAliNotification(String title, String content, Map<String, String> params) {

        }

        @Override
        public void onNotificationOpened(String params) {

        }

        @Override
        public void onAliNotification() {
            baseModel.showData(217, 1);
        }
    }
}
