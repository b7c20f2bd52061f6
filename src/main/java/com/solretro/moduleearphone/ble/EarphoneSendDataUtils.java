/*
 * Builds the TLV request packets the app sends to the earphone. Each public method returns a bean
 * whose two type bytes come from a 16-bit code and whose value is a small payload. Every builder
 * goes through getTLVDataBean, so the split of the code into bytes lives in one place. Queries
 * send an empty payload, while most setters send a 0x00 byte followed by the argument cut to one
 * byte; a setting's getter and setter share one code. Multi-byte numbers such as CRCs, the
 * timestamp and the scaled height and weight are written high byte first, and replies to several
 * codes are decoded by EarphoneParseDataUtils under the same numbers.
 */
package com.solretro.moduleearphone.ble;

import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.mbluetoothlib.zalvotia.TLVDataTwoBean;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EarphoneSendDataUtils {
    /**
     * APP获取芯片类型
     *
     * @return
     */
    public TLVDataBean appGetIcType() {
        // This is a query with an empty payload. The reply under code 5 is decoded by parseIcType.
        return getTLVDataBean(5, new byte[]{});
    }

    /**
     * APP查询升级状态
     *
     * @param packageSn 帧序列号
     * @param crc       crc32
     * @return
     */
    public TLVDataBean appGetUpdateStatus(int packageSn, int crc) {
        // The payload is 0x10, the low byte of packageSn, then the crc high byte first, so crc
        // 0x12345678 becomes 12 34 56 78. The reply under code 6 goes to parseUpdateStatus.
        return getTLVDataBean(6, new byte[]{
                (byte) 0x10, (byte) packageSn, (byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc});
    }


    /**
     * APP下发crc32
     *
     * @param packageSn
     * @param crc
     * @return
     */
    public TLVDataBean appSetCrc32(int packageSn, long crc) {
        // Only the low 32 bits of the long crc are sent, high byte first. packageSn is cut to one
        // byte, so 300 goes out as 44.
        return getTLVDataBean(7, new byte[]{
                0x00, (byte) packageSn, (byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc});
    }

    /**
     * APP下发OTA指令回复时间
     *
     * @param type
     * @param seconds TLV包的返回指令的时间，单位秒
     * @return
     */
    public TLVDataBean appOTACommandResponseTime(int type, int seconds) {
        // Both arguments are cut to one byte, so a seconds value above 255 wraps.
        // parseOTAResponseTime reads the reply with the same layout of 0, type, seconds.
        return getTLVDataBean(8, new byte[]{
                0x00, (byte) type, (byte) seconds});
    }


    /**
     * APP获取功能列表
     *
     * @return
     */
    public TLVDataBean appGetFunctionList() {
        // The reply is a bitmap that parseFunctionList turns into numbered on/off entries.
        return getTLVDataBean(257, new byte[]{});
    }


    /**
     * 获取系统时间
     *
     * @return
     */
    public TLVDataBean appGetTimeSyn(long currentTimeMillis) {
        L.iw("APP下发系统时间");
        // The calendar uses the default time zone, so both the weekday and the offset follow the
        // device settings.
        Calendar instance = Calendar.getInstance();
        Date date = new Date(currentTimeMillis);
        instance.setTime(date);
        //星期数，周日是1
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 2;
        //转换为周一是0，周日是6
        if (dayOfWeek < 0) {
            // Sunday gives 1 - 2 = -1 and is reset to 6 here; Wednesday (4) gives 2 directly.
            dayOfWeek = 6;
        }
        //时区，有符号数，每15分钟为一个单位
        int tzOffset = instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET);
        // The raw offset plus daylight saving, in milliseconds, is divided into quarter hours.
        // UTC+8 is 28,800,000 ms, which gives 32.
        int hours = tzOffset / 1000 / 60 / 15;
        // Seconds since the epoch are cut to a signed 32-bit int and sent high byte first.
        int time = (int) (currentTimeMillis / 1000);
        byte tz = (byte) hours;
        // A negative count, as for zones west of UTC, leaves bit 7 set in the byte that is sent.
        tz |= (hours < 0 ? (byte) 0x80 : 0);
        // The payload is nine bytes: a leading 0x00, four time bytes, the weekday, the zone byte
        // and two trailing zero bytes.
        return getTLVDataBean(258, new byte[]{
                0x00,
                (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) (time),
                (byte) dayOfWeek, tz, 0x00, 0x00
        });
    }


    /**
     * APP获取合盒电量
     *
     * @return
     */
    public TLVDataBean appGetChargingBoxPower() {
        // The reply under the same code 259 is routed to parsePower, which reports it with the
        // code so it can be told apart from 264 and 265.
        return getTLVDataBean(259, new byte[]{});
    }


    /**
     * APP获取设备版本信息
     *
     * @return
     */
    public TLVDataBean appGetDeviceVersion() {
        // parseDeviceVersion decodes the reply and reads up to payload byte 14.
        return getTLVDataBean(260, new byte[]{});
    }


    /**
     * APP设置用户信息
     * 数据值       字节个数   描述
     * 保留         1        保留字节
     * 性别         1
     * 年龄         1       岁
     * 身高         4       * 10 保留 1 位小数
     * 体重         4       * 10 保留 1 位小数
     *
     * @param sex
     * @param age
     * @param height
     * @param weight
     * @return
     */
    public TLVDataBean appGetUserInfoSyn(int sex, int age, float height, float weight) {
        L.iw("APP设置用户信息");
        int byteLen = 1 + 1 + 1 + 4 + 4;
        byte[] data = new byte[byteLen];
        data[0] = 0x00;
        data[1] = (byte) sex;
        data[2] = (byte) age;
        // Scaling truncates toward zero: a height of 175.5 becomes 1755 = 0x6DB, sent as 00 00 06
        // DB, and 175.56 also yields 1755.
        int h1 = (int) (height * 10);
        data[3] = (byte) (h1 >> 24);
        data[4] = (byte) (h1 >> 16);
        data[5] = (byte) (h1 >> 8);
        data[6] = (byte) h1;
        int w1 = (int) (weight * 10);
        data[7] = (byte) (w1 >> 24);
        data[8] = (byte) (w1 >> 16);
        data[9] = (byte) (w1 >> 8);
        data[10] = (byte) w1;
        return getTLVDataBean(262, data);
    }

    /**
     * App获取左耳机电量
     *
     * @return
     */
    public TLVDataBean appGetLeftEarPower() {
        return getTLVDataBean(264, new byte[]{});
    }


    /**
     * App获取右耳机电量
     *
     * @return
     */
    public TLVDataBean appGetRightEarPower() {
        return getTLVDataBean(265, new byte[]{});
    }


    /**
     * App设置系统音量
     *
     * @return
     */
    public TLVDataBean appSetVolumeSyn(int value) {
        // The setter uses a two-byte payload, while appGetVolumeSyn sends the same code 266 with
        // an empty one, so the two differ only in the payload.
        return getTLVDataBean(266, new byte[]{
                0x00, (byte) value
        });
    }


    /**
     * App获取系统音量
     *
     * @return
     */
    public TLVDataBean appGetVolumeSyn() {
        return getTLVDataBean(266, new byte[]{});
    }


    /**
     * App获取上一首/下一首
     *
     * @return
     */
    public TLVDataBean appGetUpNextSyn() {
        return getTLVDataBean(267, new byte[]{});
    }


    /**
     * App获取播放/暂停
     *
     * @return
     */
    public TLVDataBean appGetPlayPauseSyn() {
        return getTLVDataBean(268, new byte[]{});
    }


    /**
     * 设置噪音控制
     *
     * @param value 降噪模式
     * @return
     */
    public TLVDataBean appSetNoiseControlSyn(int value) {
        // value is cut to its low byte. The mode the device reports back under code 269 is decoded
        // by parseNoiseControlSyn.
        return getTLVDataBean(269, new byte[]{
                0x00, (byte) value
        });
    }


    /**
     * APP获取降噪指令
     *
     * @return
     */
    public TLVDataBean appGetNoiseControlSyn() {
        return getTLVDataBean(269, new byte[]{});
    }


    /**
     * APP下发场景降噪指令
     *
     * @return
     */
    public TLVDataBean appSetNoiseScenesSyn(int value) {
        return getTLVDataBean(270, new byte[]{
                0x00, (byte) value
        });
    }


    /**
     * APP获取场景降噪指令
     *
     * @return
     */
    public TLVDataBean appGetNoiseScenesSyn() {
        return getTLVDataBean(270, new byte[]{});
    }

    /**
     * APP设置降噪指令
     *
     * @param value 降噪灵敏度
     * @return
     */
    public TLVDataBean appSetNoiseSetSyn(int value) {
        // Unlike the setters around it, this payload starts with 0x10 rather than 0x00.
        return getTLVDataBean(272, new byte[]{
                (byte) 0x10, (byte) value
        });
    }


    /**
     * APP获取降噪指令
     *
     * @return
     */
    public TLVDataBean appGetNoiseSetSyn() {
        return getTLVDataBean(272, new byte[]{});
    }


    /**
     * 寻找耳机
     *
     * @param isOpen
     * @param time
     */
    public TLVDataBean appSetFindDevice(boolean isOpen, int time) {
        // time goes out as one byte, so values from 0 to 255 pass unchanged, matching the unsigned
        // read in parseFindDevice.
        return getTLVDataBean(273, new byte[]{
                0x00, (byte) (isOpen ? 1 : 0), (byte) time
        });
    }


    /**
     * App查询设备佩戴状态
     *
     * @return
     */
    public TLVDataBean appGetDeviceWearingStatus() {
        return getTLVDataBean(303, new byte[]{});
    }

    /**
     * 设置EQ曲线
     *
     * @param eqDataBean
     * @return
     */
    public TLVDataBean appSetEqData(EarphoneEqDataBean eqDataBean) {
        // A null list becomes an empty one, which gives a 2-byte payload of 0x00 and the EQ type.
        List<Integer> list = eqDataBean.getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        int len = 2 + list.size();
        byte[] data = new byte[len];
        data[0] = 0x00;
        data[1] = (byte) eqDataBean.getEqType();
        // Each non-null entry is narrowed to its low byte at offset 2+i; a null entry leaves that
        // byte as 0.
        for (int i = 0; i < list.size(); i++) {
            Integer integer = list.get(i);
            if (integer != null) {
                //[0:7]byte 最高位是符号 0:正数，1:负
                data[2 + i] = (byte) (integer + 0);
            }
        }
        return getTLVDataBean(278, data);
    }


    /**
     * App获取EQ曲线
     *
     * @return
     */
    public TLVDataBean appGetEqData() {
        return getTLVDataBean(278, new byte[]{});
    }


    /**
     * 按键设置
     *
     * @param clickType
     * @return
     */
    public TLVDataBean appGetClick(int clickType,boolean isGet, int value) {
        // Maps each of the ten button codes handled by parseButtonClick to its builder. Any other
        // code leaves bean null, and null is returned.
        TLVDataBean bean = null;
        switch (clickType) {
            case 279:
                bean = appGetLeftEarTwoClick(isGet, value);
                break;
            case 280:
                bean = appGetRightEarTwoClick(isGet, value);
                break;
            case 281:
                bean = appGetLeftEarLongClick(isGet, value);
                break;
            case 282:
                bean = appGetRightEarLongClick(isGet, value);
                break;
            case 283:
                bean = appGetLeftEarThreeClick(isGet, value);
                break;
            case 284:
                bean = appGetRightEarThreeClick(isGet, value);
                break;
            case 296:
                bean = appGetLeftEarOneClick(isGet, value);
                break;
            case 297:
                bean = appGetRightEarOneClick(isGet, value);
                break;
            case 298:
                bean = appGetLeftEarFourClick(isGet, value);
                break;
            case 299:
                bean = appGetRightEarFourClick(isGet, value);
                break;
        }
        return bean;
    }

    /**
     * 左耳单击
     *
     * @return
     */
    public TLVDataBean appGetLeftEarOneClick(boolean isGet, int value) {
        // For every builder in this group, isGet sends an empty query payload; otherwise the
        // payload is 0x00 followed by the low byte of value.
        return getTLVDataBean(296, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }

    /**
     * 右耳单击
     *
     * @return
     */
    public TLVDataBean appGetRightEarOneClick(boolean isGet, int value) {
        return getTLVDataBean(297, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }

    /**
     * 左耳双击
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetLeftEarTwoClick(boolean isGet, int value) {
        return getTLVDataBean(279, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }


    /**
     * 右耳双击
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetRightEarTwoClick(boolean isGet, int value) {
        return getTLVDataBean(280, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }


    /**
     * 左耳三击
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetLeftEarThreeClick(boolean isGet, int value) {
        return getTLVDataBean(283, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }


    /**
     * 右耳三击
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetRightEarThreeClick(boolean isGet, int value) {
        return getTLVDataBean(284, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }

    /**
     * 左耳四击
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetLeftEarFourClick(boolean isGet, int value) {
        return getTLVDataBean(298, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }

    /**
     * 右耳四击
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetRightEarFourClick(boolean isGet, int value) {
        return getTLVDataBean(299, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }

    /**
     * 左耳长按
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetLeftEarLongClick(boolean isGet, int value) {
        return getTLVDataBean(281, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }


    /**
     * 右耳长按
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetRightEarLongClick(boolean isGet, int value) {
        return getTLVDataBean(282, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }

    /**
     * 入耳检测
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetInEarDetection(boolean isGet, boolean value) {
        // The boolean is written as 1 or 0, and parseInEarDetection tests for exactly 1.
        return getTLVDataBean(286, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) (value ? 1 : 0)
        });
    }

    /**
     * 空间音频
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetSpatialAudio(boolean isGet, int value) {
        return getTLVDataBean(300, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) value
        });
    }

    /**
     * 低延迟模式
     *
     * @param isGet
     * @param value
     * @return
     */
    public TLVDataBean appGetLowLatencyMode(boolean isGet, boolean value) {
        // Same 1 or 0 encoding as the in-ear detection; parseLowLatencyMode treats only 1 as on.
        return getTLVDataBean(301, isGet ? new byte[]{
        } : new byte[]{
                0x00, (byte) (value ? 1 : 0)
        });
    }

    /**
     * App查询设备连接状态
     *
     * @return
     */
    public TLVDataBean appGetDeviceConnectionStatus() {
        return getTLVDataBean(302, new byte[]{});
    }

    /**
     * 获取耳机BT地址
     *
     * @return
     */
    public TLVDataBean appGetBTMacAndName() {
        return getTLVDataBean(305, new byte[]{});
    }

    /**
     * 封装TLV数据
     *
     * @param typeCode
     * @param data
     * @return
     */
    public TLVDataBean getTLVDataBean(int typeCode, byte[] data) {
        // The code is split high byte first, and only its low 16 bits survive: 278 = 0x0116 gives
        // 01 16. Every builder in this class returns through here.
        byte[] type = new byte[2];
        type[0] = (byte) (typeCode >> 8);
        type[1] = (byte) typeCode;
        return new TLVDataTwoBean(type, data);
    }
}
