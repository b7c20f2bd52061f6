/*
 * Static settings for the sport module: a base URL for sport data, string keys, int constant
 * groups declared as source-retention annotations, and a builder for a track file's directory and
 * name. init replaces the URL prefix and records map SDK privacy consent, so it is meant to run
 * before maps are used.
 */
package com.solretro.zalvotia.modulesport.config;

import android.content.Context;

import com.amap.api.maps.MapsInitializer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SportConfig {
    public final static String VERSION_NAME = "1.0";

    /**
     * Not final: init overwrites it, and code that reads it before init sees the default.
     */
    public static String SPORT_DATA_PATH_PREFIX = "https://res.example/";

    public final static String SPORT_TYPE_KEY = "sport_type";
    public final static String SPORT_PATH_KEY = "sport_path";

    public static void init(Context context,String pathPrefix){
        SPORT_DATA_PATH_PREFIX = pathPrefix;
        // Tells the AMap SDK that the privacy notice was shown and that it includes the privacy
        // terms; the next call records that the user agreed.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
    }

    /**
     * 运动类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportType {
        /**
         * 运动类型 户外跑步
         */
        int SPORT_TYPE_OUTDOOR_RUNNING = 1;
        /**
         * 运动类型 户外步行
         */
        int SPORT_TYPE_OUTDOOR_WALKING = 2;
        /**
         * 运动类型 户外骑行
         */
        int SPORT_TYPE_OUTDOOR_CYCLING = 3;
        /**
         * 运动类型 室内跑步
         */
        int SPORT_TYPE_INDOOR_RUNNING = 13;
    }

    /**
     * 运动数据类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportDataType {
        /**
         * 运动数据时间
         */
        int SPORT_DATA_TYPE_TIME = 1;
        /**
         * 运动数据卡路里
         */
        int SPORT_DATA_TYPE_CAL = 2;
        /**
         * 运动数据步数
         */
        int SPORT_DATA_TYPE_STEP = 3;
        /**
         * 运动数据心率
         */
        int SPORT_DATA_TYPE_HEART_RATE = 4;
        /**
         * 运动数据速度
         */
        int SPORT_DATA_TYPE_SPEED = 5;
        /**
         * 运动数据配速
         */
        int SPORT_DATA_TYPE_PACE = 6;
        /**
         * 运动数据步频
         */
        int SPORT_DATA_TYPE_CADENCE = 7;
        /**
         * 运动数据步长
         */
        int SPORT_DATA_TYPE_STRIDE = 8;
    }

    /**
     * 地图类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapType {
        /**
         * 地图类型 高德地图
         */
        int MAP_TYPE_AMAP = 1;
        /**
         * 地图类型 百度地图
         */
        int MAP_TYPE_BAIDU = 2;
        /**
         * 地图类型 谷歌地图
         */
        int MAP_TYPE_GOOGLE = 3;
    }

    /**
     * 运动状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportStatus {
        /**
         * 退出运动页面
         */
        int EXIT_SPORT_ACTIVITY = 0;
        /**
         * 运动开始
         */
        int SPORT_STATUS_START = 1;
        /**
         * 运动进行中
         */
        int SPORT_STATUS_RUNING = 2;
        /**
         * 运动暂停
         */
        int SPORT_STATUS_PAUSE = 3;
        /**
         * 运动继续
         */
        int SPORT_STATUS_PROCEED = 5;
        /**
         * 运动结束
         */
        int SPORT_STATUS_STOP = 4;
    }

    public static String[] getSportDataPath(long uid,long deviceId,long stamp){
        // For example, uid 7 and deviceId 3 give "7_3_<stamp>.geojson".
        String fileName=uid+"_"+deviceId+"_"+stamp+".geojson";
        String dataPath ;
        // 按运动时间的日期分目录
        dataPath="map/track/"+new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(stamp)+"/";

        // Element 0 is the relative directory, ending in a slash, and element 1 is the file name;
        // the URL prefix is not joined on here.
        return new String[]{dataPath,fileName};
    }
}
