/*
 * Decodes TLV frames coming from a BLE charging case and encodes the app's commands back to it,
 * behind one shared instance that init creates and getInstance reads. Incoming frames enter
 * onTLVData, which routes on the first type byte to a group decoder and on the second to a
 * per-command handler. The third type byte, called transfer, tells reply kinds apart; when it is
 * 0, most handlers read the last value byte as a checksum. Handlers parse fields and fan the
 * results out to every registered OnChargingCaseDataCallback, some of them through
 * ParseChargingCaseData. Outgoing commands are built by SendChargingCaseData and sent through the
 * base class, either as normal writes or on the 0x11 reply channel.
 */
package com.solretro.modulechargingcase.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solretro.modulechargingcase.bean.AppInfoBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleAlarmBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleWeatherBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseCustomizeDialBean;
import com.solretro.modulechargingcase.utils.ChargingCaseWeatherUtils;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.mbluetoothlib.zalvotia.BaseZalvotiaOneData;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.utils.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Handlers run on whatever thread calls onTLVData, and listener callbacks are invoked directly on
 * that same thread.
 */
public class ZalvoTiaChargingCaseData extends BaseZalvotiaOneData {
    /**
     * Sole instance. init replaces it when a different BleDevice object arrives, and clear sets it
     * to null. getInstance therefore returns null before the first init and after clear.
     */
    private static ZalvoTiaChargingCaseData sZalvoTiaWatchData;
    public static final String TAG = "ZalvoTiaChargingCaseData";
    /**
     * 数据传输基准时间
     */
    public static final long DATA_START_TIME = 1640966400000L;
    /**
     * 写入返回超时时间
     */
    public static final int CMD_TIME_OUT = 5000;
    /**
     * 一次数据传输指令超时60s
     */
    public static final int HISTORY_TIME_OUT_TIME = 1000 * 60;
    /**
     * 一次数据传输指令超时
     */
    public static final int HISTORY_TIME_OUT = 1;
    /**
     * Channel id passed to the base class together with the vendor id; every instance uses this
     * same value.
     */
    public static final int CID = 99;

    /**
     * Static, so it outlives instances. init compares against it by reference, and the constructor
     * overwrites it only for a non-null device. onDisConnected and clear reset it to null, so the
     * next init builds a fresh instance even for the same device object.
     */
    private static BleDevice mBleDevice;

    /**
     * 获取AICareWatchData
     */
    public static ZalvoTiaChargingCaseData getInstance() {
        return sZalvoTiaWatchData;
    }

    /**
     * 初始化AICareWatchData
     */
    public static synchronized ZalvoTiaChargingCaseData init(int vid, BleDevice bleDevice) {
        L.i("初始化AICareWatchData");
        // Reference comparison: the same BleDevice object returns the existing instance unchanged,
        // and a different vid passed here is ignored. A new object with the same MAC still builds
        // a new instance.
        if (mBleDevice == bleDevice) {
            L.e("bleDevice对象相同,直接返回");
            return sZalvoTiaWatchData;
        }
        return sZalvoTiaWatchData = new ZalvoTiaChargingCaseData(vid, bleDevice);
    }

    /**
     * Listener set, created on the first addOnCallback. Each handler checks it for null and
     * iterates it directly, so a callback must not add or remove listeners while it is being
     * notified; the HashSet iterator would reject that with ConcurrentModificationException.
     */
    private Set<OnChargingCaseDataCallback> mOnCallbackList;
    private String mMac;
    /**
     * Locale handed to the weather lookup in synchronizeLocationAndWeather; only setLocale changes
     * it.
     */
    private Locale mLocale = Locale.getDefault();
    /**
     * Outside weather listener. Every synchronizeLocationAndWeather call overwrites it, including
     * with null when the device itself asks for weather.
     */
    private ChargingCaseWeatherUtils.OnWeatherListener mListener;
    private ChargingCaseWeatherUtils mChargingCaseWeatherUtils;
    /**
     * Builds the outgoing TLV frames for every app command below.
     */
    private SendChargingCaseData mSendData;
    /**
     * Parses part of the incoming replies; the remaining replies are decoded inline in this class.
     */
    private ParseChargingCaseData mParseData;

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    //找手机状态
    private boolean mFindPhoneStatus;
    /**
     * Fallback backlight choices, 5 to 60 in steps of 5. They are copied into a fresh reply list
     * when a backlight query returns only the status byte.
     */
    public final List<Integer> BACK_LIGHT_TIME_DEFAULT = new ArrayList<Integer>() {
        {
            add(5);
            add(10);
            add(15);
            add(20);
            add(25);
            add(30);
            add(35);
            add(40);
            add(45);
            add(50);
            add(55);
            add(60);
        }
    };
    /**
     * When true, appSendDataToBle still notifies onSend but skips the write. It is set from
     * outside through setOtaStatus, and frames sent through appWriteData or
     * appCallbackData(TLVDataBean) are not gated by it.
     */
    private boolean mOtaStatus = false;

    public String getMac() {
        return mMac;
    }

    public void setLocale(Locale locale) {
        // Locales are compared by toString, so a Locale with the same tag keeps the current
        // object.
        if (mLocale.toString().equals(locale.toString())) {
            return;
        }
        mLocale = locale;
    }

    /**
     * Main-looper handler whose handleMessage does nothing; onDisConnected and clear purge
     * anything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * 防止重复回调
     */
    private boolean mLogged = false;

    private ZalvoTiaChargingCaseData(int vid, BleDevice bleDevice) {
        // The base class receives the device even when it is null; only the local static and MAC
        // fields skip a null device.
        super(CID, vid, bleDevice);
        if (bleDevice != null) {
            mBleDevice = bleDevice;
            mMac = mBleDevice.getMac();
        }
        // Both helpers are assigned only here, so the mParseData null checks in the handlers
        // always pass after construction.
        mSendData = new SendChargingCaseData();
        mParseData = new ParseChargingCaseData();
    }

    @Override
    public void onTLVData(TLVDataBean mTLVDataBean) {
        byte[] typeB = mTLVDataBean.getTypeB();
        byte[] hex = mTLVDataBean.getHex();
        try {
            // Masking makes the group byte unsigned. typeB needs at least 3 bytes, because every
            // group decoder reads indexes 1 and 2.
            switch (typeB[0] & 0xFF) {
                case 0x00:
                    decodeBaseData(mTLVDataBean);
                    break;
                case 0x01:
                    decodeControlData(mTLVDataBean);
                    break;
                case 0x02:
                    decodeBindData(mTLVDataBean);
                    break;
                case 0x03:
                    decodeRemindData(mTLVDataBean);
                    break;
                case 0x04:
                    decodeDataTransData(mTLVDataBean);
                    break;
                case 0x05:
                    decodeSystemControlData(mTLVDataBean);
                    break;
                default:
                    L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                    break;
            }
        } catch (Exception e) {
            // Any runtime error from a handler lands here and is logged with the frame in hex, for
            // example an index past the end of a short value or a failed number parse. Listeners
            // notified before the error stay notified, and the rest of that handler is skipped.
            L.iw(e.toString() + "\n[" + BleStrUtils.byte2HexStrToUpperCase(hex) + "]");
        }

    }

    @Override
    public void onNotifyWatchData(byte[] dataHex) {
        // Raw notified bytes go to every listener untouched, separately from the TLV dispatch.
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onReceive(dataHex);
            }
        }
    }

    //0x00
    private void decodeBaseData(TLVDataBean bean) {
        // The second type byte selects the command. The third, read as a signed int, is the
        // transfer kind; the handlers below test it against 0, 0x10, 0x20 and 0x30.
        byte cmmdB = bean.getTypeB()[1];
        int transfer = bean.getTypeB()[2];
        byte[] value = bean.getValue();
        switch (cmmdB) {
            case 0x05:
                //获取IC类型回复
                callbackIcType(transfer, value);
                break;
            case 0x06:
                //解析OTA升级状态
                callbackUpdateStatus(transfer, value);
                break;
            // CRC replies, like the 0x03 and 0x04 packet replies below, are accepted with no
            // action and without the unmatched-command log.
            case 0x07:
                //CRC回复
                break;
            case 0x08:
                // The update-time reply is parsed entirely by the helper, which receives the
                // listener set.
                if (mParseData != null) {
                    mParseData.parseUpdateTime(transfer, value, mOnCallbackList);
                }
                break;
            case 0x03:
                //设置起始包
            case 0x04:
                //数据传输
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(bean.getHex()));
                break;
        }
    }

    //0x01
    private void decodeControlData(TLVDataBean bean) {
        byte cmmdB = bean.getTypeB()[1];
        int transfer = bean.getTypeB()[2];
        byte[] value = bean.getValue();
        byte[] hex = bean.getHex();
        // Command bytes are compared as signed values. Every label in this switch is below 0x80,
        // so each one matches its byte directly.
        switch (cmmdB) {
            // The set-time reply falls through to the get-time handler, so both are parsed the
            // same way.
            case 0x01:
                //设置时间
            case 0x02:
                //获取时间
                callbackSystemTime(transfer, value);
                break;
            case 0x03:
                //获取电量
                callbackSystemBattery(transfer, value);
                break;
            case 0x04:
                //获取版本
                callbackSystemVersion(transfer, value);
                break;
            case 0x05:
                //获取MAC
                callbackSystemMac(transfer, value);
                break;
            case 0x06:
                //用户信息
                callbackUser(transfer, value);
                break;
            case 0x08:
                //背光时间
                callbackBackLight(transfer, value);
                break;
            case 0x0B:
                //震动强度
                callbackShake(transfer, value);
                break;
            case 0x0E:
                //小时制
                callbackHourSystem(transfer, value);
                break;
            case 0x0F:
                //语言
                callbackLanguage(transfer, value);
                break;
            case 0x10:
                //闹钟
                callbackAlarm(transfer, value);
                break;
            case 0x12:
                //天气单位
                callbackWeatherUnit(transfer, value);
                break;
            case 0x13:
                //找手机
                callbackFindPhone(hex, transfer, value);
                break;
            case 0x14:
                //配置应用消息盒子
                callbackSetMessagePush(transfer, value);
                break;
            case 0x15:
                //配置防丢提醒
                callbackSetAntiLost(transfer, value);
                break;
            case 0x18:
                //喝水提醒
                callbackWater(transfer, value);
                break;
            case 0x19:
                //找手表
                callbackWatch(transfer, value);
                break;
            case 0x1A:
                //表盘
                callbackDial(transfer, value);
                break;
            case 0x1B:
                //重置设备
                callbackReset(transfer, value);
                break;
            case 0x21:
                //重置密码
                callbackResetPassword(transfer, value);
                break;
            case 0x2A:
                //蓝牙信息
                callbackBtInfo(transfer, value);
                break;
            case 0x2B:
                //DIY表盘
                callbackCustomizeDial(transfer, value);
                break;
            // Brightness, mode and equalizer replies are parsed by the helper, which receives the
            // listener set.
            case 0x38:
                if (mParseData != null) {
                    mParseData.parseBrightnessSetting(transfer, value, mOnCallbackList);
                }
                break;
            case 0x39:
                if (mParseData != null) {
                    mParseData.parseModelSetting(transfer, value, mOnCallbackList);
                }
                break;
            case 0x3A:
                if (mParseData != null) {
                    mParseData.parseEqualizerSetting(transfer, value, mOnCallbackList);
                }
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }

    }

    //0x02
    private void decodeBindData(TLVDataBean bean) {
        byte cmmdB = bean.getTypeB()[1];
        int transfer = bean.getTypeB()[2];
        byte[] value = bean.getValue();
        byte[] hex = bean.getHex();
        // Bind, login and pair handlers receive transfer and value unchanged from the frame.
        switch (cmmdB) {
            case 0x01:
                //固件请求绑定
                callbackBind(hex, transfer, value);
                break;
            case 0x02:
                //固件同步已登录
                callbackLogin(transfer, value);
                break;
            case 0x03:
                //配对指令
                callbackPair(transfer, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }

    }

    //0x03
    private void decodeRemindData(TLVDataBean bean) {
        byte cmmdB = bean.getTypeB()[1];
        int transfer = bean.getTypeB()[2];
        byte[] value = bean.getValue();
        switch (cmmdB) {
            case 0x01:
                //推送应用消息
                callbackPushMessage(transfer, value);
                break;
            case 0x02:
                //推送音乐播放信息和音量
                callbackPushMusic(transfer, value);
                break;
            case 0x03:
                //请求当天天气状态
                callbackPushWeatherNow(transfer, value);
                break;
            case 0x04:
                //推送天气数据
                callbackPushWeatherFeature(transfer, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(bean.getHex()));
                break;
        }

    }

    //0x04
    private void decodeDataTransData(TLVDataBean bean) {
        byte cmmdB = bean.getTypeB()[1];
        int transfer = bean.getTypeB()[2];
        byte[] value = bean.getValue();
        byte[] hex = bean.getHex();
        switch (cmmdB) {
            case 0x0B:
                //获取当前状态数据
                callbackCurrentData(transfer, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }

    }

    private void decodeFileTransData(TLVDataBean bean) {
    }

    //0x05
    private void decodeSystemControlData(TLVDataBean bean) {
        byte cmmdB = bean.getTypeB()[1];
        int transfer = bean.getTypeB()[2];
        byte[] value = bean.getValue();
        byte[] hex = bean.getHex();
        switch (cmmdB) {
            case 0x01:
                //控制相机
                callbackCameraControl(hex, transfer, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }

    }

    /**
     * Thin delegate: transfer, value and the listener set go to ParseChargingCaseData, which does
     * the decoding and notifying.
     */
    private void callbackIcType(int transfer, byte[] value) {
        if (mParseData != null) {
            mParseData.parseIcType(transfer, value, mOnCallbackList);
        }
    }

    private void callbackUpdateStatus(int transfer, byte[] value) {
        if (mParseData != null) {
            mParseData.parseUpdateStatus(transfer, value, mOnCallbackList);
        }
    }


    private void callbackSystemTime(int transfer, byte[] value) {
        if (mParseData != null) {
            mParseData.parseSystemTime(transfer, value, mOnCallbackList);
        }
    }


    /**
     * 获取电量
     */
    private void callbackSystemBattery(int transfer, byte[] value) {
        // The battery reply is decoded and dispatched by the helper's own callbackSystemBattery.
        if (mParseData != null) {
            mParseData.callbackSystemBattery(transfer, value, mOnCallbackList);
        }
    }

    /**
     * 获取版本
     */
    private void callbackSystemVersion(int transfer, byte[] value) {
        // Each version record is 14 bytes: a 9-byte name, 2 version bytes and 3 time bytes.
        final int length = 9;
        // Values under 13 bytes are dropped without a callback. A 13-byte value passes this check
        // but yields zero records below, so listeners get an empty list.
        if (value.length < length + 4) {
            return;
        }
        // Trailing bytes short of a full record are ignored: 28 bytes give 2 records, and 30 bytes
        // still give 2.
        int size = value.length / (length + 5);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            byte[] nameBuff = new byte[length];
            int index = i * (length + 5);
            System.arraycopy(value, index, nameBuff, 0, length);
            // The version and time strings come from String.format fed the unsigned bytes that
            // follow the name, in the fixed US locale.
            String ver = String.format(Locale.US, "", value[index + length] & 0xFF, value[index + length + 1] & 0xFF);
            String time = String.format(Locale.US, "", value[index + length + 2] & 0xFF
                    , value[index + length + 3] & 0xFF
                    , value[index + length + 4] & 0xFF);
            // The name decodes with the platform default charset, and trim drops padding spaces
            // and control characters at both ends.
            String name = new String(nameBuff).trim();
            // Each list entry joins name, version string and time string with no separator.
            String snVer = name + ver + time;
            list.add(snVer);
        }
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackSystemVersion(list);
            }
        }
    }


    private void callbackSystemMac(int transfer, byte[] value) {
        StringBuilder mac = new StringBuilder();
        // Bytes are read in reverse, as lowercase two-digit hex: a value starting 11 22 33 44 55
        // 66 yields 66:55:44:33:22:11. At least 6 bytes are read.
        for (int i = 5; i >= 0; i--) {
            mac.append(String.format(Locale.US, "%02x", value[i] & 0xff));
            if (i > 0) {
                mac.append(":");
            }
        }
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackSystemMac(mac.toString());
            }
        }
    }

    private void callbackUser(int transfer, byte[] value) {
        //年龄
        int age = value[0] & 0xff;
        //性别
        int sex = value[1] & 0xff;
        //身高
        int height = value[2] & 0xff;
        //体重
        int weight = 0;
        // Weight is a big-endian 4-byte number at offsets 3 to 6, stored in half units: raw 145
        // gives 72.5.
        for (int i = 0; i < 4; i++) {
            weight += (value[3 + i] & 0xFF) << 8 * (3 - i);
        }
        float weightFloat = getPreFloat(weight * 1.0f / 2, 1);
        //步距
        int stepLength = 0;
        for (int i = 0; i < 4; i++) {
            // Step length uses the same encoding at offsets 7 to 10, so at least 11 bytes are
            // read.
            stepLength += (value[7 + i] & 0xFF) << 8 * (3 - i);
        }
        float stepLengthFloat = getPreFloat(stepLength * 1.0f / 2, 1);
        //获取时校验失败，-1标识
        int checksum = -1;
        // Only the transfer 0 reply carries a checksum in its last byte; other transfers report
        // -1.
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackUser(checksum, age, sex, height, weightFloat, stepLengthFloat);
            }
        }


    }

    private void callbackBackLight(int transfer, byte[] value) {
        List<Integer> backLightTimeList = new ArrayList<>();
        //校验
        int checksum = -1;
        //设置失败，-1标识
        if (transfer == 0) {
            // A set reply carries its checksum last and gets no list of choices.
            checksum = value[value.length - 1] & 0xff;
        } else if (transfer == 0x10) {
            //在列表中筛选
            if (value.length > 1) {
                // In a query reply (transfer 0x10), byte 0 is the current setting and each later
                // byte an allowed time: 05 0A 14 gives status 5 and choices [10, 20].
                for (int i = 1; i < value.length; i++) {
                    byte backLightTime = value[i];
                    backLightTimeList.add(backLightTime & 0xff);
                }
            } else {
                // Only the status byte arrived, so the built-in choices stand in for the list.
                backLightTimeList.addAll(BACK_LIGHT_TIME_DEFAULT);
            }
        }

        // Status is read from byte 0 for every transfer, so an empty value throws and is caught in
        // onTLVData.
        int status = value[0] & 0xff;
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackBackLight(checksum, status, backLightTimeList);
            }
        }


    }

    private void callbackShake(int transfer, byte[] value) {
        //设置失败，-1标识
        int checksum = -1;
        // The checksum comes from the last byte on transfer 0, so with a one-byte value the status
        // and the checksum are the same byte.
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        //震动强度
        byte status = value[0];
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackShake(checksum, status);
            }
        }
    }

    private void callbackHourSystem(int transfer, byte[] value) {
        //获取时校验失败，-1标识
        int checksum = -1;
        // The hour-system flag 0 means 24-hour; any other value reads as 12-hour.
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        //0x00 24小时制
        boolean mHourSystemIs24 = (value[0] & 0xff) == 0;
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackHourSystem(checksum, mHourSystemIs24);
            }
        }

    }

    private void callbackLanguage(int transfer, byte[] value) {
        //获取语言校验失败，-1标识
        int checksum = -1;
        // The language code in byte 0 is passed on as a signed byte, without mapping.
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        //语言
        byte status = value[0];
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackLanguage(checksum, status);
            }
        }
    }

    private void callbackAlarm(int transfer, byte[] value) {
        //设置闹钟校验失败，-1标识
        byte checksum = -1;
        // Kept as a signed byte, so checksum bytes above 0x7F reach listeners as negative numbers,
        // for example 0x80 as -128.
        if (transfer == 0) {
            //具体校验
            checksum = value[value.length - 1];
        }
        // Transfers 0 and 0x20 are single-alarm set replies, 0x30 reports a deletion and 0x10 a
        // list. Any other transfer notifies nobody.
        if (transfer != 0 && transfer != 0x20) {
            ArrayList<ChargingCaseBleAlarmBean> zalvoTiaAlarmList = new ArrayList<>();
            //获取闹钟
            if (transfer == 0x30) {
                //删除闹钟闹钟校验
                int alarmId = value[0] & 0xff;
                // The delete reply carries the alarm id in byte 0; its checksum stays -1 because
                // transfer is not 0 here.
                if (mOnCallbackList != null) {
                    for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                        callback.onCallbackAlarmDelete(checksum, alarmId);
                    }
                }
            } else if (transfer == 0x10) {
                // A list needs more than 4 bytes; records are read back to back until the returned
                // offset reaches the end. For example, 20 bytes holding two records with 5-byte
                // titles end at offsets 10 and then 20. With 4 bytes or fewer, listeners get an
                // empty list.
                if (value.length > 4) {
                    int startByte = 0;
                    while (startByte < value.length) {
                        startByte = alarmInfoParse(value, startByte, zalvoTiaAlarmList, true);
                    }
                }
                if (mOnCallbackList != null) {
                    for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                        callback.onCallbackAlarmList(zalvoTiaAlarmList);
                    }
                }
            }
        } else {
            //设置闹钟
            if (value.length < 4) {
                //值不够
                if (mOnCallbackList != null) {
                    // Under 4 bytes, listeners get a null alarm with the checksum, and parsing
                    // stops.
                    for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                        callback.onCallbackAlarm(checksum, null);
                    }
                }
                return;
            }
            //设置闹钟
            List<ChargingCaseBleAlarmBean> zalvoTiaAlarmList = new ArrayList<>();
            //获取闹钟
            alarmInfoParse(value, 0, zalvoTiaAlarmList, false);
            ChargingCaseBleAlarmBean zalvoTiaAlarmBean = null;
            if (zalvoTiaAlarmList.size() > 0) {
                zalvoTiaAlarmBean = zalvoTiaAlarmList.get(0);
            }
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackAlarm(checksum, zalvoTiaAlarmBean);
                }
            }
        }

    }

    /**
     * 闹钟解析
     *
     * @param value             解析的数据源
     * @param startByte         开始解析的位置
     * @param alarmList         解析结果存储
     * @param isIncludeTitleLen 是否包含标题长度的字节
     * @return 返回下一次解析起始位
     */
    private int alarmInfoParse(byte[] value, int startByte, List<ChargingCaseBleAlarmBean> alarmList, boolean isIncludeTitleLen) {
        //闹钟ID
        int alarmId = value[startByte] & 0xff;
        // Record layout from startByte: id, week flags, hour, minute. In list mode a length byte
        // and that many title bytes follow; in fixed mode the title runs up to one byte before the
        // end of the value.
        int index = startByte;
        int[] alarmWeek = new int[7];
        //周几
        byte weekFlag = value[index + 1];

        // Bits 0 to 6 of the flag byte fill the seven day slots and bit 7 is the on switch: 0x83
        // sets days 0 and 1 and turns the alarm on. The shifts act on the sign-extended byte, but
        // only bits 0 to 7 are read, so the sign does not matter.
        for (int i = 0; i < 7; i++) {
            alarmWeek[i] = (weekFlag >> i) & 0x01;
        }
        //闹钟开关
        boolean isOpen = ((weekFlag >> 7) & 1) == 1;
        //小时
        int mHour = value[index + 2] & 0xff;
        //分钟
        int mMinute = value[index + 3] & 0xff;
        //标题
        String title = "";
        if (isIncludeTitleLen) {
            // The title length is unsigned, 0 to 255, and the title starts right after it; a
            // length of 0 leaves an empty title.
            int titleLen = value[index + 4] & 0xff;
            if (titleLen > 0) {
                byte[] titleByte = new byte[titleLen];
                System.arraycopy(value, index + 4 + 1, titleByte, 0, titleLen);
                title = new String(titleByte).trim();
            }

            alarmList.add(new ChargingCaseBleAlarmBean(alarmId,
                    isOpen,
                    alarmWeek,
                    mHour,
                    mMinute,
                    title));

            // The next record begins after the 5 fixed bytes and the title: start 0 with a 3-byte
            // title returns 8.
            startByte = index + 4 + 1 + titleLen;
        } else {
            //值数量减去5字节得到的标题的长度
            int titleLen = value.length - 5;
            byte[] titleByte = new byte[titleLen];
            System.arraycopy(value, index + 4, titleByte, 0, titleLen);
            title = new String(titleByte).trim();

            alarmList.add(new ChargingCaseBleAlarmBean(alarmId,
                    isOpen,
                    alarmWeek,
                    mHour,
                    mMinute,
                    title));

            // Returns startByte plus 5 plus the title length, which equals value.length when
            // startByte is 0; the single-alarm caller discards it.
            startByte = index + 4 + 1 + titleLen;
        }
        return startByte;
    }

    private void callbackWeatherUnit(int transfer, byte[] value) {
        // An empty value returns with no callback, so the value[0] read below always exists.
        if (value.length < 1) {
            return;
        }
        //获取天气单位失败，-1标识
        int checksum = -1;

        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        byte status = value[0];
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackWeatherUnit(checksum, status);
            }
        }

    }

    private void callbackFindPhone(byte[] hex, int transfer, byte[] value) {
        //找手机回复校验
        int checksum = 0;
        if (transfer == 0) {
            checksum = value[value.length - 1];
        }
        //找手机回复  0 找手机关闭 1 找手机开启
        int status = value[0] & 0xff;
        // Remembered so appCloseFindPhone sends its closing ack only while the device last
        // reported find-phone on.
        mFindPhoneStatus = status == 0x01;
        // Listener exceptions are printed here instead of reaching the handler in onTLVData.
        try {
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackFindPhone(status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    private void callbackSetMessagePush(int transfer, byte[] value) {
        //设置应用消息盒子校验失败，-1标识
        int checksum = -1;
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        // Shorter values notify no listener. Otherwise bytes 1 to 4 are copied, so on transfer 0 a
        // 5-byte value shares its last content byte with the checksum.
        if (value.length >= 5) {
            //消息推送类型
            int messagePushType = value[0] & 0xff;
            //获取剩下的消息盒子
            byte[] messageContent = new byte[4];
            System.arraycopy(value, 1, messageContent, 0, 4);
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackSetMessagePush(checksum, messagePushType, messageContent);
                }
            }
        }

    }

    private void callbackSetAntiLost(int transfer, byte[] value) {
        //开启防丢校验失败，-1标识
        int checksum = -1;
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        //防丢开关
        int status = value[0] & 0xff;
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackSetAntiLost(checksum, status);
            }
        }


    }

    private void callbackWater(int transfer, byte[] value) {
        //获取喝水校验失败，-1标识
        int checksum = -1;
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        //是否开启喝水提醒
        boolean isOpen = (value[0] & 0xff) == 0x01;
        //起始小时
        int startHour = value[1] & 0xff;
        //起始分钟
        int startMinute = value[2] & 0xff;
        //结束小时
        int endHour = value[3] & 0xff;
        //结束分钟
        int endMinute = value[4] & 0xff;
        //间隔
        int interVal = value[5] & 0xff;
        // Six fields sit at bytes 0 to 5: switch, start hour and minute, end hour and minute, and
        // interval. For example, 01 08 00 16 00 3C opens 8:00 to 22:00 with interval 60.
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackWater(checksum, isOpen, startHour, startMinute, endHour, endMinute, interVal);
            }
        }

    }

    private void callbackWatch(int transfer, byte[] value) {
        //设置找手表校验失败，-1标识
        int checksum = -1;
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        // Only the value 1 in byte 0 reads as enabled; every other value reads as off.
        boolean isChecked = (value[0] & 0xff) == 0x01;
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackWatch(checksum, isChecked);
            }
        }

    }

    private void callbackDial(int transfer, byte[] value) {
        //设置表盘校验失败，-1标识
        if (transfer == 0) {
            // In the set reply, the dial id is the first 4 bytes big-endian (0 when there are 3 or
            // fewer bytes) and the checksum is the last byte. A reply of 00 00 01 02 00 gives id
            // 258 and checksum 0.
            int checksum = value[value.length - 1] & 0xff;
            long dialId = 0L;
            if (value.length > 3) {
                dialId = (((value[0] & 0xFFL) << 24)
                        | ((value[1] & 0xFFL) << 16)
                        | ((value[2] & 0xFFL) << 8)
                        | (value[3] & 0xFFL));
            }
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackCurrentDial(checksum, dialId);
                }
            }
        } else if (transfer == 0x10) {
            //获取当前表盘
            long currentDialId = 0L;
            List<Long> dialList = new ArrayList<>();
            if (value.length > 3) {
                // Every 4 bytes make one id, and leftover bytes are dropped.
                int dialNum = value.length / 4;
                for (int i = 0; i < dialNum; i++) {
                    long dialId = (((value[i * 4] & 0xFFL) << 24)
                            | ((value[(i * 4) + 1] & 0xFFL) << 16)
                            | ((value[(i * 4) + 2] & 0xFFL) << 8)
                            | (value[(i * 4) + 3] & 0xFFL));
                    dialList.add(dialId);
                }
                // The first id becomes the current dial only when more than one arrived. 12 bytes
                // give three ids: the first is current and two remain in the list. Exactly 4 bytes
                // leave current at 0 and the single id in the list.
                if (dialList.size() > 1) {
                    currentDialId = dialList.remove(0);
                }
            }
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    // Query replies report -1 as the checksum in both calls, and each listener
                    // gets the current dial before the list.
                    callback.onCallbackCurrentDial(-1, currentDialId);
                    callback.onCallbackDialList(-1, dialList);
                }
            }
        }

    }

    private void callbackReset(int transfer, byte[] value) {
        //是否启动重置
        int status = 0;
        // An empty value yields status 0 instead of an error.
        try {
            status = value[0] & 0xff;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackReset(status);
            }
        }

    }

    private void callbackResetPassword(int transfer, byte[] value) {
        //重置密码校验失败，-1标识
        int checksum = -1;
        if (transfer == 0) {
            checksum = value[value.length - 1] & 0xff;
        }
        // The password is a 4-byte big-endian number and byte 4 is a result flag where 0 means
        // true; at least 5 bytes are read.
        long resetPassword = ((value[0] & 0xFFL) << 24)
                | ((value[1] & 0xFFL) << 16)
                | ((value[2] & 0xFFL) << 8)
                | (value[3] & 0xFFL);
        boolean isChecked = (value[4] & 0xff) == 0;
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackResetPassword(checksum, resetPassword, isChecked);
            }
        }

    }

    private void callbackBtInfo(int transfer, byte[] value) {
        StringBuilder mac = new StringBuilder();
        //蓝牙名字
        String name = "";
        // A value of 6 bytes or fewer gives an empty MAC and name; a longer one splits into a
        // reversed 6-byte MAC and a name.
        if (value.length > 6) {
            byte[] macByte = new byte[6];
            System.arraycopy(value, 0, macByte, 0, 6);

            for (int i = 5; i >= 0; i--) {
                // Uppercase hex padded to two digits: bytes 0A 1B 2C 3D 4E 5F give
                // 5F:4E:3D:2C:1B:0A.
                String macBeat = Integer.toHexString(macByte[i] & 0xff).toUpperCase();
                if (macBeat.length() == 1) {
                    mac.append("0").append(macBeat);
                } else {
                    mac.append(macBeat);
                }
                if (i > 0) {
                    mac.append(":");
                }
            }
            byte[] nameByte = new byte[value.length - 6];
            System.arraycopy(value, 6, nameByte, 0, value.length - 6);
            // The name takes every byte after the MAC, uses the default charset and is not
            // trimmed.
            name = new String(nameByte);
        }
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackBtInfo(mac.toString(), name);
            }
        }
    }

    private void callbackCustomizeDial(int transfer, byte[] value) {
        // Transfer 0x10 carries the DIY size and colour masks, and transfer 0 the saved dial
        // entries; other transfers are ignored.
        if (transfer == 0x10) {
            //DIY表盘信息
            int width = 0;
            int height = 0;
            if (value.length > 3) {
                // Width and height are 16-bit big-endian values, followed by 3-byte entries;
                // trailing bytes short of an entry are ignored.
                width = ((value[0] & 0xff) << 8) | (value[1] & 0xff);
                height = ((value[2] & 0xff) << 8) | (value[3] & 0xff);
                byte[] dialInfoByte = new byte[value.length - 4];
                System.arraycopy(value, 4, dialInfoByte, 0, value.length - 4);
                int dialInfoNum = dialInfoByte.length / 3;
                TreeMap<Integer, List<Integer>> dialColorInfoMap = new TreeMap<>();
                for (int i = 0; i < dialInfoNum; i++) {
                    List<Integer> colorIntList = new ArrayList<>();
                    int weightNum = dialInfoByte[i * 3] & 0xff;
                    // Each set bit j of the 16-bit mask adds its own value, 1 << j: mask 0x0005
                    // yields [1, 4], and mask 0 an empty list.
                    int weight = ((dialInfoByte[i * 3 + 1] & 0xff) << 8) | (dialInfoByte[i * 3 + 2] & 0xff);
                    for (byte j = 0; j < 16; j++) {
                        if (((weight >> j) & 1) == 1) {
                            int color = (1 << j) & weight;
                            colorIntList.add(color);
                        }
                    }
                    // The TreeMap keeps keys in ascending order, and a repeated key keeps the last
                    // entry's list.
                    dialColorInfoMap.put(weightNum, colorIntList);
                }

                // Listeners hear back only when the 4-byte header was present, unlike the transfer
                // 0 branch, which always notifies.
                if (mOnCallbackList != null) {
                    for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                        callback.onCallbackCustomizeDial(width, height, dialColorInfoMap);
                    }
                }
            }
        } else if (transfer == 0) {
            //默认表盘信息
            List<ChargingCaseCustomizeDialBean> customizeDialBeans = new ArrayList<>();
            // Entries are 6 bytes: index, 16-bit type and 24-bit colour, all big-endian. For
            // example, 01 00 02 FF 00 00 gives index 1, type 2 and colour 0xFF0000.
            int interval = 5;
            if (value.length >= interval + 1) {
                int dialNum = value.length / (interval + 1);
                for (int i = 0; i < dialNum; i++) {
                    int dialNumIndex = value[i * (interval + 1)] & 0xff;
                    int dialType = ((value[i * (interval + 1) + 1] & 0xff) << 8) | (value[i * (interval + 1) + 2] & 0xff);
                    int dialColor = ((value[i * (interval + 1) + 3] & 0xff) << 16) |
                            ((value[i * (interval + 1) + 4] & 0xff) << 8) |
                            (value[i * (interval + 1) + 5] & 0xff);
                    ChargingCaseCustomizeDialBean customizeDialBean = new ChargingCaseCustomizeDialBean(dialNumIndex, dialType, dialColor);
                    // Duplicates are dropped through the bean's equals, keeping the first-seen
                    // order.
                    if (!customizeDialBeans.contains(customizeDialBean)) {
                        customizeDialBeans.add(customizeDialBean);
                    }
                }
            }
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackCustomizeDialInfo(customizeDialBeans);
                }
            }
        }
    }

    /**
     * Bind replies: transfer 0 is the bind result, 0x10 is parsed like a successful transfer 0
     * reply, 0x20 is only logged, and 0x30 reports an unbind.
     */
    private void callbackBind(byte[] hex, int transfer, byte[] value) {
        //绑定回复校验
        int checksum = -1;
        // Unlike the other handlers, this one reads the checksum from the last byte for every
        // transfer, so an empty value throws here.
        checksum = value[value.length - 1] & 0xff;
        if (transfer == 0x20) {
            L.iw("" + (checksum == 0 ? "" : ""));
        } else if (transfer == 0 || transfer == 0x10) {
            // On transfer 0, a non-zero first byte is a failed bind. Listeners get timestamp 0, an
            // empty map and an empty MAC, and with at least 4 bytes an empty array is then passed
            // to appSendDataToBle. Both steps happen only when the listener set exists.
            if (transfer != 0x10) {
                if ((value[0] & 0xff) != 0) {
                    if (mOnCallbackList != null) {
                        for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                            callback.onCallbackBind(checksum, 0L, new HashMap<>(), "");
                        }
                        if (value.length < 4) {
                            return;
                        }
                        appSendDataToBle(new byte[]{}, true);
                    }
                    return;
                }
            }

            //4字节时间戳 6字节MAC 功能特征字节
            if (value.length < 5) {
                return;
            }
            // The timestamp is bytes 1 to 4 big-endian, after the status byte.
            long timeStamp = ((value[1] & 0xFFL) << 24)
                    | ((value[2] & 0xFFL) << 16)
                    | ((value[3] & 0xFFL) << 8)
                    | (value[4] & 0xFFL);
            byte[] macByte = new byte[6];
            // The MAC is bytes 5 to 10, printed in reverse as uppercase hex, the same way as in
            // callbackBtInfo.
            System.arraycopy(value, 5, macByte, 0, 6);
            StringBuilder mac = new StringBuilder();
            for (int i = 5; i >= 0; i--) {
                String macBeat = Integer.toHexString(macByte[i] & 0xff).toUpperCase();
                if (macBeat.length() == 1) {
                    mac.append("0").append(macBeat);
                } else {
                    mac.append(macBeat);
                }
                if (i > 0) {
                    mac.append(":");
                }
            }
            L.iw(mac + "");

            // Every byte from offset 11 onward holds feature flags.
            byte[] featureByte = new byte[value.length - 11];
            //功能特征字节数
            Map<Integer, Boolean> featureMap = new HashMap<>();
            if (featureByte.length > 0) {
                System.arraycopy(value, 11, featureByte, 0, featureByte.length);
                // Keys count bits from 0, lowest bit of each byte first: feature bytes 05 01 set
                // keys 0, 2 and 8 to true and the other 13 keys to false.
                int key = -1;
                for (byte b : featureByte) {
                    for (byte i = 0; i < 8; i++) {
                        boolean shi = ((b >> i) & 1) == 1;
                        key++;
                        featureMap.put(key, shi);
                    }
                }
            }
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackBind(checksum, timeStamp, featureMap, mac.toString());
                }

            }

        } else if (transfer == 0x30) {
            //解绑指令校验失败
            if (mOnCallbackList != null) {
                // Unbind reply: listeners get empty bind data and, with at least 4 bytes, an empty
                // array is passed to appSendDataToBle, as in the failed-bind case.
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackBind(checksum, 0L, new HashMap<>(), "");
                }
                if (value.length < 4) {
                    return;
                }
                appSendDataToBle(new byte[]{}, true);
            }
        }
    }


    private void callbackLogin(int transfer, byte[] value) {
        //登录回复校验失败回复
        if (value.length <= 0) {
            return;
        }
        // The status is the last byte; 0 marks the device as logged in.
        int status = value[value.length - 1] & 0xff;
        if (status == 0) {
            // A second 0 status while already logged in skips the listeners and requests current
            // data instead. Any non-zero status clears the flag, so the next 0 is reported again.
            if (mLogged) {
                L.iw("重复收到已登录指令");
                appWriteData(mSendData.appGetCurrentData());
                return;
            }
            mLogged = true;
        } else {
            mLogged = false;
        }
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackLogin(status);
            }
        }

    }

    /**
     * Only transfer 0 is handled; other pair transfers are ignored.
     */
    private void callbackPair(int transfer, byte[] value) {
        //配对请求回复校验失败回复
        if (transfer == 0) {
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackPair();
                }
                // After the listeners, the pair request is acknowledged with a raw frame.
                // sendDataToWatch turns 02 03 00 00 into 02 03 00 00 01 00, inserting the 2-byte
                // length 1 after the 3 header bytes, and sends it as type 0x11. Without listeners,
                // no ack is sent.
                appCallbackData(new byte[]{0x02, 0x03, 0x00, 0x00});
            }
        }

    }

    private void callbackPushMessage(int transfer, byte[] value) {
        //推送应用消息回复
        if (value.length <= 0) {
            return;
        }
        // Byte 0 is passed on as a signed id.
        byte id = value[0];

        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onCallbackPushMessage(id);
            }
        }

    }

    private void callbackPushMusic(int transfer, byte[] value) {
        //推送音乐回复
        if (value.length <= 0) {
            return;
        }
        // Byte 0 selects the sub-command; sub-commands 2 and 3 also read byte 1.
        int cmd = value[0] & 0xff;
        switch (cmd) {
            case 0:
                //获取当前播放的信息回复
                byte[] pushMusicBytes = new byte[value.length - 1];
                // The rest decodes as comma-separated text, and only the first field is used,
                // parsed as an int: "1,song" gives status 1. Text without a comma is ignored, and
                // a non-numeric first field throws to onTLVData.
                System.arraycopy(value, 1, pushMusicBytes, 0, pushMusicBytes.length);
                String pushMusic = new String(pushMusicBytes);
                if (pushMusic.contains(",")) {
                    String[] pushMusicSplit = pushMusic.split(",");
                    //播放状态
                    int status = Integer.parseInt(pushMusicSplit[0]);
                    if (mOnCallbackList != null) {
                        for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                            callback.onCallbackPushMusic(status);
                        }
                    }
                }
                break;
            case 1:
                //请求当前播放的信息
                if (mOnCallbackList != null) {
                    for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                        callback.onCallbackPushMusicInfo();
                    }
                }
                break;
            case 2:
                //切换上一首或下一首
                int musicChange = value[1] & 0xff;
                if (mOnCallbackList != null) {
                    for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                        callback.onCallbackPushMusicChange(musicChange);
                    }
                }
                break;
            case 3:
                //推送音量到设备
                int vol = value[1] & 0xff;
                if (mOnCallbackList != null) {
                    for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                        callback.onCallbackPushMusicVolume(vol);
                    }
                }
                break;
            default:
                L.iw("未匹配的指令:" + cmd);
                break;
        }

    }

    private void callbackPushWeatherNow(int transfer, byte[] value) {
        //推送当天天气回复
        if (value.length >= 1) {
            // A reply with at least one byte passes byte 0 on as a signed id; an empty reply
            // notifies nobody.
            byte id = value[0];
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackPushWeatherNow(id);
                }
            }
        }
    }

    private void callbackPushWeatherFeature(int transfer, byte[] value) {
        //推送天气回复
        if (transfer == 0x10) {
            // Transfer 0x10 is a request from the device. Weather is looked up and pushed back on
            // the reply channel, and the stored outside listener is replaced by null.
            L.iw("设备主动请求天气");
            //设备主动请求天气
            synchronizeLocationAndWeather(null, true);
            return;
        }
        // Other transfers are acknowledgements, and their byte-0 id goes to the listeners.
        if (value.length >= 1) {
            byte id = value[0];
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackPushWeatherFeature(id);
                }
            }
        }
    }


    private void callbackCurrentData(int transfer, byte[] value) {
        //获取日常数据回复
        if (value.length < 13) {
            return;
        }
        // Needs 13 bytes: a date byte, then three 4-byte big-endian counters for time, distance
        // and steps.
        int date = value[0] & 0xff;
        long sportTimes = ((value[1] & 0xFFL) << 24)
                | ((value[2] & 0xFFL) << 16)
                | ((value[3] & 0xFFL) << 8)
                | (value[4] & 0xFFL);
        // The mask clears only bits 4 to 7, which the shifted bytes already leave at zero, so the
        // result equals the plain 4-byte value: 00 00 27 10 gives 10000.
        long distance = (
                ((value[5] & 0xFFL) << 24) |
                        ((value[6] & 0xFFL) << 16)
                        | ((value[7] & 0xFFL) << 8))
                & 0xFFFFFF0F
                | (value[8] & 0xFFL);

        long sportSteps = (
                ((value[9] & 0xFFL) << 24) |
                        ((value[10] & 0xFFL) << 16)
                        | ((value[11] & 0xFFL) << 8))
                & 0xFFFFFF0F
                | (value[12] & 0xFFL);
        L.iw(String.format(Locale.US, "",
                date, sportTimes, sportSteps, distance));

        // All-ones counters are rejected: time must stay below 0xFFFFF, and distance and steps
        // below 0xFFFFFFFF. Otherwise only the time is logged.
        if (sportTimes < 1048575 && distance < 4294967295L && sportSteps < 4294967295L) {
            if (mOnCallbackList != null) {
                for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                    callback.onCallbackCurrentData(date,
                            sportTimes,
                            sportSteps,
                            distance);
                }
            }
        } else {
            L.iw(sportTimes + "");
        }
    }

    private void callbackCameraControl(byte[] hex, int transfer, byte[] value) {
        if (transfer == 0) {
            // A camera command with a non-zero first byte is ignored without any reply.
            if ((value[0] & 0xff) != 0) {
                return;
            }
            try {
                int status = value[1] & 0xff;
                if (mOnCallbackList != null) {
                    for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                        callback.onCallbackCameraControl(status);
                    }
                }
                // Success echoes the command with result 0; a listener failure or an index failure
                // echoes it with result 1, both through appCallbackDataReturn.
                appCallbackDataReturn(hex, (byte) 0);
            } catch (Exception e) {
                e.printStackTrace();
                appCallbackDataReturn(hex, (byte) 1);
            }
        }
    }


    /**
     * The outgoing commands below build frames with SendChargingCaseData and send them through
     * appWriteData, which skips null frames. None waits for the reply, which comes back later
     * through onTLVData.
     */
    public void appGetIcType() {
        appWriteData(mSendData.appGetIcType());
    }

    public void appGetUpdateStatus(int model, long version, int packLen) {
        L.i("");
        appWriteData(mSendData.appGetUpdateStatus(model, version, packLen));
    }

    /**
     * 设置CRC32
     */
    public void appSetCrc32(int length, long crc32) {
        L.i("" + crc32);
        appWriteData(mSendData.appSetCrc32(length, crc32));
    }

    /**
     * 设置时间
     */
    public void appSetSystemTime(long timeMillis) {
        appWriteData(mSendData.appSetSystemTime(timeMillis));
    }

    /**
     * 获取当前设置的时间
     */
    public void appGetSystemTime() {
        appWriteData(mSendData.appGetSystemTime());
    }

    /**
     * 获取当前设备电量
     */
    public void appGetSystemBattery() {
        appWriteData(mSendData.appGetSystemBattery());
    }

    /**
     * 获取当前设备版本
     */
    public void appGetSystemVersion() {
        appWriteData(mSendData.appGetSystemVersion());
    }

    /**
     * 获取当前设备MAC
     */
    public void appGetSystemMac() {
        appWriteData(mSendData.appGetSystemMac());
    }

    /**
     * 设置用户信息
     */
    public void appSetUser(int height, int age, int sex, int target) {
        appWriteData(mSendData.appSetUser(height, age, sex, target));
    }

    /**
     * 获取用户信息
     */
    public void appGetUser() {
        appWriteData(mSendData.appGetUser());
    }


    /**
     * 设置背光时间
     */
    public void appSetBackLight(int status) {
        appWriteData(mSendData.appSetBackLight(status));
    }

    /**
     * 获取背光时间
     */
    public void appGetBackLight() {
        appWriteData(mSendData.appGetBackLight());
    }

    /**
     * 设置震动强度
     */
    public void appSetShake(int status) {
        appWriteData(mSendData.appSetShake(status));
    }

    /**
     * 获取震动强度
     */
    public void appGetShake() {
        appWriteData(mSendData.appGetShake());
    }

    /**
     * 设置小时制
     */
    public void appSetHourSystem(boolean is24) {
        appWriteData(mSendData.appSetHourSystem(is24));
    }

    /**
     * 获取小时制
     */
    public void appGetHourSystem() {
        appWriteData(mSendData.appGetHourSystem());
    }


    /**
     * 设置语言
     */
    public void appSetLanguage(String lang) {
        // The language name is mapped to a device id by ChargingCaseLanguageUtils before encoding.
        int langCode = ChargingCaseLanguageUtils.getLanguageId(lang);
        appWriteData(mSendData.appSetLanguage(langCode));
    }


    /**
     * 获取语言
     */
    public void appGetLanguage() {
        appWriteData(mSendData.appGetLanguage());
    }

    /**
     * 添加闹钟
     */
    public void appAddAlarm(ChargingCaseBleAlarmBean alarmBean) {
        appWriteData(mSendData.appAddAlarm(alarmBean));
    }

    public void appMoveAlarm(ChargingCaseBleAlarmBean alarmBean) {
        appWriteData(mSendData.appMoveAlarm(alarmBean));
    }

    /**
     * 删除闹钟
     */
    public void appDeleteAlarm(int id) {
        appWriteData(mSendData.appDeleteAlarm(id));
    }

    /**
     * 同步所有闹钟
     */
    public void appGetAlarmAll() {
        // 0xFF is the id this class passes to ask for all alarms at once.
        appGetAlarm(0xFF);

    }

    /**
     * 同步闹钟
     */
    public void appGetAlarm(int id) {
        appWriteData(mSendData.appGetAlarm(id));

    }

    /**
     * 设置天气单位
     */
    public void appSetWeatherUnit(int status) {
        appWriteData(mSendData.appSetWeatherUnit(status));
    }

    /**
     * 获取天气单位
     */
    public void appGetWeatherUnit() {
        appWriteData(mSendData.appGetWeatherUnit());
    }

    /**
     * 关闭找手机
     */
    public void appCloseFindPhone() {
        // Sends the close ack once, and only while the device last reported find-phone on;
        // otherwise it does nothing.
        if (mFindPhoneStatus) {
            mFindPhoneStatus = false;
            // Goes out through appCallbackData, the 0x11 reply channel, rather than through
            // appWriteData.
            appCallbackData(mSendData.appCloseFindPhoneAck());
        }
    }

    /**
     * 发送消息盒子
     */
    public void sendMessageSwitch(boolean isAllSelect, List<AppInfoBean> appList) {
        appWriteData(mSendData.sendMessageSwitch(isAllSelect, appList));
    }

    /**
     * 防丢设置
     */
    public void appSetAntiLost(boolean isCheck) {
        appWriteData(mSendData.appSetAntiLost(isCheck));

    }

    /**
     * 获取防丢设置
     */
    public void appGetAntiLost() {
        appWriteData(mSendData.appGetAntiLost());
    }

    /**
     * 设置喝水提醒
     */
    public void appSetDrinkWater(boolean isOpen, int startH, int startM, int strtopH, int strtopM, int interVal) {
        appWriteData(mSendData.appSetDrinkWater(isOpen, startH, startM, strtopH, strtopM, interVal));
    }


    /**
     * 获取喝水提醒
     */
    public void appGetDrinkWater() {
        appWriteData(mSendData.appGetDrinkWater());
    }

    /**
     * 设置找手表
     */
    public void appSetFindWatch(boolean isOpen) {
        appWriteData(mSendData.appSetFindWatch(isOpen));
    }

    /**
     * 设置表盘
     */
    public void appSetCurrentDial(long dialId) {
        appWriteData(mSendData.appSetCurrentDial(dialId));
    }

    /**
     * 获取表盘列表
     */
    public void appGetDialList() {
        appWriteData(mSendData.appGetDialList());
    }

    /**
     * 重置设备
     */
    public void appSetResetWatch() {
        appWriteData(mSendData.appSetResetWatch());
    }

    /**
     * 重置密码
     */
    public void appSetResetPassword(String psw) {
        appWriteData(mSendData.appSetResetPassword(psw));
    }

    /**
     * 获取蓝牙信息
     */
    public void appGetBtInfo() {
        appWriteData(mSendData.appGetBtInfo());
    }

    /**
     * 获取DIY表盘信息
     */
    public void appGetCustomizeDialInfo() {
        appWriteData(mSendData.appGetCustomizeDialInfo());
    }

    /**
     * 设置DIY表盘信息
     *
     * @param infoBeanList 表盘信息集合
     */
    public void appSetCustomizeDialInfo(List<ChargingCaseCustomizeDialBean> infoBeanList) {
        appWriteData(mSendData.appSetCustomizeDialInfo(infoBeanList));

    }

    /**
     * 获取亮度设置
     */
    public void appGetBrightnessSetting() {
        appWriteData(mSendData.appGetBrightnessSetting());
    }

    /**
     * 设置亮度
     *
     * @param normal 普通工作亮度
     * @param read   阅读亮度
     * @param game   游戏亮度
     */
    public void appSetBrightnessSetting(int normal, int read, int game) {
        appWriteData(mSendData.appSetBrightnessSetting(normal, read, game));
    }

    /**
     * 获取当前模式
     */
    public void appGetModelSetting() {
        appWriteData(mSendData.appGetModelSetting());
    }

    /**
     * 设置当前模式
     */
    public void appSetModelSetting(int checkValue) {
        appWriteData(mSendData.appSetModelSetting(checkValue));
    }

    /**
     * 获取当前音频设置
     */
    public void appGetEqualizerSettings() {
        appWriteData(mSendData.appGetEqualizerSettings());
    }

    /**
     * 设置当前音频设置
     *
     * @param equalizerType 音频均衡类型
     */
    public void appSetEqualizerSettings(int equalizerType) {
        appWriteData(mSendData.appSetEqualizerSettings(equalizerType));
    }

    /**
     * app 请求绑定
     */
    public void appBind(long timeStamp) {
        appWriteData(mSendData.appBind(timeStamp));
    }

    /**
     * app 请求解绑定
     */
    public void appUnBind(long timeStamp) {
        appWriteData(mSendData.appUnBind(timeStamp));
    }

    /**
     * 绑定成功确认回复
     */
    public void appBindAck() {
        // The bind acknowledgement also goes out on the reply channel.
        appCallbackData(mSendData.appBindAck());
    }

    /**
     * 绑定信息校验
     */
    public void getAppBindInfo() {
        appWriteData(mSendData.getAppBindInfo());
    }


    /**
     * app 请求登录
     */
    public void appLogin(long timeStamp) {
        appWriteData(mSendData.appLogin(timeStamp));
    }

    /**
     * app 请求注销
     */
    public void appUnLogin() {
        appWriteData(mSendData.appUnLogin());
    }

    /**
     * app 请求配对
     */
    public void appPair() {
        appWriteData(mSendData.appPair());
    }

    /**
     * 推送应用消息
     */
    public void appPushMessage(long timeStamp, int id, int unReadCount, String packageName, String message) {
        appWriteData(mSendData.appPushMessage(timeStamp, id, unReadCount, packageName, message));
    }

    public void appPushWeather(String cityName, List<ChargingCaseBleWeatherBean> appWeatherList) {
        // The two-argument form always writes normally instead of replying.
        appPushWeather(cityName, appWeatherList, false);
    }

    /**
     * 推送天气
     */
    public void appPushWeather(String cityName, List<ChargingCaseBleWeatherBean> appWeatherList, boolean isCallback) {
        // isCallback picks the reply channel for weather the device asked for, and a normal write
        // otherwise.
        if (isCallback){
            appCallbackData(mSendData.appPushWeather(cityName, appWeatherList));
        }else {
            appWriteData(mSendData.appPushWeather(cityName, appWeatherList));
        }
    }

    /**
     * 主动获取日常数据
     */
    public void appGetCurrentData() {
        appWriteData(mSendData.appGetCurrentData());
    }

    /**
     * 控制相机
     */
    public void appSetCameraControl(int controlType) {
        appWriteData(mSendData.appSetCameraControl(controlType));
    }

    public void synchronizeLocationAndWeather(ChargingCaseWeatherUtils.OnWeatherListener listener) {
        // Stores the listener, then runs the lookup with a normal write.
        mListener = listener;
        synchronizeLocationAndWeather(mListener, false);
    }

    public void synchronizeLocationAndWeather(ChargingCaseWeatherUtils.OnWeatherListener listener, boolean callback) {
        mListener = listener;
        // The weather helper instance is fetched on first use and reused afterwards.
        if (mChargingCaseWeatherUtils == null) {
            mChargingCaseWeatherUtils = ChargingCaseWeatherUtils.getInstance();
        }
        mChargingCaseWeatherUtils.synchronizeLocationAndWeather(mLocale,
                new ChargingCaseWeatherUtils.OnWeatherListener() {
                    @Override
                    public void onWeatherList(String city, List<ChargingCaseBleWeatherBean> zalvoTiaBleWeatherBeanList) {
                        // Each result is pushed to the device first, then forwarded to whatever
                        // listener is stored when it arrives. That may differ from the one passed
                        // in if another call ran in between.
                        appPushWeather(city, zalvoTiaBleWeatherBeanList, callback);
                        if (mListener != null) {
                            mListener.onWeatherList(city, zalvoTiaBleWeatherBeanList);
                        }
                    }

                    @Override
                    public void onWeather(String city, ChargingCaseBleWeatherBean weatherToday) {
                        // A single day is wrapped in a one-element list, so the same push encoder
                        // serves both cases.
                        appPushWeather(city, new ArrayList<ChargingCaseBleWeatherBean>() {
                            {
                                add(weatherToday);
                            }
                        }, callback);
                        if (mListener != null) {
                            mListener.onWeather(city, weatherToday);
                        }
                    }
                });
    }


    public void appPushMusicStatus(int state, float volume, float position, float duration) {
        // Status frames are written one at a time rather than as a single list write.
        List<TLVDataBean> list = mSendData.appPushMusicStatus(state, volume, position, duration);
        for (TLVDataBean item : list) {
            appWriteData(item);
        }
    }

    public void appPushMusicInfo(boolean isPlaying, String title, String artist, int volumeMax) {
        appWriteData(mSendData.appPushMusicInfo(isPlaying, title, artist, volumeMax));
    }

    /**
     * 保留 n 位小数
     *
     * @param value 数值
     * @param scale 小数位数
     */
    private float getPreFloat(float value, int scale) {
        // BigDecimal(float) keeps the exact binary value before HALF_UP rounding: 1.25f is exact
        // and rounds to 1.3.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private void appWriteData(TLVDataBean bean) {
        if (bean != null) {
            // Normal write: the base sendDataToTLV with the false flag passed unchanged.
            sendDataToTLV(bean, false);
        }

    }

    private void appWriteData(List<TLVDataBean> list) {
        // Null or empty lists send nothing; otherwise the whole list goes out in one base call.
        if (list != null && list.size() > 0) {
            sendDataToTLV(list, false);
        }

    }

    private void appCallbackData(TLVDataBean bean) {
        // Reply channel: the same base call with type 0x11, used for acks and for data the device
        // requested.
        sendDataToTLV(0x11, bean, false);
    }

    @Deprecated
    private void appCallbackData(byte[] dataByte) {
        appSendDataToBle(dataByte, true);
    }


    @Deprecated
    private void appCallbackDataReturn(byte[] hex, byte value) {
        // Rebuilds the raw command without its 2-byte length and appends a result byte. An 8-byte
        // frame h0 h1 h2 L0 L1 d0 d1 d2 becomes h0 h1 h2 d0 d1 d2 r, and sendDataToWatch later
        // inserts the new length 4. The frame needs at least 5 bytes.
        byte[] dataByte = new byte[hex.length - 1];
        System.arraycopy(hex, 0, dataByte, 0, 3);
        System.arraycopy(hex, 5, dataByte, 3, hex.length - 5);
        dataByte[dataByte.length - 1] = value;
        appSendDataToBle(dataByte, true);
    }

    /**
     * 发送数据
     */
    @Deprecated
    private void appSendDataToBle(byte[] dataByte, boolean ack) {
        // Listeners see every raw frame through onSend, even while OTA blocks the write.
        if (mOnCallbackList != null) {
            for (OnChargingCaseDataCallback callback : mOnCallbackList) {
                callback.onSend(dataByte);
            }
        }

        // During OTA the frame is dropped after the log line.
        if (!mOtaStatus) {
            sendDataToWatch(dataByte, ack);
        } else {
            L.i("");
        }

    }


    @Deprecated
    protected void sendDataToWatch(byte[] byteList, boolean ack) {
        //cid  vid  pid 2字节数据长度按大端写
        byte[] tempToData = new byte[byteList.length + 2];

        // Input is 3 header bytes plus payload. The output inserts a big-endian 2-byte payload
        // length after the header, so it is 2 bytes longer.
        System.arraycopy(byteList, 0, tempToData, 0, 3);

        //将数据长度写入
        byte[] dataByteLen = new byte[2];
        // The payload length is byteList.length minus 3: a 300-byte payload writes 01 2C.
        dataByteLen[1] = (byte) (byteList.length - 3);
        dataByteLen[0] = (byte) ((byteList.length - 3) >> 8);
        System.arraycopy(dataByteLen, 0, tempToData, 3, 2);

        //写入数据
        System.arraycopy(byteList, 3, tempToData, 5, byteList.length - 3);

        // ack selects frame type 0x11, otherwise type 1.
        sendZalvotiaData(ack ? 0x11 : 1, tempToData, false);
    }


    public void addOnCallback(OnChargingCaseDataCallback callback) {
        // The HashSet ignores a callback that was already added and gives no fixed notification
        // order.
        if (mOnCallbackList == null) {
            mOnCallbackList = new HashSet<>();
        }
        mOnCallbackList.add(callback);
    }

    public void removeOnCallback(OnChargingCaseDataCallback callback) {
        if (mOnCallbackList != null) {
            mOnCallbackList.remove(callback);
        }
    }

    /**
     * Empties the set but keeps it, so later addOnCallback calls reuse it.
     */
    public void removeAllOnCallback() {
        if (mOnCallbackList != null) {
            mOnCallbackList.clear();
        }
    }

    @Override
    public void onDisConnected() {
        // Drops the static device and clears listeners and queued messages; the instance stays as
        // getInstance's result.
        mBleDevice = null;
        removeAllOnCallback();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setOtaStatus(boolean otaStatus) {
        mOtaStatus = otaStatus;
    }

    @Override
    public void clear() {
        // Besides the base cleanup, disconnects the device and drops the shared instance, so
        // getInstance returns null. It also releases listeners and queued messages; call init
        // again before further use.
        super.clear();
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
        if (sZalvoTiaWatchData != null) {
            sZalvoTiaWatchData = null;
        }
        mBleDevice = null;
        removeAllOnCallback();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
