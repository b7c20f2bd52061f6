/*
 * Holds the integer codes the earphone module uses when talking to the headset. These are OTA
 * target codes, small field tags for update steps, 16-bit function IDs in the 0x01xx range, a
 * second compact numbering of most of those functions, and tap-action codes. The only behaviour is
 * getSupportFunction. It takes the function list SPEarphone holds at call time and hands it, with
 * a function ID, to ZalvotiaCmdConfig. When SPEarphone has no instance, or anything in that path
 * throws, the answer is false.
 */
package com.solretro.moduleearphone.ble;

import androidx.annotation.IntDef;

import com.solretro.moduleearphone.utils.SPEarphone;
import com.normevik.mbluetoothlib.config.ZalvotiaCmdConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * All members are static constants plus one static method, and the class keeps no state of its
 * own.
 */
public class EarphoneCmdConfig {
    /**
     * 升级的类型
     */
    @IntDef({OTAType.OTA_MCU1, OTAType.OTA_MCU2, OTAType.OTA_BLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OTAType {
        // The OTA target codes are plain ints. The SOURCE-retention @IntDef only lets lint flag
        // other values at call sites and is gone at run time, so nothing rejects an unlisted code
        // while the app runs.
        public static final int OTA_MCU1 = 17;//MCU1
        public static final int OTA_MCU2 = 18;//MCU2
        public static final int OTA_BLE = 33;//升级BLE
    }

    /**
     * 选择升级状态
     */
    public static final int SELECT_UPDATE_STATUS = 6;
    /**
     * OTA 命令响应时间
     */
    public static final int OTA_COMMAND_RESPONSE_TIME = 8;
    /**
     * 文件CRC32，MCU固件升级数据包差异校验
     */
    public static final int FILE_CRC32 = 7;
    /**
     * IC 型号
     */
    public static final int IC_TYPE = 5;

    /**
     * 选择升级的IC
     */
    public static final String UPDATE_IC_TYPE = "IC_TYPE";


    /**
     * FunctionId lists every 0x01xx ID declared below, and like OTAType it is checked only by
     * lint. The IDs are not contiguous: 0x0107, 0x0120, 0x0122 to 0x0124, 0x0126 and 0x0130 have
     * no constant. They are also not declared in numeric order, for example
     * DEVICE_CONNECTION_STATUS (0x012E) comes before SPATIAL_AUDIO (0x012C).
     */
    @IntDef({
            FUNCTION_LIST,
            TIME_SYN,
            CHARGING_BOX_POWER,
            DEVICE_VERSION,
            DEVICE_MAC,
            USER_INFO_SYN,
            LEFT_EAR_POWER,
            RIGHT_EAR_POWER,
            VOLUME_SYN,
            UP_NEXT_SYN,
            PLAY_PAUSE_SYN,
            NOISE_CONTROL_SYN,
            NOISE_SCENES_SYN,
            TRANSPARENT_SCENES_SYN,
            NOISE_SET_SYN,
            FIND_DEVICE,
            DISCONNECT_REMINDER_SYN,
            CONNECT_REMINDER_SYN,
            PHONE_DISCONNECT_REMINDER_SYN,
            PHONE_CONNECT_REMINDER_SYN,
            EQ_DATA_SYN,
            LEFT_EAR_TWO_CLICK,
            RIGHT_EAR_TWO_CLICK,
            LEFT_EAR_LONG_CLICK,
            RIGHT_EAR_LONG_CLICK,
            LEFT_EAR_THREE_CLICK,
            RIGHT_EAR_THREE_CLICK,
            RESET_BUTTON,
            IN_EAR_DETECTION,
            FIT_DETECTION,
            VOICE_ASSISTANT,
            EQ_SWITCH_SYN,
            DEVICE_RESET,
            LEFT_EAR_ONE_CLICK,
            RIGHT_EAR_ONE_CLICK,
            LEFT_EAR_FOUR_CLICK,
            RIGHT_EAR_FOUR_CLICK,
            DEVICE_CONNECTION_STATUS,
            SPATIAL_AUDIO,
            LOW_LATENCY_MODE,
            BT_MAC_AND_NAME,
            DEVICE_WEARING_STATUS,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FunctionId {
    }

    //支持列表
    public static final int FUNCTION_LIST = 0x0101;
    //时间同步
    public static final int TIME_SYN = 0x0102;
    //耳机盒电量
    public static final int CHARGING_BOX_POWER = 0x0103;
    //设备版本
    public static final int DEVICE_VERSION = 0x0104;
    //APP获取耳机MAC
    public static final int DEVICE_MAC = 0x0105;
    //用户信息同步
    public static final int USER_INFO_SYN = 0x0106;
    //左耳电量
    public static final int LEFT_EAR_POWER = 0x0108;
    //右耳电量
    public static final int RIGHT_EAR_POWER = 0x0109;

    /**
     * 音量同步
     */
    public static final int VOLUME_SYN = 0x010A;
    /**
     * 上下曲同步
     */
    public static final int UP_NEXT_SYN = 0x010B;

    /**
     * 播放暂停同步
     */
    public static final int PLAY_PAUSE_SYN = 0x010C;
    /**
     * 降噪控制度同步
     */
    public static final int NOISE_CONTROL_SYN = 0x010D;
    /**
     * 降噪场景同步
     */
    public static final int NOISE_SCENES_SYN = 0x010E;
    /**
     * 通透场景同步
     */
    public static final int TRANSPARENT_SCENES_SYN = 0x010F;
    /**
     * 降噪设置同步
     */
    public static final int NOISE_SET_SYN = 0x0110;
    /**
     * 查找设备
     */
    public static final int FIND_DEVICE = 0x0111;
    /**
     * 断连提醒同步
     */
    public static final int DISCONNECT_REMINDER_SYN = 0x0112;
    /**
     * 连接提醒同步
     */
    public static final int CONNECT_REMINDER_SYN = 0x0113;
    /**
     * 手机断连提醒
     */
    public static final int PHONE_DISCONNECT_REMINDER_SYN = 0x0114;
    /**
     * 手机连接提醒
     */
    public static final int PHONE_CONNECT_REMINDER_SYN = 0x0115;
    /**
     * Eq 数据同步
     */
    public static final int EQ_DATA_SYN = 0x0116;

    /**
     * 左耳二击
     */
    public static final int LEFT_EAR_TWO_CLICK = 0x0117;
    /**
     * 右耳二击
     */
    public static final int RIGHT_EAR_TWO_CLICK = 0x0118;
    /**
     * 左耳长按
     */
    public static final int LEFT_EAR_LONG_CLICK = 0x0119;
    /**
     * 右耳长按
     */
    public static final int RIGHT_EAR_LONG_CLICK = 0x011A;
    /**
     * 左耳三击
     */
    public static final int LEFT_EAR_THREE_CLICK = 0x011B;
    /**
     * 右耳三击
     */
    public static final int RIGHT_EAR_THREE_CLICK = 0x011C;
    /**
     * 重置按钮
     */
    public static final int RESET_BUTTON = 0x011D;
    /**
     * 入耳检测
     */
    public static final int IN_EAR_DETECTION = 0x011E;
    /**
     * 佩戴检测
     */
    public static final int FIT_DETECTION = 0x011F;
    /**
     * 语音助手
     */
    public static final int VOICE_ASSISTANT = 0x0121;
    /**
     * EQ 切换同步
     */
    public static final int EQ_SWITCH_SYN = 0x0125;
    /**
     * 设备重置
     */
    public static final int DEVICE_RESET = 0x0127;
    /**
     * 左耳单击
     */
    public static final int LEFT_EAR_ONE_CLICK = 0x0128;
    /**
     * 右耳单击
     */
    public static final int RIGHT_EAR_ONE_CLICK = 0x0129;
    /**
     * 左耳四击
     */
    public static final int LEFT_EAR_FOUR_CLICK = 0x012A;
    /**
     * 右耳四击
     */
    public static final int RIGHT_EAR_FOUR_CLICK = 0x012B;

    /**
     * 设备连接状态
     */
    public static final int DEVICE_CONNECTION_STATUS = 0x012E;
    /**
     * 空间音频
     */
    public static final int SPATIAL_AUDIO = 0x012C;

    /**
     * 低延迟模式
     */
    public static final int LOW_LATENCY_MODE = 0x012D;

    /**
     * BT MAC&Name
     */
    public static final int BT_MAC_AND_NAME = 0x0131;
    /**
     * 耳机佩戴状态
     */
    public static final int DEVICE_WEARING_STATUS = 0x012F;


    //耳机功能编号
    public static final int EARPHONE_CHARGING_BOX_POWER = 0;
    /**
     * The EARPHONE_* numbers are a separate, smaller numbering that starts at 0 for the charging
     * box. They are not derived from the 0x01xx IDs: EARPHONE_VOLUME_SYN is 3 while VOLUME_SYN is
     * 0x010A, so converting between the two needs an explicit table.
     */
    public static final int EARPHONE_LEFT_EAR_POWER = 1;
    public static final int EARPHONE_RIGHT_EAR_POWER = 2;
    public static final int EARPHONE_VOLUME_SYN = 3;
    public static final int EARPHONE_UP_NEXT_SYN = 4;
    public static final int EARPHONE_PLAY_PAUSE_SYN = 5;
    public static final int EARPHONE_NOISE_CONTROL_SYN = 6;
    public static final int EARPHONE_NOISE_SCENES_SYN = 7;
    public static final int EARPHONE_NOISE_SET_SYN = 8;
    public static final int EARPHONE_FIND_DEVICE = 9;
    public static final int EARPHONE_DISCONNECT_REMINDER_SYN = 10;
    public static final int EARPHONE_CONNECT_REMINDER_SYN = 11;
    public static final int EARPHONE_PHONE_DISCONNECT_REMINDER_SYN = 12;
    public static final int EARPHONE_PHONE_CONNECT_REMINDER_SYN = 13;
    public static final int EARPHONE_EQ_DATA_SYN = 14;
    public static final int EARPHONE_LEFT_EAR_TWO_CLICK = 15;
    public static final int EARPHONE_RIGHT_EAR_TWO_CLICK = 16;
    public static final int EARPHONE_LEFT_EAR_LONG_CLICK = 17;
    public static final int EARPHONE_RIGHT_EAR_LONG_CLICK = 18;
    public static final int EARPHONE_LEFT_EAR_THREE_CLICK = 19;
    public static final int EARPHONE_RIGHT_EAR_THREE_CLICK = 20;
    public static final int EARPHONE_RESET_BUTTON = 21;
    public static final int EARPHONE_IN_EAR_DETECTION = 22;
    public static final int EARPHONE_FIT_DETECTION = 23;
    /**
     * The numbering jumps here, leaving 24 and 25 without a constant.
     */
    public static final int EARPHONE_VOICE_ASSISTANT = 26;
    /**
     * No constant exists for 27 to 33.
     */
    public static final int EARPHONE_DEVICE_RESET = 34;
    /**
     * No constant exists for 35 to 40.
     */
    public static final int EARPHONE_LEFT_EAR_ONE_CLICK = 41;
    public static final int EARPHONE_RIGHT_EAR_ONE_CLICK = 42;
    public static final int EARPHONE_LEFT_EAR_FOUR_CLICK = 43;
    public static final int EARPHONE_RIGHT_EAR_FOUR_CLICK = 44;
    public static final int EARPHONE_SPATIAL_AUDIO = 45;
    /**
     * From here the order no longer follows the 0x01xx IDs. TRANSPARENT_SCENES_SYN sits early at
     * 0x010F but gets 46, after spatial audio.
     */
    public static final int EARPHONE_TRANSPARENT_SCENES_SYN = 46;
    public static final int EARPHONE_LOW_LATENCY_MODE = 47;
    /**
     * No EARPHONE_* number exists for FUNCTION_LIST, TIME_SYN, DEVICE_VERSION, DEVICE_MAC,
     * USER_INFO_SYN, EQ_SWITCH_SYN, BT_MAC_AND_NAME or DEVICE_WEARING_STATUS.
     */
    public static final int EARPHONE_DEVICE_CONNECTION_STATUS = 48;


    /**
     * Tap-action codes run from 0 to 4 with no gaps, so a value can be range-checked as 0 <= code
     * <= 4. Like the other IntDefs here, this one is enforced only by lint.
     */
    @IntDef({TypeClick.TYPE_CLICK_UP, TypeClick.TYPE_CLICK_NEXT, TypeClick.TYPE_CLICK_PLAY_PAUSE, TypeClick.TYPE_CLICK_NULL, TypeClick.TYPE_CLICK_VOICE_ASSISTANT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeClick {
        public static final int TYPE_CLICK_NULL = 0X00;//无功能
        public static final int TYPE_CLICK_UP = 0X01;//上一首功能
        public static final int TYPE_CLICK_NEXT = 0X02;//下一首功能
        public static final int TYPE_CLICK_PLAY_PAUSE = 0X03;//播放/暂停功能
        public static final int TYPE_CLICK_VOICE_ASSISTANT = 0X04;//语音助手功能
    }

    /**
     * Answers from the function list SPEarphone holds at call time. It passes that list and cmd to
     * ZalvotiaCmdConfig.getSupportFunction and returns that result unchanged.
     */
    public static boolean getSupportFunction(@EarphoneCmdConfig.FunctionId int cmd) {
        try {
            // When SPEarphone.getInstance() yields null, the library is not called and control
            // falls through to the final false.
            if (SPEarphone.getInstance() != null) {
                return ZalvotiaCmdConfig.getSupportFunction(SPEarphone.getInstance().getFunctionList(), cmd);
            }
        } catch (Exception e) {
            // An exception from reading the stored list or from the library check is only printed.
            // The caller cannot tell such a failure from an unsupported function.
            e.printStackTrace();
        }
        // Reached for a missing SPEarphone instance or a caught exception.
        return false;
    }


}
