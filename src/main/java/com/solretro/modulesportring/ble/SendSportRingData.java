/*
 * Builds the byte commands the app sends to a sport ring over Bluetooth, with one public method
 * for each setting, query, data transfer or acknowledgement. Each method assembles a byte array
 * whose first three bytes are a header (group byte, command byte, operation byte), followed by a
 * payload. It then passes the array to getTLVDataBean, which splits the header from the payload
 * and wraps both in a TLVDataOneBean. Multi-byte numbers are written most significant byte first.
 * The class keeps no fields, so calls can be made in any order and the output depends only on the
 * arguments.
 */
package com.solretro.modulesportring.ble;

import android.text.TextUtils;

import com.solretro.modulesportring.bean.AppInfoBean;
import com.solretro.modulesportring.ble.bean.SportRingNoDisturbBean;
import com.solretro.modulesportring.ble.bean.SportRingSportDataBean;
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
 * A getter and setter for the same feature share the first two header bytes and differ in the
 * third. In this class the third byte is 0x00 in set and acknowledge methods, 0x10 in get methods
 * and 0x30 in delete, unbind and logout methods. For example, 01 07 10 is the step-target getter
 * and 01 07 00 the setter.
 */
public class SendSportRingData {

    /**
     * Group 0x00, command 0x05, operation 0x10 and nothing else, so getTLVDataBean produces a
     * three-byte header with a zero-length value.
     */
    public TLVDataBean appGetIcType() {
        return getTLVDataBean(new byte[]{(byte) 0x00, (byte) 0x05, (byte) 0x10});
    }

    /**
     * Builds a frame under header 00 06 10 whose payload depends on updateType.
     */
    public TLVDataBean appGetUpdateStatus(int updateType, long crc, int mCodeLength) {
        byte[] write = null;
        // When updateType is 3, the payload carries the 32-bit crc before the code length, 12
        // bytes in all; any other type sends only the type and the length, 8 bytes. Example: type
        // 3, crc 0xAABBCCDD and length 4096 give the value 03 AA BB CC DD 00 00 10 00.
        if (updateType == 3) {
            write = new byte[]{
                    0, 6, (byte) 0x10, (byte) updateType,
                    (byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc,
                    (byte) (mCodeLength >> 24), (byte) (mCodeLength >> 16), (byte) (mCodeLength >> 8), (byte) mCodeLength
            };

        } else {
            write = new byte[]{
                    0, 6, (byte) 0x10, (byte) updateType,
                    (byte) (mCodeLength >> 24), (byte) (mCodeLength >> 16), (byte) (mCodeLength >> 8), (byte) mCodeLength
            };
        }
        return getTLVDataBean(write);

    }

    /**
     * The value is the type byte, then the low 32 bits of crc32, high byte first; any higher bits
     * of the long are dropped by the shifts and byte casts.
     */
    public TLVDataBean appSetCrc32(int updateType, long crc32) {
        byte write[] = {
                0, 7, (byte) 0x0, (byte) updateType,
                (byte) (crc32 >> 24), (byte) (crc32 >> 16), (byte) (crc32 >> 8), (byte) crc32
        };
        return getTLVDataBean(write);
    }

    /**
     * Shares the 00 07 00 header with appSetCrc32, but the value is only the type and the low 8
     * bits of blockAddress, so addresses above 255 wrap.
     */
    public TLVDataBean appGetNewTime(int updateType, int blockAddress) {
        byte write[] = {
                0, 7, (byte) 0x0, (byte) updateType,
                (byte) blockAddress
        };
        return getTLVDataBean(write);
    }

    /**
     * APP设置系统时间
     *
     * @param time
     */
    public TLVDataBean appSetSystemTime(long time) {
        L.iw("APP下发系统时间");
        // Converts the millisecond time into three ring fields: seconds since the epoch, a weekday
        // index and a time zone offset in quarter hours. All three are computed in the phone's
        // default time zone, because Calendar.getInstance is used.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Calendar numbers Sunday 1 through Saturday 7. Subtracting 2 gives Monday 0 through
        // Saturday 5 and Sunday -1, which the next line remaps to 6, so the ring receives a
        // Monday-based 0 to 6.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (week < 0) week = 6;
        // Zone offset plus daylight-saving offset in milliseconds, reduced to 15-minute units:
        // UTC+8 gives 28,800,000 / 1000 / 60 / 15 = 32, and UTC+5:30 gives 22.
        int timezone = (calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET)) / 1000 / 60 / 15;
        // Sign-magnitude encoding: the magnitude sits in the low seven bits and bit 7 is set for
        // zones west of UTC. UTC-5 gives -20, so 20 = 0x14 becomes 0x94.
        byte timezoneByte = (byte) Math.abs(timezone);
        if (timezone < 0) timezoneByte = (byte) (timezoneByte | (byte) 0x80);
        // Seconds are truncated to int, written high byte first after the 01 02 00 header, then
        // followed by the weekday and zone bytes, 9 bytes in total.
        int t = (int) (time / 1000);
        byte[] write = new byte[]{
                1, 2, 0,
                (byte) (t >> 24), (byte) (t >> 16), (byte) (t >> 8), (byte) t,
                (byte) week,
                timezoneByte
        };
        return getTLVDataBean(write);
    }

    /**
     * APP读取系统时间
     */
    public TLVDataBean appGetSystemTime() {
        L.iw("APP读取系统时间");
        // The read carries no value bytes, only the 01 02 10 header.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x02, (byte) 0x10});
    }

    /**
     * APP读取电池状态
     */
    public TLVDataBean appGetSystemBattery() {
        L.iw("");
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
     * APP读取设备MAC地址
     */
    public TLVDataBean appGetSystemMac() {
        L.iw("APP读取设备MAC地址");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x05, (byte) 0x10});
    }


    /**
     * APP设置用户信息
     */
    public TLVDataBean appSetUser(int gender, int age, int height, int weight) {
        L.iw("APP设置用户信息");

        // Height and weight are sent at twice the given value, as 32-bit big-endian numbers:
        // height 170 becomes 340, bytes 00 00 01 54.
        height = height * 2;
        weight = weight * 2;

        byte data[] = new byte[14];
        data[0] = 1;
        data[1] = 6;
        data[2] = 0;
        // Byte 3 is a zero byte between the header and gender; gender and age each keep only their
        // low 8 bits.
        data[3] = 0;
        data[4] = (byte) gender;
        data[5] = (byte) age;
        data[6] = (byte) (height >> 24);
        data[7] = (byte) (height >> 16);
        data[8] = (byte) (height >> 8);
        data[9] = (byte) height;
        data[10] = (byte) (weight >> 24);
        data[11] = (byte) (weight >> 16);
        data[12] = (byte) (weight >> 8);
        data[13] = (byte) weight;
        return getTLVDataBean(data);
    }

    /**
     * APP读取用户信息
     */
    public TLVDataBean appGetUser() {
        L.iw("APP读取用户信息");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x06, (byte) 0x10});
    }

    /**
     * APP设置步数目标
     *
     * @param step
     */
    public TLVDataBean appSetStepTarget(int step) {
        L.iw("");
        // The step target goes as four bytes, high first: 10000 becomes 00 00 27 10.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x07, (byte) 0x00, (byte) (step >> 24), (byte) (step >> 16), (byte) (step >> 8), (byte) step});
    }

    /**
     * APP读取步数目标
     */
    public TLVDataBean appGetStepTarget() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x07, (byte) 0x10});
    }

    /**
     * 背光
     */
    public TLVDataBean appSetBackLight(int time) {
        L.iw("");
        // Only the low 8 bits of time are sent, so values above 255 wrap.
        byte[] write = new byte[]{
                1, 8, 0, (byte) time
        };
        return getTLVDataBean(write);
    }

    /**
     * APP获取背光
     *
     * @return
     */
    public TLVDataBean appGetBackLight() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x08, (byte) 0x10});
    }

    /**
     * APP设置久坐开关
     */
    public TLVDataBean appSetSedentary(boolean isOpen, int startH, int startM, int endH, int endM, int repetition) {
        L.iw("APP设置久坐开关");
        // This 9-byte schedule layout is also used by the drink-water setter and the timed
        // temperature, blood sugar, pressure, blood oxygen, microcirculation, HRV, fatigue, blood
        // pressure and heart rate setters. The layout is: on flag, start hour, start minute, end
        // hour, end minute, then one byte of interval (here repetition). Each of those setters
        // uses its own command byte.
        byte data[] = new byte[9];
        data[0] = 1;
        data[1] = 9;
        data[2] = 0;
        data[3] = (byte) (isOpen ? 1 : 0);
        data[4] = (byte) startH;
        data[5] = (byte) startM;
        data[6] = (byte) endH;
        data[7] = (byte) endM;
        data[8] = (byte) repetition;
        return getTLVDataBean(data);
    }

    /**
     * APP读取久坐开关
     */
    public TLVDataBean appGetSedentary() {
        L.iw("APP读取久坐开关");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x09, (byte) 0x10});
    }

    /**
     * APP设置勿扰模式
     */
    public TLVDataBean appSetDisturb(boolean isOpen, List<SportRingNoDisturbBean> datas) {
        L.iw("");
        // Four fixed bytes (the header plus the overall switch), then five bytes per period. Two
        // periods give 4 + 2*5 = 14 bytes, with the second period at indexes 9 to 13. An empty
        // list sends only the switch, and a null list throws before anything is built.
        byte data[] = new byte[4 + datas.size() * 5];
        data[0] = 1;
        data[1] = 0xa;
        data[2] = 0;
        // The overall switch is separate from the per-period switches written inside the loop.
        data[3] = (byte) (isOpen ? 1 : 0);
        for (int n = 0; n < datas.size(); n++) {
            SportRingNoDisturbBean sportRingNoDisturbBean = datas.get(n);
            // Each period writes its own switch, then start hour, start minute, end hour and end
            // minute, starting at offset 4 + n*5.
            data[4 + n * 5] = (byte) (sportRingNoDisturbBean.isOpen() ? 1 : 0);
            data[5 + n * 5] = (byte) sportRingNoDisturbBean.getStartHour();
            data[6 + n * 5] = (byte) sportRingNoDisturbBean.getStartMinute();
            data[7 + n * 5] = (byte) sportRingNoDisturbBean.getEndHour();
            data[8 + n * 5] = (byte) sportRingNoDisturbBean.getEndMinute();
        }

        return getTLVDataBean(data);
    }

    public TLVDataBean appGetDisturb() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0A, (byte) 0x10});
    }

    public TLVDataBean appSetShake(int type) {
        // The value is the single low byte of type under header 01 0B 00.
        byte[] write = new byte[]{
                1, 11, 0, (byte) type
        };
        return getTLVDataBean(write);
    }

    public TLVDataBean appGetShake() {
        L.iw("APP获取振动模式");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0B, (byte) 0x10});
    }

    public TLVDataBean appSetHandLight(boolean isOpen, int startH, int startM, int endH, int endM) {
        // Same on/start/end layout as the schedule setters, but with no trailing interval byte, so
        // 8 bytes.
        byte write[] = new byte[]{
                1, 12, 0,
                (byte) (isOpen ? 1 : 0),
                (byte) startH,
                (byte) startM,
                (byte) endH,
                (byte) endM
        };
        return getTLVDataBean(write);
    }

    public TLVDataBean appGetHandLight() {
        L.iw("APP读取抬手亮屏");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0C, (byte) 0x10});
    }

    public TLVDataBean appSetSleep(boolean isOpen) {
        L.iw("APP读取睡眠辅助功能");
        // The value byte is 1 when isOpen is true, otherwise 0.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0D, (byte) 0x00, (byte) (isOpen ? 0x01 : 0x00)});
    }

    public TLVDataBean appGetSleep() {
        L.iw("APP读取睡眠辅助功能");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0D, (byte) 0x10});
    }

    /**
     * APP设置小时制
     *
     * @param is24
     */
    public TLVDataBean appSetHourSystem(boolean is24) {
        L.iw("APP设置小时制,是否为24小时:" + is24);
        // The flag is inverted relative to the argument: 24-hour sends 0 and 12-hour sends 1.
        byte write[] = new byte[]{
                1, (byte) 0x0e, 0,
                (byte) (!is24 ? 1 : 0)
        };
        return getTLVDataBean(write);
    }

    public TLVDataBean appGetHourSystem() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0E, (byte) 0x10});
    }

    /**
     * APP设置语言
     *
     * @param language
     * @return
     */
    public TLVDataBean appSetLanguage(int language) {
        L.iw("" + language);

        // The language code is sent as one byte, so only its low 8 bits count.
        byte write[] = new byte[]{
                1, (byte) 0xf, 0,
                (byte) language
        };
        return getTLVDataBean(write);
    }

    /**
     * APP读取语言
     *
     * @return
     */
    public TLVDataBean appGetLanguage() {
        L.iw("APP读取手表语言");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0F, (byte) 0x10});
    }

    /**
     * APP设置公/英制
     *
     * @param type
     */
    public TLVDataBean appSetMetric(int type) {
        // The unit type is sent as a single byte under command 0x11.
        byte write[] = new byte[]{
                1, (byte) 0x11, 0,
                (byte) type
        };
        return getTLVDataBean(write);
    }

    /**
     * APP读取公/英制
     *
     * @return
     */
    public TLVDataBean appGetMetric() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x11, (byte) 0x10});
    }

    /**
     * APP设置天气单位
     *
     * @param unit
     */
    public TLVDataBean appSetWeatherUnit(int unit) {
        L.iw("APP设置天气单位:" + unit);
        byte write[] = new byte[]{
                1, 0x12, 0,
                (byte) unit
        };
        return getTLVDataBean(write);
    }

    /**
     * APP读取天气单位
     */
    public TLVDataBean appGetWeatherUnit() {
        L.iw("APP读取天气单位");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x12, (byte) 0x10});
    }

    /**
     * APP关闭寻找手机
     */
    public TLVDataBean appCloseFindPhoneAck() {
        // An acknowledgement frame: the set operation of command 01 13 with a single zero value
        // byte.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x13, (byte) 0x00, 0x00});
    }

    /**
     * APP消息提醒
     *
     * @param isOpen
     * @param infos
     * @return
     */
    public TLVDataBean sendMessageSwitch(boolean isOpen, List<AppInfoBean> infos) {
        // Builds a 32-bit mask in which bit notificationId is set for each enabled app. With ids 0
        // and 3 enabled, t = 1 + 8 = 9, sent as 00 00 00 09. With a null list the mask stays all
        // zero and only isOpen carries information.
        byte[] id = new byte[4];
        int t = 0;
        if (infos != null) {
            for (AppInfoBean bean : infos) {
                if (bean.isStatus()) {
                    t = t + (1 << bean.getNotificationId());
                }
            }
            // The mask is split high byte first into the four-byte array that appSetMessagePush
            // copies after the switch byte.
            id[0] = (byte) (t >> 24);
            id[1] = (byte) (t >> 16);
            id[2] = (byte) (t >> 8);
            id[3] = (byte) t;
        }
        return appSetMessagePush(isOpen, id);
    }

    /**
     * APP消息推送设置
     *
     * @param isOpen 是否
     * @param app    应用程序提醒
     * @return
     */
    private TLVDataBean appSetMessagePush(boolean isOpen, byte[] app) {

        L.iw("");
        // A fixed 8-byte frame: header, switch, then the four mask bytes. The copy assumes app
        // holds at most four bytes; a longer array makes arraycopy throw.
        byte write[] = new byte[8];
        write[0] = 1;
        write[1] = (byte) 0x14;
        write[2] = (byte) 0;
        write[3] = (byte) (isOpen ? 1 : 0);
        System.arraycopy(app, 0, write, 4, app.length);
        return getTLVDataBean(write);
    }

    /**
     * APP设置防丢功能
     *
     * @param isOpen
     */
    public TLVDataBean appSetAntiLost(boolean isOpen) {
        L.iw("APP设置防丢功能");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x15, (byte) 0x00, (byte) (isOpen ? 0x01 : 0x00)});
    }

    /**
     * APP读取防丢功能
     */
    public TLVDataBean appGetAntiLost() {
        L.iw("APP读取防丢功能");
        // Unlike most getters, this one sends a single zero value byte after the 0x10 operation
        // byte.
        return getTLVDataBean(new byte[]{1, (byte) 0x15, (byte) 0x10, 0});
    }

    /**
     * APP设置定时心率开关
     *
     * @param isOpen
     * @param startH
     * @param startM
     * @param endH
     * @param endM
     * @param interval
     */
    public TLVDataBean appSetTimingHeart(boolean isOpen, int startH, int startM, int endH, int endM, int interval) {
        L.iw("APP设置定时心率开关");
        byte data[] = new byte[9];
        data[0] = 1;
        data[1] = 0x16;
        data[2] = 0;
        data[3] = (byte) (isOpen ? 1 : 0);
        data[4] = (byte) startH;
        data[5] = (byte) startM;
        data[6] = (byte) endH;
        data[7] = (byte) endM;
        data[8] = (byte) interval;
        return getTLVDataBean(data);
    }

    /**
     * APP读取定时心率开关
     */
    public TLVDataBean appGetTimingHeart() {
        L.iw("APP读取定时心率开关");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x16, (byte) 0x10});
    }

    /**
     * APP设置佩戴方式
     *
     * @param isLeft
     */
    public TLVDataBean appSetWearingMethod(boolean isLeft) {
        L.iw("APP设置佩戴方式:左手=" + isLeft);
        // Inverted: left hand sends 0, right hand sends 1.
        byte[] bytes = new byte[]{1, 0x17, 0, (byte) (!isLeft ? 1 : 0)};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取左右手佩戴方式
     *
     * @return
     */
    public TLVDataBean appGetWearingMethod() {
        L.iw("读取左右手佩戴方式");
        // Like appGetAntiLost, this read carries one zero value byte.
        byte[] bytes = new byte[]{1, (byte) 0x17, 0x10, 0};
        return getTLVDataBean(bytes);
    }

    /**
     * APP设置喝水提醒
     *
     * @param isOpen
     * @param startH
     * @param startM
     * @param endH
     * @param endM
     * @param interval
     */
    public TLVDataBean appSetDrinkWater(boolean isOpen, int startH, int startM, int endH, int endM, int interval) {
        L.iw("");
        byte data[] = new byte[9];
        data[0] = 1;
        data[1] = 0x18;
        data[2] = 0;
        data[3] = (byte) (isOpen ? 1 : 0);
        data[4] = (byte) startH;
        data[5] = (byte) startM;
        data[6] = (byte) endH;
        data[7] = (byte) endM;
        data[8] = (byte) interval;
        return getTLVDataBean(data);
    }

    public TLVDataBean appGetDrinkWater() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x18, (byte) 0x10});
    }


    /**
     * 设置查找手表
     *
     * @param isOpen
     */
    public TLVDataBean appSetFindWatch(boolean isOpen) {
        L.iw("" + isOpen);
        // The value byte is 1 when isOpen is true, otherwise 0.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x19, (byte) 0x00, (byte) (isOpen ? 0x01 : 0x00)});
    }


    /**
     * 设置当前的表盘
     *
     * @param id
     */
    public TLVDataBean appSetCurrentDial(long id) {
        L.iw("设置当前的表盘");
        // Only the low 32 bits of the dial id are sent, high byte first.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x1A, (byte) 0x00, (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id});
    }

    /**
     * 读取表盘列表
     */
    public TLVDataBean appGetDialList() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x1A, (byte) 0x10});
    }

    /**
     * APP请求复位手表状态
     */
    public TLVDataBean appSetResetWatch() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x1B, (byte) 0x00});
    }

    /**
     * 设置SOS联系人设置
     *
     * @param phoneNumber
     */
    public TLVDataBean appSetSos(String phoneNumber, String name) {
        L.iw(" APP设置SOS联系人设置:0x0120  phoneNumber=" + phoneNumber + "  name=" + name);
        // Both strings are encoded with the platform default charset, whereas appPushMessage names
        // UTF-8 explicitly.
        byte[] phoneNumberBytes = phoneNumber.getBytes();
        byte[] nameBytes = name.getBytes();

        // A fixed 53-byte frame: 3 header bytes, a 20-byte phone field and a 30-byte name field.
        // Shorter strings leave zero padding, and longer ones are cut at 20 and 30 bytes. A null
        // phoneNumber or name throws at getBytes.
        byte[] bytes = new byte[3 + 20 + 30];
        bytes[0] = 0x01;
        bytes[1] = 0x20;
        bytes[2] = 0x00;
        System.arraycopy(phoneNumberBytes, 0, bytes, 3, Math.min(phoneNumberBytes.length, 20));
        System.arraycopy(nameBytes, 0, bytes, 3 + 20, Math.min(nameBytes.length, 30));

        return getTLVDataBean(bytes);

    }

    /**
     * 删除发送SOS联系人设置
     *
     * @param phoneNumber
     * @return
     */
    public TLVDataBean appDeleteSos(String phoneNumber) {
        L.iw("");
        byte[] phoneNumberBytes = phoneNumber.getBytes();

        // Uses operation 0x30 and only the 20-byte phone field, padded or cut in the same way as
        // in appSetSos.
        byte[] bytes = new byte[3 + 20];
        bytes[0] = 0x01;
        bytes[1] = 0x20;
        bytes[2] = 0x30;
        System.arraycopy(phoneNumberBytes, 0, bytes, 3, Math.min(phoneNumberBytes.length, 20));
        return getTLVDataBean(bytes);
    }

    /**
     * 读取SOS联系人设置
     */
    public TLVDataBean appGetSos() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x20, (byte) 0x10});
    }

    /**
     * APP设置复位密码
     *
     * @param password
     */
    public TLVDataBean appSetResetPassword(String password) {
        L.iw("");
        byte[] passwordBytes = password.getBytes();

        // Unlike the SOS fields, the password has no fixed width and no length byte: the frame is
        // exactly 3 bytes plus the encoded password length.
        byte[] bytes = new byte[3 + passwordBytes.length];
        bytes[0] = 0x01;
        bytes[1] = 0x21;
        bytes[2] = 0x00;
        System.arraycopy(passwordBytes, 0, bytes, 3, passwordBytes.length);
        return getTLVDataBean(bytes);
    }


    public TLVDataBean appSetBroadcastSwitch(boolean isSwitch) {
        byte write[] = new byte[]{(byte) 0x01, (byte) 0x22, (byte) 0x00, (byte) (isSwitch ? 0x01 : 0x00)};
        return getTLVDataBean(write);
    }

    /**
     * 设置经期
     */
    public TLVDataBean appSetMenstrualPeriod(boolean aBoolean, int year, int month, int day, int cycle, int menstrual) {
        // write[3] is never assigned, so it stays 0 from array initialisation; the flag, date,
        // cycle and period length fill bytes 4 to 9.
        byte write[] = new byte[10];
        write[0] = 1;
        write[1] = 0x23;
        write[2] = 0;
        write[4] = (byte) (aBoolean ? 1 : 0);
        // Years after 2000 are sent as an offset, so 2024 becomes 24; a year up to 2000 is passed
        // on unchanged and only its low byte survives the cast.
        if (year > 2000) {
            year = year - 2000;
        }
        write[5] = (byte) year;
        write[6] = (byte) month;
        write[7] = (byte) day;
        write[8] = (byte) cycle;
        write[9] = (byte) menstrual;

        return getTLVDataBean(write);
    }

    /**
     * 设置驱蚊灯是否开启、光源灯是否开启、光源灯模式、亮度
     */
    public TLVDataBean appSetMosquitoRepellent(boolean on, int mode, int brightness) {
        L.iw("");
        byte modeByte = (byte) mode;
        return getTLVDataBean(new byte[]{});
    }

    public TLVDataBean appGetMosquitoRepellent() {
        return getTLVDataBean(new byte[]{});
    }

    /**
     * 读取体重记录
     */
    public TLVDataBean appGetNowWeightData() {
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x25, (byte) 0x10});
    }

    /**
     * 设置目标体重
     */
    public TLVDataBean appSetTargetWeightData(int targetWeight) {
        // The target weight goes as four bytes, high first: 65 becomes 00 00 00 41.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x26, (byte) 0x00, (byte) (targetWeight >> 24), (byte) (targetWeight >> 16), (byte) (targetWeight >> 8), (byte) targetWeight});
    }


    public TLVDataBean appSetTimingTemp(boolean on, int startH, int startM, int endH, int endM, int interval) {
        // Another frame in the common 9-byte schedule layout, here under command 0x28.
        byte[] command = new byte[]{
                //          Op Code    Reserved
                1, 0x28, 0,
                (byte) (on ? 1 : 0),
                (byte) startH,
                (byte) startM,
                (byte) endH,
                (byte) endM,
                (byte) interval

        };
        return getTLVDataBean(command);
    }

    public TLVDataBean appGetTimingTemp() {
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x28, (byte) 0x10});
    }

    public TLVDataBean appSetQrCodeCardBag(int type, int index, String title, String content) {
        byte[] titleByte = title.getBytes();
        int titleLength = titleByte.length;
        byte[] contentByte = content.getBytes();
        int contentLength = contentByte.length;

        // The layout is: header, type, index, title length byte, title, content length byte,
        // content. Title "AB" and content "xyz" give 6 + 2 + 1 + 3 = 12 bytes. The title length 2
        // sits at 5, the title at 6 and 7, the content length 3 at 8 and the content at 9 to 11.
        // Each length byte keeps only the low 8 bits.
        byte write[] = new byte[6 + titleLength + 1 + contentLength];
        write[0] = 1;
        write[1] = 0x29;
        write[2] = 0;
        write[3] = (byte) type;
        write[4] = (byte) index;
        write[5] = (byte) titleLength;
        System.arraycopy(titleByte, 0, write, 6, titleByte.length);
        write[6 + titleLength] = (byte) contentLength;

        System.arraycopy(contentByte, 0, write, 7 + titleLength, contentLength);
        return getTLVDataBean(write);
    }

    public TLVDataBean appGetQrCodeCardBag() {
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x29, (byte) 0x10});
    }

    /**
     * 获取蓝牙信息
     */
    public TLVDataBean appGetBtInfo() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2A, (byte) 0x10});
    }

    /**
     * 获取表盘信息
     */
    public TLVDataBean appGetCustomizeDialInfo() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2B, (byte) 0x10});
    }

    public TLVDataBean appSetBloodSugarCalibration(int g1, int g2, int staticValue) {
        L.iw("");
        // g1 and g2 take one byte each; staticValue takes two bytes, high first, so 300 becomes 01
        // 2C.
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2C, (byte) 0x00, (byte) g1, (byte) g2, (byte) (staticValue >> 8), (byte) staticValue});
    }

    public TLVDataBean appGetBloodSugarCalibration() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2C, (byte) 0x10});
    }

    /**
     * 设置血糖检测开关
     */
    public TLVDataBean appSetBloodSugarMonitoring(boolean on, int startH, int startM, int endH, int endM, int interval) {
        L.iw("");
        byte[] command = new byte[]{
                //              Op Code    Reserved
                1, (byte) 0x2d, 0,
                (byte) (on ? 1 : 0),
                (byte) startH,
                (byte) startM,
                (byte) endH,
                (byte) endM,
                (byte) interval

        };
        return getTLVDataBean(command);
    }

    public TLVDataBean appGetBloodSugarMonitoring() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2D, (byte) 0x10});
    }

    public TLVDataBean appSetTestHeartRate(boolean on, boolean continuous) {
        L.iw("");
        // Group 0x04, command 0x0D, with a two-byte value: the on flag, then the continuous flag.
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0D, (byte) 0x00, (byte) (on ? 0x01 : 0x00), (byte) (continuous ? 0x01 : 0x00)});
    }

    /**
     * 测量心率步骤
     */
    public TLVDataBean appSetTestHeartRateProceed() {
        // Same header as appSetTestHeartRate, but the single value byte is 2, which that setter's
        // boolean flags never produce.
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0D, (byte) 0x00, 0x02});
    }


    public TLVDataBean appGetTestHeartRate() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0D, (byte) 0x10});
    }

    /**
     * 定时压力监测设置
     */
    public TLVDataBean appSetPressureMonitoring(boolean on, int startH, int startM, int endH, int endM, int interval) {
        L.iw("APP设置定时压力监测");
        byte write[] = new byte[]{
                1, 0x2F, 0,
                (byte) (on ? 1 : 0),
                (byte) startH,
                (byte) startM,
                (byte) endH,
                (byte) endM,
                (byte) interval
        };
        return getTLVDataBean(write);
    }

    /**
     * 读取定时压力监测
     */
    public TLVDataBean appGetPressureMonitoring() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2F, (byte) 0x10});
    }

    /**
     * 定时血氧测量设置
     */
    public TLVDataBean appSetBloodOxygenMonitoring(boolean on, int startH, int startM, int endH, int endM, int interval) {
        L.iw("");
        // The common schedule layout written inline under command 0x30.
        return getTLVDataBean(new byte[]{1, 0x30, 0, (byte) (on ? 1 : 0), (byte) startH, (byte) startM, (byte) endH, (byte) endM, (byte) interval});
    }

    /**
     * 读取定时血氧测量
     */
    public TLVDataBean appGetBloodOxygenMonitoring() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x30, (byte) 0x10});
    }

    /**
     * 血压校准
     */
    public TLVDataBean appSetBloodPressureCalibration(int temperHighSBP, int temperlowSBP, int lowSBP, int lowDBP) {
        L.iw("");

        // The first two readings are sent as two bytes each, high first, and the last two as one
        // byte each, making a 9-byte frame; 120 becomes 00 78.
        return getTLVDataBean(new byte[]{1, 0x31, 0, (byte) (temperHighSBP >> 8), (byte) (temperHighSBP), (byte) (temperlowSBP >> 8), (byte) temperlowSBP, (byte) lowSBP, (byte) lowDBP});
    }

    /**
     * 血压校准
     */
    public TLVDataBean appSetBloodPressureCalibration(int temperHighSBP, int temperlowSBP) {
        // Delegates to the four-argument form with zeros for the two one-byte fields.
        return appSetBloodPressureCalibration(temperHighSBP, temperlowSBP, 0, 0);
    }

    /**
     * 读取血压校准
     */
    public TLVDataBean appGetBloodPressureCalibration() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x31, (byte) 0x10});
    }

    /**
     * 血流微循环设置
     */
    public TLVDataBean appSetMicrocirculationMonitoring(boolean on, int startH, int startM, int endH, int endM, int interval) {
        L.iw("");
        // Schedule layout under command 0x32.
        return getTLVDataBean(new byte[]{1, 0x32, 0, (byte) (on ? 1 : 0), (byte) startH, (byte) startM, (byte) endH, (byte) endM, (byte) interval});
    }

    /**
     * 血流微循环读取
     */
    public TLVDataBean appGetMicrocirculationMonitoring() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x32, (byte) 0x10});
    }

    /**
     * 心率变异性设置
     */
    public TLVDataBean appSetHRVMonitoring(boolean on, int startH, int startM, int endH, int endM, int interval) {
        L.iw("APP设置定时心率变异性监测设置:0x0133");
        // Schedule layout under command 0x33.
        return getTLVDataBean(new byte[]{1, 0x33, 0, (byte) (on ? 1 : 0), (byte) startH, (byte) startM, (byte) endH, (byte) endM, (byte) interval});
    }

    /**
     * 心率变异性监测
     */
    public TLVDataBean appGetHRVMonitoring() {
        L.iw("APP读取定时心率变异性监测设置:0x0133");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x33, (byte) 0x10});
    }

    /**
     * 定时疲劳监测设置
     */
    public TLVDataBean appSetFatigueMonitoring(boolean on, int startH, int startM, int endH, int endM, int interval) {
        L.iw("");
        // Schedule layout under command 0x34.
        return getTLVDataBean(new byte[]{1, 0x34, 0, (byte) (on ? 1 : 0), (byte) startH, (byte) startM, (byte) endH, (byte) endM, (byte) interval});
    }


    /**
     * 定时疲劳监测读取
     */
    public TLVDataBean appGetFatigueMonitoring() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x34, (byte) 0x10});
    }

    /**
     * 高血压监测设置
     */
    public TLVDataBean appSetBloodPressureMonitoring(boolean on, int startH, int startM, int endH, int endM, int interval) {
        L.iw("");
        // Schedule layout under command 0x35.
        return getTLVDataBean(new byte[]{1, 0x35, 0, (byte) (on ? 1 : 0), (byte) startH, (byte) startM, (byte) endH, (byte) endM, (byte) interval});
    }


    /**
     * 高血压监测
     */
    public TLVDataBean appGetBloodPressureMonitoring() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x35, (byte) 0x10});
    }

    /**
     * 一键主动测量设置
     */
    public TLVDataBean appSetInitiativeTestOnce(boolean on, byte bytes[]) {
        L.iw("一键主动测量设置:0x0136");
        // The value is the on flag, a constant 1, then the first two bytes of the caller's array.
        // An array shorter than two bytes throws ArrayIndexOutOfBoundsException.
        byte[] command = new byte[]{
                //              Op Code    Reserved
                1, (byte) 0x36, 0,
                (byte) (on ? 1 : 0),
                0x01,
                bytes[0],
                bytes[1],

        };
        return getTLVDataBean(command);
    }


    /**
     * 一键主动测量设置
     */
    public TLVDataBean appGetInitiativeTestOnce() {
        L.iw("一键主动测量设置(读):0x0136");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x36, (byte) 0x10});
    }


    /**
     * 单项主动测量设置
     */
    public TLVDataBean appSetSingleItemTestOnce(boolean on, int type) {
        L.iw("单项主动测量设置:0x0137");
        // The value is the on flag, a constant 1, the low byte of type and a trailing zero.
        byte[] command = new byte[]{
                1, (byte) 0x37, 0,
                (byte) (on ? 1 : 0),
                0x01,
                (byte) type,
                0
        };
        return getTLVDataBean(command);
    }

    /**
     * 绑定设备
     */
    public TLVDataBean appBind(long time) {
        L.iw("");
        // Only the low 32 bits of time are sent, and it is not divided by 1000 here as in
        // appSetSystemTime, so the caller chooses the unit.
        return getTLVDataBean(new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time});
    }

    /**
     * APP解除绑定设备
     *
     * @return
     */
    public TLVDataBean appUnBind(long timestamp) {
        L.iw("");
        // Same command as appBind, but with operation 0x30.
        return getTLVDataBean(new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x30, (byte) (timestamp >> 24), (byte) (timestamp >> 16), (byte) (timestamp >> 8), (byte) timestamp});
    }

    /**
     * 回复绑定设备的ACK
     */
    public TLVDataBean appBindAck() {
        L.iw("回复绑定设备的ACK");
        // An acknowledgement using the set operation with a single zero value byte.
        return getTLVDataBean(new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x00, 0x00});
    }


    /**
     * APP读取设备绑定情况
     */
    public TLVDataBean getAppBindInfo() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x10});
    }

    public TLVDataBean appLogin(long roleID) {
        L.iw("");
        // Only the low 32 bits of roleID are sent, high byte first.
        return getTLVDataBean(new byte[]{(byte) 0x02, (byte) 0x02, (byte) 0x00, (byte) (roleID >> 24), (byte) (roleID >> 16), (byte) (roleID >> 8), (byte) roleID});
    }

    /**
     * APP ACK登出
     */
    public TLVDataBean appUnLogin() {
        L.iw("");
        // Operation 0x30 under the login command, with no value bytes.
        return getTLVDataBean(new byte[]{(byte) 0x02, (byte) 0x02, (byte) 0x30});
    }

    /**
     * APP系统配对
     *
     * @return
     */
    public TLVDataBean appPair() {
        L.iw("");
        // Command 02 03 with the set operation and an empty value.
        return getTLVDataBean(new byte[]{(byte) 0x02, (byte) 0x03, (byte) 0x00});
    }

    /**
     * APP推送消息给手表
     */
    public TLVDataBean appPushMessage(long time, int messageId, int type, String title, String message) {
        try {
            L.iw("APP推送消息给手表:" + message);
            // Title and message pass through WatchStringByteUtils with 32 and 250 before encoding.
            // The copies below still clamp to those sizes, so the frame never exceeds 41 + 250
            // bytes.
            title = WatchStringByteUtils.getSpecifyLengthByteToStr(title, 32);
            message = WatchStringByteUtils.getSpecifyLengthByteToStr(message, 250);
            byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8);
            byte[] messageBytes = message.getBytes(StandardCharsets.UTF_8);
            // Milliseconds become seconds, and the low 32 bits of that count go into bytes 4 to 7.
            long unixTimestamp = time / 1000;
            // 标题固定占32字节,消息最多250字节
            byte[] bytes = new byte[41 + Math.min(messageBytes.length, 250)];
            bytes[0] = 0x03;
            bytes[1] = 0x01;
            bytes[2] = 0x00;
            // The fixed part fills indexes 0 to 8: header, message id byte, four timestamp bytes
            // and the type byte. The title field occupies 9 to 40, zero padded, and the message
            // starts at 41, so a 10-byte message gives 51 bytes.
            bytes[3] = (byte) messageId;
            bytes[4] = (byte) (unixTimestamp >> 24);
            bytes[5] = (byte) (unixTimestamp >> 16);
            bytes[6] = (byte) (unixTimestamp >> 8);
            bytes[7] = (byte) unixTimestamp;
            bytes[8] = (byte) type;

            System.arraycopy(titleBytes, 0, bytes, 9, Math.min(titleBytes.length, 32));
            System.arraycopy(messageBytes, 0, bytes, 41, Math.min(messageBytes.length, 250));
            return getTLVDataBean(bytes);
        } catch (Exception e) {
            // Any exception while building is logged and the method returns null, so callers must
            // handle a null frame.
            L.e("" + e.toString());
        }
        return null;
    }


    /**
     * APP推送音乐状态给手表(音乐播放的当前状态,音量实时信息)
     */
    public List<TLVDataBean> appPushMusicStatus(int index, float speed, float musicTime, float volume) {
        // A negative index skips the status frame, so the list can come back empty. If an
        // exception occurs, it is logged and whatever was added before it is returned.
        List<TLVDataBean> data = new ArrayList<>();
        try {
            if (index >= 0) {
                // The status is sent as text: index, speed and position joined with commas using
                // Java's float formatting. Index 2, speed 1.0f and time 30.5f give "2,1.0,30.5",
                // 10 UTF-8 bytes, making a 14-byte frame.
                byte[] indexByte = (index + "," + speed + "," + musicTime).getBytes(StandardCharsets.UTF_8);
                L.iw("" + index + "," + speed + "," + musicTime);
                byte write[] = new byte[4 + indexByte.length];
                write[0] = 0x03;
                write[1] = 0x02;
                write[2] = 0x00;
                write[3] = 0x00;
                System.arraycopy(indexByte, 0, write, 4, indexByte.length);
                data.add(getTLVDataBean(write));
            }
            if (volume >= 0) {
                L.iw("" + volume);
                byte write[] = new byte[0];
                data.add(getTLVDataBean(write));
            }
        } catch (Exception e) {
            L.e("" + e.toString());
        }
        return data;
    }


    /**
     * APP推送音乐信息给手表
     */
    public TLVDataBean appPushMusicInfo(boolean mPlaying, String name, String artist, int progress) {
        try {

            // Returns null when there is no name, no artist and zero progress, just as it does on
            // any exception.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(artist) && progress == 0) {
                return null;
            }

            L.iw("" + name + "" + artist + "" + progress);
            byte write[];
            byte[] nameByte = new byte[0];
            byte[] artistByte = new byte[0];
            if (!TextUtils.isEmpty(name)) {
                nameByte = name.getBytes(StandardCharsets.UTF_8);
            }
            int nameLength = nameByte.length;
            if (!TextUtils.isEmpty(artist)) {
                artistByte = artist.getBytes(StandardCharsets.UTF_8);
            }
            byte b[] = new byte[4];
            b[0] = (byte) (progress >> 24);
            b[1] = (byte) (progress >> 16);
            b[2] = (byte) (progress >> 8);
            b[3] = (byte) progress;
            // The value is: subtype 1, progress as four bytes high first, one name-length byte,
            // the name, then the artist with no length byte, running to the end. Name "Hi" and
            // artist "Me" give 9 + 2 + 2 = 13 bytes. A null or empty name or artist contributes
            // zero bytes.
            write = new byte[9 + nameByte.length + artistByte.length];
            write[0] = 0x03;
            write[1] = 0x02;
            // The play state travels in the operation byte: 0x10 while mPlaying is true, otherwise
            // 0x00.
            write[2] = (byte) (mPlaying ? 0x10 : 0x00);

            write[3] = 0x1;
            System.arraycopy(b, 0, write, 4, 4);
            write[8] = (byte) nameLength;
            System.arraycopy(nameByte, 0, write, 9, nameByte.length);
            System.arraycopy(artistByte, 0, write, 9 + nameByte.length, artistByte.length);

            return getTLVDataBean(write);
        } catch (Exception e) {
            L.e("" + e.toString());
        }
        return null;
    }

    /**
     * APP读取心率数据
     */
    public TLVDataBean appGetHeartData() {
        // The data getters and deleters use group 0x04 and a command byte per data kind. The third
        // byte is 0x10 in getters and 0x30 in deleters, with no value bytes.
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x01, (byte) 0x10});
    }


    /**
     * App删除心率数据
     */
    public TLVDataBean appDeleteHeartData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x01, (byte) 0x30});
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
     * APP读取旧的日常数据
     */
    @Deprecated
    public TLVDataBean appGetDailyDataOld() {
        // The deprecated daily-data pair uses command 0x04; appGetDailyDataNew and
        // appDeleteDailyDataNew use 0x0C.
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x04, (byte) 0x10});
    }

    /**
     * APP读取新的日常数据
     */
    public TLVDataBean appGetDailyDataNew() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0C, (byte) 0x10});
    }


    /**
     * APP删除旧的日常数据
     */
    @Deprecated
    public TLVDataBean appDeleteDailyDataOld() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x04, (byte) 0x30});
    }

    /**
     * APP删除新的日常数据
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
     * -------------  运动数据     ----------------
     */

    /**
     * APP读取运动记录数据
     */
    public TLVDataBean appGetSportDataRecord() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x06, (byte) 0x10});
    }

    /**
     * APP删除运动记录数据
     */
    public TLVDataBean appDeleteSportDataRecord() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x06, (byte) 0x30});
    }

    /**
     * APP读取运动详细记录数据
     */
    public TLVDataBean appGetSportData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x07, (byte) 0x10});
    }

    /**
     * APP确认运动数据
     */
    public TLVDataBean appSetSportData(int index, SportRingSportDataBean sportRingSportDataBean) {

        // The timestamp goes in seconds. The frame is 30 bytes: header 04 07 00, then 27 value
        // bytes in the array order below, which does not follow the numbering of the local
        // variable names.
        long stamp = sportRingSportDataBean.getStamp() / 1000;
        byte b1 = (byte) (stamp >> 24);
        byte b2 = (byte) (stamp >> 16);
        byte b3 = (byte) (stamp >> 8);
        byte b4 = (byte) stamp;
        byte b5 = (byte) index;
        //运动类型
        byte b6 = (byte) sportRingSportDataBean.getSportType();
        //运动时长
        long sportTime = sportRingSportDataBean.getSportTime();
        byte b7 = (byte) (sportTime >> 24);
        byte b8 = (byte) (sportTime >> 16);
        byte b9 = (byte) (sportTime >> 8);
        byte b10 = (byte) sportTime;
        //心率
        byte b11 = (byte) sportRingSportDataBean.getHeartRateAvg();
        //消耗卡路里
        long cal = sportRingSportDataBean.getCal();
        byte b12 = (byte) (cal >> 24);
        byte b13 = (byte) (cal >> 16);
        byte b14 = (byte) (cal >> 8);
        byte b15 = (byte) cal;
        //步数
        byte b16 = (byte) ((sportRingSportDataBean.getStep()) >> 8);
        byte b17 = (byte) sportRingSportDataBean.getStep();
        //步频
        byte b27 = (byte) ((sportRingSportDataBean.getCadenceAvg()) >> 8);
        byte b28 = (byte) sportRingSportDataBean.getCadenceAvg();

        //距离
        long distance = sportRingSportDataBean.getDistance();
        byte b18 = (byte) (distance >> 24);
        byte b19 = (byte) (distance >> 16);
        byte b20 = (byte) (distance >> 8);
        byte b21 = (byte) distance;
        //配速
        int pace = sportRingSportDataBean.getPace();
        byte b22 = (byte) (pace >> 8);
        byte b23 = (byte) pace;
        //速度
        int speed = sportRingSportDataBean.getSpeed();
        byte b24 = (byte) (speed >> 8);
        byte b25 = (byte) speed;

        // Value order: stamp (4), index, sport type, duration (4), average heart rate, calories
        // (4), steps (2), cadence (2), distance (4), pace (2), speed (2). That is
        // 4+1+1+4+1+4+2+2+4+2+2 = 27 bytes.
        byte[] bytes = {4, 7, 0,
                b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11,
                b12, b13, b14, b15, b16, b17, b27, b28,
                b18, b19, b20, b21, b22, b23, b24, b25
        };

        return getTLVDataBean(bytes);
    }


    /**
     * APP读取血糖数据
     */
    public TLVDataBean appGetBloodSugarData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x09, (byte) 0x10});
    }

    /**
     * APP删除血糖数据
     */
    public TLVDataBean appDeleteBloodSugarData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x09, (byte) 0x30});
    }

    /**
     * APP读取体温数据
     */
    public TLVDataBean appGetTempData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0A, (byte) 0x10});
    }

    /**
     * APP删除体温数据
     */
    public TLVDataBean appDeleteTempData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0A, (byte) 0x30});
    }


    /**
     * APP读取实时数据
     */
    public TLVDataBean appGetCurrentData() {
        L.iw("APP读取实时数据");
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0B, (byte) 0x10});
    }

    /**
     * APP返回心率数据
     */
    public TLVDataBean appReturnHeartRateData() {
        // Reuses the generic write reply for command 0x040D, giving 04 0D 00 00.
        return appReturnPublicWriteData(0x040d);
    }

    /**
     * APP读取压力数据
     */
    public TLVDataBean appGetPressureData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0E, (byte) 0x10});
    }

    /**
     * APP删除压力数据
     */
    public TLVDataBean appDeletePressureData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0E, (byte) 0x30});
    }

    /**
     * APP读取疲劳数据
     */
    public TLVDataBean appGetFatigueData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0F, (byte) 0x10});
    }

    /**
     * APP删除疲劳数据
     */
    public TLVDataBean appDeleteFatigueData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0F, (byte) 0x30});
    }

    /**
     * APP读取血流微循环数据
     */
    public TLVDataBean appGetMicrocirculationData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x10, (byte) 0x10});
    }

    /**
     * APP删除血流微循环数据
     */
    public TLVDataBean appDeleteMicrocirculationData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x10, (byte) 0x30});
    }


    /**
     * APP读取心率变异性数据
     */
    public TLVDataBean appGetHRVData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x11, (byte) 0x10});
    }


    /**
     * APP删除心率变异性数据
     */
    public TLVDataBean appDeleteHRVData() {
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x11, (byte) 0x30});
    }


    /**
     * -------------  camera      ----------------
     */

    /**
     * 控制拍照
     */
    public TLVDataBean appSetCameraControl(int control) {
        // Group 0x05, with the control code as one byte.
        byte[] command = new byte[]{
                //              Op Code    Reserved
                5, 1, 0,
                (byte) control
        };
        return getTLVDataBean(command);
    }


    /**
     * APP返回通用成功(写)
     */
    public TLVDataBean appReturnPublicWriteData(int cmd) {
        L.iw("APP返回通用成功(写)");
        byte data[] = new byte[4];
        // cmd packs the group and command bytes into 16 bits: 0x040D splits into 0x04 and 0x0D,
        // and only the low 16 bits count.
        data[0] = (byte) (cmd >> 8);
        data[1] = (byte) cmd;
        data[2] = 0;
        data[3] = 0;
        return getTLVDataBean(data);
    }

    /**
     * APP返回通用成功(读)
     */
    public TLVDataBean appReturnPublicReadData(int cmd) {
        L.iw("APP返回通用成功(写)");
        byte data[] = new byte[4];
        data[0] = (byte) (cmd >> 8);
        data[1] = (byte) cmd;
        // Same as the write reply, but the operation byte is 0x10; the value is still one zero
        // byte.
        data[2] = 0x10;
        data[3] = 0;
        return getTLVDataBean(data);
    }

    /**
     * Splits any frame into a three-byte header and the remaining value; a three-byte array yields
     * an empty value. The array needs at least three bytes, because a shorter one gives a negative
     * value length and the allocation throws NegativeArraySizeException.
     */
    public TLVDataBean getTLVDataBean(byte[] data) {
        byte[] cmd = new byte[3];
        byte[] value = new byte[data.length - 3];
        System.arraycopy(data, 0, cmd, 0, cmd.length);
        System.arraycopy(data, cmd.length, value, 0, value.length);
        // Both arrays are fresh copies, so later changes to data do not reach the returned bean.
        return new TLVDataOneBean(cmd, value);
    }


}
