/*
 * Decodes byte frames from a Bluetooth body-fat scale and reports weights, body-fat values,
 * history records, versions and device states to a listener. parseData routes each frame: frames
 * passing the inherited check go by their byte at index 6, frames passing isValid go to
 * parseBleData, 20-byte history packets are paired and parsed as records, and anything else is
 * searched for an embedded version, history-status or decimal-info packet. Measurement values from
 * many frames gather in one cached record, which a main-looper Handler completes with the user set
 * by setDeviceUser and then clears, or which it ends with a timeout status. A history flag set by
 * status frames decides whether a parsed record goes to the offline-records callback or becomes
 * the live measurement.
 */
package cn.net.zalvotia.modulebodyfatscale.ble.aifit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BleWeightDataBean;
import cn.net.zalvotia.modulebodyfatscale.ble.DeviceUser;
import cn.net.zalvotia.modulebodyfatscale.imp.OnRefreshUICallback;

import com.normevik.modulebase.utils.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AifitBodyFatParseData  extends BaseAifitBodyFatData {
    /**
     * 测量完成的key
     */
    private static final int TEST_SUCCESS = 2;
    /**
     * 测量超时的key
     */
    private static final int TEST_TIME_OUT_KEY = 1;
    /**
     * 测量超时
     */
    private static final int TEST_TIME_OUT = 10 * 1000;
    /**
     * 阻抗测量失败后结束测量的延时
     */
    private static final int TEST_SUCCESS_TIME_OUT = 3 * 1000;
    /**
     * 小数位数
     */
    private DecInfo mDecInfo = new DecInfo(1, 1, 1, 1, 1, 1);
    /**
     * 当前测量单位
     */
    private int mUnit = 0;

    /**
     * The two unit codes are kept apart: unit labels the weight beans, unitAifit drives weight
     * formatting and is written to records.
     */
    public void setUnit(int unit, int unitAifit) {
        mUnit = unit;
        mUnitAifit = unitAifit;
    }

    /**
     * 当前体脂测量的单位
     */
    private int mUnitAifit = 0;
    /**
     * Created on demand by any frame that carries part of a measurement and filled across frames;
     * it is cleared only after the finish step delivers it, and the timeout path leaves it in
     * place.
     */
    private AifitFatData mAifitFatData;
    /**
     * Replaced on each parseData call, so the Handler reports to the listener from the latest
     * frame.
     */
    private OnRefreshUICallback mOnRefreshUICallback;
    private DeviceUser mDeviceUser;
    /**
     * Messages are handled on the main thread, so finish and timeout callbacks reach the listener
     * there, while the direct calls in the parse methods run on the thread that calls parseData.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TEST_TIME_OUT_KEY) {
                L.i("测量超时,直接结束");
                if (mOnRefreshUICallback != null) {
                    // A timeout is reported as test status 0.
                    mOnRefreshUICallback.testStatus(0);
                }
            } else if (msg.what == TEST_SUCCESS) {
                L.i("测量结束");
                // Both pending messages are removed so a second queued finish or a later timeout
                // cannot fire for a measurement that is already done.
                mHandler.removeMessages(TEST_SUCCESS);
                mHandler.removeMessages(TEST_TIME_OUT_KEY);
                // Without a positive weight there is nothing to deliver; the step returns and
                // keeps the record.
                if (mAifitFatData == null || mAifitFatData.getWeight() <= 0) {
                    return;
                }
                // The raw weight is turned into kilograms with the current decimal info; the
                // string result is parsed back to a double.
                String kgWeight = AifitBodyFatUtil.getKgWeight(mAifitFatData.getWeight(), mDecInfo);
                mAifitFatData.setWeightKg(Double.parseDouble(kgWeight));
                // Sex, age and height come from the device user, which must have been set before
                // this message fires.
                mAifitFatData.setSex(mDeviceUser.getSex());
                mAifitFatData.setAge(mDeviceUser.getAge());
                mAifitFatData.setHeight(mDeviceUser.getHeightCm());
                mAifitFatData.setWeightUnit(mUnitAifit);
                if (mOnRefreshUICallback != null) {
                    mOnRefreshUICallback.testFinish(mAifitFatData);
                }
                // Clearing here makes the next measurement frame start a fresh record.
                mAifitFatData = null;
            }
        }
    };

    /**
     * The checks run in a fixed order: inherited frame check, then checksum, then history
     * detection, then the packet search. isHistoryData keeps state, so it must see every frame
     * that the first two checks reject.
     */
    public void parseData(String mac, byte[] bytes, OnRefreshUICallback listener) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        mOnRefreshUICallback = listener;
        if (checkData(bytes)) {
            // Byte 6 picks the handler; 0xCE and 0xCA both carry a weight but are passed as types
            // 1 and 2, and only type 2 arms the timeout.
            switch (bytes[6] & 0xFF) {
                case 0xCE:
                    parseWeight(1, mac, bytes, listener);
                    break;
                case 0xCB:
                    parseData(bytes, listener);
                    break;
                case 0xCC:
                    parseDeviceStatus(bytes, listener);
                    break;
                case 0xCF:
                    // For 0xCF frames byte 2 tells history status from user-sync status; any other
                    // value is ignored.
                    int type = bytes[2] & 0xFF;
                    if (type == 0xFE) {
                        parseHistoryStatus(bytes, listener);
                    } else if (type == 0xFC) {
                        parseSyncUserStatus(bytes, listener);
                    }
                    break;
                case 0xCA:
                    parseWeight(2, mac, bytes, listener);
                    break;
                default:
                    break;
            }
        } else if (isValid(bytes)) {
            parseBleData(mac, bytes, listener);
        } else if (isHistoryData(bytes)) {
            // The first packet of a pair is stored and comes back unchanged at 20 bytes, which
            // parseHistoryData rejects; only the joined 40-byte array gets parsed.
            bytes = getConcatBytes(bytes);
            parseHistoryData(bytes, listener);
        } else {
            // A null result means no known packet was found, and the frame is dropped.
            bytes = unpack(bytes);
            if (bytes == null) {
                return;
            }
            // Embedded 0xAC packets carry a version when byte 2 is 0xF7 or a history status; 0xAE
            // packets carry decimal info.
            if (bytes[0] == (byte) 0xAC) {
                if (bytes[2] == (byte) 0xF7) {
                    String version = getVersion(bytes);
                    if (listener != null) {
                        listener.onVersion(version);
                    }
                } else if (bytes[2] == (byte) 0xFE && bytes[6] == (byte) 0xCF) {
                    parseHistoryStatus(bytes, listener);
                }
            } else if (bytes[0] == (byte) 0xAE) {
                getDecimalInfo(bytes);
                // The record is created so the new decimal info goes with the next measurement.
                if (mAifitFatData == null) {
                    mAifitFatData = new AifitFatData();
                }
                mAifitFatData.setDecInfo(mDecInfo);
            }
        }
    }

    /**
     * Reads one record from a joined packet; the offsets differ by header. For 0xAC, j starts at
     * 6: date in bytes 6..8, time in 9..11, j becomes 12, number from 12..13, j becomes 13. For
     * 0xAE, j starts at 5: date in 5..7, time in 8..10, j becomes 11, number from 11..13, j
     * becomes 13. Either way the weight is read from bytes 14..15.
     */
    private void parseHistoryData(byte[] bytes, OnRefreshUICallback listener) {
        // A single 20-byte packet is not enough; only a joined packet passes.
        if (bytes.length <= 20) {
            return;
        }
        int j = -1;
        if (bytes[0] == (byte) 0xAC) {
            j = 6;
        }
        if (bytes[0] == (byte) 0xAE) {
            j = 5;
        }
        if (j == -1) {
            return;
        }
        String date = parseDate(bytes, j);
        String time = parseTime(bytes, j + 3);
        j += 6;
        int num = -1;
        if (bytes[0] == (byte) 0xAC) {
            num = (bytes[j] & 0xFF) << 8 | (bytes[j + 1] & 0xFF);
            j += 1;
        }
        if (bytes[0] == (byte) 0xAE) {
            num = (bytes[j] & 0xFF) << 16 | (bytes[j + 1] & 0xFF) << 8 | (bytes[j + 2] & 0xFF);
            j += 2;
        }
        if (num == -1) {
            return;
        }
        // Values are big-endian 16-bit numbers, most in tenths: bytes 0x02 0x9A give 666, so 66.6.
        // Offset j + 7 is skipped, and percentages above 100 become 0.
        float weight = getDataInt(j + 1, j + 2, bytes) / 10.0f;
        float fat = getPercent(getDataInt(j + 3, j + 4, bytes) / 10.0f);
        float bmi = getDataInt(j + 5, j + 6, bytes) / 10.0f;
        int bodyAge = getDataInt(j + 8, j + 9, bytes);
        float muscle = getPercent(getDataInt(j + 10, j + 11, bytes) / 10.0f);
        float visFat = getDataInt(j + 12, j + 13, bytes);
        float basicKcal = getDataInt(j + 14, j + 15, bytes) / 10.0f;
        float bone = getPercent(getDataInt(j + 16, j + 17, bytes) / 10.0f);
        int sex = bytes[j + 18] & 0xFF;
        float height = getDataInt(j + 19, j + 20, bytes) / 10.0f;
        int age = bytes[j + 21] & 0xFF;
        int unitType_temp = bytes[j + 22] & 0xFF;
        int deviceTurn = bytes[j + 23] & 0xFF;
        int algorithmId = bytes[j + 24] & 0xFF;
        int adc = getDataInt(j + 25, j + 26, bytes);
        // Unit code 2 is stored as 0; other codes pass through.
        int unit = unitType_temp;
        if (unitType_temp == 2) {
            unit = 0;
        }
        AifitFatData aifitFatData = new AifitFatData(date, time, num, weight, fat, bmi, bodyAge, muscle, visFat, basicKcal, bone, sex, height, age, unit, deviceTurn, algorithmId, adc);
        aifitFatData.setWeightKg(Double.parseDouble(AifitBodyFatUtil.getKgWeight(aifitFatData.getWeight(), mDecInfo)));
        aifitFatData.setWeightUnit(mUnitAifit);
        if (listener != null) {
            // Only when a listener is present: while history mode is on, the record goes to the
            // offline callback; otherwise it becomes the cached live record and the finish message
            // is sent at once.
            if (isHistoryStatus) {
                McuHistoryRecordBean bean = AifitBodyFatUtil.getMcuHistoryRecordBean(aifitFatData);
                L.i("收到历史数据:" + bean.toString());
                listener.getOffLineRecordsMcu(bean);
            } else {
                L.i("不是历史数据,是体脂数据:" + aifitFatData.toString());
                mAifitFatData = aifitFatData;
                mHandler.sendEmptyMessage(TEST_SUCCESS);
            }
        }
    }

    /**
     * 分包数据中等待拼接的前一包
     */
    private static byte[] mByte;

    /**
     * Joins two packets using the static pending packet, which all instances share. With nothing
     * pending, the packet is stored and returned. Otherwise the pending header picks its sequence
     * byte (index 3 for 0xAC, 4 for 0xAE); if the new packet's first byte is one greater, the two
     * are joined in order and the pending slot is cleared. E.g. pending byte 3 of 0x00 and a new
     * packet starting 0x01 give one 40-byte array. On a mismatch the pending packet is dropped and
     * the new one is returned but not stored.
     */
    private static byte[] getConcatBytes(byte[] bytes) {
        if (mByte == null) {
            mByte = bytes;
        } else {
            byte b = mByte[0];
            int num = -1;
            if (b == (byte) 0xAC) {
                num = 3;
            }
            if (b == (byte) 0xAE) {
                num = 4;
            }
            if (num == -1) {
                mByte = bytes;
                return bytes;
            }
            if (bytes[0] - mByte[num] == 1) {
                byte[] concat = Arrays.copyOf(mByte, bytes.length + mByte.length);
                System.arraycopy(bytes, 0, concat, mByte.length, bytes.length);
                mByte = null;
                return concat;
            } else {
                mByte = null;
            }
        }
        return bytes;
    }

    /**
     * Byte 3 picks the frame kind: 1 and 2 are weights of those types, 4 is decimal info; others
     * are ignored.
     */
    private void parseBleData(String mac, byte[] bytes, OnRefreshUICallback listener) {
        switch (bytes[3] & 0xFF) {
            case 1:
                parseWeightNew(1, mac, bytes, listener);
                break;
            case 2:
                parseWeightNew(2, mac, bytes, listener);
                break;
            case 4:
                getDecimalInfo(bytes);
                break;
            default:
                break;
        }
    }

    /**
     * Bytes 5 and 6 each give two nibbles, high first, e.g. 0x12 gives 1 and 2. When byte 1 is 6,
     * byte 7 gives two more; otherwise the last two are 0. The result replaces the stored info for
     * all later conversions.
     */
    private DecInfo getDecimalInfo(byte[] bytes) {
        int[] dec = new int[]{
                bytes[5] >> 4,
                bytes[5] & 0x0f,
                bytes[6] >> 4,
                bytes[6] & 0x0f,
                0,
                0,
        };
        if (bytes[1] == 0x06) {
            dec[4] = bytes[7] >> 4;
            dec[5] = bytes[7] & 0x0f;
        }
        mDecInfo = new DecInfo(dec[0], dec[1], dec[2], dec[3], dec[4], dec[5]);
        return mDecInfo;
    }

    /**
     * The weight is big-endian in bytes 2..3. When byte 1 is 3, the temperature is the low nibble
     * of byte 4 shifted left four bits, ORed with byte 5, in tenths, and negative when byte 4's
     * high nibble is 0xF: bytes 0xF0 0xFA give -25.0. Double.MAX_VALUE means no temperature.
     */
    private void parseWeight(int type, String mac, byte[] bytes, OnRefreshUICallback listener) {
        int weightInt = (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
        double temp = Double.MAX_VALUE;
        if (bytes[1] == 3) {
            temp = ((bytes[4] & 0x0f) << 4 | bytes[5] & 0xFF) / 10.0;
            int i = (bytes[4] >> 4) & 0xf;
            if ((byte) i == 0x0F) {
                temp = -temp;
            }
        }
        if (listener != null) {
            BleWeightDataBean bean = new BleWeightDataBean(type);
            bean.setMac(mac);
            bean.setWeightUnit(mUnit);
            bean.setWeightInt(weightInt);
            bean.setTemp(temp);
            bean.setWeightShow(AifitBodyFatUtil.getWeight(weightInt, mUnitAifit, mDecInfo));
            bean.setWeightUnitStr(UnitUtil.getWeightUnitStr(bean.getWeightUnit()));
            listener.refreshWeight(bean);
            //缓存
            if (mAifitFatData == null) {
                mAifitFatData = new AifitFatData();
            }
            mAifitFatData.setWeight(weightInt);
            mAifitFatData.setWeightUnit(mUnitAifit);
            // Restarting the timeout means it fires 10 s after the last type-2 weight, unless a
            // body-fat frame or the finish step removes it.
            if(type==2){
                mHandler.removeMessages(TEST_TIME_OUT_KEY);
                mHandler.sendEmptyMessageDelayed(TEST_TIME_OUT_KEY, TEST_TIME_OUT);
            }
        }
    }

    /**
     * Builds the same bean as parseWeight from a checksummed frame, but it only reports the weight
     * and leaves the cached record and the timeout alone.
     */
    private void parseWeightNew(int type, String mac, byte[] bytes, OnRefreshUICallback listener) {
        // In this frame the weight is 24-bit big-endian in bytes 4..6, and the temperature, when
        // byte 2 is 3, follows it in bytes 7..8.
        int weightInt = (bytes[4] & 0xFF) << 16 | (bytes[5] & 0xFF) << 8 | (bytes[6] & 0xFF);
        double temp = Double.MAX_VALUE;
        if (bytes[2] == 3) {
            temp = ((bytes[7] & 0x0f) << 4 | bytes[8] & 0xFF) / 10.0;
            int i = (bytes[7] >> 4) & 0xf;
            if ((byte) i == 0x0F) {
                temp = -temp;
            }
        }
        if (listener != null) {
            BleWeightDataBean bean = new BleWeightDataBean(type);
            bean.setMac(mac);
            bean.setWeightUnit(mUnit);
            bean.setWeightInt(weightInt);
            bean.setTemp(temp);
            bean.setWeightShow(AifitBodyFatUtil.getWeight(weightInt, mUnitAifit, mDecInfo));
            bean.setWeightUnitStr(UnitUtil.getWeightUnitStr(bean.getWeightUnit()));
            listener.refreshWeight(bean);
        }
    }

    /**
     * Byte 2 picks the sub-record: time or date in bytes 3..5, user id, impedance, or body-fat
     * value; time and date go on the cached record.
     */
    private void parseData(byte[] bytes, OnRefreshUICallback listener) {
        switch (bytes[2] & 0xFF) {
            case 0xFA:
                if (mAifitFatData == null) {
                    mAifitFatData = new AifitFatData();
                }
                String time = parseTime(bytes, 3);
                mAifitFatData.setTime(time);
                L.i("解析时间:" + time);
                break;
            case 0xFB:
                if (mAifitFatData == null) {
                    mAifitFatData = new AifitFatData();
                }
                String date = parseDate(bytes, 3);
                mAifitFatData.setDate(date);
                L.i("解析日期:" + date);
                break;
            case 0xFC:
                parseUserId(bytes, listener);
                break;
            case 0xFD:
                parseImpedance(bytes, listener);
                break;
            case 0xFE:
                parseBodyFatData(bytes, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Byte 3 is the user id; the value 127 is skipped.
     */
    private void parseUserId(byte[] bytes, OnRefreshUICallback listener) {
        int id = bytes[3] & 0xFF;
        // 127 表示未设置用户id
        if (id != 127) {
            L.i("用户ID:" + id);
        }
    }

    /**
     * Byte 3 gives the sync result; each case only reaches L.i and the listener is not called.
     */
    private void parseSyncUserStatus(byte[] bytes, OnRefreshUICallback listener) {
        switch (bytes[3]) {
            case 0x00:
                L.i("同步用户列表成功");
                break;
            case 0x01:
                L.i("同步用户列表失败");
                break;
            case 0x02:
                L.i("更新个人信息成功");
                break;
            case 0x03:
                L.i("更新个人信息失败");
                break;
            default:
                break;
        }
    }

    /**
     * 历史数据状态
     */
    private boolean isHistoryStatus = false;

    /**
     * Sets and clears the history flag that parseHistoryData reads: 1 turns history mode on, 2
     * turns it off, 0 changes nothing. The listener gets the same code through syncRecordsStatus.
     */
    private void parseHistoryStatus(byte[] bytes, OnRefreshUICallback listener) {
        switch (bytes[3]) {
            case 0x00:
                L.i("没有历史数据");
                listener.syncRecordsStatus(0);
                break;
            case 0x01:
                isHistoryStatus = true;
                L.i("历史数据开始发送");
                listener.syncRecordsStatus(1);
                break;
            case 0x02:
                isHistoryStatus = false;
                L.i("历史数据发送完成");
                listener.syncRecordsStatus(2);
                break;
            default:
                break;
        }
    }

    /**
     * A byte 2 of 0xF7 marks a version frame; otherwise byte 3 is a status code, handled only when
     * a listener is present.
     */
    private void parseDeviceStatus(byte[] bytes, OnRefreshUICallback listener) {
        if (bytes[2] == (byte) 0xF7) {
            String version = getVersion(bytes);
            if (listener != null) {
                listener.onVersion(version);
            }
        } else {
            if (listener == null) {
                return;
            }
            // Codes 0 to 2 all report test status 0; codes 3 to 5, 7, 8 and 0x1B make no listener
            // call.
            switch (bytes[3]) {
                case 0x00:
                    L.i("设备状态:正常");
                    listener.testStatus(0);
                    break;
                case 0x01:
                    L.i("设备状态:低功耗");
                    listener.testStatus(0);
                    break;
                case 0x02:
                    L.i("设备状态:低电压");
                    listener.testStatus(0);
                    break;
                case 0x03:
                    L.i("设备状态:超载");
                    break;
                case 0x04:
                    L.i("设备状态:超时");
                    break;
                case 0x05:
                    L.i("设备状态:称不稳定");
                    break;
                case 0x09:
                    L.i("设备状态:设置用户成功");
                    listener.syncUser(3);
                    break;
                case 0x0A:
                    L.i("设备状态:设置用户失败");
                    listener.syncUser(4);
                    break;
                case 0x07:
                    L.i("设备状态:时间设置成功");
                    break;
                case 0x08:
                    L.i("设备状态:设置时间失败");
                    break;
                case 0x06:
                    // 称单位变更
                    // 当前称的单位
                    int iCurUnit = (bytes[4] & 0xFF);
                    if( iCurUnit == 0xfe)
                    {
                        listener.syncUnit(0);
                    }
                    else if(iCurUnit==0xff){
                        listener.syncUnit(1);
                    }
                    break;
                case 0x0F:
                    L.i("设备状态:设备请求同步用户");
                    listener.syncUser(1);
                    break;
                case 0x10:
                    L.i("测量完成:" + (mAifitFatData == null ? "null" : mAifitFatData.toString()));
                    // The finish runs 1.5 s later; a body-fat frame arriving in that window
                    // removes this message and re-arms the timeout instead.
                    mHandler.sendEmptyMessageDelayed(TEST_SUCCESS, 1500);
                    break;
                case 0x1B:
                    L.i("设备状态:设备请求断开");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The high nibble of byte 3 is added to 2015, then the low nibble of byte 3 and byte 4 follow
     * as two-digit fields, then an underscore and byte 5 divided by ten and rounded half-up to one
     * place, so a byte 5 of 12 gives 1.2.
     */
    private String getVersion(byte[] bytes) {
        int yearIndex = bytes[3];
        int month = bytes[4] & 0xFF;
        float version = bytes[5] & 0xFF;
        BigDecimal b = new BigDecimal(version / 10.0f);
        version = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return (2015 + ((yearIndex >> 4) & 0x0f))
                + addZero(String.valueOf(yearIndex & 0x0f))
                + addZero(String.valueOf(month))
                + "_" + version;
    }

    /**
     * Produces the form 20YY-MM-DD from three bytes; addZero pads only single digits, so a byte
     * above 99 gives three digits.
     */
    private String parseDate(byte[] bytes, int index) {
        int year = bytes[index] & 0xFF;
        int month = bytes[index + 1] & 0xFF;
        int day = bytes[index + 2] & 0xFF;
        return "20" + addZero(String.valueOf(year)) + "-" + addZero(String.valueOf(month)) + "-" + addZero(String.valueOf(day));
    }

    /**
     * Produces HH:mm:ss from three bytes, each padded to two digits.
     */
    private String parseTime(byte[] bytes, int index) {
        int hour = bytes[index] & 0xFF;
        int minute = bytes[index + 1] & 0xFF;
        int second = bytes[index + 2] & 0xFF;
        return addZero(String.valueOf(hour)) + ":" + addZero(String.valueOf(minute)) + ":" + addZero(String.valueOf(second));
    }

    /**
     * Byte 3 picks the stage: 0 stores the algorithm id from bytes 4..5 and reports status 4; 1
     * stores bytes 4..5 as the ADC, sends it and reports status 5; 0xFF reports status 6 and
     * schedules the finish after 3 s.
     */
    private void parseImpedance(byte[] bytes, OnRefreshUICallback listener) {
        switch (bytes[3] & 0xFF) {
            case 0x00:
                int algorithmId = (bytes[4] & 0xFF) << 8 | (bytes[5] & 0xFF);
                L.i("阻抗测量中:算法ID = " + algorithmId);
                if (mAifitFatData == null) {
                    mAifitFatData = new AifitFatData();
                }
                mAifitFatData.setDeviceAlgorithm(algorithmId);
                if (listener != null) {
                    listener.testStatus(4);
                }
                break;
            case 0x01:
                int tridge = (bytes[4] & 0xFF) << 8 | (bytes[5] & 0xFF);
                if (mAifitFatData == null) {
                    mAifitFatData = new AifitFatData();
                }
                mAifitFatData.setAdc(tridge);
                if (listener != null) {
                    listener.getAdc(tridge);
                }
                if (listener != null) {
                    listener.testStatus(5);
                }
                L.i("阻抗测量完成:" + tridge);
                break;
            case 0xFF:
                L.i("阻抗测量失败");
                if (listener != null) {
                    listener.testStatus(6);
                }
                mHandler.sendEmptyMessageDelayed(TEST_SUCCESS, TEST_SUCCESS_TIME_OUT);
                break;
            default:

                break;
        }
    }

    /**
     * Each frame cancels a pending finish and restarts the 10 s timeout, so the timeout fires only
     * if frames stop and no later completion status arrives. Byte 3 picks the field and bytes 4..5
     * hold its value; most fields are in tenths, e.g. 0x01 0x2C gives 300, so a BMI of 30.0, while
     * weight, visceral index, metabolic rate and body age stay whole.
     */
    private void parseBodyFatData(byte[] bytes, OnRefreshUICallback listener) {
        mHandler.removeMessages(TEST_SUCCESS);
        mHandler.removeMessages(TEST_TIME_OUT_KEY);
        mHandler.sendEmptyMessageDelayed(TEST_TIME_OUT_KEY, TEST_TIME_OUT);
        if (mAifitFatData == null) {
            mAifitFatData = new AifitFatData();
        }
        switch (bytes[3] & 0xFF) {
            case 0x00:
                int weight = getBodyFatDataInt(bytes);
                L.i("解析体重:" + weight);
                mAifitFatData.setWeight(weight);
                break;
            case 0x01:
                float bmi = getBodyFatDataInt(bytes) / 10.0f;
                L.i("解析BMI:" + bmi);
                mAifitFatData.setBmi(bmi);
                break;
            case 0x02:
                float fatRatio = getBodyFatDataInt(bytes) / 10.0f;
                mAifitFatData.setBfr(fatRatio);
                L.i("解析bfr(体脂率):" + fatRatio);
                break;
            case 0x03:
                float sfr = getBodyFatDataInt(bytes) / 10.0f;
                mAifitFatData.setSfr(sfr);
                L.i("解析sfr(皮下脂肪率):" + sfr);
                break;
            case 0x04:
                int uvi = getBodyFatDataInt(bytes);
                mAifitFatData.setUvi(uvi);
                L.i("解析uvi(内脏脂肪指数):" + uvi);
                break;
            case 0x05:
                float rom = getBodyFatDataInt(bytes) / 10.0f;
                mAifitFatData.setRom(rom);
                L.i("解析rom(肌肉率):" + rom);
                break;
            case 0x06:
                float bmr = getBodyFatDataInt(bytes);
                mAifitFatData.setBmr(bmr);
                L.i("解析bmr(基础代谢率):" + bmr);
                break;
            case 0x07:
                float bm = getBodyFatDataInt(bytes) / 10.0f;
                mAifitFatData.setBm(bm);
                L.i("解析bm(骨骼质量):" + bm);
                break;
            case 0x08:
                float vwc = getBodyFatDataInt(bytes) / 10.0f;
                mAifitFatData.setVwc(vwc);
                L.i("解析vwc(水含量):" + vwc);
                break;
            case 0x09:
                int bodyAge = getBodyFatDataInt(bytes);
                mAifitFatData.setBodyAge(bodyAge);
                L.i("解析bodyAge(身体年龄):" + bodyAge);
                break;
            case 0x0A:
                float pp = getBodyFatDataInt(bytes) / 10.0f;
                mAifitFatData.setPp(pp);
                L.i("解析pp(蛋白率):" + pp);
                break;
            // This code only reaches L.i; the finish step is started by device status 0x10.
            case 0xFC:
                L.i("体脂测量完成:" + mAifitFatData.toString());
                break;
            default:
        }
    }

    private int getBodyFatDataInt(byte[] bytes) {
        return (bytes[4] & 0xFF) << 8 | (bytes[5] & 0xFF);
    }

    /**
     * Two start shapes are accepted: 0xAC with byte 1 of 2 or 3 and byte 2 of 0xFF, or 0xAE with
     * byte 2 of 2 or 3 and byte 3 of 5.
     */
    public boolean isHistoryStart(byte[] bytes) {
        if (bytes[0] == (byte) 0xAC) {
            if ((bytes[1] == 0x02 || bytes[1] == 0x03)
                    && bytes[2] == (byte) 0xFF) {
                return true;
            }
        }
        if (bytes[0] == (byte) 0xAE) {
            if ((bytes[2] == 0x02 || bytes[2] == 0x03)
                    && bytes[3] == 0x05) {
                return true;
            }
        }
        return false;
    }

    private byte[] preByte = null;

    /**
     * A 20-byte frame that is a start or begins with 0x01 is accepted and remembered. A following
     * frame of any length that begins with 0x01 is also accepted if the remembered frame was a
     * start with byte 3 or 4 equal to zero, and that clears the memory. Any other frame clears it
     * and returns false.
     */
    public boolean isHistoryData(byte[] bytes) {
        if (bytes.length == 20
                && (isHistoryStart(bytes) || bytes[0] == 0x01)) {
            preByte = bytes;
            return true;
        }
        if (preByte != null
                && isHistoryStart(preByte)
                && (preByte[3] == 0 || preByte[4] == 0)
                && bytes[0] == 0x01) {
            preByte = null;
            return true;
        }
        preByte = null;
        return false;
    }

    /**
     * 从蓝牙数据中拆出版本、历史记录状态和小数位数据包,蓝牙传递过来的数据可能包含其他的数据
     *
     * @param data 蓝牙数据
     * @return 拆出的数据包, 没有则为null
     */
    private static byte[] unpack(byte[] data) {
        // Every 0xAC or 0xAE position is tried in order, and the first that forms a whole packet
        // is copied out: 8 bytes for a 0xAC version or history status, and for 0xAE with byte 3 of
        // 4, 8 bytes when byte 1 is 5 or 9 when it is 6. The length checks keep each copy inside
        // the array.
        List<Integer> index = getIndex(data);
        if (!index.isEmpty()) {
            for (int i = 0; i < index.size(); i++) {
                int st = index.get(i);
                byte[] ret = null;
                if (data.length >= st + 8 && data[st] == (byte) 0xAC) {
                    if (data[st + 2] == (byte) 0xF7) {
                        ret = new byte[8];
                        System.arraycopy(data, st, ret, 0, 8);
                        return ret;
                    } else if (data[st + 2] == (byte) 0xFE && data[st + 6] == (byte) 0xCF) {
                        ret = new byte[8];
                        System.arraycopy(data, st, ret, 0, 8);
                        return ret;
                    }
                } else if (data.length > st + 3 && data[st] == (byte) 0xAE && data[st + 3] == 0x04) {
                    if (data[st + 1] == 0x05) {
                        if (data.length >= st + 8) {
                            ret = new byte[8];
                            System.arraycopy(data, st, ret, 0, 8);
                            return ret;
                        }
                    } else if (data[st + 1] == 0x06) {
                        if (data.length >= st + 9) {
                            ret = new byte[9];
                            System.arraycopy(data, st, ret, 0, 9);
                            return ret;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Payload bytes that equal a header value are also listed, which is why unpack checks each
     * position in full.
     */
    private static List<Integer> getIndex(byte[] data) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            if (data[i] == (byte) 0xAC || data[i] == (byte) 0xAE) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Pads only one-character strings; longer values are returned as they are.
     */
    private String addZero(String value) {
        if (value.length() == 1)
            value = "0" + value;
        return value;
    }

    /**
     * Only 0xAE frames with byte 2 of 2 or 3 are checked. Byte 1 is the length and the checksum
     * column is length + 2, which must lie inside the array: a length of 5 gives column 7 and
     * needs at least 8 bytes. The sum from index 2 is then compared with the last byte.
     */
    public boolean isValid(byte[] bytes) {
        if (bytes[0] == (byte) 0xAE && (bytes[2] == 0x02 || bytes[2] == 0x03)) {
            int length = bytes[1] & 0xFF;
            int checkCol = length + 2;
            if (checkCol >= bytes.length) {
                return false;
            } else {
                int sum = getByteSum(bytes, 2, checkCol);
                byte sumByte = bytes[bytes.length - 1];
                return sum == sumByte;
            }
        }
        return false;
    }

    /**
     * Reads an unsigned big-endian 16-bit value from the two indexes, so 0..65535.
     */
    public int getDataInt(int finalJ, int finalJ2, byte[] bytes) {
        return ((bytes[finalJ] & 0xFF) << 8) + (bytes[finalJ2] & 0xFF);
    }

    /**
     * Needed before a finish fires, since that step copies sex, age and height from this user.
     */
    public void setDeviceUser(DeviceUser deviceUser) {
        mDeviceUser = deviceUser;
    }

    /**
     * Values above 100 become 0; exactly 100 is kept.
     */
    public float getPercent(float percent) {
        if (percent > 100) {
            return 0;
        }
        return percent;
    }
}
