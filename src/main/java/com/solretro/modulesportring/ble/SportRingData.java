/*
 * Bridges one connected ring and the app: the BLE base class hands each received TLV frame to
 * onTLVData, which routes it on its first type byte to a decode method and then on its second byte
 * to a handler. Each handler unpacks big-endian fields and passes the result to the registered
 * callback sets, or hands the bytes to ParseSportRingData with those sets. Outgoing commands are
 * built by SendSportRingData and written through appWriteData, while a few device-initiated
 * requests are answered on a raw byte path. History is read as a chain: each type's final frame
 * deletes that type on the device and requests the next, guarded by a 60-second timeout. A single
 * static instance, created by init, holds the device, login, find-phone and OTA flags and the
 * callback sets.
 */
package com.solretro.modulesportring.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solretro.modulesportring.bean.AppInfoBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodOxygenDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodSugarDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHeartDataBean;
import com.solretro.modulesportring.ble.bean.SportRingInitiativeTestBean;
import com.solretro.modulesportring.ble.bean.SportRingNoDisturbBean;
import com.solretro.modulesportring.ble.bean.SportRingSleepDataBean;
import com.solretro.modulesportring.ble.bean.SportRingSportDataBean;
import com.solretro.modulesportring.ble.bean.SportRingStepDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTempDataBean;
import com.solretro.modulesportring.utils.SPSportRing;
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

/**
 * Singleton device session: the private constructor is reached only through init, and getInstance
 * hands out whatever init last stored.
 */
public class SportRingData extends BaseZalvotiaOneData {
    public static final String TAG = "ZalvoTiaWatchData";
    /**
     * Passed to the base constructor as this data class's channel id.
     */
    public static final int CID = 0x61;
    /**
     * Lower bound, in epoch milliseconds, for history record timestamps; isErrorData and the step,
     * sleep and sport parsers drop any record stamped before it or after the current time.
     */
    public static final long DATA_START_TIME = 1640966400000L;

    public static final int CMD_TIME_OUT = 5000; // 5秒超时
    /**
     * Static, so it outlives an instance; init compares the incoming device against it by
     * reference to decide whether to reuse the instance, and onDisConnected and clear set it back
     * to null.
     */
    private static BleDevice mBleDevice;
    /**
     * App客户端操作类
     */
    private SendSportRingData mSendSportRingData;
    /**
     * 数据解析类
     */
    private ParseSportRingData mParseSportRingData;
    /**
     * MAC地址
     */
    private String mMac;

    /**
     * The shared instance returned by getInstance; init replaces it and clear sets it to null.
     */
    private static SportRingData sSportRingData;

    /**
     * 是否已登录
     */
    private boolean mLogged = false;

    /**
     * 创建设备实例
     */
    private SportRingData(int connectType, BleDevice bleDevice) {
        // The connect type and device go to the base class first, so the transport is set up
        // before the local builder and parser exist.
        super(CID, connectType, bleDevice);
        // A null device is accepted; mMac then stays null and the static device reference keeps
        // whatever it held before.
        if (bleDevice != null) {
            mBleDevice = bleDevice;

            mMac = bleDevice.getMac();
        }
        // Each new instance gets its own command builder and parser; nothing carries over from a
        // previous instance.
        mSendSportRingData = new SendSportRingData();

        mParseSportRingData = new ParseSportRingData();

    }


    /**
     * 获取实例
     */
    public static SportRingData getInstance() {

        // Returns null until init has run, and again after clear has reset the shared instance.
        return sSportRingData;
    }
    /**
     * Synchronized so two concurrent inits cannot both build an instance. Calling init twice with
     * the same BleDevice object returns the existing instance; a different object builds a new one
     * and overwrites the static reference. After onDisConnected sets the static device to null,
     * the next init with a device always builds a fresh instance.
     */
    public static synchronized SportRingData init(int btCoreVersion, BleDevice bleDevice) {
        L.i("初始化AICareWatchData");
        // Reference comparison, not equals: a second BleDevice object for the same MAC still
        // produces a new instance.
        if (mBleDevice == bleDevice) {
            L.e("bleDevice对象相同,直接返回");
            return sSportRingData;
        }
        // The first parameter is passed on as the connect type of the base class.
        sSportRingData = new SportRingData(btCoreVersion, bleDevice);
        return sSportRingData;
    }

    /**
     * 获取设备对象
     *
     * @return 设备对象
     */
    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    /**
     * 获取设备MAC
     *
     * @return MAC 地址
     */
    public String getMac() {
        return mMac;
    }

    private Locale mLocale = Locale.getDefault();

    public void setLocale(Locale locale) {
        // Locales are compared by their string form, so an equal locale leaves the field
        // untouched.
        if (mLocale.toString().equals(locale.toString())) {
            return;
        }
        mLocale = locale;
    }


    /**
     * +--------+----------+---------+================+
     * | 主类型 | 一级子类型 | 二级子类型 |  TLV数据单元   |
     * +--------+----------+---------+================+
     * |   1B   |    1B    |    1B   |    L<=256B     |
     * +--------+----------+---------+================+
     * <p>
     * 蓝牙接收到发向手机的数据后会调用此方法
     *
     * @param tlvDataBean 数据
     */
    @Override
    public void onTLVData(TLVDataBean tlvDataBean) {
        // typeB carries the three type bytes (main, first sub, second sub) shown in the table
        // above; hex is the whole frame and is kept only for logging and for building replies.
        byte[] typeB = tlvDataBean.getTypeB();
        byte[] hex = tlvDataBean.getHex();
        // Masked to 0..255 so the switch on main type works for any byte value.
        int type = typeB[0] & 0xFF;
        // Every handler below reads fixed indexes from value; a short or malformed frame throws
        // inside this try and is only logged with its full hex, so one bad frame does not stop
        // processing of later ones.
        try {
            switch (type) {
                case 0x00:    // 基础数据
                    decodeBaseData(tlvDataBean);
                    break;
                case 0x01:    // 控制配置数据
                    decodeControlData(tlvDataBean);
                    break;
                case 0x02: // 绑定和登录数据
                    decodeBindData(tlvDataBean);
                    break;
                case 0x03: // 提醒数据
                    decodeRemindData(tlvDataBean);
                    break;
                case 0x04: //数据传输数据
                    decodeDataTransData(tlvDataBean);
                    break;
                case 0x05:// 系统控制数据
                    decodeSystemControlData(tlvDataBean);
                    break;
                default:
                    L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                    break;
            }

        } catch (Exception e) {
            L.iw("" + e.toString() + "" + BleStrUtils.byte2HexStrToUpperCase(hex) + "");
        }
    }
    @Override
    public void onNotifyWatchData(byte[] datas) {
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onReceive(datas);
            }
        }
    }
    /**
     * 0x00:基础数据
     *
     * @param tlvDataBean
     */
    private void decodeBaseData(TLVDataBean tlvDataBean) {
        // cmd2 and cmd3 stay signed bytes here; every case label is below 0x80, so the sign does
        // not change which case matches.
        byte cmd2 = tlvDataBean.getTypeB()[1];
        byte cmd3 = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        switch (cmd2) {
            // These sub-types are accepted and dropped on purpose, so they do not reach the
            // unmatched-command log.
            case 0x03:
            case 0x04:
            case 0x07:
                break;
            case 0x05: // 获取传感器类型---升级
                callbackIcType(cmd3, value);
                break;
            case 0x06: // 获取升级包参数---升级
                callbackUpdateStatus(cmd3, value);
                break;
            // Time update frames go to the parser together with the general callback set.
            case 0x08:
                if (mParseSportRingData != null) {
                    mParseSportRingData.parseUpdateTime(cmd3, value, mOnCallbackList);
                }
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(tlvDataBean.getHex()));
                break;
        }
    }

    /**
     * 0x01 控制配置数据
     *
     * @param tlvDataBean
     */
    private void decodeControlData(TLVDataBean tlvDataBean) {
        // In the control handlers below, when cmd3 is 0 the last byte of value is taken as the
        // device's result code; for any other cmd3 the code passed to callbacks is -1 and the
        // payload is treated as a query result.
        byte cmd2 = tlvDataBean.getTypeB()[1];
        byte cmd3 = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        switch (cmd2) {
            case 0x01: // 系统时间  设置
            case 0x02: // 系统时间  查询
                callbackSystemTime(cmd3, value);
                break;
            case 0x03: // 系统电量  查询
                callbackSystemBattery(cmd3, value);
                break;
            case 0x04: // 系统版本  查询
                callbackSystemVersion(cmd3, value);
                break;
            case 0x05: // 系统MAC  查询
                callbackSystemMac(cmd3, value);
                break;
            case 0x06: // 用户信息  设置/查询
                callbackUser(cmd3, value);
                break;
            case 0x07: // 目标步数 设置/查询
                callbackStepTarget(cmd3, value);
                break;
            case 0x08: // 背光配置 设置/查询
                callbackBackLight(cmd3, value);
                break;
            case 0x09: // 久坐提醒 设置/查询
                callbackSedentary(cmd3, value);
                break;
            case 0x0A: // 勿扰模式 设置/查询
                callbackDisturb(cmd3, value);
                break;
            case 0x0B: // 震动配置  设置/查询
                callbackShake(cmd3, value);
                break;
            case 0x0C: // 抬手亮屏 设置/查询
                callbackHandLight(cmd3, value);
                break;
            case 0x0D: // 睡眠检测状态 设置/查询
                callbackSleep(cmd3, value);
                break;
            case 0x0E: // 显示的小时制 设置/查询
                callbackHourSystem(cmd3, value);
                break;
            case 0x0F: // 设备的语言
                callbackLanguage(cmd3, value);
                break;
            case 0x10: // 闹钟数据 设置/查询
                callbackAlarm(cmd3, value);
                break;
            case 0x11: // 单位设置 设置/查询
                callbackMetric(cmd3, value);
                break;
            case 0x12: // 天气单位设置 设置/查询
                callbackWeatherUnit(cmd3, value);
                break;
            case 0x13: // 找手机控制 设置/查询
                // Find-phone and hang-up handlers also receive the whole frame, because they may
                // need to rebuild it as a reply.
                callbackFindPhone(hex, cmd3, value);
                break;
            case 0x14: // 信息推送设置 设置/查询
                callbackSetMessagePush(cmd3, value);
                break;
            case 0x15: // 防丢设置 设置/查询
                callbackSetAntiLost(cmd3, value);
                break;
            case 0x16: //定时测量心率的总开关
                callbackSetHeart(cmd3, value);
                break;
            case 0x17: //佩戴方式
                callbackWear(cmd3, value);
                break;
            case 0x18: //喝水提醒
                callbackWater(cmd3, value);
                break;
            case 0x19: //空中新表盘  新功能开关
                callbackWatch(cmd3, value);
                break;
            case 0x1A: //表盘切换 相关参数
                callbackDial(cmd3, value);
                break;
            case 0x1B: //恢复出厂设置
                callbackReset(cmd3, value);
                break;
            case 0x1C://挂断电话
                callbackHangUpPhone(hex, cmd3, value);
                break;
            // These sub-types are recognised and ignored without a log line.
            case 0x1D:
            case 0x1E:
            case 0x1F:
            case 0x2E:
                break;
            case 0x20://SOS设置、查询、删除
                callbackSosInfo(cmd3, value);
                break;
            case 0x21://表盘锁屏密码设置、查询、开关
                callbackResetPassword(cmd3, value);
                break;
            case 0x22://广播功能开关
                callbackBroadcastSwitch(cmd3, value);
                break;
            case 0x23://女性经期
                callbackMenstrualPeriod(cmd3, value);
                break;
            case 0x24://防蚊模式
                callbackMosquitoRepellent(cmd3, value);
                break;
            case 0x25://实时称重
                callbackWeightData(cmd3, value);
                break;
            case 0x26://目标体重
                callbackTargetWeightData(cmd3, value);
                break;
            case 0x27://称重提醒
                callbackWeighingReminder(cmd3, value);
                break;
            case 0x28://定时测量体温的总开关
                callbackTimingTemp(cmd3, value);
                break;
            case 0x29://二维码与名片包开关与推送
                callbackCardBag(cmd3, value);
                break;
            case 0x2A://查询蓝牙mac和蓝牙名字
                callbackBtInfo(cmd3, value);
                break;
            case 0x2B://定制化表盘的屏幕查询
                callbackCustomizeDial(cmd3, value);
                break;
            case 0x2C://血糖校准值设置和查询
                callbackBloodSugarCalibration(cmd3, value);
                break;
            case 0x2D://定时检测血糖设置、查询
                // From here on, the monitoring and test configuration replies are parsed by
                // ParseSportRingData rather than in this class.
                parseBloodSugarMonitoring(cmd3, value);
                break;
            case 0x2F://定时压力检测设置、查询
                parsePressureMonitoring(cmd3, value);
                break;
            case 0x30://定时血氧设置、查询
                parseBloodOxygenMonitoring(cmd3, value);
                break;
            case 0x31://血压校准指令 查询
                parseBloodPressureCalibration(cmd3, value);
                break;
            case 0x32://定时检测微循环设置、查询
                parseMicrocirculationMonitoring(cmd3, value);
                break;
            case 0x33://定时心率变异性设置、查询
                parseHRVMonitoring(cmd3, value);
                break;
            case 0x34://定时检测疲劳检测设置、查询
                parseFatigueMonitoring(cmd3, value);
                break;
            case 0x35://定时检测血压设置、查询
                parseBloodPressureMonitoring(cmd3, value);
                break;
            case 0x36://主动测量的配置设置
                parseInitiativeTest(cmd3, value);
                break;
            case 0x37://单项测量的配置设置
                parseSingleItemTest(cmd3, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }
    }

    /**
     * 0x02绑定与登录数据
     *
     * @param tlvDataBean
     */
    private void decodeBindData(TLVDataBean tlvDataBean) {
        byte cmd2 = tlvDataBean.getTypeB()[1];
        byte cmd3 = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        // Bind, login and pair replies drive the session state kept in this class (mLogged) and
        // may send raw acknowledgements back to the ring.
        switch (cmd2) {
            case 0x01: // 绑定指令
                callbackBind(hex, cmd3, value);
                break;
            case 0x02: // 登录指令
                callbackLogin(cmd3, value);
                break;
            case 0x03: // 配对指令
                callbackPair(cmd3, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }
    }

    /**
     * 0x03提醒数据
     *
     * @param tlvDataBean
     */
    private void decodeRemindData(TLVDataBean tlvDataBean) {
        byte cmd2 = tlvDataBean.getTypeB()[1];
        byte cmd3 = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        // 0x04 is accepted and dropped on purpose; anything else unknown is logged.
        switch (cmd2) {
            case 0x01: // 消息提醒
                callbackPushMessage(cmd3, value);
                break;
            case 0x02: // 音乐控制
                callbackPushMusic(cmd3, value);
                break;
            case 0x03: // 天气提醒
                callbackPushWeatherNow(cmd3, value);
                break;
            case 0x04:
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(tlvDataBean.getHex()));
                break;
        }
    }

    /**
     * 0x04: 数据传输
     *
     * @param tlvDataBean
     */
    private void decodeDataTransData(TLVDataBean tlvDataBean) {
        // Masked to an unsigned int here because history sub-types share one switch with the
        // real-time sub-types.
        int cmd2 = tlvDataBean.getTypeB()[1] & 0xFF;
        byte cmd3 = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        switch (cmd2) {
            // 历史数据
            case 0x01: // 心率数据记录
            case 0x02: // 血压数据记录
            case 0x03: // 血氧数据记录
            case 0x05: // 睡眠数据记录
            case 0x06: // 运动数据记录
            case 0x09: // 血糖数据记录
            case 0x0A: // 体温数据记录
            case 0x0C: // 步数数据记录
            case 0x0E: // 压力数据
            case 0x0F: // 疲劳数据
            case 0x10: // 微循环数据
            case 0x11: // 心率变异性数据
                decodeHistoryRecord(tlvDataBean);
                break;
            case 0x07: //实时运动数据
                callbackSportData(cmd3, value);
                break;
            case 0x08: //电话本
                callbackPhoneBook(cmd3, value);
                break;
            case 0x0B: //实时当前步数
                callbackCurrentData(cmd3, value);
                break;
            case 0x0D: //测试心率
                callbackTestHeartRate(hex, cmd3, value);
                break;
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(tlvDataBean.getHex()));
                break;
        }

    }

    /**
     * Parses one frame of a history type and, on that type's final frame, continues the sync
     * chain. dataLen is the size of one record for that type and nextType is the step number
     * shared with getDeviceHistory and deleteDeviceHistory: heart 1, blood pressure 2, oxygen 3,
     * steps 4, sleep 5, sport 6, sugar 7, temperature 8, pressure 9, fatigue 10, microcirculation
     * 11, HRV 12.
     */
    private void decodeHistoryRecord(TLVDataBean tlvDataBean) {
        int cmd2 = tlvDataBean.getTypeB()[1] & 0xFF;
        byte cmd3 = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        int dataLen = 8;
        int nextType = -1;
        switch (cmd2) {
            case 0x01: // 心率数据
                // Frames with cmd3 0x30 carry nothing to parse and do not advance the chain.
                if (cmd3 == 0x30) {
                    return;
                }
                nextType = 1;
                callbackHeartData(cmd3, value);
                dataLen = 6;
                break;
            case 0x02: // 血压数据
                if (cmd3 == 0x30) {
                    return;
                }
                nextType = 2;
                callbackBloodPressureData(cmd3, value);
                dataLen = 10;
                break;
            case 0x03: // 血氧数据
                if (cmd3 == 0x30) {
                    return;
                }
                nextType = 3;
                callbackBloodOxygenData(cmd3, value);
                dataLen = 10;
                break;
            case 0x05: // 睡眠数据
                if (cmd3 == 0x30) {
                    return;
                }
                nextType = 5;
                callbackSleepData(cmd3, value);
                dataLen = 5;
                break;
            case 0x06: // 运动数据
                if (cmd3 == 0x30) {
                    return;
                }
                nextType = 6;
                callbackSportDataRecord(cmd3, value);
                dataLen = 28;
                break;
              // Steps are read after sport data but are numbered 4 in the chain, so the nextType
              // values here do not follow the order of the cases.
              case 0x09: // 血糖数据
                    if (cmd3 == 0x30) {
                        return;
                    }
                    callbackBloodSugarData(cmd3, value);
                    dataLen=8;
                    nextType = 7;
                  break;
              case 0x0A: // 体温数据
                    if (cmd3 == 0x30) {
                        return;
                    }
                    callbackTempData(cmd3, value);
                    nextType = 8;
                    dataLen = 8;
                    break;
                case 0x0C: // 步数数据
                    if (cmd3 == 0x30) {
                        return;
                    }
                    callbackDailyDataNew(cmd3, value);
                    dataLen = 16;
                    nextType = 4;

                    break;
            case 0x0E: // 压力数据
                if (cmd3 == 0x30) {
                    return;
                }
                parsePressureData(hex, cmd3, value);
                dataLen = 6;
                nextType = 9;

                break;
                case 0x0F: // 疲劳数据
                    if (cmd3 == 0x30) {
                        return;
                    }
                    parseFatigueData(hex, cmd3, value);
                    dataLen = 6;
                    nextType = 10;

                    break;
                case 0x10: // 微循环数据
                    if (cmd3 == 0x30) {
                        return;
                    }
                    parseMicrocirculationData(hex, cmd3, value);
                    dataLen = 6;
                    nextType = 11;

                    break;
                case 0x11: // 心率变异性数据
                    if (cmd3 == 0x30) {
                        return;
                    }
                    parseHRVData(hex, cmd3, value);
                    dataLen = 6;
                    nextType = 12;

                    break;
            // An unknown sub-type returns without touching the chain, so it cannot trigger a
            // delete.
            default:
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(tlvDataBean.getHex()));
                return;
        }
        // 本类数据接收结束：有数据则删除设备中的记录，然后读取下一类
        if (cmd3 == 0x10) {
            if (value.length / dataLen > 0) {
                deleteDeviceHistory(nextType);
            }
            // The next step is requested after the delete, so the two commands reach the ring in
            // that order.
            getDeviceHistory(nextType + 1);
        }

    }

    /**
     * 0x05系统控制数据
     *
     * @param tlvDataBean
     */
    private void decodeSystemControlData(TLVDataBean tlvDataBean) {
        // Only camera control is handled here; all other system control sub-types are logged and
        // dropped.
        byte cmd2 = tlvDataBean.getTypeB()[1];
        byte cmd3 = tlvDataBean.getTypeB()[2];
        byte[] value = tlvDataBean.getValue();
        byte[] hex = tlvDataBean.getHex();
        switch (cmd2) {
            case 0x01: // 相机控制  查询
                callbackCameraControl(hex, cmd3, value);
                break;
            default:    // 未匹配的指令处理不报错
                L.iw("未匹配的指令:" + BleStrUtils.byte2HexStr(hex));
                break;
        }

    }


    /**
     * 获取传感器类型---升级
     *
     * @param cmd3
     * @param value
     */
    private void callbackIcType(int cmd3, byte[] value) {
        // Upgrade sensor type replies are parsed by ParseSportRingData; if the parser were null
        // the frame would be silently dropped.
        if (mParseSportRingData != null) {
            mParseSportRingData.parseIcType(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 获取升级参数---升级
     *
     * @param cmd3
     * @param value
     */
    private void callbackUpdateStatus(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseUpdateStatus(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 获取系统时间
     */
    private void callbackSystemTime(int cmd3, byte[] value) {
        // Both the set reply and the query reply for system time are handled by the same parser
        // call; cmd3 tells them apart.
        if (mParseSportRingData != null) {
            mParseSportRingData.parseSystemTime(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 获取系统电量
     */
    private void callbackSystemBattery(int cmd3, byte[] value) {
        // Battery is the first byte read as 0..255; cmd3 is ignored, so set and query replies look
        // the same to callbacks.
        int battery = value[0] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSystemBattery(battery);
            }
        }
    }

    /**
     * 获取系统固件版本
     */
    private void callbackSystemVersion(int cmd3, byte[] value) {
        // Entries are 14 bytes each (9 name, 2 hardware, 3 UI), but anything from 13 bytes up is
        // accepted; 13 bytes gives 13 / 14 = 0 entries and callbacks get an empty list.
        if (value.length < 13) {
            return;
        }
        byte[] byteName;
        byte[] byteUi;
        String name;
        String sw;
        String ui;
        int SW_LEN = 9;
        int HW_LEN = 2;
        int UI_LEN = 3;
        int MAIN_LEN = SW_LEN + HW_LEN + UI_LEN;
        // Whole entries only: 28 bytes gives 2 entries starting at offsets 0 and 14, and any
        // leftover bytes are ignored.
        int len = value.length / MAIN_LEN;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            byteName = new byte[SW_LEN];
            System.arraycopy(value, i * MAIN_LEN, byteName, 0, SW_LEN);
            byteUi = new byte[UI_LEN];
            // UI bytes sit after the name and the two hardware bytes, at offset i * 14 + 11.
            System.arraycopy(value, i * MAIN_LEN + SW_LEN + HW_LEN, byteUi, 0, UI_LEN);
            // The name uses the platform default charset and trim removes padding spaces and
            // control bytes at either end.
            name = new String(byteName).trim();
            sw = String.format(Locale.US, "",value[i * MAIN_LEN + SW_LEN ]&0xff,value[i * MAIN_LEN + SW_LEN+1]&0xff);
            ui = String.format(Locale.US, "", byteUi[0]&0xff, byteUi[1]&0xff, byteUi[2]&0xff);
            list.add(name + "" + sw + "" + ui);

        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSystemVersion(list);
            }
        }
    }

    /**
     * 获取系统蓝牙mac
     */
    private void callbackSystemMac(int cmd3, byte[] value) {
        // Needs at least six bytes. The MAC is built from byte 5 down to byte 0, so the byte order
        // is reversed: bytes 01 02 03 04 05 06 produce lowercase hex starting with 06 and ending
        // with 01.
        StringBuilder mac = new StringBuilder();
        for (int i = 5; i >= 0; i--) {
            mac.append(String.format(Locale.US, "%02x", value[i] & 0xFF));
            if (i > 0) {
                mac.append("");
            }
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSystemMac(mac.toString());
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void callbackUser(int cmd3, byte[] value) {
        // Layout: sex, height and age as single unsigned bytes, then weight in bytes 3..6 and
        // target weight in bytes 7..10, both big-endian in half units.
        int sex = value[0] & 0xFF;
        int height = value[1] & 0xFF;
        int age = value[2] & 0xFF;
        int weight = 0;
        // The loop shifts byte 3 by 24, byte 4 by 16, byte 5 by 8 and byte 6 by 0. Example: 00 00
        // 00 8D gives 141, and 141 * 0.5 = 70.5.
        for (int i = 0; i < 4; i++) {
            weight += (value[3 + i] & 0xFF) << (8 * (3 - i));
        }
        float weightF = getPreFloat(weight * 0.5f, 1);
        int targetWeight = 0;
        for (int i = 0; i < 4; i++) {
            targetWeight += (value[7 + i] & 0xFF) << (8 * (3 - i));
        }
        float target = getPreFloat(targetWeight * 0.5f, 1);

        // The result code is taken from the last byte only when cmd3 is 0, even though that byte
        // would also lie inside a longer payload.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;

        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackUser(code, sex, height, age, weightF, target);
            }
        }
    }

    /**
     * 获取目标步数
     */
    private void callbackStepTarget(int cmd3, byte[] value) {
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        // The top byte is masked with 0x7F so the 32-bit value can never become negative. Example:
        // 00 00 27 10 gives 10000 steps.
        int step = ((value[0] & 0x7F) << 24) + ((value[1] & 0xFF) << 16) + ((value[2] & 0xFF) << 8) + (value[3] & 0xFF);
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackStepTarget(code, step);
            }
        }
    }

    /**
     * 获取背光配置
     */
    private void callbackBackLight(int cmd3, byte[] value) {
        // The backlight level is always the first byte. When cmd3 is 0 the last byte is the result
        // code and the list stays empty; when cmd3 is 0x10 every byte after the first is added to
        // the list as 0..255; any other cmd3 gives code -1 and an empty list.
        List<Integer> list = new ArrayList<>();
        int code = -1;
        if (cmd3 == 0) {
            code = value[value.length - 1] & 0xFF;
        } else if (cmd3 == 0x10) {
            if (value.length > 1) {
                for (int i = 1; i < value.length; i++) {
                    list.add(value[i] & 0xff);
                }
            }
        }
        int backlight = value[0] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackBackLight(code, backlight, list);
            }
        }
    }

    /**
     * 久坐提醒
     */
    private void callbackSedentary(int cmd3, byte[] value) {
        // Layout: switch byte (1 means on), start hour, start minute, end hour, end minute, then
        // the interval byte.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        boolean b = (value[0] & 0xFF) == 1;
        int startHourOne = value[1] & 0xFF;
        int startMinuteOne = value[2] & 0xFF;
        int endHourOne = value[3] & 0xFF;
        int endMinuteOne = value[4] & 0xFF;
        int intervalTime = value[5] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSedentary(code, b, startHourOne, startMinuteOne, endHourOne, endMinuteOne, intervalTime);
            }
        }
    }

    /**
     * 勿扰模式
     */
    private void callbackDisturb(int cmd3, byte[] value) {
        // Byte 0 is the overall flag, followed by 5-byte entries of flag, start hour, start
        // minute, end hour and end minute. The count is (length - 1) / 5, so any trailing result
        // byte is ignored: 12 bytes give (12 - 1) / 5 = 2 entries using bytes 1..10.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        boolean b = value[0] == 1;
        List<SportRingNoDisturbBean> list = new ArrayList<>();
        int size = (value.length - 1) / 5;
        boolean b0;
        for (int i = 0; i < size; i++) {
            b0 = (value[1 + i * 5] & 0xFF) == 1;
            // When the overall flag is set, every entry's own flag is reported as false whatever
            // the device sent.
            if (b) {
                b0 = false;
            }
            int startHour = value[2 + i * 5] & 0xFF;
            int startMinute = value[3 + i * 5] & 0xFF;
            int endHour = value[4 + i * 5] & 0xFF;
            int endMinute = value[5 + i * 5] & 0xFF;
            list.add(new SportRingNoDisturbBean(b0, startHour, startMinute, endHour, endMinute));
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackDisturb(code, b, list);
            }
        }
    }

    /**
     * 震动配置
     */
    private void callbackShake(int cmd3, byte[] value) {
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        // The raw signed byte is passed on; callbacks must mask it themselves if they need 0..255.
        byte shake = value[0];
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackShake(code, shake);
            }
        }
    }

    /**
     * 抬手亮屏
     */
    private void callbackHandLight(int cmd3, byte[] value) {
        // Layout after the switch byte: start hour, start minute, end hour, end minute.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        if (value.length < 4) {
            return;
        }
        boolean b = (value[0] & 0xff) == 1;
        int startHourOne = value[1] & 0xFF;
        int startMinuteOne = value[2] & 0xFF;
        int endHourOne = value[3] & 0xFF;
        int endMinuteOne = value[4] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackHandLight(code, b, startHourOne, startMinuteOne, endHourOne, endMinuteOne);
            }
        }
    }


    /**
     * 睡眠检测状态
     */
    private void callbackSleep(int cmd3, byte[] value) {
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        // Only the raw first byte is passed to callbacks.
        byte sleep = value[0];
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSleep(sleep);
            }
        }
    }

    /**
     * 小时制
     */
    private void callbackHourSystem(int cmd3, byte[] value) {
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        // True when the device reports 0 in the first byte.
        boolean hour = (value[0] & 0xFF) == 0;

        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackHourSystem(code, hour);
            }
        }
    }


    /**
     * 设置语言
     */
    private void callbackLanguage(int cmd3, byte[] value) {
        // The language byte is forwarded raw; appSetLanguage maps language strings to ids through
        // SportRingLanguageUtils when sending.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        byte check = value[0];
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackLanguage(code, check);
            }
        }
    }


    /**
     * 闹钟数据
     */
    private void callbackAlarm(int cmd3, byte[] value) {

    }

    /**
     * 单位
     */
    private void callbackMetric(int cmd3, byte[] value) {
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        byte check = value[0];
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackMetric(code, check);
            }
        }
    }

    /**
     * 天气单位
     */
    private void callbackWeatherUnit(int cmd3, byte[] value) {
        // An empty payload returns before any byte is read, so callbacks are not called at all.
        if (value.length < 1) {
            return;
        }
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        byte check = value[0];
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackWeatherUnit(code, check);
            }
        }
    }

    /**
     * Set by the ring's find-phone frames and read by appCloseFindPhone, which only answers the
     * ring while this is true.
     */
    private boolean mFindPhoneStatus;

    /**
     * 找手机
     */
    private void callbackFindPhone(byte[] hex, int cmd3, byte[] value) {
        // A first byte of 1 turns the find-phone state on and any other value turns it off.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        int check = value[0] & 0xFF;
        mFindPhoneStatus = check == 1;
        // The flag is updated before the callbacks run, so an exception from one callback still
        // leaves the state correct; that exception is printed here and the remaining callbacks are
        // skipped.
        try {
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    callback.onCallbackFindPhone(check);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信息推送设置
     *
     * @param cmd3
     * @param value
     */
    private void callbackSetMessagePush(int cmd3, byte[] value) {
        // Needs the switch byte plus four more; the four bytes after the switch are copied out and
        // passed on unchanged.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        if (value.length < 5) {
            return;
        }
        int check = value[0] & 0xFF;
        byte[] b = new byte[4];
        System.arraycopy(value, 1, b, 0, 4);
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSetMessagePush(code, check, b);
            }
        }
    }

    /**
     * 防丢设置
     *
     * @param cmd3
     * @param value
     */
    private void callbackSetAntiLost(int cmd3, byte[] value) {
        // The first byte is passed as an unsigned int; callbacks decide its meaning.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        int check = value[0] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSetAntiLost(code, check);
            }
        }
    }

    /**
     * 定时测量心率的总开关
     *
     * @param cmd3
     * @param value
     */
    private void callbackSetHeart(int cmd3, byte[] value) {
        // Layout: switch byte (1 means on) then five bytes forwarded as hour1 to hour5 in the
        // order received.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        boolean b = (value[0] & 0xFF) == 1;
        int hour1 = value[1] & 0xFF;
        int hour2 = value[2] & 0xFF;
        int hour3 = value[3] & 0xFF;
        int hour4 = value[4] & 0xFF;
        int hour5 = value[5] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackHeart(code, b, hour1, hour2, hour3, hour4, hour5);
            }
        }
    }

    /**
     * 佩戴方式
     *
     * @param cmd3
     * @param value
     */
    private void callbackWear(int cmd3, byte[] value) {
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        // True when the first byte is 1; any other value is reported as not left.
        boolean isLeft = (value[0] & 0xFF) == 1;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackWear(code, isLeft);
            }
        }
    }

    /**
     * 喝水提醒
     *
     * @param cmd3
     * @param value
     */
    private void callbackWater(int cmd3, byte[] value) {
        // Same layout as the heart timing reply: switch byte then five bytes passed on in order.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        boolean b = (value[0] & 0xFF) == 1;
        int hour1 = value[1] & 0xFF;
        int hour2 = value[2] & 0xFF;
        int hour3 = value[3] & 0xFF;
        int hour4 = value[4] & 0xFF;
        int hour5 = value[5] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackWater(code, b, hour1, hour2, hour3, hour4, hour5);
            }
        }
    }

    /**
     * 血糖校准值设置和查询
     *
     * @param cmd3
     * @param value
     */
    private void callbackBloodSugarCalibration(int cmd3, byte[] value) {
        // Bytes 0 and 1 are single values, bytes 2..3 form a big-endian 16-bit value and byte 4 is
        // another single value. Example: bytes 2..3 of 01 F4 give 500.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        int ble1 = value[0] & 0xFF;
        int ble2 = value[1] & 0xFF;
        int ble3 = (value[2] & 0xFF) << 8;
        int ble = ble3 + (value[3] & 0xFF);
        int ble5 = value[4] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackBloodSugarCalibration(code, ble1, ble2, ble, ble5);
            }
        }
    }

    /**
     * 定时检测血糖设置、查询
     *
     * @param cmd3
     * @param value
     */
    private void parseBloodSugarMonitoring(int cmd3, byte[] value) {
        // From here on, the monitoring configuration handlers delegate to the parser with the
        // general callback set.
        if (mParseSportRingData != null) {
            mParseSportRingData.parseBloodSugarMonitoring(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 定时压力检测设置、查询
     *
     * @param cmd3
     * @param value
     */
    private void parsePressureMonitoring(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parsePressureMonitoring(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 定时血氧检测设置、查询
     *
     * @param cmd3
     * @param value
     */
    private void parseBloodOxygenMonitoring(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseBloodOxygenMonitoring(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 血压校准值设置和查询
     *
     * @param cmd3
     * @param value
     */
    private void parseBloodPressureCalibration(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseBloodPressureCalibration(cmd3, value, mOnCallbackList);
        }
    }
    /**
     * 微循环监测设置和查询
     *
     * @param cmd3
     * @param value
     */
    private void parseMicrocirculationMonitoring(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseMicrocirculationMonitoring(cmd3, value, mOnCallbackList);
        }
    }
    /**
     * 心率变异性监测设置和查询
     *
     * @param cmd3
     * @param value
     */
    private void parseHRVMonitoring(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseHRVMonitoring(cmd3, value, mOnCallbackList);
        }
    }
    /**
     * 定时疲劳监测设置和查询
     *
     * @param cmd3
     * @param value
     */
    private void parseFatigueMonitoring(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseFatigueMonitoring(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 定时检测血压设置、查询
     *
     * @param cmd3
     * @param value
     */
    private void parseBloodPressureMonitoring(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseBloodPressureMonitoring(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 主动测量的配置设置
     *
     * @param cmd3
     * @param value
     */
    private void parseInitiativeTest(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseInitiativeTest(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 单项测量的配置设置
     *
     * @param cmd3
     * @param value
     */
    private void parseSingleItemTest(int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseSingleItemTest(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 空中新表盘  新功能开关
     *
     * @param cmd3
     * @param value
     */
    private void callbackWatch(int cmd3, byte[] value) {
        // True when the first byte is 1.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        boolean isNew = (value[0] & 0xFF) == 1;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackWatch(code, isNew);
            }
        }
    }

    /**
     * 表盘切换 相关参数
     *
     * @param cmd3
     * @param value
     */
    private void callbackDial(int cmd3, byte[] value) {
        // With cmd3 0 the ring answers a dial switch: the current dial id is the first four bytes,
        // big-endian, and is 0 when fewer than four bytes arrive.
        if (cmd3 == 0) {
            int code = value[value.length - 1] & 0xFF;
            long dail = 0L;
            if (value.length > 3) {
                dail = (value[3] & 0xFFL) | ((value[2] & 0xFFL) << 8) |
                        ((value[1] & 0xFFL) << 16) | ((value[0] & 0xFFL) << 24);
            }
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    callback.onCallbackCurrentDial(code, dail);
                }
            }
        } else if (cmd3 == 0x10) {
            List<Long> list = new ArrayList<>();
            long dail = 0L;
            if (value.length > 3) {
                int dialLength = value.length / 4;
                for (int i = 0; i < dialLength; i++) {
                    dail = (value[i * 4 + 3] & 0xFFL) | ((value[i * 4 + 2] & 0xFFL) << 8) |
                            ((value[i * 4 + 1] & 0xFFL) << 16) | ((value[i * 4] & 0xFFL) << 24);
                    list.add(dail);
                }
               // With two or more ids the first one is taken out of the list and reported as
               // current. Example: 12 bytes give ids A, B and C; current is A and the list is B
               // and C. With exactly one id the current dial is 0 and the list keeps that one id.
               if (list.size() > 1) {
                    dail = list.remove(0);
                } else {
                    dail = 0L;
                }
            }
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    // Both callbacks get code -1, since this branch is a query reply, not a set
                    // reply.
                    callback.onCallbackCurrentDial(-1, dail);
                    callback.onCallbackDialList(-1, list);
                }
            }
        }

    }

    /**
     * 恢复出厂设置
     *
     * @param cmd3
     * @param value
     */
    private void callbackReset(int cmd3, byte[] value) {
        // An empty payload leaves check at 0 instead of throwing, so callbacks still learn that
        // the reset was answered.
        int check = 0;
        try {
            check = value[0] & 0xFF;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackReset(check);
            }
        }
    }

    /**
     * 挂断电话
     *
     * @param hex
     * @param cmd3
     * @param value
     */
    private void callbackHangUpPhone(byte[] hex, int cmd3, byte[] value) {
        // Callbacks run first, then the ring gets a reply built from its own frame with result 0;
        // if a callback throws, the reply carries result 1 instead.
        try {
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    callback.onCallbackHangUpPhone();
                }
            }
            appCallbackDataReturn(hex, (byte) 0x00);
        } catch (Exception e) {
            e.printStackTrace();
            appCallbackDataReturn(hex, (byte) 0x01);
        }
    }

    /**
     * Frames with cmd3 0x30 are ignored here, as in the history handlers.
     */
    private void callbackSosInfo(int cmd3, byte[] value) {
        if (cmd3 == 0x30) {
            return;
        }
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        String one = "";
        String two = "";
        // For payloads longer than 12 bytes, the first 20 bytes become the first string and the
        // rest become the second, leaving off the trailing result byte when cmd3 is 0. Both
        // strings are trimmed and use the default charset.
        if (value.length > 12) {
            byte[] bOne = new byte[20];
            System.arraycopy(value, 0, bOne, 0, 20);
            one = new String(bOne).trim();
            byte[] bTwo = new byte[value.length - 20 - (cmd3 == 0 ? 1 : 0)];
            System.arraycopy(value, 20, bTwo, 0, bTwo.length);
            two = new String(bTwo).trim();
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSos(code, one, two);
            }
        }
    }

    /**
     * 表盘密码设置回复
     *
     * @param cmd3
     * @param value
     */
    private void callbackResetPassword(int cmd3, byte[] value) {
        // Bytes 0..3 form the password as a big-endian unsigned 32-bit value held in a long; byte
        // 4 of 0 means the lock is closed.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        long password = (value[3] & 0xFFL) | ((value[2] & 0xFFL) << 8) |
                ((value[1] & 0xFFL) << 16) | ((value[0] & 0xFFL) << 24);
        boolean isClose = (value[4] & 0xFF) == 0;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackResetPassword(code, password, isClose);
            }
        }
    }

    /**
     * 设置广播开关
     *
     * @param cmd3
     * @param value
     */
    private void callbackBroadcastSwitch(int cmd3, byte[] value) {
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        // Open is reported when the first byte is 0, the reverse of the 1-means-on rule used by
        // most switches here.
        boolean open = (value[0] & 0xFF) == 0;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackBroadcastSwitch(code, open);
            }
        }
    }

    /**
     * 女性经期
     *
     * @param cmd3
     * @param value
     */
    private void callbackMenstrualPeriod(int cmd3, byte[] value) {
        // Open when byte 0 is 0; the start year is one byte, followed by month, day, period days
        // and cycle length, each one byte.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        boolean open = (value[0] & 0xFF) == 0;
        int year = value[1] & 0xFF;
        int month = value[2] & 0xFF;
        int date = value[3] & 0xFF;
        int days = value[4] & 0xFF;
        int cycle = value[5] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackMenstrualPeriod(code, open, year, month, date, days, cycle);
            }
        }
    }

    /**
     * 防蚊模式
     *
     * @param cmd3
     * @param value
     */
    private void callbackMosquitoRepellent(int cmd3, byte[] value) {
        // At least nine bytes are needed: a switch byte (1 means on) and two big-endian 32-bit
        // values in bytes 1..4 and 5..8.
        if (value.length <= 8) {
            return;
        }
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        boolean isOn = (value[0] & 0xFF) == 1;
        int valueOne = ((value[1] & 0xFF) << 24) + ((value[2] & 0xFF) << 16) + ((value[3] & 0xFF) << 8) + (value[4] & 0xFF);
        int valueTwo = ((value[5] & 0xFF) << 24) + ((value[6] & 0xFF) << 16) + ((value[7] & 0xFF) << 8) + (value[8] & 0xFF);

        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackMosquitoRepellent(code, isOn, valueOne, valueTwo);
            }
        }
    }

    /**
     * 目标体重查询
     *
     * @param cmd3
     * @param value
     */
    private void callbackTargetWeightData(int cmd3, byte[] value) {
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        // The unit flag is not in the frame; it comes from the app's stored SPSportRing setting at
        // the moment the reply arrives.
        boolean distanceUnit = SPSportRing.getInstance().getDistanceUnit();

        // Bytes 0..3 are read big-endian as an int and passed on without scaling.
        int weightTarget = ((value[0] & 0xFF) << 24) + ((value[1] & 0xFF) << 16) + ((value[2] & 0xFF) << 8) + (value[3] & 0xFF);
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackTargetWeightData(code, distanceUnit, weightTarget);
            }
        }
    }

    /**
     * 定时测量体温的总开关
     *
     * @param cmd3
     * @param value
     */
    private void callbackTimingTemp(int cmd3, byte[] value) {
        // Same layout as the heart timing reply: switch byte (1 means on) then five bytes passed
        // on in order.
        int code = cmd3 == 0 ? value[value.length - 1] & 0xFF : -1;
        boolean b = (value[0] & 0xFF) == 1;
        int hour1 = value[1] & 0xFF;
        int hour2 = value[2] & 0xFF;
        int hour3 = value[3] & 0xFF;
        int hour4 = value[4] & 0xFF;
        int hour5 = value[5] & 0xFF;
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackTimingTemp(code, b, hour1, hour2, hour3, hour4, hour5);
            }
        }
    }

    /**
     * 二维码与名片包开关与推送
     *
     * @param cmd3
     * @param value
     */
    private void callbackCardBag(int cmd3, byte[] value) {
        // Card bag and QR code replies are parsed by ParseSportRingData.
        if (mParseSportRingData != null) {
            mParseSportRingData.parseCardBag(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 实时称重
     */
    private void callbackWeightData(int cmd3, byte[] value) {
    }

    /**
     * 称重提醒
     */
    private void callbackWeighingReminder(int cmd3, byte[] value) {
    }


    /**
     * 获取BT的mac和名称
     */
    private void callbackBtInfo(int cmd3, byte[] value) {
        // Payloads of six bytes or fewer produce an empty MAC and an empty name. Otherwise the
        // first six bytes are written in reverse order as uppercase hex, with single-digit values
        // handled separately, and every byte after them becomes the name in the default charset.
        StringBuilder mac = new StringBuilder();
        String ble = "";
        if (value.length > 6) {
            byte[] b = new byte[6];
            System.arraycopy(value, 0, b, 0, b.length);
            for (int i = 5; i >= 0; i--) {
                String m = Integer.toHexString(b[i] & 0xFF).toUpperCase();
                if (m.length() == 1) {
                    mac.append("").append(m);
                } else {
                    mac.append(m);
                }
                if (i > 0) {
                    mac.append("");
                }
            }
            byte[] name = new byte[value.length - 6];
            System.arraycopy(value, 6, name, 0, name.length);
            ble = new String(name);
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackBtInfo(mac.toString(), ble);
            }
        }
    }

    /**
     * 定制化表盘的屏幕查询
     */
    private void callbackCustomizeDial(int cmd3, byte[] value) {
    }

    /**
     * 绑定回复
     *
     * @param hex
     * @param cmd3
     * @param value
     */
    private void callbackBind(byte[] hex, int cmd3, byte[] value) {
        // The bind status is always the last byte. cmd3 0x20 is only logged; 0x00 and 0x10 carry
        // bind results; 0x30 reports the status with empty data.
        int status = value[value.length - 1] & 0xFF;
        if (cmd3 == 0x20) {
            L.iw("".concat(status == 0 ? "" : ""));
        } else if (cmd3 == 0x00 || cmd3 == 0x10) {
            // A set reply (cmd3 0) whose first byte is not 0 is treated as a failed bind:
            // callbacks get the status with user id 0, an empty function map and an empty MAC.
            if (cmd3 != 0x10 && (value[0] & 0xFF) != 0) {
                if (mOnCallbackList != null) {
                    for (OnSportRingDataCallback callback : mOnCallbackList) {
                        callback.onCallbackBind(status, 0L, new HashMap<>(), "");
                    }
                    // The raw reply 02 01 30 00 is sent only when callbacks are registered and the
                    // payload has at least four bytes.
                    if (value.length < 4) {
                        return;
                    }
                    appSendDataToBle(new byte[]{0x02, 0x01, 0x30, 0x00}, true);
                }
                return;
            }
            if (value.length < 5) {
                return;
            }
            // User id is bytes 1..4 big-endian as an unsigned 32-bit value.
            long userId = ((value[1] & 0xFFL) << 24) | ((value[2] & 0xFFL) << 16) | ((value[3] & 0xFFL) << 8) | (value[4] & 0xFFL);
            byte[] macB = new byte[6];
            System.arraycopy(value, 5, macB, 0, 6);
            StringBuilder mac = new StringBuilder();
            // The six MAC bytes at offsets 5..10 are written from last to first in uppercase hex,
            // the same way callbackBtInfo does.
            for (int i = 5; i >= 0; i--) {
                String m = Integer.toHexString(macB[i] & 0xFF).toUpperCase();
                if (m.length() == 1) {
                    mac.append("").append(m);
                } else {
                    mac.append(m);
                }
                if (i > 0) {
                    mac.append("");
                }
            }
            L.iw("" + mac);
            // Everything from byte 11 on is a support bitmap.
            int functionLen = value.length - 11;
            byte[] function = new byte[functionLen];
            // 支持的功能列表，每一位代表一个功能
            Map<Integer, Boolean> map = new HashMap<>();
            if (functionLen > 0) {
                System.arraycopy(value, 11, function, 0, functionLen);
                int index = -1;
                // Bits are read least-significant first and numbered straight across bytes, so bit
                // j of byte i becomes index i * 8 + j. Example: a first byte of 0x05 marks indexes
                // 0 and 2 as supported and 1 and 3..7 as not.
                for (int i = 0; i < functionLen; i++) {
                    byte b = function[i];
                    for (int j = 0; j < 8; j++) {
                        boolean support = ((b >> j) & 1) == 1;
                        index++;
                        map.put(index, support);
                    }
                }
            }
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    callback.onCallbackBind(status, userId, map, mac.toString());
                }
            }
        } else if (cmd3 == 0x30) {
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    callback.onCallbackBind(status, 0L, new HashMap<>(), "");
                }
                if (value.length < 4) {
                    return;
                }
                appSendDataToBle(new byte[]{0x02, 0x01, 0x30, 0x00}, true);
            }
        }
    }

    /**
     * 登录回复
     *
     * @param cmd3
     * @param value
     */
    private void callbackLogin(int cmd3, byte[] value) {
        // An empty payload is dropped. The last byte is the status, and 0 means logged in.
        if (value.length <= 0) {
            return;
        }
        int status = value[value.length - 1] & 0xFF;
        if (status == 0) {
            // A second success while already logged in skips the callbacks and asks the ring for
            // current step data instead, so login side effects in callbacks run once per session.
            if (mLogged) {
                L.iw("重复收到已登录指令");
                appWriteData(mSendSportRingData.appGetCurrentData());
                return;
            }
            mLogged = true;
        } else {
            // Any non-zero status clears the flag, so the next success is treated as a fresh
            // login.
            mLogged = false;
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackLogin(status);
            }
        }
    }

    /**
     * 配对回复
     *
     * @param cmd3
     * @param value
     */
    private void callbackPair(int cmd3, byte[] value) {
        // Only cmd3 0 is handled; the raw acknowledgement 02 03 00 00 is sent only when at least
        // one callback set exists.
        if (cmd3 == 0) {
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    callback.onCallbackPair();
                }
                appCallbackData(new byte[]{0x02, 0x03, 0x00, 0x00});
            }
        }
    }

    /**
     * 消息提醒
     *
     * @param cmd3
     * @param value
     */
    private void callbackPushMessage(int cmd3, byte[] value) {
        if (value.length <= 0) {
            return;
        }
        // The first byte is forwarded raw; the rest of the payload is ignored.
        byte check = value[0];
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackPushMessage(check);
            }
        }
    }

    /**
     * 音乐控制
     *
     * @param cmd3
     * @param value
     */
    private void callbackPushMusic(int cmd3, byte[] value) {
        if (value.length <= 0) {
            return;
        }
        // The first byte selects the music action; types 2 and 3 read a second byte, and a
        // one-byte payload for them throws, which onTLVData catches.
        int type = value[0] & 0xFF;
        switch (type) {
            case 0x00: {
                // The bytes after the type are decoded as text and the first split element is
                // parsed as an int; a non-numeric value throws NumberFormatException, caught in
                // onTLVData.
                byte[] b = new byte[value.length - 1];
                System.arraycopy(value, 1, b, 0, b.length);
                String str = new String(b);
                if (str.contains("")) {
                    String[] strs = str.split("");
                    if (mOnCallbackList != null) {
                        for (OnSportRingDataCallback callback : mOnCallbackList) {
                            callback.onCallbackPushMusic(Integer.parseInt(strs[0]));
                        }
                    }
                }
                break;
            }
            case 0x01:
                if (mOnCallbackList != null) {
                    for (OnSportRingDataCallback callback : mOnCallbackList) {
                        callback.onCallbackPushMusicInfo();
                    }
                }
                break;
            case 0x02: {
                int change = value[1] & 0xFF;
                if (mOnCallbackList != null) {
                    for (OnSportRingDataCallback callback : mOnCallbackList) {
                        callback.onCallbackPushMusicChange(change);
                    }
                }
                break;
            }
            case 0x03: {
                int volume = value[1] & 0xFF;
                if (mOnCallbackList != null) {
                    for (OnSportRingDataCallback callback : mOnCallbackList) {
                        callback.onCallbackPushMusicVolume(volume);
                    }
                }
                break;
            }
            default:
                L.iw("未匹配的指令:" + type);
                break;
        }
    }

    /**
     * 天气提醒
     *
     * @param cmd3
     * @param value
     */
    private void callbackPushWeatherNow(int cmd3, byte[] value) {
        // Only a non-empty payload reaches callbacks, and only its first byte is passed.
        if (value.length >= 1) {
            byte check = value[0];
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    callback.onCallbackPushWeatherNow(check);
                }
            }
        }
    }

    /**
     * 接受心率数据
     *
     * @param value
     */
    private void callbackHeartData(int cmd3, byte[] value) {
        // Records are 6 bytes: a 4-byte big-endian time in seconds, the heart rate and a type
        // byte. Only whole records count, so 20 bytes give 20 / 6 = 3 records and the last 2 bytes
        // are ignored.
        int len = 6;
        int num = value.length / len;
        List<SportRingHeartDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            int heart = bv[4] & 0xFF;
            int type = bv[5] & 0xFF;
            // Seconds are turned into milliseconds so they can be checked against DATA_START_TIME
            // and the current time.
            long time1 = time * 1000;
            if (isErrorData(time1, heart, 1)) {
                L.iw("" + heart + "  timestamp=" + time1);
                continue;
            }
            SportRingHeartDataBean addBean = new SportRingHeartDataBean(time1, heart, type);
            // Duplicates are decided by SportRingHeartDataBean.equals; a later record that equals
            // an earlier one replaces it in place, keeping the position of the first.
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingHeartDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        L.iw("" + bean.toString());
                        list.set(index, addBean);
                        break;
                    }
                }
            }
        }

        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                // The list is delivered even when every record was rejected, so callbacks can tell
                // the frame arrived.
                callback.onCallbackHeartData(cmd3, list);
            }
        } else {
            L.iw("心率数据回调为空");
        }
    }

    /**
     * type is the byte width of the value: 1, 2, 3 or 4. A value at or above the all-ones value
     * for that width is rejected, so a heart rate of 255 fails and 254 passes. Independently, a
     * time before DATA_START_TIME or after now marks the record bad.
     */
    private boolean isErrorData(long time, long value, int type) {
        boolean isError = false;
        switch (type) {
            case 1:
                if (value >= 0xFF) {
                    isError = true;
                }
                break;
            case 2:
                if (value >= 0xFFFF) {
                    isError = true;
                }
                break;
            case 3:
                if (value >= 0xFFFFFF) {
                    isError = true;
                }
                break;
            case 4:
                if (value >= 0xFFFFFFFFL) {
                    isError = true;
                }
                break;
        }
        // The time check runs for every type, including ones the switch does not know.
        if (time < DATA_START_TIME || time > System.currentTimeMillis()) {
            isError = true;
        }
        return isError;
    }

    /**
     * 血压数据回调
     *
     * @param cmd3
     * @param value
     */
    private void callbackBloodPressureData(int cmd3, byte[] value) {
        // Records are 10 bytes: time (4), systolic (2), diastolic (2), a check byte and a type
        // byte.
        int len = 10;
        int num = value.length / len;
        List<SportRingBloodPressureDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            int shrink = ((bv[4] & 0xFF) << 8) + (bv[5] & 0xFF);
            int diastolic = ((bv[6] & 0xFF) << 8) + (bv[7] & 0xFF);
            int check = bv[8] & 0xFF;
            int type = bv[9] & 0xFF;
            long time1 = time * 1000;
            // The record is dropped when either reading is 0xFFFF or the time is out of range.
            if (isErrorData(time1, shrink, 2) || isErrorData(time1, diastolic, 2)) {
                L.iw("" + time1);
                continue;
            }
            SportRingBloodPressureDataBean addBean = new SportRingBloodPressureDataBean(time1, shrink, diastolic, check, type);
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingBloodPressureDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        L.iw("" + bean.toString());
                        list.set(index, addBean);
                        break;
                    }
                }
            }
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackBloodPressureData(cmd3, list);
            }
        } else {
            L.iw("血压数据回调为空");
        }
    }

    /**
     * 血氧数据回调
     *
     * @param cmd3
     * @param value
     */
    private void callbackBloodOxygenData(int cmd3, byte[] value) {
        // Records are 10 bytes: time (4), oxygen (2), check, heart rate, then a 2-byte value.
        int len = 10;
        int num = value.length / len;
        List<SportRingBloodOxygenDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            int blood = ((bv[4] & 0xFF) << 8) + (bv[5] & 0xFF);
            int check = bv[6] & 0xFF;
            int heart = bv[7] & 0xFF;
            int pr = ((bv[8] & 0xFF) << 8) + (bv[9] & 0xFF);
            long time1 = time * 1000;
            if (isErrorData(time1, blood, 2)) {
                L.iw("" + time1);
                continue;
            }
            // Oxygen and the last field are sent in tenths: 0x03D4 is 980, reported as 98.0.
            SportRingBloodOxygenDataBean addBean = new SportRingBloodOxygenDataBean(time1, blood / 10.0f, heart, pr / 10.0f, check);
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingBloodOxygenDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        L.iw("" + bean.toString());
                        list.set(index, addBean);
                        break;
                    }
                }
            }
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackBloodOxygenData(cmd3, list);
            }
        } else {
            L.iw("血氧数据回调为空");
        }
    }


    /**
     * Same 16-byte step record layout and filters as callbackDailyDataNew, but delivered through
     * onCallbackDailyDataOld.
     */
    public void callbackDailyDataOld(int cmd3, byte[] value) {
        L.iw("");
        int len = 16;
        int num = value.length / len;
        List<SportRingStepDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            long step = ((bv[4] & 0xFFL) << 24) + ((bv[5] & 0xFFL) << 16) + ((bv[6] & 0xFFL) << 8) + (bv[7] & 0xFFL);
            long calories = ((bv[8] & 0xFFL) << 24) + ((bv[9] & 0xFFL) << 16) + ((bv[10] & 0xFFL) << 8) + ((bv[11] & 0xFFL));
            long distance = ((bv[12] & 0xFFL) << 24) + ((bv[13] & 0xFFL) << 16) + ((bv[14] & 0xFFL) << 8) + ((bv[15] & 0xFFL));
            long time1 = time * 1000;
            // A step count of 0 or less, or of 0xFFFFF or more, drops the record, as does a time
            // outside the accepted range.
            if (step <= 0 || step >= 0xFFFFF || time1 < DATA_START_TIME || time1 > System.currentTimeMillis()) {
                L.iw("" + step + "  timestamp=" + time1);
                continue;
            }

            SportRingStepDataBean addBean = new SportRingStepDataBean(time1, step, calories, distance);
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingStepDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        list.set(index, addBean);
                        break;
                    }
                }
            }
        }
        // The list is sorted by SportRingStepDataBean's natural order before delivery.
        Collections.sort(list);
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackDailyDataOld(cmd3, list);
            }
        }
        L.iw("");
    }

    /**
     * 获取步数回调
     *
     * @param cmd3
     * @param value
     */
    public void callbackDailyDataNew(int cmd3, byte[] value) {
        // Records are 16 bytes: time, steps, calories and distance, each 4 bytes big-endian; only
        // whole records are read.
        L.iw("");
        int len = 16;
        int num = value.length / len;
        List<SportRingStepDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            long step = ((bv[4] & 0xFFL) << 24) + ((bv[5] & 0xFFL) << 16) + ((bv[6] & 0xFFL) << 8) + (bv[7] & 0xFFL);
            long calories = ((bv[8] & 0xFFL) << 24) + ((bv[9] & 0xFFL) << 16) + ((bv[10] & 0xFFL) << 8) + ((bv[11] & 0xFFL));
            long distance = ((bv[12] & 0xFFL) << 24) + ((bv[13] & 0xFFL) << 16) + ((bv[14] & 0xFFL) << 8) + ((bv[15] & 0xFFL));
            long time1 = time * 1000;
            // Records with no steps, an out-of-range step count or a time outside
            // DATA_START_TIME..now are skipped.
            if (step <= 0 || step >= 0xFFFFF || time1 < DATA_START_TIME || time1 > System.currentTimeMillis()) {
                L.iw("" + step + "  timestamp=" + time1);
                continue;
            }

            SportRingStepDataBean addBean = new SportRingStepDataBean(time1, step, calories, distance);
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingStepDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        L.iw("" + bean.toString());
                        list.set(index, addBean);
                        break;
                    }
                }
            }
        }
        // Sorted by the bean's natural order, so callbacks see records in a stable order even if
        // the ring sends them out of order.
        Collections.sort(list);
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackDailyDataNew(cmd3, list);
            }
        } else {
            L.iw("步数数据回调为空");
        }
        L.iw("");
    }

    /**
     * 睡眠数据回调
     *
     * @param cmd3
     * @param value
     */
    private void callbackSleepData(int cmd3, byte[] value) {
        L.iw("开始解析睡眠");

        // Records are 5 bytes: a 4-byte time in seconds and a sleep type byte; only the time is
        // validated.
        int len = 5;
        int num = value.length / len;
        List<SportRingSleepDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            int type = bv[4] & 0xFF;
            long time1 = time * 1000;
            if (time1 < DATA_START_TIME || time1 > System.currentTimeMillis()) {
                L.iw("" + time1);
                continue;
            }
            SportRingSleepDataBean addBean = new SportRingSleepDataBean(time1, type);
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingSleepDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        L.iw("" + bean.toString());
                        list.set(index, addBean);
                        break;
                    }
                }
            }
        }

        // Sorted with the bean's natural order after duplicates are merged.
        Collections.sort(list);
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSleepData(cmd3, list);
            }
        } else {
            L.iw("睡眠数据回调为空");
        }
        L.iw("");
    }

    /**
     * 运动数据接收
     *
     * @param cmd3
     * @param value
     */
    private void callbackSportDataRecord(int cmd3, byte[] value) {
        L.iw("开始解析运动");
        // Records are 28 bytes: start time (4), duration (4), type (1), steps (2), calories (4),
        // distance (4), average, max and min heart rate (1 each), then pace, speed and cadence (2
        // each).
        int len = 28;
        int num = value.length / len;
        List<SportRingSportDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            int sportTime = ((bv[4] & 0xFF) << 24) + ((bv[5] & 0xFF) << 16) + ((bv[6] & 0xFF) << 8) + (bv[7] & 0xFF);
            int type = bv[8] & 0xFF;
            int step = ((bv[9] & 0xFF) << 8) + ((bv[10] & 0xFF));
            long cal = ((bv[11] & 0xFFL) << 24) + ((bv[12] & 0xFFL) << 16) + ((bv[13] & 0xFFL) << 8) + ((bv[14] & 0xFFL));
            long distance = ((bv[15] & 0xFFL) << 24) + ((bv[16] & 0xFFL) << 16) + ((bv[17] & 0xFFL) << 8) + ((bv[18] & 0xFFL));
            int avHeart = bv[19] & 0xFF;
            int maxHeart = bv[20] & 0xFF;
            int minHeart = bv[21] & 0xFF;
            int pace = ((bv[22] & 0xFF) << 8) + (bv[23] & 0xFF); //配速
            int speed = ((bv[24] & 0xFF) << 8) + (bv[25] & 0xFF);// 速度
            int sf = ((bv[26] & 0xFF) << 8) + (bv[27] & 0xFF);   // 步频

            long time1 = time * 1000;
            if (time1 < DATA_START_TIME || time1 > System.currentTimeMillis()) {
                L.iw("" + time1);
                continue;
            }
            SportRingSportDataBean addBean = new SportRingSportDataBean(time1);
            addBean.setSportType(type);
            addBean.setSportTime(sportTime);
            addBean.setStep(step);
            addBean.setCal(cal);
            addBean.setDistance(distance);
            addBean.setHeartRateAvg(avHeart);
            addBean.setHeartRateMax(maxHeart);
            addBean.setHeartRateMin(minHeart);
            addBean.setPace(pace);
            addBean.setSpeed(speed);
            addBean.setCadenceAvg(sf);
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingSportDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        L.iw("" + bean.toString());
                        list.set(index, addBean);
                        break;
                    }
                }
            }

        }
        // Sport data callbacks get the list first; if any of them returns true, the general
        // callbacks are skipped for this frame.
        boolean isTrue = false;
        if (mOnSportDataCallbackList != null) {
            for (OnSportDataCallback callback : mOnSportDataCallbackList) {
                if (callback.onCallbackSportDataRecord(cmd3, list)) {
                    isTrue = true;
                }
            }
        }

        // The else branch also runs when a sport callback consumed the data, so its log line does
        // not always mean no callbacks exist.
        if (mOnCallbackList != null && !isTrue) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackSportDataRecord(cmd3, list);
            }
        } else {
            L.iw("运动数据回调为空:" + isTrue);
        }
        L.iw("结束解析运动");
    }

    private void callbackSportData(int cmd3, byte[] value) {
        // Real-time sport data goes to the sport callback set, not the general one.
        if (mParseSportRingData != null) {
            mParseSportRingData.parseSportData(cmd3, value, mOnSportDataCallbackList);
        }
    }

    /**
     * 电话本
     *
     * @param cmd3  0x10 获取电话本
     * @param value
     */
    private void callbackPhoneBook(int cmd3, byte[] value) {
        // With cmd3 0x10 the type is the second byte, so at least two bytes are needed; other cmd3
        // values pass the first byte as a result.
        if (value.length > 0) {
            if (cmd3 == 0x10) {
                int type = value[1] & 0xFF;
                if (mOnCallbackList != null) {
                    for (OnSportRingDataCallback callback : mOnCallbackList) {
                        callback.onCallbackPhoneBookType(cmd3, type);
                    }
                }
            } else {
                int check = value[0] & 0xFF;
                if (mOnCallbackList != null) {
                    for (OnSportRingDataCallback callback : mOnCallbackList) {
                        callback.onCallbackPhoneBook(cmd3, check);
                    }
                }
            }
        }
    }

    /**
     * 血糖数据返回
     *
     * @param cmd3
     * @param value
     */
    private void callbackBloodSugarData(int cmd3, byte[] value) {
        // Records are 8 bytes: time (4), a 2-byte reading, a check byte and one more byte that is
        // not read. The reading is passed on unscaled.
        int len = 8;
        int num = value.length / len;
        List<SportRingBloodSugarDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            int blood = ((bv[4] & 0xFF) << 8) + (bv[5] & 0xFF);
            int check = bv[6] & 0xFF;
            long time1 = time * 1000;
            if (isErrorData(time1, blood, 2)) {
                L.iw("" + time1);
                continue;
            }
            SportRingBloodSugarDataBean addBean = new SportRingBloodSugarDataBean(time1, blood, check);
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingBloodSugarDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        L.iw("" + bean.toString());
                        list.set(index, addBean);
                        break;
                    }
                }
            }
        }

        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackBloodSugarData(cmd3, list);
            }
        } else {
            L.iw("血糖数据回调为空");
        }
    }



    /**
     * 体温数据回调
     *
     * @param cmd3
     * @param value
     */
    public void callbackTempData(int cmd3, byte[] value) {
        // Same 8-byte layout as blood sugar: time, a 2-byte reading and a check byte; the reading
        // is not scaled here.
        int len = 8;
        int num = value.length / len;
        List<SportRingTempDataBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            byte[] bv = new byte[len];
            System.arraycopy(value, i * len, bv, 0, len);
            long time = ((bv[0] & 0xFFL) << 24) + ((bv[1] & 0xFFL) << 16) + ((bv[2] & 0xFFL) << 8) + ((bv[3] & 0xFFL));
            int blood = ((bv[4] & 0xFF) << 8) + (bv[5] & 0xFF);
            int check = bv[6] & 0xFF;
            long time1 = time * 1000;
            // A reading of 0xFFFF or a time outside the accepted range drops the record.
            if (isErrorData(time1, blood, 2)) {
                L.iw("" + time1);
                continue;
            }
            SportRingTempDataBean addBean = new SportRingTempDataBean(time1, blood, check);
            if (!list.contains(addBean)) {
                list.add(addBean);
            } else {
                for (int index = 0; index < list.size(); index++) {
                    SportRingTempDataBean bean = list.get(index);
                    if (bean.equals(addBean)) {
                        L.iw("" + bean.toString());
                        list.set(index, addBean);
                        break;
                    }
                }
            }
        }
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onCallbackTempData(cmd3, list);
            }
        } else {
            L.iw("体温数据回调为空");
        }
    }


    /**
     * 获取当前步数   -----实时数据
     *
     * @param cmd3
     * @param value
     */
    private void callbackCurrentData(int cmd3, byte[] value) {
        if (value.length < 12) {
            return;
        }
        // Layout: type, then steps, distance and calories, each 4 bytes big-endian. The callback
        // takes calories before distance, the reverse of the frame order.
        int type = value[0] & 0xff;
        long step = ((value[1] & 0xFFL) << 24) + ((value[2] & 0xFFL) << 16) + ((value[3] & 0xFFL) << 8) + (value[4] & 0xFFL);
        long distance = ((value[5] & 0xFFL) << 24) + ((value[6] & 0xFFL) << 16) + ((value[7] & 0xFFL) << 8) + (value[8] & 0xFFL);
        long calories = ((value[9] & 0xFFL) << 24) + ((value[10] & 0xFFL) << 16) + ((value[11] & 0xFFL) << 8) + (value[12] & 0xFFL);
        L.iw(String.format(Locale.US,
                "",
                type, step, calories, distance));
        // Values at or above these limits are not delivered: steps must be below 0xFFFFF, distance
        // and calories below 0xFFFFFFFF.
        if (step < 0xFFFFF && distance < 0xFFFFFFFFL && calories < 0xFFFFFFFFL) {
            if (mOnCallbackList != null) {
                for (OnSportRingDataCallback callback : mOnCallbackList) {
                    callback.onCallbackCurrentData(type, step, calories, distance);
                }
            }
        } else {
            L.iw("" + step);
        }

    }

    /**
     * 测试心率
     *
     * @param hex
     * @param cmd3
     * @param value
     */
    private void callbackTestHeartRate(byte[] hex, int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            // Heart rate test frames go to the heart rate callback set, not the general one.
            mParseSportRingData.parseTestHeartRate(cmd3, value, mOnSportRingHeartRateCallbacks);
        }
    }

    /**
     * 压力数据
     *
     * @param hex
     * @param cmd3
     * @param value
     */
    private void parsePressureData(byte[] hex, int cmd3, byte[] value) {
        // The four data handlers below take the raw frame but pass only cmd3 and value to the
        // parser.
        if (mParseSportRingData != null) {
            mParseSportRingData.parsePressureData(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 疲劳数据
     *  @param hex
     * @param cmd3
     * @param value
     */
    private void parseFatigueData(byte[] hex, int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseFatigueData(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 微循环数据
     *  @param hex
     * @param cmd3
     * @param value
     */
    private void parseMicrocirculationData(byte[] hex, int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseMicrocirculationData(cmd3, value, mOnCallbackList);
        }
    }
    /**
     * hrv数据
     *  @param hex
     * @param cmd3
     * @param value
     */
    private void parseHRVData(byte[] hex, int cmd3, byte[] value) {
        if (mParseSportRingData != null) {
            mParseSportRingData.parseHRVData(cmd3, value, mOnCallbackList);
        }
    }

    /**
     * 相机控制
     *
     * @param hex
     * @param cmd3
     * @param value
     */
    private void callbackCameraControl(byte[] hex, int cmd3, byte[] value) {
        // Only set frames (cmd3 0) with a first byte of 0 are handled; the state is the second
        // byte.
        if (cmd3 == 0x00) {
            if ((value[0] & 0xFF) != 0) {
                return;
            }
            try {
                int state = value[1] & 0xFF;
                if (mOnCallbackList != null) {
                    for (OnSportRingDataCallback callback : mOnCallbackList) {
                        callback.onCallbackCameraControl(state);
                    }
                }
                // After callbacks run, the ring gets its own frame back with result 0, or result 1
                // if a callback threw.
                appCallbackDataReturn(hex, (byte) 0x00);
            } catch (Exception e) {
                e.printStackTrace();
                appCallbackDataReturn(hex, (byte) 0x01);
            }
        }
    }

    /**
     * ----------------------------------------APP数据交互----------------------------------------------
     */

    /**
     * 获取传感器类型---升级
     */
    public void appGetIcType() {
        // Each app method below asks SendSportRingData for a TLV command and writes it; a null
        // bean is dropped quietly by appWriteData.
        appWriteData(mSendSportRingData.appGetIcType());
    }

    /**
     * 获取升级参数---升级
     *
     * @param ic       IC类型
     * @param fileSize 升级数据大小
     * @param packSize 包大小
     */
    public void appGetUpdateStatus(int ic, long fileSize, int packSize) {
        L.i("");
        // Sends the IC type, file size and packet size together in one command.
        appWriteData(mSendSportRingData.appGetUpdateStatus(ic, fileSize, packSize));
    }

    public void appSetCrc32(int ic, long crc) {
        L.i("" + crc);
        appWriteData(mSendSportRingData.appSetCrc32(ic, crc));
    }

    public void appSetSystemTime(long timeMillis) {
        appWriteData(mSendSportRingData.appSetSystemTime(timeMillis));
    }

    public void appGetSystemTime() {
        appWriteData(mSendSportRingData.appGetSystemTime());
    }

    public void appGetSystemBattery() {
        appWriteData(mSendSportRingData.appGetSystemBattery());
    }

    public void appGetSystemVersion() {
        appWriteData(mSendSportRingData.appGetSystemVersion());
    }

    public void appGetSystemMac() {
        appWriteData(mSendSportRingData.appGetSystemMac());
    }

    public void appSetUser(int sex, int height, int age, int weight) {
        // Weight goes to the builder unchanged; scaling, if any, happens there.
        appWriteData(mSendSportRingData.appSetUser(sex, height, age, weight));
    }

    public void appGetUser() {
        appWriteData(mSendSportRingData.appGetUser());
    }

    public void appSetStepTarget(int step) {
        appWriteData(mSendSportRingData.appSetStepTarget(step));
    }

    public void appGetStepTarget() {
        appWriteData(mSendSportRingData.appGetStepTarget());
    }

    public void appSetBackLight(int backLight) {
        appWriteData(mSendSportRingData.appSetBackLight(backLight));
    }

    public void appGetBackLight() {
        appWriteData(mSendSportRingData.appGetBackLight());
    }

    public void appSetSedentary(boolean b, int startHourOne, int startMinuteOne,
                                int endHourOne, int endMinuteOne, int intervalTime) {
        appWriteData(mSendSportRingData.appSetSedentary(b, startHourOne, startMinuteOne,
                endHourOne, endMinuteOne, intervalTime));
    }

    public void appGetSedentary() {
        appWriteData(mSendSportRingData.appGetSedentary());
    }

    public void appSetDisturb(boolean isClose, List<SportRingNoDisturbBean> list) {
        appWriteData(mSendSportRingData.appSetDisturb(isClose, list));
    }

    public void appGetDisturb() {
        appWriteData(mSendSportRingData.appGetDisturb());
    }

    public void appSetShake(int isShake) {
        appWriteData(mSendSportRingData.appSetShake(isShake));
    }

    public void appGetShake() {
        appWriteData(mSendSportRingData.appGetShake());
    }

    public void appSetHandLight(boolean b, int startHourOne, int startMinuteOne, int endHourOne, int endMinuteOne) {
        appWriteData(mSendSportRingData.appSetHandLight(b, startHourOne, startMinuteOne, endHourOne, endMinuteOne));
    }


    public void appGetHandLight() {
        appWriteData(mSendSportRingData.appGetHandLight());
    }

    public void appSetSleep(boolean egg) {
        appWriteData(mSendSportRingData.appSetSleep(egg));
    }

    public void appGetSleep() {
        appWriteData(mSendSportRingData.appGetSleep());
    }

    public void appSetHourSystem(boolean b) {
        appWriteData(mSendSportRingData.appSetHourSystem(b));
    }

    public void appGetHourSystem() {
        appWriteData(mSendSportRingData.appGetHourSystem());
    }

    public void appSetLanguage(String language) {
        // The language string is mapped to the ring's numeric id before the command is built.
        int languageId = SportRingLanguageUtils.getLanguageId(language);
        appWriteData(mSendSportRingData.appSetLanguage(languageId));
    }

    public void appGetLanguage() {
        appWriteData(mSendSportRingData.appGetLanguage());
    }


    public void appSetMetric(int metric) {
        appWriteData(mSendSportRingData.appSetMetric(metric));
    }

    public void appGetMetric() {
        appWriteData(mSendSportRingData.appGetMetric());
    }

    public void appSetWeatherUnit(int unit) {
        appWriteData(mSendSportRingData.appSetWeatherUnit(unit));
    }

    public void appGetWeatherUnit() {
        appWriteData(mSendSportRingData.appGetWeatherUnit());
    }

    public void appCloseFindPhone() {
        // The ring is answered only while it has reported find-phone as on; the flag is cleared
        // first so a second call sends nothing.
        if (mFindPhoneStatus) {
            mFindPhoneStatus = false;
            // Sent as an acknowledgement TLV through appCallbackData, not as a normal write.
            appCallbackData(mSendSportRingData.appCloseFindPhoneAck());
        }
    }

    public void sendMessageSwitch(boolean b, List<AppInfoBean> list) {
        appWriteData(mSendSportRingData.sendMessageSwitch(b, list));
    }

    public void appSetAntiLost(boolean b) {
        appWriteData(mSendSportRingData.appSetAntiLost(b));
    }

    public void appGetAntiLost() {
        appWriteData(mSendSportRingData.appGetAntiLost());
    }

    public void appSetTimingHeart(boolean switchAll, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        appWriteData(mSendSportRingData.appSetTimingHeart(switchAll, startHour, startMinute,endHour,endMinute, interval));
    }

    public void appGetTimingHeart() {
        appWriteData(mSendSportRingData.appGetTimingHeart());
    }

    public void appSetWearingMethod(boolean isLeft) {
        appWriteData(mSendSportRingData.appSetWearingMethod(isLeft));
    }

    public void appGetWearingMethod() {
        appWriteData(mSendSportRingData.appGetWearingMethod());
    }

    public void appSetDrinkWater(boolean drinkWater, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        appWriteData(mSendSportRingData.appSetDrinkWater(drinkWater, startHour, startMinute,endHour,endMinute, interval));
    }

    public void appGetDrinkWater() {
        appWriteData(mSendSportRingData.appGetDrinkWater());
    }

    public void appSetBloodSugarMonitoring(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute,
                                           int interval) {
        appWriteData(mSendSportRingData.appSetBloodSugarMonitoring(isOpen, startHour, startMinute, endHour, endMinute, interval));
    }

    public void appGetBloodSugarMonitoring() {
        appWriteData(mSendSportRingData.appGetBloodSugarMonitoring());
    }

    public void appSetBloodSugarCalibration(int ble2Xs, int ble2Ys, int ble2Sample) {
        appWriteData(mSendSportRingData.appSetBloodSugarCalibration(ble2Xs, ble2Ys, ble2Sample));
    }

    public void appGetBloodSugarCalibration() {
        appWriteData(mSendSportRingData.appGetBloodSugarCalibration());
    }

    public void appSetFindWatch(boolean isOn) {
        appWriteData(mSendSportRingData.appSetFindWatch(isOn));
    }

    public void appSetCurrentDial(long diaId) {
        appWriteData(mSendSportRingData.appSetCurrentDial(diaId));
    }

    public void appGetDialList() {
        appWriteData(mSendSportRingData.appGetDialList());
    }

    public void appSetResetWatch() {
        appWriteData(mSendSportRingData.appSetResetWatch());
    }

    public void appSetSos(String one, String two) {
        appWriteData(mSendSportRingData.appSetSos(one, two));
    }

    public void appDeleteSos(String one) {
        appWriteData(mSendSportRingData.appDeleteSos(one));
    }

    public void appGetSos() {
        appWriteData(mSendSportRingData.appGetSos());
    }

    public void appSetResetPassword(String password) {
        appWriteData(mSendSportRingData.appSetResetPassword(password));
    }

    public void appSetBroadcastSwitch(boolean close) {
        appWriteData(mSendSportRingData.appSetBroadcastSwitch(close));
    }

    public void appSetMenstrualPeriod(boolean open, int year, int month, int date, int days, int cycle) {
        appWriteData(mSendSportRingData.appSetMenstrualPeriod(open, year, month, date, days, cycle));
    }

    public void appGetNowWeightData() {
        appWriteData(mSendSportRingData.appGetNowWeightData());
    }

    public void appSetTargetWeightData(int target) {
        appWriteData(mSendSportRingData.appSetTargetWeightData(target));
    }

    public void appSetTimingTemp(boolean switchCheck, int hour1,int hour2, int hour3, int hour4,int hour5) {
        appWriteData(mSendSportRingData.appSetTimingTemp(switchCheck,hour1,hour2,hour3,hour4,hour5));
    }

    public void appGetTimingTemp() {
        appWriteData(mSendSportRingData.appGetTimingTemp());
    }

    public void appSetQrCodeCardBag(int total, int index, String path, String url2) {
        appWriteData(mSendSportRingData.appSetQrCodeCardBag(total, index, path, url2));
    }

    public void appGetQrCodeCardBag() {
        appWriteData(mSendSportRingData.appGetQrCodeCardBag());
    }

    public void appGetBtInfo() {
        appWriteData(mSendSportRingData.appGetBtInfo());
    }
    public void appGetCustomizeDialInfo() {
        appWriteData(mSendSportRingData.appGetCustomizeDialInfo());
    }
    /*各种检测的配置*/
    public void appSetTestHeartRate(boolean open, boolean check) {
        appWriteData(mSendSportRingData.appSetTestHeartRate(open,check));
    }

    public void appSetTestHeartRateProceed() {
        // Sent as an acknowledgement TLV through appCallbackData, unlike the other test commands.
        appCallbackData(mSendSportRingData.appSetTestHeartRateProceed());
    }

    public void appGetTestHeartRate() {
        appWriteData(mSendSportRingData.appGetTestHeartRate());
    }

    /**
     * 定时检测压力设置
     *
     * @param open       开关：true打开，false关闭
     * @param startHour  开始的小时
     * @param startMin   开始的分钟
     * @param endHour    结束的小时
     * @param endMin     结束的分钟
     * @param intervalMin 检测的间隔
     */
    public void appSetPressureMonitoring(boolean open, int startHour, int startMin, int endHour, int endMin, int intervalMin) {
        appWriteData(mSendSportRingData.appSetPressureMonitoring(open, startHour, startMin, endHour, endMin, intervalMin));
    }
    /**
     * 定时检测压力查询
     *
     */
    public void appGetPressureMonitoring() {
        appWriteData(mSendSportRingData.appGetPressureMonitoring());
    }
    /**
     * 定时检测血氧设置
     *
     * @param open       开关：true打开，false关闭
     * @param startHour  开始的小时
     * @param startMin   开始的分钟
     * @param endHour    结束的小时
     * @param endMin     结束的分钟
     * @param intervalMin 检测的间隔
     */
    public void appSetBloodOxygenMonitoring(boolean open, int startHour, int startMin, int endHour, int endMin, int intervalMin) {
        appWriteData(mSendSportRingData.appSetBloodOxygenMonitoring(open, startHour, startMin, endHour, endMin, intervalMin));
    }
    /**
     * 定时检测血氧查询
     *
     */
    public void appGetBloodOxygenMonitoring() {
        appWriteData(mSendSportRingData.appGetBloodOxygenMonitoring());
    }
    /**
     * 血压校准值的下发
     *
     */
    public void appSetBloodPressureCalibration(int si1,int mm1) {
        appWriteData(mSendSportRingData.appSetBloodPressureCalibration(si1,mm1));
    }
    /**
     * 血压校准值的查询
     *
     */
    public void appGetBloodPressureCalibration() {
        appWriteData(mSendSportRingData.appGetBloodPressureCalibration());
    }
    /**
     * 定时检测微循环设置
     *
     * @param open       开关：true打开，false关闭
     * @param startHour  开始的小时
     * @param startMin   开始的分钟
     * @param endHour    结束的小时
     * @param endMin     结束的分钟
     * @param intervalMin 检测的间隔
     */
    public void appSetMicrocirculationMonitoring(boolean open, int startHour, int startMin, int endHour, int endMin, int intervalMin) {
        appWriteData(mSendSportRingData.appSetMicrocirculationMonitoring(open, startHour, startMin, endHour, endMin, intervalMin));
    }
    /**
     * 定时检测微循环查询
     *
     */
    public void appGetMicrocirculationMonitoring() {
        appWriteData(mSendSportRingData.appGetMicrocirculationMonitoring());
    }

    /**
     * 定时检测心率变异性设置
     *
     * @param open       开关：true打开，false关闭
     * @param startHour  开始的小时
     * @param startMin   开始的分钟
     * @param endHour    结束的小时
     * @param endMin     结束的分钟
     * @param intervalMin 检测的间隔
     */
    public void appSetHRVMonitoring(boolean open, int startHour, int startMin, int endHour, int endMin, int intervalMin) {
        appWriteData(mSendSportRingData.appSetHRVMonitoring(open, startHour, startMin, endHour, endMin, intervalMin));
    }
    /**
     * 定时检测心率变异性查询
     *
     */
    public void appGetHRVMonitoring() {
        appWriteData(mSendSportRingData.appGetHRVMonitoring());
    }

    /**
     * 定时检测疲劳度设置
     *
     * @param open       开关：true打开，false关闭
     * @param startHour  开始的小时
     * @param startMin   开始的分钟
     * @param endHour    结束的小时
     * @param endMin     结束的分钟
     * @param intervalMin 检测的间隔
     */
    public void appSetFatigueMonitoring(boolean open, int startHour, int startMin, int endHour, int endMin, int intervalMin) {
        appWriteData(mSendSportRingData.appSetFatigueMonitoring(open, startHour, startMin, endHour, endMin, intervalMin));
    }
    /**
     * 定时检测疲劳度查询
     *
     */
    public void appGetFatigueMonitoring() {
        appWriteData(mSendSportRingData.appGetFatigueMonitoring());
    }
    /**
     * 定时检测血压设置
     *
     * @param open       开关：true打开，false关闭
     * @param startHour  开始的小时
     * @param startMin   开始的分钟
     * @param endHour    结束的小时
     * @param endMin     结束的分钟
     * @param intervalMin 检测的间隔
     */
    public void appSetBloodPressureMonitoring(boolean open, int startHour, int startMin, int endHour, int endMin, int intervalMin) {
        appWriteData(mSendSportRingData.appSetBloodPressureMonitoring(open, startHour, startMin, endHour, endMin, intervalMin));
    }
    /**
     * 定时检测血压查询
     *
     */
    public void appGetBloodPressureMonitoring() {
        appWriteData(mSendSportRingData.appGetBloodPressureMonitoring());
    }
    /**
     * 连接戒指的时候查询健康监测的数据
     *
     */
    public void appGetHealthMonitoringData() {
        // Eleven monitoring and calibration queries are batched into one list and written in a
        // single call; their replies arrive as separate frames handled in decodeControlData.
        List<TLVDataBean> data=new ArrayList<>();
        data.add(mSendSportRingData.appGetTimingHeart());
        data.add(mSendSportRingData.appGetTimingTemp());
        //定时监测血糖查询
        data.add(mSendSportRingData.appGetBloodSugarMonitoring());
        //血糖校准查询
        data.add(mSendSportRingData.appGetBloodSugarCalibration());
        //定时压力监测查询
        data.add(mSendSportRingData.appGetPressureMonitoring());
        //定时血氧查询
        data.add(mSendSportRingData.appGetBloodOxygenMonitoring());
        //血压校准查询
        data.add(mSendSportRingData.appGetBloodPressureCalibration());
        //定时血流微循环监测查询
        data.add(mSendSportRingData.appGetMicrocirculationMonitoring());
        //定时HRV监测查询
        data.add(mSendSportRingData.appGetHRVMonitoring());
        //定时疲劳监测查询
        data.add(mSendSportRingData.appGetFatigueMonitoring());
        //定时血压监测查询
        data.add(mSendSportRingData.appGetBloodPressureMonitoring());
        appWriteData(data);
    }

    /**
     * 配置主动测量的配置（全部）
     */
    public void appSetInitiativeTestOnceAll() {
        // Builds one measurement request with the overall switch on; each test is set from whether
        // the ring declared that function in its bind bitmap, so unsupported items are requested
        // off.
        SportRingInitiativeTestBean bean = new SportRingInitiativeTestBean(true, 1);
        bean.setHrTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_HEART_DATA));
        bean.setBloodPressureTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_DATA));
        bean.setBloodOxygenTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_OXYGEN_DATA));
        bean.setBloodSugarTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_DATA));
        bean.setTemperatureTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_TEMP_DATA));

        bean.setPressureTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_PRESSURE_DATA));
        bean.setFatigueTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_FATIGUE_DATA));
        bean.setMicrocirculationTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_MICROCIRCULATION_DATA));
        bean.setHRVTest(SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_HRV_DATA));
        appWriteData(mSendSportRingData.appSetInitiativeTestOnce(bean.isSwitchAll(), bean.getBytes()));
    }

    /**
     * 设置单项测量的配置
     *
     * @param type 功能编号：36 心率，37 血压，38 血氧，43 血糖，44 体温，
     *             59 压力，60 疲劳，61 微循环，62 HRV
     */
    public void appSetSingleItemTestOnce(int type) {
        // Maps the function id used by SportRingCmdConfig to the ring's test number; any other id
        // returns without sending. Example: 43 becomes 4, and 62 becomes 9.
        int check;
        switch (type) {
            case 36:
                check = 1;
                break;
            case 37:
                check = 2;
                break;
            case 38:
                check = 3;
                break;
            case 43:
                check = 4;
                break;
            case 44:
                check = 5;
                break;
            case 59:
                check = 6;
                break;
            case 60:
                check = 7;
                break;
            case 61:
                check = 8;
                break;
            case 62:
                check = 9;
                break;
            default:
                return;
        }
        appWriteData(mSendSportRingData.appSetSingleItemTestOnce(true, check));
    }

    /**
     * 查询主动测量的配置
     */
    public void appGetInitiativeTestOnce() {
        appWriteData(mSendSportRingData.appGetInitiativeTestOnce());
    }

    /**
     * 绑定
     *
     * @param userId 用户Id
     */
    public void appBind(long userId) {
        appWriteData(mSendSportRingData.appBind(userId));
    }

    /**
     * 解除绑定
     *
     * @param userId 用户Id
     */
    public void appUnBind(long userId) {
        appWriteData(mSendSportRingData.appUnBind(userId));
    }

    public void appBindAck() {
        // Sent as an acknowledgement TLV through appCallbackData rather than a normal write.
        appCallbackData(mSendSportRingData.appBindAck());
    }

    public void getAppBindInfo() {
        appWriteData(mSendSportRingData.getAppBindInfo());
    }

    public void appLogin(long userId) {
        appWriteData(mSendSportRingData.appLogin(userId));
    }

    public void appUnLogin() {
        appWriteData(mSendSportRingData.appUnLogin());
    }

    public void appPair() {
        appWriteData(mSendSportRingData.appPair());
    }

    public void appPushMessage(long millis, int type, int len, String title, String content) {
        appWriteData(mSendSportRingData.appPushMessage(millis, type, len, title, content));
    }

    public void appPushMusicStatus(int status, float volume, float duration, float maxVolume) {
        // The builder may split music status into several beans; each is written with its own
        // call, in list order.
        for (TLVDataBean bean : mSendSportRingData.appPushMusicStatus(status, volume, duration, maxVolume)) {
            appWriteData(bean);
        }
    }

    public void appPushMusicInfo(boolean status, String single, String artist, int totalTime) {
        appWriteData(mSendSportRingData.appPushMusicInfo(status, single, artist, totalTime));
    }

    /**
     * App读取设备历史数据
     */
    public void getDeviceHistory() {
        // Only one sync runs at a time; a second call while one is active is ignored until the
        // chain ends or the timeout fires.
        if (mRefreshHistoryStatus) {
            L.e("已经在刷新历史记录状态了!");
            return;
        }
        // The 60-second timeout is armed before the first request, so the flag is cleared even if
        // the ring never answers.
        mHandler.sendEmptyMessageDelayed(HISTORY_TIME_OUT, HISTORY_TIME_OUT_TIME);
        mRefreshHistoryStatus = true;

        L.iw("读取历史记录开始");
        getDeviceHistory(1);
    }

    /**
     * 读取历史记录超时时间
     */
    public static final int HISTORY_TIME_OUT_TIME = 1000 * 60;
    /**
     * Message id used for the history timeout on mHandler.
     */
    public static final int HISTORY_TIME_OUT = 1;

    /**
     * True from the start of a sync until step 12 runs or the timeout fires.
     */
    private boolean mRefreshHistoryStatus = false;
    /**
     * Last step requested, used to drop a repeated request for the same step; -1 means no step is
     * pending.
     */
    private int mHistoryStepOld = -1;

    /**
     * Runs on the main looper; the timeout resets both sync fields so a new getDeviceHistory can
     * start.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HISTORY_TIME_OUT) {
                L.iw("读取历史记录超时");
                mRefreshHistoryStatus = false;
                mHistoryStepOld = -1;
            }
        }
    };

    /**
     * Requests one history type and returns; the reply, through decodeHistoryRecord, calls back
     * here with the next step. Calling this directly skips the busy flag and the timeout set by
     * the no-argument version.
     */
    public void getDeviceHistory(int step) {
        if (mHistoryStepOld == step) {
            return;
        }
        // Recording the step before the switch means a repeated request for the same step is
        // ignored until the chain moves on or resets.
        mHistoryStepOld = step;

        // 不支持的步骤依次落入下一步
        switch (step) {
            case 0:
            case 1:
                // Step 0 is treated as step 1.
                mHistoryStepOld = 1;

                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_HEART_DATA)) {
                    L.iw("第1步:读取心率数据");
                    appGetHeartData();
                    return;
                } else {
                    L.iw("第1步:不支持心率数据");
                }
            case 2:
                mHistoryStepOld = 2;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_DATA)) {
                    L.iw("");
                    appGetBloodPressureData();
                    return;
                } else {
                    L.iw("");
                }
            case 3:
                mHistoryStepOld = 3;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_OXYGEN_DATA)) {
                    L.iw("");
                    appGetBloodOxygenData();
                    return;
                } else {
                    L.iw("");
                }
            case 4:
                mHistoryStepOld = 4;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_DAILY_DATA)) {
                    L.iw("");
                    appGetDailyData();
                    return;
                } else {
                    L.iw("");
                }
            case 5:
                mHistoryStepOld = 5;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_SLEEP_DATA)) {
                    L.iw("");
                    appGetSleepData();
                    return;
                } else {
                    L.iw("");
                }
            case 6:
                mHistoryStepOld = 6;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_SPORT_DATA_RECORD)) {
                    L.iw("第6步:读取运动数据");
                    appGetSportDataRecord();
                    return;
                } else {
                    L.iw("第6步:不支持运动数据");
                }
               case 7:
                    mHistoryStepOld = 7;
                    if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_DATA)) {
                        L.iw("");
                        appGetBloodSugarData();
                        return;
                    } else {
                        L.iw("");
                    }
            case 8:
                mHistoryStepOld = 8;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_TEMP_DATA)) {
                    L.iw("");
                    appGetTempData();
                    return;
                } else {
                    L.iw("");
                }
            case 9:
                mHistoryStepOld = 9;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_PRESSURE_DATA)) {
                    L.iw("");
                    appGetPressureData();
                    return;
                } else {
                    L.iw("");
                }
            case 10:
                mHistoryStepOld = 10;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_FATIGUE_DATA)) {
                    L.iw("");
                    appGetFatigueData();
                    return;
                } else {
                    L.iw("");
                }
            case 11:
                mHistoryStepOld = 11;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_MICROCIRCULATION_DATA)) {
                    L.iw("");
                    appGetMicrocirculationData();
                    return;
                } else {
                    L.iw("");
                }
            case 12:
                // Step 12 is the end of the chain, so the timeout is cancelled and the busy flag
                // cleared before the HRV request goes out.
                mHistoryStepOld = 8;
                mHandler.removeMessages(HISTORY_TIME_OUT);
                mRefreshHistoryStatus = false;
                if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_HRV_DATA)) {
                    L.iw("");
                    appGetHRVData();
                    return;
                } else {
                    L.iw("第12步:不支持心率变异性数据:0x0411");
                    // When HRV is not supported, callbacks get an empty HRV list so the app still
                    // gets a final delivery for the sync.
                    if (mOnCallbackList != null) {
                        for (OnSportRingDataCallback callback : mOnCallbackList) {
                            callback.onCallbackHRVData(0,new ArrayList<>());
                        }
                    }
                    L.iw("读取历史记录完成");
                }
                break;
            default:
                break;
        }
        // Reached when the chain finishes or the step is unknown; step 13, sent after HRV data,
        // lands here through the default case.
        L.i("未匹配的指令/不支持的类型:步骤" + step);
        // Resetting to -1 lets a later sync start again at step 1.
        mHistoryStepOld = -1;

    }

    /**
     * 删除设备历史记录
     *
     * @param step 删除步骤
     */
    public void deleteDeviceHistory(int step) {
        // Step numbers match getDeviceHistory and nextType in decodeHistoryRecord; step 0 deletes
        // heart data like step 1.
        switch (step) {
            case 0:
            case 1:
                appDeleteHeartData();
                L.iw("第1步:删除心率数据");
                break;
            case 2:
                appDeleteBloodPressureData();
                L.iw("");
                break;
            case 3:
                appDeleteBloodOxygenData();
                L.iw("");
                break;
            case 4:
                appDeleteDailyData();
                L.iw("");
                break;
            case 5:
                appDeleteSleepData();
                L.iw("");
                break;
            case 6:
                appDeleteSportDataRecord();
                L.iw("第6步:删除运动数据");
                break;
            case 7:
                appDeleteBloodSugarData();
                L.iw("");
                break;
            case 8:
                appDeleteTempData();
                L.iw("");
                break;
            case 9:
                appDeletePressureData();
                L.iw("");
                break;
            case 10:
                appDeleteFatigueData();
                L.iw("");
                break;
            case 11:
                appDeleteMicrocirculationData();
                L.iw("");
                break;
            case 12:
                appDeleteHRVData();
                L.iw("");
                break;
            default:
                L.i("未匹配的指令:" + step);
                break;
        }
    }

    private void appGetHeartData() {
        appWriteData(mSendSportRingData.appGetHeartData());
    }

    private void appDeleteHeartData() {
        appWriteData(mSendSportRingData.appDeleteHeartData());
    }

    private void appGetBloodPressureData() {
        appWriteData(mSendSportRingData.appGetBloodPressureData());
    }

    private void appDeleteBloodPressureData() {
        appWriteData(mSendSportRingData.appDeleteBloodPressureData());
    }

    private void appGetBloodOxygenData() {
        appWriteData(mSendSportRingData.appGetBloodOxygenData());
    }

    private void appDeleteBloodOxygenData() {
        appWriteData(mSendSportRingData.appDeleteBloodOxygenData());
    }

    /**
     * Steps use the builder's New commands, matching callbackDailyDataNew on the reply side.
     */
    private void appGetDailyData() {
        appWriteData(mSendSportRingData.appGetDailyDataNew());
    }

    private void appDeleteDailyData() {
        appWriteData(mSendSportRingData.appDeleteDailyDataNew());
    }

    private void appGetSleepData() {
        appWriteData(mSendSportRingData.appGetSleepData());
    }

    private void appDeleteSleepData() {
        appWriteData(mSendSportRingData.appDeleteSleepData());
    }

    private void appGetSportDataRecord() {
        appWriteData(mSendSportRingData.appGetSportDataRecord());
    }

    private void appDeleteSportDataRecord() {
        appWriteData(mSendSportRingData.appDeleteSportDataRecord());
    }

    /**
     * Real-time sport data commands are public, unlike the history commands, which run only
     * through the sync chain.
     */
    public void appGetSportData() {
        appWriteData(mSendSportRingData.appGetSportData());
    }

    public void appSetSportData(int status, SportRingSportDataBean bean) {
        appWriteData(mSendSportRingData.appSetSportData(status, bean));
    }

    private void appGetBloodSugarData() {
        appWriteData(mSendSportRingData.appGetBloodSugarData());
    }

    private void appDeleteBloodSugarData() {
        appWriteData(mSendSportRingData.appDeleteBloodSugarData());
    }

    private void appGetTempData() {
        appWriteData(mSendSportRingData.appGetTempData());
    }

    private void appDeleteTempData() {
        appWriteData(mSendSportRingData.appDeleteTempData());
    }

    private void appGetPressureData() {
        appWriteData(mSendSportRingData.appGetPressureData());
    }

    private void appDeletePressureData() {
        appWriteData(mSendSportRingData.appDeletePressureData());
    }

    private void appGetFatigueData() {
        appWriteData(mSendSportRingData.appGetFatigueData());
    }

    private void appDeleteFatigueData() {
        appWriteData(mSendSportRingData.appDeleteFatigueData());
    }

    private void appGetMicrocirculationData() {
        appWriteData(mSendSportRingData.appGetMicrocirculationData());
    }

    private void appDeleteMicrocirculationData() {
        appWriteData(mSendSportRingData.appDeleteMicrocirculationData());
    }

    private void appGetHRVData() {
        appWriteData(mSendSportRingData.appGetHRVData());
    }

    private void appDeleteHRVData() {
        appWriteData(mSendSportRingData.appDeleteHRVData());
    }

    public void appGetCurrentData() {
        appWriteData(mSendSportRingData.appGetCurrentData());
    }

    public void appSetCameraControl(int status) {
        appWriteData(mSendSportRingData.appSetCameraControl(status));
    }

    private float getPreFloat(float values, int scale) {
        // Rounds half-up to the given number of decimal places through BigDecimal. Example: 70.5f
        // at scale 1 stays 70.5.
        return new BigDecimal(values).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 发送单条TLV数据
     *
     * @param data
     */
    public void appWriteData(TLVDataBean data) {
        // A null bean is ignored without any callback or error.
        if (data != null) {
            sendDataToTLV(data, false);
        }
    }

    /**
     * 发送多条TLV数据
     *
     * @param list
     */
    public void appWriteData(List<TLVDataBean> list) {
        // A null or empty list sends nothing.
        if (list != null && list.size() > 0) {
            sendDataToTLV(list, false);
        }
    }

    /**
     * 回复设备数据
     *
     * @param valued
     */
    @Deprecated
    private void appCallbackData(byte[] valued) {
        // Raw frames sent this way are also passed to every general callback's onSend before going
        // out.
        appSendDataToBle(valued, true);
    }

    /**
     * 返回执行结果，0成功，1失败
     *
     * @param valued
     * @param execute
     */
    @Deprecated
    private void appCallbackDataReturn(byte[] valued, byte execute) {
        // Rebuilds a received frame as a reply: the three type bytes are kept, the two length
        // bytes at offsets 3..4 are dropped, the value follows and the last byte becomes the
        // result. Example: 05 01 00 00 02 AA BB with result 0 becomes 05 01 00 AA BB 00, and
        // sendDataToWatch adds the length back as 00 03.
        byte[] bs = new byte[valued.length - 1];
        System.arraycopy(valued, 0, bs, 0, 3);
        System.arraycopy(valued, 5, bs, 3, valued.length - 5);
        bs[valued.length - 2] = execute;
        appSendDataToBle(bs, true);
    }

    /**
     * 执行成功与否回复
     *
     * @param bean
     */
    private void appCallbackData(TLVDataBean bean) {
        // 17 is the same value as the 0x11 command type that sendDataToWatch uses when isOutTLV is
        // true.
        sendDataToTLV(17, bean, false);
    }

    /**
     * 发送数据给设备
     *
     * @param valued 原始数据
     */
    @Deprecated
    private void appSendDataToBle(byte[] valued, boolean isTLV) {
        // Callbacks see the raw frame even when OTA is on and the frame is then not sent.
        if (mOnCallbackList != null) {
            for (OnSportRingDataCallback callback : mOnCallbackList) {
                callback.onSend(valued);
            }
        }
        // While OTA is on, raw replies are held back; appWriteData does not check this flag here.
        if (!mOtaStatus) {
            sendDataToWatch(valued, isTLV);
        } else {
            L.i("");
        }

    }

    /**
     * 拼接好再发送数据
     *
     * @param valued
     * @param isOutTLV
     */
    @Deprecated
    private void sendDataToWatch(byte[] valued, boolean isOutTLV) {
        // Output layout: the three type bytes, a 2-byte big-endian length of the rest, then the
        // rest. Example: 02 01 30 00 becomes 02 01 30 00 01 00. The input must be at least three
        // bytes.
        byte[] outB = new byte[valued.length + 2];
        // 第一级命令
        System.arraycopy(valued, 0, outB, 0, 3);
        // 字节长度
        byte[] temp = new byte[2];
        temp[1] = (byte) (valued.length - 3);
        temp[0] = (byte) ((valued.length - 3) >> 8);
        System.arraycopy(temp, 0, outB, 3, 2);
        // 数据保存
        System.arraycopy(valued, 3, outB, 5, valued.length - 3);
        // 0x01 is used for plain frames and 0x11 when isOutTLV is true.
        int mtuCmdType = 0x01;
        if (isOutTLV) {
            mtuCmdType = 0x11;
        }
        sendZalvotiaData(mtuCmdType, outB, false);
    }

    /**
     * 添加设置监听
     *
     * @param callback 监听对象
     */
    public void addOnCallback(OnSportRingDataCallback callback) {
        // The set is created on first use; being a HashSet, adding the same callback twice keeps
        // one copy and calls it once.
        if (mOnCallbackList == null) {
            mOnCallbackList = new HashSet<>();
        }
        mOnCallbackList.add(callback);
    }

    /**
     * 移除设置监听
     *
     * @param callback 监听对象
     */
    public void removeOnCallback(OnSportRingDataCallback callback) {
        if (mOnCallbackList != null) {
            mOnCallbackList.remove(callback);
        }
    }
    /**
     * 移除所有监听
     */
    public void removeAllOnCallback() {
        // Clears the general and sport sets; the heart rate set is left as it is.
        if (mOnCallbackList != null) {
            mOnCallbackList.clear();
        }
        if (mOnSportDataCallbackList != null) {
            mOnSportDataCallbackList.clear();
        }
    }

    /**
     * General callbacks for almost every parsed reply; null until the first addOnCallback, which
     * is why every handler checks for null.
     */
    private Set<OnSportRingDataCallback> mOnCallbackList;
    /**
     * Receives sport records and real-time sport data; a true return from
     * onCallbackSportDataRecord keeps the record away from the general callbacks.
     */
    private Set<OnSportDataCallback> mOnSportDataCallbackList;
    /**
     * Receives only heart rate test results from callbackTestHeartRate.
     */
    private Set<OnSportRingHeartRateCallback> mOnSportRingHeartRateCallbacks;

    /**
     * 添加运动数据接收回调，当返回true不执行OnCallback中添加的
     *
     * @param callback
     */

    public void addSportDataCallback(OnSportDataCallback callback) {
        if (mOnSportDataCallbackList == null) {
            mOnSportDataCallbackList = new HashSet<>();
        }
        mOnSportDataCallbackList.add(callback);
    }

    public void removeSportDataCallback(OnSportDataCallback callback) {
        if (mOnSportDataCallbackList != null) {
            mOnSportDataCallbackList.remove(callback);
        }
    }
    public void addWatchHeartRateCallback(OnSportRingHeartRateCallback callback) {
        if (mOnSportRingHeartRateCallbacks == null) {
            mOnSportRingHeartRateCallbacks = new HashSet<>();
        }
        mOnSportRingHeartRateCallbacks.add(callback);
    }

    public void removeWatchHeartRateCallback(OnSportRingHeartRateCallback callback) {
        if (mOnSportRingHeartRateCallbacks != null) {
            mOnSportRingHeartRateCallbacks.remove(callback);
        }
    }
    /**
     * 蓝牙设备断开连接
     */
    @Override
    public void onDisConnected() {
        // Clearing the static device makes the next init build a fresh instance even for the same
        // device object.
        mBleDevice = null;
        removeAllOnCallback();
        if(mHandler!=null){
            // Drops pending handler messages, including the history timeout.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 是否处于OTA状态
     */
    private boolean mOtaStatus = false;

    /**
     * 设置OTA状态
     *
     * @param otaStatus
     */
    public void setOtaStatus(boolean otaStatus) {
        // Affects only the raw reply path in appSendDataToBle.
        mOtaStatus = otaStatus;
    }

    public SendSportRingData getSendSportRingData() {
        return mSendSportRingData;
    }
    /**
     * 断开连接
     */
    @Override
    public void clear() {
        // Disconnects and drops the shared instance, so getInstance returns null until init runs
        // again.
        super.clear();
        if (sSportRingData != null) {
            sSportRingData.disconnect();
            sSportRingData = null;
        }
        mBleDevice = null;
        removeAllOnCallback();
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Maps status codes 0..7 to a label; any other code gives an empty string.
     */
    private String getStatusStr(int status) {
        String str = "";
        switch (status) {
            case 0x00:
                str = "";
                break;
            case 0x01:
                str = "";
                break;
            case 0x02:
                str = "";
                break;
            case 0x03:
                str = "文件传输状态";
                break;
            case 0x04:
                str = "";
                break;
            case 0x05:
                str = "";
                break;
            case 0x06:
                str = "";
                break;
            case 0x07:
                str = "";
                break;
            default:
                break;
        }
        return str;
    }
}
