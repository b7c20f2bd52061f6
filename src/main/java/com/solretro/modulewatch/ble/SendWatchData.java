/*
 * Builds the byte commands the app sends to a watch over BLE. There is one public method per
 * operation, and each returns a TLVDataBean, except the music-status method, which returns a list
 * of them. Each method fills an array in which bytes 0 and 1 pick the command and byte 2 picks the
 * operation (0x00 writes, 0x10 reads, 0x30 deletes, 0x20 and a few other values in certain
 * commands), followed by a payload. getTLVDataBean then splits that array into a three-byte head
 * and the remaining body of a TLVDataOneBean. Multi-byte numbers are written high byte first, and
 * every value is narrowed by a plain cast, so out-of-range inputs keep only their low bits; the
 * class holds no fields.
 */
package com.solretro.modulewatch.ble;

import android.text.TextUtils;

import com.solretro.modulewatch.bean.AppInfoBean;
import com.solretro.modulewatch.ble.bean.WatchBleAlarmBean;
import com.solretro.modulewatch.ble.bean.WatchBleWeatherBean;
import com.solretro.modulewatch.ble.bean.WatchContactsDataBean;
import com.solretro.modulewatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;
import com.solretro.modulewatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.ble.bean.WatchWeighingReminderBean;
import com.solretro.modulewatch.ble.bean.WatchWeightDataBean;
import com.solretro.modulewatch.utils.WatchStringByteUtils;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.mbluetoothlib.zalvotia.TLVDataOneBean;
import com.normevik.modulebase.utils.L;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发送BLE设备对应数据
 */
public class SendWatchData {
    /**
     * 读取ic类型
     */
    public TLVDataBean appGetIcType() {
        // A bare read request: the three bytes become the whole head, and getTLVDataBean gives it
        // a zero-length body.
        return getTLVDataBean(new byte[]{(byte) 0x00, (byte) 0x05, (byte) 0x10});
    }

    /**
     * 读取系统升级状态
     */
    public TLVDataBean appGetUpdateStatus(int systemType,long crc,int chunk) {
        //crc是系统crc， chunk是大小，类型3时需要带上crc
        byte []bytes=null;
        // Type 3 inserts the four CRC bytes before the chunk size, giving a 12-byte frame with a
        // 9-byte body. Every other type sends only the type and chunk size, which is 8 bytes with
        // a 5-byte body.
        if (systemType==3){
            // crc is a long, but only its low 32 bits are sent: crc 0x1A2B3C4D becomes 1A 2B 3C 4D
            // right after the type byte.
            bytes=new byte[]{0x00,0x06,0x10,(byte) systemType,
                    (byte) (crc>>24), (byte) (crc>>16), (byte) (crc>>8), (byte) crc,
                    (byte) (chunk>>24),(byte) (chunk>>16),(byte) (chunk>>8),(byte) chunk};
        }else {
            bytes=new byte[]{0x00,0x06,0x10,(byte) systemType,
                    (byte) (chunk>>24),(byte) (chunk>>16),(byte) (chunk>>8),(byte) chunk};
        }
        return getTLVDataBean(bytes);
    }


    /**
     * 写入系统升级CRC
     */
    public TLVDataBean appSetCrc32(int systemType, long crc) {
        // Uses the same 0x00 0x07 pair and 0x00 operation as appGetNewTime. The body is the system
        // type followed by the low 32 bits of the CRC, high byte first.
        byte[] bytes = new byte[]{
                0x00,
                0x07,
                0x00,(byte) systemType,

                (byte) (crc >> 24),
                (byte) (crc >> 16),
                (byte) (crc >> 8),
                (byte) (crc)};
        return getTLVDataBean(bytes);
    }

    /**
     * Builds a frame on the 0x00 0x07 pair with operation 0x00. The body is only time and
     * position, one byte each, so values above 255 keep only their low 8 bits.
     */
    public TLVDataBean appGetNewTime(int time,int position) {
        byte[] bytes = new byte[]{
                0x00,
                0x07,
                0x00,(byte) time,(byte) position};
        return getTLVDataBean(bytes);
    }

    /**
     * APP下发系统时间
     */
    public TLVDataBean appSetSystemTime(long timesTamp) {
        L.iw("APP下发系统时间");
        // Calendar.getInstance uses the phone's default time zone, so both the weekday and the
        // offsets below follow that zone at the given instant.
        Calendar instance = Calendar.getInstance();
        Date date = new Date(timesTamp);
        instance.setTime(date);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 2 maps Monday to 0 through
        // Saturday to 5, and Sunday gives -1, which the check below turns into 6. The watch
        // therefore gets a Monday-based weekday from 0 to 6.
        int week = instance.get(Calendar.DAY_OF_WEEK) - 2;
        if (week < 0) {
            week = 6;
        }

        //时区偏移
        int zoneOffset = instance.get(Calendar.ZONE_OFFSET);
        //夏令时
        int dSTOffset = instance.get(Calendar.DST_OFFSET);

        //以15分钟为单位的总偏移
        int hour = (zoneOffset + dSTOffset) / 1000 / 60 / 15;

        // Converts milliseconds to whole seconds. The four bytes below carry the low 32 bits of
        // that count, high byte first.
        timesTamp = timesTamp / 1000;

        // The last byte is sign-magnitude: bit 7 marks a negative offset, and the low bits hold
        // the absolute number of 15-minute steps. For UTC+8 with no DST, 28800000/1000/60/15 = 32,
        // sent as 0x20. For UTC-5, -18000000 ms gives -20, sent as 0x80|20 = 0x94.
        byte[] bytes = new byte[]{
                0x01,
                0x02,
                0x00,
                (byte) (timesTamp >> 24),
                (byte) (timesTamp >> 16),
                (byte) (timesTamp >> 8),
                (byte) (timesTamp),
                (byte) (week),
                (byte) ((hour < 0 ? 0X80 : 0X00) | Math.abs(hour))};
        return getTLVDataBean(bytes);
    }


    /**
     * APP读取系统时间
     */
    public TLVDataBean appGetSystemTime() {
        L.iw("APP读取系统时间");
        // Read of the clock on the same 0x01 0x02 pair that appSetSystemTime writes, with no body.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x02, (byte) 0x10});
    }

    /**
     * APP读取设备电量
     */
    public TLVDataBean appGetSystemBattery() {
        L.iw("");
        // Group 0x01 holds the device settings. Reads such as this one send id plus 0x10 and no
        // body.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x03, (byte) 0x10});
    }

    /**
     * APP读取系统版本号
     */
    public TLVDataBean appGetSystemVersion() {
        L.iw("APP读取系统版本号");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x04, (byte) 0x10});
    }

    /**
     * 获取设备MAC
     */
    public TLVDataBean appGetSystemMac() {
        L.iw("APP读取设备MAC地址");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x05, (byte) 0x10});
    }


    /**
     * APP下发用户信息
     */
    public TLVDataBean appSetUser(int sex, int height, int exerciseGoal, int weight) {
        L.iw("APP设置用户信息");
        // The goal and the weight are doubled before encoding, so a weight of 60 goes out as 120,
        // or 00 00 00 78.
        int length = exerciseGoal * 2;
        int length2 = weight * 2;
        // The body is a 0x00 byte, sex, one byte of height (heights above 255 wrap), then the
        // doubled goal and the doubled weight as 4-byte big-endian integers: 11 bytes in all.
        byte[] bytes = new byte[]{
                0x01,
                0x06,
                0x00,
                0x00,
                (byte) sex,
                (byte) height,
                (byte) (length >> 24),
                (byte) (length >> 16),
                (byte) (length >> 8),
                (byte) length,
                (byte) (length2 >> 24),
                (byte) (length2 >> 16),
                (byte) (length2 >> 8),
                (byte) length2
        };
        return getTLVDataBean(bytes);
    }


    /**
     * APP读取用户信息
     */
    public TLVDataBean appGetUser() {
        L.iw("APP读取用户信息");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x06, (byte) 0x10});
    }

    /**
     * APP设置运动目标
     */
    public TLVDataBean appSetStepTarget(int stepTarget) {
        L.iw("");
        // The target goes out as a full 32-bit integer, high byte first, so 10000 becomes 00 00 27
        // 10.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x07, (byte) 0x00, (byte) (stepTarget >> 24), (byte) (stepTarget >> 16), (byte) (stepTarget >> 8), (byte) stepTarget});
    }

    /**
     * 读取运动目标
     */
    public TLVDataBean appGetStepTarget() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x07, (byte) 0x10});
    }

    /**
     * APP设置背光
     */
    public TLVDataBean appSetBackLight(int time) {
        L.iw("");
        // The trailing comma in the initializer is legal Java and adds no element, so the body is
        // just the time byte.
        byte[] bytes = new byte[]{
                0x01,
                0x08,
                0x00,
                (byte) time,};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取背光
     */
    public TLVDataBean appGetBackLight() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x08, (byte) 0x10});
    }

    /**
     * APP设置久坐
     */
    public TLVDataBean appSetSedentary(boolean status, int startHour, int startMinute, int endHour, int endMinute, int time) {
        L.iw("APP设置久坐开关");
        // The body is the switch, start hour, start minute, end hour, end minute, then the
        // interval, one byte each. appSetTimingHeart, appSetDrinkWater, appSetBloodSugarMonitoring
        // and appSetTimingTemp reuse this six-byte layout under their own command ids.
        byte[] bytes = new byte[]{
                0x01,
                0x09,
                0x00,
                (byte) (status ? 0X01 : 0X00), //0x00：关闭久坐提醒   0x01：开启久坐提醒
                (byte) startHour,
                (byte) startMinute,
                (byte) endHour,
                (byte) endMinute,
                (byte) time};
        return getTLVDataBean(bytes);

    }

    /**
     * APP读取久坐
     */
    public TLVDataBean appGetSedentary() {
        L.iw("APP读取久坐开关");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x09, (byte) 0x10});
    }


    /**
     * APP设置勿扰模式，所有时间段合并一起发送
     */
    public TLVDataBean appSetDisturb(boolean status, List<WatchNoDisturbBean> noDisturbBean) {
        L.iw("");
        // The frame is the 3-byte head, one master-switch byte, and five bytes per period, so two
        // periods give 4 + 2*5 = 14 bytes. A null list throws at size(); an empty list sends only
        // the master switch.
        byte[] bytes = new byte[0x04 + noDisturbBean.size() * 5];
        bytes[0] = 0x01;
        bytes[1] = 0x0A;
        bytes[2] = 0x00;
        bytes[3] = (byte) (status ? 0x01 : 0x00);
        for (int i = 0; i < noDisturbBean.size(); i++) {
            WatchNoDisturbBean watchNoDisturbBean = noDisturbBean.get(i);
            // Period i starts at offset 4 + i*5 and holds its own on/off flag, then start hour,
            // start minute, end hour and end minute.
            bytes[4 + i * 5] = (byte) (watchNoDisturbBean.isOpen() ? 0x01 : 0x00);
            bytes[5 + i * 5] = (byte) watchNoDisturbBean.getStartHour();
            bytes[6 + i * 5] = (byte) watchNoDisturbBean.getStartMinute();
            bytes[7 + i * 5] = (byte) watchNoDisturbBean.getEndHour();
            bytes[8 + i * 5] = (byte) watchNoDisturbBean.getEndMinute();
        }

        return getTLVDataBean(bytes);
    }

    /**
     * APP读取勿扰模式
     */
    public TLVDataBean appGetDisturb() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0A, (byte) 0x10});
    }

    /**
     * APP设置振动模式
     */
    public TLVDataBean appSetShake(int mode) {
        // mode is written unchecked as a single body byte.
        byte[] bytes = new byte[]{
                0x01,
                0x0B,
                0x00,
                (byte) mode,};
        return getTLVDataBean(bytes);
    }

    /**
     * APP获取振动模式
     */
    public TLVDataBean appGetShake() {
        L.iw("APP获取振动模式");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0B, (byte) 0x10});
    }

    /**
     * APP设置抬手亮屏
     */
    public TLVDataBean appSetHandLight(boolean status, int startHour, int startMinute, int endHour, int endMinute) {
        // Uses the same switch-and-window layout as appSetSedentary but has no interval byte, so
        // the body is five bytes.
        byte[] bytes = new byte[]{
                0x01,
                0x0C,
                0x00,
                (byte) (status ? 0x01 : 0x00),
                (byte) startHour,
                (byte) startMinute,
                (byte) endHour,
                (byte) endMinute,};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取抬手亮屏
     */
    public TLVDataBean appGetHandLight() {
        L.iw("APP读取抬手亮屏");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0C, (byte) 0x10});
    }

    /**
     * APP设置睡眠辅助功能
     */
    public TLVDataBean appSetSleep(boolean status) {
        L.iw("APP读取睡眠辅助功能");
        // The body is one switch byte, 0x01 for on and 0x00 for off.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0D, (byte) 0x00, (byte) (status ? 0x01 : 0x00)});
    }


    /**
     * APP读取睡眠辅助功能
     */
    public TLVDataBean appGetSleep() {
        L.iw("APP读取睡眠辅助功能");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0D, (byte) 0x10});
    }

    /**
     * APP设置时间格式
     */
    public TLVDataBean appSetHourSystem(boolean is24Bit) {
        L.iw("APP设置小时制,是否为24小时:" + is24Bit);
        // The flag is inverted on the wire: the 24-hour format sends 0x00 and the 12-hour format
        // sends 0x01.
        byte[] data = new byte[]{
                0x01,
                0x0E,
                0x00,
                (byte) (!is24Bit ? 0x01 : 0x00)};
        return getTLVDataBean(data);
    }

    /**
     * APP读取时间格式
     */
    public TLVDataBean appGetHourSystem() {
        L.iw("");
        byte[] data = new byte[]{(byte) 0x01, (byte) 0x0E, (byte) 0x10};
        return getTLVDataBean(data);
    }


    /**
     * APP设置手表语言
     */
    public TLVDataBean appSetLanguage(int languageType) {
        L.iw("" + languageType);
        // languageType is sent as-is, and only its low 8 bits reach the watch.
        byte[] data = new byte[]{
                0x01,
                0x0F,
                0x00,
                (byte) languageType};
        return getTLVDataBean(data);
    }

    /**
     * APP读取手表语言
     */
    public TLVDataBean appGetLanguage() {
        L.iw("APP读取手表语言");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0F, (byte) 0x10});
    }


    /**
     * APP添加闹钟
     */
    public TLVDataBean appAddAlarm(WatchBleAlarmBean watchBleAlarmBean) {
        L.iw("");
        // The remark is encoded with the platform default charset (UTF-8 on Android) and limited
        // to 32 bytes, so the frame is 7 to 39 bytes long. The cut counts bytes, not characters.
        byte[] remarkByte= new byte[0];
        if (!TextUtils.isEmpty(watchBleAlarmBean.getRemark())){
            remarkByte=watchBleAlarmBean.getRemark().getBytes();
        }
        int length=Math.min(remarkByte.length, 0x20);
        byte [] sendBytes = new byte[0x07+length];

        sendBytes[0] = 0x01;
        sendBytes[1] = 0x10;
        // Operation 0x20 marks an add. appMoveAlarm uses the same body layout under operation
        // 0x00.
        sendBytes[2] = 0x20;
        sendBytes[3] = (byte) (watchBleAlarmBean.getId());

        int repeat = 0;
        // Each dayFlag entry is shifted to bit i and summed, so flags {1,0,1,0,0,0,0} give binary
        // 101 = 5. Entries are meant to be 0 or 1, because a larger value would spill into the
        // neighbouring bits.
        for (int i = 0; i < watchBleAlarmBean.getDayFlag().length; i++) {
            repeat = (repeat + (watchBleAlarmBean.getDayFlag()[i] << i));
        }

        // Bit 7 carries the enabled state on top of the day mask, so mask 5 with the alarm on
        // becomes 5 + 128 = 133, sent as 0x85.
        sendBytes[4] = (byte) (repeat + ((watchBleAlarmBean.isOpen() ? 1 : 0) << 7));
        sendBytes[5] = (byte) watchBleAlarmBean.getHour();
        sendBytes[6] = (byte) watchBleAlarmBean.getMinute();
        // The remark fills the rest of the frame with no length byte, so its size is implied by
        // the frame length.
        System.arraycopy(remarkByte,0,sendBytes,0x07,length);
        return getTLVDataBean(sendBytes);
    }


    /**
     * APP移除闹钟
     */
    public TLVDataBean appMoveAlarm(WatchBleAlarmBean watchBleAlarmBean) {
        L.iw("");
        // Packs the frame exactly as appAddAlarm does, differing only in operation byte 0x00 at
        // index 2.
        byte[] remarkByte=TextUtils.isEmpty(watchBleAlarmBean.getRemark()) ? new byte[0] : watchBleAlarmBean.getRemark().getBytes();
        int length=Math.min(remarkByte.length, 0x20);
        byte [] sendBytes = new byte[0x07+length];

        sendBytes[0] = 0x01;
        sendBytes[1] = 0x10;
        sendBytes[2] = 0x00;
        sendBytes[3] = (byte) (watchBleAlarmBean.getId());

        int repeat = 0;
        for (int i = 0; i < watchBleAlarmBean.getDayFlag().length; i++) {
            repeat = (repeat + (watchBleAlarmBean.getDayFlag()[i] << i));
        }

        sendBytes[4] = (byte) (repeat + ((watchBleAlarmBean.isOpen() ? 1 : 0) << 7));
        sendBytes[5] = (byte)watchBleAlarmBean.getHour();
        sendBytes[6] = (byte) watchBleAlarmBean.getMinute();
        System.arraycopy(remarkByte,0,sendBytes,0x07,length);
        return getTLVDataBean(sendBytes);
    }


    /**
     * APP删除闹钟
     */
    public TLVDataBean appDeleteAlarm(int id) {
        L.iw("");
        // Deletes by id alone, using operation 0x30 and a one-byte id.
        byte[] sendByte=new byte[]{
                0x01,
                0x10,
                0x30,
                (byte) id
        };

        return getTLVDataBean(sendByte);
    }


    /**
     * APP获取闹钟
     */
    public TLVDataBean appGetAlarm(int id) {
        L.iw("");
        // Unlike most reads here, this query carries a body: the alarm id after operation 0x10.
        byte[] sendByte=new byte[]{
                0x01,
                0x10,
                0x10,
                (byte) id
        };

        return getTLVDataBean(sendByte);
    }


    /**
     * APP设置公英制
     */
    public TLVDataBean appSetMetric(int metric) {
        // metric is sent unchecked as one body byte. The 0x01 0x12 weather-unit pair below has the
        // same shape.
        byte[] sendByte=new byte[]{
                0x01,
                0x11,
                0x00,
                (byte) metric
        };

        return getTLVDataBean(sendByte);
    }


    /**
     * 读取公英制
     */
    public TLVDataBean appGetMetric() {
        L.iw("");
        byte[] sendByte=new byte[]{(byte) 0x01, (byte) 0x11, (byte) 0x10};

        return getTLVDataBean(sendByte);
    }


    /**
     * APP设置天气单位
     */
    public TLVDataBean appSetWeatherUnit(int metric) {
        L.iw("APP设置天气单位:" + metric);
        byte[] sendByte=new byte[]{
                0x01,
                0x12,
                0x00,
                (byte) metric
        };

        return getTLVDataBean(sendByte);
    }

    /**
     * APP读取天气单位
     */
    public TLVDataBean appGetWeatherUnit() {
        L.iw("APP读取天气单位");
        byte[] sendByte=new byte[]{(byte) 0x01, (byte) 0x12, (byte) 0x10};

        return getTLVDataBean(sendByte);
    }

    //app关闭查手机ACK
    public TLVDataBean appCloseFindPhoneAck() {
        // Acknowledges on the 0x01 0x13 pair with operation 0x00 and a single 0x00 body byte.
        byte[] sendByte=new byte[]{(byte) 0x01, (byte) 0x13, (byte) 0x00, 0x00};
        return getTLVDataBean(sendByte);
    }


    /**
     * 消息推送设置
     */
    public TLVDataBean sendMessageSwitch(boolean switchOn, List<? extends AppInfoBean> appInfoBeanList) {

        // Starts as four zero bytes, so a null list still sends the switch with an empty mask.
        byte[] flag = new byte[]{0x00, 0x00, 0x00, 0x00};
        if (appInfoBeanList != null) {
            int flagFun = 0;
            for (AppInfoBean appInfoBean : appInfoBeanList) {
                // Each enabled app sets bit getNotificationId() of a 32-bit mask, so ids 0, 3 and
                // 5 give 1+8+32 = 41, or 0x00000029. Ids have to stay within 0-31, because Java
                // masks int shift counts to five bits and 32 would land on bit 0. Two apps with
                // the same id add the bit twice, which carries into the next bit.
                if (appInfoBean.isStatus()) {
                    flagFun = flagFun + (1 << appInfoBean.getNotificationId());
                }
            }

            // The mask is written high byte first, so bit 0 ends up in flag[3].
            flag[0]= (byte) (flagFun>>24);
            flag[1]= (byte) (flagFun>>16);
            flag[2]= (byte) (flagFun>>8);
            flag[3]= (byte) (flagFun);
        }

        // Hands the switch and the finished mask to appSetMessagePush, which frames them together.
        return appSetMessagePush(switchOn, flag);
    }


    /**
     * APP设置消息推送
     */
    private TLVDataBean appSetMessagePush(boolean switchOn, byte []value) {
        L.iw("");

        // The frame is the head, the switch byte, and the value array copied as given.
        // sendMessageSwitch always passes four bytes, which makes an 8-byte frame.
        byte [] sendByte=new byte[4+value.length];
        sendByte[0] = 0x01;
        sendByte[1] = 0x14;
        sendByte[2] = 0x00;
        sendByte[3] = (byte) (switchOn?0x01:0x00);
        System.arraycopy(value,0,sendByte,4,value.length);
        return getTLVDataBean(sendByte);
    }

    /**
     * APP设置防丢功能
     */
    public TLVDataBean appSetAntiLost(boolean openOnOff) {
        L.iw("APP设置防丢功能");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x15, (byte) 0x00, (byte) (openOnOff ? 0x01 : 0x00)};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取防丢功能
     */
    public TLVDataBean appGetAntiLost() {
        L.iw("APP读取防丢功能");
        // This read carries one 0x00 body byte, unlike the bare three-byte reads elsewhere;
        // appGetWearingMethod does the same.
        byte[] bytes = new byte[]{
                0x01,
                0x15,
                0x10,
                0x00
        };
        return getTLVDataBean(bytes);
    }


    /**
     * APP设置定时心率开关
     */
    public TLVDataBean appSetTimingHeart(boolean status, int startHour, int startMinute, int endHour, int endMinute, int time) {
        L.iw("APP设置定时心率开关");
        byte[] bytes = new byte[]{0x01,
                0x16,
                0x00,
                (byte) (status ? 0X01 : 0X00),//0x00：不开启定时心率   0x01：开启定时心率
                (byte) startHour,
                (byte) startMinute,
                (byte) endHour,
                (byte) endMinute,
                (byte) time};
        return getTLVDataBean(bytes);
    }


    /**
     * APP读取定时心率开关
     */
    public TLVDataBean appGetTimingHeart() {
        L.iw("APP读取定时心率开关");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x16, (byte) 0x10};
        return getTLVDataBean(bytes);
    }


    /**
     * 设置佩戴方式
     */
    public TLVDataBean appSetWearingMethod(boolean isLeftHand) {
        L.iw("APP设置佩戴方式:左手=" + isLeftHand);
        // The left hand maps to 0x00 and the right hand to 0x01.
        byte[] bytes = new byte[]{
                0x01,
                0x17,
                0x00,
                (byte) (isLeftHand ? 0X00 : 0X01)//00左手 1右手
        };
        return getTLVDataBean(bytes);
    }

    /**
     * 读取佩戴方式
     */
    public TLVDataBean appGetWearingMethod() {
        L.iw("读取左右手佩戴方式");
        byte[] bytes = new byte[]{
                0x01,
                0x17,
                0x10,
                0x00
        };
        return getTLVDataBean(bytes);
    }


    /**
     * APP设置喝水提醒
     */
    public TLVDataBean appSetDrinkWater(boolean status, int startHour, int startMinute, int endHour, int endMinute, int time) {
        L.iw("");
        byte[] bytes = new byte[]{0x01,
                0x18,
                0x00,
                (byte) (status ? 0X01 : 0X00),//0x00：不开启喝水提醒   0x01：开喝水提醒
                (byte) startHour,
                (byte) startMinute,
                (byte) endHour,
                (byte) endMinute,
                (byte) time};
        return getTLVDataBean(bytes);
    }


    /**
     * APP读取喝水提醒
     */
    public TLVDataBean appGetDrinkWater() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x18, (byte) 0x10};
        return getTLVDataBean(bytes);
    }



    /**
     * APP设置血糖监测
     */
    public TLVDataBean appSetBloodSugarMonitoring(boolean status, int startHour, int startMinute, int endHour, int endMinute, int time) {
        L.iw("");
        byte[] bytes = new byte[]{0x01,
                0x2D,
                0x00,
                (byte) (status ? 0X01 : 0X00), //0x00：不开启血糖检测   0x01：开启血糖检测
                (byte) startHour,
                (byte) startMinute,
                (byte) endHour,
                (byte) endMinute,
                (byte) time};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取血糖检测
     */
    public TLVDataBean appGetBloodSugarMonitoring() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x2D, (byte) 0x10};
        return getTLVDataBean(bytes);
    }


    /**
     * APP设置血糖校准
     */
    public TLVDataBean appSetBloodSugarCalibration(int key, int ve188, int ve100) {
        L.iw("");
        // ve188 is sent as two bytes, high byte first, while key and ve100 get one byte each. For
        // example, ve188 = 300 becomes 0x01 0x2C.
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x2C, (byte) 0x00, (byte) key, (byte) (ve188 >> 8), (byte) ve188, (byte) ve100};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取血糖校准
     */
    public TLVDataBean appGetBloodSugarCalibration() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x2C, (byte) 0x10};
        return getTLVDataBean(bytes);
    }


    /**
     * APP查找手表
     */
    public TLVDataBean appSetFindWatch(boolean bool) {
        L.iw("" + bool);
        // The boolean becomes a one-byte body of 0x01 or 0x00.
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x19, (byte) 0x00, (byte) (bool ? 0x01 : 0x00)};
        return getTLVDataBean(bytes);
    }


    /**
     * APP设置当前的表盘
     */
    public TLVDataBean appSetCurrentDial(long dialNumber) {
        L.iw("设置当前的表盘");
        // Only the low 32 bits of dialNumber are sent, high byte first. The 0x10 read on this same
        // 0x01 0x1A pair is appGetDialList.
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x1A, (byte) 0x00, (byte) (dialNumber >> 24), (byte) (dialNumber >> 16), (byte) (dialNumber >> 8), (byte) dialNumber};
        return getTLVDataBean(bytes);
    }


    /**
     * APP获取表盘列表
     */
    public TLVDataBean appGetDialList() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x1A, (byte) 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * APP重置手表
     */
    public TLVDataBean appSetResetWatch() {
        L.iw("");
        // A write with no body: the three bytes form the head alone.
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x1B, (byte) 0x00};
        return getTLVDataBean(bytes);
    }

    /**
     * 设置SOS联系人:0x0120
     */
    public TLVDataBean appSetSos(String phone,String name) {
        L.iw(" APP设置SOS联系人设置:0x0120  phoneNumber=" + phone + "  name=" + name);
        // A null phone or name throws here, and both strings use the default charset.
        byte[] bytesPhone = phone.getBytes();
        byte[] bytesName = name.getBytes();
        // A fixed 53-byte frame: the phone goes in a 20-byte slot at index 3 and the name in a
        // 30-byte slot at index 23. Each is cut to its slot and zero-padded because new arrays
        // start zeroed, so a 15-byte name leaves 15 trailing zeros.
        byte[] bytes = new byte[20 + 30 + 3];
        bytes[0] = 0x01;
        bytes[1] = 0x20;
        bytes[2] = 0x00;

        System.arraycopy(bytesPhone, 0, bytes, 3, Math.min(bytesPhone.length, 20));
        System.arraycopy(bytesName, 0, bytes, 3 + 20, Math.min(bytesName.length, 30));

        return getTLVDataBean(bytes);
    }

    /**
     * 删除SOS联系人:0x0120
     */
    public TLVDataBean appDeleteSos(String number) {
        L.iw("");
        byte[] buffer = number.getBytes();
        // The number fills the same 20-byte zero-padded slot as in appSetSos, under operation
        // 0x30.
        byte[] bytes = new byte[20 + 3];

        bytes[0] = 0x01;
        bytes[1] = 0x20;
        bytes[2] = 0x30;
        System.arraycopy(buffer, 0, bytes, 3, Math.min(buffer.length, 20));

        return getTLVDataBean(bytes);
    }

    /**
     * 读取SOS联系人:0x0120
     */
    public TLVDataBean appGetSos() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x20, (byte) 0x10});
    }

    /**
     * 重置Ble密码:0x0121
     */
    public TLVDataBean appSetResetPassword(String password) {
        L.iw("");
        byte[] bytesPassword = password.getBytes();
        // The password bytes are sent with no limit and no padding, so the body length equals the
        // encoded length; an empty password gives an empty body.
        byte[] bytes = new byte[bytesPassword.length + 3];
        bytes[0] = 0x01;
        bytes[1] = 0x21;
        bytes[2] = 0x00;

        System.arraycopy(bytesPassword, 0, bytes, 3, bytesPassword.length);

        return getTLVDataBean(bytes);
    }

    /**
     * 设置广播开关
     */
    public TLVDataBean appSetBroadcastSwitch(boolean isBroadcast) {
        byte[] sendBle = new byte[]{(byte) 0x01, (byte) 0x22, (byte) 0x00, (byte) (isBroadcast ? 0x01 : 0x00)};
        return getTLVDataBean(sendBle);
    }


    /**
     * APP设置生理期
     */
    public TLVDataBean appSetMenstrualPeriod(boolean status, int startYear, int startMonth, int startDay, int gapDays, int preDays) {
        byte[] sendBle = new byte[10];
        sendBle[0] = 0x01;
        sendBle[1] = 0x23;
        sendBle[2] = 0x00;

        // Byte 3 is a fixed 0x00 ahead of the switch byte, so the body is always seven bytes.
        sendBle[3] = 0x00;
        sendBle[4] = (byte) (status ? 0x01 : 0x00);
        // Years above 2000 become an offset, so 2024 is sent as 24. The year 2000 and anything
        // lower pass unchanged, so a caller that already passes 24 still sends 24.
        if (startYear > 2000) {
            startYear=startYear-2000;
        }
        sendBle[5] = (byte) startYear ;
        sendBle[6] = (byte) startMonth;
        sendBle[7] = (byte) startDay;
        sendBle[8] = (byte) gapDays;
        sendBle[9] = (byte) preDays;

        return getTLVDataBean(sendBle);
    }

    /**
     * APP设置驱蚊器
     */
    public TLVDataBean appSetMosquitoRepellent(boolean status, int gear, int time) {
        L.iw("");
        byte[] sendBle = new byte[0];
        return getTLVDataBean(sendBle);
    }

    /**
     * APP读取驱蚊器
     */
    public TLVDataBean appGetMosquitoRepellent() {
        byte[] sendBle = new byte[0];
        return getTLVDataBean(sendBle);
    }


    /**
     * APP下发N组秤上面测出来的数据(时间 bmi 体重)
     */
    public TLVDataBean appSetWeightData(List<WatchWeightDataBean> weightDataBeanList) {
        //先将数据转换为byte
        byte[] bytes = new byte[weightDataBeanList.size() * 10];
        // Each record is a 10-byte slice from getWeightDataByte placed at offsets 0, 10, 20 and so
        // on. The step of 10 matches the buffer sized at size*10.
        int offset = 0;
        for (WatchWeightDataBean watchWeightDataBean : weightDataBeanList) {
            byte[] bytes1 = getWeightDataByte(watchWeightDataBean);
            System.arraycopy(bytes1, 0, bytes, offset, bytes1.length);
            offset += 10;
        }

        //组装这一包数据
        byte[] bleBytes = new byte[3 + bytes.length];
        //标志位
        bleBytes[0] = 0x01;
        bleBytes[1] = 0x25;
        // Operation 0x20 on the 0x01 0x25 pair, the same pair whose 0x10 read is
        // appGetNowWeightData.
        bleBytes[2] = 0x20;

        System.arraycopy(bytes, 0, bleBytes, 3, bytes.length);

        return getTLVDataBean(bleBytes);
    }

    /**
     * Packs one record as a 4-byte time, a 2-byte bmi and a 4-byte weight, all high byte first.
     * The time goes out as getTime() returns it, limited to its low 32 bits, and bmi keeps only
     * its low 16 bits.
     */
    private byte[] getWeightDataByte(WatchWeightDataBean watchWeightDataBean) {
        long timestamp = watchWeightDataBean.getTime();
        int bmi = watchWeightDataBean.getBmi();
        int weight = watchWeightDataBean.getWeight();
        return new byte[]{
                (byte) (timestamp >> 24),
                (byte) (timestamp >> 16),
                (byte) (timestamp >> 8),
                (byte) (timestamp),

                (byte) (bmi >> 8),
                (byte) (bmi),

                (byte) (weight >> 24),
                (byte) (weight >> 16),
                (byte) (weight >> 8),
                (byte) (weight),
        };
    }

    /**
     * APP读取当前测量到的体重数据
     */
    public TLVDataBean appGetNowWeightData() {
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x25, (byte) 0x10});
    }


    /**
     * APP设置目标体重
     */
    public TLVDataBean appSetTargetWeightData(int recommendWeight) {
        // The target weight is a full 32-bit integer, high byte first.
        byte[] sendByte = new byte[]{(byte) 0x01, (byte) 0x26, (byte) 0x00, (byte) (recommendWeight >> 24), (byte) (recommendWeight >> 16), (byte) (recommendWeight >> 8), (byte) recommendWeight};
        return getTLVDataBean(sendByte);
    }


    /**
     * APP设置称重提醒
     */
    public TLVDataBean appSetWeighingReminder(List<WatchWeighingReminderBean> list) {
        // Four bytes per reminder: id, switch, hour, then the value from getMonth, in that order.
        // An empty list gives a head-only frame.
        byte[] bytes = new byte[list.size() * 4];
        int offset = 0;
        for (WatchWeighingReminderBean watchWeighingReminderBean : list) {
            bytes[offset] = (byte) (watchWeighingReminderBean.getId());
            offset = offset + 1;
            bytes[offset] = (byte) (watchWeighingReminderBean.isSwitchStatus() ? 0x01 : 0x00);
            offset = offset + 1;
            bytes[offset] = (byte) watchWeighingReminderBean.getHour();
            offset = offset + 1;
            bytes[offset] = (byte) (watchWeighingReminderBean.getMonth());

            offset = offset + 1;
        }

        //组装这一包数据
        byte[] bleBytes = new byte[3 + bytes.length];
        //标志位
        bleBytes[0] = 0x01;
        bleBytes[1] = 0x27;
        //0x00为设置  0x10为查询  0x30删除
        bleBytes[2] = 0x00;

        System.arraycopy(bytes, 0, bleBytes, 3, bytes.length);

        return getTLVDataBean(bleBytes);
    }

    /**
     * 读取称重提醒
     */
    public TLVDataBean appGetWeighingReminder() {
        // A bare read on the 0x01 0x27 pair that appSetWeighingReminder writes.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x27, (byte) 0x10});
    }


    /**
     * APP设置定时体温开关
     */
    public TLVDataBean appSetTimingTemp(boolean status, int startHour, int startMinute, int endHour, int endMinute, int time) {
        byte[] bytes = new byte[]{0x01,
                0x28,
                0x00,
                (byte) (status ? 0X01 : 0X00),//0x00：不开启定时体温   0x01：开启定时体温
                (byte) startHour,
                (byte) startMinute,
                (byte) endHour,
                (byte) endMinute,
                (byte) time};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取定时体温开关
     */
    public TLVDataBean appGetTimingTemp() {
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x28, (byte) 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * APP设置二维码卡包
     */
    public TLVDataBean appSetQrCodeCardBag(int id, int type, String title, String content) {
        // The title and the content each get a one-byte length prefix. A 300-byte title would
        // record 44 (300 mod 256) while all 300 bytes are still copied.
        byte[] bytesTitle = title.getBytes();
        int lengthTitle = bytesTitle.length;
        byte[] bytesContent = content.getBytes();
        int lengthContent = bytesContent.length;
        // Layout: head (3), id, type, title length, title, content length, content. A 5-byte title
        // and 10-byte content give 3+3+5+1+10 = 22 bytes, with the content length at index 11.
        byte[] bytes = new byte[3 + 3 + lengthTitle + 1 + lengthContent];
        bytes[0] = 0x01;
        bytes[1] = 0x29;
        bytes[2] = 0x00;
        bytes[3] = (byte) id;
        bytes[4] = (byte) type;
        bytes[5] = (byte) lengthTitle;
        System.arraycopy(bytesTitle, 0, bytes, 3 + 3, lengthTitle);

        bytes[6 + lengthTitle] = (byte) lengthContent;
        System.arraycopy(bytesContent, 0, bytes, 6 + 1 + lengthTitle, lengthContent);
        return getTLVDataBean(bytes);
    }

    /**
     * A bare 0x10 read on the 0x01 0x29 pair that appSetQrCodeCardBag writes.
     */
    public TLVDataBean appGetQrCodeCardBag() {
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x29, (byte) 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取蓝牙信息
     */
    public TLVDataBean appGetBtInfo() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2A, (byte) 0x10});
    }


    /**
     * APP读取自定义表盘信息
     */
    public TLVDataBean appGetCustomizeDialInfo() {
        L.iw("");
        // Reads on the 0x01 0x2B pair that appSetCustomizeDialInfo writes with operation 0x00.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2B, (byte) 0x10});
    }


    /**
     * APP设置自定义表盘信息
     */
    public TLVDataBean appSetCustomizeDialInfo(List<WatchCustomizeDialBean> list) {
        L.iw("");
        // A null list is treated as empty, which gives a head-only frame.
        if (list == null) {
            list=new ArrayList<>();
        }

        // Six bytes per element: element id (1), location id (2, high byte first) and colour code
        // (3, high byte first). A colour of 0xFF8800 becomes FF 88 00, and any bits above 24 are
        // dropped.
        byte[] bytes=new byte[6*list.size()];
        byte[] sendByte=new byte[3+6*list.size()];

        sendByte[0]= 0x01;
        sendByte[1]= 0x2B;

        sendByte[2]= 0x00;
        for (int i = 0; i < list.size(); i++) {
            WatchCustomizeDialBean dialBean=list.get(i);
            bytes[i * 6]= (byte) dialBean.getElementId();
            bytes[i * 6+1]= (byte) (dialBean.getLocationId()>>8);
            bytes[i * 6+2]= (byte) (dialBean.getLocationId());

            bytes[i * 6+3]= (byte) (dialBean.getColorCode() >> 16);
            bytes[i * 6+4]= (byte) (dialBean.getColorCode()>>8);
            bytes[i * 6+5]= (byte) (dialBean.getColorCode());
        }
        // The payload is built in its own array and copied once, starting right after the three
        // head bytes.
        System.arraycopy(bytes,0,sendByte,3,6*list.size());

        return getTLVDataBean(sendByte);
    }


    /**
     * APP设置测试心率
     */
    public TLVDataBean appSetTestHeartRate(boolean openMearsure, boolean openOngoing) {
        L.iw("");
        // The body is two flags: measuring on or off, then ongoing on or off.
        byte[] bytes = new byte[]{(byte) 0x04, (byte) 0x0D, (byte) 0x00, (byte) (openMearsure ? 0x01 : 0x00), (byte) (openOngoing ? 0x01 : 0x00)};
        return getTLVDataBean(bytes);
    }


    /**
     * APP发送心率测试进度
     */
    public TLVDataBean appSetTestHeartRateProceed() {
        // Same command and write code as appSetTestHeartRate, but the body is the single byte 0x02
        // instead of the two flags.
        byte[] bytes = new byte[]{(byte) 0x04, (byte) 0x0D, (byte) 0x00, 0x02};
        return getTLVDataBean(bytes);
    }

    /**
     * APP查询心率测试状态
     */
    public TLVDataBean appGetTestHeartRate() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x04, (byte) 0x0D, (byte) 0x10};
        return getTLVDataBean(bytes);
    }


    /**
     * 同步绑定mac
     */
    public TLVDataBean appBind(long mac) {
        // Only the low 32 bits of mac are sent, high byte first.
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) (mac >> 24), (byte) (mac >> 16), (byte) (mac >> 8), (byte) mac};
        return getTLVDataBean(bytes);
    }

    /**
     * 解除绑定
     */
    public TLVDataBean appUnBind(long mac) {
        L.iw("");
        // Unbinding uses operation 0x30 on the same 0x02 0x01 pair, with the same four-byte body.
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x30, (byte) (mac >> 24), (byte) (mac >> 16), (byte) (mac >> 8), (byte) mac};
        return getTLVDataBean(bytes);
    }


    /**
     * 回复绑定设备的ACK
     */
    public TLVDataBean appBindAck() {
        L.iw("回复绑定设备的ACK");
        // Shares the head 02 01 00 with appBind but carries a single 0x00 byte instead of a
        // four-byte value.
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x00, 0x00};
        return getTLVDataBean(bytes);
    }

    /**
     * 获取当前手表绑定列表
     */
    public TLVDataBean getAppBindInfo() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * APP登录用户信息
     */
    public TLVDataBean appLogin(long userId) {
        L.iw("");
        // The low 32 bits of userId form the body, high byte first.
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x02, (byte) 0x00, (byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId};
        return getTLVDataBean(bytes);
    }

    /**
     * APP登出用户信息
     */
    public TLVDataBean appUnLogin() {
        L.iw("");
        // Logout is a delete, 0x30, on the login pair, with no body.
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x02, (byte) 0x30};
        return getTLVDataBean(bytes);
    }


    /**
     * APP配对
     */
    public TLVDataBean appPair() {
        L.iw("");
        // A write with no body on the 0x02 0x03 pair.
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x03, (byte) 0x00};
        return getTLVDataBean(bytes);
    }


    /**
     * 推送消息
     */
    public TLVDataBean appPushMessage(long time, int type, int variant,String title,String content) {
        // Any exception inside is logged and turns into a null return, so callers have to handle
        // null.
        try {
            L.iw("APP推送消息给手表:"+content);
            title= WatchStringByteUtils.getSpecifyLengthByteToStr(title,32);
            content=WatchStringByteUtils.getSpecifyLengthByteToStr(content,250);

            byte[] bytesTitle=title.getBytes(StandardCharsets.UTF_8);
            byte[] bytesContent=content.getBytes(StandardCharsets.UTF_8);
            // Converts milliseconds to seconds; bytes 4-7 hold the low 32 bits.
            time=time/1000;
            // The frame is 9 fixed bytes, a 32-byte zero-padded title slot, then content capped at
            // 250 bytes. 100 bytes of content gives 9 + 32 + 100 = 141 bytes, and the title slot
            // is always 32 bytes even for a short title.
            byte[] sendByte = new byte[9 + 32 + Math.min(bytesContent.length, 250)];

            sendByte[0] = 0x03;
            sendByte[1] = 0x01;
            sendByte[2] = 0x00;

            // Byte 3 is the type, bytes 4-7 the time, and byte 8 the variant, so the title starts
            // at index 9 and the content at index 41.
            sendByte[3] = (byte) type;
            sendByte[4] = (byte) (time>>24);
            sendByte[5] = (byte) (time>>16);
            sendByte[6] = (byte) (time>>8);
            sendByte[7] = (byte) (time);
            sendByte[8] = (byte) variant;

            System.arraycopy(bytesTitle,0,sendByte,9 ,Math.min(bytesTitle.length, 32));
            System.arraycopy(bytesContent,0,sendByte, 9 + 32 ,Math.min(bytesContent.length, 250));
            return getTLVDataBean(sendByte);
        } catch (Exception e) {
            L.e(""+e.toString());
        }
        return null;
    }

    /**
     * 音乐播放状态
     */
    public List<TLVDataBean> appPushMusicStatus(int currentIndex, float jumpTime, float amplitude, float playAras) {
        // Returns zero, one or two frames: an info frame when currentIndex >= 0 and a progress
        // frame when playAras >= 0. An exception stops the building and returns whatever was
        // collected so far.
        List<TLVDataBean> list = new ArrayList<>();
        try {
            int writeType = 0x00;
            if (currentIndex >= 0) {
                // The info is sent as text after subtype byte 0x00. Index 2, jump 12.5 and
                // amplitude 0.8 give "2,12.5,0.8", using Java's float-to-string formatting.
                String info = currentIndex+","+jumpTime+","+amplitude;
                L.iw("" + info);
                byte[] infoByteTemp = info.getBytes(StandardCharsets.UTF_8);
                byte[] infoByte=new byte[4+infoByteTemp.length];
                infoByte[0] = 0x03;
                infoByte[1] = 0x02;
                infoByte[2] = 0x00;
                infoByte[3] = (byte) writeType;

                System.arraycopy(infoByteTemp,0,infoByte,4,infoByteTemp.length);
                list.add(getTLVDataBean(infoByte));
            }
            if (playAras >= 0) {
                L.iw("" + playAras);
                // Subtype 0x01 carries playAras scaled by 100 and rounded into one byte, so 0.37
                // becomes 37; results above 255 wrap.
                byte[] bleByte = new byte[]{0x03, 0x02, 0x00, 0x01, (byte) Math.round(playAras * 100)};
                list.add(getTLVDataBean(bleByte));
            }
        } catch (Exception e) {
            L.e(""+e.toString());
        }
        return list;
    }


    /**
     * 推送音乐数据
     */
    public TLVDataBean appPushMusicInfo(boolean isPlaying, String musicBytes, String authorBytes, int musicTime) {
        try {
            if (TextUtils.isEmpty(musicBytes) && TextUtils.isEmpty(authorBytes) && musicTime == 0) {
                //没有数据不需要发送
                return null;
            }
            L.iw("" + musicBytes + "" + authorBytes + "" + musicTime);
            byte[] titleByte = TextUtils.isEmpty(musicBytes) ? new byte[]{} : musicBytes.getBytes(StandardCharsets.UTF_8);

            byte[] timeByte = new byte[]{(byte) (musicTime >> 24), (byte) (musicTime >> 16), (byte) (musicTime >> 8), (byte) (musicTime)};
            byte[] authorByte = TextUtils.isEmpty(authorBytes) ? new byte[]{} : authorBytes.getBytes(StandardCharsets.UTF_8);
            // Layout: head, subtype 0x01, 4-byte duration, title length, title, then the author
            // filling the rest with no length byte. Title "Song" (4 bytes) and author "Ann" (3
            // bytes) give 9 + 4 + 3 = 16 bytes.
            byte[] sendByte = new byte[9 + titleByte.length + authorByte.length];
            sendByte[0] = (byte) 0x03;
            sendByte[1] = (byte) 0x02;
            // Here byte 2 carries the playing state: 0x10 while playing and 0x00 otherwise.
            sendByte[2] = (byte) (isPlaying ? 0x10 : 0x00);
            sendByte[3] = (byte) (0x01);
            System.arraycopy(timeByte, 0, sendByte, 4, timeByte.length);
            // The title length is one byte, so a title over 255 bytes records only its length mod
            // 256.
            sendByte[8] = (byte) (titleByte.length);
            System.arraycopy(titleByte, 0, sendByte, 9, titleByte.length);
            System.arraycopy(authorByte, 0, sendByte, 9 + titleByte.length, authorByte.length);
            return getTLVDataBean(sendByte);
        } catch (Exception e) {
            L.e("" + e.toString());
        }
        return null;
    }


    /**
     * 推送天气数据
     */
    public TLVDataBean appPushWeather(String cityName, List<WatchBleWeatherBean> list) {
        L.iw("APP推送天气给手表");
        boolean isSync = false;
        // A list of zero or one entry is treated as a live sync. It selects command id 0x03
        // instead of 0x04, and each entry's timestamp is replaced with the current time before
        // encoding. A null list throws here.
        if (list.size() <= 1) {
            isSync = true;
        }
        // Each forecast takes 16 bytes. A city name adds a one-byte length plus the name, so a
        // 9-byte name and three entries give 1 + 9 + 48 = 58 payload bytes.
        int length = list.size() * 16;
        byte[] bytes = new byte[0];
        int offset = 0;
        if (!TextUtils.isEmpty(cityName)) {
            byte[] cityBytes = cityName.getBytes();
            length = length + cityBytes.length + 1;
            bytes = new byte[length];

            // The name is encoded with the default charset; its length is stored in one byte, so
            // only the low 8 bits of a longer length survive.
            bytes[0] = (byte) cityBytes.length;
            System.arraycopy(cityBytes, 0, bytes, 1, cityBytes.length);
            offset = cityBytes.length + 1;
        } else {
            bytes = new byte[length];
        }

        for (WatchBleWeatherBean weatherBean : list) {
            if (isSync) {
                // Sets the timestamp on the bean itself before it is encoded.
                weatherBean.setTimestamp(System.currentTimeMillis());
            }
            byte[] weatherByte = getWeatherByte(weatherBean);
            System.arraycopy(weatherByte, 0, bytes, offset, weatherByte.length);
            offset = offset + weatherByte.length;

        }

        //组装这一包数据
        byte[] bleBytes = new byte[3 + bytes.length];
        //标志位
        bleBytes[0] = (byte) 0x03;
        bleBytes[1] = (byte) (isSync ? 0x03 : 0x04);
        bleBytes[2] = (byte) 0x00;

        System.arraycopy(bytes, 0, bleBytes, 3, bytes.length);

        return getTLVDataBean(bleBytes);
    }

    /**
     * Packs one forecast into 16 bytes: seconds (4), valid minutes (2), current, high and low
     * temperatures as sign-magnitude bytes, then weather code, wind, humidity, visibility and UV
     * at one byte each, and precipitation in 2 bytes.
     */
    private byte[] getWeatherByte(WatchBleWeatherBean weatherBean) {
        byte[] bytes = new byte[16];
        long timestamp = weatherBean.getTimestamp();
        timestamp = timestamp / 1000;
        bytes[0] = (byte) (timestamp >> 24);
        bytes[1] = (byte) (timestamp >> 16);
        bytes[2] = (byte) (timestamp >> 8);
        bytes[3] = (byte) (timestamp);

        bytes[4] = (byte) (weatherBean.getValidTimeMin() >> 8);
        bytes[5] = (byte) (weatherBean.getValidTimeMin());

        int temp = weatherBean.getTemp();
        // A negative temperature sets bit 7 and keeps its magnitude in the low bits, so -5 becomes
        // 0x80|5 = 0x85 while 5 stays 0x05. A magnitude above 127 overlaps the sign bit.
        bytes[6] = (byte) (temp >= 0 ? temp : 0x80 | (Math.abs(temp)));

        int tempHigh = weatherBean.getTempHigh();
        bytes[7] = (byte) (tempHigh >= 0 ? tempHigh : 0x80 | (Math.abs(tempHigh)));

        int tempLow = weatherBean.getTempLow();
        bytes[8] = (byte) (tempLow >= 0 ? tempLow : 0x80 | (Math.abs(tempLow)));

        bytes[9] = (byte) (weatherBean.getWeatherCode());

        bytes[10] = (byte) (weatherBean.getWindSpd());

        bytes[11] = (byte) (weatherBean.getHum());

        bytes[12] = (byte) (weatherBean.getVis());

        bytes[13] = (byte) (weatherBean.getUv());

        bytes[14] = (byte) (weatherBean.getPcpn() >> 8);
        bytes[15] = (byte) (weatherBean.getPcpn());

        return bytes;
    }


    /**
     * 推送导航数据
     */
    public TLVDataBean appPushNavigationInfo(int navigationStatus, int turn, int driveToLeft, int distanceRemaining, int estimateOfArrivalTime, int totalRemaining, int totalTime, String currentRoadName) {
        // Exceptions are logged and produce a null return.
        try {
            byte[] bytes = new byte[]{};
            if (!TextUtils.isEmpty(currentRoadName)) {
                bytes = currentRoadName.getBytes(StandardCharsets.UTF_8);
            }
            // The 18-byte block is always sent. When navigationStatus is not 2, only byte 0 is
            // set, the other 17 stay zero, and the road-name bytes are still appended after the
            // block.
            byte[] bytes1 = new byte[18];
            bytes1[0] = (byte) navigationStatus;// 导航状态，为2时带上导航信息
            if (navigationStatus == 2) {
                bytes1[1] = (byte) turn;
                bytes1[2] = (byte) driveToLeft;

                bytes1[3] = (byte) (distanceRemaining >> 24);
                bytes1[4] = (byte) (distanceRemaining >> 16);
                bytes1[5] = (byte) (distanceRemaining >> 8);
                bytes1[6] = (byte) (distanceRemaining);

                bytes1[7] = (byte) (estimateOfArrivalTime >> 24);
                bytes1[8] = (byte) (estimateOfArrivalTime >> 16);
                bytes1[9] = (byte) (estimateOfArrivalTime >> 8);
                bytes1[10] = (byte) (estimateOfArrivalTime);

                bytes1[11] = (byte) (totalRemaining >> 24);
                bytes1[12] = (byte) (totalRemaining >> 16);
                bytes1[13] = (byte) (totalRemaining >> 8);
                bytes1[14] = (byte) (totalRemaining);

                // totalTime alone is two bytes; the three distance and time fields before it are
                // four bytes each.
                bytes1[15] = (byte) (totalTime >> 8);
                bytes1[16] = (byte) (totalTime);

                // The road-name length goes last in the block, right before the name bytes that
                // follow it.
                bytes1[17] = (byte) (bytes.length);
            }
            byte[] cmd = new byte[]{0x03, 0x05, 0x00};
            byte[] bleBytes = new byte[3 + bytes1.length + bytes.length];
            System.arraycopy(cmd, 0, bleBytes, 0, 3);
            System.arraycopy(bytes1, 0, bleBytes, 3, bytes1.length);
            System.arraycopy(bytes, 0, bleBytes, 3 + bytes1.length, bytes.length);
            return getTLVDataBean(bleBytes);
        } catch (Exception e) {
            L.e("" + e.toString());
        }
        return null;
    }


    /**
     * APP读取心率数据
     */
    public TLVDataBean appGetHeartData() {
        // Group 0x04 holds the stored health data; each data id pairs with 0x10 to read and 0x30
        // to delete, both with empty bodies.
        byte[] bytes = new byte[]{(byte) 0x04, (byte) 0x01, (byte) 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * APP删除心率数据
     */
    public TLVDataBean appDeleteHeartData() {
        byte[] bytes = new byte[]{(byte) 0x04, (byte) 0x01, (byte) 0x30};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取血压数据
     */
    public TLVDataBean appGetBloodPressureData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x02, (byte) 0x10});
    }

    /**
     * APP删除血压数据
     */
    public TLVDataBean appDeleteBloodPressureData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x02, (byte) 0x30});
    }

    /**
     * APP读取血氧数据
     */
    public TLVDataBean appGetBloodOxygenData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x03, (byte) 0x10});
    }

    /**
     * APP删除血氧数据
     */
    public TLVDataBean appDeleteBloodOxygenData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x03, (byte) 0x30});
    }


    /**
     * APP读取日常数据 type=1
     */
    public TLVDataBean appGetDailyDataOld() {
        // The older daily format uses id 0x04, while the newer one uses 0x0C.
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x04, (byte) 0x10});
    }

    /**
     * APP读取日常数据 type=2
     */
    public TLVDataBean appGetDailyDataNew() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0C, (byte) 0x10});
    }

    /**
     * APP删除日常数据 type=1
     */
    public TLVDataBean appDeleteDailyDataOld() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x04, (byte) 0x30});
    }

    /**
     * APP删除日常数据 type=2
     */
    public TLVDataBean appDeleteDailyDataNew() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0C, (byte) 0x30});
    }


    /**
     * APP读取睡眠数据
     */
    public TLVDataBean appGetSleepData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x05, (byte) 0x10});
    }

    /**
     * APP删除睡眠数据
     */
    public TLVDataBean appDeleteSleepData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x05, (byte) 0x30});
    }


    /**
     * APP读取运动记录数据
     */
    public TLVDataBean appGetSportDataRecord() {
        // Id 0x06 is for the record list and 0x07 is for sport data, which appSetSportData writes.
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x06, (byte) 0x10});
    }

    /**
     * APP删除运动记录数据
     */
    public TLVDataBean appDeleteSportDataRecord() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x06, (byte) 0x30});
    }


    /**
     * APP读取运动数据
     */
    public TLVDataBean appGetSportData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x07, (byte) 0x10});
    }


    /**
     * APP设置运动数据
     */
    public TLVDataBean appSetSportData(int id, WatchSportDataBean bean) {
        // Converts the bean's millisecond stamp to seconds. The id argument, not a bean field,
        // fills the id byte.
        long timestamp = bean.getStamp() / 1000;
        byte time0= (byte) (timestamp >> 24);
        byte time1= (byte) (timestamp >> 16);
        byte time2= (byte) (timestamp >> 8);
        byte time3= (byte) (timestamp);

        byte id1= (byte) id;
        byte sportType= (byte) bean.getSportType();

        long sportTime = bean.getSportTime();
        byte sportTime0= (byte) (sportTime >> 24);
        byte sportTime1= (byte) (sportTime >> 16);
        byte sportTime2= (byte) (sportTime >> 8);
        byte sportTime3= (byte) (sportTime);

        byte heart= (byte) bean.getHeartRateAvg();

        long cal = bean.getCal();
        byte cal0= (byte) (cal>>24);
        byte cal1= (byte) (cal>>16);
        byte cal2= (byte) (cal>>8);
        byte cal3= (byte) (cal);

        // Steps, cadence, pace and speed are two bytes each, so only their low 16 bits survive;
        // 70000 steps would go out as 70000 - 65536 = 4464.
        byte step0= (byte) (bean.getStep()>>8);
        byte step1= (byte) (bean.getStep());

        byte cadenceAvg0= (byte) (bean.getCadenceAvg()>>8);
        byte cadenceAvg1= (byte) (bean.getCadenceAvg());

        long distance = bean.getDistance();
        byte distance0= (byte) (distance>>24);
        byte distance1= (byte) (distance>>16);
        byte distance2= (byte) (distance>>8);
        byte distance3= (byte) (distance);

        byte pace0= (byte) (bean.getPace()>>8);
        byte pace1= (byte) (bean.getPace());

        int speed = bean.getSpeed();
        byte speed0= (byte) (speed>>8);
        byte speed1= (byte) (speed);

        // After the head the body is 27 bytes: time 4, id 1, type 1, duration 4, heart rate 1,
        // calories 4, steps 2, cadence 2, distance 4, pace 2, speed 2. The whole frame is 30
        // bytes.
        byte[] bytes = new byte[]{
                0x04,
                0x07,
                0x00,

                time0,time1,time2,time3,//时间戳
                id1,//id
                sportType,//type
                sportTime0,sportTime1,sportTime2,sportTime3,//运动总时间
                heart,//平均心率
                cal0,cal1,cal2,cal3,//卡路里
                step0,step1,//步数
                cadenceAvg0,cadenceAvg1,//平均步频
                distance0,distance1,distance2,distance3,//距离
                pace0,pace1,//平均配速
                speed0,speed1,//平均时速
        };
        return getTLVDataBean(bytes);
    }


    /**
     * APP添加联系人
     */
    public TLVDataBean appAddContactsData(boolean isOnlyWatch, WatchContactsDataBean bean) {
        // Wraps the single bean in a one-element list (an anonymous ArrayList subclass) and
        // delegates to the list overload.
        return appAddContactsData(isOnlyWatch, new ArrayList<WatchContactsDataBean>() {{
            add(bean);
        }});
    }

    /**
     * APP添加联系人
     */
    public TLVDataBean appAddContactsData(boolean isOnlyWatch, List<WatchContactsDataBean> list) {
        //每个联系人：电话号码20个字节(不足补0)，名字长度1个字节，名字最多255个字节
        List<byte[]> byteList = new ArrayList<>();
        int length = 0;
        for (int i = 0; i < list.size(); i++) {
            WatchContactsDataBean bean = list.get(i);
            String name = bean.getName();
            // A null phone number or name throws here, and both use the default charset.
            byte[] bytes = bean.getPhoneNumber().getBytes();
            byte[] bytesName = name.getBytes();
            int nameLength = bytesName.length;
            if (nameLength > 255) {
                nameLength = 255;
            }
            // Each record is 21 bytes plus the name bytes, so a 12-byte name gives 33. The phone
            // slot is zero-padded to 20 bytes, and the name length sits at offset 20.
            byte[] data = new byte[20 + 1 + nameLength];
            System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, 20));

            //复制名字的大小
            data[20] = (byte) nameLength;

            System.arraycopy(bytesName, 0, data, 20 + 1, nameLength);

            byteList.add(data);
            length = length + data.length;
        }

        // Records are joined in list order with no count prefix; an empty list gives a head-only
        // frame.
        byte[] bleBytes = new byte[length];
        int offset = 0;
        for (byte[] bytes : byteList) {
            System.arraycopy(bytes, 0, bleBytes, offset, bytes.length);
            offset += bytes.length;
        }

        byte[] cmd = new byte[3 + bleBytes.length];
        cmd[0] = 0x04;
        cmd[1] = 0x08;
        // The isOnlyWatch choice travels in the operation byte, not in the body.
        cmd[2] = (byte) (isOnlyWatch ? 0x20 : 0x00);

        System.arraycopy(bleBytes, 0, cmd, 3, bleBytes.length);
        return getTLVDataBean(cmd);
    }

    /**
     * APP删除联系人
     */
    public TLVDataBean appDeleteContactsData(String phoneNumber) {
        // A null or empty number gives null and no frame. Otherwise the number is sent unpadded,
        // unlike the 20-byte slot used when adding.
        byte[] bytes=new byte[]{};
        if (!TextUtils.isEmpty(phoneNumber)){
            byte[] bytesPhoneNum = phoneNumber.getBytes();
            bytes=new byte[3 + bytesPhoneNum.length];
            bytes[0] = 0x04;
            bytes[1] = 0x08;
            bytes[2] = (byte) (0x30);
            System.arraycopy(bytesPhoneNum, 0, bytes, 3, bytesPhoneNum.length);
        }
        return bytes.length == 0 ? null : getTLVDataBean(bytes);
    }

    /**
     * APP读取联系人(功能和数据)
     */
    public TLVDataBean appGetContactsData() {
        L.iw("读取电话本(功能和数据)");
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x08, (byte) 0x10});

    }

    /**
     * APP控制手表摄像头
     */
    public TLVDataBean appSetCameraControl(int mode) {
        // mode is the single body byte, group 0x05.
        return getTLVDataBean(new byte[]{0x05, 0x01, 0x00, (byte) (mode)});
    }

    /**
     *APP读取血糖数据
     */
    public TLVDataBean appGetBloodSugarData() {
        // Blood sugar uses id 0x09 and temperature uses 0x0A, with the same read and delete codes.
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x09, (byte) 0x10});
    }

    /**
     *APP删除血糖数据
     */
    public TLVDataBean appDeleteBloodSugarData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x09, (byte) 0x30});
    }

    /**
     *APP读取体温数据
     */
    public TLVDataBean appGetTempData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0A, (byte) 0x10});
    }

    /**
     *APP删除体温数据
     */
    public TLVDataBean appDeleteTempData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0A, (byte) 0x30});
    }


    /**
     * APP读取当前实时数据
     */
    public TLVDataBean appGetCurrentData() {
        L.iw("APP读取实时数据");
        // Id 0x0B reads the current values with no body.
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0B, (byte) 0x10});
    }


    /**
     * APP数据通用回复（心率）
     */
    public TLVDataBean appReturnHeartRateData() {
        // 1037 >> 8 = 4 and 1037 & 0xFF = 13, so the head is 04 0D 00, the same pair that
        // appSetTestHeartRate uses.
        return appReturnPublicWriteData(1037);
    }



    /**
     * APP数据通用回复（写）
     */
    public TLVDataBean appReturnPublicWriteData(int cmd) {
        L.iw("APP返回通用成功(写)");
        // The command id is split into two bytes, high byte first, followed by operation 0x00 and
        // a 0x00 body; cmd 0x0401 gives 04 01 00 00.
        return getTLVDataBean(new byte[]{
                (byte) (cmd>>8),
                (byte) (cmd),
                0x00,
                (byte) 0x00
        });
    }

    /**
     * APP数据通用回复（读）
     */
    public TLVDataBean appReturnPublicReadData(int cmd) {
        L.iw("APP返回通用成功(写)");
        // Builds the same frame as the write reply, but with operation 0x10.
        return getTLVDataBean(new byte[]{
                (byte) (cmd>>8),
                (byte) (cmd),
                0x10,
                (byte) 0x00
        });
    }

    /**
     * 获取需要发送的数据，前3个字节为头，其余为内容
     */
    public TLVDataBean getTLVDataBean(byte[] data) {
        // data has to hold at least the three head bytes, and exactly three gives an empty body. A
        // shorter array makes the body length negative, and allocating it throws
        // NegativeArraySizeException.
        byte[] HEAD = new byte[3];
        byte[] BODY = new byte[data.length - 3];
        System.arraycopy(data, 0, HEAD, 0, 3);
        System.arraycopy(data, 3, BODY, 0, BODY.length);
        // head and body are new arrays filled by copying, so later changes to data do not reach
        // the returned bean.
        return new TLVDataOneBean(HEAD, BODY);
    }


}
