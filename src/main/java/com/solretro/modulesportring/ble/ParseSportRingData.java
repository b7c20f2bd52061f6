/*
 * Decodes the byte payloads that a ring sends over BLE into plain values and data beans, then
 * hands the result to every callback in the set that was passed in. Multi-byte fields are read
 * big-endian, and device timestamps arrive as seconds that are multiplied by 1000 before delivery.
 * The settings parsers take their status code from the last payload byte, but only when resultCode
 * is 0. The batch parsers split the payload into 6-byte records, drop out-of-range ones through
 * isErrorData, and merge records that compare equal. The only shared state is the fixed
 * DATA_START_TIME lower bound, so the methods keep no state between calls.
 */
package com.solretro.modulesportring.ble;

import com.solretro.modulesportring.ble.bean.SportRingHRVDataBean;
import com.solretro.modulesportring.ble.bean.SportRingInitiativeTestBean;
import com.solretro.modulesportring.ble.bean.SportRingMicrocirculationDataBean;
import com.solretro.modulesportring.ble.bean.SportRingPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingSportDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTiredDataBean;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @Description: 解析数据  //com.solretro.modulesportring.ble.ParseSportRingData
 */
public class ParseSportRingData {

    //2022-1-1 00:00:00 (UTC+8)
    long DATA_START_TIME = 1640966400000L;

    public ParseSportRingData() {
    }

    /**
     * IC类型数据
     *
     * @param resultCode     0表示可用(执行结果成功)
     * @param value
     * @param callbackList
     */
    public void parseIcType(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // f1 is bit 0 and f2 is bit 1 of the first byte, because shift binds tighter than &. For
        // example, 0x03 gives f1=1 and f2=1, while 0x02 gives f1=0 and f2=1.
        int f1 = (value[0] & 0x01) ;
        int f2 = (value[0] >>1 & 0x01) ;
        // Bytes 1 and 2 form an unsigned 16-bit big-endian value. For example, 0x12,0x34 gives
        // 4660, which the callback receives as the decimal string "4660".
        int icType = (value[1] & 0xff) << 8 | (value[2] & 0xff);
        // Every byte after the first three is treated as the name. A payload shorter than three
        // bytes gives a negative array size, which throws.
        byte[] bytes2 = new byte[value.length - 3];
        System.arraycopy(value, 3, bytes2, 0, bytes2.length);
        // The bytes are decoded with the platform default charset. trim strips leading and
        // trailing characters at or below U+0020, which includes zero-byte padding.
        String hexName = new String(bytes2).trim();
        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackIcType(f1, f2, String.valueOf(icType), hexName);
            }
        }
    }

    /**
     * 当前升级条件查询。（请查询后再提交升级请求）
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseUpdateStatus(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // The hardware version is the first byte and the status is the last byte, so a one-byte
        // payload yields the same byte for both.
        int hdVersion = value[0] & 0xff;
        int updateStatus = value[value.length - 1] & 0xff;
        // Only a nonzero status is logged, because 0 is the "allowed" case in getStatusStr.
        if (updateStatus > 0) {
            L.e("查询升级条件:" + getStatusStr(updateStatus) + ":" + updateStatus);
        }
        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackUpdateStatus(hdVersion, updateStatus);
            }
        }
    }

    /**
     * 设备表更新提醒指令（需先查询表盘文件列表信息）
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseUpdateTime(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // A non-zero result returns with no callback at all, whereas most settings parsers here
        // still report with code -1.
        if (resultCode != 0) {
            return;
        }
        int isSupport = value[0] & 0xff;

        // The status comes from the last byte wherever the payload ends, so any bytes between the
        // first and the last are not read.
        int updateStatus = value[value.length - 1] & 0xff;
        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackUpdateTime(isSupport, updateStatus);
            }
        }
    }

    /**
     * 目前时间
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseSystemTime(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        long time = 0;//秒
        int timeZone = 0;//时区 电子显示的UTC时间(用户所在的UTC区域)
        int daylightSavingTime = 0;//夏令时
        // Only the decoding is guarded. On a short payload the exception is swallowed, fields not
        // yet assigned stay 0, and the callbacks still fire.
        try {
            //四字节的时间戳
            time = (value[0] & 0xffL) << 24 | (value[1] & 0xffL) << 16 | (value[2] & 0xffL) << 8 | (value[3] & 0xffL);
            //时区
            timeZone = value[4] & 0xFF;
            //夏令时 ,高1位代表夏令时+正负值 低7位代表数值
            daylightSavingTime = value[5] & 0xFF;
            // The byte is sign-magnitude: bit 7 is the sign and bits 0-6 are the amount. For
            // example, 0x81 gives -1, 0x05 gives +5, and 0x80 gives 0.
            int tmp = (daylightSavingTime >> 7) & 0x01;
            int tmp2 = daylightSavingTime & 0x7F;
            if (tmp == 1) {//负数
                daylightSavingTime = -tmp2;
            } else {//正数
                daylightSavingTime = tmp2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // code stays -1 when resultCode is non-zero. Otherwise it is the raw signed last byte with
        // no 0xff mask, so a byte of 0xFF also comes out as -1.
        byte code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1];
        }
        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                // The device sends seconds, and the callback receives milliseconds.
                onSportRingDataCallback.onCallbackSystemTime(code, time * 1000, timeZone, daylightSavingTime);
            }
        }
    }

    /**
     * 卡包数据(NFC、CPU、M1)
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseCardBag(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // Same status convention as the other settings parsers, but masked here to 0..255.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        // The layout is kind, sort, number length N, N number bytes, name length M at index 3+N,
        // and then M name bytes. For example, N=4 puts the number at indices 3-6, the name length
        // at 7 and the name from 8.
        int kindId = value[0] & 0xFF;
        int sort = value[1] & 0xFF;
        int nubberLength = value[2] & 0xFF;
        byte[] bytes = new byte[nubberLength];
        System.arraycopy(value, 3, bytes, 0, bytes.length);
        // The name length's offset depends on the number length just read, so the two copies must
        // happen in this order.
        int nameLength = value[bytes.length + 3] & 0xFF;
        byte[] bytes2 = new byte[nameLength];
        System.arraycopy(value, bytes.length + 4, bytes2, 0, bytes2.length);
        // Both strings use the default charset and are not trimmed, unlike the name in
        // parseIcType.
        String number = new String(bytes);
        String name = new String(bytes2);
        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackCardBag(code, kindId, sort, number, name);
            }
        }
    }

    /**
     * 血糖 自动监测
     *
     * @param resultCode   0表示可用(执行结果成功)
     * @param value
     * @param callbackList
     */
    public void parseBloodSugarMonitoring(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // The monitoring-settings layout is: on/off, start hour, start minute, stop hour, stop
        // minute, interval, with the status in the last byte. The same six-field layout is read by
        // every *Monitoring parser below.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        // Only a first byte of exactly 1 counts as open; 0, 2 or any other value reads as closed.
        boolean isOpen = (value[0] & 0xff) == 1;
        int startHour = value[1] & 0xff;
        int startMinute = value[2] & 0xff;
        int stopHour = value[3] & 0xff;
        int stopMinute = value[4] & 0xff;
        // The interval is passed on as the raw byte 0..255, with no unit conversion.
        int interval = value[5] & 0xff;

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackBloodSugarMonitoring(code, isOpen, startHour, startMinute, stopHour, stopMinute, interval);
            }
        }
    }

    /**
     * 压力 自动监测
     *
     * @param callbackList
     */
    public void parsePressureMonitoring(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // Same six-field layout as parseBloodSugarMonitoring, delivered to the pressure-monitoring
        // callback.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isOpen = (value[0] & 0xff) == 1;
        int startHour = value[1] & 0xff;
        int startMinute = value[2] & 0xff;
        int stopHour = value[3] & 0xff;
        int stopMinute = value[4] & 0xff;
        int interval = value[5] & 0xff;

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackPressureMonitoring(code, isOpen, startHour, startMinute, stopHour, stopMinute, interval);
            }
        }
    }

    /**
     * 血氧 自动监测
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseBloodOxygenMonitoring(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // Same six-field layout, delivered to the blood-oxygen callback.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isOpen = (value[0] & 0xff) == 1;
        int startHour = value[1] & 0xff;
        int startMinute = value[2] & 0xff;
        int stopHour = value[3] & 0xff;
        int stopMinute = value[4] & 0xff;
        int interval = value[5] & 0xff;

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackBloodOxygenMonitoring(code, isOpen, startHour, startMinute, stopHour, stopMinute, interval);
            }
        }
    }

    /**
     * 校准血压参数
     *
     * @param callbackList
     */
    public void parseBloodPressureCalibration(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // Same status rule as the other settings parsers; the payload differs and carries
        // calibration values.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        // Both pressures are unsigned 16-bit big-endian values. For example, 0x00,0x78 gives 120
        // and 0x00,0x50 gives 80.
        int high = (value[0] & 0xff) << 8 | (value[1] & 0xff);
        int low = (value[2] & 0xff) << 8 | (value[3] & 0xff);

        // range and hr are single unsigned bytes, passed on unchanged.
        int range = value[4] & 0xff;
        int hr = value[5] & 0xff;

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackBloodPressureCalibration(code, high, low, range, hr);
            }
        }
    }

    /**
     * 微循环功能 自动监测
     *
     * @param callbackList
     */
    public void parseMicrocirculationMonitoring(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // Same six-field monitoring layout, delivered to the microcirculation callback.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isOpen = (value[0] & 0xff) == 1;
        int startHour = value[1] & 0xff;
        int startMinute = value[2] & 0xff;
        int stopHour = value[3] & 0xff;
        int stopMinute = value[4] & 0xff;
        int interval = value[5] & 0xff;

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackMicrocirculationMonitoring(code, isOpen, startHour, startMinute, stopHour, stopMinute, interval);
            }
        }
    }

    /**
     * 心率变异性 自动监测
     *
     * @param callbackList
     */
    public void parseHRVMonitoring(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // Same six-field monitoring layout, delivered to the HRV callback.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isOpen = (value[0] & 0xff) == 1;
        int startHour = value[1] & 0xff;
        int startMinute = value[2] & 0xff;
        int stopHour = value[3] & 0xff;
        int stopMinute = value[4] & 0xff;
        int interval = value[5] & 0xff;

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackHRVMonitoring(code, isOpen, startHour, startMinute, stopHour, stopMinute, interval);
            }
        }
    }

    /**
     * 疲劳度 自动监测
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseFatigueMonitoring(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // Same six-field monitoring layout, delivered to the fatigue callback.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isOpen = (value[0] & 0xff) == 1;
        int startHour = value[1] & 0xff;
        int startMinute = value[2] & 0xff;
        int stopHour = value[3] & 0xff;
        int stopMinute = value[4] & 0xff;
        int interval = value[5] & 0xff;

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackFatigueMonitoring(code, isOpen, startHour, startMinute, stopHour, stopMinute, interval);
            }
        }
    }

    /**
     * 血压 自动监测
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseBloodPressureMonitoring(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        // Same six-field monitoring layout, delivered to the blood-pressure callback.
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        boolean isOpen = (value[0] & 0xff) == 1;
        int startHour = value[1] & 0xff;
        int startMinute = value[2] & 0xff;
        int stopHour = value[3] & 0xff;
        int stopMinute = value[4] & 0xff;
        int interval = value[5] & 0xff;

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackBloodPressureMonitoring(code, isOpen, startHour, startMinute, stopHour, stopMinute, interval);
            }
        }
    }

    /**
     * 主动测试
     *
     * @param resultCode 0表示可用(执行结果成功)
     * @param value
     * @param callbackList
     */
    public void parseInitiativeTest(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        // Byte 0 is the testing flag, and only exactly 1 means testing. Byte 1 is the count.
        boolean isTesting = (value[0] & 0xff) == 1;
        int count = value[1] & 0xff;
        // The bean is created first so that the bit flags decoded next can be set on it before it
        // reaches the callbacks.
        SportRingInitiativeTestBean initiativeTestBean = new SportRingInitiativeTestBean(isTesting, count);

        //bit0		1  心率测量。
        //bit1		1  血压测量。
        //bit2		1  血氧测量。
        //bit3		1  血糖测量。
        //bit4		1  温度测量。
        //bit5		1  压力测量。
        //bit6		1  疲劳度测量。
        //bit7		1  微循环测量。
        int f0 = (value[2] & 0xff) ;
        // Each setter tests one bit of byte 2. For example, f0=0x05 (bits 0 and 2) sets heart rate
        // and blood oxygen to true and the other six to false.
        initiativeTestBean.setHrTest((f0 & 0x01)==0x01);
        initiativeTestBean.setBloodPressureTest(((f0>>1) &0x01)==0x01);
        initiativeTestBean.setBloodOxygenTest(((f0>>2) &0x01)==0x01);
        initiativeTestBean.setBloodSugarTest(((f0>>3) &0x01)==0x01);
        initiativeTestBean.setTemperatureTest(((f0>>4) &0x01)==0x01);
        initiativeTestBean.setPressureTest(((f0>>5) &0x01)==0x01);
        initiativeTestBean.setFatigueTest(((f0>>6) &0x01)==0x01);
        initiativeTestBean.setMicrocirculationTest(((f0>>7) &0x01)==0x01);

        //b1	1  心率变异性测量
        //HRV测量是否已开启  0:未开启 1已开启
        int f1 = (value[3] & 0xff);
        // Only bit 0 of byte 3 is read; its other bits are ignored.
        initiativeTestBean.setHRVTest((f1 & 0x01) == 0x01);

        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackInitiativeTest(code, initiativeTestBean);
            }
        }
    }

    /**
     * 单项测试
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseSingleItemTest(int resultCode, byte[] value, Set<OnSportRingDataCallback> callbackList) {
        int code = -1;
        if (resultCode == 0) {
            code = value[value.length - 1] & 0xff;
        }
        // The layout is testing flag, test type, count, with the status in the last byte. The test
        // type is passed on as the raw number.
        boolean isTesting = (value[0] & 0xff) == 1;
        int testType = value[1] & 0xff;
        int count = value[2] & 0xff;
        if (callbackList != null) {
            for (OnSportRingDataCallback onSportRingDataCallback : callbackList) {
                onSportRingDataCallback.onCallbackSingleItemTest(code, isTesting, testType, count);
            }
        }
    }


    /**
     * 实时运动数据
     * long time
     * byte 运动模式
     * byte 运动状态
     * long 运动时长(秒)
     * byte 心率值(次/分)
     * Integer 卡路里(千卡)
     * short 步数
     * short 步频(步/分)
     * int 运动距离 单位米
     * short 当前配速值 单位：秒
     * short 当前速度
     *
     * @param resultCode
     * @param values
     * @param callbackList
     */
    public void parseSportData(int resultCode, byte[] values, Set<OnSportDataCallback> callbackList) {
        // index walks a fixed layout of 4+1+1+4+1+4+2+2+4+2+2 = 27 bytes, so a complete packet is
        // at least 27 bytes long.
        int index = 0;
        long time = 0, sportTime = 0, cal = 0, distance = 0;
        int sportMode = 0, sportStatus = 0, heartRate = 0, step = 0, stepFrequency = 0, pace = 0, speed = 0;

        try {
            // This return sits inside the try, so a packet under 4 bytes produces no callback. A
            // packet of 4 to 26 bytes instead throws partway through; the fields read so far keep
            // their values, the rest stay 0, and the callbacks still run.
            if (values.length < 4) {
                return;
            }
            time = (values[0] & 0xffL) << 24 | (values[1] & 0xffL) << 16 | (values[2] & 0xffL) << 8 | (values[3] & 0xffL);
            index = 4;
            sportMode = values[index++] & 0xff;
            sportStatus = values[index++] & 0xff;
            // Java evaluates operands left to right, so each index++ in one expression consumes
            // the bytes in order. This gives the same big-endian result as the explicit form on
            // the time line.
            sportTime = (values[index++] & 0xffL) << 24 | (values[index++] & 0xffL) << 16 | (values[index++] & 0xffL) << 8 | (values[index++] & 0xffL);
            heartRate = values[index++] & 0xff;
            cal = (values[index++] & 0xffL) << 24 | (values[index++] & 0xffL) << 16 | (values[index++] & 0xffL) << 8 | (values[index++] & 0xffL);
            step = (values[index++] & 0xff) << 8 | (values[index++] & 0xff);
            stepFrequency = (values[index++] & 0xff) << 8 | (values[index++] & 0xff);
            distance = (values[index++] & 0xffL) << 24 | (values[index++] & 0xffL) << 16 | (values[index++] & 0xffL) << 8 | (values[index++] & 0xffL);
            pace = (values[index++] & 0xff) << 8 | (values[index++] & 0xff);
            speed = (values[index++] & 0xff) << 8 | (values[index++] & 0xff);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Seconds are converted to milliseconds before the bean is built.
        long milliseconds = time * 1000;//毫秒
        SportRingSportDataBean dataBean = new SportRingSportDataBean(milliseconds);
        dataBean.setSportType(sportMode);
        dataBean.setSportTime(sportTime);
        dataBean.setStep(step);
        dataBean.setCal(cal);
        dataBean.setDistance(distance);

        // The packet carries a single instantaneous heart rate, so average, maximum and minimum
        // all get that same value.
        dataBean.setHeartRateAvg(heartRate);
        dataBean.setHeartRateMax(heartRate);
        dataBean.setHeartRateMin(heartRate);


        dataBean.setPace(pace);
        dataBean.setSpeed(speed);
        dataBean.setCadenceAvg(stepFrequency);

        if (callbackList != null) {
            for (OnSportDataCallback onSportDataCallback : callbackList) {
                // Unlike the settings parsers, resultCode is passed through as received and not
                // turned into -1.
                onSportDataCallback.onCallbackSportData(resultCode, sportMode, dataBean);
            }
        }
    }


    /**
     * 测量心率 实时心率回调
     *
     * @param resultCode
     * @param value
     * @param callbackList
     */
    public void parseTestHeartRate(int resultCode, byte[] value, Set<OnSportRingHeartRateCallback> callbackList) {
        int index = 0;
        // A non-zero result returns with no callback.
        if (resultCode != 0 ) {
            return;
        }
        // The layout is a 4-byte big-endian seconds timestamp, a type byte, and a heart-rate byte,
        // so at least 6 bytes are read.
        long timeStamp = (value[index++] & 0xffL) << 24 | (value[index++] & 0xffL) << 16
                | (value[index++] & 0xffL) << 8 | (value[index++] & 0xffL);
        int type = value[index++] & 0xff;
        int heartValue = value[index++] & 0xff;
        timeStamp = timeStamp * 1000;
        // Type 0 goes to the continuous-result callback, and every other type goes to the
        // single-result callback.
        if (type == 0) {//连续返回
            for (OnSportRingHeartRateCallback callback : callbackList) {
                callback.onCallbackManyHeartRate(resultCode, timeStamp, heartValue);
            }
        } else {
            for (OnSportRingHeartRateCallback callback : callbackList) {
                callback.onCallbackOnceHeartRate(resultCode, timeStamp, heartValue);
            }
        }

    }

    /**
     * 压力数据
     */
    public void parsePressureData(int resultCode, byte[] values, Set<OnSportRingDataCallback> callbackList) {
        // A resultCode of 0x30 ends parsing with no callback. Every other code, including other
        // non-zero ones, is parsed and passed through to the callbacks.
        if (resultCode == 0x30) return;
        byte[] bytes = values;
        int type = 6;
        // Records are 6 bytes wide: a 4-byte timestamp, a 1-byte value and one byte that is not
        // read. Integer division drops a trailing partial record, so 20 bytes give 3 records and
        // the last 2 bytes are unread.
        int itemCount = bytes.length / type;
        List<SportRingPressureDataBean> ringPressureDataBeanList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            int index = i * type;
            long timeStamp = (bytes[index++] & 0xffL) << 24 | (bytes[index++] & 0xffL) << 16
                    | (bytes[index++] & 0xffL) << 8 | (bytes[index++] & 0xffL);
            int pressure = bytes[index++] & 0xff;
            timeStamp = timeStamp * 1000;
            // The value width is 1 byte, so a value of 255 is dropped, as is any timestamp before
            // DATA_START_TIME or later than the phone's current time.
            if (isErrorData(timeStamp, pressure, 1)) {
                L.iw("异常数据,丢弃:data=" + pressure + "  timestamp=" + timeStamp);
                continue;
            }
            SportRingPressureDataBean dataBean = new SportRingPressureDataBean(timeStamp, pressure);
            // contains and the search loop both rely on the bean's equals. A match is overwritten
            // in place, so the list keeps its first position but holds the latest record.
            if (ringPressureDataBeanList.contains(dataBean)) {//去重，包含就替换，否则添加
                for (int j = 0; j < ringPressureDataBeanList.size(); j++) {
                    SportRingPressureDataBean dataBean1 = ringPressureDataBeanList.get(j);
                    if (dataBean1.equals(dataBean)) {
                        L.iw("重复数据,替换为新数据:"+dataBean1.toString());
                        ringPressureDataBeanList.set(j, dataBean);
                        break;
                    }
                }
            } else {
                ringPressureDataBeanList.add(dataBean);
            }
        }
        // The list is built even when there is no callback set. The callbacks may receive an empty
        // list if every record was dropped or the payload was under 6 bytes.
        if (callbackList == null) {
            L.iw("压力数据回调为空");
        } else {
            for (OnSportRingDataCallback callback : callbackList) {
                callback.onCallbackPressureData(resultCode, ringPressureDataBeanList);
            }
        }
    }

    /**
     * 疲劳数据
     */
    public void parseFatigueData(int resultCode, byte[] values, Set<OnSportRingDataCallback> callbackList) {
        // Same 0x30 early return and 6-byte record handling as parsePressureData, producing
        // fatigue beans.
        if (resultCode == 0x30) return;
        byte[] bytes = values;
        int type = 6;
        int itemCount = bytes.length / type;
        List<SportRingTiredDataBean> ringFatigueDataBeanList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            int index = i * type;
            long timeStamp = (bytes[index++] & 0xffL) << 24 | (bytes[index++] & 0xffL) << 16
                    | (bytes[index++] & 0xffL) << 8 | (bytes[index++] & 0xffL);
            int fatigue = bytes[index++] & 0xff;
            timeStamp = timeStamp * 1000;
            // The fatigue value gets the same 1-byte range and time window check, so 255 or an
            // out-of-window timestamp is skipped.
            if (isErrorData(timeStamp, fatigue, 1)) {
                L.iw("异常数据,丢弃:data=" + fatigue + "  timestamp=" + timeStamp);
                continue;
            }
            SportRingTiredDataBean dataBean = new SportRingTiredDataBean(timeStamp, fatigue);
            if (ringFatigueDataBeanList.contains(dataBean)) {//去重，包含就替换，否则添加
                for (int j = 0; j < ringFatigueDataBeanList.size(); j++) {
                    SportRingTiredDataBean dataBean1 = ringFatigueDataBeanList.get(j);
                    if (dataBean1.equals(dataBean)) {
                        L.iw("重复数据,替换为新数据:"+dataBean1.toString());
                        ringFatigueDataBeanList.set(j, dataBean);
                        break;
                    }
                }
            } else {
                ringFatigueDataBeanList.add(dataBean);
            }
        }
        if (callbackList == null) {
            L.iw("疲劳数据回调为空");
        } else {
            for (OnSportRingDataCallback callback : callbackList) {
                callback.onCallbackFatigueData(resultCode, ringFatigueDataBeanList);
            }
        }
    }

    /**
     * 微循环数据
     */
    public void parseMicrocirculationData(int resultCode, byte[] values, Set<OnSportRingDataCallback> callbackList) {
        // Same record format and filtering as parsePressureData, producing microcirculation beans.
        if (resultCode == 0x30) return;
        byte[] bytes = values;
        int type = 6;
        int itemCount = bytes.length / type;
        List<SportRingMicrocirculationDataBean> ringMicrocirculationDataBeanList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            int index = i * type;
            long timeStamp = (bytes[index++] & 0xffL) << 24 | (bytes[index++] & 0xffL) << 16
                    | (bytes[index++] & 0xffL) << 8 | (bytes[index++] & 0xffL);
            int microcirculation = bytes[index++] & 0xff;
            timeStamp = timeStamp * 1000;
            // The same range and time check applies, so rejected records never reach the merge
            // step.
            if (isErrorData(timeStamp, microcirculation, 1)) {
                L.iw("异常数据,丢弃:data=" + microcirculation + "  timestamp=" + timeStamp);
                continue;
            }
            SportRingMicrocirculationDataBean dataBean = new SportRingMicrocirculationDataBean(timeStamp, microcirculation);
            if (ringMicrocirculationDataBeanList.contains(dataBean)) {//去重，包含就替换，否则添加
                for (int j = 0; j < ringMicrocirculationDataBeanList.size(); j++) {
                    SportRingMicrocirculationDataBean dataBean1 = ringMicrocirculationDataBeanList.get(j);
                    if (dataBean1.equals(dataBean)) {
                        L.iw("重复数据,替换为新数据:"+dataBean1.toString());
                        ringMicrocirculationDataBeanList.set(j, dataBean);
                        break;
                    }
                }
            } else {
                ringMicrocirculationDataBeanList.add(dataBean);
            }
        }
        if (callbackList == null) {
            L.iw("微循环数据回调为空");
        } else {
            for (OnSportRingDataCallback callback : callbackList) {
                callback.onCallbackMicrocirculationData(resultCode, ringMicrocirculationDataBeanList);
            }
        }
    }

    /**
     * 心率变异性数据
     */
    public void parseHRVData(int resultCode, byte[] values, Set<OnSportRingDataCallback> callbackList) {
        // Same record format and filtering as parsePressureData, producing HRV beans.
        if (resultCode == 0x30) return;
        byte[] bytes = values;
        int type = 6;
        int itemCount = bytes.length / type;
        List<SportRingHRVDataBean> ringHRVDataBeanList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            int index = i * type;
            long timeStamp = (bytes[index++] & 0xffL) << 24 | (bytes[index++] & 0xffL) << 16
                    | (bytes[index++] & 0xffL) << 8 | (bytes[index++] & 0xffL);
            int hrv = bytes[index++] & 0xff;
            timeStamp = timeStamp * 1000;
            // The HRV value is one byte here, so the same limit of below 255 applies.
            if (isErrorData(timeStamp, hrv, 1)) {
                L.iw("异常数据,丢弃:data=" + hrv + "  timestamp=" + timeStamp);
                continue;
            }
            SportRingHRVDataBean dataBean = new SportRingHRVDataBean(timeStamp, hrv);
            if (ringHRVDataBeanList.contains(dataBean)) {//去重，包含就替换，否则添加
                for (int j = 0; j < ringHRVDataBeanList.size(); j++) {
                    SportRingHRVDataBean dataBean1 = ringHRVDataBeanList.get(j);
                    if (dataBean1.equals(dataBean)) {
                        L.iw("重复数据,替换为新数据:"+dataBean1.toString());
                        ringHRVDataBeanList.set(j, dataBean);
                        break;
                    }
                }
            } else {
                ringHRVDataBeanList.add(dataBean);
            }
        }
        if (callbackList == null) {
            L.iw("心率变异性数据回调为空");
        } else {
            for (OnSportRingDataCallback callback : callbackList) {
                callback.onCallbackHRVData(resultCode, ringHRVDataBeanList);
            }
        }
    }


    //region  ================= 辅助判断数据 ==================

    private String getStatusStr(int status) {
        String statusStr;
        // Codes 0 to 7 have their own labels, and any other code falls to the default label. The
        // result is used only for the log line in parseUpdateStatus.
        switch (status) {
            case 0:
                statusStr = "成功(允许)";
                break;
            case 1:
                statusStr = "失败(不允许)";
                break;
            case 2:
                statusStr = "OTA状态";
                break;
            case 3:
                statusStr = "文件传输状态";
                break;
            case 4:
                statusStr = "充电状态";
                break;
            case 5:
                statusStr = "低电状态";
                break;
            case 6:
                statusStr = "运动状态";
                break;
            case 7:
                statusStr = "通话状态";
                break;
            default:
                statusStr = "读取状态";
                break;
        }

        return statusStr;
    }

    /**
     * 数据是否异常(数值达到字节上限或时间不在有效范围内)
     *
     * @param time     毫秒时间戳
     * @param value
     * @param dataType 数值所占字节数 1~4
     * @return
     */
    private boolean isErrorData(long time, long value, int dataType) {
        boolean isErrorValue;
        switch (dataType) {
            case 1:
                // The maximum value for the width counts as an error. With width 1, 255 is
                // rejected and 254 is kept.
                isErrorValue = value >= 0xff;
                break;
            case 2:
                isErrorValue = value >= 0xffff;
                break;
            case 3:
                isErrorValue = value >= 0xffffff;
                break;
            case 4:

                isErrorValue = value >= 0xffffffffL;
                break;
            // An unknown width skips the value check, so only the time window decides.
            default:
                isErrorValue = false;
        }
        // The upper bound is read from the phone clock on each call. For example, a record stamped
        // 1640966399 seconds becomes 1640966399000 ms, which is below DATA_START_TIME and is
        // rejected, and a record stamped later than the phone's current time is also dropped.
        return isErrorValue || time < DATA_START_TIME || time > System.currentTimeMillis();
    }
    //endregion
}
