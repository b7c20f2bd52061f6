/*
 * Builds the binary command packets that the app sends over Bluetooth to a charging case, one
 * public builder per device setting, query, push or acknowledgement. Each builder lays out a group
 * byte, a command byte and an operation byte, then its fields in big-endian order, and hands the
 * array to getTLVDataBean. getTLVDataBean splits the array into a 3-byte header and the content
 * and wraps them in a TLVDataOneBean. The class keeps no fields, so calls share no state and may
 * come in any order; appPushMessage and appPushMusicInfo return null instead of throwing, and
 * appPushMusicStatus returns a list that may hold zero, one or two packets.
 */
package com.solretro.modulechargingcase.ble;

import android.text.TextUtils;

import com.solretro.modulechargingcase.bean.AppInfoBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleAlarmBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleWeatherBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseCustomizeDialBean;
import com.solretro.modulechargingcase.utils.ChargingCaseStringByteUtils;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.mbluetoothlib.zalvotia.TLVDataOneBean;
import com.normevik.modulebase.utils.L;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SendChargingCaseData {

    public TLVDataBean appGetIcType() {
        byte[] data = new byte[]{0x00, 0x05, 0x10};
        return getTLVDataBean(data);
    }

    /**
     * Mode 3 inserts the 32-bit CRC before the size; other modes send only the size. Example: mode
     * 3, crc 0x1A2B3C4D, size 4096 gives 00 06 10 03 1A 2B 3C 4D 00 00 10 00. Only the low 32 bits
     * of crc are kept.
     */
    public TLVDataBean appGetUpdateStatus(int mode, long crc, int dataSize) {
        byte[] data;
        if (mode == 3) {
            data = new byte[]{0, 6, 0x10, (byte) mode
                    , (byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc
                    , (byte) (dataSize >> 24), (byte) (dataSize >> 16), (byte) (dataSize >> 8), (byte) (dataSize)};
        } else {
            data = new byte[]{0, 6, 0x10, (byte) mode
                    , (byte) (dataSize >> 24), (byte) (dataSize >> 16), (byte) (dataSize >> 8), (byte) (dataSize)};
        }
        return getTLVDataBean(data);
    }

    /**
     * Sends mode and the low 32 bits of crc in big-endian order after the header 00 07 00.
     */
    public TLVDataBean appSetCrc32(int mode, long crc) {
        byte[] data = new byte[]{0, 7, 0, (byte) mode
                , (byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc};
        return getTLVDataBean(data);
    }

    /**
     * Uses the same header bytes as appSetCrc32 and differs only in the payload, which is one mode
     * byte and one timeout byte.
     */
    public TLVDataBean appGetNewTime(int mode, int outTime) {
        byte[] data = new byte[]{0, 7, 0, (byte) mode, (byte) outTime};
        return getTLVDataBean(data);
    }

    public TLVDataBean appSetSystemTime(long timestamp) {
        L.iw("APP下发系统时间");
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(new Date(timestamp));
        // Calendar numbers Sunday as 1 and Monday as 2, so subtracting 2 maps Monday..Saturday to
        // 0..5 and Sunday to -1, which the next check turns into 6.
        int dayOfWeek = rightNow.get(Calendar.DAY_OF_WEEK) - 2;
        if (dayOfWeek < 0) {
            dayOfWeek = 6;
        }
        // time zone in 15-minute steps, sign in the high bit
        int transformTimezone = (rightNow.get(Calendar.ZONE_OFFSET) + rightNow.get(Calendar.DST_OFFSET)) / 1000 / 60/15;
        // Epoch seconds are narrowed to a 32-bit int and sent in big-endian order.
        int ts = (int) (timestamp / 1000);
        byte[] data;
        data = new byte[]{1, 0x02, 0, (byte) (ts >> 24), (byte) (ts >> 16), (byte) (ts >> 8), (byte) ts, (byte) dayOfWeek, (byte) ((transformTimezone < 0 ? 0x80 : 0) | Math.abs(transformTimezone))};
        return getTLVDataBean(data);
    }

    public TLVDataBean appGetSystemTime() {
        L.iw("APP读取系统时间");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x02, (byte) 0x10});
    }

    public TLVDataBean appGetSystemBattery() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x03, (byte) 0x10});
    }

    public TLVDataBean appGetSystemVersion() {
        L.iw("APP读取系统版本号");
        byte[] data = new byte[]{0x01, 0x04, 0x10};
        return getTLVDataBean(data);
    }

    public TLVDataBean appGetSystemMac() {
        L.iw("APP读取设备MAC地址");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x05, (byte) 0x10});
    }

    /**
     * Height and weight are doubled before packing, so 170 becomes 340 and is sent as 00 00 01 54.
     * A fixed 0 byte comes before country, and each value takes four big-endian bytes.
     */
    public TLVDataBean appSetUser(int country, int sex, int height, int weight) {
        L.iw("APP设置用户信息");
        int h = height * 2;
        int w = weight * 2;
        byte[] data = new byte[]{1, 6, 0, 0, (byte) country, (byte) sex, (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, (byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w};
        return getTLVDataBean(data);
    }

    public TLVDataBean appGetUser() {
        L.iw("APP读取用户信息");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x06, (byte) 0x10});
    }

    public TLVDataBean appSetBackLight(int time) {
        L.iw("");
        return getTLVDataBean(new byte[]{1, 8, 0, (byte) time});
    }

    public TLVDataBean appGetBackLight() {
        byte[] data = new byte[]{0x01, 0x08, 0x10};
        L.iw("APP亮屏时间设置:0x0108");
        return getTLVDataBean(data);
    }

    public TLVDataBean appSetShake(int mode) {
        return getTLVDataBean(new byte[]{1, 0x0b, 0, (byte) mode});
    }

    public TLVDataBean appGetShake() {
        L.iw("APP获取振动模式");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0B, (byte) 0x10});
    }

    /**
     * The flag is inverted on the wire: 24-hour time sends 0 and 12-hour time sends 1.
     */
    public TLVDataBean appSetHourSystem(boolean is24Hour) {
        L.iw("APP设置小时制,是否为24小时:" + is24Hour);
        return getTLVDataBean(new byte[]{1, 0x0e, 0, (byte) (is24Hour ? 0 : 1)});
    }

    public TLVDataBean appGetHourSystem() {
        byte[] data = new byte[]{0x01, 0x0E, 0x10};
        L.iw("");
        return getTLVDataBean(data);
    }

    public TLVDataBean appSetLanguage(int language) {
        L.iw("" + language);
        return getTLVDataBean(new byte[]{1, 0x0f, 0, (byte) language});
    }

    public TLVDataBean appGetLanguage() {
        L.iw("APP读取手表语言");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x0F, (byte) 0x10});
    }

    /**
     * Packs one alarm with operation byte 32, then id, a day/on flag byte, hour, minute and up to
     * 32 bytes of remark. The packet therefore holds 7 to 39 bytes.
     */
    public TLVDataBean appAddAlarm(ChargingCaseBleAlarmBean alarm) {
        byte[] data = new byte[]{};
        L.iw("");
        String text = alarm.getRemark();
        if (!TextUtils.isEmpty(text)) {
            // Uses the platform default charset, so the byte count, and therefore the cut at 32
            // bytes, depends on the characters.
            data = text.getBytes();
        }
        byte[] tc = new byte[data.length > 32 ? 32 : data.length];
        System.arraycopy(data, 0, tc, 0, tc.length);

        byte[] bytes = new byte[tc.length + 7];
        bytes[0] = 1;
        bytes[1] = 16;
        bytes[2] = 32;//全部新增
        bytes[3] = (byte) alarm.getId();
        int weekFlag = 0;
        // Each dayFlag entry is shifted to its own bit position. Example: {1,0,1,0,0,0,0} gives
        // 0b101 = 5. The loop adds rather than ORs, so entries are expected to be 0 or 1.
        for (int i = 0; i < alarm.getDayFlag().length; i++) {
            weekFlag = weekFlag + (alarm.getDayFlag()[i] << i);
        }
        // Bit 7 carries the enabled state, so the days above with the alarm on give 0x85.
        bytes[4] = (byte) (weekFlag + ((alarm.isOpen() ? 1 : 0) << 7));
        bytes[5] = (byte) (alarm.getHour());
        bytes[6] = (byte) (alarm.getMinute());
        System.arraycopy(tc, 0, bytes, 7, tc.length);
        return getTLVDataBean(bytes);
    }

    /**
     * Same layout as appAddAlarm except that the operation byte is 0 instead of 32.
     */
    public TLVDataBean appMoveAlarm(ChargingCaseBleAlarmBean alarm) {
        L.iw("");
        String text = alarm.getRemark();

        byte[] data = TextUtils.isEmpty(text) ? new byte[]{} : text.getBytes();

        byte[] tc = new byte[data.length > 32 ? 32 : data.length];
        System.arraycopy(data, 0, tc, 0, tc.length);

        byte[] bytes = new byte[tc.length + 7];
        bytes[0] = 1;
        bytes[1] = 16;
        bytes[2] = 0;
        bytes[3] = (byte) alarm.getId();
        int weekFlag = 0;
        for (int i = 0; i < alarm.getDayFlag().length; i++) {
            weekFlag = weekFlag + (alarm.getDayFlag()[i] << i);
        }
        bytes[4] = (byte) (weekFlag + ((alarm.isOpen() ? 1 : 0) << 7));
        bytes[5] = (byte) (alarm.getHour());
        bytes[6] = (byte) (alarm.getMinute());
        System.arraycopy(tc, 0, bytes, 7, tc.length);
        return getTLVDataBean(bytes);
    }

    /**
     * Delete and read of a single alarm share command 1/16 and differ only in the operation byte
     * (0x30 here, 0x10 in appGetAlarm).
     */
    public TLVDataBean appDeleteAlarm(int id) {
        L.iw("");
        return getTLVDataBean(new byte[]{1, 16, 0x30, (byte) id});
    }

    public TLVDataBean appGetAlarm(int id) {
        L.iw("");
        return getTLVDataBean(new byte[]{1, 16, 0x10, (byte) id});
    }

    public TLVDataBean appSetWeatherUnit(int unit) {
        L.iw("APP设置天气单位:" + unit);
        return getTLVDataBean(new byte[]{1, 0x12, 0, (byte) unit});
    }

    public TLVDataBean appGetWeatherUnit() {
        byte[] data = new byte[]{0x01, 0x12, 0x10};
        L.iw("APP读取天气单位");
        return getTLVDataBean(data);
    }

    public TLVDataBean appCloseFindPhone() {
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x13, (byte) 0x00, 0x00});
    }

    public TLVDataBean appCloseFindPhoneAck() {
        byte[] sendByte=new byte[]{(byte) 0x01, (byte) 0x13, (byte) 0x00, 0x00};
        return getTLVDataBean(sendByte);
    }

    public TLVDataBean appSetAntiLost(boolean on) {
        L.iw("APP设置防丢功能");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x15, (byte) 0x00, (byte) (on ? 0x01 : 0x00)};
        return getTLVDataBean(bytes);
    }

    public TLVDataBean appGetAntiLost() {
        L.iw("APP读取防丢功能");
        return getTLVDataBean(new byte[]{1, 21, 0x10, 00});
    }

    /**
     * Payload order is the on flag, first window start and end, second window start and end, then
     * interval, each cut to one byte.
     */
    public TLVDataBean appSetDrinkWater(boolean on, int t1f, int t1e, int t2f, int t2e, int interval) {
        L.iw("");
        return getTLVDataBean(new byte[]{1, 24, 0, (byte) (on ? 1 : 0), (byte) t1f, (byte) t1e, (byte) t2f, (byte) t2e, (byte) interval});
    }

    public TLVDataBean appGetDrinkWater() {
        L.iw("");
        byte[] data = new byte[]{0x01, 0x18, 0x10};
        return getTLVDataBean(data);
    }

    public TLVDataBean appSetFindWatch(boolean open) {
        L.iw("" + open);
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x19, (byte) 0x00, (byte) (open ? 0x01 : 0x00)};
        return getTLVDataBean(bytes);
    }

    /**
     * Only the low 32 bits of id are sent, in big-endian order.
     */
    public TLVDataBean appSetCurrentDial(long id) {
        L.iw("设置当前的表盘");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x1A, (byte) 0x00, (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id};
        return getTLVDataBean(bytes);
    }

    public TLVDataBean appGetDialList() {
        byte[] data = new byte[]{0x01, 0x1A, 0x10};
        L.iw("");
        return getTLVDataBean(data);
    }

    public TLVDataBean appSetResetWatch() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x01, (byte) 0x1B, (byte) 0x00};
        return getTLVDataBean(bytes);
    }

    /**
     * Sends the password bytes in the platform default charset with no length limit. An empty
     * password leaves only the 3-byte header.
     */
    public TLVDataBean appSetResetPassword(String password) {
        L.iw("");
        byte[] data;
        data = password.getBytes();
        byte[] t1 = new byte[data.length + 3];
        t1[0] = 1;
        t1[1] = 0x21;
        t1[2] = 0;
        System.arraycopy(data, 0, t1, 3, data.length);
        return getTLVDataBean(t1);
    }

    public TLVDataBean appGetBtInfo() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2A, (byte) 0x10});
    }

    public TLVDataBean appGetCustomizeDialInfo() {
        L.iw("");
        return getTLVDataBean(new byte[]{(byte) 0x01, (byte) 0x2B, (byte) 0x10});
    }

    /**
     * Each dial element takes 6 bytes: element id, a 2-byte location, then the low 24 bits of the
     * color. Example: color 0xFF8800 at location 0x0102 gives ?? 01 02 FF 88 00. A null list is
     * treated as empty, which sends only the header.
     */
    public TLVDataBean appSetCustomizeDialInfo(List<ChargingCaseCustomizeDialBean> list) {
        L.iw("");
        if (list == null) {
            list = new ArrayList<>();
        }
        byte[] dialData = new byte[list.size() * 6];
        byte[] data = new byte[dialData.length + 3];
        data[0] = 1;
        data[1] = 0x2b;
        data[2] = 0;
        for (int i = 0; i < list.size(); i++) {
            ChargingCaseCustomizeDialBean dialBean = list.get(i);
            dialData[i * 6] = (byte) dialBean.getElementId();
            dialData[i * 6 + 1] = (byte) (dialBean.getLocationId() >> 8);
            dialData[i * 6 + 2] = (byte) (dialBean.getLocationId());

            dialData[i * 6 + 3] = (byte) (dialBean.getColorCode() >> 16);
            dialData[i * 6 + 4] = (byte) (dialBean.getColorCode() >> 8);
            dialData[i * 6 + 5] = (byte) (dialBean.getColorCode());

        }
        System.arraycopy(dialData, 0, data, 3, dialData.length);

        return getTLVDataBean(data);
    }

    /**
     * The payload order (brightness, level, mode) differs from the parameter order, so callers
     * must not rely on the signature order.
     */
    public TLVDataBean appSetBrightnessSetting(int mode, int brightness, int level) {
        L.iw("" + mode);
        return getTLVDataBean(new byte[]{1, 0x38, 0, (byte) brightness, (byte) level, (byte) mode});
    }

    public TLVDataBean appGetBrightnessSetting() {
        byte[] data = new byte[]{0x01, 0x38, 0x10};
        L.iw("");
        return getTLVDataBean(data);
    }

    public TLVDataBean appSetModelSetting(int model) {
        L.iw("" + model);
        return getTLVDataBean(new byte[]{1, 0x39, 0, (byte) model});
    }

    public TLVDataBean appGetModelSetting() {
        byte[] data = new byte[]{0x01, 0x39, 0x10};
        L.iw("");
        return getTLVDataBean(data);
    }

    public TLVDataBean appSetEqualizerSettings(int model) {
        L.iw("" + model);
        return getTLVDataBean(new byte[]{1, 0x3a, 0, (byte) model});
    }

    public TLVDataBean appGetEqualizerSettings() {
        byte[] data = new byte[]{0x01, 0x3A, 0x10};
        L.iw("");
        return getTLVDataBean(data);
    }

    /**
     * Bind and unbind share command 2/1 and differ only in the operation byte (0 versus 0x30). The
     * user id is cut to its low 32 bits.
     */
    public TLVDataBean appBind(long userId) {
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId};
        return getTLVDataBean(bytes);
    }

    public TLVDataBean appUnBind(long userId) {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x30, (byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId};
        return getTLVDataBean(bytes);
    }

    /**
     * Bind acknowledgement: the same header as appBind followed by a single zero byte instead of a
     * user id.
     */
    public TLVDataBean appBindAck() {
        L.iw("回复绑定设备的ACK");
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x00, 0x00};
        return getTLVDataBean(bytes);
    }

    public TLVDataBean getAppBindInfo() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x10};
        return getTLVDataBean(bytes);
    }


    public TLVDataBean appLogin(long userId) {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x02, (byte) 0x00, (byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId};
        return getTLVDataBean(bytes);
    }

    public TLVDataBean appUnLogin() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x02, (byte) 0x30};
        return getTLVDataBean(bytes);
    }

    public TLVDataBean appPair() {
        L.iw("");
        byte[] bytes = new byte[]{(byte) 0x02, (byte) 0x03, (byte) 0x00};
        return getTLVDataBean(bytes);
    }

    /**
     * Builds a 32-bit mask with one bit per enabled notification id, then delegates to
     * appSetMessagePush. Example: ids 3 and 5 enabled gives 0x28, sent as 00 00 00 28. Java masks
     * shift counts to 5 bits, so an id of 33 lands on bit 1. Disabled entries and a null list
     * contribute nothing.
     */
    public TLVDataBean sendMessageSwitch(boolean open, List<AppInfoBean> infos) {
        byte[] notifications = new byte[]{0, 0, 0, 0};
        if (infos != null) {
            int n = 0;
            for (AppInfoBean bean : infos) {
                if (bean.isStatus()) {
                    n = n + (1 << bean.getNotificationId());
                }
            }
            notifications[0] = (byte) (n >> 24);
            notifications[1] = (byte) (n >> 16);
            notifications[2] = (byte) (n >> 8);
            notifications[3] = (byte) (n);
        }
        return appSetMessagePush(open, notifications);
    }


    /**
     * Always produces 8 bytes: the 3-byte header, the open flag, and the 4-byte mask, which is
     * copied to offset 4. array must hold at most four bytes or arraycopy throws.
     */
    private TLVDataBean appSetMessagePush(boolean open, byte[] array) {
        L.iw("");
        byte[] data = new byte[8];
        data[0] = 1;
        data[1] = 0x14;
        data[2] = 0;
        data[3] = (byte) (open ? 1 : 0);
        System.arraycopy(array, 0, data, 4, array.length);
        return getTLVDataBean(data);
    }

    /**
     * APP推送消息
     */
    public TLVDataBean appPushMessage(long time, int type, int action, String title, String content) {
        TLVDataBean tlvDataBean = null;
        try {
            L.iw("APP推送消息给手表:" + content);
            //标题
            byte[] titles = ChargingCaseStringByteUtils.getSpecifyLengthByteToStr(title, 32).getBytes(StandardCharsets.UTF_8);
            //内容
            byte[] contents = ChargingCaseStringByteUtils.getSpecifyLengthByteToStr(content, 250).getBytes(StandardCharsets.UTF_8);

            long outTime = time / 1000 ;
            // Layout: type at 3, time in seconds at 4..7, action at 8, title in the zero-padded
            // slot 9..40, content from 41. Example: 20 content bytes give a 61-byte packet.
            byte[] bytes = new byte[contents.length > 250 ? 250 + 41 : contents.length + 41];
            bytes[0] = 3;
            bytes[1] = 1;
            bytes[2] = 0;
            bytes[3] = (byte) type;
            bytes[4] = (byte) (outTime >> 24);
            bytes[5] = (byte) (outTime >> 16);
            bytes[6] = (byte) (outTime >> 8);
            bytes[7] = (byte) (outTime);
            bytes[8] = (byte) action;
            System.arraycopy(titles, 0, bytes, 9, Math.min(titles.length, 32));
            System.arraycopy(contents, 0, bytes, 41, Math.min(contents.length, 250));
            tlvDataBean = getTLVDataBean(bytes);
            return tlvDataBean;
        } catch (Exception e) {
            L.e("" + e.toString());
        }
        return null;
    }

    /**
     * 推送音乐状态
     */
    public List<TLVDataBean> appPushMusicStatus(int status, float totalLenBack, float currLenBack, float volumeBack) {
        List<TLVDataBean> list = new ArrayList<>();
        // Each part is sent only when its value is not negative. If both are negative the returned
        // list is empty.
        try {
            //播放状态
            if (status >= 0) {
                // The state is sent as comma-separated text using Java's float formatting.
                // Example: status 1, total 180, current 42.5 gives "1,180.0,42.5" after
                // sub-command byte 0.
                String stateBack = status + "," + totalLenBack + "," + currLenBack;
                L.i("" + stateBack);
                byte[] stateBackBytes = stateBack.getBytes(StandardCharsets.UTF_8);
                byte[] bytes = new byte[stateBackBytes.length + 4];
                bytes[0] = 3;
                bytes[1] = 2;
                bytes[2] = 0;
                bytes[3] = 0;
                System.arraycopy(stateBackBytes, 0, bytes, 4, stateBackBytes.length);
                list.add(getTLVDataBean(bytes));
            }
            if (volumeBack >= 0) {
                L.i("" + volumeBack);
                // The volume is expected as a 0..1 fraction and is scaled to a percentage.
                // Example: 0.35 gives Math.round(35.0) = 35 under sub-command byte 1.
                list.add(getTLVDataBean(new byte[]{3, 2, 0, 1, (byte) Math.round(volumeBack * 100)}));
            }
        } catch (Exception e) {
            L.e("" + e.toString());
        }
        return list;
    }

    /**
     * 推送音乐信息
     */
    public TLVDataBean appPushMusicInfo(boolean isPlay, String musicname, String songname, int musicLength) {
        try {
            // Returns null when there is nothing to send. Only the fully empty case is skipped, so
            // a name with zero length is still packed.
            if (TextUtils.isEmpty(musicname) && TextUtils.isEmpty(songname) && musicLength == 0) {
                return null;
            }
            L.iw("" + musicname + "" + songname + "" + musicLength);
            byte[] musicnameBytes;
            if (!TextUtils.isEmpty(musicname)) {
                musicnameBytes = musicname.getBytes(StandardCharsets.UTF_8);
            } else {
                byte[] bytes = {};
                musicnameBytes = bytes;
            }
            int lenght = musicnameBytes.length;
            byte[] songnameBytes;
            if (!TextUtils.isEmpty(songname)) {
                songnameBytes = songname.getBytes(StandardCharsets.UTF_8);
            } else {
                byte[] bytes = {};
                songnameBytes = bytes;
            }
            //总时长
            byte[] bytes = {(byte) (musicLength >> 24), (byte) (musicLength >> 16), (byte) (musicLength >> 8), (byte) musicLength};

            // Layout: 3, 2, play flag, 1, four bytes of total length, a one-byte artist/name
            // length, then the name bytes and the song bytes. The song length is not sent; the
            // receiver finds it from the packet length.
            byte[] bytes1 = new byte[musicnameBytes.length + 9 + songnameBytes.length];

            bytes1[0] = 3;
            bytes1[1] = 2;
            // Playing state is carried in the operation byte: 0x10 when playing, 0 when paused.
            bytes1[2] = (byte) (isPlay ? 0x10 : 0);
            bytes1[3] = 1;
            //(总时长4个字节)
            System.arraycopy(bytes, 0, bytes1, 4, 4);
            //(长度)
            bytes1[8] = (byte) lenght;
            //(数据)
            System.arraycopy(musicnameBytes, 0, bytes1, 9, musicnameBytes.length);
            //(数据)
            System.arraycopy(songnameBytes, 0, bytes1, 9 + musicnameBytes.length, songnameBytes.length);
            return getTLVDataBean(bytes1);
        } catch (Exception e) {
            L.e("" + e.toString());
        }
        return null;
    }

    /**
     * The list must not be null because size() is called first. With at most one entry, the packet
     * uses command 0x03 and every timestamp is overwritten with the current time on the caller's
     * own beans. With more entries it uses command 0x04 and keeps their timestamps.
     */
    public TLVDataBean appPushWeather(String cityName, List<ChargingCaseBleWeatherBean> list) {
        L.iw("APP推送天气给手表");
        int packetSize = 16;
        boolean autoTime = list.size() <= 1;
        int contentSize = packetSize * list.size();
        byte[] content = null;
        int offset = 0;
        // An optional city prefix holds a length byte and the name in the default charset, before
        // the 16-byte records. Example: "Paris" with 3 entries gives 6 + 48 = 54 content bytes and
        // a 57-byte packet.
        if (!TextUtils.isEmpty(cityName)) {
            byte[] temp = cityName.getBytes();
            contentSize = contentSize + temp.length + 1;
            content = new byte[contentSize];
            content[0] = (byte) temp.length;
            System.arraycopy(temp, 0, content, offset + 1, temp.length);
            offset = offset + temp.length + 1;
        } else {
            content = new byte[contentSize];
        }
        for (ChargingCaseBleWeatherBean bean : list) {
            if (autoTime) {
                bean.setTimestamp(System.currentTimeMillis());
            }
            byte[] data = getWeatherByte(bean);
            System.arraycopy(data, 0, content, offset, data.length);
            offset = offset + data.length;
        }
        byte[] data = new byte[contentSize + 3];
        data[0] = 0x03;
        if (autoTime) {
            data[1] = 0x03;
        } else {
            data[1] = 0x04;
        }
        data[2] = 0;
        System.arraycopy(content, 0, data, 3, contentSize);

        return getTLVDataBean(data);
    }


    /**
     * Encodes one weather record into exactly 16 bytes: 4-byte seconds, 2-byte validity in
     * minutes, three temperatures, code, wind, humidity, visibility, UV, and 2-byte precipitation.
     */
    private byte[] getWeatherByte(ChargingCaseBleWeatherBean bean) {
        byte[] h = new byte[16];
        long timestamp = bean.getTimestamp() / 1000;
        h[0] = (byte) (timestamp >> 24);
        h[1] = (byte) (timestamp >> 16);
        h[2] = (byte) (timestamp >> 8);
        h[3] = (byte) (timestamp);

        h[4] = (byte) (bean.getValidTimeMin() >> 8);
        h[5] = (byte) (bean.getValidTimeMin());

        int temp = bean.getTemp();

        // Temperatures use sign and magnitude rather than two's complement. Example: -5 becomes
        // 0x85, and 23 stays 0x17.
        h[6] = (byte) (temp < 0 ? ((Math.abs(temp) | 0x80)) : temp);

        temp = bean.getTempHigh();

        h[7] = (byte) (temp < 0 ? ((Math.abs(temp) | 0x80)) : temp);

        temp = bean.getTempLow();

        h[8] = (byte) (temp < 0 ? ((Math.abs(temp) | 0x80)) : temp);
        h[9] = (byte) (bean.getWeatherCode());
        h[10] = (byte) (bean.getWindSpd());
        h[11] = (byte) (bean.getHum());
        h[12] = (byte) (bean.getVis());
        h[13] = (byte) (bean.getUv());
        h[14] = (byte) (bean.getPcpn() >> 8);
        h[15] = (byte) (bean.getPcpn());

        return h;
    }

    /**
     * APP设置拍摄控制
     */
    public TLVDataBean appSetCameraControl(int type) {
        byte[] data = new byte[]{0x05, 0x01, 0x00, (byte) type};
        return getTLVDataBean(data);
    }

    /**
     * APP读取实时数据
     */
    public TLVDataBean appGetCurrentData() {
        L.iw("APP读取实时数据");
        return getTLVDataBean(new byte[]{(byte) 0x04, (byte) 0x0B, (byte) 0x10});
    }

    /**
     * The 16-bit type supplies the group and command bytes. Example: 0x0113 gives 01 13 00 00 for
     * a write acknowledgement.
     */
    public TLVDataBean appReturnPublicWriteData(int type) {
        L.iw("APP返回通用成功(写)");
        return getTLVDataBean(new byte[]{(byte) (type >> 8), (byte) type, 0, 0});
    }




    /**
     * Same as appReturnPublicWriteData but with operation byte 0x10, giving 01 13 10 00 for type
     * 0x0113.
     */
    public TLVDataBean appReturnPublicReadData(int type) {
        L.iw("APP返回通用成功(写)");
        return getTLVDataBean(new byte[]{(byte) (type >> 8), (byte) type, 0x10, 0});
    }


    /**
     * The first three bytes become the header and the rest the content. An array shorter than 3
     * bytes throws NegativeArraySizeException, and exactly 3 bytes gives empty content.
     */
    public TLVDataBean getTLVDataBean(byte[] value) {
        byte[] head = new byte[3];
        byte[] con = new byte[value.length - 3];
        System.arraycopy(value, 0, head, 0, head.length);
        System.arraycopy(value, 3, con, 0, con.length);
        return new TLVDataOneBean(head, con);
    }
}
