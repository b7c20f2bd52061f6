/*
 * Holds shared constants: a map key string, a marker annotation, and int codes for kinds of user
 * health data. The codes -1 and -2 mark list title and footer rows, and the codes 1 to 17 name the
 * data kinds.
 */
package com.normevik.elink.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppUserConfig {

    public static final String MAP_SCHEME_KEY = "geo";


    /**
     * With SOURCE retention the compiler drops this annotation, so it cannot be read by reflection
     * at run time and serves only readers and tools; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {

    }

    /**
     * 标题
     */
    public static final int USER_DATA_TITLE = -1;

    /**
     * 底部显示
     */
    public static final int USER_DATA_FOOTDER = -2;

    /**
     * 血压
     */
    public static final int  USER_BLOOD_PRESSURE = 1;


    /**
     * Heart rate code; the kind codes run from 1 to 17 with no gaps, so a new kind needs a value
     * that is not already taken.
     */
    public static final int  USER_HEART_RATE = 2;

    /**
     * 体温
     */
    public static final int  USER_BODY_TEMPERATURE = 3;

    /**
     * 血糖
     */
    public static final int  USER_BLOOD_SUGAR = 4;

    /**
     * 睡眠
     */
    public static final int USER_SLEEP = 5;


    /**
     * 身高
     */
    public static final int USER_HEIGHT = 6;


    /**
     * 体重
     */
    public static final int USER_WEIGHT = 7;

    /**
     * 步数
     */
    public static final int USER_STEP_COUNT = 8;


    /**
     * 体脂肪
     */
    public static final int USER_BODY_INDEX = 9;

    /**
     * 运动
     */
    public static final int USER_SPORT = 10;

    /**
     * 血氧
     */
    public static final int USER_BLOOD_OXYGEN = 11;

    /**
     * 微循环
     */
    public static final int USER_MICROCIRCULATION = 12;

    /**
     * Hrv
     */
    public static final int USER_HRV = 13;

    /**
     * 压力
     */
    public static final int USER_PRESSURE = 14;


    /**
     * 疲劳值
     */
    public static final int USER_TIRED = 15;

    /**
     * 情绪
     */
    public static final int USER_EMOTION = 16;


    public static final int  USER_MENSTRUAL_CYCLE= 17;
}
