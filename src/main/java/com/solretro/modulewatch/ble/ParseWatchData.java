/*
 * Decodes byte payloads from the watch into numbers, strings and WatchSportDataBean objects, then
 * passes the results to each listener in the set the caller supplies. Multi-byte fields are
 * big-endian, and each byte is masked with 0xff so it counts as unsigned. Timestamps arrive in
 * seconds and are multiplied by 1000 before delivery. The subcontract argument decides whether a
 * trailing status byte is read, or whether a payload is handled at all. The class keeps no fields,
 * so calls are independent and can be made in any order.
 */
package com.solretro.modulewatch.ble;

import com.solretro.modulewatch.ble.bean.WatchSportDataBean;
import com.normevik.modulebase.utils.L;

import java.util.Set;

public class ParseWatchData {

    /**
     * IC 类型回调
     *
     * @param subcontract
     * @param data
     */
    public void parseIcType(int subcontract, byte[] data, Set<OnWatchDataCallback> mOnWatchDataCallbackList) {
        // Bytes are consumed in order through index: one header byte, two type bytes, then the
        // code text. A payload shorter than three bytes therefore throws before any listener is
        // called.
        int index = 0;
        int head = data[index++] & 0xff;
        // The header byte is a bit field, with flag in bit 0 and mode in bit 1. For example, 0x03
        // gives flag 1 and mode 1, and 0x02 gives flag 0 and mode 1.
        int flag = (head >> 0) & 0x01;
        int mode = (head >> 1) & 0x01;
        // The IC type is a 16-bit big-endian value delivered as its decimal string. Bytes 0x00
        // 0x05 give "5", matching WatchCmdConfig.IcType.DA, and bytes 0x4A 0x4C give "19020",
        // matching IcType.JL.
        int icType = (data[index++] & 0xff) << 8;
        icType |= (data[index++] & 0xff);
        byte[] codes = new byte[data.length - index];
        System.arraycopy(data, index, codes, 0, codes.length);
        // Everything after the third byte is the code text, decoded with the platform default
        // charset. trim() strips leading and trailing characters at or below U+0020, which
        // includes zero padding bytes.
        String code = new String(codes).trim();
        if (mOnWatchDataCallbackList != null) {
            for (OnWatchDataCallback callback : mOnWatchDataCallbackList) {
                callback.onCallbackIcType(flag, mode, String.valueOf(icType), code);
            }
        }
    }


    /**
     * 查询升级流程
     *
     * @param subcontract
     * @param data
     */
    public void parseUpdateStatus(int subcontract, byte[] data, Set<OnWatchDataCallback> mOnWatchDataCallbackList) {
        int updateType = 0;
        int updateStatus = 0;
        int index = 0;
        // Only the first and last bytes are read, and any bytes between them are ignored. A
        // one-byte payload yields the same byte as both type and status.
        updateType = data[index++] & 0xff;
        // 升级状态
        updateStatus = data[data.length - 1] & 0xff;
        // A status of 0 (StatusCode.STATUS_OK) is not logged; any other value is logged with its
        // label from getStatusStr.
        if (updateStatus > 0) {
            L.e("查询升级条件:" + getStatusStr(updateStatus) + ":" + updateStatus);
        }
        if (mOnWatchDataCallbackList != null) {
            for (OnWatchDataCallback callback : mOnWatchDataCallbackList) {
                callback.onCallbackUpdateStatus(updateType, updateStatus);
            }
        }
    }

    /**
     * 查询升级状态
     *
     * @param status
     * @return
     */
    private String getStatusStr(int status) {
        // Maps a StatusCode value to a log label. Values outside 0..7 fall through to the default
        // label.
        String statusStr = "";
        switch (status) {
            case WatchCmdConfig.StatusCode.STATUS_OK:
                statusStr = "成功(允许)";
                break;
            case WatchCmdConfig.StatusCode.STATUS_ERR:
                statusStr = "失败(不允许)";
                break;
            case WatchCmdConfig.StatusCode.STATUS_OTA:
                statusStr = "OTA状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_FILE:
                statusStr = "文件传输状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_CHARGE:
                statusStr = "充电状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_LOW_POWER:
                statusStr = "低电状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_SPORTS:
                statusStr = "运动状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_CALL:
                statusStr = "通话状态";
                break;
            default:
                statusStr = "读取状态";
                break;
        }
        return statusStr;
    }


    /**
     * 升级时间
     *
     * @param subcontract
     * @param data
     */
    public void parseUpdateTime(int subcontract, byte[] data, Set<OnWatchDataCallback> mOnWatchDataCallbackList) {
        // Only subcontract 0 is decoded and forwarded; any other subcontract returns without
        // calling listeners. As in parseUpdateStatus, the first byte is the type and the last byte
        // is the value.
        switch (subcontract) {
            case 0:
                int type = data[0] & 0xff;
                int value = data[data.length - 1] & 0xff;
                if (mOnWatchDataCallbackList != null) {
                    for (OnWatchDataCallback callback : mOnWatchDataCallbackList) {
                        callback.onCallbackUpdateTime(type, value);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 同步时间回调
     *
     * @param subcontract
     * @param data
     */
    public void parseSystemTime(int subcontract, byte[] data, Set<OnWatchDataCallback> mOnWatchDataCallbackList) {
        long time = 0;
        int standard = 0;
        int timeZone = 0;
        int index = 0;
        try {
            // Four big-endian bytes hold seconds. Masking with 0xffL stops the top byte from
            // sign-extending, so the result stays within 0..4294967295. For example, 00 00 01 00
            // gives 256 seconds, delivered as 256000 ms.
            time = (data[index++] & 0xffL) << 24
                    | (data[index++] & 0xffL) << 16
                    | (data[index++] & 0xffL) << 8
                    | (data[index++] & 0xffL);
            standard = data[index++] & 0xff;
            int zone = data[index++] & 0xff;
            // The zone byte keeps the sign in bit 7 and the magnitude in the low seven bits, so
            // 0x88 gives -8 and 0x08 gives 8.
            int plus = (zone >> 7) & 0x01;
            //时区解析，最高位为1表示负时区
            int num = zone & 0x7f;
            timeZone = plus == 1 ? -num : num;
        } catch (Exception e) {
            // If the payload is too short for these six bytes, the remaining fields stay 0 and
            // listeners are still notified.
            e.printStackTrace();
        }
        // For subcontract 0 the status is the payload's last byte; other subcontracts report -1.
        int status = subcontract == 0 ? data[data.length - 1] : -1;
        if (mOnWatchDataCallbackList != null) {
            for (OnWatchDataCallback callback : mOnWatchDataCallbackList) {
                callback.onCallbackSystemTime(status, time * 1000, standard, timeZone);
            }
        }
    }

    /**
     * 检查卡包回调
     *
     * @param subcontract
     * @param data
     */
    public void parseCardBag(int subcontract, byte[] data, Set<OnWatchDataCallback> mOnWatchDataCallbackList) {
        int status = -1;
        int index = 0;
        int type = 0;
        int subIndex = 0;
        int length = 0;
        String name = "";
        String card = "";
        // Only subcontract 0 carries a status in the final byte; otherwise status stays -1. The
        // body is decoded with the same layout either way.
        if (subcontract == 0) {
            // 更新状态
            status = data[data.length - 1] & 0xff;
        }
        // The layout is a type byte, an index byte, then two length-prefixed strings. For example,
        // 01 02 03 'a' 'b' 'c' 02 'x' 'y' gives type 1, index 2, name "abc" and card "xy".
        type = data[index++] & 0xff;
        subIndex = data[index++] & 0xff;
        // 卡包名称
        length = data[index++] & 0xff;
        byte[] nameBytes = new byte[length];
        // There is no try block here. A length byte larger than the remaining payload makes
        // System.arraycopy throw, and no listener is called.
        System.arraycopy(data, index, nameBytes, 0, length);
        index += length;
        name = new String(nameBytes);
        // 卡包内容
        length = data[index++] & 0xff;
        byte[] cardBytes = new byte[length];
        System.arraycopy(data, index, cardBytes, 0, length);
        // Both strings use the platform default charset and are not trimmed, unlike the IC code in
        // parseIcType.
        card = new String(cardBytes);
        if (mOnWatchDataCallbackList != null) {
            for (OnWatchDataCallback callback : mOnWatchDataCallbackList) {
                callback.onCallbackCardBag(status, type, subIndex, name, card);
            }
        }
    }

    /**
     * 解析运动数据，解析出错时出错位置之后的字段为0
     *
     * @param subcontract
     * @param data
     */
    public void parseSportData(int subcontract, byte[] data, Set<OnSportDataCallback> callbacks) {
        long time = 0;
        int state = 0;
        WatchSportDataBean bean;
        int index = 0;
        int sportType = 0;
        long sportTime = 0;
        int step = 0;
        long cal = 0;
        long distance = 0;
        int heartRateAvg = 0;
        int pace = 0;
        int speed = 0;
        int cadenceAvg = 0;
        try {
            // Payloads under four bytes produce no callback; from four bytes up, a bean is built.
            // A complete record is 27 bytes: time 4, state 1, sport type 1, duration 4, heart rate
            // 1, calories 4, steps 2, cadence 2, distance 4, pace 2 and speed 2.
            if (data.length < 4) {
                return;
            }
            //时间戳
            time = ((long) (data[index++] & 0xff)) << 24
                    | ((long) (data[index++] & 0xff)) << 16
                    | ((long) (data[index++] & 0xff)) << 8
                    | ((long) (data[index++] & 0xff));
            //状态
            state = data[index++] & 0xff;
            //运动类型
            sportType = data[index++] & 0xff;
            //运动时长
            sportTime = ((long) (data[index++] & 0xff)) << 24
                    | ((long) (data[index++] & 0xff)) << 16
                    | ((long) (data[index++] & 0xff)) << 8
                    | ((long) (data[index++] & 0xff));
            //心率
            heartRateAvg = data[index++] & 0xff;
            //卡路里
            cal = ((long) (data[index++] & 0xff)) << 24
                    | ((long) (data[index++] & 0xff)) << 16
                    | ((long) (data[index++] & 0xff)) << 8
                    | ((long) (data[index++] & 0xff));
            //步数
            step = (data[index++] & 0xff) << 8
                    | (data[index++] & 0xff);
            //步频平均
            cadenceAvg = (data[index++] & 0xff) << 8
                    | (data[index++] & 0xff);
            //距离
            distance = (long) (data[index++] & 0xff) << 24
                    | (long) (data[index++] & 0xff) << 16
                    | (long) (data[index++] & 0xff) << 8
                    | (long) (data[index++] & 0xff);
            //配速
            pace = (data[index++] & 0xff) << 8
                    | (data[index++] & 0xff);
            //速度
            speed = (data[index++] & 0xff) << 8
                    | (data[index++] & 0xff);
        } catch (Exception e) {
            // Reading past the end throws inside the try. Fields from that point on keep their
            // initial 0, while earlier ones are kept; for example, a 10-byte payload fills only
            // time, state, sport type and duration.
            e.printStackTrace();
        }
        // Converts seconds to milliseconds. The long product cannot overflow because time is at
        // most 4294967295.
        bean = new WatchSportDataBean(time * 1000);
        bean.setSportType(sportType);
        bean.setSportTime(sportTime);
        bean.setStep(step);
        bean.setCal(cal);
        bean.setDistance(distance);
        bean.setHeartRateAvg(heartRateAvg);
        // The record carries only one heart-rate byte, so maximum and minimum are set to the same
        // average value.
        bean.setHeartRateMax(heartRateAvg);
        bean.setHeartRateMin(heartRateAvg);
        bean.setPace(pace);
        bean.setSpeed(speed);
        bean.setCadenceAvg(cadenceAvg);
        if (callbacks != null) {
            for (OnSportDataCallback callback : callbacks) {
                // The state byte is passed as its own argument, together with subcontract, rather
                // than stored inside the bean.
                callback.onCallbackSportData(subcontract, state, bean);
            }
        }
    }


    /**
     * 手表测量心率
     *
     * @param subcontract
     * @param data
     */
    public void parseTestHeartRate(int subcontract, byte[] data, Set<OnWatchHeartRateCallback> heartRateCallbacks) {
        int index = 0;
        long timeGet = 0;
        int state = 0;
        int fValue = 0;
        // Only subcontract 0 is handled. The payload then needs at least six bytes: a 4-byte
        // timestamp, a state byte and a heart-rate byte.
        if (subcontract != 0) {
            return;
        }
        //时间戳
        timeGet |= ((long) (data[index++] & 0xff)) << 24;
        timeGet |= ((long) (data[index++] & 0xff)) << 16;
        timeGet |= ((long) (data[index++] & 0xff)) << 8;
        timeGet |= ((long) (data[index++] & 0xff));
        //状态
        state = data[index++] & 0xff;
        fValue = data[index++] & 0xff;
        timeGet *= 1000;
        //多次
        if (state == 0) {
            for (OnWatchHeartRateCallback callback : heartRateCallbacks) {
                callback.onCallbackManyHeartRate(subcontract, timeGet, fValue);
            }
        } else {
            for (OnWatchHeartRateCallback callback : heartRateCallbacks) {
                callback.onCallbackOnceHeartRate(subcontract, timeGet, fValue);
            }
        }
    }

}
