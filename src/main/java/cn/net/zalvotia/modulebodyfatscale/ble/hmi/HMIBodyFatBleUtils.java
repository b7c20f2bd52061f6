/*
 * Connects a body-fat scale's BLE link to the app. The constructor registers this object as the
 * device's data listener and adds a battery listener. Incoming frames arrive in three places:
 * onNotifyData handles plain command codes, onNotifyDataA6 handles A6 frames and onNotifyOtherData
 * handles A5 passthrough. Weight, heart rate, impedance, algorithm and body-composition values
 * build up in one shared BodyFatRecord, which is handed to the UI at code 0x0A and then cleared.
 * Outgoing commands go through sendData, usually tagged with mCid. init must run before
 * getInstance, which otherwise returns null, and each init replaces the held instance.
 */
package cn.net.zalvotia.modulebodyfatscale.ble.hmi;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BaseBodyFatDevice;
import cn.net.zalvotia.modulebodyfatscale.ble.BleWeightDataBean;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.DeviceUser;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.A5ParseUtil;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.mbluetoothlib.utils.SendA5Bean;
import com.normevik.modulebase.utils.L;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HMIBodyFatBleUtils extends BaseBodyFatDevice implements OnBleOtherDataListener {
    private static final String TAG = HMIBodyFatBleUtils.class.getName();
    /**
     * 查询版本指令
     */
    public static final int BLE_VERSION = 0x46;

    /**
     * 卡片次序
     */
    public static final int CARD_ORDER = 0x10;

    /**
     * 支持的卡片
     */
    public static final int CARD_SUPPORT = 0x11;

    /**
     * Written only by init. getInstance never creates an instance, so callers see null until init
     * has run.
     */
    private static volatile HMIBodyFatBleUtils bodyfatble;
    private BleDevice mBleDevice;
    private HMIListener hmiListener = null;
    private BodyFatRecord bodyFatRecord;
    private McuHistoryRecordBean mcuHistoryRecordBean;
    private AppHistoryRecordBean appHistoryRecordBean;
    /**
     * Stays null until the first A5 passthrough frame arrives, and is then reused for every later
     * frame.
     */
    protected A5ParseUtil a5ParseUtil;
    /**
     * Stays null until a version fragment with index 0 arrives, so fragments received before that
     * are not kept.
     */
    private StringBuilder versionBuilder;

    private HMIBodyFatBleUtils(BleDevice bleDevice) {
        super(bleDevice);
        mBleDevice = bleDevice;
        bodyFatRecord = new BodyFatRecord();
        // Battery level and status are forwarded to the UI callback when one is set, and the
        // system-time report is not used.
        bleDevice.setOnMcuParameterListener(new OnMcuParameterListener() {
            @Override
            public void onMcuBatteryStatus(int electricity, int status) {
                // 获取MCU电量状态
                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.getMcuParameter(electricity, status);
                }
            }

            @Override
            public void onSysTime(int hour, int[] errorMessage) {

            }
        });
        bleDevice.setOnBleOtherDataListener(this);
        // 517 bytes is the largest ATT MTU that BLE allows.
        bleDevice.setMtu(517);
    }

    public static HMIBodyFatBleUtils getInstance() {
        return bodyfatble;
    }

    public static void init(BleDevice bleDevice, OnBleConnectStatus onBleConnectStatus, OnWifiInfoListener onWifiInfoListener) {
        // Passes only the device on, so the result matches the single-argument overload.
        init(bleDevice);
    }

    public static void init(BleDevice bleDevice) {
        bodyfatble = new HMIBodyFatBleUtils(bleDevice);
    }

    public void setHmiListener(HMIListener hmiListener) {
        this.hmiListener = hmiListener;
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    @Override
    public void onNotifyOtherData(String mac, byte[] value) {
        L.iw(TAG, "透传数据:" + BleStrUtils.byte2HexStr(value));
        if (a5ParseUtil == null) {
            a5ParseUtil = new A5ParseUtil();
        }
        // Parsed A5 results go to bm41Callback, which onDestroy sets to null.
        a5ParseUtil.parseA5Data(mac, value, bm41Callback);
    }

    @Override
    public void onNotifyData(String mac, byte[] value, int dataType) {
        L.i(TAG, "接收到的数据:" + BleStrUtils.byte2HexStr(value));
        // Any exception is caught and printed, so a short frame only drops that frame. For
        // example, code 0x08 with one byte throws on value[1]. Fields already set on bodyFatRecord
        // stay set.
        try {
            int code = value[0] & 0xff;
            // The record is null after a 0x0A frame has delivered it, so the next frame of any
            // code starts a new one here.
            if (bodyFatRecord == null) {
                bodyFatRecord = new BodyFatRecord();
            }
            switch (code) {
                // Codes 0x01 and 0x02 both carry weight, and the code is stored in the bean so the
                // UI can tell them apart.
                case 0x01:
                case 0x02:
                    BleWeightDataBean bleWeightDataBean = new BleWeightDataBean(code);
                    int weightInt = BodyFatDataUtil.getInstance().getWeightInt(value);
                    int weightPoint = BodyFatDataUtil.getInstance().getWeightPoint(value);
                    int weightUnit = BodyFatDataUtil.getInstance().getWeightUnit(value);
                    float weight = BodyFatDataUtil.getInstance().getWeight(weightInt, weightPoint);


                    bleWeightDataBean.setWeightInt(weightInt);
                    bleWeightDataBean.setWeightPoint(weightPoint);
                    bleWeightDataBean.setWeightUnit(weightUnit);
                    String weightUnitStr = UnitUtil.getWeightUnitStr(weightUnit);
                    bleWeightDataBean.setWeightUnitStr(weightUnitStr);
                    // Unit code 4 is formatted by UnitUtil.stLb. Any other unit shows the float as
                    // plain text, so 65.3 becomes "65.3".
                    if (weightUnit == 0x04) {
                        bleWeightDataBean.setWeightShow(UnitUtil.stLb(weight));
                    } else {
                        bleWeightDataBean.setWeightShow(String.valueOf(weight));
                    }
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.refreshWeight(bleWeightDataBean);
                    }

                    // The record keeps the display string, so for unit 4 its weight is the stLb
                    // text and not a plain number.
                    bodyFatRecord.setWeight(bleWeightDataBean.getWeightShow());
                    bodyFatRecord.setWeightPoint(bleWeightDataBean.getWeightPoint());
                    bodyFatRecord.setWeightUnit(bleWeightDataBean.getWeightUnit());

                    break;
                // These four status codes are passed to testStatus unchanged.
                case 0x0B:
                case 0x0D:
                case 0x06:
                case 0x04:
                    //测量状态改变
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.testStatus(code);
                    }
                    break;
                case 0x03:
                    break;
                case 0x0C://心率
                    int heart = BodyFatDataUtil.getInstance().getHeart(value);
                    // 255 表示没有测出心率
                    if (heart != 255) {
                        bodyFatRecord.setHeartRate(heart);//心率
                    }
                    break;
                case 0x05://阻抗
                case 0x07://稳定阻抗
                    // The impedance is read from the frame twice: once as a float for the record
                    // and once as an int for the UI.
                    bodyFatRecord.setAdc((float) BodyFatDataUtil.getInstance().getImpedance(value));//阻抗
                    // The algorithm is read only when the frame has at least 4 bytes. Shorter
                    // frames keep any earlier algorithm value.
                    if (value.length >= 4) {
                        int arithmetic = BodyFatDataUtil.getInstance().getArithmetic(value);
                        // When dataType equals CARD_SUPPORT (0x11) and the algorithm is 0, it is
                        // stored as "1". Otherwise the number is stored as a decimal string, so 2
                        // becomes "2".
                        if (dataType == CARD_SUPPORT && arithmetic == 0) {
                            bodyFatRecord.setDeviceAlgorithm("1");
                        } else {
                            bodyFatRecord.setDeviceAlgorithm(BodyFatDataUtil.getInstance().getArithmetic(value) + "");//算法
                        }
                    }
                    if (mOnRefreshUICallback != null) {
                        int adc = BodyFatDataUtil.getInstance().getImpedance(value);
                        mOnRefreshUICallback.getAdc(adc);
                    }
                    break;
                case 0x08:
                    //app请求同步用户情况回调
                    if (mOnRefreshUICallback != null) {
                        // Byte 1 values 1, 3 and 4 reach syncUser. Any other value, 2 included, is
                        // dropped.
                        int callback = (value[1] & 0xff);
                        if (callback == 3) {
                            mOnRefreshUICallback.syncUser(3);
                        } else if (callback == 4) {
                            mOnRefreshUICallback.syncUser(4);
                        } else {
                            if (callback == 1)
                                mOnRefreshUICallback.syncUser(1);
                        }

                    }
                    break;
                case 0x09:
                    //体质数据
                    if (bodyFatRecord.getWeight() != null
                            && bodyFatRecord.getWeightUnit() != null
                            && !bodyFatRecord.getWeight().isEmpty()) {
                        // getBodyFat returns the record that is used from here on, which may be a
                        // different object from the one passed in.
                        bodyFatRecord = BodyFatDataUtil.getInstance().getBodyFat(value, bodyFatRecord);
                        L.iJson("测量秤返回的体脂数据:", bodyFatRecord);
                    }
                    break;
                case 0x0A:
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.testFinish(bodyFatRecord);
                    }
                    // The record is discarded even when no callback is set, so its data is lost in
                    // that case.
                    bodyFatRecord = null;//清空数据
                    break;
                case 0x0E://身体脂肪算法标识
                    // Bytes 1 and 2 form a big-endian number. For example 0x01 0x02 gives 258,
                    // stored as "258".
                    bodyFatRecord.setDeviceAlgorithm((((value[1] & 0xff) << 8) + (value[2] & 0xff)) + "");
                    break;
                case 0x10:
                    if (hmiListener != null) {
                        ArrayList<Integer> li = new ArrayList<>();
                        // Byte 1 == 1 is passed as the boolean flag, and bytes from index 2 on are
                        // the card ids. So 10 01 03 01 02 gives true and [3, 1, 2].
                        if (value.length > 1) {
                            for (int i = 2; i < value.length; i++) {
                                li.add(value[i] & 0xff);
                            }
                        }
                        hmiListener.onCardOrder((value[1] & 0xff) == 1, li);
                    }
                    break;
                case 0x11:
                    if (hmiListener != null) {
                        ArrayList<Integer> li = new ArrayList<>();
                        if (value.length > 1) {
                            // Every byte after the code is a supported card id. For example 11 01
                            // 02 gives [1, 2].
                            for (int i = 1; i < value.length; i++) {
                                li.add(value[i] & 0xff);
                            }
                        }
                        hmiListener.onCardSupport(li);
                    }
                    break;
                case 0x0F:
                    //婴儿测脂模式
                    int state = (value[1] & 0xff);
                    // Only state 1 sets data mode 4. Other states leave the earlier mode in place.
                    if (state == 1) {
                        bodyFatRecord.setDataMode(4);//婴儿模式
                    }
                    break;
                case 0x82:
                    if (mOnRefreshUICallback != null) {
                        int unit = (value[1] & 0xff);
                        // Values 0 and 1 are forwarded as they are, and every other value is
                        // reported as 2.
                        if (unit == 0) {
                            mOnRefreshUICallback.syncUnit(0);
                        } else if (unit == 1) {
                            mOnRefreshUICallback.syncUnit(1);
                        } else {
                            mOnRefreshUICallback.syncUnit(2);
                        }

                    }
                    break;
                case 0xff:
                    // The error code in byte 1 is logged only when the frame has more than two
                    // bytes.
                    if (value.length > 2) {
                        //错误
                        L.e("错误码" + (value[1] & 0xff));
                    }
                    break;
                default:
                    L.i("支持的指令:" + BleStrUtils.byte2HexStr(value));

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyDataA6(byte[] value) {
        L.i("a6指令回调:" + BleStrUtils.byte2HexStr(value));

        // Both head constants are below 0x80, so comparing them with the signed byte works.
        byte head = value[0];
        if (0x2b == head) {
            a6Order(value);
        } else if (BLE_VERSION == head) {
            parseBleVersion(value);
        }
    }

    /**
     * A version string can span several notifications. Bit 0-3 of byte 1 is the fragment index,
     * and index 0 starts a new buffer; bit 4-7 is the index of the last fragment, after which the
     * whole string is reported. Fragments that arrive before any index-0 fragment are
     * dropped, because the buffer is still null. Bytes from index 2 on are read as ASCII text and
     * appended.
     */
    private void parseBleVersion(byte[] value) {
        if (value.length > 2) {
            int packet = value[1];
            // The low nibble is this fragment's index and the high nibble is the last index. For
            // example 0x10 starts a new buffer with 1 as the last index, and the text is reported
            // only when the fragment with byte 0x11 arrives.
            int pack = packet & 0x0f;
            int num = (packet >> 4) & 0x0f;

            if (pack == 0) {
                versionBuilder = new StringBuilder();
            }
            if (versionBuilder != null) {
                byte[] versionB = new byte[value.length - 2];
                System.arraycopy(value, 2, versionB, 0, value.length - 2);
                versionBuilder.append(new String(versionB, StandardCharsets.US_ASCII));
                // Reporting does not clear the buffer, so any later fragment without index 0 is
                // appended to text that was already reported.
                if (pack == num) {
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.onVersion(versionBuilder.toString());
                    }
                }
            }
        }
    }

    private void a6Order(byte[] value) {
        // Byte 1 selects the reply type. These frames answer setUserList (0x04) and
        // requestSyncHistory (0x05, 0x06, 0x07).
        byte order = value[1];
        switch (order) {
            case 0x04:
                //更新用户回调
                int callback = BodyFatDataUtil.getInstance().updateUsersCallback(value);

                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.updateUserAndUserList(callback);
                }

                break;
            case 0x06:
                //APP同步mcu离线数据
                if (mcuHistoryRecordBean == null) {
                    mcuHistoryRecordBean = new McuHistoryRecordBean();
                }
                mcuHistoryRecordBean = BodyFatDataUtil.getInstance().getMcuHistoryRecord(mCid, value, mcuHistoryRecordBean);
                if (value[2] == 3) {
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.getOffLineRecordsMcu(mcuHistoryRecordBean);
                        mcuHistoryRecordBean = null;
                    }
                }
                break;
            case 0x07:
                //APP同步App最新离线数据回复
                if (appHistoryRecordBean == null) {
                    appHistoryRecordBean = new AppHistoryRecordBean();
                }
                appHistoryRecordBean = BodyFatDataUtil.getInstance().getAppHistoryRecord(value, appHistoryRecordBean);
                if (value[2] == 0x02) {
                    if (mOnRefreshUICallback != null) {
                        mOnRefreshUICallback.getOffLineRecordsApp(appHistoryRecordBean);
                        appHistoryRecordBean = null;
                    }
                }
                break;
            case 0x05:
                //APP 请求同步mcu离线数据长度回复
                int requestSyn = BodyFatDataUtil.getInstance().requestSynHistoryCallback(value);
                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.syncRecordsStatus(requestSyn);
                }
                break;
            default:
                L.i("不支持的指令:" + BleStrUtils.byte2HexStr(value));
                break;

        }
    }

    public void onDestroy() {
        // Only the two callbacks are cleared. hmiListener, the pending record and the held
        // instance stay as they are.
        mOnRefreshUICallback = null;
        bm41Callback = null;

    }

    @Override
    public void getBattery() {
        sendData(new SendBleBean(BleSendCmdUtil.getInstance().getMcuBatteryStatus()));
    }

    /**
     * 查询支持卡片排序功能   0x11
     */
    @Override
    public void getSupportEditCard() {
        // Sends the single byte 0x11 tagged with mCid. The reply comes back as code 0x11 in
        // onNotifyData and reaches onCardSupport.
        SendMcuBean sendMcuBean = new SendMcuBean();
        byte[] mcuByte = new byte[1];
        mcuByte[0] = CARD_SUPPORT;
        sendMcuBean.setHex(mCid, mcuByte);
        sendData(sendMcuBean);
    }

    /**
     * 查询卡片次序   0x10
     */
    public void getCardOrder() {
        SendMcuBean sendMcuBean = new SendMcuBean();
        // Sub-byte 0 is a query. The reply arrives as code 0x10 and is passed to onCardOrder.
        byte[] mcuByte = new byte[2];
        mcuByte[0] = CARD_ORDER;
        mcuByte[1] = 0x00;
        sendMcuBean.setHex(mCid, mcuByte);
        sendData(sendMcuBean);
    }

    /**
     * 编辑卡片次序   0x10
     *
     * @param cardOrder 卡片次序，每张卡片一个字节
     */
    public void editCardOrder(int[] cardOrder) {
        SendMcuBean sendMcuBean = new SendMcuBean();

        // The frame is 0x10, then 0x01, then one byte per card. For example {3, 1, 2} gives 10 01
        // 03 01 02. Values above 255 keep only their low 8 bits.
        byte[] mcuByte = new byte[2 + cardOrder.length];
        mcuByte[0] = CARD_ORDER;
        mcuByte[1] = 0x01;
        for (int i = 2; i < mcuByte.length; i++) {
            mcuByte[i] = (byte) cardOrder[i - 2];
        }
        sendMcuBean.setHex(mCid, mcuByte);
        sendData(sendMcuBean);
    }

    @Override
    public void setWeightUnit(int unit) {
        sendData(BodyFatDataUtil.getInstance().setWeightUnit(unit, mCid));
    }

    /**
     * 设置时间
     */
    @Override
    public void setDateAndTime() {
        sendData(BodyFatDataUtil.getInstance().synLocalSysTime());
    }

    /**
     * 更新用户数据（更新单个用户）
     */
    @Override
    public void setUser(DeviceUser user) {
        sendData(BodyFatDataUtil.getInstance().setUserInfo(user, mCid));
    }

    @Override
    public void setUserList(List<DeviceUser> mUserList) {
        // Each user is sent with a 1-based index, its weight, the constant 1 and its adc value. An
        // empty list sends only the completion frame. The scale's answer comes back as A6 order
        // 0x04.
        for (int i = 0; i < mUserList.size(); i++) {
            DeviceUser user = mUserList.get(i);
            // 用户编号从 1 开始
            sendData(BodyFatDataUtil.getInstance().setUserInfoList(mUserList.get(i), i + 1, user.getWeightKg(), 1, user.getAdc()));
        }
        // The completion frame is sent only after every user frame.
        sendData(BodyFatDataUtil.getInstance().updateUsersComplete());
    }

    /**
     * APP 请求同步 mcu 离线数据长度和 APP 最新离线数据
     */
    @Override
    public void requestSyncHistory() {
        // The reply arrives as A6 order 0x05, and the records themselves arrive as orders 0x06 and
        // 0x07.
        sendData(BodyFatDataUtil.getInstance().requestSynHistory());
    }

    @Override
    public void getVersion46() {
    }

    @Override
    public void infantMode(int state) {

    }

    @Override
    public void getVersion() {
        // The raw byte 0x46 is sent without mCid. Its answer returns through onNotifyDataA6 with
        // head BLE_VERSION and is assembled by parseBleVersion.
        byte[] order = {0x46};
        sendData(new SendBleBean(order));
    }

    @Override
    public void sendA5Data(byte[] data) {
        L.i(TAG, "发送 A5 ： " + BleStrUtils.byte2HexStr(data));
        SendA5Bean sendA5Bean = new SendA5Bean();
        // The payload is tagged with mCid, and replies return through onNotifyOtherData.
        sendA5Bean.setHex(mCid, data);
        sendData(sendA5Bean);
    }

    @Override
    public void disconnect() {
        // Checks for a null device before disconnecting.
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
    }

}
