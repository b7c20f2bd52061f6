package com.solretro.modulechargingcase.ble;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import com.solretro.modulechargingcase.utils.SPCharging;
import com.normevik.modulebase.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * Shared protocol constants for the charging case, plus a lookup of which functions the connected
 * device reports as supported.
 */
public class ChargingCaseCmdConfig {

    /**
     * These annotations exist only at source level. Nothing checks at runtime that a received
     * status code falls in this set.
     */
    @IntDef({StatusCode.STATUS_OK, StatusCode.STATUS_ERR, StatusCode.STATUS_OTA, StatusCode.STATUS_FILE
            , StatusCode.STATUS_CHARGE, StatusCode.STATUS_LOW_POWER, StatusCode.STATUS_SPORTS, StatusCode.STATUS_CALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
        //成功 - success
        int STATUS_OK = 0;
        //错误 - error
        int STATUS_ERR = 1;
        //在OTA升级模式不能使用该功能 - This function cannot be used in OTA upgrade mode
        int STATUS_OTA = 2;
        //设备内存已满 - The device memory is full
        int STATUS_FILE = 3;
        //充电中 - Charging
        int STATUS_CHARGE = 4;
        //低电量 - low battery
        int STATUS_LOW_POWER = 5;
        //运动中 - Exercising
        int STATUS_SPORTS = 6;
        //通话中 - On call
        int STATUS_CALL = 7;
    }

    /**
     * The first two vendor ids are large, specific numbers, while the rest run from 2 to 8.
     * Compare them by constant, never by range.
     */
    @IntDef({IcType.JL, IcType.ZK, IcType.BK, IcType.NC, IcType.TI, IcType.DA, IcType.RK, IcType.HD, IcType.FRK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IcType {
        //杰理 - Jieli
        int JL = 19020;
        //中科蓝讯 - Zhongke Blue News
        int ZK = 23116;
        //藕新 - Lotus
        int BK = 2;
        //纽创芯联 - Newcreation Joint Venture
        int NC = 3;
        //泰凌 - tailing
        int TI = 4;
        //DA
        int DA = 5;
        //RK
        int RK = 6;
        //杭德 - Hangde
        int HD = 7;
        //方案 - plan
        int FRK = 8;
    }

    /**
     * The declaration order is 0x03, 0x21, 0x11, 0x12, not ascending. Match by value, e.g. against
     * the type passed to onCallbackUpdateStatus.
     */
    @IntDef({OTAType.OTA_DIAL, OTAType.OTA_BLE, OTAType.OTA_MCU1, OTAType.OTA_MCU2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OTAType {
        //表盘更新 - Dial update
        int OTA_DIAL = 0x3;
        //蓝牙更新 - Bluetooth update
        int OTA_BLE = 0x21;
        //MCU固件1 - mcu firmware 1
        int OTA_MCU1 = 0x11;
        //MCU固件2 - MCU firmware 2
        int OTA_MCU2 = 0x12;
    }


    /**
     * 操作类型  0:写命令 ， 0x10:查询命令   0x20：添加/设置命令   0x30：命令批量删除
     * Operation type 0: write command, 0x10: query command 0x20: add/set command 0x30: command batch delete
     * 如果有使用00，进行判断的时候一定要&(与) &(与)
     * If you use 00, you must use &(AND) &(AND) when making judgments.
     */
    public static final int CMD_TYPE_WRITE = 0x00;
    /**
     * All four types sit in the high nibble. Masking a command byte with 0x30 always yields
     * exactly one of 0x00, 0x10, 0x20 or 0x30.
     */
    public static final int CMD_TYPE_READ = 0x10;
    public static final int CMD_TYPE_ADD = 0x20;
    public static final int CMD_TYPE_DELETE = 0x30;


    public static final String UPDATE_MODE_OTA = "OTA";
    public static final String UPDATE_MODE_DIAL = "DIAL";
    //UPDATE_IC_TYPE
    public static final String UPDATE_IC_TYPE = "IC_TYPE";
    //UPDATE_IC_CODE
    public static final String UPDATE_IC_CODE = "IC_CODE";
    /**
     * 通讯录操作类型 - Address book operation type
     * 0:整包数据 - Whole pack of data
     * 1:写入分包 - Write subpackage
     */
    public static final int WATCH_PHONE_BOOK_OPERATE_TYPE_ALL = 0;
    /**
     * A phone book write is either the whole payload (0) or one piece of a payload split into
     * parts (1).
     */
    public static final int WATCH_PHONE_BOOK_OPERATE_TYPE_WRITE = 1;

    /**
     * getSupportFunction uses these ids directly as indexes into the stored support list, so each
     * value must stay stable and unique.
     */
    @IntDef({WatchFunctionId.WATCH_STEP_TARGET,
            WatchFunctionId.WATCH_SEDENTARY, WatchFunctionId.WATCH_DISTURB,
            WatchFunctionId.WATCH_SHAKE, WatchFunctionId.WATCH_HAND_LIGHT, WatchFunctionId.WATCH_HOUR_SYSTEM,
            WatchFunctionId.WATCH_LANGUAGE, WatchFunctionId.WATCH_BACK_LIGHT, WatchFunctionId.WATCH_METRIC, WatchFunctionId.WATCH_WEATHER_UNIT, WatchFunctionId.WATCH_TIMING_HEART,
            WatchFunctionId.WATCH_WEARING_METHOD, WatchFunctionId.WATCH_DRINK_WATER, WatchFunctionId.WATCH_FIND_WATCH, WatchFunctionId.WATCH_DIAL_SET, WatchFunctionId.WATCH_RESET,
            WatchFunctionId.WATCH_HANG_UP_PHONE, WatchFunctionId.WATCH_NFC_SWITCH, WatchFunctionId.WATCH_CARD_TYPE, WatchFunctionId.WATCH_CARD_INFO, WatchFunctionId.WATCH_SOS,
            WatchFunctionId.WATCH_RESET_PASSWORD, WatchFunctionId.WATCH_BROADCAST_SWITCH, WatchFunctionId.WATCH_MENSTRUAL_PERIOD, WatchFunctionId.WATCH_MOSQUITO_REPELLENT
            , WatchFunctionId.WATCH_WEIGHT_DATA, WatchFunctionId.WATCH_TARGET_WEIGHT, WatchFunctionId.WATCH_WEIGHING_REMINDER, WatchFunctionId.WATCH_PUSH_MESSAGE
            , WatchFunctionId.WATCH_PUSH_MUSIC, WatchFunctionId.WATCH_WEATHER_NOW, WatchFunctionId.WATCH_WEATHER_FORECAST, WatchFunctionId.WATCH_HEART_DATA, WatchFunctionId.WATCH_BLOOD_PRESSURE_DATA
            , WatchFunctionId.WATCH_BLOOD_OXYGEN_DATA, WatchFunctionId.WATCH_DAILY_DATA, WatchFunctionId.WATCH_SLEEP_DATA, WatchFunctionId.WATCH_SPORT_DATA_RECORD, WatchFunctionId.WATCH_PHONE_BOOK
            , WatchFunctionId.WATCH_BLOOD_SUGAR_DATA, WatchFunctionId.WATCH_TEMP_DATA, WatchFunctionId.WATCH_CAMERA_CONTROL, WatchFunctionId.WATCH_TIMING_TEMP,
            WatchFunctionId.WATCH_SPORT_SET, WatchFunctionId.WATCH_NOW_DATA,
            WatchFunctionId.WATCH_QR_CODE_CARD_BAG, WatchFunctionId.WATCH_CUSTOMIZE_DIAL, WatchFunctionId.WATCH_BT_INFO, WatchFunctionId.WATCH_BLOOD_SUGAR_CALIBRATION, WatchFunctionId.WATCH_BLOOD_SUGAR_MONITORING
            , WatchFunctionId.WATCH_MEASURE_HEART_RATE, WatchFunctionId.WATCH_NAVIGATION_PUSH, WatchFunctionId.WATCH_PHONE_BOOK
            , WatchFunctionId.WATCH_MODEL_SETTINGS, WatchFunctionId.WATCH_EQUALIZER_SETTINGS, WatchFunctionId.WATCH_BRIGHTNESS_SETTINGS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WatchFunctionId {
        int WATCH_STEP_TARGET = 0;                          //步数目标 - step target
        int WATCH_BACK_LIGHT = 1;                           //背光时间 - backlight time
        int WATCH_SEDENTARY = 2;                            //久坐 - sitting for a long time
        int WATCH_DISTURB = 3;                              //勿扰模式 - do not disturb mode
        int WATCH_SHAKE = 4;                                //震动强度 - vibration intensity
        int WATCH_HAND_LIGHT = 5;                           //抬腕亮屏/举手点亮 - raise wrist to light screen
        int WATCH_HOUR_SYSTEM = 6;                          //时制 - time system
        int WATCH_LANGUAGE = 7;                             //语言设置 - language settings
        int WATCH_ALARM = 8;                                //闹钟 - alarm clock
        int WATCH_METRIC = 9;                               //公英制 - Metric
        int WATCH_WEATHER_UNIT = 10;                        //天气单位 - weather unit
        int WATCH_FIND_PHONE = 11;                          //查找手机 - find phone
        int WATCH_MESSAGE_PUSH = 12;                        //信息推送开关 - News push switch
        int WATCH_ANTI_LOST = 13;                           //防丢器 - anti-loss device
        int WATCH_TIMING_HEART = 14;                        //定时心率 - Timed heart rate
        int WATCH_WEARING_METHOD = 15;                      //佩戴模式 - wearing mode
        int WATCH_DRINK_WATER = 16;                         //喝水提醒 - drink water reminder
        int WATCH_FIND_WATCH = 17;                          //查找手表 - find watch
        int WATCH_DIAL_SET = 18;                            //表盘设置 - dial setting
        int WATCH_RESET = 19;                               //恢复出厂设置 - reset to default settings
        int WATCH_HANG_UP_PHONE = 20;                       //挂断电话 - hang up the phone
        int WATCH_NFC_SWITCH = 21;                          //NFC开关 - NFC switch
        int WATCH_CARD_TYPE = 22;                           //卡类型 - card type
        int WATCH_CARD_INFO = 23;                           //卡信息 - card information
        int WATCH_SOS = 24;                                 //SOS - SOS
        int WATCH_RESET_PASSWORD = 25;                      //重置密码 - reset password
        int WATCH_BROADCAST_SWITCH = 26;                    //抑制tx功率 - suppress tx power
        int WATCH_MENSTRUAL_PERIOD = 27;                    //女性经期 - female menstrual period
        int WATCH_MOSQUITO_REPELLENT = 28;                  //灭蚊器设置 - Mosquito Killer Settings
        int WATCH_WEIGHT_DATA = 29;                         //称重数据上传 - weighing data upload
        int WATCH_TARGET_WEIGHT = 30;                       //体重目标 - weight target
        int WATCH_WEIGHING_REMINDER = 31;                   //称重提醒 - weighing reminder
        int WATCH_PUSH_MESSAGE = 32;                        //消息推送 - message push
        int WATCH_PUSH_MUSIC = 33;                          //音乐推送 - Music push
        int WATCH_WEATHER_NOW = 34;                         //天气实况 - Weather Live
        int WATCH_WEATHER_FORECAST = 35;                    //天气预报 - Weather Forecast
        int WATCH_HEART_DATA = 36;                          //心率数据 - heart rate data
        int WATCH_BLOOD_PRESSURE_DATA = 37;                 //血压数据 - blood pressure data
        int WATCH_BLOOD_OXYGEN_DATA = 38;                   //血氧数据 - blood oxygen data
        int WATCH_DAILY_DATA = 39;                          //日常数据 - Daily data
        int WATCH_SLEEP_DATA = 40;                          //睡眠数据 - Sleep data
        int WATCH_SPORT_DATA_RECORD = 41;                   //运动记录数据 - Exercise recording data
        int WATCH_PHONE_BOOK = 42;                          //通讯录 - Address book
        int WATCH_BLOOD_SUGAR_DATA = 43;                    //血糖数据 - blood sugar data
        int WATCH_TEMP_DATA = 44;                           //体温数据 - body temperature data
        int WATCH_CAMERA_CONTROL = 45;                      //相机控制 - Camera Control
        int WATCH_TIMING_TEMP = 46;                         //定时温度测量 - timed temperature measurement
        int WATCH_SPORT_SET = 47;                           //运动设置 - Exercise settings

        // Ids 56 to 68 are unassigned, and the next ids are 69 to 71. A support list needs at
        // least 72 entries before those three are read from it.
        int WATCH_NOW_DATA = 48;                            //实时各项数据 - Real-time data
        int WATCH_QR_CODE_CARD_BAG = 49;                    //二维码名片夹 - QR code business card folder
        int WATCH_CUSTOMIZE_DIAL = 50;                      //自定义表盘 - customize dial
        int WATCH_BT_INFO = 51;                             //蓝牙设置 - Bluetooth settings
        int WATCH_BLOOD_SUGAR_CALIBRATION = 52;             //血糖校准 - blood sugar calibration
        int WATCH_BLOOD_SUGAR_MONITORING = 53;              //血糖监测 - blood sugar monitoring
        int WATCH_MEASURE_HEART_RATE = 54;                  //即测心率 - instant heart rate measurement
        int WATCH_NAVIGATION_PUSH = 55;                     //导航推送 - navigation push
        // Declared out of numeric order; 69 is WATCH_BRIGHTNESS_SETTINGS, below.
        int WATCH_MODEL_SETTINGS = 70;                     //模式设置 - Mode settings
        int WATCH_EQUALIZER_SETTINGS = 71;                  //EQ均衡器设置 - EQ equalizer setting
        int WATCH_BRIGHTNESS_SETTINGS = 69;                  //亮度设置 - Brightness setting
    }

    /**
     * Returns false only when the stored list has an entry at this index and that entry is null or
     * false. Every other case returns true: no SPCharging instance, a null list, an index past the
     * end, or any other exception. For example, a 50-entry list makes id 54 report supported.
     */
    @SuppressLint("WrongConstant")
    public static boolean getSupportFunction(@ChargingCaseCmdConfig.WatchFunctionId int id) {
        try {
            if (SPCharging.getInstance() != null) {
                Map<Integer, Boolean> supportList = SPCharging.getInstance().getSupportList();
                // For example, WATCH_EQUALIZER_SETTINGS reads position 71.
                Boolean aBoolean = supportList.get(id);
                return !supportList.containsKey(id) || (aBoolean != null && aBoolean);
            } else {
                L.i("SPCharging未初始化");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //默认返回true - returns true by default
        return true;
    }

    /**
     * 应用相关的枚举 - Application-related enumerations
     */
    @IntDef({MessageAppId.MESSAGE_OTHER_APP_ID, MessageAppId.MESSAGE_CALL_APP_ID, MessageAppId.MESSAGE_MESSAGE_APP_ID
            , MessageAppId.MESSAGE_MAIL_APP_ID, MessageAppId.MESSAGE_SKYPE_APP_ID, MessageAppId.MESSAGE_FACEBOOK_APP_ID
            , MessageAppId.MESSAGE_WHATSAPP_APP_ID, MessageAppId.MESSAGE_LINE_APP_ID, MessageAppId.MESSAGE_INSTAGRAM_APP_ID
            , MessageAppId.MESSAGE_KAKAOTALK_APP_ID, MessageAppId.MESSAGE_GMAIL_APP_ID, MessageAppId.MESSAGE_TWITTER_APP_ID
            , MessageAppId.MESSAGE_LINKEDIN_APP_ID, MessageAppId.MESSAGE_WEIBO_APP_ID, MessageAppId.MESSAGE_QQ_APP_ID
            , MessageAppId.MESSAGE_WECHAT_APP_ID, MessageAppId.MESSAGE_BAND_APP_ID, MessageAppId.MESSAGE_TELEGRAM_APP_ID
            , MessageAppId.MESSAGE_BETWEEN_APP_ID, MessageAppId.MESSAGE_NAVERCAFE_APP_ID, MessageAppId.MESSAGE_YOUTUBE_APP_ID
            , MessageAppId.MESSAGE_NET_FLIX_APP_ID, MessageAppId.MESSAGE_ENTERPRISE_WECHAT_APP_ID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageAppId {
        // These are the app ids passed with onCallbackSetMessagePush. 0 covers any app without an
        // id of its own.
        int MESSAGE_OTHER_APP_ID = 0;                       //其他 - other
        int MESSAGE_CALL_APP_ID = 1;                        //来电 - incoming call
        int MESSAGE_MESSAGE_APP_ID = 2;                     //短信 - sms
        int MESSAGE_MAIL_APP_ID = 3;                        //邮件 - mail
        int MESSAGE_SKYPE_APP_ID = 4;                       //Skype - Skype
        int MESSAGE_FACEBOOK_APP_ID = 5;                    //FACEBOOK
        int MESSAGE_WHATSAPP_APP_ID = 6;                    //Whatsapp
        int MESSAGE_LINE_APP_ID = 7;                        //Line
        int MESSAGE_INSTAGRAM_APP_ID = 8;                   //Instagram
        int MESSAGE_KAKAOTALK_APP_ID = 9;                   //KakaoTalk
        int MESSAGE_GMAIL_APP_ID = 10;                      //Gmail
        int MESSAGE_TWITTER_APP_ID = 11;                    //Twitter
        int MESSAGE_LINKEDIN_APP_ID = 12;                   //Linkedin
        int MESSAGE_WEIBO_APP_ID = 13;                      //微博 - Weibo
        int MESSAGE_QQ_APP_ID = 14;                         //QQ
        int MESSAGE_WECHAT_APP_ID = 15;                     //微信 - Wechat
        int MESSAGE_BAND_APP_ID = 16;                       //Band
        int MESSAGE_TELEGRAM_APP_ID = 17;                   //电报 - Telegram
        int MESSAGE_BETWEEN_APP_ID = 18;                    //Between
        int MESSAGE_NAVERCAFE_APP_ID = 19;                  //Naver Cafe
        int MESSAGE_YOUTUBE_APP_ID = 20;                    //YouTube
        int MESSAGE_NET_FLIX_APP_ID = 21;                   //网飞 - Netflix
        int MESSAGE_ENTERPRISE_WECHAT_APP_ID = 22;          //企业微信 - Enterprise WeChat
    }

    /**
     * QR code types start at 1, so 0 is not a valid type here.
     */
    @IntDef({QrCodeType.QRCODE_TYPE_WECHAT, QrCodeType.QRCODE_TYPE_ZFB, QrCodeType.QRCODE_TYPE_PAYPAL, QrCodeType.QRCODE_TYPE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface QrCodeType {
        int QRCODE_TYPE_WECHAT = 1;
        int QRCODE_TYPE_ZFB = 2;
        int QRCODE_TYPE_PAYPAL = 3;
        int QRCODE_TYPE_OTHER = 4;
    }
}
