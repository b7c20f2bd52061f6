/*
 * Gathers the constants used to talk to the watch: string keys for update mode and IC type, int
 * command ids written in hex, the status codes a reply can carry, and IC type names. It also
 * answers whether a function id is supported by reading the support map held in SPWatch. That
 * lookup returns false only when SPWatch is loaded and has no true entry for the id; if SPWatch is
 * missing or the lookup throws, it returns true.
 */
package com.solretro.moduleleapwatch.ble;

import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.modulebase.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WatchCmdConfig {
    /**
     * String keys, kept apart from the int command ids that follow.
     */
    public final static String UPDATE_MODE_OTA = "OTA";
    public final static String UPDATE_MODE_DIAL = "DIAL";
    public final static String UPDATE_IC_TYPE = "IC_TYPE";

    /*卡支持*/
    public final static int WATCH_CARD_TYPE = 0x16;//卡类型
    public final static int WATCH_CARD_INFO = 0x17;//卡内信息
    public final static int WATCH_NFC_SWITCH = 0x15;//NFC开关

    /*体征软设置*/
    public final static int WATCH_DISTURB = 0x03;//勿扰模式设置
    public final static int WATCH_METRIC = 0x09;//公英制设置
    public final static int WATCH_HOUR_SYSTEM = 0x06;//时间制式设置
    public final static int WATCH_LANGUAGE = 0x07;//语言设置
    public final static int WATCH_WEATHER_UNIT = 0x0A;//天气单位设置
    public final static int WATCH_RESET_PASSWORD = 0x19;//重置密码
    public final static int WATCH_HANG_UP_PHONE = 0x14;//挂断电话
    public final static int WATCH_ANTI_LOST = 0x0D;//防丢器设置
    public final static int WATCH_FIND_PHONE = 0x0B;//查找手机
    public final static int WATCH_MESSAGE_PUSH = 0x0C;//消息提醒开关
    public final static int WATCH_RESET = 0x13;//恢复出厂设置
    public final static int WATCH_WEARING_METHOD = 0x0F;//佩戴方式
    public final static int WATCH_STEP_TARGET = 0x00;//步数目标
    public final static int WATCH_DIAL_SET = 0x12;//表盘设置
    public final static int WATCH_FIND_WATCH = 0x11;//查找手表
    public final static int WATCH_BROADCAST_SWITCH = 0x1A;//广播开关
    public final static int WATCH_MENSTRUAL_PERIOD = 0x1B;//生理期开关
    public final static int WATCH_MOSQUITO_REPELLENT = 0x1C;//驱蚊开关
    public final static int WATCH_TARGET_WEIGHT = 0x1E;//目标体重
    public final static int WATCH_WEIGHING_REMINDER = 0x1F;//称重提醒
    public final static int WATCH_SPORT_SET = 0x2F;//推送运动时长

    /*健康相关体征数据（设备-->APP）*/
    public final static int WATCH_HEART_DATA = 0x24;//心率
    public final static int WATCH_BLOOD_PRESSURE_DATA = 0x25;//血压
    public final static int WATCH_BLOOD_OXYGEN_DATA = 0x26;//血氧
    public final static int WATCH_DAILY_DATA = 0x27;//每日步数
    public final static int WATCH_SLEEP_DATA = 0x28;//睡眠
    public final static int WATCH_SPORT_DATA = 0x29;//运动
    public final static int WATCH_PHONE_BOOK = 0x2A;//通讯录
    public final static int WATCH_BLOOD_SUGAR_DATA = 0x2B;//血糖
    public final static int WATCH_TEMP_DATA = 0x2C;//体温
    public final static int WATCH_TIMING_TEMP = 0x2E;//定时体温
    public final static int WATCH_CAMERA_CONTROL = 0x2D;//相机控制
    public final static int WATCH_WEIGHT_DATA = 0x1D;//体重

    public final static int WATCH_HAND_LIGHT = 0x05;//抬手
    public final static int WATCH_SEDENTARY = 0x02;//久坐
    public final static int WATCH_BACK_LIGHT = 0x01;
    public final static int WATCH_SHAKE = 0x04;
    public final static int WATCH_ALARM = 0x08;//闹钟
    public final static int WATCH_DRINK_WATER = 0x10;//喝水
    public final static int WATCH_TIMING_HEART = 0x0E;//定时心率设置

    /*相关推送*/
    public final static int WATCH_PUSH_MESSAGE = 0x20;//消息推送
    public final static int WATCH_PUSH_MUSIC = 0x21;//音乐推送
    public final static int WATCH_WEATHER_NOW = 0x22;//推送当前天气
    public final static int WATCH_WEATHER_FORECAST = 0x23;//推送天气预告

    /*实时数据（通用）*/
    public final static int WATCH_NOW_DATA = 0x30;//实时数据

    /*通讯录*/
    //全部通讯录
    public final static int WATCH_PHONE_BOOK_OPERATE_TYPE_ALL = 0x00;
    //指定通讯录写入
    public final static int WATCH_PHONE_BOOK_OPERATE_TYPE_WRITE = 0x01;


    /**
     * With SOURCE retention the annotation is gone after compilation. The members are compile-time
     * int constants: 0x00 means success, 0x01 failure, and 0x02 to 0x07 each name a device state
     * in which the operation is refused.
     */
    @Retention(RetentionPolicy.SOURCE)
/**
 * 状态码
 */
    public @interface StatusCode {
        //正常（包含设置成功，数据接收成功）
        int STATUS_OK = 0x00;
        //错误（包含设置失败，数据接收失败）
        int STATUS_ERR = 0x01;
        //设备正在ota，不允许操作
        int STATUS_OTA = 0x02;
        //设备正在等待文件接收
        int STATUS_FILE = 0x03;
        //设备正在充电，不允许操作
        int STATUS_CHARGE = 0x04;
        //低电量，不允许操作
        int STATUS_LOW_POWER = 0x05;
        //运动中，不允许操作
        int STATUS_SPORTS = 0x06;
        //正在通话中，不允许操作
        int STATUS_CALL = 0x07;
    }

    /**
     * IC type names are two-letter strings compared as text, not ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IcType {
        String DA = "DA";
        String JL = "JL";
        String RK = "RK";
        String BK = "BK";
        String NC = "NC";
        String TI = "TI";
    }

    /**
     * Has no members and SOURCE retention, so it only marks the parameter below and nothing checks
     * the value at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WatchFunctionId {

    }

    //功能是否支持
    public static boolean getSupportFunction(@WatchFunctionId int id) {
        // Any exception during the lookup, including a null support map, is printed and falls
        // through to return true.
        try {
            if (SPWatch.getInstance() != null) {
                // The int id is boxed as the map key; get returns null when the id has no entry.
                Boolean aBoolean = SPWatch.getInstance().getWatchSupportList().get(id);
                // A missing entry counts as unsupported. For example, with a map holding {0x08:
                // true}, id 0x08 gives true and id 0x10 gives false.
                return aBoolean == null ? false : aBoolean;
            } else {
                // When SPWatch is not initialised, the call is only logged and then reaches the
                // final return true.
                L.i("SPWatch未初始化");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when SPWatch is missing or the lookup threw, so in those cases every id
        // reads as supported.
        return true;
    }
}
