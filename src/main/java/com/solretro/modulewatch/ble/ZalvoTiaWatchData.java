/*
 * Turns TLV frames from a BLE watch into typed listener callbacks, and builds the commands the app
 * sends back. onTLVData routes each frame by its first type byte to a family decoder. That decoder
 * reads the command id from typeB[1] and a reply-kind byte from typeB[2], parses the big-endian
 * value bytes and passes the result to every registered listener. Outgoing calls fetch a
 * TLVDataBean from SendWatchData and give it to the base class. Raw acknowledgements instead go
 * through appSendDataToBle and sendDataToWatch, which rebuild the two-byte length field. History
 * sync is a chain of steps: each history reply on error 16 deletes what was read and asks for the
 * next category, with mHistoryStepOld and a main-thread timeout guarding the chain.
 */
package com.solretro.modulewatch.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solretro.modulewatch.bean.AppInfoBean;
import com.solretro.modulewatch.ble.bean.WatchBleAlarmBean;
import com.solretro.modulewatch.ble.bean.WatchBleWeatherBean;
import com.solretro.modulewatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.modulewatch.ble.bean.WatchContactsDataBean;
import com.solretro.modulewatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.modulewatch.ble.bean.WatchDailyDataBean;
import com.solretro.modulewatch.ble.bean.WatchHeartDataBean;
import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;
import com.solretro.modulewatch.ble.bean.WatchSleepDataBean;
import com.solretro.modulewatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.ble.bean.WatchTempDataBean;
import com.solretro.modulewatch.ble.bean.WatchWeighingReminderBean;
import com.solretro.modulewatch.ble.bean.WatchWeightDataBean;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchWeatherUtils;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.mbluetoothlib.zalvotia.BaseZalvotiaOneData;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.utils.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Protocol handler for one connected watch, kept in a static field so every caller shares one
 * instance. It extends BaseZalvotiaOneData, which delivers parsed frames to onTLVData and carries
 * the outgoing sendDataToTLV and sendZalvotiaData calls used here.
 */
public class ZalvoTiaWatchData extends BaseZalvotiaOneData {
    /**
     * 数据起始时间，低于这个时间都是错误的数据
     */
    public static final long DATA_START_TIME = 1640966400000L;
    /**
     * Log tag built from the class name.
     */
    public static final String TAG = ZalvoTiaWatchData.class.getName();
    /**
     * Channel id that the constructor passes to the base class together with the connection type
     * and device.
     */
    public static final int CID = 0x3e;
    //指令超时时间
    public static final int CMD_TIME_OUT = 5000;
    /**
     * Delay in milliseconds (60 × 1000 = 60000) that getDeviceHistory() arms before step 1. When
     * it expires, the Handler clears the running flag so a stuck chain can be restarted.
     */
    public static final int HISTORY_TIME_OUT_TIME = 60 * 1000;
    /**
     * Message "what" code for the history timeout; step 8 of getDeviceHistory and the disconnect
     * and clear paths remove it.
     */
    public static final int HISTORY_TIME_OUT = 1;
    /**
     * Bound to the main looper, so the timeout reset runs on the UI thread, whatever thread called
     * getDeviceHistory().
     */
    private Handler mHandler;
    /**
     * Shared instance: init replaces it, getInstance returns it, and clear sets it to null.
     */
    private static ZalvoTiaWatchData sZalvoTiaWatchData;
    /**
     * Static, so init can compare the next device against it by reference; onDisConnected and
     * clear set it to null so the next init builds a fresh instance.
     */
    private static BleDevice mBleDevice;
    /**
     * Copied from the device in the constructor; stays null if the constructor got a null device.
     */
    private String mMac;
    /**
     * General listeners. Created lazily by addOnCallback, so every dispatch first copies the field
     * to a local and checks it for null; being a HashSet, adding the same listener twice keeps one
     * entry.
     */
    private Set<OnWatchDataCallback> mOnCallbackList;
    /**
     * Sport listeners, offered sport records before the general listeners and given live sport
     * frames through ParseWatchData.
     */
    private Set<OnSportDataCallback> mOnSportDataCallbackList;
    /**
     * Listeners for the heart-rate test replies parsed by ParseWatchData.parseTestHeartRate.
     */
    private Set<OnWatchHeartRateCallback> mOnWatchHeartRateCallbacks;
    /**
     * Builds the outgoing TLVDataBean for each app command; created once in the constructor.
     */
    private SendWatchData mSendWatchData;
    /**
     * Shared parser for the frames whose decoding is delegated (IC type, update status, time, card
     * bag, live sport, heart-rate test).
     */
    private ParseWatchData mParseWatchData;
    /**
     * Set by a login reply whose last byte is 0 and cleared by any other login reply; it turns a
     * repeated successful login into a current-data request.
     */
    private boolean mLogged = false;
    /**
     * Latest find-phone state from the watch; appCloseFindPhone sends its acknowledgement only
     * while this is true and then resets it.
     */
    private boolean mFindPhoneStatus;
    //是否OTA中
    private boolean mOtaStatus = false;
    /**
     * 区域信息
     */
    private Locale mLocale = Locale.getDefault();
    /**
     * 定位和天气回调
     */
    private WatchWeatherUtils.OnWeatherListener mListener;
    /**
     * Fetched from WatchWeatherUtils.getInstance on the first weather sync and reused after that.
     */
    private WatchWeatherUtils mWatchWeatherUtils;

    /**
     * Returns null before the first init and after clear, so callers must check the result.
     */
    public static ZalvoTiaWatchData getInstance() {
        return sZalvoTiaWatchData;
    }

    /**
     * Synchronized so that concurrent init calls cannot both build an instance. When the same
     * BleDevice reference is passed again, the current instance is kept with its listeners and
     * state. Any other device, including a new object for the same watch, builds a new instance
     * and replaces the static one.
     */
    public static synchronized ZalvoTiaWatchData init(int connType, BleDevice bleDevice) {
        L.i("初始化AICareWatchData");
        // Reference equality, not equals. Passing null while no device is stored also takes this
        // branch and returns the current instance, which may be null.
        if (mBleDevice == bleDevice){
            L.e("bleDevice对象相同,直接返回");
            return sZalvoTiaWatchData;
        }
        // The new instance replaces the shared one; listeners registered on the old instance are
        // not carried over.
        sZalvoTiaWatchData = new ZalvoTiaWatchData(connType, bleDevice);
        return sZalvoTiaWatchData;
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    public String getMac() {
        return mMac;
    }

    /**
     * Private so that instances come only from init. The constructor wires the timeout Handler,
     * records the device and MAC, and creates the sender and parser helpers that every decode and
     * send path uses.
     */
    private ZalvoTiaWatchData(int connType, BleDevice bleDevice) {
        super(CID, connType, bleDevice);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Resets both pieces of history state. getDeviceHistory() can then start again,
                // and step 1 is not dropped by the same-step check in getDeviceHistory(int).
                if (msg.what == HISTORY_TIME_OUT) {
                    L.iw("读取历史记录超时");
                    mRefreshHistoryStatus = false;
                    mHistoryStepOld = -1;
                }
            }
        };
        // A null device leaves the static device and the MAC as they were, so getBleDevice may
        // still return an earlier device.
        if (bleDevice != null) {
            mBleDevice = bleDevice;
            mMac = bleDevice.getMac();
        }
        mSendWatchData = new SendWatchData();
        mParseWatchData = new ParseWatchData();
    }

    /**
     * The caller must pass a non-null locale because toString is called on it; locales with the
     * same string form are treated as equal and leave the field unchanged.
     */
    public void setLocale(Locale locale) {
        if (mLocale.toString().equals(locale.toString())) {
            return;
        }
        mLocale = locale;
    }

    /**
     * Entry point for every decoded frame from the base class. Byte 0 of typeB selects the family:
     * 0 base, 1 control, 2 bind, 3 remind, 4 data transfer, 5 system control.
     */
    @Override
    public void onTLVData(TLVDataBean tlvDataBean) {
        byte[] typeb = tlvDataBean.getTypeB();
        byte[] values = tlvDataBean.getHex();
        // Masked to 0..255 so that a type byte with the top bit set reaches the default branch
        // instead of becoming negative.
        int type = typeb[0] & 0xFF;
        try {
            switch (type) {
                case 0:
                    //基本指令
                    decodeBaseData(tlvDataBean);
                    break;
                case 1:
                    //控制指令
                    decodeControlData(tlvDataBean);
                    break;
                case 2:
                    //绑定登录配对指令
                    decodeBindData(tlvDataBean);
                    break;
                case 3:
                    //提醒指令
                    decodeRemindData(tlvDataBean);
                    break;
                case 4:
                    //数据传输
                    decodeDataTransData(tlvDataBean);
                    break;
                case 5:
                    //系统控制
                    decodeSystemControlData(tlvDataBean);
                    break;
                default:
                    //其他
                    L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(values));
                    break;
            }
        } catch (Exception e) {
            L.iw("" + e.toString() + "\n" + "[" + BleStrUtils.byte2HexStrToUpperCase(values) + "]");
        }
    }

    /**
     * 文件传输类型
     */
    private void decodeFileTransData(TLVDataBean tlvDataBean) {

    }

    /**
     * 基本指令类型
     */
    private void decodeBaseData(TLVDataBean tlvDataBean) {
        // This family checks that typeB has at least three bytes before reading the command and
        // reply-kind bytes at indexes 1 and 2; shorter frames are dropped without a log line.
        if (tlvDataBean.getTypeB().length <= 2) {
            return;
        }
        // Read as a signed byte, so command bytes above 0x7F become negative and reach the default
        // branch.
        int cmd = tlvDataBean.getTypeB()[1];
        int error = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        switch (cmd) {
            // Commands 3, 4 and 7 are accepted without any callback or log line.
            case 3:
            case 4:
            case 7:
                break;
            case 5://获取IC类型和固件状态
                callbackIcType(error, value);
                break;
            case 6://获取固件status
                callbackUpdateStatus(error, value);
                break;
            case 8:
                if (mParseWatchData != null) {
                    mParseWatchData.parseUpdateTime(error, value, mOnCallbackList);
                }
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(tlvDataBean.getHex()));
                break;
        }
    }

    /**
     * 命令ID:获取IC类型和固件状态
     */
    private void callbackIcType(int error, byte[] value) {
        if (mParseWatchData != null) {
            mParseWatchData.parseIcType(error, value, mOnCallbackList);
        }
    }

    /**
     * 获取固件状态
     */
    private void callbackUpdateStatus(int error, byte[] value) {
        if (mParseWatchData != null) {
            mParseWatchData.parseUpdateStatus(error, value, mOnCallbackList);
        }
    }

    /**
     * 系统控制类型
     */
    private void decodeControlData(TLVDataBean tlvDataBean) {
        // Control family. In most handlers below, reply kind 0 means the last value byte is a
        // result code, and otherwise code stays -1. Several handlers also give kinds 16, 32 or 48
        // their own value layouts.
        int cmd = tlvDataBean.getTypeB()[1];
        int error = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        switch (cmd) {
            // Commands 1 and 2 share one parser, so both time frames produce the same callback.
            case 1://时间同步
            case 2:
                callbackSystemTime(error, value);
                break;
            case 3://获取电量
                callbackSystemBattery(error, value);
                break;
            case 4://获取版本号
                callbackSystemVersion(error, value);
                break;
            case 5://获取Mac地址
                callbackSystemMac(error, value);
                break;
            case 6://用户信息
                callbackUser(error, value);
                break;
            case 7://步数目标
                callbackStepTarget(error, value);
                break;
            case 8://背光亮度
                callbackBackLight(error, value);
                break;
            case 9://久坐预警
                callbackSedentary(error, value);
                break;
            case 10://勿扰
                callbackDisturb(error, value);
                break;
            case 11://震动
                callbackShake(error, value);
                break;
            case 12://抬手亮屏
                callbackHandLight(error, value);
                break;
            case 13://睡眠监测
                callbackSleep(error, value);
                break;
            case 14://12/24小时制
                callbackHourSystem(error, value);
                break;
            case 15://语言
                callbackLanguage(error, value);
                break;
            case 16://闹钟
                callbackAlarm(error, value);
                break;
            case 17://单位设置
                callbackMetric(error, value);
                break;
            case 18://天气单位
                callbackWeatherUnit(error, value);
                break;
            case 19://找手机
                callbackFindPhone(hex, error, value);
                break;
            case 20://消息推送
                callbackSetMessagePush(error, value);
                break;
            case 21://防丢
                callbackSetAntiLost(error, value);
                break;
            case 22://定时心率
                callbackSetHeart(error, value);
                break;
            case 23://佩戴识别/翻腕
                callbackWear(error, value);
                break;
            case 24://喝水提醒
                callbackWater(error, value);
                break;
            case 25://找手表
                callbackWatch(error, value);
                break;
            case 26://表盘
                callbackDial(error, value);
                break;
            case 27://恢复出厂
                callbackReset(error, value);
                break;
            case 28://挂断电话
                callbackHangUpPhone(hex, error, value);
                break;
            // Commands 29 to 31 are accepted without any callback or log line.
            case 29:
            case 30:
            case 31:
                break;
            case 32://SOS
                callbackSosInfo(error, value);
                break;
            case 33://设置重置密码
                callbackResetPassword(error, value);
                break;
            case 34://设置广播开关
                callbackBroadcastSwitch(error, value);
                break;
            case 35://设置月经期提醒
                callbackMenstrualPeriod(error, value);
                break;
            case 36://设置电子驱蚊仪上下限参数
                callbackMosquitoRepellent(error, value);
                break;
            case 37://当前体重信息
                callbackWeightData(error, value);
                break;
            case 38://目标体重信息
                callbackTargetWeightData(error, value);
                break;
            case 39://称重提醒
                callbackWeighingReminder(error, value);
                break;
            case 40://设置定时测温
                callbackTimingTemp(error, value);
                break;
            case 41://卡包
                callbackCardBag(error, value);
                break;
            case 42://获取蓝牙信息
                callbackBtInfo(error, value);
                break;
            case 43://自定义表盘
                callbackCustomizeDial(error, value);
                break;
            case 44://血糖校准参数
                callbackBloodSugarCalibration(error, value);
                break;
            case 45://血糖检测开关
                callbackBloodSugarMonitoring(error, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }
    }

    /**
     * 绑定登录配对指令
     */
    private void decodeBindData(TLVDataBean tlvDataBean) {
        // Bind family: bind, login and pair replies, each decoded from the value bytes and the
        // reply-kind byte.
        int cmd = tlvDataBean.getTypeB()[1];
        int error = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        switch (cmd) {
            case 1://绑定
                callbackBind(hex, error, value);
                break;
            case 2://登录
                callbackLogin(error, value);
                break;
            case 3://配对
                callbackPair(error, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }
    }

    /**
     * 提醒指令
     */
    private void decodeRemindData(TLVDataBean tlvDataBean) {
        // Remind family: message, music and weather frames that the watch sends back.
        int cmd = tlvDataBean.getTypeB()[1];
        int error = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        switch (cmd) {
            case 1://消息提醒
                callbackPushMessage(error, value);
                break;
            case 2://音乐提醒
                callbackPushMusic(error, value);
                break;
            case 3://天气提醒
                callbackPushWeatherNow(error, value);
                break;
            case 4://未来天气提醒
                callbackPushWeatherFeature(error, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(tlvDataBean.getHex()));
                break;
        }
    }

    /**
     * 数据传输
     */
    private void decodeDataTransData(TLVDataBean tlvDataBean) {
        // Data transfer family. Commands 1–6, 9, 10 and 12 carry stored history records, and their
        // handlers continue the getDeviceHistory chain when the reply kind is 16.
        int cmd = tlvDataBean.getTypeB()[1];
        int error = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        switch (cmd) {
            case 1://心率
                callbackHeartData(error, value);
                break;
            case 2://血压
                callbackBloodPressureData(error, value);
                break;
            case 3://血氧
                callbackBloodOxygenData(error, value);
                break;
            case 4:
                callbackDailyDataOld(error, value);
                break;
            case 5:
                callbackSleepData(error, value);
                break;
            case 6:
                callbackSportDataRecord(error, value);
                break;
            case 7://运动
                callbackSportData(error, value);
                break;
            case 8://联系人
                callbackPhoneBook(error, value);
                break;
            case 9:
                callbackBloodSugarData(error, value);
                break;
            case 10:
                callbackTempData(error, value);
                break;
            case 11://当前实时数据
                callbackCurrentData(error, value);
                break;
            case 12:
                callbackDailyDataNew(error, value);
                break;
            case 13:
                callbackTestHeartRate(hex, error, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(tlvDataBean.getHex()));
                break;
        }
    }

    /**
     * System control family; only command 1 (camera) has a handler, and it needs the full frame
     * bytes to build its reply.
     */
    private void decodeSystemControlData(TLVDataBean tlvDataBean) {
        int cmd = tlvDataBean.getTypeB()[1];
        int error = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        switch (cmd) {
            case 1:
                callbackCameraControl(hex, error, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }
    }

    /**
     * The parser reads the watch time and passes it to the general listeners.
     */
    private void callbackSystemTime(int error, byte[] value) {
        if (mParseWatchData != null) {
            mParseWatchData.parseSystemTime(error, value, mOnCallbackList);
        }
    }

    /**
     * Battery level is the first byte as 0..255; the reply-kind byte is not consulted.
     */
    private void callbackSystemBattery(int error, byte[] value) {
        int battery = value[0] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSystemBattery(battery);
            }
        }
    }

    /**
     * Entries are 14-byte records: a 9-byte name, two BLE version bytes and three IC version
     * bytes. A value under 13 bytes is dropped; a 13-byte value gives zero records, so listeners
     * receive an empty list. For example, 28 bytes give two records, at offsets 0 and 14.
     */
    private void callbackSystemVersion(int error, byte[] value) {
        if (value.length < 13) {
            return;
        }
        int length = value.length / 14;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            byte[] zalvotiaType = new byte[9];
            // Copies the 9-byte name field of record i; the bytes are later read with the platform
            // default charset and trimmed of padding.
            System.arraycopy(value, i * 14, zalvotiaType, 0, zalvotiaType.length);
            int ver0 = value[i * 14 + zalvotiaType.length] & 0xff;
            int ver1 = value[i * 14 + zalvotiaType.length + 1] & 0xff;
            String bleVersion = String.format(Locale.US, "", ver0, ver1);
            int icVersion0 = value[i * 14 + zalvotiaType.length + 2] & 0xff;
            int icVersion1 = value[i * 14 + zalvotiaType.length + 3] & 0xff;
            int icVersion2 = value[i * 14 + zalvotiaType.length + 4] & 0xff;
            String icVersionStr = String.format(Locale.US, "", icVersion0, icVersion1, icVersion2);
            // Each entry is the trimmed name followed by the two formatted version strings.
            list.add(new String(zalvotiaType).trim() + "" + bleVersion + "" + icVersionStr);
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSystemVersion(list);
            }
        }
    }

    /**
     * Reads the first six value bytes in reverse order as lowercase two-digit hex joined by
     * colons. For example, bytes 01 02 03 04 05 06 give "06:05:04:03:02:01".
     */
    private void callbackSystemMac(int error, byte[] value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 5; i >= 0; i--) {
            builder.append(String.format(Locale.US, "%02x", value[i] & 0xff));
            if (i > 0) {
                builder.append(":");
            }
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSystemMac(builder.toString());
            }
        }
    }

    /**
     * Sex, age and height are single unsigned bytes. Weight sits at bytes 3–6 and stride length at
     * bytes 7–10, both 32-bit big-endian in half units, so a raw 141 becomes 70.5. On reply kind 0
     * the last byte is the result code.
     */
    private void callbackUser(int error, byte[] value) {
        int sex = value[0] & 0xff;
        int age = value[1] & 0xff;
        int height = value[2] & 0xff;
        int weight = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian assembly: byte 3 is shifted by 24, byte 4 by 16, byte 5 by 8 and byte 6
            // by 0.
            weight += (value[3 + i] & 0xff) << (8 * (3 - i));
        }
        // Halves the raw value, then rounds half-up to one decimal through getPreFloat.
        float preWeight = getPreFloat(weight * 0.5f, 1);
        int strideLength = 0;
        for (int i = 0; i < 4; i++) {
            strideLength += (value[7 + i] & 0xff) << (8 * (3 - i));
        }
        float preStrideLength = getPreFloat(strideLength * 0.5f, 1);
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackUser(code, sex, age, height, preWeight, preStrideLength);
            }
        }
    }


    /**
     * The step goal is bytes 0–3 big-endian with the top bit masked off by 0x7f, so the int is
     * never negative; for example, 00 00 27 10 gives 10000.
     */
    private void callbackStepTarget(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int stepTarget = ((value[0] & 0x7f) << 24) + ((value[1] & 0xff) << 16) + ((value[2] & 0xff) << 8) + (value[3] & 0xff);
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackStepTarget(code, stepTarget);
            }
        }
    }

    /**
     * On reply kind 0 the last byte is the result code. On kind 16, every byte after the first is
     * collected as a 0..255 entry of the delay list, so 03 05 0A gives [5, 10]. Brightness is
     * always byte 0.
     */
    private void callbackBackLight(int error, byte[] value) {
        int code = -1;
        List<Integer> delayList = new ArrayList<>();
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        } else if (error == 16 && value.length > 1) {
            for (int i = 1; i < value.length; i++) {
                delayList.add(value[i] & 0xff);
            }
        }
        int brightness = value[0] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackBackLight(code, brightness, delayList);
            }
        }
    }


    /**
     * Layout: enable flag, period, then four single bytes for the two start and end times; each is
     * passed on as 0..255.
     */
    private void callbackSedentary(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean enable = (value[0] & 0xff) == 0x01;
        int period = value[1] & 0xff;
        int startTime1 = value[2] & 0xff;
        int endTime1 = value[3] & 0xff;
        int startTime2 = value[4] & 0xff;
        int endTime2 = value[5] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSedentary(code, enable, period, startTime1, endTime1, startTime2, endTime2);
            }
        }
    }


    /**
     * Byte 0 set to 1 means disturb-all, and the 5-byte groups after it are flag, start hour,
     * start minute, end hour and end minute. Because (length - 1) / 5 truncates, a trailing result
     * byte does not create a group: 12 bytes give 2 groups.
     */
    private void callbackDisturb(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean disturbAll = value[0] == 0x01;
        List<WatchNoDisturbBean> mWatchNoDisturbBeans = new ArrayList<>();
        int count = (value.length - 1) / 5;
        for (int i = 0; i < count; i++) {
            // When disturb-all is on, each period is reported as disabled whatever its own flag
            // says.
            boolean time1 = (value[1 + i * 5] & 0xff) == 1 && !disturbAll;
            int time1StartHour = value[2 + i * 5] & 0xff;
            int time1StartMin = value[3 + i * 5] & 0xff;
            int time1EndHour = value[4 + i * 5] & 0xff;
            int time1EndMin = value[5 + i * 5] & 0xff;
            mWatchNoDisturbBeans.add(new WatchNoDisturbBean(time1, time1StartHour, time1StartMin, time1EndHour, time1EndMin));
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackDisturb(code, disturbAll, mWatchNoDisturbBeans);
            }
        }
    }

    private void callbackShake(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        // Passed on as a signed byte, unlike most fields in this class, which are masked to
        // 0..255.
        int status = value[0];
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackShake(code, status);
            }
        }
    }


    /**
     * Reads a flag and a start and end hour and minute from bytes 0–4. Values shorter than four
     * bytes return without notifying anyone.
     */
    private void callbackHandLight(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        if (value.length < 4) {
            return;
        }
        boolean status = (value[0] & 0xff) == 1;
        int time1StartHour = value[1] & 0xff;
        int time1StartMin = value[2] & 0xff;
        int time1EndHour = value[3] & 0xff;
        int time1EndMin = value[4] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackHandLight(code, status, time1StartHour, time1StartMin, time1EndHour, time1EndMin);
            }
        }
    }

    /**
     * Only the status byte reaches listeners; the result code is computed the same way as in the
     * other handlers.
     */
    private void callbackSleep(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int status = value[0];
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSleep(status);
            }
        }
    }


    /**
     * A zero in byte 0 is reported as 12-hour; any other value as 24-hour.
     */
    private void callbackHourSystem(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean is12 = (value[0] & 0xff) == 0;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackHourSystem(code, is12);
            }
        }
    }


    /**
     * The language id byte is passed on as a signed byte.
     */
    private void callbackLanguage(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int status = value[0];
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackLanguage(code, status);
            }
        }
    }


    /**
     * The reply kind selects the layout. Kind 0 or 32 carries one alarm parsed from offset 0, and
     * under four bytes gives a null alarm. Kind 48 acknowledges a delete, with the id in byte 0.
     * Kind 16 is the list form of variable-length entries.
     */
    private void callbackAlarm(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            // Unlike the other handlers, the result code here is taken as a signed byte.
            code = value[value.length - 1];
        }
        if (error == 0 || error == 32) {
            if (value.length < 4) {
                Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                if (mOnCallbackList != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList) {
                        onCallback.onCallbackAlarm(code, null);
                    }
                }
                return;
            }
            List<WatchBleAlarmBean> mWatchBleAlarmBeans = new ArrayList<>();
            alarmInfoParse(value, 0, mWatchBleAlarmBeans, false);
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            WatchBleAlarmBean watchBleAlarmBean = null;
            if (mWatchBleAlarmBeans.size() > 0) {
                watchBleAlarmBean = mWatchBleAlarmBeans.get(0);
            }
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackAlarm(code, watchBleAlarmBean);
                }
            }
        } else if (error == 48) {
            int alarmId = value[0] & 0xff;
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackAlarmDelete(code, alarmId);
                }
            }
        } else if (error == 16) {
            List<WatchBleAlarmBean> mWatchBleAlarmBeans = new ArrayList<>();
            // A value of four bytes or fewer gives an empty list rather than an attempt to parse.
            if (value.length > 4) {
                int i = 0;
                // alarmInfoParse returns the offset of the next entry, so the loop walks the
                // buffer entry by entry until it reaches the end.
                while (i < value.length) {
                    i = alarmInfoParse(value, i, mWatchBleAlarmBeans, true);
                }
            }
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackAlarmList(mWatchBleAlarmBeans);
                }
            }
        }
    }

    /**
     * Entry layout: id, day-mask byte, hour, minute. In the list form a length byte and that many
     * name bytes follow, and the method returns i + 5 + num. For example, an entry at offset 0
     * with a 3-byte name returns 8.
     */
    private int alarmInfoParse(byte[] value, int i, List<WatchBleAlarmBean> mWatchBleAlarmBeans, boolean isList) {
        //闹钟序号
        int alarmId = value[i] & 0xff;
        //闹钟重复周天
        int[] day = new int[7];
        // Signed, but each bit is isolated with & 0x1, so the sign extension from the shifts does
        // not change any result.
        int oDay = value[i + 1];
        //取出的闹钟重复周天从低到高，依次为周天，周一至周六
        day[0] = oDay & 0x1;//周天
        day[1] = (oDay >> 1) & 0x1;//周一
        day[2] = (oDay >> 2) & 0x1;//周二
        day[3] = (oDay >> 3) & 0x1;//周三
        day[4] = (oDay >> 4) & 0x1;//周四
        day[5] = (oDay >> 5) & 0x1;//周五
        day[6] = (oDay >> 6) & 0x1;//周六
        // Bit 7 of the mask is the on/off state. For example, mask 0x83 gives Sunday and Monday
        // with the alarm enabled.
        boolean state = ((oDay >> 7) & 0x1) == 1;
        int hour = value[i + 2] & 0xff;
        int min = value[i + 3] & 0xff;
        String str = "";
        if (isList) {
            int num = value[i + 4] & 0xff;
            if (num > 0) {
                byte[] strBytes = new byte[num];
                System.arraycopy(value, i + 5, strBytes, 0, strBytes.length);
                str = new String(strBytes).trim();
            }
            i = i + 5 + num;
            mWatchBleAlarmBeans.add(new WatchBleAlarmBean(alarmId, state, day, hour, min, str));
        } else {
            // The single-alarm form takes the name from offset 4 up to one byte before the end, so
            // a trailing result byte stays out of the name.
            int num = value.length - 5;
            byte[] strBytes = new byte[num];
            System.arraycopy(value, i + 4, strBytes, 0, strBytes.length);
            str = new String(strBytes).trim();

            i = i + 5 + num;
            mWatchBleAlarmBeans.add(new WatchBleAlarmBean(alarmId, state, day, hour, min, str));
        }
        return i;
    }

    /**
     * The unit byte is passed on as a signed byte, with the usual result code.
     */
    private void callbackMetric(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int unit = value[0];
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackMetric(code, unit);
            }
        }
    }

    private void callbackWeatherUnit(int error, byte[] value) {
        // An empty value is dropped here, so the index reads below cannot fail.
        if (value.length < 1) {
            return;
        }
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int unit = value[0];
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackWeatherUnit(code, unit);
            }
        }
    }


    /**
     * The find-phone state is stored before any listener runs. A listener that throws is caught
     * here, so the state is already updated and the exception never reaches onTLVData.
     */
    private void callbackFindPhone(byte[] values, int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int status = value[0] & 0xff;
        // appCloseFindPhone reads this flag to decide whether an acknowledgement is still owed to
        // the watch.
        this.mFindPhoneStatus = status == 1;
        try {
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackFindPhone(status);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void callbackSetMessagePush(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        // A push-switch reply is forwarded only with at least five bytes: the type byte plus a
        // 4-byte block passed raw to listeners.
        if (value.length >= 5) {
            int type = value[0] & 0xff;
            byte[] pkg = new byte[4];
            System.arraycopy(value, 1, pkg, 0, pkg.length);
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackSetMessagePush(code, type, pkg);
                }
            }
        }
    }

    /**
     * The anti-lost status is byte 0 as 0..255, with the usual result code.
     */
    private void callbackSetAntiLost(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int status = value[0] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSetAntiLost(code, status);
            }
        }
    }

    /**
     * The same six-byte layout as sedentary and water: enable flag, period, start hour and minute,
     * end hour and minute.
     */
    private void callbackSetHeart(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean status = (value[0] & 0xff) == 1;
        int period = value[1] & 0xff;
        int startHour = value[2] & 0xff;
        int startMin = value[3] & 0xff;
        int endHour = value[4] & 0xff;
        int endMin = value[5] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackHeart(code, status, period, startHour, startMin, endHour, endMin);
            }
        }
    }

    /**
     * Byte 0 equal to 1 is reported as true.
     */
    private void callbackWear(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean status = (value[0] & 0xff) == 1;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackWear(code, status);
            }
        }
    }

    /**
     * Shares the six-byte schedule layout with callbackSetHeart; only the listener method differs.
     */
    private void callbackWater(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean status = (value[0] & 0xff) == 1;
        int period = value[1] & 0xff;
        int startHour = value[2] & 0xff;
        int startMin = value[3] & 0xff;
        int endHour = value[4] & 0xff;
        int endMin = value[5] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackWater(code, status, period, startHour, startMin, endHour, endMin);
            }
        }
    }

    /**
     * 血糖校准指令
     */
    private void callbackBloodSugarCalibration(int error, byte[] value) {
        // Bytes 0, 1 and 4 are single unsigned values, and bytes 2–3 form a 16-bit big-endian
        // value; for example, 01 2C gives 300.
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int status = value[0] & 0xff;
        int query1 = value[1] & 0xff;
        int query2 = ((value[2] & 0xff) << 8) + (value[3] & 0xff);
        int query3 = value[4] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackBloodSugarCalibration(code, status, query1, query2, query3);
            }
        }
    }

    /**
     * 血糖监测开关指令
     */
    private void callbackBloodSugarMonitoring(int error, byte[] value) {
        // A flag, hour and minute, then three single-byte values, each masked to 0..255.
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean status = (value[0] & 0xff) == 1;
        int hour = value[1] & 0xff;
        int min = value[2] & 0xff;
        int query0 = value[3] & 0xff;
        int query1 = value[4] & 0xff;
        int query2 = value[5] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackBloodSugarMonitoring(code, status, hour, min, query0, query1, query2);
            }
        }
    }

    /**
     * Byte 0 equal to 1 is reported as true.
     */
    private void callbackWatch(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean status = (value[0] & 0xff) == 1;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackWatch(code, status);
            }
        }
    }

    /**
     * Reply kind 0 carries the current dial id; kind 16 carries a list of dial ids. Ids are 32-bit
     * unsigned built in a long, so values over 2^31 stay positive.
     */
    private void callbackDial(int error, byte[] value) {
        if (error == 0) {
            int code = value[value.length - 1] & 0xff;
            long currentDial = 0;
            // Fewer than four bytes leave the current dial at 0.
            if (value.length > 3) {
                currentDial = ((value[0] & 0xffL) << 24) + ((value[1] & 0xffL) << 16) + ((value[2] & 0xffL) << 8) + (value[3] & 0xffL);
            }
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackCurrentDial(code, currentDial);
                }
            }
        } else if (error == 16) {
            List<Long> dialList = new ArrayList<>();
            long currentDial = 0;
            if (value.length > 3) {
                // The value is cut into 4-byte ids, and leftover bytes past a multiple of four are
                // ignored.
                int number = value.length / 4;
                for (int i = 0; i < number; i++) {
                    long dial = ((value[i * 4 + 0] & 0xffL) << 24) + ((value[i * 4 + 1] & 0xffL) << 16) + ((value[i * 4 + 2] & 0xffL) << 8) + (value[i * 4 + 3] & 0xffL);
                    dialList.add(dial);
                }
                //第一个为当前表盘
                if (dialList.size() > 1) {
                    currentDial = dialList.remove(0);
                }
            }
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    // For kind 16, listeners get the current dial first and then the remaining
                    // list, both with code -1.
                    onCallback.onCallbackCurrentDial(-1, currentDial);
                    onCallback.onCallbackDialList(-1, dialList);
                }
            }
        }
    }

    /**
     * An empty value makes the read throw; the exception is caught and listeners receive status 0.
     */
    private void callbackReset(int error, byte[] value) {
        int status = 0;
        try {
            status = value[0] & 0xff;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackReset(status);
            }
        }
    }

    /**
     * The acknowledgement echoes the received frame with its last byte set to 0. If a listener
     * throws, it is sent with 1 instead.
     */
    private void callbackHangUpPhone(byte[] values, int error, byte[] value) {
        try {
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackHangUpPhone();
                }
            }
            appCallbackDataReturn(values, (byte) 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            appCallbackDataReturn(values, (byte) 1);
        }
    }

    /**
     * Reply kind 48 is ignored. On kind 0 the last byte is the result code and offsetPhone keeps
     * it out of the number. The name is a fixed 20-byte field; the rest is the phone number. For
     * example, 32 bytes on kind 0 give a 20-byte name and an 11-byte phone.
     */
    private void callbackSosInfo(int error, byte[] value) {
        if (error == 48) {
            return;
        }
        int code = -1;
        int offsetPhone = 0;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
            offsetPhone = 1;
        }
        String name = "";
        String phone = "";
        // A value of 12 bytes or fewer leaves the name and phone empty.
        if (value.length > 12) {
            byte[] nameBytes = new byte[20];
            System.arraycopy(value, 0, nameBytes, 0, nameBytes.length);
            name = new String(nameBytes).trim();
            byte[] phoneBytes = new byte[value.length - 20 - offsetPhone];
            System.arraycopy(value, 20, phoneBytes, 0, phoneBytes.length);
            phone = new String(phoneBytes).trim();
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSos(code, name, phone);
            }
        }
    }

    /**
     * 设置重置密码
     */
    private void callbackResetPassword(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        long password = ((value[0] & 0xffL) << 24) + ((value[1] & 0xffL) << 16) + ((value[2] & 0xffL) << 8) + (value[3] & 0xffL);
        boolean isWatchHasPassword = (value[4] & 0xff) == 0x00;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackResetPassword(code, password, isWatchHasPassword);
            }
        }
    }


    /**
     * 设置广播开关
     */
    private void callbackBroadcastSwitch(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isSuccess = (value[0] & 0xff) == 0x00;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackBroadcastSwitch(code, isSuccess);
            }
        }
    }

    /**
     * 设置月经期提醒
     */
    private void callbackMenstrualPeriod(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isEnable = (value[0] & 0xff) == 0;
        int cycle = value[1] & 0xff;
        int period = value[2] & 0xff;
        int year = value[3] & 0xff;
        int month = value[4] & 0xff;
        int day = value[5] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackMenstrualPeriod(code, isEnable, cycle, period, year, month, day);
            }
        }
    }

    /**
     * 电子驱蚊仪
     */
    private void callbackMosquitoRepellent(int error, byte[] value) {
        if (value.length <= 8) {
            return;
        }
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isEnable = (value[0] & 0xff) == 0x01;
        int min = ((value[1] & 0xff) << 24) + ((value[2] & 0xff) << 16) + ((value[3] & 0xff) << 8) + (value[4] & 0xff);
        int max = ((value[5] & 0xff) << 24) + ((value[6] & 0xff) << 16) + ((value[7] & 0xff) << 8) + (value[8] & 0xff);
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackMosquitoRepellent(code, isEnable, min, max);
            }
        }
    }

    /**
     * 当前体重信息
     */
    private void callbackWeightData(int error, byte[] value) {
        if (value.length <= 9) {
            return;
        }
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        long time = ((value[0] & 0xff) << 24) + ((value[1] & 0xff) << 16) + ((value[2] & 0xff) << 8) + (value[3] & 0xff);
        int bmi = ((value[4] & 0xff) << 8) + (value[5] & 0xff);
        int weight = ((value[6] & 0xff) << 24) + ((value[7] & 0xff) << 16) + ((value[8] & 0xff) << 8) + (value[9] & 0xff);
        WatchWeightDataBean mWatchWeightDataBean = new WatchWeightDataBean(time, bmi, weight);
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackWeightData(code, mWatchWeightDataBean);
            }
        }
    }

    /**
     * 目标体重信息
     */
    private void callbackTargetWeightData(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isShowWeightUnit = SPWatch.getInstance().getDistanceUnit();
        int targetWeight = ((value[0] & 0xff) << 24) + ((value[1] & 0xff) << 16) + ((value[2] & 0xff) << 8) + (value[3] & 0xff);
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackTargetWeightData(code, isShowWeightUnit, targetWeight);
            }
        }
    }

    /**
     * 称重提醒
     */
    private void callbackWeighingReminder(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        int size = value.length / 4;
        List<WatchWeighingReminderBean> mBleWeighingReminderBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int hour = value[0 + i * 4] & 0xff;
            boolean isEnable = value[0 + i * 4 + 1] == 0x01;
            int state = value[1 + i * 4 + 1] & 0xff;
            int type = value[2 + i * 4 + 1] & 0xff;
            WatchWeighingReminderBean mBleWeighingReminderBean = new WatchWeighingReminderBean(hour, isEnable, state, type);
            mBleWeighingReminderBeans.add(mBleWeighingReminderBean);
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackWeighingReminder(code, mBleWeighingReminderBeans);
            }
        }
    }

    /**
     * 设置定时测温
     */
    private void callbackTimingTemp(int error, byte[] value) {
        int code = -1;
        if (error == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isEnable = (value[0] & 0xff) == 0x01;
        int day = value[1] & 0xff;
        int startHour = value[2] & 0xff;
        int startMin = value[3] & 0xff;
        int endHour = value[4] & 0xff;
        int endMin = value[5] & 0xff;
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackTimingTemp(code, isEnable, day, startHour, startMin, endHour, endMin);
            }
        }
    }

    /**
     * The card bag layout is parsed by ParseWatchData, which also dispatches the result to the
     * general listeners.
     */
    private void callbackCardBag(int error, byte[] value) {
        if (mParseWatchData != null) {
            mParseWatchData.parseCardBag(error, value, mOnCallbackList);
        }
    }

    /**
     * Needs more than six bytes: bytes 0–5 are a MAC read in reverse order as uppercase
     * colon-separated hex, and the rest is the name in the default charset, not trimmed. Shorter
     * values give an empty MAC and name.
     */
    private void callbackBtInfo(int error, byte[] value) {
        StringBuilder macStr = new StringBuilder();
        String name = "";
        if (value.length > 6) {
            byte[] macs = new byte[6];
            System.arraycopy(value, 0, macs, 0, macs.length);
            for (int i = 5; i >= 0; i--) {
                String temp = Integer.toHexString(macs[i] & 0xff).toUpperCase();
                // Pads single-digit hex so every MAC group has two characters: 0x0A becomes "0A".
                if (temp.length() == 1) {
                    macStr.append("0").append(temp);
                } else {
                    macStr.append(temp);
                }
                if (i > 0) {
                    macStr.append(":");
                }
            }
            byte[] names = new byte[value.length - 6];
            System.arraycopy(value, 6, names, 0, names.length);
            name = new String(names);
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackBtInfo(macStr.toString(), name);
            }
        }
    }

    /**
     * Reply kind 16 holds a 16-bit count and a 16-bit size, then 3-byte entries of key plus 16-bit
     * mask. Kind 0 holds 6-byte dial descriptors. Any other kind produces no callback.
     */
    private void callbackCustomizeDial(int error, byte[] value) {
        if (error == 16 && value.length > 3) {
            int number = ((value[0] & 0xff) << 8) + (value[1] & 0xff);
            int size = ((value[2] & 0xff) << 8) + (value[3] & 0xff);
            byte[] dialValue = new byte[value.length - 4];
            System.arraycopy(value, 4, dialValue, 0, dialValue.length);
            int num = dialValue.length / 3;
            TreeMap<Integer, List<Integer>> resultMap = new TreeMap<>();
            // Only whole 3-byte entries are read; the TreeMap keeps keys sorted, and a repeated
            // key replaces the earlier list.
            for (int i = 0; i < num * 3; i = i + 3) {
                List<Integer> list = new ArrayList<>();
                int key = dialValue[i] & 0xff;
                int value2 = ((dialValue[i + 1] & 0xff) << 8) + (dialValue[i + 2] & 0xff);
                // Each set bit b adds its own weight 1 << b, so mask 0x0005 gives [1, 4].
                for (byte b = 0; b < 16; b++) {
                    if (((value2 >> b) & 1) == 1) {
                        list.add((1 << b) & value2);
                    }
                }
                resultMap.put(key, list);
            }
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackCustomizeDial(number, size, resultMap);
                }
            }
        } else if (error == 0) {
            List<WatchCustomizeDialBean> mList = new ArrayList<>();
            if (value.length >= 6) {
                // Each 6-byte descriptor is a dial number, a 16-bit width and a 24-bit height;
                // descriptors equal to one already collected are skipped.
                int number = value.length / 6;
                for (int i = 0; i < number; i++) {
                    int dialNumber = value[6 * i + 0] & 0xff;
                    int width = ((value[6 * i + 1] & 0xff) << 8) + (value[6 * i + 2] & 0xff);
                    int height = ((value[6 * i + 3] & 0xff) << 16) + ((value[6 * i + 4] & 0xff) << 8) + (value[6 * i + 5] & 0xff);
                    WatchCustomizeDialBean mWatchCustomizeDialBean = new WatchCustomizeDialBean(dialNumber, width, height);
                    if (!mList.contains(mWatchCustomizeDialBean)) {
                        mList.add(mWatchCustomizeDialBean);
                    }
                }
            }
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackCustomizeDialInfo(mList);
                }
            }
        }
    }

    /**
     * The last value byte is the bind result for every reply kind. Kind 32 is only logged. Kind
     * 16, or kind 0 with byte 0 equal to zero, carries the bind details. Kind 0 with another byte
     * 0, or kind 48, reports an empty bind and sends a fixed reply.
     */
    private void callbackBind(byte[] values, int error, byte[] value) {
        int bind = value[value.length - 1] & 0xff;
        if (error == 32) {
            String bindStr = bind == 0 ? "" : "";
            L.iw(bindStr);
        } else if (error == 0 || error == 16) {
            if (error == 16 || (value[0] & 0xff) == 0) {
                if (value.length < 5) {
                    return;
                }
                // User id is the 32-bit unsigned value at bytes 1–4, read into a long.
                long userId = ((value[1] & 0xffL) << 24) + ((value[1 + 1] & 0xffL) << 16) + ((value[1 + 2] & 0xffL) << 8) + (value[1 + 3] & 0xffL);
                int length = 6;
                byte[] macs = new byte[length];
                // The MAC occupies bytes 5–10 and is formatted in reverse order, as in
                // callbackBtInfo.
                System.arraycopy(value, 4 + 1, macs, 0, macs.length);
                StringBuilder macStr = new StringBuilder();
                for (int i = length - 1; i >= 0; i--) {
                    String temp = Integer.toHexString(macs[i] & 0xff).toUpperCase();
                    if (temp.length() == 1) {
                        macStr.append("0").append(temp);
                    } else {
                        macStr.append(temp);
                    }
                    if (i > 0) {
                        macStr.append(":");
                    }
                }
                L.iw("" + macStr);

                // Every byte from offset 11 to the end becomes the feature bitmap.
                byte[] valueTmp = new byte[value.length - length - 4 - 1];
                System.arraycopy(value, 1 + 4 + length, valueTmp, 0, valueTmp.length);

                //每一位对应一项功能是否支持
                Map<Integer, Boolean> map = new HashMap<>();
                if (valueTmp.length > 0) {
                    int count = -1;
                    // Bit b of bitmap byte i is stored under key 8*i + b; for example, bytes 01 80
                    // set keys 0 and 15 to true and all others to false.
                    for (int i = 0; i < valueTmp.length; i++) {
                        byte bi = valueTmp[i];
                        for (byte b = 0; b < 8; b++) {
                            boolean bo = ((bi >> b) & 1) == 1;
                            count++;
                            map.put(count, bo);
                        }
                    }
                }

                Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                if (mOnCallbackList != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList) {
                        onCallback.onCallbackBind(bind, userId, map, macStr.toString());
                    }
                }

            } else {
                Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                if (mOnCallbackList != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList) {
                        onCallback.onCallbackBind(bind, 0, new HashMap<>(), "");
                    }
                    // The fixed reply is sent only inside the listener null check and only when
                    // the value has at least four bytes.
                    if (value.length < 4) {
                        return;
                    }
                    // Sent raw through appSendDataToBle with checkCid true, so sendDataToWatch
                    // adds the length field and uses channel 17.
                    appSendDataToBle(new byte[]{0x02, 0x01, 0x30, 0x00}, true);
                }
            }
        } else if (error == 48) {
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackBind(bind, 0, new HashMap<>(), "");
                }
                if (value.length < 4) {
                    return;
                }
                appSendDataToBle(new byte[]{0x02, 0x01, 0x30, 0x00}, true);
            }
        }
    }

    /**
     * The last byte is the login result: 0 marks the session logged in, anything else clears it.
     */
    private void callbackLogin(int error, byte[] value) {
        if (value.length <= 0) {
            return;
        }
        int login = value[value.length - 1] & 0xff;
        if (login == 0) {
            // A second successful login while already logged in does not reach listeners; it asks
            // the watch for current data instead.
            if (mLogged) {
                L.iw("重复收到已登录指令");
                appWriteData(mSendWatchData.appGetCurrentData());
                return;
            }
            mLogged = true;
        } else {
            mLogged = false;
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackLogin(login);
            }
        }
    }

    /**
     * Only reply kind 0 is handled. Listeners are told first, then a fixed pairing acknowledgement
     * is sent as a callback-type frame, but only when the listener set exists.
     */
    private void callbackPair(int error, byte[] value) {
        if (error == 0) {
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackPair();
                }
                appCallbackData(mSendWatchData.getTLVDataBean(new byte[]{0x02, 0x03, 0x00, 0x00}));
            }
        }
    }

    private void callbackPushMessage(int error, byte[] value) {
        if (value.length <= 0) {
            return;
        }
        // The message type is passed on as a signed byte.
        int type = value[0];
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackPushMessage(type);
            }
        }
    }

    /**
     * Byte 0 selects the music sub-frame: 0 is a text result, 1 a request for track info, 2 a play
     * state in byte 1, and 3 a volume in byte 1.
     */
    private void callbackPushMusic(int error, byte[] value) {
        if (value.length <= 0) {
            return;
        }
        int type = value[0] & 0xFF;
        switch (type) {
            case 0://操作结果
                byte[] strBytes = new byte[value.length - 1];
                System.arraycopy(value, 1, strBytes, 0, strBytes.length);
                String str = new String(strBytes);
                // The result text must contain a comma, and its first field is parsed as an int,
                // so "1,ok" gives 1. A non-numeric field throws and is caught in onTLVData.
                if (str.contains(",")) {
                    String[] strs = str.split(",");
                    Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                    if (mOnCallbackList != null) {
                        for (OnWatchDataCallback onCallback : mOnCallbackList) {
                            onCallback.onCallbackPushMusic(Integer.parseInt(strs[0]));
                        }
                    }
                }
                break;
            case 1://获取音乐信息按钮
                Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                if (mOnCallbackList != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList) {
                        onCallback.onCallbackPushMusicInfo();
                    }
                }
                break;
            case 2://音乐播放状态
                int status = value[1] & 0xFF;
                Set<OnWatchDataCallback> mOnCallbackList1 = this.mOnCallbackList;
                if (mOnCallbackList1 != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList1) {
                        onCallback.onCallbackPushMusicChange(status);
                    }
                }
                break;
            case 3://音乐音量
                int volume = value[1] & 0xFF;
                Set<OnWatchDataCallback> mOnCallbackList2 = this.mOnCallbackList;
                if (mOnCallbackList2 != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList2) {
                        onCallback.onCallbackPushMusicVolume(volume);
                    }
                }
                break;
            default:
                L.iw("未匹配的指令:" + type);
                break;
        }
    }

    /**
     * The status byte is forwarded only when at least one value byte is present.
     */
    private void callbackPushWeatherNow(int error, byte[] value) {
        if (value.length >= 1) {
            int status = value[0];
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackPushWeatherNow(status);
                }
            }
        }
    }

    private void callbackPushWeatherFeature(int error, byte[] value) {
        // Reply kind 16 is the watch asking for weather. The sync runs with isBle true, so the
        // result goes back as a callback-type frame; passing null also replaces any listener
        // stored by an earlier sync.
        if (error == 16) {
            L.iw("设备主动请求天气");
            synchronizeLocationAndWeather(null, true);
            return;
        }
        if (value.length >= 1) {
            int status = value[0];
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackPushWeatherFeature(status);
                }
            }
        }
    }

    /**
     * Records are 6 bytes: 32-bit seconds (×1000 to milliseconds), heart rate, then one more byte.
     * A 12-byte value gives two records. Records rejected by isErrorData type 1 are skipped.
     */
    private void callbackHeartData(int error, byte[] value) {
        int length = value.length / 6;
        List<WatchHeartDataBean> mBleHeartDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 6 + 0] & 0xffL) << 24) + ((value[i * 6 + 1] & 0xffL) << 16) + ((value[i * 6 + 2] & 0xffL) << 8) + (value[i * 6 + 3] & 0xffL)) * 1000;
            int data = value[i * 6 + 4] & 0xff;
            int hrv = value[i * 6 + 5];
            if (isErrorData(timestamp, data, 1)) {
                L.i(data + "  timestamp=" + timestamp);
                continue;
            }
            WatchHeartDataBean mBleHeartDataBean = new WatchHeartDataBean(timestamp, data);
            // A record equal to an earlier one replaces it in place, so the list keeps the first
            // position and the latest contents.
            if (mBleHeartDataBeans.contains(mBleHeartDataBean)) {
                for (int j = 0; j < mBleHeartDataBeans.size(); j++) {
                    if (mBleHeartDataBeans.get(j).equals(mBleHeartDataBean)) {
                        mBleHeartDataBeans.set(j, mBleHeartDataBean);
                        break;
                    }
                }
            } else {
                mBleHeartDataBeans.add(mBleHeartDataBean);
            }
        }
        // On reply kind 16, step 1 is deleted on the watch when any record slot arrived, counted
        // before filtering, and then step 2 is requested. Other kinds only notify listeners.
        if (error == 16) {
            if (length > 0) {
                deleteDeviceHistory(1);
            }
            getDeviceHistory(2);
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackHeartData(error, mBleHeartDataBeans);
            }
        }
    }

    /**
     * 错误数据
     * true:错误数据
     * false:正常数据
     */
    private boolean isErrorData(long timestamp, long data, int type) {
        boolean result = false;
        switch (type) {
            case 1:
                if (data >= 0xFF) {
                    result = true;
                }
                break;
            case 2:
                if (data >= 0xFFFF) {
                    result = true;
                }
                break;
            case 3:
                if (data >= 0xFFFFFF) {
                    result = true;
                }
                break;
            case 4:
                if (data >= 0xFFFFFFFFL) {
                    result = true;
                }
                break;
            default:
                break;
        }
        if (!result) {
            if (timestamp < DATA_START_TIME || timestamp > System.currentTimeMillis()) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Records are 10 bytes: time, ssy and szy as 16-bit fields at offsets 4 and 6, then hr and hrv
     * bytes. A record is skipped when either 16-bit field is 0xFFFF or its time is out of range.
     */
    private void callbackBloodPressureData(int error, byte[] value) {
        int length = value.length / 10;
        List<WatchBloodPressureDataBean> mWatchBloodPressureDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 10 + 0] & 0xffL) << 24) + ((value[i * 10 + 1] & 0xffL) << 16) + ((value[i * 10 + 2] & 0xffL) << 8) + (value[i * 10 + 3] & 0xffL)) * 1000;
            int ssy = ((value[i * 10 + 4] & 0xff) << 8) + (value[i * 10 + 5] & 0xff);
            int szy = ((value[i * 10 + 6] & 0xff) << 8) + (value[i * 10 + 7] & 0xff);
            int hr = value[i * 10 + 8] & 0xff;
            int hrv = value[i * 10 + 9] & 0xff;
            if (isErrorData(timestamp, ssy, 2) || isErrorData(timestamp, szy, 2)) {
                L.i(timestamp + "");
                continue;
            }
            WatchBloodPressureDataBean mWatchBloodPressureDataBean = new WatchBloodPressureDataBean(timestamp, ssy, szy, hr, hrv);
            if (mWatchBloodPressureDataBeans.contains(mWatchBloodPressureDataBean)) {
                for (int j = 0; j < mWatchBloodPressureDataBeans.size(); j++) {
                    if (mWatchBloodPressureDataBeans.get(j).equals(mWatchBloodPressureDataBean)) {
                        mWatchBloodPressureDataBeans.set(j, mWatchBloodPressureDataBean);
                        break;
                    }
                }
            } else {
                mWatchBloodPressureDataBeans.add(mWatchBloodPressureDataBean);
            }
        }
        // Reply kind 16 deletes step 2 history when records arrived and moves the chain to step 3.
        if (error == 16) {
            if (length > 0) {
                deleteDeviceHistory(2);
            }
            getDeviceHistory(3);
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackBloodPressureData(error, mWatchBloodPressureDataBeans);
            }
        }
    }

    /**
     * Records are 10 bytes: time, 16-bit oxygen, status, hr, and 16-bit pi. Oxygen and pi are
     * divided by 10, so 975 becomes 97.5.
     */
    private void callbackBloodOxygenData(int error, byte[] value) {
        int length = value.length / 10;
        List<WatchBloodOxygenDataBean> mWatchBloodOxygenDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 10 + 0] & 0xffL) << 24) + ((value[i * 10 + 1] & 0xffL) << 16) + ((value[i * 10 + 2] & 0xffL) << 8) + (value[i * 10 + 3] & 0xffL)) * 1000;
            int blood_oxygen = ((value[i * 10 + 4] & 0xff) << 8) + (value[i * 10 + 5] & 0xff);
            int status = value[i * 10 + 6] & 0xff;
            int hr = value[i * 10 + 7] & 0xff;
            int pi = ((value[i * 10 + 8] & 0xff) << 8) + (value[i * 10 + 9] & 0xff);
            if (isErrorData(timestamp, blood_oxygen, 2)) {
                L.i(timestamp + "");
                continue;
            }
            WatchBloodOxygenDataBean mWatchBloodOxygenDataBean = new WatchBloodOxygenDataBean(timestamp, blood_oxygen / 10f, hr, pi / 10f, status);
            if (mWatchBloodOxygenDataBeans.contains(mWatchBloodOxygenDataBean)) {
                for (int j = 0; j < mWatchBloodOxygenDataBeans.size(); j++) {
                    if (mWatchBloodOxygenDataBeans.get(j).equals(mWatchBloodOxygenDataBean)) {
                        mWatchBloodOxygenDataBeans.set(j, mWatchBloodOxygenDataBean);
                        break;
                    }
                }
            } else {
                mWatchBloodOxygenDataBeans.add(mWatchBloodOxygenDataBean);
            }
        }
        // Reply kind 16 deletes step 3 history when records arrived and moves the chain to step 4.
        if (error == 16) {
            if (length > 0) {
                deleteDeviceHistory(3);
            }
            getDeviceHistory(4);
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackBloodOxygenData(error, mWatchBloodOxygenDataBeans);
            }
        }
    }

    /**
     * Records are 16 bytes of four 32-bit fields: time, step, sport time and calories. A record is
     * dropped for step >= 1048575, step <= 0 or an out-of-range time. The result is sorted using
     * the bean's natural order.
     */
    public void callbackDailyDataOld(int error, byte[] value) {
        L.iw("");
        int length = value.length / 16;
        List<WatchDailyDataBean> mWatchDailyDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 16 + 0] & 0xffL) << 24) + ((value[i * 16 + 1] & 0xffL) << 16) + ((value[i * 16 + 2] & 0xffL) << 8) + (value[i * 16 + 3] & 0xffL)) * 1000;
            long step = ((value[i * 16 + 4] & 0xffL) << 24) + ((value[i * 16 + 5] & 0xffL) << 16) + ((value[i * 16 + 6] & 0xffL) << 8) + (value[i * 16 + 7] & 0xffL);
            long sportTime = ((value[i * 16 + 8] & 0xffL) << 24) + ((value[i * 16 + 9] & 0xffL) << 16) + ((value[i * 16 + 10] & 0xffL) << 8) + (value[i * 16 + 11] & 0xffL);
            long calory = ((value[i * 16 + 12] & 0xffL) << 24) + ((value[i * 16 + 13] & 0xffL) << 16) + ((value[i * 16 + 14] & 0xffL) << 8) + (value[i * 16 + 15] & 0xffL);

            if (step >= 1048575L || step <= 0 || timestamp < DATA_START_TIME || timestamp > System.currentTimeMillis()) {
                L.i(step + "  timestamp=" + timestamp);
                continue;
            }
            WatchDailyDataBean mWatchDailyDataBean = new WatchDailyDataBean(timestamp, step, sportTime, calory);
            if (mWatchDailyDataBeans.contains(mWatchDailyDataBean)) {
                for (int j = 0; j < mWatchDailyDataBeans.size(); j++) {
                    if (mWatchDailyDataBeans.get(j).equals(mWatchDailyDataBean)) {
                        mWatchDailyDataBeans.set(j, mWatchDailyDataBean);
                        break;
                    }
                }
            } else {
                mWatchDailyDataBeans.add(mWatchDailyDataBean);
            }
        }
        Collections.sort(mWatchDailyDataBeans);
        // Both daily replies continue to step 5. The first one to arrive sets mHistoryStepOld, so
        // the second is ignored by the same-step check while step 5 is pending.
        if (error == 16) {
            if (length > 0) {
                deleteDeviceHistory(4);
            }
            getDeviceHistory(5);
        }

        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackDailyDataOld(error, mWatchDailyDataBeans);
            }
        }

        L.iw("");
    }

    /**
     * The same 16-byte layout and filters as callbackDailyDataOld; only the listener method
     * differs.
     */
    public void callbackDailyDataNew(int error, byte[] value) {
        L.iw("");
        int length = value.length / 16;
        List<WatchDailyDataBean> mWatchDailyDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 16 + 0] & 0xffL) << 24) + ((value[i * 16 + 1] & 0xffL) << 16) + ((value[i * 16 + 2] & 0xffL) << 8) + (value[i * 16 + 3] & 0xffL)) * 1000;
            long step = ((value[i * 16 + 4] & 0xffL) << 24) + ((value[i * 16 + 5] & 0xffL) << 16) + ((value[i * 16 + 6] & 0xffL) << 8) + (value[i * 16 + 7] & 0xffL);
            long sportTime = ((value[i * 16 + 8] & 0xffL) << 24) + ((value[i * 16 + 9] & 0xffL) << 16) + ((value[i * 16 + 10] & 0xffL) << 8) + (value[i * 16 + 11] & 0xffL);
            long calory = ((value[i * 16 + 12] & 0xffL) << 24) + ((value[i * 16 + 13] & 0xffL) << 16) + ((value[i * 16 + 14] & 0xffL) << 8) + (value[i * 16 + 15] & 0xffL);

            if (step >= 1048575L || step <= 0 || timestamp < DATA_START_TIME || timestamp > System.currentTimeMillis()) {
                L.i(step + "  timestamp=" + timestamp);
                continue;
            }
            WatchDailyDataBean mWatchDailyDataBean = new WatchDailyDataBean(timestamp, step, sportTime, calory);
            if (mWatchDailyDataBeans.contains(mWatchDailyDataBean)) {
                for (int j = 0; j < mWatchDailyDataBeans.size(); j++) {
                    if (mWatchDailyDataBeans.get(j).equals(mWatchDailyDataBean)) {
                        mWatchDailyDataBeans.set(j, mWatchDailyDataBean);
                        break;
                    }
                }
            } else {
                mWatchDailyDataBeans.add(mWatchDailyDataBean);
            }
        }
        Collections.sort(mWatchDailyDataBeans);
        if (error == 16) {
            if (length > 0) {
                //删除之前的
                deleteDeviceHistory(4);
            }
            getDeviceHistory(5);
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackDailyDataNew(error, mWatchDailyDataBeans);
            }
        }

        L.iw("");
    }

    /**
     * Records are 5 bytes: time and a stage byte. Only the time range is checked, and the list is
     * sorted before dispatch.
     */
    private void callbackSleepData(int error, byte[] value) {
        L.iw("开始解析睡眠");
        int length = value.length / 5;
        List<WatchSleepDataBean> mWatchSleepDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 5 + 0] & 0xffL) << 24) + ((value[i * 5 + 1] & 0xffL) << 16) + ((value[i * 5 + 2] & 0xffL) << 8) + (value[i * 5 + 3] & 0xffL)) * 1000;
            int type = value[i * 5 + 4] & 0xff;
            if (timestamp < DATA_START_TIME || timestamp > System.currentTimeMillis()) {
                L.i(timestamp + "");
                continue;
            }
            WatchSleepDataBean mWatchSleepDataBean = new WatchSleepDataBean(timestamp, type);
            if (mWatchSleepDataBeans.contains(mWatchSleepDataBean)) {
                for (int j = 0; j < mWatchSleepDataBeans.size(); j++) {
                    if (mWatchSleepDataBeans.get(j).equals(mWatchSleepDataBean)) {
                        mWatchSleepDataBeans.set(j, mWatchSleepDataBean);
                        break;
                    }
                }
            } else {
                mWatchSleepDataBeans.add(mWatchSleepDataBean);
            }
        }
        Collections.sort(mWatchSleepDataBeans);
        // Reply kind 16 deletes step 5 history when records arrived and requests step 6.
        if (error == 16) {
            if (length > 0) {
                deleteDeviceHistory(5);
            }
            getDeviceHistory(6);
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSleepData(error, mWatchSleepDataBeans);
            }
        }
        L.iw("");
    }

    /**
     * Records are 28 bytes: time, 32-bit sport time, type, 16-bit step, 32-bit calories and
     * distance, average, max and min heart rate, then 16-bit pace, speed and cadence. Records are
     * not sorted.
     */
    private void callbackSportDataRecord(int error, byte[] value) {
        L.iw("开始解析运动");
        int length = value.length / 28;
        List<WatchSportDataBean> mWatchSportDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 28 + 0] & 0xffL) << 24) + ((value[i * 28 + 1] & 0xffL) << 16) + ((value[i * 28 + 2] & 0xffL) << 8) + (value[i * 28 + 3] & 0xffL)) * 1000;
            int sportTime = ((value[i * 28 + 4] & 0xff) << 24) + ((value[i * 28 + 5] & 0xff) << 16) + ((value[i * 28 + 6] & 0xff) << 8) + (value[i * 28 + 7] & 0xff);
            int sportType = value[i * 28 + 8] & 0xff;
            int step = ((value[i * 28 + 9] & 0xff) << 8) + (value[i * 28 + 10] & 0xff);
            // Calories and distance are widened to long before shifting, so a top byte of 0x80 or
            // more stays positive.
            long cal = ((long) (value[i * 28 + 11] & 0xff) << 24) + ((long) (value[i * 28 + 12] & 0xff) << 16) + ((long) (value[i * 28 + 13] & 0xff) << 8) + (long) (value[i * 28 + 14] & 0xff);
            long distance = ((long) (value[i * 28 + 15] & 0xff) << 24) + ((long) (value[i * 28 + 16] & 0xff) << 16) + ((long) (value[i * 28 + 17] & 0xff) << 8) + (long) (value[i * 28 + 18] & 0xff);
            int heartRateAvg = value[i * 28 + 19] & 0xff;
            int heartRateMax = value[i * 28 + 20] & 0xff;
            int heartRateMin = value[i * 28 + 21] & 0xff;
            int pace = ((value[i * 28 + 22] & 0xff) << 8) + (value[i * 28 + 23] & 0xff);
            int speed = ((value[i * 28 + 24] & 0xff) << 8) + (value[i * 28 + 25] & 0xff);
            int cadenceAvg = ((value[i * 28 + 26] & 0xff) << 8) + (value[i * 28 + 27] & 0xff);

            if (timestamp < DATA_START_TIME || timestamp > System.currentTimeMillis()) {
                L.i(timestamp + "");
                continue;
            }
            WatchSportDataBean mWatchSportDataBean = new WatchSportDataBean(timestamp);
            mWatchSportDataBean.setSportType(sportType);
            mWatchSportDataBean.setSportTime(sportTime);
            mWatchSportDataBean.setStep(step);
            mWatchSportDataBean.setCal(cal);
            mWatchSportDataBean.setDistance(distance);
            mWatchSportDataBean.setHeartRateAvg(heartRateAvg);
            mWatchSportDataBean.setHeartRateMax(heartRateMax);
            mWatchSportDataBean.setHeartRateMin(heartRateMin);
            mWatchSportDataBean.setPace(pace);
            mWatchSportDataBean.setSpeed(speed);
            mWatchSportDataBean.setCadenceAvg(cadenceAvg);
            if (mWatchSportDataBeans.contains(mWatchSportDataBean)) {
                for (int j = 0; j < mWatchSportDataBeans.size(); j++) {
                    if (mWatchSportDataBeans.get(j).equals(mWatchSportDataBean)) {
                        mWatchSportDataBeans.set(j, mWatchSportDataBean);
                        break;
                    }
                }
            } else {
                mWatchSportDataBeans.add(mWatchSportDataBean);
            }
        }
        if (error == 16) {
            if (length > 0) {
                deleteDeviceHistory(6);
            }
            getDeviceHistory(7);
        }

        // Sport listeners are offered the list first. If any returns true, the general listeners
        // are skipped for this frame.
        boolean isCallbackNew = false;
        Set<OnSportDataCallback> mOnSportDataCallbackList = this.mOnSportDataCallbackList;
        if (mOnSportDataCallbackList != null) {
            for (OnSportDataCallback onCallback : mOnSportDataCallbackList) {
                boolean isCallback = onCallback.onCallbackSportDataRecord(error, mWatchSportDataBeans);
                if (isCallback) {
                    isCallbackNew = true;
                }
            }
        }
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null && !isCallbackNew) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackSportDataRecord(error, mWatchSportDataBeans);
            }
        }

        L.iw("结束解析运动");
    }

    /**
     * Live sport frames go only to the sport listener set, through ParseWatchData.
     */
    private void callbackSportData(int error, byte[] value) {
        if (mParseWatchData != null) {
            mParseWatchData.parseSportData(error, value, mOnSportDataCallbackList);
        }
    }

    /**
     * 联系人
     */
    private void callbackPhoneBook(int error, byte[] value) {
        if (value.length > 0) {
            if (error == 16) {
                int type = value[1] & 0xff;
                Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                if (mOnCallbackList != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList) {
                        onCallback.onCallbackPhoneBookType(error, type);
                    }
                }
            } else {
                int type = value[0] & 0xff;
                Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                if (mOnCallbackList != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList) {
                        onCallback.onCallbackPhoneBook(error, type);
                    }
                }
            }
        }
    }

    /**
     * Records are 8 bytes: time, 16-bit value, type, and one byte that is not read. Records with
     * value 0xFFFF or an out-of-range time are skipped.
     */
    private void callbackBloodSugarData(int error, byte[] value) {
        int length = value.length / 8;
        List<WatchBloodSugarDataBean> mWatchBloodSugarDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 8 + 0] & 0xffL) << 24) + ((value[i * 8 + 1] & 0xffL) << 16) + ((value[i * 8 + 2] & 0xffL) << 8) + (value[i * 8 + 3] & 0xffL)) * 1000;
            int bloodSugar = ((value[i * 8 + 4] & 0xff) << 8) + (value[i * 8 + 5] & 0xff);
            int type = value[i * 8 + 6] & 0xff;
            if (isErrorData(timestamp, bloodSugar, 2)) {
                L.i(timestamp + "");
                continue;
            }
            WatchBloodSugarDataBean mWatchBloodSugarDataBean = new WatchBloodSugarDataBean(timestamp, bloodSugar, type);
            if (mWatchBloodSugarDataBeans.contains(mWatchBloodSugarDataBean)) {
                for (int j = 0; j < mWatchBloodSugarDataBeans.size(); j++) {
                    if (mWatchBloodSugarDataBeans.get(j).equals(mWatchBloodSugarDataBean)) {
                        mWatchBloodSugarDataBeans.set(j, mWatchBloodSugarDataBean);
                        break;
                    }
                }
            } else {
                mWatchBloodSugarDataBeans.add(mWatchBloodSugarDataBean);
            }
        }

        if (error == 16) {
            // Unlike the earlier steps, the delete depends on at least one record surviving the
            // filters, not on the raw slot count.
            if (!mWatchBloodSugarDataBeans.isEmpty()) {
                deleteDeviceHistory(7);
            }
            getDeviceHistory(8);
        }

        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackBloodSugarData(error, mWatchBloodSugarDataBeans);
            }
        }
    }

    /**
     * Records use the same 8-byte layout as blood sugar. Temperature is the last history step, so
     * reply kind 16 only deletes and does not request another category.
     */
    public void callbackTempData(int error, byte[] value) {
        int length = value.length / 8;
        List<WatchTempDataBean> mWatchTempDataBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            long timestamp = (((value[i * 8 + 0] & 0xffL) << 24) + ((value[i * 8 + 1] & 0xffL) << 16) + ((value[i * 8 + 2] & 0xffL) << 8) + (value[i * 8 + 3] & 0xffL)) * 1000;
            int temp = ((value[i * 8 + 4] & 0xff) << 8) + (value[i * 8 + 5] & 0xff);
            int type = value[i * 8 + 6] & 0xff;
            if (isErrorData(timestamp, temp, 2)) {
                L.i(timestamp + "");
                continue;
            }
            WatchTempDataBean mWatchTempDataBean = new WatchTempDataBean(timestamp, temp, type);
            if (mWatchTempDataBeans.contains(mWatchTempDataBean)) {
                for (int j = 0; j < mWatchTempDataBeans.size(); j++) {
                    if (mWatchTempDataBeans.get(j).equals(mWatchTempDataBean)) {
                        mWatchTempDataBeans.set(j, mWatchTempDataBean);
                        break;
                    }
                }
            } else {
                mWatchTempDataBeans.add(mWatchTempDataBean);
            }
        }
        // The running flag and timeout were already cleared when step 8 was requested, so nothing
        // here ends the sync.
        if (error == 16) {
            if (!mWatchTempDataBeans.isEmpty()) {
                deleteDeviceHistory(8);
            }
        }

        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onCallbackTempData(error, mWatchTempDataBeans);
            }
        }
    }

    /**
     * Byte 0 is a status, followed by 32-bit step, distance and calories. Listeners receive them
     * in the order status, step, calories, distance, which differs from the wire order.
     */
    private void callbackCurrentData(int error, byte[] value) {
        if (value.length < 12) {
            return;
        }
        int status = value[0] & 0xff;
        long step = ((value[1] & 0xffL) << 24) + ((value[2] & 0xffL) << 16) + ((value[3] & 0xffL) << 8) + (value[4] & 0xffL);
        long distance = ((value[5] & 0xffL) << 24) + ((value[6] & 0xffL) << 16) + ((value[7] & 0xffL) << 8) + (value[8] & 0xffL);
        long cal = ((value[9] & 0xffL) << 24) + ((value[10] & 0xffL) << 16) + ((value[11] & 0xffL) << 8) + (value[12] & 0xffL);
        L.iw(String.format(Locale.US, "", status, step, cal, distance));
        // The values are forwarded only when step is under 1048575 and distance and calories are
        // not all-ones; otherwise the step value is just logged.
        if (step < 1048575L && distance < 0xFFFFFFFFL && cal < 0xFFFFFFFFL) {
            Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
            if (mOnCallbackList != null) {
                for (OnWatchDataCallback onCallback : mOnCallbackList) {
                    onCallback.onCallbackCurrentData(status, step, cal, distance);
                }
            }
        } else {
            L.iw(step + "");
        }
    }

    /**
     * Heart-rate test frames go to the heart-rate listener set, through ParseWatchData.
     */
    private void callbackTestHeartRate(byte[] values, int error, byte[] value) {
        if (mParseWatchData != null) {
            mParseWatchData.parseTestHeartRate(error, value, mOnWatchHeartRateCallbacks);
        }
    }

    /**
     * Only reply kind 0 with sub-command 0 is handled. The state in byte 1 goes to listeners, then
     * the frame is echoed back with a 0 result, or with 1 if a listener throws.
     */
    private void callbackCameraControl(byte[] values, int error, byte[] value) {
        if (error == 0) {
            int cmd = value[0] & 0xFF;
            if (cmd != 0) {
                //不支持拍照控制ACK指令
                return;
            }
            try {
                int status = value[1] & 0xFF;
                Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                if (mOnCallbackList != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList) {
                        onCallback.onCallbackCameraControl(status);
                    }
                }
                appCallbackDataReturn(values, (byte) 0);
            } catch (Exception ex) {
                ex.printStackTrace();
                appCallbackDataReturn(values, (byte) 1);
            }
        }
    }

    /**
     * Queues fourteen query commands in one sendDataToTLV call. Each reply then arrives through
     * onTLVData and is decoded by its own handler, so this needs the listeners registered
     * beforehand.
     */
    public void initData() {
        List<TLVDataBean> mTLVDataBeans = new ArrayList<>();
        mTLVDataBeans.add(mSendWatchData.appGetMetric());
        mTLVDataBeans.add(mSendWatchData.appGetStepTarget());
        mTLVDataBeans.add(mSendWatchData.appGetAntiLost());
        mTLVDataBeans.add(mSendWatchData.appGetShake());
        mTLVDataBeans.add(mSendWatchData.appGetBackLight());
        mTLVDataBeans.add(mSendWatchData.appGetSystemVersion());
        mTLVDataBeans.add(mSendWatchData.appGetDisturb());
        mTLVDataBeans.add(mSendWatchData.appGetHandLight());
        mTLVDataBeans.add(mSendWatchData.appGetHourSystem());
        mTLVDataBeans.add(mSendWatchData.appGetWeatherUnit());
        mTLVDataBeans.add(mSendWatchData.appGetIcType());
        mTLVDataBeans.add(mSendWatchData.appGetTimingTemp());
        mTLVDataBeans.add(mSendWatchData.appGetCurrentData());
        mTLVDataBeans.add(mSendWatchData.appGetContactsData());
        sendDataToTLV(mTLVDataBeans, false);
    }

    public void appGetIcType() {
        appWriteData(mSendWatchData.appGetIcType());
    }

    /**
     * Firmware update status query: the send type, image type and package size are encoded by
     * SendWatchData.
     */
    public void appGetUpdateStatus(int sendType, long type, int sizePackage) {
        L.i("");
        appWriteData(mSendWatchData.appGetUpdateStatus(sendType, type, sizePackage));
    }

    /**
     * Sends the image checksum with the same send type used for the status query.
     */
    public void appSetCrc32(int sendType, long crc32) {
        L.i(crc32 + "");
        appWriteData(mSendWatchData.appSetCrc32(sendType, crc32));
    }

    /**
     * SendWatchData encodes the given time value; replies come back as control commands 1 or 2.
     */
    public void appSetSystemTime(long startDay) {
        appWriteData(mSendWatchData.appSetSystemTime(startDay));
    }

    public void appGetSystemTime() {
        appWriteData(mSendWatchData.appGetSystemTime());
    }

    public void appGetSystemBattery() {
        appWriteData(mSendWatchData.appGetSystemBattery());
    }

    public void appGetSystemVersion() {
        appWriteData(mSendWatchData.appGetSystemVersion());
    }

    public void appGetSystemMac() {
        appWriteData(mSendWatchData.appGetSystemMac());
    }

    /**
     * Replies are decoded by callbackUser, which halves the raw weight and stride values.
     */
    public void appSetUser(int sex, int age, int height, int weight) {
        appWriteData(mSendWatchData.appSetUser(sex, age, height, weight));
    }

    public void appGetUser() {
        appWriteData(mSendWatchData.appGetUser());
    }

    /**
     * The watch reports the goal back masked to 31 bits in callbackStepTarget.
     */
    public void appSetStepTarget(int target) {
        appWriteData(mSendWatchData.appSetStepTarget(target));
    }

    public void appGetStepTarget() {
        appWriteData(mSendWatchData.appGetStepTarget());
    }

    public void appSetBackLight(int brightness) {
        appWriteData(mSendWatchData.appSetBackLight(brightness));
    }

    public void appGetBackLight() {
        appWriteData(mSendWatchData.appGetBackLight());
    }

    public void appSetSedentary(boolean isEnable, int period, int startTime1, int startTime1Min, int startTime2, int startTime2Min) {
        appWriteData(mSendWatchData.appSetSedentary(isEnable, period, startTime1, startTime1Min, startTime2, startTime2Min));
    }

    public void appGetSedentary() {
        appWriteData(mSendWatchData.appGetSedentary());
    }

    /**
     * The list gives the periods that callbackDisturb later parses back in 5-byte groups.
     */
    public void appSetDisturb(boolean isOpen, List<WatchNoDisturbBean> time) {
        appWriteData(mSendWatchData.appSetDisturb(isOpen, time));
    }

    public void appGetDisturb() {
        appWriteData(mSendWatchData.appGetDisturb());
    }

    public void appSetShake(int status) {
        appWriteData(mSendWatchData.appSetShake(status));
    }

    public void appGetShake() {
        appWriteData(mSendWatchData.appGetShake());
    }

    public void appSetHandLight(boolean isEnable, int startTime1, int startMonitoring1, int endTime1, int endMonitoring1) {
        appWriteData(mSendWatchData.appSetHandLight(isEnable, startTime1, startMonitoring1, endTime1, endMonitoring1));
    }

    public void appGetHandLight() {
        appWriteData(mSendWatchData.appGetHandLight());
    }

    public void appSetSleep(boolean isEnable) {
        appWriteData(mSendWatchData.appSetSleep(isEnable));
    }

    public void appGetSleep() {
        appWriteData(mSendWatchData.appGetSleep());
    }

    public void appSetHourSystem(boolean is12) {
        appWriteData(mSendWatchData.appSetHourSystem(is12));
    }

    public void appGetHourSystem() {
        appWriteData(mSendWatchData.appGetHourSystem());
    }

    /**
     * 设置语言
     *
     * @param language
     */
    public void appSetLanguage(String language) {
        // Maps the language string to a watch id before encoding; unmapped strings get whatever id
        // WatchLanguageUtils returns.
        int languageTemp = WatchLanguageUtils.getLanguageId(language);
        appWriteData(mSendWatchData.appSetLanguage(languageTemp));
    }

    public void appGetLanguage() {
        appWriteData(mSendWatchData.appGetLanguage());
    }

    /**
     * Add, move and delete alarm commands are acknowledged through the alarm branches of
     * callbackAlarm.
     */
    public void appAddAlarm(WatchBleAlarmBean mWatchBleAlarmBean) {
        appWriteData(mSendWatchData.appAddAlarm(mWatchBleAlarmBean));
    }

    public void appMoveAlarm(WatchBleAlarmBean mWatchBleAlarmBean) {
        appWriteData(mSendWatchData.appMoveAlarm(mWatchBleAlarmBean));
    }

    public void appDeleteAlarm(int index) {
        appWriteData(mSendWatchData.appDeleteAlarm(index));
    }

    public void appGetAlarmAll() {
        // Uses index 0xFF with appGetAlarm, the value this method sends for the whole alarm set.
        appGetAlarm(0xFF);
    }

    public void appGetAlarm(int index) {
        appWriteData(mSendWatchData.appGetAlarm(index));
    }

    public void appSetMetric(int metric) {
        appWriteData(mSendWatchData.appSetMetric(metric));
    }

    public void appGetMetric() {
        appWriteData(mSendWatchData.appGetMetric());
    }

    public void appSetWeatherUnit(int unit) {
        appWriteData(mSendWatchData.appSetWeatherUnit(unit));
    }

    public void appGetWeatherUnit() {
        appWriteData(mSendWatchData.appGetWeatherUnit());
    }

    /**
     * Sends the acknowledgement only while the watch has reported find-phone active, then clears
     * the flag so repeated calls send nothing.
     */
    public void appCloseFindPhone() {
        if (this.mFindPhoneStatus) {
            this.mFindPhoneStatus = false;
            appCallbackData(mSendWatchData.appCloseFindPhoneAck());
        }
    }

    /**
     * 发送App信息到表端
     *
     * @param sendApp     : 是否发送信息
     * @param appInfoList : app分类
     */
    public void sendMessageSwitch(boolean sendApp, List<? extends AppInfoBean> appInfoList) {
        // SendWatchData encodes the app categories and the on/off switch into a single command.
        appWriteData(mSendWatchData.sendMessageSwitch(sendApp, appInfoList));
    }

    public void appSetAntiLost(boolean isOpen) {
        appWriteData(mSendWatchData.appSetAntiLost(isOpen));
    }

    public void appGetAntiLost() {
        appWriteData(mSendWatchData.appGetAntiLost());
    }

    public void appSetTimingHeart(boolean isEnable, int period, int startTime1, int startTime1Min, int startTime2, int startTime2Min) {
        appWriteData(mSendWatchData.appSetTimingHeart(isEnable, period, startTime1, startTime1Min, startTime2, startTime2Min));
    }

    public void appGetTimingHeart() {
        appWriteData(mSendWatchData.appGetTimingHeart());
    }

    /**
     * The wear reply comes back through callbackWear.
     */
    public void appSetWearingMethod(boolean isLeftHand) {
        appWriteData(mSendWatchData.appSetWearingMethod(isLeftHand));
    }

    public void appGetWearingMethod() {
        appWriteData(mSendWatchData.appGetWearingMethod());
    }

    public void appSetDrinkWater(boolean isEnable, int period, int startTime1, int startTime1Min, int endTime1, int endTime1Min) {
        appWriteData(mSendWatchData.appSetDrinkWater(isEnable, period, startTime1, startTime1Min, endTime1, endTime1Min));
    }

    public void appGetDrinkWater() {
        appWriteData(mSendWatchData.appGetDrinkWater());
    }

    public void appSetBloodSugarMonitoring(boolean isEnable, int period, int startTime1, int startTime1Min, int endTime1, int endTime1Min) {
        appWriteData(mSendWatchData.appSetBloodSugarMonitoring(isEnable, period, startTime1, startTime1Min, endTime1, endTime1Min));
    }

    public void appGetBloodSugarMonitoring() {
        appWriteData(mSendWatchData.appGetBloodSugarMonitoring());
    }

    public void appSetBloodSugarCalibration(int calibration1, int calibration2, int calibration3) {
        appWriteData(mSendWatchData.appSetBloodSugarCalibration(calibration1, calibration2, calibration3));
    }

    public void appGetBloodSugarCalibration() {
        appWriteData(mSendWatchData.appGetBloodSugarCalibration());
    }

    public void appSetFindWatch(boolean isFind) {
        appWriteData(mSendWatchData.appSetFindWatch(isFind));
    }

    /**
     * The dial id is a long, matching the 32-bit unsigned ids reported by callbackDial.
     */
    public void appSetCurrentDial(long index) {
        appWriteData(mSendWatchData.appSetCurrentDial(index));
    }

    public void appGetDialList() {
        appWriteData(mSendWatchData.appGetDialList());
    }

    public void appSetResetWatch() {
        appWriteData(mSendWatchData.appSetResetWatch());
    }

    /**
     * The watch reports SOS data back as a 20-byte name field followed by the number, as parsed in
     * callbackSosInfo.
     */
    public void appSetSos(String named, String phone) {
        appWriteData(mSendWatchData.appSetSos(named, phone));
    }

    public void appDeleteSos(String phone) {
        appWriteData(mSendWatchData.appDeleteSos(phone));
    }

    public void appGetSos() {
        appWriteData(mSendWatchData.appGetSos());
    }

    /**
     * 设置重置密码
     *
     * @param password
     */
    public void appSetResetPassword(String password) {
        appWriteData(mSendWatchData.appSetResetPassword(password));
    }

    /**
     * 设置是否打开广播
     *
     * @param isOpen
     */
    public void appSetBroadcastSwitch(boolean isOpen) {
        appWriteData(mSendWatchData.appSetBroadcastSwitch(isOpen));
    }

    /**
     * 设置月经期提醒
     */
    public void appSetMenstrualPeriod(boolean isEnable, int cycle, int period, int year, int month, int day) {
        appWriteData(mSendWatchData.appSetMenstrualPeriod(isEnable, cycle, period, year, month, day));
    }

    /**
     * 设置电子驱蚊仪上下限参数
     */
    public void appSetMosquitoRepellent(boolean isEnable, int min, int max) {
        appWriteData(mSendWatchData.appSetMosquitoRepellent(isEnable, min, max));
    }

    public void appGetMosquitoRepellent() {
        appWriteData(mSendWatchData.appGetMosquitoRepellent());
    }

    /**
     * Sends the list of weight records encoded by SendWatchData.
     */
    public void appSetWeightData(List<WatchWeightDataBean> watchWeightDataBeans) {
        appWriteData(mSendWatchData.appSetWeightData(watchWeightDataBeans));
    }

    public void appGetNowWeightData() {
        appWriteData(mSendWatchData.appGetNowWeightData());
    }

    /**
     * 设置目标体重
     *
     * @param targetWeight
     */
    public void appSetTargetWeightData(int targetWeight) {
        appWriteData(mSendWatchData.appSetTargetWeightData(targetWeight));
    }

    public void appSetWeighingReminder(List<WatchWeighingReminderBean> bleWeighingReminderBeans) {
        appWriteData(mSendWatchData.appSetWeighingReminder(bleWeighingReminderBeans));
    }

    public void appGetWeighingReminder() {
        appWriteData(mSendWatchData.appGetWeighingReminder());
    }

    public void appSetTimingTemp(boolean isEnable, int day, int startHour, int startMin, int endtHour, int endMin) {
        appWriteData(mSendWatchData.appSetTimingTemp(isEnable, day, startHour, startMin, endtHour, endMin));
    }

    public void appGetTimingTemp() {
        appWriteData(mSendWatchData.appGetTimingTemp());
    }

    /**
     * Card bag replies are decoded by ParseWatchData.parseCardBag.
     */
    public void appSetQrCodeCardBag(int start, int item, String qrCode1, String qrCode2) {
        appWriteData(mSendWatchData.appSetQrCodeCardBag(start, item, qrCode1, qrCode2));
    }

    public void appGetQrCodeCardBag() {
        appWriteData(mSendWatchData.appGetQrCodeCardBag());
    }

    public void appGetBtInfo() {
        appWriteData(mSendWatchData.appGetBtInfo());
    }

    public void appGetCustomizeDialInfo() {
        appWriteData(mSendWatchData.appGetCustomizeDialInfo());
    }

    /**
     * Descriptors use the dial number, width and height that callbackCustomizeDial decodes in
     * 6-byte groups.
     */
    public void appSetCustomizeDialInfo(List<WatchCustomizeDialBean> list) {
        appWriteData(mSendWatchData.appSetCustomizeDialInfo(list));
    }

    public void appSetTestHeartRate(boolean isHr, boolean isWrite) {
        appWriteData(mSendWatchData.appSetTestHeartRate(isHr, isWrite));
    }

    /**
     * 回调ACK
     */
    public void appSetTestHeartRateProceed() {
        // Uses appCallbackData, the callback-type channel, so the watch treats it as an answer
        // rather than a new command.
        appCallbackData(mSendWatchData.appSetTestHeartRateProceed());
    }

    public void appGetTestHeartRate() {
        appWriteData(mSendWatchData.appGetTestHeartRate());
    }

    /**
     * Bind and unbind replies come back through callbackBind with the user id at bytes 1–4.
     */
    public void appBind(long userId) {
        appWriteData(mSendWatchData.appBind(userId));
    }

    public void appUnBind(long userId) {
        appWriteData(mSendWatchData.appUnBind(userId));
    }

    /**
     * Callback-type acknowledgement, sent like the other ACKs through appCallbackData.
     */
    public void appBindAck() {
        appCallbackData(mSendWatchData.appBindAck());
    }

    public void getAppBindInfo() {
        appWriteData(mSendWatchData.getAppBindInfo());
    }

    /**
     * The watch answers with a login frame decoded by callbackLogin, which also updates mLogged.
     */
    public void appLogin(long userId) {
        appWriteData(mSendWatchData.appLogin(userId));
    }

    public void appUnLogin() {
        appWriteData(mSendWatchData.appUnLogin());
    }

    public void appPair() {
        appWriteData(mSendWatchData.appPair());
    }

    /**
     * 发送消息通知
     */
    public void appPushMessage(long timestamp, int msgType, int status, String title, String msg) {
        // SendWatchData encodes the timestamp, type, status, title and body into one message
        // frame.
        appWriteData(mSendWatchData.appPushMessage(timestamp, msgType, status, title, msg));
    }

    /**
     * 发送音乐控制
     *
     * @param status      音乐状态
     * @param musicNowSed 当前歌曲时间点
     * @param musicAllSec 当前歌曲时长
     * @param volume      当前音量
     */
    public void appPushMusicStatus(int status, float musicNowSed, float musicAllSec, float volume) {
        appWriteData(mSendWatchData.appPushMusicStatus(status, musicNowSed, musicAllSec, volume));
    }

    /**
     * 发送音乐信息
     */
    public void appPushMusicInfo(boolean headsetExistence, String musicNama, String singerName, int parametersChange) {
        appWriteData(mSendWatchData.appPushMusicInfo(headsetExistence, musicNama, singerName, parametersChange));
    }

    /**
     * 发送天气
     *
     * @param locationName : 区域名称
     * @param weatherList  : 未来天气列表
     */
    public void appPushWeather(String locationName, List<WatchBleWeatherBean> weatherList, boolean isBle) {
        // Weather requested by the watch is answered on the callback-type channel; weather the app
        // starts is written as an ordinary command.
        if (isBle) {
            appCallbackData(mSendWatchData.appPushWeather(locationName, weatherList));
        } else {
            appWriteData(mSendWatchData.appPushWeather(locationName, weatherList));
        }
    }

    /**
     * 发送导航信息
     */
    public void appPushNavigationInfo(int isNavigation, int navigationType, int pointsToSurplus, int roadsToMeters, int roadsToHour
            , int roadsToMinutes, double roadsToSec, String nextRoadName) {
        // Seconds are scaled by 100 and truncated to an int, so 12.345 s becomes 1234.
        appWriteData(mSendWatchData.appPushNavigationInfo(isNavigation, navigationType, pointsToSurplus, roadsToMeters,
                roadsToHour, roadsToMinutes, (int) (roadsToSec * 100), nextRoadName));
    }

    /**
     * 发送导航开始
     */
    public void appPushNavigationInfoStart() {
        // Navigation start: the first argument is 1 and every other field is zero or empty.
        appPushNavigationInfo(1, 0, 0, 0, 0, 0, 0, "");
    }

    /**
     * 发送导航结束
     */
    public void appPushNavigationInfoStop() {
        // Navigation stop: the first argument is 0 and every other field is zero or empty.
        appPushNavigationInfo(0, 0, 0, 0, 0, 0, 0, "");
    }

    /**
     * True from getDeviceHistory() until step 8 is reached or the 60-second timeout fires; while
     * true, new sync requests are refused.
     */
    private boolean mRefreshHistoryStatus = false;

    /**
     * Starts a full history sync. Calls made while a sync is running are refused. The timeout is
     * armed before step 1, so a chain that stops halfway is reset after 60 s.
     */
    public void getDeviceHistory() {
        if (mRefreshHistoryStatus) {
            L.e("已经在刷新历史记录状态了!");
            return;
        }
        mHandler.sendEmptyMessageDelayed(HISTORY_TIME_OUT, HISTORY_TIME_OUT_TIME);
        mRefreshHistoryStatus = true;
        L.iw("读取历史记录开始");
        getDeviceHistory(1);
    }

    /**
     * Last step requested in the chain, or -1 when idle; it blocks a second request for the same
     * step, such as the duplicate from the two daily replies.
     */
    private int mHistoryStepOld = -1;

    /**
     * 读取历史数据
     * 设备不支持某一类数据时，继续读取下一类
     *
     * @param i 步骤
     */
    public void getDeviceHistory(int i) {
        // Repeating the current step is ignored, so callbacks that report the same next step twice
        // send only one request.
        if (mHistoryStepOld == i) {
            return;
        }
        mHistoryStepOld = i;
        // The cases deliberately fall through. Each case records its step and, when the watch
        // supports that category, sends the request and returns; otherwise it moves on to the next
        // category. For example, with only sleep supported, a call with 1 passes steps 1–4 and
        // asks for sleep at step 5.
        switch (i) {
            case 0://心率
            // Steps 0 and 1 both start with heart rate.
            case 1://心率
                mHistoryStepOld = 1;
                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_HEART_DATA)) {
                    L.iw("第一步:读取心率数据");
                    appGetHeartData();
                    return;
                }
            case 2://血压
                mHistoryStepOld = 2;
                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_DATA)) {
                    L.iw("");
                    appGetBloodPressureData();
                    return;
                }
            case 3://血氧
                mHistoryStepOld = 3;
                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_BLOOD_OXYGEN_DATA)) {
                    L.iw("");
                    appGetBloodOxygenData();
                    return;
                }
            case 4://日常数据
                mHistoryStepOld = 4;
                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_DAILY_DATA)) {
                    L.iw("");
                    appGetDailyData();
                    return;
                }
            case 5://睡眠
                mHistoryStepOld = 5;
                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_SLEEP_DATA)) {
                    L.iw("");
                    appGetSleepData();
                    return;
                }
            case 6://运动
                mHistoryStepOld = 6;
                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_SPORT_DATA_RECORD)) {
                    L.iw("");
                    appGetSportDataRecord();
                    return;
                }
            case 7://血糖
                mHistoryStepOld = 7;
                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_DATA)) {
                    L.iw("");
                    appGetBloodSugarData();
                    return;
                }
            case 8://温度
                mHistoryStepOld = 8;
                // Reaching step 8 ends the sync: the timeout is cancelled and the running flag is
                // cleared, whether or not temperature is then requested.
                mHandler.removeMessages(HISTORY_TIME_OUT);
                mRefreshHistoryStatus = false;
                if (WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_TEMP_DATA)) {
                    L.iw("");
                    appGetTempData();
                    return;
                }
                // With no temperature support, listeners get an empty temperature list with kind 0
                // as the completion signal.
                Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
                if (mOnCallbackList != null) {
                    for (OnWatchDataCallback onCallback : mOnCallbackList) {
                        onCallback.onCallbackTempData(0, new ArrayList<>());
                    }
                }
                L.iw("读取历史记录完成");
                break;
            default:
                break;
        }
        // Reached after step 8 finishes without a request, or for an unknown step; resetting to -1
        // lets the next sync begin at step 1.
        L.i("未匹配的指令/不支持的类型:步骤" + i);
        mHistoryStepOld = -1;
    }

    /**
     * Maps a history step to its delete command. Steps 0 and 1 both delete heart data, step 4
     * deletes both daily stores, and unknown steps are only logged.
     */
    public void deleteDeviceHistory(int i) {
        switch (i) {
            case 0:
            case 1:
                appDeleteHeartData();
                break;
            case 2:
                appDeleteBloodPressureData();
                break;
            case 3:
                appDeleteBloodOxygenData();
                break;
            case 4:
                appDeleteDailyData();
                break;
            case 5:
                appDeleteSleepData();
                break;
            case 6:
                appDeleteSportDataRecord();
                break;
            case 7:
                appDeleteBloodSugarData();
                break;
            case 8:
                appDeleteTempData();
                break;
            default:
                L.i("未匹配的指令:" + i);
                break;
        }
    }

    /**
     * 获取心率数据
     */
    private void appGetHeartData() {
        appWriteData(mSendWatchData.appGetHeartData());
    }

    private void appDeleteHeartData() {
        appWriteData(mSendWatchData.appDeleteHeartData());
    }

    private void appGetBloodPressureData() {
        appWriteData(mSendWatchData.appGetBloodPressureData());
    }

    private void appDeleteBloodPressureData() {
        appWriteData(mSendWatchData.appDeleteBloodPressureData());
    }

    private void appGetBloodOxygenData() {
        appWriteData(mSendWatchData.appGetBloodOxygenData());
    }

    private void appDeleteBloodOxygenData() {
        appWriteData(mSendWatchData.appDeleteBloodOxygenData());
    }

    /**
     * Two requests go out together, and their replies arrive as data commands 4 and 12, both of
     * which continue the chain to step 5.
     */
    private void appGetDailyData() {
        //获取老的日常数据
        appWriteData(mSendWatchData.appGetDailyDataOld());
        //获取新的日常数据
        appWriteData(mSendWatchData.appGetDailyDataNew());
    }

    /**
     * Clears the old and new daily stores together, because both share history step 4.
     */
    private void appDeleteDailyData() {
        appWriteData(mSendWatchData.appDeleteDailyDataOld());
        appWriteData(mSendWatchData.appDeleteDailyDataNew());
    }

    private void appGetSleepData() {
        appWriteData(mSendWatchData.appGetSleepData());
    }

    private void appDeleteSleepData() {
        appWriteData(mSendWatchData.appDeleteSleepData());
    }

    private void appGetSportDataRecord() {
        appWriteData(mSendWatchData.appGetSportDataRecord());
    }

    private void appDeleteSportDataRecord() {
        appWriteData(mSendWatchData.appDeleteSportDataRecord());
    }

    /**
     * Live sport data replies reach only the sport listeners, through callbackSportData.
     */
    public void appGetSportData() {
        appWriteData(mSendWatchData.appGetSportData());
    }

    public void appSetSportData(int type, WatchSportDataBean mWatchSportDataBean) {
        appWriteData(mSendWatchData.appSetSportData(type, mWatchSportDataBean));
    }

    /**
     * Wraps a single contact in a one-element list so both overloads share one encoder.
     */
    public void appAddContactsData(boolean isClear, WatchContactsDataBean mWatchContactsDataBean) {
        List<WatchContactsDataBean> mWatchContactsDataBeans = new ArrayList<>();
        mWatchContactsDataBeans.add(mWatchContactsDataBean);
        appAddContactsData(isClear, mWatchContactsDataBeans);
    }

    public void appAddContactsData(boolean isClear, List<WatchContactsDataBean> mWatchContactsDataBeans) {
        appWriteData(mSendWatchData.appAddContactsData(isClear, mWatchContactsDataBeans));
    }

    public void appDeleteContactsData(String phone) {
        appWriteData(mSendWatchData.appDeleteContactsData(phone));
    }

    public void appGetContactsData() {
        appWriteData(mSendWatchData.appGetContactsData());
    }

    private void appGetBloodSugarData() {
        appWriteData(mSendWatchData.appGetBloodSugarData());
    }

    private void appDeleteBloodSugarData() {
        appWriteData(mSendWatchData.appDeleteBloodSugarData());
    }

    private void appGetTempData() {
        appWriteData(mSendWatchData.appGetTempData());
    }

    private void appDeleteTempData() {
        appWriteData(mSendWatchData.appDeleteTempData());
    }

    public void appGetCurrentData() {
        appWriteData(mSendWatchData.appGetCurrentData());
    }

    /**
     * 相机拍照开关
     */
    public void appSetCameraControl(int status) {
        appWriteData(mSendWatchData.appSetCameraControl(status));
    }

    /**
     * 同步位置和天气
     *
     * @param listener
     */
    public void synchronizeLocationAndWeather(WatchWeatherUtils.OnWeatherListener listener) {
        // App-initiated sync: stores the caller's listener and answers on the ordinary command
        // channel.
        mListener = listener;
        synchronizeLocationAndWeather(listener, false);
    }

    /**
     * Looks up location and weather for mLocale. Each result is pushed to the watch first, then
     * forwarded to whichever listener mListener holds at that moment. isBle selects the callback
     * channel when the watch made the request.
     */
    public void synchronizeLocationAndWeather(WatchWeatherUtils.OnWeatherListener listener, boolean isBle) {
        mListener = listener;
        if (mWatchWeatherUtils == null) {
            mWatchWeatherUtils = WatchWeatherUtils.getInstance();
        }
        mWatchWeatherUtils.synchronizeLocationAndWeather(mLocale, new WatchWeatherUtils.OnWeatherListener() {
            @Override
            public void onWeatherList(String locationName, List<WatchBleWeatherBean> weatherList) {
                appPushWeather(locationName, weatherList, isBle);
                if (mListener != null) {
                    mListener.onWeatherList(locationName, weatherList);
                }
            }

            @Override
            public void onWeather(String locationName, WatchBleWeatherBean weather) {
                // Wraps the single weather entry in a one-element list so appPushWeather can send
                // it like a forecast.
                appPushWeather(locationName, new ArrayList<WatchBleWeatherBean>() {{
                    add(weather);
                }}, isBle);
                if (mListener != null) {
                    mListener.onWeather(locationName, weather);
                }
            }
        });
    }

    /**
     * Builds the BigDecimal from the float's exact binary value and rounds half-up to the given
     * digits; 70.5 stays 70.5, and a value just above 70.25 becomes 70.3.
     */
    private float getPreFloat(float value, int fractionDigits) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(fractionDigits, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * A null bean is ignored; every app command goes through here with type 0 handling in the base
     * class.
     */
    private void appWriteData(TLVDataBean tlvDataBean) {
        if (tlvDataBean != null) {
            sendDataToTLV(tlvDataBean, false);
        }
    }

    /**
     * A null or empty batch is ignored, so initData never sends an empty request.
     */
    private void appWriteData(List<TLVDataBean> tlvDataBean) {
        if (tlvDataBean != null && tlvDataBean.size() > 0) {
            sendDataToTLV(tlvDataBean, false);
        }
    }

    /**
     * Type 17 marks the frame as a reply to the watch rather than a new command.
     */
    private void appCallbackData(TLVDataBean tlvDataBean) {
        sendDataToTLV(17, tlvDataBean, false);
    }

    /**
     * Builds a reply from a received frame: the 3-byte header is kept, the 2-byte length at 3–4 is
     * dropped, the value bytes are copied, and the last byte is overwritten with the result. For
     * example, [t0 t1 t2 L0 L1 v0 v1] becomes [t0 t1 t2 v0 v1 err]. The frame needs at least five
     * bytes.
     */
    private void appCallbackDataReturn(byte[] values, byte error) {
        byte[] result = new byte[values.length - 1];
        System.arraycopy(values, 0, result, 0, 3);
        System.arraycopy(values, 5, result, 3, values.length - 5);
        result[result.length - 1] = error;
        appSendDataToBle(result, true);
    }

    /**
     * Every listener sees the raw bytes through onSend before the OTA check, so logging still
     * works during OTA even though nothing is written.
     */
    private void appSendDataToBle(byte[] value, boolean checkCid) {
        Set<OnWatchDataCallback> mOnCallbackList = this.mOnCallbackList;
        if (mOnCallbackList != null) {
            for (OnWatchDataCallback onCallback : mOnCallbackList) {
                onCallback.onSend(value);
            }
        }
        if (!mOtaStatus) {
            sendDataToWatch(value, checkCid);
        } else {
            L.i("");
        }
    }

    /**
     * Inserts a 2-byte big-endian payload length after the 3-byte header. A 4-byte input becomes a
     * 6-byte frame whose length field is 00 01, followed by the one payload byte. This is the
     * inverse of the stripping done in appCallbackDataReturn.
     */
    protected void sendDataToWatch(byte[] value, boolean checkCid) {
        byte[] writeData = new byte[value.length + 2];
        System.arraycopy(value, 0, writeData, 0, 3);
        //插入两字节的数据长度
        byte[] dataLength = new byte[2];
        dataLength[1] = (byte) (writeData.length - 5);
        dataLength[0] = (byte) (writeData.length - 5 >> 8);

        System.arraycopy(dataLength, 0, writeData, 3, 2);
        System.arraycopy(value, 3, writeData, 5, writeData.length - 5);

        // checkCid picks channel 17 (callback type) or 1 for the base class's sendZalvotiaData.
        sendZalvotiaData(checkCid ? 17 : 1, writeData, false);
    }

    /**
     * Creates the set on first use; the HashSet is not synchronized, so registration and dispatch
     * are expected on the same thread.
     */
    public void addOnCallback(OnWatchDataCallback onCallback) {
        if (mOnCallbackList == null) {
            mOnCallbackList = new HashSet<>();
        }
        mOnCallbackList.add(onCallback);
    }

    public void removeOnCallback(OnWatchDataCallback onCallback) {
        if (mOnCallbackList != null) {
            mOnCallbackList.remove(onCallback);
        }
    }

    /**
     * Clears the general and sport listeners; heart-rate listeners are kept.
     */
    public void removeAllOnCallback() {
        if (mOnCallbackList != null) {
            mOnCallbackList.clear();
        }
        if (mOnSportDataCallbackList != null) {
            mOnSportDataCallbackList.clear();
        }
    }

    /**
     * The sport set is created lazily, like the general set.
     */
    public void addSportDataCallback(OnSportDataCallback onCallback) {
        if (mOnSportDataCallbackList == null) {
            mOnSportDataCallbackList = new HashSet<>();
        }
        mOnSportDataCallbackList.add(onCallback);
    }

    public void removeSportDataCallback(OnSportDataCallback onCallback) {
        if (mOnSportDataCallbackList != null) {
            mOnSportDataCallbackList.remove(onCallback);
        }
    }

    /**
     * The heart-rate set is created lazily and is only read by callbackTestHeartRate.
     */
    public void addWatchHeartRateCallback(OnWatchHeartRateCallback onCallback) {
        if (mOnWatchHeartRateCallbacks == null) {
            mOnWatchHeartRateCallbacks = new HashSet<>();
        }
        mOnWatchHeartRateCallbacks.add(onCallback);
    }

    public void removeWatchHeartRateCallback(OnWatchHeartRateCallback onCallback) {
        if (mOnWatchHeartRateCallbacks != null) {
            mOnWatchHeartRateCallbacks.remove(onCallback);
        }
    }

    /**
     * Clears the static device so the next init builds a new instance. It also drops listeners and
     * any pending history timeout, while the static instance itself stays in place.
     */
    @Override
    public void onDisConnected() {
        mBleDevice = null;
        removeAllOnCallback();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置是否在OTA中
     *
     * @param isOta
     */
    public void setOtaStatus(boolean isOta) {
        this.mOtaStatus = isOta;
    }

    /**
     * Full teardown: base cleanup, disconnecting the device, dropping the shared instance,
     * clearing listeners and cancelling messages. After it, getInstance returns null until init
     * runs again.
     */
    @Override
    public void clear() {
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

    /**
     * Returns a fixed label string for each status type, and a default string for any type outside
     * 0 to 7.
     */
    private String getStatusStr(int type) {
        String str;
        switch (type) {
            case 0:
                str = "";
                break;
            case 1:
                str = "";
                break;
            case 2:
                str = "";
                break;
            case 3:
                str = "文件传输状态";
                break;
            case 4:
                str = "";
                break;
            case 5:
                str = "";
                break;
            case 6:
                str = "";
                break;
            case 7:
                str = "";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

}
