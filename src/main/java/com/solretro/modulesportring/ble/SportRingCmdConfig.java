/*
 * Holds constant tables for the ring (function IDs, message app IDs, status codes, firmware update
 * types and QR code types) and answers whether the device supports a given function.
 * getSupportFunction loads a support map from SPSportRing into the static cache sWatchSupportList.
 * It does this on the first call and again whenever REFRESH_SUPPORT_FUNCTION is set back to true,
 * and answers from that cache in between. The nested annotation types are source-only IntDef
 * groups, so at runtime their members are plain int constants that lint checks only at annotated
 * call sites. sHealthMonitoringFunctionList is a fixed grouping of eleven of the function IDs.
 */
package com.solretro.modulesportring.ble;

import androidx.annotation.IntDef;

import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.modulebase.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state: every field and method is static and the rest are nested types, so the
 * class is used without creating an instance.
 */
public class SportRingCmdConfig {

    /**
     * Built with an instance-initializer block on an anonymous ArrayList subclass, so the eleven
     * IDs are added once when the class loads. The field is public, non-final and mutable, so it
     * is one list shared by every caller.
     */
    public static List<Integer> sHealthMonitoringFunctionList = new ArrayList<Integer>() {
        {
            add(WatchFunctionId.WATCH_TIMING_HEART);
            add(WatchFunctionId.WATCH_DRINK_WATER);
            add(WatchFunctionId.WATCH_SEDENTARY);
            add(WatchFunctionId.WATCH_TIMING_TEMP);
            add(WatchFunctionId.WATCH_BLOOD_SUGAR_MONITORING);
            add(WatchFunctionId.WATCH_PRESSURE_MONITORING);
            add(WatchFunctionId.WATCH_BLOOD_OXYGEN_MONITORING);
            add(WatchFunctionId.WATCH_BLOOD_PRESSURE_CALIBRATION);
            add(WatchFunctionId.WATCH_MICROCIRCULATION_MONITORING);
            add(WatchFunctionId.WATCH_HRV_MONITORING);
            add(WatchFunctionId.WATCH_FATIGUE_MONITORING);
        }
    };
    /**
     * Cache from function ID to supported flag. Only getSupportFunction fills it, and it stays
     * null until the first load from SPSportRing.
     */
    private static Map<Integer, Boolean> sWatchSupportList;
    /**
     * While true, the next getSupportFunction call reloads sWatchSupportList before answering and
     * then clears this flag. Setting it to true again from outside forces one more reload.
     */
    public static boolean REFRESH_SUPPORT_FUNCTION = true;



    /**
     * Plain String constants, so callers must compare them with equals rather than ==.
     */
    public static final String UPDATE_MODE_OTA = "OTA";
    public static final String UPDATE_MODE_DIAL = "DIAL";
    public static final String UPDATE_IC_CODE = "IC_CODE";
    public static final String UPDATE_IC_TYPE = "IC_TYPE";

    /**
     * Returns whether the cached map marks functionDef as supported; an absent key or a false
     * value gives false. For example, with a map of {14=true, 16=false}, 14 gives true while 16
     * and 53 give false. It returns true instead when SPSportRing has no instance or when any
     * exception is thrown, so an unknown state counts as supported.
     */
    public static boolean getSupportFunction(int functionDef) {
        try {
            // Fast path that answers from the cache without touching SPSportRing. If the cache was
            // never loaded it is null, get throws NullPointerException, and the catch below turns
            // the result into true.
            if (!REFRESH_SUPPORT_FUNCTION) {
                Boolean aBoolean;
                return (aBoolean = sWatchSupportList.get(functionDef)) != null && aBoolean;
            } else if (null != SPSportRing.getInstance()) {
                // The flag is cleared before the load. If getWatchSupportList throws, later calls
                // therefore take the fast path with whatever map is cached instead of retrying the
                // load.
                REFRESH_SUPPORT_FUNCTION = false;
                // Replaces the whole cache with the map from SPSportRing. If that map is null, the
                // get on the next line throws, and the catch makes the answer true.
                sWatchSupportList = SPSportRing.getInstance().getWatchSupportList();
                Boolean aBoolean;
                return (aBoolean = sWatchSupportList.get(functionDef)) != null && aBoolean;
            } else {
                // With no instance the flag stays true, so the next call tries the load again, and
                // this call falls through to the default.
                L.i("SPSportRing未初始化");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when SPSportRing has no instance or an exception was caught.
        return true;
    }

    // ---------------------------电话本操作类型---------------------------
    public static final int WATCH_PHONE_BOOK_OPERATE_TYPE_ALL = 0;//清空所有电话本
    public static final int WATCH_PHONE_BOOK_OPERATE_TYPE_WRITE = 1;//同步所有电话本数据

    // ---------------------------功能ID---------------------------
    @IntDef({
            // Source-retained IntDef, so it exists only for lint and the constants below are plain
            // ints at runtime. Each value from 0 through 68 is used exactly once, but declaration
            // order does not follow the numbers: WATCH_SEDENTARY is 2 while WATCH_BACK_LIGHT is 1,
            // and WATCH_DRINK_WATER is 16 while WATCH_WEARING_METHOD is 15. Find a value by name,
            // never by its position in the list.
            WatchFunctionId.WATCH_STEP_TARGET,
            WatchFunctionId.WATCH_SEDENTARY,
            WatchFunctionId.WATCH_BACK_LIGHT,
            WatchFunctionId.WATCH_DISTURB,
            WatchFunctionId.WATCH_SHAKE,
            WatchFunctionId.WATCH_HAND_LIGHT,
            WatchFunctionId.WATCH_HOUR_SYSTEM,
            WatchFunctionId.WATCH_LANGUAGE,
            WatchFunctionId.WATCH_ALARM,
            WatchFunctionId.WATCH_METRIC,
            WatchFunctionId.WATCH_WEATHER_UNIT,
            WatchFunctionId.WATCH_FIND_PHONE,
            WatchFunctionId.WATCH_MESSAGE_PUSH,
            WatchFunctionId.WATCH_ANTI_LOST,
            WatchFunctionId.WATCH_TIMING_HEART,
            WatchFunctionId.WATCH_DRINK_WATER,
            WatchFunctionId.WATCH_WEARING_METHOD,
            WatchFunctionId.WATCH_DIAL_SET,
            WatchFunctionId.WATCH_FIND_WATCH,
            WatchFunctionId.WATCH_RESET,
            WatchFunctionId.WATCH_HANG_UP_PHONE,
            WatchFunctionId.WATCH_NFC_SWITCH,
            WatchFunctionId.WATCH_CARD_TYPE,
            WatchFunctionId.WATCH_CARD_INFO,
            WatchFunctionId.WATCH_SOS,
            WatchFunctionId.WATCH_RESET_PASSWORD,
            WatchFunctionId.WATCH_BROADCAST_SWITCH,
            WatchFunctionId.WATCH_MENSTRUAL_PERIOD,
            WatchFunctionId.WATCH_MOSQUITO_REPELLENT,
            WatchFunctionId.WATCH_WEIGHT_DATA,
            WatchFunctionId.WATCH_TARGET_WEIGHT,
            WatchFunctionId.WATCH_WEIGHING_REMINDER,
            WatchFunctionId.WATCH_PUSH_MESSAGE,
            WatchFunctionId.WATCH_PUSH_MUSIC,
            WatchFunctionId.WATCH_WEATHER_NOW,
            WatchFunctionId.WATCH_WEATHER_FORECAST,
            WatchFunctionId.WATCH_BLOOD_OXYGEN_DATA,
            WatchFunctionId.WATCH_BLOOD_PRESSURE_DATA,
            WatchFunctionId.WATCH_HEART_DATA,

            WatchFunctionId.WATCH_DAILY_DATA,

            WatchFunctionId.WATCH_SPORT_DATA_RECORD,

            WatchFunctionId.WATCH_PHONE_BOOK,
            WatchFunctionId.WATCH_BLOOD_SUGAR_DATA,
            WatchFunctionId.WATCH_TEMP_DATA,
            WatchFunctionId.WATCH_CAMERA_CONTROL,
            WatchFunctionId.WATCH_TIMING_TEMP,
            WatchFunctionId.WATCH_SPORT_SET,
            WatchFunctionId.WATCH_NOW_DATA,
            WatchFunctionId.WATCH_QR_CODE_CARD_BAG,
            WatchFunctionId.WATCH_CUSTOMIZE_DIAL,
            WatchFunctionId.WATCH_BT_INFO,
            WatchFunctionId.WATCH_BLOOD_SUGAR_MONITORING,
            WatchFunctionId.WATCH_BLOOD_SUGAR_CALIBRATION,
            WatchFunctionId.WATCH_MEASURE_HEART_RATE,
            WatchFunctionId.WATCH_NAVIGATION_PUSH,
            WatchFunctionId.WATCH_PRESSURE_MONITORING,
            WatchFunctionId.WATCH_BLOOD_OXYGEN_MONITORING,
            WatchFunctionId.WATCH_BLOOD_PRESSURE_CALIBRATION,
            WatchFunctionId.WATCH_PRESSURE_DATA,
            WatchFunctionId.WATCH_FATIGUE_DATA,
            WatchFunctionId.WATCH_MICROCIRCULATION_DATA,
            WatchFunctionId.WATCH_HRV_DATA,
            WatchFunctionId.WATCH_MICROCIRCULATION_MONITORING,
            WatchFunctionId.WATCH_HRV_MONITORING,
            WatchFunctionId.WATCH_FATIGUE_MONITORING,
            WatchFunctionId.WATCH_BLOOD_PRESSURE_MONITORING,
            WatchFunctionId.WATCH_ONCE_ALL_MONITORING,
            WatchFunctionId.WATCH_SINGLE_ITEM_MONITORING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WatchFunctionId {
        /**
         * 设置为每日步数目标
         */
        int WATCH_STEP_TARGET = 0;
        /**
         * 设置久坐提醒相关信息
         */
        int WATCH_SEDENTARY = 2;
        /**
         * 设置亮屏时长
         */
        int WATCH_BACK_LIGHT = 1;
        /**
         * 设置勿扰模式
         */
        int WATCH_DISTURB = 3;
        /**
         * 设置震动强度
         */
        int WATCH_SHAKE = 4;
        /**
         * 手腕亮屏
         */
        int WATCH_HAND_LIGHT = 5;
        /**
         * 时间制
         */
        int WATCH_HOUR_SYSTEM = 6;
        /**
         * 语言
         */
        int WATCH_LANGUAGE = 7;
        /**
         * 闹钟
         */
        int WATCH_ALARM = 8;
        /**
         * 单位制
         */
        int WATCH_METRIC = 9;
        /**
         * 设置天气单位
         */
        int WATCH_WEATHER_UNIT = 10;
        /**
         * 查找手机
         */
        int WATCH_FIND_PHONE = 11;
        /**
         * 设置通知（消息推送）
         */
        int WATCH_MESSAGE_PUSH = 12;
        /**
         * 设置防遗记功能
         */
        int WATCH_ANTI_LOST = 13;
        /**
         * 设置定时心率测试
         */
        int WATCH_TIMING_HEART = 14;
        /**
         * 设置定时饮水
         */
        int WATCH_DRINK_WATER = 16;
        /**
         * 抬腕佩戴方式
         */
        int WATCH_WEARING_METHOD = 15;
        /**
         * 设置表盘风格
         */
        int WATCH_DIAL_SET = 18;

        /**
         * 查找手表
         */
        int WATCH_FIND_WATCH = 17;

        /**
         * 设置恢复出厂设置（重启）
         */
        int WATCH_RESET = 19;

        /**
         * 来电-挂断电话
         */
        int WATCH_HANG_UP_PHONE = 20;
        /**
         * NFC 开关
         */
        int WATCH_NFC_SWITCH = 21;
        /**
         * 卡片类型
         */
        int WATCH_CARD_TYPE = 22;
        /**
         * 卡片管理，用来设置卡片列表
         */
        int WATCH_CARD_INFO = 23;
        /**
         * SOS
         */
        int WATCH_SOS = 24;
        /**
         * 重置密码
         */
        int WATCH_RESET_PASSWORD = 25;
        /**
         * 广播开关
         */
        int WATCH_BROADCAST_SWITCH = 26;
        /**
         * 经期模式
         */
        int WATCH_MENSTRUAL_PERIOD = 27;

        //------------------------------------------------------
        /**
         * 蚊虫驱逐
         */
        int WATCH_MOSQUITO_REPELLENT = 28;

        /**
         * 发送体脂称特定的心率包信息
         */
        int WATCH_WEIGHT_DATA = 29;

        //------------------------------------------------------
        /**
         * 设置目标体重包
         */
        int WATCH_TARGET_WEIGHT = 30;
        /**
         * 体重提醒
         */
        int WATCH_WEIGHING_REMINDER = 31;
        /**
         * 推送信息
         */
        int WATCH_PUSH_MESSAGE = 32;
        /**
         * 推送音乐
         */
        int WATCH_PUSH_MUSIC = 33;
        /**
         * 天气-当前
         */
        int WATCH_WEATHER_NOW = 34;
        /**
         * 天气-预测
         */
        int WATCH_WEATHER_FORECAST = 35;


        /**
         * 实时心率数据和最大最小心率
         */
        int WATCH_HEART_DATA = 36;
        /**
         * 血压数据
         */
        int WATCH_BLOOD_PRESSURE_DATA = 37;
        /**
         * 血氧数据
         */
        int WATCH_BLOOD_OXYGEN_DATA = 38;
        /**
         * 总步数,总睡眠,总热量
         */
        int WATCH_DAILY_DATA = 39;
        /**
         * 睡眠
         */
        int WATCH_SLEEP_DATA = 40;
        /**
         * 运动&户外运动数据
         */
        int WATCH_SPORT_DATA_RECORD = 41;
        /**
         * 联系人
         */
        int WATCH_PHONE_BOOK = 42;
        /**
         * 实时血糖数据
         */
        int WATCH_BLOOD_SUGAR_DATA = 43;
        /**
         * 实时体温数据
         */
        int WATCH_TEMP_DATA = 44;
        /**
         * 相机拍照
         */
        int WATCH_CAMERA_CONTROL = 45;
        /**
         * 实时体温开关
         */
        int WATCH_TIMING_TEMP = 46;
        /**
         * 运动功能设置
         */
        int WATCH_SPORT_SET = 47;

        /**
         * 固定监测项实时数据上传
         */
        int WATCH_NOW_DATA = 48;
        /**
         * 二维码名片包
         */
        int WATCH_QR_CODE_CARD_BAG = 49;
        /**
         * 自定义表盘
         */
        int WATCH_CUSTOMIZE_DIAL = 50;
        /**
         * 蓝牙信息
         */
        int WATCH_BT_INFO = 51;
        /**
         * 血糖校准值设置和获取
         */
        int WATCH_BLOOD_SUGAR_CALIBRATION = 52;
        /**
         * 血糖监测设置
         */
        int WATCH_BLOOD_SUGAR_MONITORING = 53;
        /**
         * 立即测量功能
         */
        int WATCH_MEASURE_HEART_RATE = 54;
        /**
         * 导航推送
         */
        int WATCH_NAVIGATION_PUSH = 55;
        /**
         * 压力监测设置
         */
        int WATCH_PRESSURE_MONITORING = 56;
        /**
         * 血氧监测设置
         */
        int WATCH_BLOOD_OXYGEN_MONITORING = 57;
        /**
         * 血压校准值
         */
        int WATCH_BLOOD_PRESSURE_CALIBRATION = 58;
        /**
         * 实时压力数据
         */
        int WATCH_PRESSURE_DATA = 59;
        /**
         * 实时疲劳值数据
         */
        int WATCH_FATIGUE_DATA = 60;
        /**
         * 实时微循环数据
         */
        int WATCH_MICROCIRCULATION_DATA = 61;
        /**
         * 实时HRV数据
         */
        int WATCH_HRV_DATA = 62;
        /**
         * 定时微循环监测开关
         */
        int WATCH_MICROCIRCULATION_MONITORING = 63;
        /**
         * 定时HRV监测开关
         */
        int WATCH_HRV_MONITORING = 64;
        /**
         * 定时疲劳值监测开关
         */
        int WATCH_FATIGUE_MONITORING = 65;
        /**
         * 血压监测设置
         */
        int WATCH_BLOOD_PRESSURE_MONITORING = 66;
        /**
         * 一次性健康检测
         */
        int WATCH_ONCE_ALL_MONITORING = 67;
        /**
         * 单项健康检测
         */
        int WATCH_SINGLE_ITEM_MONITORING = 68;

    }


    // ---------------------------消息推送中App ID 清单---------------------------
    @IntDef({
            // Same source-only pattern as the function IDs: values 0 through 22 each appear once.
            // The declared order is not the numeric order: Telegram is 17, while Between and Naver
            // Cafe, declared before it, are 18 and 19.
            MessageAppId.MESSAGE_CALL_APP_ID,
            MessageAppId.MESSAGE_MESSAGE_APP_ID,
            MessageAppId.MESSAGE_MAIL_APP_ID,
            MessageAppId.MESSAGE_SKYPE_APP_ID,
            MessageAppId.MESSAGE_FACEBOOK_APP_ID,
            MessageAppId.MESSAGE_WHATSAPP_APP_ID,
            MessageAppId.MESSAGE_LINE_APP_ID,
            MessageAppId.MESSAGE_INSTAGRAM_APP_ID,
            MessageAppId.MESSAGE_KAKAOTALK_APP_ID,
            MessageAppId.MESSAGE_GMAIL_APP_ID,
            MessageAppId.MESSAGE_TWITTER_APP_ID,
            MessageAppId.MESSAGE_LINKEDIN_APP_ID,
            MessageAppId.MESSAGE_WEIBO_APP_ID,
            MessageAppId.MESSAGE_QQ_APP_ID,
            MessageAppId.MESSAGE_WECHAT_APP_ID,
            MessageAppId.MESSAGE_BAND_APP_ID,
            MessageAppId.MESSAGE_BETWEEN_APP_ID,
            MessageAppId.MESSAGE_NAVERCAFE_APP_ID,
            MessageAppId.MESSAGE_TELEGRAM_APP_ID,
            MessageAppId.MESSAGE_YOUTUBE_APP_ID,
            MessageAppId.MESSAGE_NET_FLIX_APP_ID,
            MessageAppId.MESSAGE_ENTERPRISE_WECHAT_APP_ID,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageAppId {
        int MESSAGE_OTHER_APP_ID = 0;
        //电话
        int MESSAGE_CALL_APP_ID = 1;
        //短信息
        int MESSAGE_MESSAGE_APP_ID = 2;
        //邮件
        int MESSAGE_MAIL_APP_ID = 3;
        //Skype
        int MESSAGE_SKYPE_APP_ID = 4;
        //Facebook
        int MESSAGE_FACEBOOK_APP_ID = 5;
        //WhatsApp
        int MESSAGE_WHATSAPP_APP_ID = 6;
        //LINE
        int MESSAGE_LINE_APP_ID = 7;
        //Instagram
        int MESSAGE_INSTAGRAM_APP_ID = 8;
        //KakaoTalk
        int MESSAGE_KAKAOTALK_APP_ID = 9;
        //Gmail
        int MESSAGE_GMAIL_APP_ID = 10;
        //Twitter
        int MESSAGE_TWITTER_APP_ID = 11;
        //Linkedin
        int MESSAGE_LINKEDIN_APP_ID = 12;
        //Weibo
        int MESSAGE_WEIBO_APP_ID = 13;
        //QQ
        int MESSAGE_QQ_APP_ID = 14;
        //Wechat
        int MESSAGE_WECHAT_APP_ID = 15;
        //Band
        int MESSAGE_BAND_APP_ID = 16;
        //Between
        int MESSAGE_BETWEEN_APP_ID = 18;
        //Naver Cafe
        int MESSAGE_NAVERCAFE_APP_ID = 19;
        //Telegram
        int MESSAGE_TELEGRAM_APP_ID = 17;
        //Youtube
        int MESSAGE_YOUTUBE_APP_ID = 20;
        //Netflix
        int MESSAGE_NET_FLIX_APP_ID = 21;
        //企业微信
        int MESSAGE_ENTERPRISE_WECHAT_APP_ID = 22;

    }

    /**
     * 状态码
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Values 0 through 7 are each used once. By the notes below, only STATUS_OK (0) allows
            // an operation, so a check for whether to proceed reduces to a comparison with
            // STATUS_OK.
            StatusCode.STATUS_OK,
            StatusCode.STATUS_ERR,
            StatusCode.STATUS_OTA,
            StatusCode.STATUS_FILE,
            StatusCode.STATUS_CHARGE,
            StatusCode.STATUS_LOW_POWER,
            StatusCode.STATUS_SPORTS,
            StatusCode.STATUS_CALL,
    })
    public @interface StatusCode {
        int STATUS_OK = 0;/*当前场景可以正常执行下发操作。*/
        int STATUS_ERR = 1;/*当前场景正常，设备出现异常。*/
        int STATUS_OTA = 2;/*当前场景固件升级模式，不可操作设备数据。*/
        int STATUS_FILE = 3;/*当前场景文件传输，不可操作设备数据。*/
        int STATUS_CHARGE = 4;/*当前场景充电模式，设备不可用。*/
        int STATUS_LOW_POWER = 5;/*外设电量低，不可进行设备操作*/
        int STATUS_CALL = 7;/*外设在通话状态, 不可进行设备操作*/
        int STATUS_SPORTS = 6;/*外设在运动状态, 不可进行设备操作*/
    }

    /**
     * OTA 升级固件类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // The four firmware types use fixed codes that are neither contiguous nor ordered.
            // Compare against the named constants, never against a numeric range.
            OTAType.OTA_MCU1,
            OTAType.OTA_MCU2,
            OTAType.OTA_BLE,
            OTAType.OTA_DIAL
    })
    public @interface OTAType {
        int OTA_MCU1 = 0X11;
        int OTA_MCU2 = 0X12;
        int OTA_BLE = 0X21;
        int OTA_DIAL = 0X03;
    }

    //-------------------二维码名片包：---------------------

    /**
     * 二维码类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Values run 1 through 4 with no 0, so a zero-initialized int field does not hold a
            // valid QR code type.
            QrCodeType.QRCODE_TYPE_WECHAT,
            QrCodeType.QRCODE_TYPE_ZFB,
            QrCodeType.QRCODE_TYPE_PAYPAL,
            QrCodeType.QRCODE_TYPE_OTHER,
    })
    public @interface QrCodeType {
        int QRCODE_TYPE_WECHAT = 1;//微信
        int QRCODE_TYPE_ZFB = 2;//支付宝
        int QRCODE_TYPE_PAYPAL = 3;//paypal
        int QRCODE_TYPE_OTHER = 4;//其它

    }

}
