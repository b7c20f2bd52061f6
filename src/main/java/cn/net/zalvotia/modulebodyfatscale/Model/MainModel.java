/*
 * Loads a scale's device row and the current user from the local database when constructed, then
 * fetches newer measurement history for that user from the server and stores it. Once connectBle
 * hands it a Bluetooth link, it picks a per-type device helper and pushes the user, user list,
 * weight unit, clock and a history request to the scale, with a different order for type 0x5E.
 * Offline records reported by the scale are buffered in two lists and later matched to a local
 * user by height, sex, age and weight or ADC, then saved on background threads. mUsers, mUser and
 * mBaseBodyFatDevice are shared by most methods, and every command to the scale does nothing until
 * connectBle has created a helper.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import android.text.TextUtils;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.bm41.Bm41ManagerUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BaseBodyFatDevice;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDeviceUtils;
import cn.net.zalvotia.modulebodyfatscale.ble.DeviceUser;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.aifit.AifitBodyFatUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.aifit.AifitFatData;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.A5SendUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.BM41Callback;
import cn.net.zalvotia.modulebodyfatscale.ble.hmi.HMIBodyFatBleUtils;
import cn.net.zalvotia.modulebodyfatscale.ble.hmi.HMIListener;
import cn.net.zalvotia.modulebodyfatscale.config.DeviceCustomizeConfig;
import cn.net.zalvotia.modulebodyfatscale.imp.OnRefreshUICallback;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * Sits between the view layer (baseModel) and both the database and the scale helper, so every
 * result reaches the screen through baseModel.showData codes or the callbacks given to the
 * constructor.
 */
public class MainModel extends ModelBase {
    /**
     * Read from the database in getDevice and null when no row matches the id, in which case calls
     * that use it unguarded, such as saveUnit, cannot work.
     */
    private Device mDevice;
    private User mUser;
    /**
     * All local users in database order; a user's index in this list is what gets stored as the
     * user body id in SPbodyfat.
     */
    private List<User> mUsers;
    /**
     * Created lazily by whoOfflineHistory and set back to null when selectUserSaveRecord takes it
     * for processing.
     */
    private List<AppHistoryRecordBean> appHistoryRecordBeanList;
    /**
     * Same lifecycle as the App-mode list, but filled by the MCU overload of whoOfflineHistory.
     */
    private List<McuHistoryRecordBean> mcuHistoryRecordBeanList;
    /**
     * BM40采集的数据
     */
    private ArrayList<String> bm40CollectionData = new ArrayList<>();

    //Aifit只同步一次用户列表和历史记录
    private boolean mFirstAifitSyncData = true;


    //蓝牙对象
    private BaseBodyFatDevice mBaseBodyFatDevice;
    /**
     * The link given to connectBle, kept only so isBleConnected can ask whether it is still up.
     */
    private BleDevice mBleDevice;
    //设备类型
    private int mCid;
    /**
     * Database key used to load the device and the last local record; syncUserList, offline
     * matching and getAllData's tenant id read SPbodyfat's device id instead.
     */
    private long deviceId;

    /**
     * When true, the next refreshUserData selects the first user and then clears the flag, so the
     * forced switch happens only once.
     */
    private boolean changeToMainUser;

    /**
     * Handed to the device helper in connectBle; it is not used directly here.
     */
    private OnRefreshUICallback mOnRefreshUICallback;
    private BM41Callback bm41Callback;
    private HMIListener hmiListener;

    /**
     * Fields are assigned before getDevice because getDevice goes on to refreshUserData, which
     * reads changeToMainUser.
     */
    public MainModel(BaseModel baseModel, OnRefreshUICallback OnRefreshUICallback, BM41Callback bm41Callback, long deviceId, boolean changeMainUser, HMIListener hmiListener) {
        super(baseModel);
        this.deviceId = deviceId;
        mOnRefreshUICallback = OnRefreshUICallback;
        this.bm41Callback = bm41Callback;
        this.changeToMainUser = changeMainUser;
        this.hmiListener = hmiListener;

        // Construction therefore does database reads and starts a network request for history.
        getDevice(deviceId);
    }

    /**
     * Loads the device, sets the low-version flag from its version string, picks the current user,
     * then fetches server history, in that order.
     */
    private void getDevice(long deviceId) {
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (null != mDevice) {
            // The view receives the device under display code 3; mCid stays 0 when no device is
            // found.
            baseModel.showData(3, mDevice);
            mCid = mDevice.getType();
        }

        /*
         * 获取设备版本号，版本日期早于20211012时标记为低版本（类型94除外）
         * */
        try {
            // When mDevice is null this throws, and the catch below swallows it, so the
            // low-version flag keeps whatever value it had.
            String version = mDevice.getVersion();
            if (!TextUtils.isEmpty(version) && mDevice.getType() != 94) {
                // Example: a version "X_20210901" splits into two parts and 20210901 < 20211012
                // sets low version true; "X_20220101" sets it false; a string without exactly one
                // underscore leaves the flag unchanged, and a non-numeric suffix throws into the
                // catch.
                String[] split = version.split("_");
                if (split.length == 2) {
                    int nowVersion = Integer.parseInt(split[1]);
                    if (nowVersion < 20211012) {
                        BodyFatDataUtil.getInstance().setLowVersion(true);
                    } else {
                        BodyFatDataUtil.getInstance().setLowVersion(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // refreshUserData must run first because getAllData reads the data sub user id that
        // refreshUserData may have just written.
        refreshUserData();
        getAllData();
    }

    /**
     * Only persists the unit to the device row; nothing is sent to the scale here, and mDevice
     * must be non-null.
     */
    public void saveUnit(int unit) {
        mDevice.setUnit1(unit);
        DBHelper.getInstance().updateDevice(mDevice);
    }


    /**
     * 获取当前用户数据
     */
    public void refreshUserData() {
        // With no users it returns early, leaving mUser unchanged and calling neither showData nor
        // downDataSuccess.
        mUsers = DBHelper.getInstance().findUser();
        if (mUsers == null || mUsers.size() == 0) {
            return;
        }
        long DataSubUserId = SPbodyfat.getInstance().getDataSubUserId();
        // The stored selection is honoured only when no switch to the main user is forced, the id
        // is not -1 and that user still exists in the database.
        if (!changeToMainUser && -1 != DataSubUserId && DBHelper.getInstance().findUserId(DataSubUserId) != null) {
            // The loop does not break, so if two users shared a sub user id the later one would
            // win; the matched index becomes the user body id later sent by updatePresentUser.
            for (int i = 0; i < mUsers.size(); i++) {
                if(mUsers.get(i).getSubUserId() == DataSubUserId) {
                    mUser = mUsers.get(i);
                    SPbodyfat.getInstance().setUserBodyId(i);
                }
            }
        } else {
            // Cleared here so a forced switch to the main user applies to this refresh only.
            changeToMainUser = false;
            //获取主用户数据，也就是第一个用户
            SPbodyfat.getInstance().setDataSubUserId(mUsers.get(0).getSubUserId());
            mUser = mUsers.get(0);
            SPbodyfat.getInstance().setUserBodyId(0);
        }

        // The chosen user goes to the view under code 8, followed by the download-finished notice.
        baseModel.showData(8, mUser);
        baseModel.downDataSuccess();


    }

    /**
     * 连接蓝牙设置数据
     */
    public void connectBle(BleDevice bleDevice) {
        // A null link returns without touching the current helper or state.
        if (bleDevice == null) {
            return;
        }
        mBleDevice = bleDevice;
        // The helper is created for the device type and then fetched; it can be null, and each
        // setup call below checks for that itself before the block at the end.
        BodyFatDeviceUtils.initBodyFatDevice(mCid, bleDevice);
        mBaseBodyFatDevice = BodyFatDeviceUtils.getBaseBodyFatDevice(mCid);

        // Re-armed on every connection so syncUserListAndHistory can run its one-time sync again
        // for type 0x5E.
        mFirstAifitSyncData = true;
        // Type 0x5E only receives the user now; its list, unit, time and history are sent later
        // through syncUserListAndHistory.
        if (mCid == 0x5E) {
            setUser();
        } else {

            //**************************设置数据*******************//
            setUser();
            // Other types get the whole setup straight away: user, user list, unit, clock, then
            // the history request.
            syncUserList();
            setUnit();
            setDateAndTime();
            syncHistory();
        }
        if (mBaseBodyFatDevice != null) {

            mBaseBodyFatDevice.setCid(mCid);
            mBaseBodyFatDevice.setOnRefreshUICallback(mOnRefreshUICallback);

            //获取版本号
            if (TextUtils.isEmpty(mDevice.getVersion()) || mBaseBodyFatDevice instanceof HMIBodyFatBleUtils) {
                mBaseBodyFatDevice.getVersion();
            }
            // Type 0x0E is also asked for a second version, which is saved by onVersion46.
            if (mDevice.getType() == 0x0E) {
                mBaseBodyFatDevice.getVersion46();
            }
            mBaseBodyFatDevice.setBm41Callback(bm41Callback);
            //判断是否支持BM41模式
            if (!(Bm41ManagerUtil.getInstance().isSupportBM41())) {
                // The collected BM40 data is emptied before asking the scale again, so replies
                // from an earlier connection are not mixed in.
                bm40CollectionData.clear();
                //不支持BM41时，向设备获取BM40的支持数据
                mBaseBodyFatDevice.sendA5Data(A5SendUtil.getIsSupportBM40());
            } else {
                // When BM41 is supported the view is told to hide its BM41 measuring dialog
                // instead of querying the scale.
                baseModel.showBm41MeasureDialog(false);
            }
            // Only the HMI helper gets the listener and is asked for editable-card support and its
            // battery level.
            if (mBaseBodyFatDevice instanceof HMIBodyFatBleUtils) {
                ((HMIBodyFatBleUtils) mBaseBodyFatDevice).setHmiListener(hmiListener);
                mBaseBodyFatDevice.getSupportEditCard();
                mBaseBodyFatDevice.getBattery();
            }
            //类型14设备设置默认模式
            if (mCid == 0x0e) {
                // Type 0x0e starts in infant mode 2 on each connection; changeInfantMode can
                // switch it afterwards.
                mBaseBodyFatDevice.infantMode(2);
            }
        }
    }

    public void resetHmiListener(HMIListener hmiListener) {
        // Goes to the HMI singleton directly, so it works whether or not connectBle has run.
        HMIBodyFatBleUtils.getInstance().setHmiListener(hmiListener);
    }

    public boolean isBleConnected() {
        // The scale counts as connected only when a helper exists and the link the screen's BLE
        // service made to it (connectBle) is still up.
        return mBaseBodyFatDevice != null && mBleDevice != null && mBleDevice.isConnectSuccess();
    }

    /**
     * Acts only for type 0x5E and only on the first call after each connectBle; other types
     * already ran these steps in connectBle.
     */
    public void syncUserListAndHistory() {
        if (mCid == 0x5E) {
            if (!mFirstAifitSyncData) {
                return;
            }
            mFirstAifitSyncData = false;
            syncUserList();
            setUnit();
            setDateAndTime();
            syncHistory();
        }
    }

    /**
     * 设置单位
     */
    public void setUnit(int unit) {
        // The unit is sent only when a helper exists, the device is known and the customization
        // config allows unit switching for its type, vid and pid; otherwise the call is silently
        // dropped.
        if (mBaseBodyFatDevice == null) {
            return;
        }
        L.i("设置单位");
        if (mDevice != null) {
            if (DeviceCustomizeConfig.supportUnitCutover(mDevice.getType(), mDevice.getVid(), mDevice.getPid())) {
                mBaseBodyFatDevice.setWeightUnit(unit);
            }
        }
    }

    public void setUnit() {
        // Uses the unit saved in SPbodyfat, so the scale follows the app's last chosen unit.
        int weightUnit = SPbodyfat.getInstance().getWeightUnit();
        setUnit(weightUnit);
    }

    /**
     * 设置时间
     */
    public void setDateAndTime() {
        // Needs a connected helper; before connectBle the call does nothing.
        if (mBaseBodyFatDevice != null) {
            mBaseBodyFatDevice.setDateAndTime();
        }
    }

    /**
     * 体脂秤设置用户
     */
    public void setUser() {
        L.i("设置用户");
        if (null != mBaseBodyFatDevice) {
            // Converts mUser with the helper's own getDeviceUser, so the format sent depends on
            // the device type.
            mBaseBodyFatDevice.setUser(mBaseBodyFatDevice.getDeviceUser(mUser));
        }
    }

    /**
     * 同步用户列表
     */
    public void syncUserList() {
        // For each user, reads their newest record on this device to supply the latest weight,
        // unit and ADC (0 when there is no record or no ADC) before converting them; the weight
        // and unit are written onto the User objects held in mUsers.
        if (mUsers != null && mBaseBodyFatDevice != null) {
            L.i("同步用户列表");
            List<DeviceUser> users = new ArrayList<>();
            // Taken from SPbodyfat, not from the deviceId field given to the constructor.
            long deviceId = SPbodyfat.getInstance().getDeviceId();
            for (int i = 0; i < mUsers.size(); i++) {
                User user = mUsers.get(i);
                long subUserId = user.getSubUserId();
                BodyFatRecord newData = DBHelper.getInstance().getBodyFat().getNewData(subUserId, deviceId);
                int adc = 0;
                if (newData != null) {
                    adc = (newData.getAdc() == null ? 0 : newData.getAdc().intValue());
                    user.setWeight(newData.getWeight());
                    user.setWeightUnit(String.valueOf(newData.getWeightUnit()));
                }
                DeviceUser deviceUser = mBaseBodyFatDevice.getDeviceUser(user, adc);
                users.add(deviceUser);
            }
            // The converted users go to the scale in one call, in the order of mUsers.
            mBaseBodyFatDevice.setUserList(users);
        }
    }

    /**
     * 同步历史数据
     */
    public void syncHistory() {
        if (mUsers != null && mBaseBodyFatDevice != null) {
            // Only sends the request; nothing is stored here.
            mBaseBodyFatDevice.requestSyncHistory();
        }
    }

    /**
     * Sends the new weight for the user whose sub user id matches the stored one, together with
     * the stored user body id; if none matches, nothing is sent.
     */
    public void updatePresentUser(float weight, int weightUnit) {
        if (mUsers == null || mBaseBodyFatDevice == null) {
            return;
        }
        // Needs both the user list and a helper, so it does nothing before connectBle or when
        // there are no users.
        long DataSubUserId = SPbodyfat.getInstance().getDataSubUserId();
        for (int i = 0; i < mUsers.size(); i++) {
            User user = mUsers.get(i);
            if (user.getSubUserId() == DataSubUserId) {
                SendBleBean sendBleBean = BodyFatDataUtil.getInstance().upDataPresentUser(user, weight, weightUnit, SPbodyfat.getInstance().getUserBodyId());
                mBaseBodyFatDevice.sendData(sendBleBean);
            }
        }
    }

    /**
     * 获取到版本号
     */
    public void onVersion(String version) {
        // Both branches store the reported version and update the device row, so every reported
        // version replaces the saved one.
        if (mDevice != null) {
            if (mDevice.getType() == 0x0E && TextUtils.isEmpty(mDevice.getVersion())) {
                mDevice.setVersion(version);
                DBHelper.getInstance().updateDevice(mDevice);
            } else {
                mDevice.setVersion(version);
                DBHelper.getInstance().updateDevice(mDevice);
            }
        }
    }

    /**
     * 获取到46版本号
     */
    public void onVersion46(String version) {
        if (mDevice != null) {
            // The second version reply is saved only for type 0x0E, the same type that connectBle
            // asks for it.
            if (mDevice.getType() == 0x0E) {
                mDevice.setVersion(version);
                DBHelper.getInstance().updateDevice(mDevice);
            }
        }
    }

    /**
     * 获取Aifit体脂数据
     */
    public BodyFatRecord getBodyFatRecord(AifitFatData aifitFatData) {
        // Turns an Aifit reading into a record for the current user, mUser.
        return AifitBodyFatUtil.getBodyFatRecord(aifitFatData, mUser);
    }

    /**
     * 获取电量
     */
    public void getBattery() {
        // Does nothing until connectBle has created a helper.
        if (mBaseBodyFatDevice != null) {
            mBaseBodyFatDevice.getBattery();
        }
    }

    public void changeInfantMode(int mode) {
        // Mode changes apply only to type 0x0e, matching the default set in connectBle.
        if (mBaseBodyFatDevice != null && mCid == 0x0e) {
            mBaseBodyFatDevice.infantMode(mode);
        }
    }

    public void sendA5Data(byte[] data) {
        // Passes the raw bytes to the helper unchanged, and drops them when there is no helper.
        if (mBaseBodyFatDevice != null)
            mBaseBodyFatDevice.sendA5Data(data);
    }

    /**
     * 接收到App模式离线记录
     */
    public void whoOfflineHistory(AppHistoryRecordBean appHistoryRecordBean) {
            // The list is created on the first record and keeps every record added until
            // selectUserSaveRecord takes the whole list.
            if (appHistoryRecordBeanList == null) {
                appHistoryRecordBeanList = new ArrayList<>();
            }
            appHistoryRecordBeanList.add(appHistoryRecordBean);
    }
    /**
     * 接收到mcu设备离线记录
     */
    public void whoOfflineHistory(McuHistoryRecordBean mcuHistoryRecordBean) {
        // Kept apart from the App-mode list because MCU records already carry body-composition
        // values and are saved by a different path.
        if (mcuHistoryRecordBeanList == null) {
            mcuHistoryRecordBeanList = new ArrayList<>();
        }
        mcuHistoryRecordBeanList.add(mcuHistoryRecordBean);
    }

    /**
     * 根据身高、性别、年龄及体重判断哪个用户产生了对应离线数据
     */
    public void selectUserSaveRecord() {
        //处理App模式离线数据
        if (appHistoryRecordBeanList != null && mUsers != null) {
            // The list is detached and the field nulled before the thread starts, so records
            // arriving meanwhile start a new list and are not processed twice.
            final List<AppHistoryRecordBean> appRecords = appHistoryRecordBeanList;
            appHistoryRecordBeanList = null;
            // Runs off the caller's thread because each record can need several database reads and
            // writes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int num = 0;
                    long deviceId = SPbodyfat.getInstance().getDeviceId();
                    for (int i = 0; i < appRecords.size(); i++) {
                        AppHistoryRecordBean recordBean = appRecords.get(i);
                        // Users are tried in mUsers order; the first whose height in cm, sex and
                        // age equal the record's and whose weight or ADC check passes gets it.
                        for (int n = 0; n < mUsers.size(); n++) {
                            User user = mUsers.get(n);
                            long subUserId = user.getSubUserId();
                            try {
                                if (recordBean.getHeight() == UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight())
                                        && recordBean.getSex() == user.getSex()
                                        && recordBean.getAge() == Tools.getAge(user.getBirthday())) {
                                    BodyFatRecord newData = DBHelper.getInstance().getBodyFat().getNewData(subUserId, deviceId);
                                    // A user with no earlier weight on this device cannot be
                                    // checked, so the next user is tried.
                                    if (newData == null || newData.getWeight() == null) {
                                        continue;
                                    }
                                    float kg = UnitUtil.getKg(newData.getWeight(), newData.getWeightUnit());
                                    //计算小数点
                                    int weightUnit = recordBean.getWeightUnit();
                                    // Example: weight 6543 with weightPoint 2 gives 65.43; for
                                    // unit code 4 the string saved is the one built by
                                    // UnitUtil.stLb instead.
                                    float newWeight = (float) (recordBean.getWeight() * Math.pow(10, -recordBean.getWeightPoint()));
                                    String weight = newWeight + "";
                                    if (weightUnit == 4) {
                                        weight = UnitUtil.stLb(newWeight);
                                    }
                                    //记录的体重
                                    float weightKg = UnitUtil.getKg(weight + "", weightUnit);
                                    int weightPoint = recordBean.getWeightPoint();
                                    // Accepts when the record is within 2 kg of the user's latest
                                    // weight, or when that user has a nonzero ADC within 20 of the
                                    // record's; e.g. latest 60 kg, record 61.5 kg passes on
                                    // weight, while 63 kg fails on weight but passes with ADCs 500
                                    // and 515.
                                    if (Math.abs(weightKg - kg) <= 2 || (newData.getAdc() != 0 && (Math.abs(recordBean.getAdc() - newData.getAdc()) <= 20))) {
                                        BodyFatRecord record = new BodyFatRecord();

                                        record.setAdc(recordBean.getAdc());
                                        record.setCreateTime(recordBean.getTime());
                                        record.setDeviceId(deviceId);
                                        record.setSubUserId(subUserId);
                                        record.setAppUserId(user.getAppUserId());
                                        // Id -1 plus offline flag 315 mark a local offline record;
                                        // saveOfflineRecord later finds it by 315 and sets the
                                        // flag to 0.
                                        record.setBodyFatId(-1L);
                                        record.setDataMode(user.getModeType() == null ? 0 : user.getModeType());
                                        record.setDataFrom(0);
                                        record.setIsofflineRecord(315);
                                        record.setWeight(weight);
                                        record.setWeightPoint(recordBean.getWeightPoint());
                                        record.setWeightUnit(weightUnit);
                                        record.setHeartRate(recordBean.getHeartrate());
                                        //算法后返回全部的数据
                                        int arithmetic = recordBean.getArithmetic();
                                        // When the record names an algorithm, body composition is
                                        // computed from sex, height in cm, weight in kg, age and
                                        // ADC; with 0 the saved record keeps only the measured
                                        // fields set above.
                                        if (arithmetic != 0){//说明这条数据需要算法计算
                                            record = ArithmeticUtils.getInstance().getBodyFat(record,recordBean.getArithmetic(),user.getSex(), UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight()), weightKg, Tools.getAge(user.getBirthday()),(int) recordBean.getAdc());

                                            // For mode type 3 fixed offsets are subtracted, e.g. a
                                            // body fat value of 25.0 for sex 1 becomes 21.1.
                                            if (user.getModeType() != null && user.getModeType() == 3) {//模式类型3时修正体脂数据
                                                if (user.getSex() == 1) {
                                                    record.setBfr(record.getBfr() - 3.9f);
                                                    record.setRom(record.getRom() - 2.8f);
                                                    record.setVwc(record.getVwc() - 2.2f);
                                                    record.setUvi(record.getUvi() - 2f);
                                                } else {
                                                    record.setBfr(record.getBfr() - 3.5f);
                                                    record.setRom(record.getRom() - 2.6f);
                                                    record.setVwc(record.getVwc() - 2f);
                                                    record.setUvi(record.getUvi() - 2f);
                                                }
                                            }

                                            //算法数据
                                            if (user.getHeightUnit() != null) {
                                                int sex = user.getSex();
                                                String height = user.getHeight();
                                                float standardsWeightKg = HealthyStatusUtil.getStandardsWeightKg(sex, height, user.getHeightUnit());
                                                record.setStandardWeight(UnitUtil.kgToOther(standardsWeightKg, weightUnit, weightPoint));

                                                float controlKg = HealthyStatusUtil.getWeightControlKg(user.getSex(), user.getHeight(), user.getHeightUnit(), weightKg);
                                                String weightControl = UnitUtil.kgToOther(controlKg, weightUnit, weightPoint);

                                                // Any minus sign in the formatted text is removed
                                                // and a single one is put at the front, so a
                                                // negative control value always begins with "-".
                                                if (weightControl.contains("-")){
                                                    record.setWeightControl("-"+weightControl.replace("-",""));
                                                } else {
                                                    record.setWeightControl(weightControl);
                                                }
                                                if (record.getBfr() != null) {
                                                    float weightWithout = HealthyStatusUtil.getWeightWithout(record.getBfr(), weightKg);
                                                    record.setWeightWithoutFat(UnitUtil.kgToOther(weightWithout, weightUnit, weightPoint));
                                                }
                                            }

                                            //肥胖等级
                                            if (record.getBfr() != null && user.getHeightUnit() != null) {
                                                // Fat level and fat mass also need a body fat value,
                                                // unlike the MCU path, which sets fat level without
                                                // it.
                                                float standardsWeightKg = HealthyStatusUtil.getStandardsWeightKg(user.getSex(), user.getHeight(), user.getHeightUnit());
                                                int obesityLevelsStatus = HealthyStatusUtil.obesityLevelsStatus(record.getWeight(), record.getWeightUnit(), standardsWeightKg);
                                                record.setFatLevel(obesityLevelsStatus);
                                                record.setFatMass(UnitUtil.kgToOther(HealthyStatusUtil.getFatMass(weightKg, record.getBfr()), weightUnit, weightPoint));
                                            }
                                            //肌肉重
                                            if (record.getRom() != null) {
                                                record.setMusleMass(UnitUtil.kgToOther(HealthyStatusUtil.getMuscleMass(weightKg, record.getRom()), weightUnit, weightPoint));
                                            }
                                            //蛋白质重
                                            if (record.getPp() != null) {
                                                record.setProteinMass(UnitUtil.kgToOther(HealthyStatusUtil.getProteinMass(weightKg, record.getPp()), weightUnit, weightPoint));
                                            }
                                        }
                                        // The count feeds the refresh notice; break means each
                                        // record is saved for at most one user.
                                        num++;
                                        DBHelper.getInstance().getBodyFat().addBabyData(record);
                                        //已匹配到用户，处理下一条记录
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while checking one user only skips that user; matching
                                // continues with the next user.
                                e.printStackTrace();
                            }
                        }
                    }
                    // The view hears code 119 with the number saved, and only when at least one
                    // record was stored.
                    if (num >= 1) {
                        //通知更新
                        baseModel.showData(119, num);
                    }
                }
            }).start();
        }
        //处理MCU模式离线数据
        if (mcuHistoryRecordBeanList != null && mUsers != null) {
            // Detached and nulled before the thread for the same reason as the App-mode list.
            final List<McuHistoryRecordBean> mcuRecords = mcuHistoryRecordBeanList;
            mcuHistoryRecordBeanList = null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int num = 0;
                    long deviceId = SPbodyfat.getInstance().getDeviceId();
                    for (int i = 0; i < mcuRecords.size(); i++) {
                        McuHistoryRecordBean recordBean = mcuRecords.get(i);
                        for (int n = 0; n < mUsers.size(); n++) {
                            User user = mUsers.get(n);
                            long subUserId = user.getSubUserId();
                            try {
                                if (recordBean.getHeight() == UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight())
                                        //性别为2时按0比较
                                        && recordBean.getSex() == (user.getSex() == 2 ? 0 : user.getSex())
                                        && recordBean.getAge() == Tools.getAge(user.getBirthday())) {
                                    BodyFatRecord newData = DBHelper.getInstance().getBodyFat().getNewData(subUserId, deviceId);
                                    if (newData == null || newData.getWeight() == null) {
                                        continue;
                                    }
                                    //计算小数点
                                    int weightUnit = recordBean.getWeightUnit();
                                    float kg = UnitUtil.getKg(newData.getWeight(), newData.getWeightUnit());
                                    float newWeight = (float) (recordBean.getWeight() * Math.pow(10, -recordBean.getWeightPoint()));
                                    String weight = newWeight + "";
                                    if (weightUnit == 4) {
                                        weight = UnitUtil.stLb(newWeight);
                                    }
                                    //记录的体重
                                    float weightKg = UnitUtil.getKg(weight, weightUnit);
                                    int weightPoint = recordBean.getWeightPoint();

                                    // Same acceptance rule as the App-mode path: within 2 kg, or a
                                    // nonzero stored ADC within 20.
                                    if (Math.abs(weightKg - kg) <= 2 || (newData.getAdc() != 0 && (Math.abs(recordBean.getAdc() - newData.getAdc()) <= 20))) {
                                        BodyFatRecord record = new BodyFatRecord();
                                        // Body-composition values come from the scale and are
                                        // copied as they are, with no algorithm step.
                                        record.setDataMode(user.getModeType() == null ? 0 : user.getModeType());
                                        record.setDataFrom(0);
                                        record.setHeartRate(recordBean.getHeartRate());
                                        record.setAdc(recordBean.getAdc());
                                        record.setBfr(recordBean.getBfr());
                                        // This second heart-rate assignment is the one kept,
                                        // storing a zero reading as null.
                                        record.setHeartRate(recordBean.getHeartRate() == 0 ? null : recordBean.getHeartRate());
                                        record.setBmr(recordBean.getBmr());
                                        record.setRom(recordBean.getRom());
                                        // The scale's bm value is in kg and is converted to the
                                        // record's unit before saving.
                                        record.setBm(UnitUtil.kgToOther(recordBean.getBm(), recordBean.getWeightUnit()));
                                        record.setUvi(recordBean.getUvi());
                                        record.setWeight(weight);
                                        record.setWeightPoint(recordBean.getWeightPoint());
                                        record.setWeightUnit(weightUnit);
                                        record.setVwc(recordBean.getVwc());
                                        record.setBodyAge(recordBean.getBodyAge());
                                        record.setSfr(recordBean.getSfr());
                                        record.setPp(recordBean.getPp());
                                        record.setCreateTime(recordBean.getTime());
                                        record.setDeviceId(deviceId);
                                        record.setSubUserId(subUserId);
                                        record.setAppUserId(user.getAppUserId());
                                        record.setBodyFatId(-1L);
                                        // Same offline marker as the App-mode path, so
                                        // saveOfflineRecord confirms both kinds.
                                        record.setIsofflineRecord(315);
                                        //算法数据及脂肪等级
                                        if (user.getHeightUnit() != null) {
                                            //bmi
                                            record.setBmi(HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), record.getWeight(), record.getWeightUnit()));

                                            //理想体重
                                            float standardsWeightKg = HealthyStatusUtil.getStandardsWeightKg(user.getSex(), user.getHeight(), user.getHeightUnit());
                                            record.setStandardWeight(UnitUtil.kgToOther(standardsWeightKg, weightUnit, weightPoint));
                                            //控重
                                            float controlKg = HealthyStatusUtil.getWeightControlKg(user.getSex(), user.getHeight(), user.getHeightUnit(), weightKg);
                                            String weightControl = UnitUtil.kgToOther(controlKg, weightUnit, weightPoint);

                                            if (weightControl.contains("-")){
                                                record.setWeightControl("-"+weightControl.replace("-",""));
                                            } else {
                                                record.setWeightControl(weightControl);
                                            }

                                            //肥胖等级
                                            int obesityLevelsStatus = HealthyStatusUtil.obesityLevelsStatus(record.getWeight(), record.getWeightUnit(), standardsWeightKg);
                                            // Fat level here depends only on weight and standard
                                            // weight, so it is set whenever the height unit is
                                            // known.
                                            record.setFatLevel(obesityLevelsStatus);
                                        }
                                        //除脂体重
                                        if (record.getBfr() != null) {
                                            // Fat-free weight and fat mass are both derived from
                                            // the copied body fat value.
                                            float weightWithout = HealthyStatusUtil.getWeightWithout(record.getBfr(), weightKg);
                                            record.setWeightWithoutFat(UnitUtil.kgToOther(weightWithout, weightUnit, weightPoint));
                                            record.setFatMass(UnitUtil.kgToOther(HealthyStatusUtil.getFatMass(weightKg, record.getBfr()), weightUnit, weightPoint));
                                        }
                                        //肌肉重
                                        if (record.getRom() != null) {
                                            record.setMusleMass(UnitUtil.kgToOther(HealthyStatusUtil.getMuscleMass(weightKg, record.getRom()), weightUnit, weightPoint));
                                        }
                                        //蛋白质重
                                        if (record.getPp() != null) {
                                            record.setProteinMass(UnitUtil.kgToOther(HealthyStatusUtil.getProteinMass(weightKg, record.getPp()), weightUnit, weightPoint));
                                        }

                                        num++;
                                        // Saved for the first accepted user only; break moves on
                                        // to the next record.
                                        DBHelper.getInstance().getBodyFat().addBabyData(record);
                                        //已匹配到用户，处理下一条记录
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (num >= 1) {
                        //通知更新
                        L.i("通知刷新离线历史记录(首页显示条数):" + num);
                        // Same code 119 notice as the App-mode path, sent from this path's own
                        // thread.
                        baseModel.showData(119, num);
                    }
                }
            }).start();
        }
    }


    /**
     * Confirms pending offline records: every record for this device still marked 315 is set to 0
     * and updated.
     */
    public void saveOfflineRecord() {
        List<BodyFatRecord> offlineRecordList = DBHelper.getInstance().getBodyFat().getAllofflineRecord(315, SPbodyfat.getInstance().getDeviceId());
        // A null list returns; an empty list simply loops zero times.
        if (offlineRecordList == null) {
            return;
        }
        for (int i = 0; i < offlineRecordList.size(); i++) {
            offlineRecordList.get(i).setIsofflineRecord(0);
            DBHelper.getInstance().getBodyFat().updateBabyDataId(offlineRecordList.get(i));
        }

    }

    public void getAllData() {
        // Fetches server history newer than the current user's last local record on this device.
        long appUserId = SP.getInstance().getAppUserId();//APP用户Id
        long SubDataUserId = SPbodyfat.getInstance().getDataSubUserId();//用户Id
        BodyFatRecord lastData = DBHelper.getInstance().getBodyFat().getLastData(SubDataUserId, deviceId, appUserId);
        long recordId = 0; //体脂Id
        if (lastData != null && lastData.getBodyFatId() != null) {
            // The server id of the last local record is the starting point; 0 is used when there
            // is none or it has no id.
            recordId = lastData.getBodyFatId();
        }
        long tenantId = SPbodyfat.getInstance().getDeviceId();
        String token = SP.getInstance().getToken();

        // The cast to int keeps only the low 32 bits of the record id.
        HttpUtil.getHttpUtil().getHistoryRecord(appUserId, SubDataUserId, tenantId, (int) recordId
                        , token, false, new HttpUtil.ResultCallback<HistoryBean>() {
                    @Override
                    public void onSuccess(final HistoryBean data) {

                        // Saving runs on a new thread; every downloaded record is marked not
                        // offline before the batch insert, so saveOfflineRecord never sees it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (data.getData() != null) {
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        data.getData().get(i).setIsofflineRecord(0);
                                    }
                                    DBHelper.getInstance().getBodyFat().addBabyData(data.getData());
                                }
                                // Code 121 is sent after every successful reply, even when it held
                                // no records.
                                baseModel.showData(121, null);
                            }
                        }).start();
                    }

                    @Override
                    public void onFailed() {

                    }
                });

    }


}
