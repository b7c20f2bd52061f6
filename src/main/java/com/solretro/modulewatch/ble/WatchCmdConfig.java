/*
 * Holds constants for the watch protocol and one lookup, getSupportFunction, which reports whether
 * the connected watch supports a feature. The nested annotations group related int constants. With
 * SOURCE retention they exist only at compile time, where Android lint uses @IntDef to flag int
 * arguments outside the listed values, as on getSupportFunction's parameter. getSupportFunction
 * reads the support list held by SPWatch, keyed by WatchFunctionId values, so those numbers must
 * match the keys stored there. StatusCode values are what ParseWatchData.getStatusStr turns into
 * log labels, and parseIcType delivers IC types as the decimal form of IcType values.
 */
package com.solretro.modulewatch.ble;

import androidx.annotation.IntDef;

import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.modulebase.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * All members are static, so callers use them through the class name without an instance.
 */
public class WatchCmdConfig {
    public static final int WATCH_PHONE_BOOK_OPERATE_TYPE_ALL = 0;
    public static final int WATCH_PHONE_BOOK_OPERATE_TYPE_WRITE = 1;

    /**
     * 获取是否支持对应的功能，未初始化或出错时默认支持
     *
     * @param functionId
     * @return
     */
    public static boolean getSupportFunction(@WatchFunctionId int functionId) {
        // result starts as true, so the method answers "supported" when SPWatch has no instance or
        // the lookup throws. Only a present instance can turn the answer to false.
        boolean result = true;
        try {
            if (SPWatch.getInstance() != null) {
                Boolean supported = SPWatch.getInstance().getWatchSupportList().get(functionId);
                // A null lookup result counts as unsupported, the same as a stored false. For
                // example, a list holding {0=true, 1=false} answers true for id 0 and false for id
                // 1.
                if (supported == null || !supported) {
                    result = false;
                }
            } else {
                L.i("SPWatch未初始化");
            }
        } catch (Exception e) {
            // Any exception, for example from a null support list, is swallowed and the default
            // true is returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * <pre>
     *     功能表
     * </pre>
     */
    @IntDef(value = {
            WatchFunctionId.WATCH_STEP_TARGET,
            WatchFunctionId.WATCH_BACK_LIGHT,
            WatchFunctionId.WATCH_SEDENTARY,
            WatchFunctionId.WATCH_DISTURB,
            WatchFunctionId.WATCH_SHAKE,
            WatchFunctionId.WATCH_HAND_LIGHT,
            WatchFunctionId.WATCH_HOUR_SYSTEM,
            WatchFunctionId.WATCH_LANGUAGE,
            WatchFunctionId.WATCH_METRIC,
            WatchFunctionId.WATCH_ALARM,
            WatchFunctionId.WATCH_WEATHER_UNIT,
            WatchFunctionId.WATCH_FIND_PHONE,
            WatchFunctionId.WATCH_MESSAGE_PUSH,
            WatchFunctionId.WATCH_ANTI_LOST,
            WatchFunctionId.WATCH_TIMING_HEART,
            WatchFunctionId.WATCH_WEARING_METHOD,
            WatchFunctionId.WATCH_DRINK_WATER,
            WatchFunctionId.WATCH_FIND_WATCH,
            WatchFunctionId.WATCH_DIAL_SET,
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
            WatchFunctionId.WATCH_DAILY_DATA,
            WatchFunctionId.WATCH_SLEEP_DATA,
            WatchFunctionId.WATCH_PHONE_BOOK,
            WatchFunctionId.WATCH_SPORT_DATA_RECORD,
            WatchFunctionId.WATCH_TEMP_DATA,
            WatchFunctionId.WATCH_BLOOD_OXYGEN_DATA,
            WatchFunctionId.WATCH_BLOOD_PRESSURE_DATA,
            WatchFunctionId.WATCH_HEART_DATA,
            WatchFunctionId.WATCH_BLOOD_SUGAR_DATA,
            WatchFunctionId.WATCH_TIMING_TEMP,
            WatchFunctionId.WATCH_CAMERA_CONTROL,
            WatchFunctionId.WATCH_SPORT_SET,
            WatchFunctionId.WATCH_NOW_DATA,
            WatchFunctionId.WATCH_QR_CODE_CARD_BAG,
            WatchFunctionId.WATCH_CUSTOMIZE_DIAL,
            WatchFunctionId.WATCH_BT_INFO,
            WatchFunctionId.WATCH_BLOOD_SUGAR_CALIBRATION,
            WatchFunctionId.WATCH_BLOOD_SUGAR_MONITORING,
            WatchFunctionId.WATCH_MEASURE_HEART_RATE,
            WatchFunctionId.WATCH_NAVIGATION_PUSH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WatchFunctionId {
        // Ids run contiguously from 0 to 55, one per feature, and are the keys getSupportFunction
        // looks up. The @IntDef list above names them in a different order, which lint ignores. A
        // new id must be added both here and to that list, or lint will reject it as an argument.
        int WATCH_STEP_TARGET = 0;
        int WATCH_BACK_LIGHT = 1;
        int WATCH_SEDENTARY = 2;
        int WATCH_DISTURB = 3;
        int WATCH_SHAKE = 4;
        int WATCH_HAND_LIGHT = 5;
        int WATCH_HOUR_SYSTEM = 6;
        int WATCH_LANGUAGE = 7;
        // ALARM is 8 and METRIC is 9, although the @IntDef list names METRIC first; the order
        // there has no effect on either value.
        int WATCH_ALARM = 8;
        int WATCH_METRIC = 9;
        int WATCH_WEATHER_UNIT = 10;
        int WATCH_FIND_PHONE = 11;
        int WATCH_MESSAGE_PUSH = 12;
        int WATCH_ANTI_LOST = 13;
        int WATCH_TIMING_HEART = 14;
        int WATCH_WEARING_METHOD = 15;
        int WATCH_DRINK_WATER = 16;
        int WATCH_FIND_WATCH = 17;
        int WATCH_DIAL_SET = 18;
        int WATCH_RESET = 19;
        int WATCH_HANG_UP_PHONE = 20;
        int WATCH_NFC_SWITCH = 21;
        int WATCH_CARD_TYPE = 22;
        int WATCH_CARD_INFO = 23;
        int WATCH_SOS = 24;
        int WATCH_RESET_PASSWORD = 25;
        int WATCH_BROADCAST_SWITCH = 26;
        int WATCH_MENSTRUAL_PERIOD = 27;
        int WATCH_MOSQUITO_REPELLENT = 28;
        int WATCH_WEIGHT_DATA = 29;
        int WATCH_TARGET_WEIGHT = 30;
        int WATCH_WEIGHING_REMINDER = 31;
        int WATCH_PUSH_MESSAGE = 32;
        int WATCH_PUSH_MUSIC = 33;
        int WATCH_WEATHER_NOW = 34;
        int WATCH_WEATHER_FORECAST = 35;
        // From 36 onward the numbering again differs from the list order: HEART_DATA is 36, while
        // the list names DAILY_DATA, numbered 39, first.
        int WATCH_HEART_DATA = 36;
        int WATCH_BLOOD_PRESSURE_DATA = 37;
        int WATCH_BLOOD_OXYGEN_DATA = 38;
        int WATCH_DAILY_DATA = 39;
        int WATCH_SLEEP_DATA = 40;
        int WATCH_SPORT_DATA_RECORD = 41;
        int WATCH_PHONE_BOOK = 42;
        int WATCH_BLOOD_SUGAR_DATA = 43;
        int WATCH_TEMP_DATA = 44;
        int WATCH_CAMERA_CONTROL = 45;
        int WATCH_TIMING_TEMP = 46;
        int WATCH_SPORT_SET = 47;
        int WATCH_NOW_DATA = 48;
        int WATCH_QR_CODE_CARD_BAG = 49;
        int WATCH_CUSTOMIZE_DIAL = 50;
        int WATCH_BT_INFO = 51;
        int WATCH_BLOOD_SUGAR_CALIBRATION = 52;
        int WATCH_BLOOD_SUGAR_MONITORING = 53;
        int WATCH_MEASURE_HEART_RATE = 54;
        // This is the highest id, so a new feature would take 56 to keep the range contiguous.
        int WATCH_NAVIGATION_PUSH = 55;
    }

    /**
     * 更新表盘
     */
    public static final String UPDATE_MODE_DIAL = "DIAL";
    /**
     * ota
     */
    public static final String UPDATE_MODE_OTA = "OTA";

    /**
     * IC type
     */
    public static final String UPDATE_IC_TYPE = "IC_TYPE";

    /**
     * The small chip ids 2 to 8 and two larger 16-bit values share one set. parseIcType delivers
     * them as decimal strings, so FRK arrives as "8".
     */
    @IntDef(value = {
            IcType.BK,
            IcType.NC,
            IcType.TI,
            IcType.DA,
            IcType.RK,
            IcType.HD,
            IcType.FRK,
            IcType.JL,
            IcType.ZK,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface IcType {
        // Values 0 and 1 are not part of the set, so a decoded IC type of 0 or 1 matches none of
        // these constants.
        int BK = 2;
        int NC = 3;
        int TI = 4;
        int DA = 5;
        int RK = 6;
        int HD = 7;
        int FRK = 8;

        // These two exceed one byte and need both IC type bytes that parseIcType reads. 0x4A4C is
        // 19020 and 0x5A4C is 23116, which are the strings a listener receives.
        int JL = 0x4A4C;
        int ZK = 0x5A4C;
    }

    /**
     * 升级IC类型code
     */
    public static final String UPDATE_IC_CODE = "IC_CODE";

    /**
     * Status values 0 to 7, as parseUpdateStatus reads them from the payload's last byte.
     * getStatusStr has one case for each value, and parseUpdateStatus logs every value except
     * STATUS_OK.
     */
    @IntDef(value = {
            StatusCode.STATUS_OK,
            StatusCode.STATUS_ERR,
            StatusCode.STATUS_OTA,
            StatusCode.STATUS_FILE,
            StatusCode.STATUS_CHARGE,
            StatusCode.STATUS_LOW_POWER,
            StatusCode.STATUS_SPORTS,
            StatusCode.STATUS_CALL,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
        //成功(允许)
        int STATUS_OK = 0;
        //失败(不允许)
        int STATUS_ERR = 1;
        //OTA状态
        int STATUS_OTA = 2;
        //文件传输状态
        int STATUS_FILE = 3;
        //充电状态
        int STATUS_CHARGE = 4;
        //低电状态
        int STATUS_LOW_POWER = 5;
        //运动状态
        int STATUS_SPORTS = 6;
        //通话状态
        int STATUS_CALL = 7;
    }

    /**
     * <pre>
     *     消息推送ID
     * </pre>
     */
    @IntDef(value = {
            MessageAppId.MESSAGE_OTHER_APP_ID,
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
            MessageAppId.MESSAGE_TELEGRAM_APP_ID,
            MessageAppId.MESSAGE_BETWEEN_APP_ID,
            MessageAppId.MESSAGE_NAVERCAFE_APP_ID,
            MessageAppId.MESSAGE_YOUTUBE_APP_ID,
            MessageAppId.MESSAGE_NET_FLIX_APP_ID,
            MessageAppId.MESSAGE_ENTERPRISE_WECHAT_APP_ID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageAppId {
        // App ids run contiguously from 0 to 22, and 0 is the value labelled other.
        int MESSAGE_OTHER_APP_ID = 0;//其他
        int MESSAGE_CALL_APP_ID = 1;//来电
        int MESSAGE_MESSAGE_APP_ID = 2;//信息
        int MESSAGE_MAIL_APP_ID = 3;//邮件
        int MESSAGE_SKYPE_APP_ID = 4;//skype
        int MESSAGE_FACEBOOK_APP_ID = 5;//facebook
        int MESSAGE_WHATSAPP_APP_ID = 6;//whatsApp
        int MESSAGE_LINE_APP_ID = 7;//line
        int MESSAGE_INSTAGRAM_APP_ID = 8;//instagram
        int MESSAGE_KAKAOTALK_APP_ID = 9;//kakaoTalk
        int MESSAGE_GMAIL_APP_ID = 10;//gmail
        int MESSAGE_TWITTER_APP_ID = 11;//Twitter
        int MESSAGE_LINKEDIN_APP_ID = 12;//Linkedin
        int MESSAGE_WEIBO_APP_ID = 13;//Weibo
        int MESSAGE_QQ_APP_ID = 14;//qq
        int MESSAGE_WECHAT_APP_ID = 15;//wechat
        int MESSAGE_BAND_APP_ID = 16;//band
        int MESSAGE_TELEGRAM_APP_ID = 17;//Telegram
        int MESSAGE_BETWEEN_APP_ID = 18;//between
        int MESSAGE_NAVERCAFE_APP_ID = 19;//naver cafe
        int MESSAGE_YOUTUBE_APP_ID = 20;//youtube
        int MESSAGE_NET_FLIX_APP_ID = 21;//netflix
        // This is the highest id, 22. The @IntDef list names all 23 values, so a new app id needs
        // an entry there as well.
        int MESSAGE_ENTERPRISE_WECHAT_APP_ID = 22;//enterprise wechat
    }

    /**
     * 二维码类型
     */
    @IntDef(value = {
            QrCodeType.QRCODE_TYPE_WECHAT,
            QrCodeType.QRCODE_TYPE_ZFB,
            QrCodeType.QRCODE_TYPE_PAYPAL,
            QrCodeType.QRCODE_TYPE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface QrCodeType {
        // QR code types start at 1, so 0 is outside the set and lint flags it as an argument.
        int QRCODE_TYPE_WECHAT = 1;
        int QRCODE_TYPE_ZFB = 2;
        int QRCODE_TYPE_PAYPAL = 3;
        int QRCODE_TYPE_OTHER = 4;
    }

    /**
     * OTA 类型，蓝牙升级、表盘升级、两块MCU
     */
    @IntDef(value = {
            OTAType.OTA_MCU1,
            OTAType.OTA_MCU2,
            OTAType.OTA_BLE,
            OTAType.OTA_DIAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OTAType {
        // The values are not sequential (0x11, 0x12, 0x21 and 0x03, i.e. 17, 18, 33 and 3), so
        // they cannot be used as array indexes or as a range.
        int OTA_MCU1 = 0x11;
        int OTA_MCU2 = 0x12;
        int OTA_BLE = 0x21;
        int OTA_DIAL = 0x03;
    }

}
