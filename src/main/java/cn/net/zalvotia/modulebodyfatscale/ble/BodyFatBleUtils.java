/*
 * Drives one body fat scale as a process-wide singleton: init builds the instance around a
 * BleDevice, and the constructor routes version, battery and pass-through events to the UI and
 * BM41 callbacks; getInstance returns null until init runs. onNotifyData dispatches incoming
 * frames on their first byte, and weight, impedance, heart rate, algorithm and body fat frames add
 * to one shared BodyFatRecord, which is handed to testFinish and then cleared. A6 frames go to
 * a6Order, which builds MCU or app history beans across several frames until an end marker
 * arrives. Outgoing commands are byte arrays built by BodyFatDataUtil or BleSendCmdUtil and passed
 * to sendData, most of them tagged with mCid.
 */
package cn.net.zalvotia.modulebodyfatscale.ble;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.A5ParseUtil;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.mbluetoothlib.utils.SendA5Bean;
import com.normevik.modulebase.utils.L;

import java.util.List;

/**
 * 体脂秤蓝牙模块工具
 * Body scale Bluetooth module tool
 */
public class BodyFatBleUtils extends BaseBodyFatDevice implements OnBleOtherDataListener {

    private final static String TAG = BodyFatBleUtils.class.getName();
    /**
     * Replaced by every init call; it is volatile so other threads see the latest instance.
     */
    private static volatile BodyFatBleUtils bodyfatble;
    /**
     * Per-measurement accumulator; TEST_FINISH sets it to null, and the next notification creates
     * a new one.
     */
    private BodyFatRecord bodyFatRecord;
    private McuHistoryRecordBean mcuHistoryRecordBean;
    private AppHistoryRecordBean appHistoryRecordBean;
    /**
     * This private field, not the inherited one of the same name, is the one this class's methods
     * read.
     */
    private BleDevice mBleDevice;
    /**
     * Created on the first pass-through frame and reused for all later ones.
     */
    protected A5ParseUtil a5ParseUtil;
    /**
     * 需要重写Ble设备的连接状态、 mcu参数监听
     * Bluetooth device connection status, mcu parameter listening needs to be rewritten
     */
    private BodyFatBleUtils(BleDevice bleDevice) {
        super(bleDevice);
        this.mBleDevice = bleDevice;
        bodyFatRecord = new BodyFatRecord();
        mBleDevice.setOnBleVersionListener(new OnBleVersionListener() {
            @Override
            public void onBmVersion(String version) {
                // Version events are dropped while no UI callback is set.
                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.onVersion(version);
                }
            }

            @Override
            public void onBmVersion46(String version) {
                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.onVersion46(version);
                }
            }
        });

        mBleDevice.setOnMcuParameterListener(new OnMcuParameterListener() {
            @Override
            public void onMcuBatteryStatus(int battery, int state) {
                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.getMcuParameter(battery, state);
                }
            }

            // System time reports are not handled.
            @Override
            public void onSysTime(int beforeRenewal, int[] afterTheUpdate) {

            }
        });
        //设置通用数据监听(透传)
        //Setup General Data Monitoring (Pass Through)
        mBleDevice.setOnBleOtherDataListener(this);
    }

    public static BodyFatBleUtils getInstance() {
        return bodyfatble;
    }

    public static void init(BleDevice bleDevice, OnBleConnectStatus onBleConnectStatus, OnWifiInfoListener onWifiInfoListener) {
        init(bleDevice);

    }

    public static void init(BleDevice bleDevice) {
        // Each call builds a new instance, and its constructor registers fresh listeners on the
        // given device.
        bodyfatble = new BodyFatBleUtils(bleDevice);
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    @Override
    public void onNotifyOtherData(String mac, byte[] response) {
        L.iw(TAG, "透传数据:" + BleStrUtils.byte2HexStr(response));
        if (a5ParseUtil == null) {
            a5ParseUtil = new A5ParseUtil();
        }
        // bm41Callback is passed on even when it has not been set or has been cleared by
        // onDestroy.
        a5ParseUtil.parseA5Data(mac, response, bm41Callback);
    }

    @Override
    public void onNotifyData(String mac, byte[] bytes, int nid) {
        L.i(TAG, "接收到的数据:" + BleStrUtils.byte2HexStr(bytes));
        try {
            // key keeps the signed byte; the switch masks it with 0xff so codes above 0x7F match,
            // e.g. byte 0x82 gives key -126 but key & 0xff is 130, which is SET_UNIT_CALLBACK.
            int key = bytes[0];
            // Needed because TEST_FINISH clears the record; without it the next weight frame would
            // fail on a null record.
            if (bodyFatRecord == null) {
                bodyFatRecord = new BodyFatRecord();
            }
            switch (key & 0xff) {
                case BodyFatCmdConfig.WEIGHT_TESTING://体重测量中
                case BodyFatCmdConfig.WEIGHT_RESULT://体重结果
                case BodyFatCmdConfig.INFANT_WEIGHT_RESULT://体重回放
                    BleWeightDataBean bleWeightDataBean = new BleWeightDataBean(key);
                    int weightInt = BodyFatDataUtil.getInstance().getWeightInt(bytes);
                    int weightPoint = BodyFatDataUtil.getInstance().getWeightPoint(bytes);
                    int weightUnit = BodyFatDataUtil.getInstance().getWeightUnit(bytes);
                    float weightShow = BodyFatDataUtil.getInstance().getWeight(weightInt, weightPoint);
                    bleWeightDataBean.setWeightInt(weightInt);
                    bleWeightDataBean.setWeightPoint(weightPoint);
                    bleWeightDataBean.setWeightUnit(weightUnit);
                    bleWeightDataBean.setWeightUnitStr(UnitUtil.getWeightUnitStr(weightUnit));
                    // st:lb weights are formatted by UnitUtil.stLb; every other unit shows the
                    // plain float string.
                    if (weightUnit == BodyFatCmdConfig.UnitType.UNIT_TYPE_ST_LB) {
                        bleWeightDataBean.setWeightShow(UnitUtil.stLb(weightShow));
                    } else {
                        bleWeightDataBean.setWeightShow(String.valueOf(weightShow));
                    }
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.refreshWeight(bleWeightDataBean);
                    }
                    // Each weight frame overwrites the previous one, so the record holds the
                    // latest weight, point and unit.
                    bodyFatRecord.setWeight(bleWeightDataBean.getWeightShow()); // 0-1300
                    bodyFatRecord.setWeightPoint(bleWeightDataBean.getWeightPoint()); // 小数点位
                    bodyFatRecord.setWeightUnit(bleWeightDataBean.getWeightUnit()); //单位

                    if (key == BodyFatCmdConfig.INFANT_WEIGHT_RESULT) {
                        // An infant weight result is acknowledged to the scale with id 0.
                        replayInfantWeight(0);
                    }
                    break;
                case BodyFatCmdConfig.TEMPERATURE: //体温
                    break;
                case BodyFatCmdConfig.SET_UNIT_CALLBACK://单位设置回调
                    if (mOnRefreshUICallback != null) {
                        // Status byte 0 means success and 1 means failure; any other value is
                        // reported as a check error.
                        int unitType = bytes[1] & 0xff;
                        if (unitType == 0) {
                            mOnRefreshUICallback.syncUnit(BodyFatCmdConfig.UnitStatusType.SET_UNIT_SUCCESS);
                        } else if (unitType == 1) {
                            mOnRefreshUICallback.syncUnit(BodyFatCmdConfig.UnitStatusType.SET_UNIT_FAIL);

                        } else {
                            mOnRefreshUICallback.syncUnit(BodyFatCmdConfig.UnitStatusType.SET_UNIT_ERR);
                        }
                    }
                    break;
                case BodyFatCmdConfig.MCU_REQUEST_USERINFO: // mcu 请求用户
                    if (mOnRefreshUICallback != null) {
                        // Status values other than 1, 3 and 4 are ignored.
                        int byte1 = (bytes[1] & 0xff);
                        if (byte1 == 3) {
                            mOnRefreshUICallback.syncUser(BodyFatCmdConfig.SyncUserStatus.SYNC_USER_SUCCESS);
                        } else if (byte1 == 4) {
                            mOnRefreshUICallback.syncUser(BodyFatCmdConfig.SyncUserStatus.SYNC_USER_FAIL);
                        } else if (byte1 == 1) {
                            mOnRefreshUICallback.syncUser(BodyFatCmdConfig.SyncUserStatus.MCU_REQUEST_SYNC_USER);
                        }
                    }
                    break;
                case BodyFatCmdConfig.BODY_FAT: // 体脂数据
                    // Body fat is parsed only after a weight frame has set both weight and unit on
                    // the current record.
                    if (bodyFatRecord != null && bodyFatRecord.getWeight() != null && bodyFatRecord.getWeightUnit() != null) {
                        if (!bodyFatRecord.getWeight().isEmpty()) {//加个判断，会收到磅秤发出来的body fat数据，而这个时候record已经为空
                            bodyFatRecord = BodyFatDataUtil.getInstance().getBodyFat(bytes, bodyFatRecord);
                            L.iJson("测量秤返回的体脂数据:", bodyFatRecord);
                        }
                    }
                    break;
                case BodyFatCmdConfig.QUERY_INFANT_RESULT:
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.queryInfantResult(bytes[1] & 0xff);
                    }
                    break;
                case BodyFatCmdConfig.TEST_FINISH: // 测量完成
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.testFinish(bodyFatRecord);
                    }
                    // Any frame that arrives after this starts a new record.
                    bodyFatRecord = null;
                    break;
                case BodyFatCmdConfig.DeviceStatus.IMPEDANCE_SUCCESS_DATA: // 阻抗数据
                case BodyFatCmdConfig.DeviceStatus.IMPEDANCE_SUCCESS: // 获取阻抗成功,阻抗成功
                    // The braceless length check below covers only the algorithm assignment; the
                    // getAdc callback runs for frames of any length.
                    bodyFatRecord.setAdc((float) BodyFatDataUtil.getInstance().getImpedance(bytes));
                    // With nid 17, an algorithm value of 0 is stored as "1"; otherwise the value
                    // is stored as its decimal string.
                    if (bytes.length >= 4)
                        if (nid == 17 && BodyFatDataUtil.getInstance().getArithmetic(bytes) == 0) {
                            bodyFatRecord.setDeviceAlgorithm("1");
                        } else {
                            bodyFatRecord.setDeviceAlgorithm(BodyFatDataUtil.getInstance().getArithmetic(bytes) + "");
                        }
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.getAdc(BodyFatDataUtil.getInstance().getImpedance(bytes));
                    }
                    break;
                case BodyFatCmdConfig.DeviceStatus.HEART_SUCCESS: //测量成功
                    int heart = BodyFatDataUtil.getInstance().getHeart(bytes);
                    // 0xff means no reading, so the previous heart rate is kept.
                    if (heart != 0xff) {
                        bodyFatRecord.setHeartRate(heart); // 心率数据设置
                    }
                    break;
                case BodyFatCmdConfig.ERROR_CODE: // 错误信息
                    // The code in bytes[1] is logged only when the frame is longer than two bytes.
                    if (bytes.length > 2) {
                        L.e("错误码" + (bytes[1] & 0xff));
                    }
                    break;
                case BodyFatCmdConfig.DeviceStatus.IMPEDANCE_TESTING: // 测量阻抗中
                case BodyFatCmdConfig.DeviceStatus.IMPEDANCE_FAIL: // 阻抗失败
                case BodyFatCmdConfig.DeviceStatus.HEART_TESTING: // 测量心率中
                case BodyFatCmdConfig.DeviceStatus.HEART_FAIL: //测量失败
                    if (mOnRefreshUICallback != null) {
                        // The unmasked key is passed on; it equals the DeviceStatus constant
                        // because these codes are below 0x80.
                        mOnRefreshUICallback.testStatus(key);
                    }
                    break;
                case BodyFatCmdConfig.MCU_APP_ALGORITHM:// mcu app算法说明
                    // Big-endian 16-bit value, e.g. bytes 0x01 and 0x02 give 258.
                    int newV = ((bytes[1] & 0xff) << 8) + (bytes[2] & 0xff);
                    bodyFatRecord.setDeviceAlgorithm(newV + "");
                    break;
                case BodyFatCmdConfig.DEVICE_REPORTING_MODE:
                    int reportingMode = bytes[1] & 0xff;
                    // Only mode 1 changes the record, setting data mode 4; other values leave it
                    // as it was.
                    if (reportingMode == 1) {
                        bodyFatRecord.setDataMode(4);
                    }
                    break;
                default:
                    L.i("支持的指令:" + BleStrUtils.byte2HexStr(bytes));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyDataA6(byte[] response) {
        L.i("a6指令回调:" + BleStrUtils.byte2HexStr(response));
        // Only frames whose first byte is SCALE_SPECIFIC_INTERACTION are dispatched; the subtype
        // is in the second byte.
        if (BodyFatCmdConfig.SCALE_SPECIFIC_INTERACTION == response[0]) {
            a6Order(response);
        }
    }


    /**
     * a6协议
     */
    private void a6Order(byte[] responseData) {

        switch (responseData[1]) {
            case BodyFatCmdConfig.UPDATE_USER_CALLBACK: // 更新用户
                int updateUsersCallback = BodyFatDataUtil.getInstance().updateUsersCallback(responseData);
                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.updateUserAndUserList(updateUsersCallback);
                }
                break;
            case BodyFatCmdConfig.RE_SYN_HISTORY_CALLBACK: // 请求获取同步历史 回调
                int requestSynHistoryCallback = BodyFatDataUtil.getInstance().requestSynHistoryCallback(responseData);
                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.syncRecordsStatus(requestSynHistoryCallback);
                }
                break;
            case BodyFatCmdConfig.MCU_HISTORY_RECORD: // MCU 同步记录
                // The bean builds up across frames until responseData[2] is 3, which marks the
                // last MCU record frame.
                if (mcuHistoryRecordBean == null) {
                    mcuHistoryRecordBean = new McuHistoryRecordBean();
                }
                mcuHistoryRecordBean = BodyFatDataUtil.getInstance().getMcuHistoryRecord(mCid, responseData, mcuHistoryRecordBean);
                if (responseData[2] == 3) { //记录有结束
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.getOffLineRecordsMcu(mcuHistoryRecordBean);
                        // The bean is cleared only after delivery, so with no UI callback the next
                        // sync keeps adding to the same bean.
                        mcuHistoryRecordBean = null;
                    }
                }
                break;
            case BodyFatCmdConfig.APP_HISTORY_RECORD: //APP 同步记录
                if (appHistoryRecordBean == null) {
                    appHistoryRecordBean = new AppHistoryRecordBean();
                }
                appHistoryRecordBean = BodyFatDataUtil.getInstance().getAppHistoryRecord(responseData, appHistoryRecordBean);
                // App history uses 2 as its end marker, not 3.
                if (responseData[2] == 2) { //记录有结束
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.getOffLineRecordsApp(appHistoryRecordBean);
                        appHistoryRecordBean = null;
                    }
                }
                break;
            default:
                L.i("不支持的指令:" + BleStrUtils.byte2HexStr(responseData));
                break;
        }
    }


    /**
     * Only the callbacks are released; the connection and the singleton stay in place.
     */
    public void onDestroy() {
        mOnRefreshUICallback = null;
        bm41Callback = null;
    }

    @Override
    public void infantMode(int type) {

        byte[] bytes = BodyFatDataUtil.getInstance().infantMode(type, mCid);
        sendData(bytes);
    }

    /**
     * 宝宝体重同步完成
     */
    public void replayInfantWeight(int id) {
        // Acknowledges infant weight record id to the scale, tagged with mCid.
        sendData(BodyFatDataUtil.getInstance().replayInfantWeight(id, mCid));
    }

    @Override
    public void setWeightUnit(int type) {
        sendData(BodyFatDataUtil.getInstance().setWeightUnit(type, mCid));
    }

    @Override
    public void setDateAndTime() {
        sendData(BodyFatDataUtil.getInstance().synLocalSysTime());
    }

    @Override
    public void setUser(DeviceUser deviceUser) {
        sendData(BodyFatDataUtil.getInstance().setUserInfo(deviceUser, mCid));
    }

    @Override
    public void setUserList(List<DeviceUser> deviceUserList) {
        // Users are numbered from 1 in list order, each sent with its weight in tenths of a kg and
        // its adc; an empty list sends only the completion frame.
        for (int i = 0; i < deviceUserList.size(); i++) {
            DeviceUser user = deviceUserList.get(i);
            sendData(BodyFatDataUtil.getInstance().setUserInfoList(deviceUserList.get(i), i + 1, user.getWeightKg(), 1, user.getAdc()));
        }
        //+1,表示更新是否已完成 Complete

        sendData(BodyFatDataUtil.getInstance().updateUsersComplete());
    }

    @Override
    public void requestSyncHistory() {
        sendData(BodyFatDataUtil.getInstance().requestSynHistory());
    }

    @Override
    public void getVersion() {
        // The reply arrives through the OnBleVersionListener set in the constructor and reaches
        // the UI through onVersion.
        byte[] bytes = BleSendCmdUtil.getInstance().getBleVersion();
        SendBleBean sendBleBean = new SendBleBean(bytes);
        sendData(sendBleBean);
    }

    @Override
    public void getVersion46() {
        byte[] bytes = BleSendCmdUtil.getInstance().getBleVersion46();
        SendBleBean sendBleBean = new SendBleBean(bytes);
        sendData(sendBleBean);
    }

    @Override
    public void sendA5Data(byte[] bytes) {
        L.i(TAG, "发送 A5 ： " + BleStrUtils.byte2HexStr(bytes));
        SendA5Bean sendA5Bean = new SendA5Bean();
        // The A5 payload is wrapped with the current cid before sending.
        sendA5Bean.setHex(mCid, bytes);
        sendData(sendA5Bean);
    }

    @Override
    public void disconnect() {
        // Does nothing if no device is set.
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
    }
}
